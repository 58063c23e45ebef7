/*
 * Builds the public dictionary from the cp6 Admin file, moves java.io.tmpdir to a JUnit temporary
 * folder and points MQL answers at a resource file, then checks the zip of NLS catalogs and icons
 * built for a tenant's customization. getResourceFileZip gives the zip path for a tenant, or null
 * for T2, and zipDMSResources writes the zip at that path. The tests read a zip back entry by
 * entry, check that it is reused while the stamp stands and replaced, with older ones purged, when
 * it changes, and that run() still writes a later tenant's zip. The icon answer is made at setup
 * from a real 2 by 2 PNG so the zipped icons can be decoded.
 */
package com.lanvebex.plmdictionary.model;

import static com.lanvebex.plmdictionary.model.PLMDictionaryTenantUpdateTaskResources.getResourceFileZip;
import static com.lanvebex.plmdictionary.model.PLMDictionaryTenantUpdateTaskResources.zipDMSResources;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import matrix.db.Context;
import matrix.db.MQLAnswers;

/**
 * The NLS and icons zip of a tenant's customization (fast generator, set in the pom), from the
 * MQL answers of /tenant-resources/answers.txt and the catalogs /DMSPackDefault_01.CATNls.
 */
class PLMDictionaryTenantUpdateTaskResourcesTest {

	@TempDir
	static Path _tmp;

	@BeforeAll
	static void build() throws Exception {
		System.setProperty("PLMDictionaryAdmin", resource("/cp6/CpAdmin.adm").toString());
		System.setProperty(MQLAnswers.FILE_PROPERTY, resource("/tenant-resources/answers.txt").toString());
		System.setProperty("java.io.tmpdir", _tmp.toString());
		new VPLMPublicDictionaryFactoryImpl().getDictionary();
		BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		String data = Base64.getEncoder().encodeToString(png.toByteArray());
		// Page keys map a type or interface to an icon name, and each icon name maps to base64 PNG
		// data; the zip test expects I_DMSBolt as a small icon and I_DMSCoating as a normal one.
		MQLAnswers.put("[T1] print page emxCustoIcon.properties select content dump",
				"emxFramework.smallIcon.type_DMSBolt = bolt\nemxFramework.normalIcon.interface_DMSCoating = coating\nbolt = " + data + "\ncoating = " + data);
	}

	private static Path resource(String name) throws Exception {
		return Paths.get(PLMDictionaryTenantUpdateTaskResourcesTest.class.getResource(name).toURI());
	}

	private static Context tenant(String tenant) throws Exception {
		Context ctx = new Context("");
		// The tenant name goes into the user name after @@, and connect is called before use;
		// answers registered under [T1] and [T4] are the ones these Contexts are given.
		ctx.setUser("@@" + tenant);
		ctx.connect();
		return ctx;
	}

	private static Map<String, byte[]> entries(Path zip) throws Exception {
		Map<String, byte[]> entries = new HashMap<String, byte[]>();
		try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
			// Each entry's bytes are read whole before the next entry is taken; a repeated entry
			// name keeps the last one read.
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;)
				entries.put(entry.getName(), in.readAllBytes());
		}
		return entries;
	}

	private static Set<String> lines(byte[] catalog) {
		// Lines become a set, so the catalog checks ignore line order and repeats.
		return new String(catalog, StandardCharsets.UTF_8).lines().collect(Collectors.toSet());
	}

	@Test
	void zipHoldsLabelsRangeValuesAndIconsAndIsReused() throws Exception {
		Context ctx = tenant("T1");
		Path zip = getResourceFileZip(ctx, false);
		// The path is given before any zip exists; zipDMSResources must create it.
		assertFalse(Files.exists(zip));
		zipDMSResources(ctx, zip);
		Map<String, byte[]> entries = entries(zip);
		// The default catalog holds a BOM and meta header line plus the package, type, attribute
		// and range labels; the French one only the translated keys, and the Chinese one only the
		// header.
		assertEquals(Set.of("\ufeff<meta charset=\"UTF-8\"/>", "DMSPackDefault_01 = \"Default package\";",
				"DMSPackDefault_01.DMSBolt = \"Bolt\";", "DMSPackDefault_01.DMSBolt.DMSFinish = \"Finish\";",
				"DMSPackDefault_01.DMSBolt.DMSFinish.Range.Equal.Zinc = \"Zinc plated\";",
				"DMSPackDefault_01.DMSBolt.DMSFinish.Range.Equal.Hot_Dip = \"Hot dip galvanized\";",
				"DMSPackDefault_01.DMSFastens = \"Fastens\";", "DMSPackDefault_01.DMSFastens.DMSTorque = \"Torque\";",
				"DMSPackDefault_01.DMSCoating = \"Coating\";"), lines(entries.get("DMSPackDefault_01.CATNls")));
		assertEquals(Set.of("\ufeff<meta charset=\"UTF-8\"/>", "DMSPackDefault_01.DMSBolt = \"Boulon\";",
				"DMSPackDefault_01.DMSBolt.DMSFinish.Range.Equal.Hot_Dip = \"Galvanisé à chaud\";"),
				lines(entries.get("French/DMSPackDefault_01.CATNls")));
		assertEquals(Set.of("\ufeff<meta charset=\"UTF-8\"/>"), lines(entries.get("Simplified_Chinese/DMSPackDefault_01.CATNls")));
		// The icon decodes back to the 2-pixel-wide image built at setup.
		assertEquals(2, ImageIO.read(new ByteArrayInputStream(entries.get("resources/graphic/icons/small/I_DMSBolt.png"))).getWidth());
		assertTrue(entries.containsKey("resources/graphic/icons/normal/I_DMSCoating.png"));
		assertEquals(9, entries.size());
		// With the zip present and the stamp unchanged, the same path comes back, so the zip is
		// reused.
		assertEquals(zip, getResourceFileZip(ctx, false));
	}

	@Test
	void newStampGivesNewZipPurgesTheOlderOnesAndLeavesNoTempDirectory() throws Exception {
		Context ctx = tenant("T4");
		Path first = null;
		// Each new icon stamp must give a zip named with _stamp.zip; after the third, the first
		// zip is gone and only regular files, no directories, remain beside it.
		for (String stamp : new String[] { "1800000000000", "1900000000000", "2000000000000" }) {
			MQLAnswers.put("[T4] print prog emxPLMDictionaryProgram select property[PLMDictionaryTenantTimeStampIcons].value dump;", stamp);
			Path zip = getResourceFileZip(ctx, false);
			assertTrue(zip.getFileName().toString().endsWith("_" + stamp + ".zip"));
			zipDMSResources(ctx, zip);
			first = first == null ? zip : first;
		}
		assertFalse(Files.exists(first));
		try (Stream<Path> files = Files.list(first.getParent())) {
			assertTrue(files.allMatch(Files::isRegularFile));
		}
		// T2 has no zip to build, so the path is null.
		assertNull(getResourceFileZip(tenant("T2"), false));
	}

	@Test
	void runGoesOnAfterATenantsError() throws Exception {
		// run() goes through the tenants; a file starting with T5_ must appear under
		// CustoResources even though another tenant fails.
		new PLMDictionaryTenantUpdateTaskResources().run();
		try (Stream<Path> files = Files.list(_tmp.resolve("CustoResources"))) {
			assertTrue(files.anyMatch(p -> p.getFileName().toString().startsWith("T5_")));
		}
	}
}
