/*
 * Event that reports updated tenants in three string-to-string maps: all updated tenants, those
 * with a new timestamp, and those with admin changes. Each map is null until its setter runs, and
 * each getter returns the stored map itself.
 */
package com.lanvebex.plmdictionary.model;

import java.util.EventObject;
import java.util.Map;

public class PLMDictionaryTenantUpdateEvent extends EventObject {

	private static final long serialVersionUID = 1L;
	
	Map<String,String> _mapUpdatedTenants;
	Map<String,String> _mapUpdatedTenantsWithNewTS;
	Map<String,String> _mapUpdatedTenantsWithAdminChanges;
	
	
	/**
	 * EventObject keeps source for getSource and throws IllegalArgumentException if it is null.
	 */
	public PLMDictionaryTenantUpdateEvent(Object source) {
		super(source);
	}

	public Map<String, String> getUpdatedTenants() {
		return _mapUpdatedTenants;
	}
	public void setUpdatedTenants(Map<String, String> _mapUpdatedTenants) {
		this._mapUpdatedTenants = _mapUpdatedTenants;
	}
	
	public Map<String, String> getUpdatedTenantsWithNewTS() {
		return _mapUpdatedTenantsWithNewTS;
	}
	public void setUpdatedTenantsWithNewTS(Map<String, String> _mapUpdatedTenantsWithNewTS) {
		this._mapUpdatedTenantsWithNewTS = _mapUpdatedTenantsWithNewTS;
	}

	public Map<String, String> getUpdatedTenantsWithAdminChanges() {
		return _mapUpdatedTenantsWithAdminChanges;
	}
	public void setUpdatedTenantsWithAdminChanges(Map<String, String> _mapUpdatedTenantsWithAdminChanges) {
		this._mapUpdatedTenantsWithAdminChanges = _mapUpdatedTenantsWithAdminChanges;
	}
}
