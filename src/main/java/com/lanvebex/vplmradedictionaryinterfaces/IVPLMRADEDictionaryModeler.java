package com.lanvebex.vplmradedictionaryinterfaces;

import java.util.List;

/**
 * RADE (customization authoring) view of a dictionary modeler.
 */
public interface IVPLMRADEDictionaryModeler {

	/**
	 * @return the customer types of the modeler
	 */
	List getCustoTypes();
}
