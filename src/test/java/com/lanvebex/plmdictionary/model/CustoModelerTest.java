/*
 * Each test gets the RADE dictionary through dico, which resets the Admin property first. The
 * first test authors a custo modeler (an enumeration, types, attributes, identifier sets, a link
 * type) and a discipline, saves them to a temporary vplm/metadata tree, reads them back through a
 * metadata-only dictionary, then deletes them in an order that clears each dependency. The second
 * test triggers each refusal of the authoring calls and matches the exception type and a fragment
 * of its message. refused and attr keep those calls short.
 */
package com.lanvebex.plmdictionary.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionary;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryAttribute;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryEnum;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryModeler;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryType;
import com.lanvebex.vplmradedictionaryinterfaces.VPLMRADEDictionaryException;
import com.lanvebex.vplmradedictionaryinterfaces.VPLMRADEDictionaryIdentifierSetNeededException;
import com.lanvebex.vplmradedictionaryinterfaces.VPLMRADEDictionaryMissingTypeException;
import com.lanvebex.vplmradedictionaryinterfaces.VPLMRADEEnvironmentException;

/**
 * RADE customization, through the RADE interfaces, on the full dictionary built from the Admin
 * custo/CustoAdmin.adm (modeler CustoBase): a custo modeler saved and reloaded in a metadata-only dictionary
 * (a separate singleton of the same JVM), then the checks and refusals of the authoring calls.
 */
class CustoModelerTest {

	/**
	 * The directory of CustoAdmin.adm, used both to rebuild the Admin path and as the directory of
	 * CustoResources.metadata.
	 */
	private static final String RES = new File(CustoModelerTest.class.getResource("/custo/CustoAdmin.adm").getPath()).getParent();

	/**
	 * The property is set on every call because other test classes in the same JVM point
	 * PLMDictionaryAdmin at other Admin files.
	 */
	private static IVPLMRADEDictionary dico() {
		System.setProperty("PLMDictionaryAdmin", RES + File.separator + "CustoAdmin.adm");
		return new VPLMRADEDictionaryFactoryImpl().getDictionary();
	}

	/**
	 * assertThrows also accepts subclasses of kind; the message must contain text, which doubles
	 * as the failure message.
	 */
	private static void refused(Class<? extends Exception> kind, String text, Executable call) {
		assertTrue(assertThrows(kind, call).getMessage().contains(text), text);
	}

	/**
	 * Only CustoLabel gets the default value none, every other attribute an empty one; the
	 * mandatory flag is always false.
	 */
	private static IVPLMRADEDictionaryAttribute attr(IVPLMRADEDictionaryType t, String n, String type, String protection, boolean l1) throws Exception {
		return t.createAttribute(n, type, n.equals("CustoLabel") ? "none" : "", protection, false, l1);
	}

	@Test
	void customizationSavesAndReloads(@TempDir Path dir) throws Exception {
		IVPLMRADEDictionary dico = dico();
		IVPLMRADEDictionaryModeler m = dico.createCustoModeler("CustoModel", "CustoBase");
		IVPLMRADEDictionaryEnum color = m.createCustoEnum("CustoColor");
		color.createEnumerator("Red");
		color.createEnumerator("Blue");
		IVPLMRADEDictionaryType part = m.createCustoType("CustoPart", "CustoBaseRef");
		attr(part, "CustoLabel", "String", "Free", true);
		// An Integer attribute with magnitude LENGTH reads back as type Double, as checked after
		// the reload.
		attr(part, "CustoCount", "Integer", "User", false).setMagnitude("LENGTH");
		IVPLMRADEDictionaryAttribute tint = attr(part, "CustoTint", "Enumeration", "User", false);
		tint.setTargetRef(color);
		// The default is given by enumerator name and reads back as Blue.
		tint.setDefaultValue("Blue");
		attr(part, "CustoTags", "String", "User", false).setMultiValuated("Yes");
		// CustoLabel is a String attribute; an identifier set on an Integer is refused in
		// authoringChecks.
		part.createIdSet("CustoPartIds", List.of("CustoLabel"));
		IVPLMRADEDictionaryType link = part.createLinkType("CustoPartLink");
		assertEquals("CustoPart", ((PLMDictionaryType) link).getSuperName());
		IVPLMRADEDictionaryType rep = m.createCustoType("CustoRep", "CustoBaseRep");
		attr(rep, "CustoRepName", "String", "Free", true);
		// the representation's identifier set sits on its first child
		m.createCustoType("CustoRepSub", "CustoRep").createIdSet("CustoRepIds", List.of("CustoRepName"));
		// The resources modeler is opened before the discipline is created, which fails when none
		// is open.
		dico.openCustoResources("CustoResources.metadata", RES);
		// The second argument holds two space-separated type names, read back as two types of the
		// discipline.
		dico.createCustoDiscipline("CustoDisc", "CustoPart CustoBaseRef");
		assertEquals(List.of("CustoDisc"), PLMDictionary.getDictionary().getCustoDisciplineNames("CustoPart"));

		// The metadata-only factory receives dir as its root and reads the files written under
		// dir/vplm/metadata.
		File out = dir.resolve("vplm").resolve("metadata").toFile();
		out.mkdirs();
		m.saveCustoModeler(out.getPath());
		dico.saveCustoResources(out.getPath());

		// This is a separate singleton; PLMDictionary.getDictionary still returns the authoring
		// dictionary, on which the later deletes run.
		PLMDictionary_MetadataOnly mo = (PLMDictionary_MetadataOnly) new VPLMCoreDictionaryFactoryImpl(new String[] { dir.toString() }).getDictionary();
		assertTrue(((PLMDictionaryModeler) mo.getModeler("CustoModel")).isCustoModeler());
		PLMDictionaryType p = (PLMDictionaryType) mo.getType("CustoPart");
		assertEquals("CustoBaseRef", p.getSuperName());
		assertEquals("CustoPart", ((PLMDictionaryType) mo.getType("CustoPartLink")).getSuperName());
		assertNotNull(p.getIdentifierSet());
		assertNotNull(((PLMDictionaryType) mo.getType("CustoRepSub")).getIdentifierSet());
		PLMDictionaryAttribute a = (PLMDictionaryAttribute) p.getAttribute("CustoLabel");
		assertEquals("String/none", a.getAttributeType() + "/" + a.getDefaultValue());
		a = (PLMDictionaryAttribute) p.getAttribute("CustoCount");
		assertEquals("Double/LENGTH", a.getAttributeType() + "/" + a.getMagnitude());
		a = (PLMDictionaryAttribute) p.getAttribute("CustoTags");
		// A multi-valued attribute reads back with lower bound 0 and upper bound -1.
		assertEquals("true 0..-1", a.isMultiValuated() + " " + a.getLower() + ".." + a.getUpper());
		a = (PLMDictionaryAttribute) p.getAttribute("CustoTint");
		PLMDictionaryEnum e = (PLMDictionaryEnum) a.getEnum();
		List<String> values = new ArrayList<>();
		for (Object v : e.getEnumerators())
			values.add(((PLMDictionaryEnumerator) v).getName() + "=" + ((PLMDictionaryEnumerator) v).getValue());
		// Enumerator values follow creation order: Red got 1, Blue got 2.
		assertEquals("CustoColor [Red=1, Blue=2] Blue", e.getName() + " " + values + " " + a.getDefaultValue());
		PLMDictionaryDiscipline d = (PLMDictionaryDiscipline) mo.getDiscipline("CustoDisc");
		assertEquals("true Programmer 2", d.IsCustoDiscipline() + " " + d.getCustomerExposition() + " " + d.getTypes().size());

		// deletes on the authoring side, and the refusals
		refused(VPLMRADEDictionaryException.class, "is used by CustoTint", () -> m.deleteCustoEnum(color));
		refused(VPLMRADEDictionaryException.class, "published in database", () -> m.deleteCustoType((PLMDictionaryType) PLMDictionary.getDictionary().getType("CustoBaseRef")));
		refused(VPLMRADEDictionaryException.class, "used in Identifier Set", () -> part.deleteCustoAttribute(part.getCustoAttribute("CustoLabel")));
		refused(VPLMRADEDictionaryException.class, "Unnable to delete", () -> dico.deleteCustoDiscipline("CustoNoSuchDisc"));
		// CustoTint is removed before CustoColor, because the enumeration is refused while an
		// attribute still uses it.
		part.deleteCustoAttribute(tint);
		m.deleteCustoEnum(color);
		m.deleteCustoType(link);
		dico.deleteCustoDiscipline("CustoDisc");
		// The deleted link type is gone from the authoring dictionary.
		assertNull(PLMDictionary.getDictionary().getType("CustoPartLink"));
		assertTrue(((PLMDictionaryModeler) m).getCustoEnum().isEmpty() && PLMDictionary.getDictionary().getCustoDisciplineNames(null).isEmpty());
	}

	@Test
	void authoringChecks(@TempDir Path dir) throws Exception {
		IVPLMRADEDictionary dico = dico();
		// CustoBase is already a modeler name, so it is refused as a new custo modeler name.
		refused(VPLMRADEDictionaryException.class, "already exist", () -> dico.createCustoModeler("CustoBase", "CustoBase"));
		IVPLMRADEDictionaryModeler m = dico.createCustoModeler("CustoCheck", "CustoBase");
		// name format
		refused(VPLMRADEEnvironmentException.class, "whitespace", () -> m.createCustoType("Custo Bad", "CustoBaseRef"));
		refused(VPLMRADEEnvironmentException.class, "semicoma", () -> m.createCustoType("Custo;Bad", "CustoBaseRef"));
		// duplicate name, missing super type
		refused(VPLMRADEDictionaryException.class, "already exist", () -> m.createCustoType("CustoBaseRep", "CustoBaseRef"));
		refused(VPLMRADEDictionaryException.class, "Unable to find SuperTypeName", () -> m.createCustoType("CustoOther", "CustoNoSuchType"));
		IVPLMRADEDictionaryType ref = m.createCustoType("CustoCheckRef", "CustoBaseRef");
		refused(VPLMRADEDictionaryException.class, "Invalid format", () -> ref.createAttribute("Custo%Bad", "String", "", "User", false, false));
		refused(VPLMRADEDictionaryException.class, "already exist", () -> ref.createAttribute("CustoBaseName", "String", "", "User", false, false));
		IVPLMRADEDictionaryAttribute count = attr(ref, "CustoCheckCount", "Integer", "Free", true);
		// Each bound and the max length must parse as a number; these words do not.
		refused(VPLMRADEDictionaryException.class, "upper limit", () -> count.setUpper("many"));
		refused(VPLMRADEDictionaryException.class, "lower limit", () -> count.setLower("none"));
		refused(VPLMRADEDictionaryException.class, "Max length", () -> count.setMaxLength("long"));
		// The identifier set is refused because CustoCheckCount is an Integer, not a String.
		refused(VPLMRADEDictionaryException.class, "should be a String", () -> ref.createIdSet("CustoCheckIds", List.of("CustoCheckCount")));

		// every customizable type of the super modeler must be derived, references need an identifier set
		refused(VPLMRADEDictionaryMissingTypeException.class, "CustoBaseRep", m::checkCustoModeler);
		m.createCustoType("CustoCheckRep", "CustoBaseRep");
		// Once CustoBaseRep is derived, saving moves on to the next check and fails because
		// CustoCheckRef has no identifier set.
		refused(VPLMRADEDictionaryIdentifierSetNeededException.class, "CustoCheckRef", () -> m.saveCustoModeler(dir.toString()));
		// The refused save writes no file, so no CustoCheck.metadata exists in the output
		// directory.
		assertFalse(dir.resolve("CustoCheck.metadata").toFile().exists());
	}
}
