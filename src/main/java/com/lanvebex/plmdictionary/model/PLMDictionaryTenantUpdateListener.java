/*
 * Callback through which listeners learn that a tenant update finished and receive the event
 * holding the update maps.
 */
package com.lanvebex.plmdictionary.model;

import java.util.EventListener;

public interface PLMDictionaryTenantUpdateListener extends EventListener {

	public void tenantUpdateDone(PLMDictionaryTenantUpdateEvent e);
	
}
