/*
 * Translates dictionary files with the web-service stylesheet, writing the results into a
 * WebServices folder under the given directory.
 */
package com.lanvebex.plmdictionary.translation;

import com.lanvebex.plmdictionary.model.PLMDictionaryUtil;

public class PLMDictionaryToWebService extends PLMDictionaryToXSD {

	
	public PLMDictionaryToWebService(String outputDir) {
		super(PLMDictionaryUtil.class.getResource("/vplm/PLMDictionaryToWebService.xsl").toString(),
				addSlashToPath(outputDir)+"WebServices");
	}

	/**
	 * Adds the separator only when it is missing, so "out" and "out" ending in the separator both
	 * lead to the same WebServices path.
	 */
	static String addSlashToPath(String path) {
		if(!path.endsWith(PLMDictionaryUtil._fileSep)) {
			path = path + PLMDictionaryUtil._fileSep;
		}
		return path;
	}
}
