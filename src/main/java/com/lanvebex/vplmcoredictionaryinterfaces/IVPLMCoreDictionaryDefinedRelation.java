package com.lanvebex.vplmcoredictionaryinterfaces;

import matrix.db.Context;

/**
 * Core view of a defined relation, the target of a dictionary relation.
 */
public interface IVPLMCoreDictionaryDefinedRelation {

	String getScope(Context context);

	String getSemantics(Context context);

	boolean isMandatory(Context context);

	boolean isMultiValuated(Context context);

	String getCollectionType(Context context);
}
