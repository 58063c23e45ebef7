/*
 * Builds one core dictionary in a @BeforeAll step, after setting the system properties that name
 * the Admin file, and every test then reads that shared static instance. Tests cast the interface
 * result to PLMDictionary and other model classes to reach queries the interfaces lack. The static
 * names helper maps a list of dictionary objects to their names in the same order, and the public
 * and RADE test classes import it.
 */
package com.lanvebex.plmdictionary.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionary;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryBaseObject;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;

/**
 * The core factory's classpath dictionary, in mode 4 (relation classes kept), with the modelers
 * src/test/resources/vplm/metadata/Cp*.metadata named by the Admin cp6/CpAdmin.adm (PLMDictionaryAdmin),
 * read with the test-harness property (environments skipped) and the Admin parse traced.
 */
class CpCoreFactoryTest {

	/**
	 * Set once in build and only read by the tests, so the tests do not depend on the order in
	 * which they run.
	 */
	private static IVPLMCoreDictionary _dico;

	@BeforeAll
	static void build() throws Exception {
		// Paths.get on the resource URI yields a file system path with percent escapes decoded,
		// which a raw URL path would keep.
		System.setProperty("PLMDictionaryAdmin", Paths.get(CpCoreFactoryTest.class.getResource("/cp6/CpAdmin.adm").toURI()).toString());
		System.setProperty("3ds.testharness", "true");
		System.setProperty("org.slf4j.simpleLogger.log.PLMDictionaryParsingAdmin", "trace");
		// Every property is set before this call so it is already in place when the dictionary is
		// built; 4 is the mode argument.
		_dico = new VPLMCoreDictionaryFactoryImpl().getDictionary(4);
	}

	/**
	 * Each element is cast to IVPLMCoreDictionaryBaseObject, so a list holding anything else fails
	 * with ClassCastException; input order is kept, so callers compare with List.of where order
	 * counts and with Set.copyOf where it does not.
	 */
	static List<String> names(List<?> objects) {
		List<String> names = new ArrayList<String>();
		for (Object o : objects)
			names.add(((IVPLMCoreDictionaryBaseObject) o).getName());
		return names;
	}

	@Test
	void loadsTheAdminModelersTheirPrerequisitesAndTheFixedOnes() throws Exception {
		PLMDictionary dico = (PLMDictionary) _dico;
		assertTrue(dico.getLoadedAdminFile().endsWith("CpAdmin.adm"));
		// Set.copyOf drops the order and collapses duplicate names; the seven expected names are
		// the three Cp modelers plus four others.
		assertEquals(Set.of("CpUse", "CpBase", "CpCore", "ERCoreModeler", "PLMGlobalFunctions", "CoexistenceExpression", "DSDimensions"),
				Set.copyOf(names(dico.getModelers())));
		IVPLMCoreDictionaryType bolt = _dico.getType(null, "CpBolt");
		assertEquals("CpPart", ((PLMDictionaryType) bolt).getSuperType().getName());
		assertEquals("PLMCoreReference", bolt.getCoreType());
		// A null Context is passed here and in the other lookups of these tests.
		PLMDictionaryRelationClass link = (PLMDictionaryRelationClass) _dico.getRelationType(null, "CpLink");
		assertEquals(List.of("CpPart"), names(link.getFromType(null, true)));
		assertEquals(List.of("CpPart"), names(link.getToType(null, true)));
		// getOwnerTypes is compared with a single name string, not with a list.
		assertEquals("CpPart", ((PLMDictionaryPathType) dico.getPathType("CpRef")).getOwnerTypes());
	}

	@Test
	void computesSystemAttributesAndTheDefaultIdentifierSet() {
		// containsAll checks only that these three system attributes are present, so further
		// attributes do not fail the test.
		assertTrue(names(_dico.getType(null, "PLMCoreReference").getAttributes()).containsAll(List.of("PHYSICALID", "CESTAMP", "PLM_ExternalID")));
		assertEquals(List.of("PLM_ExternalID"), ((PLMDictionaryType) _dico.getType(null, "CpPart")).getIdentifierSetAttributeNames());
	}

	@Test
	void typeFromTripletIsNullForAnUnknownPackage() {
		PLMDictionary dico = (PLMDictionary) _dico;
		assertEquals("CpBolt", dico.getTypeFromTriplet("PLMCoreReference", "CpUse", null).getName());
		assertNull(dico.getTypeFromTriplet("PLMCoreReference", "CpNoSuchPackage", null));
	}

	@Test
	void extensionScopedOnAPathTypeIsFoundForItAndIsNotGlobal() {
		PLMDictionary dico = (PLMDictionary) _dico;
		// An empty list is expected even though CpRefTag exists, because that extension is scoped
		// to the path type CpRef.
		assertEquals(List.of(), dico.getGlobalExtensionTypes());
		assertEquals(List.of("CpRefTag"), names(dico.getExtensionTypesImpl((PLMDictionaryBaseClass) dico.getPathType("CpRef"))));
	}
}
