/*
 * Checks each dictionary tenant for a dictionary time stamp change and refreshes the tenants that
 * changed, as a timer task. For each tenant it connects to the database as that tenant, pushes
 * that context and asks the tenant whether its admin time stamp is outdated; changed tenants are
 * removed from the tenant map and recorded in four maps. Once all tenants are checked, the BPS
 * caches are cleared for the queued contexts, and then every context that was pushed is popped and
 * shut down. Last, if any tenant changed, one update event carrying the collected maps goes to the
 * updater's static notify methods.
 */
package com.lanvebex.plmdictionary.model;

import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.apps.framework.ui.CacheManager;
import com.matrixone.apps.framework.ui.UICache;
import com.matrixone.jsystem.util.Sys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import matrix.db.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PLMDictionaryTenantUpdateTask extends PLMDictionaryTenantUpdateTaskObject {
    /**
     * Read once at class load: when the variable is set, start, end and update lines are also
     * printed to standard output, besides the logger trace.
     */
    private static boolean _EnableDynamicDictionaryUpdaterTraces = Sys.getEnvEx("EnableDynamicDictionaryUpdaterTraces") != null?true:false;
    /**
     * Caches are reloaded unless TXO_DoNotReloadCaches is set in the environment.
     */
    private static boolean _ReloadCaches = Sys.getEnvEx("TXO_DoNotReloadCaches") == null?true:false; 
    static Logger _logger = LoggerFactory.getLogger("PLMDictionaryTenantUpdateTask");
    /**
     * The constructor replaces this initial set, so only the caller's set is read, and only for
     * emptiness.
     */
    private Set<PLMDictionaryTenantUpdateListener> _updateEventListeners = Collections.synchronizedSet(new HashSet<PLMDictionaryTenantUpdateListener>());
    private Map<PLMDictionaryTenantUpdateListener, String> _updateEventWeakListeners = Collections.synchronizedMap(new WeakHashMap<PLMDictionaryTenantUpdateListener, String>()); 

    /**
     * Stores the caller's collections as given; at the end of run their emptiness decides which
     * static notify method is called.
     */
    public PLMDictionaryTenantUpdateTask(Set<PLMDictionaryTenantUpdateListener> updateEventListeners, Map<PLMDictionaryTenantUpdateListener, String> updateEventWeakListeners) {
        this._updateEventListeners=updateEventListeners;
        this._updateEventWeakListeners = updateEventWeakListeners;
    }

    @Override
    public void run() {   
        trace("TenantUpdater: Started at : " + (new Date()).toString());
        if (_EnableDynamicDictionaryUpdaterTraces) System.out.println("TenantUpdater: Started at : " + (new Date()).toString());
        Date dStart = new Date();

        Map<String, Context> tenantsToReload = new HashMap<>();//Tenants for which cache will be reloaded
        // Keyed by the effective tenant ID, valued with the time stamp stored in the tenant,
        // unlike the next two maps, which use getTenantID as key.
        Map<String, String> tenantsToSend = new HashMap<>();//Tenants for which a client must be notified
        Map<String, String> tenantsToSendWithNewTS = new HashMap<>();//Tenants for which a client must be notified and TS changed
        Map<String, String> tenantsToSendWithAdminChanges  = new HashMap<>();//Tenants for which a client must be notified and TS changed because of Admin
        
        
        // Go through all tenants and detect which ones must be updated
        Map<String, PLMDictionaryTenant> mapOfTenants;
        mapOfTenants = PLMDictionary.getDictionary().getMapDictionaryTenant();
        List<Context> ctxToPop = new ArrayList<Context>();
        long tid= Thread.currentThread().getId();
        
    Date beforeD = new Date();
      Date afterD = new Date();
      trace("Thread '" + tid + "' PLMDictionaryTenantUpdater.run after synchronized. Waiting time " + (afterD.getTime()-beforeD.getTime()));

    for (Iterator<Map.Entry<String, PLMDictionaryTenant>> it =mapOfTenants.entrySet().iterator() ;it.hasNext();) {
      Map.Entry<String, PLMDictionaryTenant> mapEntry = it.next();
      PLMDictionaryTenant tenant = mapEntry.getValue();
        try {
          // Index 0 is the tenant ID used for login and keys; index 1 is the stored time stamp
          // sent to clients.
          String [] splitedID = tenant.getTenantIDandTimeStamp();
          String effectiveTenantID = splitedID[0];
          
          String odtServerContext = null;
          String odtUrl = "";
          String odtUser = "";
          String odtPasswd = "";
          
            // Without ADL_ODT_IN the context gets an empty URL, user and password.
            if (Sys.getEnv("ADL_ODT_IN") != null) {
            boolean odtOutProcess = (System.getenv("ODT_INPROCESS_MODE") == null);
                
              if (odtOutProcess) {
                  String host = System.getenv("ODTEnoviaServer");
                  if (host != null && !host.equals("")) {
                      String protocol = System.getenv("ODTEnoviaProtocol");
                      String root = System.getenv("ODTEnoviaRootURI");                  
                      odtUrl = protocol + "://" + System.getenv("ODTEnoviaServer") + "/" + root;                
                  }                  
              }
              odtUser = System.getenv("ODTEnoviaUser");
              odtPasswd = System.getenv("ODTEnoviaPasswd");
            }
            
            
          Context ctx = new Context(odtUrl);
          ctx.setPassword(odtPasswd);
          // Any tenant other than the main one logs in as "@@" plus its ID, e.g. tenant T1 becomes
          // "@@T1"; the main tenant keeps the ODT user.
          if (!effectiveTenantID.equals("PLMDictionaryMainTenant")) {
              odtUser = "@@" + effectiveTenantID;
          }
          ctx.setUser(odtUser);
          
          ctx.connect();

          // The context is recorded only after a successful push, so the finally block pops each
          // pushed context once; it stays open because the cache reload below reuses it.
          ContextUtil.pushContext(ctx);
          ctxToPop.add(ctx); //to pop context on needed
          
          // Element 0 is compared with the tenant; element 1 must equal it before a cache reload
          // is queued.
          String[] dynamicIDs = PLMDictionaryManager.getDynamicDictionaryTimeStamps(ctx);
          String timeStamp = dynamicIDs[0];
          
          
          // A true result marks the tenant as changed; tenants returning false stay in the map
          // untouched.
          if (tenant.checkAdminTimeStamp(timeStamp)) {
                trace("PLMDictionaryTenantUpdater.run: Thread '" + tid + "' tenant '" + tenant.getTenantID() + "'  with timeStamp = '" + tenant.getTimeStamp() + "' is being removed from map (customization)");
                // Removing through the iterator changes the map during the loop without a
                // ConcurrentModificationException.
                it.remove();
                tenantsToSendWithNewTS.put(tenant.getTenantID(), timeStamp);
                tenantsToSendWithAdminChanges.put(tenant.getTenantID(), tenant.getAdminChanges());
                // The cache reload is queued only when reloading is enabled and both dynamic time
                // stamps are equal.
                tenantsToSend.put(effectiveTenantID, splitedID[1]);
                // reload cache
                if (_ReloadCaches && dynamicIDs[1].equals(timeStamp)) 
                    tenantsToReload.put(effectiveTenantID, ctx);   

                //Build Trace
                if (_EnableDynamicDictionaryUpdaterTraces){
                    System.out.println( "MustBeUpdated: '" + tenant.getTenantID() + "' forced to 'true'. 'old Time Stamp' = " + tenant.getTimeStamp() + "', 'New Time Stamp' = " + timeStamp );    }
          }
        }
        catch (Exception e) {
            // A failure for one tenant is reported and the loop carries on with the next; a
            // context already pushed for it is still popped later.
            trace(">>>ERROR<<<TenantUpdater: Impossible to update tenant with id : '" + tenant.getTenantID() + "'");
            System.out.println(">>>ERROR<<<TenantUpdater: Impossible to update tenant with id : '" + tenant.getTenantID() + "'");
            e.printStackTrace();
        }
      }

        // Reload cache for the tenants which have changed
        try {
            // Each queued tenant is reloaded on its own, so one failing reload does not stop the
            // others.
            for (String tenantID : tenantsToReload.keySet()) {
                Context ctx = tenantsToReload.get(tenantID);
                try {
                    this.reloadCache(ctx);
                } catch (Exception e) {
                    trace(">>>ERROR<<<TenantUpdater: Impossible to reload cache for tenant with id : '" + tenantID + "'");
                    System.out.println(">>>ERROR<<<TenantUpdater: Impossible to reload cache for tenant with id : '" + tenantID + "'");
                    e.printStackTrace();
                }
            }
            
        } finally {
            // to force pop context in any case
            for (Context ctx : ctxToPop) {
                try {
                    // Errors are caught per context so the remaining contexts are still popped and
                    // shut down.
                    ContextUtil.popContext(ctx);
                    ctx.shutdown();
                } catch (Exception e) {
                    e.printStackTrace();
                   
                }
            }
        }
        // Notify the tenants which have changed
        if (tenantsToSend.size() > 0) {
            // Built only when at least one tenant changed, so an idle run sends nothing.
            PLMDictionaryTenantUpdateEvent updateEvent = new PLMDictionaryTenantUpdateEvent(this);
            updateEvent.setUpdatedTenants(tenantsToSend);
            updateEvent.setUpdatedTenantsWithNewTS(tenantsToSendWithNewTS);
            updateEvent.setUpdatedTenantsWithAdminChanges(tenantsToSendWithAdminChanges);
            // The listeners themselves are reached through the updater's static methods; these
            // collections only gate whether each call is made.
            if (!_updateEventWeakListeners.isEmpty()) {
                PLMDictionaryTenantUpdater.notifyAllWeakUpdateDone(updateEvent);
            }
            if (!_updateEventListeners.isEmpty()) {
                PLMDictionaryTenantUpdater.notifyAllUpdateDone(updateEvent);
            }
        }

        trace("TenantUpdater: Ended at : " + (new Date()).toString());
        if (_EnableDynamicDictionaryUpdaterTraces) System.out.println("TenantUpdater: Ended at : " + (new Date()).toString());
        Date dEnd = new Date();
        // Elapsed milliseconds from the start of run, covering the scan, reloads, releases and
        // notifications.
        trace("Thread '" + tid + "' PLMDictionaryTenantUpdater.run end of  synchronized block. Total time " + (dEnd.getTime()-dStart.getTime()));

    }

    /**
     * Nothing is logged unless the logger is at trace level.
     */
    public static void trace(String str){
        if (_logger != null && _logger.isTraceEnabled()) {
            _logger.trace(str);
        }
    }

    /**
     * Clears the UI cache, the application server cache and the RMI server cache in that order,
     * then prints each step's duration in milliseconds; e.g. steps of 40, 25 and 10 ms print a
     * total of 75.
     */
    private void reloadCache(Context ctx) throws Exception{
        Date dStart = new Date();
        String tenantID = ctx.getTenant();
        // The main tenant name fills in an empty or null tenant only for the printed message; the
        // context itself is passed unchanged.
        if (tenantID == null || tenantID.isEmpty()) {
            tenantID = "PLMDictionaryMainTenant";
        }

        UICache.clearTenantCache(ctx);
        
        Date dAfterUICache = new Date();

        CacheManager.resetAPPServerCache(ctx);
        Date dAfterAppCache = new Date();
        CacheManager.resetRMIServerCache(ctx);
        Date dEnd = new Date();
        System.out.println( "PLMDictionaryTenantUpdater.reloadCache Thread '" + Thread.currentThread().getId() + "'. Tenant : " + tenantID + ". Total time to reload the BPS caches : " + (dEnd.getTime() - dStart.getTime()) + ". cache 1 : " + (dAfterUICache.getTime() - dStart.getTime()) 
        		+ ", cache 2 : " + (dAfterAppCache.getTime() - dAfterUICache.getTime()) + ", cache 3 : " + (dEnd.getTime() - dAfterAppCache.getTime()));
    }
}
