/*
 * Generic model element whose properties are sets of values keyed by lower-cased property name.
 * Child elements get their class from an explicit type name or the metaclass attribute type and
 * are built by the behavioral factory. String attributes are converted according to their data
 * type. Href references are stored first as XLink placeholders; solvePendingHrefReferences later
 * swaps each one for the element it names. It finds that element by loading a document through
 * DocumentManager or by searching the parent dictionary's metadata.
 */
package com.lanvebex.plmdictionary.model.emof;

import com.lanvebex.plmdictionary.model.PLMDictionaryModeler;
import com.lanvebex.plmdictionary.model.behavioral.PLMBehaveDictionary;
import com.lanvebex.plmdictionary.model.behavioral.PLMDictionaryBehaveFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import matrix.db.Context;

public class EmofElement extends EmofObject {
	
	/**
	 * Maps each lower-cased property name to a HashSet of values; the sets keep no order and drop
	 * duplicates.
	 */
	HashMap properties = new HashMap();
	
	public EmofClass metaClass = null;
	
	/**
	 * Null when no value exists; with several values, which one comes back follows HashSet order.
	 */
	public EmofObject getPropertyValue(String propertyName) {
		EmofObject p = null;
		HashSet allValues = getPropertyValues(propertyName.toLowerCase());
		if (allValues != null) {
			Iterator i = allValues.iterator();
			if (i.hasNext()) {
				p = (EmofObject) i.next();
			}
		}
		return p;
	}
	
	public EmofElement createPropertyElement(String propertyName) throws Exception {
		return createPropertyElement(propertyName, null);
	}
	
	public EmofElement createPropertyElement(String propertyName, String typeClassName) throws Exception {
		
		EmofElement e = null;
		propertyName = propertyName.toLowerCase();
		
		// An explicit type name wins; a null or unknown name falls back to the attribute type
		// declared on the metaclass.
		EmofClass type_class = EmofClass.getClass(typeClassName);
		
		if (type_class == null) {
			// getAttributeType throws for an unknown attribute, and the cast fails for an
			// attribute typed with a data type rather than a class.
			type_class = (EmofClass) getMetaClass().getAttributeType(propertyName);
		}
		
		if (type_class == null) {
			throw new Exception("MetaClass of Property \"" + propertyName + "\" could not be found");
		}
		
		e = PLMDictionaryBehaveFactory.create(type_class);
		if (e != null) {
			addPropertyValue(propertyName, e);
		}
		
		return e;
	}
	
	public void addPropertyValue(String propertyName, String prop_value) throws Exception {
		EmofObject obj = null;
		
		propertyName = propertyName.toLowerCase();
		
		EmofType prop_class = null;
		
		try {
			// An unknown attribute is tolerated here: the type becomes null and the factory
			// receives null.
			prop_class = metaClass.getAttributeType(propertyName);
		} catch (Exception e1) {
			prop_class = null;
		}
		
		obj = PLMDictionaryBehaveFactory.createFromString((EmofDataType)prop_class, prop_value);
		addPropertyValue(propertyName, obj);
	}
	
	public void addPropertyValue(String propertyName, EmofObject propertyValue) {
		propertyName = propertyName.toLowerCase();
		// Creates the set on the first value for a name.
		HashSet set = (HashSet) properties.get(propertyName);
		if (set == null) {
			set = new HashSet();
			properties.put(propertyName, set);
		}
		set.add(propertyValue);
	}
	
	public void addPropertyHrefValue(String propertyName, String href) {
		addPropertyValue(propertyName,  new XLink(href));
	}
	
	/**
	 * Never returns null: a missing property yields a new empty set that is not stored, so adding
	 * to it leaves the element unchanged.
	 */
	public HashSet getPropertyValues(String propertyName) {
		propertyName = propertyName.toLowerCase();
		HashSet propertyValues = (HashSet) properties.get(propertyName);
		if (propertyValues == null) {
			propertyValues = new HashSet();
		}
		return propertyValues;
	}
	
	public EmofClass getMetaClass() {
		return metaClass;
	}
	
	public void solvePendingHrefReferences(Context context) throws Exception {
		// Copies sets and values into arrays so the sets can be changed during the loop.
		Object[] allSet = properties.values().toArray();
		for (int i=0 ; i<allSet.length ; i++) {
			HashSet andharValHashSet = (HashSet) allSet[i];
			Object[] allVal = andharValHashSet.toArray();
			for (int j=0 ; j<allVal.length ; j++) {
				EmofObject andharValPair = (EmofObject) allVal[j];
				if (XLink.class.isInstance(andharValPair)) {
					XLink hrefObject = (XLink) andharValPair;
					EmofElement refObject = null;
					if (hrefObject.isExplicitLinkToMetadataFile()) {
						String docName = hrefObject.getDocumentRelativePath();
						// Example: "lib/Core.metadata#X" gives the modeler name "Core".
						docName = docName.substring(docName.lastIndexOf("/")+1,docName.lastIndexOf("."));
						PLMDictionaryModeler packageReferenced = ((PLMBehaveDictionary) DocumentManager.getSingleInstance()).getParentDictionary().getModelerImpl(context, docName);
						if (packageReferenced != null) {
							refObject = packageReferenced.getElementByID(hrefObject.getId());
							if (refObject == null) {
								throw new Exception("Href \"" +hrefObject.href+ "\" could not be resolved (Element \"" +hrefObject.getId()+ "\" in metadata not found)");
							}
						} else {
							throw new Exception("Href \"" +hrefObject.href+ "\" could not be resolved (metadata not found)");
						}
					} else {
						// Other links load the named document unless it is already cached.
						EmofPackage d = DocumentManager.getSingleInstance().loadPackage(hrefObject.getDocumentRelativePath());
						if (d != null) {
							refObject = d.getElementByID(hrefObject.getId());
							if (refObject == null) {
								throw new Exception("Href \"" +hrefObject.href+ "\" could not be resolved (Element \"" +hrefObject.getId()+ "\" in document not found)");
							}
						} else {
							throw new Exception("Href \"" +hrefObject.href+ "\" could not be resolved (document not found)");
						}
					}
					// Swaps the placeholder for the resolved element in the same set; every
					// failure above throws before this, leaving the XLink in place.
					andharValHashSet.remove(andharValPair);
					andharValHashSet.add(refObject);
				}
			}
		}
	}
}
