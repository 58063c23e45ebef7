package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Public API view of a dictionary attribute: its NLS name, authorized values and range.
 */
public interface IPLMDictionaryPublicAttributeItf {

	/**
	 * @return the name of the attribute
	 */
	String getName();

	/**
	 * @param context the database context
	 * @param typeName the owner type name; the caller passes ""
	 * @param lang the language
	 * @param flag the caller passes true
	 * @return the translated name of the attribute
	 * @throws MatrixException if the translation cannot be read
	 */
	String getNLSValue(Context context, String typeName, String lang, boolean flag) throws MatrixException;

	/**
	 * @param context the database context
	 * @return the authorized values, or null or empty when any value is allowed
	 */
	List<?> getAuthorizedValues(Context context);

	/**
	 * @param context the database context
	 * @return the range of the attribute
	 */
	IPLMDictionaryPublicAttributeRangeItf getRange(Context context);
}
