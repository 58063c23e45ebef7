/*
 * Opens EnvA and EnvB on the Env Admin from EnvironmentAdminFileTest.useEnvAdmin and writes
 * migration files with prepareAdminMigration. It then deletes both environments, restores them
 * with processAdminMigration, and checks that a second preparation writes the same files with the
 * same contents. A second test checks that missing inputs throw and leave migration mode off.
 */
package com.lanvebex.plmdictionary.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lanvebex.plmdictionary.xmlparser.PLMDictionarySAXParserEnvList;
import com.lanvebex.vplmradedictionaryinterfaces.VPLMRADEDictionaryException;

/**
 * Admin migration: the files prepareAdminMigration writes are processed back into the same
 * environments.
 */
class EnvironmentMigrationTest {

	/**
	 * This class's own directory, so useEnvAdmin can create "admin" here even though
	 * EnvironmentAdminFileTest creates one in its own directory.
	 */
	@TempDir
	static Path _tmp;

	@BeforeAll
	static void setUp() throws Exception {
		// Points PLMDictionaryAdmin at this class's copy before the first dictionary build here.
		EnvironmentAdminFileTest.useEnvAdmin(_tmp);
	}

	@Test
	void preparedMigrationProcessesBack() throws Throwable {
		PLMDictionary dico = (PLMDictionary) new VPLMRADEDictionaryFactoryImpl().getDictionary();
		for (String env : new String[] { "EnvA", "EnvB" })
			dico.openEnvironment(EnvironmentAdminFileTest.resource(env + ".environment"), null);
		Path first = Files.createDirectory(_tmp.resolve("first.env"));
		Path second = Files.createDirectory(_tmp.resolve("second"));
		dico.prepareAdminMigration(first.toString());
		PLMDictionarySAXParserEnvList list = new PLMDictionarySAXParserEnvList();
		list.run(first.resolve("ListCustoEnvironmentDefinition.xml").toString());
		// The list file names the authorized environments in the order EnvA, EnvB.
		assertEquals(List.of("EnvA", "EnvB"), list.getAuthorizedEnv());

		dico.deleteEnvironment("EnvA");
		dico.deleteEnvironment("EnvB");
		// Both environments are removed, so only the migration files can bring them back.
		assertTrue(dico.getEnvironments().isEmpty());
		dico.processAdminMigration(first.toString());
		assertTrue(dico.getEnvironmentsWhichContainCusto("EnvCusto").containsAll(List.of("EnvA", "EnvB")));
		// Preparing again after the restore must reproduce the first output, which shows the round
		// trip lost nothing.
		dico.prepareAdminMigration(second.toString());
		String[] files = first.toFile().list();
		// First the two directories must hold the same set of file names; then each file is
		// compared by content, with its name as the failure message.
		assertEquals(Set.of(files), Set.of(second.toFile().list()));
		for (String file : files)
			assertEquals(Files.readString(first.resolve(file)), Files.readString(second.resolve(file)), file);
	}

	@Test
	void missingInputsAreReported() throws Exception {
		PLMDictionary dico = (PLMDictionary) new VPLMRADEDictionaryFactoryImpl().getDictionary();
		String missing = _tmp.resolve("missing").toString();
		assertThrows(VPLMRADEDictionaryException.class, () -> dico.processAdminMigration(missing));
		assertThrows(VPLMRADEDictionaryException.class,
				() -> dico.migrateEnvironment(missing + File.separator + "EnvA.environment", null));
		// Neither failing call may leave the dictionary in migration mode.
		assertFalse(dico.getMigrationMode());
	}
}
