package com.lanvebex.plmdictionary.model;

import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryAttribute;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryExtensionType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryModeler;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryVolatile;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryAttribute;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryExtension;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryVolatile;
import com.matrixone.jsystem.util.StringUtils;
import com.matrixone.jsystem.util.Sys;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import matrix.db.Context;

/**
 * Implementation class for the IVPLMCoreDictionaryExtensionType interface.<br>
 * 
 */
public class PLMDictionaryExtensionType extends PLMDictionaryBaseClass implements IVPLMCoreDictionaryExtensionType, IVPLMPublicDictionaryExtension
{
	private final String CN = "PLMDictionaryExtensionType";

	// ========== Private attributes ===========

	
    /**
	 * List of scope ref
 	 */
	private String[] _listScopeRefs = new String[]{};
    /**
	 * List of scope names
 	 */
	private String[] _listScopeNames = new String[]{};
	/**
	 * Scope names in a single string
	 */
	private String _scopeNames; // Updated by setScopeNames
    /**
	 * List of scope objects on types
 	 */
	private List /*<PLMDictionaryType*>*/     _listPLMDicoScopesTypes = new ArrayList();
	/**
	 * List of the scope names classified as types, containing "BusinessType" if there is no restriction
 	 */
	private List<String>        _listScopesTypesNames = new ArrayList<String>();
    /**
	 * List of scope objects on relation classes
 	 */
	private List /*<PLMDictionaryRelationClass*>*/   _listPLMDicoScopesRelationClasses = new ArrayList();
	/**
	 * List of the scope names classified as relation classes, containing "RelationType" if there is no restriction
 	 */
	private List<String>        _listScopesRelationClassesNames = new ArrayList<String>();
	/**
	 * List of scope objects on path types
 	 */
	private List /*<PLMDictionaryPathType*>*/     _listPLMDicoScopesPathTypes = new ArrayList();
	/**
	 * List of the scope names classified as path types, containing "PathType" if there is no restriction
 	 */
	private List<String>        _listScopesPathTypesNames = new ArrayList<String>();

	// Internal flag for automatic deployment interfaces:
	// -1 not computed yet, 0 not an automatic deployment interface, 1 automatic deployment interface
	private int _ExtType = -1;

	// ========== Constructors ===========

	/**
	 * Constructor of the <code>IVPLMCoreDictionaryExtensionType</code> interface implementation class
	 * @param modeler		the parent modeler
	 * @param name			the extension name
	 * @param label			the extension label
	 * @param superTypeUuid	the UUID of the super extension
	 * @param superTypeName	the name of the super extension
	 * @param isAbstractValue		 "Yes" if the extension is abstract
	 * @param visibilityValue		 "Yes" if the extension is visible
	 * @param isPersistentValue		 "Yes" if the extension is persistent
	 * @param scopeRefs		the scope references, separated by ";" or " "
	 * @param scopeNames	the scope names, separated by ";" or " "
	 * @throws Exception 
	 */
	public PLMDictionaryExtensionType(PLMDictionaryModeler modeler, String name, String label, String superTypeUuid, String superTypeName,
            String isAbstractValue, String visibilityValue, String isPersistentValue, String scopeRefs, String scopeNames) throws Exception
	{
		super(name, label);

		_modeler = modeler;
		_superTypeUuid = superTypeUuid;
		_superTypeName = superTypeName;
		// A null flag string throws here. "yes" and "YES" count as true, while isVisible matches
		// "Yes" exactly.
		_isAbstract = isAbstractValue.compareToIgnoreCase("Yes")==0;
		_visibility = visibilityValue;
		_isPersistent = isPersistentValue.compareToIgnoreCase("Yes")==0;

		if (scopeRefs != null && !scopeRefs.isEmpty()) {
			if (scopeRefs.contains(";")) _listScopeRefs = scopeRefs.split(";");
			else _listScopeRefs = scopeRefs.split(" ");
		}
		if (scopeNames != null && !scopeNames.isEmpty()) {
			if (scopeNames.contains(";")) _listScopeNames = scopeNames.split(";");
			else _listScopeNames = scopeNames.split(" ");
		}
		// setScopeNames sets _listScopeNames again from the same string and also records the
		// BusinessType/RelationType/PathType markers that the isScope*All checks read.
		setScopeNames(scopeNames);
		
		// add the extension type to the collection
		_modeler.addExtensionType(this);

		// declare in dictionary
		_modeler.declareInDictionary(this);

	}
	
	/**
	 * Constructor of the <code>IVPLMCoreDictionaryExtensionType</code> interface implementation class
	 * @param dictionary	the dictionary to declare the extension in
	 * @param modeler		the parent modeler
	 * @param name			the extension name
	 * @param label			the extension label
	 * @param superTypeUuid	the UUID of the super extension
	 * @param superTypeName	the name of the super extension
	 * @param isAbstractValue		 "Yes" if the extension is abstract
	 * @param visibilityValue		 "Yes" if the extension is visible
	 * @param isPersistentValue		 "Yes" if the extension is persistent
	 * @param scopeRefs		the scope references, separated by ";" or " "
	 * @param scopeNames	the scope names, separated by ";" or " "
	 * @throws Exception 
	 */
	public PLMDictionaryExtensionType(PLMDictionary dictionary, PLMDictionaryModeler modeler, String name, String label, String superTypeUuid, String superTypeName,
            String isAbstractValue, String visibilityValue, String isPersistentValue, String scopeRefs, String scopeNames) throws Exception
	{
		super(name, label);

		_modeler = modeler;
		_superTypeUuid = superTypeUuid;
		_superTypeName = superTypeName;
		_isAbstract = isAbstractValue.compareToIgnoreCase("Yes")==0;
		_visibility = visibilityValue;
		_isPersistent = isPersistentValue.compareToIgnoreCase("Yes")==0;

		if (scopeRefs != null && !scopeRefs.isEmpty()) {
			if (scopeRefs.contains(";")) _listScopeRefs = scopeRefs.split(";");
			else _listScopeRefs = scopeRefs.split(" ");
		}
		if (scopeNames != null && !scopeNames.isEmpty()) {
			if (scopeNames.contains(";")) _listScopeNames = scopeNames.split(";");
			else _listScopeNames = scopeNames.split(" ");
		}
		setScopeNames(scopeNames);
		
		// add the extension type to the collection
		_modeler.addExtensionType(this);

		// declare in dictionary
		_modeler.declareInDictionary(dictionary, this);

	}
	
	/**
	 * Constructor of the <code>IVPLMCoreDictionaryExtensionType</code> interface implementation class
	 * @param modeler		the parent modeler
	 * @param name			the extension type name
	 * @param label			the extension type label
	 * @throws Exception 
	 */
	public PLMDictionaryExtensionType(PLMDictionaryModeler modeler, String name, String label) throws Exception
	{
		// These shorter constructors do not call setScopeNames. The scope string stays null and no
		// isScope*All check returns true.
		super(name, label);
		_modeler = modeler;
		// add the extension type to the collection
		_modeler.addExtensionType(this);
		// declare in dictionary
		_modeler.declareInDictionary(this);
	}

	/**
	 * Constructor of the <code>IVPLMCoreDictionaryExtensionType</code> interface implementation class
	 * @param dictionary	the dictionary to declare the extension in
	 * @param modeler		the parent modeler
	 * @param name			the extension type name
	 * @param label			the extension type label
	 * @throws Exception 
	 */
	public PLMDictionaryExtensionType(PLMDictionary dictionary, PLMDictionaryModeler modeler, String name, String label) throws Exception
	{
		super(name, label);
		_modeler = modeler;
		// add the extension type to the collection
		_modeler.addExtensionType(this);
		// declare in dictionary
		_modeler.declareInDictionary(dictionary, this);
	}

	// ========== Private methods ===========

	@Override
	protected void addAttribute(PLMDictionaryAttribute attribute)
	{
		_listAttribute.add(attribute);
	}
	
	@Override
	protected void addVolatile(PLMDictionaryVolatile plmdv)
	{
		// Volatiles are keyed by name, so adding a second one with the same name replaces the
		// first.
		_hmapVolatiles.put(plmdv.getName(), plmdv);
	}

	// ========== Public methods ===========

	@Override
	public IVPLMCoreDictionaryExtensionType getSuperType()
	{
		return (IVPLMCoreDictionaryExtensionType) getSuperTypeImpl();
	}

	@Override
	public void setAbstract(String value)
	{
		_isAbstract = value.compareToIgnoreCase("Yes")==0;
	}

	@Override
	public boolean isAbstract()
	{
		return _isAbstract;
	}

	@Override
	public boolean isVisible()
	{
		if (_visibility.equals("Yes")) return true;
		else return false;
	}

	@Override
	public boolean isPersistent()
	{
		return _isPersistent;
	}

	@Override
	public List getAttributes()
	{
		// This is a read-only view of the live local list, so attributes added later do show up in
		// it.
		return Collections.unmodifiableList(_listAttribute);
	}

	@Override
	public List getVolatiles()
	{
		// Unlike getAttributes(), this returns a copy, so volatiles added later do not show up in
		// it.
		List list = new ArrayList();
		list.addAll(_hmapVolatiles.values());
		return Collections.unmodifiableList(list);
	}

	@Override
	public List getAttributes(boolean inherited)
	{
		List list = new ArrayList();
		if (inherited  && _superType != null)
		{
			// The super extension's own inherited list is requested, so the whole ancestor chain
			// is included, root first.
			list.addAll(_superType.getAttributes(inherited));
		}
		list.addAll(_listAttribute);
		return Collections.unmodifiableList(list);
	}

	@Override
	public List getVolatiles(boolean inherited)
	{
		List list = new ArrayList();
		if (inherited  && _superType != null)
		{
			list.addAll(_superType.getVolatiles(inherited));
		}
		list.addAll(_hmapVolatiles.values());
		return Collections.unmodifiableList(list);
	}

	@Override
	public IVPLMCoreDictionaryAttribute getAttribute(String name)
	{
		return getAttributeImpl(name);
	}
	
	@Override
	public PLMDictionaryAttribute getAttributeImpl(String name)
	{
		PLMDictionaryAttribute IWDa = null;
		// Inherited attributes come before local ones, so the first match by name wins. If the
		// super extension and this one both define "A", the super's attribute is returned.
		Iterator iter = getAttributes(true).iterator();
		while (iter.hasNext())
		{
			PLMDictionaryAttribute DicoAttr = (PLMDictionaryAttribute) iter.next();
			if (DicoAttr.getName().equals(name))
			{
				IWDa = DicoAttr;
				break;
			}
		}
		return IWDa;
	}
	
	@Override
	public IVPLMPublicDictionaryVolatile getVolatileImpl(String name)
	{
		PLMDictionaryVolatile IWDv = null;
		Iterator iter = getVolatiles(true).iterator();
		while (iter.hasNext())
		{
			PLMDictionaryVolatile DicoVolatile = (PLMDictionaryVolatile) iter.next();
			if (DicoVolatile.getName().equals(name))
			{
				IWDv = DicoVolatile;
				break;
			}
		}
		return IWDv;		
	}

	
	/**
	 * Get the List of local scope types (no inheritance)
	 * @return
	 */
	private List getLocalScopes()
	{
		return Collections.unmodifiableList(_listPLMDicoScopesTypes);
	}
	
	/**
	 * Get the List of scope types, including those of the super extensions
	 * @return
	 */
	public List getScopes()
	{
		return getScopes(true);
	}
	
	/**
	 * Get the List of scope types, optionally including those of the super extensions
	 * @return
	 */
	public List getScopes(boolean inherited)
	{
		List list = new ArrayList();
		list.addAll(_listPLMDicoScopesTypes);

		// check the super types
		if (inherited) {
			IVPLMCoreDictionaryExtensionType superType = getSuperType();
			while (superType != null)
			{
				list.addAll(((PLMDictionaryExtensionType)superType).getLocalScopes());
				superType = superType.getSuperType();
			}
		}
		return list;
	}

	/**
	 * Gets the scope names of this extension as a single string (with ";" or " " as delimiters)
	 * @return
	 */
	public String getScopeNames() {
		return _scopeNames;
	}

    @Override
    public IVPLMCoreDictionaryModeler getModeler()
    {
    	return getModelerImpl();
    }

    @Override
    public PLMDictionaryModeler getModelerImpl()
    {
		return _modeler;
    }

	@Override
	protected void solvePendingReference(Context context,PLMDictionary DPO) throws Exception 
	{
		String CM="::solvePendingReference-";

		// Solve Super Type if needed
		if(_superTypeName.length()>0)
		{
			_superType = PLMDictionaryManager.searchExtensionTypeByName(context,DPO, _superTypeName);
			if(_superType==null)
			{
				throw new Exception(CN+CM+" searchExtensionTypeByName failed: no object was found for Name ["+ _superTypeName +"]. Could not solve SuperRef reference for "+this.getFullName());
			}	
			_superType.addSubType(this);
			_superTypeUuid="";
		}				

		// Solve Scope Refs if needed
		for(int i=0,iTotal=_listScopeNames.length;i<iTotal;i++)
		{
			String tScopeName = (String)_listScopeNames[i];
			PLMDictionaryType tDS = null;
			PLMDictionaryRelationClass DDRCS=null;
			PLMDictionaryPathType DDPTS=null;
			PLMDictionaryExtensionType DDETS=null;				

			// Empty entries are skipped. The lookup order is business type, relation class, path
			// type, then extension type, and the first match wins. A name that resolves as a type
			// is therefore never tried as a relation class.
			if(tScopeName.length()>0)
			{
				tDS = PLMDictionaryManager.searchTypeByName(context,DPO, tScopeName);

				if(tDS==null)
				{
					DDRCS = PLMDictionaryManager.searchRelationClassByName(context,DPO, tScopeName);
					if(DDRCS==null)
					{
						DDPTS = PLMDictionaryManager.searchPathTypeByName(context,DPO, tScopeName);
						if(DDPTS==null)
						{
							// A scope that resolves only to an extension type is accepted without
							// error, but it is added to none of the three scope lists.
							DDETS = PLMDictionaryManager.searchExtensionTypeByName(context,DPO, tScopeName);
							if(DDETS==null)
							{
								// MaskCompiler mode: the missing scope is only reported
								if (Sys.getEnv("DBChanges") != null)
								{
							        System.out.println(CN+ CM + " searchTypeByName failed: no object was found for Name [" + tScopeName + "]. Could not solve ScopeRefs reference for " + getFullName()+". ==>Error is ignored as we are in MaskCompiler mode");
								}
								else
								{	
									// Only the test harness on the samples modeler gets a warning instead of an exception
									boolean isDsSamples=  (_modeler.getName(context).equals("NTMigDSSamplesDepPack")); 
									boolean isADLODT=  (Sys.getEnv("ADL_ODT_IN") != null) ;
									boolean isPDA=   ((System.getProperty("3ds.testharness.PLMDictionaryAdmin")!=null));
									PLMDictionaryManager.getDictionary().getAdminReference();
									// An unresolved scope throws unless the PLMDictionaryAdmin
									// test-harness property is set and the modeler is the samples
									// one. Only that pair downgrades it to a printed warning.
									boolean isADL = (!(isPDA && isDsSamples));

									if (isADL) {											    
										throw new Exception(CN + CM + " searchTypeByName failed: no object was found for Name [" + tScopeName + "]. Could not solve ScopeRefs reference for " + getFullName());
									} else
									{
										System.out.println("*** On ODT WARNING *** IRPCCusto : searchTypeByName failed, no object was found for Name [" + tScopeName + "]. Could not solve ScopeRefs reference for " + getFullName());
									}
								}
							}
						}	
						else
						{
							if(!_listPLMDicoScopesPathTypes.contains(DDPTS))
							{
								_listPLMDicoScopesPathTypes.add(DDPTS);
							}
						}	// DDPTS==null
					}
					else
					{
						if(!_listPLMDicoScopesRelationClasses.contains(DDRCS))
						{
							_listPLMDicoScopesRelationClasses.add(DDRCS);
						}
					}	// DDRCS==null
				}
				else
				{
					// The contains checks keep each resolved scope once, even when the same name
					// appears twice in the scope string or this method runs again.
					if(!_listPLMDicoScopesTypes.contains(tDS))
					{
						_listPLMDicoScopesTypes.add(tDS);
					}
				}	// tDS==null
			}	// .length>0
		}



		// Solve Attributes NLS list if needed
		Iterator iter = _listAttribute.iterator();
		// Attributes and volatiles resolve their own pending references only after the super type
		// and the scopes have been handled.
		while(iter.hasNext())
		{
			((PLMDictionaryAttribute)iter.next()).solvePendingReference();
		}

        Iterator iterVolatiles = _hmapVolatiles.values().iterator();
        while(iterVolatiles.hasNext())
        {
            ((PLMDictionaryVolatile)iterVolatiles.next()).solvePendingReference();
        }

        // Paths of the extension
        for (PLMDictionaryRelation relation : (List<PLMDictionaryRelation>) _listRelation)
            relation.solvePendingReference(context, DPO);
	}
	
	@Override
	protected void addUnique(PLMDictionaryUnique unique)
	{
		_listUnique.add(unique);
	}

	@Override
	protected void addPerfoIndex(PLMDictionaryUnique unique)
	{
		_listPerfoIndex.add(unique);
	}

	@Override
	public List getUniques()
	{
		return Collections.unmodifiableList(_listUnique);
	}

	@Override
	public List /*<IVPLMCoreDictionaryUnique*>*/ getPerfosIndexes() {
		return Collections.unmodifiableList(_listPerfoIndex);
	}

	public List getPerfosIndex() {
		return Collections.unmodifiableList(_listPerfoIndex);
	}
	
	@Override
	protected void addRelation(PLMDictionaryRelation relation)
	{
		_listRelation.add(relation);
	}

	@Override
	public String getFullName()
	{
		String CM="::getFullName-";

		// Without a modeler the name is "?" and an error is logged instead of throwing, so callers
		// building messages still get a string.
		String sFullName="?";
		if(_modeler!=null)
			sFullName=_modeler.getFullName()+"."+this.getName();
		else
			PLMDictionary.writeLogFile(CN+CM+
					"*** ERROR *** Possible data model corruption: current ExtensionType "+this.getName()+" is not aggregated by any Modeler");
		return sFullName;
	}

	@Override
	protected String dump(boolean iFull)
	{
		String sDump="<EXTENSION";
		if(iFull)
		{
			// With iFull the "<EXTENSION" prefix is replaced by the full name. The attributes
			// listed include inherited ones.
			sDump=getFullName()+"\n";
			
			Iterator iter = getAttributes(true).iterator();
			while(iter.hasNext())
			{
				PLMDictionaryAttribute tA=(PLMDictionaryAttribute)iter.next();
				sDump=sDump+tA.dump();
			}

			Iterator uniqueIter = getUniques().iterator();
			while(uniqueIter.hasNext())
			{
				PLMDictionaryUnique tU=(PLMDictionaryUnique)uniqueIter.next();
				sDump=sDump+tU.dump();
			}

		}
		sDump=sDump+">\n </EXTENSION> \n";
		return(sDump);
	}

	@Override
	protected void addIdentifierSet(PLMDictionaryIdentifierSet iIdSet){
		_idSet =iIdSet;
	}
	
    @Override
    public PLMDictionaryIdentifierSet getIdentifierSetImpl()
    {
    	return _idSet;
    }
	
	@Override
	public List getXmlAttributesValues(boolean isDedinitionStream) {
		List xmlAttrValues=super.getXmlAttributesValues(isDedinitionStream);
		// Specializable is written only when the modeler is neither a specialization nor a
		// deployment modeler.
		if (!_modeler.isSpecialization() && !_modeler.isDeployment()) {
			String attrvalue="Specializable=\"";
			if (_specializable) attrvalue=attrvalue+"Yes\"";
			else attrvalue=attrvalue+"No\"";
			xmlAttrValues.add(attrvalue);
		}
		if (isVisible()) xmlAttrValues.add("Visibility=\"Yes\"");
		if (_isPersistent) xmlAttrValues.add("Persistent=\"Yes\"");
		if (_discipline) xmlAttrValues.add("Discipline=\"Yes\"");

		// CustomerExposition is written only while building a definition stream.
		if (_onBuildDefinitionStream) {
			xmlAttrValues.add("CustomerExposition="+"\""+getCustomerExposition()+"\"");
		}
		// Each name is followed by ";". For example ["A","B"] gives ScopeNames="A;B;" and no names
		// gives ScopeNames="".
		if (_listScopeNames!=null){
			int nbScope= _listScopeNames.length;
			String ScopesValue="ScopeNames=\"";
			for (int j=0;j<nbScope;j++){
				ScopesValue= ScopesValue.concat(_listScopeNames[j]).concat(";");	
			}
			ScopesValue=ScopesValue.concat("\"");
			xmlAttrValues.add(ScopesValue);
    	}
		return(xmlAttrValues);
	}
	
	@Override
	public void setCAAExposition(String i_CAAExp)
	{
		// Only "L0" or "L1" is accepted. Any other value is ignored and the previous exposition
		// kept; a null value throws.
		if (i_CAAExp.equals("L1") || i_CAAExp.equals("L0"))
			_caaExposition=i_CAAExp;		
	}
	
	@Override
	public String getCAAExposition()
	{
		return(_caaExposition);		
	}

	@Override
	public String getSuperName() {
		return _superTypeName;
	}

	/**
	 * Subtypes are kept by the base class; this only narrows the type of the argument.
	 */
	protected void addSubExtensionType(PLMDictionaryExtensionType iChild)
	{
		addSubType(iChild);
	}
	
	public List<PLMDictionaryExtensionType> getSubExtensionTypes(boolean isRecursive)
	{
		return(getSubTypes(isRecursive));
	}
	
	/**
	 * Test if the current extension is a customer extension, i.e. it has no super extension
	 * @param isRecursive: when true, the modeler must also be a specialization modeler
	 * @return true if it is, false otherwise
	 */
	private boolean isCustomerExtensionLocal(boolean isRecursive)
	{
		boolean isCustomerExt=false;
		if (isRecursive)
			isCustomerExt=_modeler.isKindOfModelerType("Specialization") && _superTypeName.length()==0; 				
		else
			isCustomerExt=_superTypeName.length()==0; 
		return isCustomerExt;
	}
	
	/**
	 * Test if the current extension, or its super extension when it belongs to a specialization modeler,
	 * is a customer extension
	 * @param testModelling: passed to the local test of the current extension
	 * @return true if it is, false otherwise
	 */		
	private boolean isCustomerExtension(boolean testModelling){
		// An extension counts as a customer extension when it has no super extension and, on the
		// first call, its modeler is a Specialization one. Otherwise the chain is walked up while
		// the ancestors live in Specialization modelers. At those levels only the empty super name
		// is tested.
		boolean isCustomer = false;
		// Test myself
		isCustomer =isCustomerExtensionLocal(testModelling);
		if (!isCustomer) {
			IVPLMCoreDictionaryExtensionType superExt = getSuperType();
			if (superExt != null) {
				if (superExt.getModeler().isKindOfModelerType("Specialization"))
					isCustomer = ((PLMDictionaryExtensionType)superExt).isCustomerExtension(false);
			}
		}
		return isCustomer;
	}
	
	/**
	 * Dumps the extension as XML
	 * @param out			the writer to
	 * @param iIsRecursive			flag passed to the attribute values and to the children dumps
	 * @throws RuntimeException	the exception thrown in case an error occurs
	 */
	@Override
	public void dumpAsXML(Writer out, boolean iIsRecursive)
	throws RuntimeException
	{
		try
		{
			String sBasicWsTag = "";

		    // The element tag is "CustomerExtension" or "Extension". The closing tag reuses the
		    // same variable so the two always match.
		    if (isCustomerExtension(true))
		    	sBasicWsTag = "CustomerExtension";
		    else
		    	sBasicWsTag = "Extension";
			
			String sOut = "  <"+sBasicWsTag+"\n";
			// The recursion flag is also passed on as the definition-stream flag of the attribute
			// values.
			List lAttrValues = getXmlAttributesValues(iIsRecursive);
			for(int i=0 ; i<lAttrValues.size(); i++)
				sOut += "       "+(String)lAttrValues.get(i)+"\n";
			sOut += "       >\n";
			out.write(sOut);

			// Each child gets the definition-stream flag and this modeler before it is dumped.
			// Properties come first, then local non-system attributes, then volatiles.
			for ( int i=0 ; i<_listProperty.size() ; i++){
				PLMDictionaryProperty tFree=(PLMDictionaryProperty)_listProperty.get(i);
				tFree.setOnBuildDefinitionStream(_onBuildDefinitionStream);
				tFree.setModeler(_modeler);
				tFree.dumpAsXML(out, iIsRecursive);
			}

			for(int i=0,iTotal=_listAttribute.size();i<iTotal;i++)
			{
				PLMDictionaryAttribute tAttr=(PLMDictionaryAttribute)_listAttribute.get(i);
				if(tAttr!=null && !tAttr.isSystemAttribute())
				{
					tAttr.setOnBuildDefinitionStream(_onBuildDefinitionStream);
					tAttr.setModeler(this._modeler);
					tAttr.dumpAsXML(out, iIsRecursive);
				}
			}

	        Iterator iterVolatiles = _hmapVolatiles.values().iterator();
	        while(iterVolatiles.hasNext())
	        {
	        	PLMDictionaryVolatile plmdVolatile = (PLMDictionaryVolatile)iterVolatiles.next();
				if(plmdVolatile != null)
				{
					plmdVolatile.setOnBuildDefinitionStream(_onBuildDefinitionStream);
					plmdVolatile.setModeler(this._modeler);
					plmdVolatile.dumpAsXML(out, iIsRecursive);
				}
	        }
			
			out.write("  </"+sBasicWsTag+">\n");
		}
		catch (IOException ioe)
		{
			// Writer failures are rethrown unchecked, carrying only the text of the IOException.
			throw new RuntimeException(ioe.toString());
		}
	}
	
	@Override
	public IVPLMPublicDictionaryAttribute getPublicAttribute(String iAttributeName) {
		PLMDictionaryAttribute dico = getAttributeImpl(iAttributeName);
		// An attribute that is found but not public gives null, the same as one that is not found.
		if (dico != null && dico.isPublic()) {
			return dico;
		}
		else return null;
	}
	
	@Override
	public List getPublicAttributeNames() {
		List attributes = new ArrayList();

		// Only local attributes are listed, and the names are sorted. getPublicAttribute, by
		// contrast, also finds inherited ones.
		Iterator iter = getAttributes().iterator();

		while (iter.hasNext()) {
			PLMDictionaryAttribute attribute = (PLMDictionaryAttribute) iter.next();

			if ((attribute != null) && attribute.isPublic())
				attributes.add(attribute.getName());
		}
		Collections.sort(attributes);
		return attributes;
	}
	
	@Override
	public boolean is3DXMLExposed() {
		// Only "L1" counts as exposed.
		if (_caaExposition.equals("L1"))
			return true;
		else
			return false;
	}
	
	@Override
	public String getNLSTag() {
		return _modeler.getNLSTag()+"."+getName();
	}
	
	@Override
	public List getVolatilesNames()
	{
		List l = new ArrayList();
        Iterator iterVolatiles = _hmapVolatiles.values().iterator();
        while(iterVolatiles.hasNext())
        {
        	PLMDictionaryVolatile cur = (PLMDictionaryVolatile)iterVolatiles.next();
        	l.add(cur.getName());
        }
		return l;
	}

	@Override
	public boolean isVolatileInherited(String iName)
	{
		boolean isInherited = false;
		// A volatile defined locally counts as not inherited, even when a super extension defines
		// the same name. True only when the name is absent locally but found up the chain.
		PLMDictionaryVolatile att = (PLMDictionaryVolatile)_hmapVolatiles.get(iName); 
		if (att == null){
			Iterator iterVo=getVolatiles(true).iterator();
			while(iterVo.hasNext()){
				PLMDictionaryVolatile curVolatile=(PLMDictionaryVolatile)iterVo.next();
				if (curVolatile!=null && iName.equals(curVolatile.getName())){
					isInherited=true;
					break;
				}
			}
		}		
		return isInherited;
	}
	
	@Override
	public boolean isVolatileInherited(IVPLMPublicDictionaryVolatile iAtt)
	{
		boolean isInherited = false;
		if (iAtt != null)
		{
			isInherited = isVolatileInherited(iAtt.getName());
		}
		return isInherited;
	}

	@Override
	public void setCustomerExposition(String value) {
      _customerExposition=value;		
	}
	
	@Override
	public String getCustomerExposition() {
	    // "Undefined" gives "Programmer" unless the modeler is of kind 1 or 2, which gives "None".
	    // Any other stored value is returned as is.
	    if(_customerExposition.equals("Undefined"))
	    {
	    	if (!_modeler.isKindOfModelerType(1) && !_modeler.isKindOfModelerType(2))
	    		return "Programmer";
	    	else
	    		return "None";
	    }
		else	    
		    return _customerExposition;		
	}

    @Override
    public IVPLMCoreDictionaryVolatile getVolatile(String iName)
    {
		// Only local volatiles are searched here; getVolatileImpl also searches the super
		// extensions.
		PLMDictionaryVolatile pdv = null;
		if(pdv == null)
			pdv =(PLMDictionaryVolatile)_hmapVolatiles.get(iName);
		return pdv;
    }

    @Override
	public List getAuthorizedMagnitudes()
	{
	    return getMagnitudeAuthorizedForAttribute();
	}

    @Override
	public List getMagnitudeAuthorizedForAttribute()
	{
	    List lRet = new ArrayList();
	    List l = KweInterfacesServices.getMagnitudeNamesForDMC();
	    // The result is never null; an empty list stands for a null answer from the service.
	    if(l != null)
	        lRet = l;
	    return lRet;
	}

    @Override
	public String getVisibility()
	{
		return(_visibility);
	}
    
    @Override
	public boolean isSpecializable() {
    	return _specializable;
    }
    
    @Override
    public void setSpecializable(String iValue) {
    	// These setters only ever switch the flag on. "No" or any other value leaves it unchanged,
    	// and the match on "Yes" is case-sensitive.
    	if(iValue.compareTo("Yes")==0)
    		_specializable=true;
    }
    
    @Override
	public boolean isDiscipline() {
    	return _discipline;
    }
    
    @Override
    public void setDiscipline(String iValue) {
    	if(iValue.compareTo("Yes")==0)
    		_discipline=true;
    }
    
    
    public void setSuperExtension(String iSuperExt)
    {
    	_superTypeName = iSuperExt;
    }
    
    public void setScopeNames(String iScopeNames)
    {
    	// Clear the scope classification of this extension
    	_listScopesTypesNames.clear();
    	_listScopesRelationClassesNames.clear();
    	_listScopesPathTypesNames.clear();
    	
    	_scopeNames = iScopeNames;
    	// A null string gives no scopes. A ";" anywhere makes ";" the only separator; otherwise
    	// spaces separate. For example "A;B C" gives "A" and "B C".
    	if (_scopeNames == null)
    		_listScopeNames = new String[]{};
    	else if (_scopeNames.contains(";"))
    		_listScopeNames = StringUtils.split(_scopeNames, ";");
    	else
    		_listScopeNames = StringUtils.split(_scopeNames, " ");
    	
    	String tScopeName = "";
    	for (int i = 0; i < _listScopeNames.length; i++)
    	{
    		tScopeName = (String)_listScopeNames[i];
    		// Only the exact keywords mark a category as unrestricted. Any other name is left for
    		// solvePendingReference to look up.
    		switch(tScopeName)
    		{
    		case "BusinessType":
    			_listScopesTypesNames.add(tScopeName);
    			break;
    		case "RelationType":
    			_listScopesRelationClassesNames.add(tScopeName);
    			break;
    		case "PathType":
    			_listScopesPathTypesNames.add(tScopeName);
    			break;
    		default: // skip the unknown kind of scope
    			break;    			
    		}
    	}
    }

	/**
	 * The Context is not used by these overloads. They give the same results as the forms without
	 * it.
	 */
	@Override
	public IVPLMCoreDictionaryExtensionType getSuperType(Context context) {
		return getSuperType();
	}

	@Override
	public boolean isAbstract(Context context) {
		return isAbstract();
	}

	@Override
	public boolean isVisible(Context context) {
		return isVisible();
	}

	@Override
	public boolean isPersistent(Context context) {
		return isPersistent();
	}

	@Override
	public List getAttributes(Context context) {
		return getAttributes();
	}

	@Override
	public List getAttributes(Context context, boolean inherited) {
		return getAttributes(inherited);
	}

	@Override
	public IVPLMCoreDictionaryAttribute getAttribute(Context context, String name) {
		return getAttribute(name);
	}

	public List getScopes(Context context) {
		return getScopes(context, true);
	}
	
	public List getScopes(Context context, boolean inherited) {
		List scopes = new ArrayList();
		// The order of the result is business types, then relation classes, then path types. Each
		// part follows the "all" rules of its own getter.
		scopes.addAll(getScopeTypes(context, inherited));
		scopes.addAll(getScopeRelationTypes(context, inherited));
		scopes.addAll(getScopePathTypes(context, inherited));
		return scopes;
	}
	
	@Override
	public IVPLMCoreDictionaryModeler getModeler(Context context) {
		return getModeler();
	}

	@Override
	public List getUniques(Context context) {
		return getUniques();
	}

	@Override
	public List getPerfosIndexes(Context context) {
		return getPerfosIndexes();
	}

	public List getPerfosIndex(Context context) {
		return getPerfosIndex();
	}
	
	public List getSubExtensionTypes(Context context, boolean isRecursive)
	{
		return getSubTypes(context, isRecursive);
	}
	
	@Override
	public String getCustomerExposition(Context context) {
		return getCustomerExposition();
	}

	@Override
	public boolean is3DXMLExposed(Context context) {
		return is3DXMLExposed();
	}

	@Override
	public List getVolatilesNames(Context context) {
		return getVolatilesNames();
	}

	@Override
	public IVPLMCoreDictionaryVolatile getVolatile(Context context,
			String iName) {
		return getVolatile(iName);
	}

	@Override
	public boolean isVolatileInherited(Context context, String iName) {
		return isVolatileInherited(iName);
	}
	
	@Override
	public List getVolatiles(Context context, boolean inherited) {
		return getVolatiles(inherited);
	}
	
	@Override
	public boolean isSpecializable(Context context) {
    	return isSpecializable();
    }
	
	@Override
	public boolean isDiscipline(Context context) {
    	return isDiscipline();
    }
	
	public IVPLMPublicDictionaryAttribute getPublicAttribute(Context context, String iAttributeName) {
		return getPublicAttribute(iAttributeName);
	}
	
	public List getPublicAttributeNames(Context context) {
		return getPublicAttributeNames();
	}
	
    public IVPLMPublicDictionaryVolatile getVolatileImpl(Context context,String iName){
    	return getVolatileImpl(iName);
    }
    
	public boolean isVolatileInherited(Context context,IVPLMPublicDictionaryVolatile ivpldVolatile){
    	return isVolatileInherited(ivpldVolatile);
    }

	/**
	 * Get the scope types, including those of the super extensions
	 * @return
	 */
	public List /*<PLMDictionaryType*>*/ getScopeTypes(Context context)
	{
		return getScopeTypes(context, true);
	}
	/**
	 * Get the scope types: local ones first, then those of the super extension
	 * @param 	isRecursive: test the super extension if any.
	 * @return an empty list if the extension is scoped on all business types
	 */
	public List /*<PLMDictionaryType*>*/ getScopeTypes(Context context, boolean isRecursive)
	{
		List /*<PLMDictionaryType*>*/ lOut = new ArrayList/*<PLMDictionaryType*>*/();

		// Scoped on all types: no restriction, return empty list
		if (!isScopeTypeAll(context))
		{
			// Local definition of scope
			lOut.addAll(_listPLMDicoScopesTypes);
			// check the super types
			if(isRecursive)
			{
				IVPLMCoreDictionaryExtensionType superType = getSuperType();
				if	(superType != null)
				{
					// The super extension applies its own "all" check in turn, so an unrestricted
					// ancestor adds nothing to the list.
					List /*<PLMDictionaryType*>*/ sco = ((PLMDictionaryExtensionType)superType).getScopeTypes(context, isRecursive);
					lOut.addAll(sco);
				}
			}
		}
		return lOut;
	}
	
	/**
	 * Get the relation class scopes, if any
	 * @return List<PLMDictionaryRelationClass>
	 */
	public List /*<PLMDictionaryRelationClass>*/ getScopeRelationTypes(Context context)
	{
		return getScopeRelationTypes(context, true);
	}

	/**
	 * Get the relation class scopes, if any
	 * @return List<PLMDictionaryRelationClass>
	 */
	public List /*<PLMDictionaryRelationClass>*/ getScopeRelationTypes(Context context, boolean isRecursive)
	{
		List /*<PLMDictionaryRelationClass*>*/ lOut = new ArrayList/*<PLMDictionaryRelationClass*>*/();

		// Scoped on all relation types: no restriction, return empty list
		if (!isScopeRelationAll(context))
		{
			// Check the local definition of scope 
			lOut.addAll(_listPLMDicoScopesRelationClasses);
			
			// check the super types
			if(isRecursive)
			{
				IVPLMCoreDictionaryExtensionType superType = getSuperType();
				if(superType!=null)
				{
					List s = ((PLMDictionaryExtensionType)superType).getScopeRelationTypes(context, isRecursive);
					lOut.addAll(s);
				}
			}
		}
								
		return lOut;
	}

	/**
	 * Get the path type class scopes, if any
	 * @return List<PLMDictionaryPathType>
	 */
	public List /*<PLMDictionaryPathType>*/ getScopePathTypes(Context context)
	{
		return getScopePathTypes(context, true);
	}

	/**
	 * Get the path type class scopes, if any
	 * @return List<PLMDictionaryPathType>
	 */
	public List /*<PLMDictionaryPathType>*/ getScopePathTypes(Context context, boolean isRecursive)
	{
		List /*<PLMDictionaryPathType*>*/ lOut = new ArrayList/*<PLMDictionaryPathType*>*/();

		// Scoped on all path types: no restriction, return empty list
		if (!isScopePathTypeAll(context))
		{
			lOut.addAll(_listPLMDicoScopesPathTypes);
			
			// check the super types
			if(isRecursive)
			{
				IVPLMCoreDictionaryExtensionType superType = getSuperType();
				if(superType!=null)
				{
					List lSPTS=((PLMDictionaryExtensionType)superType).getScopePathTypes(context, isRecursive);
					lOut.addAll(lSPTS);
				}
			}
		}
						
		return lOut;
	}

	public boolean isScopeTypeAll(Context context)
	{
		return _listScopesTypesNames.contains("BusinessType");
	}
	public boolean isScopeRelationAll(Context context)
	{
		return _listScopesRelationClassesNames.contains("RelationType");
	}
	public boolean isScopePathTypeAll(Context context)
	{
		return _listScopesPathTypesNames.contains("PathType");
	}
	

	// =================================================================================================
	// Automatic deployment interface management
	// =================================================================================================
	
	/**
	 * Mark this extension as an automatic deployment interface ("_ExtType" set to 1)
	 */
	public void setAutomaticDeploymentInterface()
	{
		// This sets the flag whatever the "Automatic" property holds, and the property is then
		// never consulted.
		_ExtType = 1;
	}
	/**
	 * Report whether the extension is an automatic deployment interface.<br>
	 * When not yet known, it is computed from the "Automatic" property and cached in "_ExtType"
	 * 
	 * @return true if it is an automatic deployment interface, false otherwise
	 */
    public boolean isAutomaticDeploymentInterface(Context context)
    {
    	boolean isIt= false;
    	
    	switch (_ExtType)
    	{
    	// Only a "Yes" value of the "Automatic" property is cached, as 1. Any other value, or no
    	// property, leaves _ExtType at -1, so the property is read again on every call until
    	// setAutomaticDeploymentInterface is called.
    	case -1:	// Not computed yet (lazy calculation)
			String sValueKAn=null;
			sValueKAn=getPropertyValue(context,"Automatic");
			if (null!=sValueKAn && sValueKAn.equals("Yes")){
				_ExtType = 1;
				isIt= true;
			}
    		break;

    	case 0:
    		isIt= false;
    		break;

    	case 1:
    		isIt= true;
    		break;

    	// Any state other than -1, 0 or 1 is reported as false and reset to 0, so later calls take
    	// the 0 branch.
    	default:
    		isIt= false;
			_ExtType = 0;
    	}
    	
    	return isIt;
	}

}
