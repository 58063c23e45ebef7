package com.lanvebex.vplmcoredictionaryinterfaces;

/**
 * Core view of a unit of a dictionary dimension.
 */
public interface IVPLMCoreDictionaryUnit extends IVPLMCoreDictionaryBaseObject {

	/**
	 * @return the factor to the MKS unit
	 */
	String getMultiplier();

	/**
	 * @return the offset to the MKS unit
	 */
	String getOffset();
}
