/*
 * Immutable identifier of a type made of its core type name, modeler name and customization name;
 * the two-argument constructor sets the customization name to an empty string.
 */
package com.lanvebex.plmdictionary.model;

public class PLMDictionaryTypeId
{
	public final String _PLMCoreType;
	public final String _modelerName;
	public final String _custoName;
	
	public PLMDictionaryTypeId(String iPLMCoreType, String iModelerName)
	{
		_PLMCoreType = iPLMCoreType;
		_modelerName = iModelerName;
		_custoName = "";
	}
	
	public PLMDictionaryTypeId(String iPLMCoreType, String iModelerName, String iCustoName)
	{
		_PLMCoreType = iPLMCoreType;
		_modelerName = iModelerName;
		_custoName = iCustoName;
	}
}
