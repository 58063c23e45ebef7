/*
 * Builds a package element tree from the SAX events of a behavioral XML document. The root element
 * becomes a package, registered with the dictionary under a file name built from its Name
 * attribute. Each nested element becomes a property element of the element on top of the
 * declaration stack. When a nested element carries an href, it is instead recorded on the root
 * package as a pending link. Plain attributes become string property values, ids are indexed on
 * the root package for later href resolution, and each end tag pops the stack, so the top is
 * always the current parent.
 */
package com.lanvebex.plmdictionary.model.behavioral.parser;

import com.lanvebex.plmdictionary.model.behavioral.PLMBehaveDictionary;
import com.lanvebex.plmdictionary.model.behavioral.PLMDictionaryBehaveFactory;
import com.lanvebex.plmdictionary.model.emof.EmofClass;
import com.lanvebex.plmdictionary.model.emof.EmofElement;
import com.lanvebex.plmdictionary.model.emof.EmofPackage;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PLMDictionaryBehavioralContentHandler extends DefaultHandler {
	
	/**
	 * Holds one entry per open element, null included for href elements and failed ones, so every
	 * pop in endElement matches a push.
	 */
	Stack         	currentDeclarations = new  Stack();
	EmofPackage 	rootPackageDeclaration = null;
	
	final String XmiNameSpace       = "http://schema.omg.org/spec/XMI/2.1";
	final String XLinkNameSpace     = "http://www.w3.org/1999/XLink";
	final String ProcedureNameSpace = "http://www.3ds.com/PLMDictionary/Functions";
		
	public void startElement(String nameSpaceURI, String localName, String completeName, Attributes attrs)
		   throws SAXException {
		String id = null;
		EmofElement object = null;

		try {
			// An empty stack means the document root. Example: "ProcedurePackage" with Name "Foo"
			// becomes class "PLMDictionaryProcedurePackage" and file name "Foo.proc". Any other
			// root keeps its local name as class name and gets an empty file name.
			if (currentDeclarations.size() == 0) {
				String fileName = "";
				String name = attrs.getValue("Name");
				if (localName.equals("ProcedurePackage")) {
					localName = "PLMDictionaryProcedurePackage";
					fileName = name + ".proc";
				}
				if (localName.equals("FunctionPackage")) {
					localName = "PLMDictionaryFunctionPackage";
					fileName = name + ".func";
				}   
				if (localName.equals("MethodPackage")) {
					localName = "PLMDictionaryMethodPackage";
					fileName = name + ".meth";
				}
				rootPackageDeclaration = (EmofPackage) PLMDictionaryBehaveFactory.create(EmofClass.getClass(localName));
				
				object = rootPackageDeclaration;
				PLMBehaveDictionary.getSingleInstance().addPackageByFileName(fileName, rootPackageDeclaration);
			} else {
				// The parent is null when the enclosing element was an href or failed to build;
				// the exception that follows is caught below.
				EmofElement parent = (EmofElement) currentDeclarations.get(currentDeclarations.size()-1);
				
				String href = attrs.getValue("href");
				if (href != null) {
					// No element is built for an href, so object stays null and the attribute loop
					// skips it.
					rootPackageDeclaration.addHrefToSolve(localName, parent, href);
				} else {
					String xmiType = attrs.getValue(XmiNameSpace , "type");
					object = parent.createPropertyElement(localName, xmiType);
				}
				
				id = attrs.getValue("id");
				// A Procedure without an id uses its Name as id.
				if (localName.equals("Procedure") && id == null) {
					id = attrs.getValue("Name");
				}
				if (id != null) {
					rootPackageDeclaration.registerElementWithID(id, object);
					// Without a Name attribute the id becomes the name, so getName finds a value.
					if (attrs.getValue("Name") == null) {
						object.addPropertyValue("Name", id);
					}
				}
			}
			int length = attrs.getLength();
			for (int i =0 ; i<length ; i++) {
				String prop = attrs.getLocalName(i);
				String val  = attrs.getValue(i);
				String prefix = attrs.getURI(i);
				// Skips href, id and attributes in the XLink or XMI namespaces; unqualified
				// attributes have an empty URI and pass. Names are lower-cased to match metaclass
				// attribute names.
				if (object != null && !prop.equals("href") && !prop.equals("id")  && !prefix.equals(XLinkNameSpace)  && !prefix.equals(XmiNameSpace)) {
					object.addPropertyValue(prop.toLowerCase(), val);
				}
			}
		} catch (Exception e) {
			// The error is printed, not rethrown, so parsing goes on with the next element.
			e.printStackTrace();
		}
		// Pushed even when building failed, keeping the stack aligned with endElement.
		currentDeclarations.add(object);
	}

	public void endElement(String nameSpaceURI, String localName, String completeName)
				throws SAXException {
		currentDeclarations.pop();
	}
}
