/*
 * Link object pairing a used procedure with a usage through its UsedProcedure and Usage
 * properties; PLMDictionaryMethod returns a set of these.
 */
package com.lanvebex.plmdictionary.model.behavioral;

import com.lanvebex.plmdictionary.model.emof.EmofClass;
import com.lanvebex.plmdictionary.model.emof.EmofElement;

public class PLMDictionaryProcedureForUsage extends EmofElement {
	PLMDictionaryProcedureForUsage(){
		metaClass = EmofClass.getClass("PLMDictionaryProcedureForUsage");
	}
	
	public PLMDictionaryProcedure getUsedProcedure(){
		return (PLMDictionaryProcedure)getPropertyValue("UsedProcedure");
	}
	public PLMDictionaryUsage getUsage(){
		return (PLMDictionaryUsage)getPropertyValue("Usage");
	}
}
