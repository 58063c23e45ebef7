/*
 * Holds the settings of one relation-type sub-clause under a modeler: target names, cardinality,
 * meaning, minor revision and clone actions, and modify and connection propagation. Every enum
 * field starts at UNDEFINED and every string at "", and getters return those values until the
 * matching setter runs. Target names are stored as one ';'-separated string and split into a list
 * the first time they are read.
 */
package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryModeler;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryRelationType;

import java.util.ArrayList;
import java.util.List;

public class PLMDictionarySubClause extends PLMDictionaryBaseObject{
	String _TargetName = "";
	/**
	 * Filled by getTargetName from _TargetName, and stays empty until the first read of a
	 * non-empty target string.
	 */
	List<String> _ListTargetName = new ArrayList<String>();
	IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeCardinality _Cardinality = IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeCardinality.UNDEFINED;
	String _Meaning = "";
	IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeRevisionAction _MinorRevision = IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeRevisionAction.UNDEFINED;
	IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeRevisionAction _Clone = IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeRevisionAction.UNDEFINED;
	IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypePropagate _Propagatemodify = IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypePropagate.UNDEFINED;
	IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypePropagate _Propagateconnection = IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypePropagate.UNDEFINED;
	IVPLMCoreDictionaryModeler _Modeler = null;
	
	public PLMDictionarySubClause(String factoryLocalName, IVPLMCoreDictionaryModeler modeler) {
		// The factory local name becomes the object name, and the uuid passed to the base class is
		// always "".
		super(factoryLocalName, "");
		
		_Modeler = modeler;
	}

	public List<String> getTargetName() {
		// The string is split only while the list is empty, so once the list holds names, later
		// setTargetName calls do not change the result; for example, "A;B" gives [A, B], and after
		// setTargetName("C") the result is still [A, B].
		if (_ListTargetName.isEmpty()){
			if (!_TargetName.isEmpty()){
				// String.split drops trailing empty pieces, so "A;;B;" yields "A", "", "B".
				String[] st = _TargetName.split(";");
				for (int i=0; i<st.length; i++){
					_ListTargetName.add(st[i]);
				}
			}
		}
		return _ListTargetName;
	}

	public void setTargetName(String targetName) {
		this._TargetName = targetName;
	}

	public IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeCardinality getCardinality() {
		return _Cardinality;
	}

	public void setCardinality(IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeCardinality cardinality) {
		this._Cardinality = cardinality;
	}

	public String getMeaning() {
		return _Meaning;
	}

	public void setMeaning(String meaning) {
		this._Meaning = meaning;
	}

	public IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeRevisionAction getMinorRevision() {
		return _MinorRevision;
	}

	public void setMinorRevision(
			IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeRevisionAction minorRevision) {
		this._MinorRevision = minorRevision;
	}

	public IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeRevisionAction getClone() {
		return _Clone;
	}

	public void setClone(
			IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeRevisionAction clone) {
		this._Clone = clone;
	}

	public IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypePropagate getPropagatemodify() {
		return _Propagatemodify;
	}

	public void setPropagatemodify(
			IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypePropagate propagatemodify) {
		this._Propagatemodify = propagatemodify;
	}

	public IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypePropagate getPropagateconnection() {
		return _Propagateconnection;
	}

	public void setPropagateconnection(
			IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypePropagate propagateconnection) {
		this._Propagateconnection = propagateconnection;
	}

	/**
	 * Returns the modeler given at construction, which may be null.
	 */
	public IVPLMCoreDictionaryModeler getModeler() {
		return _Modeler;
	}
	
}
