package com.lanvebex.vplmcoredictionaryinterfaces;

/**
 * Core view of a parameter of a behavioral signature.
 */
public interface IVPLMCoreDictionaryParameter {

	/**
	 * @return true for an in or inout parameter
	 */
	boolean isInput();

	/**
	 * @return true for an out or inout parameter
	 */
	boolean isOutput();
}
