/*
 * Tests the behavioral part of a dictionary built once from an Admin file, reading procedures,
 * methods, disciplines and functions back through the dictionary and the PLMBehaveDictionary
 * singleton. build writes the Admin file and sets the PLMDictionaryAdmin system property before
 * the factory is asked for the dictionary, so the property is in place when it is built. describe
 * flattens a procedure or function into one string, so a single equality checks names, parameter
 * directions, data types, bounds, multi-valued flags and implementations together. The last test
 * reaches the singleton directly for its package lookups.
 */
package com.lanvebex.plmdictionary.model.behavioral;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.plmdictionary.model.PLMDictionary;
import com.lanvebex.plmdictionary.model.PLMDictionaryBaseObject;
import com.lanvebex.plmdictionary.model.VPLMCoreDictionaryFactoryImpl;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionary;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryDiscipline;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryImplementation;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryParameter;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryProcedure;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionarySubRoutine;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Behavioral dictionary of a full dictionary built from an Admin naming BehModeler (methods on types
 * and a discipline) and BehFunctions (a function); both use the procedure package BehProcs.
 */
class PLMBehaveDictionaryTest {

	private static IVPLMCoreDictionary _dico;

	@BeforeAll
	static void build(@TempDir Path dir) throws Exception {
		// Copied into the temporary folder that also receives the Admin file.
		Files.copy(PLMBehaveDictionaryTest.class.getResourceAsStream("/vplm/environment/VPMAdmin.xsd"), dir.resolve("VPMAdmin.xsd"));
		Files.writeString(dir.resolve("BehAdmin.adm"),
				"<AdminObjects xmlns=\"VPMAdmin\"><DATARDB Name=\"BehModeler\" Oid=\"ENODR_Beh\"/>"
						+ "<DATARDB Name=\"BehFunctions\" Oid=\"ENODR_BehF\"/></AdminObjects>");
		System.setProperty("PLMDictionaryAdmin", dir.resolve("BehAdmin.adm").toString());
		_dico = new VPLMCoreDictionaryFactoryImpl().getDictionary();
	}

	/** name(param:direction:type:lower..upper[:multi]...)[language file...] */
	private static String describe(IVPLMCoreDictionarySubRoutine sub) {
		// Parameters come in getOrderedParameters order, each followed by a space, then the
		// implementations in their list order.
		StringBuilder s = new StringBuilder(sub.getName(null)).append("(");
		for (Object o : sub.getSignature().getOrderedParameters()) {
			IVPLMCoreDictionaryParameter p = (IVPLMCoreDictionaryParameter) o;
			// Input and output together give inout, input alone gives in, and any other parameter
			// gives out.
			s.append(p.getName()).append(':').append(p.isInput() ? (p.isOutput() ? "inout" : "in") : "out")
					.append(':').append(p.getDataType()).append(':').append(p.getLower()).append("..").append(p.getUpper())
					.append(p.isMultiValuated() ? ":multi " : " ");
		}
		s.append(")");
		for (Object o : sub.getImplementations()) {
			IVPLMCoreDictionaryImplementation i = (IVPLMCoreDictionaryImplementation) o;
			s.append('[').append(i.getName()).append(' ').append(i.getLanguage()).append(' ').append(i.getFileLocation()).append(']');
		}
		return s.toString();
	}

	@Test
	void proceduresMethodsAndFunctionsAreReadFromTheBuiltDictionary() throws Exception {
		// Looked up by package and name; the name-only lookup below must return this very object.
		IVPLMCoreDictionaryProcedure export = _dico.getProcedure("BehProcs", "BehRoot_ExportScope");
		assertEquals("BehRoot_ExportScope(iPLMIDSet:in:PLMId:1..1:multi oPLMIDSet:inout:PLMId:1..1:multi )"
				+ "[BehRootExport PLMQL BehRoot_ExportScope.plmql]", describe(export));
		assertSame(export, _dico.getProcedure("BehRoot_ExportScope"));

		IVPLMCoreDictionaryType root = _dico.getType(null, "BehRoot");
		// The type gives the export procedure for method type ExportScope with usage ExportScope.
		assertSame(export, root.getProcedureForMethodUsage("ExportScope", "ExportScope"));
		assertSame(_dico.getProcedure("BehDisc_OpenScope"), _dico.getDiscipline("BehDisc").getProcedureForMethodType("OpenScope"));
		// A Property under a Method that follows a Simple goes to the type, not to the attribute.
		assertEquals("Full", ((PLMDictionaryBaseObject) root).getPropertyValue("BehExportMode"));
		assertNull(((PLMDictionaryBaseObject) root.getAttribute("BehLabel")).getPropertyValue("BehExportMode"));

		assertEquals("BehCount(iObjects:in:PLMEntity:0..-1:multi oCount:out:Integer:1..1 )[BehCountImpl EKL BehFunctions.CATRule]",
				describe(_dico.getModeler("BehFunctions").getFunction("BehCount")));
		// BehSum comes from the BehFuncs.func document, loaded by name through the singleton
		// before getFunctionImpl is asked for it.
		PLMBehaveDictionary.getSingleInstance().loadDocument("BehFuncs.func");
		assertEquals("BehSum(iValues:in:Real:1..1:multi oSum:out:Real:1..1 )[BehSumImpl EKL BehSum.CATRule]",
				describe(((PLMDictionary) _dico).getFunctionImpl("BehSum")));
	}

	@Test
	void methodTypesResolveThroughSelfAsFatherAndNone() throws Exception {
		IVPLMCoreDictionaryType root = _dico.getType(null, "BehRoot");
		IVPLMCoreDictionaryType child = _dico.getType(null, "BehChild");
		IVPLMCoreDictionaryDiscipline disc = _dico.getDiscipline("BehDisc");
		// The root's own procedure, the object that the child and the discipline must both resolve
		// to.
		IVPLMCoreDictionaryProcedure export = root.getProcedureForMethodType("ExportScope");
		assertEquals("BehRoot_ExportScope", export.getName(null));

		// AsFather: the type asks its super type, the discipline asks its type, which asks its father.
		assertTrue(child.supportMethodType("ExportScope"));
		assertSame(export, child.getProcedureForMethodType("ExportScope"));
		assertTrue(disc.supportMethodType("ExportScope"));
		assertSame(export, disc.getProcedureForMethodUsage("ExportScope", "ExportScope"));
		// None, and a usage that no procedure serves.
		assertFalse(child.supportMethodType("OpenScope"));
		assertNull(child.getProcedureForMethodType("OpenScope"));
		assertNull(child.getProcedureForMethodUsage("ExportScope", "BehOther"));
		// Unlike the child, which gets null for OpenScope, the root throws, and its message must
		// contain "not supported".
		Exception e = assertThrows(Exception.class, () -> root.getProcedureForMethodType("OpenScope"));
		assertTrue(e.getMessage().contains("not supported"), e.getMessage());

		// A missing procedure is null; a missing procedure package cannot be loaded.
		assertNull(_dico.getProcedure("BehProcs", "BehNone"));
		assertNull(_dico.getProcedure("BehNone"));
		// An unknown package fails while loading, and the message shows the path
		// procedures/<package>.proc built from the package name.
		e = assertThrows(Exception.class, () -> _dico.getProcedure("BehNoPackage", "BehNone"));
		assertEquals("Could not load Package procedures/BehNoPackage.proc", e.getMessage());
	}

	@Test
	void packagesOfEveryKindAreFoundByNameAndUuid() {
		// Cast to the implementation to reach getPackageByName and getPackageByUuid.
		PLMBehaveDictionary behave = (PLMBehaveDictionary) PLMBehaveDictionary.getSingleInstance();
		// A method type name also names a package, and that package is a method package.
		assertInstanceOf(PLMDictionaryMethodPackage.class, behave.getPackageByName("ExportScope"));
		assertSame(behave.getPackageByName("BehProcs"), behave.getPackageByUuid("BE000000000000000000000000000010"));
		// A package name passed as a uuid finds nothing, so the two lookups stay apart.
		assertNull(behave.getPackageByUuid("BehProcs"));
	}
}
