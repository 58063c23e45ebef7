/*
 * Stores a tenant's four timestamps and its admin-changes value, with checks that tell whether a
 * newly read value differs from the stored one; the fields are volatile so other threads see
 * updates.
 */
package com.lanvebex.plmdictionary.model;

public class PLMDictionaryTenant extends PLMDictionaryTenantObject {

	public static final String DEFAULT_ADMIN_CHANGES = "AAAAAAAAAAAAAAAA"; // base64 value
	
	private volatile String _timeStampKWD = "0";
	private volatile String _timeStampDMA = "0";
	private volatile String _timeStampLC = "0";
	private volatile String _adminChanges = PLMDictionaryTenant.DEFAULT_ADMIN_CHANGES;
	private volatile boolean _firstAdminChangesUpdate = false; //set to true once the first admin changes check has been done
	private volatile boolean _loadedIRPC = false;
	
	public PLMDictionaryTenant() {
		super();
	}
	
	public boolean checkAdminTimeStamp(String timeStamplc) {
		// Returns true only for a non-null, non-empty value that differs from the stored main
		// timestamp; with "0" stored, "5" gives true, while "0" and "" give false.
		return ((timeStamplc != null) && (!timeStamplc.isEmpty()) && (!timeStamplc.equals(getTimeStamp())));
	}

	/**
	 * Only the first call can return true, when admincg is null or differs from the stored value;
	 * synchronization means only one thread can make that first call.
	 */
	public synchronized boolean checkAdminChangesUpdate(String admincg) {
		if (!_firstAdminChangesUpdate) {
			_firstAdminChangesUpdate = true;
			return ((admincg == null) || (!admincg.equals(getAdminChanges())));
		}
		return false;
	}

	public PLMDictionaryTenant(String[] tab,String adminChanges, PLMDictionaryBaseDico dictionary) {
		// tab must have at least four entries, in the order main, KWD, DMA, LC.
		_timeStamp = tab[0];
		_timeStampKWD = tab[1];
		_timeStampDMA = tab[2];
		_timeStampLC = tab[3];
		_adminChanges=adminChanges;
		_Dictionary = dictionary;
	}

	public void setTimeStamp(String[] tab) {
		_timeStamp = tab[0];
		_timeStampKWD = tab[1];
		_timeStampDMA = tab[2];
		_timeStampLC = tab[3];
	}

	public String getAdminChanges() {
	return _adminChanges;
	}

	/**
	 * Thread Safe methods
	 */

	public boolean isIRPCLoaded() {
		return _loadedIRPC;
	}
	public void setLoadedIRPC(boolean loadedIRPC) {
		_loadedIRPC = loadedIRPC;
	}
}
