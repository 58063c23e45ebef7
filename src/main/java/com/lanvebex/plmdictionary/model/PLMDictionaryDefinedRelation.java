package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryDefinedRelation;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryRelationType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;
import com.lanvebex.vplmradedictionaryinterfaces.VPLMRADEDictionaryException;

import matrix.db.Context;

/**
 * Holds data and operations for Matrix relationship types.
 */
public class PLMDictionaryDefinedRelation extends PLMDictionaryBaseObject
	implements IVPLMCoreDictionaryDefinedRelation {

		/** Simple class name. */
		private String CN = "PLMDictionaryDefinedRelation";
	
		/** V_basesUuid: for instance 794b1bdb-5f6d-31cf-9d13-471127fc38b3. */
		protected String _targetRefUuid;
		
		/** _targetRefName: For instance EngineeringItem <=> PLMInstance. */
		protected String _targetRefName;
		
		/** _targetName. */
		protected String _targetName;
		
		/** Data member to hold corresponding PLMDictionaryBaseClass from Modeler. */
		protected PLMDictionaryBaseClass _type;
		
		/** Data member to hold the target PLMDictionaryBaseClass. */
		protected PLMDictionaryBaseClass _targetType;
		
		/** Scope of the Relation. */
		protected int _scope = 1;
		
		/** Semantics of Relation. */
		protected int _semantics = 0;
		
		/** Holds the collection type. */
		private String _collectionType = "Set";
		
		/** Number of Upper bound. */
		private String _upper = "";
		
		/** Lower bound. */
		private String _lower = "";
		
		/** Is this instance mandatory or not. */
		private boolean _isMandatory = false;
		
		/** Is this instance multi value or not. */
		private boolean _isMultiValuated = false;
		
		/** Overloaded Defined Relationship. */ 
		private PLMDictionaryDefinedRelation _overloadedDefinedRelationship;

		/** Whether this defined relationship already exists in the server. */
		private boolean _bExistInServer = false;
		
		/**
		 * Constructor.
		 * @param plmdbc 
		 * @param name of Attribute
		 * @param label of Attribute
		 * @param targetRefName if known, defines what the target Type / Relation class / Business Type is
		 * @param targetRefUuid if known, defines what the target Type / Relation class / Business Type is
		 * @param scope
		 * @param semantics
		 * @throws Exception 
		 */
		public PLMDictionaryDefinedRelation(PLMDictionaryBaseClass plmdbc, String name, String label, 
			String targetRefName, String targetRefUuid, String scope, String semantics) throws Exception {
			// Registration into the type and the dictionary comes last, so every field is set
			// before this object is handed out. A null plmdbc throws NullPointerException on the
			// next line.
			super(name, label);
			
			_type = plmdbc;
			_modeler = _type.getModelerImpl();
			_targetRefName = targetRefName;
			_targetRefUuid = targetRefUuid;
			// Scope and semantics arrive as strings and are stored as the int codes that
			// solvePendingReference tests, for example scope 1 or 3.
			_scope = PLMDictionaryUtil.convertScope(scope);
			_semantics = PLMDictionaryUtil.convertSemantics(semantics);
			
			// Register this Defined Relationship into its Type
			// ie add current Defined Relationship to the set of class members
			_type.addDefinedRelation(this);
			
			// Register current Defined Relationship into the Dictionary
			// ie add current Defined Relationship to the map(name => Defined Relationship)
			// where name is the key to retrieve a Defined Relationship by its name
			_modeler.declareInDictionary(this); 			
		}

		/**
		 * Constructor.
		 * @param plmdbc 
		 * @param name of Attribute
		 * @param label of Attribute
		 * @throws Exception 
		 */
		public PLMDictionaryDefinedRelation(PLMDictionaryBaseClass plmdbc, String name, String label
			) throws Exception {
			// This form leaves both target refs null and the scope at its default 1. Unless
			// setTargetRefUuid or setTargetRefName is called first, solvePendingReference then
			// reaches the no-target branch and throws, except in no-instance-type-mapping mode.
			super(name, label);
			
			_type = plmdbc;
			_modeler = _type.getModelerImpl();
			
			// Register this Defined Relationship into its Type
			// ie add current Defined Relationship to the set of class members
			_type.addDefinedRelation(this);
			
			// Register current Defined Relationship into the Dictionary
			// ie add current Defined Relationship to the map(name => Defined Relationship)
			// where name is the key to retrieve a Defined Relationship by its name
			_modeler.declareInDictionary(this); 			
		}

		/**
		 * Set Exists In Server Flag.
		 * @param exist
		 */
		@Override
		public void setTagExistInServer(boolean exist) {
			_bExistInServer = exist;
		}
		
		/**
		 * Gets the _targetRefUuid of current Attribute as a String.
		 * @return
		 */
		protected String getTargetRefUuid() {
			return _targetRefUuid;
		}		
		
		/**
		 * Returns the Dictionary target Type for current Defined Relationship.
		 * 
		 * @return the Dictionary target Type for current Defined Relationship.
		 */
		public IVPLMCoreDictionaryType getTargetType() {
			// This is null until solvePendingReference resolves it. It stays null for scopes other
			// than 1 and 3 and for an "AnyObject" target.
			return (IVPLMCoreDictionaryType)_targetType;
		}
		
		/**
		 * Returns the Dictionary source Type for current Defined Relationship (its definer, Small JV, SRs, ...).
		 * @return the Dictionary source Type for current Defined Relationship.
		 */
		public IVPLMCoreDictionaryType getType() {
			// Returns null both when there is no definer and when the definer is not a
			// PLMDictionaryType. getRelationType covers PLMDictionaryRelationClass, so at most one
			// of the two is non-null.
			if (null != _type)
			if (_type instanceof PLMDictionaryType)
	    	{
				return (IVPLMCoreDictionaryType)_type;
	    	}
	    	else
	    	{
	    		return null;
	    	}
			else {
				return null;
			}
		}
		
		/**
		 * Returns the Dictionary source Relation for current Defined Relationship (its definer, Small JV, SRs, ...).
		 * @return the Dictionary Relation for current Defined Relationship.
		 */
		public IVPLMCoreDictionaryRelationType getRelationType() {
			if (null != _type)
			if (_type instanceof PLMDictionaryRelationClass)
	    	{
				return (IVPLMCoreDictionaryRelationType)_type;
	    	}
	    	else
	    	{
	    		return null;
	    	}
			else {
				return null;
			}
		}

		/**
		 * Solve pending references for current DefinedRelationship.
		 * @param context
		 * @throws Exception
		 */
		protected void solvePendingReference(Context context, PLMDictionary plmdico) throws Exception {
			String methodTag = "::solvePendingReference-";

			if(_type != null)
			{
				_type.getDefinedRelation(context, this._name);
			}
			
			// Only scopes 1 and 3 have a target to resolve
			if (_scope == 1 ||_scope == 3) {
				// The UUID takes precedence. The name is consulted only when the UUID is null or
				// empty.
				if ((_targetRefUuid != null) && (_targetRefUuid.length() > 0)) {
					// "AnyObject" is not looked up; it is only logged, and _targetType stays null.
					if (!_targetRefUuid.equals("AnyObject")) {
						// Look First for Business Type Uuid
						_targetType = PLMDictionaryManager.searchTypeByUuid(context, plmdico,  _targetRefUuid);

						// Now look for Relation Class Uuid
						if (_targetType == null) {
							_targetType = PLMDictionaryManager.searchRelationClassByUuid(context, plmdico, _targetRefUuid);
						}

						if (_targetType != null) {
							// Only V_Owner and V_InstanceOf push the resolved target into the
							// owning type. V_SR, V_SRs, V_PathRelations and V_Entity are accepted
							// silently, and any other name is logged without failing.
							if (_name.equals("V_Owner")) {
								this._type.setOwnerType(_targetType);
							} 
							else if (_name.equals("V_InstanceOf")) {
								this._type.setInstanceOfType(_targetType);
							} 
							else if (_name.equals("V_SR")) {

							} 
							else if (_name.equals("V_SRs")) {

							} 
							else if (_name.equals("V_PathRelations")) {

							} 
							else if (_name.equals("V_Entity")) {

							} 
							else { // Mark for further investigation
								if (isTracing()) _logger.trace(CN+methodTag + "*** WARNING *** Don't know what do with Relation " + _name + " defined in " + this._type.getFullName());
								PLMDictionary.writeLogFile(CN+methodTag + "*** WARNING *** Don't know what to do with Relation " + _name + " defined in " + this._type.getFullName());
							}
						}
						else {
							// An unresolved UUID is fatal. There is no fallback to _targetRefName,
							// even when a name is set.
							throw new Exception(CN+methodTag + " searchTypeByUuid failed: no object was found for Uuid [" + _targetRefUuid + "]. Could not solve TargetRef reference for " + getFullName()); 					
						}
					}
					else { // Target AnyObject
						PLMDictionary.writeLogFile(CN+methodTag + "*** WARNING *** Don't know (yet) how to implement DefinedRelation pointing to AnyObject.  Involved Relation is " + _name + " defined in " + this._type.getFullName());
					}
				} 
				else if ((_targetRefName != null) && (_targetRefName.length() > 0)) {
					if (!_targetRefName.equals("AnyObject")) {
						// Look First for Business Type Name
						_targetType = PLMDictionaryManager.searchTypeByName(context, plmdico,  _targetRefName);

						// Now look for Relation Class Name
						if (_targetType == null) {
							_targetType = PLMDictionaryManager.searchRelationClassByName(context, plmdico, _targetRefName);
						}

						if (_targetType != null) {
							if (_name.equals("V_Owner")) {
								this._type.setOwnerType(_targetType);
							} 
							else if (_name.equals("V_InstanceOf")) {
								this._type.setInstanceOfType(_targetType);
							} 
							else if (_name.equals("V_SR")) {

							} 
							else if (_name.equals("V_SRs")) {

							} 
							else if (_name.equals("V_PathRelations")) {

							} 
							else if (_name.equals("V_Entity")) {

							} 
							else { // Mark for further investigation
								if (isTracing()) _logger.trace(CN+methodTag + "*** WARNING *** Don't know what do with Relation " + _name + " defined in " + this._type.getFullName());
								PLMDictionary.writeLogFile(CN+methodTag + "*** WARNING *** Don't know what to do with Relation " + _name + " defined in " + this._type.getFullName());
							}
						}
						else {
							throw new Exception(CN+methodTag + " searchTypeByName failed: no object was found for Name [" + _targetRefName + "]. Could not solve TargetRef reference for " + getFullName()); 					
						}
					}
					else { // Target AnyObject
						PLMDictionary.writeLogFile(CN+methodTag + "*** WARNING *** Don't know (yet) how to implement DefinedRelation pointing to AnyObject.  Involved Relation is " + _name + " defined in " + this._type.getFullName());
					}
				} 
				else {					
					// Having neither ref set is tolerated only in no-instance-type-mapping mode.
					if (!_modeler.getCurrentDico().isNoInstanceTypeMappingMode()) {
						throw new Exception(CN+methodTag + " possible memory corruption, _targetRefUuid or _targetRefName data member is invalid for DefinedRelation " + this.getFullName());
					}
				}
			}
		}
		
		/**
		 * Checks for data model integrity.
		 * @throws Exception
		 */
		protected void checkIntegrity() throws Exception {
			String methodTag = "::checkIntegrity-";
			
		    // Types for which isKindOfModelerType(1) is true skip every check below.
		    boolean isWorkInProgress = this._type.isKindOfModelerType(1); 
		    if (!isWorkInProgress) {
	    	    // V_Owner may be defined on instance, rep instance, port or connection core types.
	    	    // It must target a reference or rep reference.
	    	    if (_name.equals("V_Owner")) {
	    	    	String currentCoreType = this._type.getCoreType();
	    	    	if (currentCoreType == null) {
	    	    		throw new Exception(CN+methodTag + "could not recover CoreType for current Type " + this._type.getFullName());
	    	    	}
		
	    	    	if (    !currentCoreType.equals("PLMCoreInstance") 
	    	    		 && !currentCoreType.equals("PLMCoreRepInstance")
	    	    	     && !currentCoreType.equals("PLMPort")
	    	    		 && !currentCoreType.equals("PLMConnection")   ) 
	    	    	{
	    	    		String text;
	    	    		text = " the CoreType [" + currentCoreType + "] of current Type " + this._type.getFullName() + " is invalid to define " + _name + " relationship.";
	    	    		text += " It should be either PLMCoreInstance";
	    	    		text += ", PLMCoreRepInstance";
	    	    		text += ", PLMPort";
	    	    		text += "or PLMConnection";
	    	    		text += ".";
	    	    		throw new Exception(CN+methodTag +  text);
	    	    	}
	
	    	    	// Precondition: solvePendingReference must already have resolved _targetType,
	    	    	// otherwise an error is reported.
	    	    	if (_targetType == null) {
	    	    		throw new Exception(CN+methodTag + "target Type is not resolved for " + getFullName());
	    	    	}
	    	    	String targetCoreType = _targetType.getCoreType();	    	    	
	    	    	if (targetCoreType == null) {
	    	    		throw new Exception(CN+methodTag + "could not recover CoreType for target Type " + this._targetType.getFullName());
	    	    	}
	    	    	
	    	    	if (    !targetCoreType.equals("PLMCoreReference") 
	    	    		 && !targetCoreType.equals("PLMCoreRepReference")   ) 
	    	    	{
	    	    		String text;
	    	    		text = " the CoreType [" + targetCoreType + "] of targeted Type " + _targetType.getFullName() + " is invalid to define " + _name + " relationship.";
	    	    		text += " It should be either PLMCoreReference";
	    	    		text += "or PLMCoreRepReference";
	    	    		text += ".";
	    	    		throw new Exception(CN+methodTag +  text);	    	    		
	    	    	}
	    	    	
	    	    }
	    	    else if (_name.equals("V_InstanceOf")) {
	    	    	String currentCoreType = this._type.getCoreType();
	    	    	if (currentCoreType == null) {
	    	    		throw new Exception(CN+methodTag + "could not recover CoreType for current Type " + this._type.getFullName());
	    	    	}
		
	    	    	if (    !currentCoreType.equals("PLMCoreInstance") 
	    	    		 && !currentCoreType.equals("PLMCoreRepInstance") ) 
	    	    	{
	    	    		String text;
	    	    		text = " the CoreType [" + currentCoreType + "] of current Type " + this._type.getFullName() + " is invalid to define " + _name + " relationship.";
	    	    		text += " It should be either PLMCoreInstance";
	    	    		text += "or PLMCoreRepInstance";
	    	    		text += ".";
	    	    		throw new Exception(CN+methodTag +  text);
	    	    	}
	
	    	    	if (_targetType == null) {
	    	    		throw new Exception(CN+methodTag + "target Type is not resolved for " + getFullName());
	    	    	}
	    	    	String targetCoreType = _targetType.getCoreType();
	    	    	if (targetCoreType == null) {
	    	    		throw new Exception(CN+methodTag + "could not recover CoreType for target Type " + this._targetType.getFullName());
	    	    	}
	    	    	
	    	    	if (    !targetCoreType.equals("PLMCoreReference") 
	    	    		 && !targetCoreType.equals("PLMCoreRepReference")   ) 
	    	    	{
	    	    		String text;
	    	    		text = " the CoreType [" + targetCoreType + "] of targeted Type " + _targetType.getFullName() + " is invalid to define " + _name + " relationship.";
	    	    		text += " It should be either PLMCoreReference";
	    	    		text += "or PLMCoreRepReference";
	    	    		text += ".";
	    	    		throw new Exception(CN+methodTag +  text);	    	    		
	    	    	}
	    	    	
	    	    }
	    	    else if (_name.equals("V_SR")) {

	    	    } 
	    	    else if (_name.equals("V_SRs")) {

	    	    } 
	    	    else if (_name.equals("V_PathRelations")) {

	    	    } 
	    	    else if (_name.equals("V_Entity")) {
	    	    	
	    	    }
		    } // if (!isWorkInProgress)
	    }
	
		/**
		 * Get instance full name: _type.getFullName() + "." + getName().
		 */
		public String getFullName() {
			String methodTag = "::getFullName-";
			// The "?" result is logged rather than thrown, so this stays usable inside error
			// messages built for broken objects.
			String fullName = "?";
			if (_type != null) {
				fullName = _type.getFullName() + "." + getName();
			}
			else {				
				PLMDictionary.writeLogFile(CN+methodTag + "*** ERROR *** Possible data model corruption: current Attribute " + this.getName() + " is not aggregated neither by a Type nor an ExtensionType");
			}
			
			return fullName;
		}

		/**
		 * getScope.
		 */
		public String getScope() {
			// The supertype's definition wins, and the call recurses upward, so the topmost
			// ancestor defining the same name decides. For example, with C extends B extends A, C
			// reports A's scope. _type must be non-null here.
			String scopeName = PLMDictionaryUtil.convertScope(_scope);
			
			// for inherited definition: if possible override local definition with the first inherited one
			if (_type.getSuperTypeImpl() != null) {
				PLMDictionaryDefinedRelation definedRelation = (PLMDictionaryDefinedRelation) _type.getSuperTypeImpl().getDefinedRelation(_name);
				if (definedRelation != null) {
					scopeName = definedRelation.getScope();
				}
			}
			
			return scopeName;
		}

		/**
		 * setScope
		 * @param scopeName
		 */
		public void setScope(String scopeName) {
			// This only shows in getScope when no supertype defines a relation of the same name.
			_scope = PLMDictionaryUtil.convertScope(scopeName);
			
		}

		/**
		 * getSemantics.
		 */
		public String getSemantics() {
			// Same inheritance rule as getScope: the topmost ancestor's semantics wins over the
			// local value.
			String semanticsName = PLMDictionaryUtil.convertSemantics(_semantics);
			
			// for inherited definition: if possible override local definition with the first inherited one
			if (_type.getSuperTypeImpl() != null) {
				PLMDictionaryDefinedRelation definedRelation = (PLMDictionaryDefinedRelation) _type.getSuperTypeImpl().getDefinedRelation(_name);
				if (definedRelation != null) {
					semanticsName = definedRelation.getSemantics();
				}
			}
			
			return semanticsName;
		}

		/**
		 * setSemantics.
		 * @param semanticsName
		 */
		public void setSemantics(String semanticsName) {
			_semantics = PLMDictionaryUtil.convertSemantics(semanticsName);
		}

		/**
		 * setTargetRefUuid.
		 * @param uuid
		 */
		public void setTargetRefUuid(String uuid) {
			_targetRefUuid = uuid;
		}

		/**
		 * setTargetRefName.
		 * @param name
		 */
		public void setTargetRefName(String name) {
			_targetRefName = name;			
		}

		/**
		 * setMandatory.
		 * @param value
		 */
		public void setMandatory(String value) {
			// Only the exact text "Yes" gives true. "yes" or "true" give false, and null throws
			// NullPointerException.
			_isMandatory = value.equals("Yes");
		}

		/**
		 * isMandatory.
		 * @return true if defined relationship is mandatory, false otherwise
		 */
		public boolean isMandatory() {
			return _isMandatory;
		}

		/**
		 * setMultiValuated.
		 * @param value
		 */
		public void setMultiValuated(String value) {
			_isMultiValuated = value.equals("Yes");
		}

		/**
		 * isMultiValuated.
		 * @return true if defined relationship is MultiValuated
		 */
		public boolean isMultiValuated() {
			return _isMultiValuated;
		}

		/**
		 * setTargetRef.
		 * @param uuid
		 */
		public void setTargetRef(String uuid) {
			// Same effect as setTargetRefUuid. The value is never used as a name.
			_targetRefUuid = uuid;
		}

		/**
		 * setCollectionType; ignored when the collection type is not authorized by the owning type.
		 * @param collectionType
		 * @throws VPLMRADEDictionaryException 
		 */
		public void setCollectionType(String collectionType) throws VPLMRADEDictionaryException {
			// When _type is null or the value is not authorized, nothing changes: the collection
			// type stays "Set" and the multi-valuated flag is kept. When accepted, the flag is
			// forced true, overriding an earlier setMultiValuated("No"), while a later call still
			// overrides it.
			if (_type != null && _type.getCollectionTypeAuthorizedForAttribute().contains(collectionType)) {
				_isMultiValuated = true;
				_collectionType = collectionType;
			}
		}

		/**
		 * getCollectionType.
		 * @return the Collection Type
		 */
		public String getCollectionType() {
			return _collectionType;
		}


		/**
		 * setLower.
		 * @param lower
		 * @throws Exception
		 */
		public void setLower(String lower) throws Exception {
			String methodTag = "setLower-";
			boolean valid = false;
			
			// Any non-empty text is stored as given, with no numeric check. An empty string
			// throws, and null throws NullPointerException.
			if (lower.length() > 0) {
				try {
					_lower = lower;
					valid = true;
				}
				catch (NumberFormatException e) {
					String message = CN + "*** ERROR *** " + e.getMessage();
					if (isTracing()) _logger.trace(message);
				}
			}
			
			if (!valid) {
				String message = " Invalid Lower value for Relationship " + getFullName();
				throw new Exception(CN+methodTag + message);
			}
		}
		
		/**
		 * setUpper.
		 * @param upper
		 * @throws Exception
		 */
		public void setUpper(String upper) throws Exception {
			String methodTag = "setUpper-";
			boolean valid = false;
			
			// Same rule as setLower: any non-empty text is stored verbatim, and empty input
			// throws.
			if (upper.length() > 0) {
				try {
					_upper = upper;
					valid = true;
				}
				catch (NumberFormatException e) {
					String message = CN + "*** ERROR *** " + e.getMessage();
					if (isTracing()) _logger.trace(message);
				}
			}
			
			if (!valid) {
				String message = " Invalid Upper value for Relationship " + getFullName();
				throw new Exception(CN+methodTag + message);
			}
		}
				
		/**
		 * Give a string representation.
		 * @return a string representation of current Attribute
		 */
		public String dump() {
			// Prints _targetName, which only setTargetName fills and which is distinct from
			// _targetRefName. It shows "null" when unset.
			String text = "  <Relationship Name=\"" + _name + "\"\n";
			      text += "      TargetName=\"" + _targetName + "\"\n";
			      text += "  </Relationship>\n";
			
			return text;
		}

		/**
		 * Set target Type name.
		 * @param targetName the name of target type.
		 */
		public void setTargetName(String targetName) {
			_targetName = targetName;
			
		}
		
		/**
		 * Returns the Dictionary type for current Defined Relationship (its definer, Small JV, SRs, ...).
		 * @return the Dictionary type for current Defined Relationship.
		 */
		public IVPLMCoreDictionaryType getType(Context ctx) {			
			// The context is ignored. This and the other Context overloads below just delegate to
			// the context-free forms.
			return getType();
		}

		/**
		 * Returns the Dictionary type for current Defined Relationship (its definer, Small JV, SRs, ...).
		 * @return the Dictionary type for current Defined Relationship.
		 */
		public IVPLMCoreDictionaryRelationType getRelationType(Context ctx) {			
			return this.getRelationType();
		}
		
		/**
		 * Returns the Dictionary target Type for current Defined Relationship.
		 * 
		 * @param context
		 * @return the Dictionary target Type for current Defined Relationship.
		 */
		public IVPLMCoreDictionaryType getTargetType(Context context) {
			return getTargetType();
		}

		@Override
		public String getScope(Context context) {
			return getScope();
		}

		@Override
		public String getSemantics(Context context) {
			return getSemantics();
		}

		@Override
		public boolean isMandatory(Context context) {
			return isMandatory();
		}

		@Override
		public boolean isMultiValuated(Context context) {
			return isMultiValuated();
		}

		@Override
		public String getCollectionType(Context context) {
			return getCollectionType();
		}
}
