/*
 * Defines a named semantic relation with an allowed target path, an optional context constraint
 * and a list of pattern constraints. The constructor may add the object to the manager's
 * dictionary, and the constraints are attached afterwards.
 */
package com.lanvebex.plmdictionary.model;

import java.util.ArrayList;
import java.util.List;

public class PLMDictionarySemanticRelation extends PLMDictionaryBaseObject {

	private PLMDictionarySRContextConstraint _SRContextConstraint = null;
	private List _listSRPatternContraint = new ArrayList();
	private String _AllowedTargetPath= "";
	
	public PLMDictionarySemanticRelation(String name, String uuid,String allowedTargetPath) {
		super(name, uuid);

		_AllowedTargetPath = allowedTargetPath;

		// Add object to dictionary when the current dictionary kind is 1
		if (PLMDictionaryManager._currentDico == 1) {
			PLMDictionary d = PLMDictionaryManager.getDictionary();
			d.addNewSemanticRelation(this);
		}

	}


	public PLMDictionarySRContextConstraint getSRContextContraint() {
		return _SRContextConstraint;
	}

	public void setSRContextConstraint(PLMDictionarySRContextConstraint rc) {
		// Stores a new instance built from rc's type and definition, so later setter calls on rc
		// leave this relation's constraint unchanged; a null rc throws NullPointerException.
		_SRContextConstraint = new PLMDictionarySRContextConstraint(rc.getContextType(),rc.getContextDefinition());
	}
	

	public String getAllowedTargetPath() {
		return _AllowedTargetPath;
	}

	public void setAllowedTargetPath(String allowedTargetPath) {
		_AllowedTargetPath = allowedTargetPath;
	}
	
	public void addSRPatternConstraint(PLMDictionarySRPatternConstraint ptc) {
		_listSRPatternContraint.add(ptc);
	}
	
	/**
	 * Returns the stored list itself, so callers that add to it change this relation.
	 */
	public List getSRPatternConstraints() {
		return _listSRPatternContraint;
	}
}
