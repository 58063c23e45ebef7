/*
 * Parameter model object that reads DataType, order, Direction and MultiValuated from its
 * properties, while lower and upper come from EmofParameter. Each Context overload ignores the
 * context and delegates to the plain method.
 */
package com.lanvebex.plmdictionary.model.behavioral;

import com.lanvebex.plmdictionary.model.emof.EmofClass;
import com.lanvebex.plmdictionary.model.emof.EmofParameter;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryParameter;

import matrix.db.Context;

public class PLMDictionaryParameter extends EmofParameter implements IVPLMCoreDictionaryParameter{
	
	PLMDictionaryParameter(){
		metaClass = EmofClass.getClass("PLMDictionaryParameter");
	}
	
	public String getDataType(){
		return ((PLMDictionaryStringValue)getPropertyValue("DataType")).getStringValue();
	}
	
	/**
	 * A parameter without an order value counts as order 1, so
	 * PLMDictionarySignature.getOrderedParameters places it in the first group.
	 */
	public int getOrder(){
		PLMDictionaryIntegerValue orderValue = (PLMDictionaryIntegerValue)getPropertyValue("order");
		if(orderValue == null)
			
			return 1;
		else
			return orderValue.getValue();
	}
	
	@Override
	public boolean isInput(){
		String directionValue = ((PLMDictionaryStringValue)getPropertyValue("Direction")).getStringValue();
		
		// The comparison ignores case, so In, IN and inout all count as input, and an inout
		// parameter is both input and output.
		if(directionValue.toLowerCase().equals("in") || directionValue.toLowerCase().equals("inout"))
			return true;
		else return false; 
	}

	@Override
	public boolean isOutput(){
		String directionValue = ((PLMDictionaryStringValue)getPropertyValue("Direction")).getStringValue();
		
		if(directionValue.toLowerCase().equals("out") || directionValue.toLowerCase().equals("inout"))
			return true;
		else return false;
	}
	
	public boolean isMultiValuated(){
		String multiValuatedValue = ((PLMDictionaryStringValue)getPropertyValue("MultiValuated")).getStringValue();
		
		// Only yes, in any case, means multi-valued; other text such as true gives false.
		if(multiValuatedValue.toLowerCase().equals("yes"))
			return true;
		else return false;
	}
	
	public String getName(Context iContext) {
		return getName();
	}
	
	public int getLower(Context iContext) {
		return getLower();
	}
	
	public int getUpper(Context iContext) {
		return getUpper();
	}
	
	public String getDataType(Context iContext) {
		return getDataType();
	}

	public boolean isInput(Context iContext) {
		return isInput();
	}
	
	public boolean isOutput(Context iContext) {
		return isOutput();
	}
	
	public boolean isMultiValuated(Context iContext) {
		return isMultiValuated();
	}
}
