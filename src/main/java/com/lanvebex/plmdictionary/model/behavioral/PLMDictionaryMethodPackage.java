/*
 * Method package that registers only itself by name in the shared dictionary; getMethodTypes
 * collects its MethodType values into a new, cast set.
 */
package com.lanvebex.plmdictionary.model.behavioral;

import com.lanvebex.plmdictionary.model.emof.EmofClass;
import com.lanvebex.plmdictionary.model.emof.EmofPackage;

import java.util.HashSet;
import java.util.Iterator;

public class PLMDictionaryMethodPackage extends EmofPackage {
		
	 	PLMDictionaryMethodPackage(){
	 		metaClass = EmofClass.getClass("PLMDictionaryMethodPackage");
	 	}
	
	 	HashSet getMethodTypes(){
	 		HashSet methodtypeValues = getPropertyValues("MethodType");
	 		Iterator methodtypeIt = methodtypeValues.iterator();
	 		HashSet methodTypes = new HashSet();
	 		while(methodtypeIt.hasNext())
	 			methodTypes.add((PLMDictionaryMethodType)methodtypeIt.next());
	 		return methodTypes;
	 	}
	 	
	 	/**
	 	 * Unlike the procedure and function packages, register does not walk the contents, and the
	 	 * dictionary keeps no map of method types.
	 	 */
	 	@Override
	 	public void register(){
			PLMBehaveDictionary lPLMBehaveDictionary = (PLMBehaveDictionary)PLMBehaveDictionary.getSingleInstance();
			lPLMBehaveDictionary.addBehavePackageByName(this, getName());
	 	}
}
