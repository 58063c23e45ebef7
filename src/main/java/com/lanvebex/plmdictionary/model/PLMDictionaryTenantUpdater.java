package com.lanvebex.plmdictionary.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.WeakHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Schedules periodic dictionary model and resource update tasks and dispatches tenant update events
 * to the registered listeners.
 */
public class PLMDictionaryTenantUpdater{

	/**
	 * Weak listeners are keys of a WeakHashMap, so an entry disappears once nothing else
	 * references the listener. The "1" value is never read; only the key set is used.
	 */
	private static final Logger logger = LoggerFactory.getLogger(PLMDictionaryTenantUpdater.class);

	// Setup listener initiated by tenant updating process
	private static final Set<PLMDictionaryTenantUpdateListener> _updateEventListeners = Collections.synchronizedSet(new HashSet<PLMDictionaryTenantUpdateListener>());
	private static final Map<PLMDictionaryTenantUpdateListener,String> _updateEventWeakListeners = Collections.synchronizedMap(new WeakHashMap<PLMDictionaryTenantUpdateListener,String>());

	private Timer _timer;
	private Timer _timerResources;

	/**
	 * Setup internal timer to handle dictionary updates
	 * @param iTimerInSeconds period of the update tasks, in seconds
	 */
	public PLMDictionaryTenantUpdater(long iTimerInSeconds){

		// Only the presence of the variable matters, whatever its value. The update timers below
		// are scheduled either way.
		boolean disableDynamicDictionaryJobs = System.getenv("DisableDynamicDictionaryJobs") != null;
		
		if(!disableDynamicDictionaryJobs)
		{
			
			for (String listener : Arrays.asList("com.lanvebex.iPLMDictionaryUnification.IPLMDictionaryStreamifier", "com.lanvebex.iPLMDictionaryUnification.IPLMDictionaryJson"))
			{
				try {
					logger.info("Load tenant listener {} inside classloader {}", listener, Thread.currentThread().getContextClassLoader());
					// Passing true loads and initializes the class, so its static initializers
					// run. Catching Throwable keeps a missing class or linkage error from aborting
					// the constructor; the other class is still tried.
					Class.forName(listener, true, Thread.currentThread().getContextClassLoader());
				} catch (Throwable e)
				{
					logger.warn("Stream files will never be updated for listener {}", listener, e);
				}
			}
		} else
		{
			logger.warn("DisableDynamicDictionaryJobs is set");
		}
		
		// Model update
		_timer = new Timer("PLMDictionaryTenantUpdater", true);
		// The first run is after 100 ms, then every iTimerInSeconds (for example 30 gives 30000
		// ms). A period of zero or less makes scheduleAtFixedRate throw IllegalArgumentException.
		// Daemon timers do not keep the JVM alive.
		_timer.scheduleAtFixedRate(new PLMDictionaryTenantUpdateTask(_updateEventListeners, _updateEventWeakListeners), 100, iTimerInSeconds*1000);

		// Resources update
		_timerResources = new Timer("PLMDictionaryTenantUpdaterResources", true);
		_timerResources.scheduleAtFixedRate(new PLMDictionaryTenantUpdateTaskResources(), 100, iTimerInSeconds*1000);
	}

	/**
	 * Cancel dictionary timer executed periodically to initiate updates
	 */
	void cancel(){
		if(_timer!=null)_timer.cancel();
		if(_timerResources!=null)_timerResources.cancel();
	}

	/**
	 * Add a listener to event which occurs when dictionary is updated
	 * 
	 * @param iUpdateEvent listener to register
	 */
	static public void addTenantUpdateListener(PLMDictionaryTenantUpdateListener iUpdateEvent){
		// A null listener throws NullPointerException here, before anything is registered.
		logger.info("Register tenant listener {} inside classloader {}", iUpdateEvent.getClass().getName(), Thread.currentThread().getContextClassLoader());
		_updateEventListeners.add(iUpdateEvent);
	}

	static public void addTenantUpdateWeakListener(PLMDictionaryTenantUpdateListener iUpdateEvent){
		_updateEventWeakListeners.put(iUpdateEvent, "1");
	}

	/**
	 * Remove a listener previously added with
	 * 
	 * @see #addTenantUpdateListener(PLMDictionaryTenantUpdateListener)
	 * @param iUpdateEvent listener to unregister
	 */
	static public void removeTenantUpdateListener(PLMDictionaryTenantUpdateListener iUpdateEvent) {
		logger.info("Unregister tenant listener {} inside classloader {}", iUpdateEvent.getClass().getName(), Thread.currentThread().getContextClassLoader());
		_updateEventListeners.remove(iUpdateEvent);
	}
	
	/**
	 * Returns the live synchronized set, not a copy. Callers iterating it must synchronize on it.
	 */
	public Set<PLMDictionaryTenantUpdateListener> getUpdateListener() {
		return _updateEventListeners;
	}


	/**
	 * Triggered when the update dictionary processing is terminated
	 */
	protected static synchronized void notifyAllUpdateDone(PLMDictionaryTenantUpdateEvent iUpdateEvent)
	{
		List<PLMDictionaryTenantUpdateListener> updateEventListeners = new ArrayList<>(_updateEventListeners); // Reinstantiate so to avoid concurrent modification exceptions while iterating through list
		int index = 1;
		for(PLMDictionaryTenantUpdateListener update:updateEventListeners)
		{
			try 
			{
				// The index counts from 1, so the log reads "1/3", "2/3" and so on.
				logger.info("Invoking tenant update listener {}/{} {} on tenants {}", index++, updateEventListeners.size(), update.getClass().getName(), iUpdateEvent.getUpdatedTenants().keySet());
				update.tenantUpdateDone(iUpdateEvent);
				logger.info("Invoking tenant update listener {} succeeded on tenants {}", update.getClass().getName(), iUpdateEvent.getUpdatedTenants().keySet());
			}
			catch(Throwable e)
			{
				logger.error("Invoking tenant update listener {} failed on tenants {}", update.getClass().getName(), iUpdateEvent.getUpdatedTenants().keySet(), e);
			}
		}
	}

	/**
	 * Triggered when the update dictionary processing is terminated
	 */
	protected static synchronized void notifyAllWeakUpdateDone(final PLMDictionaryTenantUpdateEvent iUpdateEvent){
		
		// Each weak listener runs on its own daemon thread and is not awaited, so this returns
		// before the listeners finish, in no guaranteed order. Errors are not caught inside the
		// task.
		for(final PLMDictionaryTenantUpdateListener update: new ArrayList<>(_updateEventWeakListeners.keySet()))
		{
			Runnable task = new Runnable() {
				@Override
				public void run() {
					try { update.tenantUpdateDone(iUpdateEvent); }
					catch(Exception e) { e.printStackTrace(); }
				}
			};
			Thread thread = new Thread(task);
			thread.setDaemon(true);
			thread.start();
		}
	}

}
