package com.lanvebex.vplmcoredictionaryinterfaces;

import java.util.List;

/**
 * Core view of a dictionary modeler (package of types, extensions, dimensions...).
 */
public interface IVPLMCoreDictionaryModeler extends IVPLMCoreDictionaryBaseObject {

	/**
	 * @return the types of the modeler
	 */
	List getTypes();

	/**
	 * @param name the dimension name
	 * @return the dimension of that name, or null
	 */
	IVPLMCoreDictionaryDimension getDimension(String name);

	boolean isDeployment();

	boolean isSpecialization();

	/**
	 * @param modelerType the modeler type name
	 * @return true if the modeler is of that kind
	 */
	boolean isKindOfModelerType(String modelerType);

	/**
	 * @param name the function name
	 * @return the function declared in the modeler, or null
	 */
	IVPLMCoreDictionaryFunction getFunction(String name);
}
