/*
 * Keeps the whole PLM dictionary in memory behind one static instance: build() creates the
 * behavioral dictionary, reads the Admin description, parses each modeler's .metadata file with
 * SAX parsers handed this object, then resolves pending references, identifier sets, system
 * attributes and Admin references, in that order. Lookups read inherited name and UUID maps and
 * lists; the overloads taking a Context or a PLMDictionary fall back to that dictionary or to the
 * tenant dictionary from addOrGetDictionaryTenant. Other methods write XML streams from classpath
 * resources or in-memory modelers, save and migrate environments, edit customer packages and
 * disciplines, and build modelers from MQL queries.
 */
package com.lanvebex.plmdictionary.model;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.plmdictionary.model.behavioral.PLMBehaveDictionary;
import com.lanvebex.plmdictionary.model.behavioral.PLMDictionaryFunction;
import com.lanvebex.plmdictionary.model.behavioral.PLMDictionaryProcedure;
import com.lanvebex.plmdictionary.model.behavioral.PLMDictionaryProcedurePackage;
import com.lanvebex.plmdictionary.model.emof.EmofPackage;
import com.lanvebex.plmdictionary.xmlparser.PLMDictionaryRunner;
import com.lanvebex.plmdictionary.xmlparser.PLMDictionarySAXParser;
import com.lanvebex.plmdictionary.xmlparser.PLMDictionarySAXParserAdmin;
import com.lanvebex.plmdictionary.xmlparser.PLMDictionarySAXParserEnv;
import com.lanvebex.plmdictionary.xmlparser.PLMDictionarySAXParserEnvList;
import com.lanvebex.plmdictionary.xmlparser.PLMDictionarySAXParserEnvironment;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionary;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryAttribute;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryBaseClass;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryDimension;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryDiscipline;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryExtensionType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryModeler;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryPathType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryProcedure;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryRelationType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryUK;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionary;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryExtension;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryPackage;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryType;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionary;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryDiscipline;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryEnvironment;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryModeler;
import com.lanvebex.vplmradedictionaryinterfaces.VPLMRADEDictionaryException;
import com.lanvebex.vplmradedictionaryinterfaces.VPLMRADEEnvironmentException;
import com.lanvebex.vplmrestricteddictionaryitf.IVPLMRestrictedDictionary;
import com.matrixone.jsystem.util.StringUtils;
import com.matrixone.jsystem.util.Sys;
import com.matrixone.jsystem.util.UUID;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.StringTokenizer;

import matrix.db.BusinessType;
import matrix.db.Context;
import matrix.db.MQLCommand;
import matrix.util.MatrixException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * PLMDictionary is the main class that handles IVPLMxDictionary interfaces.
 * The class instantiates the dictionary using metadata files and implements the
 * following catalog interfaces:
 * IVPLMRADEDictionary, IVPLMCoreDictionary, IVPLMPublicDictionary and IVPLMRestrictedDictionary.
 * <p>
 * build() loads the Admin (loadAdmin), then all the metadata (loadAllMetadata),
 * solves the modeler pending references, computes the system attributes and
 * solves the Admin pending references.
 * </p>
 * <p>
 * The methods taking a Context also search the tenant dictionary when an
 * element is not found in this dictionary.
 * </p>
 */
public class PLMDictionary extends PLMDictionaryBaseDico
        implements IVPLMRADEDictionary, IVPLMCoreDictionary, IVPLMPublicDictionary, IVPLMRestrictedDictionary, IPLMDictionaryPublicItf {

    /**
     * Default Logger.
     */
    private static final Logger _logger = LoggerFactory.getLogger(PLMDictionary.class.getSimpleName());
    /**
     * Traces admin cache key computation in getAdminKey; the isTracingKeys guard checks its trace
     * level before each message is built.
     */
    private static final Logger _loggerPLMDicKeys = LoggerFactory.getLogger("PLMDictionaryKeys");
    /**
     * Traces the database-driven path (addDocumentFromDatabase, createCBPMdelerWithCusto and the
     * three Update* methods) that turns MQL query output into modelers, types, relations and
     * extensions.
     */
    private static final Logger _loggerConnected = LoggerFactory.getLogger("PLMDictionaryConnected");
    /**
     * Traces buildDictionaryStream and fillWithPreqs, including the full list of modelers streamed
     * in reduced mode, keyed by thread id so concurrent requests can be told apart.
     */
    private static final Logger _loggerStream = LoggerFactory.getLogger("PLMDictionaryStream");
    /**
     * Marks the start and end of loadIRPCCustoTenant for each thread and user, and records
     * solvePendingReference failures there.
     */
    private static final Logger _tracerCache = LoggerFactory.getLogger("PLMDictionaryCache");

    /* Constant strings */
    private static final String CN = "PLMDictionary";
    /**
     * Initial value for the admin name and language fields; the code tests those fields for length
     * zero rather than comparing with this constant.
     */
    private static final String _emptyString = "";

    /** Admin-related members **/
    private final String _PLMDictionaryAdmin = "PLMDictionaryAdmin";
    /**
     * Path of the Admin file, set by setAdminMetadataName; when still empty at loadAdmin time it
     * is taken from the PLMDictionaryAdmin environment variable, then from a system property, and
     * if still empty the Admin comes from the class path.
     */
    private String _AdminMetadataName = _emptyString;
    /**
     * Admin file name set through setLoadedAdminFile; buildAdminStream throws internally and
     * getAdminKey returns an empty key while it is empty.
     */
    private String _loadedAdminFileName = _emptyString;
    /**
     * Stored and returned by setAdminReference and getAdminReference; no other method here reads
     * it.
     */
    private int _PLMDictionaryLoadAdmin = 0;
    /**
     * True only while migrateEnvironment runs its parse; the finally block there sets it back to
     * false, including when parsing throws.
     */
    private boolean _MigrationMode = false;
    /**
     * getPathForMetadata resolves a directory only when this variable equals "No"; any other
     * value, or no variable, makes it return null.
     */
    private final String _ActivateJarDirectory = Sys.getEnvEx("ActivateJarDirectory");

    /**
     * Cached admin key; empty means not yet computed. getAdminKey fills it from the admin file's
     * last-modified time and reuses it afterwards, and buildAdminStream writes it into the stream
     * as a CacheId element.
     */
    private String _adminCS = "";
    
    // Returned by getMetadataKey
    public long _sigmaTS = 0;

    /**
     * Environments known to this dictionary; addEnvironment keeps it free of duplicates by equals,
     * and getEnvironment, deleteEnvironment and the save and migration methods scan it by name.
     */
    private List<PLMDictionaryEnvironment> _listEnvironment = new ArrayList<PLMDictionaryEnvironment>();

    /**
     * Modeler names from the Admin parse, later merged with the resource list in loadAllMetadata;
     * addModeler also reads it so that a prerequisite already listed here is not queued again.
     */
    private List<String> _listAdminModelerName = new ArrayList<String>();
    /**
     * DataRDB objects by name, sized for 256 entries; addDataRDB fills it and saveEnvironments
     * writes one DATARDB element per entry.
     */
    private HashMap<String, PLMDictionaryDataRDB> _hmapByNameAdminDataRDB = new HashMap<String, PLMDictionaryDataRDB>(
            256);
    /**
     * Semantic relations by name; registering a second relation with the same name replaces the
     * first.
     */
    private HashMap<String, PLMDictionarySemanticRelation> _hmapByNameAllSemanticRelation = new HashMap<String, PLMDictionarySemanticRelation>();
    /**
     * Procedure package names queued by addProcedurePackageToLoad and consumed at the end of
     * loadAllMetadata; add does not check for duplicates.
     */
    private List<String> _listPrereqProcedurePackageName = new ArrayList<String>();

    /**
     * Admin domains; addDomainAdmin rejects duplicates by equals, getDomainAdmin searches it by
     * oid and saveEnvironments dumps each entry.
     */
    private List<PLMDictionaryEnvironmentDomainImpl> _listDomainAdmin = new ArrayList<PLMDictionaryEnvironmentDomainImpl>();
    /**
     * Local site name set by setLocalSiteInfo; saveEnvironments writes it into the LOCALSITE
     * element, while the oid there is a fixed string.
     */
    private String _localSiteName = "";
    /**
     * Local site oid set by setLocalSiteInfo and returned by getLocalSiteOid.
     */
    private String _localSiteOid = "";

    /**
     * Prefix that getDimension prepends to a dimension name not already starting with it.
     */
    private String _PrefixDim = "DSDim_";
    /**
     * Derivable types, filled lazily by solveCAATypes on the first call to
     * getCustomizablesModelers or getCustomizablesTypes that finds it empty; nothing in this class
     * clears it, so later calls reuse the first result.
     */
    private List<PLMDictionaryBaseClass> _listCustomizablesTypes = new ArrayList<PLMDictionaryBaseClass>();

    /**
     * Authoring top modelers, filled once by initListTopModelerAuthoring while the list is empty
     * and then reused by saveEnvironments and getAuthoringTopModeler.
     */
    private List<PLMDictionaryModeler> _listAuthoringTopModeler = new ArrayList<PLMDictionaryModeler>();
    /**
     * Metadata file paths handed to openEnvironment or migrateEnvironment; each of those calls
     * replaces the content, and loadCustomizationFromList searches it.
     */
    private List<String> _listMetadataPath = new ArrayList<String>();

    // List of IRPCCusto
    private List<String> _listIRPCCusto = new ArrayList<>();

    /**
     * Self-instance for keeping the dictionary as single object across threads ...
     */
    private static PLMDictionary _myInstance = new PLMDictionary();

    /**
     * Initialize level, -1 until setInitializeLevel is called.
     */
    private int _initialize = -1; // by default
    /**
     * Language code; getLang replaces an empty or null value with "en" and stores it.
     */
    private String _lang = _emptyString;

    /**
     * Log file path from the environment; when null, initLogFile opens nothing and writeLogFile
     * does nothing because _LogFile stays null.
     */
    private static String _LogFileName = Sys.getEnvEx("PLMDictionaryLogFile");
    /**
     * Static writer shared by every instance; static writeLogFile uses it, so all dictionaries
     * write to the same log.
     */
    private static BufferedWriter _LogFile = null;

    /**
     * True only when the variable equals "Yes"; it makes buildMetadataStream dump modelers from
     * memory instead of copying resource files.
     */
    private static boolean _buildStreamFromMemory = (Sys.getEnvEx("PLMDictionaryBuildStreamFromMemory") != null
            && Sys.getEnvEx("PLMDictionaryBuildStreamFromMemory").equals("Yes"));
    /**
     * The presence of this variable, whatever its value, keeps PLMDmtDocument out of
     * getBadCustomizableModelers.
     */
    private static final boolean _bPLMDmtDocument_is_DMCCustomizable = (Sys
            .getEnvEx("PLMDmtDocument_is_DMCCustomizable") != null);

    /* Private members */

    PLMBehaveDictionary behaveDictionary = null;
    /**
     * Customer disciplines modeler: looked up lazily as PLMCustomerDisciplines by
     * createCustoDiscipline and deleteCustoDiscipline, replaced by openCustoResources, and created
     * by createCustoResources, which refuses to run while it is set.
     */
    PLMDictionaryModeler _CustoDisciplineModeler = null;

    // Packages excluded from the dictionary stream
    static private final List<String> _ODTPackages = Collections
            .unmodifiableList(Arrays.asList("DICPackCheckCusto1", "DICPackCheckCusto2", "DICPackDeployment",
                    "DICTestCustoProduct", "DICTestCustoProduct2", "DICTestElecDictionary", "DICTestToolingDictionary",
                    "DICTestCustoProductDiscipline", "Classification"));

    /**
     * When the variable equals "Yes", getPublicPackageNames considers only modelers whose customer
     * exposition is "Programmer".
     */
    static public boolean _ENODIC_New_PLMTyping = (Sys.getEnvEx("ENODIC_New_PLMTyping") != null  &&  Sys.getEnvEx("ENODIC_New_PLMTyping").equals("Yes"));


    /**
     * Initializes Log File.
     */
    protected void initLogFile() {
        // Opening with append set to false truncates any earlier content, so each call starts a
        // fresh log headed by the current date.
        String M = CN + "::initLogFile-";

        if (_LogFileName != null) {
            try {
                // If this constructor throws, _LogFile keeps its previous value, which is null on
                // a first call, so writeLogFile stays silent.
                FileWriter fw = new FileWriter(_LogFileName, false);

                _LogFile = new BufferedWriter(fw);
                Date today = new Date();
                _LogFile.write(today.toString() + "\n");
                _LogFile.write("======================================\n");
                _LogFile.write("===     PLMDictionary Log File     ===\n");
                _LogFile.write("======================================\n");
                // Flushing after the header makes it visible in the file before any later message
                // is written.
                _LogFile.flush();
            } catch (IOException e) {
                if (isTracing()) {
                    _logger.trace(
                            M + "*** WARNING *** Could not initialize log file: " + PLMDictionary._LogFileName);
                    _logger.trace(M + e.getMessage());
                }
                // The failure is traced and printed but not rethrown, so dictionary loading
                // continues without a log file.
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes into Log File.
     */
    public static void writeLogFile(String message) {
        String M = CN + "::writeLogFile-";

        try {
            // A null writer turns the call into a no-op, so callers need not know whether logging
            // was set up.
            if (_LogFile != null) {
                _LogFile.write(message + "\n");
                // Flushing each message keeps the file complete up to the last line written even
                // if the process stops.
                _LogFile.flush();
            }
        } catch (IOException e) {
            if (isTracing()) {
                _logger.trace(M + "*** WARNING *** Could not write into log file: " + PLMDictionary._LogFileName);
                _logger.trace(M + e.getMessage());
            }
            e.printStackTrace();
        }
    }

    public List getMetadataDirectoryList() {
        // Returns the inherited directory list itself, not a copy, so a caller's change alters
        // what getPathForMetadata resolves against.
        return _listMetadataDirectory;
    }

    /**
     * Loads .metadata and creates all objects
     * 
     * @param String metadataName
     */
    private void loadMetadata(String metadataName) throws Throwable {
        String M = CN + "::loadMetadata-";

        if (isTracing()) {
            _logger.trace(M + "--- start ----" + metadataName);
        }

        // A null or empty name is rejected before any parsing starts.
        if (null == metadataName || 0 == metadataName.length()) {
            throw new IllegalArgumentException("Modeler name is undefined");
        }

        int indiceStart = 0;
        int indiceStop = 0;

        // Compute indiceStop for getting rid of ".metadata extension"
        String modelerName;
        // Strips the extension to get the map key: "Foo.metadata" gives "Foo"; a name without the
        // extension, or one starting with it (index 0), is used unchanged.
        indiceStop = metadataName.indexOf(".metadata");
        if (indiceStop > 0) {
            modelerName = metadataName.substring(indiceStart, indiceStop);
        } else {
            modelerName = metadataName;
        }

        // Check if the modeler already exists
        if (! _hmapModelers.containsKey(modelerName))  {
            // Load modeler
            PLMDictionarySAXParser saxParser = new PLMDictionarySAXParser(this);
            // The parser receives the full name including the extension; skipping modelers already
            // in _hmapModelers makes repeated calls for the same name parse it once.
            saxParser.run(metadataName);
        }

        if (isTracing()) {
            _logger.trace(M + "--- exit ----");
        }
    }

    /**
     * Loads .xml and creates PLMDictionary Admin
     */
    private void loadAdmin() throws SAXException, IOException {
        String M = CN + "::loadAdmin-";

        // Analyzes argument
        if (null == _AdminMetadataName || 0 == _AdminMetadataName.length()) {
            // Second source for the Admin path, read only when no name was set through
            // setAdminMetadataName.
            _AdminMetadataName = Sys.getEnvEx("PLMDictionaryAdmin");
        }
        if (null == _AdminMetadataName || 0 == _AdminMetadataName.length()) {
            // Third source, a system property, tried when the environment variable is also absent
            // or empty.
            _AdminMetadataName = System.getProperty("3ds.testharness.PLMDictionaryAdmin"); // useful for test
        }

        if (isTracing()) {
            _logger.trace(M + "--- start ----");
        }

        if (_AdminMetadataName != null && _AdminMetadataName.length() > 0) {
            writeLogFile("==> Loading Admin from file " + _AdminMetadataName + "...");
            if (isTracing()) {
                _logger.trace(M + "==> Loading Admin from file " + _AdminMetadataName + "...");
            }

            // Compute Admin Dir and Admin Metadata
            int dash = _AdminMetadataName.lastIndexOf(PLMDictionaryUtil._fileSep);
            // The path must contain a separator after its first character; for "/a/b/Admin.xml"
            // the directory is "/a/b" and the file "Admin.xml". A bare file name parses nothing
            // here and leaves the modeler list as it was.
            if (dash > 0) {
                String adminDir = _AdminMetadataName.substring(0, dash);
                String adminFile = _AdminMetadataName.substring(dash + 1);
                PLMDictionarySAXParserAdmin saxParserAdmin = new PLMDictionarySAXParserAdmin(this);
                saxParserAdmin.run(adminFile, adminDir);
                // addAll keeps whatever names the list already held, while the class-path branch
                // below replaces the list with the parser's.
                _listAdminModelerName.addAll(saxParserAdmin.getModelerNames());
                // When the lowest bit of getDictionaryMode() is set, the two named modelers are
                // dropped from the Admin list before any metadata is loaded, and each removal is
                // printed.
                if ( (getDictionaryMode() &  1) == 1) {
                	if (_listAdminModelerName.contains("PLMCKESAMPLE2_ER")) {
                		System.out.println("'PLMCKESAMPLE2_ER' is ignored");
                		_listAdminModelerName.remove("PLMCKESAMPLE2_ER");
                	}
                	if (_listAdminModelerName.contains("ParametricModeler")) {
                		System.out.println("'ParametricModeler' is ignored");
                		_listAdminModelerName.remove("ParametricModeler");
                	}
                }
 
            }

        } else {
            // Load Admin from ClassPath
            writeLogFile("==> Loading Admin from ClassPath...");
            if (isTracing()) {
                _logger.trace(M + "==> Loading Admin from ClassPath ");
            }
            PLMDictionarySAXParserAdmin saxParserAdmin = new PLMDictionarySAXParserAdmin(this);
            // Null file and directory make the Admin parser use its built-in class-path content.
            saxParserAdmin.run(null, null); // standard contents as a fall back
            // The list is replaced by the parser's own list object, so later additions in
            // loadAllMetadata and removals below act on that object.
            _listAdminModelerName = saxParserAdmin.getModelerNames();
            if ( (getDictionaryMode() &  1) == 1) {
            	if (_listAdminModelerName.contains("PLMCKESAMPLE2_ER")) {
            		System.out.println("'PLMCKESAMPLE2_ER' is ignored");
            		_listAdminModelerName.remove("PLMCKESAMPLE2_ER");
            	}
            	if (_listAdminModelerName.contains("ParametricModeler")) {
            		System.out.println("'ParametricModeler' is ignored");
            		_listAdminModelerName.remove("ParametricModeler");
            	}
            }
        }
        
        // The loaded Admin file name comes from getLoadedAdminFile and is empty unless
        // setLoadedAdminFile was called while the Admin was parsed.
        writeLogFile("--- Loaded Admin is:" + getLoadedAdminFile() + ".");
        if (isTracing()) {
            _logger.trace(M + "--- exit ----");
        }
    }

    /**
     * Add an element to the prerequisite procedure package name list.
     * 
     * @param String packageName
     * 
     */
    public void addProcedurePackageToLoad(String packageName) {
        // Names are appended without a duplicate check; they are loaded in the last loop of
        // loadAllMetadata, which re-reads the size and so also picks up names queued while earlier
        // packages load.
        _listPrereqProcedurePackageName.add(packageName);
    }

    /**
     * Loads all Modeler (*.metadata) encountered in list.
     */
    private void loadAllMetadata() throws Throwable {
        String M = CN + "::loadAllMetadata-";

        if (isTracing()) {
            _logger.trace(M + "--- start ----");
        }

        // loading metadata from Dictionary Admin
        if (_listAdminModelerName.size() > 0) {
            // With an Admin modeler list, loading is driven by that list merged with a resource
            // list; without one, the else branch loads every discovered .metadata file.
            writeLogFile("==> Loading modelers defined in Admin...");

            // Read the ODT extension list

            List<String> listModelers = new ArrayList<String>();
            BufferedReader reader = null;
            InputStreamReader isr = null;

            URL urlResources = null;

            try {
                // The ODT list is preferred; getResource returns null when the file is absent,
                // which sends control to the default list below.
                urlResources = this.getClass().getResource("/vplm/environment/ListDictionaryResourcesODT.txt");
            } catch (Throwable t) {
                urlResources = null;
                if (isTracing()) {
                    _logger.trace("/vplm/environment/ListDictionaryResourcesODT.txt file was not found in classPath");
                }
            }
            if (urlResources == null) {
                urlResources = this.getClass().getResource("/vplm/environment/ListDictionaryResources.txt");
            }
            try {
                if (isTracing()) {
                    _logger.trace(urlResources.toString() + " was found in classPath");
                }
                // The chosen resource is opened as a text stream; a FileNotFoundException is
                // traced and printed.
                isr = new InputStreamReader(urlResources.openStream());
                reader = new BufferedReader(isr);
            } catch (FileNotFoundException e) {
                if (isTracing()) {
                    _logger.trace(e.toString());
                }
                e.printStackTrace();
            }

            String line;
            try {
                // Each line is taken verbatim as a modeler name, without the trimming or comment
                // skipping done by addUnifiedMetadata.
                while ((line = reader.readLine()) != null) {
                    listModelers.add(line);
                }
            } finally {
                // The reader is closed even when reading fails, and the read error still
                // propagates out of loadAllMetadata.
                reader.close();
            }

            // Add hard coded exceptions
            listModelers.add("PLMGlobalFunctions");
            listModelers.add("ERCoreModeler");
            listModelers.add("CoexistenceExpression");

            // merges
            for (int i = 0; i < listModelers.size(); i++) {
                // After the three fixed names are appended, each resource name is added to the
                // Admin list unless already there, so Admin order comes first and each name
                // appears once.
                String name = listModelers.get(i);

                if (_listAdminModelerName.contains(name) == false) {
                    _listAdminModelerName.add(name);
                }
            }

            // Each name gets the extension and goes through loadMetadata, which skips modelers
            // already registered.
            for (String modelerName : _listAdminModelerName) {
                modelerName += ".metadata";
                if (isTracing()) {
                    _logger.trace(M + "loading " + modelerName);
                }
                loadMetadata(modelerName);
            }
        }

        // standalone metadata build with no Admin mode 
        else {
            writeLogFile("==> Loading all available modelers...");
            // Every discovered file ending in .metadata is loaded; other names in the list are
            // ignored.
            for (String modelerName : (List<String>) _listMetadataName) {
                if (modelerName.endsWith(".metadata")) {
                    if (isTracing()) {
                        _logger.trace(M + "loading " + modelerName);
                    }
                    loadMetadata(modelerName);
                }
            }
        }

        // Loading modeler from prerequisite 
        for (int i = 0; i < _listPrereqModelerName.size(); i++) {
            // The loop condition re-reads size() on each pass, so prerequisites queued by
            // addModeler while this loop loads a modeler are loaded in the same pass, giving the
            // transitive closure of use names and use scopes.
            String modelerName = (String) _listPrereqModelerName.get(i);
            modelerName += ".metadata";
            if (isTracing()) {
                _logger.trace(M + "loading " + modelerName);
            }

            loadMetadata(modelerName);
        }

        // Loading prerequisite top package 
        for (int i = 0; i < _listPrereqProcedurePackageName.size(); i++) {
            // Each queued name maps to the resource path procedures/<name>.proc handed to the
            // behavioral dictionary.
            String packageName = _listPrereqProcedurePackageName.get(i);
            if (isTracing()) {
                _logger.trace(M + "loading " + packageName + ".proc");
            }

            // These are the names queued through addProcedurePackageToLoad during parsing. A package
            // that several modelers use is parsed only once.
            behaveDictionary.loadPackage("procedures/" + packageName + ".proc");
        }

        // Dimension creation
        CreateDimensionsModeler();

        // UnifiedMetadata modelers load after the dimensions modeler and before the two method
        // packages below.
        addUnifiedMetadata();

        // The ExportScope and OpenScope method packages are loaded by name at the end of every
        // metadata load, with or without an Admin list.
        behaveDictionary.loadMethodPackage("ExportScope");
        behaveDictionary.loadMethodPackage("OpenScope");

        // Garbage collection in order to optimize the memory.
        Runtime.getRuntime().gc();

    }

    /**
     * Load all metadata linked to the environment variable UnifiedMetadata.
     * the environment variable must contain the name (without the .metadata extension) of listing file,
     * the listing file must contain the modeler names (without the .metadata extension).
     */
    private void addUnifiedMetadata() {
        String fileName = "";
        // The variable names a listing file whose lines are modeler names without extension.
        fileName = Sys.getEnv("UnifiedMetadata");

        // Setting DicoTraceException prints the chosen listing name to standard output.
        if (Sys.getEnv("DicoTraceException") != null) {
            System.out.println("UnifiedMetadata='" + fileName + "'");
        }

        // An unset or empty variable means there is nothing extra to load.
        if (fileName == null || fileName.isEmpty()) {
            if (isTracing()) {
                _logger.trace("'UnifiedMetadata' environment variable was not set.");
            }
            return;
        }

        InputStream urlResources;
        try {
            // PLMDictionaryRunner.toUrl turns the name into a URL; any failure to resolve or open
            // it ends the method quietly.
            urlResources = PLMDictionaryRunner.toUrl(fileName).openStream();
        } catch (Exception e) {
            if (isTracing()) {
                _logger.trace(fileName + " file was not found in classPath");
            }
            return;
        }
        if (urlResources == null) {
            if (isTracing()) {
                _logger.trace(fileName + " file was not found in classPath");
            }
            return;
        }

        BufferedReader reader = null;
        try {
            if (isTracing()) {
                _logger.trace(fileName + " was found in classPath");
            }
            InputStreamReader isr = new InputStreamReader(urlResources);
            reader = new BufferedReader(isr);
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are trimmed, so a leading blank before "#" still marks a comment.
                line = line.trim();
                if (line.startsWith("#")) {
                    continue; // comment line
                }
                if (line.isEmpty()) {
                    continue; // no garbage
                }
                // "Foo" on a line becomes "Foo.metadata", loaded like any other modeler.
                String modeler = line + ".metadata";
                // Each modeler is loaded in its own try block, so one bad entry is reported and
                // the rest of the list still loads.
                try {
                    loadMetadata(modeler);
                } catch (Throwable e) {
                    if (isTracing()) {
                        _logger.trace("PLMDictionary: Cannot load '" + modeler + "'");
                        _logger.trace(e.toString());
                    }
                    e.printStackTrace();
                }
            }

        } catch (Throwable e) {
            // A failure while reading the listing stops at that line; modelers loaded before it
            // stay loaded.
            if (isTracing()) {
                _logger.trace(e.toString());
            }
            e.printStackTrace();
        } finally {
            if (reader != null)
                try {
                    // The reader is closed whether reading succeeded or not.
                    reader.close();
                } catch (IOException e) {
                    if (isTracing()) {
                        _logger.trace(fileName + " file was not found in classPath");
                    }
                }
        }
    }

    /**
     * Solves PendingReference for all modeler.
     */
    private void solveModelerPendingReference(Context ctx) throws Exception {
        Collection<PLMDictionaryModeler> colModeler = null;
        Iterator<PLMDictionaryModeler> itModeler = null;
        PLMDictionaryModeler modeler = null;

        // Walks every registered modeler; build passes a null Context, so references are resolved
        // against this dictionary.
        colModeler = _hmapModelers.values();
        itModeler = colModeler.iterator();

        while (itModeler.hasNext()) {
            modeler = itModeler.next();

            if (null != modeler) {
                // For each modeler the ordinary pending references are resolved before its href
                // references, modeler by modeler rather than in two full passes.
                modeler.solvePendingReference(ctx, null);
            }

            if (null != modeler) {
                modeler.solvePendingHrefReferences(ctx);
            }
        }
    }

    /**
     * Solves PendingReference for all environments.
     */
    private void solveAdminPendingReference() throws Exception {
        for (PLMDictionaryEnvironment environment : _listEnvironment) {
            // Environment references are resolved last in build, after every modeler is complete.
            environment.solvePendingReference();
        }
    }

    /**
     * Builds all PLMDictionary objects:
     * modeler, all knowledge engine objects ... 
     */
    protected void build() {
        String M = CN + "::build-";

        if (isTracing()) {
            _logger.trace(M + "--- start ----");
        }

        // The step order matters: the behavioral dictionary must exist before loadAllMetadata
        // queues and loads procedure packages, the Admin list must exist before metadata is
        // chosen, and references are resolved only once every modeler is registered.
        try {
            // Build & Add behavioral dictionary to this dictionary.
            behaveDictionary = PLMBehaveDictionary.addParentDictionary(this);

            // Read Admin xml file
            loadAdmin();

            // Load All Metadata and create appropriate objects.

            loadAllMetadata();
            // When DBChanges is set, ERCoreModeler and each _erPackages entry are loaded from the
            // metadata subfolder of the CATDictionaryPath entries with resolution disabled;
            // solveModelerPendingReference resolves them afterwards with everything else.
            if (Sys.getEnv("DBChanges") != null) {
            	String[] listOfPath = StringUtils.split(Sys.getEnv("CATDictionaryPath"), PLMDictionaryUtil._pathSep);
                int iSize = listOfPath.length;

                // Only the first path is tried for ERCoreModeler
                try {
                	for (int i = 0; i < iSize; i++) {
                	   // Loading failures here are swallowed by the empty catch, so a missing
                	   // ERCoreModeler file does not stop the build.
                	   loadPackage(listOfPath[i] +  PLMDictionaryUtil._fileSep + "metadata" + PLMDictionaryUtil._fileSep + "ERCoreModeler.metadata", false);
                	   i = iSize;
                	}
                } catch (Exception e) {}
                
                // PLMCKESAMPLE2_ER is added for the search loop only and removed again after it,
                // so later walks of _erPackages, such as addUnicornModelerFromDatabase, do not see
                // it.
                _erPackages.put("PLMCKESAMPLE2_ER", "1");
                // Recherche le modeler dans les metadata
                for (String name: _erPackages.keySet()) {
                	// Each package is tried in every path entry in order; a successful load sets i
                	// to iSize to stop, and a failing path is skipped so the next one is tried.
                	for (int i = 0; i < iSize; i++) {
                		String path = listOfPath[i] +  PLMDictionaryUtil._fileSep + "metadata" + PLMDictionaryUtil._fileSep + name + ".metadata";
                		try {
                			loadPackage(path, false);
                			i = iSize;
                		} catch (Exception e) {}
                	}
                }
                _erPackages.remove("PLMCKESAMPLE2_ER");
                
                
            }


            
            // When this metadata file exists on the class path, its modeler and the PvSmsProcedure
            // procedure package are added.
            if (this.getClass().getResource("/vplm/metadata/PvSmsProcResource.metadata") != null) {
                // Resource found in classpath
                loadMetadata("PvSmsProcResource.metadata");
                behaveDictionary.loadProcedurePackage("PvSmsProcedure");
            }
            
            // Same optional pair for custom resources and the CustomProcedures procedure package.
            if (this.getClass().getResource("/vplm/metadata/CustomResourcesMetadata.metadata") != null) {
                // Resource found in classpath
                loadMetadata("CustomResourcesMetadata.metadata");
                behaveDictionary.loadProcedurePackage("CustomProcedures");
            }


            // Complete Objects built from metadata.
            solveModelerPendingReference(null);

            // Build the default identifier sets, unless DAU_UNIQUEKEY_TO_IDSET is set to NO
            String dau_uk2set = Sys.getEnv("DAU_UNIQUEKEY_TO_IDSET"); 
            // Identifier sets are built for any value other than "NO" compared case-insensitively,
            // including when the variable is unset.
            if (dau_uk2set==null || dau_uk2set.compareToIgnoreCase("NO") != 0 ) {
                 addDefaultIdentifierSet();
            }
            
            // NLS: compute system attributes
            if (_computeSystemAttributes == null || !_computeSystemAttributes.equals("No")) {
                  // System attributes are computed unless the inherited setting equals exactly
                  // "No".
                  computeSystemAttributes();
            }

            // Integrity checking runs only when the inherited setting equals exactly "Yes".
            if (this._checkIntegrity != null && this._checkIntegrity.equals("Yes"))
                checkModelerIntegrity();
            solveAdminPendingReference();

            writeLogFile("==> PLMDictionary successfully loaded !");

        } catch (Throwable e) {
            // Any failure in the whole build lands here: printed when DicoTraceException is set,
            // written to the log, traced, then Sys.Assert(false); nothing is rethrown, so build
            // returns to its caller normally.
            if (Sys.getEnv("DicoTraceException") != null) {
                e.printStackTrace();
            }
            if (e.getMessage() != null) {
                writeLogFile(e.getMessage());
            }
            if (isTracing()) {
                _logger.trace(M + "*** ERROR *** ", e);
            }
            Sys.Assert(false);
        }

        if (isTracing()) {
            _logger.trace(M + "--- exit ----");
        }
    }

    /**
     * Returns the path for the passed metadata
     */
    public String getPathForMetadata(String metadataName) throws FileNotFoundException {
        String M = CN + "::getPathForMetadata-";
        String path = null;

        // Without ActivateJarDirectory set to "No", no lookup happens and null is returned.
        if (_ActivateJarDirectory != null && _ActivateJarDirectory.equals("No")) {
            if (isTracing()) {
                _logger.trace(M + "--- start ----" + metadataName);
            }

            // _listMetadataName, _listMetadataDirIndex and _listMetadataDirectory are parallel:
            // the position of the name selects a directory index, which selects the directory. For
            // example, name at position 3 with directory index 1 returns directory entry 1.
            int found = _listMetadataName.indexOf(metadataName);

            if ((found >= 0) && (found <= _listMetadataName.size())) {
                String name = (String) _listMetadataName.get(found);
                int dirIndex = (Integer) _listMetadataDirIndex.get(found);

                path = (String) _listMetadataDirectory.get(dirIndex);

                if (isTracing()) {
                    _logger.trace(M + name + " will be taken from " + path);
                }
            } else {
                // A name not in the discovered list is reported as a missing file.
                throw new FileNotFoundException("Could not find metadata file: " + metadataName);
            }
        }

        // The result is the directory holding the file, not the file path itself.
        return path;
    }

    /** Constructor: default */
    public PLMDictionary() {
        super();
    }

    /** Constructor: given dictionary Name */
    public PLMDictionary(String name) {
        super(name);
    }

    /** Adds new modeler to PLMDictionary */
    protected void addModeler(PLMDictionaryModeler newModeler) {
        String M = CN + "::addModeler-";
        String modelerName = ""; // a Modeler (package).

        // The modeler name is the key in _hmapModelers, so the first modeler registered under a
        // name wins.
        modelerName = newModeler.getName();

        // adds new modeler to _hmapModelers
        if (!_hmapModelers.containsKey(modelerName)) {
            // Only a newly registered modeler contributes prerequisites; a duplicate is reported
            // and ignored.
            _hmapModelers.put(modelerName, newModeler);

            // fills _listPrereqModelerName from modeler UseName
            for (String prereqModelerName : newModeler.getUseNames()) {
                // Empty use names are skipped, as are names already in the Admin list or already
                // queued, so each prerequisite is queued once for loadAllMetadata.
                if (prereqModelerName.length() > 0) {
                    if (!_listAdminModelerName.contains(prereqModelerName)) {
                        if (!_listPrereqModelerName.contains(prereqModelerName)) {
                            _listPrereqModelerName.add(prereqModelerName);
                        }
                    }
                }
            }

            // fills _listPrereqModelerName from modeler PrereqScope
            for (String prereqScopeName : newModeler.getUseScopes()) {
                // Use scopes are queued under the same rules as use names, into the same
                // prerequisite list.
                if (prereqScopeName.length() > 0) {
                    if (!_listAdminModelerName.contains(prereqScopeName)) {
                        if (!_listPrereqModelerName.contains(prereqScopeName)) {
                            _listPrereqModelerName.add(prereqScopeName);
                        }
                    }
                }
            }
        } else {
            // The duplicate goes to the trace and the log file but does not throw, so parsing
            // continues.
            String msg = M + "*** WARNING *** Modeler " + newModeler.getName()
                    + " already exists in current PLMDictionary";
            if (isTracing()) {
                _logger.trace(msg);
            }
            writeLogFile(msg);
        }
    }

    /** Adds new modeler to PLMDictionary */
    protected void addNewModelerToAdmin(PLMDictionaryModeler modeler) {
        String modelerName = modeler.getName();
        String superModelerName = modeler.getSuperModelerName();

        // Nothing is added when a DataRDB with this modeler name already exists.
        PLMDictionaryDataRDB rdb = _hmapByNameAdminDataRDB.get(modelerName);
        if (rdb == null) {

            // Add DataRDB
            String oidDataRDB = PLMDictionaryUtil.getUniqueOid(16, "ENODR_" + modelerName);
            String oidBD = PLMDictionaryUtil.getUniqueOid(16, "ENOBD_" + modelerName);
            rdb = new PLMDictionaryDataRDB(modelerName, oidDataRDB, oidBD, null);

            // Add BD
            for (PLMDictionaryEnvironmentDomainImpl domain : _listDomainAdmin) {
                // The business domain is attached to the first Admin domain whose business domain
                // name contains the super modeler name; the return stops the search after that
                // domain.
                if (domain.getBuisnessDomainName().contains(superModelerName)) {
                    // Add the DRDB to the Bunisiness Domain
                    domain.addBuisnessDomain(modelerName, oidBD);
                    return;
                }
            }
        }
    }

    protected List<String> getAdminModelerName() {
        // Returns the live list, so callers see and cause later changes.
        return _listAdminModelerName;
    }

    /** Adds new environment to PLMDictionary */
    protected void addEnvironment(PLMDictionaryEnvironment newEnvironment) {
        // Duplicates are rejected by equals before adding.
        if (_listEnvironment.contains(newEnvironment) == false)
             _listEnvironment.add(newEnvironment);
    }

    /** Adds new Admin Domain to PLMdictionary */
    protected void addDomainAdmin(PLMDictionaryEnvironmentDomainImpl admin) {
        if (_listDomainAdmin.contains(admin) == false)
            _listDomainAdmin.add(admin);
    }

    public List getDomainsAdmin() {
        // Returns the live list; saveEnvironments iterates it to dump each domain.
        return _listDomainAdmin;
    }

    protected PLMDictionaryEnvironmentDomainImpl getDomainAdmin(String domainOID) {
        PLMDictionaryEnvironmentDomainImpl ret = null;

        boolean find = false;
        // Linear search by oid that stops at the first match; returns null when none matches.
        Iterator it = _listDomainAdmin.iterator();
        while (!find && it.hasNext()) {

            PLMDictionaryEnvironmentDomainImpl domain = (PLMDictionaryEnvironmentDomainImpl) it.next();
            if (domain.getOid().equals(domainOID)) {
                ret = domain;
                find = true;
            }

        }
        return ret;
    }

    protected void addDataRDB(PLMDictionaryDataRDB dataRDB) {
        // A DataRDB with the same name replaces the previous entry.
        _hmapByNameAdminDataRDB.put(dataRDB.getName(), dataRDB);
    }

    /** Returns the complete list of modeler. */
    public List getModelers() {
        // Copies the current map values into a new modifiable list, so changes to the result do
        // not affect the dictionary.
        List listModeler = new ArrayList(_hmapModelers.size());
        listModeler.addAll(_hmapModelers.values());
        return listModeler;
    }

    /**
     * Returns the list of all types stored in this dictionary.
     * 
     * @return List from HashMap _hmapByNameAllTypes
     */
    public List getAllTypes() {
        // A copy wrapped as unmodifiable: later type additions do not show in it, and attempts to
        // change it throw.
        List listAllTypes = new ArrayList();
        listAllTypes.addAll(_hmapByNameAllTypes.values());
        return Collections.unmodifiableList(listAllTypes);
    }

    /**
     * Returns the list of all relations stored in this dictionary.
     * 
     * @return List from HashMap _hmapByNameAllRelationClass
     */
    public List getAllRelationTypes() {
        List listAllRelationTypes = new ArrayList();
        listAllRelationTypes.addAll(_hmapByNameAllRelationClass.values());
        return Collections.unmodifiableList(listAllRelationTypes);
    }

    /**
     * Returns the list of all Disciplines stored in this dictionary.
     * 
     * @return List from HashMap _hmapByNameAllDiscipline
     */
    public List getAllDisciplines() {
        List listAllDisciplines = new ArrayList();
        listAllDisciplines.addAll(_hmapByNameAllDiscipline.values());
        return Collections.unmodifiableList(listAllDisciplines);
    }

    /** Returns the complete list of environment. */
    public List getEnvironments() {
        // An unmodifiable view of the live list, so environments added or removed later do show
        // through it.
        return Collections.unmodifiableList(_listEnvironment);
    }

    /**
     * ADds New Semantic Relation
     * 
     * @param newSemanticRelation New Semantic Relation
     */
    protected void addNewSemanticRelation(PLMDictionarySemanticRelation newSemanticRelation) {
        // A null relation is ignored.
        if (null != newSemanticRelation) {
            _hmapByNameAllSemanticRelation.put(newSemanticRelation.getName(), newSemanticRelation);
        }
    }

    /**
     * Searches Type by Uuid
     * 
     * @param uuid UUID Name to search
     * @return the searched PLMDictionaryType
     */
    protected PLMDictionaryType searchTypeByUuid(String uuid) {
        if (uuid == null)
            return null;
        // UUIDs are stored without dashes in upper case, so "12ab-cd" is looked up as "12ABCD".
        uuid = StringUtils.replaceAll(uuid, "-", "");
        uuid = uuid.toUpperCase();

        return (PLMDictionaryType) _hmapByUuidAllTypes.get(uuid);
    }

    /**
     * Searches Type by Uuid
     * 
     * @param uuid UUID Name to search
     * @return the searched PLMDictionaryType
     */
    protected PLMDictionaryType searchTypeByUuid(Context ctx, PLMDictionary dico, String uuid) {
        // Looks in this dictionary first; if absent, a passed dictionary is searched with null
        // Context and null dictionary so the search stops there; otherwise a non-null Context
        // selects the tenant dictionary. A tenant failure is printed and null returned.
        if (uuid == null)
            return null;
        uuid = StringUtils.replaceAll(uuid, "-", "");
        uuid = uuid.toUpperCase();

        // search in onMem static elements
        PLMDictionaryType plmdt = (PLMDictionaryType) _hmapByUuidAllTypes.get(uuid);

        // If failed, search in dym pushed elements
        if (null == plmdt) {
            // if a dico is given search else
            if (null != dico) {
                // When a dictionary is passed, the Context is not used for a tenant lookup.
                plmdt = dico.searchTypeByUuid(null, null, uuid);
            } else {
                // if ctx available add and search in tenant dico
                if (null != ctx) {
                    try {
                        // addOrGetDictionaryTenant supplies, and if needed creates, the tenant
                        // entry for the Context.
                        PLMDictionaryTenant dicoTenant = this.addOrGetDictionaryTenant(ctx);
                        plmdt = dicoTenant.getDictionary().searchTypeByUuid(null, null, uuid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return plmdt;
    }

    /**
     * Searches RelationClass by Uuid
     * 
     * @param uuid UUID Name to search
     * @return the searched PLMDictionaryRelationClass
     */
    protected PLMDictionaryRelationClass searchRelationClassByUuid(String uuid) {
        if (uuid == null)
            return null;
        uuid = StringUtils.replaceAll(uuid, "-", "");
        uuid = uuid.toUpperCase();

        // Same normalization as for types, against the relation class UUID map.
        return (PLMDictionaryRelationClass) _hmapByUuidAllRelationClass.get(uuid);
    }

    /**
     * Searches PathType by Uuid
     * 
     * @param uuid UUID Name to search
     * @return the searched PLMDictionaryPathType
     */
    protected PLMDictionaryPathType searchPathTypeByUuid(String uuid) {
        if (uuid == null)
            return null;
        uuid = StringUtils.replaceAll(uuid, "-", "");
        uuid = uuid.toUpperCase();

        // Same normalization, against the path type UUID map.
        return (PLMDictionaryPathType) _hmapByUuidAllPathType.get(uuid);
    }

    /**
     * Searches RelationClass by Uuid
     * 
     * @param uuid UUID Name to search
     * @return the searched PLMDictionaryRelationClass
     */
    protected PLMDictionaryRelationClass searchRelationClassByUuid(Context ctx, PLMDictionary dico, String uuid) {
        // Same three-step fallback as searchTypeByUuid(Context, ...), for relation classes.
        if (uuid == null)
            return null;
        uuid = StringUtils.replaceAll(uuid, "-", "");
        uuid = uuid.toUpperCase();

        // search in onMem static elements
        PLMDictionaryRelationClass plmdt = (PLMDictionaryRelationClass) _hmapByUuidAllRelationClass.get(uuid);

        // If failed, search in dym pushed elements
        if (null == plmdt) {
            // if a dico is given search else
            if (null != dico) {
                plmdt = dico.searchRelationClassByUuid(null, null, uuid);
            } else {
                // if ctx available add and search in tenant dico
                if (null != ctx) {
                    try {
                        PLMDictionaryTenant dicoTenant = this.addOrGetDictionaryTenant(ctx);
                        plmdt = dicoTenant.getDictionary().searchRelationClassByUuid(null, null, uuid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return plmdt;
    }

    /**
     * Searches Enumeration by Uuid
     * 
     * @param uuid UUID Name to search
     * @return the searched PLMDictionaryEnum
     */
    protected PLMDictionaryEnum searchEnumByUuid(String uuid) {
        // Enumerations are not in a map, so the UUID is normalized and the list scanned; the first
        // match is returned.
        uuid = StringUtils.replaceAll(uuid, "-", "");
        uuid = uuid.toUpperCase();

        for (PLMDictionaryEnum plmde : _listAllEnum) {
            if (plmde.getUuid().equals(uuid))
                return plmde;
        }
        return null;
    }

    /**
     * Searches Enumeration by Uuid
     * 
     * @param uuid UUID Name to search
     * @return the searched PLMDictionaryEnum
     */
    protected PLMDictionaryEnum searchEnumByUuid(Context ctx, PLMDictionary dico, String uuid) {
        // Linear scan first, then the same passed-dictionary or tenant fallback as the type
        // lookups.
        uuid = StringUtils.replaceAll(uuid, "-", "");
        uuid = uuid.toUpperCase();
        PLMDictionaryEnum ret = null;

        // search in onMem static elements
        for (PLMDictionaryEnum plmde : _listAllEnum) {
            if (plmde.getUuid().equals(uuid)) {
                ret = plmde;
                break;
            }
        }

        // If failed, search in dym pushed elements
        if (null == ret) {
            // if a dico is given search else
            if (null != dico) {
                ret = dico.searchEnumByUuid(null, null, uuid);
            } else {
                // if ctx available add and search in tenant dico
                if (null != ctx) {
                    try {
                        PLMDictionaryTenant dicoTenant = this.addOrGetDictionaryTenant(ctx);
                        ret = dicoTenant.getDictionary().searchEnumByUuid(null, null, uuid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Searches Attribute by UUid
     * 
     * @param uuid UUID of the searched attribute
     * @return the matched PLMDictionaryAttribute or null
     */
    protected PLMDictionaryAttribute searchAttributeByUuid(String uuid) {
        // Attributes are found by scanning the global attribute list for the normalized UUID.
        uuid = StringUtils.replaceAll(uuid, "-", "");
        uuid = uuid.toUpperCase();

        for (PLMDictionaryAttribute att : _listAllAttributes) {
            if (att.getUuid().equals(uuid))
                return att;
        }
        return null;
    }

    /**
     * Searches Attribute by UUid
     * 
     * @param uuid UUID of the searched attribute
     * @return the matched PLMDictionaryAttribute or null
     */
    protected PLMDictionaryAttribute searchAttributeByUuid(Context ctx, PLMDictionary dico, String uuid) {
        // Scans the global attribute list, then falls back to a passed dictionary or the tenant
        // dictionary.
        uuid = StringUtils.replaceAll(uuid, "-", "");
        uuid = uuid.toUpperCase();

        PLMDictionaryAttribute ret = null;

        // search in onMem static elements
        for (PLMDictionaryAttribute att : _listAllAttributes) {
            if (att.getUuid().equals(uuid)) {
                ret = att;
                break;
            }
        }

        // If failed, search in dym pushed elements
        if (null == ret) {
            // if a dico is given search else
            if (null != dico) {
                ret = dico.searchAttributeByUuid(null, null, uuid);
            } else {
                // if ctx available add and search in tenant dico
                if (null != ctx) {
                    try {
                        PLMDictionaryTenant dicoTenant = this.addOrGetDictionaryTenant(ctx);
                        ret = dicoTenant.getDictionary().searchAttributeByUuid(null, null, uuid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return ret;
    }

    protected PLMDictionaryAttribute searchAttributeByName(String AttributeName, String contextName) {
        PLMDictionaryAttribute ret = null;
        PLMDictionaryBaseClass tc = null;

        // The context name is tried as a type first, then as a relation type, which also accepts a
        // "Relation." prefix; the attribute is then asked of that class, so null comes back if
        // neither class exists.
        tc = getTypeImpl(contextName);
        if (tc == null)
            tc = getRelationTypeImpl(contextName);

        if (tc != null) {
            ret = tc.getAttributeImpl(AttributeName);
        }

        return ret;
    }

    protected PLMDictionaryAttribute searchAttributeByName(Context ctx, PLMDictionary dico, String AttributeName,
            String contextName) {
        PLMDictionaryAttribute ret = null;
        PLMDictionaryBaseClass tc = null;

        // Same order with fallback lookups, so the containing class may come from a passed or
        // tenant dictionary.
        tc = getTypeImpl(ctx, dico, contextName);
        if (tc == null) {
            tc = getRelationTypeImpl(ctx, dico, contextName);
        }

        if (tc != null) {
            ret = tc.getAttributeImpl(AttributeName);
        }

        return ret;
    }

    /**
     * Searches Relation By UUid
     * 
     * @param uuid UUid of the searched relation
     * @return the matched PLMDictionaryRelation or null
     */
    protected PLMDictionaryRelation searchRelationByUuid(String uuid) {
        // Relations are found by scanning the global relation list for the normalized UUID.
        uuid = StringUtils.replaceAll(uuid, "-", "");
        uuid = uuid.toUpperCase();

        for (PLMDictionaryRelation relation : _listAllRelations) {
            if (relation.getUuid().equals(uuid))
                return relation;
        }
        return null;
    }

    /**
     * Searches Relation by UUId
     * 
     * @param uuid UUid of the searched relation
     * @return matched PLMDictionaryRelation
     */
    protected PLMDictionaryRelation searchRelationByUuid(Context ctx, PLMDictionary dico, String uuid) {
        // Scan, then the usual passed-dictionary or tenant fallback.
        uuid = StringUtils.replaceAll(uuid, "-", "");
        uuid = uuid.toUpperCase();

        PLMDictionaryRelation ret = null;

        // search in onMem static elements
        for (PLMDictionaryRelation relation : _listAllRelations) {
            if (relation.getUuid().equals(uuid)) {
                ret = relation;
                break;
            }
        }

        // If failed, search in pushed elements
        if (null == ret) {
            // if a dico is given search else
            if (null != dico) {
                ret = dico.searchRelationByUuid(null, null, uuid);
            } else {
                // if ctx available add and search in tenant dico
                if (null != ctx) {
                    try {
                        PLMDictionaryTenant dicoTenant = this.addOrGetDictionaryTenant(ctx);
                        ret = dicoTenant.getDictionary().searchRelationByUuid(null, null, uuid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Searches Defined Relation By UUid
     * 
     * @param uuid UUid of the searched defined relation
     * @return the matched PLMDictionaryDefinedRelation or null
     */
    protected PLMDictionaryDefinedRelation searchDefinedRelationByUuid(String uuid) {
        // Defined relations are scanned the same way, by normalized UUID.
        uuid = StringUtils.replaceAll(uuid, "-", "");
        uuid = uuid.toUpperCase();

        for (PLMDictionaryDefinedRelation relation : _listAllDefinedRelations) {
            if (relation.getUuid().equals(uuid))
                return relation;
        }
        return null;
    }

    /**
     * Searches Defined Relation By UUid
     * 
     * @param dico Dico to be searched
     * @param uuid Uuid of the searched defined relation
     * @return defing PLMDictionaryDefinedRelation
     */
    protected PLMDictionaryDefinedRelation searchDefinedRelationByUuid(Context ctx, PLMDictionary dico, String uuid) {
        // Scan, then the usual fallback chain.
        uuid = StringUtils.replaceAll(uuid, "-", "");
        uuid = uuid.toUpperCase();

        PLMDictionaryDefinedRelation ret = null;

        // search in onMem static elements
        for (PLMDictionaryDefinedRelation relation : _listAllDefinedRelations) {
            if (relation.getUuid().equals(uuid)) {
                ret = relation;
                break;
            }
        }

        // If failed, search in pushed elements
        if (null == ret) {
            // if a dico is given search else
            if (null != dico) {
                ret = dico.searchDefinedRelationByUuid(null, null, uuid);
            } else {
                // if ctx available add and search in tenant dico
                if (null != ctx) {
                    try {
                        PLMDictionaryTenant dicoTenant = this.addOrGetDictionaryTenant(ctx);
                        ret = dicoTenant.getDictionary().searchDefinedRelationByUuid(null, null, uuid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Searches Defined Relation By name
     * 
     * @param name Name of the searched defined relation
     * @return the matched PLMDictionaryDefinedRelation or null
     */
    protected PLMDictionaryDefinedRelation searchDefinedRelationByName(String name) {
        // Exact, case-sensitive name match; the first defined relation with that name wins.
        for (PLMDictionaryDefinedRelation relation : _listAllDefinedRelations) {
            if (relation.getName().equals(name))
                return relation;
        }
        return null;
    }

    /**
     * Searches Defined Relation By name
     * 
     * @param dico Dico to be searched
     * @param name Name of the searched defined relation
     * @return defing PLMDictionaryDefinedRelation
     */
    protected PLMDictionaryDefinedRelation searchDefinedRelationByName(Context ctx, PLMDictionary dico, String name) {
        // Name scan, then a passed dictionary or the tenant dictionary.
        PLMDictionaryDefinedRelation ret = null;

        // search in onMem static elements
        for (PLMDictionaryDefinedRelation relation : _listAllDefinedRelations) {
            if (relation.getName().equals(name)) {
                ret = relation;
                break;
            }
        }

        // If failed, search in pushed elements
        if (null == ret) {
            // if a dico is given search else
            if (null != dico) {
                ret = dico.searchDefinedRelationByName(null, null, name);
            } else {
                // if ctx available add and search in tenant dico
                if (null != ctx) {
                    try {
                        PLMDictionaryTenant dicoTenant = this.addOrGetDictionaryTenant(ctx);
                        ret = dicoTenant.getDictionary().searchDefinedRelationByName(null, null, name);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Searches Extension Type by UUid
     * 
     * @param uuid Uuid of the searched Extension Type
     * @return the matched PLMDictionaryExtensionType or null if none
     */
    protected PLMDictionaryExtensionType searchExtensionTypeByUuid(String uuid) {
        uuid = StringUtils.replaceAll(uuid, "-", "");
        uuid = uuid.toUpperCase();

        if (uuid == null)
            return null;

        // Extension types are looked up in their UUID map after the usual normalization.
        return (PLMDictionaryExtensionType) _hmapByUuidAllExtensionTypes.get(uuid);
    }

    /**
     * Searches Extension Type by uuid
     * 
     * @param uuid Uuid of the searched Extension Type
     * @param dico the dico to be searched
     * @return the matched PLMDictionaryExtensionType or null if none
     */
    protected PLMDictionaryExtensionType searchExtensionTypeByUuid(Context ctx, PLMDictionary dico, String uuid) {
        uuid = StringUtils.replaceAll(uuid, "-", "");
        uuid = uuid.toUpperCase();

        PLMDictionaryExtensionType ret = null;
        if (uuid == null)
            return null;

        // Map lookup, then the passed-dictionary or tenant fallback.
        ret = (PLMDictionaryExtensionType) _hmapByUuidAllExtensionTypes.get(uuid);

        // If failed, search in pushed elements
        if (null == ret) {
            // if a dico is given search else
            if (null != dico) {
                ret = dico.searchExtensionTypeByUuid(null, null, uuid);
            } else {
                // if ctx available add and search in tenant dico
                if (null != ctx) {
                    try {
                        PLMDictionaryTenant dicoTenant = this.addOrGetDictionaryTenant(ctx);
                        ret = dicoTenant.getDictionary().searchExtensionTypeByUuid(null, null, uuid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Returns modeler by name.
     * 
     * @return an IVPLMCoreDictionaryModeler or null if not found.
     */
    public IVPLMCoreDictionaryModeler getModeler(String modelerName) {
        IVPLMCoreDictionaryModeler modeler = null; // return value

        // Delegates to the map lookup; no tenant fallback at this level.
        modeler = getModelerImpl(modelerName);

        return modeler;
    }

    /**
     * Returns modeler by name.
     * 
     * @return an PLMDictionaryModeler or null if not found.
     */
    public PLMDictionaryModeler getModelerImpl(String modelerName) {
        PLMDictionaryModeler modeler = null; // return value

        // Exact name lookup in the inherited modeler map.
        modeler = _hmapModelers.get(modelerName);

        return modeler;
    }

    /**
     * Returns package by name, searched as getModelerImpl(Context, String) does.
     */
    public PLMDictionaryModeler getPackage(Context ctx, String packageName) {
        // Package and modeler are the same object here.
        return getModelerImpl(ctx, packageName);
    }

    /**
     * Returns modeler by name.
     * 
     * @return an PLMDictionaryModeler or null if not found.
     */
    public PLMDictionaryModeler getModelerImpl(Context ctx, String modelerName) {
        PLMDictionaryModeler modeler = null; // return value

        // The local map comes first; the tenant dictionary is asked only when the name is absent
        // and a Context is given, with a null Context so it does not chain further.
        modeler = _hmapModelers.get(modelerName);

        // if ctx available add and search in tenant dico
        if (modeler == null && null != ctx) {
            try {
                PLMDictionaryTenant dicoTenant = this.addOrGetDictionaryTenant(ctx);
                modeler = dicoTenant.getDictionary().getModelerImpl(null, modelerName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return modeler;
    }

    /**
     * Retrieves the top instance.
     * 
     * @return PLMDictionary
     */
    public static PLMDictionary getDictionary() {

        // Returns the instance created when the class was loaded; the constructors do not build
        // it, build() does.
        return PLMDictionary._myInstance;
    }

    /**
     * Retrieves the appropriated Modeler Name for passed Package Name.
     * 
     * @return packageName to be connected, else simply returns passed packageName
     */
    public static String getPackageModelerName(String packageName) {
        String modelerName = packageName;

        if (null != packageName) {
            // Case-sensitive mapping of a few package names to their modeler names, for example
            // "PRODUCT" gives "PRODUCTCFG"; any other name, and null, is returned unchanged.
            if (packageName.compareTo("PROCESS") == 0) {
                modelerName = "DELFmiFunctionalModel";
            } else if (packageName.compareTo("PLMKbaCOMP") == 0) {
                modelerName = "PLMKbaAppliComponent";
            } else if (packageName.compareTo("PLMKbaCONF") == 0) {
                modelerName = "PLMKbaAppliConfig";
            } else if (packageName.compareTo("PLMKbaELEM") == 0) {
                modelerName = "PLMKbaAppliElement";
            } else if (packageName.compareTo("PLMKbaRZIP") == 0) {
                modelerName = "PLMKbaAppliResourcesZip";
            } else if (packageName.compareTo("PLMKbaAPPL") == 0) {
                modelerName = "PLMKbaApplication";
            } else if (packageName.compareTo("PRODUCT") == 0) {
                modelerName = "PRODUCTCFG";
            }
        }

        return modelerName;
    }

    /**
     * Returns Initialize level
     * 
     * @return initialize level
     */
    protected int getInitializeLevel() {

        // -1 until setInitializeLevel is called.
        return _initialize;
    }

    /**
     * Sets Initialize level
     * 
     * @param level initialize level
     */
    protected void setInitializeLevel(int level) {

        _initialize = level;
    }

    /**
     * Set a language 
     * 
     * @return void
     */
    public void setLang(String lang) {
        _lang = lang;
    }

    /**
     * Get a language ("en" when none is set)
     * 
     * @return language
     */
    public String getLang() {
        // A null or empty language is replaced with "en" and stored, so later calls return "en"
        // too.
        if (_lang == null || _lang.length() == 0) {
            _lang = "en";
        }
        return _lang;
    }

    /**
     * Retrieves the extension type
     * 
     * @param String extensionName
     * @return IVPLMCoreDictionaryExtensionType
     */
    public IVPLMCoreDictionaryExtensionType getExtensionType(String extensionName) {
        IVPLMCoreDictionaryExtensionType plmdet = null;

        // Delegates to the name-map lookup without tenant fallback.
        plmdet = getExtensionTypeImpl(extensionName);

        return plmdet;
    }

    /**
     * Retrieves the extension type
     * 
     * @param String extensionName
     * @return PLMDictionaryExtensionType
     */
    public PLMDictionaryExtensionType getExtensionTypeImpl(String extensionName) {
        PLMDictionaryExtensionType plmdet = null;

        // Exact name lookup in the extension type map.
        plmdet = (PLMDictionaryExtensionType) _hmapByNameAllExtensionTypes.get(extensionName);

        return plmdet;
    }

    /**
     * Retrieves the extension type
     * 
     * @param String extensionName
     * @return PLMDictionaryExtensionType
     */
    public PLMDictionaryExtensionType getExtensionTypeImpl(Context ctx, PLMDictionary dico, String extensionName) {
        // Name map first, then the passed-dictionary or tenant fallback.
        PLMDictionaryExtensionType plmdet = null;

        // search for the extensio type in the dictionary currently pushed
        plmdet = (PLMDictionaryExtensionType) _hmapByNameAllExtensionTypes.get(extensionName);

        // else
        if (plmdet == null) {
            // if a dico is given search else
            if (null != dico) {
                plmdet = dico.getExtensionTypeImpl(null, null, extensionName);
            } else {
                // if ctx available add and search in tenant dico
                if (null != ctx) {
                    try {
                        PLMDictionaryTenant dicoTenant = this.addOrGetDictionaryTenant(ctx);
                        plmdet = dicoTenant.getDictionary().getExtensionTypeImpl(null, null, extensionName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return plmdet;
    }

    /**
     * Retrieves the type
     * 
     * @param String typeName
     * @return IVPLMCoreDictionaryType
     */
    public IVPLMCoreDictionaryType getType(String typeName) {
        IVPLMCoreDictionaryType plmdt = null;

        // Delegates to getTypeImpl, the name-map lookup.
        plmdt = getTypeImpl(typeName);

        return plmdt;
    }

    /**
     * Retrieves the relation type
     * 
     * @param String relationName
     * @return IVPLMCoreDictionaryRelationType
     */
    public IVPLMCoreDictionaryRelationType getRelationType(String relationName) {
        IVPLMCoreDictionaryRelationType plmdt = null;

        // Delegates to getRelationTypeImpl, which also accepts a "Relation." prefix.
        plmdt = getRelationTypeImpl(relationName);

        return plmdt;
    }

    /**
     * Returns the type of the package (customerExposition, else packageName) whose core type is coreType.
     * 
     * @return an IVPLMCoreDictionaryType or null if not found.
     */
    public IVPLMCoreDictionaryType getTypeFromTriplet(String coreType, String packageName, String customerExposition) {
        IVPLMCoreDictionaryType coreDicType = null; // return value

        // A non-empty customer exposition replaces the package name, which is then mapped through
        // getPackageModelerName; for package "PRODUCT" and an empty exposition the modeler
        // searched is PRODUCTCFG.
        final String real_PackageName = (null == customerExposition || 0 == customerExposition.length()) ? packageName
                : customerExposition;

        if (null != real_PackageName && 0 != real_PackageName.length()) {
            if (null != coreType && 0 != coreType.length()) {

                // Search package in modelers
                IVPLMCoreDictionaryModeler modeler = getModeler(getPackageModelerName(real_PackageName));

                // Search coreType in modeler
                List listTypes = new ArrayList();
                // With no such modeler the list stays empty and null is returned.
                if (null != modeler) listTypes.addAll(modeler.getTypes());

                Iterator iter = listTypes.iterator();
                IVPLMCoreDictionaryType dicType = null;
                String dicCoreType = null;
                while (iter.hasNext()) {
                    dicType = (IVPLMCoreDictionaryType) iter.next();
                    dicCoreType = dicType.getCoreType();

                    // The first type of that modeler whose core type equals coreType exactly is
                    // returned.
                    if (null != dicCoreType && 0 == dicCoreType.compareTo(coreType)) {
                        coreDicType = dicType;
                        break;
                    }
                }
            }
        }

        return coreDicType;
    }

    /**
     * Retrieves the type by its Uuid
     * 
     * @param Uuid UUID Name to search 
     * 
     * @return IVPLMCoreDictionaryType
     */
    public IVPLMCoreDictionaryType getTypeByUuid(String uuid) {

        // Same lookup as searchTypeByUuid, exposed through the core interface.
        return searchTypeByUuid(uuid);
    }

    /**
     * Retrieves the relation type by its Uuid
     * 
     * @param Uuid UUID of the Relation class 
     * 
     * @return IVPLMCoreDictionaryRelationType
     */
    IVPLMCoreDictionaryRelationType getRelationTypeByUuid(String uuid) {
        // Package-private access to the relation class UUID lookup.
        return searchRelationClassByUuid(uuid);
    }

    /**
     * Retrieves the path type by its Uuid
     * 
     * @param Uuid UUID of the Path class 
     * 
     * @return IVPLMCoreDictionaryPathType
     */
    IVPLMCoreDictionaryPathType getPathTypeByUuid(String uuid) {
        // Package-private access to the path type UUID lookup.
        return searchPathTypeByUuid(uuid);
    }

    /**
     * Retrieves the extension by its Uuid
     * 
     * @param Uuid UUID of the Extension class 
     * 
     * @return IVPLMCoreDictionaryExtensionType
     */
    IVPLMCoreDictionaryExtensionType getExtensionTypeByUuid(String uuid) {
        // Package-private access to the extension type UUID lookup.
        return searchExtensionTypeByUuid(uuid);
    }

    /**
     * Retrieves the type
     * 
     * @param String typeName
     * @return PLMDictionaryType
     */
    public PLMDictionaryType getTypeImpl(String typeName) {
        PLMDictionaryType plmdt = null;

        // Exact name lookup in the type map.
        plmdt = (PLMDictionaryType) _hmapByNameAllTypes.get(typeName);

        return plmdt;
    }

    /**
     * Retrieves the type
     * 
     * @param String typeName
     * @return PLMDictionaryType
     */
    public PLMDictionaryType getTypeImpl(Context ctx, PLMDictionary dico, String typeName) {
        // Type name map first, then the passed-dictionary or tenant fallback.
        PLMDictionaryType plmdt = null;

        // search for the type in the dictionary currently pushed
        plmdt = (PLMDictionaryType) _hmapByNameAllTypes.get(typeName);

        // else
        if (plmdt == null) {
            // if a dico is given search else
            if (null != dico) {
                plmdt = dico.getTypeImpl(null, null, typeName);
            } else {
                // if ctx available add and search in tenant dico
                if (null != ctx) {
                    try {
                        PLMDictionaryTenant dicoTenant = this.addOrGetDictionaryTenant(ctx);
                        plmdt = dicoTenant.getDictionary().getTypeImpl(null, null, typeName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return plmdt;
    }

    /**
     * delete an Attribute
     * The Attribute still exists in the containing type but will not be part of global list
     * 
     * @param attribute Attribute to be deleted 
     * 
     * @return void
     */
    protected void deleteAttribute(PLMDictionaryAttribute attribute) {
        if (_listAllAttributes.contains(attribute)) {
            _listAllAttributes.remove(attribute);
        }

    }

    /**
     * delete a Volatile
     * The Volatile still exists in the containing type but will not be part of global list
     * 
     * @param volatil Volatile to be deleted 
     * 
     * @return void
     */
    protected void deleteVolatile(PLMDictionaryVolatile volatil) {
        if (_listAllVolatiles.contains(volatil)) {
            _listAllVolatiles.remove(volatil);
        }

    }

    /**
     * delete a Enum
     * The Enum still exists in the containing type but will not be part of global list
     * 
     * @param PLMenum Enum to be deleted 
     * 
     * @return void
     */
    protected void deleteEnum(PLMDictionaryEnum PLMenum) {
        if (_listAllEnum.contains(PLMenum)) {
            _listAllEnum.remove(PLMenum);
        }

    }

    /**
     * delete a Custo Type or Custo Relation
     * 
     * @param baseClass Type or RelationClass to be deleted 
     * 
     * @return void
     */
    protected void deleteCustoType(PLMDictionaryBaseClass baseClass) {

        // Removes the class from the type name map and the type UUID map, using its own name and
        // UUID as keys; a null argument does nothing.
        if (baseClass != null) {
            // They are name and Uuid Hash maps
            _hmapByNameAllTypes.remove(baseClass.getName());
            _hmapByUuidAllTypes.remove(baseClass.getUuid());
        }

    }

    /**
     * Set Name and Oid of the local Site
     * 
     * @param siteName Local Site Name
     * @param siteOid Local Site Oid
     * 
     * @return void
     */
    public void setLocalSiteInfo(String siteName, String siteOid) {

        // Stores both values; saveEnvironments writes only the name.
        _localSiteName = siteName;
        _localSiteOid = siteOid;
    }

    /**
     * Retrieve local Site name
     * 
     * @return Local Site Name
     */
    protected String getLocalSiteName() {

        return _localSiteName;
    }

    /**
     * Retrieve local Site oid
     * 
     * @return Local Site Oid
     */
    protected String getLocalSiteOid() {

        return _localSiteOid;
    }

    /**
     * Retrieve the Business Domain Oid of a DataRDB
     * 
     * @param DrdbName name of the DataRDB
     * @return BD Oid, or an empty string if the DataRDB is unknown
     */
    protected String getBuinessDomainFromDataRDB(String DrdbName) {
        PLMDictionaryDataRDB drdb = null;
        String result = "";

        // The DataRDB map is keyed by name; an unknown name gives an empty string.
        drdb = _hmapByNameAdminDataRDB.get(DrdbName);
        if (drdb == null)
            return result;

        result = drdb.getBuisnessDomainOid();
        return result;
    }

    /**
     * Retrieve DataRDB Oid by its Name
     * 
     * @param DrdbName name of the DataRDB
     * @return DataRDB Oid, or an empty string if the DataRDB is unknown
     */
    protected String getDataRDBOid(String DrdbName) {
        PLMDictionaryDataRDB drdb = null;
        String result = "";

        // Same lookup, returning the DataRDB oid.
        drdb = _hmapByNameAdminDataRDB.get(DrdbName);
        if (drdb == null)
            return result;

        result = drdb.getOid();
        return result;
    }

    public List getCustomizablesModelers() {
        List listModeler = new ArrayList();
        PLMDictionaryModeler modeler = null;

        // Fills the derivable-type list on first use.
        if (_listCustomizablesTypes.isEmpty() == true) {
            solveCAATypes();
        }
        Iterator itCusto = _listCustomizablesTypes.iterator();
        while (itCusto.hasNext()) {
            PLMDictionaryBaseClass baseCLass = (PLMDictionaryBaseClass) itCusto.next();
            // Collects the distinct modeler names owning derivable types, skipping the modelers
            // listed by getBadCustomizableModelers, which builds a new list on each call.
            modeler = baseCLass.getModelerImpl();
            String modelerName = modeler.getName();
            if (getBadCustomizableModelers().contains(modelerName) == false) {
                if (listModeler.contains(modelerName) == false) {
                    listModeler.add(modelerName);
                }
            }
        }
        return listModeler;
    }

    /** 
        * create an environment
        * 
        * @param name name
        * @param custoModeler List of modelers to be put in custo
        * @param usableModeler List of modeler to be usable in the environment
        * @return a IVPLMRADEDictionaryEnvironment
        */
    public IVPLMRADEDictionaryEnvironment createEnvironment(String name, List custoModeler, List usableModeler)
            throws VPLMRADEEnvironmentException {
        // The oid comes from PLMDictionaryUtil.getUniqueOid with prefix "ENOE_" and the
        // environment name.
        String oid = PLMDictionaryUtil.getUniqueOid(16, "ENOE_" + name);

        Iterator itEnvironment = _listEnvironment.iterator();
        boolean environmentExist = false;
        while (environmentExist == false && itEnvironment.hasNext()) {
            // An existing environment with the same name aborts creation with an exception.
            if (((PLMDictionaryEnvironment) itEnvironment.next()).getName().compareTo(name) == 0) {
                environmentExist = true;
                throw new VPLMRADEEnvironmentException("Environment " + name + " already exist");
            }
        }

        // Create the Environment
        PLMDictionaryEnvironment newEnvironment = new PLMDictionaryEnvironment(name, oid);

        // Adds custoModeler
        if (custoModeler != null) {
            Iterator itCusto = custoModeler.iterator();
            while (itCusto.hasNext()) {
                // Each custo modeler name is added as an authoring modeler, then each usable
                // modeler name as usable.
                newEnvironment.addAuthoringModelers((String) itCusto.next());
            }
        }

        // Adds usableModeler
        if (usableModeler != null) {
            Iterator itUsable = usableModeler.iterator();
            while (itUsable.hasNext()) {
                newEnvironment.addUsableModelers((String) itUsable.next());
            }
        }

        return newEnvironment;
    }

    /** 
        * create a custo modeler
        * 
        * @param modelerName Modeler name of the new AUthoring Modeler
        * @param parentName Parent Modeler Name
        * @return a IVPLMRADEDictionaryModeler
        */
    public IVPLMRADEDictionaryModeler createCustoModeler(String modelerName, String parentName)
            throws VPLMRADEDictionaryException {
        String uuid = null;

        IVPLMRADEDictionaryModeler custoModel = null;

        // Names already in the modeler map are refused.
        if (!isModelerNameAlreadyExist(modelerName)) {
            // Create the new custo modeler.
            try {
                // Each custo modeler gets a fresh UUID and modeler type "Custo".
                uuid = UUID.getNewUUIDString();
                PLMDictionaryModeler PLMModeler = new PLMDictionaryModeler(modelerName, uuid, "Yes", parentName, "");
                PLMModeler.setModelerType("Custo");
                custoModel = (IVPLMRADEDictionaryModeler) PLMModeler;
            } catch (Exception e) {
                // Any construction failure is rethrown as the interface's dictionary exception.
                throw new VPLMRADEDictionaryException(e.toString());
            }

        } else {
            throw new VPLMRADEDictionaryException("The modeler " + modelerName + " already exist in dictionary");
        }

        return custoModel;
    }

    public IVPLMRADEDictionaryModeler getCustoModeler(String modelerName) {

        // Casts the stored modeler to the RADE interface; null when the name is unknown.
        IVPLMRADEDictionaryModeler Modeler = (IVPLMRADEDictionaryModeler) getModelerImpl(modelerName);
        return (Modeler);

    }

    /** 
        * return the names of the customizable types of a modeler that are not yet derived
        * by a custo type of the current custo modeler
        * 
        * @param customizableModelerName Name of the customizable modeler
        * @param currentCustoModeler Current custo modeler
        * @return a List of type names
        */
    public List getCustomizablesTypes(String customizableModelerName,
            IVPLMRADEDictionaryModeler currentCustoModeler) {
        List CustomizableList = new ArrayList();

        if (_listCustomizablesTypes.isEmpty() == true) {
            solveCAATypes();
        }

        Iterator listCustomizable = _listCustomizablesTypes.iterator();
        while (listCustomizable.hasNext()) {

            PLMDictionaryBaseClass customizable = (PLMDictionaryBaseClass) listCustomizable.next();
            String modelerName = customizable.getModeler().getName();

            // Only derivable types owned by the named modeler are considered.
            if (modelerName.equals(customizableModelerName)) {
                Iterator iterator = currentCustoModeler.getCustoTypes().iterator();

                boolean custoFound = false;
                while (iterator.hasNext()) {
                    PLMDictionaryType custoType = (PLMDictionaryType) iterator.next();
                    String superName = custoType.getSuperName();
                    // A customizable type counts as already derived when some custo type of the
                    // current custo modeler names it as its super type.
                    if (superName.equals(customizable.getName())) {
                        custoFound = true;
                    }
                }
                if (custoFound == false) {
                    // Types not yet derived are returned by name.
                    CustomizableList.add(customizable.getName());
                }
            }
        }

        return (CustomizableList);

    }

    /** 
        * return true if the modeler exist
        * 
        * @param name Name of the Modeler
        * @Return True if The modeler exist
        */
    public boolean isModelerNameAlreadyExist(String name) {

        String modelerName = name; // a Modeler (package).
        // Local map only; the Context overload below also asks the tenant.
        boolean ret = _hmapModelers.containsKey(modelerName);

        return (ret);
    }

    /** 
        * return true if the modeler exist
        * 
        * @param name Name of the Modeler
        * @Return True if The modeler exist
        */
    public boolean isModelerNameAlreadyExist(Context ctx, String name) {

        String modelerName = name; // a Modeler (package).
        // Local map first, then the tenant dictionary when a Context is given; a tenant failure is
        // printed and false returned.
        boolean ret = _hmapModelers.containsKey(modelerName);

        // if ctx available add and search in tenant dico
        if (ret == false && null != ctx) {
            try {
                PLMDictionaryTenant dicoTenant = this.addOrGetDictionaryTenant(ctx);
                ret = dicoTenant.getDictionary().isModelerNameAlreadyExist(null, name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (ret);
    }

    /** 
        * return true if the environment name already exist
        * 
        * @param name Name of the Environment
        * @Return True if The environment exist
        */
    public boolean isEnvironmentNameAlreadyExist(String name) {
        boolean ret = false;

        int i = 0;
        while (i < _listEnvironment.size() && ret == false) {
            // The name must not be null; the scan stops at the first match.
            if (name.equals(_listEnvironment.get(i).getName())) {
                ret = true;
            }
            i++;
        }

        return (ret);
    }

    /** 
        * return true if a type name already exist
        * 
        * @param name Name of the Type
        * @Return True if The type exist
        */
    public boolean isTypeNameAlreadyExist(String name) {
        boolean ret = false;

        // Exact name test against the type map only.
        ret = _hmapByNameAllTypes.containsKey(name);
        return (ret);
    }

    /** 
        * return true if an enum already exist
        * 
        * @param name Name of the Enumration
        * @return true if the enumeration name already exist
        */
    public boolean isEnumNameAlreadyExist(String name) {
        Iterator listEnum = _listAllEnum.iterator();
        boolean ret = false;
        while (listEnum.hasNext() && ret == false) {
            PLMDictionaryEnum testEnum = (PLMDictionaryEnum) listEnum.next();
            // Linear scan of the global enumeration list, stopping at the first equal name.
            if (testEnum.getName().equals(name)) {
                ret = true;
            }
        }
        return (ret);
    }

    /** 
        * Fills the list of all types that can be derived (CAA derivable)
        */
    private void solveCAATypes() {

        // Only the type name map is scanned; each class that reports isCAADerivable is added.
        Collection baseColl = _hmapByNameAllTypes.values();
        Iterator itType = baseColl.iterator();

        while (itType.hasNext()) {
            PLMDictionaryBaseClass baseClass = (PLMDictionaryBaseClass) itType.next();
            if (baseClass.isCAADerivable() == true) {
                _listCustomizablesTypes.add(baseClass);
            }
        }
    }

    /** 
        * save the current environment
        * 
        * @param directoryName Name of the directory to be used for the save
        */
    public void saveEnvironments(String directoryName) throws VPLMRADEDictionaryException {
        String xmlText = null; // XML text buffer.

        // Built name for/the meta data file

        String metadataName = directoryName;
        // The separator is added only when missing, so "/tmp" and "/tmp/" both give
        // "/tmp/VPMAdminV6GA.adm".
        if (!metadataName.endsWith(File.separator))
            metadataName += File.separator;
        metadataName += "VPMAdminV6GA.adm";

        // XML header (static level information).

        final String LINE_BREAK = "\n";
        final String _XMLheader = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + LINE_BREAK + "<AdminObjects xmlns="
                + "\"VPMAdmin\">" + LINE_BREAK;
        final String _XMLnewLine = LINE_BREAK;

        // The whole document is built as one string and written at the end, so a failure while
        // building writes nothing.
        xmlText = _XMLheader;

        // Adds Default Project
        xmlText = xmlText + "   <PROJECT Oid=\"ENOP_default\" Name=\"DefaultProject\">" + _XMLnewLine;

        // Dump All DRDB
        String line;
        PLMDictionaryDataRDB drdb = null;
        Collection colDrdb = _hmapByNameAdminDataRDB.values();
        Iterator itDrdb = colDrdb.iterator();
        while (itDrdb.hasNext()) {
            drdb = (PLMDictionaryDataRDB) itDrdb.next();
            // Each DataRDB becomes one element whose alias equals its name and whose data server
            // is always ENODS_COMMON.
            line = "     <DATARDB Oid=\"" + drdb.getOid() + "\" Name=\"" + drdb.getName() + "\"" + " AliasName=\""
                    + drdb.getName();
            line = line + "\" OwnerDico=\"" + drdb.getOwnerDico() + "\"" + " BusinessDomain=\""
                    + drdb.getBuisnessDomainOid() + "\" DataServer=\"" + "ENODS_COMMON" + "\"/>" + _XMLnewLine;
            xmlText = xmlText + line;
        }

        xmlText = xmlText + "   </PROJECT>" + _XMLnewLine;

        // Dump All Domain
        Iterator itDomain = getDomainsAdmin().iterator();
        while (itDomain.hasNext()) {
            PLMDictionaryEnvironmentDomainImpl domain = (PLMDictionaryEnvironmentDomainImpl) itDomain.next();
            // Each Admin domain writes its own XML through dump().
            xmlText += domain.dump();
        }

        // Add Admin Server
        xmlText += _XMLnewLine;
        xmlText += "   <SERVER>" + LINE_BREAK;
        // The three data servers are fixed entries whose DBMS and connection string are "NotUsed".
        line = "     <DATASERVER Oid=\"ENODS_ADMIN\" Name=\"VPMADMIN\" DBMS=\"NotUsed\" Authentication=\"SERVER\" ConnectionString=\"NotUsed\"/>"
                + _XMLnewLine;
        xmlText = xmlText + line;

        line = "     <DATASERVER Oid=\"ENODS_PEOPLE\" Name=\"VPMPEOPLE\" DBMS=\"NotUsed\" Authentication=\"SERVER\" ConnectionString=\"NotUsed\"/>"
                + _XMLnewLine;
        xmlText = xmlText + line;

        line = "     <DATASERVER Oid=\"ENODS_COMMON\" Name=\"ENOCOMMON\" DBMS=\"NotUsed\" Authentication=\"SERVER\" ConnectionString=\"NotUsed\"/>"
                + _XMLnewLine;
        xmlText = xmlText + line;
        xmlText = xmlText + "   </SERVER>" + _XMLnewLine;
        xmlText = xmlText + _XMLnewLine;

        // Add Local Site Definition

        xmlText = xmlText + "   <LOCALSITE Oid=\"DEFAULT_SITE_OID\" Name=\"" + this.getLocalSiteName() + "\"/>";
        // The local site element uses a fixed oid and the name from setLocalSiteInfo.
        xmlText = xmlText + _XMLnewLine;

        // Adds Environment
        xmlText = xmlText + _XMLnewLine;
        PLMDictionaryEnvironment environment = null;
        Iterator NewEnvironment = _listEnvironment.iterator();
        while (NewEnvironment.hasNext()) {

            environment = (PLMDictionaryEnvironment) NewEnvironment.next();
            // Environments marked deleted are left out of the file.
            if (environment.isDeleted() == false) {
                // Init All Modeler Names for authoring Top Modeler list in the Environment
                this.initListTopModelerAuthoring();
                // initListTopModelerAuthoring fills its list once, so every environment receives
                // the same authoring top modelers.
                environment.addAuthoringTopModelers(_listAuthoringTopModeler);

                xmlText = xmlText + environment.dump();

            }

        }

        // XML footer (static information).
        final String _XMLfooter = "</AdminObjects>";
        xmlText = xmlText + _XMLfooter;

        // Writes XML meta data into file.
        try (FileOutputStream fileOutput = new FileOutputStream(metadataName);
             OutputStreamWriter outputWriter = new OutputStreamWriter(fileOutput, "UTF-8")) {
            // The file is written as UTF-8, replacing any existing file; try-with-resources closes
            // both streams, and an IOException becomes the dictionary exception.
            outputWriter.write(xmlText);

        }
        // Invalid operation, let's throw an exception.
        catch (IOException e) {
            // Throws exception.
            throw new VPLMRADEDictionaryException(e.toString());
        }
    }

    /** 
        * return the list of all possibles Modeler for authoring objects name 
        * 
        * @return the list of possible Modeler for Authoring
        */
    public List getAuthorizedModelerForAuthoring() {
        List returnList = new ArrayList();

        Collection collModeler = _hmapModelers.values();
        // initListTopModelerAuthoring is called for its side effect of filling the top modeler
        // list; the returned names are those of modelers typed "Custo".
        Iterator itModeler = collModeler.iterator();

        PLMDictionaryModeler modeler = null;

        // Init All Modeler Names for authoring Top Modeler list in the Environment
        initListTopModelerAuthoring();

        while (itModeler.hasNext()) {
            modeler = (PLMDictionaryModeler) itModeler.next();
            String modelerType = modeler.getModelerType();
            if (modelerType.equals("Custo"))
                returnList.add(modeler.getName());
        }
        return (returnList);
    }

    /** 
        * return the list of all possibles Modeler for Usability 
        * 
        * @return the list of all possibles Modeler for usability
        */
    public List getAuthorizedModelerForUsable() {
        List returnList = new ArrayList();

        Collection collModeler = _hmapModelers.values();
        Iterator itModeler = collModeler.iterator();

        PLMDictionaryModeler modeler = null;

        // A Top modeler is listed only when it is to be customized; every Custo modeler is listed;
        // other modeler types are skipped.
        while (itModeler.hasNext()) {
            modeler = (PLMDictionaryModeler) itModeler.next();
            String modelerType = modeler.getModelerType();

            // Is the Modeler a root ???
            if ((modelerType.equals("Top")) && (modeler.isToBeCustomized() == false)) {
                // Top Modeler not to be customized is not listed
            } else if ((modelerType.equals("Top")) && (modeler.isToBeCustomized() == true)) {
                returnList.add(modeler.getName());
            } else if (modelerType.equals("Custo")) {
                returnList.add(modeler.getName());
            }

        }
        // The result cannot be modified by callers.
        return Collections.unmodifiableList(returnList);
    }

    /**
     * Parses Inputstream into a newline-separated String.
     * 
     * @param Inputstream
     * 
     * @return String extracted (what was read before an error)
     */
    private static String parseISToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuffer buffer = new StringBuffer();
        try {
            String line = null;
            // Each line is re-terminated with "\n", so the result always uses that line ending.
            while ((line = reader.readLine()) != null) {
                buffer.append(line + "\n");
            }
        } catch (Exception e) {
            // read errors are ignored: what was read so far is returned
        } finally {
            try {
                // The stream is closed here whatever happened while reading.
                is.close();
            } catch (Exception e) {
                if (isTracing()) {
                    _logger.trace("PLMDictionary*** ERROR *** " + e.getMessage());
                }
            }
        }

        return buffer.toString();
    }

    /**
     * Set _loadedAdminFileName.
     * 
     */
    public void setLoadedAdminFile(String fileName) {
        // Set while the Admin is parsed; buildAdminStream and getAdminKey read it.
        _loadedAdminFileName = fileName;
    }

    /**
     * Gets _loadedAdminFileName.
     * 
     */
    public String getLoadedAdminFile() {
        return _loadedAdminFileName;
    }
    
    /**
     * Gets the URL corresponding to the passed resource path
     * 
     */
    private URL getURL (String path) throws Exception {
    	// A class-path resource wins; otherwise the path is treated as a location
    	// PLMDictionaryRunner.toUrl can resolve.
    	URL resourceURL = this.getClass().getResource(path);
    	if (resourceURL == null) {
    		// Check if it is an absolute path
    		resourceURL = PLMDictionaryRunner.toUrl(path);
    	}
    	return resourceURL;
    }

    /**
     * Builds Admin (VPMAdminV6GA.adm) string and writes it.
     * 
     */
    public void buildAdminStream(Writer streamWriter) throws IOException {
        String M = "PLMDictionary::buildAdminStream-";
        URL    adminStreamPathURL;
        String adminStreamPath;
        try {

            // Without a loaded Admin file name there is nothing to stream.
            if (0 >= _loadedAdminFileName.length()) {
                throw new IOException(M + " _loadedAdminFileName is null!");
            }

        	adminStreamPathURL = getURL(_loadedAdminFileName);
            if (adminStreamPathURL == null) {
                throw new IOException(M + " could not solve url for " + _loadedAdminFileName);
            }
            // The file part of the URL is what getAdminKey stats for its time stamp, but only when
            // no key is cached yet.
            adminStreamPath = adminStreamPathURL.getFile();

            // Read Admin Metadata File
            String buffer = fastFileToString(adminStreamPathURL);

            // Build the admin cache key dor the diagnostic
            _adminCS = getAdminKey(adminStreamPath);
            // Unless PLMDicoClientCache is set, a CacheId element carrying the admin key is
            // inserted before the first closing AdminObjects tag, for example ending the buffer
            // with "<CacheId>1700</CacheId>\n</AdminObjects>".
            if (null == Sys.getEnv("PLMDicoClientCache"))  {
                buffer = buffer.replaceFirst("</AdminObjects>", "<CacheId>" + _adminCS + "</CacheId>\n</AdminObjects>");
            }

            // Write Admin Metadata into Stream
        	streamWriter.write(buffer);
        } catch (Exception e1) {
            // Every failure, including a write error, is caught here and only traced and logged,
            // so callers never receive the declared IOException.
            String msg = M + "*** ERROR *** " + e1.getMessage();
            if (isTracing()) {
                _logger.trace(msg);
            }
            writeLogFile(msg);
        }
    }

    /**
     * Builds Modeler (<modelerName.metadata) string and writes it.
     * 
     */
    public void buildMetadataStream(List listModelers, List listProcedures, Writer outputWriter) throws IOException {
        String M = "PLMDictionary::buildMetadataStream-";

        try {
            // Chooses between copying the resource files of each modeler and dumping the in-memory
            // modelers.
            if (false == _buildStreamFromMemory) {
                // XML header (static level information).

                final String _XMLheader = "<?xml version=\"1.0\"?>\n";
                final String _XMLbaseStream = "<CATPLMDictionaryStream>\n";
                final String _XMLpostBaseStream = "</CATPLMDictionaryStream>\n";

                // Write XML header and base stream into Stream

                outputWriter.write(_XMLheader);
                // The header and the opening stream element are written before any modeler, so the
                // whole stream is one XML document.
                outputWriter.write(_XMLbaseStream);

                // attaches Modeler String to Metadata Stream

                // Extracts Modelers

                PLMDictionaryModeler modeler = null;
                String modelerName = null;
                String modelerFilePath = null;
                String securableFilePath = null;
                String modelerAttachedStream = null;
                String securableAttachedStream = null;

                Collection<PLMDictionaryModeler> allModelerColl = _hmapModelers.values();
                Iterator<PLMDictionaryModeler> allModelerIter = allModelerColl.iterator();

                while (allModelerIter.hasNext()) {
                    modeler = allModelerIter.next();
                    // Every registered modeler is visited, in map iteration order.
                    modelerName = modeler.getName();
                    // PLMCoreOperations is never written to the metadata stream, nor the dimensions
                    // modeler, which is read from the .dim files and has no metadata file.
                    if (modelerName.equals("PLMCoreOperations") || modelerName.startsWith("DSDimensions"))
                        continue;

                    // The metadata file is looked up under /vplm/metadata first, then under
                    // /Resources/dictionary/metadata.
                    modelerFilePath = "/vplm/metadata/" + modelerName + ".metadata";
                    URL modelerURL = this.getClass().getResource(modelerFilePath);
                    if (modelerURL == null) {
                        // Other possible location
                        modelerFilePath = "/Resources/dictionary/metadata/" + modelerName + ".metadata";
                        modelerURL = this.getClass().getResource(modelerFilePath);
                    }

                    if (modelerURL != null) {
                        // The whole file is read into memory before its package element is cut
                        // out.
                        modelerAttachedStream = fastFileToString(modelerURL);

                        // ...and also try to secure it

                        securableFilePath = "";
                        securableAttachedStream = "";
                        // A .securable file with the same base name is searched in the same two
                        // locations.
                        securableFilePath = "/vplm/metadata/" + modelerName + ".securable";
                        URL securableURL = this.getClass().getResource(securableFilePath);
                        if (securableURL == null) {
                            // Other possible location
                            securableFilePath = "/Resources/dictionary/metadata/" + modelerName + ".securable";
                            securableURL = this.getClass().getResource(securableFilePath);
                        }

                        if (securableURL != null) {
                            securableAttachedStream = fastFileToString(securableURL);
                        }

                        String outputStream = "";
                        String securableStream = "";
                        // With a securable file, the modeler text is cut before its last
                        // "</Package>". The securable content is then written after it, from its
                        // first "<SecurableClass" on.
                        if (securableAttachedStream.length() > 0) {
                            // Brings to Securable stream its beginning tag
                            securableStream = securableAttachedStream
                                    .substring(securableAttachedStream.indexOf("<SecurableClass"));

                            // Removes in metadata string the closing Package tag
                            outputStream = modelerAttachedStream.substring(modelerAttachedStream.indexOf("<Package"),
                                    modelerAttachedStream.lastIndexOf("</Package>"));
                        } else
                            outputStream = modelerAttachedStream.substring(modelerAttachedStream.indexOf("<Package"));

                        // Writing from "<Package" on drops the file's XML declaration, so each
                        // modeler nests inside the single stream element.
                        outputWriter.write(outputStream);
                        if (securableStream.length() > 0) {
                            outputWriter.write(securableStream);
                        }
                    } else {
                        // A modeler whose file is not found ends the stream with an exception,
                        // caught below, so the output stops without its closing element.
                        throw new IOException(M + " could not solve url for " + modelerName + ".metadata");
                    }
                }

                // Behavioral packages follow the modelers: .meth files come from the methods
                // folder and .proc files from the procedures folder; other extensions and missing
                // files are skipped.
                for (EmofPackage pkg : (Collection<EmofPackage>) behaveDictionary.getAllPackages()) {
                    modelerFilePath = pkg.getFileName();
                    modelerAttachedStream = "";
                    // Methods first pass
                    if (modelerFilePath.endsWith(".meth")) {
                        modelerFilePath = "/vplm/metadata/methods/" + modelerFilePath;
                        URL modelerURL = this.getClass().getResource(modelerFilePath);
                        if (modelerURL != null) {
                            modelerAttachedStream = fastFileToString(modelerURL);
                            // Writing from the MethodPackage element drops the XML declaration of
                            // the method file.
                            outputWriter.write(
                                    modelerAttachedStream.substring(modelerAttachedStream.indexOf("<MethodPackage")));
                        }

                    }
                    // Procedures second pass
                    else if (modelerFilePath.endsWith(".proc")) {
                        modelerFilePath = "/vplm/metadata/procedures/" + modelerFilePath;
                        URL modelerURL = this.getClass().getResource(modelerFilePath);
                        if (modelerURL != null) {
                            modelerAttachedStream = fastFileToString(modelerURL);
                            // Procedure packages are cut from their ProcedurePackage element in
                            // the same way.
                            outputWriter
                                    .write(modelerAttachedStream.substring(modelerAttachedStream.indexOf("<ProcedurePackage")));
                        }
                    }
                }

                // Write XML Ending information
                outputWriter.write(_XMLpostBaseStream);
            } else {
                // XML header (static level information).
                outputWriter.write("<?xml version=\"1.0\"?>\n");
                // The in-memory branch writes only modelers, dumped by dumpAsXML; no behavioral
                // packages are added here.
                outputWriter.write("<CATPLMDictionaryStream>\n");
                Collection<PLMDictionaryModeler> allModelerColl = _hmapModelers.values();

                PLMDictionaryModeler modeler = null;

                Iterator<PLMDictionaryModeler> allModelerIter = allModelerColl.iterator();

                while (allModelerIter.hasNext()) {
                    modeler = allModelerIter.next();
                    // Null map values and PLMCoreOperations are skipped in this branch as in the
                    // other.
                    if (modeler == null) {
                        continue;
                    }
                    String modelerName = modeler.getName();
                    if (modelerName.equals("PLMCoreOperations")) {
                        continue;
                    }

                    modeler.dumpAsXML(outputWriter, false);

                }

                // Write XML Ending information
                outputWriter.write("</CATPLMDictionaryStream>\n");

            }
        } catch (Exception e) {
            // Failures are printed, traced and logged but not rethrown, so the caller may receive
            // a partial stream.
            e.printStackTrace();
            String msg = M + "*** ERROR *** " + e.getMessage();
            if (isTracing()) {
                _logger.trace(msg);
            }
            writeLogFile(msg);
        }
    }

	// Multi-tenancy
	// Returns the list of packages whose metadata has been written to the stream.
	public Collection<String> buildDictionaryStream(List<String> listModelers, List<String> clientKnownListModelers, Writer writer, Context ctx) throws IOException {
	
		// Names of the modelers actually written; a modeler whose file is not found is not
		// recorded.
		Set<String>  packagesList = new HashSet<String>();

		long tid = Thread.currentThread().getId();
		boolean isStreamTrace = isTracingStream();
		if (isStreamTrace)
			_loggerStream.trace("PLMDictionary.buildDictionaryStream. Start. Thread " + tid);

		Iterator<String> modelerIter;
		
		// Reduced mode needs more than one requested name: a null list or a one-name list streams
		// every modeler.
		boolean reducedMode = listModelers != null && listModelers.size() > 1;
		
		ArrayList<String> listToBuildStream = null;
		
		if (reducedMode) {
			// The request is copied and expanded with prerequisites before the client's known
			// modelers are removed.
			listToBuildStream = new ArrayList<String>(listModelers.size()+10); // safe capacity...
			listToBuildStream.addAll(listModelers);
			// fillWithPreqs adds the transitive use names, so a requested modeler is never
			// streamed without its prerequisites unless the client already has them.
			fillWithPreqs(ctx, listToBuildStream);
	
			// remove the modelers already known by the client
			if (clientKnownListModelers != null) {
				for (int i = 0, pn = clientKnownListModelers.size(); i < pn; i++) {
					String rm = clientKnownListModelers.get(i);
					// Each known name is removed once; fillWithPreqs has already removed
					// duplicates, so one removal is enough.
					if (listToBuildStream.remove(rm)) {
						if (isStreamTrace)
							_loggerStream.trace("PLMDictionary.buildDictionaryStream. " + rm + " has been removed from the stream because it is already known by the client");
					}
				}
			}
		}
		
		try {
			// Every registered modeler is visited and filtered, rather than walking the request
			// list, so unknown requested names are simply never matched.
			modelerIter = _hmapModelers.keySet().iterator();

			if (isStreamTrace) {
				_loggerStream.trace("PLMDictionary.buildDictionaryStream. Number of metadatas to be streamed : " + (reducedMode ? listToBuildStream.size() : _hmapModelers.size()));
				_loggerStream.trace("PLMDictionary.buildDictionaryStream. Reduced mode : " + reducedMode);
				if (reducedMode) {
					_loggerStream.trace("PLMDictionary.buildDictionaryStream. Below list is stream in reduced mode in thread " + tid);
					for (String str : listToBuildStream) {
						_loggerStream.trace("PLMDictionary.buildDictionaryStream. " + str);
					}
					_loggerStream.trace("PLMDictionary.buildDictionaryStream. " + listToBuildStream.size() + " metadatas above in thread " + tid);
				}
			}
			
			String modelerName = null;
			String modelerFilePath = null;
			String modelerAttachedStream = null;
			URL modelerURL = null;

			long metaDataTime =0;
			Date start = new Date();
			while (modelerIter.hasNext()) {
				modelerURL = null;
				modelerName = modelerIter.next();
				// PLMCoreOperations and the test packages in _ODTPackages are left out in both
				// modes.
				if (modelerName.equals("PLMCoreOperations") || _ODTPackages.contains(modelerName)) {
					continue;
				}
				// In reduced mode a modeler outside the expanded list is skipped.
				if (reducedMode && !listToBuildStream.contains(modelerName)) {
					// not expected by the client in reduced mode
					continue;
				}
				if (modelerURL == null) {
					// The metadata file is searched under /vplm/metadata first, then under
					// /Resources/dictionary/metadata.
					modelerFilePath = "/vplm/metadata/" + modelerName + ".metadata";
					modelerURL = this.getClass().getResource(modelerFilePath);
				}
				if (modelerURL == null) {
					// Other possible location
					modelerFilePath = "/Resources/dictionary/metadata/" + modelerName + ".metadata";
					modelerURL = this.getClass().getResource(modelerFilePath);
				}
				if (modelerURL != null) {
					modelerAttachedStream = fastFileToString(modelerURL);
					// The text from "<Package" on is written, dropping the file's XML declaration;
					// a missing file is skipped silently, unlike buildMetadataStream.
					int indexPackage = modelerAttachedStream.indexOf("<Package");
					String streaming = modelerAttachedStream.substring(indexPackage);
					writer.write(streaming);
					packagesList.add(modelerName);
				}
			}
			// Elapsed milliseconds for the modeler part; the behavioral part is added to the same
			// total below.
			metaDataTime = metaDataTime + (new Date().getTime() - start.getTime());

			// Behavioral packages are written in both modes; the client list does not filter them.
			Iterator<EmofPackage> behaveIter = behaveDictionary.getAllPackages().iterator();
			
			start = new Date();
			while (behaveIter.hasNext()) {
				modelerFilePath = behaveIter.next().getFileName();
				modelerAttachedStream = "";
				// Methods first pass
				if (modelerFilePath.endsWith(".meth")) {
					modelerAttachedStream = "";

					modelerFilePath = "/vplm/metadata/methods/" + modelerFilePath;
					modelerURL = this.getClass().getResource(modelerFilePath);
					if (modelerURL != null) {
						modelerAttachedStream = fastFileToString(modelerURL);
						writer.write(
								modelerAttachedStream.substring(modelerAttachedStream.indexOf("<MethodPackage")));
					}
				}
				// Procedures second pass
				else if (modelerFilePath.endsWith(".proc")) {
					modelerAttachedStream = "";
					modelerFilePath = "/vplm/metadata/procedures/" + modelerFilePath;
					modelerURL = this.getClass().getResource(modelerFilePath);
					if (modelerURL != null) {
						modelerAttachedStream = fastFileToString(modelerURL);
						writer.write(modelerAttachedStream
								.substring(modelerAttachedStream.indexOf("<ProcedurePackage")));
					}
				}
			}
			metaDataTime = metaDataTime + (new Date().getTime() - start.getTime());
			// The timing is printed to standard output on every call.
			System.out.println(">>> Time to build metadata stream: " + metaDataTime + " ms");

			// does not use the client list : does not touch listToBuildStream
			if (!reducedMode) {
				// Add IRPC Custo of the tenant dictionary
				try {
					// Outside reduced mode, the tenant's IRPC customization modelers are appended:
					// loadIRPCCusto runs when this dictionary has none, then the tenant dictionary
					// dumps its own with the definition-stream flag set.
					if (_listIRPCCusto.size() == 0) {
						loadIRPCCusto(ctx);
					}
					addOrGetDictionaryTenant(ctx).getDictionary().dumpIRPCCusto(writer, true);
				} catch (Exception e) {
					// Tenant errors become an IOException, caught and rethrown below.
					throw new IOException(e);
				}
			}

			if (isStreamTrace) {
				_loggerStream.trace("PLMDictionary.buildDictionaryStream. End. Thread " + tid);
			}

		} catch (IOException e) {
			if (isStreamTrace) {
				_loggerStream.trace("PLMDictionary.buildDictionaryStream. Failed. Thread " + tid);
			}
			// The failure is traced and rethrown; what was already written stays in the writer.
			throw e;
		}
		
		// No XML header or stream wrapper is written here, so callers must supply them.
		return packagesList;
	}

	// Ensure that all preqs of modeler contains in the listToBuildStream
	private void fillWithPreqs(Context ctx, ArrayList<String> list) {

		// Expands the list in place with direct use names of each modeler; because the loop
		// re-reads size(), appended names are expanded too. For example, [A] with A using B and B
		// using C becomes [A, B, C]. Use scopes are not followed.
		boolean isStreamTrace = _loggerStream.isTraceEnabled();
		int initSize = 0;
		if (isStreamTrace) {
			initSize = list.size();
			_loggerStream.trace("fillWithPreqs. Number in input " + initSize);
		}
		for (int i = 0; i < list.size(); i++) {
			String modelerName = list.get(i);
			PLMDictionaryModeler modeler = getModelerImpl(modelerName);
			if (modeler != null) {
				// Add all preqs names
				List<String> vn = modeler.getUseNames(); // direct prerequisite
				for (String vName : vn) { if (!list.contains(vName)) list.add(vName); }
			} else {
				// Unknown names stay in the list but contribute nothing.
				_loggerStream.trace("fillWithPreqs. WARNING " + modelerName + " is not found");
			}
		}
		
		// Cleanup...
		if (list.size() > 1) {
		    // Removes repeated names while keeping each first occurrence; only duplicates present
		    // in the caller's input can reach this point, since additions are checked first.
		    Set<String> set = new HashSet<String>();
		    Iterator<String> iterator = list.iterator();
		    while(iterator.hasNext()){
		        if(!set.add(iterator.next())){
		            iterator.remove();
		        }
		    }
		}
		
		if (isStreamTrace) {
			_loggerStream.trace("fillWithPreqs. Number of addded metadata " + (list.size() - initSize));
			for (int i = initSize; i < list.size(); i++) {
				String name = list.get(i);
				_loggerStream.trace("fillWithPreqs. Num=" + i + " :" + name);
			}
		}
	}

    public void WriteModelersInOutputStream(List listModelers, List listProcedures, Writer outputWriter) throws IOException {
        // Same output as buildMetadataStream.
        buildMetadataStream(listModelers, listProcedures, outputWriter);
    }

    public List getExtensionTypes(IVPLMCoreDictionaryBaseClass baseClass) {
        // The argument must be a PLMDictionaryBaseClass; another implementation fails the cast.
        return this.getExtensionTypesImpl((PLMDictionaryBaseClass) baseClass);

    }

    /**
     * Retrieves the extension types whose scopes contain the passed class
     * 
     * @param baseClass the scope class
     * @return List of PLMDictionaryExtensionType
     */
    public List getExtensionTypesImpl(PLMDictionaryBaseClass baseClass) {
        List list = new ArrayList();

        // A null class gives an empty list.
        if (baseClass != null) {
            PLMDictionaryBaseClass extensionType = null;
            Collection collExtension = _hmapByNameAllExtensionTypes.values();
            Iterator it = collExtension.iterator();

            while (it.hasNext()) {
                extensionType = (PLMDictionaryBaseClass) it.next();
                List elements = ((PLMDictionaryExtensionType) extensionType).getScopes(null);
                if (elements != null) {
                    // An extension matches when its scope list contains the class itself;
                    // membership is tested with contains, not against super types.
                    if (elements.contains(baseClass)) {
                        list.add((PLMDictionaryExtensionType) extensionType);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Returns the list of global Extension Types (with no scope)
     */
    public List getGlobalExtensionTypes() {
        List list = new ArrayList();
        PLMDictionaryBaseClass plmdbc = null;

        Collection collEnsemble = _hmapByNameAllExtensionTypes.values();
        Iterator it = collEnsemble.iterator();

        while (it.hasNext()) {
            plmdbc = (PLMDictionaryBaseClass) it.next();
            List elements = ((PLMDictionaryExtensionType) plmdbc).getScopes(null);
            if (elements != null) {
                // Global means an empty scope list; a null scope list counts as neither global nor
                // scoped.
                if (elements.size() == 0) {
                    // it's a global extension
                    list.add((PLMDictionaryExtensionType) plmdbc);
                }
            }
        }

        return Collections.unmodifiableList(list);
    }

    /**
     * Load Parametric customization
     * 
     * @param          filePath     filePath of the File
     * @return        void
     * @exception      VPLMRADEDictionaryException
     */
    public void loadCustomizationFromFile(String filePath) throws VPLMRADEDictionaryException {

        // The modeler name is the file name without its last nine characters, so "/x/Foo.metadata"
        // gives "Foo"; a path ending with the separator gives an empty name and is rejected.
        String filePathSlite = filePath.substring(filePath.lastIndexOf(File.separator) + 1);

        if (filePathSlite.length() == 0) {
            throw new VPLMRADEDictionaryException("File path is not well formated");
        }

        String modelerName = filePathSlite.substring(0, filePathSlite.length() - 9);

        if (modelerName.length() == 0) {
            throw new VPLMRADEDictionaryException("File path is not well formated");
        }
        boolean isInDatabase = false;

        try {
            PLMDictionarySAXParser saxParser = new PLMDictionarySAXParser(this);
            // Customization mode tells the parser it is loading a customer package rather than
            // base metadata.
            saxParser.setCustomizationMode(true);

            // For a modeler already registered, the parser is told it exists on the server; if it
            // was loaded through DMC workflow before, its database tag decides whether it is
            // reported as already in the database.
            if (_hmapModelers.containsKey(modelerName)) {
                PLMDictionaryModeler modeler = getModelerImpl(modelerName);
                if (modeler.isLoadDMCWF()) {
                    if (modeler.getTagExistInDatabase()) {
                        System.out.println("Customization " + modelerName + "  already exist in database");
                        isInDatabase = true;
                    } else
                        System.out.println("Customization " + modelerName + "   not exist in database");

                }
                saxParser.setExistInServer(true);
            }
            // Every load through this method is flagged as coming from DMC workflow.
            saxParser.setLoadFromDMCWF(true);
            saxParser.run(filePath);

            PLMDictionaryModeler modeler = (PLMDictionaryModeler) getModeler(modelerName);
            if (modeler != null) {
                // The freshly parsed modeler is resolved at once, then its href references.
                modeler.solvePendingReference(null, null);
            }
            if (modeler != null) {
                modeler.solvePendingHrefReferences(null);
            }
            if (modeler != null) {
                // The flags are stored on the modeler so the next load of the same name takes the
                // existing-modeler path above.
                modeler.setLoadDMCWF();
                modeler.setTagExistDatabase(isInDatabase);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure is printed and rethrown as the dictionary exception.
            throw new VPLMRADEDictionaryException(e);
        }
    }

    /**
     * Delete an environment
     * 
     * @param          name     name Of Environment to be deleted
     * @return        void
     */

    public void deleteEnvironment(String name) {

        Iterator environmentIter;
        List envToRemove = new ArrayList();
        // Iterating a copy lets the live list be changed during the loop; only the first
        // environment with that name is removed.
        envToRemove.addAll(_listEnvironment);
        environmentIter = envToRemove.iterator();
        boolean environmentFound = false;

        while (environmentFound == false && environmentIter.hasNext()) {
            PLMDictionaryEnvironment environment = (PLMDictionaryEnvironment) environmentIter.next();
            if (environment.getName().compareTo(name) == 0) {
                environmentFound = true;
                _listEnvironment.remove(environment);
            }
        }
    }

    /**
     * Delete a customization modeler and its types
     * 
     * @param modeler the modeler to be deleted
     * @return void
     */

    public void deleteCustoModeler(PLMDictionaryModeler modeler) {

        // Iterates to the list of types of the modeler
        Iterator itType = modeler.getTypes().iterator();

        // Each type of the modeler is removed from the type name and UUID maps before the modeler
        // leaves the modeler map.
        while (itType.hasNext()) {
            PLMDictionaryBaseClass baseClass = (PLMDictionaryBaseClass) itType.next();
            deleteCustoType(baseClass);
        }
        _hmapModelers.remove(modeler.getName());
    }

    public void setAdminMetadataName(String admin) {
        // Must be called before build to have any effect on loadAdmin.
        _AdminMetadataName = admin;
    }

    public PLMDictionaryEnum getEnumImpl(String enumName) {
        boolean find = false;
        PLMDictionaryEnum ret = null;
        Iterator it = _listAllEnum.iterator();

        // Linear scan of the global enumeration list; the first equal name wins.
        while (!find && it.hasNext()) {
            PLMDictionaryEnum enum1 = (PLMDictionaryEnum) it.next();
            if (enum1.getName().equals(enumName)) {
                find = true;
                ret = enum1;
            }
        }
        return ret;
    }

    /**
     * Name scan, then the passed-dictionary or tenant fallback.
     */
    public PLMDictionaryEnum getEnumImpl(Context ctx, PLMDictionary dico, String enumName) {
        boolean find = false;
        PLMDictionaryEnum ret = null;
        Iterator it = _listAllEnum.iterator();

        while (!find && it.hasNext()) {
            PLMDictionaryEnum enum1 = (PLMDictionaryEnum) it.next();
            if (enum1.getName().equals(enumName)) {
                find = true;
                ret = enum1;
            }
        }

        if (ret == null) {
            // if a dico is given search else
            if (null != dico) {
                ret = dico.getEnumImpl(null, null, enumName);
            } else {
                // if ctx available add and search in tenant dico
                if (null != ctx) {
                    try {
                        PLMDictionaryTenant dicoTenant = this.addOrGetDictionaryTenant(ctx);
                        ret = dicoTenant.getDictionary().getEnumImpl(null, null, enumName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return ret;
    }

    /** 
        * Process data preparation for an Environment migration
        * 
        * @param directory Directory to store generated files
        */
    public void prepareAdminMigration(String directory) throws VPLMRADEDictionaryException {
        Iterator itEnvironment = _listEnvironment.iterator();
        // Writes two kinds of files that processAdminMigration reads back: one list of environment
        // names, then one .env file per modeler.
        String result = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + "<EnvironmentList>\n";

        // create the list of environment
        while (itEnvironment.hasNext()) {
            PLMDictionaryEnvironment environment = (PLMDictionaryEnvironment) itEnvironment.next();

            // The VPM environment is not listed.
            if (environment.getName().compareTo("VPM") != 0) {
                result += "     <Environment Name=\"" + environment.getName() + "\"/>\n";
            }
        }
        result += "</EnvironmentList>";

        // Writes list of environment into file.
        String fileEnvironment = directory + PLMDictionaryUtil._fileSep + "ListCustoEnvironmentDefinition.xml";
        try (FileOutputStream fileOutput = new FileOutputStream(fileEnvironment);
             OutputStreamWriter outputWriter = new OutputStreamWriter(fileOutput, "UTF-8")) {
            // Both files are written as UTF-8 and overwrite existing ones.
            outputWriter.write(result);
        } catch (IOException e) {
            // Throws exception.
            throw new VPLMRADEDictionaryException(e.toString());
        }

        // Creates one file by modeler
        Collection modelerColl = _hmapModelers.values();
        Iterator itModeler = modelerColl.iterator();
        while (itModeler.hasNext()) {
            result = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + "<ROOT>\n";

            PLMDictionaryModeler modeler = (PLMDictionaryModeler) itModeler.next();
            result += "<UsedAsAuthoringIn>\n";
            itEnvironment = _listEnvironment.iterator();
            while (itEnvironment.hasNext()) {
                PLMDictionaryEnvironment environment = (PLMDictionaryEnvironment) itEnvironment.next();
                // A modeler's file records each environment where it is authoring, then each where
                // it is usable.
                if (environment.isAuthoringModeler(modeler.getName())) {
                    result += "     <Environment Name=\"" + environment.getName() + "\"/>\n";
                }
            }
            result += "</UsedAsAuthoringIn>\n";
            result += "<UsedAsUsableIn>\n";
            itEnvironment = _listEnvironment.iterator();
            while (itEnvironment.hasNext()) {
                PLMDictionaryEnvironment environment = (PLMDictionaryEnvironment) itEnvironment.next();
                if (environment.isUsableModeler(modeler.getName())) {
                    result += "     <Environment Name=\"" + environment.getName() + "\"/>\n";
                }
            }
            result += "</UsedAsUsableIn>\n";
            result += "</ROOT>";

            // Writes a file for a modeler
            String modelerFile = directory + PLMDictionaryUtil._fileSep + modeler.getName() + ".env";
            // Files are named after the modeler, for example Foo.env; a write failure aborts the
            // whole preparation.
            try (FileOutputStream fileOutput = new FileOutputStream(modelerFile);
                 OutputStreamWriter outputWriter = new OutputStreamWriter(fileOutput, "UTF-8")) {
                outputWriter.write(result);
            } catch (IOException e) {
                // Throws exception.
                throw new VPLMRADEDictionaryException(e.toString());
            }
        }
    }

    /** 
        * Process an Environment migration from the files generated by prepareAdminMigration
        * 
        * @param directory Directory of the generated files
        */
    public void processAdminMigration(String directory) throws VPLMRADEDictionaryException {
        String M = "processAdminMigration";
        PLMDictionaryEnvironment environment = null;

        String fileEnvironment = directory + PLMDictionaryUtil._fileSep + "ListCustoEnvironmentDefinition.xml";
        PLMDictionarySAXParserEnvList parserEnv = new PLMDictionarySAXParserEnvList();
        try {
            // The environment list file written by prepareAdminMigration must exist in the same
            // directory.
            parserEnv.run(fileEnvironment);
        } catch (Throwable e) {
            // Throws exception.
            throw new VPLMRADEDictionaryException(e);
        }

        // Create non existing environment from the admin file
        Iterator authorizedEnvItor = parserEnv.getAuthorizedEnv().iterator();
        while (authorizedEnvItor.hasNext()) {
            String envName = (String) authorizedEnvItor.next();
            // Environments named in the list are created only when getEnvironment does not find
            // them.
            if (getEnvironment(envName) == null) {
                // Create the environment
                createEnvironment(envName, null, null);

                if (isTracing()) {
                    _logger.trace("PLMDictionary" + M + "--- Environment " + envName + " is created----");
                }
            } else {
                if (isTracing()) {
                    _logger.trace("PLMDictionary" + M + "--- Environment " + envName + " already exist in Admnin----");
                }
            }
        }

        // Lists the modeler files
        List listModeler = new ArrayList();

        File inputDirectory = new File(directory);

        try {
            // The directory must exist, be a directory and be readable; the first failure is
            // raised as an exception.
            if (!inputDirectory.exists()) {
                throw new FileNotFoundException("Directory does not exist: " + inputDirectory);
            }
        } catch (Exception e) {
            // Throws exception.
            throw new VPLMRADEDictionaryException(e);
        }

        if (!inputDirectory.isDirectory()) {
            throw new IllegalArgumentException("Is not a directory: " + inputDirectory);
        }

        if (!inputDirectory.canRead()) {
            throw new IllegalArgumentException("Directory cannot be read: " + inputDirectory);
        }

        File[] files = null;
        File file = null;
        // Every regular file ending in .env is collected; the order is whatever File.listFiles
        // returns.
        files = inputDirectory.listFiles();
        for (Iterator it = Arrays.asList(files).iterator(); it.hasNext();) {
            file = (File) it.next();
            if (file.isFile()) {
                String fileName = file.getName();
                if (fileName.endsWith(".env")) {
                    listModeler.add(inputDirectory + PLMDictionaryUtil._fileSep + fileName);
                }
            }
        }

        try {

            Iterator itModeler = listModeler.iterator();

            // Modelers not migrated here

            List listModelerToBeUpgradeManually = new ArrayList();
            // Modelers in this list are parsed but not migrated here.
            listModelerToBeUpgradeManually.add("ENOCLG_CATALOG_DS");
            listModelerToBeUpgradeManually.add("ENOCLG_CATALOG");
            listModelerToBeUpgradeManually.add("ENOCLG_CHAPTER_DS");
            listModelerToBeUpgradeManually.add("ENOCLG_CHAPTER");

            listModelerToBeUpgradeManually.add("PLMMigratedII");
            listModelerToBeUpgradeManually.add("CATKinematic");

            listModelerToBeUpgradeManually.add("VPLMReqProjChapterCustoDS");
            listModelerToBeUpgradeManually.add("VPLMReqProjCommentCustoDS");
            listModelerToBeUpgradeManually.add("VPLMReqProjCustoReqSpec");
            listModelerToBeUpgradeManually.add("VPLMReqProjFeatReqSpec");
            listModelerToBeUpgradeManually.add("VPLMReqProjCustoReq");
            listModelerToBeUpgradeManually.add("VPLMReqProjCustoSpec");
            listModelerToBeUpgradeManually.add("VPLMReqProjPrdReqSpec");
            listModelerToBeUpgradeManually.add("VPLMReqProjSubSysReqSpec");
            listModelerToBeUpgradeManually.add("VPLMReqProjUserReq");

            while (itModeler.hasNext()) {
                // A new parser is used for each file so nothing carries over from the previous
                // modeler.
                PLMDictionarySAXParserEnv parserEnv2 = new PLMDictionarySAXParserEnv();
                String fileName = (String) itModeler.next();
                parserEnv2.run(fileName);
                if (isTracing()) {
                    _logger.trace("PLMDictionary" + M + "--- File " + fileName + " is parsed----");
                }
                // The modeler name lies between the last separator and ".env", so "/d/Foo.env"
                // gives "Foo"; without ".env" it stays empty.
                int begin = fileName.lastIndexOf(PLMDictionaryUtil._fileSep) + 1;
                int end = fileName.lastIndexOf(".env");
                String modelerName = "";
                if (end > 0)
                    modelerName = fileName.substring(begin, end);

                if (listModelerToBeUpgradeManually.contains(modelerName) == false) {

                    if (_hmapModelers.containsKey(modelerName) == false) {
                        // A modeler not yet loaded is read from its metadata file before being
                        // assigned.
                        loadMetadata(modelerName + ".metadata");
                    }

                    PLMDictionaryModeler modeler = (PLMDictionaryModeler) _hmapModelers.get(modelerName);

                    if (modeler != null) {
                        // References are resolved before the modeler is attached to environments.
                        modeler.solvePendingReference(null, null);

                        // Affect modeler to correct environment
                        Iterator authoringModeler = parserEnv2.getAuthoringInEnv().iterator();
                        while (authoringModeler.hasNext()) { // For each Environment where the modeler
                                                             // is in authoring
                            String envName = (String) authoringModeler.next();
                            environment = getEnvironment(envName);
                            // Environment names not found here are ignored.
                            if (environment != null)
                                environment.addAuthoringModelers(modelerName);
                        }

                        // Affect modeler to correct environment
                        Iterator usedModeler = parserEnv2.getUsableInEnv().iterator();
                        while (usedModeler.hasNext()) { // For each Environment where the modeler is declared as
                                                        // usable
                            String envName = (String) usedModeler.next();
                            environment = getEnvironment(envName);
                            // Usable modelers are recorded by name in the Admin sense rather than
                            // through addUsableModelers.
                            if (environment != null)
                                environment.addUsableModelerNameInAdmin(modelerName);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Throws exception.
            throw new VPLMRADEDictionaryException(e);
        }
    }

    private PLMDictionaryEnvironment getEnvironment(String envName) {
        boolean environmentFound = false;
        Iterator it = _listEnvironment.iterator();
        while (environmentFound == false && it.hasNext()) {
            PLMDictionaryEnvironment environment = (PLMDictionaryEnvironment) it.next();
            // Exact name comparison; the first match is returned and null when none matches.
            if (environment.getName().compareTo(envName) == 0)
                return environment;
        }
        return null;
    }

    public void initListTopModelerAuthoring() {

        // The list is built only when empty, so later calls reuse the first result.
        if (_listAuthoringTopModeler.size() == 0) {
            // Fill listModelerAuthoringName with Authoring Root Modeler known by an Environment
            List specialList = new ArrayList(50);
            specialList.add("PLMWspFavorite");
            specialList.add("PLMChgActionBase");
            specialList.add("PLMWspContext");
            specialList.add("PLMChgBase");
            specialList.add("PLMPosObject");
            specialList.add("PLMPosACI");
            specialList.add("PLMPosResource");
            specialList.add("PLMPosBase");
            specialList.add("PLMPosResourceCore");
            specialList.add("RFLPLMFunctionalConnectorMapping");
            specialList.add("DELLmiProductionOperation");
            specialList.add("DELLmiProductionSystem");

            Collection coll = _hmapModelers.values();
            Iterator itModeler = coll.iterator();
            while (itModeler.hasNext()) {
                PLMDictionaryModeler modeler = (PLMDictionaryModeler) itModeler.next();
                String type = modeler.getModelerType();
                String name = modeler.getName();

                // Top modelers not meant to be customized are taken, plus any modeler whose name
                // is in the fixed list above whatever its type.
                if ((type.equals("Top")) && (modeler.isToBeCustomized() == false)) {
                    _listAuthoringTopModeler.add(modeler);
                } else {
                    if (specialList.contains(name)) {
                        _listAuthoringTopModeler.add(modeler);
                    }
                }
            }
        }

    }

    public List getAuthoringTopModeler() {
        // Init All Modeler Names for authoring Top Modeler list in the Environment
        initListTopModelerAuthoring();
        // Returns the live cached list.
        return _listAuthoringTopModeler;
    }

    /**
     * Get the list of Names of all Core Objects (connectibles)
     */

    public List getPLMCoreTypeNames() {
        // A fixed list built on each call.
        List PLMCoreObject = new ArrayList(6);
        PLMCoreObject.add("PLMPort");
        PLMCoreObject.add("PLMConnection");
        PLMCoreObject.add("PLMCoreReference");
        PLMCoreObject.add("PLMCoreRepReference");
        PLMCoreObject.add("PLMCoreInstance");
        PLMCoreObject.add("PLMCoreRepInstance");
        return PLMCoreObject;
    }

    public IVPLMPublicDictionaryExtension getPublicExtension(String extName) throws IllegalArgumentException {
        return getExtensionTypeImpl(extName);
    }

    public IVPLMPublicDictionaryPackage getPublicPackage(String packageName) {
        return getModelerImpl(packageName);
    }

    public List getPublicPackageNames(String customerExposition) {
        List listModeler = new ArrayList();
        PLMDictionaryModeler modeler = null;

        // PLMDictionaryUtil.convertPackageUsage turns the exposition text into a code: 1 selects
        // custo modelers, 2 modelers to be customized, 3 modelers used as is; 0 or less returns an
        // empty list.
        int exposition = PLMDictionaryUtil.convertPackageUsage(customerExposition);
        if(_ENODIC_New_PLMTyping) {
            if (exposition > 0) {
                Collection colModeler = _hmapModelers.values();
                Iterator itModeler = colModeler.iterator();

                while (itModeler.hasNext()) {
                    modeler = (PLMDictionaryModeler) itModeler.next();

                    // With the new typing flag, only modelers whose customer exposition is
                    // "Programmer" are tested.
                    if ((null != modeler) && (modeler.getCustomerExposition().equals("Programmer"))) {
                        if (exposition == 1) {
                            if (modeler.isCustoModeler()) {
                                listModeler.add(modeler.getName());
                            }
                        } else if (exposition == 2) {
                            if (modeler.isToBeCustomized()) {
                                listModeler.add(modeler.getName());
                            }
                        } else if (exposition == 3) {
                            if (modeler.isToBeUsedAsIs()) {
                                listModeler.add(modeler.getName());
                            }
                        } else {
                            // A code above 3 throws, but only once some modeler reaches this test.
                            System.out.println(
                                    "*** ERROR *** PLMDictionary::getPublicModelerNames: Invalid argument: " + customerExposition);
                            throw new IllegalArgumentException("Invalid argument: " + customerExposition);
                        }
                    }
                }
            }
        } else if (exposition > 0) {
            Collection colModeler = _hmapModelers.values();
            Iterator itModeler = colModeler.iterator();

            while (itModeler.hasNext()) {
                modeler = (PLMDictionaryModeler) itModeler.next();

                if (null != modeler) {
                    if (exposition == 1) {
                        if (modeler.isCustoModeler()) {
                            listModeler.add(modeler.getName());
                        }
                    } else if (exposition == 2) {
                        if (modeler.isToBeCustomized()) {
                            listModeler.add(modeler.getName());
                        }
                    } else if (exposition == 3) {
                        if (modeler.isToBeUsedAsIs()) {
                            listModeler.add(modeler.getName());
                        }
                    } else {
                        System.out.println(
                                "*** ERROR *** PLMDictionary::getPublicModelerNames: Invalid argument: " + customerExposition);
                        throw new IllegalArgumentException("Invalid argument: " + customerExposition);
                    }
                }
            }
        }

        // Names are sorted alphabetically before being returned.
        Collections.sort(listModeler);
        return listModeler;
    }

    public IVPLMPublicDictionaryType getPublicType(String typeName) {
        // Same object as getTypeImpl, seen through the public interface.
        return getTypeImpl(typeName);
    }

    public void setAdminReference(int admin) {
        _PLMDictionaryLoadAdmin = admin;
    }

    public int getAdminReference() {
        return _PLMDictionaryLoadAdmin;
    }

    public boolean getMigrationMode() {
        return _MigrationMode;
    }

    /**
     * Returns true if the Modeler is usable or authoring in the environment
     * 
     */
    public boolean isPLMPackagePartOfEnvironment(String modelerName, String environmentName) {

        // True when the modeler name is in the environment's usable or authoring name list; false
        // also for an unknown environment.
        PLMDictionaryEnvironment env = this.getEnvironment(environmentName);
        if (env != null) {
            List u = env.getUsableModelersName();
            if (u.contains(modelerName))
                return true;

            List a = env.getAuthoringModelersName();
            if (a.contains(modelerName))
                return true;

        }
        return false;
    }

    public void openEnvironment(String envName, List metadataPathList) throws VPLMRADEDictionaryException {

        // Local metadata path
        _listMetadataPath.clear();
        // The path list is replaced, not extended, by each call.
        if (metadataPathList != null)
            _listMetadataPath.addAll(metadataPathList);

        try {
            PLMDictionarySAXParserEnvironment parserEnv3 = new PLMDictionarySAXParserEnvironment(this);
            // The environment parser is told to generate files while it reads.
            parserEnv3.setGenerationFile(true);
            parserEnv3.run(envName);
            System.out.println("environment is loaded");
        } catch (Throwable e) {
            // Throws exception.
            throw new VPLMRADEDictionaryException(e);
        }
    }

    public void migrateEnvironment(String envName, List metadataPathList) throws VPLMRADEDictionaryException {

        // Local metadata path
        _listMetadataPath.clear();
        if (metadataPathList != null)
            _listMetadataPath.addAll(metadataPathList);

        try {
            // Migration mode is visible through getMigrationMode while the parser runs.
            _MigrationMode = true;
            PLMDictionarySAXParserEnvironment parserEnv3 = new PLMDictionarySAXParserEnvironment(this);
            parserEnv3.setGenerationFile(true);
            parserEnv3.run(envName);
            System.out.println("environment is loaded");
        } catch (Throwable e) {
            // Throws exception.
            throw new VPLMRADEDictionaryException(e);
        } finally {
            _MigrationMode = false;
        }
    }

    /**
     * Load a modeler customization from the temporary customization list
     * 
     * @param          modelerName     name of the modeler
     * @return        void
     * @exception      VPLMRADEDictionaryException
     */
    public void loadCustomizationFromList(String modelerName) throws VPLMRADEDictionaryException {

        Iterator listFile = _listMetadataPath.iterator();
        boolean modelerFound = false;

        // Takes the first path ending with "<modelerName>.metadata", a suffix test on the whole
        // path.
        while (modelerFound == false && listFile.hasNext()) {

            String modelerPath = (String) listFile.next();

            if (modelerPath.endsWith(modelerName + ".metadata")) {
                modelerFound = true;
                loadCustomizationFromFile(modelerPath);
            }

        }

        // Restore from Default location
        if (modelerFound == false) {
            try {
                // Without a matching path the default metadata location is used; a failure there
                // becomes the dictionary exception.
                loadMetadata(modelerName + ".metadata");
            } catch (Throwable e) {
                // Throws exception.
                throw new VPLMRADEDictionaryException("Enable to find metadata " + modelerName);
            }

        }
    }

    public PLMDictionaryProcedure getProcedureImpl(String packageName, String procedureName) throws Exception {

        // The package file procedures/<package>.proc is loaded through the behavioral dictionary
        // before the procedure is looked up in it.
        return ((PLMDictionaryProcedurePackage) behaveDictionary.loadPackage("procedures/" + packageName + ".proc"))
                .getProcedure(procedureName);
    }

    public PLMDictionaryProcedure getProcedureImpl(String fullProcedureName) throws Exception {
        // Full names are resolved by the behavioral dictionary.
        return behaveDictionary.getProcedure(fullProcedureName);
    }

    public PLMDictionaryProcedure getProcedureImpl(Context ctx, String fullProcedureName) throws Exception {
        // The Context is not used; procedures are not looked up per tenant.
        return behaveDictionary.getProcedure(fullProcedureName);
    }

    public PLMDictionaryFunction getFunctionImpl(String fullFunctionName) throws Exception {
        // Functions are looked up by full name in the behavioral dictionary's map; null when
        // absent.
        return (PLMDictionaryFunction) behaveDictionary.getAllFunctionsByName().get(fullFunctionName);
    }

    public PLMDictionaryFunction getFunctionImpl(Context ctx, String fullFunctionName) throws Exception {
        // The Context is not used for functions either.
        return (PLMDictionaryFunction) behaveDictionary.getAllFunctionsByName().get(fullFunctionName);
    }

    public IVPLMCoreDictionaryProcedure getProcedure(String packageName, String procedureName) throws Exception {
        return this.getProcedureImpl(packageName, procedureName);
    }

    public IVPLMCoreDictionaryProcedure getProcedure(String fullProcedureName) throws Exception {
        return this.getProcedureImpl(fullProcedureName);
    }

    /**
     * Delete an environment and save it as an empty environment file
     * 
     * @param          name     name Of Environment to be deleted
     * @param          directoryPath     directory of the environment file
     * @return        void
     * @exception      VPLMRADEDictionaryException
     */

    public void deleteEnvironment(String name, String directoryPath) throws VPLMRADEDictionaryException {

        // Remove Environment from the list
        deleteEnvironment(name);

        // save the environment (equivalent of delete)
        String result = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + "<Environment Name =" + " \"" + name
                + "\">\n";
        // The file replaces the environment's definition with an empty Environment element.
        result += " </Environment>\n";

        // Written to <directory>/<name>.environment as UTF-8, overwriting any earlier file.
        String fileName = directoryPath + PLMDictionaryUtil._fileSep + name + ".environment";
        try (FileOutputStream fileOutput = new FileOutputStream(fileName);
             OutputStreamWriter outputWriter = new OutputStreamWriter(fileOutput, "UTF-8")) {
            outputWriter.write(result);
        } catch (IOException e) {
            throw new VPLMRADEDictionaryException(e.toString());
        }
    }

    /**
     * Retrieves the names of the environments where the modeler is authoring or usable
     * 
     * @param modelerName Name of the modeler
     * @return List of environment names
     */

    public List getEnvironmentsWhichContainCusto(String modelerName) {

        List env = new ArrayList();
        Iterator itEnv = getEnvironments().iterator();
        while (itEnv.hasNext()) {
            PLMDictionaryEnvironment environment = (PLMDictionaryEnvironment) itEnv.next();
            // Each environment is added at most once, even when the modeler is both authoring and
            // usable there.
            if (environment.isAuthoringModeler(modelerName)) {
                env.add(environment.getName());
            } else if (environment.isUsableModeler(modelerName)) {
                env.add(environment.getName());
            }
        }
        return env;
    }

    /*
     * @return Return the list of all modelers that should not be customized
     */
    public List getBadCustomizableModelers() {
        // A fresh list on each call, sorted alphabetically; PLMDmtDocument is included unless its
        // environment variable is present.
        List res = new ArrayList(15);
        res.add("SIMItfInterfere");
        res.add("ENOCLG_CLASS");
        if (!PLMDictionary._bPLMDmtDocument_is_DMCCustomizable)
            res.add("PLMDmtDocument");
        res.add("ENOFLD_FOLDER_REF");
        res.add("ENOFLD_FOLDER_ROOT");
        res.add("RFLPLMReqChapter");
        res.add("RFLPLMReqComment");
        res.add("RFLPLMReqSpecification");
        res.add("RFLPLMRequirement");
        res.add("ENOCLG_LIBRARY");
        res.add("PLMPosAgreement");
        res.add("PLMPosOrganization");
        res.add("PLMPosPerson");
        res.add("PLMPosProject");
        res.add("PLMPosRole");
        Collections.sort(res);
        return res;
    }

    /**
     * Retrieves a boolean that indicates if the admin has been initialized by V6 for the SMB or not.
     * @return boolean
     */
    public boolean isInitializedBySMB() {
        boolean isSMB = false;
        // True only when exactly one environment exists and it has that name.
        if (_listEnvironment.size() == 1 && _listEnvironment.get(0).getName().equals("ENOVIA_PLM_Express"))
            isSMB = true;
        return isSMB;
    }

    /**
     * Create Discipline
     */
    public IVPLMRADEDictionaryDiscipline createCustoDiscipline(String disciplineName, String parentDisciplineName)
            throws VPLMRADEDictionaryException {
        IVPLMRADEDictionaryDiscipline discipline = null;
        // The customer disciplines modeler is looked up once and cached.
        if (_CustoDisciplineModeler == null) {
            _CustoDisciplineModeler = (PLMDictionaryModeler) getModelerImpl("PLMCustomerDisciplines");
        }
        if (_CustoDisciplineModeler != null) {

            // Check that Discipline name is unique in dictionary
            if (_hmapByNameAllDiscipline.containsKey(disciplineName) == false) {
                try {
                    // Each new discipline gets a fresh UUID, Programmer exposition and the custo
                    // flag, and its references are resolved immediately.
                    PLMDictionaryDiscipline newDiscipline = new PLMDictionaryDiscipline(_CustoDisciplineModeler,
                            disciplineName, UUID.getNewUUIDString(), parentDisciplineName, "Yes");
                    newDiscipline.setCustomerExposition("Programmer");
                    newDiscipline.setIsCustoDiscipline(true);
                    newDiscipline.solvePendingReference(null, null);
                    discipline = (IVPLMRADEDictionaryDiscipline) newDiscipline;
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new VPLMRADEDictionaryException(e.toString());
                }
            } else {
                throw new VPLMRADEDictionaryException("Discipline " + disciplineName + " already exist in Dictionary");
            }
        } else {
            throw new VPLMRADEDictionaryException("No resources File found");
        }

        return discipline;
    }

    /**
     * Retrieves the list of Customar Disciplines
     */
    public List getCustoDiscipline() {
        List ret = new ArrayList();

        // Loop on the list
        Collection colDiscipline = _hmapByNameAllDiscipline.values();
        Iterator itDiscipline = colDiscipline.iterator();

        while (itDiscipline.hasNext()) {
            PLMDictionaryDiscipline discipline = (PLMDictionaryDiscipline) itDiscipline.next();

            // Only disciplines flagged as custo are returned.
            if (discipline.IsCustoDiscipline()) {
                ret.add(discipline);
            }
        }

        return ret;
    }

    /**
     * Retrieves the list of Customer Disciplines Names
     */
    public List<String> getCustoDisciplineNames(String superDisciplineTypeName) {

        List listName = new ArrayList();
        Iterator listOfDiscipline = _hmapByNameAllDiscipline.values().iterator();

        // A null super discipline lists every custo discipline; otherwise only those whose direct
        // super type has that name.
        if (superDisciplineTypeName == null) {
            while (listOfDiscipline.hasNext()) {

                PLMDictionaryDiscipline discipline = (PLMDictionaryDiscipline) listOfDiscipline.next();

                if (discipline.IsCustoDiscipline())
                    listName.add(discipline.getName());
            }
        } else {

            while (listOfDiscipline.hasNext()) {
                PLMDictionaryDiscipline discipline = (PLMDictionaryDiscipline) listOfDiscipline.next();
                if (discipline.IsCustoDiscipline()
                        && discipline.getSuperType().getName().equals(superDisciplineTypeName)) {
                    // It's a Custo Discipline based on the good super discipline
                    listName.add(discipline.getName());
                }
            }
        }

        return listName;
    }


    /**
     * Retrieves the list of reference types authorized to designate ODT Disciplines
     */
    public List getAuthorizedReferencesTypeForDiscipline() {
        // A fixed list built on each call.
        List listAuthorizedReferenceType = new ArrayList();

        listAuthorizedReferenceType.add("VPMReference");
        listAuthorizedReferenceType.add("RFLVPMLogicalReference");
        listAuthorizedReferenceType.add("DELFmiFunctionReference");
        listAuthorizedReferenceType.add("VPMRepReference");
        listAuthorizedReferenceType.add("DELLmiGeneralSystemReference");
        listAuthorizedReferenceType.add("DELLmiStorageSystemReference");
        listAuthorizedReferenceType.add("DELLmiTransferSystemReference");
        listAuthorizedReferenceType.add("DELLmiTransformationSystemReference");
        listAuthorizedReferenceType.add("DELLmiBufferOperationReference");
        listAuthorizedReferenceType.add("DELLmiCurveOperationReference");
        listAuthorizedReferenceType.add("DELLmiGeneralOperationReference");
        listAuthorizedReferenceType.add("DELLmiInterruptOperationReference");
        listAuthorizedReferenceType.add("DELLmiLoadingOperationReference");
        listAuthorizedReferenceType.add("DELLmiPunctualOperationReference");
        listAuthorizedReferenceType.add("DELLmiRemoveMaterialOperationReference");
        listAuthorizedReferenceType.add("DELLmiSinkOperationReference");
        listAuthorizedReferenceType.add("DELLmiSourceOperationReference");
        listAuthorizedReferenceType.add("DELLmiTransferOperationReference");
        listAuthorizedReferenceType.add("DELLmiUnloadingOperationReference");
        listAuthorizedReferenceType.add("DELWkiAlertReference");
        listAuthorizedReferenceType.add("DELWkiDataCollectReference");
        listAuthorizedReferenceType.add("DELWkiInstructionReference");
        listAuthorizedReferenceType.add("DELWkiSignOffReference");

        return listAuthorizedReferenceType;
    }

    /**
     * Save the customer Disciplines modeler as an XML metadata file
     */
    public void saveCustoResources(String filePath) throws VPLMRADEDictionaryException {

        try {
            // A missing customer disciplines modeler fails here and is reported through the
            // dictionary exception.
            _CustoDisciplineModeler.dumpAsXMLMetadataFile(filePath, false);
        } catch (Exception e) {
            e.printStackTrace();
            throw new VPLMRADEDictionaryException(e.toString());
        }
    }

    /**
     * Open the customer Disciplines metadata file '<filePath>/<fileName>'
     */
    public void openCustoResources(String fileName, String filePath) throws VPLMRADEDictionaryException {
        PLMDictionaryModeler modeler = null;

        // The modeler name is the file name without its last nine characters, so "Foo.metadata"
        // gives "Foo".
        String filePathSlite = fileName.substring(fileName.lastIndexOf(File.separator) + 1);

        if (filePathSlite.length() == 0) {
            throw new VPLMRADEDictionaryException("File path is not well formated");
        }

        String modelerName = filePathSlite.substring(0, filePathSlite.length() - 9);

        if (modelerName.length() == 0) {
            throw new VPLMRADEDictionaryException("File path is not well formated");
        }
        try {

            PLMDictionarySAXParser saxParser = new PLMDictionarySAXParser(this);
            saxParser.setCustomizationMode(true);

            if (_hmapModelers.containsKey(modelerName)) {
                System.out.println("Customization already exist in database");
                saxParser.setExistInServer(true);
            }
            // The file read is filePath, a separator, then fileName.
            saxParser.run(filePath + File.separator + fileName);
            

            Runtime.getRuntime().gc();
            // The parsed modeler, resolved, becomes the customer disciplines modeler, even when
            // the lookup returns null.
            modeler = (PLMDictionaryModeler) getModeler(modelerName);
            if (modeler != null) {
                modeler.solvePendingReference(null, null);
            }
            if (modeler != null) {
                modeler.solvePendingHrefReferences(null);
            }
            _CustoDisciplineModeler = modeler;
        } catch (Throwable e) {
            e.printStackTrace();
            throw new VPLMRADEDictionaryException(e);
        }
    }

    /**
     * Delete a Customer DIscipline from the Dictionary in Memory
     */
    public void deleteCustoDiscipline(String disciplineName) throws VPLMRADEDictionaryException {

        if (_CustoDisciplineModeler == null) {
            _CustoDisciplineModeler = (PLMDictionaryModeler) getModelerImpl("PLMCustomerDisciplines");
        }
        if (_CustoDisciplineModeler == null) {
            throw new VPLMRADEDictionaryException("No resources File found");
        }

        PLMDictionaryDiscipline customer = (PLMDictionaryDiscipline) _CustoDisciplineModeler
                .getDiscipline(disciplineName);
        // The discipline must exist and allow deletion; it is then removed from its modeler and
        // from the global discipline map.
        if (customer != null && customer.isDeleteAuthorized()) {
            _CustoDisciplineModeler.deleteCustoDiscipline(customer);
            if (customer != null) {
                _hmapByNameAllDiscipline.remove(customer.getName());
            }
        } else {
            throw new VPLMRADEDictionaryException("Unnable to delete Discipline");
        }
    }

    /**
     * Create a modeler Object for DMC Resources
     */

    public void createCustoResources(String resourcesPackageName) throws VPLMRADEDictionaryException {

        // Only one resources modeler may exist at a time.
        if (_CustoDisciplineModeler != null) {
            throw new VPLMRADEDictionaryException("A ressources file already exist");
        }

        try {
            // The new Top modeler gets a fresh UUID and the fixed prerequisite list below.
            _CustoDisciplineModeler = new PLMDictionaryModeler(resourcesPackageName, UUID.getNewUUIDString(), "Top", "",
                    "PRODUCTCFG RFLVPMLogical");
            _CustoDisciplineModeler.addPrererequisite("DELLmiProductionGeneralSystem");
            _CustoDisciplineModeler.addPrererequisite("DELLmiProductionStorageSystem");
            _CustoDisciplineModeler.addPrererequisite("DELLmiProductionTransferSystem");
            _CustoDisciplineModeler.addPrererequisite("DELLmiProductionTransformationSystem");
            _CustoDisciplineModeler.addPrererequisite("DELLmiProductionBufferOperation");
            _CustoDisciplineModeler.addPrererequisite("DELLmiProductionCurveOperation");
            _CustoDisciplineModeler.addPrererequisite("DELLmiProductionGeneralOperation");
            _CustoDisciplineModeler.addPrererequisite("DELLmiProductionInterruptOperation");
            _CustoDisciplineModeler.addPrererequisite("DELLmiProductionLoadingOperation");
            _CustoDisciplineModeler.addPrererequisite("DELLmiProductionPunctualOperation");
            _CustoDisciplineModeler.addPrererequisite("DELLmiProductionRemoveMaterialOperation");
            _CustoDisciplineModeler.addPrererequisite("DELLmiProductionSinkOperation");
            _CustoDisciplineModeler.addPrererequisite("DELLmiProductionSourceOperation");
            _CustoDisciplineModeler.addPrererequisite("DELLmiProductionTransferOperation");
            _CustoDisciplineModeler.addPrererequisite("DELLmiProductionUnloadingOperation");
            _CustoDisciplineModeler.addPrererequisite("DELWkiAlert");
            _CustoDisciplineModeler.addPrererequisite("DELWkiDataCollect");
            _CustoDisciplineModeler.addPrererequisite("DELWkiInstruction");
            _CustoDisciplineModeler.addPrererequisite("DELWkiSignOff");

        } catch (Exception e) {

            throw new VPLMRADEDictionaryException(e);
        }

    }

    /**
     * Adds to the environment the VPM authoring modelers whose super modeler is one of
     * the environment modelers (the VPM environment is opened temporarily if needed)
     * @param environmentName name of the environment to complete
     */
    public void autoCompleteEnvironment(String environmentName) throws VPLMRADEDictionaryException {

        PLMDictionaryEnvironment env = this.getEnvironment(environmentName);
        // The VPM environment supplies the candidate authoring modelers; if it is not open, it is
        // opened for this call and deleted again at the end.
        PLMDictionaryEnvironment envVPM = this.getEnvironment("VPM");
        boolean addVPM = false;
        if (envVPM == null) {
            this.openEnvironment("VPM", null);
            envVPM = this.getEnvironment("VPM");
            addVPM = true;
        }

        List AuthorizedVPMModeler = envVPM.getAuthoringModelersName();
        // For each modeler name from prepareSaveEnvironment, the first VPM authoring modeler whose
        // super modeler is that modeler is added to the environment as authoring.
        Iterator Authoring = env.prepareSaveEnvironment().iterator();
        while (Authoring.hasNext()) {
            String custoModelerName = (String) Authoring.next();
            PLMDictionaryModeler custoModeler = this.getModelerImpl(custoModelerName);

            Iterator AuthVPM = AuthorizedVPMModeler.iterator();
            boolean ModelerFound = false;
            while (AuthVPM.hasNext() && (ModelerFound == false)) {
                String modelerName = (String) AuthVPM.next();

                PLMDictionaryModeler modeler = this.getModelerImpl(modelerName);

                // Every VPM authoring name must resolve to a loaded modeler for this comparison.
                if (modeler.getSuperModelerName().equals(custoModeler.getName())) {
                    env.addAuthoringModelers(modelerName);
                    ModelerFound = true;
                }
            }
        }

        if (addVPM) {
            this.deleteEnvironment("VPM");
        }

    }

    /* Behavioral dictionary accessors */
    public Collection getAllProcedures() throws Exception {

        // Values of the behavioral dictionary's procedure map.
        return behaveDictionary.getAllProceduresByName().values();
    }

    public Collection getAllFunctions() throws Exception {

        // Values of the behavioral dictionary's function map.
        return behaveDictionary.getAllFunctionsByName().values();
    }

    /**
     * Retrieves the Discipline by its name
     * 
     * @param String disciplineName
     * @return IVPLMCoreDictionaryDiscipline
     */
    public IVPLMCoreDictionaryDiscipline getDiscipline(String disciplineName) {
        // Exact name lookup in the discipline map, without tenant fallback.
        return (IVPLMCoreDictionaryDiscipline) _hmapByNameAllDiscipline.get(disciplineName);
    }

    /**
     * Retrieves the implementation Discipline by its name
     * 
     * @param String disciplineName
     * @return PLMDictionaryDiscipline
     */
    public PLMDictionaryDiscipline getDisciplineImpl(String disciplineName) {
        return (PLMDictionaryDiscipline) _hmapByNameAllDiscipline.get(disciplineName);
    }

    /**
     * Retrieves the implementation Discipline by its name
     * 
     * @param String disciplineName
     * @return PLMDictionaryDiscipline
     */
    public PLMDictionaryDiscipline getDisciplineImpl(Context ctx, String disciplineName) {
        PLMDictionaryDiscipline ret = null;
        // Discipline map first, then the tenant dictionary when a Context is given.
        ret = (PLMDictionaryDiscipline) _hmapByNameAllDiscipline.get(disciplineName);

        // if ctx available add and search in tenant dico
        if (null == ret && null != ctx) {
            try {
                PLMDictionaryTenant dicoTenant = this.addOrGetDictionaryTenant(ctx);
                ret = dicoTenant.getDictionary().getDisciplineImpl(null, disciplineName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public void loadPackage(String filePath, boolean ResolveModeler) throws Exception {

        String filePathSlite = filePath.substring(filePath.lastIndexOf(File.separator) + 1);

        if (filePathSlite.length() == 0) {
            throw new VPLMRADEDictionaryException("File path is not well formated");
        }

        // The modeler name is the file name without its last nine characters, as in
        // loadCustomizationFromFile.
        String modelerName = filePathSlite.substring(0, filePathSlite.length() - 9);

        if (modelerName.length() == 0) {
            throw new VPLMRADEDictionaryException("File path is not well formated");
        }

        try {

            PLMDictionarySAXParser saxParser = new PLMDictionarySAXParser(this);
            saxParser.setCustomizationMode(true);

            // An already registered name is reported and the parser told it exists on the server.
            if (_hmapModelers.containsKey(modelerName)) {
                System.out.println("Customization already exist in database");
                saxParser.setExistInServer(true);
            }
            saxParser.run(filePath);
            

            Runtime.getRuntime().gc();

            // With false, as build passes, references stay pending until a later resolution step.
            if (ResolveModeler) {
                PLMDictionaryModeler modeler = (PLMDictionaryModeler) getModeler(modelerName);
                if (modeler != null) {
                    modeler.solvePendingReference(null, null);
                }
                if (modeler != null) {
                    modeler.solvePendingHrefReferences(null);
                }
                
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new VPLMRADEDictionaryException(e);
        }
    }


    public void addDocumentFromDatabase(Context ctx) throws matrix.util.MatrixException, Exception {
		if ( isTracingConnected() )  _loggerConnected.trace ("CreateERModeler");
        createERModeler();

		if ( isTracingConnected() )  _loggerConnected.trace ("Document");
        // The Document and Folder packages are read from the database, with their customer
        // packages.
        createCBPMdelerWithCusto(ctx, "Document");

		if ( isTracingConnected() )  _loggerConnected.trace ("Folder");
        createCBPMdelerWithCusto(ctx, "Folder");
    }

    public void addUnicornModelerFromDatabase(Context ctx ) throws matrix.util.MatrixException, Exception {
    	
        // This runs only on the first call: the update thread is stopped, the tenant map is
        // rebuilt with the main instance only (under its own ID and the Context's), and batch mode is set. Later calls skip it.
        if (!isOnMaskcompilerBatch()) {
     	    // The update thread must be stopped before the tenant map is replaced, so it does not
     	    // work on the old entries.
     	    PLMDictionaryManager.interruptUpdateThread();
		    _mapDictionaryTenant.clear();
		    // The Context's tenant ID is mapped to the tenant entry of the main instance, so
		    // tenant lookups for it land in this dictionary.
		    _mapDictionaryTenant.put(getContextTenantID(ctx, null), PLMDictionary._myInstance.addOrGetDictionaryTenant(PLMDictionary._myInstance));
          	setOnMaskcompilerBatch();
     	}
    	
        createERModeler();
        // Each _erPackages key is rebuilt from the database, then the IRPC customizations are
        // loaded.
        for (String packageName: _erPackages.keySet()) {
        	createCBPMdelerWithCusto(ctx, packageName);
        }
        loadIRPCCusto (ctx);
    }
    
    
	private void createCBPMdelerWithCusto (Context ctx, String name) throws matrix.util.MatrixException, Exception {
		String packageName = name;
		try {
			if (isTracingConnected())
				_loggerConnected.trace("Add CBP Modeler  " + packageName);
			StringBuffer sbQuery = new StringBuffer();

			// For "Document" the query is: print package 'Document' select member
			// member.property[OptionalRelationPrefix];
			sbQuery.append("print package '");
			sbQuery.append(packageName);
			sbQuery.append("' select member member.property[OptionalRelationPrefix];");

			String PackageValue = MQLCommand.executeCommand(new MQLCommand(), ctx, sbQuery.toString());
			StringTokenizer items = new StringTokenizer(PackageValue, "\n");

			if (items != null) {

				// Create a Top Modeler for the CBP package
				PLMDictionaryModeler pkg = new PLMDictionaryModeler(packageName, "", "Top",
						"ERCoreModeler", "");
				// Each output line is one selected value; lines are matched by their text.
				while (items.hasMoreTokens()) {
					String nextMember = items.nextToken();

					// The member name follows the 22 characters of "member = relationship ", so "
					// member = relationship Foo" gives "Foo"; the test needs text before the
					// marker, as indented output has.
					if (nextMember.indexOf("member = relationship ") > 0) {
						String name_relation = nextMember.substring(nextMember.indexOf("member = relationship ") + 22);
						// When the output also selects that relation's OptionalRelationPrefix
						// property, the name gets the "Relation." prefix, which UpdateRelationType
						// strips before querying.
						if (PackageValue.contains("member[" + name_relation + "].property[OptionalRelationPrefix]")) {
							if (isTracingConnected())
								_loggerConnected
										.trace("AddRelation : The relationship " + name_relation + " has an optional prefix");
							
							// Add Prefix to the Name of the relationship
							name_relation = "Relation." + name_relation;
						}

						PLMDictionaryRelationClass relation = new PLMDictionaryRelationClass(pkg, name_relation);
						if (isTracingConnected())  _loggerConnected.trace("AddRelation :" + name_relation);
						UpdateRelationType(ctx, relation);
					} else if (nextMember.indexOf("member = type ") > 0) {
						// The name follows the 14 characters of "member = type ".
						String Name_type = nextMember.substring(nextMember.indexOf("member = type ") + 14);
						if (isTracingConnected())  _loggerConnected.trace("AddType :" + Name_type);
						PLMDictionaryType type = new PLMDictionaryType(pkg, Name_type, "");
						UpdateBusinessType(ctx, type);
					} else if (nextMember.indexOf("member = interface ") > 0) {
						// The name follows the 19 characters of "member = interface ".
						String Name_Interface = nextMember.substring(nextMember.indexOf("member = interface ") + 19);
						if (isTracingConnected())   _loggerConnected.trace(("AddExtension :" + Name_Interface));
						PLMDictionaryExtensionType extension = new PLMDictionaryExtensionType(pkg, Name_Interface, "");
						UpdateBusinessInterface(ctx, extension);
					}
				}

				// Now Process Custo Package
				sbQuery = new StringBuffer();
				// For "Document" the query is: list package * where 'usespackage=="Document" &&
				// custom'; each output line is one customer package.
				sbQuery.append("list package * where 'usespackage==");
				sbQuery.append("\"");
				sbQuery.append(packageName);
				sbQuery.append("\"");
				sbQuery.append(" && custom';");

				String CustoValue = MQLCommand.executeCommand(new MQLCommand(), ctx, sbQuery.toString());
				StringTokenizer itemsRelation = new StringTokenizer(CustoValue, "\n");

				while (itemsRelation.hasMoreTokens()) {
					String pkgCusto = itemsRelation.nextToken();

					// Create a Top Modeler for the custo package
					PLMDictionaryModeler pkgCust = new PLMDictionaryModeler(pkgCusto, "", "Top",
							packageName, "");

					// print the custo package properties and members
					sbQuery = new StringBuffer();
					sbQuery.append("print package '");
					sbQuery.append(pkgCusto);
					// Each customer package is printed with its Deployment and Specialization
					// property values and its members.
					sbQuery.append("' select property[Deployment].value property[Specialization].value member;");

					String memberCustoValue = MQLCommand.executeCommand(new MQLCommand(), ctx, sbQuery.toString());
					StringTokenizer itemsMember = new StringTokenizer(memberCustoValue, "\n");

					while (itemsMember.hasMoreTokens()) {
						String nextMember = itemsMember.nextToken();

						if (nextMember.indexOf("member = relationship ") > 0) {
							String Name_Relation = nextMember
									.substring(nextMember.indexOf("member = relationship ") + 22);
							PLMDictionaryRelationClass relation = new PLMDictionaryRelationClass(pkgCust,
									Name_Relation);
							if (isTracingConnected())  _loggerConnected.trace("AddRelation :" + Name_Relation);
							UpdateRelationType(ctx, relation);
						} else if (nextMember.indexOf("member = type ") > 0) {
							String Name_type = nextMember.substring(nextMember.indexOf("member = type ") + 14);
							PLMDictionaryType type = new PLMDictionaryType(pkgCust, Name_type, "");
							if (isTracingConnected())  _loggerConnected.trace("AddType :" + Name_type);
							UpdateBusinessType(ctx, type);
						} else if (nextMember.indexOf("member = interface ") > 0) {
							String Name_Interface = nextMember
									.substring(nextMember.indexOf("member = interface ") + 19);
							if (isTracingConnected())  _loggerConnected.trace("AddExtension :" + Name_Interface);
							PLMDictionaryExtensionType extension = new PLMDictionaryExtensionType(pkgCust, Name_Interface,
									"");
							UpdateBusinessInterface(ctx, extension);
						}

						// A Deployment value of "Yes" types the modeler "Deployment"; the value
						// follows the 29 characters of "property[Deployment].value = ".
						if (nextMember.indexOf("property[Deployment].value ") > 0) {
							String newdeployment = nextMember
									.substring(nextMember.indexOf("property[Deployment].value = ") + 29);

							if (newdeployment.equals("Yes")) {
								pkgCust.setModelerType("Deployment");
							}
						}

						// A Specialization value of "Yes" types the modeler "Specialization"; when
						// both are "Yes", the line read last decides.
						if (nextMember.indexOf("property[Specialization].value ") > 0) {
							String specialization = nextMember
									.substring(nextMember.indexOf("property[Specialization].value = ") + 33);

							if (specialization.equals("Yes")) {
								pkgCust.setModelerType("Specialization");
							}
						}

					}

				}

			}

			if (isTracingConnected())
				_loggerConnected.trace("CBP Modeler  " + packageName + " added.");

		} catch (MatrixException e) {
			// A database error skips this package; the trace reports it as not existing.
			e.printStackTrace();
			if (isTracingConnected())
				_loggerConnected.trace("Modeler not Exist in database " + packageName + " (skiped)");
		}
	}

	private void createERModeler () throws Exception {
    }

    public boolean isNoBasicMappingMode() {
    	// Always true in this class, as are the two mapping tests below.
    	return true;
    }
    
	public boolean isNoNameMappingMode() { 
		return true;
	}
	
	@Override
	public boolean isNoInstanceTypeMappingMode() {
		return true;
	}

    private void UpdateBusinessType(Context ctx, PLMDictionaryType type) throws matrix.util.MatrixException, Exception {
        StringBuffer sbQuery = new StringBuffer();
        String type_name = type.getName();

        if (isTracingConnected()) _loggerConnected.trace("Start::UpdateBusinessType :" + type_name);

        // Retrieves type
        BusinessType bType = BusinessType.getBusinessTypes(ctx, "", true).find(type_name);

		// A type missing from the database keeps the values it was created with.
		if (isTracingConnected() && (bType == null)) _loggerConnected.trace(type_name + " not found in data base");
		if (bType == null) return;

        // Is type abstract ?
        if (bType.isAbstract(ctx) == true)
            type.setAbstract("Yes");
        else
            type.setAbstract("No");

        // Determine the supertype of this Business Type
        if (bType.getParents(ctx).isEmpty()) {
            // A type without parents is placed under BusinessType; otherwise its first parent
            // becomes its super type.
            type.setSuperTypeName("BusinessType");

            if (isTracingConnected()) _loggerConnected.trace("UpdateBusinessType ::SuperType " + "BusinessType");
        } else {
            String SuperTypeName = (String) bType.getParents(ctx).get(0);

            type.setSuperTypeName(SuperTypeName);

            if (isTracingConnected()) _loggerConnected.trace("UpdateBusinessType ::SuperType " + SuperTypeName);
        }

        // print Attribute
        sbQuery = new StringBuffer();
        sbQuery.append("print type '");
        sbQuery.append(type.getName());
        // The dump lists attribute names, then their owners, separated by '|', which
        // getAttributesFullNameFromString pairs up.
        sbQuery.append("' select immediateattribute immediateattribute.owner dump '|';");

        String result = MQLCommand.executeCommand(new MQLCommand(), ctx, sbQuery.toString());
        List<String> attributeList = getAttributesFullNameFromString(result);

        PLMDictionaryAttribute attribute = null;
        
        Iterator<String> attributIterator = attributeList.iterator();
        StringTokenizer tokenItems = null;
         while (attributIterator.hasNext()) {
            String nextAttribute = attributIterator.next();

            // print Type
            sbQuery = new StringBuffer();
            sbQuery.append("print attribute '");
            sbQuery.append(nextAttribute);
            sbQuery.append("' select type dump |;");
            result = MQLCommand.executeCommand(new MQLCommand(), ctx, sbQuery.toString());
            tokenItems = new StringTokenizer(result, "|"); 
            // Each attribute is created on the type and filled by four separate queries.
            attribute = new PLMDictionaryAttribute(type, nextAttribute, "");            

            while (tokenItems.hasMoreTokens()) {
                String Type = tokenItems.nextToken();
                String real_type = PLMDictionaryUtil.convertTypeCBPToIRP(Type);
                // When several tokens come back, the last converted one is kept.
                attribute.setAttributeType(real_type); 
            }
            

            // print Default Value
            sbQuery = new StringBuffer();
            sbQuery.append("print attribute '");
            sbQuery.append(nextAttribute);
            sbQuery.append("' select default dump |;");
            result = MQLCommand.executeCommand(new MQLCommand(), ctx, sbQuery.toString());
            tokenItems = new StringTokenizer(result, "|"); 
           
            while (tokenItems.hasMoreTokens()) {
                String DefaultValue = tokenItems.nextToken();
                // An empty default returns no token, so the attribute keeps its default value.
                attribute.setDefaultValue(DefaultValue);
            }
            

           // print Max Length
            sbQuery = new StringBuffer();
            sbQuery.append("print attribute '");
            sbQuery.append(nextAttribute);
            sbQuery.append("' select maxlength dump |;");
            result = MQLCommand.executeCommand(new MQLCommand(), ctx, sbQuery.toString());
            tokenItems = new StringTokenizer(result, "|"); 
            
            while (tokenItems.hasMoreTokens()) {
                String MaxLength = tokenItems.nextToken();
                // A max length of "0" means none is set.
                if (MaxLength.compareTo("0") != 0) {
                    attribute.setMaxLength(MaxLength);
                }
            }
            
            // print Protection
            sbQuery = new StringBuffer();
            sbQuery.append("print attribute '");
            sbQuery.append(nextAttribute);
            sbQuery.append("' select property[Protection] dump |;");
            result = MQLCommand.executeCommand(new MQLCommand(), ctx, sbQuery.toString());
            tokenItems = new StringTokenizer(result, "|"); 
            
            boolean defaultProtectionFound = false;
            while (tokenItems.hasMoreTokens()) {
                String property = tokenItems.nextToken();
                // The protection text after "value" and one more character is kept, so "Protection
                // value Free" gives "Free".
                if (property.indexOf("value") > 0) {
                    int sizeofValueSteing = "value".length();
                    property = property.substring(property.indexOf("value") + sizeofValueSteing + 1);
                    attribute.setProtection(property);
                    defaultProtectionFound = true;
                }
            }
            // Without a stored protection, attributes of ordinary modelers get External and those
            // of deployment or specialization modelers get Free.
            if (defaultProtectionFound == false) {
                if (!type.getModeler().isDeployment() && type.getModeler().isSpecialization() == false)
                    attribute.setProtection("External"); 
                else
                    attribute.setProtection("Free");
            }

            
        }

          
        
        if (isTracingConnected()) _loggerConnected.trace("End::UpdateBusinessType :" + type.getName());
    }

    private void UpdateBusinessInterface(Context ctx, PLMDictionaryExtensionType extension) throws matrix.util.MatrixException, Exception {
        StringBuffer sbQuery = new StringBuffer();
        String extension_name = extension.getName();

        if (isTracingConnected()) _loggerConnected.trace("Start::UpdateBusinessInterface :" + extension_name);

        // Set Super extension
        sbQuery = new StringBuffer();
        sbQuery.append("print interface '");
        sbQuery.append(extension_name);
        sbQuery.append("' select derived dump '|';");

        String result = MQLCommand.executeCommand(new MQLCommand(), ctx, sbQuery.toString());
        if (null != result && result.length() > 0) {
            // The first derived interface, trimmed, becomes the super extension: "A|B" gives "A".
            extension.setSuperExtension(result.split("\\|")[0].trim());

            if (isTracingConnected()) _loggerConnected.trace("UpdateBusinessInterface ::SuperType " + result);
        }

        // print Attribute
        sbQuery = new StringBuffer();
        sbQuery.append("print interface '");
        sbQuery.append(extension.getName());
        sbQuery.append("' select immediateattribute immediateattribute.owner dump '|';");

        result = MQLCommand.executeCommand(new MQLCommand(), ctx, sbQuery.toString());
        // Attributes are read and filled exactly as for business types.
        List<String> attributeList = getAttributesFullNameFromString(result);

        PLMDictionaryAttribute attribute = null;
        
        Iterator<String> attributIterator = attributeList.iterator();
        StringTokenizer tokenItems = null;
         while (attributIterator.hasNext()) {
            String nextAttribute = attributIterator.next();

            // print Type
            sbQuery = new StringBuffer();
            sbQuery.append("print attribute '");
            sbQuery.append(nextAttribute);
            sbQuery.append("' select type dump |;");
            result = MQLCommand.executeCommand(new MQLCommand(), ctx, sbQuery.toString());
            tokenItems = new StringTokenizer(result, "|"); 
            attribute = new PLMDictionaryAttribute(extension, nextAttribute, "");            

            while (tokenItems.hasMoreTokens()) {
                String Type = tokenItems.nextToken();
                String real_type = PLMDictionaryUtil.convertTypeCBPToIRP(Type);
                attribute.setAttributeType(real_type); 
            }
            

            // print Default Value
            sbQuery = new StringBuffer();
            sbQuery.append("print attribute '");
            sbQuery.append(nextAttribute);
            sbQuery.append("' select default dump |;");
            result = MQLCommand.executeCommand(new MQLCommand(), ctx, sbQuery.toString());
            tokenItems = new StringTokenizer(result, "|"); 
           
            while (tokenItems.hasMoreTokens()) {
                String DefaultValue = tokenItems.nextToken();
                attribute.setDefaultValue(DefaultValue);
            }
            

           // print Max Length
            sbQuery = new StringBuffer();
            sbQuery.append("print attribute '");
            sbQuery.append(nextAttribute);
            sbQuery.append("' select maxlength dump |;");
            result = MQLCommand.executeCommand(new MQLCommand(), ctx, sbQuery.toString());
            tokenItems = new StringTokenizer(result, "|"); 
            
            while (tokenItems.hasMoreTokens()) {
                String MaxLength = tokenItems.nextToken();
                if (MaxLength.compareTo("0") != 0) {
                    attribute.setMaxLength(MaxLength);
                }
            }
            
            // print Protection
            sbQuery = new StringBuffer();
            sbQuery.append("print attribute '");
            sbQuery.append(nextAttribute);
            sbQuery.append("' select property[Protection] dump |;");
            result = MQLCommand.executeCommand(new MQLCommand(), ctx, sbQuery.toString());
            tokenItems = new StringTokenizer(result, "|"); 
            
            boolean defaultProtectionFound = false;
            while (tokenItems.hasMoreTokens()) {
                String property = tokenItems.nextToken();
                if (property.indexOf("value") > 0) {
                    int sizeofValueSteing = "value".length();
                    property = property.substring(property.indexOf("value") + sizeofValueSteing + 1);
                    attribute.setProtection(property);
                    defaultProtectionFound = true;
                }
            }
            // Same protection default as for types, decided by the extension's modeler.
            if (defaultProtectionFound == false) {
                if (!extension.getModeler().isDeployment() && extension.getModeler().isSpecialization() == false)
                    attribute.setProtection("External"); 
                else
                    attribute.setProtection("Free");
            }

            
        }

          
        
        if (isTracingConnected()) _loggerConnected.trace("End::UpdateRelationType :" + extension.getName());
    }
    
    private void UpdateRelationType(Context ctx, PLMDictionaryRelationClass relation) throws matrix.util.MatrixException, Exception {
        StringBuffer sbQuery = new StringBuffer();
        StringTokenizer tokenItems;
        String result;
        String relation_name = relation.getName();
        
        // Remove prefix
        if (relation_name.startsWith("Relation.") == true) {
            // The database name has no "Relation." prefix, so it is removed before querying.
            relation_name = relation_name.substring(9);
        }
        if (isTracingConnected()) _loggerConnected.trace("Start::UpdateRelationType :" + relation_name);

        // print Relation
        sbQuery = new StringBuffer();
        sbQuery.append("print relation '");
        sbQuery.append(relation_name);
        sbQuery.append("' select derived derived.property[OptionalRelationPrefix] dump '|';");
        // Selects the derived relation and whether that super relation has an optional prefix.
        result = MQLCommand.executeCommand(new MQLCommand(), ctx, sbQuery.toString());
        
        if (null != result && result.length() > 0) {
            String name;
            tokenItems = new StringTokenizer(result, "|"); 
           
            // Is A Relation Type
            name = tokenItems.nextToken();
            
            // The super relation has an optional prefix
            if (tokenItems.hasMoreTokens()) {
                // A second token means the super relation carries the prefix, so its name gets
                // "Relation." to match how createCBPMdelerWithCusto names such relations.
                name = "Relation." + name;
            }

            relation.setSuperTypeName(name);

            if (isTracingConnected()) _loggerConnected.trace("UpdateRelationType ::SuperType " + name);
        } else {
             // A relation without a derived one is placed under RelationType.
             relation.setSuperTypeName("RelationType");

            if (isTracingConnected()) _loggerConnected.trace("UpdateRelationType ::SuperType " + "RelationType");
        }

        // print Attribute
        sbQuery = new StringBuffer();
        sbQuery.append("print relation '");
        sbQuery.append(relation_name);
        sbQuery.append("' select immediateattribute immediateattribute.owner dump '|';");

        result = MQLCommand.executeCommand(new MQLCommand(), ctx, sbQuery.toString());
        // Attributes are read and filled exactly as for business types.
        List<String> attributeList = getAttributesFullNameFromString(result);

        PLMDictionaryAttribute attribute = null;
        
        Iterator<String> attributIterator = attributeList.iterator();
        StringTokenizer tokenItems2 = null;
         while (attributIterator.hasNext()) {
            String nextAttribute = attributIterator.next();

            // print Type
            sbQuery = new StringBuffer();
            sbQuery.append("print attribute '");
            sbQuery.append(nextAttribute);
            sbQuery.append("' select type dump |;");
            result = MQLCommand.executeCommand(new MQLCommand(), ctx, sbQuery.toString());
            tokenItems2 = new StringTokenizer(result, "|");            
            attribute = new PLMDictionaryAttribute(relation, nextAttribute, "");            
           
            while (tokenItems2.hasMoreTokens()) {
                String Type = tokenItems2.nextToken();
                String real_type = PLMDictionaryUtil.convertTypeCBPToIRP(Type);
                attribute.setAttributeType(real_type); 
            }
            

            // print Default Value
            sbQuery = new StringBuffer();
            sbQuery.append("print attribute '");
            sbQuery.append(nextAttribute);
            sbQuery.append("' select default dump |;");
            result = MQLCommand.executeCommand(new MQLCommand(), ctx, sbQuery.toString());
            tokenItems2 = new StringTokenizer(result, "|");            
           
            while (tokenItems2.hasMoreTokens()) {
                String DefaultValue = tokenItems2.nextToken();
                attribute.setDefaultValue(DefaultValue);
            }
            

           // print Max Length
            sbQuery = new StringBuffer();
            sbQuery.append("print attribute '");
            sbQuery.append(nextAttribute);
            sbQuery.append("' select maxlength dump |;");
            result = MQLCommand.executeCommand(new MQLCommand(), ctx, sbQuery.toString());
            tokenItems2 = new StringTokenizer(result, "|"); 
            
            while (tokenItems2.hasMoreTokens()) {
                String MaxLength = tokenItems2.nextToken();
                if (MaxLength.compareTo("0") != 0) {
                    attribute.setMaxLength(MaxLength);
                }
            }
            
            // print Protection
            sbQuery = new StringBuffer();
            sbQuery.append("print attribute '");
            sbQuery.append(nextAttribute);
            sbQuery.append("' select property[Protection] dump |;");
            result = MQLCommand.executeCommand(new MQLCommand(), ctx, sbQuery.toString());
            tokenItems2 = new StringTokenizer(result, "|"); 
            
            boolean defaultProtectionFound = false;
            while (tokenItems2.hasMoreTokens()) {
                String property = tokenItems2.nextToken();
                if (property.indexOf("value") > 0) {
                    int sizeofValueSteing = "value".length();
                    property = property.substring(property.indexOf("value") + sizeofValueSteing + 1);
                    attribute.setProtection(property);
                    defaultProtectionFound = true;
                }
            }
            if (defaultProtectionFound == false) {
                // Same protection default, decided by the relation's modeler.
                if (!relation.getModeler().isDeployment() && relation.getModeler().isSpecialization() == false)
                    attribute.setProtection("External"); 
                else
                    attribute.setProtection("Free");
            }

            
        }
        
        if (isTracingConnected()) _loggerConnected.trace("End::UpdateRelationType :" + relation_name);
    }

    /**
     * Retrieves the server initialization mode
     * @return int 0 , if IPLMDictionaryDumpTest exists
     * @return int 1 , if CATBioSystems does not exist
     * @return int 2 , if CATBioSystems exists
     */
    public int getServerInitializationMode() {
        int initializationMode = -1;

        // The test modeler takes precedence; otherwise the result depends on whether CATBioSystems
        // is loaded.
        if (this.getModeler("IPLMDictionaryDumpTest") != null) {
            initializationMode = 0;
        } else if (this.getModeler("CATBioSystems") == null) {
            initializationMode = 1;
        } else if (this.getModeler("CATBioSystems") != null) {
            initializationMode = 2;
        }

        return initializationMode;
    }

    public List buildUnicornMetadataList() throws IOException {
        List list = new ArrayList();
        InputStream urlResources = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;

        try {
            // The listing file comes from PLMDictionaryUnicornMetadataList, or a built-in default
            // path when the variable is unset.
            String listFile = Sys.getEnvEx("PLMDictionaryUnicornMetadataList");
            urlResources = PLMDictionaryRunner.toUrl(listFile != null ? listFile :
                    "E:\\WS\\DBChanges_csiOfficial\\VPMDictionaryODT\\CNext.internal\\reffiles\\DBMS\\Generator\\UnicornMetadata2.txt").openStream();
            isr = new InputStreamReader(urlResources);
            reader = new BufferedReader(isr);
        } catch (FileNotFoundException e) {
            if (isTracing()) {
                _logger.trace(e.toString());
            }
            e.printStackTrace();
        }
        // An unopenable listing gives an empty list; a later read error propagates.
        if (reader == null) return list;
        String line;
        while ((line = reader.readLine()) != null) {
            // Each line is a modeler name; the extension is appended.
            list.add(line + ".metadata");
        }
        reader.close();

        return list;
    }

    /**
    * retrieves a Unique Key Object
    * @return the Searched or null
    */
    public IVPLMCoreDictionaryUK getUK(String UKName) {
        // Null for an unknown name, otherwise the same object as getUKImpl.
        if (_hmapByNameAllUK.containsKey(UKName)) {
            return this.getUKImpl(UKName);
        } else {
            return null;
        }
    }

    /**
     * retrieves a Unique Key Object
     * @return the Searched or null
     * 
     */
    public PLMDictionaryUK getUKImpl(String UKName) {
        return _hmapByNameAllUK.get(UKName);
    }

    public PLMDictionaryRelationClass getRelationTypeImpl(String relationName) {
        // search for the relation type in the dictionary currently pushed
        PLMDictionaryRelationClass ret = (PLMDictionaryRelationClass) _hmapByNameAllRelationClass.get(relationName);

        // A miss with a "Relation." prefix is retried without it, so "Relation.Foo" finds "Foo".
        if (null == ret && relationName.startsWith("Relation.")) {
            relationName = relationName.substring(9);
            ret = (PLMDictionaryRelationClass) _hmapByNameAllRelationClass.get(relationName);
        }

        return ret;
    }

    public PLMDictionaryRelationClass getRelationTypeImpl(Context ctx, PLMDictionary dico, String relationName) {
        // search for the relation type in the dictionary currently pushed
        PLMDictionaryRelationClass ret = (PLMDictionaryRelationClass) _hmapByNameAllRelationClass.get(relationName);

        // The stripped name is what the passed or tenant dictionary is asked for.
        if (null == ret && relationName.startsWith("Relation.")) {
            relationName = relationName.substring(9);
            ret = (PLMDictionaryRelationClass) _hmapByNameAllRelationClass.get(relationName);
        }

        // else
        if (ret == null) {
            // if a dico is given search else
            if (null != dico) {
                ret = dico.getRelationTypeImpl(null, null, relationName);
            } else {
                // if ctx available add and search in tenant dico
                if (null != ctx) {
                    try {
                        PLMDictionaryTenant dicoTenant = this.addOrGetDictionaryTenant(ctx);
                        ret = dicoTenant.getDictionary().getRelationTypeImpl(null, null, relationName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return ret;
    }

    public PLMDictionaryPathType getPathTypeImpl(String pathName) {
        // search for the path type in the dictionary currently pushed
        PLMDictionaryPathType ret = (PLMDictionaryPathType) _hmapByNameAllPathType.get(pathName);

        return ret;
    }

    public PLMDictionaryPathType getPathTypeImpl(Context ctx, PLMDictionary dico, String pathName) {
        PLMDictionaryPathType ret = null;

        // The local path type map comes first, then the passed or tenant dictionary.
        ret = getPathTypeImpl(pathName);

        // else
        if (ret == null) {
            // if a dico is given search else
            if (null != dico) {
                ret = dico.getPathTypeImpl(null, null, pathName);
            } else {
                // if ctx available add and search in tenant dico
                if (null != ctx) {
                    try {
                        PLMDictionaryTenant dicoTenant = this.addOrGetDictionaryTenant(ctx);
                        ret = dicoTenant.getDictionary().getPathTypeImpl(null, null, pathName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return ret;
    }
    
    /** Add or intialize listIRPCCusto for passed Context **/
    public void loadIRPCCusto(Context ctx) throws Exception, MatrixException {
		PLMDictionaryTenant tenant = addOrGetDictionaryTenant(ctx);
		// The first check avoids locking when the tenant is loaded; the second check inside the
		// lock keeps a thread that waited from loading a second time.
		if (tenant.isIRPCLoaded() == false) {
			long tid = Thread.currentThread().getId();
			Date ti =  new Date ();
			// Waiting times are printed to standard output for each thread.
			System.out.println("Thread " + tid + " loadIRPCCusto before synchronized:" + ti.getTime());
			synchronized (tenant) {
				Date tib =  new Date ();
				System.out.println("Thread " + tid + " loadIRPCCusto after synchronized. Waiting time "
				                   + (tib.getTime()-ti.getTime()));
				if (tenant.isIRPCLoaded() == false) {
					// After Synchronization reinit the tenant dictionary
					System.out.println("Thread " + tid + " loadIRPCCusto: tenantDico was not loaded ...");
					tenant.getDictionary().loadIRPCCustoTenant (ctx);
					tenant.setLoadedIRPC(true);
					// The time stamp records the dynamic dictionary state the tenant was built
					// from.
					tenant.setTimeStamp(PLMDictionaryManager.getDynamicDictionaryTimeStamps (ctx));
					System.out.println("Thread " + tid + " loadIRPCCusto: End loading.");
				} 
			}
		}
    }
    
    /** Add or intialize listIRPCCusto for passed Context **/
    public void loadIRPCCustoTenant(Context ctx) throws Exception, MatrixException {
    	   	
    	// Builds, in this dictionary, one modeler per IRPC customization package read from the
    	// database.
    	String tenantId  = getContextTenantID(ctx, null);
    				
		String M = CN + "::loadIRPCCustoTenant-";
		long x = Thread.currentThread().getId();
		if (!PLMDictionaryManager.dynamicDictionaryDisabled())
		    System.out.println("Thread '" +  x + "' is Loading dynamic dictionary for tenant '"
		            + tenantId + "' at " + (new Date().toString()) + " context = " + ctx + " ...");

      	_tracerCache.trace("Start LoadIRPCCusto in thread " + x + " for user " + ctx.getUser());
      	
		PLMDictionaryManageIRPCCusto MIC = new PLMDictionaryManageIRPCCusto(ctx);
				
		List<String> packages = MIC.listIRPCCusto();
		Iterator<String> it = packages.iterator();
		String name = "";
		String fullClassNamePackage = "";
		List<List<String>> MembersList;
		List <String> memberList; 
		String typeOfPackage = "";
		String packageParents = "";
		String packageUuid = ""; 

		String uniqueKeyUuid = "";
		
		while  (it.hasNext() == true) {
			fullClassNamePackage = it.next();
			name = fullClassNamePackage;
			// The "VPLMpac/" namespace is removed from package names, so "VPLMpac/Foo" gives
			// "Foo".
			if (name.startsWith("VPLMpac/")) {
				name = fullClassNamePackage.substring(8);
			}
	
			List<String> plist = MIC.getParentPackage(fullClassNamePackage);
			int plistSize = plist.size();
			
			packageParents = "";
			String testPName;
			
			// Parent names are joined with trailing spaces: ["VPLMpac/A", "B"] gives "A B ".
			for (int i=0; i < plistSize; i++) {
				testPName = plist.get(i);
				if (testPName.startsWith("VPLMpac/")) {
					testPName = testPName.substring(8);
				}
				packageParents += testPName + " ";
			}
			
			// Check the super package of the package are known
			boolean goodOrder = true;
			if (plistSize > 0) {
				String[] tabSuperPackNames = packageParents.split(" ");
				// Every parent must already be loaded here or in the manager's dictionary;
				// otherwise a warning is printed and the package is skipped, so a child listed
				// before its parent is not loaded.
				for (int j = 0; j < tabSuperPackNames.length; j++) {
					String superPackName = tabSuperPackNames[j];
					PLMDictionaryModeler super_pkg = (PLMDictionaryModeler) getModeler(superPackName);
					if (super_pkg == null) {
						super_pkg = (PLMDictionaryModeler)PLMDictionaryManager.getDictionary().getModeler(superPackName);					
					}							
					if (super_pkg == null) {
						System.out.println("*** WARNING *** IRPCCusto : '" + name + "' modeler is not loaded since it's parent modeler '" + superPackName + "' is not loaded prior.");
						goodOrder = false;
						break;
					}
				}
				
				if (goodOrder == false) continue;
			}
						

			// The name is recorded for dumpIRPCCusto before the modeler is built.
			_listIRPCCusto.add(name);
			
			packageUuid = MIC.getPackageUuid(fullClassNamePackage);
			typeOfPackage = MIC.getTypeOfPackage(fullClassNamePackage);
			PLMDictionaryModeler modeler = new PLMDictionaryModeler(this,name, packageUuid, typeOfPackage, packageParents, "");
			// The IRPCCusto property marks modelers built from the database.
			modeler.addProperty("IRPCCusto", "TRUE");
			
			MembersList = MIC.listMembersInPackage (fullClassNamePackage);
			
			// Type And Relations
			for (int i = 0; i < 2; i++) {
				// Member lists are read by position: 0 types, 1 relations, 2 interfaces, 3 unique
				// keys.
				memberList = MembersList.get(i);
				int memberListSize = memberList.size();
				for (int k = 0; k < memberListSize; k++) {
					String member = memberList.get(k);
					String memberName = "";
					boolean isType = (i == 0);			
					// Namespace prefixes are eight characters long, so "VPLMtyp/Foo" gives "Foo".
					String prefixMember = (isType == true) ? "VPLMtyp/" : "VPLMrel/";
					memberName = member;
					if (member.startsWith(prefixMember))  memberName = member.substring(8);
					
					// Members without parent type are skipped
					String parentMemberName = MIC.getParentType (isType, member);
					// Members without a parent type are not built.
					if (parentMemberName==null ||  parentMemberName.isEmpty()) {
						continue;
					}
	
					String integerMember = "";
					integerMember = MIC.getTypeUuid (isType, member);
					PLMDictionaryType plmType;
					plmType = new PLMDictionaryType (this,modeler, memberName, integerMember) ;
					// The parent loses its prefix, and AppliedMaterial is renamed to "Applied
					// Material".
					if (parentMemberName.startsWith(prefixMember))
						parentMemberName = parentMemberName.substring(8);
					if (parentMemberName.equals("AppliedMaterial"))
						parentMemberName = "Applied Material";
					plmType.setSuperTypeName (parentMemberName);
					String cbp_exposition=null ;
					if (isType == true) {
						// Type
						cbp_exposition = MIC.get3DXMLExported("type", member);
					} else {
						// Relation
						cbp_exposition = MIC.get3DXMLExported("relationship", member);
					}
					// The 3DXML export value read for the member is stored as its CAA exposition.
					plmType.setCAAExposition(cbp_exposition);
					
					// isAbstract
					boolean isAbstract=false;
					if (isType == true) {
						isAbstract = MIC.isAbstract("type", member);
					} else {
						isAbstract = MIC.isAbstract("relationship", member);
					}
					
					if (isAbstract==true)
						plmType.setAbstract("Yes");
					
					// Relations are built as types flagged as instances.
					if (!isType)
						plmType.setIsAnInstance(true);
					
					List<String> listAttribute = MIC.listAttributeinBusinessType  (
							isType, member);
					int attributeListSize = listAttribute.size();
					
					for (int j = 0; j < attributeListSize; j++) {
						String attName = listAttribute.get(j);									
						// Each attribute is built from the database onto the new type, followed by
						// its properties.
						MIC.buildAttributeFromDatabase (plmType, attName);
					}
					MIC.listAndBuildPropertyInBusinessType(isType, member, plmType);
				}
			}

			// Interface
			memberList = MembersList.get(2);
			int memberListSize = memberList.size();
			for (int k = 0; k < memberListSize; k++) {
				String member = memberList.get(k);
				String memberName = member;
				if (member.startsWith("VPLMitf/")) {
					memberName = member.substring(8);
				}

				String parentMemberName = MIC.getParentInterface  (
						member);
				
				// An empty parent means the interface has no super extension.
				if (parentMemberName.length() > 0) {
					if (parentMemberName.startsWith("VPLMitf/")) {
						parentMemberName = parentMemberName.substring(8);
					}
				}
				
				String integerMember = MIC.getExtensionUuid (member);

				String list = "";
				List<String> listScope = MIC
						.getInterfaceScopeName (member);
				int ll = listScope.size();

				// Scope types and relations lose their prefix and are joined with trailing spaces,
				// for example "A B ".
				for (int i = 0; i < ll; i++) {
					String subList = listScope.get(i);
					if (subList.startsWith("VPLMtyp/"))
						subList = subList.substring(8);
					else if (subList.startsWith("VPLMrel/"))
						subList = subList.substring(8);
					list = list + subList + " ";

				}
				PLMDictionaryExtensionType plmExtensionType = new PLMDictionaryExtensionType (this,modeler, memberName, 
						integerMember);
				plmExtensionType.setSuperExtension(parentMemberName);
			
				plmExtensionType.setScopeNames(list);

				//isAbstract
				boolean isAbstract = MIC.isAbstract ("interface", member);
				if (isAbstract == true)
					plmExtensionType.setAbstract("Yes");
	
				String cbp_exposition_interface = MIC.getExtensionCustomerExposition (member);
				// A non-empty customer exposition from the database overrides the extension's
				// default.
				if (cbp_exposition_interface !=null && ! cbp_exposition_interface.isEmpty())
					plmExtensionType.setCustomerExposition(cbp_exposition_interface);
				
				List<String> listAttribute = MIC.listAttributeinInterface(member);
				int attributeListSize = listAttribute.size();

				for (int j = 0; j < attributeListSize; j++) {
					String attName = listAttribute.get(j);
					MIC.buildAttributeFromDatabase (plmExtensionType, attName);
				}
				MIC.listAndBuildPropertyInBusinessType(member, plmExtensionType);
			}
	
			// UK
			memberList = MembersList.get(3);
			memberListSize = memberList.size();
			for (int k = 0; k < memberListSize; k++) {
				String member = memberList.get(k);
				String memberName = member;
				// The unique key prefix is seven characters long.
				if (member.startsWith("VPLMuk/")) {
					memberName = member.substring(7);
				}

				uniqueKeyUuid = MIC.getUniqueKeyUuid(
						member);
				String ukTypeName = MIC.getUniqueKeyType (
						member);
				// A key without a type is bound to a relation type instead; either name loses its
				// prefix.
				if (ukTypeName==null || ukTypeName.isEmpty()) {
					ukTypeName = MIC.getUniqueKeyRelationType(member);
					if (ukTypeName!=null && ! ukTypeName.isEmpty()) {
						// Remove the namespace part 'VPLMrel/'
						if (ukTypeName.startsWith("VPLMrel/"))  ukTypeName = ukTypeName.substring(8);
					}
				} else {						
						// Remove the namespace part 'VPLMtyp/'
						if (ukTypeName.startsWith("VPLMtyp/"))
							ukTypeName = ukTypeName.substring(8);		
				}						
					 				
				String ukExtensionName = MIC.getUniqueKeyExtension (member);
				   
				if (ukExtensionName.startsWith("VPLMitf/"))  ukExtensionName = ukExtensionName.substring(8);		
					
				List<String> list =	MIC.getUniqueKeyAttributes (member);
	
				String attName;
				String att = "";
				int stringSize = list.size();
				for (int i = 0; i < stringSize; i++) {
					attName = list.get(i);
					// Remove the namespace part 'VPLMatt/'
					if (attName.startsWith("VPLMatt/")) {  						
						attName = attName.substring(attName.lastIndexOf("/")+1);
					} else if (attName.contains(".")) {
						// In the case of the extension of an UK with a "baseAttribute"
						attName = attName.substring(attName.lastIndexOf(".")+1);
					}		
					
					att = att + attName + ";";										
				}
				
				// The trailing separator is removed, so ["VPLMatt/x/Name", "Ext.Code"] gives
				// "Name;Code".
				int ll = att.length();
				if (ll > 0)
					att = att.substring(0, ll - 1);

				new PLMDictionaryUK (this,modeler, memberName, uniqueKeyUuid, ukTypeName, ukExtensionName,
						att);
			}
			
		 try {
			 // References are resolved against this dictionary; a failure stops the whole load and
			 // is rethrown to the caller.
			 modeler.solvePendingReference(ctx, this);
		 } catch (Exception e) {
			 if (isTracing()) {
				 _tracerCache.trace  ("PLMDictionary*** ERROR *** IRPCCusto : Could not solvePendingReference for modeler: " + name);
				 _tracerCache.trace  ("PLMDictionary"+  e.getMessage());
			 }						
			 System.out.println("*** ERROR *** IRPCCusto : Could not solvePendingReference for modeler: " + name);
			 throw (e);
		 }
		}
      	_tracerCache.trace("End LoadIRPCCusto in thread " + x + " for user " + ctx.getUser());
      	if (!PLMDictionaryManager.dynamicDictionaryDisabled()) 
      	        System.out.println("Thread '" + x + "' is Loading dynamic dictionary for tenant '"
                           + tenantId + "' ends at " + (new Date().toString())  );
	}
    
    private void CreateDimensionsModeler() throws Exception  {   
    	   	
		String M = CN + "::CreateDimensionsModeler-";
		
		// Reads the creation context
		String modelerName = "DSDimensions"; // Fixed local name
		// An ODT_OVERLOAD_MAGNITUDE value is appended to every name, so "X" gives modeler
		// DSDimensionsX and file CATCkeUnitsX.dim.
		String overloadType = System.getenv("ODT_OVERLOAD_MAGNITUDE");
		if (overloadType != null    &&   overloadType.length() > 0) {
			modelerName = modelerName + overloadType;
		}
		
		String unitsName = "CATCkeUnits";
		if (overloadType != null    &&   overloadType.length() > 0) {
			unitsName = unitsName + overloadType;
		}
		
		// DIM_UNIT_FACTORS_REVIEWED switches the units file to its variant ending in "2", for
		// example CATCkeUnits2.dim.
		if (System.getenv("DIM_UNIT_FACTORS_REVIEWED") != null) {
			unitsName += "2";
		}
		
		unitsName += ".dim";
		URL unitsURL = this.getClass().getResource("/vplm/metadata/" + unitsName);
		// Without the units file no dimensions modeler is created.
		if (unitsURL == null) {
			if (isTracing()) {
				_logger.trace("PLMDictionary" + M + "Units file not found: Dimension modeler won't be created");
			}
			return;
		}
		if (isTracing()) {
			_logger.trace("PLMDictionary" + M + "Units file found at:" + unitsURL.toString());
		}
		
		String dimensionsName = "CATCkeMagnitudes";
		
		if (overloadType != null    &&   overloadType.length() > 0) {
			dimensionsName = dimensionsName + overloadType;
		}
		
		dimensionsName += ".dim";
		URL dimensionsURL = this.getClass().getResource("/vplm/metadata/" + dimensionsName);
		// The dimensions file is also required.
		if (dimensionsURL == null) {
			if (isTracing()) {
				_logger.trace("PLMDictionary" + M + "Dimensions file not found: Dimension modeler won't be created");
			}
			return;
		}
		if (isTracing()) {
			_logger.trace("PLMDictionary" + M + "Dimensions file found at:" + dimensionsURL.toString());
		}
		
		// A name-based UUID gives the same value on every run for the same modeler name.
		String uuid = java.util.UUID.nameUUIDFromBytes(modelerName.getBytes()).toString();
		PLMDictionaryModeler modeler = new PLMDictionaryModeler(true, modelerName, uuid, "Top", null, null);
		// Units are read first because the dimension reader needs them.
		List units = PLMDictionaryUnitReader.read(modeler, unitsURL);
		modeler.setUnits(units);
		modeler.setDimensions(PLMDictionaryDimensionReader.read(modeler, dimensionsURL, units));
    }
	public IVPLMCoreDictionaryDimension getDimension (String dimensionName) {
		
		IVPLMCoreDictionaryDimension dimension =  null;
		
		// The prefix is added when missing: "Length" becomes "DSDim_Length"; null stays null.
		if ((dimensionName!=null) && (! dimensionName.startsWith  (_PrefixDim))) {
			dimensionName = _PrefixDim + dimensionName;
		}
		
		String modelerName = "DSDimensions"; // Fixed local name
		String overloadType = System.getenv("ODT_OVERLOAD_MAGNITUDE");
		if (overloadType != null    &&   overloadType.length() > 0) {
			modelerName = modelerName + overloadType;
		}
		
		// The dimensions modeler is asked first, then every modeler in turn, stopping at the first
		// one that knows the dimension.
		IVPLMCoreDictionaryModeler IrpDym = this.getModeler (modelerName);
		if (IrpDym != null) {
			dimension = IrpDym.getDimension(dimensionName);
		}
		
		if (dimension==null) {
			IrpDym=null;
			List<IVPLMCoreDictionaryModeler> allModelers = this.getModelers();		
			int allModelersSize = allModelers == null ? 0 : allModelers.size();
			for (int i = 0; i < allModelersSize; i++) {		
				IrpDym = allModelers.get(i);
				if (IrpDym!=null) {
					dimension = IrpDym.getDimension(dimensionName);
					if (dimension!=null) return dimension;
				}
			}
		} 	
		return dimension;
	}	
	
    /**
     * Retrieves the admin cache key (time stamp of the loaded admin file).
     * @return String : the cache data
     */
	public String getAdminKey ()   {
		// Computes the key from the loaded Admin file's URL.
		return getAdminKey(null);
	}
    /**
     * Retrieves the admin cache key (time stamp of the loaded admin file).
     * @param filePath : path of the admin file, or null to compute it from the loaded admin file
     * @return String : the cache data
     */
	public String getAdminKey (String filePath)  {
		String         ret;
		// Once computed, the cached key is returned and filePath is ignored.
		if (_adminCS.isEmpty()) {
			if (_loadedAdminFileName == null || _loadedAdminFileName.isEmpty() ) { 
				if ( isTracingKeys() ) 
					_loggerPLMDicKeys.trace ("getAdminKey : Admin not yet loaded. Return an empty key.");
				return "";
			}
			String adminStreamPath;
			if (filePath == null) {
				try {
					// Without filePath, the admin file is located as buildAdminStream does.
					adminStreamPath = getURL(_loadedAdminFileName).getFile();
				} catch (Exception e) {
					e.printStackTrace();
					if ( isTracingKeys() ) 
						_loggerPLMDicKeys.trace ("getAdminKey : Cannot get " + _loadedAdminFileName+ " URL. Return an empty key.");
					return "";
				}
			} else {
				adminStreamPath = filePath;
			}

			File adminFile;
			adminFile = new File(adminStreamPath);
			if (isTracingKeys())
				_loggerPLMDicKeys.trace("Read the time stamp of :" + _loadedAdminFileName);
			// File.lastModified returns 0 for a missing file, which gives the key "0".
			long lastModified = adminFile.lastModified();
			if (isTracingKeys())
				_loggerPLMDicKeys.trace("Time stamp got: " + lastModified);
			ret = Long.toString(lastModified);
			_adminCS = ret;
		} else {
			ret = _adminCS;
		}
		if (isTracingKeys()) {
			_loggerPLMDicKeys.trace("PLMDictionary Admin key:" + ret + " (Thread " + Thread.currentThread().getId() + ")");
		}
		return ret;
	}
	
	private Writer dumpIRPCCusto(final Writer writer, Boolean onBuildDefinitionStream) {

        // Each recorded name must resolve to a modeler in this dictionary; each is dumped in the
        // order recorded.
        for (String name : _listIRPCCusto) {
            PLMDictionaryModeler modeler = getModelerImpl(name);
            // A null flag leaves the modeler's definition-stream setting unchanged.
            if (onBuildDefinitionStream != null) {
            	modeler.setOnBuildDefinitionStream(onBuildDefinitionStream);
            }
            modeler.dumpAsXML(writer, false);
        }

        return writer;
    }

    /**
     * get the IRPC Custo stream
     * 
     * @param   none
     * @return  byte[] the IRPC Custo modelers as stream, or null if there is none.
     * 
     */
    public byte[] getIRPCCustoStream() {

        // Null when this dictionary has no IRPC customizations; the bytes use the platform default
        // charset.
        if (_listIRPCCusto.size() == 0) {
            return null;
        }

        StringWriter stringWriter = new StringWriter();

        stringWriter = (StringWriter) dumpIRPCCusto(stringWriter, null);
        String stringBuffer = stringWriter.toString();
        return stringBuffer.getBytes();
    }

    /**
     * get the IRPC Custo stream, from the tenant dictionary when this one has none
     * 
     * @param   ctx the context
     * @return  byte[] the IRPC Custo modelers as stream.
     * 
     */
    public byte[] getIRPCCustoStream(Context ctx) {
    	PLMDictionaryTenant tenant = null; 
    	
        // With no local customizations, the tenant's stream is returned, which may itself be null.
        if (_listIRPCCusto.size() == 0) {
        	try {
        		tenant = addOrGetDictionaryTenant(ctx);
        	} catch (Exception e) {
        		e.printStackTrace();
        		return null;
        	}
            return tenant.getDictionary().getIRPCCustoStream();
        } else {
            StringWriter stringWriter = new StringWriter();

            stringWriter = (StringWriter) dumpIRPCCusto(stringWriter, null);
            String stringBuffer = stringWriter.toString();
            return stringBuffer.getBytes();
       }

    }
    public long getMetadataKey(Context ctx) {

    	// The same value for every Context.
    	return _sigmaTS;
    	
    }

	/**
	 * Retrieves the list of basic Attributes for a Business Type.
	 * @return a List
	 */
    public List<IVPLMCoreDictionaryAttribute> getBTBasics (){
    	// Attributes declared on the BusinessType root type.
    	return (List<IVPLMCoreDictionaryAttribute>) this.getType("BusinessType").getAttributes();
    }
    
	/**
	 * Retrieves the list of basic Attributes for a Relation Type.
	 * @return a List
	 */
    public List<IVPLMCoreDictionaryAttribute> getRTBasics (){
    	// Attributes declared on the RelationType root type.
    	return (List<IVPLMCoreDictionaryAttribute>) this.getRelationType("RelationType").getAttributes();
    }
	
	
	/**
	 * is Tracing activated
	 * @return a boolean
	 */
    private static boolean isTracing() { return _logger != null && _logger.isTraceEnabled(); }
    private        boolean isTracingKeys() { return _loggerPLMDicKeys != null && _loggerPLMDicKeys.isTraceEnabled(); }
    private        boolean isTracingConnected() { return _loggerConnected != null && _loggerConnected.isTraceEnabled(); }
    private        boolean isTracingStream() { return  _loggerStream != null && _loggerStream.isTraceEnabled(); }

    public List getModelers(Context ctx) {
    	List ret = new ArrayList();
    	ret.addAll(getModelers());
    	
        // test if a multi-tenant user's dico has to be added
        if (null != ctx && !this.getContextTenantID(ctx, null).equals("PLMDictionaryMainTenant")) {
            try {
            	PLMDictionary dico = this.addOrGetDictionaryTenant(ctx).getDictionary();
            	ret.addAll(dico.getModelers(null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public IVPLMCoreDictionaryModeler getModeler(Context ctx , String modelerName) {
    	IVPLMCoreDictionaryModeler ret = getModeler(modelerName);

    	// test if a multi-tenant user's dico has to be added
        if (ret==null && null != ctx && !this.getContextTenantID(ctx, null).equals("PLMDictionaryMainTenant")) {
            try {
            	PLMDictionary dico = this.addOrGetDictionaryTenant(ctx).getDictionary();
            	ret = dico.getModeler(null, modelerName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
      return ret;
    }

    public IVPLMCoreDictionaryExtensionType getExtensionType(Context ctx, String extensionName) {
    	IVPLMCoreDictionaryExtensionType ret = getExtensionType(extensionName);

    	// test if a multi-tenant user's dico has to be added
        if (ret==null && null != ctx) {
            try {
            	PLMDictionary dico = this.addOrGetDictionaryTenant(ctx).getDictionary();
            	
            	ret = dico.getExtensionType(null, extensionName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
      return ret;
    }
    
    public IVPLMCoreDictionaryType getType(Context ctx, String typeName) {
    	IVPLMCoreDictionaryType ret = getType(typeName);

    	// test if a multi-tenant user's dico has to be added
        if (ret==null && null != ctx) {
            try {
            	PLMDictionary dico = this.addOrGetDictionaryTenant(ctx).getDictionary();
            	
            	ret = dico.getType(null, typeName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
      return ret;
    }

    public IVPLMCoreDictionaryPathType getPathType(String pathName) {
        // Path type name lookup without fallback.
        return getPathTypeImpl(pathName);
    }
    
    public IVPLMCoreDictionaryPathType getPathType(Context ctx, String pathName) {
    	IVPLMCoreDictionaryPathType 
    	ret = getPathType(pathName);

    	// test if a multi-tenant user's dico has to be added
        if (ret==null && null != ctx) {
            try {
            	PLMDictionary dico = this.addOrGetDictionaryTenant(ctx).getDictionary();
            	
            	ret = dico.getPathType(null, pathName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
      return ret;
    }
    
    public IVPLMCoreDictionaryRelationType getRelationType(Context ctx, String relationName) {
    	IVPLMCoreDictionaryRelationType ret = getRelationType(relationName);

    	// test if a multi-tenant user's dico has to be added
        if (ret==null && null != ctx) {
            try {
            	PLMDictionary dico = this.addOrGetDictionaryTenant(ctx).getDictionary();
            	
            	ret = dico.getRelationType(null, relationName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
      return ret;
    }
    
    public IVPLMCoreDictionaryType getTypeFromTriplet(Context ctx, String coreName, String packageName, String customerExposition) {
    	IVPLMCoreDictionaryType ret = getTypeFromTriplet(coreName, packageName, customerExposition);

    	// test if a multi-tenant user's dico has to be added
        if (ret==null && null != ctx) {
            try {
            	PLMDictionary dico = this.addOrGetDictionaryTenant(ctx).getDictionary();
            	
            	ret = dico.getTypeFromTriplet(null, coreName, packageName, customerExposition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
      return ret;
    }
    
    public IVPLMCoreDictionaryType getTypeByUuid(Context ctx, String uuid) {
    	IVPLMCoreDictionaryType ret = getTypeByUuid(uuid);

    	// test if a multi-tenant user's dico has to be added
        if (ret==null && null != ctx) {
            try {
            	PLMDictionary dico = this.addOrGetDictionaryTenant(ctx).getDictionary();
            	
            	ret = dico.getTypeByUuid(null, uuid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
      return ret;
    }
    
    public IVPLMCoreDictionaryRelationType getRelationTypeByUuid(Context ctx, String uuid) {
    	IVPLMCoreDictionaryRelationType ret = getRelationTypeByUuid(uuid);

    	// test if a multi-tenant user's dico has to be added
        if (ret==null && null != ctx) {
            try {
            	PLMDictionary dico = this.addOrGetDictionaryTenant(ctx).getDictionary();
            	
            	ret = dico.getRelationTypeByUuid(null, uuid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
      return ret;
    }

    public IVPLMCoreDictionaryExtensionType getExtensionTypeByUuid(Context ctx, String uuid) {
    	IVPLMCoreDictionaryExtensionType ret = getExtensionTypeByUuid(uuid);

    	// test if a multi-tenant user's dico has to be added
        if (ret==null && null != ctx) {
            try {
            	PLMDictionary dico = this.addOrGetDictionaryTenant(ctx).getDictionary();
            	
            	ret = dico.getExtensionTypeByUuid(null, uuid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
      return ret;
    }

    public List getExtensionTypes(Context ctx, IVPLMCoreDictionaryBaseClass baseClass) {
    	// Matches from the tenant dictionary are appended after the local ones, as in getModelers(Context).
    	List ret = getExtensionTypes(baseClass);

    	// test if a multi-tenant user's dico has to be added
        if (null != ctx && !this.getContextTenantID(ctx, null).equals("PLMDictionaryMainTenant")) {
            try {
            	PLMDictionary dico = this.addOrGetDictionaryTenant(ctx).getDictionary();
            	
            	// Tenant results are added only for a tenant other than the main one.
            	ret.addAll(dico.getExtensionTypes(null, baseClass));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
      return ret;   	 
    }
    
    public List getExtensionTypes(Context ctx, IVPLMCoreDictionaryType bos) {
    	// A type is handled as any base class.
    	List ret = getExtensionTypes(ctx, (IVPLMCoreDictionaryBaseClass)bos);

      return ret;   	 
    }
    
    public List getAllDisciplines(Context ctx) {
    	// The Context is not used; only local disciplines are returned.
    	List ret = this.getAllDisciplines();
      return ret;   	 
    }
    
    public void buildAdminStream(Context ctx, Writer writer) throws IOException {
    	// The Context is not used; the Admin stream is the same for every tenant.
    	buildAdminStream(writer);
    }

    public void buildMetadataStream(Context ctx, List listModelers, List listProcedures, Writer writer) throws IOException {
    	// The Context is not used.
    	buildMetadataStream(listModelers, listProcedures, writer);
    	
    }

    public IVPLMCoreDictionaryProcedure getProcedure(Context ctx , String packageName, String procedureName) throws Exception {
    	// Procedures are not looked up per tenant.
    	IVPLMCoreDictionaryProcedure ret = getProcedure(packageName, procedureName);
      return ret;   	 
    }

    public IVPLMCoreDictionaryProcedure getProcedure(Context ctx , String fullProcedureName) throws Exception {
    	IVPLMCoreDictionaryProcedure ret = getProcedure(fullProcedureName);
    	return ret;   	 
    }

    public IVPLMCoreDictionaryDiscipline getDiscipline(Context ctx , String disciplineName) {
    	// Disciplines are not looked up per tenant here.
    	IVPLMCoreDictionaryDiscipline ret = getDiscipline(disciplineName);
    	return ret;   	 
    }
    
    public IVPLMCoreDictionaryUK getUK (Context ctx,String UKName) {
        IVPLMCoreDictionaryUK ret = getUK(UKName);
         
        // test if a multi-tenant user's dico has to be added
        if (ret==null && null != ctx) {
            try {
            	PLMDictionary dico = this.addOrGetDictionaryTenant(ctx).getDictionary();
            	
            	ret = dico.getUK(null, UKName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;	
    }

    public IVPLMCoreDictionaryDimension getDimension (Context ctx, String dimensionName) {
    	 
        // Dimensions are not looked up per tenant.
        IVPLMCoreDictionaryDimension ret =  getDimension(dimensionName);
        return ret;	
    }
    
    public IVPLMPublicDictionaryExtension getPublicExtension(Context ctx , String extName) {
        IVPLMPublicDictionaryExtension ret = getPublicExtension(extName);
        
        // test if a multi-tenant user's dico has to be added
        if (ret==null && null != ctx) {
            try {
            	PLMDictionary dico = this.addOrGetDictionaryTenant(ctx).getDictionary();
            	
            	ret = dico.getPublicExtension(null, extName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
    
    public IVPLMPublicDictionaryPackage getPublicPackage(Context ctx, String packageName) {
        IVPLMPublicDictionaryPackage ret = getPublicPackage(packageName);         
        // test if a multi-tenant user's dico has to be added
        if (ret==null && null != ctx) {
            try {
            	PLMDictionary dico = this.addOrGetDictionaryTenant(ctx).getDictionary();
            	
            	ret = dico.getPublicPackage(null, packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;

    }
    
    public List getPublicPackageNames(Context ctx, String customerExposition) {
    	List ret = getPublicPackageNames(customerExposition);
    	// Tenant names are appended after the sorted local ones, so the combined list is not
    	// sorted as a whole.
    	if (null != ctx && !this.getContextTenantID(ctx, null).equals("PLMDictionaryMainTenant")) {
    		try {
            	PLMDictionary dico = this.addOrGetDictionaryTenant(ctx).getDictionary();
            	ret.addAll(dico.getPublicPackageNames(null, customerExposition));
            } catch (Exception e) {
                e.printStackTrace();
            }    		
    	}   	 
        return ret;
    }
    
    public List getPLMCoreTypeNames(Context ctx) {
        // a fixed list, the same in every tenant
        return getPLMCoreTypeNames();
    }
    
    public IVPLMPublicDictionaryType getPublicType(Context ctx, String typeName) {       
        IVPLMPublicDictionaryType ret = getPublicType(typeName);
        // test if a multi-tenant user's dico has to be added
        if (ret==null && null != ctx) {
            try {
            	PLMDictionary dico = this.addOrGetDictionaryTenant(ctx).getDictionary();
            	
            	ret = dico.getPublicType(null, typeName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;	

    }
    
    public void setLang(Context ctx, String langue) {
    	setLang(langue);
        // test if a multi-tenant user's dico has to be added
        if (null != ctx) {
            try {
            	PLMDictionary dico = this.addOrGetDictionaryTenant(ctx).getDictionary();
            	dico.setLang(null, langue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } 
    }
    
    public boolean isPLMPackagePartOfEnvironment(Context ctx, String modelerName, String environmentName) {
    	boolean ret = isPLMPackagePartOfEnvironment(modelerName,environmentName);
        // test if a multi-tenant user's dico has to be added
        if (!ret && null != ctx) {
            try {
            	PLMDictionary dico = this.addOrGetDictionaryTenant(ctx).getDictionary();
            	
            	ret = dico.isPLMPackagePartOfEnvironment(null, modelerName, environmentName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public List getBadCustomizableModelers(Context ctx) {
        // a fixed list, the same in every tenant
        return getBadCustomizableModelers();

    }
    
    public void setModeForEnum(boolean isOldFolderRange) {
		// Stores the value in the inherited enumeration flag.
		_bOldEnumAsRange = isOldFolderRange;
	}

    public IVPLMCoreDictionaryBaseClass getBaseClassByUuid(Context ctx, String uuid) {
    	
    	// Types, then relation, extension and path types, each also in the context's tenant.
    	IVPLMCoreDictionaryBaseClass ret = getTypeByUuid(ctx, uuid);
    	if (ret==null) {
    		ret = getRelationTypeByUuid(ctx, uuid);
        	if (ret==null) {
        		ret = getExtensionTypeByUuid(ctx, uuid);
            	if (ret==null) {
            		ret = getPathTypeByUuid(ctx, uuid);            
            	}
        	}
    	}
    	return ret;
    }
 
    public IVPLMCoreDictionaryPathType getPathTypeByUuid(Context ctx, String uuid) {
    	// Same fallback for path type UUIDs.
    	IVPLMCoreDictionaryPathType ret = getPathTypeByUuid(uuid);

    	// test if a multi-tenant user's dico has to be added
        if (ret==null && null != ctx) {
            try {
            	PLMDictionary dico = this.addOrGetDictionaryTenant(ctx).getDictionary();
            	
            	ret = dico.getPathTypeByUuid(null, uuid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
      return ret;
    }
  
    public List getExtensionTypes(IVPLMCoreDictionaryType bos) {    	
     	// A type is handled as any base class.
     	List ret = getExtensionTypes((IVPLMCoreDictionaryBaseClass)bos );
       return ret;  	
     }
     

    /**
     * Reads the whole passed stream into a string.
     *    
     * @return the read string, or an empty string when the stream is null or empty
     *             
     */

    public static String fastInputStreamToString (InputStream input) throws Exception {

        String strWithBreaks = ""; 
        if (input != null) {
        	// The "\A" delimiter makes the whole stream one token; the Scanner uses the platform
        	// charset and closes the stream with itself.
        	Scanner s = new Scanner(input);
	        strWithBreaks = s.useDelimiter("\\A").hasNext() ? s.next() : "";
	        s.close();
        }
        return strWithBreaks;
    }


     /**
     * Concatenates the passed files into the target file.
     *    
     * @return void
     *             
     */

    public static void fastFilesMerge (List<String> filesToAppend, String targetFile) throws Exception {
    	// Needs a non-empty list and a target path; the target is truncated before copying.
    	if (filesToAppend == null || filesToAppend.isEmpty() || targetFile == null) {
    		throw new Exception (">>ERROR<< fastFilesMerge: Invalid arguments");
    	}
    	
    	FileOutputStream fosTo = new FileOutputStream(targetFile);
    	FileChannel outChannel = fosTo.getChannel();
    	try {
    		long offset = 0;
    		long count = 0;
    		FileInputStream fisFrom = null;
    		FileChannel inChannel = null;
     		Iterator<String> getPath = filesToAppend.iterator();
    		while (getPath.hasNext() == true) {
    			fisFrom = new FileInputStream(getPath.next());
    			try {
    				inChannel = fisFrom.getChannel();
        			count = inChannel.size();
        			// Each file is copied at the running offset, so files of 100 and 50 bytes land
        			// at 0 and 100 for 150 in total.
        			outChannel.transferFrom(inChannel, offset, count);
    			} finally {
        			fisFrom.close();
    			}
        		offset += count;
        	}
    		fosTo.close();    		
		} catch (Exception e) {
	    	// The target stream is closed before the error is rethrown wrapped.
	    	fosTo.close();
	    	e.printStackTrace();
			throw (new Exception(e));
		}    	
    }
    

	public static String fastFileToString(URL url) throws IOException   {
	    try (final InputStream stream = url.openStream()) {
	        // Reads the whole resource and decodes it with the platform default charset.
	        return new String(stream.readAllBytes());
	    }
	}



     
    /**
     * Retrieves the attribute full names (owner.attribute when the owner is set) from a print query result.
     * 
     * @param String Result from print Query (names then owners, separated by '|')
     * 
     * @return List of attribute full names
     */
    private List<String> getAttributesFullNameFromString(String result) {
        List<String> attributeList = new ArrayList<String>();

        try {
            // An empty or null result gives an empty list.
            if (null == result || 0 == result.length()) {
                return attributeList;
            }

            // conversion to array
            String[] items = result.split("\\|", -1);

            String currentAttribute = "";
            // The first half of the items are names and the second half owners; with an odd count
            // the last item is ignored.
            int iSize = items.length / 2;
            String ownerName = "";

            for (int j = 0; j < iSize; j++) {
                // First part is the attribute name
                currentAttribute = items[j];

                // Second part is the owner name
                ownerName = items[j + iSize];
                // A non-empty owner is prefixed: "A|B|X|" splits to [A, B, X, ""], giving "X.A"
                // and "B"; the -1 limit keeps that trailing empty owner.
                if (!ownerName.isEmpty()) {
                    currentAttribute = ownerName + "." + currentAttribute;
                }

                attributeList.add(currentAttribute);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return attributeList;
    }
    
}
