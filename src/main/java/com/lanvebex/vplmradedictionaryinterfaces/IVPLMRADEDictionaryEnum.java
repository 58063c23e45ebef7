package com.lanvebex.vplmradedictionaryinterfaces;

/**
 * RADE view of a dictionary enumeration.
 */
public interface IVPLMRADEDictionaryEnum extends IVPLMRADEDictionaryBaseObject {

	/**
	 * Creates an enumerator; its value is the next number.
	 *
	 * @param enumeratorName name of the enumerator
	 * @return the new enumerator
	 * @throws VPLMRADEDictionaryException if the name is empty or already used
	 */
	IVPLMRADEDictionaryEnumerator createEnumerator(String enumeratorName) throws VPLMRADEDictionaryException;
}
