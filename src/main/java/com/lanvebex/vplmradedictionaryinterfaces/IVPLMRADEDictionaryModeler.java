package com.lanvebex.vplmradedictionaryinterfaces;

import java.util.List;

/**
 * RADE (customization authoring) view of a dictionary modeler.
 */
public interface IVPLMRADEDictionaryModeler {

	/**
	 * @return the customer types of the modeler
	 */
	List getCustoTypes();

	/**
	 * Creates a customer type.
	 *
	 * @param iTypeName name of the type
	 * @param iSuperName name of its super type
	 * @return the new type
	 * @throws VPLMRADEDictionaryException if a name is not valid, already used or not found
	 */
	IVPLMRADEDictionaryType createCustoType(String iTypeName, String iSuperName) throws VPLMRADEDictionaryException;

	/**
	 * Creates a customer enumeration.
	 *
	 * @param iEnumName name of the enumeration
	 * @return the new enumeration
	 * @throws VPLMRADEDictionaryException if the name is empty
	 */
	IVPLMRADEDictionaryEnum createCustoEnum(String iEnumName) throws VPLMRADEDictionaryException;

	/**
	 * Deletes a customer type of this modeler.
	 *
	 * @param iType the type
	 * @throws VPLMRADEDictionaryException if the type may not be deleted or is not in this modeler
	 */
	void deleteCustoType(IVPLMRADEDictionaryType iType) throws VPLMRADEDictionaryException;

	/**
	 * Deletes a customer enumeration of this modeler.
	 *
	 * @param iEnum the enumeration
	 * @throws VPLMRADEDictionaryException if the enumeration may not be deleted or is used
	 */
	void deleteCustoEnum(IVPLMRADEDictionaryEnum iEnum) throws VPLMRADEDictionaryException;

	/**
	 * Checks the modeler before it is saved.
	 *
	 * @throws VPLMRADEDictionaryMissingTypeException if a customizable type is not derived
	 * @throws VPLMRADEDictionaryIdentifierSetNeededException if a type needs an identifier set
	 * @throws VPLMRADEDictionaryException if the customized modeler is not loaded
	 */
	void checkCustoModeler() throws VPLMRADEDictionaryException, VPLMRADEDictionaryMissingTypeException, VPLMRADEDictionaryIdentifierSetNeededException;

	/**
	 * Checks the modeler and writes it as {@code <iFilePath>/<name>.metadata}.
	 *
	 * @param iFilePath the output directory
	 * @throws VPLMRADEDictionaryException if the check fails or the file cannot be written
	 */
	void saveCustoModeler(String iFilePath) throws VPLMRADEDictionaryException;
}
