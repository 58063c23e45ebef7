package com.lanvebex.plmdictionary.model;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/**
 * A modeler that uses a modeler found in no directory and not on the classpath: the build reports it and stops,
 * and the factory still returns the dictionary with what was loaded.
 */
class PLMDictionaryMetadataOnlyMissingModelerTest {

	@Test
	void missingModelerIsReported() throws Exception {
		String dir = Paths.get(getClass().getResource("/start-missing").toURI()).toString();
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		PLMDictionary_MetadataOnly dico;
		try {
			dico = (PLMDictionary_MetadataOnly) new VPLMCoreDictionaryFactoryImpl(new String[] { dir }).getDictionary();
		} finally {
			System.setOut(out);
		}
		assertTrue(captured.toString().contains("*** ERROR *** PLMDictionarySAXParser::run- Could not get InputSource StartMissing.metadata"),
				captured.toString());
		assertNotNull(dico.getModeler("StartOrphan"));
		assertNull(dico.getModeler("StartMissing"));
	}
}
