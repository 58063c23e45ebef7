/*
 * Models one flat table of a modeler and writes it as an XML FlatTable element. The constructor
 * registers the table with its modeler. Columns and indexes then add themselves through addColumn
 * and addIndex, and each is stored in two insertion-ordered maps, one keyed by name and one by
 * uuid. Index column lists stay unresolved until solvePendingReference runs, which needs every
 * referenced column to be added first. dumpAsXML splits columns and indexes by their sub-table
 * flag: the plain ones go inside the table, and the sub-table ones go into a nested SubTable
 * block.
 */
package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryFlatTable;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryFlatTableColumn;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryFlatTableIndex;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryModeler;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import matrix.db.Context;

public class PLMDictionaryFlatTable extends PLMDictionaryBaseObject implements IVPLMCoreDictionaryFlatTable {
	/**
	 * The name-keyed maps set the iteration order for getColumns, getIndexes and dumpAsXML, and
	 * LinkedHashMap keeps the order in which keys were first added.
	 */
	private final LinkedHashMap<String, PLMDictionaryFlatTableColumn> _hmapColumnByName;
	private final LinkedHashMap<String, PLMDictionaryFlatTableColumn> _hmapColumnByUuid;
	private final LinkedHashMap<String, PLMDictionaryFlatTableIndex>  _hmapIndexByName;
	private final LinkedHashMap<String, PLMDictionaryFlatTableIndex>  _hmapIndexByUuid;
	private boolean _AddOnly = false;

	@Override
    public String getFullName() {
		// The modeler's full name and the table name are joined by a dot, so modeler "M" with
		// table "T" gives "M.T".
		return this._modeler.getFullName()+"."+this.getName();
	}
	
	public PLMDictionaryFlatTable( PLMDictionaryModeler modeler, String name, String uuid) throws Exception {
		super( name, uuid);
		this._hmapColumnByName = new LinkedHashMap<String, PLMDictionaryFlatTableColumn>(64);
		this._hmapColumnByUuid = new LinkedHashMap<String, PLMDictionaryFlatTableColumn>(64);
		this._hmapIndexByName  = new LinkedHashMap<String, PLMDictionaryFlatTableIndex>(64);
		this._hmapIndexByUuid  = new LinkedHashMap<String, PLMDictionaryFlatTableIndex>(64);
		this._modeler = modeler;
		// The modeler receives this table while the constructor runs, before any column or index
		// has been added to it.
		this._modeler.declareInDictionary(this);
		this._modeler.addFlatTable(this);
	}
	@Override
	public boolean isAddOnly(Context context) {
		return this._AddOnly;
	}
	
	public void setAddOnly( String value) {
		// Only the exact string "Yes" turns add-only on. "yes" or "No" leave it false, and null
		// throws NullPointerException.
		this._AddOnly = value.equals("Yes");
	}
	
	@Override
	public IVPLMCoreDictionaryModeler getModeler( Context context) {
		return this.getModelerImpl();
	}
	
	protected PLMDictionaryModeler getModelerImpl() {
		return this._modeler;
	}

	@Override
	public List<IVPLMCoreDictionaryFlatTableColumn> getColumns(Context context) {
		List<IVPLMCoreDictionaryFlatTableColumn> listOfColumns = new ArrayList<IVPLMCoreDictionaryFlatTableColumn>();
		// Each call returns a new list, so callers can change it without touching the table's
		// maps.
		listOfColumns.addAll(this._hmapColumnByName.values());
		return listOfColumns;
	}
	@Override
	public PLMDictionaryFlatTableColumn getColumn(Context context, String name) {
		return this._hmapColumnByName.get(name);
	}
	@Override
	public PLMDictionaryFlatTableColumn getColumnByUuid(Context context, String uuid) {
		// The key has its dashes removed and is upper-cased, so "ab-12" becomes "AB12". A null
		// uuid is looked up as the null key.
		final String sCheckedUuid = (uuid!=null? uuid.replaceAll("-", "").toUpperCase():null);
		return this._hmapColumnByUuid.get(sCheckedUuid);
	}
	
	public void addColumn(PLMDictionaryFlatTableColumn col) {
		// A second column with an already used name replaces the earlier one but keeps its
		// original position in iteration order. The uuid map is updated separately under the new
		// column's own uuid.
		this._hmapColumnByName.put(col.getName(), col);
		this._hmapColumnByUuid.put(col.getUuid(), col);
	}

	@Override
	public List<IVPLMCoreDictionaryFlatTableIndex> getIndexes( Context context) {
		List<IVPLMCoreDictionaryFlatTableIndex> listOfIndexes = new ArrayList<IVPLMCoreDictionaryFlatTableIndex>();
		listOfIndexes.addAll(this._hmapIndexByName.values());
		return listOfIndexes;
	}
	
	@Override
	public IVPLMCoreDictionaryFlatTableIndex getIndex(Context context, String name) {
		return this._hmapIndexByName.get(name);
	}
	
	@Override
	public IVPLMCoreDictionaryFlatTableIndex getIndexByUuid(Context context, String uuid) {
		final String sCheckedUuid = (uuid!=null? uuid.replaceAll("-", "").toUpperCase():null);
		return this._hmapIndexByUuid.get(sCheckedUuid);
	}
	
	public void addIndex(PLMDictionaryFlatTableIndex index) {
		this._hmapIndexByName.put(index.getName(), index);
		this._hmapIndexByUuid.put(index.getUuid(), index);
	}

	protected void solvePendingReference( Context context, PLMDictionary parent) throws Exception {
		// Each index resolves its column names through this table's getColumn, so all columns must
		// be added before this runs or resolution throws.
		for (PLMDictionaryFlatTableIndex index : this._hmapIndexByUuid.values()) {
			index.solvePendingReference( context, parent);
		}
	}
	
	
	@Override
	public List<String> getXmlAttributesValues(
		boolean attributeEvenIfDefaultValue) {
		List<String> aAttr = super.getXmlAttributesValues(attributeEvenIfDefaultValue);
		// AddOnly is written when it is true, and as "No" only when default values are requested.
		if ( this._AddOnly)
			aAttr.add("AddOnly=\"Yes\"");
		else if ( attributeEvenIfDefaultValue)
			aAttr.add("AddOnly=\"No\"");
		return aAttr;
	}

	@Override
	public void dumpAsXML( Writer writer, boolean attributeEvenIfDefaultValue) {
		try {
			
			writer.write("  <FlatTable\n");
			List<String> attrs = this.getXmlAttributesValues(attributeEvenIfDefaultValue);
			for (String attr : attrs) {
				writer.write("       ");
				writer.write(attr);
				writer.write("\n");
			}
			
			writer.write("       >\n");

			for ( int i = 0; i < this._listProperty.size(); i++) {
				PLMDictionaryProperty prop = (PLMDictionaryProperty) _listProperty.get(i);
				prop.dumpAsXML( writer, attributeEvenIfDefaultValue);
			}
			
			// Columns and indexes on the sub table are written in a separate SubTable block
			List<PLMDictionaryFlatTableColumn> listTableColumn = new ArrayList<PLMDictionaryFlatTableColumn>();
			List<PLMDictionaryFlatTableColumn> listSubTableColumn = new ArrayList<PLMDictionaryFlatTableColumn>();
			for (PLMDictionaryFlatTableColumn col : this._hmapColumnByName.values()) {
				if (col != null) {
					// The shown column and index implementations ignore the context, so passing
					// null here works.
					if (col.isSubTableColumn(null))
						listSubTableColumn.add(col);
					else
						listTableColumn.add(col);
				}
			}
			for (PLMDictionaryFlatTableColumn col : listTableColumn) {
				col.dumpAsXML(writer, attributeEvenIfDefaultValue);
			}
			List<PLMDictionaryFlatTableIndex> listTableIndex = new ArrayList<PLMDictionaryFlatTableIndex>();
			List<PLMDictionaryFlatTableIndex> listSubTableIndex = new ArrayList<PLMDictionaryFlatTableIndex>();
			for (PLMDictionaryFlatTableIndex index : this._hmapIndexByName.values()) {
				if (index != null) {
					if (index.isSubTableIndex(null))
						listSubTableIndex.add(index);
					else
						listTableIndex.add(index);
				}
			}
			for (PLMDictionaryFlatTableIndex index : listTableIndex) {
				index.dumpAsXML(writer, attributeEvenIfDefaultValue);
			}

			// The SubTable block is written only when at least one sub-table column or index
			// exists.
			if (listSubTableColumn.size() > 0 || listSubTableIndex.size() > 0) {

				writer.write("    <SubTable>\n");
				for (PLMDictionaryFlatTableColumn col : listSubTableColumn) {
					col.dumpAsXML(writer, attributeEvenIfDefaultValue);
				}
				for (PLMDictionaryFlatTableIndex index : listSubTableIndex) {
					index.dumpAsXML(writer, attributeEvenIfDefaultValue);
				}

				writer.write("    </SubTable>\n");
			}
			writer.write("  </FlatTable>\n");
		} catch (IOException e) {
			// The unchecked exception carries only the IOException's text, not the exception
			// itself as its cause.
			throw new RuntimeException( e.toString() );
		}
	}

}
