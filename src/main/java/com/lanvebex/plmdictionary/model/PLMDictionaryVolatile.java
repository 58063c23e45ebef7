package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryBaseClass;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryExtensionType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryRelationType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryVolatile;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryExtension;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryType;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryVolatile;
import com.matrixone.jsystem.nls.MsgCatalog;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import matrix.db.Context;

/**
 * Dictionary Volatile class
 */
public class PLMDictionaryVolatile extends PLMDictionaryBaseObject implements IVPLMPublicDictionaryVolatile, IVPLMCoreDictionaryVolatile
{
  /**
   * Class-name prefix for the log message written by getFullName.
   */
  private final String CN = "PLMDictionaryVolatile";

  private String _accessor = "";
  private String _typeName = "";
  private String _accessMode = "";
  private String _ManipulationUnit = "";
  private String _magnitude = "";
  private boolean _isMultiValuated = false;

  /**
   * Owner links. Every constructor sets _baseClass. At most one of _type, _relationType and
   * _extension is set, and getFullName and getNLSTag check them in that order.
   */
  private PLMDictionaryType _type = null;
  private PLMDictionaryExtensionType _extension = null;
  private PLMDictionaryRelationClass _relationType = null;
  private PLMDictionaryBaseClass _baseClass = null;

  /** Volatile creation as a type aggegator
   * 
   * @param type
   * @param name
   * @param description
   * @throws Exception
   */
  public PLMDictionaryVolatile(PLMDictionaryType type, String name, String description) throws Exception
  {
    // _modeler must be assigned before declareInDictionary, which is called on it. The type
    // already lists this volatile before the dictionary declaration runs.
    super(name, description);
    _type = type;
    _baseClass = type;
    _modeler = _type.getModelerImpl();
    // maintenant on met la volatile en fils et en base dans le type
    _type.addVolatile(this);

    _modeler.declareInDictionary(this);
  }

  /** Volatile creation as a type aggegator - declare in Dictionary
   *
   * @param dic
   * @param type
   * @param name
   * @param description
   * @throws Exception
   */
  public PLMDictionaryVolatile(PLMDictionary dic, PLMDictionaryType type, String name, String description) throws Exception
  {
    super(name, description);
    _type = type;
    _baseClass = type;
    _modeler = _type.getModelerImpl();
    // maintenant on met la volatile en fils et en base dans le type
    _type.addVolatile(this);

    // Same as the previous constructor, but declares into the given dictionary instead of the
    // modeler's default one.
    _modeler.declareInDictionary(dic, this);
  }
  
  /** Volatile creation as a BaseClass aggegator
   * 
   * @param baseClass
   * @param name
   * @param description
   * @throws Exception
   */
  public PLMDictionaryVolatile(PLMDictionaryBaseClass baseClass, String name, String description) throws Exception
  {
    super(name, description);
    _baseClass = baseClass;
    // getModeler() must return a PLMDictionaryModeler here, or the cast throws ClassCastException.
    _modeler = (PLMDictionaryModeler) baseClass.getModeler();
    _baseClass.addVolatile(this);
    // Overloads are chosen by static type. An extension type passed as PLMDictionaryBaseClass
    // lands here and sets _extension. Any class that is neither a type, a relation class nor an
    // extension type sets only _baseClass, so getFullName returns "?" and getNLSTag returns "".
    if(baseClass instanceof PLMDictionaryType)
    {
      _type = (PLMDictionaryType)_baseClass;
    }
    else if(baseClass instanceof PLMDictionaryRelationClass)
    {
      _relationType = (PLMDictionaryRelationClass)_baseClass;
    }
    else if(baseClass instanceof PLMDictionaryExtensionType)
    {
      _extension = (PLMDictionaryExtensionType)_baseClass;
    }
    _modeler.declareInDictionary(this);
  }

  /** Volatile creation as a RelationClass aggegator
   * 
   * @param relationClass
   * @param name
   * @param description
   * @throws Exception
   */
  public PLMDictionaryVolatile(PLMDictionaryRelationClass relationClass, String name, String description)   throws Exception
  {
    super(name, description);
    _relationType = relationClass;
    _baseClass = relationClass;
    _modeler = (PLMDictionaryModeler) relationClass.getModeler();
    _relationType.addVolatile(this);
    _modeler.declareInDictionary(this);
  }
   
  /** Volatile creation as a PLMDictionaryExtensionType aggegator
   * 
   * @param type
   * @param name
   * @param description
   * @throws Exception
   */
  public PLMDictionaryVolatile(PLMDictionaryExtensionType type, String name, String description)   throws Exception
  {
    super(name, description);
    _extension = type;
    _baseClass = type;
    _modeler = _extension.getModelerImpl();
    // creation du lien entre l'extension et la volatile
    _extension.addVolatile(this);
    _modeler.declareInDictionary(this);
  }
  
  /* (non-Javadoc)
   * @see com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryVolatile#getType()
   */
  public IVPLMCoreDictionaryType getType() {
    return getTypeImpl();
  }
  
  /** 
   * This method returns internal type
   * 
   * @return internal type
   */
  public PLMDictionaryType getTypeImpl() {
    return _type;
  }

  /* (non-Javadoc)
   * @see com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryVolatile#getExtensionType()
   */
  public IVPLMCoreDictionaryExtensionType getExtensionType() {
    
    return getExtensionTypeImpl();
  }
  
  /**
   * This method returns internal extension
   * 
   * @return internal extension
   */
  public PLMDictionaryExtensionType getExtensionTypeImpl() {
    return _extension;
  }
  
  /**
   * Intentionally empty: a volatile holds no references to resolve later.
   */
  protected void solvePendingReference() throws Exception
  {
    //Nothing to do
  }

  protected void checkIntegrity() throws Exception
  {
    //Nothing to do
  }

  public String getFullName()
  {
    String mth = "::getFullName-";

    String fullName = "?";

    // The owner's full name is prefixed, e.g. owner "A.B" and volatile "V" give "A.B.V". With no
    // owner, "?" is returned and an error is logged.
    if (_type != null) {
      fullName = _type.getFullName() + "." + getName();
    } else if (_relationType != null) {
      fullName = _relationType.getFullName() + "." + getName();
    } else if (_extension != null) {
      fullName = _extension.getFullName() + "." + getName();
    } else {
      PLMDictionary.writeLogFile(CN + mth + "*** ERROR *** Possible data model corruption: current Attribute " + getName() + " is not aggregated neither by a Type nor an ExtensionType");
    }

    return fullName;
  }

  /**
   * 
   * @param accessor
   */
  public void setAccessor(String accessor)
  {
    _accessor = accessor;
  }

  /**
   * 
   * @param accessMode
   */
  public void setAccessMode(String accessMode)
  {
    _accessMode = accessMode;
  }

  /**
   * 
   * @param string the type name
   */
  public void setTypeName(String string)
  {
    _typeName = string;
  }
  
  /**
   * 
   * @param magnitude
   */
  public void setMagnitude(String magnitude)
  {
    _magnitude = magnitude;
  }

  public List getXmlAttributesValues(boolean includeDefaults)
  {
    List xmlAttributesValues = super.getXmlAttributesValues(includeDefaults);

    xmlAttributesValues.add("Accessor=\"" + _accessor +  "\"");
    {
      // Strips the 8-character prefix, e.g. "VPLMtyp/Part" becomes "Part". The stored field is
      // changed, so getTypeName returns the stripped value after a dump. _typeName must not be
      // null.
      if (_typeName.startsWith("VPLMtyp/") || _typeName.startsWith("VPLMrel/") || _typeName.startsWith("VPLMitf/"))
       _typeName = _typeName.substring(8);
    }
    xmlAttributesValues.add("TypeName=\"" + _typeName +  "\"");
    xmlAttributesValues.add("AccessMode=\"" + _accessMode +  "\"");
    // Magnitude is written only when non-empty, whatever includeDefaults says.
    if (_magnitude != null && !_magnitude.isEmpty()) {
      xmlAttributesValues.add("Magnitude=\"" + _magnitude +  "\"");
    }
    
    // "Yes" is always written. The default "No" is written only when includeDefaults is true.
    if (_isMultiValuated) {
      xmlAttributesValues.add("MultiValuated=\"Yes\"");
    }
    else if(includeDefaults){
      xmlAttributesValues.add("MultiValuated=\"No\"");
    }

    return xmlAttributesValues;
  }

  /**
   * Dump in the XML Dictionary file format.
   * 
   * @param writer - where the result is written
   * @param includeDefaults - for attributes whose value is the default one : if true, they are written too
   * 
   * @throws RuntimeException - depending on "Writer" exceptions reports 
   */
  public void dumpAsXML(Writer writer, boolean includeDefaults) throws RuntimeException
  {
    try
    {
      String tag = "Volatile";

      // Output layout: the opening tag with one attribute per line, then each property as a nested
      // element, then the closing tag.
      String xmlTag = "    <" + tag + "\n";

      List xmlAttributesValues = getXmlAttributesValues(includeDefaults);
      for (int i=0 ; i<xmlAttributesValues.size() ; i++)
      {
        xmlTag += "         " + (String) xmlAttributesValues.get(i) + "\n";
      }
      xmlTag += "         >\n";

      writer.write(xmlTag);
      int sz = _listProperty.size();
      for (int i=0 ; i<sz ; i++)
      {
        PLMDictionaryProperty property = (PLMDictionaryProperty) _listProperty.get(i) ;
        // Each property gets this volatile's stream flag and modeler before it writes, so nested
        // output uses the same settings.
        property.setOnBuildDefinitionStream(_onBuildDefinitionStream);
        property.setModeler(_modeler);
        property.dumpAsXML(writer, includeDefaults);
      }
      writer.write("    </" + tag + ">\n");
    }
    catch (IOException exception)
    {
      // The unchecked exception carries only the IOException's text.
      throw new RuntimeException(exception.toString());
    }
  }

  public String getNLSTag() 
  {
    String nlsTag = "";
    // Same owner order as getFullName. The result is "" when no owner is set.
    if (_type != null) 
    {
      nlsTag = _type.getNLSTag() + "." + getName();
    } 
    else if (_relationType != null) 
    {
      nlsTag = _relationType.getNLSTag() + "." + getName();;
    } 
    else if (_extension != null) 
    {
      nlsTag = _extension.getNLSTag() + "." + getName();;
    } 

    return nlsTag;
  }

  public String getNLSValue(String queriedTypeOrRelationshipName) 
  {
    String nlsValue = null;

    PLMDictionaryBaseClass qbc = null;

    // The name is tried as a type first, then as a relationship. The result is null if neither
    // matches.
    if ( (qbc = PLMDictionaryManager.searchTypeByName(queriedTypeOrRelationshipName)) == null) {
      qbc = PLMDictionaryManager.searchRelationClassByName(queriedTypeOrRelationshipName);
    }

    if (qbc != null) {
      nlsValue = getNLSValue(qbc);      
    }

    return nlsValue;
  }

  public String getNLSValue(IVPLMPublicDictionaryType queriedType) 
  {
    return getNLSValue((PLMDictionaryBaseClass) queriedType);
  }

  /**
   * Looks up the NLS value for the given class, falling back to its super type.
   */
  public String getNLSValue(PLMDictionaryBaseClass qbc) 
  {
    // The key comes from the queried class, not the owner: tag "X" and volatile "V" give "X.V".
    // This lets a subtype override the label. A missing key retries with the super type. When the
    // chain ends, the null class throws inside the try, the error is printed, and null is
    // returned. Any other exception also yields null.
    String nlsValue = null;
    String nlsTag = getNLSTag(qbc);

    try {
      nlsValue = MsgCatalog.getMessage(PLMDictionary.getDictionary().getLang(),qbc.getPackageName(),nlsTag);      
      if (nlsValue == null) {
        nlsValue = getNLSValue(qbc.getSuperTypeImpl());
      }
    } catch (Exception e) {
      System.out.println("Problem with CATNLS file : missing Key "+nlsTag);
    }   

    return nlsValue;
  }

  public String getNLSTag(IVPLMPublicDictionaryType queriedType) 
  {
    return getNLSTag((PLMDictionaryBaseClass) queriedType);
  }

  public String getNLSTag(PLMDictionaryBaseClass queriedType) 
  {
    // Null in, null out; this null is what ends the super-type recursion.
    String nlsTag = null;
    if (queriedType != null) 
    {     
      nlsTag = queriedType.getNLSTag() + "." + getName();
    }

    return nlsTag;
  }
  
  public IVPLMPublicDictionaryExtension getPublicExtension()
  {
    return getExtensionTypeImpl();
  }

  public IVPLMPublicDictionaryType getPublicType()
  {
    return getTypeImpl();
  }
  
	/** 
	 * Values
	 */
  
	public String getAccessor()
	{
	   return _accessor;
	}
	
	public String getTypeName()
	{
	   return _typeName;
	}
	
	public String getAccessMode()
	{
	  return _accessMode;
	}
	
	public String getManipulationUnit()
	{
		return (getPropertyValue("ManipulationUnit") != null) ? getPropertyValue("ManipulationUnit") : _ManipulationUnit;
	}
	
	public String getMagnitude()
	{
	  return _magnitude;
	}
  
	/**
	 * The context is ignored by all the Context overloads below.
	 */
	public String getAccessor(Context context)
	{
	   return getAccessor();
	}
	
	public String getTypeName(Context context)
	{
	   return getTypeName();
	}
	
	public String getAccessMode(Context context)
	{
	  return getAccessMode();
	}
		
  public IVPLMCoreDictionaryType getType(Context context)
  {
    return getType();
  }
  
  public IVPLMCoreDictionaryExtensionType getExtensionType(Context context)
  {
    return getExtensionType();
  }
  
  public IVPLMCoreDictionaryRelationType getRelationType(Context context)
  {
    return _relationType;
  }   	
  
  public IVPLMCoreDictionaryBaseClass getBaseClass(Context context)
  {

    return _baseClass;
  } 

  /* (non-Javadoc)
   * @see com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryVolatile#setMultiValuated(java.lang.String)
   */
  public void setMultiValuated(String multiValuated)
  {
    // Only the exact string "Yes" sets true; "yes" or any other value gives false. A null argument
    // throws NullPointerException.
    if (multiValuated.equals("Yes"))
      _isMultiValuated = true;
    else 
      _isMultiValuated = false;
  }
  
  /* (non-Javadoc)
   * @see com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryVolatile#isMultiValuated()
   */
  public boolean isMultiValuated()
  {
    return _isMultiValuated;
  }
}
