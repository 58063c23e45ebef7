/*
 * Models one column of a flat table, with its type, optional length, default and select settings,
 * and its sub-table and null flags, and writes it as an XML Column element followed by its
 * properties. The constructor takes the modeler from the owning table. It then adds the column to
 * the owner's name and uuid maps and declares it in the dictionary, so the column is part of its
 * table as soon as it is built. Setters fill in the optional settings afterwards, and
 * getXmlAttributesValues decides which of them are written.
 */
package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryFlatTable;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryFlatTableColumn;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import matrix.db.Context;

public class PLMDictionaryFlatTableColumn extends PLMDictionaryBaseObject implements IVPLMCoreDictionaryFlatTableColumn {
	private final PLMDictionaryFlatTable _owner;
	private final String _columnType;
	/**
	 * Null means no maximum length was given; setMaxLength leaves it null for an empty string.
	 */
	private Integer _maxlength = null;
	private String _defaultValue = null;
	private String _defaultSelectColumn = null;
	private String _defaultSelectable = null;
	private boolean _subTable = false;
	private boolean _nullAllowed = true; 

	public PLMDictionaryFlatTableColumn( PLMDictionaryFlatTable owner, String name, String uuid, String type) throws Exception {
		super( name, uuid);
		this._owner = owner;
		this._columnType = type; 
		// The modeler is taken from the owner before declareInDictionary is called on it below.
		this._modeler = this._owner.getModelerImpl();
		

		// The column is visible through the owner's getColumn before later setters, such as
		// setSubTable, have run.
		this._owner.addColumn(this);
		this._modeler.declareInDictionary(this);
	}

	public void setMaxLength( String maxlength) throws NumberFormatException {
		// "255" stores 255. A non-numeric value such as "12a" throws NumberFormatException and
		// keeps the previous length.
		if( maxlength.length() > 0)
			this._maxlength = Integer.parseInt(maxlength);
	}
	
	public void setDefaultValue( String defaultValue) {
		this._defaultValue = defaultValue;
	}

	public void setDefaultSelectColumn( String defaultSelectColumn) {
		// Unlike setDefaultValue, an empty string is rejected here rather than stored.
		if( defaultSelectColumn.length() > 0)
			this._defaultSelectColumn = defaultSelectColumn;
		else
			throw new IllegalArgumentException("DefaultSelectColumn cannot be an empty value");
	}

	public void setDefaultSelectable( String defaultSelectable) {
		if( defaultSelectable.length() > 0)
			this._defaultSelectable = defaultSelectable;
		else
			throw new IllegalArgumentException("DefaultSelectable cannot be an empty value");
	}

	public void setSubTable( boolean subtable) {
		this._subTable = subtable;
	}
	
	public void setNullAllowed( String nullAllowed) {
		// Only the exact string "Yes" allows nulls. Any other string, including "yes", makes the
		// column not nullable.
		this._nullAllowed = nullAllowed.equals("Yes");
	}
	
	@Override
	public String getColumnType( Context context) {
		return this._columnType;
	}
	@Override
	public IVPLMCoreDictionaryFlatTable getOwner( Context context) {
		return this._owner;
	}

	@Override
	public Integer getMaxLength( Context context) {
		return this._maxlength;
	}

	@Override
	public String getDefaultValue( Context context) {
		return this._defaultValue;
	}

	@Override
	public String getDefaultSelectColumn( Context context) {
		return this._defaultSelectColumn;
	}

	@Override
	public String getDefaultSelectable( Context context) {
		return this._defaultSelectable;
	}

	@Override
	public boolean isSubTableColumn( Context context) {
		return this._subTable;
	}

	@Override
	public boolean isNullAllowed( Context context) {
		return this._nullAllowed;
	}

	
	@Override
	public List<String> getXmlAttributesValues( boolean attributeEvenIfDefaultValue) {
		List<String> aAttr = super.getXmlAttributesValues(attributeEvenIfDefaultValue);
		// Type is always written. MaxLength and DefaultValue appear as empty attributes when they
		// are unset and defaults are requested, while the two select settings are left out
		// whenever they are unset.
		aAttr.add("Type=\""+this._columnType+"\"");
		if ( this._maxlength != null)
			aAttr.add("MaxLength=\""+this._maxlength+"\"");
		else if ( attributeEvenIfDefaultValue)
			aAttr.add("MaxLength=\"\"");
		
		if ( this._defaultValue != null)
			aAttr.add("DefaultValue=\""+this._defaultValue+"\"");
		else if ( attributeEvenIfDefaultValue)
			aAttr.add("DefaultValue=\"\"");
		
		if ( this._defaultSelectColumn != null)
			aAttr.add("DefaultSelectColumn=\""+this._defaultSelectColumn+"\"");
		
		if ( this._defaultSelectable != null)
			aAttr.add("DefaultSelectable=\""+this._defaultSelectable+"\"");
		
		// Nulls are allowed by default, so NullAllowed is written only as "No", or as "Yes" when
		// defaults are requested.
		if ( !this._nullAllowed)
			aAttr.add("NullAllowed=\"No\"");
		else if ( attributeEvenIfDefaultValue)
			aAttr.add("NullAllowed=\"Yes\"");

		return aAttr;
	}
	
	@Override
	public void dumpAsXML( Writer writer, boolean attributeEvenIfDefaultValue) {
		try {
			writer.write("    <Column\n");
			List<String> attrs = this.getXmlAttributesValues(attributeEvenIfDefaultValue);
			for (String attr : attrs) {
				writer.write("         ");
				writer.write(attr);
				writer.write("\n");
			}
			
			writer.write("         >\n");

			for ( int i = 0; i < this._listProperty.size(); i++) {
				PLMDictionaryProperty prop = (PLMDictionaryProperty) _listProperty.get(i);
				prop.dumpAsXML( writer, attributeEvenIfDefaultValue);
			}
			
			writer.write("    </Column>\n");
		} catch (IOException e) {
			throw new RuntimeException( e.toString() );
		}
	}

}
