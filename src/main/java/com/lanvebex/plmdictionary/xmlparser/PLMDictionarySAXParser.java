/*
 * Loads one dictionary metadata XML file into either a PLMDictionary or a
 * PLMDictionary_MetadataOnly, whichever the constructor received. run finds the file in a
 * customization directory, a directory given by the dictionary, or the class path. It then parses
 * the file twice. The first pass, with NamespaceHandler, only reads the root element's namespace,
 * which names an XSD file. The second pass uses PLMDictionaryContentHandler with a non-validating
 * SAXReader that is cached per XSD name in a static table shared by all instances. The setters for
 * customization, server and DMCWF flags take effect only if called before run.
 */
package com.lanvebex.plmdictionary.xmlparser;

import com.lanvebex.plmdictionary.model.PLMDictionary;
import com.lanvebex.plmdictionary.model.PLMDictionary_MetadataOnly;
import com.matrixone.jsystem.util.Sys;
import com.matrixone.jsystem.xml.SAXReader;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PLMDictionarySAXParser {
    /**
     * Prefix put in front of every trace and log message from this class.
     */
    private static final String    CN   = "PLMDictionarySAXParser";
    
    /**
     * Static, so shared by all instances; isTracing checks it before any trace message is built.
     */
    protected static Logger _logger = LoggerFactory.getLogger("PLMDictionaryParsing");
    /**
     * Only one of _Dictionary and _DictionaryMO is set, depending on the constructor; where both
     * are null, run throws.
     */
    private        PLMDictionary  _Dictionary = null;
    private        PLMDictionary_MetadataOnly _DictionaryMO = null;    
    /**
     * When true, run takes its argument as a full path and splits it at the last File.separator.
     */
    private        boolean _bCustomizationMode = false;
    private        boolean _bExistInServer = false;
    /**
     * Keys are XSD file names (namespace plus ".xsd"), values are SAXReader objects; once a name
     * is present, run neither locates that XSD again nor creates a new reader.
     */
    private        static Hashtable _listPreloadedXSD = new Hashtable();
    /**
     * Set by getFileFromClassPath for URIs ending in "metadata", so that run can close the
     * class-path stream after each parse.
     */
    private        InputStream _inputStreamMetadata = null;
    private        InputStream _inputStreamXsd      = null;
    /**
     * Passed on to the content handler just before the second parse.
     */
    private        boolean _LoadFromDMCWF = false;
    
	// Constructor
	public PLMDictionarySAXParser(PLMDictionary aDico) {
	    // u names the method inside trace and log lines.
	    String u = "::PLMDictionarySAXParser-";
	    
		_Dictionary = aDico;
		
		if (isTracing())  {
		    _logger.trace(CN + u + "------------");
		}
	}
	
	// Constructor
	public PLMDictionarySAXParser(PLMDictionary_MetadataOnly aDico) {
        String u = "::PLMDictionarySAXParser-";        
        _DictionaryMO = aDico;
        if (isTracing())  {
            _logger.trace(CN + u + "------------");
        }
    }
		
    /**
     * Returns 0 in no-instance-type-mapping mode, else 1. The class-path lookup bounds it by its
     * last location, so that a single location is always tried.
     */
    private int getStartIndex(){
    	int idx = 1;
    	if(_Dictionary != null){
    		if(_Dictionary.isNoInstanceTypeMappingMode())
    			idx = 0;
    	}
    	else if(_DictionaryMO != null){
    		// The metadata-only dictionary is consulted only when no full dictionary was given.
    		if(_DictionaryMO.isNoInstanceTypeMappingMode())
    			idx = 0;    		
    	}
    	return idx;
    }
    
    
    
	/**
	 * Returns the first class-path resource found among the locations, from getStartIndex up to
	 * the last one, or null when nothing could be opened.
	 */
	protected InputSource getFileFromClassPath(String metadataName) {
	    String u = "::getFileFromClassPath-";
	    InputSource isource = null;
	    String[] LocationMetadatas = new String[]{"/vplm/metadata/"};
	    int max = LocationMetadatas.length - 1;
	    // With one location, max is 0, so start is min(1,0) or min(0,0), which is 0 either way,
	    // and /vplm/metadata/ is always tried.
	    int start = Math.min(getStartIndex(), max);
	    for (int index = start; index <= max && isource == null; index++) {
	        String uri = LocationMetadatas[index] + metadataName;
	        java.net.URL url = getClass().getResource(uri);
	        
	        try {
	            if (url != null) {
	            	// Names ending in "metadata" keep their stream in _inputStreamMetadata for run
	            	// to close; other names, such as .xsd files, go to _inputStreamXsd.
	            	if (uri.endsWith("metadata")){
	            	    _inputStreamMetadata = url.openStream();
	            	    isource = new InputSource(_inputStreamMetadata);
	            	}
	            	else{
	            		_inputStreamXsd = url.openStream();
            	        isource = new InputSource(_inputStreamXsd);	            		
	            	}
	                
	                // run reads this system id to pick the jar type and, for file: ids, the path
	                // whose timestamp it adds up.
	                isource.setSystemId(url.toExternalForm());
	                if (isTracing()) {
	                    _logger.trace(CN + u + "[93]--- Loading" + uri + " from " + url.toString());
	                }
	            } else {
	            	// In migration mode a missing resource is only traced, and null is returned
	            	// without an exception.
	            	if(_Dictionary != null && _Dictionary.getMigrationMode()){
	            		_logger.trace("Missing: Cannot load "+uri);
	            	}
	            	else {
	            		// With a single location this test is always true, so a missing resource
	            		// throws into the catch below, which traces it, prints the stack trace and
	            		// returns null.
	            		if (index == max || start == max) // we are at the last try of the loop
	            			throw new Exception(CN + u + "getClass().getResource(" + uri + ") failed");
	            	}
	            }
	        } catch (Throwable t) {
	        	// Errors are reported only at the last location.
	        	if(index == max){
		            _logger.trace("Cannot load " + uri);
	                if (isTracing()) {
	                    _logger.trace(t.toString());
	                }
	        		t.printStackTrace();
	        	}
	        }
	    }
	
	    return isource;
	}
	
	/**
	 * Tries /vplm/metadata/ first and then /Resources/dictionary/metadata/; returns null if
	 * neither resource exists.
	 */
	protected URL getURLFileFromClassPath(String metadataName) {
        String u = "::getURLFileFromClassPath-";
        URL url = null;
        String uri = "/vplm/metadata/" + metadataName;
        url = getClass().getResource(uri);
        if (url == null) {
            if (isTracing()) {
                _logger.trace("Cannot load " + uri);
            }
            uri = "/Resources/dictionary/metadata/" + metadataName;
            url = getClass().getResource(uri);
        } else {
            PLMDictionary.writeLogFile(CN + u + "[127]--- Loading " + uri + " from " + url + "...");
            if (isTracing()) {
                _logger.trace("Cannot load " + uri);
            }
        }
        return url;
    }
	
	protected File getAbsoluteInPath(String path, String metadataName) {
		final File f = new File(path, metadataName);
		return f;
	}
	
	/**
	 * Opens metadataName inside directory path through a file URL; any failure is traced and
	 * yields null instead of an exception.
	 */
	protected InputSource   getAbsoluteInSource(String path, String metadataName) {
	    InputSource is = null;
	    
		try {			
			
			final File f = getAbsoluteInPath(path, metadataName);			
			URL url = PLMDictionaryRunner.toUrl(f.getAbsolutePath());
			if (url == null && metadataName.indexOf("Disciplines") > 0){
				  return null;
			}
			is = new InputSource(url.openStream());

			is.setSystemId(url.toExternalForm());
		} catch (Throwable t) {
	       if (isTracing()) {
	           _logger.trace(t.toString());
	       }
	       // The stack trace is printed only while Sys.getEnv("DBChanges") returns null; otherwise
	       // a one-line message is printed.
	       if (Sys.getEnv("DBChanges") == null)  { 
	         t.printStackTrace();
	       } else {
	    	   System.out.println("Cannot load '" + metadataName + "'. Error ignored as we are in MaskCompiler mode.");
	       }
		}
		return is;
	}
	
	/**
	 * Throws when no dictionary is set, and also when the metadata cannot be found outside the
	 * warning cases below, unless DBChanges is set. IOExceptions also propagate, while a
	 * SAXException from the second pass is only logged. Before returning, a primary dictionary
	 * gets the file's timestamp added to _sigmaTS.
	 */
	public void run (String initialMetadataName) throws Throwable {
		        String u = "::run- ";
		        
				Logger tracer = _logger;

		        if (isTracing()) {
		            _logger.trace(CN + u + "--- start ----" + initialMetadataName);		            
		        }
				
				String metadataName = null;
		        
		        File   debugTmp   = null;
				File   debugFile  = null;

		        // Remembers where the metadata was found, so that the second pass reopens it from
		        // the same place.
		        int InputSourceMode = 0; // 0 absolute path, 1 class path
		        int TempFileMode = 0;
		        String TempFilename = "";

		        // Create input source
		        InputSource is    = null;
		        String ParentDir = "";
				
		        // The argument must contain File.separator: /a/b/X.metadata gives ParentDir /a/b
		        // and metadataName X.metadata, while an argument without a separator makes
		        // substring(0,-1) throw.
		        if (_bCustomizationMode) {
		        	// Can be sub-directory
		        	ParentDir    = initialMetadataName.substring(0,initialMetadataName.lastIndexOf(File.separator));
		        	metadataName = initialMetadataName.substring(initialMetadataName.lastIndexOf(File.separator) + 1);
		           	is = getAbsoluteInSource(ParentDir,metadataName);
		            InputSourceMode = 0;
		        } else {
		        	metadataName = initialMetadataName;
		        	
		            // Find the directory
		            if (_Dictionary != null) {
		                
						
						// For the full dictionary a null directory means the class path; if the
						// directory is known but the file fails to open, is stays null and there
						// is no class-path retry.
						ParentDir = _Dictionary.getPathForMetadata(metadataName);
		                if (ParentDir == null) {
		                	
		                    // Fall back to the class path
		                    is = getFileFromClassPath(metadataName);
		                    InputSourceMode = 1;
		                } else {
		                	
		            		is = getAbsoluteInSource(ParentDir, metadataName); 
		                    InputSourceMode = 0;
		                }
		            } else if (_DictionaryMO != null) {
		            		                
						
						// Unlike the branch above, the metadata-only dictionary also falls back to
						// the class path when the file in the known directory cannot be opened.
						ParentDir = _DictionaryMO.getPathForMetadata(metadataName);
		                if (ParentDir != null) {
		                	
		                    // Override the InputSource
		                    is = getAbsoluteInSource(ParentDir, metadataName); 
		                    InputSourceMode = 0;
		                }
		                if (is == null) {
		                	
		                    // Fall back to the class path
		                    is = getFileFromClassPath(metadataName);
		                    InputSourceMode = 1;
		                }
		            } else {
		            	throw new Exception("Internal error: both _Dictionary and _DictionaryMO data members are null");
		            }
		        }
		        // Names containing "Discipline" or "PLMCoreOperations", and migration mode, only
		        // log a warning. Every other case logs an error and throws unless DBChanges is
		        // set. Each branch returns without parsing.
		        if (is == null) {
		        	if (initialMetadataName.indexOf("Discipline") != -1 || initialMetadataName.indexOf("PLMCoreOperations") != -1){
						PLMDictionary.writeLogFile(CN + u + "*** WARNING *** Could not get InputSource " + initialMetadataName);
			        } else if (_Dictionary != null && _Dictionary.getMigrationMode()) {
		              PLMDictionary.writeLogFile(CN + u + "*** WARNING *** Could not get InputSource " + initialMetadataName);
		            } else {
				  	  PLMDictionary.writeLogFile(CN + u + "*** ERROR *** Could not get InputSource " + initialMetadataName);
		              if (Sys.getEnv("DBChanges") == null)  {
		            	throw new Exception(CN + u + "Could not get InputSource " + initialMetadataName);
		              }
		              System.out.println("Cannot load + '" + initialMetadataName + "'. Error ignored as we are in MaskCompiler moder.");
		            }
		            if (isTracing()) {
		                _logger.trace(CN + u + "--- exit ----");
		            }
		            return;
		        }
		        int QulifMode = 0;

		        String SJarType = "?"; // Jar type for LogChange

		        // Determine the jar type from the system id
				String theSystemId = is.getSystemId();
		        // The system id is matched against resource bundle names; "?" remains when none
		        // matches, and the value reaches the handler through setJarType.
		        if (theSystemId.indexOf("PLMDictionaryKernelResources") != -1) {
		          SJarType = "Kernel";
		        } else if (theSystemId.indexOf("PLMDictionaryCustoResources") != -1) {
		          SJarType = "Custo";
		        } else if (theSystemId.indexOf("VPMDictionaryODTResources") != -1) {
		          SJarType = "ODT";
		        }			
				
		        // Turns a file URL into a path for the later File.lastModified call, e.g.
		        // file:/a/X.metadata gives /a/X.metadata; other ids, such as jar: URLs, stay
		        // unchanged, and lastModified returns 0 for a path that does not exist.
		        if (theSystemId.startsWith("file:")) {
		        	theSystemId = theSystemId.substring(5);
		        }

		        PLMDictionary.writeLogFile(CN + u + "[233]--- Loading metadata " + metadataName + " from " + is.getSystemId());

		        // Create PLMDictionaryContentHandler and PLMDictionarySAXParser
		        PLMDictionaryContentHandler oContentHandler = null;

		        // Create metaname space handler
		        NamespaceHandler oNamespaceHandler = new NamespaceHandler();
		        

				// Namespace-aware first pass: NamespaceHandler throws at the first element and the
				// catch below swallows it, so only the root element is read.
				SAXReader xmlReaderName = new SAXReader();
				
	            xmlReaderName.setFeature("http://xml.org/sax/features/namespaces", true); //$NON-NLS-1$
	            xmlReaderName.setFeature("http://xml.org/sax/features/namespace-prefixes", true); //$NON-NLS-1$
	            xmlReaderName.setContentHandler(oNamespaceHandler);

		        try {
		            if (is != null) {
		                xmlReaderName.parse(is);
		            }
		        } catch(SAXException e) {
	                if (isTracing()) {
	                    _logger.trace(e.toString());
	                }  
		        }
		        
		        // The class-path stream of the first pass is closed here; the second pass opens a
		        // fresh InputSource because a consumed stream cannot be read again.
		        if(_inputStreamMetadata != null)
		              _inputStreamMetadata.close();
		        
		        // create SAXReader 
		        String theXSDName = oNamespaceHandler.getNamespace() + ".xsd";
		        String xmlReaderPath = null;
		        
		        // Create input source
		        is = null;
		        
		        
		        if (_Dictionary != null) {
		            
								
		            
					// A cached XSD name skips the lookup, so is stays null and the log line about
					// the XSD source is skipped.
					if (!_listPreloadedXSD.containsKey(theXSDName)) {
						xmlReaderPath = _Dictionary.getPathForMetadata(theXSDName);
			            if(xmlReaderPath == null){
					    // Fall back to the class path
						 is = getFileFromClassPath(theXSDName);			              
			            }
			            else{
						  is = getAbsoluteInSource(xmlReaderPath, theXSDName); 
			            }
			        }
		        } else if (_DictionaryMO != null) {
		            
								
		            if (!_listPreloadedXSD.containsKey(theXSDName)) {
		            	xmlReaderPath = _DictionaryMO.getPathForMetadata(theXSDName);
		            	if (xmlReaderPath != null){
			              is = getAbsoluteInSource(xmlReaderPath, theXSDName);
		            	}
		                if (is == null) {
		                    // Fall back to the class path
						 is = getFileFromClassPath(theXSDName);
		                }
		            }
		        } else {
		        	
		        	throw new Exception("Internal error: both _Dictionary and _DictionaryMO data members are null");
		        }
		        
		        // The XSD stream is closed straight away; the located source serves only the log
		        // line below, and the cached reader is created without it.
		        if (is != null && is.getByteStream() != null)
		            is.getByteStream().close();
		        
		        // Create content handler
		        oContentHandler = new PLMDictionaryContentHandler();
		        // The handler is told when the target is the metadata-only dictionary.
		        if (_DictionaryMO != null) oContentHandler.setPrimaryDictionary(false);

		        // Create schema handler
		        SAXReader oXmlSchemaReader = (SAXReader) _listPreloadedXSD.get(theXSDName);
				if (oXmlSchemaReader == null) {
					if (is != null) PLMDictionary.writeLogFile(CN + u + "[312]--- Loading xsd " + theXSDName + " from " + is.getSystemId());
					try {
						// A new reader has both validation features off and is stored under the
						// XSD name, so later files with the same root namespace reuse it; if
						// setFeature throws, the reader is still used for this run but is not
						// cached.
						oXmlSchemaReader = new SAXReader();
						oXmlSchemaReader.setFeature("http://xml.org/sax/features/validation", false); //$NON-NLS-1$
						oXmlSchemaReader.setFeature("http://apache.org/xml/features/validation/schema", false); //$NON-NLS-1$ 					    

						_listPreloadedXSD.put(theXSDName, oXmlSchemaReader);
					} catch(SAXException e) {
	                    if (isTracing()) {
	                        _logger.trace(e.toString());
	                    }
						e.printStackTrace();				 
						PLMDictionary.writeLogFile(CN + u + "*** ERROR *** Failed to load XSD file " + theXSDName);
						PLMDictionary.writeLogFile(e.getMessage());		 
					}
		 	    } else {
		 	    	PLMDictionary.writeLogFile(CN + u + "[355]--- " +theXSDName+" is already loaded.");
		 	    }
		 	    
		 	    // The reader may be cached and shared, so the handler of this run is installed
		 	    // again on every call, replacing the one from the previous run.
		 	    oXmlSchemaReader.setErrorHandler(oContentHandler);
				oXmlSchemaReader.setContentHandler(oContentHandler);
				oContentHandler.SetMonitorTraces(tracer);
				
		        try {
		            // Class-path sources reopen by initialMetadataName; outside customization mode
		            // this equals metadataName.
		            if (InputSourceMode != 0) {
		            	is = getFileFromClassPath(initialMetadataName);
		            } else {
		                if (_bCustomizationMode) {
		                    is = getAbsoluteInSource(ParentDir,metadataName);
		                } else {
		                    is = getAbsoluteInSource(ParentDir,initialMetadataName);
		                }
		            }
		                        		            
                    // These flags come from the setters and so reflect only calls made before run.
                    if (_bExistInServer){
	                    oContentHandler.setExistInServer(true);
                    }
                    if (_LoadFromDMCWF){
	                    oContentHandler.setLoadFromDMCWF(true);
                    }
                    oContentHandler.setJarType(SJarType);
		            if (is != null) {
		                oXmlSchemaReader.parse(is);
		            }
		            
		              if (TempFileMode != 0 && TempFilename.length() > 0) {  
		                File aFile = new File(TempFilename);
		                if (aFile.isFile() && aFile.canWrite()) {
		                  if (!aFile.delete()) {
		                    System.out.println(CN + u + "*** WARNING *** could not delete temp file " + TempFilename + ".");
		                  }
		                }
		              }
		          
				// Only the full dictionary accumulates timestamps: _sigmaTS grows by the file's
				// last-modified milliseconds, and by 0 when theSystemId is not an existing file
				// path.
				if (_Dictionary != null) {
					if(isTracing())
					   _logger.trace("Read the time stamp of :" + theSystemId);
					long ts = new File(theSystemId).lastModified();
					if(isTracing())
					   _logger.trace("Time stamp got: " + ts);					
					_Dictionary._sigmaTS += ts;
				}
				
		            
		            if(_inputStreamMetadata != null)
		              _inputStreamMetadata.close();		            
			 	    
		        } catch(SAXException e) {
	                if (isTracing()) {
	                    _logger.trace(e.toString());
	                }
		            e.printStackTrace();
		            PLMDictionary.writeLogFile(CN + u + "*** ERROR *** Failed to parse metadata " + initialMetadataName);
		            PLMDictionary.writeLogFile(e.getMessage());
		            if(_inputStreamMetadata != null)
		              _inputStreamMetadata.close();
		        }

	            if (isTracing()) {
	                _logger.trace(CN + u + "--- exit ----");
	            }
		}

		// Captures the namespace of the root element, then stops the parsing
		static class NamespaceHandler extends DefaultHandler {

		    private String _nameSpace;

		    /**
		     * Message of the SAXException used to stop parsing early; run catches it and does not
		     * check the message.
		     */
		    public static final String NORMAL_EXIT = "Normal SAX exit";

		    public void startElement(String uri,
		                             String localName,
		                             String qName,
		                             Attributes attributes) throws SAXException {
		        // Namespace processing is turned on for this reader, so uri is the root's
		        // namespace URI, or an empty string when the root has none.
		        _nameSpace = uri;
		        throw new SAXException(NORMAL_EXIT);
		    }

		    public String getNamespace() {
		        return _nameSpace;
		    }
		}
		
		/**
		 * Must be called before run, because it changes how run interprets its argument.
		 */
		public void setCustomizationMode (boolean aCustomizationMode) {
		    _bCustomizationMode = aCustomizationMode;
		}
		
		public void setExistInServer (boolean aExistInServer) {
		    _bExistInServer = aExistInServer;
		}
		
        public void setLoadFromDMCWF(boolean _loadFromDMCWF) {
            this._LoadFromDMCWF = _loadFromDMCWF;
        }
        
        /**
         * True only when a logger exists and trace level is enabled for it.
         */
        private boolean isTracing(){
        	return _logger != null && _logger.isTraceEnabled() ;        	
        }
}
