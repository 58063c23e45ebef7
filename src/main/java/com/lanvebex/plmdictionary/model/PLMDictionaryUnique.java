/*
 * A unique constraint or performance index on a type or an extension, built through the
 * identifier-set base constructor with its last flag false. A name starting with "perfo_"
 * registers it as a performance index on its owner; any other name registers it as a unique. dump
 * serialises it as a Unique XML element with a hyphenated uuid and the referenced attribute uuids.
 */
package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryUnique;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryUnique;

import java.util.List;

public class PLMDictionaryUnique
	extends PLMDictionaryIdentifierSet
	implements
	IVPLMRADEDictionaryUnique,
	IVPLMCoreDictionaryUnique
{
	public PLMDictionaryUnique( PLMDictionaryModeler iModeler, PLMDictionaryBaseClass iBasic, String iName, String iRootName, String iDbName, String iAttributeList) 
	{
		super(iModeler, iBasic, iName, iRootName, iDbName, iAttributeList, false);
		
		// The prefix test is case-sensitive: "perfo_byName" goes to addPerfoIndex, while "byName"
		// or "Perfo_x" go to addUnique.
		if (_name.startsWith("perfo_")) {
			_type.addPerfoIndex(this);
		} else { 
			_type.addUnique(this);
		}	
	}
	
	public PLMDictionaryUnique( PLMDictionaryModeler iModeler, PLMDictionaryExtensionType iExtension, String iName, String iRootName, String iDbName, String iAttributeList) 
	{
		super(iModeler, iExtension, iName, iRootName, iDbName, iAttributeList, false);
		
		if (_name.startsWith("perfo_")) {
			iExtension.addPerfoIndex(this);
		} else { 
			iExtension.addUnique(this);
		}	
	}

	protected String dump() 
	{
		String res = "   <Unique Name=\"" + _name + "\"";
		// The uuid is split into groups of 8, 4, 4 and the remainder, so a 32-character uuid
		// becomes 8-4-4-16. A uuid shorter than 16 characters throws
		// StringIndexOutOfBoundsException.
		res += " Uuid=\"" + _uuid.substring(0, 8) + "-" + _uuid.substring(8, 12) + "-" + _uuid.substring(12, 16) + "-" + _uuid.substring(16) + "\"";
		
		// Space-separated list of the attribute uuids
		String sRefs="";
		boolean firstDone=true;
		// Attribute uuids are joined with single spaces and no trailing space, so [u1, u2] gives
		// "u1 u2", and an empty list gives UniqueRefs="".
		for(String attRef:(List<String>)_listAttributeUuid)
		{
			if(firstDone)
			{
				sRefs=sRefs+attRef;
				firstDone=false;
			}
			else
			{
				sRefs=sRefs+" "+attRef;
			}
		}
		
		res+=" UniqueRefs=\""+sRefs+"\"";
		res += "/>\n";
		return res;
	}
	
	public PLMDictionaryExtensionType getExtensionType() 
	{
		return _extensionType;
	}

}
