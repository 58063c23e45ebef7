package com.lanvebex.plmdictionary.xmlparser;

import com.lanvebex.plmdictionary.model.PLMDictionary;
import com.matrixone.jsystem.xml.SAXReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses an environment file without validation; the handler writes its results into the
 * dictionary passed in.
 */
public class PLMDictionarySAXParserEnvironment {
	
	  private PLMDictionary _Dictionary= null; 
	  private boolean _GenerationFile= false; 
	    
           public PLMDictionarySAXParserEnvironment(PLMDictionary iDict) {
	       _Dictionary = iDict;
	    }
	    
	public static URL toUrl(String s) throws MalformedURLException {
		String s1 = "file://";
		if(File.separatorChar != '/' && s.indexOf(":") != -1)
			s1 = "file:///";
		return new URL(s1 + s);
	}

	protected File getAbsoluteInPath(String s, String s1) {
		File file1 = new File(s, s1);
		return file1;
	}

	/**
	 * Returns null when the file cannot be opened; the error is printed, not thrown.
	 */
	protected InputSource getAbsoluteInSource(String s) {
		InputSource source = null;
		try {
			File file = new File(s);
			String fullName = file.getAbsolutePath();
			URL url = toUrl(fullName);
			source = new InputSource(url.openStream());
			source.setSystemId(url.toExternalForm());
		} catch(Throwable t) {
			t.printStackTrace();
		}
		return source;
	}

	public void run(String s) throws Throwable {
		InputSource xinputsource = getAbsoluteInSource(s);
		if(xinputsource == null)
			throw new FileNotFoundException("Cannot open environment file: " + s);

		PLMDictionaryContentHandlerEnvironment handler = new PLMDictionaryContentHandlerEnvironment();
		SAXReader saxreader = new SAXReader();
		saxreader.setFeature("http://xml.org/sax/features/validation", false);
		saxreader.setFeature("http://apache.org/xml/features/validation/schema", false);
		saxreader.setErrorHandler(handler);
		saxreader.setContentHandler(handler);
		// Must be set before parse, since the handler fills the dictionary while reading.
		handler.setDictionary(_Dictionary);
		try {
		saxreader.parse(xinputsource);
		} catch(SAXException saxexception) {
			System.out.println(xinputsource.getSystemId());
			throw saxexception;
		}
	}
	
	/**
	 * Only stored here; run does not read it.
	 */
	public void setGenerationFile(boolean iValue) {
	    _GenerationFile = iValue;
    }

   public boolean getGenerationFile() {
       return _GenerationFile;
    }

}
