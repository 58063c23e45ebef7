/*
 * Metaclass attribute whose name is lower-cased at construction so lookups ignore case.
 */
package com.lanvebex.plmdictionary.model.emof;

public class EmofProperty extends EmofTypedElement {
	
	public EmofProperty(String attrName) {
		name = attrName.toLowerCase();
	}
}
