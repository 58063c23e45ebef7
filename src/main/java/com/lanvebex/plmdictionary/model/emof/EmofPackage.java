/*
 * Root package that owns its document's id index and the set of elements still holding href
 * placeholders. While parsing, the content handler registers ids and records hrefs here. After
 * parsing, solvePendingHrefReferences resolves each recorded element and then clears the set.
 */
package com.lanvebex.plmdictionary.model.emof;

import com.lanvebex.plmdictionary.model.behavioral.PLMBehaveDictionary;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import matrix.db.Context;

public class EmofPackage extends EmofNamedElement {
	
	public HashSet allElementsWithHrefToSolve = new HashSet();
	HashMap allPackageElementsById = new HashMap();	
	String fileName = "";	
	
	/**
	 * Each construction adds the package to the dictionary's package set, so the dictionary's
	 * single instance must exist first.
	 */
	protected EmofPackage() {
		PLMBehaveDictionary.getSingleInstance().addPackage(this);
	}
	
	public void register() {
	}
	
	public void registerElementWithID(String idValue, EmofElement e) throws Exception {
		// A duplicate id throws, but put has already replaced the earlier element.
		if (allPackageElementsById.put(idValue,	e) != null) {
			throw new Exception("id \"" + idValue + "\" of the element is not unique in this Document : \"" + idValue + "\"");
		}
	}
	
	public EmofElement getElementByID(String idValue) throws Exception {
		return (EmofElement) allPackageElementsById.get(idValue);
	}
	
	public String getFileName() {
		return fileName;
	}
	
	public void addHrefToSolve(String propertyName, EmofElement refObj, String href) {
		
		XLink link = new XLink(href);
		// The checks read the original href: a bare "X" in "Foo.meth" becomes "Foo.meth#X" with no
		// directory, while "Bar.meth#Y" becomes "methods/Bar.meth#Y".
		if (link.getDocumentRelativePath() == null) {
			href = getFileName()+"#"+href;
		}
		if (link.getDirectoryRelativePath() == null) {
			if (link.isExplicitLinkToMethFile()) {
				href = "methods/" + href;
			}
			if (link.isExplicitLinkToProcFile()) {
				href = "procedures/" + href;
			}
		}
		// Only the owning element is recorded; the placeholder goes into its property set.
		allElementsWithHrefToSolve.add(refObj);
		refObj.addPropertyHrefValue(propertyName, href);
	}
	
	@Override
	public void solvePendingHrefReferences(Context context) throws Exception {
		Iterator it = allElementsWithHrefToSolve.iterator();
		while (it.hasNext()) {
			EmofElement e = (EmofElement) it.next();
			e.solvePendingHrefReferences(context);
		}
		// Reached only if every element resolved; a throw leaves the set intact.
		allElementsWithHrefToSolve.clear();
	}
}
