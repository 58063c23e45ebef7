package com.lanvebex.vplmpublicdictionaryitf;

/**
 * Public view of a named dictionary object.
 */
public interface IVPLMPublicDictionaryBaseObject {

	/**
	 * @return the name of the object
	 */
	String getName();
}
