package com.lanvebex.vplmcoredictionaryinterfaces;

import matrix.db.Context;

/**
 * Core view of a named dictionary object: the common base of types, modelers, dimensions,
 * units and the other dictionary items.
 */
public interface IVPLMCoreDictionaryBaseObject {

	/**
	 * Three-state value of an optional Yes/No setting: UNDEFINED while it is not set.
	 */
	enum IVPLMCoreDictionaryRelationOptionalBoolean {
		UNDEFINED, YES, NO
	}

	/**
	 * @return the name of the object
	 */
	String getName();

	/**
	 * @return the uuid of the object
	 */
	String getUuid();

	/**
	 * @param context the database context
	 * @return the name of the object
	 */
	String getName(Context context);

	/**
	 * @param context the database context
	 * @return the uuid of the object
	 */
	String getUuid(Context context);
}
