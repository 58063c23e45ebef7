/*
 * Adds a name, read from the "name" property on first request and then cached.
 */
package com.lanvebex.plmdictionary.model.emof;

import com.lanvebex.plmdictionary.model.behavioral.PLMDictionaryStringValue;

public class EmofNamedElement extends EmofElement{
	
	protected String name;
	
	public String getName() {
		// Later changes to the property are not seen; with no "name" value this throws
		// NullPointerException.
		if (name == null) {
			PLMDictionaryStringValue propNameObject = (PLMDictionaryStringValue) getPropertyValue("name");
			name = propNameObject.getStringValue();
		}
		return name;
	}
	
}
