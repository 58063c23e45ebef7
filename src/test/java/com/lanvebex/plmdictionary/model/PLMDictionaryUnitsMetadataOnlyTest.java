/*
 * Builds the metadata-only dictionary from the unit/mo folder and checks its dimensions: MASS is
 * there with its GRAM unit and the DSDimensions package name, LENGTH is absent, and an attribute's
 * magnitude leads back to the same MASS object.
 */
package com.lanvebex.plmdictionary.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;

import org.junit.jupiter.api.Test;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionary;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryDimension;

/**
 * Units and dimensions of the metadata-only dictionary: the folder's magnitudes file, the classpath units.
 */
class PLMDictionaryUnitsMetadataOnlyTest {

	@Test
	void dimensionsFromFolderThenClasspath() throws Exception {
		String dir = new File(getClass().getResource("/unit/mo").toURI()).getPath();
		IVPLMCoreDictionary dico = new VPLMCoreDictionaryFactoryImpl(new String[] { dir }).getDictionary();
		IVPLMCoreDictionaryDimension mass = dico.getDimension(null, "MASS");
		assertEquals("", mass.getEpsilon(null));
		assertNull(dico.getDimension(null, "LENGTH"));
		// The multiplier is compared as the string 0.0010, so its text form with the trailing zero
		// matters, not only its numeric value.
		assertEquals("0.0010", mass.getUnit(null, "GRAM").getMultiplier());
		assertEquals("DSDimensions", ((PLMDictionaryDimension) mass).getPackageName());
		PLMDictionaryAttribute attr = (PLMDictionaryAttribute) ((PLMDictionaryBaseClass) dico.getType(null, "UnitMoPart"))
				.getAttribute("UnitMoMass");
		// Looking up the attribute's magnitude name must return the identical MASS instance.
		assertSame(mass, dico.getDimension(null, attr.getMagnitude()));
	}
}
