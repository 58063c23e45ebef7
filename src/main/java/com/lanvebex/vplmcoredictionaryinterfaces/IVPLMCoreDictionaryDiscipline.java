package com.lanvebex.vplmcoredictionaryinterfaces;

/**
 * Core view of a dictionary discipline.
 */
public interface IVPLMCoreDictionaryDiscipline {

	/**
	 * @param methodTypeName the method type name
	 * @return true if the method type is supported, through the father for AsFather
	 */
	boolean supportMethodType(String methodTypeName);

	/**
	 * @param methodTypeName the method type name
	 * @return the procedure of the first usage, or null
	 * @throws Exception when the method type is not supported
	 */
	IVPLMCoreDictionaryProcedure getProcedureForMethodType(String methodTypeName) throws Exception;

	/**
	 * @param methodTypeName the method type name
	 * @param usageName the usage name
	 * @return the procedure for that usage, or null
	 * @throws Exception when the method type is not supported
	 */
	IVPLMCoreDictionaryProcedure getProcedureForMethodUsage(String methodTypeName, String usageName) throws Exception;
}
