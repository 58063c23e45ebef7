package com.lanvebex.vplmcoredictionaryinterfaces;

/**
 * Core view of an implementation of a behavioral sub-routine.
 */
public interface IVPLMCoreDictionaryImplementation {

	String getName();

	String getLanguage();

	String getFileLocation();
}
