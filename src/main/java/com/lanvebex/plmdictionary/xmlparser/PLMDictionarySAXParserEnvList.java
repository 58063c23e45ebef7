/*
 * Parses an environment list XML file without validation and keeps the authorized environments its
 * handler collects. run opens the path as a file URL stream, throwing FileNotFoundException if
 * that fails. A SAXException is printed and swallowed, leaving the list as it was before the call,
 * which is empty if no parse has succeeded.
 */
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

public class PLMDictionarySAXParserEnvList {
	
	
	private List _listAuthorizedEnv = new ArrayList();

	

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
	 * Returns null on any failure, after printing the stack trace.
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


	

	public List getAuthorizedEnv() {
		return _listAuthorizedEnv;
	}

	public void run(String path) throws Throwable {
		InputSource inputSource = getAbsoluteInSource(path);
		if(inputSource == null)
			throw new FileNotFoundException("Cannot open environment list file: " + path);

		PLMDictionaryContentHandlerEnvList handler = new PLMDictionaryContentHandlerEnvList();
		SAXReader saxreader = new SAXReader();
		saxreader.setFeature("http://xml.org/sax/features/validation", false);
		saxreader.setFeature("http://apache.org/xml/features/validation/schema", false);
		saxreader.setErrorHandler(handler);
		saxreader.setContentHandler(handler);
		try {
		saxreader.parse(inputSource);
        // Assigned only when the parse completes.
        _listAuthorizedEnv = handler.getAuthorizedEnv();
		} catch(SAXException e) {
			e.printStackTrace();
		}
	}

}
