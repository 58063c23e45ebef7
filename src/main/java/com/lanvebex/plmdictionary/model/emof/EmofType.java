/*
 * Named element used as the base for classes and data types.
 */
package com.lanvebex.plmdictionary.model.emof;

public class EmofType extends EmofNamedElement {
	
	public EmofType() {

	}
	
}
