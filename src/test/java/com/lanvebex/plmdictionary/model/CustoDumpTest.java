package com.lanvebex.plmdictionary.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Modeler dumps: CustoDump (a type under BusinessType, a context key, a property value holding markup characters, an extension, a relation class with
 * sub-clauses, a composer unique key, a flat table) loaded as a customization into a full dictionary kept in
 * mode 4, written with every default and read back by a metadata-only dictionary.
 */
class CustoDumpTest {

	@Test
	void dumpReloadsWithTheSameContent(@TempDir Path dir) throws Exception {
		String res = CustoDumpTest.class.getResource("/custo/CustoAdmin.adm").getPath();
		System.setProperty("PLMDictionaryAdmin", res);
		PLMDictionary dico = (PLMDictionary) new VPLMCoreDictionaryFactoryImpl().getDictionary(4);
		dico.loadCustomizationFromFile(CustoDumpTest.class.getResource("/vplm/metadata/CustoDump.metadata").getPath());
		PLMDictionaryModeler m = dico.getModelerImpl("CustoDump");
		File out = dir.resolve("vplm").resolve("metadata").toFile();
		out.mkdirs();
		m.dumpAsXMLMetadataFile(out.getPath(), true);
		m.dumpXMLFile(dir.toString(), false, false);
		String text = Files.readString(out.toPath().resolve("CustoDump.metadata"));
		assertEquals(1, text.split("<ContextKey").length - 1, text);

		PLMDictionary_MetadataOnly mo = (PLMDictionary_MetadataOnly) new VPLMCoreDictionaryFactoryImpl(new String[] { dir.toString() }).getDictionary(4);
		assertEquals("BusinessType", ((PLMDictionaryType) mo.getType("CustoDumpBT")).getSuperName());
		assertTrue(((PLMDictionaryType) mo.getType("CustoDumpRef")).hasContextKeyAttribute());
		assertEquals("a < b & \"c\"", ((PLMDictionaryType) mo.getType("CustoDumpRef")).getPropertyValue("CustoDumpNote"));
		assertTrue(((PLMDictionaryUK) mo.getUK("CustoDumpUK")).includesComposer());
		PLMDictionaryExtensionType ext = (PLMDictionaryExtensionType) mo.getExtensionType("CustoDumpExt");
		assertTrue(ext.isVisible() && ext.isPersistent());
		PLMDictionaryRelationClass rel = (PLMDictionaryRelationClass) mo.getRelationType("CustoDumpRel");
		assertEquals("1 1", rel.getReferencedClassNames("From").size() + " " + rel.getReferencedClassNames("To").size());
		PLMDictionaryFlatTable table = (PLMDictionaryFlatTable) mo.getModelerImpl("CustoDump").getFlatTables().get(0);
		assertEquals("String Integer", table.getColumn(null, "CustoDumpCol").getColumnType(null) + " " + table.getColumn(null, "CustoDumpNum").getColumnType(null));
	}
}
