package com.lanvebex.plmdictionary.xmlparser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Handler for the XML File that contains the relations between
 * ENVIRONMENTS and MODELERS
 * 
 */
public class PLMDictionaryContentHandlerEnv extends DefaultHandler {

	/** XML file tags */
	public final static String _AuthoringTAG = "UsedAsAuthoringIn";

	public final static String _UsableTAG = "UsedAsUsableIn";

	public final static String _EnvNameTag = "Environment";

	/*
	 * The names of environment in which the modeler is used as Authoring
	 */
	private List _listAuthoringInEnv = new ArrayList();

	/*
	 * The names of environment in which the modeler is used as Usable
	 */
	private List _listUsableInEnv = new ArrayList();

	/**
	 * Selects the list that Environment tags go to. It is 0 before any UsedAsAuthoringIn or
	 * UsedAsUsableIn tag, so Environment tags that come earlier count as authoring.
	 */
	private int _mode = 0; // 0 Authoring ,1 Usable;

	public PLMDictionaryContentHandlerEnv() {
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
		/*
		 * Do Nothing
		 */
	}

	/**
	 * Record the environment names, as authoring or usable depending on the
	 * last encountered UsedAsAuthoringIn / UsedAsUsableIn tag.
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
			if (qName.equals(_AuthoringTAG)) {
				ProcessAuthoring(attributes);
			}
			if (qName.equals(_UsableTAG)) {
				ProcessUsable(attributes);
			}

			if (qName.equals(_EnvNameTag)) {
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
	public void endElement(String uri, String localName, String qName) throws SAXException {}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#endDocument()
	 */
	@Override
	public void endDocument() throws SAXException {
	}

	private void ProcessAuthoring(Attributes attributes) throws Exception {
		_mode = 0;
	}

	private void ProcessUsable(Attributes attributes) throws Exception {
		_mode = 1;
	}

	private void ProcessEnvName(Attributes attributes) throws Exception {
		String envName = "";

		if (attributes != null) {
			int attributesLength = attributes.getLength();

			for (int k = 0; k < attributesLength; k++) {
				String alocalName = attributes.getLocalName(k);
				String avalue = attributes.getValue(k);

				if (alocalName.equals("Name")) {
					envName = avalue;
				}
			}

			// An Environment tag without a Name attribute is recorded as an empty string.
			if (_mode == 0) {
				_listAuthoringInEnv.add(envName);
			} else {
				_listUsableInEnv.add(envName);
			}
		}
	}

	/**
	 * Returns the internal list itself, as getUsableInEnv does.
	 */
	public List getAuthoringInEnv() {
		return _listAuthoringInEnv;
	}

	public List getUsableInEnv() {
		return _listUsableInEnv;
	}
}
