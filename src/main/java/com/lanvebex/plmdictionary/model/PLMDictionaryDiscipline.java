/*
 * Models a Discipline built on top of PLM types. It is created from a name, a UUID, a
 * space-separated list of type names and a creation-mode flag, and registers itself with its
 * modeler on construction. solvePendingReference later turns the type names into type objects, or
 * into an extension's scope types, and the first resolved type then acts as the father for
 * "AsFather" methods and as the super type in creation mode. Methods added with addMethod drive
 * supportMethodType and the procedure lookups. dumpAsXML writes the discipline as a Discipline
 * element unless it was derived from a base class.
 */
package com.lanvebex.plmdictionary.model;

import com.lanvebex.plmdictionary.model.behavioral.PLMDictionaryMethod;
import com.lanvebex.plmdictionary.model.behavioral.PLMDictionaryProcedure;
import com.lanvebex.plmdictionary.model.behavioral.PLMDictionaryProcedureForUsage;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryDiscipline;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryModeler;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryProcedure;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryDiscipline;
import com.matrixone.jsystem.util.StringUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import matrix.db.Context;

/**
 * Link-time abstract model of dictionary Discipline. 
 * A Discipline is a set of classification, CAD natures and conventions necessary to 
 * support a specific method applied on a specific type of physical object.
 */
public class PLMDictionaryDiscipline extends PLMDictionaryBaseObject 
       implements IVPLMCoreDictionaryDiscipline, IVPLMRADEDictionaryDiscipline {
/**
 * Class name prefix combined with a method tag in trace messages.
 */
private final String CN = "PLMDictionaryDiscipline";

	// First reference is as xml reference
	private List _listTypeNames; // Absolute Names of PLM Type as xml reference	 
	/**
	 * True only when the constructor received "yes" in any letter case; it decides whether the
	 * discipline acts as a type with a super type or as a set of scope types.
	 */
	private boolean _creationMode; // Indicates if the discipline can be created
	/**
	 * Only "L0" and "L1" can be stored through setCAAExposition; "L1" drives both 3DXML exposure
	 * checks and the extra XML attribute.
	 */
	private String _caaExposition = "L0"; // L1 if the Discipline is set as Exposed, else L0
	private boolean _isCusto;    // Indicates if it is a Customer discipline specific
	/**
	 * "Undefined" is reported as "None" by getCustomerExposition.
	 */
	private String _customerExposition;// Class is exposed for the customer
	/**
	 * When set, dumpAsXML writes nothing for this discipline.
	 */
	private PLMDictionaryBaseClass _fromBaseClass = null;		// Base Class over which the discipline is built
	
	// Second reference is as programming lifetime reference
	private List _listTypes; // abstract types
	
	// Other information
	private List _listMethods; //  MethodTypes" supported by that Discipline or PLM Type					
	

	/**
	 * Standard Constructor.
	 * @throws Exception if the discipline cannot be declared in the modeler
	 */
	public PLMDictionaryDiscipline(PLMDictionaryModeler modeler, String name, String realUuid, 
            String typeNames,
            String creationMode) throws Exception
	{
	        // All fields are set before the modeler calls so that the modeler never receives a
	        // half-initialised discipline.
	        super(name,realUuid);
			_listMethods = new ArrayList();
			_listTypes = new ArrayList();
			_listTypeNames = new ArrayList();
			_creationMode = false;
			_caaExposition = "L0";
			_isCusto = false;
			_customerExposition = "Undefined";

			_modeler	= modeler;
			
	
			// Each space-separated token becomes one pending type name, kept in declaration order
			// because the first resolved type is treated as the father.
			_listTypeNames = new ArrayList(Arrays.asList(StringUtils.split(typeNames, " ")));
			
			if (creationMode.toLowerCase().equals("yes"))
			{
				_creationMode = true;
			}
			else
			{
				_creationMode = false;
			}
			_modeler.declareInDictionary(this);
			_modeler.addDiscipline(this);
	}

    public boolean isCreationMode() { return _creationMode; }
    public List getTypes() { return _listTypes; }

	/**
	 * Solve all pending reference to other dictionary objects:
	 * referenced types and extension types.
	 */
	protected void solvePendingReference(Context context, PLMDictionary modeler) throws Exception 
	{
	    // Type names are resolved in order, so the type named first ends up at index 0 of
	    // _listTypes.
	    String CM = "::solvePendingReference-";
		// Types
		String typeName;
		PLMDictionaryType pt;
        // Tentative de récupérer le PLMDictionaryObject correspondant
		for (Iterator i=_listTypeNames.iterator(); i.hasNext();)
		{
			typeName = (String) i.next();			
			pt       = PLMDictionaryManager.searchTypeByName(context, modeler,  typeName );
			if (pt != null)
			{
				// A type resolved twice is not added again and only produces a trace warning.
				if (!_listTypes.contains(pt))
				{
					_listTypes.add(pt);
				}
				else
				{
				    if(isTracing()) {
				        _logger.trace(CN+CM+"*** WARNING *** Referenced Type already solved : "+typeName);
				    }
				}
			}
			else
			{
				// Check if such an Extension name exists
				PLMDictionaryExtensionType td = PLMDictionaryManager.searchExtensionTypeByName(context, modeler,  typeName);
				if (td != null)
				{
					// A name matching no type but an extension type contributes all that
					// extension's scope types, appended without the duplicate check used for plain
					// types.
					_listTypes.addAll(td.getScopes());
				}
				else
				{
				    if(isTracing()) {
				        _logger.trace(CN+CM+"*** WARNING *** Could not resolve pending reference in Discipline for the Referenced Type : "+typeName);
				    }
				}
			}
		}
	}

	/**
	 * Add static supported method type.
	 */
	public void addMethod(PLMDictionaryMethod method) 
	{
		_listMethods.add(method);
	}

	/**
	 * Answer true if the method is supported by the type.
 	 * Takes into account the case "AsFather".
	 */
	public boolean supportMethodType(String methodTypeName)
	{
		PLMDictionaryMethod method;
		
		// The first method realising the requested method type decides: "None" and unknown kinds
		// answer false, "Self" answers true, and "AsFather" asks the first referenced type. No
		// matching method also gives false, unlike the procedure lookup, which throws.
		for (Iterator i = _listMethods.iterator(); i.hasNext();)
		{
			method = (PLMDictionaryMethod) i.next();
			if (method.getRealizeMethodType().getName().equals(methodTypeName))
			{
				if (method.getImplementationType().equals("None"))
				{
					return false;
				}
				else if (method.getImplementationType().equals("Self"))
				{
					return true;
				}
				else if (method.getImplementationType().equals("AsFather"))
				{
					// Only index 0 is consulted; an empty type list answers false.
					List l = getTypes();
					// multiple father won't be taken into account yet.
					if (l.size() >= 1)
					{
						PLMDictionaryType father = (PLMDictionaryType)l.get(0);
						if (father != null)
						{
							return father.supportMethodType(methodTypeName);
						}
					}
					return false;
				}
				else 
				{
					// PureVirtual
					return false;
				}
			}					
		}
		return false;
	}

    public IVPLMCoreDictionaryProcedure getProcedureForMethodType(String methodTypeName) throws Exception {
        return getProcedureForMethodTypeImpl(methodTypeName);
    }

    public IVPLMCoreDictionaryProcedure getProcedureForMethodUsage(String methodTypeName, String usageName) throws Exception {
        return getProcedureForMethodUsageImpl(methodTypeName, usageName);
    }

	
	/**
	 * Answer the procedure if exists.
 	 * Takes into account the case "AsFather".
	 */
	public PLMDictionaryProcedure getProcedureForMethodTypeImpl(String methodTypeName) throws Exception
	{
		return getProcedureForMethodUsageImpl(methodTypeName, null);
	}

	/**
	 * Answer the procedure for usage if exists.
 	 * Takes into account the case "AsFather".
 	 * A null usage name matches any usage.
	 */
	 public PLMDictionaryProcedure getProcedureForMethodUsageImpl(String methodTypeName, String usageName) throws Exception
	{
		PLMDictionaryMethod method;
		// Methods whose implementation type is neither "Self", "AsFather" nor "None" are passed
		// over, and the search continues with later methods.
		for (Iterator i = _listMethods.iterator(); i.hasNext();)
		{
			method = (PLMDictionaryMethod) i.next();
			if (method.getRealizeMethodType().getName().equals(methodTypeName))
			{
				String implType = method.getImplementationType();
				if (implType.equals("Self"))
				{				
					for (Iterator j = method.getProcedureForUsages().iterator(); j.hasNext();)
					{
						PLMDictionaryProcedureForUsage procUsage = (PLMDictionaryProcedureForUsage) j.next();
						// When usageName is null the equals test fails but the null test succeeds,
						// so the first procedure-for-usage is returned; with usages Create then
						// Delete and a null name, Create's procedure comes back.
						if (procUsage.getUsage().getName().equals(usageName)
								|| usageName == null)
						{
							return (PLMDictionaryProcedure) procUsage.getUsedProcedure();
						}
					}
					// A "Self" method with no matching usage returns null rather than throwing.
					return null;
				}
				else if (implType.equals("AsFather"))
				{
					List l = getTypes();
					// multiple father won't be taken into account yet.
					if (l.size() >= 1)
					{
						PLMDictionaryType father = (PLMDictionaryType)l.get(0);
						if (father != null)
						{
							// Delegates to the father with the same usage name, so a null usage
							// keeps meaning any usage there.
							return father.getProcedureForMethodUsageImpl(methodTypeName, usageName);
						}
					}
					return null;
				}
				else if (implType.equals("None"))
				{
					return null;
				}
			}					
		}
		// throw an exception methodTypeName not supported by the PLM Type name
		throw new Exception("The MethodTypeName \""+methodTypeName+"\" is not supported by the PLM Type \""+getName());
	}

    public boolean supportMethodType(Context context, String methodTypeName)
    {
        return supportMethodType(methodTypeName);
    }

    public void setCAAExposition(String caaExposition){
        // Any other value is ignored and the previous exposition is kept.
        if ((caaExposition.equals("L1")) || (caaExposition.equals("L0"))) {
            _caaExposition = caaExposition; 
        }
    }

    public String getCAAExposition() {return _caaExposition;}
    
    public boolean has3DXMLExposure() { return getCAAExposition().equals("L1"); }

    public void setIsCustoDiscipline(boolean isCusto) { _isCusto = isCusto; }
    public boolean IsCustoDiscipline() { return _isCusto; }
    
    public String getReferencedTypeName() {
        // Answers a name only when exactly one type name was declared; zero or several give null.
        if(_listTypeNames.size() != 1) return null;
        return (String) _listTypeNames.get(0);
    }

    public IVPLMCoreDictionaryProcedure getProcedureForMethodType(Context context, String methodTypeName) throws Exception
    {
        return getProcedureForMethodType(methodTypeName);
    }

    public IVPLMCoreDictionaryProcedure getProcedureForMethodUsage(Context context, String methodTypeName, String usageName) throws Exception
    {
        return getProcedureForMethodUsage(methodTypeName, usageName);
    }

    public void dumpAsXML(Writer writer, boolean doIncremental) throws RuntimeException
    {
        // Dumping derived discipline is prohibited
        if(_fromBaseClass != null)
            return;
        
        try
        {
            String baliseName = "Discipline";
            
            // Produces an opening tag with one attribute per line, then the property elements,
            // then the closing tag, each indented by two spaces.
            String result = "  <"+baliseName+"\n";    
            
            List xmlAttributes = getXmlAttributesValues(doIncremental);
            
            for(int i=0; i<xmlAttributes.size(); i++) {
                result = result + "       "+(String) xmlAttributes.get(i)+"\n";
            }
            result = result + "       >\n";
            
            writer.write(result);
                       
            // properties
            for(int i = 0; i < _listProperty.size(); i++) {
                PLMDictionaryProperty p = (PLMDictionaryProperty) _listProperty.get(i);
                p.dumpAsXML(writer, doIncremental);
            }
            writer.write("  </"+baliseName+">\n");
        }
        catch (IOException ex)
        {
            // Only the exception text is kept in the RuntimeException.
            throw new RuntimeException(ex.toString());
        }       
    }

    public List getXmlAttributesValues(boolean doIncremental)
    {
        List list = super.getXmlAttributesValues(doIncremental);
      
        // Names are rejoined with single spaces, so a list of A and B is written as TypeNames="A
        // B".
        String TypeNames = "";
        for (Iterator i=_listTypeNames.iterator(); i.hasNext();)
        {
            TypeNames += (TypeNames.length() > 0 ? " " : "") + (String) i.next();
        }
        list.add("TypeNames=\""+TypeNames+"\"");

        String CreationMode;
        if(isCreationMode()) {
            CreationMode = "CreationMode=\"Yes\"";
        }
        else {
            CreationMode = "CreationMode=\"No\"";
        }
        list.add(CreationMode);
      
		String CustomerExposition;
		// Only "Programmer" is written as such; every other exposition, including "Undefined", is
		// written as None.
		if (getCustomerExposition().compareTo("Programmer") == 0)
		{
			CustomerExposition = "CustomerExposition=\"Programmer\"";
		}
		else
		{
			CustomerExposition = "CustomerExposition=\"None\"";
		}
		list.add(CustomerExposition);
		String IsCusto;
		if (IsCustoDiscipline())
		{
			IsCusto = "IsCusto=\"Yes\"";
		}
		else
		{
			IsCusto = "IsCusto=\"No\"";
		}
		list.add(IsCusto);
		// The attribute is left out entirely for L0.
		if (getCAAExposition().equals("L1")) {list.add("CAAExposition=\"L1\"");}		
        return list;
    }

	public void setCustomerExposition(String customerExposition) {
		_customerExposition = customerExposition;
	}
	public String getCustomerExposition() 
	{
		// "Undefined", the constructor's initial value, is reported as "None".
		if (_customerExposition.equals("Undefined"))
		{
			return "None";
		}
		
		return _customerExposition;			
	}

	public void setFromBaseClass(PLMDictionaryBaseClass fromBaseClass) {
		_fromBaseClass = fromBaseClass;
	}
	public PLMDictionaryBaseClass getFromBaseClass() {
		return _fromBaseClass;
	}

	// *******************************************************************
    // ******************************************************************* 
    // IVPLMCoreDictionaryType interface                                 
    // ******************************************************************* 
    // ******************************************************************* 
    public boolean isIVPLMCoreDictionaryType()         { return _creationMode;   }
    public IVPLMCoreDictionaryType getSuperType()  {
        // In creation mode the first resolved type is the super type; with no resolved type the
        // result is null.
        if(_creationMode && !_listTypes.isEmpty()) return (IVPLMCoreDictionaryType) _listTypes.get(0);
        return null;
    }
    public List getScopesTypes()               {
        // Scope types are exposed only when the discipline is not a creatable type, so exactly one
        // of getSuperType and getScopesTypes can be non-null.
        if(!_creationMode)                  return _listTypes;
        return null;
    }

    public boolean is3DXMLExposed()    {
        if(_caaExposition.equals("L1")) return true;
        return false;
    }

    public IVPLMCoreDictionaryModeler getModeler()               {
        return _modeler;
    }
    
    // To avoid to have ambiguous method call
    public boolean isIVPLMCoreDictionaryType(Context ctx) { return isIVPLMCoreDictionaryType();             }
    public IVPLMCoreDictionaryType getSuperType(Context ctx) { return getSuperType();                  }
    public List getScopesTypes(Context ctx) { return getScopesTypes();                }
    public String getCustomerExposition(Context ctx) { return getCustomerExposition();                }
    public boolean is3DXMLExposed(Context ctx) { return is3DXMLExposed();                }
    public IVPLMCoreDictionaryModeler getModeler(Context ctx) { return getModeler();   }
	
}
