/*
 * Wraps an int parsed once from text; non-numeric text makes the constructor throw
 * NumberFormatException.
 */
package com.lanvebex.plmdictionary.model.behavioral;

import com.lanvebex.plmdictionary.model.emof.EmofObject;

public class PLMDictionaryIntegerValue extends EmofObject {

	int value;
	public PLMDictionaryIntegerValue(String iValue){
		value = Integer.parseInt(iValue);
	}
	
	public int getValue(){
		return value;
	}
}
