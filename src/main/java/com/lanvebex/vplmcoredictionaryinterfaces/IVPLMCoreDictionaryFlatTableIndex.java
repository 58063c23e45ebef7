package com.lanvebex.vplmcoredictionaryinterfaces;

import java.io.Writer;
import java.util.List;

import matrix.db.Context;

/**
 * Core view of an index of a dictionary flat table.
 */
public interface IVPLMCoreDictionaryFlatTableIndex {

	IVPLMCoreDictionaryFlatTable getOwner(Context context);

	boolean isSubTableIndex(Context context);

	boolean isUniqueIndex(Context context);

	List<IVPLMCoreDictionaryFlatTableColumn> getColumns(Context context);

	/**
	 * Writes the index as XML.
	 *
	 * @param writer the output
	 * @param attributeEvenIfDefaultValue true to write attributes that keep their default value
	 */
	void dumpAsXML(Writer writer, boolean attributeEvenIfDefaultValue);
}
