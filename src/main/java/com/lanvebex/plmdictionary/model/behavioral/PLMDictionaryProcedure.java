/*
 * Procedure model object bound to the PLMDictionaryProcedure metaclass.
 */
package com.lanvebex.plmdictionary.model.behavioral;

import com.lanvebex.plmdictionary.model.emof.EmofClass;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryProcedure;

public class PLMDictionaryProcedure extends PLMDictionarySubRoutine implements IVPLMCoreDictionaryProcedure {

	
	PLMDictionaryProcedure(){
		metaClass = EmofClass.getClass("PLMDictionaryProcedure");
	}
	
	/**
	 * Does nothing; PLMDictionaryProcedurePackage.register indexes each procedure before calling
	 * this.
	 */
	protected void register()	{
	}

}
