/*
 * Signature model object that holds parameters in its Parameter property and returns them
 * unordered, ordered by each parameter's order value, or filtered to inputs or outputs. The
 * filtered lists are built from the ordered list, and each Context overload ignores its context.
 */
package com.lanvebex.plmdictionary.model.behavioral;

import com.lanvebex.plmdictionary.model.emof.EmofClass;
import com.lanvebex.plmdictionary.model.emof.EmofNamedElement;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryParameter;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionarySignature;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import matrix.db.Context;

public class PLMDictionarySignature extends EmofNamedElement implements IVPLMCoreDictionarySignature{
	PLMDictionarySignature(){
		metaClass = EmofClass.getClass("PLMDictionarySignature");
	}
	
	/**
	 * Copies the values into a new set, casting each to PLMDictionaryParameter, whereas
	 * getParameters returns the property's set as is.
	 */
	public HashSet getParametersImpl() {
		HashSet parameterValues = getPropertyValues("Parameter");
		Iterator parameterIt = parameterValues.iterator();
		HashSet parameters = new HashSet();
		while(parameterIt.hasNext()){
			parameters.add((PLMDictionaryParameter)parameterIt.next());
		}
		return parameters;
	}
	
	public HashSet getParameters(){
		return getPropertyValues("Parameter");
	}	
	
	public List getOrderedParameters(){
		HashSet parameterValues = getPropertyValues("Parameter");
		List<PLMDictionaryParameter> orderedParameters = new ArrayList<PLMDictionaryParameter>();
		// Works in passes: pass k collects every parameter whose order is k, so the list is
		// grouped by ascending order, with ties in HashSet iteration order. Example: orders 2, 1,
		// 2 give the order-1 parameter on pass 1 and both order-2 ones on pass 2. An empty set
		// returns an empty list at once.
		int currentOrder = 0;
		int nbParam = parameterValues.size();
		int nbOrdered = 0;
		while(nbOrdered<nbParam){
			currentOrder++;
			for(Iterator parameterIt=parameterValues.iterator(); parameterIt.hasNext(); ){
				PLMDictionaryParameter parameter = (PLMDictionaryParameter)parameterIt.next();
				if(parameter.getOrder()==currentOrder){
					orderedParameters.add(parameter);
					nbOrdered++;
				}
			}
			// Stops when some order is never reached, such as 0, a negative order or one above 100
			// times the count. With 3 parameters it stops after pass 301 and returns only the
			// parameters already placed.
			if(currentOrder > nbParam*100){
				System.out.println("ERROR : could not sort all the parameters(infinite loop)");
				break;
			}
		}
		
		return orderedParameters;
	}
	
	public List getInputParameters() {
		List orderedParameters = getOrderedParameters();
		HashSet parameterValues = null;
		Iterator parameterIt = orderedParameters.iterator();
		List inputParameters = new ArrayList();
		while(parameterIt.hasNext()){
			IVPLMCoreDictionaryParameter parameter = (IVPLMCoreDictionaryParameter)parameterIt.next();
			if(parameter.isInput()){
				inputParameters.add(parameter);
			}
		}
		return inputParameters;
	}
	
	public List getOutputParameters() {
		List orderedParameters = getOrderedParameters();
		HashSet parameterValues = null;
		Iterator parameterIt = orderedParameters.iterator();
		List outputParameters = new ArrayList();
		while(parameterIt.hasNext()){
			IVPLMCoreDictionaryParameter parameter = (IVPLMCoreDictionaryParameter)parameterIt.next();
			if(parameter.isOutput()){
				outputParameters.add(parameter);
			}
		}
		return outputParameters;
	}
	
	
	public HashSet getParameters(Context iContext) {
		return getParameters();
	}
	
	public List getOrderedParameters(Context iContext) {
		return getOrderedParameters();
	}
	
	public List getInputParameters(Context iContext) {
		return getInputParameters();
	}
	
	public List getOutputParameters(Context iContext) {
		return getOutputParameters();
	}


}
