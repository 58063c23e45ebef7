package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryRange;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;

/** 
 * Class representing one range definition on Attribute.
 * It contains a set of allowed values and a list of not allowed values
 */
public class PLMDictionaryRange implements IVPLMCoreDictionaryRange {
	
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

}
