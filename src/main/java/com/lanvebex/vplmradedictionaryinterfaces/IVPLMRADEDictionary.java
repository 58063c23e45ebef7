package com.lanvebex.vplmradedictionaryinterfaces;

import java.util.List;

/**
 * RADE (customization authoring) view of the PLM dictionary: opening and saving environments.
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
}
