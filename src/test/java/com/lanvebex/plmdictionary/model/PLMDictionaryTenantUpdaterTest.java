/*
 * Builds the classpath dictionary as a servlet container would (catalina.home set to the temp
 * directory) with DynUpdaterFixedRate at 1, then loads tenants through Contexts and drives the
 * updater by changing the time stamps answered over MQL. A changed main stamp must evict that
 * tenant's cached entry, keyed tenant_stamp, notify the strong and the weak listener with the same
 * event, and let a later lookup load the tenant under the new stamp. interruptUpdateThread must
 * then stop every updater thread. A second test checks that the four stamps are read by property
 * name in any order.
 */
package com.lanvebex.plmdictionary.model;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionary;

import matrix.db.Context;
import matrix.db.MQLAnswers;

/**
 * The dynamic dictionary: the classpath dictionary built as in a servlet container (catalina.home) with the
 * updater's rate DynUpdaterFixedRate at 1 s; tenants loaded through a Context, time stamps given as MQL answers.
 */
class PLMDictionaryTenantUpdaterTest {

	/**
	 * One command reads all four stamps; the returned array follows this order: main, KWD, DMA,
	 * LC.
	 */
	static final String TIME_STAMPS = "print program emxPLMDictionaryProgram select property[PLMDictionaryTenantTimeStamp] property[PLMDictionaryTenantTimeStampKWD] property[PLMDictionaryTenantTimeStampDMA] property[PLMDictionaryTenantTimeStampLC];";

	static IVPLMCoreDictionary _dico;

	@BeforeAll
	static void build() {
		System.setProperty("catalina.home", System.getProperty("java.io.tmpdir"));
		System.setProperty("DynUpdaterFixedRate", "1");
		_dico = new VPLMCoreDictionaryFactoryImpl().getDictionary();
	}

	/** Answers the time stamps of the tenant: main and KWD as given, DMA and LC left unset */
	static void timeStamps(String tenant, String main, String kwd) {
		// Lines are written KWD first, then main, and DMA and LC are left out.
		MQLAnswers.put("[" + tenant + "] " + TIME_STAMPS, "program emxPLMDictionaryProgram\n"
				+ "    property[PLMDictionaryTenantTimeStampKWD] = PLMDictionaryTenantTimeStampKWD value " + kwd + "\n"
				+ "    property[PLMDictionaryTenantTimeStamp] = PLMDictionaryTenantTimeStamp value " + main);
	}

	/** Looks a type up with a new Context of the tenant, which loads the tenant */
	static void lookUp(String tenant) {
		Context ctx = new Context("");
		ctx.setTenant(tenant);
		// The type is not found, but the lookup loads the tenant into the cache as it goes.
		assertNull(_dico.getType(ctx, "NoSuchType"));
	}

	static List<Thread> updaterThreads() {
		List<Thread> threads = new ArrayList<Thread>();
		// Updater threads are found by name prefix among all live threads.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().startsWith("PLMDictionaryTenantUpdater"))
				threads.add(t);
		return threads;
	}

	@Test
	void changedStampEvictsTheTenantNotifiesTheListenersAndTheUpdaterStopsWhenAsked() throws Exception {
		Map<String, PLMDictionaryTenant> tenants = PLMDictionary.getDictionary().getMapDictionaryTenant();
		timeStamps("DynT1", "100", "100");
		timeStamps("DynT2", "100", "100");
		lookUp("DynT1");
		lookUp("DynT2");
		// Cache keys are tenant and main stamp joined by _, e.g. DynT1 with 100 gives DynT1_100.
		assertTrue(tenants.keySet().containsAll(List.of("DynT1_100", "DynT2_100")));

		CompletableFuture<PLMDictionaryTenantUpdateEvent> strong = new CompletableFuture<>(), weak = new CompletableFuture<>();
		PLMDictionaryTenantUpdateListener strongListener = e -> strong.complete(e), weakListener = e -> weak.complete(e);
		PLMDictionaryTenantUpdater.addTenantUpdateListener(strongListener);
		PLMDictionaryTenantUpdater.addTenantUpdateWeakListener(weakListener);
		timeStamps("DynT1", "200", "200");
		// At a 1-second rate, the 10-second wait covers several updater rounds.
		PLMDictionaryTenantUpdateEvent event = strong.get(10, TimeUnit.SECONDS);
		// The event maps the tenant to its old stamp, and the old key to the new stamp: DynT1 to
		// 100, DynT1_100 to 200; DynT2, unchanged, is left out and stays cached.
		assertEquals(Map.of("DynT1", "100"), event.getUpdatedTenants());
		assertEquals(Map.of("DynT1_100", "200"), event.getUpdatedTenantsWithNewTS());
		assertSame(event, weak.get(10, TimeUnit.SECONDS));
		assertFalse(tenants.containsKey("DynT1_100"));
		assertTrue(tenants.containsKey("DynT2_100"));
		lookUp("DynT1");
		assertTrue(tenants.containsKey("DynT1_200"));
		PLMDictionaryTenantUpdater.removeTenantUpdateListener(strongListener);

		// Two threads with the updater prefix must be running before the interrupt.
		assertEquals(2, updaterThreads().size());
		PLMDictionaryManager.interruptUpdateThread();
		for (Thread t : updaterThreads()) {
			t.join(5000);
			assertFalse(t.isAlive(), t.getName());
		}
		// Using weakListener here keeps it strongly reachable until the end of the test, so the
		// weak registration cannot be cleared before the event arrives.
		assertNotNull(weakListener);
	}

	@Test
	void timeStampsAreReadFromTheProgramPropertiesInAnyOrder() throws Exception {
		Context ctx = new Context("");
		ctx.setTenant("DynParse");
		MQLAnswers.put("[DynParse] " + TIME_STAMPS, "program emxPLMDictionaryProgram\n"
				+ "    property[PLMDictionaryTenantTimeStampLC] = PLMDictionaryTenantTimeStampLC value 4\n"
				+ "    property[PLMDictionaryTenantTimeStampDMA] = PLMDictionaryTenantTimeStampDMA value 3\n"
				+ "    property[PLMDictionaryTenantTimeStamp] = PLMDictionaryTenantTimeStamp value 1\n"
				+ "    property[PLMDictionaryTenantTimeStampKWD] = PLMDictionaryTenantTimeStampKWD value 2");
		// Trace: the lines come LC, DMA, main, KWD with values 4, 3, 1, 2, and the array still
		// reads 1, 2, 3, 4, so each value is matched by property name.
		assertArrayEquals(new String[] { "1", "2", "3", "4" }, PLMDictionaryManager.getDynamicDictionaryTimeStamps(ctx));
		// no property set: every stamp 0
		assertArrayEquals(new String[] { "0", "0", "0", "0" }, PLMDictionaryManager.getDynamicDictionaryTimeStamps(new Context("")));
	}
}
