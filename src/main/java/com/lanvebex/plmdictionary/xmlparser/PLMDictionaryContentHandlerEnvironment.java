package com.lanvebex.plmdictionary.xmlparser;

import com.lanvebex.plmdictionary.model.PLMDictionary;
import com.lanvebex.plmdictionary.model.PLMDictionaryEnvironment;
import com.lanvebex.plmdictionary.model.PLMDictionaryModeler;

import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parsing of the environment XML content 
 */
public class PLMDictionaryContentHandlerEnvironment extends DefaultHandler {

	public static final String _AuthoringPLMPackageTAG = "AuthoringPLMPackage";
	public static final String _UsablePLMPPackageTAG   = "UsablePLMPackage" ;
	public static final String _EnvNameTag        = "Environment";

	// The PLMEnvironnent currently under construction
	private PLMDictionaryEnvironment _currentEnv = null;
	
	// The PLMDictionary keeping the environments
	private PLMDictionary         _dico = null;
	/**
	 * Stays true unless an AuthoringPLMPackage element is handled, and endDocument then marks the
	 * environment deleted.
	 */
	private boolean _toBeDelete = true ;
	
	public void warning(SAXParseException exception) throws SAXException {
		// For any warning, we only print the Stack Trace.
		exception.printStackTrace();
	}
		
	/**
	 * Rethrowing stops the parse at the first recoverable error, while warnings let it continue.
	 */
	public void error(SAXParseException exception) throws SAXException {
		// For any error we re-throw the exception.
		throw exception;
	}

	public void fatalError(SAXParseException exception) throws SAXException {
		// For any fatal error we re-throw the exception.		
		throw exception;
	}
	
	public void startDocument() throws SAXException {
	}

	/**
	 * Tags are matched on qName, so a prefixed tag name does not match. Any failure is wrapped so
	 * the parser aborts.
	 */
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		try {
			if (qName.equals(_AuthoringPLMPackageTAG)) {
				ProcessAuthoring(atts);
			}	
			if (qName.equals(_UsablePLMPPackageTAG)) {
				ProcessUsable(atts);
			}	
			if (qName.equals(_EnvNameTag)) {
				ProcessEnvName(atts);
			}	
		} catch(Exception e) {
			throw new SAXException(e);
		}	
	}

	// Handle elements that have been closed
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
	}

    // Force the delete of the Environment if no authoring package was read
	public void endDocument() throws SAXException {
		if (_toBeDelete) {
		   if (_currentEnv != null) {
			   _currentEnv.setIsDeleted();
		   }
		}
	}
		
	/**
	 * <AuthoringPLMPackage List="PLMTestModeler"/>
	 * 
	 * @param atts
	 */
	private void ProcessAuthoring(Attributes atts) throws Exception {		
		String aList = "";
		if (atts != null) {
			int attributesNumber = atts.getLength();
			for (int i = 0; i < attributesNumber ; i ++) {
				String localName = atts.getLocalName(i);
				String value     = atts.getValue(i);
				if (localName.equals("List")) {
					aList = value;
				}
			}//for
		}//if
		
		// Get the modeler saved in the environment file
    	String [] savedModelersNames = aList.split(" ");
    	
    	for (int i=0 ; i<=savedModelersNames.length -1 ; i++) {
    		String aModelerName = savedModelersNames[i];
    		// An unknown modeler is loaded from the customization list and looked up again. Empty
    		// names (an empty List) are skipped.
    		PLMDictionaryModeler oneModeler = _dico.getModelerImpl(aModelerName);
    		// extra check 
    		if (oneModeler == null && aModelerName.length() > 0) {
    			_dico.loadCustomizationFromList(aModelerName);
    			oneModeler = _dico.getModelerImpl(aModelerName); 
            }
    		// Needs _currentEnv set by an earlier Environment element. Otherwise the failure
    		// surfaces as a SAXException from startElement.
    		if (oneModeler != null ) _currentEnv.addAuthoringModelers(oneModeler.getName());
    	}//for
    	// Reached even when no listed modeler resolved, so an authoring element of any content
    	// keeps the environment.
    	_toBeDelete = false ;    	
	}
	
	/**
	 * <UsablePLMPackage List="PLMTestModeler"/>
	 * 
	 * @param atts
	 */
	private void ProcessUsable(Attributes atts) throws Exception {		
		String aList = "";
		if (atts != null) {
			int attributesNumber = atts.getLength();
			for (int i = 0; i < attributesNumber ; i ++) {
				String localName = atts.getLocalName(i);
				String value     = atts.getValue(i);
				if (localName.equals("List")) {
					aList = value;
				}
			}//for
		}//if
		
		// Get the modeler saved in the environment file
    	String [] savedModelersNames = aList.split(" ");
    	
    	for (int i=0 ; i<=savedModelersNames.length -1 ; i++) {
    		String aModelerName = savedModelersNames[i];
    		PLMDictionaryModeler oneModeler = _dico.getModelerImpl(aModelerName);
    		// extra check 
    		if (oneModeler == null && aModelerName.length() > 0) {
    			_dico.loadCustomizationFromList(aModelerName);
    			oneModeler = _dico.getModelerImpl(aModelerName); 
            }
    		// Same lookup and load as for authoring packages, but this does not decide whether the
    		// environment is kept.
    		if (oneModeler != null ) _currentEnv.addUsableModelers(oneModeler.getName());
    	}//for    	  	
	}
	
	/**
	 * <Environment Name="PLMTestModeler"/>
	 * 
	 * @param atts
	 */
	private void ProcessEnvName(Attributes atts) throws Exception {
        String anEnvName = "";
        
    	if (atts != null) {
    		int attributesNumber = atts.getLength();
    		for (int i = 0; i < attributesNumber ; i ++) {
    			String localName = atts.getLocalName(i);
    			String value     = atts.getValue(i);

    			if (localName.equals("Name")) {
    				anEnvName = value;
    			}
    		}//for
    		
    		// search in the environment table for this name
    		List aDicoEnv = _dico.getEnvironments();
    		Iterator theIt = aDicoEnv.iterator();
    		PLMDictionaryEnvironment currentEnv = null; 
    		while (theIt.hasNext()) {
    		  currentEnv = (PLMDictionaryEnvironment)theIt.next();
    		  // A known name is deleted from the dictionary and rebuilt empty, so its earlier
    		  // package lists are dropped. The break leaves the iteration right after the list is
    		  // changed.
    		  if (currentEnv.getName().equals(anEnvName)) {
    			  // reset the environment
    			  _dico.deleteEnvironment(anEnvName);
    			  _currentEnv = new PLMDictionaryEnvironment(anEnvName,"");
    			  break; 
    		  }
    		}
    		// Creates an environment only when none exists yet, including when the name matched
    		// nothing.
    		if (_currentEnv == null) {
    			_currentEnv = new PLMDictionaryEnvironment(anEnvName,"");
    		}	
    		
     	}//if	
    }
   
	/**
	 * Must be called before parsing, because every element handler dereferences _dico.
	 */
	public void setDictionary(PLMDictionary aDico) {
		_dico = aDico;
	}
}
