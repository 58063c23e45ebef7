/*
 * Models one index of a flat table and writes it as an XML Index element with no child content.
 * setColumnNames keeps the column names as raw strings until solvePendingReference resolves them
 * against the owning table. Resolution checks that each column exists and is on the same sub-table
 * side as the index. The exported ColumnNames attribute is built from the resolved columns, so it
 * is empty until resolution has run.
 */
package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryFlatTable;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryFlatTableColumn;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryFlatTableIndex;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import matrix.db.Context;

public class PLMDictionaryFlatTableIndex extends PLMDictionaryBaseObject implements IVPLMCoreDictionaryFlatTableIndex {
	private final static String CN="PLMDictionaryFlatTableIndex";
	private final PLMDictionaryFlatTable _owner;
	private boolean _isUnique = false;
	private boolean _subTable = false;
	private List<PLMDictionaryFlatTableColumn> _columns;
	/**
	 * The array starts empty, so resolving before setColumnNames finds no names and fails the
	 * empty-list check.
	 */
	private String[] _columnNames = new String[] {};

	public PLMDictionaryFlatTableIndex( PLMDictionaryFlatTable owner, String name, String uuid) throws Exception {
		super( name, uuid);
		this._columns = new ArrayList<PLMDictionaryFlatTableColumn>();
		this._owner = owner;
		this._modeler = this._owner.getModelerImpl();

		this._owner.addIndex(this);
		this._modeler.declareInDictionary(this);
	}
		
	public void setIsUnique( String isUniqueValue) {
			this._isUnique = isUniqueValue.equals("Yes");
	}
	
	public void setSubTable( boolean subtable) {
		this._subTable = subtable;
	}

	// Column names are separated by ';' when present, otherwise by spaces
	public void setColumnNames( String columnNameList) {
		// "A;B" gives [A, B] and "A B" gives [A, B]. Two spaces in a row produce an empty entry,
		// which resolution skips.
		if (columnNameList.contains(";")) {
			this._columnNames = columnNameList.split(";");
		} else {
			this._columnNames = columnNameList.split(" ");
		}
	}
	
	protected void solvePendingReference( Context context, PLMDictionary parent) throws Exception {
		final String cn = CN+"::solvePendingReference-";
		// The list is rebuilt on each call, so resolving twice does not duplicate columns.
		this._columns = new ArrayList<PLMDictionaryFlatTableColumn>();
		for (int i = 0; i < this._columnNames.length; i++) {
			String colName = this._columnNames[i];
			
			if ( colName.length() > 0) {
				PLMDictionaryFlatTableColumn col = this._owner.getColumn(context, colName);
				if (col == null) {
					throw new Exception(cn+" index \""+this._owner.getName(context)+"."+this.getName(context)+"\" references unknown column \""+colName+"\"");
				}
				// A sub-table index may reference only sub-table columns, and a plain index only
				// plain columns.
				if (col.isSubTableColumn(context)!=this._subTable) {
					throw new Exception(cn+" index \""+this._owner.getName(context)+"."+this.getName(context)+"\" references column \""+colName+"\", not defined on the same subtable");
				}
				this._columns.add(col);
			}
		}
		// This also fails when every name was empty, for example a list made only of spaces.
		if (this._columns.size()==0) {
			throw new Exception(cn+" index column list cannot be empty");
		}
	}
	
	@Override
	public IVPLMCoreDictionaryFlatTable getOwner( Context context) {
		return this._owner;
	}

	@Override
	public boolean isSubTableIndex( Context context) {
		return this._subTable;
	}

	@Override
	public boolean isUniqueIndex( Context context) {
		return this._isUnique;
	}

	@Override
	public List<IVPLMCoreDictionaryFlatTableColumn> getColumns( Context context) {
		List<IVPLMCoreDictionaryFlatTableColumn> listOfColumns = new ArrayList<IVPLMCoreDictionaryFlatTableColumn>();
		listOfColumns.addAll(this._columns);
		return listOfColumns;
	}

		
	@Override
	public List<String> getXmlAttributesValues( boolean attributeEvenIfDefaultValue) {
		List<String> aAttr = super.getXmlAttributesValues(attributeEvenIfDefaultValue);
		if ( this._isUnique)
			aAttr.add("Unique=\"Yes\"");
		else if ( attributeEvenIfDefaultValue)
			aAttr.add("Unique=\"No\"");
		
		// Resolved names are joined by single spaces whatever separator the input used, so the
		// input "A;B" is written as "A B".
		aAttr.add("ColumnNames=\"" + this._columns.stream().map(col -> col.getName(null)).collect(Collectors.joining(" ")) + "\"");
		return aAttr;
	}
	
	@Override
	public void dumpAsXML( Writer writer, boolean attributeEvenIfDefaultValue) {
		try {
			
			writer.write("    <Index\n");
			List<String> attrs = this.getXmlAttributesValues(attributeEvenIfDefaultValue);
			for (String attr : attrs) {
				writer.write("         ");
				writer.write(attr);
				writer.write("\n");
			}
			writer.write("         >\n");
			writer.write("    </Index>\n");
		} catch (IOException e) {
			throw new RuntimeException( e.toString() );
		}
	}

}
