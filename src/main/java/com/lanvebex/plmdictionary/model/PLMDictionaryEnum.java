package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryEnum;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryEnum;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryEnumerator;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryEnum;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryEnumerator;
import com.lanvebex.vplmradedictionaryinterfaces.VPLMRADEDictionaryException;
import com.matrixone.jsystem.util.UUID;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import matrix.db.Context;

/**
 * Enum type definition in Dictionary model.
 * 
 * @see IVPLMPublicDictionaryEnum
 * @see IVPLMCoreDictionaryEnum
 * @see IVPLMRADEDictionaryEnum
 * @exposed
 */
public class PLMDictionaryEnum extends PLMDictionaryBaseObject implements IVPLMCoreDictionaryEnum,IVPLMRADEDictionaryEnum, IVPLMPublicDictionaryEnum {
   
    /** Class Name */
    private final String CN = "PLMDictionaryEnum";	               
    
    /** List of enumerators of this enum */
    private final List _listEnumerator;
     
    /** Default enumerator */
    private PLMDictionaryEnumerator _DefaultEnumerator = null;

    /** Enumeration customer exposition */
    private String  _customerExposition = "Undefined";
  
    /**
     * Default PLMDictionaryEnum constructor
     * @param modeler the modeler
     * @param enumName the enumeration name
     * @param uuid the enumeration uuid
     */
    public PLMDictionaryEnum(PLMDictionaryModeler modeler, String enumName, String uuid) throws Exception {
        // create the baseObject (name and uuid)
        super(enumName, uuid);
        // initialize list of enumerators.
        _modeler      = modeler;
        // The list exists before the enum is handed to the modeler, so it is ready as soon as the
        // enum is registered.
        _listEnumerator   = new ArrayList();
        
        // add new enum in the modeler
        _modeler.addEnum(this);
        _modeler.declareInDictionary(this);
    }
    /**
     * Get the list of enumerators
     * @return an immutable list of enumerators of this enumeration
     */
    public List getEnumerators()
    {
        return Collections.unmodifiableList(_listEnumerator);
    }
    /**
     * Add a new enumerator in the enum
     *
     * @param enumerator an enumerator to add
     */
     protected void addEnumerator(PLMDictionaryEnumerator enumerator)
     {
         // Null enumerators are ignored. The default becomes the enumerator with the smallest
         // value, and on a tie the earlier one stays.
         if( enumerator != null ) 
         {
             _listEnumerator.add(enumerator);
             if(_DefaultEnumerator == null)
             	_DefaultEnumerator = enumerator;
             else
             {
             	// Values are compared as integers, so "9" beats "10", which a string comparison
             	// would not do. A value that is not a decimal integer throws
             	// NumberFormatException.
             	int value = (Integer.valueOf(_DefaultEnumerator.getValue())).intValue();
                 int newValue = (Integer.valueOf(enumerator.getValue())).intValue();
                 
                 if (newValue < value)
                 	_DefaultEnumerator = enumerator;
             }
         }
     }

    /**
     * Get string version of the default enumerator
     *
     * @return The default enumerator if existing
     */
     protected String getDefaultValue()
     {
         // Returns null until at least one enumerator has been added.
         String toReturn = null;
         if( _DefaultEnumerator != null )
           toReturn = _DefaultEnumerator.getName();

         return toReturn;
     }

    /**
     * Dump all member of this enum inside a string ready to write
     * in dictionary xml file.
     *
     * @return a string representation of this enum.
     */
    protected String dump()
    {
        // The uuid is expected without dashes and at least 16 characters long. Dashes go after
        // characters 8, 12 and 16, so a 32-character uuid prints as groups of 8-4-4-16. A shorter
        // uuid throws StringIndexOutOfBoundsException.
        String toDump = "<Enum Name=\""+_name+"\" Uuid=\"";
        toDump += _uuid.substring(0,8)+"-"+_uuid.substring(8,12)+"-";
        toDump += _uuid.substring(12,16)+"-"+_uuid.substring(16)+"\">\n";
        Iterator iter = _listEnumerator.iterator();
        while( iter.hasNext() ) {
            PLMDictionaryEnumerator enumerator = (PLMDictionaryEnumerator) iter.next();
            toDump += enumerator.dump();
    	}
        toDump += "</Enum>";
        
        return toDump;
    }
    
    /* (non-Javadoc)
     * @see com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryEnum#getCustoEnumerators()
     */
    public List getCustoEnumerators() 
    {	
    	return getEnumerators();
    }
           
        /* (non-Javadoc)
     * @see com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryEnum#deleteEnumerator()
     */
    public void deleteEnumerator(IVPLMRADEDictionaryEnumerator enumerator) throws VPLMRADEDictionaryException 
        {
	// Values are renumbered 1..n in list order so they stay contiguous. For example, removing the
	// middle of values 1,2,3 leaves 1,2. Renumbering also runs when the enumerator was not in the
	// list.
	_listEnumerator.remove(enumerator);
	//Update the value of enumerators
	int i=1;
	Iterator iter = _listEnumerator.iterator();
	while( iter.hasNext() ) {
		((PLMDictionaryEnumerator) iter.next()).setValue(i++);
	}
	if (_DefaultEnumerator == enumerator)
		_DefaultEnumerator = _listEnumerator.isEmpty() ? null : (PLMDictionaryEnumerator) _listEnumerator.get(0);
    }
    

    /**
     * {@inheritDoc}
     */
    public List getXmlAttributesValues(boolean requestForMbt)
    {    	 
    	    List listAttributes = super.getXmlAttributesValues(requestForMbt);
    	 
    	    return listAttributes;
    }
    
    
    /**
     * Dump all member of this enum and its enumerators as XML
     * @param outputFile the writer to write to
     * @throws RuntimeException if writing fails
     */
    public void dumpAsXML(Writer outputFile, boolean requestForMbt) throws RuntimeException
   {  
       // Only the text of an IOException is carried into the RuntimeException.
       try
       {
		String tag = "Enum";
		String toDump = "  <" + tag +"\n";
    	    
    	    List listAttributes = getXmlAttributesValues(requestForMbt);
    	    
    		for (int i = 0; i < listAttributes.size(); i++) {
    			toDump += "       " + (String) listAttributes.get(i) + "\n";		
    		}
    		// The opening tag is closed only after all attributes, and child enumerators are
    		// written before the closing tag.
    		toDump += "       >\n"; 
    		 
    		
    		outputFile.write(toDump);
    	    
    	    for (int i = 0; i < _listEnumerator.size(); i++) {
    	    		((PLMDictionaryEnumerator) _listEnumerator.get(i)).dumpAsXML(outputFile, requestForMbt);
    	    	
    		}
               outputFile.write("  </" + tag + ">\n");
       }
	catch (IOException ioe)
	{
		 throw new RuntimeException(ioe.toString());
	}
    }
    
    /** {@inheritDoc} */
    public String getFullName()
    {
    	    final String METHOD = "::getFullName-";
    	    String sFullName = "?";
    	    // Without a modeler, the name falls back to "?" and the problem is logged.
    	    if ( _modeler != null )
    	    {
    	    		sFullName = _modeler.getFullName() + "." + getName();   
    	    }
    	    else
    	    {
        	    PLMDictionary.writeLogFile( CN + METHOD + "*** ERROR *** Possible data model corruption: current Enum " + getName() + " is not aggregated by any Modeler");
    	    }
    	    return sFullName;
    }
 
    /**
     * Get the value of the default enumerator
     *
     * @return The default enumerator value if existing
     */
    protected String getIntDefaultValue()
    {
        String toReturn = null;
        if( _DefaultEnumerator != null )			
          toReturn = _DefaultEnumerator.getValue();
        
        return toReturn;
    }

    /**
     * {@inheritDoc}
     * @see com.lanvebex.plmdictionary.model.PLMDictionaryBaseObject#isDeleteAuthorized()
     */
    public boolean isDeleteAuthorized() throws RuntimeException 
    {
	// Deletion is refused only when the modeler tag exists on the server but this enum's own tag
	// does not.
	if (getTagModelerExistInServer())
	{	
	   if (getTagExistInServer())
	   {
	       return true;
	   }
	   else
	   {
	       return false;
	   }
	}
	else
	{
	   return true;
	}
    }
 
    /**
     * Create new enumerator in this enumeration.
     *
     * @param enumeratorName the name of enumerator
     * @return the created enumerator
     * @exception VPLMRADEDictionaryException if enumerator name empty or already used in this enumeration
     * @see IVPLMRADEDictionaryEnum#createEnumerator
     */
    public IVPLMRADEDictionaryEnumerator createEnumerator(String enumeratorName) throws VPLMRADEDictionaryException
    {
	// A null name throws NullPointerException here, and an empty name is rejected.
	if (enumeratorName.length() == 0)
	{
	    throw new VPLMRADEDictionaryException("The Name of the Enumerator cannot be null.");
	}
	
	//Check if enumeratorName already uses
	for (Iterator iter = _listEnumerator.iterator(); iter.hasNext(); )
	{
	    PLMDictionaryEnumerator myEnumerator = (PLMDictionaryEnumerator)iter.next();
	    // Names must be unique within the enum, and the comparison is exact and case-sensitive.
	    if (myEnumerator.getName().compareTo(enumeratorName) == 0)
	    {
		throw new VPLMRADEDictionaryException("The Name of the Enumerator already exist.");
	    }
	}
	
	//calculates int value of enumerator
	int value = 1;
	if (_listEnumerator != null)
	{
	    // The new value is one past the current count: with 3 enumerators, the new one gets "4".
	    value = _listEnumerator.size() + 1;
	}
	
	//creates new RADE enumerator.
	String uuid = UUID.getNewUUIDString();	
        // The enumerator's constructor adds itself to this enum, so it is not added again here.
        return new PLMDictionaryEnumerator(this, enumeratorName, uuid, (new Integer(value)).toString());      
    }
    
    /**
     * Set the default enumerator.
     *
     * @param enumerator the new default enumerator
     */
    public void setDefaultEnumerator(PLMDictionaryEnumerator enumerator)
    {
	// The default is not checked against the list, and a later addEnumerator with a smaller value
	// replaces it.
	_DefaultEnumerator = enumerator;
    }
    /* (non-Javadoc)
     * @see com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryEnum#getPublicEnumeratorNames()
     */
    public List getPublicEnumeratorNames() 
    {	
	List strs = new ArrayList();
	for (Iterator iter = _listEnumerator.iterator();iter.hasNext();)
	{
	    PLMDictionaryEnumerator enumerator = (PLMDictionaryEnumerator)iter.next();
	    if (enumerator == null) continue;
	    strs.add(enumerator.getName());
	}
    	return strs;
    }
    /* (non-Javadoc)
     * @see com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryEnum#getPublicEnumerator(java.lang.String)
     */
    public IVPLMPublicDictionaryEnumerator getPublicEnumerator(String id) 
    {
	for (Iterator iter = _listEnumerator.iterator();iter.hasNext();)
	{
	    PLMDictionaryEnumerator enumerator = (PLMDictionaryEnumerator)iter.next();
	    if (enumerator == null) continue;
	    // Lookup is by exact name and returns null when nothing matches.
	    if (id.equals(enumerator.getName()))
	    {
		return enumerator;
	    }
	}
    	return null;
    }
    
    /**
     * Sets the customer exposition of this enumeration.
     * 
     * @param customerExposition the new customer exposition
     */
    public void setCustomerExposition(String customerExposition) {
	this._customerExposition = customerExposition;
    }
    
    /**
     * Gets the customer exposition of this enum. 
     * 
     * @return  the customer exposition
     */
    public String getCustomerExposition() {
    	return _customerExposition;
    }
    
    /**
     * The context is not used, and the result is the same as the overload without it.
     */
    public List getPublicEnumeratorNames(Context context) {
    	return this.getPublicEnumeratorNames();
    }
    public IVPLMPublicDictionaryEnumerator getPublicEnumerator(Context context,
    		String id) {
    	return this.getPublicEnumerator(id);
    }
}
