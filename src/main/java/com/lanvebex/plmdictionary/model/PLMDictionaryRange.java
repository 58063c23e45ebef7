package com.lanvebex.plmdictionary.model;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeRangeItf;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryRange;
import com.matrixone.jsystem.nls.MsgCatalog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import matrix.db.Context;

/** 
 * Class representing one range definition on Attribute.
 * It contains a set of allowed values and a list of not allowed values
 */
public class PLMDictionaryRange implements IVPLMCoreDictionaryRange, IPLMDictionaryPublicAttributeRangeItf {
	
	private List _listEqual;
	private List _listNotEqual;
	private PLMDictionaryAttribute _attribute;
	private String _uuid;
	
	/**
	 * Registers itself on the attribute during construction, so creating a range is enough to
	 * attach it. A null attribute throws before anything is registered.
	 */
	public PLMDictionaryRange(PLMDictionaryAttribute id, String uuid) throws Exception {
		_attribute = id;
		_uuid = uuid;
		_listEqual = new ArrayList();
		_listNotEqual = new ArrayList();
		_attribute.addRange(this);
	}

	/**
	 * Returns the live list rather than a copy, so callers that modify it change this range.
	 * Duplicates are kept as added.
	 */
	public List getEqualsValues() {
		return _listEqual;
	}
	
	public List getNotEqualsValues() {
		return _listNotEqual;
	}

	public String getUuid() {
		return _uuid;
	}
	
	public void addEqualValue(String s) {
		_listEqual.add(s);
	}

	public void addNotEqualValue(String s) {
		_listNotEqual.add(s);
	}

	/**
	 * Returns a list of strings representing the allowed values in Range
	 * @param context One Context
	 */
	@Override
	public List getEqualsValues(Context context) {
		return getEqualsValues();
	}

	/**
	 * Returns a list of strings representing the not allowed values in Range
	 * @param context One Context
	 */
	@Override
	public List getNotEqualsValues(Context context) {
		return getNotEqualsValues();
	}

	/**
	 * Returns the range uuid
	 * @param context One Context
	 */
	@Override
	public String getUuid(Context context) {
		return getUuid();
	}

	/**
	 * Returns the text of each allowed value found in lang, read from the attribute's NLS Package
	 * under the tag &lt;attribute tag&gt;.Range.Equal.&lt;value, spaces as _&gt;
	 * @param context One Context
	 */
	@Override
	public HashMap<String, String> getAllNLSValues(Context context, String lang, boolean flag) {
		HashMap<String, String> nlsValues = new HashMap<String, String>();
		for (Object value : _listEqual) {
			try {
				String nlsValue = MsgCatalog.getMessage(lang, _attribute.getPackageName(),
						_attribute.getNLSTag((PLMDictionaryBaseClass) _attribute.getBaseClass(context)) + ".Range.Equal." + ((String) value).replaceAll(" ", "_"));
				if (nlsValue != null)
					nlsValues.put((String) value, nlsValue);
			} catch (IOException e) {
				System.out.println("Problem with CATNLS file for range value " + value);
			}
		}
		return nlsValues;
	}
}
