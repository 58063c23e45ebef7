/*
 * Root type of every value an element property set can hold, with no state.
 */
package com.lanvebex.plmdictionary.model.emof;

public class EmofObject {
	
	public EmofObject() {
		
	}
}
