/*
 * Parses an environment file without validation and hands the shared dictionary to the content
 * handler, so parsed content goes into the dictionary rather than into fields here. Unlike the
 * other environment parsers, it prints the system id on a SAXException and then rethrows it. The
 * generation-file flag is only stored and returned; run does not read it.
 */
package com.lanvebex.plmdictionary.xmlparser;

import com.lanvebex.plmdictionary.model.PLMDictionary;
import com.matrixone.jsystem.xml.SAXReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class PLMDictionarySAXParserEnvironment {
	
	  private PLMDictionary _Dictionary= null; 
	  private boolean _GenerationFile= false; 
	    
           public PLMDictionarySAXParserEnvironment(PLMDictionary iDict) {
	       _Dictionary = iDict;
	    }
	    
	public static URL toUrl(String path) throws MalformedURLException {
		String prefix = "file://";
		if(File.separatorChar != '/' && path.indexOf(":") != -1)
			prefix = "file:///";
		return new URL(prefix + path);
	}

	protected File getAbsoluteInPath(String directory, String fileName) {
		return new File(directory, fileName);
	}

	/**
	 * Returns null when opening fails; run then throws FileNotFoundException.
	 */
	protected InputSource getAbsoluteInSource(String path) {
		InputSource source = null;
		try {
			File file = new File(path);
			String fullName = file.getAbsolutePath();
			URL url = toUrl(fullName);
			source = new InputSource(url.openStream());
			source.setSystemId(url.toExternalForm());
		} catch(Throwable t) {
			t.printStackTrace();
		}
		return source;
	}

	public void run(String path) throws Throwable {
		InputSource inputSource = getAbsoluteInSource(path);
		if(inputSource == null)
			throw new FileNotFoundException("Cannot open environment file: " + path);

		PLMDictionaryContentHandlerEnvironment handler = new PLMDictionaryContentHandlerEnvironment();
		SAXReader saxreader = new SAXReader();
		saxreader.setFeature("http://xml.org/sax/features/validation", false);
		saxreader.setFeature("http://apache.org/xml/features/validation/schema", false);
		saxreader.setErrorHandler(handler);
		saxreader.setContentHandler(handler);
		// This must be set before parse, because the handler writes into the dictionary during its
		// callbacks.
		handler.setDictionary(_Dictionary);
		try {
		saxreader.parse(inputSource);
		} catch(SAXException e) {
			System.out.println(inputSource.getSystemId());
			// Rethrown, so callers see parse failures; anything already written into the
			// dictionary stays there.
			throw e;
		}
	}
	
	public void setGenerationFile(boolean iValue) {
	    _GenerationFile = iValue;
    }

   public boolean getGenerationFile() {
       return _GenerationFile;
    }

}
