/*
 * Holds the loaded content of a metadata dictionary: lookup maps by name and by Uuid for types,
 * extension types, relation classes, path types and flat tables, plus plain lists of attributes,
 * enums, relations and other elements, all filled through the add methods. A static, process-wide
 * map stores one PLMDictionaryTenant per tenant key. getContextTenantID builds that key from the
 * context tenant and, when the dynamic dictionary is enabled, a time stamp.
 * addOrGetDictionaryTenant creates the map entry under a global lock and then fills its dictionary
 * under a lock on the tenant, so concurrent callers for one tenant build it once. Several lookups
 * here return null or fixed values.
 */
package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryExtensionType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryFlatTable;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryPathType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryRelationType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;
import com.matrixone.jsystem.util.Sys;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import matrix.db.Context;

public class PLMDictionaryBaseDico {
	/**
	 * Set by setDicoMetadataOnly and returned by isDicoMetadataOnly.
	 */
	protected boolean _dicoMO = false;
	/**
	 * Replaced by setDictionaryMode, which can also turn on _bOldEnumAsRange; the default 5 does
	 * not have bit 0x10.
	 */
	protected int _dictionaryMode = 5;

	// List of input dictionary files
	protected List _listMetadataDirectory = new ArrayList();
	protected List _listMetadataName = new ArrayList();
	protected List _listMetadataDirIndex = new ArrayList();

	/**
	 * Keyed by modeler name; read by getModelerImpl and walked by checkModelerIntegrity.
	 */
	protected HashMap<String, PLMDictionaryModeler> _hmapModelers = new HashMap<String, PLMDictionaryModeler>(512);

	/**
	 * addNewType puts each type both here and in the Uuid map, so a later type with the same name
	 * replaces the earlier one here only.
	 */
	protected HashMap<String, PLMDictionaryBaseClass> _hmapByNameAllTypes = new HashMap<String, PLMDictionaryBaseClass>(512);

	protected HashMap<String, PLMDictionaryBaseClass> _hmapByUuidAllTypes = new HashMap<String, PLMDictionaryBaseClass>(512);

	protected HashMap<String, PLMDictionaryBaseClass> _hmapByNameAllExtensionTypes = new HashMap<String, PLMDictionaryBaseClass>(512);

	protected HashMap<String, PLMDictionaryBaseClass> _hmapByUuidAllExtensionTypes = new HashMap<String, PLMDictionaryBaseClass>(512);

	protected HashMap<String, PLMDictionaryUK> _hmapByNameAllUK = new HashMap<String, PLMDictionaryUK>(512);

	protected HashMap<String, PLMDictionaryDiscipline> _hmapByNameAllDiscipline = new HashMap<String, PLMDictionaryDiscipline>(512);

	/**
	 * Filled by addNewRelationClass; computeSystemAttributes walks only the name map.
	 */
	protected HashMap<String, PLMDictionaryBaseClass> _hmapByNameAllRelationClass = new HashMap<String, PLMDictionaryBaseClass>(512);
	protected HashMap<String, PLMDictionaryBaseClass> _hmapByUuidAllRelationClass = new HashMap<String, PLMDictionaryBaseClass>(512);

	protected HashMap<String, PLMDictionaryBaseClass> _hmapByNameAllPathType = new HashMap<String, PLMDictionaryBaseClass>(512);
	protected HashMap<String, PLMDictionaryBaseClass> _hmapByUuidAllPathType = new HashMap<String, PLMDictionaryBaseClass>(512);

	/**
	 * getFlatTableByUuid strips dashes and upper-cases its argument, so it finds only entries
	 * whose stored Uuid key is already in that form.
	 */
	protected HashMap<String, PLMDictionaryFlatTable> _hmapByNameAllFlatTable = new HashMap<String, PLMDictionaryFlatTable>(512);
	protected HashMap<String, PLMDictionaryFlatTable> _hmapByUuidAllFlatTable = new HashMap<String, PLMDictionaryFlatTable>(512);
	protected List<PLMDictionaryFlatTableColumn> _listAllFlatTableColumns = new ArrayList<PLMDictionaryFlatTableColumn>();
	protected List<PLMDictionaryFlatTableIndex> _listAllFlatTableIndexes = new ArrayList<PLMDictionaryFlatTableIndex>();

	protected List<PLMDictionaryAttribute> _listAllAttributes = new ArrayList();

	protected List<PLMDictionaryVolatile> _listAllVolatiles = new ArrayList();

	protected List<PLMDictionaryEnum> _listAllEnum = new ArrayList();

	protected List<PLMDictionaryRelation> _listAllRelations = new ArrayList<PLMDictionaryRelation>();
	protected List<PLMDictionaryDefinedRelation> _listAllDefinedRelations = new ArrayList<PLMDictionaryDefinedRelation>();

	protected List<String> _listPrereqModelerName = new ArrayList<String>();

	protected final String _checkIntegrity = Sys.getEnvEx("PLMDictionaryCheckIntegrity");

	protected final String _computeSystemAttributes = Sys.getEnvEx("PLMDictionaryComputeSystemAttributes");

	private List<PLMDictionaryUniqueKeyToIdentifierSet> _listUniqueKeyToIdentifierSet = new ArrayList<>();

	/**
	 * Only ever set to true; setDictionaryMode never clears it once a mode with bit 0x10 has been
	 * applied. Returned by getModeForEnum.
	 */
	protected boolean _bOldEnumAsRange = false;

	/**
	 * Default tenant key; also used whenever the context is null or has no tenant.
	 */
	public static final String _mainTenantID = "PLMDictionaryMainTenant";

	/**
	 * Key under which the tenant time stamp is cached in the context's custom data, so later calls
	 * on the same context reuse it.
	 */
	protected static final String _timeStampData = "TenantTimeStamp";

	protected String _tenantID = _mainTenantID;
	/**
	 * Static, so every instance shares one map of tenants. Reads go straight to the concurrent
	 * map, while inserts happen under _mapDictionaryTenantLock.
	 */
	protected static Map<String, PLMDictionaryTenant> _mapDictionaryTenant = new ConcurrentHashMap<>(32, (float) 0.9, 32);
	private static final Object _mapDictionaryTenantLock = new Object();
	/**
	 * Static flag that setOnMaskcompilerBatch turns on; nothing in this class turns it off.
	 */
	protected static boolean _isOnMaskcompilerBatch = false;
	/**
	 * Evaluated once when the class is loaded; it only decides whether getContextTenantID prints
	 * its on-premises warning.
	 */
	private static boolean _dynamicDictionaryOnCloud = PLMDictionaryManager.dynamicDictionaryOnCloud();

	/**
	 * Used as a set of package names: the "1" values are markers, and isERpackage only checks that
	 * a key is present.
	 */
	protected static final Map<String, String> _erPackages = new HashMap<>();

	static {
		_erPackages.put("Document", "1"); //$NON-NLS-1$
		_erPackages.put("Folder", "1"); //$NON-NLS-1$
		_erPackages.put("Task", "1"); //$NON-NLS-1$
		_erPackages.put("Requirement", "1"); //$NON-NLS-1$
		_erPackages.put("Build", "1"); //$NON-NLS-1$
		_erPackages.put("Configuration", "1"); //$NON-NLS-1$
		_erPackages.put("ManufacturingPlan", "1"); //$NON-NLS-1$
		_erPackages.put("Product", "1"); //$NON-NLS-1$
		_erPackages.put("ENOBioContent", "1"); //$NON-NLS-1$
		_erPackages.put("SLMDoc", "1"); //$NON-NLS-1$
		_erPackages.put("ChangeTask", "1"); //$NON-NLS-1$
		_erPackages.put("IDFDocument", "1"); //$NON-NLS-1$
		_erPackages.put("CatiaSystemsReportGeneration", "1"); //$NON-NLS-1$
		_erPackages.put("SLM", "1"); //$NON-NLS-1$
		_erPackages.put("EBOM", "1"); //$NON-NLS-1$
		_erPackages.put("IPLMDicoSampleModeler", "1"); //$NON-NLS-1$
		_erPackages.put("MaterialUnified", "1"); //$NON-NLS-1$
		_erPackages.put("DELBlendingTableModel", "1"); //$NON-NLS-1$
		_erPackages.put("PLMParameter", "1"); //$NON-NLS-1$
		_erPackages.put("PLMProfile", "1"); //$NON-NLS-1$
		_erPackages.put("Classification", "1"); //$NON-NLS-1$
		_erPackages.put("PLMKeyIndicators", "1"); //$NON-NLS-1$
		_erPackages.put("SpacePlanning", "1"); //$NON-NLS-1$
		_erPackages.put("PPRAlternate", "1"); //$NON-NLS-1$
		_erPackages.put("ImageHolderER", "1"); //$NON-NLS-1$
		_erPackages.put("DSRDF", "1"); //$NON-NLS-1$
		_erPackages.put("OntologyModeler", "1"); //$NON-NLS-1$
		_erPackages.put("UPR_Relational", "1"); //$NON-NLS-1$
		_erPackages.put("TestCase", "1"); //$NON-NLS-1$
		_erPackages.put("DesignerCentral", "1"); //$NON-NLS-1$
		_erPackages.put("PLMResourceSetCBP", "1"); //$NON-NLS-1$
		_erPackages.put("ImageManager", "1"); //$NON-NLS-1$
		_erPackages.put("ChangeManagement", "1"); //$NON-NLS-1$
		_erPackages.put("UseCaseActor", "1"); //$NON-NLS-1$
		_erPackages.put("OfficeDocPackage", "1"); //$NON-NLS-1$
		_erPackages.put("PeopleAndOrganization", "1"); //$NON-NLS-1$
		_erPackages.put("FTARequirementExtention", "1"); //$NON-NLS-1$
		_erPackages.put("Issue", "1"); //$NON-NLS-1$
		_erPackages.put("PerformanceSpec", "1"); //$NON-NLS-1$
	}

	/**
	 * Creates a dictionary for the main tenant.
	 */
	public PLMDictionaryBaseDico() {
		_tenantID = _mainTenantID;
	}

	public PLMDictionaryBaseDico(String tenantID) {
		_tenantID = tenantID;
	}

	/**
	 * Double-checked creation in two phases. Phase one adds the map entry under the global lock;
	 * phase two builds the dictionary under the tenant object's own lock. The lookups outside each
	 * lock give a fast path for tenants that are already loaded.
	 */
	public PLMDictionaryTenant addOrGetDictionaryTenant(Context context) throws Exception {
		PLMDictionaryTenant currentDictionaryTenant;
		Date t1 = null;
		long threadId = Thread.currentThread().getId();
		String userID = context.getUser();
		String tenantID = context.getTenant();
		Date t2 = new Date();
		// Unlocked lookup; computing the key may fetch a time stamp and cache it in the context.
		currentDictionaryTenant = getDictionaryTenant(context);
		Date t3 = new Date();
		if (currentDictionaryTenant == null) {
			System.out.println((new Date().toString()) + " [threadID=" + threadId + ",tenantID=" + tenantID + ",userID="
					+ userID + "]" + ":>> addOrGetDictionaryTenant1 before synchronized:" + (t3.getTime() - t2.getTime()));
			synchronized (_mapDictionaryTenantLock) {
				t1 = new Date();
				System.out.println((new Date().toString()) + " [threadID=" + threadId + ",tenantID=" + tenantID + ",userID="
						+ userID + "]" + ":>> addOrGetDictionaryTenant1 after synchronized: Waiting time "
						+ (t1.getTime() - t3.getTime()));
				// Checked again under the lock, because another thread may have inserted the entry
				// while this one waited.
				currentDictionaryTenant = getDictionaryTenant(context);
				if (currentDictionaryTenant == null) {
					String tenantAdminChanges = PLMDictionaryManager.getDynamicDictionaryAdminChanges(context, null);

					String[] tsInfos = PLMDictionaryManager.getDynamicDictionaryTimeStamps(context);
					currentDictionaryTenant = new PLMDictionaryTenant(tsInfos, tenantAdminChanges, null);
					// The time stamp is cached in the context before the key is computed, so
					// getContextTenantID appends tsInfos[0] instead of fetching again. Example:
					// tenant "T1" and time stamp "42" give "T1", the separator, then "42".
					context.setCustomData(_timeStampData, tsInfos[0]);
					tenantID = getContextTenantID(context, tsInfos[0]);
					currentDictionaryTenant.setTenantID(tenantID);
					// Inserted while holding the lock
					System.out.println((new Date().toString()) + " [threadID=" + threadId + ",tenantID=" + tenantID
							+ ",userID=" + userID + "]" + ":>> tenatID = '" + tenantID + "' is being inserted in the map.");
					_mapDictionaryTenant.put(tenantID, currentDictionaryTenant);

				} else if (currentDictionaryTenant.getDictionary() != null) {
					// If the dictionary of the current tenant is empty, the
					// next section will fill it.
					return currentDictionaryTenant;
				}
			}
		}
		if (currentDictionaryTenant.getDictionary() == null) {
			Date t4 = new Date();
			// Locking the tenant object, not the global lock, lets different tenants fill their
			// dictionaries in parallel.
			synchronized (currentDictionaryTenant) {
				Date t5 = new Date();
				// The dictionary is built with the map key, including any time-stamp suffix, not
				// with the raw context tenant.
				tenantID = currentDictionaryTenant.getTenantID();
				System.out.println((new Date().toString()) + " [threadID=" + threadId + ",tenantID=" + tenantID + ",userID="
						+ userID + "]" + ":>> addOrGetDictionaryTenant2 after synchronized. Waiting time "
						+ (t5.getTime() - t4.getTime()));
				// Checked again, because another thread may have filled the dictionary while this
				// one waited for the lock.
				if (currentDictionaryTenant.getDictionary() == null) {
					System.out.println((new Date().toString()) + " [threadID=" + threadId + ",tenantID=" + tenantID
							+ ",userID=" + userID + "]" + ":>> addOrGetDictionaryTenant2 after synchronized");
					PLMDictionary currentDictionary = new PLMDictionary(tenantID);
					currentDictionary.loadIRPCCustoTenant(context);
					currentDictionaryTenant.setLoadedIRPC(true);
					// The dictionary is attached only after loadIRPCCustoTenant returns. Unlocked
					// readers therefore never see a half-loaded one. If loading throws, the
					// dictionary stays null and the next call tries again.
					currentDictionaryTenant.setDictionary(currentDictionary);
					Date t6 = new Date();
					System.out.println((new Date().toString()) + " [threadID=" + threadId + ",tenantID=" + tenantID
							+ ",userID=" + userID + "]" + ":>> addOrGetDictionaryTenant2 tenant dictionnary was empty."
							+ " Time to fill " + tenantID + ":  " + (t6.getTime() - t5.getTime()));
				} else {
					System.out.println((new Date().toString()) + " [threadID=" + threadId + ",tenantID=" + tenantID
							+ ",userID=" + userID + "]" + ":>> addOrGetDictionaryTenant2 tenant dictionnary " + tenantID
							+ " has been filled while waiting.");
				}
			}
		}
		return currentDictionaryTenant;
	}

	/**
	 * Keys the entry by the given dictionary's tenant ID as it stands, with no time stamp
	 * appended. A new entry gets all-"0" time stamps and wraps the given dictionary, so there is
	 * no fill phase. A null argument returns null.
	 */
	public PLMDictionaryTenant addOrGetDictionaryTenant(PLMDictionaryBaseDico currentTenantDico) {
		PLMDictionaryTenant currentDictionaryTenant = null;
		if (currentTenantDico != null) {
			String tenantID = currentTenantDico.getTenantID();
			currentDictionaryTenant = getDictionaryTenant(tenantID);
			if (currentDictionaryTenant == null) {
				long threadId = Thread.currentThread().getId();
				Date t4 = new Date();
				synchronized (_mapDictionaryTenantLock) {
					Date t5 = new Date();
					System.out.println("Thread " + threadId + " addOrGetDictionaryTenant3 after synchronized. Waiting time "
							+ (t5.getTime() - t4.getTime()));
					currentDictionaryTenant = getDictionaryTenant(tenantID);
					if (currentDictionaryTenant == null) {
						System.out.println("Thread '" + threadId + " addOrGetDictionaryTenant3 Creation of a PLMDictionaryTenant");
						// Inserted while holding the lock
						String[] tsInfos = { "0", "0", "0", "0" };

						currentDictionaryTenant = new PLMDictionaryTenant(tsInfos, "AAAAAAAAAAAAAAAA", currentTenantDico);
						currentDictionaryTenant.setTenantID(tenantID);
						_mapDictionaryTenant.put(tenantID, currentDictionaryTenant);
					}
				}
			}
		}
		return currentDictionaryTenant;
	}

	/**
	 * Time-stamp sources, in order: the context's cached value, then the timeStamp argument, then
	 * a fresh fetch; the value found is cached in the context. If the fetch throws, the stack
	 * trace is printed and the key keeps no suffix. When the dynamic dictionary is disabled, the
	 * bare tenant ID is returned.
	 */
	public String getContextTenantID(Context context, String timeStamp) {
		String tenantID = _mainTenantID;
		if (context != null) {
			tenantID = context.getTenant();
			if (tenantID == null || tenantID.isEmpty()) {
				tenantID = _mainTenantID;
			} else {
				if (!_dynamicDictionaryOnCloud) {
					// On-Premises: a context tenant is not expected
					System.out.println("<<WARNING!!! Context Tenant should be empty On-Premises>>: [threadID="
							+ Thread.currentThread().getId() + ",tenantID=" + tenantID + ",userID=" + context.getUser());
				}
			}
			boolean timeStampNeeded = !PLMDictionaryManager.dynamicDictionaryDisabled();
			if (timeStampNeeded) {
				// The timeStamp may be stored in the CustomData of the context
				String contextTimeStamp = context.getCustomData(_timeStampData);
				if (contextTimeStamp == null || contextTimeStamp.isEmpty()) {
					try {
						contextTimeStamp = timeStamp;
						if (contextTimeStamp == null || contextTimeStamp.isEmpty()) {
							contextTimeStamp = PLMDictionaryManager.getDynamicDictionaryTimeStamp(context);
						}
						context.setCustomData(_timeStampData, contextTimeStamp);
					} catch (Exception e) {
						// No time stamp - default MainTenantID
						contextTimeStamp = null;
						e.printStackTrace();
					}
				}

				if (contextTimeStamp != null && !contextTimeStamp.isEmpty()) {
					tenantID = tenantID + PLMDictionaryManager.getDynamicDictionaryTimeStampSeparator() + contextTimeStamp;
				}
			}
		}
		return tenantID;
	}

	/**
	 * Exact lookup: the caller must pass the full key, including any time-stamp suffix.
	 */
	public PLMDictionaryTenant getDictionaryTenant(String tenantID) {
		return _mapDictionaryTenant.get(tenantID);
	}

	/**
	 * Computing the key may fetch a time stamp and store it in the context as a side effect.
	 */
	private PLMDictionaryTenant getDictionaryTenant(Context theContext) {

		String currentTenantId = getContextTenantID(theContext, null);
		return _mapDictionaryTenant.get(currentTenantId);
	}

	/**
	 * Returns the live shared map itself, so changes through it affect every instance.
	 */
	public Map<String, PLMDictionaryTenant> getMapDictionaryTenant() {
		return _mapDictionaryTenant;
	}

	public String getTenantID() {
		return _tenantID;
	}

	/**
	 * May create the tenant entry and load its whole dictionary before the time stamp can be read.
	 */
	public String getDynamicDictionaryTimeStamp(Context context) throws Exception {
		PLMDictionaryTenant dynamicTenant = addOrGetDictionaryTenant(context);
		return dynamicTenant.getTimeStamp();
	}

	/**
	 * Example: "Document" and "ERCoreModeler" both give true, while "document" gives false, since
	 * the lookup is case-sensitive.
	 */
	public boolean isERpackage(String packageName) throws Exception {
		return (_erPackages.get(packageName) != null || packageName.equals("ERCoreModeler"));
	}

	public void addNewAttribute(PLMDictionaryAttribute newAttribute) {
		_listAllAttributes.add(newAttribute);
	}

	public void addNewFlatTableColumn(PLMDictionaryFlatTableColumn newAttribute) {
		_listAllFlatTableColumns.add(newAttribute);
	}

	public void addNewFlatTableIndex(PLMDictionaryFlatTableIndex newIndex) {
		_listAllFlatTableIndexes.add(newIndex);
	}

	public void addNewType(PLMDictionaryType newType) {
		if (newType != null) {
			_hmapByNameAllTypes.put(newType.getName(), newType);
			_hmapByUuidAllTypes.put(newType.getUuid(), newType);
		}
	}

	public void addNewUK(PLMDictionaryUK newUK) {
		if (newUK != null) {
			_hmapByNameAllUK.put(newUK.getName(), newUK);
		}
	}

	public void addNewDefinedRelation(PLMDictionaryDefinedRelation newDefRel) {
		_listAllDefinedRelations.add(newDefRel);
	}

	public void addNewExtensionType(PLMDictionaryExtensionType eType) {
		_hmapByNameAllExtensionTypes.put(eType.getName(), eType);
		_hmapByUuidAllExtensionTypes.put(eType.getUuid(), eType);
	}

	public void addNewEnum(PLMDictionaryEnum newEnum) {
		_listAllEnum.add(newEnum);
	}

	public void addNewDiscipline(PLMDictionaryDiscipline newDisc) {
		if (newDisc != null) {
			_hmapByNameAllDiscipline.put(newDisc.getName(), newDisc);
		}
	}

	public void addNewRelation(PLMDictionaryRelation newRelation) {
		_listAllRelations.add(newRelation);
	}

	/**
	 * The Uuid map is written after the null check, outside the if block.
	 */
	public void addNewRelationClass(PLMDictionaryRelationClass newRelationClass) {
		if (newRelationClass != null) {
			_hmapByNameAllRelationClass.put(newRelationClass.getName(), newRelationClass);
		}
		_hmapByUuidAllRelationClass.put(newRelationClass.getUuid(), newRelationClass);
	}

	public void addNewPathType(PLMDictionaryPathType newPathType) {
		if (newPathType != null) {
			_hmapByNameAllPathType.put(newPathType.getName(), newPathType);
		}
		_hmapByUuidAllPathType.put(newPathType.getUuid(), newPathType);
	}

	public void addNewFlatTable(PLMDictionaryFlatTable newFlatTable) {
		if (newFlatTable != null) {
			_hmapByNameAllFlatTable.put(newFlatTable.getName(), newFlatTable);
		}
		_hmapByUuidAllFlatTable.put(newFlatTable.getUuid(), newFlatTable);
	}

	public void addNewVolatile(PLMDictionaryVolatile newVolatile) {
		_listAllVolatiles.add(newVolatile);
	}

	protected void deleteAttribute(PLMDictionaryAttribute theAttribute) {

	}

	/**
	 * Types are processed before relation classes; the order within each HashMap is unspecified,
	 * and null values are skipped.
	 */
	public void computeSystemAttributes() throws Exception {
		for (PLMDictionaryBaseClass currentType : _hmapByNameAllTypes.values()) {
			if (currentType != null)
				currentType.computeSystemAttributes();
		}
		for (PLMDictionaryBaseClass currentRelClass : _hmapByNameAllRelationClass.values()) {
			if (currentRelClass != null)
				currentRelClass.computeSystemAttributes();
		}
	}

	/**
	 * The first modeler whose check throws ends the loop, so later modelers are not checked.
	 */
	public void checkModelerIntegrity() throws Exception {
		// DataModel integrity check
		Iterator iterModeler = _hmapModelers.values().iterator();
		while (iterModeler.hasNext()) {
			PLMDictionaryModeler currentModeler = (PLMDictionaryModeler) iterModeler.next();
			currentModeler.checkIntegrity();
		}
	}

	/**
	 * getType returns null at this level, so this does nothing unless a subclass overrides
	 * getType.
	 */
	public void addDefaultIdentifierSet() throws Exception {
		PLMDictionaryType coreRef = (PLMDictionaryType) getType("PLMCoreReference");
		if (coreRef != null)
			coreRef.addDefaultIdSet();

		PLMDictionaryType coreRepRef = (PLMDictionaryType) getType("PLMCoreRepReference");
		if (coreRepRef != null)
			coreRepRef.addDefaultIdSet();
	}

	public void addUniqueKeyToIdentifierSet(PLMDictionaryUniqueKeyToIdentifierSet theAttribute) {
		_listUniqueKeyToIdentifierSet.add(theAttribute);
	}

	/**
	 * Returns the live list; the context argument is not read.
	 */
	public List<PLMDictionaryUniqueKeyToIdentifierSet> getListUniqueKeyToIdentifierSet(Context context) {
		return _listUniqueKeyToIdentifierSet;
	}

	public void setDicoMetadataOnly(boolean dicoMO) {
		_dicoMO = dicoMO;
	}

	/**
	 * Example: mode 0x15 (21) has bit 0x10 and turns on the old enumeration mode, while 5 leaves
	 * the flag as it was.
	 */
	public void setDictionaryMode(int aMode) {
		_dictionaryMode = aMode;

		// Bit 0x10: old enumeration as range
		if ((aMode & 0x10) == 0x10)
			_bOldEnumAsRange = true;

	}

	public int getDictionaryMode() {
		return _dictionaryMode;
	}

	public static boolean isOnMaskcompilerBatch() {
		return _isOnMaskcompilerBatch;
	}

	public static void setOnMaskcompilerBatch() {
		_isOnMaskcompilerBatch = true;
	}

	public boolean isDicoMetadataOnly() {
		return _dicoMO;
	}

	/**
	 * These lookups return null at this level; a subclass supplies real results.
	 */
	public IVPLMCoreDictionaryType getType(String disName) {
		return null;
	}

	public IVPLMCoreDictionaryExtensionType getExtensionType(String disName) {
		return null;
	}

	public IVPLMCoreDictionaryRelationType getRelationType(String disName) {
		return null;
	}

	public IVPLMCoreDictionaryPathType getPathType(String disName) {
		return null;
	}

	/**
	 * Looks in this dictionary's modelers only; the full dictionary also asks the tenant's.
	 */
	public PLMDictionaryModeler getModelerImpl(Context ctx, String modelerName) {
		// Returns null for a modeler name that was never added.
		return _hmapModelers.get(modelerName);
	}

	/**
	 * A file under the metadata root, e.g. "methods/X.meth": the first metadata folder holding it
	 * (the metadata-only dictionary's), else "/vplm/metadata/" on the classpath; null when none has it.
	 */
	public URL getMetadataFile(String relativePath) throws Exception {
		for (Object dir : _listMetadataDirectory)
			if (new File((String) dir, relativePath).exists())
				return new File((String) dir, relativePath).toURI().toURL();
		// The leading "/" makes the classpath lookup absolute rather than relative to this class's
		// package.
		return getClass().getResource("/vplm/metadata/" + relativePath);
	}

	public List getGlobalExtensionTypes() {
		return null;
	}

	/**
	 * Fixed values at this level: no basic mapping, but instance-type mapping allowed.
	 */
	public boolean isNoBasicMappingMode() {
		return true;
	}

	public boolean isNoInstanceTypeMappingMode() {
		return false;
	}

	public List getAllDisciplines() {
		return null;
	}

	public boolean getModeForEnum() {
		return _bOldEnumAsRange;
	}

	/**
	 * Exact, case-sensitive name lookup; unknown names give null.
	 */
	public IVPLMCoreDictionaryFlatTable getFlatTable(Context context, String name) {
		return _hmapByNameAllFlatTable.get(name);
	}

	public IVPLMCoreDictionaryFlatTable getFlatTableByUuid(Context context, String uuid) {
		String strUuid = null;
		// Example: "ab-12-cd" becomes "AB12CD". A null uuid leaves the key null, so the lookup
		// finds nothing unless something was stored under a null key.
		if (uuid != null)
			strUuid = uuid.replaceAll("-", "").toUpperCase();
		return _hmapByUuidAllFlatTable.get(strUuid);
	}
}
