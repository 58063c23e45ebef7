/*
 * Keeps the type as a "type" property value; setType adds another value rather than replacing one.
 */
package com.lanvebex.plmdictionary.model.emof;

public class EmofTypedElement extends EmofNamedElement {
	
	public void setType(EmofType emofType) {
		addPropertyValue("type",  emofType);
	}
	
	public EmofType getType() {
		return (EmofType) getPropertyValue("type");
	}
	
}
