package com.lanvebex.vplmcoredictionaryinterfaces;

import java.util.List;

import matrix.db.Context;

/**
 * Core view of an attribute range: the allowed and forbidden values.
 */
public interface IVPLMCoreDictionaryRange {

	List getEqualsValues(Context context);

	List getNotEqualsValues(Context context);

	String getUuid(Context context);
}
