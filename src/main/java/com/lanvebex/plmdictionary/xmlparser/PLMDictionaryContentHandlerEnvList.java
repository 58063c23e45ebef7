package com.lanvebex.plmdictionary.xmlparser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Handler for the XML File that lists the ENVIRONMENTS to re-create on an
 * admin migration (ListCustoEnvironmentDefinition.xml, written by
 * PLMDictionary.prepareAdminMigration):
 * 
 * <pre>
 * &lt;EnvironmentList&gt;
 *      &lt;Environment Name="..."/&gt;
 * &lt;/EnvironmentList&gt;
 * </pre>
 */
public class PLMDictionaryContentHandlerEnvList extends DefaultHandler {

	/** XML file tags */
	public final static String _EnvListTAG = "EnvironmentList";

	public final static String _EnvNameTag = "Environment";

	public final static String _NameAttribute = "Name";

	/*
	 * The names of the authorized environments, in document order
	 */
	private List _listAuthorizedEnv = new ArrayList();

	/**
	 * Depth of open EnvironmentList tags. Environment tags count only while it is above 0.
	 */
	private int _envListDepth = 0;

	public PLMDictionaryContentHandlerEnvList() {
		super();
	}

	/*
	 * encountering warnings (non fatal)
	 */
	@Override
	public void warning(SAXParseException e) throws SAXException {

		// Warnings are only printed, and parsing continues.
		e.printStackTrace();
	}

	@Override
	public void error(SAXParseException e) throws SAXException {
		// Errors and fatal errors both end the parse.
		throw e;
	}

	@Override
	public void fatalError(SAXParseException e) throws SAXException {
		throw e;
	}

	@Override
	public void startDocument() throws SAXException {
		_listAuthorizedEnv = new ArrayList();
		_envListDepth = 0;
	}

	/**
	 * Record the name of each Environment tag found inside an EnvironmentList
	 * tag. Tags are matched on qName.
	 * 
	 * @param uri
	 *            is the Universal Resource Identifier
	 * @param localName
	 *            is the local name if the tag
	 * @param qName
	 *            is the qualified name of the tag
	 * @param attributes
	 *            are the tag attributes
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {

		try {
			if (qName.equals(_EnvListTAG)) {
				_envListDepth++;
			}

			if (qName.equals(_EnvNameTag) && _envListDepth > 0) {
				ProcessEnvName(attributes);
			}
		} catch (Exception exception) {
			// Checked exceptions from the Process methods are wrapped so that they can pass
			// through the SAX callback.
			throw new SAXException(exception);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equals(_EnvListTAG) && _envListDepth > 0) {
			_envListDepth--;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#endDocument()
	 */
	@Override
	public void endDocument() throws SAXException {
	}

	/**
	 * Adds the value of the Name attribute. An Environment tag without a
	 * non-empty Name is skipped: there is no environment to create for it.
	 */
	private void ProcessEnvName(Attributes attributes) throws Exception {
		String envName = null;

		if (attributes != null) {
			int attributesLength = attributes.getLength();

			for (int k = 0; k < attributesLength; k++) {
				// The local name is empty when the parser is not namespace aware, so
				// the qualified name is checked too.
				if (_NameAttribute.equals(attributes.getLocalName(k))
						|| _NameAttribute.equals(attributes.getQName(k))) {
					envName = attributes.getValue(k);
				}
			}
		}

		if (envName != null && !envName.isEmpty()) {
			_listAuthorizedEnv.add(envName);
		}
	}

	/**
	 * Returns the internal list itself: the String names of the authorized
	 * environments, in document order.
	 */
	public List getAuthorizedEnv() {
		return _listAuthorizedEnv;
	}
}
