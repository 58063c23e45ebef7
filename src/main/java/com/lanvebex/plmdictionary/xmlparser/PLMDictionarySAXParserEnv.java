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
 * Parses an environment file without validation and exposes the authoring and usable lists filled
 * by the handler.
 */
public class PLMDictionarySAXParserEnv {
	
	private List _listAuthoringInEnv = new ArrayList();

	private List _listUsableInEnv = new ArrayList();

	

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


	
	public List getAuthoringInEnv() {
		return _listAuthoringInEnv;
	}
	
	
	public List getUsableInEnv() {
		return _listUsableInEnv;
	}

	/**
	 * On a SAX error both lists keep their previous contents.
	 */
	public void run(String s) throws Throwable {
		InputSource xinputsource = getAbsoluteInSource(s);
		if(xinputsource == null)
			throw new FileNotFoundException("Cannot open environment file: " + s);

		PLMDictionaryContentHandlerEnv handler = new PLMDictionaryContentHandlerEnv();
		SAXReader saxreader = new SAXReader();
		saxreader.setFeature("http://xml.org/sax/features/validation", false);
		saxreader.setFeature("http://apache.org/xml/features/validation/schema", false);
		saxreader.setErrorHandler(handler);
		saxreader.setContentHandler(handler);
		try {
		saxreader.parse(xinputsource);
        _listAuthoringInEnv = handler.getAuthoringInEnv();
        _listUsableInEnv = handler.getUsableInEnv();
		} catch(SAXException saxexception) {
			System.out.println(xinputsource.getSystemId());
			saxexception.printStackTrace();
		}
	}

}
