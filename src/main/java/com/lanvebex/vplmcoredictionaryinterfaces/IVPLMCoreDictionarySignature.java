package com.lanvebex.vplmcoredictionaryinterfaces;

import java.util.List;

/**
 * Core view of the signature of a behavioral sub-routine.
 */
public interface IVPLMCoreDictionarySignature {

	/**
	 * @return the parameters sorted by their Order
	 */
	List getOrderedParameters();
}
