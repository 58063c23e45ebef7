/*
 * Metaclasses that describe which attributes, with which types, an element may hold, kept in a
 * global registry by name. Attribute lookup searches the class's own "ownedAttribute" values first
 * and then walks the "superClass" chain. getAttributeType turns a miss into an exception, and
 * EmofElement relies on it when typing new child elements and string values.
 */
package com.lanvebex.plmdictionary.model.emof;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class EmofClass extends EmofType {
	
	/**
	 * Shared static registry; constructing a class with an existing name replaces the earlier
	 * entry.
	 */
	static HashMap allClasses = new HashMap();
	
	public EmofClass(String classNname) {
		name = classNname;
		allClasses.put(classNname, this);
	}
	
	public static EmofClass getClass(String className) {
		return (EmofClass) allClasses.get(className);
	}
	
	public void addOwnedAttribute(EmofProperty attribute) {
		addPropertyValue("ownedAttribute", attribute);
	}
	
	/**
	 * Returns null when neither this class nor any ancestor owns the name.
	 */
	public EmofProperty getAttribute(String attrName) {
		EmofProperty prop = getOwnedAttribute(attrName);
		if (prop == null) {
			EmofClass c = getSuperClass();
			if (c != null) {
				prop = c.getAttribute(attrName);
			}
		}
		return prop;
	}
	
	public EmofType getAttributeType(String attrName) throws Exception {
		EmofType prop_class = null;
		attrName = attrName.toLowerCase();
		EmofProperty prop = getAttribute(attrName);
		if (prop != null) {
			prop_class = prop.getType();
		} else {
			throw new Exception("No Attribute found with the name \"" + attrName + "\"");
		}
		return prop_class;
	}
	
	/**
	 * The name is lower-cased to match EmofProperty, which stores lower-case names; the first
	 * match in set order wins.
	 */
	public EmofProperty getOwnedAttribute(String attrName) {
		
		EmofProperty prop = null;
		attrName = attrName.toLowerCase();
		HashSet attrs = getPropertyValues("ownedAttribute");
		if (attrs != null) {
			Iterator it = attrs.iterator();
			while (it.hasNext()) {
				EmofProperty p = (EmofProperty) it.next();
				if (p.getName().equals(attrName)) {
					prop = p;
					break;
				}
			}
		}
		return prop;
	}
	
	
	/**
	 * Searches this class only and returns null rather than throwing.
	 */
	public EmofType getOwnedAttributeType(String attrName) {
		EmofType prop_class = null;
		EmofProperty prop = getOwnedAttribute(attrName);
		if (prop != null) {
			prop_class = prop.getType();
		}
		
		return prop_class;
	}
	
	public EmofClass getSuperClass() {
		// If addSuperClass ran more than once, which stored class comes back follows HashSet
		// order.
		return (EmofClass) getPropertyValue("superClass");
	}
	
	public void addSuperClass(EmofClass cls) {
		addPropertyValue("superClass", cls);
	}
	
}
