package com.lanvebex.vplmcoredictionaryinterfaces;

import java.util.List;

/**
 * Core view of a dictionary class that owns attributes: the common base of types, extension
 * types, relation types and path types.
 */
public interface IVPLMCoreDictionaryBaseClass extends IVPLMCoreDictionaryBaseObject {

	/**
	 * @return the attributes of the class
	 */
	List getAttributes();

	/**
	 * @param name the attribute name
	 * @return the attribute of that name, or null
	 */
	IVPLMCoreDictionaryAttribute getAttribute(String name);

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
