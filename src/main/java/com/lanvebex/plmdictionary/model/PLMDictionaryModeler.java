/*
 * Holds one modeler of a PLM dictionary: the types, enums and extension types declared in it, kept
 * in lists in insertion order, plus name-keyed maps of its operations, disciplines, functions,
 * signatures, relation classes, path types, UKs and flat tables. Each constructor splits the
 * use-name and use-scope strings, converts the modeler type code and registers the modeler with
 * the primary or metadata-only dictionary. solvePendingReference then checks that every used
 * modeler is loaded, resolves each owned element and sets the customization flags that
 * getPublicTypeNames and getCustoPackageNames read, and checkIntegrity validates the result. The
 * custo methods create, check, delete and save customer types and enums, and the dump methods
 * write the modeler as an XML .metadata document. Many public methods also have a Context overload
 * that ignores the context and delegates.
 */
package com.lanvebex.plmdictionary.model;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicPackageItf;
import com.lanvebex.plmdictionary.model.behavioral.PLMDictionaryFunction;
import com.lanvebex.plmdictionary.model.behavioral.PLMDictionarySignature;
import com.lanvebex.plmdictionary.model.emof.EmofElement;
import com.lanvebex.plmdictionary.model.emof.XLink;
import com.lanvebex.plmdictionary.translation.PLMDictionaryTo3DXSD;
import com.lanvebex.plmdictionary.translation.PLMDictionaryToWebService;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryDimension;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryDiscipline;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryExtensionType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryFlatTable;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryFunction;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryModeler;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryUnit;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryPackage;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryDiscipline;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryEnum;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryModeler;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryType;
import com.lanvebex.vplmradedictionaryinterfaces.VPLMRADEDictionaryException;
import com.lanvebex.vplmradedictionaryinterfaces.VPLMRADEDictionaryIdentifierSetNeededException;
import com.lanvebex.vplmradedictionaryinterfaces.VPLMRADEDictionaryMissingTypeException;
import com.lanvebex.vplmradedictionaryinterfaces.VPLMRADEEnvironmentException;
import com.lanvebex.vplmrestricteddictionaryitf.IVPLMRestrictedDictionaryModeler;
import com.matrixone.jsystem.util.Sys;
import com.matrixone.jsystem.util.UUID;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import matrix.db.Context;

// PLMDictionaryModeler contains the different Type and Enum
// these Types and Enums were declared in the current Modeler
public class PLMDictionaryModeler extends PLMDictionaryBaseObject implements IVPLMRADEDictionaryModeler, IVPLMCoreDictionaryModeler, IVPLMPublicDictionaryPackage , IVPLMRestrictedDictionaryModeler, IPLMDictionaryPublicPackageItf
{
    /**
     * Prefix for the log and exception messages built in this class, joined with a per-method CM
     * suffix such as "::checkIntegrity-".
     */
    private final String CN = "PLMDictionaryModeler";

	/**
	 * Types, enums and extension types in the order they were added; the add methods append
	 * without checking for duplicates, and the name lookups return the first entry whose name
	 * matches.
	 */
	private final List _listPLMDicoType;
    private final List _listPLMDicoEnum;
    private final List _listPLMDicoExtensionType;
    /**
     * Keyed by getName(): a second put with the same name replaces the earlier entry, so each map
     * holds at most one element per name.
     */
    private HashMap<String, PLMDictionaryOperation> _hmapOperations = new HashMap<String, PLMDictionaryOperation>(64);
    private HashMap<String, PLMDictionaryDiscipline> _hmapDisciplines = new HashMap<String, PLMDictionaryDiscipline>(64);
    private HashMap<String, PLMDictionaryFunction> _hmapFunctions = new HashMap<String, PLMDictionaryFunction>(64);
    private HashMap<String, PLMDictionarySignature> _hmapSignatures = new HashMap<String, PLMDictionarySignature>(64);

    /**
     * Elements that still carry hrefs to resolve; addHrefToSolve fills it and
     * solvePendingHrefReferences empties it once every queued element has been resolved.
     */
    public HashSet<EmofElement> allElementsWithHrefToSolve = new HashSet<EmofElement>();
    /**
     * Index from element id to element for this modeler's metadata; registerElementWithID rejects
     * a repeated id.
     */
    protected HashMap<String, EmofElement> allPackageElementsById = new HashMap<String, EmofElement>();

    /**
     * Unlike the maps above, addRelation, addPathType, addUK and addFlatTable keep the first
     * element stored under a name and ignore later ones with the same name.
     */
    private HashMap<String,PLMDictionaryRelationClass> _hmapRelation = new HashMap<String,PLMDictionaryRelationClass>(128);
    private HashMap<String,PLMDictionaryPathType> _hmapPathType = new HashMap<String,PLMDictionaryPathType>(128);
    private HashMap<String,PLMDictionaryUK> _hmapUK = new HashMap<String,PLMDictionaryUK>(128);
    
    private HashMap<String,PLMDictionaryFlatTable> _hmapFlatTable = new HashMap<String,PLMDictionaryFlatTable>(128);
    
    /**
     * Replaced wholesale by setDimensions and setUnits; the constructor taking a PLMDictionary
     * without a primary flag leaves both null, which getDimension tolerates.
     */
    private List<IVPLMCoreDictionaryDimension> _listDimensions; 
    private List<IVPLMCoreDictionaryUnit> _listUnits; 
    
    /**
     * Names split out of the constructor strings. getSuperName, getSuperModelerName,
     * getBelongsToModeler and checkCustoModeler read the first entry, and solvePendingReference
     * requires every non-empty entry to name a loaded modeler.
     */
    private List<String> _useNames = new ArrayList<String>();
    private List<String> _useScopes = new ArrayList<String>();
    /**
     * Numeric type from PLMDictionaryUtil.convertModelerType; the isXxx tests compare it for
     * equality with 1 (core), 2 (abstract), 3 (top), 4 (custo), 6 (specialization) and 7
     * (deployment). It stays 0 until setModelerType runs.
     */
    private int _modelerType = 0;

    /**
     * Optional override; while empty, getModelerName falls back to getName().
     */
    private String _modelerName = "";
    private String _belongsToModeler = "";
    private String _jarType;
    /**
     * "Undefined" works as a sentinel: getCustomerExposition then derives a value from the type
     * code, and both XML writers omit the CustomerExposition attribute.
     */
    private String _customerExposition ="Undefined";
    private String _architecture = "";

    /**
     * Selects the dictionary this modeler registers into: true for
     * PLMDictionaryManager.getDictionary(), false for the metadata-only one; getFullName prefixes
     * "2." when false.
     */
    private boolean _primaryDico = true;
    
    private boolean _loadFromDMCWFFile = false;

    private final String xmlHeader = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

    /**
     * Set only by solvePendingReference for type-3 modelers: _ToBeUsedAsIs starts true there, and
     * any CAA-derivable type, relation class or path type sets _ToBeCustomized and clears
     * _ToBeUsedAsIs. For other modeler types both stay false.
     */
    private boolean _ToBeCustomized = false;
    private boolean _ToBeUsedAsIs = false;   // =true if no customization is required
    

    /**
     * Dictionary this modeler belongs to; addRelation and addPathType cast it to PLMDictionary or
     * PLMDictionary_MetadataOnly according to _primaryDico, and solvePendingReference reads its
     * mode flags.
     */
    private PLMDictionaryBaseDico _currentDico = null;
    

    /**
     * Builds the modeler, parses use names and scopes, converts the type code and registers
     * through declareInDictionary(this); the registration runs after every field has been set.
     */
    public PLMDictionaryModeler(String iName, String iUuid, String iModelerType, 
    		String iUseNames, String iUseScopes)throws Exception
    {
        super(iName, iUuid);
        // Also tells the chosen dictionary whether it holds metadata only.
        if (_primaryDico)
        {
        	_currentDico = PLMDictionaryManager.getDictionary();
        	_currentDico.setDicoMetadataOnly(false);
        } else
        {
        	_currentDico = PLMDictionaryManager.getDictionaryMO();
        	_currentDico.setDicoMetadataOnly(true);
        }
        _listPLMDicoType = new ArrayList();
        _listPLMDicoEnum = new ArrayList();
        _listPLMDicoExtensionType = new ArrayList();
        _listDimensions = new ArrayList<IVPLMCoreDictionaryDimension>();
        _listUnits = new ArrayList<IVPLMCoreDictionaryUnit>();
        // This constructor splits on runs of separators and trims each piece: "A;;B" and "A; B"
        // both give [A, B], and "A   B" gives [A, B]. A leading separator still yields an empty
        // first entry, e.g. " A" gives ["", A].
        if (iUseNames != null && !iUseNames.isEmpty())
        {
        	String[] listOfUseNames = null;
        	if (iUseNames.contains(";"))
        	{
        		listOfUseNames = iUseNames.split(";+");
        	} else
        	{
        		listOfUseNames = iUseNames.split("\\s+");
        	}
        	for ( int i=0; i < listOfUseNames.length; i++)
        	{
        		_useNames.add(listOfUseNames[i].trim());
        	}
        }
        if (iUseScopes != null && !iUseScopes.isEmpty())
        {
        	String[] listOfUseScopes = null;
        	if (iUseScopes.contains(";"))
        	{
        		listOfUseScopes = iUseScopes.split(";+");
        	} else
        	{
        		listOfUseScopes = iUseScopes.split("\\s+");
        	}
        	for ( int i=0; i < listOfUseScopes.length; i++)
        	{
        		_useScopes.add(listOfUseScopes[i].trim());
        	}
        }
        // The type code is converted before registration, so it is already in place when the
        // dictionary receives the modeler.
        setModelerType(iModelerType);
        declareInDictionary(this);
       
    }
    
  
    /**
     * Same steps as the first constructor but with an explicit primary flag; it does not call
     * setDicoMetadataOnly on the chosen dictionary.
     */
    public PLMDictionaryModeler(boolean iPrimaryDico, String iName, String iUuid, String iModelerType, String iUseNames, String iUseScopes)throws Exception
    {
        super(iName, iUuid);
        _primaryDico = iPrimaryDico;
        if (_primaryDico)
        {
        	_currentDico = PLMDictionaryManager.getDictionary();
        } else
        {
        	_currentDico = PLMDictionaryManager.getDictionaryMO();
        }
        _listPLMDicoType = new ArrayList();
        _listPLMDicoEnum = new ArrayList();
        _listPLMDicoExtensionType = new ArrayList();
        _listDimensions = new ArrayList<IVPLMCoreDictionaryDimension>();
        _listUnits = new ArrayList<IVPLMCoreDictionaryUnit>();
        // Here splitting is on a single ';' or a single space with no trimming, so "A;;B" yields
        // [A, "", B] and "A; B" yields [A, " B"]; solvePendingReference skips the empty entries.
        if (iUseNames != null && !iUseNames.isEmpty())
        {
        	String[] listOfUseNames = null;
        	if (iUseNames.contains(";"))
        	{
        		listOfUseNames = iUseNames.split(";");
        	} else
        	{
        		listOfUseNames = iUseNames.split(" ");
        	}
        	for ( int i=0; i < listOfUseNames.length; i++)
        	{
        		_useNames.add(listOfUseNames[i]);
        	}
        }
        if (iUseScopes != null && !iUseScopes.isEmpty())
        {
        	String[] listOfUseScopes = null;
        	if (iUseScopes.contains(";"))
        	{
        		listOfUseScopes = iUseScopes.split(";");
        	} else
        	{
        		listOfUseScopes = iUseScopes.split(" ");
        	}
        	for ( int i=0; i < listOfUseScopes.length; i++)
        	{
        		_useScopes.add(listOfUseScopes[i]);
        	}
        }
        setModelerType(iModelerType);
        declareInDictionary(this);
    }
    
    /**
     * Variant that registers with the given dictionary object; _currentDico is still taken from
     * the manager according to iPrimaryDico.
     */
    public PLMDictionaryModeler(PLMDictionary iDico, boolean iPrimaryDico, String iName, String iUuid, String iModelerType, String iUseNames, String iUseScopes)throws Exception
    {
        super(iName, iUuid);
        _primaryDico = iPrimaryDico;
        if (_primaryDico)
        {
        	_currentDico = PLMDictionaryManager.getDictionary();
        } else
        {
        	_currentDico = PLMDictionaryManager.getDictionaryMO();
        }
        _listPLMDicoType = new ArrayList();
        _listPLMDicoEnum = new ArrayList();
        _listPLMDicoExtensionType = new ArrayList();
        _listDimensions = new ArrayList<IVPLMCoreDictionaryDimension>();
        _listUnits = new ArrayList<IVPLMCoreDictionaryUnit>();
        if (iUseNames != null && !iUseNames.isEmpty())
        {
        	String[] listOfUseNames = null;
        	if (iUseNames.contains(";"))
        	{
        		listOfUseNames = iUseNames.split(";");
        	} else
        	{
        		listOfUseNames = iUseNames.split(" ");
        	}
        	for ( int i=0; i < listOfUseNames.length; i++)
        	{
        		_useNames.add(listOfUseNames[i]);
        	}
        }
        if (iUseScopes != null && !iUseScopes.isEmpty())
        {
        	String[] listOfUseScopes = null;
        	if (iUseScopes.contains(";"))
        	{
        		listOfUseScopes = iUseScopes.split(";");
        	} else
        	{
        		listOfUseScopes = iUseScopes.split(" ");
        	}
        	for ( int i=0; i < listOfUseScopes.length; i++)
        	{
        		_useScopes.add(listOfUseScopes[i]);
        	}
        }
        setModelerType(iModelerType);
        // Registration targets iDico, which need not be the dictionary held in _currentDico.
        declareInDictionary(iDico, this);
    }
  
    /**
     * Every isXxx test, getCustomerExposition and the ModelerType XML attribute depend on the
     * converted code.
     */
    public void setModelerType(String iModelerType)
    {
        _modelerType = PLMDictionaryUtil.convertModelerType(iModelerType);
    }

    public void setBelongsToModeler(String iBelongsToModeler)
    {
    	_belongsToModeler = iBelongsToModeler;
    }
    
    /**
     * For a custo modeler (type 4) the value comes from the modeler named by the first use name in
     * PLMDictionary.getDictionary(), so _useNames must be non-empty and that modeler must exist;
     * otherwise the locally set value, empty by default, is returned.
     */
    public String getBelongsToModeler()
    {
    	String result = _belongsToModeler;
    	if (_modelerType==4)
    	{
    		result = PLMDictionary.getDictionary().getModelerImpl(_useNames.get(0)).getBelongsToModeler();
    	}
		return result;
    }
    
    /**
     * A name equal to getName() leaves _modelerName unchanged; any other value, including an empty
     * string, replaces it.
     */
    public void setModelerName(String iModelerName)
    {
    	if (iModelerName.equals(getName()))
    	{
    		// Do nothing
    	}
    	else _modelerName = iModelerName;

    }

    /**
     * Returns the override when non-empty, else getName(), which itself may be mapped by the
     * convergence environment variable.
     */
    public  String getModelerName()
    {
    	String result = "";
    	if (_modelerName.length()>0)
    	{
    		result = _modelerName;
    	} else result = getName();
    	return result;
    }

    
    /**
     * Routes an element to the matching add method of the primary or metadata-only dictionary
     * according to its runtime class; an element of none of the listed classes yields an error
     * message naming it and its uuid.
     */
    protected void declareInDictionary(PLMDictionaryBaseObject iObject)throws Exception
    {
    	String CM ="::declareInDictionary-";
    	String msg = "";
    	try
    	{
    		if (_primaryDico)
    		{
    			PLMDictionary dico = (PLMDictionary)_currentDico;
    			// The first instanceof that matches wins, so an object of a subclass of several
    			// listed classes goes to the earliest branch; reordering branches changes which
    			// add method receives it.
    			if (iObject instanceof PLMDictionaryModeler)
    			{
    				dico.addModeler((PLMDictionaryModeler)iObject);
    			}
    			else if (iObject instanceof PLMDictionaryRelationClass)
    			{
    				dico.addNewRelationClass((PLMDictionaryRelationClass)iObject);
    			}
    			else if (iObject instanceof PLMDictionaryType)
    			{
    				dico.addNewType((PLMDictionaryType)iObject);
    			}
    			else if (iObject instanceof PLMDictionaryRelation)
    			{
    				dico.addNewRelation((PLMDictionaryRelation)iObject);
    			}
    			else if (iObject instanceof PLMDictionaryPathType)
    			{
    				dico.addNewPathType((PLMDictionaryPathType)iObject);
    			}
    			else if (iObject instanceof PLMDictionaryEnum)
    			{
    				dico.addNewEnum((PLMDictionaryEnum)iObject);
    			}
    			else if (iObject instanceof PLMDictionaryExtensionType) 
    			{
    				dico.addNewExtensionType ((PLMDictionaryExtensionType) iObject);
    			}
    			else if (iObject instanceof PLMDictionaryAttribute)
    			{
    				dico.addNewAttribute((PLMDictionaryAttribute)iObject);
    			}
    			else if (iObject instanceof PLMDictionaryDefinedRelation)
    			{
    				dico.addNewDefinedRelation((PLMDictionaryDefinedRelation)iObject);
    			}
    			else if (iObject instanceof PLMDictionaryVolatile)
    			{
    				dico.addNewVolatile((PLMDictionaryVolatile)iObject);
    			}  
    			else if (iObject instanceof PLMDictionaryDiscipline)
    			{
    				dico.addNewDiscipline((PLMDictionaryDiscipline)iObject);
    			}  
    			else if (iObject instanceof PLMDictionaryUK)
    			{
    				dico.addNewUK((PLMDictionaryUK)iObject);
    			}  
    			else if (iObject instanceof PLMDictionaryFlatTable)
    			{
    				dico.addNewFlatTable((PLMDictionaryFlatTable)iObject);
    			}
    			else if (iObject instanceof PLMDictionaryFlatTableColumn)
    			{
    				dico.addNewFlatTableColumn((PLMDictionaryFlatTableColumn)iObject);
    			}
    			else if (iObject instanceof PLMDictionaryFlatTableIndex)
    			{
    				dico.addNewFlatTableIndex((PLMDictionaryFlatTableIndex)iObject);
    			}
    			else
    			{
    				msg = CN + CM + "*** ERROR *** Primary Dictionary: Could not process " + iObject.getName() +" ["+iObject.getUuid()+"]";
    				throw new Exception(msg);
    			}
    		} else
    		{
    			// This branch fetches the metadata-only dictionary from PLMDictionaryManager on
    			// each call rather than using _currentDico.
    			PLMDictionary_MetadataOnly dico = PLMDictionaryManager.getDictionaryMO();
    			if (iObject instanceof PLMDictionaryModeler)
    			{
    				dico.addModeler((PLMDictionaryModeler)iObject);
    			}
    			else if (iObject instanceof PLMDictionaryRelationClass)
    			{
    				dico.addNewRelationClass((PLMDictionaryRelationClass)iObject);
    			}
    			else if (iObject instanceof PLMDictionaryType)
    			{
    				dico.addNewType((PLMDictionaryType)iObject);
    			}
    			else if (iObject instanceof PLMDictionaryRelation)
    			{
    				dico.addNewRelation((PLMDictionaryRelation)iObject);
    			}
    			else if (iObject instanceof PLMDictionaryPathType)
    			{
    				dico.addNewPathType((PLMDictionaryPathType)iObject);
    			}
    			else if (iObject instanceof PLMDictionaryEnum)
    			{
    				dico.addNewEnum((PLMDictionaryEnum)iObject);
    			}
    			else if (iObject instanceof PLMDictionaryExtensionType) 
    			{
    				dico.addNewExtensionType ((PLMDictionaryExtensionType) iObject);
    			}
    			else if (iObject instanceof PLMDictionaryAttribute)
    			{
    				dico.addNewAttribute((PLMDictionaryAttribute)iObject);
    			}
    			else if (iObject instanceof PLMDictionaryDefinedRelation)
    			{
    				dico.addNewDefinedRelation((PLMDictionaryDefinedRelation)iObject);
    			}
    			else if (iObject instanceof PLMDictionaryVolatile)
    			{
    				dico.addNewVolatile((PLMDictionaryVolatile)iObject);
    			}
    			else if (iObject instanceof PLMDictionaryDiscipline)
    			{
    				dico.addNewDiscipline((PLMDictionaryDiscipline)iObject);
    			} 
    			else if (iObject instanceof PLMDictionaryUK)
    			{
    				dico.addNewUK((PLMDictionaryUK)iObject);
    			}  
    			else if (iObject instanceof PLMDictionaryFlatTable)
    			{
    				dico.addNewFlatTable((PLMDictionaryFlatTable)iObject);
    			}
    			else if (iObject instanceof PLMDictionaryFlatTableColumn)
    			{
    				dico.addNewFlatTableColumn((PLMDictionaryFlatTableColumn)iObject);
    			}
    			else if (iObject instanceof PLMDictionaryFlatTableIndex)
    			{
    				dico.addNewFlatTableIndex((PLMDictionaryFlatTableIndex)iObject);
    			}
    			else
    			{
    				msg = CN + CM + "*** ERROR *** Secondary Dictionary: Could not process " + iObject.getName() +" ["+iObject.getUuid()+"]";
    				throw new Exception(msg);
    			}
    		}
    	}catch (Exception e)
    	{
    		// Every failure is logged and handed to Sys.Assert instead of being rethrown,
    		// including exceptions from the add calls. msg names the object when no branch
    		// matched; otherwise it carries the exception text.
    		if (msg.length() == 0) msg = CN + CM + e.toString();
    		if (isTracing()) _logger.trace(msg);
    		PLMDictionary.writeLogFile(msg);
    		Sys.Assert(false);
    	}
    }

    
    /**
     * Same dispatch as the overload above but always into the given dictionary, whatever
     * _primaryDico says.
     */
    protected void declareInDictionary(PLMDictionary iDico, PLMDictionaryBaseObject iObject)throws Exception
    {
    	String CM ="::declareInDictionary-";
    	String msg = "";  
    	try
    	{
			// The branch order here is not the same as in the other overload
			// (PLMDictionaryRelation is tested after PLMDictionaryAttribute), so an object
			// matching several classes may reach a different add method.
			if (iObject instanceof PLMDictionaryModeler)
			{
				iDico.addModeler((PLMDictionaryModeler)iObject);
			}
			else if (iObject instanceof PLMDictionaryRelationClass)
			{
				iDico.addNewRelationClass((PLMDictionaryRelationClass)iObject);
			}
			else if (iObject instanceof PLMDictionaryType)
			{
				iDico.addNewType((PLMDictionaryType)iObject);
			}
			else if (iObject instanceof PLMDictionaryEnum)
			{
				iDico.addNewEnum((PLMDictionaryEnum)iObject);
			}
			else if (iObject instanceof PLMDictionaryExtensionType) 
			{
				iDico.addNewExtensionType ((PLMDictionaryExtensionType) iObject);
			}
			else if (iObject instanceof PLMDictionaryAttribute)
			{
				iDico.addNewAttribute((PLMDictionaryAttribute)iObject);
			}
			else if (iObject instanceof PLMDictionaryRelation)
			{
				iDico.addNewRelation((PLMDictionaryRelation)iObject);
			}
			else if (iObject instanceof PLMDictionaryDefinedRelation)
			{
				iDico.addNewDefinedRelation((PLMDictionaryDefinedRelation)iObject);
			}
			else if (iObject instanceof PLMDictionaryVolatile)
			{
				iDico.addNewVolatile((PLMDictionaryVolatile)iObject);
			}
			else if (iObject instanceof PLMDictionaryDiscipline)
			{
				iDico.addNewDiscipline((PLMDictionaryDiscipline)iObject);
			}
			else if (iObject instanceof PLMDictionaryUK)
			{
				iDico.addNewUK((PLMDictionaryUK)iObject);
			}
			else if (iObject instanceof PLMDictionaryFlatTable)
			{
				iDico.addNewFlatTable((PLMDictionaryFlatTable)iObject);
			}
			else if (iObject instanceof PLMDictionaryFlatTableColumn)
			{
				iDico.addNewFlatTableColumn((PLMDictionaryFlatTableColumn)iObject);
			}
			else if (iObject instanceof PLMDictionaryFlatTableIndex)
			{
				iDico.addNewFlatTableIndex((PLMDictionaryFlatTableIndex)iObject);
			}
			else
			{
				msg = CN + CM + "*** ERROR ***  Dictionary: Could not process " + iObject.getName() +" ["+iObject.getUuid()+"]";
				throw new Exception(msg);
			}
     	}catch (Exception e)
    	{
    		// Failures are handled as in the other overload: logged through the trace logger and
    		// the log file, then passed to Sys.Assert(false) instead of being rethrown.
    		if (msg.length() == 0) msg = CN + CM + e.toString();
    		if (isTracing()) _logger.trace(msg);
    		PLMDictionary.writeLogFile(msg);
    		Sys.Assert(false);
    	}
    }
    
    /**
     * Appends even when the same type or name is already present.
     */
    protected void addType(PLMDictionaryType iTypeToAdd)
    {
        _listPLMDicoType.add(iTypeToAdd);
    }

    protected void addEnum( PLMDictionaryEnum iPLMDicoEnum)
    {
        _listPLMDicoEnum.add(iPLMDicoEnum);
    }

    protected void addExtensionType (PLMDictionaryExtensionType  iTypeToAdd)
    {
        _listPLMDicoExtensionType.add(iTypeToAdd);
    }

    /**
     * An operation with a name already stored replaces the earlier one; addDiscipline behaves the
     * same way.
     */
    protected void addOperation(PLMDictionaryOperation iOperation)
    {
        _hmapOperations.put(iOperation.getName(), iOperation);
    }
    
    protected void addDiscipline(PLMDictionaryDiscipline iDiscipline)
    {
        _hmapDisciplines.put(iDiscipline.getName(), iDiscipline);
    }
    
	/**
	 * Read-only view over the live list, so later additions show through but callers cannot add or
	 * remove.
	 */
	public List getTypes()
	{
		return Collections.unmodifiableList(_listPLMDicoType);
	}

	/**
	 * Snapshot of the map values in HashMap iteration order, which is not insertion order; later
	 * changes to the map do not show through.
	 */
	public List getPathTypes()
	{
		List listTmp = new ArrayList();
		listTmp.addAll(_hmapPathType.values());
		return Collections.unmodifiableList(listTmp);
	}
	
	public List getExtensionTypes()
	{
		return Collections.unmodifiableList(_listPLMDicoExtensionType);
	}

	public List getOperations()
	{
		List listTmp = new ArrayList();
		listTmp.addAll(_hmapOperations.values());
		return Collections.unmodifiableList(listTmp);
	}

	/**
	 * Returns a fresh modifiable copy; changing it does not affect this modeler.
	 */
	public List getFunctions()
	{
		return new ArrayList<PLMDictionaryFunction>(_hmapFunctions.values());
	}

	public PLMDictionaryFunction getFunctionImpl( final String iFunctionName)
    {
        return _hmapFunctions.get(iFunctionName);
    }

	/**
	 * Null when no function has that name.
	 */
	public IVPLMCoreDictionaryFunction getFunction( final String iFunctionName)
    {
        return (IVPLMCoreDictionaryFunction) _hmapFunctions.get(iFunctionName);
    }

    /**
     * Exact match on type code 4; isKindOfModelerType tests equality, so a modeler answers true
     * for exactly one kind.
     */
    public boolean isCustoModeler()
    {
        return isKindOfModelerType(4);
    }

    protected boolean isTopModeler()
    {
        return isKindOfModelerType(3);
    }
    
    protected boolean isAbstractModeler()
    {
        return isKindOfModelerType(2);
    }
    
    protected boolean isCoreModeler()
    {
        return isKindOfModelerType(1);
    }

	/**
	 * Non-null only when there is exactly one use name; none, or two or more, give null.
	 */
	protected String getSuperName()
	{
	    String result = null;
	    if( _useNames.size() == 1) result = _useNames.get(0);
	    return result;
	}
	
	protected List<String> getUseNames()
	{
	    return _useNames;
	}

    /**
     * Copy of the use names without "ERCoreModeler": [ERCoreModeler, A, B] gives a read-only [A,
     * B].
     */
    @SuppressWarnings("unchecked")
    public List getUseModelerNames()
    {
        List result = new ArrayList();
        List names = getUseNames();
        for (String name : (List<String>) names)
        {
            if (!"ERCoreModeler".equals(name))
            {
                result.add(name);
            }
        }
        return Collections.unmodifiableList(result);
    }
    protected List<String> getUseScopes()
	{
	    return _useScopes;
	}


	/**
	 * Verifies that every non-empty use name and use scope names a modeler loaded in iDico, then
	 * resolves the references of each owned element and, for type-3 modelers, works out the
	 * customization flags. A missing modeler throws before any element is touched.
	 */
	protected void solvePendingReference(Context iContext, PLMDictionary iDico)throws Exception
	{
		final String CM = "::solvePendingReference-";
        PLMDictionary.writeLogFile("--- Solving pending references in Modeler " + getName());
        
        // When this variable is set, each name is mapped through
        // PLMDictionary.getPackageModelerName before the lookup, the same mapping getName()
        // applies.
        String env = Sys.getEnv("_PLMDictionary_ModelerName_Convergence");
        int levelswallow = _useNames.size();
        for (int lev = 0; lev < levelswallow; lev++)
        {
            String modelerName = _useNames.get(lev);
            if (env != null)
            {
                modelerName = PLMDictionary.getPackageModelerName(modelerName);
            }
			// Empty entries, such as those left by consecutive separators, are skipped rather than
			// reported.
			if (modelerName.length() > 0 && PLMDictionaryManager.doesModelerNameAlreadyExist(modelerName, iDico)==false)
			{
			    throw new Exception(CN + CM + " Modeler " + modelerName + " is not loaded. Could not solve UseNames reference for " +this.getFullName());
			}
        }
        int scopeCount = _useScopes.size();
        for (int lev = 0; lev < scopeCount; lev++)
        {
            String modelerName = _useScopes.get(lev);
            if (env != null)
            {
                modelerName = PLMDictionary.getPackageModelerName(modelerName);
            }
			if (modelerName.length() > 0 && PLMDictionaryManager.doesModelerNameAlreadyExist(modelerName, iDico)==false)
			{
			    throw new Exception(CN + CM + " Modeler " + modelerName + " is not loaded. Could not solve UseScopes reference for " + this.getFullName());
			}
        }
        // A type-3 modeler starts as usable as-is; the loops below switch it to to-be-customized
        // when any derivable member is found, and nothing here switches it back.
        if (_modelerType == 3) _ToBeUsedAsIs = true;

        PLMDictionaryType currentType;
	    for (final Iterator it = _listPLMDicoType.iterator(); it.hasNext();)
	    {
	        currentType = (PLMDictionaryType) it.next();
	        // Each type is resolved before its id is computed, one type at a time in list order.
	        currentType.solvePendingReference(iContext, iDico);
	        currentType.computeTypeId(iContext, iDico);
	        if (_modelerType == 3)
	        {
	        	if (currentType.isCAADerivable())
	        	{
	        		_ToBeCustomized = true;
	        		_ToBeUsedAsIs = false;
	        	}
	        }
	    }
	    // Bit 1 (value 2) of the dictionary mode marks semi-contextual mode: mode 6 (binary 110)
	    // gives 6 & 2 == 2, so it is on; mode 5 (binary 101) gives 0, so it is off. Relation
	    // classes are resolved only in that mode or in no-instance-type-mapping mode.
	    int dictionaryMode = _currentDico.getDictionaryMode();
    	int modeToTest = (1 << 1);
    	boolean isSemiContextualModeOn = ((dictionaryMode & modeToTest) == modeToTest);
	    if (_currentDico.isNoInstanceTypeMappingMode() || isSemiContextualModeOn)
	    {
			for (final Iterator<PLMDictionaryRelationClass> it = _hmapRelation.values().iterator(); it.hasNext();)
			{
			    PLMDictionaryRelationClass currentRelationType = (PLMDictionaryRelationClass) it.next();
			    currentRelationType.solvePendingReference(iContext, iDico);
			    currentRelationType.computeTypeId(iContext, iDico);
		        if (_modelerType == 3)
		        {
		        	if (currentRelationType.isCAADerivable())
		        	{
		        		_ToBeCustomized = true;
		        		_ToBeUsedAsIs = false;
		        	}
		        }
			}
	    }
	    
	    for (final Iterator<PLMDictionaryPathType> it = _hmapPathType.values().iterator(); it.hasNext();)
	    {
	        PLMDictionaryPathType currentPathType = it.next();
	        currentPathType.solvePendingReference(iContext, iDico);
	        currentPathType.computeTypeId(iContext, iDico);
	        if (_modelerType == 3)
	        {
	        	if (currentPathType.isCAADerivable())
	        	{
	        		_ToBeCustomized = true;
	        		_ToBeUsedAsIs = false;
	        	}
	        }
	    }
        // Extension types are resolved but get no type id and do not affect the customization
        // flags.
        PLMDictionaryExtensionType currentExtensionType;
	    for (final Iterator it = _listPLMDicoExtensionType.iterator(); it.hasNext();)
	    {
	        currentExtensionType = (PLMDictionaryExtensionType) it.next();
	        currentExtensionType.solvePendingReference(iContext, iDico);
	    }


		// Operations, disciplines, UKs and flat tables are resolved last, in HashMap iteration
		// order, skipping null values.
		final Iterator opIt=_hmapOperations.values().iterator();
        PLMDictionaryOperation operation;
		while (opIt.hasNext())
		{
			operation=(PLMDictionaryOperation)opIt.next();
			if (operation != null)
			{
				operation.solvePendingReference(iContext,iDico);
			}
		}
		
		final Iterator discIt=_hmapDisciplines.values().iterator();
        PLMDictionaryDiscipline discipline;
		while (discIt.hasNext())
		{
			discipline=(PLMDictionaryDiscipline)discIt.next();
			if (discipline != null)
			{
				discipline.solvePendingReference(iContext,iDico);
			}
		}
	    
		final Iterator ukIt=_hmapUK.values().iterator();
        PLMDictionaryUK uk;
		while (ukIt.hasNext())
		{
			uk=(PLMDictionaryUK)ukIt.next();
			if (uk != null)
			{
				uk.solvePendingReference(iContext,iDico);
			}
		}
	    
		PLMDictionaryFlatTable ft;		
		for(Iterator ftIt=_hmapFlatTable.values().iterator(); ftIt.hasNext();)
		{
			ft=(PLMDictionaryFlatTable)ftIt.next();		
			if (ft!=null)			
			{
				ft.solvePendingReference(iContext,iDico);							
			}				
		}
	}

	
	/**
	 * A violation of the custo rule raises a RuntimeException before any type is checked; the type
	 * checks then run in list order and the first failure propagates.
	 */
	protected void checkIntegrity()throws Exception
	{
		final String CM = "::checkIntegrity-";
        PLMDictionary.writeLogFile("--- Checking integrity of Modeler " + this.getName());		

	    if (isCustoModeler())
	    {
		    // Special case for Custo Modeler
		    // Can have only one UseName defined
		    if( _useNames.size() != 1)
		    {
		        throw new RuntimeException(CN + CM + "Custo Modeler " + _name + " can have only one Modeler defined in UseNames");
		    }
	    }


		final Iterator it = _listPLMDicoType.iterator();
        PLMDictionaryType currentType;
        while (it.hasNext())
        {
            currentType = (PLMDictionaryType) it.next();
            currentType.checkIntegrity();
    	}
	}

	/**
	 * Delegates to getTypeImpl, so a miss also gives null here.
	 */
	public IVPLMCoreDictionaryType getType( final String iTypeName)
	{
		return getTypeImpl(iTypeName);
	}
	
	/**
	 * Linear scan in insertion order with an exact, case-sensitive name comparison; returns the
	 * first match, or null. Only types of this modeler are searched.
	 */
	public PLMDictionaryType getTypeImpl( final String iTypeName)
	{
	    PLMDictionaryType result = null;
	    PLMDictionaryType currentType = null;
	    final Iterator it = _listPLMDicoType.iterator();
	    while (it.hasNext())
	    {
	        currentType = (PLMDictionaryType) it.next();
			if (currentType.getName().equals(iTypeName))
			{
				result = currentType;
			    break;
			}
	    }
		return result;
	}
	
	public IVPLMCoreDictionaryDiscipline getDiscipline( final String iDisciplineName)
	{
		return getDisciplineImpl (iDisciplineName); 
	}

	protected PLMDictionaryDiscipline getDisciplineImpl( final String iDisciplineName)
	{
	    return _hmapDisciplines.get(iDisciplineName);
	}
	
	/**
	 * Same first-match linear search as getExtensionTypeImpl, returned through the interface type;
	 * null when absent.
	 */
	public IVPLMCoreDictionaryExtensionType getExtensionType(final String iTypeName)
	{
	    IVPLMCoreDictionaryExtensionType result = null;
	    PLMDictionaryExtensionType currentType = null;
	    final Iterator it = _listPLMDicoExtensionType.iterator();
	    while (it.hasNext())
	    {
	        currentType = (PLMDictionaryExtensionType) it.next();
			if (currentType.getName().equals(iTypeName))
			{
				result = currentType;
			    break;
			}
	    }
		return result;
	}

	public PLMDictionaryExtensionType getExtensionTypeImpl(final String iTypeName)
	{
	    PLMDictionaryExtensionType result = null;
	    PLMDictionaryExtensionType currentType = null;
	    final Iterator it = _listPLMDicoExtensionType.iterator();
	    while (it.hasNext())
	    {
	        currentType = (PLMDictionaryExtensionType) it.next();
			if (currentType.getName().equals(iTypeName))
			{
				result = currentType;
			    break;
			}
	    }
		return result;
	}

	protected String getModelerType()
	{
	    return PLMDictionaryUtil.convertModelerType(_modelerType);
	}
	
    
	/**
	 * Converts the text with the same helper setModelerType uses, so the comparison is between
	 * codes, not strings.
	 */
	public boolean isKindOfModelerType(String iModelerType)
	{
		int lModelerType = PLMDictionaryUtil.convertModelerType(iModelerType);
		return isKindOfModelerType(lModelerType);
	}
	
	/**
	 * Plain equality, not a hierarchy test: a type-4 modeler answers false for 3.
	 */
	protected boolean isKindOfModelerType(int iModelerType)
	{
		boolean result = false;
		if (iModelerType == _modelerType)
		{
			result = true;
		}
		return result;
	}

	/**
	 * A modeler named Foo in the metadata-only dictionary reports "2.Foo"; in the primary
	 * dictionary it reports "Foo".
	 */
	public String getFullName()
	{
	    return (_primaryDico ? "": "2.") + this.getName();
	}


	/**
	 * Returns the internal list itself, neither a copy nor a view, so callers share it and can
	 * change it; it holds every type of this modeler with no custo filter.
	 */
	public List getCustoTypes()
	{
		List result = _listPLMDicoType;
		return result;
	}
	
	/**
	 * Returns the named type only if this modeler holds it and it reports isCustoType(); an
	 * unknown name throws as well.
	 */
	public IVPLMRADEDictionaryType getCustoType( final String iTypeName)throws VPLMRADEDictionaryException
	{
		PLMDictionaryType result = null;
		result = this.getTypeImpl(iTypeName);
			if (result!=null && result.isCustoType()) return result;
		throw new VPLMRADEDictionaryException( iTypeName + " not find as Custo Type");
	}

	/**
	 * Creates a custo type in this modeler derived from iSuperName. Names containing a space or
	 * semicolon are refused first, then checkCustoType enforces a new, non-empty name and an
	 * existing super type; the type gets fixed defaults: public, persistent, not abstract, not
	 * extensible, not CAA-derivable, no logical identification.
	 */
	public IVPLMRADEDictionaryType createCustoType(final String iTypeName, final String iSuperName)throws VPLMRADEDictionaryException
	{
		if( iTypeName.contains(" ") == true)
		{
			throw new VPLMRADEEnvironmentException( "Type " + iTypeName + " should not contains whitespace");		
		}
		if( iTypeName.contains( ";") == true)
		{
			throw new VPLMRADEEnvironmentException( "Type " + iTypeName + " should not contains semicoma");		
		}		
		
		IVPLMRADEDictionaryType result = null;
		PLMDictionaryType ctype = null;

		final String anUUid = UUID.getNewUUIDString();
		checkCustoType(iTypeName, iSuperName);

		try{
			// The PLMDictionaryType constructor receives this modeler; any exception from
			// construction or the setters is rethrown as VPLMRADEDictionaryException carrying the
			// original text.
			ctype = new PLMDictionaryType(this, iTypeName,anUUid);
			if(ctype != null)
			{
				// The super type is looked up again in the primary dictionary to copy its UUID;
				// checkCustoType has already made sure it exists there.
				ctype.setSuperTypeUuid(PLMDictionaryManager.getDictionary().getType(iSuperName).getUuid());
				ctype.setSuperTypeName(iSuperName);
				ctype.setAbstract("No");
				ctype.setVisibility("Public");
				ctype.setPersistent("Yes");
				ctype.setExtensible("No");	
				ctype.setLogicalIdentification("No");
				ctype.setCAADerivable("No");
				// Resolves the new type with a null context and dictionary.
				ctype.solvePendingReference(null, null);
			}
		}
		catch( Exception e)
		{	
			throw new VPLMRADEDictionaryException( e.toString());
		}

        result = ctype;
        return result;
	}

	/**
	 * Runs checkCustoModeler outside the try, so its exceptions propagate unchanged before
	 * anything is written. Then writes the metadata file and, when PLMDictionaryGenerateXsd is set
	 * to a non-empty value, runs the 3DXSD and web service translators on it; any failure there is
	 * printed and rethrown as VPLMRADEDictionaryException.
	 */
	public void saveCustoModeler(final String iFilePath)throws VPLMRADEDictionaryException
	{
		checkCustoModeler();
		try{
			this.dumpAsXMLMetadataFile( iFilePath, false);			
			
			String generate3DXSD = Sys.getEnvEx("PLMDictionaryGenerateXsd");
			if(generate3DXSD != null && generate3DXSD.length() > 0)
			{
				// Path of the file just written, built with PLMDictionaryUtil._fileSep; both
				// translators read it back.
				String iMetadataFilePath = iFilePath + PLMDictionaryUtil._fileSep + this._name + ".metadata";
				PLMDictionaryTo3DXSD xsdTran3D = new PLMDictionaryTo3DXSD(iFilePath);
				xsdTran3D.run(iMetadataFilePath);				
				PLMDictionaryToWebService wbTran3D = new PLMDictionaryToWebService (iFilePath);
				wbTran3D.run(iMetadataFilePath);
			}
		}
		catch( Exception e)
		{
			e.printStackTrace();
			throw new VPLMRADEDictionaryException( e.toString());
		}
	}
	
	/**
	 * Validates a custo modeler: the modeler named by the first use name must exist,
	 * getCustomizablesTypes must return no names for it and this modeler, and the first
	 * PLMCoreReference and first PLMCoreRepReference type must each have an identifier set, either
	 * itself or on its first direct subtype in this modeler.
	 */
	public void checkCustoModeler()throws VPLMRADEDictionaryException, VPLMRADEDictionaryMissingTypeException, VPLMRADEDictionaryIdentifierSetNeededException
	{
		//1) -- Use flag check
		final String coreModelerName = _useNames.get(0); 
		// Requires at least one use name; get(0) on an empty list throws
		// IndexOutOfBoundsException.
		final PLMDictionaryModeler m = (PLMDictionaryModeler)PLMDictionaryManager.getDictionary().getModeler(coreModelerName);
		if(m == null)
		{
			throw new VPLMRADEDictionaryException( coreModelerName + " modeler not exist in PLMDictionary");
		}
		// Only the first returned name is reported: it is resolved to its type in the primary
		// dictionary and thrown as VPLMRADEDictionaryMissingTypeException.
		final Iterator it = PLMDictionaryManager.getDictionary().getCustomizablesTypes(m.getName(), this).iterator();
		if(it.hasNext())
		{
			final String missingTypeName = (String)it.next(); 
			final PLMDictionaryType t = (PLMDictionaryType)PLMDictionaryManager.getDictionary().getType(missingTypeName);
			throw new VPLMRADEDictionaryMissingTypeException( t);
		}
		
		//2) -- IdentifierSet check
		// Only check Custo-Type
		boolean refFound = false;
		boolean identifierSetFound = false;
		final Iterator itr = this._listPLMDicoType.iterator();
		// The loop stops at the first PLMCoreReference type. Trace: [R with a set] passes; [R
		// without a set, C with super R and a set] passes; [R without, C with super R and no set,
		// D with super R and a set] throws, since only C is examined; [R without a set] alone
		// throws.
		while(refFound==false && itr.hasNext())
		{
			final PLMDictionaryType t = (PLMDictionaryType)itr.next();
			if( "PLMCoreReference".equals(t.getCoreType()))
			{
				refFound = true;
				if( t.getIdentifierSet() == null)
				{
					// IdentifierSet not found on the reference
					// Try to find it on first level child
					final Iterator iit = this._listPLMDicoType.iterator();
					refFound = false;
					while(refFound==false && iit.hasNext())
					{
						final PLMDictionaryType nt = (PLMDictionaryType)iit.next();
						if( nt.getSuperName().compareTo(t.getName()) == 0)
						{
							refFound = true;
							if(nt.getIdentifierSet() != null)
							{
								identifierSetFound = true;
							}
						}
					}
					if( identifierSetFound == false)
					{
						throw new VPLMRADEDictionaryIdentifierSetNeededException( t);
					}
				}
			}
		}
		
		// Same check for the first PLMCoreRepReference type, with both flags reset; a modeler with
		// no such type passes.
		final Iterator iti = this._listPLMDicoType.iterator();
		refFound = false;
		identifierSetFound = false;
		while(refFound==false && iti.hasNext())
		{
			final PLMDictionaryType t = (PLMDictionaryType)iti.next();
			if( "PLMCoreRepReference".equals(t.getCoreType()))
			{
				refFound = true;
				if( t.getIdentifierSet() == null)
				{
					// Try to find it on first level child
					final Iterator iit = this._listPLMDicoType.iterator();
					refFound = false;
					while(refFound==false && iit.hasNext())
					{
						final PLMDictionaryType nt = (PLMDictionaryType)iit.next();
						if( nt.getSuperName().compareTo(t.getName()) == 0)
						{
							refFound = true;
							if(nt.getIdentifierSet() != null)
							{
								identifierSetFound = true;
							}
						}
					}
					if( identifierSetFound == false)
					{
						throw new VPLMRADEDictionaryIdentifierSetNeededException( t);
					}
				}
			}
		}
	}

	
	/**
	 * Writes the package to <path>/<name>.metadata from one string built in memory. iForProgrammer
	 * adds UseNames and omits extension types; iSmallDico is passed to the type, extension type
	 * and relation dumps. The two flags must not both be true.
	 */
	public void dumpXMLFile(String iPath, boolean iForProgrammer, boolean iSmallDico)throws RuntimeException
	{
		Sys.Assert( !iForProgrammer || !iSmallDico);
		final String file_sep = File.separator;
		if( iPath.endsWith(file_sep)==false)
			iPath += file_sep;
		// A separator is appended when missing, so "out" and "out/" both give "out/Name.metadata"
		// on a system whose separator is '/'.
		final String iName = iPath + this._name + ".metadata";
        final String start =
        			this.xmlHeader
        			+ "<Package xmlns=\"PLMDictionary"+PLMDictionaryUtil.convertModelerType(this._modelerType)+"\""+ " ModelerType=\"" +PLMDictionaryUtil.convertModelerType(this._modelerType)+"\"\n";
        String end = "";
        String result = start;
        result = result + "      Name=\"" + _name + "\"\n";
        // The stored UUID is written in 8-4-4-rest groups, so a 32-character value becomes 8, 4, 4
        // and 16 characters joined by dashes; a non-empty value needs at least 16 characters.
        if (_uuid.length() > 0)
        {
            result = result + "      Uuid=\"" +
            					_uuid.substring( 0, 8) +"-"+
            					_uuid.substring( 8, 12) +"-"+
            					_uuid.substring( 12, 16) +"-"+
            					_uuid.substring( 16)+
            				  "\"\n";
        }
        if (_customerExposition.length() >0 && _customerExposition.compareTo("Undefined")!=0)
        {
            result = result + "      CustomerExposition=\"" + _customerExposition + "\"\n";
        }
        
        // Only the programmer form lists UseNames, space-separated, and it refuses a custo modeler
        // whose use-name count is not exactly one; the list is omitted when the first use name is
        // empty.
        if (iForProgrammer)
        {
        	if( this.isCustoModeler() && _useNames.size() != 1)
        	{
        		throw new RuntimeException("Custo Modeler " + _name + " can have only one modeler defined in UseNames");
        	}
        	if( _useNames.size() > 0 && _useNames.get(0).length() > 0)
        	{
        		result = result + "      UseNames=\"";
        		for( int l=0; l<_useNames.size(); l++)
        		{
        			if( l>0)
        				result = result + " ";
        			result = result + _useNames.get(l);
        		}
        		result = result + "\"\n";
        	}
        }
        result = result + "      >\n";

		final Iterator it = _listPLMDicoType.iterator();
        PLMDictionaryType currentType;
        while (it.hasNext())
        {
            currentType = (PLMDictionaryType) it.next();
            result = result + currentType.dump(iSmallDico);
    	}
	    
	    final Iterator itEnum = _listPLMDicoEnum.iterator();
	    PLMDictionaryEnum currentEnum;
	    while (itEnum.hasNext())
	    {
	        currentEnum = (PLMDictionaryEnum) itEnum.next();
	        result = result + currentEnum.dump();
	    }
        
        // Extension types are written only in the non-programmer form.
        if (iForProgrammer==false)
        {
        	final Iterator itExt = this._listPLMDicoExtensionType.iterator();
        	PLMDictionaryExtensionType currentExtensionType;
	        while (itExt.hasNext())
	        {
	            currentExtensionType = (PLMDictionaryExtensionType) itExt.next();
	            result = result + currentExtensionType.dump(iSmallDico);
	        }
        }

		// Relation classes come last, in HashMap order, so the output order is types, enums,
		// extension types, relation classes.
		final Iterator it2=_hmapRelation.values().iterator();
        PLMDictionaryRelationClass r;
        while (it2.hasNext())
        {
            r=(PLMDictionaryRelationClass)it2.next();
            result = result + r.dump(iSmallDico);
        }

        result = result + end + "</Package>";

        // An IOException from opening or writing becomes a RuntimeException carrying only its
        // text; the writer is closed even when writing fails.
        try 
        {
        	FileOutputStream fileOut = new FileOutputStream(iName);
        	OutputStreamWriter out = new OutputStreamWriter(fileOut, "UTF-8"); 
        	try
        	{
        		out.write( result);
        	} finally
        	{
        		out.close();
        	}
        }catch (IOException e) 
        { 
        	throw new RuntimeException(e.toString());
        }
	}
	
	/**
	 * Writes the XML header into <folder>/<name>.metadata and then streams the package element
	 * through dumpAsXML; IO errors become RuntimeException.
	 */
	public void dumpAsXMLMetadataFile(final String iFolderName, final boolean MergeMode)throws RuntimeException
	{
		final String file_sep = File.separator;
		String baseName = iFolderName;
		if(baseName.endsWith(file_sep)==false)
		{
			baseName += file_sep;
		}
		baseName += this._name + ".metadata";


        try 
        {
        	final FileOutputStream fileOut = new FileOutputStream(baseName);
        	final OutputStreamWriter out = new OutputStreamWriter(fileOut, "UTF-8"); 
        	try
        	{
        		out.write(this.xmlHeader);
        		dumpAsXML(out, MergeMode);
        	} finally
        	{
        		out.close();
        	}
        }catch (IOException e) 
        { 
        	throw new RuntimeException(e.toString());
        }
		
	}
	
	/**
	 * Writes the package element to iWriter: the opening tag with attributes from
	 * getXmlAttributesValues, then properties, types, extension types, enums, disciplines,
	 * relation classes, UKs, flat tables and path types, then the closing tag. Every child except
	 * the enums first receives this object's _onBuildDefinitionStream value. The writer is neither
	 * flushed nor closed here.
	 */
	public void dumpAsXML( final Writer iWriter, final boolean MergeMode)throws RuntimeException
	{
        try {
        	String start;
        	final String tag = "Package";
        	// Custo modelers (type 4) and the modeler named PLMCustomerDisciplines get a namespace
        	// built from "PLMDictionary" plus their converted type; every other modeler uses
        	// PLMDictionaryUnified.
        	if(this._modelerType == 4 || "PLMCustomerDisciplines".compareTo(this._name) == 0)
        	{
        		start = "<" + tag + " xmlns=\"PLMDictionary"+PLMDictionaryUtil.convertModelerType(this._modelerType)+"\"\n";
        	}
        	else
        	{
        		start = "<" + tag + " xmlns=\"PLMDictionaryUnified\"\n";
        	}
        	// Each attribute goes on its own indented line, and the tag is closed with ">" before
        	// any child is written.
        	final List attrs = getXmlAttributesValues(MergeMode);
        	final StringBuffer sb = new StringBuffer(200);
        	sb.append(start);
        	for( int i=0; i<attrs.size(); i++)
        	{
        		final String s = (String)attrs.get(i);
        		sb.append("     " + s + "\n");
        	}
        	sb.append("     >\n");
        	iWriter.write(sb.toString());
        	
        	for(int i=0; i<this._listProperty.size(); i++)
         	{
         		PLMDictionaryProperty p = (PLMDictionaryProperty)_listProperty.get(i);
         		p.setOnBuildDefinitionStream(_onBuildDefinitionStream);
         		p.setModeler(_modeler);
         		p.dumpAsXML(iWriter, MergeMode);
         	}
        	for( int i=0; i<this._listPLMDicoType.size(); i++)
        	{
        		PLMDictionaryType t = (PLMDictionaryType)_listPLMDicoType.get(i);
        		t.setOnBuildDefinitionStream(_onBuildDefinitionStream);
        		t.dumpAsXML((Writer)iWriter, MergeMode);
        	}
			for( int i=0; i<this._listPLMDicoExtensionType.size(); i++)
        	{
        		PLMDictionaryExtensionType e = (PLMDictionaryExtensionType)_listPLMDicoExtensionType.get(i);
        		e.setOnBuildDefinitionStream(_onBuildDefinitionStream);
        		e.dumpAsXML((Writer)iWriter, MergeMode);
        	}
        	for( int i=0; i<this._listPLMDicoEnum.size(); i++)
        	{
        		((PLMDictionaryEnum)_listPLMDicoEnum.get(i)).dumpAsXML((Writer)iWriter, MergeMode);
        	}
	        // Disciplines, relation classes, UKs, flat tables and path types come from HashMaps,
	        // so their order in the file follows hash iteration, not declaration; null values are
	        // skipped.
	        for (final Iterator it=_hmapDisciplines.values().iterator(); it.hasNext();)
	        {
	        	PLMDictionaryDiscipline d = (PLMDictionaryDiscipline)it.next();
	        	if (d != null)
	        	{
	        		d.setOnBuildDefinitionStream(_onBuildDefinitionStream);
	        		d.dumpAsXML((Writer)iWriter, MergeMode);
	        	}
	        }
			for (final Iterator<PLMDictionaryRelationClass> it=_hmapRelation.values().iterator(); it.hasNext();)
	        {
	        	PLMDictionaryRelationClass r = it.next();
	        	if (r != null)
	        	{
	        		r.setOnBuildDefinitionStream(_onBuildDefinitionStream);
	        		r.dumpAsXML((Writer)iWriter, MergeMode);
	        	}
	        }
			for (final Iterator<PLMDictionaryUK> it=_hmapUK.values().iterator(); it.hasNext();)
	        {
	        	PLMDictionaryUK uk = it.next();
	        	if (uk != null)
	        	{
	        		uk.setOnBuildDefinitionStream(_onBuildDefinitionStream);
	        		uk.dumpAsXML((Writer)iWriter, MergeMode);
	        	}
	        }
			for (final Iterator<PLMDictionaryFlatTable> it=_hmapFlatTable.values().iterator(); it.hasNext();)
	        {
				PLMDictionaryFlatTable ft = it.next();
	        	if (ft != null)
	        	{
	        		ft.setOnBuildDefinitionStream(_onBuildDefinitionStream);
	        		ft.dumpAsXML((Writer)iWriter, MergeMode);
	        	}
	        }
			for (final Iterator<PLMDictionaryPathType> it=_hmapPathType.values().iterator(); it.hasNext();)
	        {
	        	PLMDictionaryPathType pt = it.next();
	        	if (pt != null)
	        	{
	        		pt.setOnBuildDefinitionStream(_onBuildDefinitionStream);
	        		pt.dumpAsXML((Writer)iWriter, MergeMode);
	        	}
	        }
			// The flag element goes after every child and just before the closing tag, only when
			// isXMLUnsafe() is true.
			if( this.isXMLUnsafe())
			{
				iWriter.write("  <IsXMLUnsafe>TRUE</IsXMLUnsafe>\n");
			}
	        iWriter.write("</" + tag + ">\n");
        } catch (IOException e) 
        { 
        	throw new RuntimeException(e.toString());
		}
	}

	/**
	 * Extends the base attribute list with ModelerType, then UseNames and UseScopes joined by
	 * single spaces, then CustomerExposition when it is set to something other than "Undefined".
	 * Use names [A, B] add UseNames="A B".
	 */
	public List getXmlAttributesValues(boolean MergeMode)
	{
		List result = super.getXmlAttributesValues(MergeMode);
		result.add("ModelerType=\"" +PLMDictionaryUtil.convertModelerType(this._modelerType)+"\"");
		// The attribute is written only when the first entry is non-empty; later entries are not
		// consulted for that test.
		if( this._useNames.size() > 0 && this._useNames.get(0).length() > 0)
    	{
    		String ligneToPrint = "UseNames=\"";
    		for( int l=0; l<this._useNames.size(); l++)
    		{
    			if( l>0)
    				ligneToPrint += " ";
    			ligneToPrint += this._useNames.get(l);
    		}
    		ligneToPrint += "\"";
    		result.add(ligneToPrint);
    	}	
		if( this._useScopes.size() > 0 && this._useScopes.get(0).length() > 0)
    	{
    		String ligneToPrint = "UseScopes=\"";
    		for( int l=0; l<this._useScopes.size(); l++)
    		{
    			if( l>0)
    				ligneToPrint += " ";
    			ligneToPrint += this._useScopes.get(l);
    		}
    		ligneToPrint += "\"";
    		result.add(ligneToPrint);
    	}	
        if (_customerExposition.length() >0 && _customerExposition.compareTo("Undefined")!=0)
        {
            result.add("CustomerExposition=\"" + _customerExposition + "\"");
        }

		return result;
	}
	
	/**
	 * Returns the internal enum list itself; getEnums gives a read-only view of the same list.
	 */
	public List getCustoEnum()
	{
		List result = this._listPLMDicoEnum;
		return result;
	}
	
	public List getEnums()
	{
		return Collections.unmodifiableList(_listPLMDicoEnum);
	}
	
	/**
	 * Creates an enum in this modeler with a fresh UUID; an empty name is refused, and constructor
	 * failures are rethrown as VPLMRADEDictionaryException with their text.
	 */
	public IVPLMRADEDictionaryEnum createCustoEnum( final String iEnumName)throws VPLMRADEDictionaryException
	{
		IVPLMRADEDictionaryEnum result = null;
		PLMDictionaryEnum e = null;
		
		if( iEnumName.length() == 0)
		{
			throw new VPLMRADEDictionaryException( "The Name of the Enum cannot be null");
		}

		final String anUUid = UUID.getNewUUIDString();

		try
		{
			e = new PLMDictionaryEnum(this, iEnumName, anUUid);
		}
		catch(Exception ex)
		{	
			throw new VPLMRADEDictionaryException( ex.toString());
		}

        result = e;
        return result;
	}
	
	/**
	 * The checks run in this order: name already in the primary dictionary, empty type name, empty
	 * super name, unknown super type; the first failing check decides the message.
	 */
	public void checkCustoType( final String iTypeName, final String iSuperName)throws VPLMRADEDictionaryException
	{
		if(PLMDictionaryManager.getDictionary().isTypeNameAlreadyExist(iTypeName))
		{
			throw new VPLMRADEDictionaryException( "The Type " + iTypeName + " already exist in the dictionary");
		}
		if( iTypeName.length() == 0)
		{
			throw new VPLMRADEDictionaryException( "The Type Name can not be null");
		}
		if( iSuperName.length() == 0)
		{
			throw new VPLMRADEDictionaryException( "The SuperType Name can not be null");
		}
		if( PLMDictionaryManager.getDictionary().getType(iSuperName) == null)
		{
			throw new VPLMRADEDictionaryException( "Unable to find SuperTypeName");
		}
	}
	
	/**
	 * Refuses deletion when the enum is not delete-authorized or an attribute of a type in this
	 * modeler targets an enum of the same name; otherwise removes it here and from the primary
	 * dictionary.
	 */
	public void deleteCustoEnum( final IVPLMRADEDictionaryEnum iEnum)throws VPLMRADEDictionaryException
	{
		if( iEnum.isDeleteAuthorized() == false)
		{
			throw new VPLMRADEDictionaryException( "The Enum " + iEnum.getName() + " is published in database");
		}
		// Only types of this modeler are scanned, and attributes are matched by enum name rather
		// than identity.
		final Iterator itType = _listPLMDicoType.iterator(); 
		for (; itType.hasNext();)
		{
			final PLMDictionaryType type = (PLMDictionaryType) itType.next();
			final List attribute = type.getAttributes();
			final Iterator itAttribute = attribute.iterator();
			for(; itAttribute.hasNext();)
			{
				final PLMDictionaryAttribute attributeLambda = (PLMDictionaryAttribute) itAttribute.next();
				if( attributeLambda.getTargetEnum() != null
						&& attributeLambda.getTargetEnum().getName().equals(iEnum.getName()))
				{
					throw new VPLMRADEDictionaryException( "The Enum " + iEnum.getName() + " is used by " + attributeLambda.getName());
				}
			}
		}
		// Local removal comes first; if the list does not hold the enum it is left unchanged and
		// the dictionary deletion still runs.
		_listPLMDicoEnum.remove(iEnum);
		PLMDictionaryManager.getDictionary().deleteEnum((PLMDictionaryEnum)iEnum);
	}
	
	/**
	 * Removes a delete-authorized type held by this modeler from the local list and then from the
	 * primary dictionary; a type not held here is reported as not found and nothing is removed.
	 */
	public void deleteCustoType( final IVPLMRADEDictionaryType iType)throws VPLMRADEDictionaryException
	{
		if( iType.isDeleteAuthorized() == false)
		{
			throw new VPLMRADEDictionaryException( "Unable to delete " + iType.getName() + ". This type is published in database");
		}
		if( _listPLMDicoType.contains( iType) == true)
		{
			_listPLMDicoType.remove(iType);
			PLMDictionaryManager.getDictionary().deleteCustoType((PLMDictionaryType)iType);
		}
		else
		{
			throw new VPLMRADEDictionaryException("Unable to find " + iType.getName() + " in " + getName());
		}
	}
	/**
	 * Only for Custo Modeler
	 * @return first modeler in UseNames
	 */
	public String getSuperModelerName()
	{
		// Unlike getSuperName, returns the first use name whenever at least one exists, so [A, B]
		// gives A; an empty list gives null.
		String result = null;
		if( _useNames.size() != 0)
		{// Only for Custo Modeler
			result = _useNames.get(0);
		}
		return result;
	}

	public void setJarType(String iJarType)
	{
		_jarType = iJarType;
	}
	
	public String getJarType()
	{
		return _jarType;
	}
	
	/**
	 * Check if the modeler could be customize
	 * @return
	 */
	public boolean isToBeCustomized()
	{
		// Meaningful only after solvePendingReference; false before it and for modelers other than
		// type 3.
		return _ToBeCustomized;
	}

	public boolean isToBeUsedAsIs()
	{
		return _ToBeUsedAsIs;
	}
	
	/**
	 * Looks the type up in the whole primary dictionary, not only in this modeler, and answers
	 * true only for CAA exposition "L1".
	 */
	public boolean isTypeCAAExpositionNeeded(final String iTypeName)
	{
		final PLMDictionaryType t = (PLMDictionaryType)PLMDictionaryManager.getDictionary().getType(iTypeName);
		if( t.getCAAExposition().compareTo("L1")==0)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * The result feeds getFullName, getModelerName, getNLSTag and several error messages, so
	 * setting the convergence variable changes all of them together.
	 */
	public String getName()
	{
		//if run on convergence dictionary, we should save the Modeler generated 
		//from the convergence dictionary with the same with was generated from full dico
		String env = Sys.getEnv("_PLMDictionary_ModelerName_Convergence");
		String result = this._name;
		if(env != null)
		{
			result = PLMDictionary.getPackageModelerName(this._name);
		}
		return result;
	}
	
	/**
	 * Lists type names by publication level, sorted and modifiable. A level converting to 0 or
	 * less gives an empty list; 1 gives every type of a custo modeler; 2 gives CAA-derivable types
	 * of a to-be-customized modeler; 3 gives non-derivable types of a to-be-customized or
	 * used-as-is modeler. For levels 2 and 3 a custo modeler answers with its super modeler's list
	 * at the same level.
	 */
	public List getPublicTypeNames(String iPublicLevel)
	{
		List result = new ArrayList();
		final int usage = PLMDictionaryUtil.convertPackageUsage( iPublicLevel);
		if(usage > 0)
		{
			if(usage == 1)
			{// This Modeler
				if( this.isCustoModeler())
				{
					Iterator it = _listPLMDicoType.iterator();
					PLMDictionaryType t = null;
					while(it.hasNext())
					{
						t = (PLMDictionaryType)it.next();
						if(t!=null)
						{
							result.add(t.getName());
						}
					}	
				}
			}
			else if( usage == 2)
			{// Modeler used by this one
				if( this.isCustoModeler())
				{
					final String modelerName = this.getSuperModelerName();
					final PLMDictionaryModeler m = (PLMDictionaryModeler)PLMDictionaryManager.getDictionary().getModelerImpl(modelerName);
					if(m!=null)
					{
						result = m.getPublicTypeNames(iPublicLevel);
					}
				}
				else if( this.isToBeCustomized())
				{
					Iterator it = _listPLMDicoType.iterator();
					PLMDictionaryType t = null;
					while(it.hasNext())
					{
						t = (PLMDictionaryType)it.next();
						if(t!=null)
						{
							if(t.isCAADerivable() == true)
							{
								result.add(t.getName());
							}
						}
					}
				}
			}
			else if(usage == 3)
			{// Modeler used by this one
				if( this.isCustoModeler())
				{
					final String modelerName = this.getSuperModelerName();
					final PLMDictionaryModeler m = (PLMDictionaryModeler)PLMDictionaryManager.getDictionary().getModelerImpl(modelerName);
					if(m!=null)
					{
						result = m.getPublicTypeNames(iPublicLevel);
					}
				}
				else if( this.isToBeCustomized())
				{
					Iterator it = _listPLMDicoType.iterator();
					PLMDictionaryType t = null;
					while(it.hasNext())
					{
						t = (PLMDictionaryType)it.next();
						if(t!=null)
						{
							// With the new typing flag set, a type must also have customer
							// exposition "Programmer", so a non-derivable type exposed as "None"
							// is left out.
							if(PLMDictionary._ENODIC_New_PLMTyping)
							{
								if( t.isCAADerivable() == false && t.getCustomerExposition().equals("Programmer"))
								{
									result.add(t.getName());
								}
							}
							else
							{
								if( t.isCAADerivable() == false)
								{
									result.add(t.getName());
								}
							}
						}
					}
				}
				else if( this.isToBeUsedAsIs())
				{
					Iterator it = _listPLMDicoType.iterator();
					PLMDictionaryType t = null;
					while(it.hasNext())
					{
						t = (PLMDictionaryType)it.next();
						if(t!=null)
						{
							if(PLMDictionary._ENODIC_New_PLMTyping)
							{
								if( t.isCAADerivable() == false && t.getCustomerExposition().equals("Programmer"))
								{
									result.add(t.getName());
								}
							}
							else
							{
								if( t.isCAADerivable() == false)
								{
									result.add(t.getName());
								}
							}
						}
					}
				}
			}
			else
			{
				// Any other positive level is printed to standard output and rejected with
				// IllegalArgumentException.
				System.out.println("*** ERROR *** " + CN + "::getPublicTypeNames: Invalid argument: " + iPublicLevel);
				throw new IllegalArgumentException("Invalid argument: " + iPublicLevel);
			}			
		}
		
		// Sorts in place, including a list returned by the super modeler.
		Collections.sort(result);
		return result;
	}
	
	public String getNLSTag()
	{
		return this.getName();
	}
	
	/**
	 * For a to-be-customized modeler, collects the distinct names of the modelers owning subtypes
	 * of its types, sorted and read-only; any other modeler gives an empty list.
	 */
	public List getCustoPackageNames()
	{
		final List result = new ArrayList();
		if(this.isToBeCustomized()==true)
		{
			for( int i=0; i<this._listPLMDicoType.size(); i++)
			{
				final PLMDictionaryType t = (PLMDictionaryType)_listPLMDicoType.get(i);
				if(t != null)
				{
					// Duplicates are filtered with contains, so subtypes from modelers X, Y and X
					// give [X, Y] before sorting.
					final List skeletons = t.getSubTypes(false);
					for(int s=0; s<skeletons.size(); s++)
					{
						final PLMDictionaryType sk = (PLMDictionaryType)skeletons.get(s);
						if( sk!=null)
						{
							final String name = sk.getModelerImpl().getName();
							if(result.contains(name)==false)
							{
								result.add(name);
							}
						}
					}
				}
			}
		}
		Collections.sort(result);
		return Collections.unmodifiableList(result);
	}
	
	/**
	 * Every extension type name, or with the new typing flag only those exposed as "Programmer";
	 * the result is sorted and modifiable.
	 */
	public List getPublicExtensionNames()
	{
		final List result = new ArrayList();
		Iterator it = this._listPLMDicoExtensionType.iterator();
		PLMDictionaryExtensionType e = null;
		while(it.hasNext())
		{
			e = (PLMDictionaryExtensionType)it.next();
			if(e!=null)
			{
				if(PLMDictionary._ENODIC_New_PLMTyping)
				{
					if(e.getCustomerExposition().equals("Programmer"))
					{
						result.add(e.getName());
					}
				}
				else
				{
					result.add(e.getName());
				}
			}
		}	
		Collections.sort(result);
		return result;
	}

	/**
	 * Keyed by name, so a later function with the same name replaces the earlier one; addSignature
	 * behaves the same way.
	 */
	public void addFunction( PLMDictionaryFunction iFunction)
	{
		_hmapFunctions.put(iFunction.getName(), iFunction);
	}

	public void addSignature( PLMDictionarySignature iSignature)
	{
		_hmapSignatures.put(iSignature.getName(), iSignature);
	}
    

    /**
     * Normalises targetHref before recording it on the element: for a modeler named Foo, an href h
     * with no document-relative path becomes "Foo.metadata#h", and one with no directory-relative
     * path also gets a methods/ or procedures/ prefix when it links explicitly to such a file. The
     * element is queued for solvePendingHrefReferences.
     */
    public void addHrefToSolve(String propertyName, EmofElement targetElement, String targetHref)
    {
        XLink hrefLink = new XLink(targetHref);
        if (hrefLink.getDocumentRelativePath() == null)
        {
            targetHref = _name + ".metadata#" + targetHref;
        }
        // Both tests use the XLink parsed from the original href, so the prefixing done just above
        // does not affect them.
        if (hrefLink.getDirectoryRelativePath() == null)
        {
            if (hrefLink.isExplicitLinkToMethFile()) targetHref = "methods/" + targetHref;
            if (hrefLink.isExplicitLinkToProcFile()) targetHref = "procedures/" + targetHref;
        }
        allElementsWithHrefToSolve.add(targetElement);
        targetElement.addPropertyHrefValue(propertyName, targetHref);
    }

    /**
     * Resolves every queued element and then empties the queue; an exception from one element
     * leaves the queue uncleared, so a later call handles all of them again.
     */
    public void solvePendingHrefReferences(Context context)throws Exception
    {
        for (final Iterator it = allElementsWithHrefToSolve.iterator(); it.hasNext();)
        {
            EmofElement element = (EmofElement) it.next();
            element.solvePendingHrefReferences(context);
        }
        allElementsWithHrefToSolve.clear();
    }

    /**
     * put replaces the earlier element before the duplicate check, so after the exception the map
     * holds the new element under that id.
     */
    public void registerElementWithID(String elementId, EmofElement newElement)throws Exception
    {
        if (allPackageElementsById.put(elementId, newElement) != null)
        {
            throw new Exception("id \"" + elementId + "\" of the element is not unique in this Metadata " + this.getName());
        }
    }

    /**
     * Null when the id was never registered.
     */
    public EmofElement getElementByID(String elementId)throws Exception
    {
        return (EmofElement) allPackageElementsById.get(elementId);
    }
    
    

	/**
	 * Checks isDeleteAuthorized first, then removes by name from this modeler's discipline map
	 * only; an unknown name is reported as not found.
	 */
	public void deleteCustoDiscipline(final IVPLMRADEDictionaryDiscipline iDiscipline)throws VPLMRADEDictionaryException
	{
		if( iDiscipline.isDeleteAuthorized() == false)
		{
			throw new VPLMRADEDictionaryException( "Unable to delete " + iDiscipline.getName() + ". This Discipline is published in database");
		}
		if( _hmapDisciplines.containsKey(iDiscipline.getName()))
		{
		    _hmapDisciplines.remove(iDiscipline.getName());
		}
		else
		{
			throw new VPLMRADEDictionaryException("Unable to find " + iDiscipline.getName() + " in " + getName());
		}
	}
	
	public void setCustomerExposition(String iCustomerExposition)
	{
		_customerExposition = iCustomerExposition;
	}

	public void setArchitecture(String iArchitecture)
	{
		_architecture = iArchitecture;
	}

    /**
     * With no explicit value ("Undefined"), the exposition follows the type code: 2 gives "None";
     * 1, 3, 4, 5, 6 and 7 give "Programmer"; any other code, including 0 before setModelerType,
     * returns "Undefined" itself.
     */
    public String getCustomerExposition()
	{
		if(_customerExposition.equals("Undefined"))
		{
			if(this._modelerType == 1)
			{	
				return "Programmer";
			}
			else if(this._modelerType == 2)
			{	
				return "None";
			}
			else if(this._modelerType == 3)
			{	
				return "Programmer";
			}
			else if(this._modelerType == 4)
			{
				return "Programmer";
			}
			else if(this._modelerType == 5)
			{
				return "Programmer";
			}
			else if(this._modelerType == 6 || this._modelerType == 7)
			{
				return "Programmer";
			}
		}
		return _customerExposition;
	}

	/**
	 * Binds the modeler directly to iDico without consulting the manager; _primaryDico keeps its
	 * initial true, so addRelation and addPathType cast _currentDico to PLMDictionary. The
	 * dimension and unit lists are not created here.
	 */
	public PLMDictionaryModeler(PLMDictionary iDico, String iName, String iUuid, String iModelerType, String iUseNames, String iUseScopes)throws Exception
    {
         super(iName, iUuid);
         _currentDico = iDico;
        _listPLMDicoType = new ArrayList();
        _listPLMDicoEnum = new ArrayList();
        _listPLMDicoExtensionType = new ArrayList();
        if (iUseNames != null && !iUseNames.isEmpty())
        {
        	String[] listOfUseNames = null;
        	if (iUseNames.contains(";"))
        	{
        		listOfUseNames = iUseNames.split(";");
        	} else
        	{
        		listOfUseNames = iUseNames.split(" ");
        	}
        	for ( int i=0; i < listOfUseNames.length; i++)
        	{
        		_useNames.add(listOfUseNames[i]);
        	}
        }
        if (iUseScopes != null && !iUseScopes.isEmpty())
        {
        	String[] listOfUseScopes = null;
        	if (iUseScopes.contains(";"))
        	{
        		listOfUseScopes = iUseScopes.split(";");
        	} else
        	{
        		listOfUseScopes = iUseScopes.split(" ");
        	}
        	for ( int i=0; i < listOfUseScopes.length; i++)
        	{
        		_useScopes.add(listOfUseScopes[i]);
        	}
        }
        setModelerType(iModelerType);
        declareInDictionary(iDico, this);
   }
    
 
   
    public List getDisciplines()
    {
    	List listTmp = new ArrayList();
    	listTmp.addAll(_hmapDisciplines.values());
    	return Collections.unmodifiableList(listTmp);
    }
    

    /**
     * Keeps the first relation class per name and registers it in the current dictionary only when
     * it is newly stored; a later one with the same name is ignored in both places.
     */
    public void addRelation( PLMDictionaryRelationClass iRelation)
    {
        if(!_hmapRelation.containsKey(iRelation.getName()))
        {
            _hmapRelation.put( iRelation.getName(), iRelation);
            if(_primaryDico)
            {
            	((PLMDictionary)_currentDico).addNewRelationClass(iRelation);
            } else
            {
            	((PLMDictionary_MetadataOnly)_currentDico).addNewRelationClass(iRelation);
            }
        }
    }


    /**
     * Same first-wins rule as addRelation, applied to path types.
     */
    public void addPathType( PLMDictionaryPathType iPathType)
    {
        if(!_hmapPathType.containsKey(iPathType.getName()))
        {
            _hmapPathType.put( iPathType.getName(), iPathType);
            if(_primaryDico)
            {
            	((PLMDictionary)_currentDico).addNewPathType(iPathType);
            } else
            {
            	((PLMDictionary_MetadataOnly)_currentDico).addNewPathType(iPathType);
            }
        }
    }
    
    
    /**
     * Removes only from this modeler; the entry addPathType registered in the dictionary stays.
     */
    public void removePathType( PLMDictionaryPathType iPathType)
    {
        _hmapPathType.remove( iPathType.getName());
    }   

    /**
     * True only when this modeler holds a relation class of that name.
     */
    public boolean isNewRelation( String iRelationName)
    {
        if(_hmapRelation.containsKey(iRelationName))
        {
             return true;
        }
        return false;
    }

	public List getRelationTypes()
	{
		List listTmp = new ArrayList();
		listTmp.addAll(this._hmapRelation.values());
		return Collections.unmodifiableList(listTmp);
	}
	
	public PLMDictionaryRelationClass getRelationTypeImpl( String iRelationName)
	{
		return _hmapRelation.get(iRelationName);
	}

	/**
	 * The first UK per name is kept; unlike addRelation, nothing is registered in the dictionary.
	 */
	public void addUK( PLMDictionaryUK iUK)
	{
        if(!_hmapUK.containsKey(iUK.getName()))
        {
            _hmapUK.put( iUK.getName(), iUK);
        }
	}

	public List getUKs()
	{
		List listTmp = new ArrayList();
		listTmp.addAll(this._hmapUK.values());
		return Collections.unmodifiableList(listTmp);
	}
	
	
	
	/**
	 * Same first-wins rule for flat tables, also without dictionary registration.
	 */
	public void addFlatTable(PLMDictionaryFlatTable ft)
	{        
        if(!_hmapFlatTable.containsKey(ft.getName()))
        {           
            _hmapFlatTable.put(ft.getName(), ft);            
        }	    
	}
	
	
	public List getFlatTables()
	{
		List listTmp = new ArrayList();
		listTmp.addAll(this._hmapFlatTable.values());
		return Collections.unmodifiableList(listTmp); 		
	}
	

	public boolean isSpecialization()
    {
    	return isKindOfModelerType(6);
    }
	
	public boolean isDeployment()
	{
		return isKindOfModelerType(7);
	}
	
	/**
	 * Appends to the use scopes, so solvePendingReference checks the name and
	 * getXmlAttributesValues writes it in UseScopes.
	 */
	public void addPrererequisite( String iPrereq)
	{
		_useScopes.add(iPrereq);
	}
	
	public void setLoadDMCWF()
	{
		_loadFromDMCWFFile = true;
	}
	public boolean isLoadDMCWF()
	{
		return _loadFromDMCWFFile;
	}
	
	/**
	 * Stores the caller's list itself, so later changes by the caller show through getAllUnits;
	 * setDimensions does the same.
	 */
	public void setUnits(List<IVPLMCoreDictionaryUnit> iUnits)
	{
		_listUnits = iUnits;
	}
	
	
	public void setDimensions(List<IVPLMCoreDictionaryDimension> iDimensions)
	{
		_listDimensions = iDimensions;
	}
	
	public PLMDictionaryBaseDico getCurrentDico()
	{
		return _currentDico;
	}


	/**
	 * @return the listDimensions
	 */
	public List<IVPLMCoreDictionaryDimension> getAllDimensions() 
	{
		return _listDimensions;
	}

	public List<IVPLMCoreDictionaryUnit>  getAllUnits()
	{
		return _listUnits;
	}
	/**
	 * Linear search with an exact name match, skipping null entries; null when nothing matches or
	 * no list was set.
	 */
	public IVPLMCoreDictionaryDimension  getDimension(String iName)
	{
		IVPLMCoreDictionaryDimension result = null;
		if (_listDimensions == null)
			return null;
		for(IVPLMCoreDictionaryDimension dim : _listDimensions)
		{
			if(dim != null && dim.getName().equals(iName))
			{
				result = dim;
				break;
			}
		}
		return result;
	}

  /**
   * These Context overloads ignore the context and delegate to the overload without it.
   */
  public List getTypes(Context iCtx)
  {
    return getTypes();
  }
  public List getEnums(Context iCtx)
  {
    return getEnums();
  }
  public List getExtensionTypes(Context iCtx)
  {
    return getExtensionTypes();
  }
  /**
   * Classes are this modeler's types, and interfaces are its extension types.
   */
  public List getClasses(Context iCtx)
  {
    return getTypes();
  }
  public List getInterfaces(Context iCtx)
  {
    return getExtensionTypes();
  }
  public List getRelationClasses(Context iCtx)
  {
    return getRelationTypes();
  }
  public IVPLMCoreDictionaryType getType(Context iCtx, String iTypeName)
  {
    return getType(iTypeName);
  }
  public IVPLMCoreDictionaryDiscipline getDiscipline(Context iCtx, String iDisciplineName)
  {
    return getDiscipline(iDisciplineName);
  }
  public IVPLMCoreDictionaryExtensionType getExtensionType(Context iCtx, String iTypeName)
  {
    return getExtensionType(iTypeName);
  }

  public boolean isKindOfModelerType(Context iCtx, String iModelerType)
  {
    return isKindOfModelerType(iModelerType);
  }

  public String getSuperModelerName(Context iCtx)
  {
    return getSuperModelerName();
  }
  
  public List getUseModelerNames(Context iCtx)
  {
    return getUseModelerNames();
  }

  public List getFunctions(Context iCtx)
  {
    return getFunctions();
  }
  public IVPLMCoreDictionaryFunction getFunction(Context iCtx, String iFunctionName)
  {
    return getFunction(iFunctionName);
  }
  
  public String getCustomerExposition(Context iCtx)
  {
    return getCustomerExposition();
  }
  
  public String getArchitecture(Context iCtx)
  {
    return getArchitecture();
  }
  
  private String getArchitecture()
  {
    return _architecture;
  }
  
  public List getDisciplines(Context iCtx)
  {
    return getDisciplines();
  }

  public List getRelationTypes(Context iCtx)
  {
    return getRelationTypes();
  }
  
  public List getPathTypes(Context iCtx)
  {
    return getPathTypes();
  }
  
  public List getUKs(Context iCtx)
  {
    return getUKs();
  }
  
  public boolean isSpecialization(Context iCtx)
  {
    return isSpecialization();
  }
  
  public boolean isDeployment(Context iCtx)
  {
    return isDeployment();
  }
  
  public List<IVPLMCoreDictionaryDimension> getAllDimensions(Context iCtx)
  {
    return getAllDimensions();
  }
  public IVPLMCoreDictionaryDimension getDimension(Context iCtx, String iName)
  {
    return getDimension(iName);
  }
  public boolean isCustoModeler(Context iCtx)
  {
    return isCustoModeler();
  }
  
  public List getPublicExtensionNames(Context iCtx)
  {
    return getPublicExtensionNames();
  }
  
  public List getPublicTypeNames(Context iCtx, String iPublicLevel)
  {
    return getPublicTypeNames(iPublicLevel);
  }
  
  public List getCustoPackageNames(Context iCtx)
  {
    return getCustoPackageNames();
  }
  
  public String getModelerName(Context iCtx)
  {
    return getModelerName();
  }
  public String getBelongsToModeler(Context iCtx)
  {
    return getBelongsToModeler();
  }
  
  public List<IVPLMCoreDictionaryFlatTable> getFlatTables(Context iCtx)
	{		
		return getFlatTables();
	}

}
