/*
 * Loads an admin XML file, either from a directory or from a classpath resource, and collects its
 * modeler names with two SAX passes. The first pass uses NamespaceHandler to read the root
 * element's namespace URI and stop at once. That namespace is then paired with a schema location
 * and preloaded into a second, validating reader, whose handler gathers the names that
 * getModelerNames returns. The first pass uses up its input stream, so run opens the source again
 * before the second parse. Each opening records the loaded file on the shared dictionary.
 */
package com.lanvebex.plmdictionary.xmlparser;

import com.lanvebex.plmdictionary.model.PLMDictionary;
import com.matrixone.jsystem.xml.SAXReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PLMDictionarySAXParserAdmin {
	private String SN = "PLMDictionarySAXParserAdmin";
	
	/**
	 * Static so the nested NamespaceHandler can log through it, with isTracing as the guard.
	 */
	protected static Logger _logger = LoggerFactory.getLogger("PLMDictionaryParsingAdmin"); 

	/**
	 * Supplies the admin reference that picks a classpath file, and receives the name of whichever
	 * admin file was opened.
	 */
	private PLMDictionary _Dictionary= null; 
	
	/**
	 * Empty until run finishes its second parse, then replaced by the handler's list.
	 */
	private List<String> _listAdminModelerNames = new ArrayList<String>();

	public PLMDictionarySAXParserAdmin(PLMDictionary iDict) {
		final String METHOD_NAME = "::PLMDictionarySAXParserAdmin-";
       _Dictionary = iDict;
		if(isTracing()) _logger.trace(SN+METHOD_NAME + "------------");
		
	}

	protected File getAbsoluteInPath(String dir, String name) {
		return new File(dir, name);
	}

	/**
	 * The caller owns the opened stream. If opening fails, the IOException propagates before the
	 * dictionary is updated, so the dictionary only ever records a file that actually opened.
	 */
	protected InputSource getAbsoluteInSource(String dir, String name) throws IOException {
		InputSource source = null;
		File file = getAbsoluteInPath(dir, name);
		URL url = PLMDictionaryRunner.toUrl(file.getAbsolutePath());
		source = new InputSource(url.openStream());
		source.setSystemId(url.toExternalForm());
                _Dictionary.setLoadedAdminFile(file.getAbsolutePath());
		return source;
	}

	/**
	 * Picks a classpath admin file from the dictionary's admin reference (0, 1, 2 or 3); other values
	 * leave s null. Never throws: it returns null when every attempt fails, logging only at trace.
	 */
	protected InputSource getFileFromClassPath() {
		URL url = null;
		InputSource source = null;
		String s = null;
		if(_Dictionary.getAdminReference()==0)
			s = "/vplm/environment/VPMAdminODT.adm";
		else if(_Dictionary.getAdminReference()==1)
			s = "/vplm/environment/VPMAdminV6GA.adm";
		else if(_Dictionary.getAdminReference()==2)
			s = "/vplm/environment/VPMAdminSMB.adm";
		else if(_Dictionary.getAdminReference()==3)
			s = "/vplm/environment/VPMAdminV6GAOfficial.adm";

		try {
			url = null;
			try {
				// Any failure here, including a missing resource or a null name, is caught below
				// and leads to the fallback chain.
				url = getClass().getResource(s);						
				source = new InputSource(url.openStream());
				source.setSystemId(url.toExternalForm());
				if(isTracing()) _logger.trace("--- Loading"+s+" succeded" );

			} catch(Throwable ta) {
				url = null;
			}
			
			if(url == null) {
				// Fall back to the known admin files in turn
				if(isTracing()) _logger.trace("Cannot load "+s+"Try to load /vplm/environment/VPMAdminV6GA.adm");
				// The fallback order is fixed at V6GA, then V6GAOfficial, then SMB, whichever
				// reference failed; for example, a missing ODT file (reference 0) is followed by
				// an attempt at V6GA.
				s = "/vplm/environment/VPMAdminV6GA.adm";
				url = getClass().getResource(s);
			
				if(url == null) {
					if(isTracing()) _logger.trace("Cannot load "+s);
				    s = "/vplm/environment/VPMAdminV6GAOfficial.adm";
				    url = getClass().getResource(s);
				    if(url == null)
				    {
						if(isTracing()) _logger.trace("Cannot load "+s);
				    	s = "/vplm/environment/VPMAdminSMB.adm";
				    	url = getClass().getResource(s);
				    }
					// If none of the fallbacks exist, url is null here and the outer catch ends
					// with source still null.
					source = new InputSource(url.openStream());
					if(isTracing()) _logger.trace("Load "+s+" from "+url.toString());
					source.setSystemId(url.toExternalForm());
				} else {
					if(isTracing()) _logger.trace("Load "+s+" from "+url.toString());
					source = new InputSource(url.openStream());
					source.setSystemId(url.toExternalForm());
				}
			}
                        // Records the classpath resource name that was opened, not an absolute
                        // file path as getAbsoluteInSource records.
                        _Dictionary.setLoadedAdminFile(s);
		} catch(Throwable t0) {
			_logger.trace("Cannot load "+ s);
			if(isTracing()) _logger.trace(t0.toString());	
		}
		
		return source;
	}

	/**
	 * The argument is replaced by the fixed VPMAdmin.xsd resource path. A stream is opened and
	 * closed only to check that the resource can be read, and failures are logged rather than
	 * thrown.
	 */
	protected URL getURLFileFromClassPath(String s) {
		final String METHOD_NAME = "::getURLFileFromClassPath- ";
		URL url = null;

		try {
			s = "/vplm/environment/VPMAdmin.xsd";
			url = getClass().getResource(s);
			InputSource xSoucer = new InputSource(url.openStream());
			xSoucer.setSystemId(url.toExternalForm());
			xSoucer.getByteStream().close();
			PLMDictionary.writeLogFile(SN+METHOD_NAME + "[163]--- Loading xsd "+s+" from "+url );
			if(isTracing()) _logger.trace("--- Loading xsd"+s+" from "+url );
		} catch(Throwable t0) {
			_logger.trace("Cannot load "+ s);
			if(isTracing()) _logger.trace(t0.toString());	
		    t0.printStackTrace();
		}
		
		return url;
	}

	/**
	 * A null sDir selects the classpath admin file, and s is then used only in the error message;
	 * otherwise s is resolved inside sDir.
	 */
	public void run(String s, String sDir) throws IOException, SAXException {
		final String METHOD_NAME = "::run-";
		if(isTracing()) _logger.trace(SN+METHOD_NAME + "--- start ----");
		
		NamespaceHandler namespaceHandler = new NamespaceHandler();
		SAXReader saxreader0 = new SAXReader();
		// Namespace processing must be on so that startElement receives the element's URI.
		saxreader0.setFeature("http://xml.org/sax/features/namespaces", true);
		saxreader0.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
		saxreader0.setContentHandler(namespaceHandler);
		InputSource source = null;
		if(sDir == null) {
			source = getFileFromClassPath();
		} else {
			source = getAbsoluteInSource(sDir, s);
		}
		
		if(source != null) {
			try {
				// NamespaceHandler always throws at the first element, so landing in this catch is
				// the normal path. A malformed document also lands here and leaves the namespace
				// null.
				saxreader0.parse(source);
			} catch(SAXException t0) {
				if(isTracing()) _logger.trace(t0.toString());	
			}
	
			String nameSpace = namespaceHandler.getNamespace();
			// For the directory case, a namespace urn:a gives the schema name urn:a.xsd, looked up
			// in sDir.
			String sXSDName = nameSpace+".xsd";
			String sXSDDir = sDir;
		        PLMDictionaryContentHandlerAdmin handlerAdmi = new PLMDictionaryContentHandlerAdmin();
		        SAXReader saxreader = new SAXReader();
		        // Validation and schema checking are both on, so schema errors reach handlerAdmi
		        // as the error handler.
		        saxreader.setFeature("http://xml.org/sax/features/validation", true);
		        saxreader.setFeature("http://apache.org/xml/features/validation/schema", true);
		        saxreader.setErrorHandler(handlerAdmi);
		        saxreader.setContentHandler(handlerAdmi);
		        handlerAdmi.SetMonitorTraces(_logger);
				if(sDir != null) {
					if(isTracing()) _logger.trace(SN+METHOD_NAME + "--- Loading "+s+" from "+sDir );
					PLMDictionary.writeLogFile(SN+METHOD_NAME + "[230]--- Loading "+s+" from "+sDir );
				}

                if(sDir == null) {
					// Reopened because the first pass used up the stream; this calls
					// setLoadedAdminFile a second time.
					source = getFileFromClassPath();
					URL url1 = getURLFileFromClassPath(sXSDName);
			        // The schema location travels as the QName local part, next to the namespace
			        // URI.
			        QName qName = new QName(nameSpace, url1.toExternalForm());
			        QName aqname[] = {qName};
					saxreader.preloadSchemas(aqname);
				} else {
					source = getAbsoluteInSource(sDir, s);
					String sXSDFile = getAbsoluteInPath(sXSDDir, sXSDName).getAbsolutePath();
			        QName qName = new QName(nameSpace, sXSDFile);
			        QName aqname[] = {qName};
					saxreader.preloadSchemas(aqname);
				}
				// Unlike the first pass, exceptions from this parse propagate to the caller.
				saxreader.parse(source);
				_listAdminModelerNames = handlerAdmi.getModelerNames(); 
			if(isTracing()) _logger.trace(SN+METHOD_NAME + "--- exit ----");
		} else {
			// Reached only in the classpath case, because getAbsoluteInSource throws instead of
			// returning null.
			throw new FileNotFoundException(SN+METHOD_NAME+" Could not find Admin file to load: "+s);
		}
	}
	
	public List<String> getModelerNames() {
		return _listAdminModelerNames;
	}

	
	
	/**
	 * Records the namespace URI of the first element, which is the root, then throws NORMAL_EXIT
	 * so that nothing more of the document is read.
	 */
	static class NamespaceHandler extends DefaultHandler {
		protected String SN = "NamespaceHandler";
		private String _nameSpace;
		public static final String NORMAL_EXIT="Normal SAX exit";
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			final String METHOD_NAME = "::startElement-";
			_nameSpace = uri;
			if(isTracing()) _logger.trace(SN+METHOD_NAME + " _nameSpace="+_nameSpace);
			throw new SAXException(NORMAL_EXIT);
		}

		public String getNamespace() {
			return _nameSpace;
		}

		NamespaceHandler() {
		}
	}

	/**
	 * Static so the nested handler can call it; a null logger counts as tracing off.
	 */
	private static boolean isTracing() {
		
		return (_logger != null && _logger.isTraceEnabled());
	}
	
	

}
