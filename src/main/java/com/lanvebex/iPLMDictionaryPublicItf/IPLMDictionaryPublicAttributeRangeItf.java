package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.HashMap;

import matrix.db.Context;

/**
 * Public API view of the range of a dictionary attribute: the translations of its values.
 */
public interface IPLMDictionaryPublicAttributeRangeItf {

	/**
	 * @param context the database context
	 * @param lang the language
	 * @param flag the caller passes true
	 * @return the translated text of each range value, keyed by value
	 */
	HashMap<String, String> getAllNLSValues(Context context, String lang, boolean flag);
}
