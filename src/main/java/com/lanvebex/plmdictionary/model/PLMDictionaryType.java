/*
 * A dictionary type that registers itself with its modeler when constructed and exposes its base,
 * super, owner and instance-of types and its extension types through several dictionary
 * interfaces. Extension lists are built super-type first, by recursing up _superType, then this
 * type's own, then, on request, the current dictionary's global extension types. Most Context
 * overloads ignore the context and delegate to the context-free form. The
 * getExtensionTypes(Context...) overloads are the exception: they pass the context on to
 * PLMDictionaryManager. isLowObjectCount walks up the super-type chain until it finds the flag
 * set.
 */
package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryAttribute;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryType;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryVolatile;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryType;
import com.lanvebex.vplmrestricteddictionaryitf.IVPLMRestrictedDictionaryType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public class PLMDictionaryType
	extends PLMDictionaryBaseClass
	implements
	IVPLMCoreDictionaryType,
	IVPLMRADEDictionaryType,
	IVPLMRestrictedDictionaryType,
	IVPLMPublicDictionaryType
{
	/**
	 * Each constructor forwards its arguments to the matching base-class constructor and only then
	 * adds this object to _modeler's types, so the type is registered after base initialisation
	 * has completed.
	 */
	public PLMDictionaryType(PLMDictionaryModeler iModeler, String iName, String iRootName) throws Exception
	{
		super(iModeler, iName, iRootName);
		_modeler.addType(this);
	}
	public PLMDictionaryType(PLMDictionary iDictionary, PLMDictionaryModeler iModeler, String iName, String iRootName) throws Exception
	{
		super(iDictionary, iModeler, iName, iRootName);
		_modeler.addType(this);
	}
	
	public PLMDictionaryType(PLMDictionaryModeler iModeler, String iName, String iRootName, String iUuid, String iIconName, String iBackgroundColor, String iMinorRevNumbering, 
                             String iPropagateLock, String iExtensionClassProtection, String iCustomizable, String iPropagateDelete) throws Exception
	{
		super(iModeler, iName, iRootName, iUuid, iIconName, iBackgroundColor, iMinorRevNumbering, iPropagateLock, iExtensionClassProtection, iCustomizable,iPropagateDelete);
		_modeler.addType(this);
	}
	
	public PLMDictionaryType(PLMDictionary iDictionary, PLMDictionaryModeler iModeler, String iName, String iRootName, String iUuid, String iIconName, String iBackgroundColor, String iMinorRevNumbering, 
            String iPropagateLock, String iExtensionClassProtection, String iCustomizable, String iPropagateDelete) throws Exception
	{
		super(iDictionary, iModeler, iName, iRootName, iUuid, iIconName, iBackgroundColor, iMinorRevNumbering, iPropagateLock, iExtensionClassProtection, iCustomizable,iPropagateDelete);
		_modeler.addType(this);
	}	

    /***************************
     * IVPLMPublicDictionaryType
     ***************************/	
	public IVPLMPublicDictionaryType getBaseType() {
	    
	    // The Impl result is cast to the public interface, so an object that does not implement it
	    // raises ClassCastException here.
	    return (IVPLMPublicDictionaryType)getBaseTypeImpl();
	}
	

	/*********************************
	 * IVPLMCoreDictionaryType methods
	 *********************************/
	public List getExtensionTypes() {
		// Unmodifiable list
		return Collections.unmodifiableList(PLMDictionaryManager.getExtensionTypes(this));
	}
	/**
	 * Recursion puts the most distant ancestor's extensions first; for a chain C extends B extends
	 * A, the list holds A's, then B's, then C's own extensions. Duplicates are kept, and
	 * _superType is cast to PLMDictionaryType.
	 */
	public List getExtensionTypes(boolean iRecurseOnSuperType) {
		List listExt = new ArrayList();
		
		if ( iRecurseOnSuperType && (_superType != null) ) listExt.addAll( ((PLMDictionaryType)_superType).getExtensionTypes(iRecurseOnSuperType) );
		listExt.addAll(getExtensionTypes());
		
		// Unmodifiable list
		return Collections.unmodifiableList(listExt);		
	}
	/**
	 * Global extension types from the current dictionary are appended after the type-specific
	 * ones, and only when iIncludeGlobal is true.
	 */
	public List getExtensionTypes(boolean iRecurseOnSuperType, boolean iIncludeGlobal) {
		List listExt = new ArrayList();
		listExt.addAll( this.getExtensionTypes(iRecurseOnSuperType) );
		
		if ( iIncludeGlobal ) {
			List listExtGlo = new ArrayList();
			listExtGlo = PLMDictionaryManager.getCurrentDictionary().getGlobalExtensionTypes();
			if ( listExtGlo.size() > 0 ) {
				listExt.addAll(listExtGlo);
			}			
		}
		
		// Unmodifiable list
		return Collections.unmodifiableList(listExt);
	}
	/**
	 * The three getters cast the base-class Impl results to the core interface.
	 */
	public IVPLMCoreDictionaryType getInstanceOfType() {
		return (IVPLMCoreDictionaryType)getInstanceOfTypeImpl();
	}
	public IVPLMCoreDictionaryType getOwnedByType() {
		return (IVPLMCoreDictionaryType)getOwnedByTypeImpl();
	}	

	public IVPLMCoreDictionaryType getSuperType() {
		return (IVPLMCoreDictionaryType)getSuperTypeImpl();
	}	
	
	/**
	 * The Context overloads on this and the next two getters ignore iContext.
	 */
	public IVPLMCoreDictionaryType getSuperType(Context iContext) {
		return getSuperType();
	}
	
	public IVPLMCoreDictionaryType getOwnedByType(Context iContext) {
		return getOwnedByType();
	}
	
	public IVPLMCoreDictionaryType getInstanceOfType(Context iContext) {
		return getInstanceOfType();
	}	
	
	
	/**
	 * Unlike the context-free overload, this passes iContext through to
	 * PLMDictionaryManager.getExtensionTypes.
	 */
	public List getExtensionTypes(Context iContext) {
		// Unmodifiable list
		return Collections.unmodifiableList(PLMDictionaryManager.getExtensionTypes(iContext, this));
	}
	public List getExtensionTypes(Context iContext, boolean iRecurseOnSuperType) {
		List listExt = new ArrayList();
		
		// Same ancestor-first order as the context-free overload, with iContext carried up the
		// whole chain.
		if ( iRecurseOnSuperType && (_superType != null) ) listExt.addAll( ((PLMDictionaryType)_superType).getExtensionTypes(iContext, iRecurseOnSuperType) );
		listExt.addAll(getExtensionTypes(iContext));
		
		// Unmodifiable list
		return Collections.unmodifiableList(listExt);	
	}
	/**
	 * Returns the ArrayList itself rather than an unmodifiable view, so callers can change the
	 * returned list.
	 */
	public List getExtensionTypes(Context iContext, boolean iIncludeRecursion, boolean iIncludeGlobal) {
		List listExt = new ArrayList();
		listExt.addAll( this.getExtensionTypes(iContext, iIncludeRecursion) );
		
		if ( iIncludeGlobal ) {
			listExt.addAll(PLMDictionaryManager.getCurrentDictionary().getGlobalExtensionTypes());
		}
		
		return listExt;
	}

    /**
     * This overload and the ones down to getDownloadableAttributesForOperation drop iContext and
     * delegate to the context-free method of the same name.
     */
    public IVPLMPublicDictionaryAttribute getPublicAttribute(Context iContext, String iPropertyName)
    {
        return getPublicAttribute(iPropertyName);
    }

    public List getPublicAttributeNames(Context iContext)
    {
        return getPublicAttributeNames();
    }

    public IVPLMPublicDictionaryType getBaseType(Context iContext) {
        
        return getBaseType();
    }

    public boolean isAttributeInherited(Context iContext, String iPropertyName) {
        
              return isAttributeInherited(iPropertyName);
    }

    public boolean isAttributeInherited(Context iContext, IVPLMPublicDictionaryAttribute iPublicAttribute) {
      
        return isAttributeInherited(iPublicAttribute);
    }

    public boolean isCustomized(Context iContext) {
       
        return isCustomized();
    }

    public boolean mustBeCustomized(Context iContext) {
       
        return mustBeCustomized();
    }

    public List getIdentifierSetAttributeNames(Context iContext) {
       
        return getIdentifierSetAttributeNames();
    }

    public String getContextKeyAttributeName(Context iContext) {
       
        return getContextKeyAttributeName();
    }

    public IVPLMPublicDictionaryVolatile getVolatileImpl(Context iContext,
            String iName) {
       
        return getVolatileImpl(iName);
    }

    public boolean isVolatileInherited(Context iContext,
            IVPLMPublicDictionaryVolatile iVolatile) {
       
        return isVolatileInherited(iVolatile);
    }

    
    public List getDownloadableAttributesForOperation(Context iContext,
            String iOperation) {
       
        return getDownloadableAttributesForOperation(iOperation);
    }
	
	@Override
    public boolean isLowObjectCount(Context iContext, boolean iOnlyThisType) throws MatrixException
	{
		// Worked case: with iOnlyThisType false, if this type's flag is false the super type is
		// asked, and it repeats the same test; the first true flag up the chain wins, and the
		// result is false once a null super type is reached. With iOnlyThisType true, only this
		// type's own flag counts.
		boolean lowObjCount = _lowObjectCount;
		if (!iOnlyThisType && !lowObjCount) {
			PLMDictionaryType superType = (PLMDictionaryType)getSuperType(iContext);
			if (superType != null) lowObjCount = superType.isLowObjectCount(iContext, iOnlyThisType);
		}
		return lowObjCount;
	}
	
	@Override
    public String getPublicResourceURI(Context iContext) throws MatrixException
	{
		// Returns the stored field directly; iContext is not used.
		return _publicResourceURI;
	}
}
