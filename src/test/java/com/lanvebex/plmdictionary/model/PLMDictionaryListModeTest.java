package com.lanvebex.plmdictionary.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Queries on a metadata-only dictionary (mode 4: relation classes kept) read with attributes in lists
 * (PLMDictionaryUseHashMap=No) and PLMDictionaryUseEnumDefaultDefault=Yes, both given as system properties
 * before the model classes load (this class runs in its own JVM).
 */
class PLMDictionaryListModeTest {

	private static PLMDictionary_MetadataOnly dico;

	@BeforeAll
	static void build() throws Exception {
		System.setProperty("PLMDictionaryUseHashMap", "No");
		System.setProperty("PLMDictionaryUseEnumDefaultDefault", "Yes");
		String dir = Paths.get(PLMDictionaryListModeTest.class.getResource("/start-query").toURI()).toString();
		dico = (PLMDictionary_MetadataOnly) new VPLMCoreDictionaryFactoryImpl(new String[] { dir }).getDictionary(4);
	}

	private static PLMDictionaryBaseClass type(String name) {
		return (PLMDictionaryBaseClass) dico.getType(null, name);
	}

	@Test
	void ownAttributesAreNotInheritedInListMode() {
		assertFalse(type("StartQSub").isAttributeInherited("V_QSub"));
		assertTrue(type("StartQSub").isAttributeInherited("V_Q"));
		assertFalse(type("StartQ").isAttributeInherited("V_Q"));
	}

	@Test
	void rangeAsEnumAttributeWithoutDefault() {
		PLMDictionaryAttribute level = (PLMDictionaryAttribute) type("StartQ").getAttribute("V_Level");
		assertTrue(level.isEnumeration());
		assertEquals(List.of("Low", "Mid", "High"), level.getAuthorizedValues());
		assertNull(level.getDefaultValue());
	}

	@Test
	void downloadableBusinessTypeAttributeMissingOnRelationType() {
		// V_Common (owned by BusinessType) has no RelationType counterpart: reported and left out
		assertEquals(List.of(), type("StartQ").getDownloadableAttributesForOperation("StartQOp"));
	}
}
