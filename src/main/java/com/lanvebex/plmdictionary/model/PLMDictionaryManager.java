package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryBaseClass;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.jsystem.util.Sys;

import java.io.File;
import java.io.FilenameFilter;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import matrix.db.Context;
import matrix.util.MQLExecParams;
import matrix.util.MatrixException;

// ====================================================================================================================================
// PUBLIC CLASS PLMDictionaryManager
// ====================================================================================================================================
public class PLMDictionaryManager
{

	/**
	 * Double-checked initialization: _initDone is volatile, so a thread that sees true also sees
	 * the fully built _dico.
	 */
	private volatile static PLMDictionary			_dico				= null;
	private volatile static boolean					_initDone			= false;

	private static PLMDictionary_MetadataOnly	_dicoMO				= null;
	private final static String								_mainTenantID	= "PLMDictionaryMainTenant";

	/**
	 * Selects which dictionary the static search methods use. 1 is the database dictionary and 2
	 * is the metadata-only one. The value is shared by all threads, and the last call to
	 * getDictionary or getDictionaryMO wins. While it is 0, every search returns null.
	 */
	static int																_currentDico;

	private static String											_UnicornActivation						= Sys.getEnvEx("PLMDictionaryUnicornActivation");
	private static boolean										_EnableDynamicDictionaryUpdate	= true;
	private static boolean										_DisableDynamicDictionary			= (Sys.getEnvEx("DisableDynamicDictionary") != null);
	private static String											_UserFixedRateSeconds					= Sys.getEnvEx("DynUpdaterFixedRate");
	/** The running updater, cancelled by interruptUpdateThread */
	private static volatile PLMDictionaryTenantUpdater	_tenantUpdater							= null;
	private static final Object								_lock													= new Object();
	static long																_FixedRateSeconds							= 300;
	/**
	 * Computed once from the 300 s default at class load (300000 ms). A DynUpdaterFixedRate
	 * override does not change it, and invalidateDynDico uses this value as its replication
	 * window.
	 */
	public static long												_FixedRateMillis							= 1000 * _FixedRateSeconds;
	static long																_DurationSeconds							= -1;

	/**
	 * The constructor reads the metadata from the db.
	 */
	public PLMDictionaryManager() {
		if (!_initDone) {
			synchronized (_lock) {
				if (!_initDone) {
					// Initialize level 0 is set before build and level 1 after it. _initDone turns
					// true only once the build has returned.
					_dico = PLMDictionary.getDictionary();
					// This constructor always uses dictionary mode 5.
					_dico.setDictionaryMode(5);
					_dico.setInitializeLevel(0);
					_dico.initLogFile();
					_dico.build();
					_dico.setInitializeLevel(1);
					_initDone = true;

					// init update dynamic daemon here! //
					initDynamicDictionary(getFixedRateSeconds(null), _DurationSeconds);
				}
			}
		}
	}

	/**
	 * The constructor reads the metadata from the db using the given dictionary mode
	 *
	 * @param metadataBuildMode
	 * @param dicoMode
	 */
	public PLMDictionaryManager(int metadataBuildMode, int dicoMode) {
		if (!_initDone) {
			synchronized (_lock) {
				if (!_initDone) {
					_dico = PLMDictionary.getDictionary();
					_dico.setDictionaryMode(dicoMode);
					_dico.setInitializeLevel(0);
					_dico.initLogFile();
					_dico.build();
					_dico.setInitializeLevel(1);
					_initDone = true;

					// init update dynamic daemon here! //
					initDynamicDictionary(getFixedRateSeconds(null), _DurationSeconds);
				}
			}
		}
	}

	public PLMDictionaryManager(String adminMetadataName)
	{
		if (!_initDone) {
			synchronized (_lock) {
				if (!_initDone) {
					_dico = PLMDictionary.getDictionary();
					_dico.setAdminMetadataName(adminMetadataName);
					_dico.setInitializeLevel(0);
					_dico.initLogFile();
					_dico.build();
					_dico.setInitializeLevel(1);
					_initDone = true;

					// init update dynamic daemon here! //
					initDynamicDictionary(getFixedRateSeconds(null), _DurationSeconds);
				}
			}
		}

	}

	public PLMDictionaryManager(int adminReference)
	{
		if (!_initDone) {
			synchronized (_lock) {
				if (!_initDone) {
					_dico = PLMDictionary.getDictionary();
					_dico.setAdminReference(adminReference);
					_dico.setInitializeLevel(0);
					_dico.initLogFile();
					_dico.build();
					_dico.setInitializeLevel(1);
					_initDone = true;

					// init update dynamic daemon here! //
					initDynamicDictionary(getFixedRateSeconds(null), _DurationSeconds);
				}
			}
		}

	}

	public static String getContextTenantID(Context context)
	{
		String tenantID = _mainTenantID;
		// A null context, a null tenant or an empty tenant all map to the main tenant ID. A
		// non-empty tenant on-premises is kept but logged as a warning.
		if (context != null) {
			tenantID = context.getTenant();
			if (tenantID != null && !tenantID.isEmpty()) {
				if (!dynamicDictionaryOnCloud()) {
					System.out.println("<<WARNING!!! Context Tenant should be empty On-Premises>>: [threadID=" + Thread.currentThread().getId() + ",tenantID=" + tenantID + ",userID=" + context.getUser());
				}
			}
			else {
				tenantID = _mainTenantID;
			}
		}
		return tenantID.trim();
	}

	public static PLMDictionary getDictionary()
	{
		// From here on, static searches go to the database dictionary.
		_currentDico = 1;
		if (dynamicDictionaryDisabled()) {
			interruptUpdateThread();
			_dico.addOrGetDictionaryTenant(_dico);
		}
		return _dico;
	}

	public static PLMDictionaryBaseDico getCurrentDictionary()
	{

		PLMDictionaryBaseDico dico = null;
		// Returns null when neither getDictionary nor getDictionaryMO has been called yet.
		if (_currentDico == 1) {
			dico = _dico;
			dico.setDicoMetadataOnly(false);
			if (dynamicDictionaryDisabled()) {
				interruptUpdateThread();
				_dico.addOrGetDictionaryTenant(_dico);
			}
		}
		else if (_currentDico == 2) {
			dico = _dicoMO;
			dico.setDicoMetadataOnly(true);
		}

		return dico;
	}

	/**
	 * The constructor reads the metadata from the filesystem
	 *
	 * @param directories
	 * @param mode
	 */
	public PLMDictionaryManager(String[] directories, int mode)
	{
		// Only the first call builds the metadata-only dictionary. Later calls ignore their
		// arguments. The check is not made under _lock.
		if (_dicoMO == null) {
			_dicoMO = PLMDictionary_MetadataOnly.getDictionary();
			_dicoMO.setInitializeLevel(0);
			String[] modifiedDirectories;
			int index = 0;

			modifiedDirectories = new String[directories.length];
			String[] directoriesWithMetadata = new String[directories.length];
			File file;
			for (index = 0; index < directories.length; index++) {
				file = new File(directories[index], "/vplm/metadata/");
				// Each directory uses vplm/metadata when that folder exists, and falls back to
				// Resources/dictionary/metadata otherwise.
				if (file.exists() && file.isDirectory())
					directoriesWithMetadata[index] = directories[index] + "/vplm/metadata/";
				else
					directoriesWithMetadata[index] = directories[index] + "/Resources/dictionary/metadata";
			}
			System.arraycopy(directoriesWithMetadata, 0, modifiedDirectories, 0, directories.length);
			_dicoMO.setDirectories(modifiedDirectories);
			_dicoMO.setDictionaryMode(mode);
			_dicoMO.build();
			_dicoMO.setInitializeLevel(1);
		}

	}

	public static PLMDictionary_MetadataOnly getDictionaryMO()
	{
		// From here on, static searches go to the metadata-only dictionary.
		_currentDico = 2;
		return _dicoMO;
	}

	public static PLMDictionaryType searchTypeByUuid(String uuid)
	{
		PLMDictionaryType type = null;
		if (_currentDico == 1) {
			type = _dico.searchTypeByUuid(uuid);
		}
		else if (_currentDico == 2) {
			type = _dicoMO.searchTypeByUuid(uuid);
		}
		return type;

	}

	public static PLMDictionaryType searchTypeByUuid(Context context, PLMDictionary source, String uuid)
	{
		PLMDictionaryType type = null;
		if (_currentDico == 1) {
			type = _dico.searchTypeByUuid(context, source, uuid);
		}
		else if (_currentDico == 2) {
			// The metadata-only dictionary ignores context and source. The same holds for every
			// context overload below.
			type = _dicoMO.searchTypeByUuid(uuid);
		}
		return type;
	}

	public static PLMDictionaryType searchTypeByName(String name)
	{
		PLMDictionaryType type = null;
		if (_currentDico == 1) {
			type = _dico.getTypeImpl(name);
		}
		else if (_currentDico == 2) {
			type = _dicoMO.getTypeImpl(name);
		}
		return type;
	}

	public static PLMDictionaryType searchTypeByName(Context context, PLMDictionary source, String name)
	{
		PLMDictionaryType type = null;
		if (_currentDico == 1) {
			type = _dico.getTypeImpl(context, source, name);
		}
		else if (_currentDico == 2) {
			type = _dicoMO.getTypeImpl(name);
		}
		return type;
	}

	public static PLMDictionaryRelationClass searchRelationClassByUuid(String uuid)
	{
		PLMDictionaryRelationClass plmdrc = null;
		if (_currentDico == 1) {
			plmdrc = _dico.searchRelationClassByUuid(uuid);
		}
		else if (_currentDico == 2) {
			plmdrc = _dicoMO.searchRelationClassByUuid(uuid);
		}
		return plmdrc;
	}

	public static PLMDictionaryRelationClass searchRelationClassByUuid(Context context, PLMDictionary source, String uuid)
	{
		PLMDictionaryRelationClass plmdrc = null;
		if (_currentDico == 1) {
			plmdrc = _dico.searchRelationClassByUuid(context, source, uuid);
		}
		else if (_currentDico == 2) {
			plmdrc = _dicoMO.searchRelationClassByUuid(uuid);
		}
		return plmdrc;
	}

	public static PLMDictionaryRelationClass searchRelationClassByName(String name)
	{
		PLMDictionaryRelationClass plmdrc = null;
		if (_currentDico == 1) {
			plmdrc = _dico.getRelationTypeImpl(name);
		}
		else if (_currentDico == 2) {
			plmdrc = _dicoMO.getRelationTypeImpl(name);
		}
		return plmdrc;
	}

	public static PLMDictionaryRelationClass searchRelationClassByName(Context context, PLMDictionary source, String name)
	{
		PLMDictionaryRelationClass plmdrc = null;
		if (_currentDico == 1) {
			plmdrc = _dico.getRelationTypeImpl(context, source, name);
		}
		else if (_currentDico == 2) {
			plmdrc = _dicoMO.getRelationTypeImpl(name);
		}
		return plmdrc;
	}

	public static PLMDictionaryPathType searchPathTypeByName(Context context, PLMDictionary source, String name)
	{
		PLMDictionaryPathType type = null;
		if (_currentDico == 1) {
			type = _dico.getPathTypeImpl(context, source, name);
		}
		else if (_currentDico == 2) {
			type = _dicoMO.getPathTypeImpl(name);
		}
		return type;
	}

	public static PLMDictionaryAttribute searchAttributeByUuid(String uuid)
	{
		PLMDictionaryAttribute attribute = null;
		if (_currentDico == 1) {
			attribute = _dico.searchAttributeByUuid(uuid);
		}
		else if (_currentDico == 2) {
			attribute = _dicoMO.searchAttributeByUuid(uuid);
		}
		return attribute;
	}

	public static PLMDictionaryAttribute searchAttributeByUuid(Context context, PLMDictionary source, String uuid)
	{
		PLMDictionaryAttribute attribute = null;
		if (_currentDico == 1) {
			attribute = _dico.searchAttributeByUuid(context, source, uuid);
		}
		else if (_currentDico == 2) {
			attribute = _dicoMO.searchAttributeByUuid(uuid);
		}
		return attribute;
	}

	public static PLMDictionaryAttribute searchAttributeByName(String name, String typeName)
	{
		PLMDictionaryAttribute attribute = null;
		if (_currentDico == 1) {
			attribute = _dico.searchAttributeByName(name, typeName);
		}
		else if (_currentDico == 2) {
			attribute = _dicoMO.searchAttributeByName(name, typeName);
		}
		return attribute;
	}

	public static PLMDictionaryAttribute searchAttributeByName(Context context, PLMDictionary source, String name, String typeName)
	{
		PLMDictionaryAttribute attribute = null;
		if (_currentDico == 1) {
			attribute = _dico.searchAttributeByName(context, source, name, typeName);
		}
		else if (_currentDico == 2) {
			attribute = _dicoMO.searchAttributeByName(name, typeName);
		}
		return attribute;
	}

	public static PLMDictionaryExtensionType searchExtensionTypeByUuid(String uuid)
	{
		PLMDictionaryExtensionType type = null;
		if (_currentDico == 1) {
			type = _dico.searchExtensionTypeByUuid(uuid);
		}
		else if (_currentDico == 2) {
			type = _dicoMO.searchExtensionTypeByUuid(uuid);
		}
		return type;
	}

	public static PLMDictionaryExtensionType searchExtensionTypeByUuid(Context context, PLMDictionary source, String uuid)
	{
		PLMDictionaryExtensionType type = null;
		if (_currentDico == 1) {
			type = _dico.searchExtensionTypeByUuid(context, source, uuid);
		}
		else if (_currentDico == 2) {
			type = _dicoMO.searchExtensionTypeByUuid(uuid);
		}
		return type;
	}

	public static PLMDictionaryEnum searchEnumByUuid(String uuid)
	{
		PLMDictionaryEnum plmde = null;
		if (_currentDico == 1) {
			plmde = _dico.searchEnumByUuid(uuid);
		}
		else if (_currentDico == 2) {
			plmde = _dicoMO.searchEnumByUuid(uuid);
		}
		return plmde;
	}

	public static PLMDictionaryEnum searchEnumByUuid(Context context, PLMDictionary source, String uuid)
	{
		PLMDictionaryEnum plmde = null;
		if (_currentDico == 1) {
			plmde = _dico.searchEnumByUuid(context, source, uuid);
		}
		else if (_currentDico == 2) {
			plmde = _dicoMO.searchEnumByUuid(uuid);
		}
		return plmde;
	}

	public static PLMDictionaryEnum searchEnumByName(String name)
	{
		PLMDictionaryEnum plmde = null;
		if (_currentDico == 1) {
			plmde = _dico.getEnumImpl(name);
		}
		else if (_currentDico == 2) {
			plmde = _dicoMO.getEnumImpl(name);
		}
		return plmde;
	}

	public static PLMDictionaryEnum searchEnumByName(Context context, PLMDictionary source, String name)
	{
		PLMDictionaryEnum plmde = null;
		if (_currentDico == 1) {
			plmde = _dico.getEnumImpl(context, source, name);
		}
		else if (_currentDico == 2) {
			plmde = _dicoMO.getEnumImpl(name);
		}
		return plmde;
	}

	public static PLMDictionaryRelation searchRelationByUuid(String uuid)
	{
		PLMDictionaryRelation relation = null;
		if (_currentDico == 1) {
			relation = _dico.searchRelationByUuid(uuid);
		}
		else if (_currentDico == 2) {
			relation = _dicoMO.searchRelationByUuid(uuid);
		}
		return relation;
	}

	public static PLMDictionaryRelation searchRelationByUuid(Context context, PLMDictionary source, String uuid)
	{
		PLMDictionaryRelation relation = null;
		if (_currentDico == 1) {
			relation = _dico.searchRelationByUuid(context, source, uuid);
		}
		else if (_currentDico == 2) {
			relation = _dicoMO.searchRelationByUuid(uuid);
		}
		return relation;
	}

	public static PLMDictionaryDefinedRelation searchDefinedRelationByUuid(String uuid)
	{
		PLMDictionaryDefinedRelation relation = null;
		if (_currentDico == 1) {
			relation = _dico.searchDefinedRelationByUuid(uuid);
		}
		else if (_currentDico == 2) {
			relation = _dicoMO.searchDefinedRelationByUuid(uuid);
		}
		return relation;
	}

	public static PLMDictionaryDefinedRelation searchDefinedRelationByUuid(Context context, PLMDictionary source, String uuid)
	{
		PLMDictionaryDefinedRelation relation = null;
		if (_currentDico == 1) {
			relation = _dico.searchDefinedRelationByUuid(context, source, uuid);
		}
		else if (_currentDico == 2) {
			relation = _dicoMO.searchDefinedRelationByUuid(uuid);
		}
		return relation;
	}

	public static PLMDictionaryDefinedRelation searchDefinedRelationByName(String name)
	{
		PLMDictionaryDefinedRelation relation = null;
		if (_currentDico == 1) {
			relation = _dico.searchDefinedRelationByName(name);
		}
		else if (_currentDico == 2) {
			relation = _dicoMO.searchDefinedRelationByName(name);
		}
		return relation;
	}

	public static PLMDictionaryDefinedRelation searchDefinedRelationByName(Context context, PLMDictionary source, String name)
	{
		PLMDictionaryDefinedRelation relation = null;
		if (_currentDico == 1) {
			relation = _dico.searchDefinedRelationByName(context, source, name);
		}
		else if (_currentDico == 2) {
			relation = _dicoMO.searchDefinedRelationByName(name);
		}
		return relation;
	}

	public static List getExtensionTypes(PLMDictionaryBaseClass plmdbc)
	{
		List list = null;
		IVPLMCoreDictionaryBaseClass type = plmdbc;
		if (_currentDico == 1) {
			list = _dico.getExtensionTypes(type);
		}
		else if (_currentDico == 2) {
			list = _dicoMO.getExtensionTypes(type);
		}
		return list;
	}

	public static List getExtensionTypes(Context context, PLMDictionaryBaseClass plmdbc)
	{
		List list = null;
		PLMDictionaryBaseClass plmdbc1 = plmdbc;
		if (_currentDico == 1) {
			list = _dico.getExtensionTypes(context, plmdbc1);
		}
		else if (_currentDico == 2) {
			list = _dicoMO.getExtensionTypes(plmdbc1);
		}
		return list;
	}

	public static boolean doesModelerNameAlreadyExist(String modelerName)
	{
		boolean exist = false;
		if (_currentDico == 1) {
			exist = _dico.isModelerNameAlreadyExist(modelerName);
		}
		else if (_currentDico == 2) {
			exist = _dicoMO.isModelerNameAlreadyExist(modelerName);
		}
		return exist;
	}

	public static boolean doesModelerNameAlreadyExist(String modelerName, PLMDictionary source)
	{
		// source is consulted only when the current dictionary does not already know the name.
		boolean exist = doesModelerNameAlreadyExist(modelerName);
		if (!exist && source != null) {
			exist = source.isModelerNameAlreadyExist(modelerName);
		}
		return exist;
	}

	public static boolean doesModelerNameAlreadyExist(Context context, String modelerName)
	{
		boolean exist = doesModelerNameAlreadyExist(modelerName);
		// The tenant lookup happens only in database mode. Any failure is printed and leaves the
		// result false.
		if (!exist && context != null && _currentDico == 1) {
			try {
				exist = _dico.addOrGetDictionaryTenant(context).getDictionary().isModelerNameAlreadyExist(modelerName);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return exist;
	}

	public static boolean isUnicornActivated()
	{

		boolean unicorn = false;
		if (_UnicornActivation == null) {
			unicorn = false;
		}
		else {
			unicorn = true;
		}
		return unicorn;
	}

	/**
	 * Returns a new PLMDictionary for updating purposes
	 *
	 * @param context
	 * @return new PLMDictionary
	 */
	public static PLMDictionary getDynamicDictionary(Context context)
	{
		// context is not used; every call returns a new, separate dictionary.
		return new PLMDictionary();
	}

	/**
	 * Looks up the latest stream file of the current tenant in the transfer directory
	 *
	 * @param context
	 * @return third field of the latest stream file name, or null if none found
	 */
	public static String getDynamicDictionaryAdminChangesFromStream(Context context) throws Exception
	{

		String adminChangesFromStreamResult = null;
		final String timeStampSeparator = PLMDictionaryManager.getDynamicDictionaryTimeStampSeparator();

		String tmpDirPath = System.getProperty("java.io.tmpdir");

		String fileSeparator = System.getProperty("file.separator");
		if (!tmpDirPath.endsWith(fileSeparator)) {
			tmpDirPath += fileSeparator;
		}
		String streamDirPath = tmpDirPath + "StreamFiles" + fileSeparator;

		File filePathForCurrentTenantToCheck = new File(streamDirPath);

		if (filePathForCurrentTenantToCheck.exists()) {
			// get current tenant id
			String currentTenantID = PLMDictionaryManager._mainTenantID;
			if (context != null) {
				currentTenantID = context.getTenant();
				if (currentTenantID == null || currentTenantID.isEmpty()) {
					currentTenantID = PLMDictionaryManager._mainTenantID;
				}
			}
			currentTenantID = currentTenantID.trim();
			final String sPrefix = currentTenantID + timeStampSeparator;

			String[] fileNames = filePathForCurrentTenantToCheck.list(new FilenameFilter() {
				public boolean accept(File folder, String fileName) {
					return fileName.startsWith(sPrefix) && fileName.endsWith(timeStampSeparator + "Stream.xml");
				}
			});

			// transform array to list
			List<String> fileList = new ArrayList<String>();
			for (int i = 0; i < fileNames.length; i++) {
				fileList.add(streamDirPath + fileNames[i]);
			}
			// order by increasing creation date //
			fileList.sort((s, other) -> comparePath(s, other));

			// take the most recently created file //
			int listSize = fileList.size();
			if (listSize > 0) {
				String lastFileName = fileList.get(listSize - 1);

				// Splitting on the separator expects tenant_x_field_..._Stream.xml. For example,
				// "T1_123_ABC_Stream.xml" gives four parts, and parts[2] is "ABC". A tenant ID
				// that itself contains "_" shifts the fields.
				String[] parts = lastFileName.substring(streamDirPath.length()).split(timeStampSeparator);
				if (parts.length > 3) {
					adminChangesFromStreamResult = parts[2];
				}
			}

		}

		return adminChangesFromStreamResult;
	}

	private static int comparePath(String path, String other)
	{
		int res = 0;
		long pathCtime = getFileCreationDate(path);
		long otherCtime = getFileCreationDate(other);
		if (pathCtime < otherCtime)
			res = -1;
		else if (pathCtime > otherCtime)
			res = 1;
		return res;
	}

	private static long getFileCreationDate(String path)
	{
		// 0 is returned when the attributes cannot be read, which places such a file before every
		// readable one.
		long ctime = 0;
		try {
			BasicFileAttributes fattr = Files.readAttributes(Paths.get(path), BasicFileAttributes.class);
			ctime = fattr.creationTime().to(TimeUnit.MILLISECONDS);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return ctime;
	}

	/**
	 * Gets timeStamp for specific ODT
	 *
	 * @param context
	 * @param propertyName name of the ODT timestamp property
	 * @return timestamp string (long epoch time in milliseconds)
	 * @throws MatrixException If the operation fails.
	 *
	 */
	private static String getTimeStampForODT(Context context, String propertyName) throws MatrixException
	{
		String timeStamp = "0";
		String command = null;
		String progName = "emxPLMDictionaryProgram";
		String progPropName = "property[" + propertyName + "]";
		command = "list program $1 select $2 dump;";
		String mqlResult = MqlUtil.mqlCommand(context, false, command, true, new String[]
			{ progName, progPropName });
		// The timestamp is the last space-separated token of the dump. An empty result leaves "0".
		if (mqlResult != null && !mqlResult.isEmpty()) {
			String[] progPropInfo = mqlResult.split(" ");
			timeStamp = progPropInfo[progPropInfo.length - 1];
		}
		return timeStamp;
	}

	/**
	 * Gets the timeStamp from the modeler before updating the dynamic dictionary
	 *
	 * @return modeler PLMDictionaryTenantTimeStamp property
	 * @throws if access fail
	 *
	 */
	public static String getDynamicDictionaryTimeStamp(Context context) throws MatrixException
	{
		String[] timeStamps = null;
		timeStamps = getDynamicDictionaryTimeStamps(context);
		return timeStamps[0];
	}

	/**
	 * Gets the timeStamps from the modeler before updating the dynamic dictionary
	 *
	 * @return modeler PLMDictionaryTenantTimeStamps property
	 * @throws if access fail
	 *
	 */
	public static String[] getDynamicDictionaryTimeStamps(Context context) throws MatrixException
	{
		String[] timeStamps =
		{ "0", "0", "0", "0" }; // main, KWD, DMA, Lifecycle

		String odtUuid = dynamicDictionaryOnODT();
		if (odtUuid != null) {
			timeStamps[0] = getTimeStampForODT(context, _tsPropertyNames[0] + getDynamicDictionaryTimeStampSeparator() + odtUuid);
		}
		else {
			// tries to get timestamps from PROGRAMS
			if (!retrieveTimeStampsValues(context, timeStamps, false)) {
				// retries with MQL errors raised
				retrieveTimeStampsValues(context, timeStamps, true);
			}
		}
		return timeStamps;
	}

	/**
	 * Update plmkey back to PROGRAM "emxPLMDictionaryProgram"
	 *
	 * @param keyValue for modification
	 * @return true if update was successful
	 *
	 */
	public static boolean updatePLMDictionaryKey(Context context, String keyValue) throws Exception
	{
		// Call Program to update the new key value
		String programResult = null;
		programResult = MqlUtil.mqlCommand(context, false, "modify program emxPLMDictionaryProgram property PLMDictionaryKey value $1;", true, new String[]
			{ keyValue });
		// MQL modify prints nothing on success, so only an empty result counts as success.
		if (programResult != null && programResult.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Get the plmkey from PROGRAM "emxPLMDictionaryProgram" if set, otherwise defaultValue
	 *
	 * @param context
	 * @param defaultValue
	 * @return the plmkey value or defaultValue
	 *
	 */
	public static String getAdminPLMDictionaryKey(Context context, String defaultValue) throws Exception
	{

		String result = null;
		result = MqlUtil.mqlCommand(context, false, "print program emxPLMDictionaryProgram select property[PLMDictionaryKey].value dump;", true);
		// "0" is treated the same as an unset key.
		if (result != null && !result.isEmpty() && !result.equals("0")) {
			return result;
		}
		return defaultValue;
	}

	/**
	 * Retrieves admin values for timeStamps from dynamic program (emxPLMDictionaryProgram)
	 *
	 * @param context
	 * @param timeStamps filled with the found timestamps, "0" otherwise
	 * @param failOnError
	 * @return true if at least one timestamp was found
	 * @throws if access fail
	 *
	 */
	public static boolean retrieveTimeStampsValues(Context context, String[] timeStamps, boolean failOnError) throws MatrixException
	{
		boolean res = false;
		// Every slot is reset to "0" first, so a failed or partial read never leaves values from
		// an earlier call.
		for (int i = 0; i < timeStamps.length; i++) {
			timeStamps[i] = "0";
		}
		String tenantTimeStampProperty = "property[" + _tsPropertyNames[0] + "]";
		String tenantTimeStampKWDProperty = "property[" + _tsPropertyNames[1] + "]";
		String tenantTimeStampDMAProperty = "property[" + _tsPropertyNames[2] + "]";
		String tenantTimeStampLCProperty = "property[" + _tsPropertyNames[3] + "]";
		String programResult = MqlUtil.mqlCommand(context, false, "print program emxPLMDictionaryProgram select " + tenantTimeStampProperty + " " + tenantTimeStampKWDProperty + " " + tenantTimeStampDMAProperty + " " + tenantTimeStampLCProperty + ";", failOnError);
		String propName;
		if (programResult != null && !programResult.isEmpty()) {
			String[] programResultList = programResult.split("\n");
			String[] propValue;
			Pattern value;
			for (int i = 0; i < programResultList.length; i++) {
				propValue = programResultList[i].trim().split("=");
				propName = propValue[0].trim();
				value = Pattern.compile("value");
				if (propName.equals(tenantTimeStampProperty)) {
					// A line looks like "property[Name] = Name value 12345". Splitting on "="
					// gives the selector, then splitting on "value" gives "12345". A line without
					// "=" or without "value" after it throws ArrayIndexOutOfBoundsException.
					timeStamps[0] = value.split(propValue[1])[1].trim();
					res = true;
				}
				else if (propName.equals(tenantTimeStampKWDProperty)) {
					timeStamps[1] = value.split(propValue[1])[1].trim();
					res = true;
				}
				else if (propName.equals(tenantTimeStampDMAProperty)) {
					timeStamps[2] = value.split(propValue[1])[1].trim();
					res = true;
				}
				else if (propName.startsWith(tenantTimeStampLCProperty)) {
					timeStamps[3] = value.split(propValue[1])[1].trim();
					res = true;
				}
			}
		}
		return res;
	}

	/**
	 * The order is fixed: index 0 is main, then KWD, DMA and LC. _idxKWD, _idxDMA, _idxLC and the
	 * futureTimeStamp codes of invalidateDynDico all rely on it.
	 */
	protected static String[] _tsPropertyNames =
	{ "PLMDictionaryTenantTimeStamp", "PLMDictionaryTenantTimeStampKWD", "PLMDictionaryTenantTimeStampDMA", "PLMDictionaryTenantTimeStampLC" };

	protected static int _idxKWD = 1;
	protected static int _idxDMA = 2;
	protected static int _idxLC = 3;

	/**
	 * Updates the main timeStamp of the PROGRAM and, for local applications, the matching local timestamp
	 *
	 * @param context
	 * @param futureTimeStamp can be 0, 1, 2 or 3 (main, KWD, DMA or LifeCycle local times)
	 * @param timeStampStr new timestamp, current time if null or empty
	 *
	 */
	public static void invalidateDynDico(Context context, int futureTimeStamp, String timeStampStr) throws FrameworkException
	{

		if (timeStampStr == null || timeStampStr.isEmpty()) {
			Date date = new Date();
			timeStampStr = String.valueOf(date.getTime()); // epoch time in milliseconds
		}
		String timeStamp = timeStampStr;
		String timeStampTmp;
		String programResult = null;
		String programProps = "PLMDictionaryTenantTimeStamp";

		String odtUuid = dynamicDictionaryOnODT();
		// The ODT path keeps one property per ODT, named PLMDictionaryTenantTimeStamp_<uuid>. It
		// is added on first use and modified afterwards. Local timestamps are never touched here.
		if (odtUuid != null) {
			String testProgramProps = programProps + getDynamicDictionaryTimeStampSeparator() + odtUuid;
			programResult = MqlUtil.mqlCommand(context, false, "list program emxPLMDictionaryProgram select property[" + testProgramProps + "] dump;", true);
			if (programResult != null && !programResult.isEmpty()) {
				programResult = "modify program 'emxPLMDictionaryProgram' property '" + testProgramProps + "' value '" + timeStamp + "';";
			}
			else {
				// create timestamp property for odt
				programResult = "modify program 'emxPLMDictionaryProgram' add property '" + testProgramProps + "' value '" + timeStamp + "';";
			}
			MqlUtil.mqlCommand(context, false, programResult, true);
		}
		else {

			// main timestamp is always updated.
			// Local timestamps equal to the main one before update are updated as well when changed within the updater fixed rate.
			long fixedRateMillis = _FixedRateMillis;
			// tries to check the timestamps values from dynamic dictionary properties (PROGRAM)
			String[] timeStamps =
			{ "0", "0", "0", "0" }; // main, KWD, DMA, Lifecycle
			List<Integer> updatedTimeStampsList = new ArrayList<Integer>(); // filled only if futureTimeStamp is not 0
			if (futureTimeStamp != 0) {
				try {
					retrieveTimeStampsValues(context, timeStamps, true);
				}
				catch (Exception ignore2) {
					// fall back to default timestamps
					for (int i = 0; i < timeStamps.length; i++) {
						timeStamps[i] = "0";
					}
					ignore2.printStackTrace();
				}
				// Local timestamps follow the main one only if the main timestamp was read. A
				// local that still equals the main value and is at most one fixed rate older than
				// the new value is rewritten too. For example, with 300000 ms, main = local =
				// 1000000 and new = 1200000, the elapsed 200000 is in (0, 300000], so that local
				// is updated.
				if (timeStamps[0] != "0") {
					long timeStampEpochTime;
					long ellapsedTimeMillis;
					String tsMT = timeStamps[0];
					for (int i = 1; i < timeStamps.length; i++) {
						timeStampTmp = timeStamps[i];
						if (timeStampTmp.equals(tsMT)) {
							// local timestamp equals to main timestamp
							timeStampEpochTime = Long.valueOf(timeStampTmp);
							// timeStampStr must hold an epoch-millisecond number here; a
							// non-numeric value throws NumberFormatException.
							ellapsedTimeMillis = Long.valueOf(timeStamp) - timeStampEpochTime;
							// If ellapsed time less than updaterFixedRate then -> small increment of local timestamps
							if (ellapsedTimeMillis > 0 && ellapsedTimeMillis <= fixedRateMillis) {
								updatedTimeStampsList.add(i); // add to list of local timestamps to be updated
							}
						}
					}
				}
			}
			// built command lists to be executed with modifications
			String custommizedProgramPropList = "'" + programProps + "' value '" + timeStamp + "'"; // updates
			// The command always starts with the main property. Cases 1 to 3 append the replicated
			// locals first and the chosen local last. Case 0 and the default write only the main
			// timestamp.
			switch (futureTimeStamp) {
				case 0: // MAIN TIMESTAMP
					break;

				case 1: // KWD
					// check if KWD timestamp will be replicate to others!
					for (int i = 0; i < updatedTimeStampsList.size(); i++) {
						int timeStampIdx = updatedTimeStampsList.get(i);
						if (timeStampIdx != _idxKWD) {
							custommizedProgramPropList += " property '" + _tsPropertyNames[timeStampIdx] + "'" + " value '" + timeStamp + "'";
						}
					}
					custommizedProgramPropList += " property '" + (_tsPropertyNames[1]) + "' value '" + timeStamp + "'";
					break;

				case 2: // DMA
					// check if DMA timestamp will replicate to others!
					for (int i = 0; i < updatedTimeStampsList.size(); i++) {
						int timeStampIdx = updatedTimeStampsList.get(i);
						if (timeStampIdx != _idxDMA) {
							custommizedProgramPropList += " property '" + _tsPropertyNames[timeStampIdx] + "'" + " value '" + timeStamp + "'";
						}
					}
					custommizedProgramPropList += " property '" + (_tsPropertyNames[2]) + "' value '" + timeStamp + "'";
					break;

				case 3: // LIFECYCLE
					// check if Lifecycle timestamp will be replicate to others!
					for (int i = 0; i < updatedTimeStampsList.size(); i++) {
						int timeStampIdx = updatedTimeStampsList.get(i);
						if (timeStampIdx != _idxLC) {
							custommizedProgramPropList += " property '" + _tsPropertyNames[timeStampIdx] + "'" + " value '" + timeStamp + "'";
						}
					}
					custommizedProgramPropList += " property '" + (_tsPropertyNames[3]) + "' value '" + timeStamp + "'";
					break;

				default:
					// no valid local timestamp: only main timestamp is updated
					System.out.println("<<WARNING!!!>> Not authorized value for '.invalidate' function: '" + futureTimeStamp + "'. Nothing will be changed!");
					break;
			}

			///////////////////////////
			// UNIFIED MQL MODIF CMD //
			///////////////////////////
			programResult = "modify program 'emxPLMDictionaryProgram' property " + custommizedProgramPropList + ';';
			// Execute modification ...
			if (!programResult.isEmpty()) {
				MqlUtil.mqlCommand(context, false, programResult, true);
			}
		}
	}

	/***
	 * Builds the hexadecimal hash code of the specified text
	 *
	 * @param text, tex content to build the hash code
	 * @param algorithm, it can be MD5 or SHA-256 algorithms
	 * @return upper-case hexadecimal hash string
	 * @throws Exception
	 */
	public static String hashString(String text, String algorithm) throws Exception
	{
		String hashStr = null;
		MessageDigest digester = MessageDigest.getInstance(algorithm);
		// getBytes() uses the platform default charset, so hashes of non-ASCII text depend on the
		// JVM's encoding.
		byte[] bytes = digester.digest(text.getBytes());

		StringBuilder sb = new StringBuilder(2 * bytes.length);
		char[] hexDigits =
		{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		for (byte b : bytes) {
			// The & 0xf discards sign extension. Byte 0xFF (-1) >> 4 is still -1, and & 0xf makes
			// it 15, giving "FF". MD5 yields 32 hex characters and SHA-256 yields 64.
			sb.append(hexDigits[(b >> 4) & 0xf]).append(hexDigits[b & 0xf]);
		}
		hashStr = sb.toString();
		return hashStr;
	}

	/**
	 * Returns the admin changes of the tenant, or the admin version changes if metadata compile and admin changes checking are enabled
	 *
	 * @param context
	 * @param dicoTenant
	 * @return String identifying the metadata changes
	 * @throws MatrixException
	 */
	public static String getDynamicDictionaryAdminChanges(Context context, PLMDictionaryTenant dicoTenant) throws MatrixException
	{
		String res = "AAAAAAAAAAAAAAAA";
		if (dicoTenant != null) {
			res = dicoTenant.getAdminChanges();
		}
		// When metadata compile and admin-change checking are both on, the version counter sum
		// replaces the tenant value. With initialValue "" the result is "" if no counter is found.
		if (isMetadataCompileEnabled() && dynamicDictionaryAdminChangesEnabled()) {
			res = getVersionAdminChanges(context, "");
		}
		return res;
	}

	/**
	 * Returns metadata release version if the release version of metadata is saved in a mql program on tenant
	 *
	 * @param context
	 * @param initialValue
	 * @return String containing the current metadata release version, or initialValue if not found
	 * @throws MatrixException
	 */
	public static String getDictionaryReleaseVersion(Context context, String initialValue) throws MatrixException
	{
		String lReleaseVersion = "";

		lReleaseVersion = ((MQLExecParams) MQLExecParams.getParams()
		    .setCmd("print program emxPLMDictionaryProgram select property[PLMDictionaryTenantMainVersion].value dump;"))
		    .exec(context);

		// falls back to the application version properties
		if (lReleaseVersion.isBlank())
			lReleaseVersion = ((MQLExecParams) MQLExecParams.getParams()
				    .setCmd("print program eServiceSystemInformation.tcl select property[appVersionENOVIA VPM Multi-discipline Collaboration Platform].value dump;"))
				    .exec(context);

		if (lReleaseVersion.isBlank())
			lReleaseVersion = ((MQLExecParams) MQLExecParams.getParams()
				    .setCmd("print program eServiceSystemInformation.tcl select property[appVersionENOVIA VPM Team Multi-discipline Collaboration Platform].value dump;"))
				    .exec(context);

		if (lReleaseVersion.isBlank())
			lReleaseVersion = initialValue;
		return lReleaseVersion;
	}

	/**
	 * Returns the sum of the "version admin" counters of the given admin types
	 *
	 * @param context
	 * @param initialValue returned if no counter is found
	 * @param typeNames admin types, default ones if empty
	 * @return String containing the summed counters or initialValue
	 * @throws MatrixException
	 */
	public static String getVersionAdminChanges(Context context, String initialValue, String... typeNames) throws MatrixException
	{
		if (typeNames.length == 0) { // default admin types
			// An empty typeNames re-enters once with the six default admin types, so the recursion
			// is at most one level deep.
			return getVersionAdminChanges(context, initialValue, "mxBusType", "mxRelType", "mxPathType", "mxInterface", "mxAttribute", "mxDimension");
		}

		// Counters are summed as BigInteger, so large counts cannot overflow. For example,
		// mxBusType=10 and mxRelType=5 give "15". A total of zero, including when no lines are
		// found, returns initialValue.
		BigInteger lLatestOID = BigInteger.ZERO;
		StringTokenizer mqlCommandLineToken;
		Map<String, BigInteger> lMapLatestOID = new HashMap<String, BigInteger>();
		String lMQLCommandLine = null;
		mqlCommandLineToken = null;

		lMQLCommandLine = MqlUtil.mqlCommand(context, false, "version admin;", true);

		if (lMQLCommandLine != null && lMQLCommandLine.isEmpty() == false) {
			mqlCommandLineToken = new StringTokenizer(lMQLCommandLine, "\n");
			while (mqlCommandLineToken.hasMoreTokens()) {
				try {
					// Each line is split at the first "=" only. A later line with the same name
					// replaces the earlier counter, and lines whose value is not a number are
					// skipped.
					String[] pTokens = mqlCommandLineToken.nextToken().trim().split("=", 2);
					lMapLatestOID.put(pTokens[0], new BigInteger(pTokens[1]));
				}
				catch (NumberFormatException | NullPointerException | ArrayIndexOutOfBoundsException ignore) {
					// lines without numeric counter are ignored
				}
			}
		}

		for (String aTypedef : typeNames) {
			lLatestOID = lLatestOID.add(lMapLatestOID.getOrDefault(aTypedef, BigInteger.ZERO));
		}

		if (lLatestOID.equals(BigInteger.ZERO))
			return initialValue;

		return lLatestOID.toString();

	}

	/**
	 * Is metadata compilation enabled ?
	 *
	 * @return true if metadata compilation enabled, false otherwise
	 */

	public static boolean isMetadataCompileEnabled()
	{
		// Compile is disabled if DisableMetadataCompile or ADL_ODT_IN is set. ForceMetadataCompile
		// turns it back on regardless.
		boolean disableMetadataCompile = ((Sys.getEnv("DisableMetadataCompile") == null && Sys.getEnv("ADL_ODT_IN") == null) == false);
		boolean forceMetadataCompile = (Sys.getEnv("ForceMetadataCompile") != null);
		boolean metadataCompileEnabled = !disableMetadataCompile || forceMetadataCompile;
		return (metadataCompileEnabled);
	}

	/**
	 * Is checking dynamic dictionary metadata changes enabled?
	 *
	 * @return true if metadata changes is enabled
	 */
	private static boolean dynamicDictionaryAdminChangesEnabled()
	{
		// Admin-change checking is never enabled on a multi-tenant system.
		boolean adminChangesEnabled = !dynamicDictionaryOnCloud();
		boolean disableDynamicDictionaryAdminChanges = (Sys.getEnv("DisableDynamicDictionaryAdminChanges") != null);
		adminChangesEnabled = adminChangesEnabled && !disableDynamicDictionaryAdminChanges;
		return (adminChangesEnabled);
	}

	/**
	 * Is checking list property ( different to check metadata modification) on PROGRAM object enabled?
	 *
	 * @return true if list property checking is enabled
	 */
	private static boolean dynamicDictionaryListPropertyEnabled()
	{
		boolean enabled = (Sys.getEnv("EnableDynamicDictionaryListProperty") != null);
		return (enabled);
	}

	/**
	 * Gets the separator used to build timeStamp property names under PROGRAM object
	 *
	 * @return separator string
	 */
	public static String getDynamicDictionaryTimeStampSeparator()
	{
		String timeStampSeparator = "_";
		return timeStampSeparator;
	}

	/**
	 * Return true if dynamic dictionary is disabled
	 *
	 * @return true if dynamic dictionary is disabled
	 */
	public static boolean dynamicDictionaryDisabled()
	{
		return (_DisableDynamicDictionary);
	}

	/**
	 * Return true if dynamic dictionary update is enabled
	 *
	 * @return true if dynamic dictionary update is enabled
	 */
	private boolean dynamicDictionaryUpdateIsEnabled()
	{
		return (_EnableDynamicDictionaryUpdate);
	}

	/**
	 * Return true if dynamic dictionary is on Cloud
	 *
	 * @return true if dynamic dictionary is on Cloud
	 */
	public static boolean dynamicDictionaryOnCloud()
	{
		boolean onCloud = false;
		String mxIsMultitenantProp = "MX_IS_MULTI_TENANT_SYSTEM";
		String mxIsMultitenant = Sys.getEnvEx(mxIsMultitenantProp);
		if (mxIsMultitenant != null && mxIsMultitenant.equalsIgnoreCase("TRUE")) {
			onCloud = true;
		}
		return onCloud;
	}

	/**
	 * Returns the ODT identity (ADL_ODT_UUID) unless dynamic dictionary is disabled
	 *
	 * @return ODT identity or null otherwise
	 */
	public static String dynamicDictionaryOnODT()
	{
		String odtUuid = Sys.getEnvEx("ADL_ODT_UUID");
		// Returns null whenever the dynamic dictionary is disabled, which sends every ODT-specific
		// branch to the program-property path.
		if (odtUuid == null || odtUuid.isEmpty() || dynamicDictionaryDisabled()) {
			odtUuid = null;
		}
		return odtUuid;
	}

	public static PLMDictionaryExtensionType searchExtensionTypeByName(String name)
	{
		PLMDictionaryExtensionType type = null;
		if (_currentDico == 1) {
			type = _dico.getExtensionTypeImpl(name);
		}
		else if (_currentDico == 2) {
			type = (PLMDictionaryExtensionType) _dicoMO.getExtensionType(name);
		}
		return type;
	}

	public static PLMDictionaryExtensionType searchExtensionTypeByName(Context context, PLMDictionary source, String name)
	{
		PLMDictionaryExtensionType type = null;
		if (_currentDico == 1) {
			type = _dico.getExtensionTypeImpl(context, source, name);
		}
		else if (_currentDico == 2) {
			type = (PLMDictionaryExtensionType) _dicoMO.getExtensionType(name);
		}
		return type;
	}

	/**
	 * Initializes dynamic dictionary streaming management
	 *
	 */
	private void initDynamicDictionary(long fixedRateSeconds, long durationSeconds)
	{

		if (dynamicDictionaryDisabled()) {
			// With the dynamic dictionary disabled, any running updater is stopped and the main
			// dictionary registers itself as its own tenant.
			interruptUpdateThread();
			_dico.addOrGetDictionaryTenant(_dico);
		}
		else {
			if (dynamicDictionaryOnCloud()) {
				// On a multi-tenant system the updater is skipped on 3DDrive pods. On-premises it
				// is always requested.
				if (dynamicDictionaryUpdateIsEnabled() && !on3DDrive()) {
					runUpdateThread(fixedRateSeconds, durationSeconds);
				}
			}
			else {
				runUpdateThread(fixedRateSeconds, durationSeconds);
			}
		}

	}

	/**
	 * Stops the tenant dictionary updater
	 *
	 */
	public static void interruptUpdateThread()
	{
		// Timer threads ignore interrupts: the updater's two timers are cancelled, and their threads
		// end once a running task has returned.
		if (_tenantUpdater != null) {
			_tenantUpdater.cancel();
		}
	}

	/**
	 * Gets Dynamic dictionary timer task period
	 *
	 * @param context
	 * @return period in seconds
	 */
	private long getFixedRateSeconds(Context context)
	{
		long fixedRateSeconds = _FixedRateSeconds;

		// DynUpdaterFixedRate environment setting has the highest priority!
		if (_UserFixedRateSeconds != null && !_UserFixedRateSeconds.isEmpty()) {
			// The environment value is read in seconds, while the resource property below is in
			// minutes (5 becomes 300 s). Either value must parse as an integer or
			// NumberFormatException is thrown. The constructors pass a null context, so only the
			// environment value or the 300 s default applies to them.
			fixedRateSeconds = Integer.valueOf(_UserFixedRateSeconds);
		}
		else {
			if (context != null) {
				String userFixedRateSeconds = "emxFrameWork.PLMDictionary.Minutes.DynUpdaterFixedRate";
				try {
					userFixedRateSeconds = EnoviaResourceBundle.getProperty(context, userFixedRateSeconds);
				}
				catch (MatrixException e) {
					userFixedRateSeconds = null;
					e.printStackTrace();
				}
				if (userFixedRateSeconds != null && !userFixedRateSeconds.isEmpty()) {
					fixedRateSeconds = 60 * Integer.valueOf(userFixedRateSeconds);
				}
			}
		}
		return fixedRateSeconds;
	}

	/**
	 * Return true if on 3DDrive mode
	 *
	 * @return true if ON3DDRIVE
	 */
	private boolean on3DDrive()
	{
		boolean is3Drive = false;
		String mxPodName = "PodDefinitionName";
		String podName = Sys.getEnvEx(mxPodName);
		// The comparison is case-sensitive.
		if (podName != null && podName.equals("3DDrive")) {
			is3Drive = true;
		}
		return (is3Drive);
	}

	/**
	 * Return true if deployed on Tomcat as web application
	 *
	 * @return true if deployed on Tomcat as web application
	 */
	private boolean onTomcat()
	{
		boolean onTomcat = false;
		String tomcatHomeProp = "catalina.home";
		String tomcatHomePath = System.getProperty(tomcatHomeProp);
		// Any one of catalina.home, catalina.base, CATALINA_HOME or CATALINA_BASE is enough.
		if (tomcatHomePath != null && !tomcatHomePath.isEmpty()) {
			onTomcat = true;
		}
		else {
			String tomcatBaseProp = "catalina.base";
			String tomcatBasePath = System.getProperty(tomcatBaseProp);
			if (tomcatBasePath != null && !tomcatBasePath.isEmpty()) {
				onTomcat = true;
			}
			else {
				String tomcatHomeEnv = System.getenv("CATALINA_HOME");
				if (tomcatHomeEnv != null && !tomcatHomeEnv.isEmpty()) {
					onTomcat = true;
				}
				else {
					String tomcatBaseEnv = System.getenv("CATALINA_BASE");
					if (tomcatBaseEnv != null && !tomcatBaseEnv.isEmpty()) {
						onTomcat = true;
					}
				}
			}
		}
		return (onTomcat);
	}

	/**
	 * Starts dynamic daemon for tracking dictionary modifications from modeler
	 *
	 */
	private void runUpdateThread(long fixedRateSeconds, long durationSeconds)
	{
		// UPDATER starting!
		if (fixedRateSeconds > 0) {
			String udoUuid = dynamicDictionaryOnODT();
			// The updater is only created under Tomcat or on an ODT, and only for a positive rate.
			if (onTomcat() || udoUuid != null) {
				PLMDictionaryTenantUpdater tenantUpdater = _tenantUpdater = new PLMDictionaryTenantUpdater(fixedRateSeconds);
				System.out.println(new Date().toString() + " [PLMDictionaryTenantUpdater]:" + ">> Daemon timer started successfully.");
				if (durationSeconds >= 0) {
					// A duration of exactly 0 cancels the updater as soon as it is created.
					if (durationSeconds == 0) {
						tenantUpdater.cancel();
						System.out.println(new Date().toString() + " [PLMDictionaryTenantUpdater]:" + ">> Bad thread bad arguments : daemon thread cancelled");
					}
					else if (durationSeconds > 0) { // daemon is cancelled after durationSeconds
						// Only a positive duration reaches this. The sleep runs on the
						// constructing thread, which still holds _lock, so any other constructor
						// waits out the whole duration before the updater is cancelled. The
						// default -1 skips this block, and the updater then runs until
						// interrupted.
						try {
							Thread.sleep(1000 * durationSeconds);
						}
						catch (InterruptedException e) {
							e.printStackTrace();
						}
						tenantUpdater.cancel();
						System.out.println(new Date().toString() + " [PLMDictionaryTenantUpdater]:" + ">> Daemon thread cancelled");
					}
				}
			}
		}
	}
}
