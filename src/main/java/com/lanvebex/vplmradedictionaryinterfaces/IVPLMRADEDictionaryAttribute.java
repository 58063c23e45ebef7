package com.lanvebex.vplmradedictionaryinterfaces;

/**
 * RADE view of a dictionary attribute.
 */
public interface IVPLMRADEDictionaryAttribute extends IVPLMRADEDictionaryBaseObject {

	/**
	 * @param MultiValuated "Yes" for a multi-valued attribute
	 */
	void setMultiValuated(String MultiValuated);

	/**
	 * @param lower the lower bound, a number
	 * @throws VPLMRADEDictionaryException if it is not a number
	 */
	void setLower(String lower) throws VPLMRADEDictionaryException;

	/**
	 * @param upper the upper bound, a number
	 * @throws VPLMRADEDictionaryException if it is not a number
	 */
	void setUpper(String upper) throws VPLMRADEDictionaryException;

	/**
	 * @param maxLength the maximum length, a number
	 * @throws VPLMRADEDictionaryException if it is not a number
	 */
	void setMaxLength(String maxLength) throws VPLMRADEDictionaryException;

	/**
	 * @param magnitude the magnitude name
	 * @throws VPLMRADEDictionaryException if it is empty
	 */
	void setMagnitude(String magnitude) throws VPLMRADEDictionaryException;

	/**
	 * @param pEn the enumeration giving the values of the attribute
	 */
	void setTargetRef(IVPLMRADEDictionaryEnum pEn);

	/**
	 * @param DefaultValueName the default value, or the enumerator name for an enumeration
	 */
	void setDefaultValue(String DefaultValueName);
}
