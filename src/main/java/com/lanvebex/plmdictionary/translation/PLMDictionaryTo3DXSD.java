package com.lanvebex.plmdictionary.translation;

import com.lanvebex.plmdictionary.model.PLMDictionaryUtil;

public class PLMDictionaryTo3DXSD extends PLMDictionaryToXSD {
	
	
	public PLMDictionaryTo3DXSD(String outputDir) {
		// run() opens this URL, so the stylesheet may be a file or a jar entry.
		super(PLMDictionaryUtil.class.getResource("/vplm/PLMDictionaryTo3XML.xsl").toString(),outputDir);
	}
	
}
