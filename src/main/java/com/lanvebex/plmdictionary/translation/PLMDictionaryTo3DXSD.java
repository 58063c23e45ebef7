package com.lanvebex.plmdictionary.translation;

import com.lanvebex.plmdictionary.model.PLMDictionaryUtil;

public class PLMDictionaryTo3DXSD extends PLMDictionaryToXSD {
	
	
	public PLMDictionaryTo3DXSD(String outputDir) {
		// run() opens this URL path with FileInputStream, so the stylesheet must resolve to a file
		// on disk.
		super(PLMDictionaryUtil.class.getResource("/vplm/PLMDictionaryTo3XML.xsl").getFile(),outputDir);
	}
	
}
