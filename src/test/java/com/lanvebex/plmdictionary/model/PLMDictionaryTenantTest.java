/*
 * Builds the classpath dictionary from the cp6 Admin file on a host flagged multi-tenant, with MQL
 * answers from tenant/T1.mql, then reads tenant T1's customization through Contexts that carry a
 * tenant and a user. The first test checks that T1's types, extension types, volatile, unique key
 * and attributes match the answers, link to main types such as CpPart and CpLink, and are shared
 * between users of T1 but hidden from T2. The second checks that T2, which has no customization,
 * sees only the main dictionary.
 */
package com.lanvebex.plmdictionary.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import matrix.db.Context;

/**
 * A tenant's IRPC customization read over MQL (the answers of tenant/T1.mql) by the lookups of a Context of
 * that tenant, on the classpath dictionary of the Admin cp6/CpAdmin.adm, on a multi-tenant host.
 */
class PLMDictionaryTenantTest {

	private static PLMDictionary _dico;

	@BeforeAll
	static void build() throws Exception {
		System.setProperty("PLMDictionaryAdmin", Paths.get(PLMDictionaryTenantTest.class.getResource("/cp6/CpAdmin.adm").toURI()).toString());
		System.setProperty("3ds.testharness", "true");
		System.setProperty("MX_IS_MULTI_TENANT_SYSTEM", "TRUE");
		System.setProperty("matrix.mql.answers", Paths.get(PLMDictionaryTenantTest.class.getResource("/tenant/T1.mql").toURI()).toString());
		_dico = (PLMDictionary) new VPLMCoreDictionaryFactoryImpl().getDictionary();
	}

	/**
	 * A new Context on each call, so lookups by different users of one tenant can be compared.
	 */
	static Context context(String tenant, String user) {
		Context context = new Context("");
		context.setTenant(tenant);
		context.setUser(user);
		return context;
	}

	@Test
	void aTenantFindsItsCustomizationAndTheMainDictionary() throws Exception {
		Context ctx = context("T1", "u1");
		PLMDictionaryType part = (PLMDictionaryType) _dico.getType(ctx, "T1Part");
		assertEquals("CpPart", part.getSuperType().getName());
		assertEquals("T1Custo", part.getModeler().getName());
		assertEquals("Blue", part.getPropertyValue("Color"));
		PLMDictionaryAttribute label = part.getAttributeImpl("T1Label");
		// The answers give T1Label a max length of 40 and the mandatory flag, T1Count type Integer
		// with default 5, T1Size the values S, M, L, T1Tags a List and T1Mass the magnitude MASS.
		assertEquals("40", label.getMaxLength());
		assertTrue(label.isMandatory());
		PLMDictionaryAttribute count = part.getAttributeImpl("T1Count");
		assertEquals("Integer", count.getAttributeType());
		assertEquals("5", count.getDefaultValue());
		assertEquals(List.of("S", "M", "L"), part.getAttributeImpl("T1Size").getEqualsValues());
		assertEquals("List", part.getAttributeImpl("T1Tags").getCollectionType());
		assertEquals("MASS", part.getAttributeImpl("T1Mass").getMagnitude());

		PLMDictionaryExtensionType ext = (PLMDictionaryExtensionType) _dico.getExtensionType(ctx, "T1Ext");
		// The scope list must hold exactly the T1Part object found above.
		assertEquals(List.of(part), ext.getScopes());
		assertEquals("ReadOnly", ((PLMDictionaryVolatile) ext.getVolatile("T1Area")).getAccessMode());
		// Extension types of T1Part come in this order: T1Ext, then T1DeployExt.
		assertEquals(List.of(ext, _dico.getExtensionType(ctx, "T1DeployExt")), _dico.getExtensionTypes(ctx, part));
		assertSame(ext, _dico.getBaseClassByUuid(ctx, "A1000000000000000000000000000004"));
		assertEquals("CpLink", ((PLMDictionaryType) _dico.getType(ctx, "T1Link")).getSuperType().getName());
		// The unique key lists T1Count before T1Label, the same attribute objects fetched from the
		// type.
		assertEquals(List.of(count, label), ((PLMDictionaryUK) _dico.getUK(ctx, "T1Key")).getAttributes());
		// A main-dictionary type stays reachable through the tenant Context.
		assertEquals("CpBolt", _dico.getType(ctx, "CpBolt").getName());

		// Another user of T1 gets the same instance, so the tenant's dictionary is shared per
		// tenant rather than per user.
		assertSame(part, _dico.getType(context("T1", "u2"), "T1Part"));
		// Core type names and bad customizable modelers are the same with or without the tenant
		// Context.
		assertEquals(_dico.getPLMCoreTypeNames(), _dico.getPLMCoreTypeNames(ctx));
		assertEquals(_dico.getBadCustomizableModelers(), _dico.getBadCustomizableModelers(ctx));

		// the tenant's attributes are declared in its own dictionary only
		String countUuid = "A1000000000000000000000000000011";
		// The uuid resolves to the very object found through the type; a T2 Context and a null
		// Context find nothing.
		assertSame(count, PLMDictionaryManager.searchAttributeByUuid(ctx, null, countUuid));
		assertNull(PLMDictionaryManager.searchAttributeByUuid(context("T2", "u1"), null, countUuid));
		assertNull(PLMDictionaryManager.searchAttributeByUuid(null, null, countUuid));
	}

	@Test
	void aTenantWithoutCustomizationSeesOnlyTheMainDictionary() {
		Context ctx = context("T2", "u1");
		assertNull(_dico.getType(ctx, "T1Part"));
		// A tenant without customization gets the same modeler list as the main dictionary.
		assertEquals(_dico.getModelers(), _dico.getModelers(ctx));
	}
}
