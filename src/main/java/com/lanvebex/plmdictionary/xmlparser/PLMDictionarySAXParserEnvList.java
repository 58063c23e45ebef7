package com.lanvebex.plmdictionary.xmlparser;

import com.matrixone.jsystem.xml.SAXReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses an environment list file without validation and exposes the authorized environments.
 */
public class PLMDictionarySAXParserEnvList {
	
	
	private List _listAuthorizedEnv = new ArrayList();

	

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


	

	public List getAuthorizedEnv() {
		return _listAuthorizedEnv;
	}

	/**
	 * On a SAX error the list keeps its previous contents and the error is only printed.
	 */
	public void run(String s) throws Throwable {
		InputSource xinputsource = getAbsoluteInSource(s);
		if(xinputsource == null)
			throw new FileNotFoundException("Cannot open environment list file: " + s);

		PLMDictionaryContentHandlerEnvList handler = new PLMDictionaryContentHandlerEnvList();
		SAXReader saxreader = new SAXReader();
		saxreader.setFeature("http://xml.org/sax/features/validation", false);
		saxreader.setFeature("http://apache.org/xml/features/validation/schema", false);
		saxreader.setErrorHandler(handler);
		saxreader.setContentHandler(handler);
		try {
		saxreader.parse(xinputsource);
        _listAuthorizedEnv = handler.getAuthorizedEnv();
		} catch(SAXException saxexception) {
			saxexception.printStackTrace();
		}
	}

}
