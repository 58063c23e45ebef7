package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryEnumerator;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryEnumerator;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryEnumerator;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * Enumerator definition inside an enumeration type definition.
 * @see IVPLMPublicDictionaryEnumerator
 * @see IVPLMCoreDictionaryEnumerator
 * @see IVPLMRADEDictionaryEnumerator
 * @exposed
 * @see IVPLMPublicDictionaryEnum
 */
public class PLMDictionaryEnumerator extends PLMDictionaryBaseObject implements IVPLMCoreDictionaryEnumerator,IVPLMRADEDictionaryEnumerator, IVPLMPublicDictionaryEnumerator {
      
    /** Enumerator's value */
    private String _value;
    
    /** The parent enumeration */
    private final PLMDictionaryEnum  _enum;
  
    /**
     * Default enumerator constructor
     * @param parentEnum the parent enumeration
     * @param enumeratorName enumerator name
     * @param uuid enumerator uuid
     * @param val enumerator value
     */
    public PLMDictionaryEnumerator(PLMDictionaryEnum parentEnum, String enumeratorName,String uuid, String val)
    {
    	super(enumeratorName, uuid);
        _enum         = parentEnum;
        // The parent must be non-null, and the modeler is taken from it.
        _modeler   = _enum._modeler;
        // The value must be set before the enumerator registers with its parent, because
        // addEnumerator parses it to pick the default.
        _value        = val;
       
        // Adds new enumerator in the enum
        _enum.addEnumerator(this);
    }

    /**
     * Get enumerator's value
     * 
     * @return the value
     */
    public  String getValue()
    {
        return _value;
    }

    /**
     * Set enumerator's value
     * 
     * @param val The new enumerator's value
     */
    protected void setValue(int val)
    {
    	// Stored as a decimal string, so 3 becomes "3".
    	_value = (new Integer(val)).toString();
    }
    
    /**
     * Dump member of this enum enumerator inside a string ready to write
     * in dictionary file.
     *
     * @return a string representation of this enum enumerator.
     */
    protected String dump()
    {
          String toDump = "               <Enumerator Name=\""+_name+"\" Uuid=\"";
          // Uses the same dash layout as the enum dump and needs a uuid of at least 16 characters.
          toDump += _uuid.substring(0,8)+"-"+_uuid.substring(8,12)+"-";
          toDump += _uuid.substring(12,16)+"-"+_uuid.substring(16)+"\" Value=\"";
          toDump += _value + "\"/>\n";
        
          return toDump;
    }
        
    /**
     * {@inheritDoc}
     */
    public List getXmlAttributesValues(boolean requestForMbt)
    {
	    List listAttributes = super.getXmlAttributesValues(requestForMbt);
	    // Value is appended after the inherited attributes, so it is always written last.
	    listAttributes.add("Value=\"" + _value + "\"");
	    return listAttributes;
    }

    /**
     * Dump member of this enum enumerator as XML.
     * @param outputFile the writer to write to
     * @throws RuntimeException if writing fails
     */
    public void dumpAsXML(Writer outputFile, boolean requestForMbt) throws RuntimeException
    {
       	try
        {	
		String tag = "Enumerator";
		String toDump = "    " + "<" + tag + "\n";
		
		List listAttributes = getXmlAttributesValues(requestForMbt);
		for (int i = 0; i < listAttributes.size(); i++) {
			toDump += "        " + " " + (String) listAttributes.get(i) + "\n";		
		}
		// The element has no children, so the closing tag follows immediately.
		toDump += "        " + " " + ">\n";	
		outputFile.write(toDump);
		
		outputFile.write("    " + "</" + tag + ">\n");
        }
		catch (IOException ioe)
		{
			 throw new RuntimeException(ioe.toString());
		}
    }
    
}
