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

	String getName();

	String getDataType();

	/**
	 * @return the lower bound, 1 when unset
	 */
	int getLower();

	/**
	 * @return the upper bound, 1 when unset
	 */
	int getUpper();

	boolean isMultiValuated();
}
