package com.lanvebex.vplmcoredictionaryinterfaces;

import java.io.Writer;
import java.util.List;

import matrix.db.Context;

/**
 * Core view of a dictionary flat table with its columns and indexes.
 */
public interface IVPLMCoreDictionaryFlatTable {

	String getFullName();

	boolean isAddOnly(Context context);

	IVPLMCoreDictionaryModeler getModeler(Context context);

	List<IVPLMCoreDictionaryFlatTableColumn> getColumns(Context context);

	IVPLMCoreDictionaryFlatTableColumn getColumn(Context context, String name);

	IVPLMCoreDictionaryFlatTableColumn getColumnByUuid(Context context, String uuid);

	List<IVPLMCoreDictionaryFlatTableIndex> getIndexes(Context context);

	IVPLMCoreDictionaryFlatTableIndex getIndex(Context context, String name);

	IVPLMCoreDictionaryFlatTableIndex getIndexByUuid(Context context, String uuid);

	/**
	 * Writes the table as XML.
	 *
	 * @param writer the output
	 * @param attributeEvenIfDefaultValue true to write attributes that keep their default value
	 */
	void dumpAsXML(Writer writer, boolean attributeEvenIfDefaultValue);
}
