/*
 * Two asynchronous tasks wait on one latch and then call the public factory together, so the first
 * build of the dictionary is requested by two threads at once. build checks that both calls return
 * the identical object and keeps it for the tests, which only read it and cast it to model
 * classes. The later tests cover public attributes with inheritance, enumerations, volatiles,
 * packages by category, environments and NLS labels.
 */
package com.lanvebex.plmdictionary.model;

import static com.lanvebex.plmdictionary.model.CpCoreFactoryTest.names;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionary;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryType;

import matrix.db.Context;

/**
 * What the public factory's dictionary shows of the Cp modelers, built by two concurrent first
 * calls with PLMDictionaryUnicornActivation set.
 */
class CpPublicFactoryTest {

	private static PLMDictionary _dico;

	@BeforeAll
	static void build() throws Exception {
		System.setProperty("PLMDictionaryAdmin", Paths.get(CpPublicFactoryTest.class.getResource("/cp6/CpAdmin.adm").toURI()).toString());
		// Set before either task starts, so both factory calls see it.
		System.setProperty("PLMDictionaryUnicornActivation", "Yes");
		// With a count of 1, a single countDown releases both waiting tasks at the same moment.
		CountDownLatch start = new CountDownLatch(1);
		CompletableFuture<IVPLMPublicDictionary> first = CompletableFuture.supplyAsync(() -> get(start));
		CompletableFuture<IVPLMPublicDictionary> second = CompletableFuture.supplyAsync(() -> get(start));
		start.countDown();
		// get blocks until the task ends; a failure inside the task comes back wrapped in an
		// ExecutionException and fails build.
		_dico = (PLMDictionary) first.get();
		// assertSame checks identity, so two separately built but equal dictionaries would fail.
		assertSame(_dico, second.get());
	}

	private static IVPLMPublicDictionary get(CountDownLatch start) {
		try {
			start.await();
		} catch (InterruptedException e) {
			// Supplier.get cannot throw checked exceptions, so the interruption is rethrown
			// unchecked and surfaces through get in build.
			throw new IllegalStateException(e);
		}
		// The cast on null selects the Context overload of getDictionary.
		return new VPLMPublicDictionaryFactoryImpl().getDictionary((Context) null);
	}

	@Test
	void concurrentFirstCallsGetTheBuiltDictionary() {
		// The object from the manager must be the one both factory calls returned.
		assertSame(_dico, PLMDictionaryManager.getDictionary());
		assertTrue(names(_dico.getModelers()).contains("CpUse"));
	}

	@Test
	void publicTypeShowsOwnAndInheritedPublicAttributes() {
		PLMDictionaryType bolt = (PLMDictionaryType) _dico.getPublicType("CpBolt");
		// Names come in this order and include CpLabel, which the next line shows is inherited
		// from CpPart.
		assertEquals(List.of("CpColor", "CpLabel", "CpSize"), bolt.getPublicAttributeNames());
		assertTrue(bolt.isAttributeInherited("CpLabel"));
		assertFalse(bolt.isAttributeInherited("CpSize"));
		assertEquals("CpPart", ((PLMDictionaryType) bolt.getBaseType()).getName());
		PLMDictionaryAttribute color = (PLMDictionaryAttribute) bolt.getPublicAttribute("CpColor");
		// Enumerators keep their declared order, Red then Blue, and the default value is the
		// enumerator name.
		assertEquals(List.of("Red", "Blue"), names(((PLMDictionaryEnum) color.getEnum()).getEnumerators()));
		assertEquals("Red", color.getDefaultValue());
		assertEquals(List.of("CpWeight"), names(bolt.getVolatiles(true)));
		assertEquals(List.of("CpTagText"), ((PLMDictionaryExtensionType) _dico.getPublicExtension("CpTag")).getPublicAttributeNames());
	}

	@Test
	void packagesAndEnvironment() {
		assertEquals("CpBase", ((PLMDictionaryModeler) _dico.getPublicPackage("CpBase")).getName());
		// Modelers are listed by category: CpBase is to be customized, while CpUse and
		// DSDimensions are used as is.
		assertEquals(List.of("CpBase"), _dico.getPublicPackageNames("ToBeCustomized"));
		assertEquals(List.of("CpUse", "DSDimensions"), _dico.getPublicPackageNames("ToBeUsedAsIs"));
		assertTrue(_dico.isPLMPackagePartOfEnvironment("CpUse", "CpEnv"));
		assertFalse(_dico.isPLMPackagePartOfEnvironment("CpBase", "CpEnv"));
	}

	@Test
	void nlsLabelsComeFromTheModelerCatalogUpTheSuperTypes() {
		assertEquals("en", _dico.getLang());
		IVPLMPublicDictionaryType bolt = _dico.getPublicType("CpBolt");
		assertEquals("Part", ((PLMDictionaryType) _dico.getPublicType("CpPart")).getNLSValue());
		assertEquals("Label", ((PLMDictionaryAttribute) ((PLMDictionaryType) bolt).getPublicAttribute("CpLabel")).getNLSValue(bolt));
		// CpSize has no label in the catalog of any modeler up the super types, so null is
		// expected.
		assertNull(((PLMDictionaryAttribute) ((PLMDictionaryType) bolt).getPublicAttribute("CpSize")).getNLSValue(bolt));
	}
}
