/*
 * Holds one dictionary unit: a label, a BigDecimal multiplier and offset that default to 1.0 and
 * 0.0, and a flag for an empty symbol. The multiplier and offset are exposed as decimal strings.
 * Each overload that takes a context ignores it and returns the same value as the plain getter.
 */
package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryUnit;

import java.math.BigDecimal;

import matrix.db.Context;

public class PLMDictionaryUnit 
	extends PLMDictionaryBaseObject 
	implements IVPLMCoreDictionaryUnit 
{
	String _Label;
	BigDecimal _Multiplier;
	BigDecimal _Offset;
	/**
	 * Set by the reader when a symbol line gives an empty label; the label itself is still
	 * returned as is.
	 */
	boolean _EmptySymbol;

	public PLMDictionaryUnit(String aName, String aUUID) 
	{
		super(aName, aUUID);

		_Label = "";
		_Multiplier = new BigDecimal("1.0");
		_Offset = new BigDecimal("0.0");
		_EmptySymbol = false;
	}	
	
	public String getLabel()
	{
		// getLabel ignores _EmptySymbol
		return _Label;
	}
	
	@Override
	public String getMultiplier()
	{
		return _Multiplier.toString();
	}
		
	@Override
	public String getOffset()
	{
		return _Offset.toString();
	}
	
	public boolean hasAnEmptySymbol()
	{
		return _EmptySymbol;
	}
	
	
	public String getLabel(Context aCtx) {
		return getLabel();
	}
	
	public String getMultiplier(Context aCtx) {
		return getMultiplier();
	}

	public String getOffset(Context aCtx) {
		return getOffset();
	}

	public boolean hasAnEmptySymbol(Context aCtx) {
		return hasAnEmptySymbol();
	}
	
}
