/*
 * Models one attribute of a dictionary data model and ties it to the single type, extension type,
 * relation class, path type or base class that owns it. Public constructors register the attribute
 * with its owner and its modeler. Setters then fill the definition. solvePendingReference turns
 * stored enum and default references into objects, and checkIntegrity validates the reset flags
 * before output. The getters derive editability, exposition, visibility, defaults and authorized
 * values from the stored protection, enum target, range and properties. getXmlAttributesValues and
 * dumpAsXML write the definition as a Simple XML element. Most Context overloads ignore the
 * context and call the plain getter.
 */
package com.lanvebex.plmdictionary.model;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryAttribute;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryBaseClass;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryEnum;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryExtensionType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryPathType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryRelationType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryAttribute;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryEnum;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryExtension;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryType;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryAttribute;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryEnum;
import com.lanvebex.vplmradedictionaryinterfaces.VPLMRADEDictionaryException;
import com.matrixone.jsystem.nls.MsgCatalog;
import com.matrixone.jsystem.util.StringUtils;
import com.matrixone.jsystem.util.Sys;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import matrix.db.AttributeType;
import matrix.db.Context;
import matrix.util.MatrixException;

public class PLMDictionaryAttribute extends PLMDictionaryBaseObject implements
  IVPLMRADEDictionaryAttribute, IVPLMCoreDictionaryAttribute,
IVPLMPublicDictionaryAttribute, IPLMDictionaryPublicAttributeItf {
	/**
	 * Prefix for the class name in exception and log messages, written as CN::method-text.
	 */
	private final String CN = "PLMDictionaryAttribute";

	/**
	 * Holds the primitive data type name, such as "String", "Integer", "Double", "Date",
	 * "Boolean", "Binary" or "Clob". getAttributeType reports "Enumeration" instead whenever an
	 * enum target is set, but this field keeps the primitive name.
	 */
	private String _attributeType = "";

	/**
	 * The multiplicity bounds are kept as strings. setUpper and setLower accept only integer text.
	 * Turning multivaluation on with empty bounds sets upper to "-1" and lower to "0".
	 */
	private String _upper = "";

	private String _lower = "";

	private String _defaultValue = "";

	/**
	 * Kept as a string. Empty or "0" suppresses the MaxLength entry in getXmlAttributesValues.
	 */
	private String _maxlength = "";

	/**
	 * A non-empty magnitude on a Double attribute makes getAttributeTypeForDMC report "Magnitude".
	 */
	private String _magnitude = "";

	/**
	 * Drives getPLMClientEditability, getPLMExposition, getPLMVisibility and isPublic. The two
	 * protected constructors set "Internal". The public constructors keep "", which every mapping
	 * reports as "Undefined".
	 */
	private String _protection = "";

	/**
	 * Only "L0" and "L1" are stored. setCAAExposition(String) ignores any other value.
	 */
	private String _caaExposition = "L0";

	/**
	 * Written to XML only when the attribute is multi-valued.
	 */
	private String _collectionType = "Set";

	/**
	 * _targetRef is the enum uuid and _targetName the enum name. solvePendingReference resolves
	 * them into _targetEnum.
	 */
	private String _targetRef = "";

	private String _targetName = "";

	private boolean _isMandatory = false;

	private boolean _isMultiValuated = false;

	private boolean _isMultiline = false;

	private boolean _isPersistent = true;

	private boolean _isSensitive = false;

	private boolean _isExtendedEnterprise = false;

	private boolean _isSystemAttribute = false;

	/**
	 * The Explicit flags record that a reset setter was called, even with false. checkIntegrity
	 * validates the owner type only when one of them is true.
	 */
	private boolean _isResetOnCloning = false;

	private boolean _isResetOnCloningExplicit = false;
	/**
	 * True by default. XML output writes HasDefault="No" when false, and writes "Yes" only for the
	 * extended model.
	 */
	private boolean _hasDefault = true;

	private boolean _isResetOnNewVersion = false;

	private boolean _isResetOnNewVersionExplicit = false;

	/**
	 * The "Undefined" sentinel makes getCustomerExposition derive a value from the protection.
	 */
	private String _customerExposition = "Undefined";

	/**
	 * When non-null, the attribute is an enumeration: getAttributeType, getAuthorizedValues and
	 * getDefaultValue all read it first.
	 */
	private PLMDictionaryEnum _targetEnum = null;

	private PLMDictionaryRange _range = null;

	/**
	 * The resolved default enumerator. When set, it takes precedence over _defaultValue in
	 * getDefaultValue and in the XML output.
	 */
	private PLMDictionaryEnumerator _defaultValueEnumerator = null;

	/**
	 * setDefaultValueRef stores this without dashes and in upper case. solvePendingReference
	 * compares it with enumerator uuids.
	 */
	private String _defaultValueRef = "";

	private String _defaultValueName = "";

	/**
	 * Only the exact value "Yes" makes isParametric true.
	 */
	private String _faceted = "No";

	/**
	 * Owner references. Every non-deprecated public constructor sets _baseClass. Exactly one of
	 * the typed fields is set, except that the base-class constructor can set both _type and one
	 * of _pathType or _relationType. getFullName and getNLSTag try them in a fixed order.
	 */
	private PLMDictionaryType _type = null;

	private PLMDictionaryExtensionType _extensionType = null;

	private PLMDictionaryRelationClass _relationType = null;

	private PLMDictionaryPathType _pathType = null;

	private PLMDictionaryBaseClass _baseClass = null;

	private boolean _bNewAttribute = false;

	/**
	 * Set by setProtection and setMaxLength when the value changes on a type whose modeler already
	 * exists in the server. The previous values go to _oldProtection and _oldMaxLength.
	 */
	private boolean _bModifyAttribute = false;

	private String _oldProtection = "";

	private String _oldMaxLength = "";
	
	/**
	 * setPLMImpacting can only turn this on; nothing in this class turns it back off.
	 */
	private boolean _PLMImpacting = false;
	private void initDefaults() {
		// Forces extended-enterprise for customization modelers. For specialization or deployment
		// modelers, it does the same only while the TXOAttSeenAsExtendedEnterprise variable was
		// absent when the class loaded. _modeler must be assigned before this runs.
		if (_modeler.isCustoModeler() || (_TXOAttSeenAsExtendedEnterprise && (_modeler.isSpecialization() || _modeler.isDeployment())))
			_isExtendedEnterprise = true;
	}

	protected  PLMDictionaryAttribute(String name, String attributeType,  boolean CreateInServer) {
		// Builds an attribute with no owner and no modeler, so initDefaults is not run and
		// getFullName returns "?". The protection starts as "Internal".
		super(name,"");
		_attributeType = attributeType;
		_protection = "Internal";
	}
	protected  PLMDictionaryAttribute(Context context, AttributeType at) throws MatrixException {
		// Reads the name and data type from a database AttributeType.
		// PLMDictionaryUtil.convertTypeCBPToIRP translates the data type into this class's type
		// vocabulary.
		super(at.getName(),"");
		_protection = "Internal";
		_attributeType = PLMDictionaryUtil.convertTypeCBPToIRP(at.getDataType(context));
	}
	
	public void setTagNewAttribute(boolean b){
		_bNewAttribute = b;
	}
	
	public void setTagModifyAttribute(boolean b){
		_bModifyAttribute = b;
	}

	public  PLMDictionaryAttribute(
			PLMDictionaryType parent, String name, String Uuid
			)throws Exception
	{
		// Order matters: the owner is set first, then the modeler is taken from it. initDefaults
		// reads that modeler. Only then is the attribute added to the owner and declared in the
		// dictionary, so both see a fully initialized attribute.
		super(name,Uuid);
		_type = parent;
        _baseClass = parent;
		_modeler = (PLMDictionaryModeler) _type.getModelerImpl();
		initDefaults();
		_type.addAttribute(this);
		_modeler.declareInDictionary(this);
	}

	public  PLMDictionaryAttribute(
			PLMDictionary dictionary, PLMDictionaryType parent, String name, String Uuid
			)throws Exception
	{
		// Same sequence as the type constructor, but the attribute is declared in the given
		// dictionary rather than the default one.
		super(name,Uuid);
		_type = parent;
        _baseClass = parent;
		_modeler = (PLMDictionaryModeler) _type.getModelerImpl();
		initDefaults();
		_type.addAttribute(this);
		_modeler.declareInDictionary(dictionary,this);
	}

	public  PLMDictionaryAttribute(
			PLMDictionaryExtensionType parent, String name, String Uuid
			) throws Exception
	{
		// Registers the attribute under an extension type; _type stays null, so getFullName and
		// getNLSTag use the extension's names.
		super(name,Uuid);
	
		_extensionType = parent;
        _baseClass = parent;
		_modeler = (PLMDictionaryModeler) _extensionType.getModelerImpl();
		initDefaults();
		_extensionType.addAttribute(this);
		_modeler.declareInDictionary(this);
	}
	
	public PLMDictionaryAttribute(
			PLMDictionaryBaseClass parent, String name, String Uuid
			) throws Exception
	{
		// The modeler comes from getModeler here, not getModelerImpl. A type owner also fills
		// _type. The path type test runs before the relation class test, so at most one of
		// _pathType and _relationType is set.
		super(name,Uuid);
	
		_baseClass = parent;
		_modeler = (PLMDictionaryModeler) _baseClass.getModeler();
		initDefaults();
		_baseClass.addAttribute(this);
		if (_baseClass instanceof PLMDictionaryType)
			_type = (PLMDictionaryType)_baseClass;
		if (_baseClass instanceof PLMDictionaryPathType)
			_pathType = (PLMDictionaryPathType)_baseClass;
		else if (_baseClass instanceof PLMDictionaryRelationClass)
			_relationType = (PLMDictionaryRelationClass)_baseClass;
		_modeler.declareInDictionary(this);
	}
    /*
     *  Constructor that permits to define a RelationAttribute
     */
    public PLMDictionaryAttribute(
			PLMDictionaryRelationClass parent, String name, String Uuid
			) throws Exception
	{
		// A relation-owned attribute gets its name prefix from the relation's short name in
		// getFullName. getNLSTag returns "" for it because the relation is not consulted there.
		super(name,Uuid);
		
		_relationType = parent;
        _baseClass = parent;
		_modeler = (PLMDictionaryModeler) _relationType.getModeler();
		initDefaults();
		_relationType.addAttribute(this);
		_modeler.declareInDictionary(this);
	}

	
    /**
    * @deprecated Forbidden usage of a deprecated method 
    */
	public PLMDictionaryAttribute(
			PLMDictionaryType parent, 
			String  Name,
			String  Uuid,
			String  AttType,
			String  LowerBound,
			String  UpperBound,
			String  MaxLength,
			String  Default,
			String  Protection,
			String  Mandatory,
			String  caaExposition,
			String  ResetOnCloning,
			String  ResetOnNewVersion,
			String  Persistent,
			String  Sensitive,
			String  ExtendedInterprise,
			String  DefaultValueRef,
			String  DefaultValueName
			)throws Exception
	{
        // Runs only the base constructor and then always throws, so no attribute can be built
        // through this signature and none of its parameters is read.
        super(Name,Uuid);
        String message = "PLMDictionaryAttribute Forbidden usage of a deprecated method !";
		throw new Exception(message);
		
	}

    /**
    * @deprecated Forbidden usage of a deprecated method 
    */  
	public PLMDictionaryAttribute(
			PLMDictionaryExtensionType parent, 
			String  Name,
			String  Uuid,
			String  AttType,
			String  LowerBound,
			String  UpperBound,
			String  MaxLength,
			String  Default,
			String  Protection,
			String  Mandatory,
			String  caaExposition,
			String  ResetOnCloning,
			String  ResetOnNewVersion,
			String  Persistent,
			String  Sensitive,
			String  ExtendedInterprise,
			String  DefaultValueRef,
			String  DefaultValueName
			) throws Exception
	{
		 // Same as the type-parent variant: the extension is never registered and the exception
		 // always follows.
		 super(Name,Uuid);
        String message = "PLMDictionaryAttribute Forbidden usage of a deprecated method !";
		throw new Exception(message);
		
	}


	public boolean isSystemAttribute()
	{
		return _isSystemAttribute;
	}

	protected void setSystemAttribute(boolean isSystemAttribute)
	{
		_isSystemAttribute = isSystemAttribute;
	}

	public String getAttributeType()
	{
		// Example: a stored type of "Integer" with a resolved enum target reports "Enumeration". A
		// range-as-enum property alone does not change this result; only _targetEnum does.
		String dataType = null;
		if (_targetEnum==null)
		{

			dataType = _attributeType;
		}else
		{

			dataType = "Enumeration";
		}

		return dataType;
	}

	public String getAttributeTypeForDMC()
	{
		String dataType = null;
		// The magnitude test comes first. A Double with magnitude "LENGTH" reports "Magnitude"
		// even if an enum target is set, while a Double with an empty magnitude falls through to
		// the enum check.
		if ((_attributeType.compareTo("Double")==0)
				&& (_magnitude.length()>0))
		{

			dataType = "Magnitude";

		}else if (_targetEnum==null)
		{

			dataType = _attributeType;
		}else
		{

			dataType = "Enumeration";
		}

		return dataType;
	}
	public boolean isMagnitude() {
		// Uses the same condition as the first branch of getAttributeTypeForDMC.
		return (_attributeType.compareTo("Double")==0)
				&& (_magnitude.length()>0);
	}
	public IVPLMCoreDictionaryType getType() {
		return getTypeImpl();
	}
	public PLMDictionaryType getTypeImpl() {
		return _type;
	}
	public IVPLMCoreDictionaryExtensionType getExtensionType() {
		return getExtensionTypeImpl();
	}
	public PLMDictionaryExtensionType getExtensionTypeImpl() {
		return _extensionType;
	}
	public IVPLMCoreDictionaryRelationType getRelationType() {
		return _relationType;
	}
	public List getAuthorizedValues()
	{
		// Returns the values unsorted.
		return getAuthorizedValues(false);
	}
	public List getAuthorizedValues(boolean isSort)
	{
		// Sources are tried in order: enum target names, then the range. With neither, the method
		// returns null rather than an empty list, so callers must test for null.
		List authorizedValues = new ArrayList();

		if (_targetEnum!=null)
		{
			List enumerators = _targetEnum.getEnumerators();
			for (Iterator IterEnumeratorList = enumerators.iterator();IterEnumeratorList.hasNext();)
			{
				PLMDictionaryEnumerator currentEnumerator = (PLMDictionaryEnumerator)IterEnumeratorList.next();

				authorizedValues.add(currentEnumerator.getName());
			}
		}else if (_range!=null) 
		{
			String authEnum = getPropertyValue("RangeAsEnumAuthorizedValues");

            // When the RangeAsEnumAuthorizedValues property is set and no definition stream is
            // being built, its semicolon-separated text is used. For example, "Low;Mid;High" gives
            // [Low, Mid, High]. Otherwise the range's equal values are copied.
            if (authEnum != null && !authEnum.isEmpty() && !(onBuildDefinitionStream()))
			{
                // When the current dictionary is in enum mode, an empty list is returned at once,
                // without the sort step.
                if (PLMDictionaryManager.getCurrentDictionary().getModeForEnum())
					return authorizedValues;
				String[] listofEnumerator = authEnum.split(";");
				for(String authOneEnum : listofEnumerator)
				{
					authorizedValues.add(authOneEnum);
				}

            } else
			{
				authorizedValues.addAll(_range.getEqualsValues());
			}
		}else
		{
			return null;
		}

		if (isSort)
		{
			// Sorts in natural String order, so "10" sorts before "9".
			authorizedValues.sort((Comparator<String>) String::compareTo);
		}

		return authorizedValues;
	}
	public String getDefaultValue()
	{
		String defaultValue= null;
		// Multi-valued attributes always yield null. Otherwise the precedence is: the resolved
		// default enumerator, then a per-type zero value when nothing is stored, then the
		// range-as-enum index lookup, then the raw stored text.
		if (_isMultiValuated==false)
		{
			if ((_targetEnum!=null)
					&& (_defaultValueEnumerator!=null))
			{

				defaultValue = _defaultValueEnumerator.getName();
			}else if ((_defaultValue==null)
					|| (_defaultValue.equals("")))
			{
				if (isEnumeration())
				{
					// Without a stored default, an enumeration yields null unless
					// PLMDictionaryUseEnumDefaultDefault was "Yes" at class load. In that case the
					// enum's own default is used.
					if (_UseEnumDefaultDefault && _targetEnum != null) {
						defaultValue = _targetEnum.getDefaultValue();
					}

				} else if ( _attributeType.equals("String")) {
					defaultValue = "";
				} else if ( _attributeType.equals("Integer")) {
					defaultValue = "0";
				} else if ( _attributeType.equals("Double")) {
					defaultValue = "0.0";
				} else if ( _attributeType.equals("Date")) {
					defaultValue = "";
				} else if ( _attributeType.equals("Boolean")) {
					defaultValue = "false";
				} else if ( _attributeType.equals("Binary")) {
					defaultValue = "";
				} else if ( _attributeType.equals("Clob")) {
					// Types not listed here, such as "Enumeration" stored literally, leave the
					// result null.
					defaultValue = "";
				}

			}else if (isRangeAsEnum())
			{
				String authEnum = getPropertyValue("RangeAsEnumAuthorizedValues");

				if (authEnum != null && !authEnum.isEmpty())
				{
					String[] listofEnumerator = authEnum.split(";");

					int iNumEnum = listofEnumerator.length;

					int got = Integer.parseInt(_defaultValue);
					if (got > 0 && got <= iNumEnum)
						defaultValue = listofEnumerator[got - 1];					
				}
			}
			else
			{
				defaultValue = _defaultValue;
			}
		}
		return defaultValue;
	}
	public String getDefaultValue(Context context) {
		return getDefaultValue();
	}
	
	public boolean hasDefault()
	{
		return _hasDefault;
	}

	public boolean hasDefault(Context context) {
		return hasDefault();
	}
	public String getMagnitude()
	{
		return _magnitude;
	}
	public boolean isMandatory()
	{
		return _isMandatory;
	}
	public static boolean isMandatoryFlagChangeable(String attributeType) {
		// Only String attributes may change their mandatory flag; both setMandatory overloads
		// check this first.
		return attributeType != null && attributeType.equals("String");
	}
	public boolean isMandatoryFlagChangeable() {
		return isMandatoryFlagChangeable(_attributeType);
	}
	public boolean isMultiValuated()
	{
		return _isMultiValuated;
	}
	public boolean isMultiline(Context context)
	{
		return _isMultiline;
	}
    
	public boolean isExtendedEnterprise()
	{
		return _isExtendedEnterprise;
	}
	
	/**
	 * Always the complement of isExtendedEnterprise.
	 */
	public boolean isCollaborativeDesign()
	{
		return !isExtendedEnterprise();
	}
	
	public String getCollectionType()
	{
		return _collectionType;
	}

	public String getMaxLength()
	{
		return _maxlength;
	}
	public String getProtection()
	{
		return _protection;
	}
	public String getExposition()
	{
		// Always returns null; the exposition is derived by getPLMExposition and getCAAExposition
		// instead.
		return null;
	}
	public String getCAAExposition()
	{
		return _caaExposition;
	}
	public boolean isCAAExposed()
	{
		// Same answer as is3DXMLExposed: true only for "L1".
		return is3DXMLExposed();
	}
	public boolean is3DXMLExposed()
	{
		return _caaExposition.equals("L1");
	}

	public String getPLMClientEditability()
	{
		// The RO variants and "Private" map to ReadOnly. "User", "Free", "External", "ExternalIN"
		// and "Internal" map to Read/Write. Any other text, including "", stays "Undefined".
		String plmClientEditability = "Undefined";

		if (_protection.equals("User"))
		{
			plmClientEditability =  "Read/Write";
		}else if (_protection.equals("Free"))
		{
			plmClientEditability =  "Read/Write";
		}else if (_protection.equals("External"))
		{
			plmClientEditability =  "Read/Write";
		}else if (_protection.equals("ExternalRO"))
		{
			plmClientEditability =  "ReadOnly";
		}else if (_protection.equals("Internal"))
		{
			plmClientEditability =  "Read/Write";
		}else if (_protection.equals("InternalRO"))
		{
			plmClientEditability =  "ReadOnly";
		}else if (_protection.equals("Private"))
		{
			plmClientEditability =  "ReadOnly";
		}else if (_protection.equals("ExternalIN"))
		{
			plmClientEditability =  "Read/Write";
		}

		return plmClientEditability;
	}

	public String getPLMExposition()
	{
		// Groups protections into three buckets: "User" and "Free" give Free, the External
		// variants give External, and the Internal variants give Internal. "Private" and unknown
		// values stay "Undefined".
		String exposition = "Undefined";
		if (_protection.equals("User"))
		{
			exposition =  "Free";
		}else if (_protection.equals("Free"))
		{
			exposition =  "Free";
		}else if (_protection.equals("External"))
		{
			exposition =  "External";
		}else if (_protection.equals("ExternalRO"))
		{
			exposition =  "External";
		}else if (_protection.equals("ExternalIN"))
		{
			exposition =  "External";
		}else if (_protection.equals("Internal"))
		{
			exposition =  "Internal";
		}else if (_protection.equals("InternalRO"))
		{
			exposition =  "Internal";
		}

		return exposition;
	}

	public String getPLMVisibility()
	{
		// Only "User" gives User visibility. The other listed protections give Modeler, while
		// "Private" and unknown values stay "Undefined".
		String visibility = "Undefined";
		if (_protection.equals("User"))
		{
			visibility =  "User";
		}else if (_protection.equals("Free"))
		{
			visibility =  "Modeler";
		}else if (_protection.equals("External"))
		{
			visibility =  "Modeler";
		}else if (_protection.equals("ExternalRO"))
		{
			visibility =  "Modeler";
		}else if (_protection.equals("ExternalIN"))
		{
			visibility =  "Modeler";
		}else if (_protection.equals("Internal"))
		{
			visibility =  "Modeler";
		}else if (_protection.equals("InternalRO"))
		{
			visibility =  "Modeler";
		}

		return visibility;
	}

	public String getUpper()
	{
		return _upper;
	}

	public String getLower()
	{
		return _lower;
	}

	public boolean isPersistent()
	{
		return _isPersistent;
	}

	protected  void solvePendingReference() throws Exception
	{
		final String Meth = "solvePendingReference";
		// The lookup by uuid runs first, and a hit fills an empty target name. A uuid that matches
		// nothing, with no name, leaves _targetEnum null and raises nothing.
		if (_targetRef.length()!=0
				)
		{
			_targetEnum= PLMDictionaryManager.searchEnumByUuid(_targetRef);
			if ((_targetEnum!=null)
					&& (_targetName.length()==0)
					)
			{
				_targetName = _targetEnum.getName();
			}
		}
		// A name without a resolved enum is looked up by name. Failing that lookup is an error,
		// because an attribute naming an enum must end up with one.
		if (_targetName.length()!=0)
		{

			if (_targetEnum==null)
			{
				_targetEnum= PLMDictionaryManager.searchEnumByName(_targetName);
			}
			if (_targetEnum==null)
			{
				throw new Exception(
						CN+"::"+
								Meth+"-"+
								" searchEnumByUuid failed: no object was found for name ["+
								_targetName+"]. "+
								"Could not solve TargetName for "+
								getFullName()
						);
			}else if (_targetEnum!=null)
			{
				// The default is resolved by name when a name is stored, otherwise by uuid. Each
				// search fills in the other field from the enumerator it finds.
				if (_defaultValueName.length()!=0)
				{
					Iterator IterEnumeratorList = _targetEnum.getEnumerators().iterator();
					// The loop stops at the first match because it checks the enumerator for null.
					// If an enumerator was already set, for example by setDefaultValue, the loop
					// does not run and no exception follows.
					while (IterEnumeratorList.hasNext() && (_defaultValueEnumerator == null))
					{
						PLMDictionaryEnumerator tmpEnumerator = (PLMDictionaryEnumerator)IterEnumeratorList.next();

						if (_defaultValueName.equals(tmpEnumerator.getName()))
						{
							_defaultValueEnumerator = tmpEnumerator;
							_defaultValueRef = _defaultValueEnumerator.getUuid();

						}					
					}
					if  (_defaultValueEnumerator==null)
					{
						throw new Exception(
								CN+"::"+
										Meth+"-"+
										" searching Enumerator by Uuid failed: no object was found for Uuid ["+
										_defaultValueName+"]. "+
										"Could not solve DefaultValueName for "+
										getFullName()
								);
					}

				}else if (_defaultValueRef.length()!=0)
				{
					Iterator IterEnumeratorList = _targetEnum.getEnumerators().iterator();
					while (IterEnumeratorList.hasNext() && (_defaultValueEnumerator == null))
					{
						PLMDictionaryEnumerator tmpEnumerator = (PLMDictionaryEnumerator)IterEnumeratorList.next();
						if (_defaultValueRef.equals(tmpEnumerator.getUuid()))
						{
							_defaultValueEnumerator = tmpEnumerator;
							_defaultValueName = _defaultValueEnumerator.getName();

						}			
					}
					if  (_defaultValueEnumerator==null)
					{
						throw new Exception(
								CN+"::"+
										Meth+"-"+
										" searching Enumerator by Uuid failed: no object was found for Uuid ["+
										_defaultValueRef+"]. "+
										"Could not solve DefaultValueRef for "+
										getFullName()
								);
					}			
				}
			}
		}
	}

	protected void checkIntegrity()
			throws Exception
	{
		final String MethodName = "checkIntegrity";
		// The check applies only when a reset setter was called. It reads _type, so such an
		// attribute needs a type owner whose core type is PLMCoreReference or PLMCoreRepReference.
		if ((_isResetOnCloningExplicit)
				|| (_isResetOnNewVersionExplicit))
		{
			String m1Type = _type.getCoreType();
			if ((m1Type.equals("PLMCoreReference"))
					|| (m1Type.equals("PLMCoreRepReference")))
			{
				//IgnoreTag
			}else
			{
				throw new Exception(
						CN+"::"+
								MethodName+"-"+
								" illegal usage of ResetOnCloning or ResetOnNewVersion tags"+
								" in element "+getFullName()
						);
			}
		}
	}

	protected PLMDictionaryEnum getTargetEnum()
	{
		// Goes through getEnumImpl, so a range-as-enum attribute can return a dynamic enum here,
		// even with no stored target.
		return getEnumImpl();
	}
	/**
	 * Relation-owned attributes use the relation's short name, not its full name. With no type,
	 * extension, relation or path type owner, the method logs an error and returns "?".
	 */
	public String getFullName()
	{
		final String Meth = "getFullName";
		String fullName = "?";

		if (_type!=null)
		{
			fullName= _type.getFullName()+"."+getName();
		}else if (_extensionType!=null)
		{
			fullName= _extensionType.getFullName()+"."+getName();
		}else if (_relationType!=null)
		{
			fullName= _relationType.getName()+"."+getName();
		}else if (_pathType!=null)
		{
			fullName= _pathType.getFullName()+"."+getName();
		}else
		{
			PLMDictionary.writeLogFile(
					CN+"::"+
							Meth+"-"+
							"*** ERROR *** Possible data model corruption:"+
							" current Attribute "+getName()+
							" is not aggregated"+
							" neither by a Type"+
							" nor an ExtensionType"
					);
		}
		return fullName;
	}
	public String dump()
	{
		// Builds a plain-text Simple element for diagnostics; it does not include the range, the
		// properties or the multivaluation data.
		String xmlStringResult = "          <Simple Name=\""+_name+"\"\n";
		if (_uuid.length()>0)
		{
			// Splits the uuid into 8-4-4-rest groups, so it needs at least 16 characters. For
			// example, "0123456789ABCDEF0123456789ABCDEF" becomes
			// "01234567-89AB-CDEF-0123456789ABCDEF".
			xmlStringResult+=
					"             Uuid=\""+
					_uuid.substring(0,8)+
					"-"+
					_uuid.substring(8,12)+
					"-"+
					_uuid.substring(12,16)+
					"-"+
					_uuid.substring(16)+
					"\"\n";
		}
		xmlStringResult += "             Type=\""+getAttributeType()+"\"\n";
		if (getAttributeType().equals("String"))
		{
			xmlStringResult += "             MaxLength=\""+getMaxLength()+"\"\n";
		}
		if (isMandatory())
		{
			xmlStringResult += "             Mandatory=\"Yes\"\n";
		}
		xmlStringResult += "             Protection=\""+getProtection()+"\"\n";
		if (_targetRef.length()>0)
		{
			xmlStringResult += "             TargetRef=\""+PLMDictionaryUtil.addDashToUuid(_targetRef)+"\"\n";
		}
		if (_targetName.length()>0)
		{
			xmlStringResult += "             TargetName=\""+_targetName+"\"\n";
		}
		// Writes the stored default text, not the resolved enumerator name that getDefaultValue
		// would return.
		if (_defaultValue.length()>0)
		{
			xmlStringResult += "             DefaultValue=\""+_defaultValue+"\"\n";
		}
		if (_caaExposition.length()>0)
		{
			xmlStringResult += "             CAAExposition=\""+_caaExposition+"\"\n";
		}

		if ((getAttributeType().equals("Double"))
				&& (getMagnitude().length()>0)
				)
		{
			xmlStringResult += "             Magnitude=\""+_magnitude+"\"\n";
		}
		xmlStringResult += "/>\n";

		return xmlStringResult;
	}
	public void setAttributeType(String AttType)
	{
		_attributeType = AttType;
	}
	public void setMandatory(String Mandatory)
	{
		// Any value other than "Yes" means false. The result still passes through the String-only
		// check in setMandatory(boolean).
		setMandatory(Mandatory.equals("Yes"));
	}
	public void setPersistent(String Persistent)
	{
		_isPersistent = Persistent.equals("Yes");
	}
	public void setMultiValuated(String MultiValuated)
	{
		// Turning multivaluation on fills only empty bounds. Turning it off leaves the bounds and
		// collection type as they were.
		if (MultiValuated.equals("Yes"))
		{
			_isMultiValuated = true;
			if (_upper.length()==0)
			{
				_upper = "-1";
			}
			if (_lower.length()==0)
			{
				_lower = "0";
			}
		}else
		{
			_isMultiValuated = false;
		}
	}
	public void setMultiline(String Multiline) {
		if (Multiline.equals("Yes"))
		{
			_isMultiline = true;
		}
		else
		{
			_isMultiline = false;
		}
	}
	public void setSensitive(String Sensitive)
	{
		_isSensitive = Sensitive.equals("Yes");
	}
	public void setExtendedEnterprise(String ExtendedInterprise)
	{
		_isExtendedEnterprise = ExtendedInterprise.equals("Yes");
	}
	public void setTargetRef(String TargetRef)
	{
		_targetRef = TargetRef;
	}	
	public void setTargetName(String TargetName)
	{
		_targetName = TargetName;
	}
	public void setCAAExposition(String CAAExposition)
	{
		// Any value other than "L0" or "L1" is ignored, leaving the previous setting in place.
		if (CAAExposition.equals("L1") || 
				CAAExposition.equals("L0"))
		{
			_caaExposition = CAAExposition;
		}
	}
	public void setResetOnCloning(boolean ResetOnCloning)
	{
		// The explicit flag is set even for false, so checkIntegrity still requires a
		// PLMCoreReference or PLMCoreRepReference owner.
		_isResetOnCloning = ResetOnCloning;
		_isResetOnCloningExplicit = true;
	}
	public void setHasDefault(boolean hasDef)
	{
		_hasDefault = hasDef;
	}
	public void setResetOnNewVersion(boolean ResetOnNewVersion)
	{
		_isResetOnNewVersion = ResetOnNewVersion;
		// As with reset on cloning, any call marks the flag explicit for checkIntegrity.
		_isResetOnNewVersionExplicit = true;
	}
	public boolean isResetOnCloning()
	{
		return _isResetOnCloning;
	}
	public boolean isResetOnNewVersion()
	{

		return _isResetOnNewVersion;
	}

	public List getXmlAttributesValues(boolean                    isExtendedModel){

		// Appends key="value" strings to the base class list. With isExtendedModel true, "No" and
		// default values are also written; otherwise most flags appear only when set.
		List growingList = super.getXmlAttributesValues(isExtendedModel);
		String printableRef = "";

		if (_targetEnum==null)
		{
			growingList.add("Type=\""+_attributeType+"\"");
		}else
		{
			growingList.add("Type=\"Enumeration\"");
			growingList.add("TargetName=\""+_targetEnum.getName()+"\"");
			printableRef = _targetEnum.getUuid();
			// Formats the enum uuid with the same 8-4-4-rest grouping as dump, so the enum's uuid
			// needs at least 16 characters.
			growingList.add("TargetRef=\""+
					printableRef.substring(0,8)+
					"-"+
					printableRef.substring(8,12)+
					"-"+
					printableRef.substring(12,16)+
					"-"+
					printableRef.substring(16)+					
					"\"");
		}
		if (getAttributeType().equals("String"))
		{
			String maxLengthStr = getMaxLength();
			// A max length of "0" or "" is treated as unset and omitted.
			if ((maxLengthStr.compareTo("0")==0) 
					||(maxLengthStr.isEmpty() == true))
			{
				//ignoreTag
			} else {
				growingList.add("MaxLength=\""+getMaxLength()+"\"");
			}
		}

		if (_magnitude.length()>0)
		{
			growingList.add("Magnitude=\""+_magnitude+"\"");
		}
		
		boolean onDeployement = false;
		String Modeler="";
		// Mandatory is written only for attributes whose extension's modeler type is "Deployment".
		// Attributes with any other owner never get it here.
		PLMDictionaryExtensionType ext = (PLMDictionaryExtensionType)getExtensionType();
		if (ext != null)
		{
			  Modeler=((PLMDictionaryModeler)ext.getModeler()).getModelerType();
			  onDeployement = !Modeler.isEmpty() && Modeler.equals("Deployment");

		}
		if (onDeployement)
		{
				growingList.add("Mandatory=\"" + (_isMandatory?"Yes":"No")+"\"");
		}
		
		// ExtendedEnterprise is written only for core modelers.
		if (_modeler.isCoreModeler())
		{
			if (_isExtendedEnterprise)
			{
				growingList.add("ExtendedEnterprise=\"Yes\"");
			}
			else
			{
				if (isExtendedModel)
				{	
					growingList.add("ExtendedEnterprise=\"No\"");    
				}
			}
		
		}	
		if (_isMultiValuated)
		{
			growingList.add("MultiValuated=\"Yes\"");
			growingList.add("Lower=\""+_lower+"\"");
			growingList.add("Upper=\""+_upper+"\"");
			growingList.add("CollectionType=\""+_collectionType+"\"");
		}else
		{
			if (isExtendedModel)
			{
				growingList.add("MultiValuated=\"No\"");
			}
		}
		
		if (_isMultiline)
		{
			growingList.add("multiline=\"Yes\"");
		}
		else
		{
			if (isExtendedModel)
			{
				growingList.add("multiline=\"No\"");
			}
		}

		// Sensitive is never written for customization modelers.
		if (!(_modeler.isCustoModeler()))
		{
		if (_isSensitive)
		{
			growingList.add("Sensitive=\"Yes\"");
		}
		else
		{
			if (isExtendedModel)
			{
				growingList.add("Sensitive=\"No\"");
			}
		}
		}
		if (_protection.length()>0) growingList.add("Protection=\""+_protection+"\"");

		// CAAExposition is written only for the four protections that isPublic accepts. "L1" is
		// always written; "L0" only for the extended model.
		if (_protection.equals("User") ||
				_protection.equals("Free") ||
				_protection.equals("External") ||
				_protection.equals("ExternalRO"))
		{
			if (_caaExposition.equals("L1"))
			{
				growingList.add("CAAExposition=\""+_caaExposition+"\"");    
			}
			else
			{
				if (isExtendedModel)
				{
					growingList.add("CAAExposition=\""+_caaExposition+"\""); 
				}
			}
		}	
		// An enumerator default wins over the raw default text.
		if (_defaultValueEnumerator!=null)
		{
			growingList.add("DefaultValueName=\""+_defaultValueEnumerator.getName()+"\"");
			printableRef = _defaultValueEnumerator.getUuid();
			growingList.add("DefaultValueRef=\""+
					printableRef.substring(0,8)+
					"-"+
					printableRef.substring(8,12)+
					"-"+
					printableRef.substring(12,16)+
					"-"+
					printableRef.substring(16)+					
					"\"");
		}else if (_defaultValue.length()>0)
		{
			String m1Val = _defaultValue;

			boolean isString = 
					getAttributeType().equals("String");
			// String defaults use checkNameForEscapeToXML while the definition stream is built,
			// and escapeToXML otherwise. Other types are not escaped.
			if (onBuildDefinitionStream() 
					&& isString)
			{
				m1Val = checkNameForEscapeToXML(m1Val,true);
			}else if (isString)
			{
				m1Val = escapeToXML(m1Val);

			}
			String attrValueKept = m1Val;
			if ((_attributeType!=null)
					&& (_attributeType.equals("Date"))
					)
			{
				// Date defaults are converted to seconds. If the conversion throws
				// MatrixException, the value from before the conversion is written unchanged.
				try
				{
					m1Val = PLMDictionaryUtil.convertM1DateToSeconds(null,m1Val);
				}catch (MatrixException e)
				{
					m1Val = attrValueKept;
				}

			}
			growingList.add("DefaultValue=\""+m1Val+"\"");
		}
		if (_isResetOnCloning)
		{
			growingList.add("ResetOnCloning=\"Yes\"");
		}else if (isExtendedModel)
		{
			growingList.add("ResetOnCloning=\"No\"");
		}
		if (_isResetOnNewVersion)
		{
			growingList.add("ResetOnNewVersion=\"Yes\"");
		}else if (isExtendedModel)
		{
			growingList.add("ResetOnNewVersion=\"No\"");
		}
		if (_hasDefault == false)
		{
			growingList.add("HasDefault=\"No\"");
		}else if (isExtendedModel)
		{
			growingList.add("HasDefault=\"Yes\"");
		}

		return growingList;
	}
	public void dumpAsXML(
			Writer                    theWriter,
			boolean                   isExtendedModel)
					throws RuntimeException
	{
		try
		{
			// Writes the open tag with its attribute lines, then each property, then an optional
			// Range block, then the close tag. The stream writes happen in that order.
			String tagName = "Simple";
			String xmlString = "    "+"<"+tagName+"\n";
			List growingList = getXmlAttributesValues(isExtendedModel);

			for (int iLoop=0;iLoop<growingList.size();iLoop++)
			{
				xmlString += "         "+(String)growingList.get(iLoop)+"\n";
			}
			xmlString += "         "+">"+"\n";
			theWriter.write(xmlString);

			for (int iLoop = 0 ;iLoop < _listProperty.size();iLoop++)
			{
				PLMDictionaryProperty property = (PLMDictionaryProperty)_listProperty.get(iLoop);
				// Each property receives this attribute's stream flag and modeler before it
				// writes, so its escaping matches the attribute's.
				property.setOnBuildDefinitionStream(_onBuildDefinitionStream);
				property.setModeler(_modeler);
				property.dumpAsXML(theWriter,isExtendedModel);
			}

			if (_range!=null)
			{
				List rangeValueList = null;
				
				// Authorized values are sorted unless DisableSortAuthorizedValues was set at class
				// load. When an enum target exists, the enum's names are written here rather than
				// the range's values.
				rangeValueList = getAuthorizedValues(!_DisableSortAuthorizedValues);

				if (rangeValueList != null)
				{
					String rangeStr = "    <Range>\n";
					for (int iLoop=0;iLoop<rangeValueList.size();iLoop++)
					{
						
						String m1Val = (String)rangeValueList.get(iLoop);
						boolean isString = getAttributeType().equals("String");
						if (onBuildDefinitionStream() 
								&& isString)
						{
							m1Val = checkNameForEscapeToXML(m1Val,true);
						}else if (isString)
						{
							m1Val = escapeToXML(m1Val);

						}

						if ((_attributeType!=null)
								&& (_attributeType.equals("Date"))
								)
						{
							try
							{
								// A date that fails to convert keeps its original text, because
								// m1Val is reassigned only on success.
								m1Val = PLMDictionaryUtil.convertM1DateToSeconds(null,m1Val);
							}catch (MatrixException e)
							{
							}

						}
						rangeStr+="         <Equal>"+m1Val+"</Equal>\n";
					}
					rangeStr += "    </Range>\n";
					theWriter.write(rangeStr);
				}
			}

			xmlString = "    </"+tagName+">\n";
			theWriter.write(xmlString);

		} catch (IOException ioException)
		{
			// Only the IOException text is kept; the original exception is not attached as the
			// cause.
			throw new RuntimeException(ioException.toString());
		}
	}
	//For RADE API

	public void setCAAExposition(boolean bExposition) {
		if (bExposition)
		{
			// true stores "L1" and false stores "L0", the only two values accepted by the String
			// setter.
			_caaExposition = "L1";
		}else
		{
			_caaExposition = "L0";
		}
	}
	/**
	 * Type and relation parents reject collection types they don't authorize. Extension and path
	 * type parents accept any collection type. Empty bounds then default to "-1" and "0".
	 */
	public void setCollectionType(String collectionType) throws VPLMRADEDictionaryException {
		 // With no owner of any kind, neither the multi-valued flag nor the collection type
		 // changes, but empty bounds are still filled with "-1" and "0".
		 if(_type != null)
	        {
	    	    if(!_type.getCollectionTypeAuthorizedForAttribute().contains(collectionType))
	    		    throw new VPLMRADEDictionaryException("Unable to create Collection Type as :" +collectionType);
	    	    	_isMultiValuated = true;
	    	    	_collectionType = collectionType;
	    	  
	        }
	        else if(_relationType != null)
	        {
	     	    if(!_relationType.getCollectionTypeAuthorizedForAttribute().contains(collectionType))
	    		    throw new VPLMRADEDictionaryException("Unable to create Collection Type as :" +collectionType);
	    	    	_isMultiValuated = true;
	    	    	_collectionType = collectionType;
	        }
			else if (_extensionType != null || _pathType != null)
			{
				_isMultiValuated = true;
				_collectionType = collectionType; 
			}
			if(_upper.length()==0)
				_upper ="-1";
			if(_lower.length()==0)
				_lower = "0";
	}
	
	public void setDefaultValue(String DefaultValueName) {
		
		// The test reads the stored primitive name, so it matches only when "Enumeration" was set
		// literally through setAttributeType. The enum comes from getEnum, which may be a
		// range-as-enum dynamic enum. Matching is by name, the last match wins, and no match
		// leaves the previous default unchanged.
		if (_attributeType.compareTo("Enumeration")==0)
		{	PLMDictionaryEnum tmpEnum = (PLMDictionaryEnum)getEnum();
			List enumerators;
			PLMDictionaryEnumerator currentEnumerator;
			if(tmpEnum != null)
			{
				enumerators = tmpEnum.getEnumerators();
				 for (Iterator enumeratorIter = enumerators.iterator();enumeratorIter.hasNext();)
				 {	currentEnumerator = (PLMDictionaryEnumerator)enumeratorIter.next();
					if(currentEnumerator.getName().compareTo(DefaultValueName)==0)
					{
						setDefaultValueRef(currentEnumerator.getUuid());
						setDefaultValueName(currentEnumerator.getName());
						_defaultValueEnumerator = currentEnumerator;
					}
				 }
			}
		}		
		else 
		   _defaultValue = DefaultValueName;	      
				
	}
	public void setDefaultValueRef(String DefaultValueRef) {
		// Example: "ab12-cd34" is stored as "AB12CD34".
		_defaultValueRef = StringUtils.replaceAll(DefaultValueRef, "-", "").toUpperCase();	
	}
	public void setDefaultValueName(String DefaultValueName) {
		_defaultValueName = DefaultValueName;
	}
	public void setUpper(String upper) throws VPLMRADEDictionaryException {
		 // Empty text and non-integer text both raise the same exception. On success the original
		 // text is stored, so "-1" means an unbounded upper limit when set by default.
		 if(upper.length()==0)
			 throw new VPLMRADEDictionaryException("The upper limit should be a number");
		 try {
				Integer.parseInt(upper);
				_upper = upper;
			} catch (NumberFormatException ne) {
				throw new VPLMRADEDictionaryException("The upper limit should be a number");
			}		
	}
	public void setProtection(String protection) throws VPLMRADEDictionaryException {
		
		// Empty protection is rejected. A changed value on a type whose modeler exists in the
		// server marks the attribute modified and keeps the old protection.
		if (protection.length()==0)
	    	 throw new VPLMRADEDictionaryException("Protection flag cannot be null");
			if ((_type != null)&&(_type.getTagModelerExistInServer() == true) 
					&& (!(_protection.equals(protection))))
			{
				_bModifyAttribute = true;
				_oldProtection = _protection;
			}
			   _protection=protection;
	}
	public void setMaxLength(String maxLength) throws VPLMRADEDictionaryException {
		// Empty text is ignored without error. Non-integer text raises an exception and leaves
		// both the value and the modification tracking untouched.
		if (maxLength.length()>0) 
		 {	try {
				 Integer.parseInt(maxLength);
				 if ((_type != null)&&(_type.getTagModelerExistInServer() == true) 
						 && (!(_maxlength.equals(maxLength))))
				 {
					 _bModifyAttribute = true;
					 _oldMaxLength = _maxlength;
				 }
			 	_maxlength =maxLength;
			 }catch (NumberFormatException ne) {
			 	throw new VPLMRADEDictionaryException("Max length should be a number");
			 }	
		 }	 		
				
	}
	public void setMandatory(boolean mand) {
		// Calls on attributes that are not String are silently ignored.
		if(isMandatoryFlagChangeable() == true)
        {
            _isMandatory = mand;               
        }				
	}
	// Manage the particular case of the virtual attribute Mandatory
    public  String getPropertyValue(String iPropName)
    {
        // "Mandatory" acts as a virtual property: when no stored property is found and the
        // attribute is mandatory, "Yes" is returned.
        String vPV = super.getPropertyValue(iPropName);
        if ((null == vPV) && ("Mandatory".equals(iPropName)) && isMandatory())
            vPV = "Yes";
        return vPV;
    }
	public void setMagnitude(String magnitude) throws VPLMRADEDictionaryException {
	    
	    // An empty or "Integer" type becomes Double, so isMagnitude can become true. Other types
	    // keep their name, and isMagnitude stays false for them.
	    if(magnitude.length()==0)
	    	throw new VPLMRADEDictionaryException("Magnitude can not be null");
	    	_magnitude = magnitude;
	    	if (_attributeType == null || _attributeType.isEmpty()){
	    		_attributeType = "Double";
	    	} 
	    	if (_attributeType == "Double" ||
	    		"Integer".equals(_attributeType)){
	    		_attributeType = "Double";
	    	}   
  			
	}
	public void setLower(String lower) throws VPLMRADEDictionaryException {
		
		// Same rules as setUpper: only integer text is accepted and stored as given.
		if (lower.length()==0)
	    	throw new VPLMRADEDictionaryException("The lower limit should be a number");
        try 
            {
			    Integer.parseInt(lower);
			    _lower = lower;

            } catch (NumberFormatException ne) {
              throw new VPLMRADEDictionaryException("The lower limit should be a number");
            }
		
	}
	public void setTargetRef(IVPLMRADEDictionaryEnum pEn) {
		// The argument must be a PLMDictionaryEnum. The uuid and name are copied from it, so a
		// later solvePendingReference finds consistent values.
		_targetEnum=(PLMDictionaryEnum)pEn;
		_targetRef=_targetEnum.getUuid();
		_targetName=_targetEnum.getName();
	}
    public IVPLMRADEDictionaryEnum getCustoTargetRef() {
        return _targetEnum;
    }
	// END For RADE API
	// BEGIN FOR BPS INTERFACE
	public boolean isAuthorizedForIdSet()
	{
		// The V_version, majorrevision and minorrevision attributes are always authorized. Any
		// other attribute is authorized only when its protection is "Free".
		boolean idSet = false;
		String attName = getName();
		PLMDictionaryBaseDico dico= PLMDictionaryManager.getCurrentDictionary();
		if (("V_version".compareTo(attName)==0)
				|| ("majorrevision".compareTo(attName)==0)
				|| ("minorrevision".compareTo(attName)==0)
				)
		{
			idSet =true;
		}else if (!getProtection().equals("Free"))
		{
			idSet  = false;
		}else
		{
			idSet =true;
		}
		return idSet;
	}
	// END FOR BPS INTERFACE

	// BEGIN FOR VPLMCoreDictionaries INTERFACE
	public IVPLMCoreDictionaryEnum getEnum()
	{
		return getEnumImpl();

	}

	public IVPLMPublicDictionaryEnum getPublicEnum()
	{
		return getEnumImpl();
	}
	public PLMDictionaryEnum getEnumImpl()
	{
		//We check wether the range_as_enum property has been set for this
        // attribute. In that case we  create a Dynamic Enum and we return it
        
        if (this.isRangeAsEnum())
		{
			// Reuses the enum named by RangeAsEnumName if one exists. Otherwise it builds one with
			// a random uuid, whose enumerators get values from "1" upward; for example, "Low;High"
			// gives Low=1 and High=2. Any exception is printed, and whatever enum was obtained,
			// possibly null, is still returned.
			String authEnum = getPropertyValue("RangeAsEnumAuthorizedValues");

            if (authEnum != null && !authEnum.isEmpty())
			{
                String EnumName = getPropertyValue("RangeAsEnumName");
                PLMDictionaryEnum _targetEnumRangeAsEnum = PLMDictionaryManager.searchEnumByName(EnumName);
                try
                {
                    if (_targetEnumRangeAsEnum == null)
                    {
                    	_targetEnumRangeAsEnum = new PLMDictionaryEnum(this._modeler, EnumName, UUID.randomUUID().toString());
                                    
                        String[] listofEnumerator = authEnum.split(";");
                        
                        int iNumEnum = listofEnumerator.length;
                                  
                        for (int i = 0; i < iNumEnum; i++)
                        {
                            String index = Integer.toString(i+1);
                            PLMDictionaryEnumerator dynEnumerator = new PLMDictionaryEnumerator(_targetEnumRangeAsEnum, listofEnumerator[i], UUID.randomUUID().toString(), index);
                        }
                    }
                                
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return _targetEnumRangeAsEnum;
    		}
		}    

        return _targetEnum;
    }

	public boolean isEnumType() {
		
		// Gives the same answer as isEnumeration: true with a target enum or an active
		// range-as-enum property.
		if (_targetEnum == null)
		{
			if (this.isRangeAsEnum())
				return true;	
			else 
				return false;
		}
			
		return true;
	}
	public String getIntDefaultValue()
	{
		String intDefaultValue = null;
		// Multi-valued or non-enum attributes give null. For range-as-enum, the stored default
		// index is returned before any enumerator is consulted. Otherwise the enumerator's value
		// is used, or the enum's integer default when PLMDictionaryUseEnumDefaultDefault was
		// "Yes".
		if (_isMultiValuated==false
				&& isEnumeration())
		{
            if (this.isRangeAsEnum())
            {
                //The default value is treated as Integer
                return  _defaultValue;                            
            }
			if (_defaultValueEnumerator!=null)
			{
				intDefaultValue = _defaultValueEnumerator.getValue();
			}else 
			{
				if (_UseEnumDefaultDefault)
					intDefaultValue = _targetEnum.getIntDefaultValue();
			}

		}
		return intDefaultValue;
	}

	public boolean isDeleteAuthorized()  {	
			
		// parseBoolean accepts "true" in any case and treats an absent variable as false. Without
		// the override, only attributes not yet in the database may be deleted.
		boolean allowedEnv = Boolean.parseBoolean(System.getenv("FORMER_TYPING_ATTRIBUTE_DELETION_ALLOWED"));
	
		if(allowedEnv == false)
		{
			if (getTagExistInDatabase() == true)
				return false;
			else
				return true;
		}
		return true;		
	}
		
	
	
	public boolean isMaxLengthNeeded()
	{
		// True only for "Binary", "String" and "Clob". A derived "Enumeration" or "Magnitude" type
		// is not considered here.
		if ((_attributeType.compareTo("Binary")==0)
				|| (_attributeType.compareTo("String")==0)
				|| (_attributeType.compareTo("Clob")==0)
				)
		{
			return true;
		}else
		{
			return false;
		}
	}
	public  String getNLSTag() 
	{
		String aStringResult ="";

		// Owner tag plus "." plus the attribute name, tried in the order type, extension, path
		// type. Relation-owned and unowned attributes get "".
		if (_type!=null)
		{
			aStringResult = _type.getNLSTag()+"."+getName();

		}else  if(_extensionType!=null)
		{
			aStringResult = _extensionType.getNLSTag()+"."+getName();

		}else  if(_pathType!=null)
		{
			aStringResult = _pathType.getNLSTag()+"."+getName();
		}

		return aStringResult;
	}
	public  boolean isPublic()
	{
		// The same four protections that gate the CAAExposition XML entry and isIndexable.
		return (
				_protection.equals("User")
				)
				|| (
						_protection.equals("Free")
						)
				|| (
						_protection.equals("External")
						)
				|| (
						_protection.equals("ExternalRO")
						);
	}
    public String getNLSValue(
                              String theTypeName)
    {
    
        String nlsValue = null;
        // Looks the name up first as a type, then as a relation class. If both lookups fail, the
        // result is null.
        PLMDictionaryBaseClass plmdbc = PLMDictionaryManager.searchTypeByName(theTypeName);
        if (plmdbc == null)
            plmdbc = 
                PLMDictionaryManager.searchRelationClassByName(theTypeName);
            
        if (plmdbc!=null)
        {
            nlsValue = getNLSValue(plmdbc);

        }
        return nlsValue;
    }
	public String getNLSValue(
                              IVPLMPublicDictionaryType theType)
    {
		return getNLSValue((PLMDictionaryBaseClass) theType);
	}
    
    public String getNLSValue(
                              PLMDictionaryBaseClass theType)
    {
        return getNLSValue(theType, null);
    }

    /**
     * Walks up the supertype chain until a message is found, in lang (null: the dictionary's
     * language). Any exception is caught and logged, leaving the value found so far.
     */
    private String getNLSValue(
                              PLMDictionaryBaseClass theType, String lang)
    {
    
        // At the root of the chain the supertype is null; the inner call then fails inside its try
        // block, logs the message and yields null. So a tag missing everywhere returns null rather
        // than throwing.
        String nlsValue = null;
        String nlsTag = getNLSTag(theType);
        try
        {
            nlsValue = 
                MsgCatalog.getMessage(lang != null ? lang : PLMDictionary.getDictionary().getLang(),
                                      theType.getPackageName(), nlsTag);
            if (nlsValue == null)
                nlsValue = getNLSValue(theType.getSuperTypeImpl(), lang);
        } catch (Exception e)
        {
            System.out.println("Problem with CATNLS file : missing Key "+nlsTag);
        }
        
        return nlsValue;
    }
	public String getNLSTag(IVPLMPublicDictionaryType theType)
	{
		return getNLSTag((PLMDictionaryBaseClass) theType);		
	}	
	public String getNLSTag(PLMDictionaryBaseClass theType)
	{
		String tag = null;
		// A null type gives a null tag.
		if (theType != null)
            tag = theType.getNLSTag()+"."+getName();
        return tag;
    }	

	public String getPrimitiveType() {
		return getAttributeType();
	}
	public boolean isEnumeration() {
			
		boolean isEnum = false;
		if (_targetEnum != null)
			isEnum = true;
		else if(this.isRangeAsEnum())
			isEnum = true;
		
		return isEnum;
	}
    private boolean isRangeAsEnum()
	{
		// Enum mode on the current dictionary turns range-as-enum off everywhere. Otherwise a
		// non-empty RangeAsEnumAuthorizedValues property turns it on.
		boolean isRangeAsEnum = false;
		PLMDictionaryBaseDico dico= PLMDictionaryManager.getCurrentDictionary();
		if (dico.getModeForEnum())
			return false;
		String authEnum = getPropertyValue("RangeAsEnumAuthorizedValues");
		if (authEnum != null && !authEnum.isEmpty())
		{
			isRangeAsEnum= true;
		}
		
        return isRangeAsEnum;		
	}
	
	public IVPLMPublicDictionaryType getPublicType() {
		return getTypeImpl();
	}
	public IVPLMPublicDictionaryExtension getPublicExtension() {
		return getExtensionTypeImpl();
	}
	public void setPLMImpacting(String iImp)
    {
        // Only the exact text "Yes" has an effect, and it sets the flag to true.
        if(iImp.compareTo("Yes")==0){
        	_PLMImpacting = true;
        }
	}	
	
	public boolean isPLMImpacting()
	{
		return _PLMImpacting;
		
	}
	
	public void setCustomerExposition(String iCEN)
    {
		_customerExposition = iCEN;
        
	}	
	public String getCustomerExposition()
    {
        // With the "Undefined" sentinel, the value follows getPLMExposition: Internal gives
        // "None", External or Free gives "Programmer". An exposition that is itself "Undefined"
        // keeps "Undefined".
        if (_customerExposition.equals("Undefined"))
        {
            if (getPLMExposition() == "Internal")
                return "None";
            else if (getPLMExposition() == "External")
                return "Programmer";
            else if (getPLMExposition() == "Free")
                return "Programmer";
        } 
        return _customerExposition;
	}
	
	public void addRange(PLMDictionaryRange range){

		// Replaces any previous range. A non-null range also feeds getAuthorizedValues and the
		// Range block in dumpAsXML.
		_range = range;
	}

	public boolean hasRangeDefined()
	{
		boolean hasRange = false;
		if (_range !=null)
			return true;
		
		return hasRange;
	}
	
	public boolean hasMagnitude()
	{
		String magnitude = this.getMagnitude();
		return ((magnitude != null) && (magnitude.isEmpty() == false));
	}
	public PLMDictionaryRange getRange()
	{
		return _range;
	}
	public List getEqualsValues()
	{
		if (this.hasRangeDefined())
		{
			// A non-empty RangeAsEnumAuthorizedValues property adds "0" in front of the range's
			// values, even when the dictionary is in enum mode. For example, equal values [1, 2]
			// become [0, 1, 2].
			List equalsValue = new ArrayList();
			String authEnum = getPropertyValue("RangeAsEnumAuthorizedValues");		
			if (authEnum != null && !authEnum.isEmpty())
				equalsValue.add("0");
			
			equalsValue.addAll(_range.getEqualsValues());
			return equalsValue;
		}
		
		else
			return new ArrayList();		 			
	}
	
	public List getNotEqualsValues()
	{
		// Returns the range's own list when a range exists, otherwise a new empty list.
		if (this.hasRangeDefined())
			return _range.getNotEqualsValues();
		else 
			return new ArrayList();
	}
	
	public boolean isIndexable()
	{
		
		boolean indexable = false; 
		// Indexable exactly when isPublic is true.
		if (this.isPublic())
		{
			indexable = true;
		}
				
		return indexable;
	}
	
	public boolean isParametric(){
	
		boolean parametric = false;
		// Only the exact text "Yes" set through setFaceted makes the attribute parametric.
		if (_faceted.compareTo("Yes")==0)
		{
			parametric = true;
		}
		return parametric;
	}
	public void setFaceted(String iFct)
	{
		_faceted = iFct;
	}

	public boolean isSystemAttribute(Context context) {
		return isSystemAttribute();
	}

	public String getAttributeType(Context context) {
		return getAttributeType();
	}

	public IVPLMCoreDictionaryType getType(Context context) {
		return getType();
	}

	public IVPLMCoreDictionaryExtensionType getExtensionType(Context context) {
		return getExtensionType();
	}

	public IVPLMCoreDictionaryRelationType getRelationType(Context context) {
		return getRelationType();
	}
	
	public List getAuthorizedValues(Context context) {
		return getAuthorizedValues();
	}

	public String getMagnitude(Context context) {
		return getMagnitude();
	}

	public boolean isMandatory(Context context) {
		return isMandatory();
	}

	public boolean isMultiValuated(Context context) {
		return isMultiValuated();
	}

	public String getCollectionType(Context context) {
		return getCollectionType();
	}
	
	public String getMaxLength(Context context) {
		return getMaxLength();
	}

	public String getProtection(Context context) {
		return getProtection();
	}

	public String getExposition(Context context) {
		return getExposition();
	}

	public String getCAAExposition(Context context) {
		return getCAAExposition();
	}

	public String getPLMClientEditability(Context context) {
		return getPLMClientEditability();
	}

	public String getPLMExposition(Context context) {
		return getPLMExposition();
	}

	public String getPLMVisibility(Context context) {
		return getPLMVisibility();
	}

	public String getUpper(Context context) {
		return getUpper();
	}

	public String getLower(Context context) {
		return getLower();
	}

	public boolean	isPersistent(Context context) {
		return isPersistent();
	}

	public IVPLMCoreDictionaryEnum getEnum(Context context)
	{
		return getEnum();
	}

	public boolean isExtendedEnterprise(Context context) {
		return isExtendedEnterprise();
	}

	public boolean isEnumType(Context context) {
		return isEnumType(); 
	}

	public String getIntDefaultValue(Context context) {
		return getIntDefaultValue();
	}

	public boolean isResetOnCloning(Context context) {
		return isResetOnCloning();
	}

	public boolean isResetOnNewVersion(Context context) {
		return isResetOnNewVersion();
	}

	public boolean isMandatoryFlagChangeable(Context context) {
		return isMandatoryFlagChangeable();
	}

	public boolean isPLMImpacting(Context context) {
		return isPLMImpacting();
	}

	public String getCustomerExposition(Context context) {
		return getCustomerExposition();
	}

	public boolean is3DXMLExposed(Context context) {
		return is3DXMLExposed();
	}
	
	public boolean hasRangeDefined(Context context) {
		return hasRangeDefined();
	}

	public List getEqualsValues(Context context) {
		return getEqualsValues();
	}

	public List getNotEqualsValues(Context context) {
		return getNotEqualsValues();
	}

	public boolean isIndexable(Context context) {
		return isIndexable();
	}

	public boolean isParametric(Context context){
		return isParametric();
	}

	public IVPLMPublicDictionaryEnum getPublicEnum(Context context)
	{
		return getPublicEnum();
	}

	public String getNLSValue(Context context, String theTypeName)
    {
		return getNLSValue(theTypeName);
	}
	public String getNLSValue(Context context, IVPLMPublicDictionaryType theType)
	{
		return getNLSValue(theType);
	}

	/**
	 * @param theTypeName the type whose NLS Package is read, "" for the attribute's owner
	 * @throws MatrixException when no NLS Package holds a value
	 */
	public String getNLSValue(Context context, String theTypeName, String lang, boolean flag) throws MatrixException
	{
		// An empty type name reads from the attribute's own owner. Otherwise the type is looked up
		// by name with the context. A null lang falls back to the dictionary language, and a
		// missing value is reported as an exception instead of null.
		String nlsValue = getNLSValue(theTypeName.isEmpty() ? _baseClass : PLMDictionaryManager.searchTypeByName(context, null, theTypeName), lang);
		if (nlsValue == null)
			throw new MatrixException("No NLS value for " + getNLSTag() + " in " + lang);
		return nlsValue;
	}

	public PLMDictionaryRange getRange(Context context)
	{
		return getRange();
	}

	public String getPrimitiveType(Context context) {
		return getPrimitiveType();
	}

	public IVPLMPublicDictionaryType getPublicType(Context context) {
		return getPublicType();
	}

	public IVPLMPublicDictionaryExtension getPublicExtension(Context context) {
		return getPublicExtension();
	}

	public boolean isEnumeration(Context context) {
		return isEnumeration();
	}

	public IVPLMCoreDictionaryBaseClass getBaseClass(Context context)
    {
        return _baseClass;
	}

	public IVPLMCoreDictionaryPathType getPathType(Context context)
    {
        return _pathType;

	}
    public void setOnBuildDefinitionStream(boolean iState)
    {
        // This flag changes how getAuthorizedValues reads range-as-enum values and how default and
        // range values are escaped in XML.
        _onBuildDefinitionStream = iState;
    }
    public String getPreferredUnit(Context context) throws MatrixException
    {
        // Reads the ManipulationUnit property through the context-aware property lookup.
        return getPropertyValue(context, "ManipulationUnit");
    } 
	public String getUIAccess(Context context) throws MatrixException 
	{
		return getPropertyValue(context, "CustoUserAccess");
		
	} 
    
    public String getManipulationUnit()
    {
    	String res = null;
		try {
			// Passes a null context; a MatrixException is printed and null is returned.
			res = getPreferredUnit(null);
		} catch (MatrixException e) {
			e.printStackTrace();
		}
		return res;
	}
    
    public String getManipulationUnit(Context context) 
    {
    	String res = null;
		try {
			// Same as the no-context version, but the lookup uses the given context.
			res = getPreferredUnit(context);
		} catch (MatrixException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * These flags are read once when the class loads, so later changes to the environment have no
	 * effect. The enum default flag needs exactly "Yes". The extended-enterprise flag is true only
	 * while its variable is absent. Any value of DisableSortAuthorizedValues, even "No", disables
	 * sorting.
	 */
	private static boolean _UseEnumDefaultDefault = Sys.getEnvEx("PLMDictionaryUseEnumDefaultDefault") != null && Sys.getEnvEx("PLMDictionaryUseEnumDefaultDefault").equals("Yes");
	private static boolean _TXOAttSeenAsExtendedEnterprise = Sys.getEnvEx("TXOAttSeenAsExtendedEnterprise") == null;
    private static boolean _DisableSortAuthorizedValues = Sys.getEnvEx("DisableSortAuthorizedValues") != null;



	// END FOR VPLMCoreDictionaries INTERFACE

}
