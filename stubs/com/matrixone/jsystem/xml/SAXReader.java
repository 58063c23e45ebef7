// Stand-in for the platform's com.matrixone.jsystem.xml.SAXReader: a namespace-aware SAX reader
// over the JDK parser; features pass to it, preloaded schemas serve as the external schema locations.
package com.matrixone.jsystem.xml;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * A SAX reader, namespace-aware with namespace-prefixes off by default, that may be used for
 * several parses. Features such as "http://xml.org/sax/features/validation" and
 * "http://apache.org/xml/features/validation/schema" go to the JDK parser as they are. An exception
 * thrown by a handler comes out of {@link #parse(InputSource)} unchanged.
 */
public class SAXReader {

	private static final String SCHEMA_LOCATION = "http://apache.org/xml/properties/schema/external-schemaLocation";

	private static final String NO_NAMESPACE_SCHEMA_LOCATION = "http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation";

	private final XMLReader _reader;

	public SAXReader() {
		try {
			SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
			factory.setNamespaceAware(true);
			_reader = factory.newSAXParser().getXMLReader();
		} catch (ParserConfigurationException | SAXException e) {
			throw new IllegalStateException("No JDK SAX parser", e);
		}
	}

	public void setFeature(String name, boolean value) throws SAXException {
		_reader.setFeature(name, value);
	}

	public void setContentHandler(ContentHandler handler) {
		_reader.setContentHandler(handler);
	}

	public void setErrorHandler(ErrorHandler handler) {
		_reader.setErrorHandler(handler);
	}

	/**
	 * Gives the schemas used when schema validation is on: each QName holds a namespace (its
	 * namespace URI) and the schema location (its local part: a URL or a file path).
	 */
	public void preloadSchemas(QName[] schemas) {
		StringBuilder locations = new StringBuilder();
		String noNamespaceLocation = null;
		for (QName schema : schemas) {
			String location = toURI(schema.getLocalPart());
			if (schema.getNamespaceURI().isEmpty()) {
				noNamespaceLocation = location;
			} else {
				if (locations.length() > 0)
					locations.append(' ');
				locations.append(schema.getNamespaceURI()).append(' ').append(location);
			}
		}
		try {
			if (locations.length() > 0)
				_reader.setProperty(SCHEMA_LOCATION, locations.toString());
			if (noNamespaceLocation != null)
				_reader.setProperty(NO_NAMESPACE_SCHEMA_LOCATION, noNamespaceLocation);
		} catch (SAXException e) {
			throw new IllegalStateException("The JDK SAX parser does not take schema locations", e);
		}
	}

	public void parse(InputSource source) throws SAXException, IOException {
		_reader.parse(source);
	}

	/**
	 * A location with a scheme is kept, a file path becomes a file URI.
	 */
	private static String toURI(String location) {
		try {
			URI uri = new URI(location);
			if (uri.getScheme() != null && uri.getScheme().length() > 1)
				return location;
		} catch (URISyntaxException e) {
			// a file path
		}
		return new File(location).toURI().toString();
	}
}
