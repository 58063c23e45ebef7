package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryDimension;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryModeler;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryUnit;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;

/**
 * Holds a dictionary Dimension data.
 */
public class PLMDictionaryDimension extends PLMDictionaryBaseObject implements IVPLMCoreDictionaryDimension{

	/** V_MKSFactors */
	String _MKSFactors="";
	
	/** V_Units */
	List< IVPLMCoreDictionaryUnit> _Units = new ArrayList<>();
	
	/** Reference to MKS unit: computed lazily */
	PLMDictionaryUnit _MKSUnit;
	
	/** Dimension this dimension is an Alias of */
	PLMDictionaryDimension _AliasOf;
	
	/** Name of the dimension this dimension is an Alias of */
	String _NameAliasOf = "";
	
	String _Epsilon = "";
		
	/**
	 * Modeler that this data type instance is a part of.
	 */
	IVPLMCoreDictionaryModeler _Modeler; 
	
	String _StorageUnit="";
	/**
	 * Constructor.
	 * @param name the Name for this new dimension.
	 * @param label the localized label for this new dimension.
	 * @param modeler the Modeler this new dimension is a part of.
	 */
	public PLMDictionaryDimension(String name, String label, IVPLMCoreDictionaryModeler modeler) {
		super(name, label);
		
		_Modeler = modeler;
		_modeler = (PLMDictionaryModeler) modeler;
	}
	
	/**
	 * Returns a reference to the Modeler this dimension is part of.
	 * 
	 * @return the Modeler this dimension is part of.
	 */
	public IVPLMCoreDictionaryModeler getModeler() {
		return _Modeler;
	}
	
	/**
	 * List of units for this dimension.
	 * @return
	 */
	public List<IVPLMCoreDictionaryUnit> getUnits(){
		// Returns a copy, so callers can modify the result without touching this dimension's
		// units.
		return new ArrayList<>(this._Units);
	}
	
	/**
	 * Return a unit with a given name.
	 * @param unitName
	 * @return The requested unit or null
	 */
	public IVPLMCoreDictionaryUnit getUnit(String unitName) {
		IVPLMCoreDictionaryUnit unit = null;
		// This is a linear scan in list order, so with duplicate names the first wins. A null
		// unitName never matches, and a miss returns null.
		for( IVPLMCoreDictionaryUnit u : getUnits()) { // Scans the units to find one with given name
			String n = u.getName();
			if( n != null && n.equals(unitName )) {
				unit = u;
				break;
			}
		}
		return unit;
	}

	
	/**
	 * The MKS unit for the current dimension; the first unit is taken when not set.
	 * @return null when there is no unit, or the MKS unit for the current dimension.
	 */
	public IVPLMCoreDictionaryUnit getMKSUnit(){
		// The first call caches the first unit as the MKS unit, and later additions never replace
		// it. The cast throws ClassCastException if that unit is not a PLMDictionaryUnit.
		if( _MKSUnit == null && _Units != null && _Units.size() > 0 )
			_MKSUnit = (PLMDictionaryUnit)_Units.get(0);
		return _MKSUnit;
	}
	
	/**
	 * The default unit for the current dimension: the MKS unit, or the first unit when not set
	 * @return the MKS unit, the first unit, or null when there is no unit
	 */
	public IVPLMCoreDictionaryUnit getDefaultUnit() {
		// Unlike getMKSUnit this does not cache. After getMKSUnit has run, it returns that cached
		// unit.
		IVPLMCoreDictionaryUnit unit = _MKSUnit;
		if( unit == null && _Units != null && _Units.size() > 0 )
				unit = _Units.get(0);
		return unit;
		
	}
	public String getEpsilon() {
		return _Epsilon;
	}
	public String getMKSFactors() {
		return _MKSFactors;
	}
	/**
	 * Returns the alias target's name, not the _AliasOf object. It is an empty string when this
	 * dimension is not an alias.
	 */
	public String getAliasOf() {
		return _NameAliasOf;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryDimension#getModeler(matrix.db.Context)
	 */
	@Override
	public IVPLMCoreDictionaryModeler getModeler(Context context) {
		// The context is ignored. Every Context overload below delegates to its context-free form.
		return getModeler();
	}

	/*
	 * (non-Javadoc)
	 * @see com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryDimension#getUnits(matrix.db.Context)
	 */
	@Override
	public List<IVPLMCoreDictionaryUnit> getUnits(Context context) {
		return getUnits();
	}

	/*
	 * (non-Javadoc)
	 * @see com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryDimension#getUnit(matrix.db.Context, java.lang.String)
	 */
	@Override
	public IVPLMCoreDictionaryUnit getUnit(Context context, String unitName) {
		return getUnit(unitName);
	}

	/*
	 * (non-Javadoc)
	 * @see com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryDimension#getMKSUnit(matrix.db.Context)
	 */
	@Override
	public IVPLMCoreDictionaryUnit getMKSUnit(Context context) {
		return getMKSUnit();
	}

	/*
	 * (non-Javadoc)
	 * @see com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryDimension#getDefaultUnit(matrix.db.Context)
	 */
	@Override
	public IVPLMCoreDictionaryUnit getDefaultUnit(Context context) {
		return getDefaultUnit();
	}

	/*
	 * (non-Javadoc)
	 * @see com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryDimension#getEpsilon(matrix.db.Context)
	 */
	@Override
	public String getEpsilon(Context context) {
		return getEpsilon();
	}

	/*
	 * (non-Javadoc)
	 * @see com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryDimension#getMKSFactors(matrix.db.Context)
	 */
	@Override
	public String getMKSFactors(Context context) {
		return getMKSFactors();
	}

	/*
	 * (non-Javadoc)
	 * @see com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryDimension#getAliasOf(matrix.db.Context)
	 */
	@Override
	public String getAliasOf(Context context) {
		return getAliasOf();
	}
}
