/*
 * A unique-key (identifier set) definition that stores its owner class name, optional extension
 * name and attribute names at construction and registers itself with its modeler and a dictionary.
 * The names are turned into objects later by solvePendingReference. Until that call _type,
 * _relationType and _extensionType are null and _listAttribute is empty, so getAttributes,
 * getFullName and addAttribute depend on it having run. getXmlAttributesValues and dumpAsXML
 * serialise the key as a UniqueKey XML element, and the Context overloads ignore the context.
 */
package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryExtensionType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryModeler;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryRelationType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryUK;
import com.lanvebex.vplmradedictionaryinterfaces.VPLMRADEDictionaryException;
import com.matrixone.jsystem.util.StringUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import matrix.db.Context;

public class PLMDictionaryUK
	extends PLMDictionaryBaseObject
	implements IVPLMCoreDictionaryUK
{
	// Class name used in log and error messages
	private final String CN = "PLMDictionaryIdentifierSet";

	protected List _listAttribute ;      // List of PLMDictionaryAttribute
	protected List _listAttributeName ;  // List of attribute names of the IdentifierSet
	protected PLMDictionaryType _type; // Reference to Type
	protected PLMDictionaryExtensionType _extensionType; // Reference to Extension
	protected PLMDictionaryRelationClass _relationType; // Reference to RelationClass
	private String _className = null;
	private String _extensionName = null;
	
	public PLMDictionaryUK(PLMDictionaryModeler iModeler, String iName, String iRootName, String iClassName, String iExtensionName, String iAttributeList) throws Exception
	{
		super(iName, iRootName);
		_extensionType = null;
		_modeler = iModeler;
		_type = null;
		_relationType = null;
		_listAttribute = new ArrayList ();

		this._className = iClassName;
		this._extensionName = iExtensionName;

		// A list containing any ";" is split on semicolons, otherwise on spaces, so both "A;B" and
		// "A B" give [A, B]. The result is wrapped in a new ArrayList because Arrays.asList is
		// fixed-size and addAttribute appends to this list.
		if (iAttributeList.contains(";")) {
			_listAttributeName = new ArrayList(Arrays.asList(StringUtils.split(iAttributeList,";")));
		} else {
			_listAttributeName = new ArrayList(Arrays.asList(StringUtils.split(iAttributeList," ")));
		}

		// The key is added to the modeler first and then declared in the modeler's default
		// dictionary; the other constructor declares it in the dictionary it is given.
		_modeler.addUK(this);
		
		_modeler.declareInDictionary(this);
	}
	
    public PLMDictionaryUK(PLMDictionary iDictionary, PLMDictionaryModeler iModeler, String iName, String iRootName, String iClassName, String iExtensionName, String iAttributeList) throws Exception
    {
        super(iName, iRootName);
        _extensionType = null;
        _modeler = iModeler;
        _type = null;
        _relationType = null;
        _listAttribute = new ArrayList ();

        this._className = iClassName;
        this._extensionName = iExtensionName;

        if (iAttributeList.contains(";")) {
            _listAttributeName = new ArrayList(Arrays.asList(StringUtils.split(iAttributeList,";")));
        } else {
            _listAttributeName = new ArrayList(Arrays.asList(StringUtils.split(iAttributeList," ")));
        }

        _modeler.addUK(this);
        
        _modeler.declareInDictionary(iDictionary,this);
    }
	
	public List getAttributes() 
	{
		return Collections.unmodifiableList(_listAttribute);
	}
	
	/**
	 * With recursion, a key on a regular type first collects its super type's identifier-set
	 * attributes, while a key on an extension collects the super extension's getAttributes result;
	 * this key's own resolved attributes follow. A key resolved to a relation class has neither
	 * owner, so asking for recursion throws. Without recursion, only the own attributes are
	 * returned.
	 */
	public List getAttributes( boolean iRecurseOnSuperType ) throws Exception
	{
		final String METHOD="::getAttributes-"; 
		List listAtt = new ArrayList();
		
		if (iRecurseOnSuperType) {
			if(_type !=null) { // UK aggregated by a regular type
				PLMDictionaryBaseClass typeSuper = _type.getSuperTypeImpl();
				if(typeSuper!=null)listAtt.addAll(typeSuper.getIdentifierSetAttributesImpl(iRecurseOnSuperType));
			} else if (_extensionType!=null) { // UK aggregated by an extension type
				PLMDictionaryExtensionType extSuper = (PLMDictionaryExtensionType)_extensionType.getSuperTypeImpl();
				if(extSuper!=null)listAtt.addAll(extSuper.getAttributes(iRecurseOnSuperType));
			} else {
				throw(new Exception(CN+METHOD+" possible data model corruption: current IdentifierSet "+getName()+" is not aggregated neither by a Type nor an ExtensionType"));
			}
		}
		listAtt.addAll(_listAttribute);

		return Collections.unmodifiableList(listAtt);
	}

	public IVPLMCoreDictionaryModeler getModeler() 
	{
		return _modeler;
	}
	
	public IVPLMCoreDictionaryType getType() 
	{
		return getTypeImpl();
	}
	
	public PLMDictionaryType getTypeImpl()
	{
		return _type;
	}
	
	/**
	 * Adds to the base list ClassName and ExtensionName when they are non-empty,
	 * IncludesComposer="Yes" when that property is exactly "Yes", and the attribute names. Names
	 * are XML-escaped only while _onBuildDefinitionStream is set.
	 */
	public List getXmlAttributesValues(boolean iGenerateDefinitionStream)
	{
		List listAtt = super.getXmlAttributesValues(iGenerateDefinitionStream) ;

		String field = "";

		String u = "";

		if (this._className != null && !this._className.isEmpty())
		{
			u = this._className;
			if(_onBuildDefinitionStream)u = checkNameForEscapeToXML(u,false);
			field += "ClassName=\"" + u + "\"";
			listAtt.add(field);
		}

		if (this._extensionName != null && !this._extensionName.isEmpty())
		{
			u = this._extensionName;
			if(_onBuildDefinitionStream)u = checkNameForEscapeToXML(u,false);
			field = "ExtensionName=\"" + u + "\"";
			listAtt.add(field);
		}

		if (includesComposer()) listAtt.add("IncludesComposer=\"Yes\"");

		//Add AttributeNames
		field = "";

		if (!this._listAttributeName.isEmpty())
		{
			String strListRef = "";
			String uuids = "";
			u="";
			
			for(int i = 0; i < this._listAttributeName.size(); i++)
			{
				u = (String)this._listAttributeName.get(i);
				if(_onBuildDefinitionStream)u = checkNameForEscapeToXML(u,false);
				// Every name ends with ";", so names [A, B] produce AttributeNames="A;B;"; trim
				// removes only whitespace and keeps the trailing semicolon.
				uuids += u + ";";
			}

			uuids=uuids.trim();

			if(!uuids.isEmpty())field = "AttributeNames=\"" + uuids + "\"";

			if(!field.isEmpty())listAtt.add(field);
		}

		return listAtt ;
	}
	
	protected void solvePendingReference( Context iContext, PLMDictionary iDico ) throws Exception 
	{
		// The class name is first looked up as a type and, only if none is found, as a relation
		// class, so at most one of _type and _relationType is set.
		PLMDictionaryType type = PLMDictionaryManager.searchTypeByName(iContext,iDico,_className);
		if (type != null) 
		  { _type = type ;}
		  else
		  	{_relationType = PLMDictionaryManager.searchRelationClassByName(iContext,iDico,_className); }

		// The extension is looked up only for a non-empty extension name.
		if (_extensionName.length() > 0) 
		{ _extensionType = PLMDictionaryManager.searchExtensionTypeByName(iContext,iDico,_extensionName);}

		Iterator it = _listAttributeName.iterator();
		while (it.hasNext()) 
		{
			PLMDictionaryAttribute currAttribute = null;
			String currAttributeName = (String)it.next();
			// Attributes are looked up on the type or relation class, and the extension is tried
			// only when that finds nothing. Names that resolve nowhere are skipped, so
			// _listAttribute can be shorter than _listAttributeName.
			if (_type!= null) {currAttribute = _type.getAttributeImpl(currAttributeName);} 
			if (_relationType!=null) { currAttribute = _relationType.getAttributeImpl(currAttributeName);}
			if ( (currAttribute == null ) && (_extensionType != null) )
			{
				currAttribute = _extensionType.getAttributeImpl(currAttributeName);
			}
			if (currAttribute != null) _listAttribute.add(currAttribute);
		}
	}
	
	protected boolean contains(PLMDictionaryAttribute iAttribute) 
	{
		if (_listAttribute.contains(iAttribute)) return true;
		return false;
	}
	
	/**
	 * Builds the owner's full name plus "." plus this key's name, for example "Owner.Key". A key
	 * with neither a type nor an extension, including one owned by a relation class, logs an error
	 * and returns "?".
	 */
	protected String getFullName() 
	{
		final String METHOD="::getFullName-";
		String res = "?";

		if ( _type!= null ) { res = _type.getFullName()+ "." + getName(); }
		else if ( _extensionType != null ) { res = _extensionType.getFullName() + "." + getName(); }
		else { PLMDictionary.writeLogFile(CN+METHOD + "*** ERROR *** Possible data model corruption: current IdentifierSet "+getName()+" is not aggregated neither by a Type nor an ExtensionType"); }
		return res ;
	}
	
	/**
	 * Looks only in _type and appends both the attribute object and its name, which keeps
	 * _listAttribute and _listAttributeName in step; an unknown name throws
	 * VPLMRADEDictionaryException.
	 */
	public void addAttribute(String iAttName) throws VPLMRADEDictionaryException {
		PLMDictionaryAttribute attributeObject = _type.getAttributeImpl( iAttName );
		if ( attributeObject == null ) throw new VPLMRADEDictionaryException("Unable to add "+iAttName+"in the current Index. Attribute not defined");
		_listAttribute.add(attributeObject);
		_listAttributeName.add(attributeObject.getName());
	}

	public IVPLMCoreDictionaryExtensionType getExtension()
	{
		return getExtensionImpl();	
	}
	public PLMDictionaryExtensionType getExtensionImpl()
	{
		return _extensionType;
	}
	
	public IVPLMCoreDictionaryRelationType getRelationType()
	{
		return getRelationTypeImpl();
	}
	public PLMDictionaryRelationClass getRelationTypeImpl()
	{
		return _relationType;
	}
	
	///////////////////
	/// GENERATE CODE
	///////////////////
	
	public void dumpAsXML (Writer iWriter, boolean iGenerateDefinitionStream) throws RuntimeException 
	{
		try
		{
			String strWrite=null;

			// Writes one UniqueKey element with each XML attribute on its own indented line,
			// closed by "/>". An IOException is rethrown as a RuntimeException that carries only
			// the exception's text.
			strWrite  = "  <" + "UniqueKey" + "\n" ;
			List listAtt = getXmlAttributesValues(iGenerateDefinitionStream);// generate the list of xml attribute
			for(int ii=0; ii < listAtt.size(); ii++)
				strWrite  = strWrite  + "       " + (String)listAtt.get(ii) + "\n";

			strWrite  = strWrite  + "       />\n";

			iWriter.write(strWrite);

		}
		catch (IOException e)
		{
			throw new RuntimeException(e.toString());
		}
	}
	
	public boolean includesComposer()
	{
		boolean includesComposer=false;
		
		String strValue = getPropertyValue("IncludesComposer");
		
		// The match is exact and case-sensitive, so "yes" or a missing property gives false.
		if(strValue!=null && strValue.equals("Yes"))includesComposer=true;
		
		return includesComposer;
	}
	
    public List getAttributes(Context iContext)
    {
        return getAttributes();
    }

    public IVPLMCoreDictionaryModeler getModeler(Context iContext)
    {
        return getModeler();
    }

    public IVPLMCoreDictionaryType getType(Context iContext)
    {
        return getType();
    }

    public IVPLMCoreDictionaryRelationType getRelationType(Context iContext)
    {
        return getRelationType();
    }

    public IVPLMCoreDictionaryExtensionType getExtension(Context iContext)
    {
        return getExtension();
    }

	public boolean includesComposer(Context iContext) {
		
		return includesComposer();
	}
}
