/*
 * Holds a semantic relation's context constraint as a type and a definition;
 * PLMDictionarySemanticRelation copies instances through the getters.
 */
package com.lanvebex.plmdictionary.model;

public class PLMDictionarySRContextConstraint {
	
	private String _contextType = "";
	private String _contextDefinition = "";
	
	public PLMDictionarySRContextConstraint(String contextType, String contextDefinition) {
		_contextType = contextType;
		_contextDefinition = contextDefinition;
	}

	public boolean isExplicit() {
		// The comparison is exact and case-sensitive, so "explicit" gives false; a null type
		// passed to the constructor makes this throw NullPointerException.
		if (_contextType.equals("Explicit")) {
			return true;
		}
		return false;
	}
	
	public void setContextType(String contextType) {
		_contextType = contextType;
	}
	
	public String getContextDefinition() {
		return _contextDefinition;
	}
	
	public void setContextDefinition(String contextDefinition) {
		_contextDefinition = contextDefinition;
	}
	
	protected String getContextType() {
		return _contextType;
	}
}
