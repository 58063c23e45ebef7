/*
 * Builds bare EMOF elements by metaclass name; only "Parameter" is known, and any other name
 * throws an exception naming the metaclass.
 */
package com.lanvebex.plmdictionary.model.emof;

public class EmofFactory extends EmofElement{
	
	public static EmofElement create(EmofClass emofClass) throws Exception {
		return create(emofClass.getName());
	}	
	
	public static EmofElement create(String cName) throws Exception {
		EmofElement e = null;
		if (cName.equals("Parameter")) {
			e = new EmofParameter();
		}
		if (e == null) {
			throw new Exception("Could not create Element for the MetaClass \"" + cName + "\"");
		}
		return e;
	}
	
}
