package com.lanvebex.vplmradedictionaryinterfaces;

import java.util.List;

/**
 * RADE view of a dictionary type.
 */
public interface IVPLMRADEDictionaryType extends IVPLMRADEDictionaryBaseObject {

	/**
	 * Creates an attribute.
	 *
	 * @param name name of the attribute
	 * @param type one of the authorized attribute types
	 * @param defaultValue the default value
	 * @param classFlag the protection flag
	 * @param mandatoryFlag true if the attribute is mandatory
	 * @param l1Flag true for an L1 exposed attribute
	 * @return the new attribute
	 * @throws VPLMRADEDictionaryException if a value is not valid or the name is already used
	 */
	IVPLMRADEDictionaryAttribute createAttribute(String name, String type, String defaultValue, String classFlag,
			boolean mandatoryFlag, boolean l1Flag) throws VPLMRADEDictionaryException;

	/**
	 * @param cadName name of the attribute
	 * @return the attribute, or null
	 */
	IVPLMRADEDictionaryAttribute getCustoAttribute(String cadName);

	/**
	 * Deletes an attribute of this type.
	 *
	 * @param attribute the attribute
	 * @throws VPLMRADEDictionaryException if the attribute may not be deleted
	 */
	void deleteCustoAttribute(IVPLMRADEDictionaryAttribute attribute) throws VPLMRADEDictionaryException;

	/**
	 * Creates the identifier set of this type.
	 *
	 * @param name name of the identifier set
	 * @param methodName names of its attributes
	 * @return the new identifier set
	 * @throws VPLMRADEDictionaryException if the set is not valid for this type
	 */
	IVPLMRADEDictionaryIdentifierSet createIdSet(String name, List methodName) throws VPLMRADEDictionaryException;

	/**
	 * Creates the link type of a reference type.
	 *
	 * @param cadName name of the new type
	 * @return the new type, or null if this type is no reference
	 * @throws VPLMRADEDictionaryException if the type cannot be created
	 */
	IVPLMRADEDictionaryType createLinkType(String cadName) throws VPLMRADEDictionaryException;
}
