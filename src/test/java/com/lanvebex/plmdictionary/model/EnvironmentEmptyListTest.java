package com.lanvebex.plmdictionary.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * On the default dictionary (no package to customize) an empty environment can be saved: its
 * empty package lists read back as empty.
 */
class EnvironmentEmptyListTest {

	@Test
	void emptyEnvironmentRoundTrip(@TempDir Path tmp) throws Exception {
		PLMDictionary dico = (PLMDictionary) new VPLMRADEDictionaryFactoryImpl().getDictionary(1);
		PLMDictionaryEnvironment env = (PLMDictionaryEnvironment) dico.createEnvironment("EnvEmpty", null, null);
		env.saveEnvironment(tmp.toString());
		assertTrue(Files.readString(tmp.resolve("EnvEmpty.environment")).contains("<AuthoringPLMPackage List= \"\"/>"));

		String unrelated = EnvironmentAdminFileTest.class.getResource("/vplm/metadata/EnvTop.metadata").getPath();
		dico.openEnvironment(tmp.resolve("EnvEmpty.environment").toString(), List.of(unrelated));
		assertNull(dico.getModeler("EnvTop"));
		assertEquals(List.of("ENV|EnvEmpty|[]|[]"), EnvironmentAdminFileTest.environments());

		// A directory that is not there opens nothing; the Admin is still written
		new VPLMRADEDictionaryFactoryImpl().generateAdminFile(tmp.resolve("missing").toString(), tmp.toString());
		assertTrue(Files.readString(tmp.resolve("VPMAdminV6GA.adm")).contains("Name=\"EnvEmpty\""));
	}
}
