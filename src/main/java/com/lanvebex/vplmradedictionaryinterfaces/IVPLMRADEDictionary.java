package com.lanvebex.vplmradedictionaryinterfaces;

import java.util.List;

/**
 * RADE (customization authoring) view of the PLM dictionary: environments, customization modelers and
 * customer disciplines.
 */
public interface IVPLMRADEDictionary {

	/**
	 * Loads an environment and the metadata it refers to.
	 *
	 * @param environmentFile the environment file
	 * @param metadataPathList the directories to search for metadata files
	 * @throws VPLMRADEDictionaryException if the environment cannot be loaded
	 */
	void openEnvironment(String environmentFile, List metadataPathList) throws VPLMRADEDictionaryException;

	/**
	 * Saves the environments.
	 *
	 * @param directoryName the output directory
	 * @throws VPLMRADEDictionaryException if the environments cannot be saved
	 */
	void saveEnvironments(String directoryName) throws VPLMRADEDictionaryException;

	/**
	 * Creates a customization modeler.
	 *
	 * @param modelerName name of the new modeler
	 * @param parentName name of the modeler it customizes
	 * @return the new modeler
	 * @throws VPLMRADEDictionaryException if the name is already used
	 */
	IVPLMRADEDictionaryModeler createCustoModeler(String modelerName, String parentName) throws VPLMRADEDictionaryException;

	/**
	 * Loads a customization modeler from its metadata file.
	 *
	 * @param filePath path of the {@code <modeler>.metadata} file
	 * @throws VPLMRADEDictionaryException if the file cannot be loaded
	 */
	void loadCustomizationFromFile(String filePath) throws VPLMRADEDictionaryException;

	/**
	 * Opens the customer disciplines modeler from the file {@code <filePath>/<fileName>}.
	 *
	 * @param fileName name of the metadata file
	 * @param filePath its directory
	 * @throws VPLMRADEDictionaryException if the file cannot be loaded
	 */
	void openCustoResources(String fileName, String filePath) throws VPLMRADEDictionaryException;

	/**
	 * Saves the customer disciplines modeler as a metadata file.
	 *
	 * @param filePath the output directory
	 * @throws VPLMRADEDictionaryException if the file cannot be written
	 */
	void saveCustoResources(String filePath) throws VPLMRADEDictionaryException;

	/**
	 * Creates a customer discipline in the customer disciplines modeler.
	 *
	 * @param disciplineName name of the discipline
	 * @param parentDisciplineName the type names it is built on
	 * @return the new discipline
	 * @throws VPLMRADEDictionaryException if the name is already used or no resources modeler is open
	 */
	IVPLMRADEDictionaryDiscipline createCustoDiscipline(String disciplineName, String parentDisciplineName) throws VPLMRADEDictionaryException;

	/**
	 * Deletes a customer discipline.
	 *
	 * @param disciplineName name of the discipline
	 * @throws VPLMRADEDictionaryException if the discipline cannot be deleted
	 */
	void deleteCustoDiscipline(String disciplineName) throws VPLMRADEDictionaryException;
}
