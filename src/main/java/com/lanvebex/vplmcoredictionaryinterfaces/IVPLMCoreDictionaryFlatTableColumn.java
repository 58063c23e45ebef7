package com.lanvebex.vplmcoredictionaryinterfaces;

import java.io.Writer;

import matrix.db.Context;

/**
 * Core view of a column of a dictionary flat table.
 */
public interface IVPLMCoreDictionaryFlatTableColumn {

	String getColumnType(Context context);

	IVPLMCoreDictionaryFlatTable getOwner(Context context);

	Integer getMaxLength(Context context);

	String getDefaultValue(Context context);

	String getDefaultSelectColumn(Context context);

	String getDefaultSelectable(Context context);

	boolean isSubTableColumn(Context context);

	boolean isNullAllowed(Context context);

	/**
	 * Writes the column as XML.
	 *
	 * @param writer the output
	 * @param attributeEvenIfDefaultValue true to write attributes that keep their default value
	 */
	void dumpAsXML(Writer writer, boolean attributeEvenIfDefaultValue);
}
