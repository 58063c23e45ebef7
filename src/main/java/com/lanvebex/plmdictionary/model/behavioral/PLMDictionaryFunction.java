/*
 * Function model object bound to the PLMDictionaryFunction metaclass that registers itself by name
 * in the shared behavioral dictionary.
 */
package com.lanvebex.plmdictionary.model.behavioral;

import com.lanvebex.plmdictionary.model.emof.EmofClass;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryFunction;

public class PLMDictionaryFunction extends PLMDictionarySubRoutine implements IVPLMCoreDictionaryFunction{
	 	PLMDictionaryFunction(){
	 		metaClass = EmofClass.getClass("PLMDictionaryFunction");
	 	}
	 	
	 	/**
	 	 * Called from PLMDictionaryFunctionPackage.register; a function whose name already exists
	 	 * replaces the earlier entry.
	 	 */
	 	protected void register(){
			PLMBehaveDictionary lPLMBehaveDictionary = (PLMBehaveDictionary)PLMBehaveDictionary.getSingleInstance();
			lPLMBehaveDictionary.addFunctionByName(this, getName());

	 	}
	 
}
