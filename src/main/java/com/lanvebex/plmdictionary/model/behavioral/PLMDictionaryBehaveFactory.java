/*
 * Turns a metaclass name into a new object of the matching behavioral model class, and turns
 * attribute text into an integer or string value object. Names not in the chain, such as
 * PLMDictionarySubRoutine or EmofParameter, go to EmofFactory.create. The branch strings must
 * therefore match the metaclass names built in the PLMBehaveDictionary constructor.
 */
package com.lanvebex.plmdictionary.model.behavioral;

import com.lanvebex.plmdictionary.model.emof.EmofClass;
import com.lanvebex.plmdictionary.model.emof.EmofDataType;
import com.lanvebex.plmdictionary.model.emof.EmofElement;
import com.lanvebex.plmdictionary.model.emof.EmofFactory;
import com.lanvebex.plmdictionary.model.emof.EmofObject;

public class PLMDictionaryBehaveFactory extends EmofFactory {

	public static EmofElement create(EmofClass metaClass) throws Exception{
		// For a non-null metaclass, its name goes to the string overload of this class, not of
		// EmofFactory.
		if(metaClass == null)
			throw new Exception("metaClass has not been specified");
		return create(metaClass.getName());
	}
	
	public static EmofElement create(String metaClassName) throws Exception{
		EmofElement newElement = null;
		
		// A null name throws NullPointerException at this first equals; matching is exact and
		// case-sensitive.
		if(metaClassName.equals("PLMDictionaryFunction")){
			newElement = new PLMDictionaryFunction();
		}
		else if(metaClassName.equals("PLMDictionaryProcedure")){
			newElement = new PLMDictionaryProcedure();
		}
		else if(metaClassName.equals("PLMDictionaryMethod")){
			newElement = new PLMDictionaryMethod();
		}
		else if(metaClassName.equals("PLMDictionaryImplementation")){
			newElement = new PLMDictionaryImplementation();
		}
		else if(metaClassName.equals("PLMDictionaryProcedurePackage")){
			newElement = new PLMDictionaryProcedurePackage();
		}
		else if(metaClassName.equals("PLMDictionaryParameter")){
			newElement = new PLMDictionaryParameter();
		}
		else if(metaClassName.equals("PLMDictionarySignature")){
			newElement = new PLMDictionarySignature();
		}
		else if(metaClassName.equals("PLMDictionaryMethodType")){
			newElement = new PLMDictionaryMethodType();
		}
		else if(metaClassName.equals("PLMDictionaryUsage")){
			newElement = new PLMDictionaryUsage();
		}
		else if(metaClassName.equals("PLMDictionaryProcedureForUsage")){
			newElement = new PLMDictionaryProcedureForUsage();
		}
		else if(metaClassName.equals("PLMDictionaryMethodPackage")){
			newElement = new PLMDictionaryMethodPackage();
		}
		else if(metaClassName.equals("PLMDictionaryFunctionPackage"))
			newElement = new PLMDictionaryFunctionPackage();
		
		if(newElement==null){
			newElement = EmofFactory.create(metaClassName);
		}
		return newElement;
	}

	public static EmofObject createFromString(EmofDataType dataType, String value) {
		EmofObject newObject = null;
		// Example: data type integer with text 12 gives an integer value of 12, while text abc
		// throws NumberFormatException; a null data type or any other name gives a string value.
		if(dataType!=null && dataType.getName().equals("integer")){
			newObject = new PLMDictionaryIntegerValue(value);
		}
		else{
			newObject = new PLMDictionaryStringValue(value);
		}
		return newObject;
	}
}
