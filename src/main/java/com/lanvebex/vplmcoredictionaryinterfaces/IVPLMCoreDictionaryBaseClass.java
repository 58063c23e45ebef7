package com.lanvebex.vplmcoredictionaryinterfaces;

import java.util.List;

/**
 * Core view of a dictionary class that owns attributes: the common base of types, extension
 * types, relation types and path types.
 */
public interface IVPLMCoreDictionaryBaseClass extends IVPLMCoreDictionaryBaseObject {

	/**
	 * @return the attributes of the class
	 */
	List getAttributes();

	/**
	 * @param name the attribute name
	 * @return the attribute of that name, or null
	 */
	IVPLMCoreDictionaryAttribute getAttribute(String name);
}
