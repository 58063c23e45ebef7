package com.lanvebex.vplmcoredictionaryinterfaces;

/**
 * Core view of a dictionary extension type (interface added to types).
 */
public interface IVPLMCoreDictionaryExtensionType extends IVPLMCoreDictionaryBaseClass {

	/**
	 * @return the parent extension type, or null
	 */
	IVPLMCoreDictionaryExtensionType getSuperType();

	/**
	 * @return the modeler that owns the extension type
	 */
	IVPLMCoreDictionaryModeler getModeler();
}
