/*
 * Function package whose register adds the package by name to the shared dictionary, then
 * registers each function held in its Function property.
 */
package com.lanvebex.plmdictionary.model.behavioral;

import com.lanvebex.plmdictionary.model.emof.EmofClass;
import com.lanvebex.plmdictionary.model.emof.EmofPackage;

import java.util.HashSet;
import java.util.Iterator;

public class PLMDictionaryFunctionPackage extends EmofPackage {
		
	 	PLMDictionaryFunctionPackage(){
	 		metaClass = EmofClass.getClass("PLMDictionaryFunctionPackage");
	 	}
	
	 	/**
	 	 * Copies the Function values into a new set, casting each to PLMDictionaryFunction.
	 	 */
	 	HashSet getFunctions(){
	 		HashSet functionValues = getPropertyValues("Function");
	 		Iterator functionIt = functionValues.iterator();
	 		HashSet functions = new HashSet();
	 		while(functionIt.hasNext())
		 		functions.add((PLMDictionaryFunction)functionIt.next());
	 		return functions;
	 	}
	 	
	 	@Override
	 	public void register(){
			PLMBehaveDictionary lPLMBehaveDictionary = (PLMBehaveDictionary)PLMBehaveDictionary.getSingleInstance();
			// The package name is the key, shared with procedure and method packages in the same
			// map.
			lPLMBehaveDictionary.addBehavePackageByName(this, getName());
	 		HashSet functions = getFunctions();
	 		for(Iterator it=functions.iterator(); it.hasNext(); ){
	 			PLMDictionaryFunction function = (PLMDictionaryFunction)it.next();
	 			function.register();
	 		}
	 	}
}
