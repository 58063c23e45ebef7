/*
 * Implementation model object exposing its name and two string properties, fileLocation and
 * language; each Context overload ignores the context and returns the plain getter's result.
 */
package com.lanvebex.plmdictionary.model.behavioral;

import com.lanvebex.plmdictionary.model.emof.EmofClass;
import com.lanvebex.plmdictionary.model.emof.EmofNamedElement;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryImplementation;

import matrix.db.Context;

public class PLMDictionaryImplementation extends EmofNamedElement implements IVPLMCoreDictionaryImplementation  {

	PLMDictionaryImplementation(){
		metaClass = EmofClass.getClass("PLMDictionaryImplementation");
	}
	
	/**
	 * Reads the property as a string value object and returns its text.
	 */
	public String getFileLocation(){
		return ((PLMDictionaryStringValue)getPropertyValue("fileLocation")).getStringValue();
	}
	public String getLanguage(){
		return ((PLMDictionaryStringValue)getPropertyValue("language")).getStringValue();
	}
	
	public String getName(Context iContext){
		return getName();
	}
	public String getFileLocation(Context iContext){
		return getFileLocation();
	}
	public String getLanguage(Context iContext){
		return getLanguage();
	}
}
