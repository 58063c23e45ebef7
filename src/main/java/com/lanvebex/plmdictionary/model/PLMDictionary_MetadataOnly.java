/*
 * Builds and serves a process-wide PLM dictionary that is filled from metadata files on disk and
 * on the classpath. build() copies the configured directories and indexes the .metadata and .xsd
 * file names found in them, where the first directory listing a name wins. It then parses each
 * modeler file once through the SAX parser, loads the prerequisite modelers listed in a classpath
 * resource, a units-and-dimensions modeler and an optional environment-named list, and finally
 * resolves pending references. The inherited name and UUID maps and lists it fills are read by the
 * lookup methods, most of which are plain map gets or linear scans. The overloads taking a Context
 * delegate to the context-free versions, except getExtensionTypes, which also merges types from
 * the context's tenant dictionary.
 */
package com.lanvebex.plmdictionary.model;

import com.lanvebex.plmdictionary.model.behavioral.PLMBehaveDictionary;
import com.lanvebex.plmdictionary.xmlparser.PLMDictionaryRunner;
import com.lanvebex.plmdictionary.xmlparser.PLMDictionarySAXParser;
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
import com.matrixone.jsystem.util.StringUtils;
import com.matrixone.jsystem.util.Sys;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class  PLMDictionary_MetadataOnly extends PLMDictionaryBaseDico implements IVPLMCoreDictionary{
    
	private static Logger _logger = LoggerFactory.getLogger("PLMDictionary");
    /**
     * Class-name prefix joined with each method's M string to build trace messages.
     */
    private static final String CN = "PLMDictionary_MetadataOnly";
    /**
     * Metadata directories in search order; they must be set through setDirectories before build
     * runs, because buildMetadataDirectoryList reads this array.
     */
    private String[] _Directories;
    
    /**
     * getDictionary hands out this static instance, created when the class loads; its content is
     * filled by build.
     */
    private static PLMDictionary_MetadataOnly _myInstance = new PLMDictionary_MetadataOnly();
    
    /**
     * Starts at -1 and is only read and written through getInitializeLevel and setInitializeLevel.
     */
    private  int _initialize = -1;  
    
    /**
     * Prefix that getDimension puts in front of bare dimension names, so "Length" becomes
     * "DSDim_Length".
     */
    private String _PrefixDim="DSDim_";
    
    /**
     * Copies the configured directories into the inherited directory list only while that list is
     * still empty, so a second call keeps the first list. The order of this list later decides
     * which directory wins for duplicate file names.
     */
    private void buildMetadataDirectoryList() throws IllegalArgumentException{
    	final String M = "::buildMetadataDirectoryList-";
    	if (isTracing()) _logger.trace(CN+M+"--- start ----");
        if (_listMetadataDirectory.isEmpty()){
            for(int i=0; i<_Directories.length; i++){
             _listMetadataDirectory.add(_Directories[i]);
            }
        }                
    }
    /**
     * Returns the directory a metadata file was indexed from, or null when the name was never
     * indexed. A name's position in _listMetadataName is the same position in the parallel
     * _listMetadataDirIndex, and the value stored there indexes _listMetadataDirectory; for
     * example, a name at position 3 holding index 1 yields the second directory.
     */
    public String getPathForMetadata(String iMetadataName){
    	final String M = "::getPathForMetadata-";
    	if (isTracing()) _logger.trace(CN+M+"--- start ----"+iMetadataName);
    	String metadataDir = null;
    	int position = _listMetadataName.indexOf(iMetadataName);
    	if ((position < 0) || (position > _listMetadataName.size())){
    		if (isTracing()) _logger.trace(CN+M+iMetadataName+" was not found");
    	}
    	else{
    		int i = (Integer) _listMetadataDirIndex.get(position);
    		metadataDir = (String)_listMetadataDirectory.get(i);
    		if (isTracing()) _logger.trace(CN+M+iMetadataName+" will be taken from "+metadataDir);
    	}
    	return metadataDir;
    }
    /**
     * Lists the plain file names, not paths, of regular files ending in .metadata or .xsd directly
     * inside the directory; subdirectories are not searched. A missing directory throws
     * FileNotFoundException, while a non-directory or an unreadable one throws
     * IllegalArgumentException, and either exception stops the remaining steps of build.
     */
    private List getMetadataFromDirectory(String iDirectoryPath ) throws FileNotFoundException{
    	final String M = "::getMetadataFromDirectory-";
    	if (isTracing()) _logger.trace(CN+M+"--- start ----");
    	if (isTracing()) _logger.trace(CN+M+"iDirectoryPath="+iDirectoryPath);
        List list = new ArrayList();
        //Directory to parse
        File dir =new File(iDirectoryPath);
        
        if(!dir.exists()){
            throw new FileNotFoundException("Directory does not exist: "+dir);
        }
        if(!dir.isDirectory()){
            throw new IllegalArgumentException("Is not a directory: "+dir);
        }
        if(!dir.canRead()){
            throw new IllegalArgumentException("Directory cannot be read: "+dir);
        }
        File[] myListFile = null;
        File f;
        String sToken;
        //search in specified Directory all ".metadata" and ".xsd" files
        myListFile = dir.listFiles();
        for(Iterator it = (Arrays.asList(myListFile)).iterator(); it.hasNext();){
            f = (File) it.next();
            if(f.isFile()){
                sToken= f.getName();
                if(sToken.endsWith(".metadata")||sToken.endsWith(".xsd")){
                    list.add(sToken);
                }
            }
        }
        if (isTracing()){
        	for (Iterator it = list.iterator();it.hasNext();){
        		_logger.trace(CN+M+" "+(String)it.next());
        	}
        }
        if (isTracing()) _logger.trace(CN+M+"--- exit ----");
        return list;
    }
    /**
     * Fills the two parallel lists _listMetadataName and _listMetadataDirIndex, once, while the
     * name list is empty. Directories are scanned in list order and a name already seen is
     * skipped, so the first directory wins: if A.metadata sits in directories 0 and 2, only the
     * pair (A.metadata, 0) is kept.
     */
    private void buildMetadataNameList() throws FileNotFoundException {
    	final String M = "::buildMetadataNameList-";
    	if (isTracing()) _logger.trace(CN+M+"--- start ----");    
    	List l;
        if (_listMetadataName.isEmpty()){
        	// j follows the position of the directory being scanned in _listMetadataDirectory,
        	// becoming 0 on the first pass.
        	int j = -1;
            for(Iterator it = _listMetadataDirectory.iterator();it.hasNext();){
            	j++;
            	l = getMetadataFromDirectory((String)it.next());
            	for (Iterator it2 = l.iterator(); it2.hasNext();){
            		String name = (String) it2.next();
            		if (!_listMetadataName.contains(name)){
            			_listMetadataName.add(name);
            			_listMetadataDirIndex.add(new Integer(j));
            		}
            	}
            }
        }
        if (isTracing()){
        	Iterator it = _listMetadataName.iterator();
        	Iterator it2 = _listMetadataDirIndex.iterator();
    		while (it.hasNext() && it2.hasNext()){
	    		_logger.trace(CN+M+" ["+it2.next()+"] "+(String)it.next());
	    	}
        }
       
        if (isTracing()) _logger.trace(CN+M+"--- exit ----");
    }
    
    /**
     * Parses one modeler file with a new SAX parser bound to this dictionary, unless its modeler
     * name is already a key of _hmapModelers, so a file named by several sources is parsed once.
     * The modeler name is the text before ".metadata": "Foo.metadata" gives "Foo", and a name
     * without that suffix is used whole. VPMAdminSchema.metadata is skipped entirely.
     */
    private void loadMetadata(String iMetadataFilename) throws Throwable {
    	final String M = "::loadMetadata-";
    	if (isTracing()) _logger.trace(CN+M+"--- start ----"+iMetadataFilename);
    	
    	if (!iMetadataFilename.equals("VPMAdminSchema.metadata")){
	    	if(iMetadataFilename==null || iMetadataFilename.length()==0){
	        	throw new IllegalArgumentException("Modeler name is undefined");
	        }
	        int i = 0;
	        int j = iMetadataFilename.indexOf(".metadata");
	        String modelerName = null;
	        if (j>0) 
	        	modelerName = iMetadataFilename.substring(i,j);
	        else
	        	modelerName = iMetadataFilename;
	        if (!_hmapModelers.containsKey(modelerName)){
		        PLMDictionarySAXParser sax = new PLMDictionarySAXParser(this);
				sax.run(iMetadataFilename);
	        }
    	}
        if (isTracing()) _logger.trace(CN+M+"--- exit ----");
    }
    
    /**
     * Loads, in order, every indexed .metadata file (the .xsd names are passed over), the
     * prerequisite modelers named line by line in a classpath resource, the units-and-dimensions
     * modeler, and the modelers listed through the UnifiedMetadata environment variable. Because
     * loadMetadata skips modelers already in the map, a name that appears in several of these
     * sources is parsed only once.
     */
    private void loadAllMetadata()throws Throwable {
    	final String M = "::loadAllMetadata-";
    	if (isTracing()) _logger.trace(CN+M+"--- start ----");
    	PLMDictionary.writeLogFile("==> Loading all available modelers...");
        for (Iterator it = _listMetadataName.iterator();it.hasNext();){
        	String modeler = (String)it.next();
        	if (modeler.endsWith(".metadata")){
	        	if (isTracing()) _logger.trace(CN+M+"loading "+modeler);
	        	loadMetadata(modeler);
        	}
        }
        
        URL url = null;
        try{
        	// The ODT list resource is preferred; getResource returns null when it is absent, and
        	// the general list is then used instead.
        	url = this.getClass().getResource("/vplm/environment/ListDictionaryResourcesODT.txt") ;
        }
        catch (Throwable t){
        	if (isTracing()) _logger.trace("/vplm/environment/ListDictionaryResourcesODT.txt file was not found in classPath");
        	url = null;
        }
        
        if (url == null){
	        url = this.getClass().getResource("/vplm/environment/ListDictionaryResources.txt") ;
        }
        InputStream inputStream = null;
        InputStreamReader dataStream = null;            
        BufferedReader bufferedReader=null;
        String line;
        
        try {
        	if (isTracing()) _logger.trace(url.toString()+" was found in classPath");
			inputStream = url.openStream();
			dataStream  = new InputStreamReader(inputStream);
			bufferedReader =  new BufferedReader(dataStream);
		} 
        catch (FileNotFoundException e1) {
			_logger.trace(e1.toString());
			e1.printStackTrace();
		}
        // Each line is appended verbatim, without trimming, to the inherited prerequisite list;
        // the loop below adds the .metadata suffix to each name.
        while ((line = bufferedReader.readLine()) != null) {
        	_listPrereqModelerName.add(line);
        }
        bufferedReader.close();
        
        // The size is re-read on each pass, so any names appended to the list while this loop runs
        // are visited too; addModeler appends such names from use names and use scopes.
        for (int i=0;i<_listPrereqModelerName.size();i++){
        	String modeler = (String) _listPrereqModelerName.get(i) + ".metadata";
        	if (isTracing()) _logger.trace(CN+M+"loading "+modeler);
        	loadMetadata(modeler);
        	
        }    
    	Runtime.getRuntime().gc();
    	// Called after the file-based modelers are loaded; it returns quietly when either the
    	// units file or the magnitudes file is missing.
    	CreateDimensionsModeler();
    	
    	addUnifiedMetadata();  
    	
    }
    
    /**
     * Reads the file named by the UnifiedMetadata environment variable and loads one modeler per
     * line: lines are trimmed, blank lines and lines starting with # are skipped, and a line "Foo"
     * loads Foo.metadata. A failure on one line is logged and printed, but the next line is still
     * tried. An unset variable or a file that cannot be opened only logs, so build continues.
     */
    private void addUnifiedMetadata(){
    	
    	String line="";
    	
    	String fileName = Sys.getEnv("UnifiedMetadata");
    	// When DicoTraceException is set to any value, the configured file name is echoed to
    	// standard output.
    	if (Sys.getEnv("DicoTraceException") != null){
    		System.out .println("UnifiedMetadata='"+fileName+"'");
    	}
    	if(fileName==null || fileName.isEmpty()){
    		if (isTracing()) _logger.trace("'UnifiedMetadata' environment variable was not set.");
    	}
    	else{
    		URL url;
    		try {
    			url = PLMDictionaryRunner.toUrl(fileName);
    			InputStream inputStream = url.openStream();
    			if (inputStream != null){
    		    	
    		        InputStreamReader dataStream = null;            
    		        BufferedReader bufferedReader=null;
    		        
    		        
    		        try {
    		        	if (isTracing()) _logger.trace(fileName+" was found in classPath");
    					dataStream  = new InputStreamReader(inputStream);
    					bufferedReader =  new BufferedReader(dataStream);
    		        
    		        	while ((line = bufferedReader.readLine()) != null) {    
    		        		line = line.trim();
    		        		if (line.startsWith("#") || line.isEmpty())
    		        			continue;
    		        		else{
    		        			String modeler = line + ".metadata";
    		        			try{
    		        				loadMetadata(modeler);
    		        			}
    		        			catch(Throwable t){
    		        				if (isTracing()){
    		        					_logger.trace("PLMDictionary: Cannot load '"+modeler+"'");
    		        					_logger.trace(t.toString());
    		        				}
    		        				t.printStackTrace();
    		        			}
    		        		}
    		        	} 
    				} 
    		        catch (Throwable e) {
    					if (isTracing()) _logger.trace(e.toString());
    					e.printStackTrace();
    				}
    		        finally {
    		        	if (bufferedReader!=null)
    		        		bufferedReader.close();
    		        }
    			}
    			else{
    				if (isTracing()) _logger.trace(fileName+" file was not found in classPath");
    			}
    			
    		}
    		catch(Exception e){
    			if (isTracing()) _logger.trace(fileName+" file was not found in classPath");
    		}
    	}
    	   	
    	
    	
    }
    
    /**
     * Asks each loaded modeler to resolve its pending references and then its pending href
     * references, passing null for every argument; build runs this after all loading and before
     * disciplines are resolved.
     */
    private void solveModelerPendingReference() throws Exception {
        for (Iterator it = _hmapModelers.values().iterator();it.hasNext();){
            PLMDictionaryModeler modeler = (PLMDictionaryModeler) it.next();
            modeler.solvePendingReference(null,null);
            modeler.solvePendingHrefReferences(null);
        }   
    }
    
    
    /**
     * Fills the whole dictionary in a fixed order: behavioral parent registration, directories,
     * name index, loading, and then reference resolution, so every modeler is present before any
     * cross-reference is resolved. Any Throwable stops the remaining steps; it is traced, printed,
     * written to the log file, and followed by Sys.Assert(false).
     */
    protected void build() {
    	final String M = "::build-";
    	if (isTracing()) _logger.trace(CN+M+"--- start ----");
       
        try {
            // Makes the behavioral metaclasses that Method and Function elements need, and
            // resolves their ".metadata" links through this dictionary.
            PLMBehaveDictionary.addParentDictionary(this);
            buildMetadataDirectoryList();
            buildMetadataNameList();
            loadAllMetadata();
            solveModelerPendingReference();
            solveDisciplinePendingReference();
            
            // Default identifier sets are added before the system attributes are computed
            String noUniqueKeyTag = Sys.getEnv("DAU_UNIQUEKEY_TO_IDSET");
            // Default identifier sets are added unless DAU_UNIQUEKEY_TO_IDSET equals "NO" in any
            // letter case; leaving it unset or giving another value, such as "yes", keeps them.
            if ((noUniqueKeyTag == null) || (noUniqueKeyTag.compareToIgnoreCase("NO") != 0)){
            	addDefaultIdentifierSet();
            }
            
            // System attributes are computed unless the inherited _computeSystemAttributes flag is
            // exactly "No"; the integrity check below runs only when _checkIntegrity is exactly
            // "Yes".
            if ((_computeSystemAttributes == null) || !_computeSystemAttributes.equals("No")) 
            	computeSystemAttributes();
            if(_checkIntegrity!=null && _checkIntegrity.equals("Yes"))
            	checkModelerIntegrity();
                   
        } 
        catch (Throwable t) {
        	_logger.trace("*** ERROR *** "+ t.getMessage());
        	System.out.println("*** ERROR *** "+ t.getMessage());
            PLMDictionary.writeLogFile(t.getMessage());
            Sys.Assert(false);
        }
        
        if (isTracing()) _logger.trace(CN+M+"--- exit ----");
    }
    
    
    
    
    
    
    public boolean isModelerNameAlreadyExist(String iModelerName){
        boolean b = false;
        if (_hmapModelers.containsKey(iModelerName)) b = true;
        return b;
    }
    
    
    // Addition of a modeler to the Dictionary
    protected void addModeler(PLMDictionaryModeler iModeler){
        // A modeler whose name is already registered is ignored and the first one is kept. Each
        // non-empty use name and use scope not yet listed is appended to the prerequisite list
        // that loadAllMetadata iterates.
        if (!_hmapModelers.containsKey(iModeler.getName())){
            _hmapModelers.put(iModeler.getName(), iModeler);
            for (Iterator i= iModeler.getUseNames().iterator(); i.hasNext();){
                String clientModelerName = (String) i.next();
                if ((clientModelerName.length() > 0) && (!_listPrereqModelerName.contains(clientModelerName)))
                    _listPrereqModelerName.add(clientModelerName);
            }
            for (Iterator i= iModeler.getUseScopes().iterator(); i.hasNext();){
                String clientModelerName = (String) i.next();
                if ((clientModelerName.length() > 0) && (!_listPrereqModelerName.contains(clientModelerName)))
                    _listPrereqModelerName.add(clientModelerName);
            }
        }
    }   
    
    /**
     * Returns a read-only copy of the map's values, so modelers added later do not appear in a
     * list already returned.
     */
    public List getModelers(){
    	List l = new ArrayList(_hmapModelers.size());
		l.addAll(_hmapModelers.values());    		
		return Collections.unmodifiableList(l);    	
    }
    /**
     * UUID lookups normalise the key by removing dashes and upper-casing it, so "ab12-cd34"
     * becomes "AB12CD34"; a lookup only matches keys stored in that form.
     */
    protected PLMDictionaryType searchTypeByUuid(String iUuid){
    	String uuid = StringUtils.replaceAll(iUuid,"-","").toUpperCase();
        Object o = _hmapByUuidAllTypes.get(uuid);
        return (PLMDictionaryType) o;
    }
    protected PLMDictionaryRelationClass searchRelationClassByUuid(String iUuid){
    	String uuid = StringUtils.replaceAll(iUuid,"-","").toUpperCase();
        Object o = _hmapByUuidAllRelationClass.get(uuid);
        return (PLMDictionaryRelationClass) o;
    }
    protected PLMDictionaryPathType searchPathTypeByUuid(String iUuid){
    	String uuid = StringUtils.replaceAll(iUuid,"-","").toUpperCase();
    	 Object o = _hmapByUuidAllPathType.get(uuid);
         return (PLMDictionaryPathType) o;
    }
    /**
     * Enumerations have no UUID map, so this scans every enumeration and returns the first whose
     * UUID equals the normalised key, or null.
     */
    protected PLMDictionaryEnum searchEnumByUuid(String iUuid){
    	String uuid = StringUtils.replaceAll(iUuid,"-","").toUpperCase();
    	for (Iterator it = _listAllEnum.iterator(); it.hasNext();){
            PLMDictionaryEnum enumeration =  (PLMDictionaryEnum)it.next();
            if (enumeration.getUuid().equals(uuid)){   
                return enumeration;
            }
        }
        return null;
    }
    
    /**
     * Exact, case-sensitive name match over all enumerations, returning the first match or null.
     */
    protected PLMDictionaryEnum getEnumImpl(String iName){       
        for (Iterator it2 = _listAllEnum.iterator(); it2.hasNext();){
            PLMDictionaryEnum enumeration =  (PLMDictionaryEnum)it2.next();
            if (enumeration.getName().equals(iName)){ 
            	return enumeration;
            }
        }
        return null;
    }
    
    /**
     * Linear scan that compares each attribute's stored UUID with the normalised key and returns
     * the first match or null.
     */
    protected PLMDictionaryAttribute searchAttributeByUuid(String iUuid){
    	String uuid = StringUtils.replaceAll(iUuid,"-","").toUpperCase();
        for (Iterator i = _listAllAttributes.iterator();i.hasNext();){
            PLMDictionaryAttribute attribute = (PLMDictionaryAttribute)i.next();
            if (attribute.getUuid().equals(uuid)) return (PLMDictionaryAttribute)attribute;
        }
        return null;
    }

	/**
	 * Looks the owner up as a type first and, only when no type has that name, as a relation
	 * class; returns null when neither name is known.
	 */
	protected PLMDictionaryAttribute searchAttributeByName(String attributeName, String typeName) {
		
		PLMDictionaryAttribute attribute=null;
		PLMDictionaryBaseClass type = getTypeImpl(typeName);
		
		if(type==null) {
			type = getRelationTypeImpl(typeName);
		} 
			
		if(type!=null) {
			attribute = type.getAttributeImpl(attributeName);
		}
		return attribute;
		
	}
    
    /**
     * Linear scan over all relations with the normalised UUID, returning the first match or null.
     */
    protected PLMDictionaryRelation searchRelationByUuid(String iUuid){
    	String uuid = StringUtils.replaceAll(iUuid,"-","").toUpperCase();
        for (Iterator i = _listAllRelations.iterator();i.hasNext();){
            PLMDictionaryRelation relation = (PLMDictionaryRelation)i.next();
            if (relation.getUuid().equals(uuid)) return relation;
        }
        return null;
    }
    
    /**
     * Same scan over defined relations; searchDefinedRelationByName below matches the name exactly
     * instead.
     */
    protected PLMDictionaryDefinedRelation searchDefinedRelationByUuid(String iUuid){
    	String uuid = StringUtils.replaceAll(iUuid,"-","").toUpperCase();
        for (Iterator i = _listAllDefinedRelations.iterator();i.hasNext();){
            PLMDictionaryDefinedRelation drelation = (PLMDictionaryDefinedRelation)i.next();
            if (drelation.getUuid().equals(uuid)) return drelation;
        }
        return null;
    }
    
    protected PLMDictionaryDefinedRelation searchDefinedRelationByName(String iName){
        for (Iterator i = _listAllDefinedRelations.iterator();i.hasNext();){
            PLMDictionaryDefinedRelation drelation = (PLMDictionaryDefinedRelation)i.next();
            if (drelation.getName().equals(iName)) return drelation;
        }
        return null;
    }
    
    protected PLMDictionaryExtensionType searchExtensionTypeByUuid(String iUuid){
    	// Unlike the other UUID searches, a null UUID returns null before normalisation.
    	if (iUuid == null) return null;
    	String uuid = StringUtils.replaceAll(iUuid,"-","").toUpperCase();
    	Object o = _hmapByUuidAllExtensionTypes.get(uuid);
        
        return (PLMDictionaryExtensionType)o;
    }
    
    public IVPLMCoreDictionaryModeler getModeler(String iModelerName){
    	return getModelerImpl(iModelerName);    
    }
    
    /**
     * Returns null rather than a list.
     */
    public List getEnvironments(){
        return null;
    }
    
    public PLMDictionaryModeler getModelerImpl(String iModelerName){
    	return (PLMDictionaryModeler)_hmapModelers.get(iModelerName);
    }
    
    
    
    public static PLMDictionary_MetadataOnly getDictionary() {return _myInstance;}
    protected int getInitializeLevel() {return _initialize; }    
    protected void setInitializeLevel(int b) {_initialize = b; }
    
    /**
     * Stores the array as given; buildMetadataDirectoryList copies it only while the directory
     * list is empty, so a call after build does not change the loaded data.
     */
    public void setDirectories(String[] Dirs){
    	_Directories=Dirs;
    }
    
    public String[]getDirectories(){
    	return _Directories;
    }
    
    @Override
    public IVPLMCoreDictionaryExtensionType getExtensionType(String iName){
        return (PLMDictionaryExtensionType)_hmapByNameAllExtensionTypes.get(iName);
    }
    
    @Override
    public IVPLMCoreDictionaryType getType(String iName){
    	return getTypeImpl(iName);
    }
    
    @Override
    public IVPLMCoreDictionaryRelationType getRelationType(String iName){
    	return getRelationTypeImpl(iName);
    }
    
    /**
     * Resolves a type by its core type within a package's modeler. The package falls back to the
     * default when iPackageName is null or empty, and null is returned when the package or the
     * core type is still missing or the modeler is unknown. Types are scanned in the modeler's
     * order and the first exact, case-sensitive core type match wins; for example, core type
     * "Part" with package null and default "PkgA" searches the modeler that PLMDictionary maps
     * PkgA to.
     */
    public IVPLMCoreDictionaryType getTypeFromTriplet(String iCoreType, String iPackageNameDefault, String iPackageName) {
    	IVPLMCoreDictionaryType returnType = null;
    	String targetPackageName = iPackageName;
    	
    	if (iPackageName == null || iPackageName.isEmpty())    	
    		targetPackageName = iPackageNameDefault;
    		
    	if(targetPackageName == null || targetPackageName.isEmpty() || iCoreType == null || iCoreType.isEmpty()) {
    		return null;
    	}
    	    	
    	String modelerName = PLMDictionary.getPackageModelerName(targetPackageName);
    	IVPLMCoreDictionaryModeler model = getModeler(modelerName);
    	if (model == null) return null;
    	List types = new ArrayList();
    	types.addAll(model.getTypes());
    	Iterator it = null;
    	for (it = types.iterator(); it.hasNext();){
    		IVPLMCoreDictionaryType type = (IVPLMCoreDictionaryType) it.next();
    		String coreType=type.getCoreType();
    		if (coreType != null && (coreType.compareTo(iCoreType) == 0)) {
    			returnType = type;
    			break;
    		}
    	}
    	return returnType;
    }
    
    public IVPLMCoreDictionaryType getTypeByUuid(String uuid) {
        return searchTypeByUuid(uuid);
    }
    
    IVPLMCoreDictionaryRelationType getRelationTypeByUuid(String uuid) {
        return searchRelationClassByUuid(uuid);
    }
    
    IVPLMCoreDictionaryPathType getPathTypeByUuid(String uuid) {
    	return searchPathTypeByUuid(uuid);
    }
    
    IVPLMCoreDictionaryExtensionType getExtensionTypeByUuid(String uuid) {
        return searchExtensionTypeByUuid(uuid);
    }
    
    public PLMDictionaryType getTypeImpl(String iName){
        Object o = _hmapByNameAllTypes.get(iName);
        return (PLMDictionaryType) o;
    }
    
    public PLMDictionaryRelationClass getRelationTypeImpl(String iName){
        Object o = _hmapByNameAllRelationClass.get(iName);
        return (PLMDictionaryRelationClass) o;
    }
    
    public PLMDictionaryPathType getPathTypeImpl(String iName){
        Object o = _hmapByNameAllPathType.get(iName);
        return (PLMDictionaryPathType) o;
    }
    
    // Not supported here: only logs an error
    public void buildAdminStream(Writer writer) {
    	final String M = "::buildAdminStream-";
        String msg = CN+M+"*** ERROR *** Illegal call for PLMDictionary_MetadataOnly object";
    	_logger.trace(msg);
    	PLMDictionary.writeLogFile(msg);
	}
    
    // Not supported here: only logs an error
    public void buildMetadataStream(List typeNames, List relationTypeNames, Writer writer) throws IOException {
       	final String M = "::buildMetadataStream-";
        String msg = CN+M+"*** ERROR *** Illegal call for PLMDictionary_MetadataOnly object";
    	_logger.trace(msg);
    	PLMDictionary.writeLogFile(msg);
    }

    
	public List getExtensionTypes(IVPLMCoreDictionaryBaseClass basicType){
		// Casts to the implementation class, so a base class from another implementation raises
		// ClassCastException here.
		return getExtensionTypesImpl((PLMDictionaryBaseClass) basicType);
	}

    
    /**
     * Collects every extension type whose scope list from getScopes(null) contains the given
     * class; a null class or no match gives an empty list. The result is a new mutable ArrayList,
     * which the Context overload relies on when it appends tenant types.
     */
    public List getExtensionTypesImpl(PLMDictionaryBaseClass basicType) {    	
    	List l = new ArrayList();
    	if (basicType != null){
	    	for (Iterator i = _hmapByNameAllExtensionTypes.values().iterator();i.hasNext();){
	    		PLMDictionaryExtensionType et = (PLMDictionaryExtensionType) i.next();
	    		List scopes = et.getScopes(null);
	    		if (scopes != null && scopes.contains(basicType)) l.add(et);
	    	}
    	}
		return l;				
    }
    
    /**
     * Extension types scoped on no type, relation class or path type.
     */
    public List getGlobalExtensionTypes() {
    	List l = new ArrayList();
    	for (Iterator i = _hmapByNameAllExtensionTypes.values().iterator();i.hasNext();){
    		PLMDictionaryExtensionType et = (PLMDictionaryExtensionType) i.next();
    		List scopes = et.getScopes(null);
    		// A null scope list is not counted as global; only an empty one is.
    		if (scopes != null && scopes.isEmpty()) l.add(et);
    	}
    	return Collections.unmodifiableList(l);
    }
    
    /**
     * Both procedure lookups return null for any name.
     */
    public IVPLMCoreDictionaryProcedure getProcedure(String iName, String iCoreTypeName) throws Exception{
    	return null;
    }
    
    public IVPLMCoreDictionaryProcedure getProcedure(String iName) throws Exception {
    	return null;
    }
    
    @Override
    public List getAllDisciplines(){
    	List l = new ArrayList();
		l.addAll(_hmapByNameAllDiscipline.values());    		
		return Collections.unmodifiableList(l);    	
    }
    
	/**
	 * Resolves discipline references after the modeler references, skipping null map values.
	 */
	private void solveDisciplinePendingReference() throws Exception {
        
		for (Iterator it = _hmapByNameAllDiscipline.values().iterator();it.hasNext();){
            PLMDictionaryDiscipline discipline = (PLMDictionaryDiscipline) it.next();        
            if(discipline!=null)
            	discipline.solvePendingReference(null,null);
        }     
		
    }
    
    // Checks that this dictionary was initialized by the SMB klasses
    public boolean isInitializedBySMB(){
    	return false;
    }

    public IVPLMCoreDictionaryDiscipline getDiscipline(String iName){
    	return (PLMDictionaryDiscipline)_hmapByNameAllDiscipline.get(iName);
    }
    
	/**
	 * This database hook, like addUnicornModelerFromDatabase and loadIRPCCusto below, does
	 * nothing.
	 */
	public void addDocumentFromDatabase(Context iContext) throws MatrixException, Exception {}

	/**
	 * Returns 0 for any call.
	 */
	public int getServerInitializationMode(){
    	return 0;
    }
    
    public IVPLMCoreDictionaryUK getUK(String iName){
    	// The explicit key check returns null for unknown names; otherwise getUKImpl reads the
    	// same map.
    	if(_hmapByNameAllUK.containsKey(iName))
    		return getUKImpl(iName);
		else
			return null;
    }
    
    public PLMDictionaryUK getUKImpl(String iName){
    	return (PLMDictionaryUK)_hmapByNameAllUK.get(iName);
    }
    
    public void addUnicornModelerFromDatabase(Context context) throws MatrixException, Exception {}
    
    public void loadIRPCCusto(Context context) throws Exception, MatrixException {}
    
    /**
     * Creates the units-and-dimensions modeler from two .dim files. The units file name is
     * CATCkeUnits, plus the ODT_OVERLOAD_MAGNITUDE value when set, plus "2" when
     * DIM_UNIT_FACTORS_REVIEWED is set, plus .dim; for example, overload "X" with that flag set
     * gives CATCkeUnitsX2.dim. The magnitudes file follows the same rule without the "2". Each
     * file comes from the first metadata directory holding it, otherwise from /vplm/metadata/ on
     * the classpath, and if either file is missing the method returns without creating the
     * modeler.
     */
    private void CreateDimensionsModeler() throws Exception {
    	final String M = "::CreateDimensionsModeler-";
    	
    	// The modeler name carries the same overload suffix, and getDimension rebuilds that name
    	// to find this modeler.
    	String modelerName = "DSDimensions";
    	
    	String overload = System.getenv("ODT_OVERLOAD_MAGNITUDE");
    	if(overload != null) {
    		modelerName += overload;
    	}
    	
		String fileToLoadName = "CATCkeUnits";
		
    	if(overload != null) {
    		fileToLoadName += overload;
    	}
		
    	String factors2 = System.getenv("DIM_UNIT_FACTORS_REVIEWED");
		if(factors2!=null) {
			fileToLoadName += "2";
		}

    	fileToLoadName += ".dim";
    	boolean found = true;
    	URL fileToLoad = null;
    	
		File f;
		found = false;
		
		//We first scan the folder of all metadata
    	for (Iterator it = _listMetadataDirectory.iterator();it.hasNext();){
    		 f = new File((String) it.next(),fileToLoadName);
    		 if(f.exists()){
    			 fileToLoad = f.toURL();
    			 found = true;
    			 break;
    		 }
    	}
    	
    	//If we did not find the dim file in the metadata folder, we check for the case where it's got referenced in the dictionary jars
    	if(!found) {
    		fileToLoad = this.getClass().getResource("/vplm/metadata/" + fileToLoadName) ;
            if(fileToLoad != null) found = true;
    	}

    	if(!found) {
    		if (isTracing()) _logger.trace(CN+M+" File for Units not found: Dimension modeler won't be created");
    		return;
    	}
    	
    	if (isTracing()) _logger.trace(CN+M+" Units file found at: "+fileToLoad.toString());
    	
    	fileToLoadName = "CATCkeMagnitudes";
		
    	if(overload != null) {
    		fileToLoadName += overload;
    	}
		
    	fileToLoadName += ".dim";
    	found = false;
    	
    	URL fileToLoadD = null;    	    	
		
    	//We first scan the folder of all metadata
    	for (Iterator it = _listMetadataDirectory.iterator();it.hasNext();){
    		 f = new File((String) it.next(),fileToLoadName);
    		 if(f.exists()){
    			 fileToLoadD = f.toURL();
    			 found = true;
    			 break;
    		 }
    	}

    	//If we did not find the dim file in the metadata folder, we check for the case where it's got referenced in the dictionary jars
    	if(!found) {
    		fileToLoadD = this.getClass().getResource("/vplm/metadata/" +fileToLoadName) ;
            if(fileToLoadD != null) found = true;
    	}
    	
    	if(!found) {
    		if (isTracing()) _logger.trace(CN+M+" File for Dimensions not found: Dimension modeler won't be created");
    		return;
    	}
    	
    	if (isTracing()) _logger.trace(CN+M+" Dimensions file found at: "+fileToLoadD.toString());

        // nameUUIDFromBytes derives the UUID from the name alone, so the same modeler name gives
        // the same UUID on every run.
        String uuid = UUID.nameUUIDFromBytes(modelerName.getBytes()).toString();

        PLMDictionaryModeler model = new PLMDictionaryModeler(false, modelerName, uuid,"Top",null,null);
        
        addModeler(model);
        
        // Units are read before dimensions because PLMDictionaryDimensionReader.read takes the
        // unit list l1.
        List l1 = PLMDictionaryUnitReader.read(model, fileToLoad);
        
		model.setUnits(l1);
        model.setDimensions(PLMDictionaryDimensionReader.read(model, fileToLoadD, l1));

    }
    
    /**
     * Adds the DSDim_ prefix to names that lack it, so "Length" becomes "DSDim_Length" while a
     * null name stays null. It looks first in the dimensions modeler, named the same way
     * CreateDimensionsModeler names it, then in every modeler in getModelers order, and returns
     * the first hit or null.
     */
    public IVPLMCoreDictionaryDimension getDimension(String name){
    	
    	if(name!=null && !name.startsWith(_PrefixDim)) name = _PrefixDim+name;
    	
    	String modelerName = "DSDimensions";
    	String sOverload = System.getenv("ODT_OVERLOAD_MAGNITUDE");
    	if(sOverload != null) {
    		modelerName += (sOverload);
    	}
    	
    	IVPLMCoreDictionaryDimension result = null;
    	
    	IVPLMCoreDictionaryModeler model =getModeler(modelerName);
    	if(model!=null) {
    		result = model.getDimension(name);
    	}
    	
    	if(result==null) {
    		//We search inside all model
    		for (IVPLMCoreDictionaryModeler currentModel: (List<IVPLMCoreDictionaryModeler>) getModelers()) {
    			if(currentModel!=null) {
    				result = currentModel.getDimension(name);
    				if(result!=null) break;
    			}
    		}
    	}
    	
    	return result;
    }
    
    /**
     * Names of custom disciplines; with a non-null superType, only those whose super type's name
     * equals it exactly.
     */
    public List<String> getCustoDisciplineNames(String superType){    	
    	List<String> l = new ArrayList<String>();
    	
    	Iterator itt = _hmapByNameAllDiscipline.values().iterator();
    	
    	if(superType == null) {
    		while(itt.hasNext()){
		    	PLMDictionaryDiscipline d = (PLMDictionaryDiscipline) itt.next();
		    	if(d.IsCustoDiscipline()) l.add(d.getName());
    		}
    	}else {
    		while(itt.hasNext()){
		    	PLMDictionaryDiscipline d = (PLMDictionaryDiscipline) itt.next();
		    	if(d.IsCustoDiscipline() && d.getSuperType().getName().equals(superType)) l.add(d.getName());
    		}
    	}
    	return l;
    }
    
	/**
	 * The three mapping-mode queries return true unconditionally.
	 */
	@Override
	public boolean isNoBasicMappingMode() {
		return true;
	}
	

	public boolean isNoNameMappingMode() {
		return true;
	}
	
	@Override
	public boolean isNoInstanceTypeMappingMode() {
		return true;
	}
	
	/**
	 * Attributes of the type named BusinessType; getRTBasics does the same for the relation type
	 * named RelationType.
	 */
	public List<IVPLMCoreDictionaryAttribute> getBTBasics(){
		return getType("BusinessType").getAttributes();
	}
	public List<IVPLMCoreDictionaryAttribute> getRTBasics(){
		return getRelationType("RelationType").getAttributes();
	}
	
	/**
	 * Checks for a null logger before asking whether trace level is enabled.
	 */
	private static boolean isTracing(){
		return ((_logger!=null) && _logger.isTraceEnabled());
    }
	
	/**
	 * The Context overloads from here on ignore the context and delegate, except
	 * getExtensionTypes(Context, ...).
	 */
	public List getModelers(Context iContext){
		return getModelers();
	}

	public IVPLMCoreDictionaryModeler getModeler(Context iContext, String iModelerName) {
		return getModeler(iModelerName);
	}

	public IVPLMCoreDictionaryExtensionType getExtensionType(Context iContext, String iName) {
		return getExtensionType(iName);
	}

	@Override
	public IVPLMCoreDictionaryType getType(Context iContext, String iName) {
		return getType(iName);
	}

	@Override
	public IVPLMCoreDictionaryRelationType getRelationType(Context iContext, String iName) {
		return getRelationType(iName);
	}

	public IVPLMCoreDictionaryType getTypeFromTriplet(Context iContext, String iCoreType, String iPackageNameDefault, String iPackageName) {
		return getTypeFromTriplet(iCoreType, iPackageNameDefault, iPackageName);
	}

	public IVPLMCoreDictionaryType getTypeByUuid(Context iContext, String uuid) {
		return getTypeByUuid(uuid);
	}

	public IVPLMCoreDictionaryRelationType getRelationTypeByUuid(Context iContext, String uuid) {
		return getRelationTypeByUuid(uuid);
	}

	public IVPLMCoreDictionaryExtensionType getExtensionTypeByUuid(Context iContext, String uuid) {
		return getExtensionTypeByUuid(uuid);
	}


	/**
	 * Starts from the file-based extension types of the given type and, when a context is given,
	 * appends those returned by the tenant dictionary obtained through addOrGetDictionaryTenant. A
	 * failure there is printed, and the file-based list is still returned.
	 */
	public List getExtensionTypes(Context iContext, IVPLMCoreDictionaryType basicType) {
		List l = getExtensionTypes(basicType);
		if (iContext != null){
			try {
				PLMDictionaryTenant dicoDatabase = addOrGetDictionaryTenant(iContext);
				PLMDictionary dico = dicoDatabase.getDictionary();
				l.addAll(dico.getExtensionTypes(null, basicType));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return l;
	}

	public List getAllDisciplines(Context iContext) {
		return getAllDisciplines();
	}

	public void buildAdminStream(Context iContext, Writer writer) throws IOException {
		buildAdminStream(writer);
	}

	public void buildMetadataStream(Context iContext, List typeNames, List relationTypeNames, Writer writer) throws IOException {
		buildMetadataStream(typeNames, relationTypeNames, writer);
	}

	public IVPLMCoreDictionaryProcedure getProcedure(Context iContext, String iName, String iCoreTypeName) throws Exception {
		return getProcedure(iName, iCoreTypeName);
	}

	public IVPLMCoreDictionaryProcedure getProcedure(Context iContext, String iName) throws Exception {
		return getProcedure(iName);
	}

	public IVPLMCoreDictionaryDiscipline getDiscipline(Context iContext, String iName) {
		return getDiscipline(iName);
	}

	public IVPLMCoreDictionaryUK getUK(Context iContext, String iName) {
		return getUK(iName);
	}

	public IVPLMCoreDictionaryDimension getDimension(Context context, String name) {
		return getDimension(name);
	}

	public void setModeForEnum(boolean b) {
		// Stores the flag as given in the inherited _bOldEnumAsRange field.
		_bOldEnumAsRange = b;
	}

	/**
	 * Tries the UUID as a type, then as a relation class, then as an extension type, then as a
	 * path type, and returns the first match or null.
	 */
	public IVPLMCoreDictionaryBaseClass getBaseClassByUuid(Context iContext, String iUuid) {
		IVPLMCoreDictionaryBaseClass result = getTypeByUuid(iContext, iUuid);
		if (result == null){
			result = getRelationTypeByUuid(iUuid);
			if (result == null){
				result = getExtensionTypeByUuid(iUuid);
				if (result == null){
					result = getPathTypeByUuid(iUuid);	
					
				}	
				
			}
		}
		return result;
	}
	
	public IVPLMCoreDictionaryPathType getPathType(Context iContext, String iName) {
		return getPathTypeImpl(iName);
	}
	
	public IVPLMCoreDictionaryPathType getPathTypeByUuid(Context iContext, String uuid) {
		return getPathTypeByUuid(uuid);
	}
	
	/**
	 * Widening the parameter to the base-class interface makes the call reach the
	 * IVPLMCoreDictionaryBaseClass overload rather than this method itself.
	 */
	public List getExtensionTypes(IVPLMCoreDictionaryType basicType) {
		return getExtensionTypes((IVPLMCoreDictionaryBaseClass) basicType);
	}

      
}
