/*
 * Tests unit and dimension lookups on a dictionary built once for the class, then feeds
 * hand-written files straight to the unit and dimension readers. build writes an Admin file into
 * the class-wide temporary folder and sets the PLMDictionaryAdmin system property to it before the
 * factory builds the dictionary, so that order has to stay. The file helper writes reader input
 * into the same folder and gives the readers a URL. The second test passes the unit list it reads
 * on to the dimension reader, so dimensions can name those units.
 */
package com.lanvebex.plmdictionary.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionary;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryBaseObject;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryDimension;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryUnit;

/**
 * Units and dimensions of the full dictionary (classpath .dim files; an Admin listing UnitModeler), and the
 * rules of the two readers.
 */
class PLMDictionaryUnitsTest {

	/**
	 * Static, so one folder serves build and every test of the class, and file writes its inputs
	 * here too.
	 */
	@TempDir
	static Path _dir;

	private static IVPLMCoreDictionary _dico;

	@BeforeAll
	static void build() throws IOException {
		// The schema goes into the same folder as the Admin file written next.
		Files.copy(PLMDictionaryUnitsTest.class.getResourceAsStream("/vplm/environment/VPMAdmin.xsd"), _dir.resolve("VPMAdmin.xsd"));
		Path admin = Files.writeString(_dir.resolve("UnitAdmin.adm"),
				"<AdminObjects xmlns=\"VPMAdmin\"><DATARDB Name=\"UnitModeler\" Oid=\"ENODR_Unit\"/></AdminObjects>");
		// Must be set before getDictionary below; the behavioral test class sets this same
		// JVM-wide property in its own setup.
		System.setProperty("PLMDictionaryAdmin", admin.toString());
		_dico = new VPLMCoreDictionaryFactoryImpl().getDictionary();
	}

	/**
	 * Passes null as the first argument, as every lookup in these tests does, and casts to the
	 * implementation to reach multiplier, offset and label.
	 */
	private static PLMDictionaryUnit unit(IVPLMCoreDictionaryDimension dim, String name) {
		return (PLMDictionaryUnit) dim.getUnit(null, name);
	}

	/**
	 * Keeps list order, so the name assertions also check the order that the dictionary and the
	 * readers give.
	 */
	private static List<String> names(List<? extends IVPLMCoreDictionaryBaseObject> objects) {
		List<String> names = new ArrayList<>();
		objects.forEach(o -> names.add(o.getName()));
		return names;
	}

	/**
	 * Writing the same name again replaces the file; both readers take the URL form.
	 */
	private static URL file(String name, String text) throws IOException {
		return Files.writeString(_dir.resolve(name), text).toUri().toURL();
	}

	@Test
	void dimensionsUnitsAndMagnitudes() throws Exception {
		IVPLMCoreDictionaryDimension length = _dico.getDimension(null, "LENGTH");
		// The short name and the DSDim_ prefixed name give the same dimension object.
		assertSame(length, _dico.getDimension(null, "DSDim_LENGTH"));
		assertEquals(List.of("METER", "MILLIMETER", "INCH"), names(length.getUnits(null)));
		assertEquals("METER", length.getMKSUnit(null).getName());
		assertEquals("M=1", length.getMKSFactors(null));
		assertEquals("0.02540", unit(length, "INCH").getMultiplier());
		assertEquals("DSDimensions", ((PLMDictionaryDimension) length).getPackageName());
		IVPLMCoreDictionaryDimension angle = _dico.getDimension(null, "ANGLE");
		assertEquals("deg", unit(angle, "DEGREE").getLabel());
		assertEquals("0.01745329251994329", unit(angle, "DEGREE").getMultiplier());
		assertEquals("-273.150", unit(_dico.getDimension(null, "TEMPERATURE"), "CELSIUS").getOffset());
		IVPLMCoreDictionaryDimension distance = _dico.getDimension(null, "DISTANCE");
		// DISTANCE only names its target, yet lists the units of LENGTH in the same order.
		assertEquals("DSDim_LENGTH", distance.getAliasOf(null));
		assertEquals(names(length.getUnits(null)), names(distance.getUnits(null)));

		PLMDictionaryModeler dimensions = (PLMDictionaryModeler) length.getModeler(null);
		assertEquals(6, dimensions.getAllDimensions().size());
		assertEquals(11, dimensions.getAllUnits().size());
		assertNull(_dico.getDimension(null, "NOPE"));

		PLMDictionaryBaseClass part = (PLMDictionaryBaseClass) _dico.getType(null, "UnitPart");
		PLMDictionaryAttribute attr = (PLMDictionaryAttribute) part.getAttribute("UnitLength");
		assertEquals("Magnitude", attr.getAttributeTypeForDMC());
		// getMagnitude gives a name that getDimension turns back into the LENGTH object.
		assertSame(length, _dico.getDimension(null, attr.getMagnitude()));
		// The six dimension names in alphabetical order, alias DISTANCE included.
		assertEquals(List.of("ANGLE", "DISTANCE", "LENGTH", "MASS", "TEMPERATURE", "TIME"),
				part.getMagnitudeAuthorizedForAttribute());

		// A tenant package's modeler has no dimension list: an unknown name still gives null.
		new PLMDictionaryModeler((PLMDictionary) _dico, "UnitTenantPkg", "5A1E0000000000000000000000000021", "Top", null, null);
		assertNull(_dico.getDimension(null, "NOPE"));
	}

	@Test
	void readerRules() throws Exception {
		List<IVPLMCoreDictionaryUnit> units = PLMDictionaryUnitReader.read(null, file("u.dim",
				"METER:\nsymbol='m'\n\n"
				+ "TURN:\nsymbol=''\nfactor=2 * Pi\n\n"
				+ "BAD:\nfactor=abc\nfactor=2\n\n"
				+ "FOOT:\nfactor=0.3\nfactor=1.016\n\n"
				+ "YARD:\nfactor=7\nformula=3 * foot\n\n"
				+ "FAHRENHEIT:\nfactor=5/9\noffset=459.67\n\n"
				+ "ODD:\nwhat\n\nLATE:\nsymbol='l'\n"));
		// BAD (unparsable factor) is dropped; the unknown line of ODD ends the file.
		assertEquals(List.of("METER", "TURN", "FOOT", "YARD", "FAHRENHEIT"), names(units));
		// TURN's factor is computed, 2 * Pi = 6.283185307179586, and its symbol line '' makes it
		// an empty-symbol unit.
		PLMDictionaryUnit turn = (PLMDictionaryUnit) units.get(1);
		assertEquals("6.283185307179586", turn.getMultiplier());
		assertTrue(turn.hasAnEmptySymbol());
		// Two factor lines multiply, 0.3 * 1.016 = 0.3048; YARD's formula 3 * foot uses FOOT's
		// multiplier, 3 * 0.3048 = 0.9144, and its factor 7 plays no part.
		assertEquals("0.30480", units.get(2).getMultiplier());
		assertEquals("0.91440", units.get(3).getMultiplier());
		// The offset 459.67 is stored negated and scaled by the factor: -459.67 * 5/9 =
		// -255.3722222222222.
		assertEquals("0.5555555555555556", units.get(4).getMultiplier());
		assertEquals("-255.3722222222222", units.get(4).getOffset());

		PLMDictionaryModeler modeler = (PLMDictionaryModeler) _dico.getDimension(null, "LENGTH").getModeler(null);
		// The units read above go in as the third argument, so FOOT resolves while NOSUCH, which
		// is not among them, does not.
		List<IVPLMCoreDictionaryDimension> dims = PLMDictionaryDimensionReader.read(modeler, file("m.dim",
				"LENGTH:\nepsilon=1e-6\nM=1\nS=0\nunits=[METER, NOSUCH, FOOT]\n\n"
				+ "FEET:\nunits=[FOOT]\n\n"
				+ "SIZE:\naliasOf=LENGTH\n"), units);
		// FEET is refused: its default unit does not convert one to one.
		assertEquals(List.of("DSDim_LENGTH", "DSDim_SIZE"), names(dims));
		// SIZE takes from LENGTH through aliasOf its MKS factors, its epsilon and its units, with
		// NOSUCH left out.
		IVPLMCoreDictionaryDimension size = dims.get(1);
		assertEquals("M=1, S=0", size.getMKSFactors(null));
		assertEquals("1e-6", size.getEpsilon(null));
		assertEquals(List.of("METER", "FOOT"), names(size.getUnits(null)));
	}
}
