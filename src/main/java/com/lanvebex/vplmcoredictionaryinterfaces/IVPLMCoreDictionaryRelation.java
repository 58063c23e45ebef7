package com.lanvebex.vplmcoredictionaryinterfaces;

import matrix.db.Context;

/**
 * Core view of a dictionary relation: a path type instance pointing to a defined relation.
 */
public interface IVPLMCoreDictionaryRelation {

	boolean isMultiValuated(Context context);

	String getUpper(Context context);

	String getLower(Context context);

	IVPLMCoreDictionaryDefinedRelation getTarget(Context context);

	IVPLMCoreDictionaryType getType(Context context);

	IVPLMCoreDictionaryExtensionType getExtensionType(Context context);
}
