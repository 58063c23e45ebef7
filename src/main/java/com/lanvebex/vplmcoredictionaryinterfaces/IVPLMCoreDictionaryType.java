package com.lanvebex.vplmcoredictionaryinterfaces;

/**
 * Core view of a dictionary type.
 */
public interface IVPLMCoreDictionaryType extends IVPLMCoreDictionaryBaseClass {

	/**
	 * @return the name of the core type this type derives from
	 */
	String getCoreType();
}
