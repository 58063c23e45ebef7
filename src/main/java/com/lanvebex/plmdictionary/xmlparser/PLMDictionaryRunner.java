/*
 * Builds file URLs from plain paths for the parser, and also holds a helper that ends the program
 * with exit status 2.
 */
package com.lanvebex.plmdictionary.xmlparser;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class PLMDictionaryRunner {

	public static String IMPL = "java";
	
	/**
	 * Prints the current stack trace and terminates the host program
	 */
	static void run(PLMDictionarySAXParser aParser){

		try {
			throw new Exception();
		}catch (Throwable t) {
			t.printStackTrace();
			System.exit(2);
			return;
		}



	}

	public static URL toUrl(String path) throws MalformedURLException {
		String protocol = "file://";
		if (File.separatorChar != '/' && path.indexOf(":") != -1)
			protocol += "/";
		return new URL(protocol + path);
	}

}
