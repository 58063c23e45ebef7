package com.lanvebex.plmdictionary.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Reads dictionary data through one shared command buffer. Each method appends its MQL and
 * executes it before returning, so no text is carried over between calls.
 */
public class PLMDictionaryManageIRPCCusto {

	/**
	 * database context
	 */
	private Context _context = null;

	/**
	 * MQLCommand
	 */
	private PLMDictionaryMqlCommand _command;

	/**
     * @param context
     *            is the context of the database
     */
    public PLMDictionaryManageIRPCCusto(Context context) 
    {
        _context = context;
        _command = new PLMDictionaryMqlCommand();
    }
	
    /**
     * list package with property[<IRPCCusto>] = "TRUE"
	 * @return List<String> : list of package dedicated
	 * @throws MatrixException
	 */
	public List<String> listIRPCCusto() throws MatrixException
	{
		List<String> list = new ArrayList<String>();
		//Search ODT
		String odt = PLMDictionaryManager.dynamicDictionaryOnODT();
	
		// When a dynamic dictionary name is found, a package matches if it has either the
		// name-suffixed flag or the plain IRPCCusto flag.
		if(odt != null) {
			_command.append("list package * where 'property[IRPCCusto_" + odt + "].value==\"TRUE\" OR property[IRPCCusto].value==\"TRUE\"'");
		}
		else {
			_command.append("list package * where 'property[IRPCCusto].value==\"TRUE\"'");
		}
		// Each output line is "name|specialization". Splitting "PkgA|Yes" gives two parts.
		// Splitting "PkgB|" gives only ["PkgB"], because split drops trailing empty strings.
		_command.append(" select name property[Specialization] dump '|';");
		// loop on execution : Specialization packages are set first of list
		List<String> list_oraclePackage = new ArrayList<String>();		
		String separator = "|";
		// Lines are tokenized on "\n", so each token holds one package. Blank lines produce no
		// token.
		for (String element : _command.tokenizedMql(_context, "\n"))
		{
			String[] tokenSplit;
			//split element into specialization property and name of package
			tokenSplit = element.split("\\" + separator);
			// Packages with a non-empty Specialization value are added at once. The others are
			// held back so they end up after all of them.
			if (tokenSplit.length > 1) {		
				list.add(tokenSplit[0]);
			} else {
				list_oraclePackage.add(tokenSplit[0]);
			}
		}
		//add packages that are not Specialization packages at the end of list
		list.addAll(list_oraclePackage);
		return list;
	}

	/**
	 * List all business type of <packageName>
	 * @param packageName : name of package
	 * @return List<List<String>> list of name in String : 
	 * index = 0 : list of type
	 * index = 1 : list of relationship
	 * index = 2 : list of interface
	 * index = 3 : list of unique key
	 * @throws MatrixException
	 */
	public List<List<String>> listMembersInPackage(String packageName) throws MatrixException
	{
		// The four lists are always returned in this order: types, relationships, interfaces,
		// unique keys. A list is empty when the package has no member of that kind.
		List<List<String>> list = new ArrayList<List<String>>();
		List<String> listType = new ArrayList<String>();
		List<String> listRel = new ArrayList<String>();
		List<String> listInter = new ArrayList<String>();
		List<String> listUniqueKey = new ArrayList<String>();
		_command.append("print package '").append(packageName);
		_command.append("' select member dump '|';");
		// Each prefix includes its trailing space, so stripping by its length leaves only the
		// name. For example, "type Part" becomes "Part". Members of any other kind are ignored,
		// and so are ";" empty-value tokens.
		String patternType = "type ";
		int indexType = patternType.length();
		String patternRel = "relationship ";
		int indexRel = patternRel.length();
		String patternInter = "interface ";
		int indexInter = patternInter.length();
		String patternUniqueKey = "UniqueKey ";
		int indexUniqueKey = patternUniqueKey.length();
		for (String element : _command.tokenizedMql(_context))
		{
			if (element.startsWith(patternType)) {				
				listType.add(element.substring(indexType));
			}
			else {
				if (element.startsWith(patternRel)) {				
					listRel.add(element.substring(indexRel));
				}
				else {
					if (element.startsWith(patternInter)) {				
						listInter.add(element.substring(indexInter));
					}
					else {
						if (element.startsWith(patternUniqueKey)) {				
							listUniqueKey.add(element.substring(indexUniqueKey));
						}
					}
				}
			}
		}
		list.add(listType);
		list.add(listRel);
		list.add(listInter);
		list.add(listUniqueKey);
		return list;	
	}
	
	/**
	 * Get the parent package
	 * @param packageName : name of package
	 * @return List<String> list of parent package
	 * @throws MatrixException
	 */
	public List<String> getParentPackage(String packageName) throws MatrixException
	{
		List<String> list = new ArrayList<String>();
		_command.append("print package '").append(packageName);
		_command.append("' select usespackage dump '|';");
		String separator2 = "|";
		// A value missing between two separators comes back as ";".
		for (String element : _command.tokenizedMql(_context, separator2))
		{
			list.add(element);
		}
		return list;	
	}
	/**
	 * Get type or relationship in package
	 * @param packageName : name of package
	 * @return List<String> : list of 
	 * 					- type or
	 * 					- relationship
	 * @throws MatrixException
	 */
	public List<String> listBusinessTypeinPackage(String packageName) throws MatrixException
	{
		List<String> list = new ArrayList<String>();
		_command.append("print package '").append(packageName);
		_command.append("' select member dump '|';");
		for (String element : _command.tokenizedMql(_context))
		{
			if ( (element.indexOf("type ")) == 0 )
			{
				// 4+1 and 12+1 are the lengths of "type " and "relationship ". For example,
				// "relationship Link" becomes "Link".
				list.add(element.substring(4+1)); 
			}
			else {
				if ( (element.indexOf("relationship ")) == 0 )
				{
					list.add(element.substring(12+1));
				}
			}
		}
		return list;	
	}
	
	/**
	 * Get derivation of a type
	 * @param isType : true if type, false if relationship
	 * @param type : name of type or relationship
	 * @return String : name of parent type
	 * @throws MatrixException
	 */
	public String getParentType(boolean isType, String type) throws MatrixException
	{
		if (isType)
		{
			_command.append("print type '").append(type);			
		}
		else
		{
			_command.append("print relationship '").append(type);			
		}
		_command.append("' select derived dump '|';");
		// The raw output is returned. With one select, this is the derived name alone, or empty
		// when there is none.
		return _command.mql(_context);
	}
	
	
	
	/**
	 * List all attribute of <businessType>
	 * @param isType : true if type, false if relationship
	 * @param businessType : name of type
	 * @return List<String> : list of attributes prefixed by their owner
	 * @throws MatrixException
	 */
	public List<String> listAttributeinBusinessType(boolean isType, String businessType) throws MatrixException
	{
	    List<String> theList= new ArrayList<String>();
	    int index = 1;
	    HashMap<Integer, String> hmapOwnerAtt = new HashMap<Integer, String>();
		int _mx_integer_size=0;
		String element="";
		if (isType)
		{
			_command.append("print type '").append(businessType);
		}
		else
		{
			_command.append("print relationship '").append(businessType);
		}
		// The output lists every immediate attribute first, then every owner in the same order.
		_command.append("' select immediateattribute immediateattribute.owner dump '|';");
		List<String> result = _command.tokenizedMql(_context);
		//Size of table
		_mx_integer_size = (result.size()+1)/2;
		for (String element2 : result)
		{
			if (index <= _mx_integer_size)
			{
				//The first N tokens are the attributes
				hmapOwnerAtt.put( new Integer(index),element2);
				index++;
			}
			else
			{
				//The N last tokens are the owners
				if (element2.compareTo(";")!=0)
				{
					// The owner is put in front of the attribute. For example, owner "O" and
					// attribute "A" give "O.A" in slot 1.
					element = element2 + "." + hmapOwnerAtt.get(new Integer(index-_mx_integer_size));
					hmapOwnerAtt.put( new Integer(index-_mx_integer_size), element);
				}
				// an empty owner (";") keeps its place too
				index++;
			}
		}
		//Loop on HashMap to create list
		for (int i=1; i <= _mx_integer_size; i++) {
			// Slots are read back 1..N, so the list keeps the order of the dump.
			theList.add(hmapOwnerAtt.get(new Integer(i)));
		}
	    return theList;
	}
	
	/**
	 * List all properties of <businessType> and create them in TypeModelerData
	 * @param isType : true if type, false if relationship
	 * @param businessType : name of type
	 * @param typeModelerData : type to fill
	 * @return List<String> : always an empty list
	 * @throws MatrixException
	 */
	public List<String> listAndBuildPropertyInBusinessType(boolean isType, String businessType, 
															PLMDictionaryType typeModelerData ) throws MatrixException
	{
		ArrayList<String> result = new ArrayList<String>();
		if (isType)
		{
			_command.append("print type '").append(businessType);
			_command.append("' select property dump '|';");						
		}
		else
		{
			_command.append("print relationship '").append(businessType);
			_command.append("' select property dump '|';");			
		}
		for (String element : _command.tokenizedMql(_context))
		{
			int index;
			String propertyValue;
			String propertyName;
			// Tokens look like "name value v". The first "value" must not be at the start. index-1
			// drops the space before it and +1 the space after it. For example, "CreateInstName
			// value X" gives name "CreateInstName" and value "X". Properties without a value are
			// skipped.
			if ( (index=element.indexOf("value")) > 0 )
			{	
				propertyValue = element.substring( index+"value".length()+1 );
				propertyName = element.substring(0, index-1);					 
				// substring(5) removes "IPML.", so "IPML.Foo" is stored as "Foo".
				if (propertyName.startsWith("IPML.")) {					
					// Modeler propertyValue comes from IPML :
					// it's a property for the attributes dedicated to CATIA.
					typeModelerData.addProperty(propertyName.substring(5), propertyValue);
				} else {					
					// The Specializable flag is set to "Yes" whatever the property value is.
					if (propertyName.compareTo("Specializable") == 0) {
						//type.Super_type attributes are protected
						typeModelerData.setSpecializable("Yes");
					}
					if (propertyName.equals("CreateInstName")) {
						//type.Name attributes are protected except this one
						typeModelerData.setInstName(propertyValue);
					}
				}
			}
		}
	    // result is never filled. Callers get an empty list, and the data goes into
	    // typeModelerData.
	    return result;
	}
	
	/**
	 * Build the attribute from data model : update and add
	 * @param businessType : name of type
	 * @param attributeName : name of attribute
	 * @return PLMDictionaryAttribute : 			
	 * @throws MatrixException
	 */
	public PLMDictionaryAttribute buildAttributeFromDatabase(PLMDictionaryType businessType, String attributeName) throws MatrixException, Exception
	{
		String localName = attributeName;
		//get position of "."
		int posp = localName.indexOf("."); 
		// posp > 0 strips everything up to the first ".". For example, "Owner.VPLMatt/x/Name"
		// becomes "VPLMatt/x/Name", which then becomes "Name". A leading "." is not stripped.
		if ( posp > 0) {			
			//Suppression of "LocalName."
			localName = localName.substring(posp+1);
		}
		if (localName.startsWith("VPLMatt/")){
			//Suppression of "VPLMatt/"
			localName = localName.substring(localName.lastIndexOf("/")+1);
		}
		
		// The UUID is read with the full attribute name, not the stripped local name.
		String newUuid = getAttributeUuid(attributeName);
		PLMDictionaryAttribute attribute = new PLMDictionaryAttribute(businessType, localName, newUuid);
		buildAttributeFromDatabase(attribute, attributeName);
		return attribute;	
	}
	
	/**
	 * List all interface of <packageName>
	 * @param packageName : name of package
	 * @return List<String> : list of 
	 * 					- Interface 
	 * @throws MatrixException
	 */
	public List<String> listInterfaceinPackage(String packageName) throws MatrixException
	{
		List<String> list = new ArrayList<String>();
		_command.append("print package '").append(packageName);
		_command.append("' select member dump '|';");
		for (String element : _command.tokenizedMql(_context))
		{
			if ( (element.indexOf("interface ")) == 0 )
			{
				list.add(element.substring(9+1)); 
			}
		}
		return list;	
	}
	
	/**
	 * Get Derivation of Interface
	 * @param packageName : name of interface
	 * @return String : name of parent interface 
	 * @throws MatrixException
	 */
	public String getParentInterface(String packageName) throws MatrixException
	{
		_command.append("print interface '").append(packageName);			
		_command.append("' select derived dump '|';");
		return _command.mql(_context);
	}
	
	/**
	 * List all attribute of <interfaceName>
	 * @param interfaceName : name of interface
	 * @return List<String> : list of attributes prefixed by their owner
	 * @throws MatrixException
	 */
	public List<String> listAttributeinInterface(String interfaceName) throws MatrixException
	{
	    List<String> theList= new ArrayList<String>();
	    int index = 1;
	    HashMap<Integer, String> hmapOwnerAtt = new HashMap<Integer, String>();
		int _mx_integer_size=0;
		String element="";
		_command.append("print interface '").append(interfaceName);
		_command.append("' select immediateattribute immediateattribute.owner dump '|';");
		List<String> result = _command.tokenizedMql(_context);
		//Size of table
		_mx_integer_size = (result.size()+1)/2;
		for (String element2 : result)
		{
			if (index <= _mx_integer_size)
			{
				//The first N tokens are the attributes
				hmapOwnerAtt.put( new Integer(index),element2);
				index++;
			}
			else
			{
				//The N last tokens are the owners
				if (element2.compareTo(";")!=0)
				{
					element = element2 + "." + hmapOwnerAtt.get(new Integer(index-_mx_integer_size));
					hmapOwnerAtt.put( new Integer(index-_mx_integer_size), element);
				}
				// an empty owner (";") keeps its place too
				index++;
			}
		}
		
		//Loop on HashMap to create list
		for (int i=1; i <= _mx_integer_size; i++) {
	
			theList.add(hmapOwnerAtt.get(new Integer(i)));
		}
	    return theList;
	}


	/**
	 * Build the attribute from data model
	 * @param extensionType : name of type
	 * @param attributeName : name of attribute
	 * @throws MatrixException
	 */

	public void buildAttributeFromDatabase(PLMDictionaryExtensionType extensionType, String attributeName) throws MatrixException, Exception
	{
		String localName = attributeName;
		//get position of "."
		int posp = localName.indexOf("."); 
		if ( posp > 0) {			
			//Suppression of "LocalName."
			localName = localName.substring(posp+1);
		}
		if (localName.startsWith("VPLMatt/")){
			//Suppression of "VPLMatt/"
			localName = localName.substring(localName.lastIndexOf("/")+1);
		}

		String newUuid = getAttributeUuid(attributeName);
		//Volatile attribute 
		if (isVolatile(attributeName)) {
			// The overload is chosen by the argument's static type, so the PLMDictionaryVolatile
			// version runs here.
			buildAttributeFromDatabase(new PLMDictionaryVolatile(extensionType, localName, newUuid), attributeName);
		}
		else {
			buildAttributeFromDatabase(new PLMDictionaryAttribute(extensionType, localName, newUuid), attributeName);
		}
	}

	/**
	 * Build the Volatile Attribute from data model
	 * @param attribute : volatile attribute to fill
	 * @param attributeName : name of attribute
	 */
	private void buildAttributeFromDatabase(PLMDictionaryVolatile attribute, String attributeName) throws MatrixException, Exception {

		_command.append("list property on att '").append(attributeName);
		_command.append("';");
		// Output lines look like "AccessMode on att X value V". Removing the prefix leaves "V".
		String patternElement = " on att " + attributeName + " value ";
		
		
		for (String element : _command.tokenizedMql(_context, "\n")) {
			if (element.startsWith("AccessMode")){
				attribute.setAccessMode(element.replace("AccessMode"+patternElement, ""));
			} else {
				if (element.startsWith("Accessor")){
					attribute.setAccessor(element.replace("Accessor"+patternElement, ""));
				} else {
					if (element.startsWith("TypeName")){
						attribute.setTypeName(element.replace("TypeName"+patternElement, ""));
					} else {
						if(element.startsWith("ManipulationUnit")){
							attribute.addProperty("ManipulationUnit", element.replace("ManipulationUnit"+patternElement, ""));
						}
					}
				}
			}
		}
		final String strDimensionPattern="DSDim_";
		_command.append("print attribute '").append(attributeName).append("' select dimension  dump |;");
		String tmp = _command.mql(_context); 
		if ((tmp != null) && !(tmp.isEmpty())) {
			// The dimension is dumped as "DSDim_<name>". For example, "DSDim_Length" becomes
			// "Length".
			attribute.setMagnitude(tmp.substring(strDimensionPattern.length()));
		}
	}

	/**
	 * Build the attribute from data model
	 * @param attribute : attribute to fill
	 * @param attributeName : name of attribute
	 */
	private void buildAttributeFromDatabase(PLMDictionaryAttribute attribute, String attributeName) throws MatrixException, Exception {
		int index = 1;

		// Protection starts as "Free" for every attribute built here.
		attribute.setProtection("Free");
		_command.append("print attribute '").append(attributeName);
		// Tokens are read by position in this select order. An empty value between separators
		// keeps its place as ";".
		_command.append("' select type resetOnClone resetOnRevision hasdefault valuetype default dimension property[Mandatory] dump |;");
		
		for (String element : _command.tokenizedMql(_context)) {
			if (index == 1) {
				// attribute Type
				attribute.setAttributeType(PLMDictionaryUtil.convertTypeCBPToIRP(element));
			}

			if (index == 2) {
                // Any value other than exactly "FALSE" counts as true. The same holds for the next
                // two flags.
                attribute.setResetOnCloning(element.compareTo("FALSE") != 0);
			}

			if (index == 3) {
                attribute.setResetOnNewVersion(element.compareTo("FALSE") != 0);
			}

			if (index == 4) {
				attribute.setHasDefault(element.compareTo("FALSE") != 0);
			}

			if (index == 5) {
				// valuetype
				if (element.compareTo("multival") == 0) {
					attribute.setMultiValuated("Yes");
					// if the attribute is a collection of data then it neither
					// has single default
					// neither single range value
					attribute.setHasDefault(false);
					attribute.setCollectionType("List");
				}
			}

			boolean dimension = element.startsWith("DSDim_");
			boolean mandatory = element.contains("Mandatory value Yes");
			// Position 6 is taken as the default only if it is not a dimension token, a Mandatory
			// token or an empty placeholder.
			if (index == 6 && !dimension && !mandatory && element.compareTo(";")!=0){
				attribute.setDefaultValue(element);
			}
			if (dimension) {
				// dimension
				attribute.setMagnitude(element.substring("DSDim_".length()));
			}
			if (mandatory){
				attribute.setMandatory(true);
			}
			index++;
		}

		// Properties must be loaded before the range is read. The range step looks up
		// RangeAsEnumAuthorizedValues, which is stored from "IPML.RangeAsEnumAuthorizedValues".
		listAndBuildPropertyInBusinessAttribute(attributeName, attribute);

		//process range
		_command.append("print attribute '").append(attributeName);
		_command.append("' select range dump |;");
		String range = _command.mql(_context);
		if ((range != null) && !(range.isEmpty())) {
			boolean isDate = (attribute.getAttributeType().compareTo("Date") == 0);
            PLMDictionaryRange theRange = new PLMDictionaryRange(attribute, "");
			// Get Range
			StringTokenizer stokenizer = new StringTokenizer(range, "|");
			
			int cpt = -1;
			String strP = null;
			//
			// loop on range
			//
			strP = attribute.getPropertyValue("RangeAsEnumAuthorizedValues");
	        while (stokenizer.hasMoreTokens()) {
	        	cpt++;
				String sRange = stokenizer.nextToken();
				// Read & remove overhead ("=" or "!=")
				String sSpace = sRange.substring(sRange.indexOf(" ")+1, sRange.length());
				// A leading "0" is dropped only for the first token, and only when
				// RangeAsEnumAuthorizedValues is non-empty.
				if (cpt==0 && strP != null && !strP.isEmpty() && sSpace.equals("0")) {
					// identify a range as enum in V5 rule : first value is 0 and must not be exported in IRP
					continue;
				}
				if (isDate) {
					theRange.addEqualValue(sSpace);
				} else {
					theRange.addEqualValue(sSpace);
				}
			}
		}

		if (attribute.getAttributeType().compareTo("String") == 0) {
			_command.append("print attribute '").append(attributeName);
			_command.append("' select maxlength dump |;");
			// String attributes get a fixed max length when the query returns nothing.
			String maxLength = _command.mql(_context);
			if( maxLength != null && maxLength.length() != 0) {
				attribute.setMaxLength(maxLength);
			} else {
				attribute.setMaxLength("1573000");
			}
		}

		if (attribute.getAttributeType().compareTo("String") == 0) {
			_command.append("print attribute '").append(attributeName);
			_command.append("' select multiline dump |;");
			if (_command.mql(_context).compareTo("TRUE") == 0) {
				attribute.setMultiline("Yes");
			}
		}
		// Exposition is "L1" or "L0", as computed by get3DXMLExported.
		attribute.setCAAExposition(get3DXMLExported("attribute", attributeName));
	}
	
	
	/**
	 * List all properties of <businessAttribute>
	 * @param businessAttribute : name of attribute
	 * @return List<String> : always an empty list
	 * @throws MatrixException
	 */
	private List<String> listAndBuildPropertyInBusinessAttribute(String businessAttribute, 
																PLMDictionaryAttribute typeModelerData) throws MatrixException
	{
		ArrayList<String> result = new ArrayList<String>();
		_command.append("print attribute '").append(businessAttribute);
		_command.append("' select property dump '|';");
		for (String element : _command.tokenizedMql(_context))
		{
			int index;
			String propertyValue;
			String propertyName;
			if ( (index=element.indexOf("value")) > 0 )
			{	
				// The same "name value v" parsing as for types applies here.
				propertyValue = element.substring( index+"value".length()+1 );
				propertyName = element.substring(0, index-1);					
				if (propertyName.startsWith("IPML.")) {					
					// Modeler propertyValue comes from IPML : 
					// it's a property for the attributes dedicated to CATIA.
					typeModelerData.addProperty(propertyName.substring(5), propertyValue);
				} else {
					// only these other properties are kept
					if (propertyName.equals("ManipulationUnit")) {
						typeModelerData.addProperty(propertyName, propertyValue);
					} else {
						if (propertyName.equals("ResetOnFork")) {
							typeModelerData.addProperty(propertyName, propertyValue);
						} else {
							if (propertyName.equals("Indexation")) {
								typeModelerData.addProperty(propertyName, propertyValue);
							} else {
								if (propertyName.equals("Mandatory")) {
									typeModelerData.addProperty(propertyName, propertyValue);
								}
							}
						}
					}
				}
			}
		}
		return result;
	}


	/**
	 * List all properties of <businessType> and create them in
	 * PLMDictionaryExtensionType
	 * @param businessType
	 *            : name of interface
	 * @param typeModelerData
	 *            : extension type to fill
	 * @return List<String> : always an empty list
	 * @throws MatrixException
	 */
	public List<String> listAndBuildPropertyInBusinessType(String businessType, PLMDictionaryExtensionType typeModelerData)
			throws MatrixException {
		ArrayList<String> result = new ArrayList<String>();
		_command.append("print interface '").append(businessType);
		_command.append("' select property dump '|';");
		for (String element : _command.tokenizedMql(_context)) {
			int index;
			String propertyValue;
			String propertyName;
			if ((index = element.indexOf("value")) > 0) {
				propertyValue = element.substring(index + "value".length() + 1);
				propertyName = element.substring(0, index - 1);
				if (propertyName.startsWith("IPML.")) {
					// Modeler propertyValue comes from IPML :
					// it's a property for the attributes dedicated to CATIA.
					typeModelerData.addProperty(propertyName.substring(5), propertyValue);
				} else {
					if (propertyName.compareTo("Specializable") == 0) {
						// type.Super_type attributes are protected
						typeModelerData.setSpecializable("Yes");
					}
					if (propertyName.compareTo("IsVolatile") == 0) {
						typeModelerData.addProperty(propertyName, propertyValue);
					}
					// TargetedEntities marks the extension abstract. Only the text after the first
					// "." is kept as scope. For example, "Pkg.Part" gives "Part" and "A.B.C" gives
					// "B.C".
					if (propertyName.compareTo("TargetedEntities") == 0) {
						typeModelerData.setAbstract("Yes");
						// keep only the part after the package prefix
						if ((index = propertyValue.indexOf(".")) > 0){
							propertyValue = propertyValue.substring(index+1, propertyValue.length());
						}
						typeModelerData.setScopeNames(propertyValue);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Get the uuid of package
	 * @param packageName
	 *            : name of package
	 * @return The uuid of package
	 * @throws MatrixException
	 */
	public String getPackageUuid(String packageName) throws MatrixException {
		_command.append("print package '").append(packageName);
		_command.append("' select property[UUID].value dump '|';");
		return _command.mql(_context);
	}

	/**
	 * Get the uuid of type or relationship
	 * @param isType
	 *            : true if type, false if relationship
	 * @param type
	 *            : name of type
	 * @return The uuid of type or relationship
	 * @throws MatrixException
	 */
	public String getTypeUuid(boolean isType, String type) throws MatrixException {
		if (isType) {
			_command.append("print type '").append(type);
			_command.append("' select property[UUID].value dump '|';");
		} else {
			_command.append("print relationship '").append(type);
			_command.append("' select property[UUID].value dump '|';");
		}
		return _command.mql(_context);
	}
	
	/**
	 * Get the uuid of Interface
	 * @param type : name of interface
	 * @return The uuid of Interface
	 * @throws MatrixException
	 */
	public String getExtensionUuid(String type) throws MatrixException {
			_command.append("print interface '").append(type);
		_command.append("' select property[UUID].value dump '|';");
		return _command.mql(_context);
	}
	
	/**
	 * Get the CustomerExposition of extension
	 * @param extension : name of extension
	 * @return The CustomerExposition of extension
	 * @throws MatrixException
	 */
	public String getExtensionCustomerExposition(String extension) throws MatrixException {
		_command.append("print interface '").append(extension);
		_command.append("' select property[CustomerExposition].value dump '|';");
		return _command.mql(_context);
	}
	
	/**
	 * Get the uuid of attribute
	 * @param type : name of attribute
	 * @return The uuid of attribute
	 * @throws MatrixException
	 */
	public String getAttributeUuid(String type) throws MatrixException {
			_command.append("print attribute '").append(type);
		_command.append("' select property[UUID].value dump '|';");
		return _command.mql(_context);
	}
	
	/**
	 * Get if a attribute is volatile attribute
	 * @param attribute : name of attribute
	 * @return True if attribute has property AccessMode
	 * @throws MatrixException
	 */
	public boolean isVolatile(String attribute) throws MatrixException {
		boolean volatileAttribute = false;

		_command.append("print attribute '").append(attribute);
		_command.append("' select property[AccessMode].value dump '|';");
		// Any non-empty AccessMode value marks the attribute volatile.
		if(!_command.mql(_context).isEmpty()){
			volatileAttribute = true;
		}
		return volatileAttribute;
	}
	
	/**
	 * Get type and relationship of Interface
	 * @param interfaceName : name of interface
	 * @return List<String> : list of type and relationship names
	 * @throws MatrixException
	 */
	public List<String> getInterfaceScopeName(String interfaceName) throws MatrixException
	{
		List<String> list = new ArrayList<String>();
		_command.append("print interface '").append(interfaceName);			
		_command.append("' select type relationship dump '|';");
		for (String element : _command.tokenizedMql(_context, "|"))
		{
			list.add(element);
		}
		return list;
	}
	

	/**
	 * Get the type of package : Specialization or Deployment
	 * @param packageName
	 *            : name of package
	 * @return The type of package
	 * @throws MatrixException
	 */
	public String getTypeOfPackage(String packageName) throws MatrixException {
		String localDeployment;
		_command.append("print package '").append(packageName);
		_command.append("' select property[Deployment].value dump '|';");
		localDeployment = _command.mql(_context);
		// The result is "Deployment" for "Yes" or for "true" in any case. Anything else, including
		// empty output, gives "Specialization".
		if ( (localDeployment != null) 
				&&
			 (localDeployment.compareTo("Yes")== 0 || Boolean.parseBoolean(localDeployment) ) ) {
			localDeployment = "Deployment";
		} else {
			localDeployment = "Specialization";
		}
		return localDeployment;
	}
	
	/**
	 * type is the MQL kind, such as "attribute", and goes into the command unquoted. The result is
	 * "L1" if either property is exactly "Yes" or "TRUE", otherwise "L0".
	 */
	public String get3DXMLExported(String type, String name) throws MatrixException {
		String exposed = "L0";
		_command.append("print ");
		_command.append(type).append(" '").append(name);
		_command.append("' select property[3DXMLExported].value property[IPML.3DXMLExposed].value dump '|';");
		String valueS = _command.mql(_context);
		if (valueS != null && !valueS.isEmpty()) {
			// "|Yes" splits into "" and "Yes", which gives L1.
			String[] tab = valueS.split("\\|");
			String value = "";
			for (int i = 0; i < tab.length; i++) {
				value = tab[i];
				if (value != null && !value.isEmpty() && (value.equals("Yes") || value.equals("TRUE"))) {
					exposed = "L1";
					break;
				}
			}
		}
		return exposed;
	}
	
	/**
	 * Get the UUID of the unique key.
	 * @param name : name of the unique key.
	 * @return The UUID of the unique key.
	 * @throws MatrixException
	 */
	public String getUniqueKeyUuid(final String name) throws MatrixException {
		// With a single select and dump, the output is the value alone.
		_command.append("print UniqueKey '" + name + "' select property[UUID].value dump;");
		return _command.mql(_context);
	}
	
	/**
	 * Get linked Business Type Name.
	 * @param name : name of the unique key.
	 * @return Business Type Name.
	 * @throws MatrixException
	 */
	public String getUniqueKeyType(final String name) throws MatrixException {
		_command.append("print UniqueKey '" + name + "' select type dump;");
		return _command.mql(_context);
	}
	/**
	 * Get linked Relation Type Name.
	 * @param name : name of the unique key.
	 * @return Relation Type Name.
	 * @throws MatrixException
	 */
	public String getUniqueKeyRelationType(final String name) throws MatrixException {
		_command.append("print UniqueKey '" + name + "' select relationship dump;");
		return _command.mql(_context);
	}
	/**
	 * Get Interface Name of UniqueKey.
	 * @param name : name of the unique key.
	 * @return Interface
	 * @throws MatrixException
	 */
	public String getUniqueKeyExtension(final String name) throws MatrixException {
		_command.append("print UniqueKey '" + name + "' select interface dump;");
		return _command.mql(_context);
	}
	/**
	 * Get Attribute List of UniqueKey.
	 * @param name : name of the unique key.
	 * @return Attribute List of UniqueKey.
	 * @throws MatrixException
	 */
	public List<String> getUniqueKeyAttributes(final String name) throws MatrixException {
		List<String> list = new ArrayList<String>();
		// Values are split on ";". Two separators in a row also produce a ";" entry.
		_command.append("print UniqueKey '" + name + "' select attribute dump ';';");
		for (String element : _command.tokenizedMql(_context, ";")) {
			list.add(element);
		}
		return list;
	}
	/**
	 * Get if a business type is abstract or not
	 * @param kind : Type, Relationship...
	 * @param businessType : name of business type
	 * @return True if business type is abstract, false if business type is not abstract
	 * @throws MatrixException
	 */
	public boolean isAbstract(String kind, String businessType) throws MatrixException {
		boolean result = false;
		_command.append("print ");
		_command.append(kind).append(" '").append(businessType);
		_command.append("' select abstract dump;");

		String valueS = _command.mql(_context);
		// parseBoolean accepts "true" in any case, so "TRUE" also counts as abstract.
		if (valueS != null && !valueS.isEmpty() && Boolean.parseBoolean(valueS)) {
			result = true;
		}
		return result;
	}
}
