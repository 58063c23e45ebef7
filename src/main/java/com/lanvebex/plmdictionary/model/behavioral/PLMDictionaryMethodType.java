/*
 * Method type model object; its constructor binds it to the PLMDictionaryMethodType metaclass.
 */
package com.lanvebex.plmdictionary.model.behavioral;

import com.lanvebex.plmdictionary.model.emof.EmofClass;
import com.lanvebex.plmdictionary.model.emof.EmofNamedElement;

public class PLMDictionaryMethodType extends EmofNamedElement{
		
	PLMDictionaryMethodType(){
		metaClass = EmofClass.getClass("PLMDictionaryMethodType");
	}
	
 	}
