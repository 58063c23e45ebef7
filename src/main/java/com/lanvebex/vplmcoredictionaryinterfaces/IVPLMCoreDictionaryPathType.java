/*
 * Declares the context-based reads of a path type: its super type, the cardinality of its from
 * side, and the relation types and types allowed at its from and to ends. Each of these reads
 * takes a withInherited flag.
 */
package com.lanvebex.vplmcoredictionaryinterfaces;

import java.util.List;

import matrix.db.Context;

/**
 * Core view of a dictionary path type: a typed link from an owner class to its targets.
 */
public interface IVPLMCoreDictionaryPathType extends IVPLMCoreDictionaryBaseClass {

	IVPLMCoreDictionaryPathType getSuperType(Context context);

	/**
	 * Only the from side has a cardinality getter here, and its enum is the one nested in the
	 * relation type interface.
	 */
	IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeCardinality getFromCardinality(Context context, boolean withInherited);

	/**
	 * The four list getters declare Exception, unlike the cardinality getter and the boolean isAll
	 * getters.
	 */
	List<IVPLMCoreDictionaryRelationType> getFromRelation(Context context, boolean withInherited) throws Exception;

	List<IVPLMCoreDictionaryRelationType> getToRelation(Context context, boolean withInherited) throws Exception;

	List<IVPLMCoreDictionaryType> getFromType(Context context, boolean withInherited) throws Exception;

	List<IVPLMCoreDictionaryType> getToType(Context context, boolean withInherited) throws Exception;

	boolean isFromRelationAll(Context context, boolean withInherited);

	boolean isFromTypeAll(Context context, boolean withInherited);

	boolean isToRelationAll(Context context, boolean withInherited);

	boolean isToTypeAll(Context context, boolean withInherited);
}
