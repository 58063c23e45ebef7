/*
 * Method model object with typed access to three properties: the realized method type, the
 * implementation type text and the set of procedure-for-usage links.
 */
package com.lanvebex.plmdictionary.model.behavioral;

import com.lanvebex.plmdictionary.model.emof.EmofClass;
import com.lanvebex.plmdictionary.model.emof.EmofElement;

import java.util.HashSet;

public class PLMDictionaryMethod extends EmofElement {
	PLMDictionaryMethod(){
		metaClass = EmofClass.getClass("PLMDictionaryMethod");
	}
	
	public PLMDictionaryMethodType getRealizeMethodType(){
		return (PLMDictionaryMethodType)getPropertyValue("RealizeMethodType");
	}
	public String getImplementationType(){
		return ((PLMDictionaryStringValue)getPropertyValue("ImplementationType")).getStringValue();
	}
	/**
	 * Returns the set from getPropertyValues as is, without casting its elements.
	 */
	public HashSet getProcedureForUsages(){
		return getPropertyValues("ProcedureForUsage");
	}
}
