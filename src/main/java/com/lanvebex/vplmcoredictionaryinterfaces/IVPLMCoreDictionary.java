package com.lanvebex.vplmcoredictionaryinterfaces;

import matrix.db.Context;

/**
 * Core view of the PLM dictionary: lookup of types and relation types by name.
 */
public interface IVPLMCoreDictionary {

	/**
	 * @param context the database context
	 * @param name the type name
	 * @return the type of that name, or null
	 */
	IVPLMCoreDictionaryType getType(Context context, String name);

	/**
	 * @param context the database context
	 * @param name the relation type name
	 * @return the relation type of that name, or null
	 */
	IVPLMCoreDictionaryRelationType getRelationType(Context context, String name);

	/**
	 * @param name the modeler name
	 * @return the modeler of that name, or null
	 */
	IVPLMCoreDictionaryModeler getModeler(String name);

	/**
	 * @param name the discipline name
	 * @return the discipline of that name, or null
	 */
	IVPLMCoreDictionaryDiscipline getDiscipline(String name);

	/**
	 * @param packageName the procedure package name
	 * @param procedureName the procedure name
	 * @return the procedure, or null
	 * @throws Exception when the package cannot be loaded
	 */
	IVPLMCoreDictionaryProcedure getProcedure(String packageName, String procedureName) throws Exception;

	/**
	 * @param fullProcedureName the procedure name
	 * @return the loaded procedure of that name, or null
	 * @throws Exception on a lookup failure
	 */
	IVPLMCoreDictionaryProcedure getProcedure(String fullProcedureName) throws Exception;
}
