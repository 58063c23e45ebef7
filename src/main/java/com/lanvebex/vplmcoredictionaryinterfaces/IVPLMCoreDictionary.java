package com.lanvebex.vplmcoredictionaryinterfaces;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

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
	 * @param context the database context
	 * @param name the dimension name, with or without the "DSDim_" prefix
	 * @return the dimension of that name, or null
	 */
	IVPLMCoreDictionaryDimension getDimension(Context context, String name);

	/**
	 * Writes the loaded Admin file, with its cache key, to the writer.
	 * @param writer the output
	 * @throws IOException on a write failure
	 */
	void buildAdminStream(Writer writer) throws IOException;

	/**
	 * @param context the database context
	 * @param writer the output
	 * @throws IOException on a write failure
	 * @see #buildAdminStream(Writer)
	 */
	void buildAdminStream(Context context, Writer writer) throws IOException;

	/**
	 * Writes the metadata of the dictionary's modelers to the writer.
	 * @param typeNames the type names
	 * @param relationTypeNames the relation type names
	 * @param writer the output
	 * @throws IOException on a write failure
	 */
	void buildMetadataStream(List typeNames, List relationTypeNames, Writer writer) throws IOException;

	/**
	 * @param context the database context
	 * @param typeNames the type names
	 * @param relationTypeNames the relation type names
	 * @param writer the output
	 * @throws IOException on a write failure
	 * @see #buildMetadataStream(List, List, Writer)
	 */
	void buildMetadataStream(Context context, List typeNames, List relationTypeNames, Writer writer) throws IOException;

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
