/*
 * Checks that environment files become an Admin file that rebuilds the same environments, and that
 * a saved environment reopens unchanged. setUp copies the Env Admin and the VPMAdmin schema into a
 * temporary directory and sets PLMDictionaryAdmin before any test asks for a dictionary.
 * generatedAdminLoadsAsAdmin writes VPMAdminV6GA.adm and records this JVM's environments. It then
 * starts a second JVM on this class's main with the generated Admin and compares the ENV lines
 * that JVM prints. environments() gives one sorted snapshot format, which the other environment
 * test classes also use.
 */
package com.lanvebex.plmdictionary.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lanvebex.vplmradedictionaryinterfaces.VPLMRADEDictionaryException;

/**
 * RADE environments over an Admin with the Env modelers (EnvTop to be customized by EnvCusto):
 * generateAdminFile from environment files, the generated Admin loaded by a new dictionary (a
 * child JVM, the dictionary being a JVM singleton), and saveEnvironment read back.
 */
class EnvironmentAdminFileTest {

	/**
	 * Static, so one directory serves the whole class: useEnvAdmin fills it once, and each test
	 * must use its own subdirectory name ("out", "bad"), because Files.createDirectory throws when
	 * the name already exists.
	 */
	@TempDir
	static Path _tmp;

	@BeforeAll
	static void setUp() throws Exception {
		// Runs once before any test, so the property is already set when the first test asks the
		// factory for a dictionary.
		useEnvAdmin(_tmp);
	}

	/**
	 * The next build reads the Admin EnvSource.adm (DATARDB EnvTop and EnvCusto, one DOMAIN listing
	 * EnvCusto first, so that EnvB authoring both needs two AUTHORING lines).
	 */
	static void useEnvAdmin(Path tmp) throws Exception {
		// Files.createDirectory throws if "admin" already exists, so each temporary directory can
		// take this setup only once.
		Path admin = Files.createDirectory(tmp.resolve("admin"));
		// The schema is placed next to the Admin file; generatedAdminLoadsAsAdmin does the same
		// for the generated Admin before the child JVM reads it.
		copyXsd(admin);
		Files.copy(Path.of(resource("EnvSource.adm")), admin.resolve("EnvSource.adm"));
		// A JVM-wide property: every later dictionary build in this JVM reads this Admin,
		// including EnvironmentMigrationTest, which calls this method too.
		System.setProperty("PLMDictionaryAdmin", admin.resolve("EnvSource.adm").toString());
	}

	static void copyXsd(Path dir) throws Exception {
		// If the schema resource is absent, getResourceAsStream returns null and Files.copy fails
		// with a NullPointerException.
		try (InputStream xsd = PLMDictionary.class.getResourceAsStream("/vplm/environment/VPMAdmin.xsd")) {
			Files.copy(xsd, dir.resolve("VPMAdmin.xsd"));
		}
	}

	static String resource(String name) throws Exception {
		// The URL goes through a URI so that escaped characters become a plain path; the resource
		// must be a real file, not an entry inside a jar.
		return new File(EnvironmentAdminFileTest.class.getResource("/environments/" + name).toURI()).getPath();
	}

	/** One line per environment: name, authoring (RADE names, modelers), usable names; sorted. */
	static List<String> environments() {
		// Sorting, both of the lines and of the modeler names inside each line (for example
		// [EnvCusto, EnvTop]), makes two JVMs print identical text whatever order their
		// dictionaries return.
		TreeSet<String> lines = new TreeSet<>();
		for (Object o : PLMDictionary.getDictionary().getEnvironments()) {
			PLMDictionaryEnvironment env = (PLMDictionaryEnvironment) o;
			// Deleted environments can still be returned by getEnvironments, so they are dropped
			// here.
			if (!env.isDeleted())
				lines.add("ENV|" + env.getName() + "|" + new TreeSet<>(env.getAuthoringModelersName()) + "|"
						+ new TreeSet<>(env.getUsableModelersName()));
		}
		return new ArrayList<>(lines);
	}

	/** Child JVM: builds the dictionary on the Admin given by -DPLMDictionaryAdmin and prints it. */
	public static void main(String[] args) {
		// Only lines starting with "ENV|" are kept by the parent, so any other output from the
		// build does not affect the comparison.
		new VPLMRADEDictionaryFactoryImpl().getDictionary();
		environments().forEach(System.out::println);
	}

	@Test
	void generatedAdminLoadsAsAdmin() throws Exception {
		Path out = Files.createDirectory(_tmp.resolve("out"));
		// The source directory is the test resource directory that holds EnvA.environment.
		new VPLMRADEDictionaryFactoryImpl().generateAdminFile(new File(resource("EnvA.environment")).getParent(),
				out.toString());
		String adm = Files.readString(out.resolve("VPMAdminV6GA.adm"));
		assertTrue(adm.contains("Name=\"EnvTop\" AliasName=\"EnvTop\" OwnerDico=\"EnvOwnerA\""), adm);
		assertTrue(adm.contains("Name=\"EnvCusto\" AliasName=\"EnvCusto\" OwnerDico=\"EnvOwnerB\""), adm);
		// Example: EnvA authors only EnvCusto but can use both, giving
		// "ENV|EnvA|[EnvCusto]|[EnvCusto, EnvTop]".
		List<String> expected = environments();
		assertTrue(expected.contains("ENV|EnvA|[EnvCusto]|[EnvCusto, EnvTop]"), expected.toString());
		assertTrue(expected.contains("ENV|EnvB|[EnvCusto]|[EnvCusto, EnvTop]"), expected.toString());

		copyXsd(out);
		// The child JVM uses the same java binary and classpath. stderr is discarded so that only
		// stdout has to be drained.
		Process child = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), "-DPLMDictionaryAdmin=" + out.resolve("VPMAdminV6GA.adm"),
				EnvironmentAdminFileTest.class.getName()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		List<String> reloaded = new ArrayList<>();
		// Reading stdout to its end before waitFor stops the child from blocking on a full pipe.
		// \R splits on any line-break form.
		for (String line : new String(child.getInputStream().readAllBytes()).split("\\R"))
			if (line.startsWith("ENV|"))
				reloaded.add(line);
		assertEquals(0, child.waitFor());
		// Both lists come from sorted sets, so comparing them in order is valid.
		assertEquals(expected, reloaded);
	}

	@Test
	void savedEnvironmentReopensToTheSameLists() throws Exception {
		PLMDictionary dico = (PLMDictionary) new VPLMRADEDictionaryFactoryImpl().getDictionary();
		// Example: authoring [EnvCusto] with usable [EnvTop] gives usable [EnvCusto, EnvTop]; the
		// authoring package also appears among the usable ones.
		PLMDictionaryEnvironment env = (PLMDictionaryEnvironment) dico.createEnvironment("EnvC", List.of("EnvCusto"),
				List.of("EnvTop"));
		List<String> before = environments();
		env.saveEnvironment(_tmp.toString());
		// Reopening the file just saved must leave the snapshot unchanged.
		dico.openEnvironment(_tmp.resolve("EnvC.environment").toString(), null);
		assertEquals(before, environments());
		assertTrue(before.contains("ENV|EnvC|[EnvCusto]|[EnvCusto, EnvTop]"), before.toString());

		// Without a customization of EnvTop the reopened environment is refused
		PLMDictionaryEnvironment reopened = (PLMDictionaryEnvironment) dico.getEnvironments().stream()
				.filter(e -> ((PLMDictionaryEnvironment) e).getName().equals("EnvC")).findFirst().get();
		// With no authoring package left, nothing customizes EnvTop, so the save below must throw.
		reopened.deleteAuthoringModeler("EnvCusto");
		assertFalse(reopened.isAuthoringModeler("EnvCusto"));
		assertEquals("Environment is not complete", assertThrows(VPLMRADEDictionaryException.class,
				() -> reopened.saveEnvironment(_tmp.toString())).getMessage());
	}

	@Test
	void unknownPackageStopsTheGeneration() throws Exception {
		// A separate directory, so the generation sees only EnvBad.
		Path envs = Files.createDirectory(_tmp.resolve("bad"));
		Files.writeString(envs.resolve("EnvBad.environment"),
				"<Environment Name=\"EnvBad\"><AuthoringPLMPackage List=\"EnvCusto EnvMissing\"/></Environment>");
		VPLMRADEDictionaryException e = assertThrows(VPLMRADEDictionaryException.class,
				() -> new VPLMRADEDictionaryFactoryImpl().generateAdminFile(envs.toString(), envs.toString()));
		assertTrue(e.getMessage().contains("Enable to find metadata EnvMissing"), e.getMessage());
		// A failed generation must not leave an Admin file behind.
		assertFalse(Files.exists(envs.resolve("VPMAdminV6GA.adm")));
	}
}
