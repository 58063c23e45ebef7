/*
 * Links a class operation to one target attribute, first through pending text references and later
 * through a resolved attribute object. The constructor registers each instance with its class
 * operation. setTargetRef, setTargetName and setDownloadable record input, solvePendingReference
 * then looks up the attribute, and getFullName and dumpAsXML read the result.
 */
package com.lanvebex.plmdictionary.model;

import com.matrixone.jsystem.util.StringUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

import matrix.db.Context;

public class PLMDictionaryAttributeOperation extends PLMDictionaryBaseObject
{
    /**
     * Prefix for the error and log messages built in this class.
     */
    private final String CN = "PLMDictionaryAttributeOperation"; //$NON-NLS-1$

    private final PLMDictionaryClassOperation _classOperation;

    private PLMDictionaryAttribute _targetAttribute = null;

    // Pending
    private String _targetRef = "";
    private String _targetName = "";
    private boolean _isDownloadable = false;

    /**
     * classOperation must not be null, since the constructor calls it to add this operation to its
     * list.
     */
    public PLMDictionaryAttributeOperation(PLMDictionaryClassOperation classOperation,String name, String title)
    {
        super(name, title);
        this._classOperation = classOperation;

        // Aggregate
        _classOperation.addAttributeOperation(this);
    }

    /**
     * Example: "a1-b2-c3" is stored as "A1B2C3", the form later passed to the Uuid search.
     */
    public void setTargetRef(String targetRef)
    {
        // Always save as upper case without '-'
        _targetRef = StringUtils.replaceAll(targetRef, "-", "").toUpperCase();
    }
    
    public void setTargetName(String targetName)
    {
        _targetName = targetName;
    }
    
    /**
     * Only the exact, case-sensitive text "Yes" sets the flag; "yes" or any other text clears it.
     */
    public void setDownloadable(String targetRef)
    {
        _isDownloadable = targetRef.equals("Yes");
    }

    protected boolean isDownloadable()
    {
        return _isDownloadable;
    }
        
    /**
     * Without TargetRef the TargetName is searched among the attributes of the class operation's type.
     * With neither, nothing is searched, the target stays null, and getFullName then returns "?".
     */
    protected void solvePendingReference(Context context, PLMDictionary currentDicoMModeler) throws Exception
    {
        String cm = "::solvePendingReference-";

        // 1. Reference
        if (_targetRef.length()> 0)
        {
            _targetAttribute = PLMDictionaryManager.searchAttributeByUuid(context, currentDicoMModeler, _targetRef);
            if ( _targetAttribute == null )
                throw new Exception(CN +cm + " searchAttributeByUuid failed: no object was found for Uuid [" + _targetRef + "]. Could not solve "
                        + "TargetRef reference for " + this.getFullName());
        }
        else if (_targetName.length() > 0)
            _targetAttribute = PLMDictionaryManager.searchAttributeByName(context, currentDicoMModeler, _targetName, _classOperation.getTarget().getName());
    }
    
    protected PLMDictionaryAttribute getTarget()
    {
    	return _targetAttribute;
    }
    
    @Override
    public List getXmlAttributesValues(boolean dumpAllAttributes)
    {
      return super.getXmlAttributesValues(dumpAllAttributes);
    }
    
    /**
     * Builds the whole element as one string and writes it in a single call; an IOException is
     * rethrown as an unchecked RuntimeException that carries only its text.
     */
    public void dumpAsXML(OutputStreamWriter oMWriter, boolean dumpAllAttributes) throws RuntimeException
    {
        try
        {
            // Open balise
            String sLine = "      <" + "AttributeOperation" + "\n";

            List listAttrValues = getXmlAttributesValues(dumpAllAttributes);
            for (int i = 0; i < listAttrValues.size(); i++)
              sLine = sLine +"           " +  (String)listAttrValues.get(i) + "\n";

            // Close balise
            sLine = sLine + "      />\n";
            
            oMWriter.write(sLine);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e.toString());
        }
    }

    
    /**
     * Joins the class operation's full name and the attribute name with a dot, e.g. "Cls.Op" and
     * "Weight" give "Cls.Op.Weight".
     */
    public String getFullName()
    {
        String cm = "::getFullName-";

        // Error checks
        if (_classOperation != null)
        {
            if (_targetAttribute != null)
            	return _classOperation.getFullName() + "." + _targetAttribute.getName();
            else
            {
                PLMDictionary.writeLogFile(CN +cm + "*** ERROR *** Possible data model corruption: current " + "AttributeOperation" 
                        + " " + getName() + " does not refer to any Attribute");
            }
        }
        else
        {
            PLMDictionary.writeLogFile(CN +cm + "*** ERROR *** Possible data model corruption: current " + "AttributeOperation" 
                    + " " + getName() + " is not aggregated by any ClassOperation");
        }
        
        return "?";
    }
}
