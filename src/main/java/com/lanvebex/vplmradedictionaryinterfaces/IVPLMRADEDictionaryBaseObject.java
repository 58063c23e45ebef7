package com.lanvebex.vplmradedictionaryinterfaces;

/**
 * RADE (customization authoring) view of a named dictionary object.
 */
public interface IVPLMRADEDictionaryBaseObject {

	/**
	 * @return the name of the object
	 */
	String getName();

	/**
	 * @return true if the object may be deleted
	 */
	boolean isDeleteAuthorized();
}
