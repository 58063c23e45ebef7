/*
 * Runs the 3D XSD, stylesheet-path and web service translators over one metadata text and checks
 * what they write. Each run writes an .xsd named after the input file into an output folder.
 * schema compiles that file with the JDK schema factory, which throws SAXException when it is not
 * a valid schema. The first test also looks for expected fragments and runs with a stylesheet read
 * from a jar entry; the second validates sample messages against the web service schema.
 */
package com.lanvebex.plmdictionary.translation;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.SAXException;

/**
 * Both translators on a package with a Class, a RelationClass, an Extension and an Enum; the produced .xsd must
 * be a schema naming them.
 */
class PLMDictionaryToXSDTest {

	private static final String METADATA = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<Package xmlns=\"PLMDictionaryCusto\" Name=\"XsdParts\" ModelerType=\"Custo\">\n"
			+ " <Class Name=\"XsdPart\"><Simple Name=\"XsdLabel\" Type=\"String\"/><Simple Name=\"XsdCount\" Type=\"Integer\"/>\n"
			+ "  <Simple Name=\"XsdColor\" Type=\"Enumeration\" TargetName=\"XsdColors\" MultiValuated=\"Yes\"/></Class>\n"
			+ " <RelationClass Name=\"XsdLink\"><Simple Name=\"XsdWeight\" Type=\"Double\"/></RelationClass>\n"
			+ " <Extension Name=\"XsdExt\" ScopeNames=\"XsdPart\"><Simple Name=\"XsdFlag\" Type=\"Boolean\"/></Extension>\n"
			+ " <Enum Name=\"XsdColors\"><Enumerator Name=\"Red\" Value=\"1\"/><Enumerator Name=\"Blue\" Value=\"2\"/></Enum>\n"
			+ "</Package>\n";

	/**
	 * Compiling is itself the check, since an invalid schema makes newSchema throw.
	 */
	private static Schema schema(Path xsd) throws SAXException {
		return SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(xsd.toFile());
	}

	@Test
	void threeDXsdOfAMetadataFileWithAndWithoutBom(@TempDir Path dir) throws Exception {
		byte[] text = METADATA.getBytes(StandardCharsets.UTF_8);
		byte[] bom = { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF };
		Files.write(dir.resolve("XsdParts.metadata"), text);
		// XsdBom.metadata is the bom bytes followed by the same text, written first and then
		// appended.
		Files.write(dir.resolve("XsdBom.metadata"), bom);
		Files.write(dir.resolve("XsdBom.metadata"), text, StandardOpenOption.APPEND);

		for (String name : new String[] { "XsdParts", "XsdBom" }) {
			// Both runs share the out folder, and the output takes the input's file name, so
			// XsdBom.xsd although the package is XsdParts.
			new PLMDictionaryTo3DXSD(dir.resolve("out").toString()).run(dir.resolve(name + ".metadata").toString());
			Path xsd = dir.resolve("out").resolve(name + ".xsd");
			schema(xsd);
			String out = Files.readString(xsd);
			// One fragment for each of Class, RelationClass, Extension and Enum, with Integer,
			// Double and Boolean mapped to xs:int, xs:double and xs:boolean.
			for (String part : new String[] { "complexType name=\"XsdPart\"", "attribute name=\"XsdCount\" type=\"xs:int\"",
					"enumeration value=\"Blue\"", "complexType name=\"XsdLink\"", "attribute name=\"XsdWeight\" type=\"xs:double\"",
					"complexType name=\"XsdExt\"", "attribute name=\"XsdFlag\" type=\"xs:boolean\"" })
				assertTrue(out.contains(part), part + " in " + out);
		}
		// as run from the packaged jar: the stylesheet is a jar entry
		Path jar = dir.resolve("xsl.jar");
		// Builds a jar that holds only the stylesheet, copied from the test classpath to the entry
		// vplm/PLMDictionaryTo3XML.xsl.
		try (JarOutputStream stream = new JarOutputStream(Files.newOutputStream(jar))) {
			stream.putNextEntry(new JarEntry("vplm/PLMDictionaryTo3XML.xsl"));
			stream.write(getClass().getResourceAsStream("/vplm/PLMDictionaryTo3XML.xsl").readAllBytes());
		}
		// This translator takes the stylesheet location, here a jar: URL to that entry, and then
		// the output folder.
		new PLMDictionaryToXSD("jar:" + jar.toUri() + "!/vplm/PLMDictionaryTo3XML.xsl", dir.resolve("jar").toString())
				.run(dir.resolve("XsdParts.metadata").toString());
		schema(dir.resolve("jar").resolve("XsdParts.xsd"));
	}

	@Test
	void webServiceXsdValidatesTheMessagesOfItsTypes(@TempDir Path dir) throws Exception {
		Path metadata = Files.writeString(dir.resolve("XsdParts.metadata"), METADATA);
		new PLMDictionaryToWebService(dir.toString()).run(metadata.toString());

		// The web service translator writes into a WebServices subfolder of the folder it was
		// given.
		Schema schema = schema(dir.resolve("WebServices").resolve("XsdParts.xsd"));
		// XsdColor is multi-valued in the metadata, so it may appear twice.
		schema.newValidator().validate(new StreamSource(new StringReader(
				"<XsdPart><XsdLabel>a</XsdLabel><XsdCount>2</XsdCount><XsdColor>Red</XsdColor><XsdColor>Blue</XsdColor></XsdPart>")));
		schema.newValidator().validate(new StreamSource(new StringReader("<XsdLink><XsdWeight>1.5</XsdWeight></XsdLink>")));
		schema.newValidator().validate(new StreamSource(new StringReader("<XsdExt><XsdFlag>true</XsdFlag></XsdExt>")));
		// Green is not an enumerator of XsdColors, so validation must fail.
		assertThrows(SAXException.class, () -> schema.newValidator()
				.validate(new StreamSource(new StringReader("<XsdPart><XsdColor>Green</XsdColor></XsdPart>"))));
	}
}
