/*
 * Splits an href of the form path#id into its document path, directory and element id, and
 * classifies the document by extension. It serves as a placeholder value until
 * solvePendingHrefReferences swaps it for the target element.
 */
package com.lanvebex.plmdictionary.model.emof;

public class XLink extends EmofObject {
	
	String href;
	
	public XLink(String href)  {
		this.href = href;
	}
	
	public boolean isExplicitLinkToMetadataFile() {
		if (getDocumentRelativePath() != null)
			return getDocumentRelativePath().endsWith(".metadata") ;
		else
			return false;
	}
	
	public boolean isExplicitLinkToMethFile() {
		if (getDocumentRelativePath() != null)
			return getDocumentRelativePath().endsWith(".meth");
		else
			return false;
	}
	
	public boolean isExplicitLinkToProcFile() {
		if (getDocumentRelativePath() != null)
			return getDocumentRelativePath().endsWith(".proc");
		else
			return false;
	}
	
	/**
	 * Text before the first "#", or null without one: "dir/A.proc#X" gives "dir/A.proc", and "#X"
	 * gives an empty string.
	 */
	public String getDocumentRelativePath() {
		if (href.indexOf("#") != -1 ) {
			return href.substring(0, href.indexOf("#")) ;
		} else {
			return null;
		}
	}
	
	/**
	 * Scans the whole href, so a slash after "#" also counts.
	 */
	public String getDirectoryRelativePath() {
		if (href.lastIndexOf("/") != -1) {
			return href.substring(0, href.lastIndexOf("/")) ;
		} else {
			return null;
		}
	}
	
	/**
	 * Without "#" the whole href is the id.
	 */
	public String getId() {
		if (href.indexOf("#") != -1 ) {
			return href.substring(href.indexOf("#")+1) ;
		} else {
			return href;
		}
	}
}
