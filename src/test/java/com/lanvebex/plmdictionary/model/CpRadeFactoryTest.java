/*
 * Builds the RADE factory dictionary for admin reference 2 with neither Tomcat nor ODT variables
 * set, then checks which Admin file was loaded, that exactly four modelers are present, and that
 * no live thread is named with the PLMDictionaryTenantUpdater prefix.
 */
package com.lanvebex.plmdictionary.model;

import static com.lanvebex.plmdictionary.model.CpCoreFactoryTest.names;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The RADE factory's classpath dictionary for admin reference 2, without Tomcat or ODT variables.
 */
class CpRadeFactoryTest {

	@Test
	void adminReferencePicksTheAdminAndNoUpdaterStarts() {
		PLMDictionary dico = (PLMDictionary) new VPLMRADEDictionaryFactoryImpl().getDictionary(2);
		assertEquals("/vplm/environment/VPMAdminSMB.adm", dico.getLoadedAdminFile());
		assertEquals(Set.of("ERCoreModeler", "PLMGlobalFunctions", "CoexistenceExpression", "DSDimensions"), Set.copyOf(names(dico.getModelers())));
		// The thread check only sees threads alive at this moment.
		assertFalse(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("PLMDictionaryTenantUpdater")));
	}
}
