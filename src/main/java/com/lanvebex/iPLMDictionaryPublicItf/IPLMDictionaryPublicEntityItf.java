package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Public API view of a dictionary entity (class, interface or relation class): its NLS name
 * and its attributes.
 */
public interface IPLMDictionaryPublicEntityItf {

	/**
	 * @return the name of the entity
	 */
	String getName();

	/**
	 * @param context the database context
	 * @param lang the language
	 * @param flag the caller passes true
	 * @return the translated name of the entity
	 * @throws MatrixException if the translation cannot be read
	 */
	String getNLSValue(Context context, String lang, boolean flag) throws MatrixException;

	/**
	 * @param context the database context
	 * @param flag the caller passes false
	 * @return the attributes of the entity
	 */
	List<IPLMDictionaryPublicAttributeItf> getAttributes(Context context, boolean flag);
}
