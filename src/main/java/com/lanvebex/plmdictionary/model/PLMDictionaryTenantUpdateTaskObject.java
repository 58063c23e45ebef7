package com.lanvebex.plmdictionary.model;

import java.util.TimerTask;

/**
 * Task which updates the tenants details
 * 
 */
public abstract class PLMDictionaryTenantUpdateTaskObject extends TimerTask {
	
	

}
