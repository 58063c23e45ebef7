/*
 * Named type that EmofElement hands to the factory when turning attribute strings into values.
 */
package com.lanvebex.plmdictionary.model.emof;

public class EmofDataType extends EmofType {
	public EmofDataType(String dataTypeName) {
		name = dataTypeName;
	}
}
