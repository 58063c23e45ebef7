/*
 * Builds the classpath dictionary from the cp6 Admin file with the test-harness flag and
 * DisableDynamicDictionary set, then checks the parsing rules of the tenant load against MQL
 * answers that each test registers itself. The first three tests work on
 * PLMDictionaryManageIRPCCusto directly: package order, pairing of attributes with their owners,
 * and attribute flags and ranges. The last test checks that, with the tenant as the main instance,
 * Context lookups return the same lists as lookups without one.
 */
package com.lanvebex.plmdictionary.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;

import matrix.db.Context;
import matrix.db.MQLAnswers;

/**
 * The rules the tenant load rests on, with answers put by each test: package order, owner pairing, attribute
 * flags; and the Context lists when the tenant is the main instance (DisableDynamicDictionary).
 */
class PLMDictionaryTenantRulesTest {

	private static PLMDictionary _dico;

	/**
	 * Tail of the attribute-read command; its answer is split on '|' into type, resetOnClone,
	 * resetOnRevision, hasdefault, valuetype, default, dimension and Mandatory. Trace of X.M:
	 * string, FALSE, FALSE, TRUE, multival, default a.
	 */
	private static final String ATTRIBUTE_SELECT = "' select type resetOnClone resetOnRevision hasdefault valuetype default dimension property[Mandatory] dump |;";

	@BeforeAll
	static void build() throws Exception {
		System.setProperty("PLMDictionaryAdmin", Paths.get(PLMDictionaryTenantRulesTest.class.getResource("/cp6/CpAdmin.adm").toURI()).toString());
		System.setProperty("3ds.testharness", "true");
		System.setProperty("DisableDynamicDictionary", "true");
		_dico = (PLMDictionary) new VPLMCoreDictionaryFactoryImpl().getDictionary();
	}

	@Test
	void specializationPackagesComeBeforeDeploymentOnes() throws Exception {
		// Each answer line is name|Specialization; S1 and S2 carry Yes and so come first, then D1
		// and D2, each group kept in answer order.
		MQLAnswers.put("list package * where 'property[IRPCCusto].value==\"TRUE\"' select name property[Specialization] dump '|';", "D1|\nS1|Yes\nD2|\nS2|Yes");
		assertEquals(List.of("S1", "S2", "D1", "D2"), new PLMDictionaryManageIRPCCusto(new Context("")).listIRPCCusto());
	}

	@Test
	void eachOwnerPairsWithItsAttributeAfterAnEmptyOwner() throws Exception {
		// Trace: attributes A, B, C are followed by owners empty, X, empty, giving A, X.B, C; an
		// owner prefixes its attribute's name and an empty owner leaves it bare. The interface
		// answer gives A, I.B the same way.
		MQLAnswers.put("print type 'X' select immediateattribute immediateattribute.owner dump '|';", "A|B|C||X|");
		MQLAnswers.put("print interface 'I' select immediateattribute immediateattribute.owner dump '|';", "A|B||I");
		PLMDictionaryManageIRPCCusto mic = new PLMDictionaryManageIRPCCusto(new Context(""));
		assertEquals(List.of("A", "X.B", "C"), mic.listAttributeinBusinessType(true, "X"));
		assertEquals(List.of("A", "I.B"), mic.listAttributeinInterface("I"));
	}

	@Test
	void multiValueDropsTheDefaultAndARangeAsEnumDropsItsLeadingZero() throws Exception {
		PLMDictionary tenant = new PLMDictionary("R");
		PLMDictionaryType type = new PLMDictionaryType(tenant, new PLMDictionaryModeler(tenant, "RPkg", "", "Specialization", "", ""), "X", "");
		MQLAnswers.put("print attribute 'X.M" + ATTRIBUTE_SELECT, "string|FALSE|FALSE|TRUE|multival|a||");
		MQLAnswers.put("print attribute 'X.R" + ATTRIBUTE_SELECT, "integer|FALSE|FALSE|TRUE|singleval|1||");
		MQLAnswers.put("print attribute 'X.R' select property dump '|';", "IPML.RangeAsEnumAuthorizedValues value Low;High");
		MQLAnswers.put("print attribute 'X.R' select range dump |;", "= 0|= 1|= 2");
		PLMDictionaryManageIRPCCusto mic = new PLMDictionaryManageIRPCCusto(new Context(""));
		PLMDictionaryAttribute multi = mic.buildAttributeFromDatabase(type, "X.M");
		assertTrue(multi.isMultiValuated());
		// The answer has hasdefault TRUE and default a, but a multi-valued attribute must report
		// no default and collection type List.
		assertFalse(multi.hasDefault());
		assertEquals("List", multi.getCollectionType());
		// Range = 0, = 1, = 2 with the RangeAsEnumAuthorizedValues property Low;High gives equals
		// values 1 and 2: the leading 0 is dropped.
		assertEquals(List.of("1", "2"), mic.buildAttributeFromDatabase(type, "X.R").getRange().getEqualsValues());
	}

	@Test
	void contextListsAreNotDoubledWhenTheTenantIsTheMainInstance() {
		Context main = new Context("");
		IVPLMCoreDictionaryType part = _dico.getType(null, "CpPart");
		// With DisableDynamicDictionary the Context overloads must not add the main dictionary's
		// entries a second time, so both lists are equal and the public package list is CpBase
		// alone.
		assertEquals(_dico.getExtensionTypes(part), _dico.getExtensionTypes(main, part));
		assertEquals(List.of("CpBase"), _dico.getPublicPackageNames(main, "ToBeCustomized"));
	}
}
