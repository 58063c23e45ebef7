/*
 * Typed named element with no behavior of its own, extended by the subroutine class.
 */
package com.lanvebex.plmdictionary.model.emof;

public class EmofOperation extends EmofTypedElement {
	
}
