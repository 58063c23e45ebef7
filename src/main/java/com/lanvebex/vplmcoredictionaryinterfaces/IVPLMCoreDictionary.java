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
	 * @param context the database context
	 * @param name the dimension name, with or without the "DSDim_" prefix
	 * @return the dimension of that name, or null
	 */
	IVPLMCoreDictionaryDimension getDimension(Context context, String name);
}
