/*
 * Keeps the loaded behavioral packages keyed by file name and loads more XML documents on demand.
 * loadPackage returns a cached package or parses the document. While parsing, the content handler
 * registers the new root package back here through addPackageByFileName. loadDocument then
 * resolves links on the last registered package, and that step may call loadPackage again for
 * linked documents. singleInstance must be set before loadDocument runs, since it is dereferenced
 * there.
 */
package com.lanvebex.plmdictionary.model.emof;

import com.lanvebex.plmdictionary.model.behavioral.PLMBehaveDictionary;
import com.lanvebex.plmdictionary.model.behavioral.parser.PLMDictionaryBehavioralContentHandler;
import com.matrixone.jsystem.util.Sys;
import com.matrixone.jsystem.xml.SAXReader;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

import org.xml.sax.InputSource;

public class DocumentManager {
	
	protected static PLMBehaveDictionary singleInstance = null;
	
	private HashMap allPackagesByFileName = new HashMap();
	private EmofPackage lastPackage = null;
	
	/**
	 * Filled by the EmofPackage constructor, so it also holds packages never registered by file
	 * name.
	 */
	protected HashSet allPackages = new HashSet();
	
	protected void addPackage(EmofPackage p) {
		allPackages.add(p);
	}
	
	public static DocumentManager getSingleInstance() {
		return singleInstance;
	}
	
	public Collection getAllPackages() {
		return allPackagesByFileName.values();
	}
	
	public void addPackageByFileName(String fileName, EmofPackage p) throws Exception {
		
		// The name is stored on the package before the null check, so a null name is written even
		// though the call then throws.
		p.fileName = fileName;
		if (fileName == null)
			throw new Exception("Name is null"); 
		else {
			// A duplicate name replaces the earlier package in the map but leaves lastPackage
			// unchanged; the notice prints only when the DicoTraceException environment variable
			// is set.
			if (allPackagesByFileName.put(fileName, p) != null) {
				if ((Sys.getEnv("DicoTraceException") != null) )
				System.out.println("Name \"" + fileName + "\" for the " + "Package" + " is not Unique");
			} else {
				lastPackage = p;
			}
		}
	}
	
	protected EmofPackage getLastPackage() {
		return lastPackage;
	}
	
	public EmofPackage getPackageByFileName(String packageRelativePath) {
		return (EmofPackage) allPackagesByFileName.get(packageRelativePath);
	}
	
	public EmofPackage loadPackage(String documentRelativePath) throws Exception {
		
		EmofPackage d = null;
		// The cache key is the last path segment: "methods/Foo.meth" gives "Foo.meth", and a path
		// without a slash is used whole.
		String fileName = documentRelativePath.substring(documentRelativePath.lastIndexOf("/")+1);
		
		d = (EmofPackage) allPackagesByFileName.get(fileName);
		if (d == null) {
			try {
				loadDocument(documentRelativePath);
			} catch (Exception e) {
				e.printStackTrace();
				throw new Exception("Could not load Package " + documentRelativePath);
			}
		}
		// Looked up again after loading; null if the parsed root registered under a different
		// name.
		return (EmofPackage) allPackagesByFileName.get(fileName);
	}
	
	/**
	 * Reads the path under the parent dictionary's metadata folders, else "/vplm/metadata/" plus the
	 * path from the classpath, then resolves hrefs on the last newly registered package. That is the
	 * package just parsed only if its name was new.
	 */
	public void loadDocument(String documentRealtivePath) throws Exception {
		
		SAXReader parser = new SAXReader();
		// A fresh handler per document gives a new declaration stack and root package.
		parser.setContentHandler(new PLMDictionaryBehavioralContentHandler());
		
		String fullPathName = "/vplm/metadata/" + documentRealtivePath;
		URL xmlFileUrl = singleInstance.getParentDictionary() == null ? getClass().getResource(fullPathName)
				: singleInstance.getParentDictionary().getMetadataFile(documentRealtivePath);
		if (xmlFileUrl == null) {
			throw new FileNotFoundException("Document not found : "+fullPathName);
		}
		// The finally block closes the stream even when parsing throws.
		InputStream input = xmlFileUrl.openStream();

		try {
			parser.parse(new InputSource(input));
		} finally {
			input.close();
		}
		getLastPackage().solvePendingHrefReferences(null);
	}
	
}
