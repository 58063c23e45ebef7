/*
 * Builds one full dictionary for the whole class from the Strm Admin file and a file of recorded
 * MQL answers, then checks the text streams it writes and the keys taken from file time stamps.
 * The system properties are set before the factory call so they are in place when the dictionary
 * is built. Most stream tests call the overload with a Context and the one without, expect
 * identical text, and parse the output with the names helper to check which element names it
 * holds. The key test sums metadata file time stamps and checks the MQL-backed Admin key read and
 * update.
 */
package com.lanvebex.plmdictionary.model;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionary;

import matrix.db.Context;
import matrix.db.MQLAnswers;

/**
 * Streams and keys of the full dictionary built with the Strm modelers (Admin test-classes/strm/StrmAdmin.adm).
 */
class PLMDictionaryStreamsTest {

	static String _admin;
	static IVPLMCoreDictionary _dico;
	/**
	 * One Context, built with an empty argument, shared by the tests that call the Context-taking
	 * overloads.
	 */
	static final Context _ctx = new Context("");

	@BeforeAll
	static void build() throws Exception {
		File dir = new File(PLMDictionaryStreamsTest.class.getResource("/strm").toURI());
		// The Admin path is kept because the admin-key test compares against that file's
		// last-modified time.
		_admin = dir + "/StrmAdmin.adm";
		System.setProperty("PLMDictionaryAdmin", _admin);
		// Points the recorded answers at the Irpc file, which supplies the tenant custo package
		// StrmIrpc used by the full dictionary stream.
		System.setProperty(MQLAnswers.FILE_PROPERTY, dir + "/StrmIrpc.mql");
		_dico = new VPLMCoreDictionaryFactoryImpl().getDictionary();
	}

	/** Parses the text (wrapped in a root when asked) and returns the Name of every element of that tag. */
	static Set<String> names(String xml, boolean wrap, String tag) throws Exception {
		// Text with several top-level elements is not well-formed XML, so callers pass wrap=true
		// for the dictionary stream to put everything under one root; the Admin and metadata
		// streams are parsed as they are.
		String text = wrap ? "<r>" + xml + "</r>" : xml;
		NodeList nl = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))).getElementsByTagName(tag);
		// A TreeSet drops repeated names and ignores order, so the result compares equal to a
		// Set.of of the same names.
		Set<String> ret = new TreeSet<String>();
		for (int i = 0; i < nl.getLength(); i++)
			ret.add(((Element) nl.item(i)).getAttribute("Name"));
		return ret;
	}

	@Test
	void adminStreamHoldsTheAdminAndItsKey() throws Exception {
		StringWriter w = new StringWriter(), wc = new StringWriter();
		_dico.buildAdminStream(w);
		_dico.buildAdminStream(_ctx, wc);
		assertEquals(w.toString(), wc.toString());
		// The Admin stream must name exactly these three DATARDB entries and the single
		// environment StrmEnv.
		assertEquals(Set.of("StrmCore", "StrmLink", "StrmCycA"), names(w.toString(), false, "DATARDB"));
		assertEquals(Set.of("StrmEnv"), names(w.toString(), false, "ENVIRONMENT"));
		// The key is the Admin file's last-modified time in milliseconds as a decimal string; the
		// same text must appear in the stream as CacheId and be returned by getAdminKey.
		String key = String.valueOf(new File(_admin).lastModified());
		assertTrue(w.toString().contains("<CacheId>" + key + "</CacheId>"));
		assertEquals(key, ((PLMDictionary) _dico).getAdminKey());
	}

	@Test
	void metadataStreamHoldsEveryModelerWithItsSecurable() throws Exception {
		StringWriter w = new StringWriter(), wc = new StringWriter(), wm = new StringWriter();
		_dico.buildMetadataStream(List.of("StrmPart", "StrmDoc"), List.of("StrmDocLink"), w);
		// The first call names StrmPart, StrmDoc and StrmDocLink, yet all three outputs must be
		// equal, so those lists do not narrow this stream.
		_dico.buildMetadataStream(_ctx, null, null, wc);
		((PLMDictionary) _dico).WriteModelersInOutputStream(null, null, wm);
		String s = w.toString();
		assertEquals(s, wc.toString());
		assertEquals(s, wm.toString());
		assertTrue(names(s, false, "Package").containsAll(Set.of("ERCoreModeler", "StrmCore", "StrmCycA", "StrmCycB", "StrmLink")));
		assertTrue(names(s, false, "Class").containsAll(Set.of("StrmPart", "StrmDoc")));
		assertTrue(names(s, false, "Simple").containsAll(Set.of("StrmPartNumber", "StrmDocTitle", "StrmLinkRole")));
		assertTrue(names(s, false, "RelationClass").containsAll(Set.of("StrmDocLink")));
		// StrmLink.metadata ends with "</RelationClass></Package>": its securable goes right after "</RelationClass>"
		assertEquals(Set.of("StrmDocLink"), names(s, false, "SecurableClass"));
		assertTrue(names(s, false, "MethodPackage").containsAll(Set.of("ExportScope", "OpenScope")));
	}

	@Test
	void dictionaryStreamReducedToWantedAndPrereqsOrFullWithTenantCusto() throws Exception {
		PLMDictionary dico = (PLMDictionary) _dico;
		// StrmCycA and StrmCycB name each other as prerequisite
		StringWriter w = new StringWriter();
		// Trace: wanting StrmLink and StrmCycA with StrmCycB in the second list gives StrmCore,
		// StrmLink and StrmCycA, both as the returned collection and as the written Package
		// elements; StrmCore joins as a prerequisite and StrmCycB stays out although StrmCycA
		// names it.
		Collection<String> sent = dico.buildDictionaryStream(new ArrayList<String>(List.of("StrmLink", "StrmCycA")), List.of("StrmCycB"), w, null);
		assertEquals(Set.of("StrmCore", "StrmLink", "StrmCycA"), new TreeSet<String>(sent));
		assertEquals(Set.of("StrmCore", "StrmLink", "StrmCycA"), names(w.toString(), true, "Package"));
		assertTrue(names(w.toString(), true, "MethodPackage").containsAll(Set.of("ExportScope", "OpenScope")));

		// one name or none: every modeler, then the tenant's IRPC custo modelers (needs a Context)
		assertThrows(IOException.class, () -> dico.buildDictionaryStream(null, null, new StringWriter(), null));
		w = new StringWriter();
		sent = dico.buildDictionaryStream(List.of("StrmCore"), null, w, _ctx);
		assertTrue(sent.containsAll(Set.of("StrmCore", "StrmLink", "StrmCycA", "StrmCycB")));
		// The written packages are exactly the returned modelers plus StrmIrpc, so the custo
		// package is written but not reported in the returned collection.
		assertEquals(names(w.toString(), true, "Package"), union(sent, Set.of("StrmIrpc")));
		assertTrue(names(w.toString(), true, "Class").contains("StrmCustoPart"));
		// The getter without a Context is expected to give null, while the Context one returns
		// bytes holding the single class StrmCustoPart.
		assertNull(dico.getIRPCCustoStream());
		assertEquals(Set.of("StrmCustoPart"), names(new String(dico.getIRPCCustoStream(_ctx)), false, "Class"));
	}

	@Test
	void inputStreamReadWhole() throws Exception {
		assertEquals("", PLMDictionary.fastInputStreamToString(new ByteArrayInputStream(new byte[0])));
		// The newline survives, so the whole stream is read without dropping line breaks.
		assertEquals("a\nb", PLMDictionary.fastInputStreamToString(new ByteArrayInputStream("a\nb".getBytes())));
	}

	/**
	 * Sorted union of two collections, used to compare against the Package names of a stream.
	 */
	static Set<String> union(Collection<String> a, Collection<String> b) {
		Set<String> ret = new TreeSet<String>(a);
		ret.addAll(b);
		return ret;
	}

	@Test
	void keysFollowTheFilesTimeStamps() throws Exception {
		PLMDictionary dico = (PLMDictionary) _dico;
		// metadata key: sum of the time stamps of the loaded metadata files, whatever the tenant
		long sum = 0;
		for (Object m : dico.getModelers()) {
			URL url = getClass().getResource("/vplm/metadata/" + ((PLMDictionaryModeler) m).getName() + ".metadata");
			// A modeler with no metadata file on the classpath adds 0 to the sum.
			sum += url == null ? 0 : new File(url.toURI()).lastModified();
		}
		assertEquals(sum, dico.getMetadataKey(_ctx));
		// The same sum is expected for a Context of another tenant.
		assertEquals(sum, dico.getMetadataKey(new Context("other")));

		// The MD5 of "abc" is expected in uppercase hex; SHA-256 gives a 32-byte digest, hence 64
		// hex characters.
		assertEquals("900150983CD24FB0D6963F7D28E17F72", PLMDictionaryManager.hashString("abc", "MD5"));
		assertEquals(64, PLMDictionaryManager.hashString("abc", "SHA-256").length());
		// the stored key "0" counts as unset
		assertEquals("dflt", PLMDictionaryManager.getAdminPLMDictionaryKey(_ctx, "dflt"));
		assertTrue(PLMDictionaryManager.updatePLMDictionaryKey(_ctx, "K1"));
		// The update returns true, and the read answer is registered here by the test, so the next
		// read returns K1 instead of the default.
		MQLAnswers.put("print program emxPLMDictionaryProgram select property[PLMDictionaryKey].value dump;", "K1");
		assertEquals("K1", PLMDictionaryManager.getAdminPLMDictionaryKey(_ctx, "dflt"));
	}
}
