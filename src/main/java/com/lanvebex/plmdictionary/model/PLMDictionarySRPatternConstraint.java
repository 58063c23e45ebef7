/*
 * Holds one pattern constraint of a semantic relation as four strings fixed by the constructor and
 * read through getters, with no setters.
 */
package com.lanvebex.plmdictionary.model;

public class PLMDictionarySRPatternConstraint {

	private String _name = "";
	private String _idCode = "";
	private String _validityCheck = "";
	private String _LastAuthorizedTypeExpr = "";
	

	/**
	 * Arguments are stored as given, so a null argument replaces the "" default.
	 */
	public PLMDictionarySRPatternConstraint(String name, String idCode, String validityCheck, String lastAuthorizedTypeExpr) {
		_name = name;
		_idCode = idCode;
		_validityCheck = validityCheck;
		_LastAuthorizedTypeExpr = lastAuthorizedTypeExpr;
	}
	
	public String getName() {
		return _name;
	}
	
	public String getIdCode() {
		return _idCode;
	}
	
	public String getValidityCheck() {
		return _validityCheck;
	}
	
	public String getLastAuthorizedTypeExpr() {
		return _LastAuthorizedTypeExpr;
	}

}
