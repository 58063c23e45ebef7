/*
 * Adds nothing to the tenant ID, timestamp and dictionary state it inherits.
 */
package com.lanvebex.plmdictionary.model;

public class PLMDictionaryTenantResources extends PLMDictionaryTenantObject {

	/**
	* Constructor
	*/
	public PLMDictionaryTenantResources() {
	super();
	}

}
