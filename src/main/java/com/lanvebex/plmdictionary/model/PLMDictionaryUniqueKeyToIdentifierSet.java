package com.lanvebex.plmdictionary.model;

/**
 * Holds an identifier set and the type name it targets until setTypeForIdentifierSet links them.
 */
public class PLMDictionaryUniqueKeyToIdentifierSet {

	private final String CN = "PLMDictionaryUniqueKeyToIdentifierSet";
	public String 									_targetTypeName;
	public PLMDictionaryIdentifierSet 	_identifierSet;
	public boolean 									_modelerExistInServer;
	
	public PLMDictionaryUniqueKeyToIdentifierSet(String aTypeName, PLMDictionaryIdentifierSet aIdSet, boolean aModelerExistInServer) 
	{
		this._targetTypeName = aTypeName;
		this._identifierSet = aIdSet;
		this._modelerExistInServer = aModelerExistInServer;
	}
	
	/* When the modeler already exists in the server, the identifier set is only attached to the target
	 * if the target has none yet; otherwise the existing identifier set is flagged as existing in the server.
	 * */	
	public void setTypeForIdentifierSet(PLMDictionaryBaseClass aTarget) throws Exception {
		
		if (aTarget == null) {
			throw new Exception(CN + ": null, Invalid type for IdentifierSet");
		}
		// A modeler not yet in the server always links the set and the target both ways, so that
		// each side refers to the other.
		if (!_modelerExistInServer) {
			aTarget.addIdentifierSet(_identifierSet);
			_identifierSet.addType(aTarget);
		}
		else {
			// For an existing modeler, only a target without a set gets this one, flagged as not
			// in the server; a target that already has a set keeps it, and only that set gets the
			// flag.
			PLMDictionaryIdentifierSet oldTagIdentifierSet = (PLMDictionaryIdentifierSet) aTarget.getIdentifierSet();
			if (oldTagIdentifierSet == null) {
				aTarget.addIdentifierSet(_identifierSet);
				_identifierSet.addType(aTarget);
				_identifierSet.setTagExistInServer(false);
			}
			else {
				oldTagIdentifierSet.setTagExistInServer(true);
			}
					
		}
	}
}
