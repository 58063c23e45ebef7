package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryDefinedRelation;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryExtensionType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryPathType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryRelation;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryRelationType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;

import matrix.db.Context;

/**
 * A relation is a linkage between 2 officially declared types.Note that a relation may be kinded with inheritance, in the sense that a relation can refine the behavior of a ancestor relation
 */
public class PLMDictionaryRelation extends PLMDictionaryPathType implements IVPLMCoreDictionaryRelation {
	private String CN = "PLMDictionaryRelation";
	private PLMDictionaryDefinedRelation _definedRelation; // may be null
	private final String _lower;
	private final boolean _multivaluated;
	private final String _targetName;
	private final String _targetRef;
	private final String _upper;
	private boolean _minorSensitive =false;
	private IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeCardinality _fromCardinality =IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeCardinality.UNDEFINED;
	

	/**
	 * Exactly one of _type, _relationType and _extensionType is set, and _baseClass points to it.
	 * multivaluated must not be null; only the exact "Yes" gives true, so "yes" or "Y" give false.
	 */
	public PLMDictionaryRelation(PLMDictionaryType type,String name, String label,  String lower, String multivaluated, String role, String semantics, String targetName, String targetRef, String upper, String isShared) throws Exception {
		super(type.getModelerImpl(),name,label);
		_type=type;
		_relationType=null;
		_extensionType=null;
		_baseClass=_type;
		_lower=lower;
		if (multivaluated.equals("Yes")) _multivaluated = true;
		else _multivaluated=false;
		_roleName=role;
		_semantics= semantics;
		_targetName=targetName;
		_targetRef=targetRef;
		_upper=upper;
		// The owner takes the relation first. It is then dropped from the modeler's path types, so
		// the owner is the single holder.
		_type.addRelation(this);
		_modeler.removePathType(this); // pour eviter de garder 2 references sur this
	}	

	/**
	 * Same as the type constructor, but the owner is a relation class.
	 */
	public PLMDictionaryRelation(PLMDictionaryRelationClass type, String name, String label,  String lower, String multivaluated, String role, String semantics, String targetName, String targetRef, String upper, String isShared)throws Exception {
		super(type.getModelerImpl(),name,label);
		_type=null;
		_relationType=type;
		_extensionType=null;
		_baseClass=_relationType;
		_lower=lower;
		if (multivaluated.equals("Yes")) _multivaluated = true;
		else _multivaluated=false;
		_roleName=role;
		_semantics= semantics;
		_targetName=targetName;
		_targetRef=targetRef;
		_upper=upper;
		_relationType.addRelation(this); 
		_modeler.removePathType(this); // pour eviter de garder 2 references sur this
	}

	/**
	 * Same as the type constructor, but the owner is an extension type.
	 */
	public PLMDictionaryRelation(PLMDictionaryExtensionType type, String name, String label,  String lower, String multivaluated, String role, String semantics, String targetName, String targetRef, String upper, String isShared)throws Exception {
		super(type.getModelerImpl() ,name,label); 
		_type=null;
		_relationType=null;
		_extensionType=type;
		_baseClass=_extensionType;
		_lower=lower;
		if (multivaluated.equals("Yes")) _multivaluated = true;
		else _multivaluated=false;
		_roleName=role;
		_semantics= semantics;
		_targetName=targetName;
		_targetRef=targetRef;
		_upper=upper;
		_extensionType.addRelation(this);
		_modeler.removePathType(this); // pour eviter de garder 2 references sur this
	}

	public boolean isMultiValuated() {
		return _multivaluated;
	}
	
	public String getUpper() {
		return _upper;
	}

	public String getLower() {
		return _lower;
	}


	@Override
	public String getRole(){
		// Passes a null context, so getRoleName must accept null.
		return getRoleName(null);
	}



	/**
	 * Manufacturing Hierarchy Perspective
	 * @param cardinality "Yes" for MANY, anything else for ONE
	 */
	 public void setFromCardinality(String cardinality)
	 {
		 // A null argument throws. After any call the value is MANY or ONE, never UNDEFINED again.
		 _fromCardinality=(cardinality.equals("Yes"))? IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeCardinality.MANY : IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeCardinality.ONE;
	 }
	 
	 
	 /**
		 * Manufacturing Hierarchy Perspective
		 * @param context undefined
		 *  @param forInheritance : if true: the search will be done in the class and its parents , if false : search only in the class itself
		 * @return cardinality for  this PathTypeInstance derivate by setting CATSlightDICO , MLD or MLDicoBO   attribute in XML
		 */
	 @Override
	 public IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeCardinality getFromCardinality(Context context,boolean forInheritance)
	 {
		
			 // Only an UNDEFINED value with forInheritance set climbs to the super type. The climb
			 // recurses until some ancestor has a value. With no super type, UNDEFINED is
			 // returned.
			 if (_fromCardinality==IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeCardinality.UNDEFINED && forInheritance)
			 {
			 IVPLMCoreDictionaryPathType superType = getSuperType(context);
			 if (superType!=null)  //if you want information( Extensibility)
			 return superType.getFromCardinality(context,forInheritance)	 ;
			 }
	 	
			return _fromCardinality;
	 }
	 
	
	
	
/**
 * Retrieves the direct target type of  this relation.
 */
public PLMDictionaryType getTargetType(){
	// Stays null until solvePendingReference has found the defined relation.
	PLMDictionaryType type = null;
	if(_definedRelation != null) {
		type = (PLMDictionaryType)_definedRelation.getTargetType();
	}
	return type;
}
	
/**
 * Retrieves the target of this relation. May be null
 */
	public IVPLMCoreDictionaryDefinedRelation getTarget () {
		return _definedRelation;
	}

	/**
	 * Retrieves the type owning this relation. May be null.
	 */
	public IVPLMCoreDictionaryType getType () {
		return _type;
	}
	
	/**
	 * Retrieves the extension type owning this relation. May be null.
	 */
	public IVPLMCoreDictionaryExtensionType getExtensionType () {
		return _extensionType;
	}
	public PLMDictionaryExtensionType getExtensionTypeImpl () {
		return _extensionType;
	}

	@Override
	protected void solvePendingReference(Context context, PLMDictionary plmDictionary) throws Exception {
		String CM = "::solvePendingReference-";
		// The parent references are resolved before this relation's own target.
		super.solvePendingReference(context,plmDictionary);
		
		if(isTracing())_logger.trace(CN+CM+"--- start ----");
			
		// The target name wins over the uuid when both are present. If both are null or empty,
		// _definedRelation is left as it was and nothing is thrown. A name or uuid that matches
		// nothing throws and stops resolution.
		if (_targetName != null && _targetName.length() > 0) {
			_definedRelation=PLMDictionaryManager.searchDefinedRelationByName(context,plmDictionary,_targetName);				
			if (_definedRelation==null) {
				throw new Exception(CN+CM+" searchDefinedRelationByUuid failed: no object was found for Name = '"+_targetName+"' Uuid = '"+_targetRef+"'");
			}
		} else if (_targetRef != null && _targetRef.length() > 0) {
			_definedRelation=PLMDictionaryManager.searchDefinedRelationByUuid(context,plmDictionary,_targetRef);				
			if (_definedRelation==null) {
				throw new Exception(CN+CM+" searchDefinedRelationByUuid failed: no object was found for Name = '"+_targetName +"' Uuid = '"+_targetRef+"'");
			}
		}
		
	}

	@Override
	protected String dump(boolean details) {
		String s = "<RELATION ";
		if(details) {
		      s = s + "C_Role=\""+getRole()+"\"\n";
            s = s+ "C_Semantics=\""+getSemantics()+"\"";
		}
		s = s + ">\n </RELATION> \n";
		return (s);
	}

	/**
	 *    Sets whether this relation is minor sensitive ("Yes" means true)
	 * @param value
	 */

	public void setMinorSensitive(String value)
	{

		// A null value throws. The match is exact and case-sensitive, so any other text clears the
		// flag.
		if(value.compareTo("Yes")==0)
			_minorSensitive=true;
		else
			_minorSensitive=false;
	}

	/**
	 *    Tells whether this relation is minor sensitive
	 * @return boolean
	 */
	public boolean isMineurSensitive()
	{
		return _minorSensitive;
	}
	
	@Override
	public boolean isMultiValuated(Context context) {
		return isMultiValuated();
	}
	@Override
	public String getUpper(Context context) {
		return getUpper();
	}
	@Override
	public String getLower(Context context) {
		return getLower();
	}
	@Override
	public String getRole(Context context) {
		return getRoleName(context);
	}

	@Override
	public IVPLMCoreDictionaryDefinedRelation getTarget(Context context) {
		return getTarget();
	}
	@Override
	public IVPLMCoreDictionaryType getType(Context context) {
		return getType();
	}
	
	@Override
	public IVPLMCoreDictionaryExtensionType getExtensionType(Context context) {
		return getExtensionType();
	}

}
