package com.lanvebex.vplmcoredictionaryinterfaces;

import java.util.List;

import matrix.db.Context;

/**
 * Core view of a dictionary relation type (relation class) with its from and to sides.
 */
public interface IVPLMCoreDictionaryRelationType extends IVPLMCoreDictionaryBaseClass {

	/**
	 * Cardinality of one side of a relation. UNDEFINED while it is not set.
	 */
	enum IVPLMCoreDictionaryRelationTypeCardinality {
		UNDEFINED, ONE, MANY;

		/**
		 * @param value 1 for ONE, 2 for MANY
		 * @return the matching cardinality; UNDEFINED for any other value
		 */
		public static IVPLMCoreDictionaryRelationTypeCardinality fromInt(int value) {
			switch (value) {
			case 1:
				return ONE;
			case 2:
				return MANY;
			default:
				return UNDEFINED;
			}
		}

		/**
		 * @param value "one" or "many", in any letter case
		 * @return the matching cardinality; UNDEFINED for null or any other value
		 */
		public static IVPLMCoreDictionaryRelationTypeCardinality fromString(String value) {
			if (value != null) {
				String v = value.trim();
				if (v.equalsIgnoreCase("one"))
					return ONE;
				if (v.equalsIgnoreCase("many"))
					return MANY;
			}
			return UNDEFINED;
		}
	}

	/**
	 * What happens to one side of a relation when the object there is revised or cloned.
	 * UNDEFINED while it is not set.
	 */
	enum IVPLMCoreDictionaryRelationTypeRevisionAction {
		UNDEFINED, NONE, REPLICATE, FLOAT;

		/**
		 * @param value 1 for NONE, 2 for REPLICATE, 3 for FLOAT
		 * @return the matching action; UNDEFINED for any other value
		 */
		public static IVPLMCoreDictionaryRelationTypeRevisionAction fromInt(int value) {
			switch (value) {
			case 1:
				return NONE;
			case 2:
				return REPLICATE;
			case 3:
				return FLOAT;
			default:
				return UNDEFINED;
			}
		}

		/**
		 * @param value "none", "replicate" or "float", in any letter case
		 * @return the matching action; UNDEFINED for null or any other value
		 */
		public static IVPLMCoreDictionaryRelationTypeRevisionAction fromString(String value) {
			if (value != null) {
				String v = value.trim();
				if (v.equalsIgnoreCase("none"))
					return NONE;
				if (v.equalsIgnoreCase("replicate"))
					return REPLICATE;
				if (v.equalsIgnoreCase("float"))
					return FLOAT;
			}
			return UNDEFINED;
		}
	}

	/**
	 * Whether a modification or a connection is propagated across one side of a relation.
	 * UNDEFINED while it is not set.
	 */
	enum IVPLMCoreDictionaryRelationTypePropagate {
		UNDEFINED, YES, NO;

		/**
		 * @param value "yes"/"true" or "no"/"false", in any letter case
		 * @return the matching value; UNDEFINED for null or any other value
		 */
		public static IVPLMCoreDictionaryRelationTypePropagate fromString(String value) {
			if (value != null) {
				String v = value.trim();
				if (v.equalsIgnoreCase("yes") || v.equalsIgnoreCase("true"))
					return YES;
				if (v.equalsIgnoreCase("no") || v.equalsIgnoreCase("false"))
					return NO;
			}
			return UNDEFINED;
		}
	}

	IVPLMCoreDictionaryRelationType getSuperType(Context context);

	IVPLMCoreDictionaryRelationTypeCardinality getFromCardinality(Context context, boolean withInherited);

	IVPLMCoreDictionaryRelationTypeCardinality getToCardinality(Context context, boolean withInherited);

	List<IVPLMCoreDictionaryRelationType> getFromRelation(Context context, boolean withInherited) throws Exception;

	List<IVPLMCoreDictionaryRelationType> getToRelation(Context context, boolean withInherited) throws Exception;

	List<IVPLMCoreDictionaryType> getFromType(Context context, boolean withInherited) throws Exception;

	List<IVPLMCoreDictionaryType> getToType(Context context, boolean withInherited) throws Exception;

	boolean isFromRelationAll(Context context, boolean withInherited);

	boolean isFromTypeAll(Context context, boolean withInherited);

	boolean isToRelationAll(Context context, boolean withInherited);

	boolean isToTypeAll(Context context, boolean withInherited);

	boolean isCompositional(Context context, boolean withInherited);

	IVPLMCoreDictionaryRelationTypeRevisionAction getToRevisionAction(Context context, boolean withInherited);

	IVPLMCoreDictionaryRelationTypeRevisionAction getFromRevisionAction(Context context, boolean withInherited);

	IVPLMCoreDictionaryRelationTypeRevisionAction getToCloneAction(Context context, boolean withInherited);

	IVPLMCoreDictionaryRelationTypeRevisionAction getFromCloneAction(Context context, boolean withInherited);

	IVPLMCoreDictionaryRelationTypePropagate getToPropagateModify(Context context, boolean withInherited);

	IVPLMCoreDictionaryRelationTypePropagate getFromPropagateModify(Context context, boolean withInherited);

	IVPLMCoreDictionaryRelationTypePropagate getToPropagateConnection(Context context, boolean withInherited);

	IVPLMCoreDictionaryRelationTypePropagate getFromPropagateConnection(Context context, boolean withInherited);
}
