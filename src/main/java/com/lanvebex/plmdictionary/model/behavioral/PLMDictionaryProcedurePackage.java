/*
 * Procedure package that, on register, adds itself and each of its procedures to the shared
 * dictionary and also keeps its own name-to-procedure map.
 */
package com.lanvebex.plmdictionary.model.behavioral;

import com.lanvebex.plmdictionary.model.emof.EmofClass;
import com.lanvebex.plmdictionary.model.emof.EmofPackage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class PLMDictionaryProcedurePackage extends EmofPackage {
	
	/**
	 * Per-package index, empty until register runs; getProcedure reads only this map.
	 */
	private HashMap allProceduresByName = new HashMap();
		
	 	PLMDictionaryProcedurePackage(){
	 		metaClass = EmofClass.getClass("PLMDictionaryProcedurePackage");
	 	}
	
	 	HashSet getProcedures(){
	 		HashSet procedureValues = getPropertyValues("Procedure");
	 		Iterator procedureIt = procedureValues.iterator();
	 		HashSet procedures = new HashSet();
	 		while(procedureIt.hasNext())
	 			procedures.add((PLMDictionaryProcedure)procedureIt.next());
	 		return procedures;
	 	}
	 	
	 	@Override
	 	public void register(){
			PLMBehaveDictionary lPLMBehaveDictionary = (PLMBehaveDictionary)PLMBehaveDictionary.getSingleInstance();
			lPLMBehaveDictionary.addBehavePackageByName(this, getName());

	 		HashSet procedures = getProcedures();
	 		for(Iterator it=procedures.iterator(); it.hasNext(); ){
	 			PLMDictionaryProcedure procedure = (PLMDictionaryProcedure)it.next();
	 			// Each procedure goes into both maps, so two packages holding a procedure of the
	 			// same name keep their own entries here, while the dictionary's map keeps the one
	 			// registered last.
	 			allProceduresByName.put(procedure.getName(), procedure);
				lPLMBehaveDictionary.addProcedureByName(procedure.getName(), procedure);
	 			procedure.register();
	 		}
	 	}
	 	
	 	public PLMDictionaryProcedure getProcedure(String procedureName) {
			return (PLMDictionaryProcedure)allProceduresByName.get(procedureName);
		}
}
