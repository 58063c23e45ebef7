/*
 * Named element whose only own behavior is binding its metaclass to the class registered as
 * "PLMDictionaryUsage".
 */
package com.lanvebex.plmdictionary.model.behavioral;

import com.lanvebex.plmdictionary.model.emof.EmofClass;
import com.lanvebex.plmdictionary.model.emof.EmofNamedElement;

public class PLMDictionaryUsage extends EmofNamedElement {
	
	PLMDictionaryUsage() {
		metaClass = EmofClass.getClass("PLMDictionaryUsage");
	}
	
}
