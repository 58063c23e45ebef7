/*
 * Keeps one shared registry of behavioral dictionary content (packages, functions and procedures
 * read from document files), indexed by name. The constructor defines the metaclass graph that the
 * model classes later look up by name through EmofClass.getClass. loadDocument hands parsing to
 * DocumentManager, then calls register on each package in allPackages. Each package's register
 * adds itself, and its functions or procedures, to this instance's maps through the add methods.
 * The name lookups therefore return null until a load has registered the matching entry.
 */
package com.lanvebex.plmdictionary.model.behavioral;

import com.lanvebex.plmdictionary.model.PLMDictionaryBaseDico;
import com.lanvebex.plmdictionary.model.emof.DocumentManager;
import com.lanvebex.plmdictionary.model.emof.EmofClass;
import com.lanvebex.plmdictionary.model.emof.EmofDataType;
import com.lanvebex.plmdictionary.model.emof.EmofPackage;
import com.lanvebex.plmdictionary.model.emof.EmofProperty;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.xml.sax.SAXException;

public class PLMBehaveDictionary extends DocumentManager  {

	/**
	 * Set only by addParentDictionary; stays null until that is called.
	 */
	private PLMDictionaryBaseDico parentPLMDictionary = null;
	/**
	 * Maps names to procedure, method and function packages alike, so a later package with an
	 * existing name replaces the earlier entry whatever its kind.
	 */
	private HashMap allPackagesByName = new HashMap();
	private HashMap allFunctionsByName = new HashMap();
	/**
	 * Filled by PLMDictionaryProcedurePackage.register through addProcedureByName and read by
	 * getProcedure.
	 */
	private HashMap allProceduresByName = new HashMap();
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards; the register
	 * methods of the function and package classes reach this dictionary through here.
	 */
	public static DocumentManager getSingleInstance(){
		if (singleInstance == null){
			singleInstance = new PLMBehaveDictionary();
		}
		return singleInstance ;
	}
			
	/**
	 * Attaches the parent to the shared instance, creating it if needed; the cast needs the
	 * inherited singleInstance to be a PLMBehaveDictionary.
	 */
	public static PLMBehaveDictionary addParentDictionary(PLMDictionaryBaseDico iPLMDictionary)
	        throws SAXException, IOException
   {
	          PLMBehaveDictionary lPLMBehaveDictionary = (PLMBehaveDictionary) getSingleInstance();
	       lPLMBehaveDictionary.parentPLMDictionary = iPLMDictionary;
	          return lPLMBehaveDictionary;
	      }
			
	public PLMDictionaryBaseDico getParentDictionary(){
		return parentPLMDictionary;
	}
	
	/**
	 * Each model subclass constructor looks its metaclass up with EmofClass.getClass under the
	 * same string given here, such as PLMDictionaryProcedure, so a renamed class here must be
	 * renamed there too.
	 */
	public PLMBehaveDictionary(){
		//PARAMETER
		EmofClass parameterElement = new EmofClass("EmofParameter");
		
		EmofProperty lowerProperty = new EmofProperty("lower");
		// One integer data type is shared by lower, upper and order; given a data type named
		// integer, PLMDictionaryBehaveFactory.createFromString builds the
		// PLMDictionaryIntegerValue that PLMDictionaryParameter.getOrder casts to.
		EmofDataType integerDatatype = new EmofDataType("integer");
		lowerProperty.setType(integerDatatype);
		EmofProperty upperProperty = new EmofProperty("upper");
		upperProperty.setType(integerDatatype);
		EmofProperty orderProperty = new EmofProperty("order");
		orderProperty.setType(integerDatatype);

		parameterElement.addOwnedAttribute(lowerProperty); 
		parameterElement.addOwnedAttribute(upperProperty);
		parameterElement.addOwnedAttribute(orderProperty);
		
		EmofClass plmDictionaryParameterElement = new EmofClass("PLMDictionaryParameter");
		plmDictionaryParameterElement.addSuperClass(parameterElement);
		
		//IMPLEMENTATION
		EmofClass implementationElement = new EmofClass("PLMDictionaryImplementation");
		
		//SIGNATURE
		EmofClass signatureElement = new EmofClass("PLMDictionarySignature");
		// PLMDictionarySignature reads its parameters back through this Parameter property name.
		EmofProperty parameterProperty = new EmofProperty("Parameter");
		parameterProperty.setType(plmDictionaryParameterElement);
		signatureElement.addOwnedAttribute(parameterProperty);
		
		//SUBROUTINE
		EmofClass subRoutineElement = new EmofClass("PLMDictionarySubRoutine");
		// Implementation and Signature sit on the subroutine class, so procedures and functions,
		// which extend it below, share both.
		EmofProperty implementationProperty = new EmofProperty("Implementation");
		implementationProperty.setType(implementationElement);	
		subRoutineElement.addOwnedAttribute(implementationProperty);
		EmofProperty signatureProperty = new EmofProperty("Signature");
		signatureProperty.setType(signatureElement);
		subRoutineElement.addOwnedAttribute(signatureProperty);
		
		//PROCEDURE
		EmofClass typeAdapterElement = new EmofClass("PLMDictionaryTypeAdapter");
		
		EmofClass procedureElement = new EmofClass("PLMDictionaryProcedure");
		EmofProperty intentProperty = new EmofProperty("Intent");
		procedureElement.addOwnedAttribute(intentProperty);
		EmofProperty applyOnProperty = new EmofProperty("ApplyOn");
		applyOnProperty.setType(typeAdapterElement);
		procedureElement.addOwnedAttribute(applyOnProperty);

		procedureElement.addSuperClass(subRoutineElement);
		
		
		//PROCEDURE PACKAGE
		EmofClass procedurePackageElement = new EmofClass("PLMDictionaryProcedurePackage");
		EmofProperty procedureProperty= new EmofProperty("Procedure");
		procedureProperty.setType(procedureElement);
		procedurePackageElement.addOwnedAttribute(procedureProperty);
		
		// Procedure, method and function packages each declare their own Signature property, all
		// typed by the one signature class.
		EmofProperty signatureProperty2 = new EmofProperty("Signature");
		signatureProperty2.setType(signatureElement);
		procedurePackageElement.addOwnedAttribute(signatureProperty2);

		//USAGE
		EmofClass usageElement = new EmofClass("PLMDictionaryUsage");
		
		//METHODTYPE
		EmofClass methodTypeElement = new EmofClass("PLMDictionaryMethodType");		
		EmofProperty usageProperty = new EmofProperty("Usage");
		usageProperty.setType(usageElement);	
		methodTypeElement.addOwnedAttribute(usageProperty);
		
		//METHOD PACKAGE
		EmofClass methodPackageElement = new EmofClass("PLMDictionaryMethodPackage");
		EmofProperty methodTypeProperty= new EmofProperty("MethodType");
		methodTypeProperty.setType(methodTypeElement);
		methodPackageElement.addOwnedAttribute(methodTypeProperty);
		
		EmofProperty signatureProperty4 = new EmofProperty("Signature");
		signatureProperty4.setType(signatureElement);
		methodPackageElement.addOwnedAttribute(signatureProperty4);
		
		//FUNCTION 
		EmofClass functionElement = new EmofClass("PLMDictionaryFunction");
		functionElement.addSuperClass(subRoutineElement);
		
		//FUNCTION PACKAGE
		EmofClass functionPackageElement = new EmofClass("PLMDictionaryFunctionPackage");
		EmofProperty functionProperty= new EmofProperty("Function");
		functionProperty.setType(functionElement);
		functionPackageElement.addOwnedAttribute(functionProperty);
		
		EmofProperty signatureProperty3= new EmofProperty("Signature");
		signatureProperty3.setType(signatureElement);
		functionPackageElement.addOwnedAttribute(signatureProperty3);
		
		//PROCEDUREFORUSAGE
		EmofClass procedureForUsageElement = new EmofClass("PLMDictionaryProcedureForUsage");
		
		//METHOD
		EmofClass methodElement = new EmofClass("PLMDictionaryMethod");
		// ImplementationType gets no type here; PLMDictionaryMethod.getImplementationType reads it
		// as a string value.
		EmofProperty implementationTypeProperty = new EmofProperty("ImplementationType");
		methodElement.addOwnedAttribute(implementationTypeProperty);
		EmofProperty realizeMethodProperty = new EmofProperty("RealizeMethodType");
		realizeMethodProperty.setType(methodTypeElement);
		methodElement.addOwnedAttribute(realizeMethodProperty);
		EmofProperty procedureForUsageProperty = new EmofProperty("ProcedureForUsage");
		procedureForUsageProperty.setType(procedureForUsageElement);
		methodElement.addOwnedAttribute(procedureForUsageProperty);
	}
	@Override
    public void loadDocument(String documentPath) throws Exception
    {
 		// The loop walks the whole inherited allPackages set as it stands after parsing;
 		// registering a package twice just puts the same keys into the maps again.
 		super.loadDocument(documentPath);
 		HashSet docs = allPackages;
 		for(Iterator it=docs.iterator(); it.hasNext(); ){
 			EmofPackage doc = (EmofPackage)it.next();
 			doc.register();
 		}
    }

	/**
	 * Load the procedure package with the provided name
	 * @param packageName the <b>name</b> of the procedure package
	 * @throws Exception
	 */
	public void loadProcedurePackage(String packageName) throws  Exception{
		// Example: ENOVpe_Procedures gives the path procedures/ENOVpe_Procedures.proc;
		// registration happens inside loadDocument.
		loadDocument("procedures/"+packageName+".proc");
	}
	
	/**
	 * Load the method package with the provided name
	 * @param packageName the <b>name</b> of the method package
	 * @throws Exception
	 */
	public void loadMethodPackage(String packageName)throws Exception{
		// Example: ExportScope gives the path methods/ExportScope.meth.
		loadDocument("methods/"+packageName+".meth");
	}
	
	 /**
	 	 * Load the behavioral metadata: the ExportScope method package and the ENOVpe_Procedures procedure package.
	 	 * A missing file only prints a warning.
	 * @throws Exception
	 */
	public void loadBehavioralMetadata() throws Exception
	       {
	     // Each load has its own try, so a missing method file does not skip the procedure load. Any
	     // other exception propagates to the caller.
	     try {

		loadMethodPackage("ExportScope");

		      } catch (FileNotFoundException e) {
	        System.out.println("Warning : "+ e.getMessage());
		       }
	     try {

		loadProcedurePackage("ENOVpe_Procedures");

		      } catch (FileNotFoundException e) {
	        System.out.println("Warning : "+ e.getMessage());
		       }
	  }
	
	/**
	 * Returns null for an unknown name. Procedure, method and function packages all share one map,
	 * so the package is returned as an EmofPackage.
	 */
	public EmofPackage getPackageByName(String name){
		return (EmofPackage)allPackagesByName.get(name);
	}
	
	/**
	 * Returns the registered package whose Uuid attribute equals the given value, or null.
	 */
	public EmofPackage getPackageByUuid(String uuid){
		// Linear scan of the registered packages; if several share a uuid, which one is returned
		// depends on HashMap iteration order. A null argument never matches, since
		// String.equals(null) is false.
		for(Iterator it=allPackagesByName.values().iterator(); it.hasNext(); ){
			EmofPackage p = (EmofPackage)it.next();
			PLMDictionaryStringValue v = (PLMDictionaryStringValue)p.getPropertyValue("uuid");
			if (v != null && v.getStringValue().equals(uuid)) return p;
		}
		return null;
	}
	
	public PLMDictionaryProcedure getProcedure(String name){
		return (PLMDictionaryProcedure)allProceduresByName.get(name);
	}
	
	/**
	 * The three overloads differ only in parameter type and write the same map; each package
	 * class's register binds to its own overload at compile time.
	 */
	protected void addBehavePackageByName(PLMDictionaryProcedurePackage behavePackage, String name){
		allPackagesByName.put(name,  behavePackage);
	}
	
	protected void addBehavePackageByName(PLMDictionaryMethodPackage behavePackage, String name){
		allPackagesByName.put(name,  behavePackage);
	}
	
	protected void addBehavePackageByName(PLMDictionaryFunctionPackage behavePackage, String name){
		allPackagesByName.put(name,  behavePackage);
	}
	
	/**
	 * Argument order differs from addProcedureByName, which takes the name first.
	 */
	protected void addFunctionByName(PLMDictionaryFunction function, String name){
		allFunctionsByName.put(name,  function);
	}
	
	/**
	 * A second procedure with the same name replaces the first in this map.
	 */
	public void addProcedureByName(String name, PLMDictionaryProcedure procedure){
		allProceduresByName.put(name, procedure);
	}
	
	/**
	 * Returns the live map, not a copy, so a caller's changes show up in getProcedure.
	 */
	public HashMap getAllProceduresByName(){
		return allProceduresByName;
	}
	
	public HashMap getAllFunctionsByName(){
		return allFunctionsByName;
	}
}
