/*
 * Loads the metadata-only dictionary from the test folder start-query-rel in mode 4, then checks
 * which attributes the instance relation class StartInst offers for download under the operation
 * StartQOp.
 */
package com.lanvebex.plmdictionary.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryBaseObject;

/**
 * Queries on the relation classes of a metadata-only dictionary in mode 4 (relation classes kept).
 */
class PLMDictionaryRelationClassQueryTest {

	@Test
	void downloadableAttributesOfAnInstanceRelationClass() throws Exception {
		String dir = Paths.get(getClass().getResource("/start-query-rel").toURI()).toString();
		// The factory gets the folder as its only path; getRelationType is reached through the
		// metadata-only class, so the cast throws if the factory returns another class for a
		// folder path.
		PLMDictionary_MetadataOnly dico = (PLMDictionary_MetadataOnly) new VPLMCoreDictionaryFactoryImpl(new String[] { dir }).getDictionary(4);
		PLMDictionaryBaseClass inst = (PLMDictionaryBaseClass) dico.getRelationType("StartInst");
		List attributes = inst.getDownloadableAttributesForOperation("StartQOp");
		// Exactly one attribute is expected, V_Qty; the list is raw, so its element is cast to the
		// base-object interface to read the name.
		assertEquals(1, attributes.size());
		assertEquals("V_Qty", ((IVPLMCoreDictionaryBaseObject) attributes.get(0)).getName());
	}
}
