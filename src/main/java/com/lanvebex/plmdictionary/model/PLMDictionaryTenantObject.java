package com.lanvebex.plmdictionary.model;

/**
 * Shared tenant fields. They are volatile so a value written by one thread is visible to readers
 * in others.
 */
public abstract class PLMDictionaryTenantObject {


	/**
	 * Attributes
	  */
	
	protected volatile PLMDictionaryBaseDico _Dictionary  = null;;
	protected volatile String _tenantID = ""; // TenantAlias composed with Alias and iso date if dynamic, decomposed in getter
	protected volatile String _timeStamp  = "0"; 

	
	/**
	* Attribute getters/setters
	*/

	/**
	 * if the stored tenantID is composed with an iso date because dictionary is dynamic, the tenantID in returned array will be without the iso date, only for debug traces
	 * @return array of string [0] tenantID without iso date, [1]timestamp
	 */
	public String[] getTenantIDandTimeStamp() {
		String[] tab = new String[2];
		tab[0]=_tenantID;
		// Cuts at the last separator only. For example, "tenant" + separator + date gives
		// "tenant". Without a separator, the full id is returned.
		int posIsoCar = _tenantID.lastIndexOf(PLMDictionaryManager.getDynamicDictionaryTimeStampSeparator());

		if (posIsoCar > -1) tab[0]= _tenantID.substring(0, posIsoCar);
	
		tab[1]=_timeStamp;
		
		return tab;
	}
	
	public PLMDictionary getDictionary() {
	// Casts to PLMDictionary. A different PLMDictionaryBaseDico stored in _Dictionary throws
	// ClassCastException here.
	return (PLMDictionary)_Dictionary;
	}

	public void setDictionary(PLMDictionary d) {
	_Dictionary = d;
	}

	public String getTenantID() {
	return _tenantID;
	}

	public void setTenantID(String TenantID) {
	_tenantID=TenantID;
	}

	public String getTimeStamp() {
	return _timeStamp;
	}

	public void setTimeStamp(String timestamp) {
	_timeStamp=timestamp;
	}

}
