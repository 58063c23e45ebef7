/*
 * Parameter multiplicity bounds, read from the "lower" and "upper" properties, each 1 when absent.
 */
package com.lanvebex.plmdictionary.model.emof;

import com.lanvebex.plmdictionary.model.behavioral.PLMDictionaryIntegerValue;

public class EmofParameter extends EmofTypedElement {
	
	public int getLower() {
		// A stored value of any other kind raises ClassCastException.
		PLMDictionaryIntegerValue lower =  (PLMDictionaryIntegerValue) getPropertyValue("lower");
		if (lower == null) {
			return 1;
		} else {
			return lower.getValue();
		}
	}	
	
	public int getUpper() {
		PLMDictionaryIntegerValue upper =  (PLMDictionaryIntegerValue) getPropertyValue("upper");
		if (upper == null) {
			return 1;
		} else {
			return upper.getValue();
		}
	}
}
