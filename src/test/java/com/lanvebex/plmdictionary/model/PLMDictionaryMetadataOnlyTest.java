package com.lanvebex.plmdictionary.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionary;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryBaseObject;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryParameter;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;

/**
 * The metadata-only dictionary built by the core factory from three directories: start (StartBase, StartPlus using
 * StartBase), start-prereq (StartUser using StartShared, which only the test classpath holds) and start-beh (StartBeh,
 * types with methods and a function).
 */
class PLMDictionaryMetadataOnlyTest {

	private static PLMDictionary_MetadataOnly dico;

	@BeforeAll
	static void build() throws Exception {
		String[] dirs = { dir("/start"), dir("/start-prereq"), dir("/start-beh") };
		IVPLMCoreDictionary core = new VPLMCoreDictionaryFactoryImpl(dirs).getDictionary();
		dico = (PLMDictionary_MetadataOnly) core;
	}

	private static String dir(String resource) throws Exception {
		return Paths.get(PLMDictionaryMetadataOnlyTest.class.getResource(resource).toURI()).toString();
	}

	private static List<String> names(List objects) {
		List<String> names = new ArrayList<String>();
		for (Object o : objects)
			names.add(((IVPLMCoreDictionaryBaseObject) o).getName());
		return names;
	}

	private static PLMDictionaryBaseClass type(String name) {
		return (PLMDictionaryBaseClass) dico.getType(null, name);
	}

	@Test
	void jobThroughTheFactory() throws Exception {
		assertEquals(List.of("DSDimensions", "StartBase", "StartBeh", "StartPlus", "StartShared", "StartUser"), names(dico.getModelers()).stream().sorted().toList());
		IVPLMCoreDictionaryType bolt = dico.getType(null, "StartBolt");
		assertEquals("StartPlus", ((PLMDictionaryType) bolt).getModeler().getName());
		assertSame(dico.getType("StartPart"), dico.getTypeByUuid("5a000000-0000-0000-0000-000000000020"));
		assertEquals("PLMCoreReference", bolt.getCoreType());
		assertEquals("PLMCoreReference", dico.getTypeFromTriplet("PLMCoreReference", "StartBase", null).getName());
		assertNull(dico.getTypeFromTriplet("PLMCoreReference", "StartNoPackage", null));
		assertNull(dico.getType(null, "StartNothing"));
		// Mode 5 reads the RelationClass of a non-ER package as a type owned by From, instance of To
		PLMDictionaryType link = (PLMDictionaryType) dico.getType("StartLink");
		assertEquals("StartPart", link.getOwnedByType().getName());
		assertEquals("StartBolt", link.getInstanceOfType().getName());
		PLMDictionaryPathType ref = (PLMDictionaryPathType) dico.getPathType(null, "StartRef");
		assertEquals(List.of("StartPart"), names(ref.getFromType(null, true)));
		assertEquals(List.of("StartBolt"), names(ref.getToType(null, true)));
		assertEquals(List.of("V_Name", "V_Weight"), names(((PLMDictionaryUK) dico.getUK("StartPartKey")).getAttributes()));
		assertEquals(List.of("StartPart"), names(((PLMDictionaryDiscipline) dico.getDiscipline("StartPartDisc")).getTypes()));
		assertEquals(List.of("V_Name"), type("StartItem").getIdentifierSetAttributeNames());
		assertEquals("StartItemIds", type("StartPart").getIdentifierSetImpl(true).getName());
		// a UniqueKey without composer becomes the identifier set of its class, also after one on an
		// extension (StartColouredKey), which stays a UniqueKey; ";" separates its attributes
		assertNotNull(dico.getUK("StartColouredKey"));
		assertEquals(List.of("V_Name", "V_Diameter"), names(type("StartBolt").getIdentifierSetAttributesImpl(false)));
		assertEquals("V_Status", ((PLMDictionaryAttribute) type("StartBolt").getContextKeyAttribute()).getName());
		// AttributeOperation given by TargetName
		assertEquals(List.of("V_Weight"), names(type("StartPart").getDownloadableAttributesForOperation("StartExport")));
		// NLS labels leave the static searches on the metadata-only dictionary
		type("StartPart").getNLSValue();
		assertSame(dico.getType("StartPart"), PLMDictionaryManager.searchTypeByName("StartPart"));
	}

	@Test
	void attributesAreInherited() {
		PLMDictionaryBaseClass bolt = type("StartBolt");
		List<String> all = names(bolt.getAttributes(true));
		assertTrue(all.containsAll(List.of("V_Name", "V_Status", "V_Weight", "V_Diameter")), all.toString());
		assertEquals(List.of("V_Diameter"), names(bolt.getAttributes(false)));
		assertSame(type("StartItem").getAttribute("V_Name"), bolt.getAttribute("V_Name"));
		assertTrue(((PLMDictionaryAttribute) bolt.getAttribute("V_Name")).isMandatory());
		// across modelers: StartTool's super type comes from the prerequisite StartShared
		assertEquals("StartAsset", type("StartTool").getSuperTypeImpl().getName());
		assertTrue(names(type("StartTool").getAttributes(true)).contains("V_Serial"));
	}

	@Test
	void extensionScopes() {
		assertEquals(List.of("StartColoured"), names(dico.getExtensionTypes(dico.getType("StartPart"))));
		assertEquals(List.of(), names(dico.getExtensionTypes(dico.getType("StartItem"))));
		assertEquals(List.of("StartNoted"), names(dico.getGlobalExtensionTypes()));
		assertEquals(List.of("StartColoured", "StartNoted"), names(((PLMDictionaryType) dico.getType("StartBolt")).getExtensionTypes(true, true)));
		assertEquals(List.of("StartNoted"), names(((PLMDictionaryType) dico.getType("StartItem")).getExtensionTypes(true, true)));
		// an extension scoped on a path type is not global
		assertEquals(List.of("StartRefExt"), names(dico.getExtensionTypes((PLMDictionaryPathType) dico.getPathType(null, "StartRef"))));
		assertEquals(List.of("StartRefExt", "StartNoted"), names(((PLMDictionaryPathType) dico.getPathType(null, "StartRef")).getExtensionTypes(true, true)));
		assertEquals(List.of("StartPart"), names(((PLMDictionaryExtensionType) dico.getExtensionType("StartColoured")).getScopes()));
	}

	@Test
	void enumAttributes() {
		PLMDictionaryAttribute status = (PLMDictionaryAttribute) type("StartPart").getAttribute("V_Status");
		assertEquals("Enumeration", status.getAttributeType());
		PLMDictionaryEnum en = (PLMDictionaryEnum) status.getEnum();
		assertEquals("StartStatus", en.getName());
		List<String> values = new ArrayList<String>();
		for (Object e : en.getEnumerators())
			values.add(((PLMDictionaryEnumerator) e).getName() + "=" + ((PLMDictionaryEnumerator) e).getValue());
		assertEquals(List.of("Draft=1", "Released=2"), values);
		assertEquals(List.of("Draft", "Released"), status.getAuthorizedValues());
		assertEquals("Draft", status.getDefaultValue());
		assertNull(((PLMDictionaryAttribute) type("StartPart").getAttribute("V_Weight")).getEnum());
		// an enum attribute of a path type
		PLMDictionaryAttribute refStatus = (PLMDictionaryAttribute) ((PLMDictionaryPathType) dico.getPathType(null, "StartRef")).getAttribute("V_RefStatus");
		assertSame(en, refStatus.getEnum());
		assertEquals("Released", refStatus.getDefaultValue());
	}

	@Test
	void prerequisiteModelersAreLoaded() {
		assertEquals(List.of("StartBase"), dico.getModelerImpl("StartPlus").getUseModelerNames());
		assertEquals("StartShared", dico.getModelerImpl("StartUser").getSuperModelerName());
		// StartShared is in neither directory: it was loaded from the classpath because StartUser uses it
		assertEquals(List.of("StartAsset"), names(dico.getModeler("StartShared").getTypes()));
	}

	@Test
	void loaderKeepsRangesDisciplinesAndKeys() throws Exception {
		PLMDictionaryAttribute thread = (PLMDictionaryAttribute) type("StartNut").getAttribute("V_Thread");
		assertEquals(List.of("M6"), thread.getEqualsValues());
		assertEquals(List.of("M0"), thread.getNotEqualsValues());
		// IsCusto="No", as a discipline dump writes it, is no custo discipline
		assertFalse(((PLMDictionaryDiscipline) dico.getDiscipline("StartNutDisc")).IsCustoDiscipline());
		// Unique and perfo index read from XML (by name, by Uuid) know their attributes
		assertEquals(List.of("V_Thread"), names(((PLMDictionaryUnique) type("StartNut").getUniques().get(0)).getAttributes()));
		assertEquals(List.of("V_Thread"), names(((PLMDictionaryUnique) type("StartNut").getPerfosIndexes().get(0)).getAttributes()));
	}

	@Test
	void pathInsideAnExtension() {
		PLMDictionaryExtensionType ext = (PLMDictionaryExtensionType) dico.getExtensionType("StartNutExt");
		// the Simple after the Path belongs to the extension, not to the Path
		assertEquals(List.of("V_Torque"), names(ext.getAttributes(false)));
		PLMDictionaryRelation path = (PLMDictionaryRelation) ext.getRelations().get(0);
		assertEquals(List.of(), names(path.getAttributes(false)));
		assertEquals("V_NutOf", ((PLMDictionaryDefinedRelation) path.getTarget()).getName());
	}

	@Test
	void queriesOnTheModelObjects() {
		// recursive sub types with a null Context: each descendant once
		assertEquals(List.of("StartPart", "StartBolt", "StartNut", "StartWasher"), names(type("StartItem").getSubTypes(null, true)));
		// attributes of a path type: full name, NLS tag, collection type
		PLMDictionaryPathType refs = (PLMDictionaryPathType) dico.getPathType(null, "StartRefs");
		PLMDictionaryAttribute roles = (PLMDictionaryAttribute) refs.getAttribute("V_Roles");
		assertEquals(refs.getFullName() + ".V_Roles", roles.getFullName());
		assertEquals("StartPlus.StartRefs.V_Roles", roles.getNLSTag());
		assertEquals("List", roles.getCollectionType());
		assertTrue(roles.isMultiValuated());
		// a volatile's ManipulationUnit read from the metadata
		assertEquals("Nm", ((PLMDictionaryVolatile) type("StartWasher").getVolatile("V_Grip")).getManipulationUnit());
	}

	@Test
	void methodsAndFunctionsOfTypes() throws Exception {
		// the method package is in start-beh/vplm/metadata/methods, the procedure package only on the classpath
		PLMDictionaryBaseClass part = type("StartBehPart");
		assertTrue(part.supportMethodType("Promote"));
		assertFalse(part.supportMethodType("Archive"));
		assertEquals("BehRoot_ExportScope", part.getProcedureForMethodUsage("Promote", "Promote").getName(null));
		assertNull(part.getProcedureForMethodType("Archive"));
		assertFalse(type("StartBehDrawing").supportMethodType("Promote"));
		assertEquals("iPart", ((IVPLMCoreDictionaryParameter) dico.getModeler("StartBeh").getFunction("StartBehCount")
				.getSignature().getOrderedParameters().get(0)).getName());
		assertNull(dico.getProcedure("BehProcs", "BehRoot_ExportScope"));
	}
}
