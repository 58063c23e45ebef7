/*
 * Wraps one string so it can sit in an element's property set beside other values.
 */
package com.lanvebex.plmdictionary.model.behavioral;

import com.lanvebex.plmdictionary.model.emof.EmofObject;

public class PLMDictionaryStringValue extends EmofObject {
	
	String value;
		
	public PLMDictionaryStringValue(String str) {
		value = str;
	}
	
	public String getStringValue() {
		return value;
	}
		
}
