/*
 * Builds the in-memory PLM dictionary model from a dictionary XMI document as a SAX handler.
 * startElement sends each known tag to a Process method, which creates the matching model object,
 * or looks it up when the modeler already exists in the server, copies the tag's attributes onto
 * it and makes it the current object. Child tags find their owner through the _current* fields and
 * the _bCurrent* flags that each container tag sets, while Relationship and Path owners are pushed
 * on baseObjectStack and restored at their end tag. endElement reads tag text for Role, ShortRole,
 * Equal and NotEqual and builds disciplines when discipline classes, extensions and relation
 * classes close. A Package tag has to come first, and the public setters only affect tags read
 * after they are called.
 */
package com.lanvebex.plmdictionary.xmlparser;

import com.lanvebex.plmdictionary.model.PLMDictionary;
import com.lanvebex.plmdictionary.model.PLMDictionaryAttribute;
import com.lanvebex.plmdictionary.model.PLMDictionaryAttributeOperation;
import com.lanvebex.plmdictionary.model.PLMDictionaryBaseDico;
import com.lanvebex.plmdictionary.model.PLMDictionaryBaseObject;
import com.lanvebex.plmdictionary.model.PLMDictionaryClassOperation;
import com.lanvebex.plmdictionary.model.PLMDictionaryContextKey;
import com.lanvebex.plmdictionary.model.PLMDictionaryDefinedRelation;
import com.lanvebex.plmdictionary.model.PLMDictionaryDiscipline;
import com.lanvebex.plmdictionary.model.PLMDictionaryEnum;
import com.lanvebex.plmdictionary.model.PLMDictionaryEnumerator;
import com.lanvebex.plmdictionary.model.PLMDictionaryExtensionType;
import com.lanvebex.plmdictionary.model.PLMDictionaryFlatTable;
import com.lanvebex.plmdictionary.model.PLMDictionaryFlatTableColumn;
import com.lanvebex.plmdictionary.model.PLMDictionaryFlatTableIndex;
import com.lanvebex.plmdictionary.model.PLMDictionaryIdentifierSet;
import com.lanvebex.plmdictionary.model.PLMDictionaryModeler;
import com.lanvebex.plmdictionary.model.PLMDictionaryOperation;
import com.lanvebex.plmdictionary.model.PLMDictionaryPathType;
import com.lanvebex.plmdictionary.model.PLMDictionaryRange;
import com.lanvebex.plmdictionary.model.PLMDictionaryRelation;
import com.lanvebex.plmdictionary.model.PLMDictionaryRelationClass;
import com.lanvebex.plmdictionary.model.PLMDictionarySemanticRelation;
import com.lanvebex.plmdictionary.model.PLMDictionarySubClause;
import com.lanvebex.plmdictionary.model.PLMDictionaryType;
import com.lanvebex.plmdictionary.model.PLMDictionaryUK;
import com.lanvebex.plmdictionary.model.PLMDictionaryUnique;
import com.lanvebex.plmdictionary.model.PLMDictionaryUniqueKeyToIdentifierSet;
import com.lanvebex.plmdictionary.model.PLMDictionaryVolatile;
import com.lanvebex.plmdictionary.model.behavioral.PLMDictionaryBehaveFactory;
import com.lanvebex.plmdictionary.model.behavioral.PLMDictionaryFunction;
import com.lanvebex.plmdictionary.model.behavioral.PLMDictionaryImplementation;
import com.lanvebex.plmdictionary.model.behavioral.PLMDictionaryMethod;
import com.lanvebex.plmdictionary.model.behavioral.PLMDictionaryMethodType;
import com.lanvebex.plmdictionary.model.behavioral.PLMDictionaryParameter;
import com.lanvebex.plmdictionary.model.behavioral.PLMDictionaryProcedureForUsage;
import com.lanvebex.plmdictionary.model.behavioral.PLMDictionarySignature;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryRelationType;
import com.matrixone.jsystem.util.Sys;
import com.matrixone.jsystem.util.UUID;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Stack;

import org.slf4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Handler to parse the PLM Dictionary XMI.
 */
public class PLMDictionaryContentHandler extends DefaultHandler {
	/**
	 * Prefix of every log and trace line; each method adds its own FN after it, e.g.
	 * "PLMDictionaryContentHandler::ProcessClass-".
	 */
	private final static String CN = "PLMDictionaryContentHandler";
	
	/**
	 * Read once when the class loads. When it equals NO in any letter case, ProcessUniqueKey keeps
	 * every UniqueKey as a UniqueKey instead of turning it into an IdentifierSet.
	 */
	private static String _envUKtoIDSET=Sys.getEnv("DAU_UNIQUEKEY_TO_IDSET");
	/**
	 * True only when the environment variable tested here equals R419 exactly. ProcessPackage then
	 * stops mapping the Architecture attribute, so that attribute takes the unknown-attribute path
	 * and is stored as a property of the modeler.
	 */
	private static boolean _onR419 = (Sys.getEnv("ADL_FR_CATIA") != null && Sys.getEnv("ADL_FR_CATIA").equals("R419"));
	/**
	 * Static, so the logger passed to SetMonitorTraces on any instance is used by every instance.
	 * A null logger turns all tracing off through isTracing.
	 */
	private static Logger _logger = null;
	/**
	 * Starts true. Only ProcessUniqueKey changes it: it is set back to true for each UniqueKey
	 * and then decided for that UniqueKey alone.
	 */
	private boolean bUniqueKeyToIdSet = true;
	
	//These custo Modelers do not apply UniqueKey to IdentifierSet migration.
	private final List<String> _listModelerNoUKtoIDSET = 
			 java.util.Collections.unmodifiableList(Arrays.asList("PLMSAMPLE2UK", "PLMStructGenerator2", "PLMStructGeneratorUK"));
	
	/*********** BEGIN : BLACK LIST, (List of Tags Ignore by Parser, means tags transformed in Properties) ************/
	/**
	 * Tags to Ignore when loading Dictionary.xmi.
	 * 
	 */
	private final static List<String> _listTagsToIgnore = java.util.Collections.unmodifiableList(Arrays.asList("Alias", "Structured", "Usage"));

	
	/**
	 * Map containing the name of Relationships deleted during loader migration.
	 * 
	 */
	protected final static Map<String, String> _deletedRelationshipNames = new HashMap<String, String>();
	
	static {
		// Only the presence of a key is tested (get(...) != null in ProcessSubRelationship), so
		// the value "1" is just a marker. These names are matched against a SubRelationship's
		// TargetName.
		_deletedRelationshipNames.put("V_SR", "1");
		_deletedRelationshipNames.put("V_SRs", "1");
		_deletedRelationshipNames.put("V_PathRelations", "1");
	}
	
	/**
	 * Matched against a SubRelationship's TargetRef with the same presence-only test as the name
	 * map. A hit in either map clears both the target name and the target reference of that
	 * relation.
	 */
	protected final static Map<String, String> _deletedRelationshipUuids = new HashMap<String, String>();
	
	static {
		_deletedRelationshipUuids.put("B3B9706F-A8B3-0000-0280030D7B000000", "1");
		_deletedRelationshipUuids.put("FDA516FA-9A46-4CE9-986B-8FE8548A36D7", "1");
		_deletedRelationshipUuids.put("B14919A5-07B5-0000-0280030D7B000000", "1");
		_deletedRelationshipUuids.put("B23FFEB6-A404-0000-0280030FD6000000", "1");
	}
	
	/**
	 * Map containing the name of Relationships defined as Class which must be processed as RelationClass.
	 * 
	 */
	protected final static Map<String, String> _custoV1RelationClassMap = new HashMap<String, String>();

    /*********** END : BLACK LIST, (List of Tags Ignore by Parser, means tags transformed in Properties) ************/
	
	/**
	 * Content of XML TAG
	 */
	private StringBuffer charBuffer = new StringBuffer(); 
	
	/**
	 * List of TAGS in the XMI Document Handled by Parser
	 */
	public final static String _AttributeTAG = "Attribute";
	public final static String _AttributeBlockTAG = "AttributeBlock";
	public final static String _AttributeBlockExtensionTAG = "AttributeBlockExtension";
	public final static String _AttributeMaskTAG = "AttributeMask";
	public final static String _AttributeOperationTAG = "AttributeOperation";
	public final static String _CAACommentTAG = "CAAComment";
	public final static String _CategoryTAG = "Category";
	public final static String _ClassTAG = "Class";
	public final static String _ClassOperationTAG = "ClassOperation";
	public final static String _CommentTAG = "Comment";
	public final static String _ElementTAG = "Element";
	public final static String _EnumTAG = "Enum";
	public final static String _EnumeratorTAG = "Enumerator";
	public final static String _ExtensionTAG = "Extension";
	public final static String _CustomerExtensionTAG = "CustomerExtension";
	public final static String _IdentifierSetTAG = "IdentifierSet";
	public final static String _InputParametersTAG = "InputParameters";
	public final static String _InterfaceImplementationTAG = "InterfaceImplementation";
	public final static String _InterfaceTAG = "Interface";
	public final static String _InverseTAG = "Inverse";
	public final static String _MaskTAG = "Mask";
	public final static String _OperationTAG = "Operation";
	public final static String _OutputParametersTAG = "OutputParameters";
	public final static String _PackageTAG = "Package";
	public final static String _PrimitiveTAG = "Primitive";
	public final static String _RBOClassTAG = "RBOClass";
	public final static String _RBOComponentTAG = "RBOComponent";
	public final static String _RBOMappingTAG = "RBOMapping";
	public final static String _RBOPathExpressionTAG = "RBOPathExpression";
	public final static String _RBORootTAG = "RBORoot";
	public final static String _RelationshipParameterTAG = "RelationshipParameter";
	public final static String _RelationshipTAG = "Relationship";
	public final static String _ReturnParameterTAG = "ReturnParameter";
	public final static String _RoleTAG = "Role";
	public final static String _SecurableClassTAG = "SecurableClass";
	public final static String _SecurableAttributeTAG = "SecurableAttribute";
	public final static String _ServiceTAG = "Service";
	public final static String _ShortRoleTAG = "ShortRole";
	public final static String _SimpleParameterTAG = "SimpleParameter";
	public final static String _SimpleTAG = "Simple";
	public final static String _SubRelationshipTAG = "SubRelationship";
	public final static String _UniqueTAG = "Unique";
	public final static String _UsingAttributeMaskTAG = "UsingAttributeMask";
	public final static String _ContextKeyTAG = "ContextKey";
	/**
	 * Discipline, Volatile and SemanticRelation lack the TAG suffix but are compared against qName
	 * in startElement like every other constant here.
	 */
	public final static String _Discipline = "Discipline";
	public final static String _Volatile = "Volatile";
	public final static String _SemanticRelation = "SemanticRelation";
	public final static String _FunctionTAG = "Function";
	public final static String _SignatureTAG = "Signature";
	public final static String _ParameterTAG = "Parameter";
	public final static String _ImplementationTAG = "Implementation";
	public final static String _MethodTAG = "Method";
	public final static String _RealizeMethodTypeTAG = "RealizeMethodType";
	public final static String _ProcedureForUsageTAG = "ProcedureForUsage";
	public final static String _UsageTAG = "Usage";
	public final static String _UsedProcedureTAG = "UsedProcedure";
	public final static String _CustomerExposition = "CustomerExposition";
	public final static String _PathTAG = "Path";
	public final static String _PathTypeTAG = "PathType";
	public final static String _PropertyTAG = "Property";
	public final static String _RelationClassTAG = "RelationClass";
	public final static String _SubClauseTAG = "SubClause";
	public final static String _MinorSensitiveTAG = "MinorSensitive";
	public final static String _RangeTAG = "Range";
	/**
	 * Equal and NotEqual carry no attributes that are used; their text content becomes a value of
	 * _currentRange when their end tag is reached.
	 */
	public final static String _RangeEqualTAG = "Equal";
	public final static String _RangeNotEqualTAG = "NotEqual";
	public final static String _UniqueKeyTAG = "UniqueKey";
	
	/**
	 * List of TAGS for tables
	 */
	public final static String _FlatTableTAG = "FlatTable";
	/**
	 * Column and Index are matched by their plain names, so startElement sends any Column or Index
	 * tag to the flat-table handlers, which then attach it to _currentFlatTable.
	 */
	public final static String _FlatTableColumnTAG = "Column";
	public final static String _FlatTableIndexTAG = "Index";
	/**
	 * SubTable builds no object; it only sets _processingSubTable until its end tag.
	 */
	public final static String _SubTableTAG = "SubTable";

	final String XmiNameSpace = "http://schema.omg.org/spec/XMI/2.1";
	final String XLinkNameSpace = "http://www.w3.org/1999/XLink";

	/**
	 * Dictionary objects ( mapping with the XMI Type ) built during XMI document parsing
	 */
	private PLMDictionaryModeler _currentModeler = null;
	/**
	 * Recomputed from the current dico for each Package. When true, relation classes are never
	 * redirected to class handling and SubClause tags always build sub clauses.
	 */
	private boolean _onERModeler = false;
	private PLMDictionaryBaseDico _currentDico = null;
	private PLMDictionaryType _currentType = null;
	private PLMDictionaryDiscipline _currentDiscipline = null;
	private PLMDictionaryExtensionType _currentExtensionType = null;
	private PLMDictionaryEnum _currentEnum = null;
	private PLMDictionaryOperation _currentOperation = null;
	private PLMDictionaryClassOperation _currentClassOperation = null;
	private PLMDictionarySemanticRelation _currentSemanticRelation = null;
	private PLMDictionaryFunction _currentFunction = null; 
	private PLMDictionarySignature _currentSignature = null; 
	private PLMDictionaryParameter _currentParameter = null; 
	private PLMDictionaryImplementation _currentImplementation = null; 
	private PLMDictionaryMethod _currentMethod = null; 
	private PLMDictionaryProcedureForUsage _currentProcedureForUsage = null; 
	private PLMDictionaryMethodType _currentRealizeMethodType = null; 
	private PLMDictionaryRelationClass _currentRelationClass = null;
	private PLMDictionaryPathType _currentPathType = null;
	/**
	 * Declared with the path type class but assigned the PLMDictionaryRelation returned by
	 * ProcessSubRelationship, which the compiler accepts only because that relation class is
	 * assignable to PLMDictionaryPathType.
	 */
	private PLMDictionaryPathType _currentPath = null;
	private PLMDictionaryAttribute _currentAttribute = null;
	private PLMDictionaryRange _currentRange = null;
	/**
	 * ProcessProperty compares _currentBaseObject with this field, so Property tags under an
	 * IdentifierSet, including one made from a UniqueKey, go to the current type instead of the
	 * set.
	 */
	private PLMDictionaryIdentifierSet _currentIdentfierSet = null;
	
	/**
	 * Dictionary objects ( mapping with the XMI Type ) built during XMI document parsing about tables.
	 */
	private PLMDictionaryFlatTable _currentFlatTable = null;
	private PLMDictionaryFlatTableColumn _currentFlatTableColumn = null;
	private PLMDictionaryFlatTableIndex _currentFlatTableIndex = null;
		
	/**
	 * Others Dictionary objects
	 */
	private PLMDictionaryBaseObject _currentBaseObject = null; 
	/**
	 * Holds the owners pushed by ProcessSubRelationship for SubRelationship and Path tags.
	 * endElement pops one at each of those end tags, which restores _currentBaseObject and the
	 * owner flags that were valid before the relation was opened.
	 */
	private Stack<PLMDictionaryBaseObject> baseObjectStack = new Stack<PLMDictionaryBaseObject>();
	
	/**
	 * The four _processing flags mark that the open tag's text must be read when it ends. Role and
	 * ShortRole exclude each other, as do Equal and NotEqual, because starting one clears the
	 * other.
	 */
	private boolean _processingRole = false; 
	private boolean _processingShortRole = false; 
	private boolean _processingRangeEqual = false; 
	private boolean _processingRangeNotEqual = false;
	/**
	 * True between a SubTable start and end tag, and cleared again whenever a FlatTable starts, so
	 * columns and indexes read inside a SubTable are marked as sub-table members.
	 */
	private boolean _processingSubTable = false;
	/**
	 * The _bCurrent* flags tell ProcessSimple, ProcessVolatile, ProcessSubRelationship,
	 * ProcessMethod and ProcessUnique which current object owns the next child tag. Container
	 * handlers and unStackObject set one flag and clear most of the others.
	 */
	private boolean _bCurrentExtension = false;
	private boolean _bCurrentDiscipline = false;
	private boolean _bCurrentRelationClass = false;
	/**
	 * Relation Class are processed as Class 
	 */
	private boolean _bRelationClassAsClass = false;
	/**
	 * Class are processed as Relation Class.
	 */
	private boolean _bClassAsRelationClass = false;

	/**
	 * Set by a Class tag, and by unStackObject when it restores a type; ProcessMethod attaches
	 * methods to _currentType only while this is true.
	 */
	private boolean _bCurrentType = false;
	private boolean _bCurrentPathType = false;
	private boolean _bCurrentPath = false;
	private boolean _bCurrentFlatTable = false;
	private boolean _bCurrentMethod = false;
	/**
	 * Set through setExistInServer. When true, Package, Class, Simple, Enum, Enumerator,
	 * IdentifierSet, UniqueKey, Relationship and SubClause handling fetch existing objects from
	 * the dictionary and create only what is missing there.
	 */
	private boolean _bModelerExistInServer = false;
	/**
	 * Passed to each PLMDictionaryModeler built by ProcessPackage; ignored when the modeler is
	 * fetched from the server.
	 */
	private boolean _primaryDictionary = true;
	
	/**
	 * Copied onto each modeler built by ProcessPackage; it stays null unless setJarType was called
	 * before the Package tag.
	 */
	private String _jarType;
	
	/**
	 * Decides the setTagExistDatabase value of types and class attributes built here: false when
	 * set, true otherwise.
	 */
	private boolean _bLoadFromDMCWF = false;
	
	/**
	 * Set Primary Dictionary for current Modeler
	 * 
	 * @param primary
	 */
	public void setPrimaryDictionary(boolean primary) {
		_primaryDictionary = primary;
	}
	
	/**
	 * Process Warning.
	 * 
	 * @param e WARNING message
	 */
	@Override
	public void warning(SAXParseException e) throws SAXException {
		
		// Warnings are only logged and traced; nothing is thrown, so parsing continues.
		String FN = "::warning-";
		
		PLMDictionary.writeLogFile(CN + FN + "*** WARNING *** " + e.getMessage());
		
		if (isTracing())
			_logger.trace(CN + FN + "*** WARNING *** " + e.getMessage());
		
		
	}
	
	/**
	 * Process Error.
	 * 
	 * @param e ERROR message
	 */
	@Override
	public void error(SAXParseException e) throws SAXException {

		String FN = "::error-";
		
		// A recoverable parse error is printed, logged, passed to Sys.Assert(false) and then
		// rethrown, so it stops the parse in the same way as a fatal error.
		e.printStackTrace();
		
		PLMDictionary.writeLogFile(CN + FN + "*** ERROR *** " + e.getMessage());
		
		if (isTracing())
			_logger.trace(CN + FN + "*** ERROR *** " + e.getMessage());
		
		Sys.Assert(false);
		
		throw e;
	}

	/**
	 * Process fatal error.
	 * 
	 * @param e FATAL ERROR message
	 */
	@Override
	public void fatalError(SAXParseException e) throws SAXException {
		
		String FN = "::fataError-";
		
		// Unlike error, no stack trace is printed here; the message is logged and traced, and the
		// exception is rethrown to end the parse.
		PLMDictionary.writeLogFile(CN + FN + "*** FATAL ERROR *** " + e.getMessage());
		
		if (isTracing())
			_logger.trace(CN + FN + "*** FATAL ERROR *** " + e.getMessage());
		
		Sys.Assert(false);
		
		throw e;
	}
	
	/**
	 * Process Start Document XMI Document.
	 * 
	 */
	@Override
	public void startDocument() throws SAXException {
		
		// Nothing is reset at the start of a document, so a handler used for a second document
		// begins with the _current* fields and flags left by the first.
		String FN = "::startDocument-";

		if (isTracing())
			_logger.trace(CN + FN);
	}
	
	/**
	 * Processing new Tag encountered when reading XML document.
	 * 
	 * @param uri
	 *            : 
	 *            	Name space
	 * @param localName
	 * 			  :
	 * 				LocalName of the current Tag
	 * @param qName
	 *            : 
	 *            	Qualified Name of the current Tag
	 * @param attributes
	 *            : 
	 *            	Attributes of the current Tag
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		String FN = "::startElement-";
		
		if (isTracing())
			_logger.trace(CN + FN + qName);
		
		// Characters read so far belong to the previous tag: reset the buffer
		charBuffer.setLength(0);

		try {
			// Tags are matched on qName exactly, with no namespace handling. A tag that matches no
			// branch, such as Alias or Element, builds nothing, although it still empties
			// charBuffer when it starts.
			if (qName.equals(_PackageTAG)) {
	    			 ProcessPackage(attributes);
			} else if (qName.equals(_ClassTAG)) {
     			ProcessClass(attributes);
			} else if (qName.equals(_SimpleTAG)) {
     			ProcessSimple(attributes);
			} else if (qName.equals(_EnumTAG)) {
     			 ProcessEnum(attributes);
			} else if (qName.equals(_EnumeratorTAG)) {
     			 ProcessEnumerator(attributes);
			} else if (qName.equals(_ExtensionTAG)) {
     			ProcessExtension(attributes);
			} else if (qName.equals(_CustomerExtensionTAG )) {
     			// CustomerExtension is read exactly like Extension at its start, but endElement
     			// only builds a discipline at the end of an Extension tag, not a CustomerExtension
     			// tag.
     			ProcessExtension(attributes);
			} else if (qName.equals(_IdentifierSetTAG )) {
     			 ProcessIdentifierSet(attributes);
			} else if (qName.equals(_UniqueKeyTAG)) {
     			 // UniqueKey may become an IdentifierSet on the class or stay a UniqueKey; the
     			 // choice is made in ProcessUniqueKey.
     			 ProcessUniqueKey(attributes);
			} else if (qName.equals(_InverseTAG)) {
				 // Inverse and InterfaceImplementation go to handlers with empty bodies, so these
				 // tags are accepted and produce nothing.
				 ProcessInverse(attributes);
			} else if (qName.equals(_RelationshipTAG )) {
		     	 ProcessRelationship(attributes);
			} else if (qName.equals(_SubRelationshipTAG )) {
		     	 ProcessSubRelationship(attributes);
			} else if (qName.equals(_UniqueTAG )) {
		     	ProcessUnique(attributes);
			} else if (qName.equals(_InterfaceImplementationTAG)) {
				ProcessInterfaceImplementation(attributes);
			} else if (qName.equals(_OperationTAG)) {
				ProcessOperation(attributes);
			} else if (qName.equals(_ClassOperationTAG)) {
				ProcessClassOperation(attributes);
			} else if (qName.equals(_AttributeOperationTAG)) {
				ProcessAttributeOperation(attributes);
			} else if (qName.equals(_ContextKeyTAG)) {
				ProcessContextKey(attributes);
			} else if (qName.equals(_SemanticRelation)) {
				ProcessSemanticRelation(attributes);
			} else if (qName.equals(_FunctionTAG)) {
				ProcessFunction(attributes);
			} else if (qName.equals(_SignatureTAG)) {
				ProcessSignatures(attributes);
			} else if (qName.equals(_ParameterTAG)) {
				ProcessParameter(attributes);
			} else if (qName.equals(_ImplementationTAG)) {
				ProcessImplementation(attributes);
			} else if (qName.equals(_MethodTAG)) {
				ProcessMethod(attributes);
			} else if (qName.equals(_RealizeMethodTypeTAG)) {
				ProcessRealizeMethodType(attributes);
			} else if (qName.equals(_ProcedureForUsageTAG)) {
				ProcessProcedureForUsage(attributes);
			} else if (qName.equals(_UsageTAG)) {
				ProcessUsage(attributes);
			} else if (qName.equals(_UsedProcedureTAG)) {
				ProcessUsedProcedure(attributes);
			} else if (qName.equals(_CAACommentTAG)) {

			} else if (qName.equals(_RoleTAG)) {
				// Role value is read from the tag content in endElement
				_processingRole = true;
				// ShortRole is cleared so that, at the next end tag, only the Role value is set.
				_processingShortRole = false;
			} else if (qName.equals(_ShortRoleTAG)) {
				_processingShortRole = true;
				_processingRole = false;
			} else if (qName.equals(_Discipline)) {
				ProcessDiscipline(attributes);
			} else if (qName.equals(_Volatile)) {
				ProcessVolatile(attributes);
			} else if (qName.equals(_PropertyTAG)) {
				ProcessProperty(attributes);
			} else if (qName.equals(_PathTAG)) {
				ProcessPath(attributes);
			} else if (qName.equals(_PathTypeTAG)) {
				ProcessPathType(attributes);
			} else if (qName.equals(_RelationClassTAG)) {
				ProcessRelationClass(attributes);
			} else if (qName.equals(_SubClauseTAG)) {
				ProcessSubClause(attributes);
			} else if (qName.equals(_RangeTAG)) {
				ProcessRange(attributes);
			} else if (qName.equals(_RangeEqualTAG)) {
			    	// The value itself is read from the tag text in endElement and added to
			    	// _currentRange.
			    	_processingRangeEqual = true;
				_processingRangeNotEqual = false;
			} else if (qName.equals(_RangeNotEqualTAG)) {
				_processingRangeNotEqual = true;
				_processingRangeEqual = false;
			} else if (qName.equals(_SubTableTAG)) {
				// Only the flag changes; the SubTable end tag clears it again.
				_processingSubTable = true;
			} else if (qName.equals(_FlatTableTAG)) {
				ProcessFlatTable(attributes);
			} else if (qName.equals(_FlatTableColumnTAG)) {
				ProcessFlatTableColumn(attributes);
			} else if (qName.equals(_FlatTableIndexTAG)) {
				ProcessFlatTableIndex(attributes);
			} else if (qName.equals(_CommentTAG)) {
				// Comment tag is ignored by the parser
			}
			// Reached for handled and unhandled tags alike; only a thrown exception leaves through
			// the catch below.
			return ;
		} catch (Exception e) {

			// Any exception from a handler, including a NullPointerException from a missing Name
			// attribute or a missing current object, is printed and rethrown as a SAXException.
			// E.g. a failing Simple tag with Name="Length" gives "*** ERROR *** Failed to process
			// Simple Length", followed by the cause's message on a new line when it has one.
			e.printStackTrace();
			
			String tagName = attributes.getValue("Name");
			String errorMsg = "*** ERROR *** Failed to process " + qName + " " + ((tagName != null) ? tagName : "tag");
			if (e.getMessage() != null) {
				errorMsg += "\n" 
        				    + e.getMessage();
			}
			if (isTracing())
				_logger.trace(CN + FN + errorMsg);
			throw (new SAXException(CN + FN + errorMsg));
		}
	}
	
    /**
     * Turns a UniqueKey tag into an IdentifierSet on its class by default, or keeps it as a
     * PLMDictionaryUK. The choice is made for each tag in bUniqueKeyToIdSet: it becomes false when
     * IncludesComposer is Yes, when DAU_UNIQUEKEY_TO_IDSET is NO in any case, when the current
     * modeler is of kind Deployment or Specialization, or when ExtensionName is non-empty. It uses
     * _currentModeler and _currentDico, so a Package must come first.
     */
    private void ProcessUniqueKey( Attributes attributes) throws Exception {
		  String FN = "::ProcessIdentifierSet-";
		 
		    String identifierName= "";
			String identifierUuid = "";
			String identifierTypeName="";
			String identifierExtensionName="";
			String identifierAttributeNames="";
			String identifierIncludsComposer="";
			// Not read from the tag: it stays empty and is passed empty to every IdentifierSet
			// built here.
			String identifierAttributeUuids="";
			
		 if (attributes != null) {
			 
			    int attSize = attributes.getLength();
			    
			    for (int x = 0; x < attSize; x++) {
			 		
			    	String attName = attributes.getLocalName(x);
			 		String attValue = attributes.getValue(x);

			     	if (attName.equals("Name")) {
			     		identifierName = attValue;
			     	} else if (attName.equals("Uuid")) {
			     		identifierUuid = attValue; 
			     	} else if (attName.equals("ClassName")) {
			     		identifierTypeName = attValue; 
			     	} else if (attName.equals("ExtensionName")) {
			     		identifierExtensionName= attValue;
			     	} else if (attName.equals("AttributeNames")) {
			     		identifierAttributeNames=attValue; 
			     	} else if (attName.equals("IncludesComposer")) {
			     		identifierIncludsComposer=attValue; 
			     	}
			    }
                
                bUniqueKeyToIdSet = true;

                // A UniqueKey including a Composer, or the environment variable DAU_UNIQUEKEY_TO_IDSET set to NO,
                // disables the transformation into IdentifierSet
		        if ( identifierIncludsComposer.equals("Yes") || (_envUKtoIDSET != null && _envUKtoIDSET.compareToIgnoreCase("NO") == 0))
		            bUniqueKeyToIdSet=false;

                // Deployment and Specialization modelers are not transformed
                if ((bUniqueKeyToIdSet) &&
                      (_currentModeler.isKindOfModelerType("Deployment") || 
                       _currentModeler.isKindOfModelerType("Specialization")))
                    bUniqueKeyToIdSet = false;
                
				// UniqueKeys defined on an Extension are not transformed
                if (bUniqueKeyToIdSet){
                    // Every UniqueKey with a non-empty ExtensionName stays a UniqueKey. Modelers
                    // named in _listModelerNoUKtoIDSET differ only in that no trace message is
                    // written.
                    if (identifierExtensionName != null && !identifierExtensionName.isEmpty()) {
                        if (_listModelerNoUKtoIDSET.contains(_currentModeler.getName()))
                            bUniqueKeyToIdSet = false;
                        else {
                        	bUniqueKeyToIdSet = false;
                    		if (isTracing())
                    			_logger.trace(FN + " ProcessUniqueKey: " + identifierExtensionName + " Extension is not required here. UK will not be transformed into IdSet.");
                        }
                    }
                }
                
                if (bUniqueKeyToIdSet) {
					PLMDictionaryIdentifierSet identifierSet = null;

					boolean bTypeNotFound = false;
					PLMDictionaryType crtType = null;
					ArrayList<PLMDictionaryType> listTypes = new ArrayList<PLMDictionaryType>();
					// The modeler's types are copied into a local list before the search; the
					// first type whose name equals ClassName exactly is used, and crtType stays
					// null when none matches.
					listTypes.addAll(_currentModeler.getTypes());
					for (PLMDictionaryType t : listTypes) {
						if (t.getName().equals(identifierTypeName)) {
							crtType = t;
							break;
						}
					}

					if (crtType == null) {
						bTypeNotFound = true;
					}

					ArrayList<String> listAttributeNames = new ArrayList<String>();

					// AttributeNames may be separated by ';' or by spaces and is rebuilt
					// space-separated. E.g. "V_A;V_B" becomes "V_A V_B", while "V_A; V_B" becomes
					// "V_A  V_B" with two spaces, because the split pieces are not trimmed.
					if (identifierAttributeNames.contains(";"))
						listAttributeNames.addAll(Arrays.asList(identifierAttributeNames.split(";")));
					else
						listAttributeNames.addAll(Arrays.asList(identifierAttributeNames.split(" ")));
					identifierAttributeNames = String.join(" ", listAttributeNames);

					if (bTypeNotFound) {
						// Type is not in the current modeler: transformation is registered in the dictionary
						identifierSet = new PLMDictionaryIdentifierSet(_currentModeler, crtType, identifierName,
								identifierUuid, identifierAttributeNames, identifierAttributeUuids, false);
						// The set carries a null type and false as its last argument, and it is
						// recorded on _currentDico with the ClassName text and the server flag
						// instead of being attached to a type.
						PLMDictionaryUniqueKeyToIdentifierSet ukToISet = new PLMDictionaryUniqueKeyToIdentifierSet(
								identifierTypeName, identifierSet, _bModelerExistInServer);
						_currentDico.addUniqueKeyToIdentifierSet(ukToISet);
					} else if (!_bModelerExistInServer) {
						// A type of this modeler was found and the modeler is new, so a fresh set
						// with true as its last argument is built for that type.
						identifierSet = new PLMDictionaryIdentifierSet(_currentModeler, crtType, identifierName,
								identifierUuid, identifierAttributeNames, identifierAttributeUuids, true);
					} else { // Get IdentifierSet from CurrentType
						identifierSet = (PLMDictionaryIdentifierSet) crtType.getIdentifierSet();
						// In server mode the type's existing set is reused and flagged as existing
						// in the server; a set created because none exists is flagged as not
						// existing there.
						if (identifierSet == null) {
							identifierSet = new PLMDictionaryIdentifierSet(_currentModeler, crtType,
									identifierName, identifierUuid, identifierAttributeNames,
									identifierAttributeUuids, true);
							identifierSet.setTagExistInServer(false);
						} else {
							identifierSet.setTagExistInServer(true);
						}
					}

					// Both fields point to the set, so a Property tag that follows goes to
					// _currentType (see ProcessProperty).
					_currentBaseObject = identifierSet;
					_currentIdentfierSet = identifierSet;

					if (isTracing())
						_logger.trace(FN + " IdentifierName : " + identifierName + " IdentifierUuid : "
								+ identifierUuid + " IdentifierNames :" + identifierAttributeNames
								+ " IdentifierUuids :" + identifierAttributeUuids);
                } else {
                
					// When the modeler exists in the server, no UniqueKey object is built and
					// _currentBaseObject becomes null, so Role, ShortRole and Property tags under
					// this UniqueKey are dropped.
					PLMDictionaryUK plmdUK = null;
					if (!_bModelerExistInServer) {
						plmdUK = new PLMDictionaryUK(_currentModeler, identifierName, identifierUuid, identifierTypeName, identifierExtensionName, identifierAttributeNames);
						// IncludesComposer is kept as a property only when its value is exactly
						// Yes, the same value that blocked the transformation above.
						if (identifierIncludsComposer.equals("Yes") )
							plmdUK.addProperty("IncludesComposer", identifierIncludsComposer);
					}
					
					_currentBaseObject = plmdUK;

                }
		 }
	}
	
    /**
     * Creates the range for the attribute from the latest Simple tag, using only the Uuid
     * attribute. Equal and NotEqual children add their values to it when they end.
     */
    private void ProcessRange( Attributes attributes) throws Exception {
        String FN = "::ProcessRange";
       
      String rangeUuid="";
        
      if (attributes != null) {
          
          int attSize = attributes.getLength();
          
          for (int x = 0; x < attSize; x++) {
               
               String attName = attributes.getLocalName(x);
               String attValue = attributes.getValue(x);
             
             
               if (attName.equals("Uuid")) {
             	rangeUuid = attValue;
              }
              
          }
      
	      // A constructor failure is printed and traced instead of being thrown, so it does not
	      // stop the parse.
	      try {
		
			  _currentRange = new PLMDictionaryRange(_currentAttribute, rangeUuid);
		  }
	      catch (Exception e) {  
			  
	    	e.printStackTrace();		
		
	        if (isTracing())                 
	            _logger.trace(FN + " ProcessRange : RangeUuid :" + rangeUuid);
	      }  
		 
           
           if (isTracing())                 
               _logger.trace(FN + " ProcessRange : RangeUuid :" + rangeUuid);  
           
      }
}
	
	/**
	 * Processing the end of a Tag, when reading XML document.
	 * 
	 * @param uri
	 *            : 
	 *            	Name space
	 * @param localName
	 * 			  :
	 * 				LocalName of the current Tag
	 * @param qName
	 *            : 
	 *            	qualified Name of the current Tag
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String FN = "::endElement-";

		if (isTracing())
			_logger.trace(CN + FN + qName);

		/* Set role or shortRole for current object. Used to manage comment tag */
		if (_processingRole || _processingShortRole ) { // Remove \n \r \t before and after the role Name
			// Trims spaces, tabs, CR and LF from both ends of charBuffer, which holds only the
			// text read since the last start tag. E.g. "\n\t  Owner \n" (11 chars) gives first = 4
			// and last = 8, so the role is substring(4, 9), which is "Owner".
			int crt = 0;
			int nbChar = charBuffer.length();

			//remove heading
			while (crt < nbChar &&
					( 
					 (charBuffer.charAt(crt)=='\n') ||
					 (charBuffer.charAt(crt)=='\r') ||
					 (charBuffer.charAt(crt)=='\t') ||
					 (charBuffer.charAt(crt)==' ')
					)
				  ) 
				crt++;
			
			int first = crt;

			crt = nbChar -1;

			//remove trailing
			while (crt >= 0 &&
					( 
					 (charBuffer.charAt(crt)=='\n') ||
					 (charBuffer.charAt(crt)=='\r') ||
					 (charBuffer.charAt(crt)=='\t') ||
					 (charBuffer.charAt(crt)==' ')
					)
				   )
				crt--;

			int last = crt;

			// A blank or empty buffer leaves first = nbChar and last = -1, so no role is set. In
			// that case, or when there is no current object, the flag stays set until a CAAComment
			// end or a new Role or ShortRole start.
			if ( (nbChar - first) > 0 && (last- first) >= 0 ) {
				
				String role = charBuffer.substring(first, last + 1);
				
				if (_currentBaseObject != null) {
					if (_processingRole) {
						_currentBaseObject.setRole(role);
						_processingRole = false;
					}
					
					if (_processingShortRole) {
						_currentBaseObject.setShortRole(role);
						_processingShortRole = false;
					}
				}
			}
		}
		
		// Range values are the raw tag text and are not trimmed like roles. With no current range
		// the value is dropped, and the flag is cleared either way.
		if (_processingRangeEqual) {	
			if (_currentRange != null) {
				_currentRange.addEqualValue(charBuffer.toString());
			}
		    _processingRangeEqual = false;
	    }
		
		if (_processingRangeNotEqual) {	
			if (_currentRange != null) {
				_currentRange.addNotEqualValue(charBuffer.toString());
			}
		_processingRangeNotEqual = false;
		}
			
		// End tags not listed here need no work beyond the text handling above.
		switch (qName) {
		case _CAACommentTAG:
			_processingRole = false;
			_processingShortRole = false;
			break;

		case _ExtensionTAG:
			createDisciplineFromCurrentExtension();
			break;

		case _ClassTAG:
			// A Class that was redirected to RelationClass handling builds no discipline here, and
			// the flag is reset so the next Class is judged on its own.
			if (!_bClassAsRelationClass)
				createDisciplineFromCurrentClass();
			_bClassAsRelationClass = false;
			break;
			
		case _SubTableTAG:
			_processingSubTable = false;
			break;
			
		case _SubRelationshipTAG:
			// Restore the owner of the sub relationship
			unStackObject();
			break;
			
		// A RelationClass read as a Class builds its discipline from _currentType, otherwise from
		// _currentRelationClass. _bRelationClassAsClass is reset only here, so SubClause tags
		// inside the RelationClass still see it.
		case _RelationClassTAG:
			if (_bRelationClassAsClass)
				createDisciplineFromCurrentClass();
			else
				createDisciplineFromCurrentRelationClass();
			_bRelationClassAsClass = false;
			break;
				
		// Restore the owner of the path
		case _PathTAG:
			unStackObject();
			break;

		// _bCurrentMethod is true only between a Method start and end tag, and during that time
		// ProcessProperty sends properties to the type and the open discipline.
		case _MethodTAG:
			_bCurrentMethod = false;
			break;
		}
	}

	/**
	 * Stacking the current Dictionary Base Object (to handle the deep tree of
	 * Tags).
	 * 
	 * @param bo
	 *            : 
	 *            Can be a Class - Extension - Relation of Relation Class etc.
	 */
	private void stackObject(PLMDictionaryBaseObject bo) {

		baseObjectStack.push(bo);
	}

	/**
	 * Unstack the previous current Dictionary Base Object (to handle the deep tree of
	 * Tags).
	 * 
	 */
	private void unStackObject() {

		// A pop on an empty stack is ignored. The popped owner becomes the current object and its
		// own flag is set while the others are cleared. Typed fields such as _currentType are not
		// touched, and a popped object of any other class leaves all flags unchanged.
		if ( !baseObjectStack.empty()) {
			_currentBaseObject = baseObjectStack.pop();
			if (_currentBaseObject instanceof PLMDictionaryType) {
				_bCurrentDiscipline = false;
				_bCurrentExtension = false;
				_bCurrentRelationClass = false;
				_bCurrentPath = false;
				_bCurrentPathType = false;
				_bCurrentType = true;
				_bCurrentFlatTable = false;
			} else if (_currentBaseObject instanceof PLMDictionaryRelationClass) {
				_bCurrentDiscipline = false;
				_bCurrentExtension = false;
				_bCurrentRelationClass = true;
				_bCurrentPath = false;
				_bCurrentPathType = false;
				_bCurrentType = false;
				_bCurrentFlatTable = false;
			} else if (_currentBaseObject instanceof PLMDictionaryPathType) {
				_bCurrentDiscipline = false;
				_bCurrentExtension = false;
				_bCurrentRelationClass = false;
				_bCurrentPath = false;
				_bCurrentPathType = true;
				_bCurrentType = false;
				_bCurrentFlatTable = false;
			} else if (_currentBaseObject instanceof PLMDictionaryExtensionType) {
				_bCurrentDiscipline = false;
				_bCurrentExtension = true;
				_bCurrentRelationClass = false;
				_bCurrentPath = false;
				_bCurrentPathType = false;
				_bCurrentType = false;
				_bCurrentFlatTable = false;
			} else if (_currentBaseObject instanceof PLMDictionaryDiscipline) {
				_bCurrentDiscipline = true;
				_bCurrentExtension = false;
				_bCurrentRelationClass = false;
				_bCurrentPath = false;
				_bCurrentPathType = false;
				_bCurrentType = false;
				_bCurrentFlatTable = false;
			}else if (_currentBaseObject instanceof PLMDictionaryFlatTable) {
				_bCurrentDiscipline = false;
				_bCurrentExtension = false;
				_bCurrentRelationClass = false;
				_bCurrentPath = false;
				_bCurrentPathType = false;
				_bCurrentType = false;
				_bCurrentFlatTable = true;
			}
		}
	}

	/**
	 * Process end of XMI Document.
	 * 
	 */
	@Override
	public void endDocument() throws SAXException {
		// Only traces: no dictionary state is changed when the document ends.
		String FN = "::endDocument-";

		if (isTracing())
			_logger.trace(CN + FN + " mettre a jour le LastModTimestamp du Dico");
	}

	/**
	 * Accumulate the character content of the current Tag.
	 * 
	 * @param chars
	 *            :
	 *            Tag Decoded Characters
	 * @param start
	 *            :
	 *            Start Position 
	 * @param length
	 *            :
	 *            Length of the Tag 
	 */
	@Override
	public void characters(char[] chars, int start, int length) throws SAXException {

		// A SAX parser may split one text node into several calls, so chunks are appended. Because
		// startElement empties the buffer, a parent's text read before a child tag is gone by the
		// parent's end tag.
		String FN = "::characters-";

		if (isTracing())
			_logger.trace(CN + FN);

		charBuffer.append(chars, start, length);
	}

	@Override
	public void ignorableWhitespace(char[] chars, int start, int length) throws SAXException {
		// Ignorable whitespace is appended like normal text, so role trimming and Range values
		// both see it.
		characters(chars, start, length);
	}


	/**
	 * Process tag of type Package encountered when reading the XMI Document.
	 * 
	 * @param attributes Attributes of the Current Tag
	 */
	private void ProcessPackage(Attributes attributes) throws Exception {
		String FN = "::ProcessPackage-";
		
		if (attributes != null) {

			// A missing Name throws here (length() on null), which startElement reports as a
			// failure of the Package tag. An empty Name only traces an error and leaves the
			// previous modeler current.
			String tagName = attributes.getValue("Name");
			String tagUuid = attributes.getValue("Uuid");
			if (tagName.length() > 0) {
				
				String tagModelerUseName = attributes.getValue("UseNames");
				String tagModelerUseScope = attributes.getValue("UseScopes");
				String tagModelerUseProcedure = attributes.getValue("UseProcedures");
			
				PLMDictionaryModeler plmdModeler = null;

				String tagModelerType = attributes.getValue("ModelerType");

				// A new modeler is built from the tag unless the modeler exists in the server; in
				// that case the existing modeler is looked up by name, and not finding it stops
				// the parse.
				if (!_bModelerExistInServer) {

				
					plmdModeler = new PLMDictionaryModeler(_primaryDictionary, tagName, tagUuid, tagModelerType,
							tagModelerUseName, tagModelerUseScope);

					if (plmdModeler != null) {
						plmdModeler.setJarType(_jarType);

						if (tagModelerUseProcedure != null && tagModelerUseProcedure.length() > 0) {

							String[] useProcedures;

							// UseProcedures is split on ';' when one is present, otherwise on
							// spaces. E.g. "P1 P2" queues P1 and P2 on the global dictionary for
							// loading.
							if (tagModelerUseProcedure.contains(";"))
								useProcedures = tagModelerUseProcedure.split(";");
							else
								useProcedures = tagModelerUseProcedure.split(" ");

							for (int i = 0; i < useProcedures.length; i++) {
								PLMDictionary.getDictionary().addProcedurePackageToLoad(useProcedures[i]);
							}
						}
	
						int attSize = attributes.getLength();

						for (int x = 0; x < attSize; x++) {

							String attName = attributes.getLocalName(x);
							String attValue = attributes.getValue(x);

							// Name, Uuid, ModelerType, UseNames and UseScopes were already given
							// to the constructor, so the loop skips them.
							if (attName.equals("Name")) {

							} else if (attName.equals("Uuid")) {

							} else if (attName.equals("ModelerType")) {

							} else if (attName.equals("UseNames")) {

							} else if (attName.equals("UseScopes")) {

							} else if (attName.equals("UseProcedures")) {
								//Put UseProcedures in properties for ParameterProcedure
								if (tagName.equals("ParameterProcedure")) {
									if (!_listTagsToIgnore.contains(attName)) {
										plmdModeler.addProperty(attName, attValue);
									}
								}
							} else if (attName.equals("Alias")) {
								plmdModeler.setAlias(attValue);
							} else if (attName.equals("ModelerName")) {
								plmdModeler.setModelerName(attValue);
							} else if (attName.equals("BelongsToModeler")) {
								plmdModeler.setBelongsToModeler(attValue);
							} else if (attName.equals("CustomerExposition")) {
								plmdModeler.setCustomerExposition(attValue);
							} else if (!_onR419 && attName.equals("Architecture")) { //Architecture is not read on R419
								plmdModeler.setArchitecture(attValue);
							} else if (attName.equals("DataRDB_OID")) { // ignored
							} else {
								String warningMsg = "*** WARNING *** Unknown tag " + attName + "=\"" + attValue
										+ "\" for Package " + plmdModeler.getFullName();
								if (isTracing())
									_logger.trace(CN + FN + warningMsg);

								//transformed into Property
								if (!_listTagsToIgnore.contains(attName))
									plmdModeler.addProperty(attName, attValue);
							}
						}

					}
				} else {
					// Get current PLMDictionaryModeler from server
					plmdModeler = PLMDictionary.getDictionary().getModelerImpl(tagName);

					if (plmdModeler == null) {
						String errorMsg = "*** ERROR *** Modeler  " + tagName + " was not found";
						if (isTracing())
							_logger.trace(CN + FN + errorMsg);
						throw new Exception(CN + FN + errorMsg);
					}
				}

				// Set in both modes. The modeler, its current dico and the ER test drive later
				// Class, RelationClass, SubClause, SubRelationship and UniqueKey decisions, so
				// they must be set before those tags.
				_currentModeler = plmdModeler;

				_currentDico = _currentModeler.getCurrentDico();

				_onERModeler = _currentDico.isERpackage(tagName);

				_currentBaseObject = plmdModeler;
			} else {

				String errorMsg = "*** ERROR *** Could not get Name and/or Uuid tag for Package element";
				if (isTracing())
					_logger.trace(CN + FN + errorMsg);
			}
		}
	}
	
	/**
	 * Check if the current Class is in the CustoV1DMCDerivable list.
	 * In the list, there is the name of all Original CUSTO RelationClass which have DMC 
	 * Derivable tag (in custo dictionary), but which are Classes instead of being 
	 * RelationClass. These relations are ruled by RelationClass rules.
	 * 
	 * @param rcName: RelationClass Name
	 * @return true if the current  RelationClass is in the CustoV1DMCDerivable list, false otherwise.
	 *  
	 */
	private boolean mustBeProcessedAsRelationClass(String rcName) {
		
		boolean test_btmp = false;
		
		// The map is static and shared by all instances. It is loaded lazily from a classpath
		// resource, one trimmed non-empty line per name, by the first call that finds it empty. If
		// the resource is missing or holds no names, every later call tries the load again.
		if ( _custoV1RelationClassMap.isEmpty() ) {
			/**
			 * Load the content of existing CustoV1DMCDerivable file
			 * 
			 */
			InputStream inputStream = this.getClass().getResourceAsStream("/CustoV1DMCDerivable/PLMDictionaryV1RelDMCDerivable.txt");
			
			if (inputStream != null) {
				
				Scanner scan = null;
				
				try {
					scan = new Scanner(inputStream);
					
					String file_ln="";
					
				    while ( scan.hasNextLine() ) {
				    	file_ln = scan.nextLine(); 
				    	file_ln = file_ln.trim();
				    	if ( file_ln.isEmpty() )
				    		continue;
				    	_custoV1RelationClassMap.put(file_ln, "1");
				    }
				    
				    scan.close();
				    
				} catch (Exception e) {
					if (scan != null) scan.close();
					e.printStackTrace();
				}
			}
		}
		
		// Exact, case-sensitive lookup of the name; a null or empty name never matches.
		if (rcName != null && !rcName.isEmpty() && ( _custoV1RelationClassMap.get(rcName) != null ))
			test_btmp = true;
		
		return test_btmp;
	}

	/**
	 * A Class goes to RelationClass handling only when dictionary mode bit 0x20 is set, relation
	 * classes are not being read as classes, and its SuperName is listed by
	 * mustBeProcessedAsRelationClass. E.g. mode 0x20 with a listed SuperName gives true; mode 0x21
	 * on a non-ER modeler gives false, because bit 1 sends relation classes to class handling. The
	 * result is also kept in _bClassAsRelationClass for endElement.
	 */
	private boolean ProcessClassAsRelationClass(Attributes attributes) {
		
		_bClassAsRelationClass = false;
		
        if ( (_currentDico.getDictionaryMode() & 0x20) == 0x20 ) {
            // Calling ProcessRelationClassAsClass here also updates _bRelationClassAsClass as a
            // side effect.
            if (  !ProcessRelationClassAsClass() ) {
        		String tagSuperName = attributes.getValue("SuperName");   
        		if (tagSuperName != null && !tagSuperName.isEmpty() && mustBeProcessedAsRelationClass(tagSuperName))
        			_bClassAsRelationClass = true;
            }
        }

		return _bClassAsRelationClass;
	}
	
	/**
	 * Process tag of type Class encountered when reading the XMI Document.
	 * 
	 * @param attributes Attributes of the Current Tag
	 */
	private void ProcessClass(Attributes attributes) throws Exception {
		String FN = "::ProcessClass-";
	
		// The two redirections cannot loop: ProcessClassAsRelationClass is true only when
		// ProcessRelationClassAsClass is false, so ProcessRelationClass keeps the tag instead of
		// sending it back.
		if (ProcessClassAsRelationClass(attributes)) {
			ProcessRelationClass(attributes);
			return;
		}
		
		if (attributes != null) {
			String tagClassName = attributes.getValue("Name");
			String tagClassUuid = attributes.getValue("Uuid");
			if (tagClassName.length() > 0) {

				PLMDictionaryType plmdType = null;
				// Outside server mode a new type is always built. In server mode the type is
				// looked up by name in the whole dictionary; a missing one is created and flagged
				// with setTagExistInServer(true), and both kinds are marked as belonging to a
				// modeler that exists in the server.
				if (!_bModelerExistInServer) {
					plmdType = new PLMDictionaryType(_currentModeler, tagClassName, tagClassUuid);
					if (_bLoadFromDMCWF )
						plmdType.setTagExistDatabase(false);
					else
						plmdType.setTagExistDatabase(true);
				} else {
					// Get current PLMDictionaryType from server
					plmdType = PLMDictionary.getDictionary().getTypeImpl(tagClassName);

					if (plmdType != null) {
						if (isTracing())
							_logger.trace(FN + " Set Type: " + tagClassName  +   " as current Type");
					} else {
						plmdType = new PLMDictionaryType(_currentModeler, tagClassName, tagClassUuid);
						plmdType.setTagExistInServer(true);
						if (_bLoadFromDMCWF )
							plmdType.setTagExistDatabase(false);
						else
							plmdType.setTagExistDatabase(true);
						
						if (isTracing())
							_logger.trace(FN + " CreateType : " + tagClassName  +   " for customization");
					}
					plmdType.setTagModelerExistInServer(true);
				}

				if (plmdType != null) {

					int attSize = attributes.getLength();
					
					for (int x = 0; x < attSize; x++) {

						String attName = attributes.getLocalName(x);
						String attValue = attributes.getValue(x);

						if (attName.equals("Name")) {
						} else if (attName.equals("Uuid")) {
						} else if (attName.equals("SuperRef")) {
							plmdType.setSuperTypeUuid(attValue);
						} else if (attName.equals("SuperName")) {
							plmdType.setSuperTypeName(attValue);
						} else if (attName.equals("Abstract")) {
							plmdType.setAbstract(attValue);
						} else if (attName.equals("Visibility")) {
							plmdType.setVisibility(attValue);
						} else if (attName.equals("Persistent")) {
							plmdType.setPersistent(attValue);
						} else if (attName.equals("Extensible")) {
							plmdType.setExtensible(attValue);
						} else if (attName.equals("LogicalIdentification")) {
							plmdType.setLogicalIdentification(attValue);
						} else if (attName.equals("CAA_Derivable")) {
							plmdType.setCAADerivable(attValue);
						} else if (attName.equals("Alias")) {
							plmdType.setAlias(attValue);
						} else if (attName.equals("CAAExposition")) {
							plmdType.setCAAExposition(attValue);
						} else if (attName.equals("CustomerExposition")) {
							plmdType.setCustomerExposition(attValue);
						} else if (attName.equals("Specializable")) {
							plmdType.setSpecializable(attValue);
						} else if (attName.equals("CustomerExtensible")) {
							plmdType.setCustomerExtensible(attValue);
						} else if (attName.equals("CreateInstName")) {
							plmdType.setInstName(attValue);
						} else if (attName.equals("Discipline")) {
							plmdType.setDiscipline(attValue);
						}  else if (attName.equals("lowobjectcount")) {
							// Only the exact value Yes changes the low object count; any other
							// value leaves the type as built.
							if (attValue.equals("Yes")) plmdType.setLowObjectCount(true);
						} else if (attName.equals("PublicResourceURI")) {
							plmdType.setPublicResourceURI(attValue);
						} else {
							String warningMsg = "*** WARNING *** Unknown tag " + attName + "=\"" + attValue
									+ "\" for Class " + plmdType.getFullName() + ". It is transformed into property";
							if (isTracing())
								_logger.trace(CN + FN + warningMsg);
							
							//transformed into Property
							if (!_listTagsToIgnore.contains(attName))
								plmdType.addProperty(attName, attValue);
						}
					}
				}
				
				// The type becomes current, and only the class flag stays set, so the Simple,
				// Volatile, Relationship, UniqueKey and Method tags that follow attach to it.
				_currentType = plmdType;
				_currentBaseObject = plmdType;
				
				_bCurrentExtension = false;
				_bCurrentDiscipline = false;
				_bCurrentRelationClass = false;
				_bCurrentPathType = false;
				_bCurrentPath = false;
				_bCurrentType = true;
				_bCurrentFlatTable = false;
				
				if (plmdType.isDiscipline()) {
                	// Set current method to null to avoid to addMethod() twice in Class and generated Discipline 
                	_currentMethod = null;
				} 
				
			} else {
				// Reached only with an empty Name. Nothing is made current, so child tags attach
				// to whatever object was current before.
				String errorMsg = "*** ERROR *** Could not get Name and/or Uuid tag for Class element of " + " Package "
						+ _currentModeler.getFullName();
				if (isTracing())
					_logger.trace(CN + FN + errorMsg);
			}
		}
	}
	
	private void ProcessFlatTable(Attributes attributes) throws Exception {
		String FN = "::ProcessFlatTable-";
		
		// A new table starts outside any SubTable, even if an earlier SubTable end tag was never
		// seen.
		_processingSubTable = false;
		
		if (attributes != null) {
			String tagTableName = attributes.getValue("Name");
			String tagTableUuid = attributes.getValue("Uuid");
			if (tagTableName.length() > 0) {
				// A new table is built in every mode; there is no server lookup for flat tables.
				PLMDictionaryFlatTable plmdTable = new PLMDictionaryFlatTable(_currentModeler, tagTableName, tagTableUuid);

				int attSize = attributes.getLength();
					
				for (int x = 0; x < attSize; x++) {
					
					String attName = attributes.getLocalName(x);
					String attValue = attributes.getValue(x);
					
					if (attName.equals("Name")) {
					} else if (attName.equals("Uuid")) {
					} else if (attName.equals("AddOnly")) {
						plmdTable.setAddOnly(attValue);
					} else {
						String warningMsg = "*** WARNING *** Unknown tag " + attName + "=\"" + attValue
								+ "\" for FlatTable " + plmdTable.getFullName() + ". It is transformed into property";
						if (isTracing())
							_logger.trace(CN + FN + warningMsg);
						
						//transformed into Property
						if (!_listTagsToIgnore.contains(attName))
							plmdTable.addProperty(attName, attValue);
					}
				}
				
				// The table becomes the owner of the Column and Index tags that follow; its flag
				// is set and the others are cleared.
				_currentFlatTable = plmdTable;
				_currentBaseObject = plmdTable;
				
				_bCurrentExtension = false;
				_bCurrentDiscipline = false;
				_bCurrentRelationClass = false;
				_bCurrentPathType = false;
				_bCurrentPath = false;
				_bCurrentType = false;
				_bCurrentFlatTable = true;
				
			} else {
				String errorMsg = "*** ERROR *** Could not get Name and/or Uuid tag for Class element of " + " Package "
						+ _currentModeler.getFullName();
				if (isTracing())
					_logger.trace(CN + FN + errorMsg);
			}
		}
	}
	
	/*
	 * Generate a discipline which name and label is the current type name and which owns as father the current type and as method
	 * the discipline method get* 
	 */
	private void createDisciplineFromCurrentClass() throws SAXException {
		// Runs at the end of a Class, or of a RelationClass read as a Class, after all child tags,
		// so its properties and methods are known. Only types that report isDiscipline produce a
		// discipline. A missing SuperName, or a name already used by a discipline of the modeler,
		// throws a SAXException that stops the parse.
		String FN = "::createDisciplineFromCurrentClass-";

		if (_currentType != null && _currentType.isDiscipline()) {
			String disciplineFather = _currentType.getSuperName();

			if (disciplineFather == null || disciplineFather.isEmpty()) {
				String errmsg = "SuperName data is null for '" + _currentType.getNLSTag() + "'";
				throw new SAXException(CN + FN + errmsg);
			}

			/*
			 * This specific  KweDisciplineAttributeValue enable to specify a discipline name which have a (potential) different value from the Type name.
			 */
			String disciplineName = _currentType.getName();

			// A null property keeps the type name. A value that is blank after trimming builds no
			// discipline at all, and any other value names it after trimming, e.g. "  Mech "
			// builds the discipline "Mech".
			String kweDisciplineAttributevalue = _currentType.getPropertyValue("KweDisciplineAttributeValue");
			if (kweDisciplineAttributevalue != null) {
				kweDisciplineAttributevalue = kweDisciplineAttributevalue.trim();

				if (kweDisciplineAttributevalue.isEmpty())
					return;
				else
					disciplineName = kweDisciplineAttributevalue;
			}

			PLMDictionaryDiscipline currentDiscipline = (PLMDictionaryDiscipline) _currentModeler
					.getDiscipline(disciplineName);
			if (currentDiscipline != null) { 
				String errmsg = "Discipline '" + disciplineName + "' already exist as '" + currentDiscipline.getNLSTag()
						+ "'. Invalid definition of '" + _currentType.getNLSTag() + "'";
				throw new SAXException(CN + FN + errmsg);
			}

			// Build the discipline
			try {
				// Built with an empty UUID and creation mode Yes; the class's SuperName is given
				// as the discipline's type names.
				currentDiscipline = new PLMDictionaryDiscipline(_currentModeler, disciplineName,
						/* disciplineUUID= */"", disciplineFather, /* creationMode= */"Yes");
			} catch (Exception ie) {
				throw new SAXException(ie);
			}

			currentDiscipline.setFromBaseClass(_currentType);
			currentDiscipline.setCAAExposition(_currentType.getCAAExposition());
			currentDiscipline.setCustomerExposition(_currentType.getCustomerExposition());
			// Stores the trimmed property value, or null when the property was absent.
			currentDiscipline.addProperty("KweDisciplineAttributeValue", kweDisciplineAttributevalue);

			// _currentMethod holds only the most recent Method, so at most one method moves to the
			// discipline; it is cleared afterwards so that a later class cannot pick it up.
			if (_currentMethod != null) {
				currentDiscipline.addMethod(_currentMethod);
				_currentMethod = null;
			}
			
			if (isTracing())
				_logger.trace(FN + " DisciplineName : " + disciplineName + " TypeNames :" + disciplineFather);
		}
	}

	/*
	 * Generate a discipline whose name and label is the current type name and whose father is the current type and which owns as method the discipline method get* 
	 */
	private void createDisciplineFromCurrentExtension() throws SAXException {
		// Same rules as createDisciplineFromCurrentClass, except that the father falls back to
		// ScopeNames when SuperName is empty, the creation mode is No, and no method is moved.
		String FN = "::createDisciplineFromCurrentExtension-";
		
		if (_currentExtensionType != null && _currentExtensionType.isDiscipline()) {
			String disciplineFather = _currentExtensionType.getSuperName();
			
			if (disciplineFather == null || disciplineFather.isEmpty()) {
				disciplineFather = _currentExtensionType.getScopeNames();
			}
			
			if (disciplineFather == null || disciplineFather.isEmpty()) {
				String errmsg = "SuperName data is null for '" + _currentExtensionType.getNLSTag() + "'";
				throw new SAXException(CN + FN + errmsg);
			}
			
			/*
			 * This specific  KweDisciplineAttributeValue enable to specify a discipline name which have a (potential) different value from the Extension name.
			 */
			String disciplineName = _currentExtensionType.getName();

			String kweDisciplineAttributevalue = _currentExtensionType.getPropertyValue("KweDisciplineAttributeValue");
			if (kweDisciplineAttributevalue != null) {
				kweDisciplineAttributevalue = kweDisciplineAttributevalue.trim();

				if (kweDisciplineAttributevalue.isEmpty())
					return;
				else
					disciplineName = kweDisciplineAttributevalue;
			}
			
			PLMDictionaryDiscipline currentDiscipline = (PLMDictionaryDiscipline) _currentModeler
					.getDiscipline(disciplineName);
			if (currentDiscipline != null) { 
				String errmsg = "Discipline '" + disciplineName + "' already exist as '" + currentDiscipline.getNLSTag()
						+ "'. Invalid definition of '" + _currentExtensionType.getNLSTag() + "'";
				throw new SAXException(CN + FN + errmsg);
			}

			// Build the discipline
			try {
				currentDiscipline = new PLMDictionaryDiscipline(_currentModeler, disciplineName,
						/* disciplineUUID= */"", disciplineFather, /* creationMode= */"No");
			} catch (Exception ie) {
				throw new SAXException(ie);
			}
			currentDiscipline.setFromBaseClass(_currentExtensionType);
			currentDiscipline.setCAAExposition(_currentExtensionType.getCAAExposition());
			currentDiscipline.setCustomerExposition(_currentExtensionType.getCustomerExposition());
			currentDiscipline.addProperty("KweDisciplineAttributeValue", kweDisciplineAttributevalue);
			
			if (isTracing())
				_logger.trace(FN + " DisciplineName : " + disciplineName + " TypeNames :" + disciplineFather);
		}
	}
	
	/**
	 * Same rules as createDisciplineFromCurrentClass, applied at the end of a RelationClass that
	 * was not read as a Class, with _currentRelationClass as the source.
	 */
	private void createDisciplineFromCurrentRelationClass() throws SAXException {
		String FN = "::createDisciplineFromCurrentRelationClass-";

		if (_currentRelationClass != null
				&& _currentRelationClass.isDiscipline()) {
			String disciplineFather = _currentRelationClass.getSuperName();

			if (disciplineFather == null || disciplineFather.isEmpty()) {
				String errmsg = "SuperName data is null for '" + _currentRelationClass.getNLSTag() + "'";
				throw new SAXException(CN + FN + errmsg);
			}

			/*
			 * This specific  KweDisciplineAttributeValue enable to specify a discipline name which have a (potential) different value from the Type name.
			 */
			String disciplineName = _currentRelationClass.getName();

			String kweDisciplineAttributevalue = _currentRelationClass.getPropertyValue("KweDisciplineAttributeValue");
			if (kweDisciplineAttributevalue != null) {
				kweDisciplineAttributevalue = kweDisciplineAttributevalue.trim();

				if (kweDisciplineAttributevalue.isEmpty())
					return;
				else
					disciplineName = kweDisciplineAttributevalue;
			}

			PLMDictionaryDiscipline currentDiscipline = (PLMDictionaryDiscipline) _currentModeler
					.getDiscipline(disciplineName);
			if (currentDiscipline != null) {
				String errmsg = "Discipline '" + disciplineName + "' already exist as '" + currentDiscipline.getNLSTag()
						+ "'. Invalid definition of '" + _currentRelationClass.getNLSTag() + "'";
				throw new SAXException(CN + FN + errmsg);
			}

			// Build the discipline
			try {
				currentDiscipline = new PLMDictionaryDiscipline(_currentModeler, disciplineName,
						/* disciplineUUID= */"", disciplineFather, /* creationMode= */"Yes");
			} catch (Exception ie) {
				throw new SAXException(ie);
			}
			
			currentDiscipline.setFromBaseClass(_currentRelationClass);
			currentDiscipline.setCAAExposition(_currentRelationClass.getCAAExposition());
			currentDiscipline.setCustomerExposition(_currentRelationClass.getCustomerExposition());
			currentDiscipline.addProperty("KweDisciplineAttributeValue", kweDisciplineAttributevalue);

			if (_currentMethod != null) {
				currentDiscipline.addMethod(_currentMethod);
				_currentMethod = null;
			}
			
			if (isTracing())
				_logger.trace(FN + " DisciplineName : " + disciplineName + " TypeNames :" + disciplineFather);
		}
	}
	
	/**
	 * Recomputed on each call from the current dico and the ER flag, and stored in
	 * _bRelationClassAsClass, which ProcessSubClause and endElement read later. E.g. mode 3 on a
	 * non-ER modeler gives true, and any mode on an ER modeler gives false.
	 */
	private boolean ProcessRelationClassAsClass() {
		
		_bRelationClassAsClass = false;
		
		// Relation Classes are processed as Classes when the dictionary mode has bit 1 set (not for ER modelers)
		if (!_onERModeler && ((_currentDico.getDictionaryMode() & 1) == 1))
			_bRelationClassAsClass = true;
		
		return _bRelationClassAsClass;
	}
	
	/**
	 * Process tag of type RelationClass encountered when reading the XMI Document.
	 * 
	 * @param attributes Attributes of the Current Tag
	 */
	private void ProcessRelationClass(Attributes attributes)  throws Exception {
		String FN = "::ProcessRelationClass-";
		
		// With mode bit 1 set, the tag is read as a Class, and its SubClause children become
		// V_Owner or V_InstanceOf relationships of that type.
		if (ProcessRelationClassAsClass()) {
			ProcessClass(attributes);
			return;
		}
		
		if (attributes != null) {
			
			String tagRelationClassName = attributes.getValue("Name");
			String tagRelationClassUuid = attributes.getValue("Uuid");
			if (tagRelationClassName.length() > 0) {
				
				PLMDictionaryRelationClass plmdRelationClass = null; 
				// A new relation class is built in every mode; it is registered with the modeler
				// through addRelation after its flags are set.
				plmdRelationClass = new PLMDictionaryRelationClass(_currentModeler, tagRelationClassName, tagRelationClassUuid);
				
				if (plmdRelationClass != null) {
					
					int attSize = attributes.getLength();
										
					for (int x = 0; x < attSize; x++) {
						
						String attName = attributes.getLocalName(x);
						String attValue = attributes.getValue(x);
						
						
						if (attName.equals("Name")) {
						} else if (attName.equals("Uuid")) {
						} else if (attName.equals("SuperName")) {
							plmdRelationClass.setSuperTypeName(attValue);
						} else if (attName.equals("Abstract")) {
							plmdRelationClass.setAbstract(attValue);
						} else if (attName.equals("CustomerExposition")) {
							plmdRelationClass.setCustomerExposition(attValue);
						} else if (attName.equals("Specializable")) {
							plmdRelationClass.setSpecializable(attValue);
						} else if (attName.equals("CAAExposition")) {
							plmdRelationClass.setCAAExposition(attValue);
						} else if (attName.equals("CustomerExtensible")) {
							plmdRelationClass.setCustomerExtensible(attValue);
						} else if (attName.equals("Discipline")) {
							plmdRelationClass.setDiscipline(attValue);
						} else if (attName.equals("SuperRef")) {
							plmdRelationClass.setSuperTypeUuid(attValue);
						} else if (attName.equals("Visibility")) {
							plmdRelationClass.setVisibility(attValue);
						} else if (attName.equals("CAA_Derivable")) {
							plmdRelationClass.setCAADerivable(attValue);
						} else if (attName.equals("Discipline")) {
							plmdRelationClass.setDiscipline(attValue);
						} else if (attName.equals("PublicResourceURI")) {
							plmdRelationClass.setPublicResourceURI(attValue);
						} else {
							String warningMsg = "*** WARNING *** Unknown tag " + attName + "=\"" + attValue
									+ "\" for Class " + plmdRelationClass.getName();
							if (isTracing())
								_logger.trace(CN + FN + warningMsg);

							//transformed into Property
							if (!_listTagsToIgnore.contains(attName))
								plmdRelationClass.addProperty(attName, attValue);
						}
					}
				}
				
				// The relation class becomes the owner of the Simple, Volatile, SubRelationship
				// and SubClause tags that follow; its flag is set and the others are cleared.
				_currentRelationClass = plmdRelationClass;
				_currentBaseObject = plmdRelationClass;
				
				_bCurrentExtension = false;
				_bCurrentDiscipline = false;
				_bCurrentRelationClass = true;
				_bRelationClassAsClass = false;
				_bCurrentType = false;
				_bCurrentPathType = false;
				_bCurrentPath = false;
				_bCurrentFlatTable = false;
				
				_currentModeler.addRelation(plmdRelationClass);				
				
			} else {
				String errorMsg = "*** ERROR *** Could not get Name and/or Uuid tag for Class element of " + " Package "
						+ _currentModeler.getFullName();
				if (isTracing())
					_logger.trace(CN + FN + errorMsg);
			}
		}
	}
	
    /**
     * Builds a function through the factory and stores every attribute except href and id as a
     * property with a lower-cased name, e.g. Name="F1" is stored under "name". The function
     * becomes the owner of the Signature href and Implementation tags that follow, and it is added
     * to the modeler. _currentBaseObject is left unchanged.
     */
    private void ProcessFunction( Attributes attributes) throws Exception {
    	
       _currentFunction = (PLMDictionaryFunction) PLMDictionaryBehaveFactory.create("PLMDictionaryFunction");

       int attSize = attributes.getLength();
       
       for (int x = 0; x < attSize; x++) {
            
            String attName = attributes.getLocalName(x);
            String attValue = attributes.getValue(x);
            
            if (  _currentFunction != null && !attName.equals("href") && !attName.equals("id") )
            	 _currentFunction.addPropertyValue(attName.toLowerCase(), attValue);
            
       }
       
       _currentModeler.addFunction(_currentFunction);

	}
	
    /**
     * Handles a Signature tag without href. Attribute names are lower-cased as for functions. When
     * an id attribute is present, the signature is registered with the modeler under that id and
     * the id is also stored as its Name property.
     */
    private void ProcessSignature( Attributes attributes) throws Exception {
    	
 	   _currentSignature = (PLMDictionarySignature) PLMDictionaryBehaveFactory.create("PLMDictionarySignature");

        int attSize = attributes.getLength();
        
        for (int x = 0; x < attSize; x++) {
             
             String attName = attributes.getLocalName(x);
             String attValue = attributes.getValue(x);
             
             if (  _currentSignature != null && !attName.equals("href") && !attName.equals("id") ) {
            	 _currentSignature.addPropertyValue(attName.toLowerCase(), attValue);
             }	 
        }
        
        String typeName = attributes.getValue("id");
        if (typeName != null) {
             _currentModeler.registerElementWithID(typeName, _currentSignature);
             _currentSignature.addPropertyValue("Name", typeName);
        }
        
        _currentModeler.addSignature(_currentSignature);
        
 }
	
    /**
     * A Signature with href is a reference made from the current function; one without href
     * defines a new signature.
     */
    private void ProcessSignatures( Attributes attributes) throws Exception {
 	   
    	String href = attributes.getValue("href");
    	   
    	if (href != null) {
    		ProcessSignatureHref(attributes);
    	} else {
    		ProcessSignature(attributes);
    	}
    	   
    }
    
    /**
     * The reference is queued on the modeler with kind Signature and owner _currentFunction;
     * nothing is resolved at this point.
     */
    private void ProcessSignatureHref( Attributes attributes) throws Exception {
    	   
    	String href = attributes.getValue("href");
 	   
    	_currentModeler.addHrefToSolve("Signature", _currentFunction, href);	
    	   
     }
    
    /**
     * Created as a property element of the last signature defined, so a Parameter must follow a
     * Signature without href. Attribute names are kept as written, not lower-cased.
     */
    private void ProcessParameter( Attributes attributes) throws Exception {
    	
 	   _currentParameter = (PLMDictionaryParameter) _currentSignature.createPropertyElement("Parameter", "PLMDictionaryParameter");
    
        int attSize = attributes.getLength();
        
        for (int x = 0; x < attSize; x++) {
             
             String attName = attributes.getLocalName(x);
             String attValue = attributes.getValue(x);
             
             if (  _currentParameter != null && !attName.equals("href") && !attName.equals("id") ) {
             	 _currentParameter.addPropertyValue(attName, attValue);
             }	 

        }
       
    }
    
    private void ProcessImplementation( Attributes attributes) throws Exception {
    	
 	   // Created under _currentFunction, so an Implementation must follow a Function. As for
 	   // parameters, attribute names keep their case.
 	   _currentImplementation = (PLMDictionaryImplementation) _currentFunction.createPropertyElement("Implementation", "PLMDictionaryImplementation");
    
        int attSize = attributes.getLength();
        
        for (int x = 0; x < attSize; x++) {
             
             String attName = attributes.getLocalName(x);
             String attValue = attributes.getValue(x);
             
             if (  _currentImplementation != null && !attName.equals("href") && !attName.equals("id") ) {
                  _currentImplementation.addPropertyValue(attName, attValue);
             }	 
             
        }
        
 }
   
    /**
     * Attribute names are lower-cased as for functions. The method joins the open discipline, or
     * else the current class while the class flag is set. Otherwise it is only kept in
     * _currentMethod, where a discipline built at a RelationClass end can pick it up.
     */
    private void ProcessMethod( Attributes attributes) throws Exception {
    	
 	   _currentMethod = (PLMDictionaryMethod) PLMDictionaryBehaveFactory.create("PLMDictionaryMethod");

       int attSize = attributes.getLength();
       
       for (int x = 0; x < attSize; x++) {
            
            String attName = attributes.getLocalName(x);
            String attValue = attributes.getValue(x);
    
            if (  _currentMethod != null && !attName.equals("href") && !attName.equals("id") ) {
            	_currentMethod.addPropertyValue(attName.toLowerCase(), attValue); 
            }
            
       }
       // Marks the Method as open, so Property tags until its end go to the type and, when one is
       // open, the discipline.
       _bCurrentMethod = true;
       
       if (_bCurrentDiscipline == true)
    	   _currentDiscipline.addMethod(_currentMethod);
       else if ((_bCurrentType == true) && (_currentType != null))
    	   _currentType.addMethod(_currentMethod);

 }
    
    private void ProcessProcedureForUsage( Attributes attributes) throws Exception {
    	
    	  // Created under _currentMethod, so it must follow a Method. The Usage and UsedProcedure
    	  // href tags that follow are queued with this element as their owner.
    	  _currentProcedureForUsage = (PLMDictionaryProcedureForUsage) _currentMethod.createPropertyElement("ProcedureForUsage", "PLMDictionaryProcedureForUsage");
     
	       int attSize = attributes.getLength();
	       
	       for (int x = 0; x < attSize; x++) {
	            
	            String attName = attributes.getLocalName(x);
	            String attValue = attributes.getValue(x);
	    
	            if (  _currentProcedureForUsage != null && !attName.equals("href") && !attName.equals("id") ) {
	            	_currentProcedureForUsage.addPropertyValue(attName.toLowerCase(), attValue);
	            }
	            
	       }
       
 }
    
    private void ProcessUsage( Attributes attributes) throws Exception {
 	   
    	String href = attributes.getValue("href");
 	   
    	_currentModeler.addHrefToSolve("Usage", _currentProcedureForUsage, href);	
 	   
     }
    
    private void ProcessUsedProcedure( Attributes attributes) throws Exception {
  	   
    	String href = attributes.getValue("href");
  	   
    	_currentModeler.addHrefToSolve("UsedProcedure", _currentProcedureForUsage, href);	
  	   
     }
 
    private void ProcessRealizeMethodType( Attributes attributes) throws Exception {
   	   
    	String href = attributes.getValue("href");
   	   
    	// The href is queued against _currentMethod, the last Method read.
    	_currentModeler.addHrefToSolve("RealizeMethodType", _currentMethod, href);	
   	   
     }

	/**
	 * Process tag of type Simple encountered when reading the XMI Document.
	 * Simple keyword is used to identify an Attribute in Dictionary.xmi file.
	 * 
	 * @param attributes Attributes of the Current Tag
	 */
	private void ProcessSimple(Attributes attributes) throws Exception {
		String FN = "::ProcessSimple-";
		
		if (attributes != null) {
			String tagSimpleName = attributes.getValue("Name");
			String tagSimpleUuid = attributes.getValue("Uuid");
			// A missing Name throws; an empty Name writes an error to the trace and the log file,
			// and nothing is built.
			if (tagSimpleName.length() > 0) {

				PLMDictionaryAttribute plmdAttr = null;
				// The owner is chosen by flag in this order: relation class, path type, path, then
				// extension or class. E.g. inside a PathType the attribute belongs to
				// _currentPathType. Only class attributes use the server lookup, where an existing
				// attribute is reused and a missing one is created and flagged as new.
				if (_bCurrentRelationClass) {
					plmdAttr = new PLMDictionaryAttribute(_currentRelationClass, tagSimpleName, tagSimpleUuid);

				} else if (_bCurrentPathType) {
					plmdAttr = new PLMDictionaryAttribute(_currentPathType, tagSimpleName, tagSimpleUuid);

				} else if (_bCurrentPath) {
					plmdAttr = new PLMDictionaryAttribute(_currentPath, tagSimpleName, tagSimpleUuid);

				} else {

					if (!_bCurrentExtension) {

						if (!_bModelerExistInServer) {
							plmdAttr = new PLMDictionaryAttribute(_currentType, tagSimpleName, tagSimpleUuid);
							if (_bLoadFromDMCWF )
								plmdAttr.setTagExistDatabase(false);
							else
								plmdAttr.setTagExistDatabase(true);
						} else {
							plmdAttr = (PLMDictionaryAttribute) _currentType.getAttribute(tagSimpleName);

							if (plmdAttr == null) {
								plmdAttr = new PLMDictionaryAttribute(_currentType, tagSimpleName, tagSimpleUuid);
								plmdAttr.setTagNewAttribute(true);
							}
						}
					} else {
						plmdAttr = new PLMDictionaryAttribute(_currentExtensionType, tagSimpleName, tagSimpleUuid);
					}
				}

				if (plmdAttr != null) {

					int attSize = attributes.getLength();
					
					for (int x = 0; x < attSize; x++) {

						String attName = attributes.getLocalName(x);
						String attValue = attributes.getValue(x);

						if (attName.equals("Name")) {
						} else if (attName.equals("Uuid")) {
						} else if (attName.equals("Type")) {
							plmdAttr.setAttributeType(attValue);
						} else if (attName.equals("CAAExposition")) {
							plmdAttr.setCAAExposition(attValue);
						} else if (attName.equals("CollectionType")) {
							plmdAttr.setCollectionType(attValue);
						} else if (attName.equals("DefaultValue")) {
							plmdAttr.setDefaultValue(attValue);
						} else if (attName.equals("HasDefault")) {
							// HasDefault, ResetOnCloning and ResetOnNewVersion are true only for
							// exactly Yes; "yes" or "True" give false.
							plmdAttr.setHasDefault(attValue.equals("Yes"));
						} else if (attName.equals("DefaultValueRef")) {
							plmdAttr.setDefaultValueRef(attValue);
						} else if (attName.equals("DefaultValueName")) {
							plmdAttr.setDefaultValueName(attValue);
						} else if (attName.equals("ExtendedEnterprise")) {
							plmdAttr.setExtendedEnterprise(attValue);
						} else if (attName.equals("Lower")) {
							plmdAttr.setLower(attValue);
						} else if (attName.equals("Magnitude")) {
							plmdAttr.setMagnitude(attValue);
						} else if (attName.equals("Mandatory")) {
							plmdAttr.setMandatory(attValue);
						} else if (attName.equals("MaxLength")) {
							plmdAttr.setMaxLength(attValue);
						} else if (attName.equals("MultiValuated")) {
							plmdAttr.setMultiValuated(attValue);
						} else if (attName.equals("multiline")) {
							plmdAttr.setMultiline(attValue);
						} else if (attName.equals("Persistent")) {
							plmdAttr.setPersistent(attValue);
						} else if (attName.equals("Protection")) {
							plmdAttr.setProtection(attValue);
						} else if (attName.equals("ResetOnCloning")) {
							plmdAttr.setResetOnCloning(attValue.equals("Yes"));
						} else if (attName.equals("ResetOnNewVersion")) {
							plmdAttr.setResetOnNewVersion(attValue.equals("Yes"));
						} else if (attName.equals("Sensitive")) {
							plmdAttr.setSensitive(attValue);
						} else if (attName.equals("TargetRef")) {
							plmdAttr.setTargetRef(attValue);
						} else if (attName.equals("TargetName")) {
							plmdAttr.setTargetName(attValue);
						} else if (attName.equals("Upper")) {
							plmdAttr.setUpper(attValue);
						} else if (attName.equals("Alias")) {
							plmdAttr.setAlias(attValue);
						} else if (attName.equals("PLMImpacting")) {
							plmdAttr.setPLMImpacting(attValue);
						} else if (attName.equals("Faceted")) {
							plmdAttr.setFaceted(attValue);
						} else {
							String warningMsg = "*** WARNING *** Unknown tag " + attName + "=\"" + attValue
									+ "\" for Simple " + plmdAttr.getFullName();
							if (isTracing())
								_logger.trace(CN + FN + warningMsg);
							
							//transformed into Property

							if (!_listTagsToIgnore.contains(attName)) {
								// UIAccess is stored under the property name CustoUserAccess; any
								// other unknown attribute keeps its own name.
								if (attName.equals("UIAccess")) {
									plmdAttr.addProperty("CustoUserAccess", attValue);
								} else {
									plmdAttr.addProperty(attName, attValue);
								}
							}
						}
					}
				}

				// The attribute becomes current for the Role, Property and Range tags that follow.
				_currentBaseObject = plmdAttr;
				_currentAttribute = plmdAttr;
			} else {

				String errorMsg = "*** ERROR *** Could not get Name and Uuid tag for Simple element of ";
				if (!_bCurrentExtension)
					errorMsg += " Class " + _currentType.getFullName();
				else
					errorMsg += " Extension " + _currentExtensionType.getFullName();

				if (isTracing())
					_logger.trace(CN + FN + errorMsg);
				
				PLMDictionary.writeLogFile(CN + FN + errorMsg);
			}
		}
	}

	/**
	 * Process tag of type Column encountered when reading the XMI Document.
	 * Column keyword is used to identify an Attribute in Flat table in Dictionary.xmi file.
	 * 
	 * @param attributes Attributes of the Current Tag
	 */
	private void ProcessFlatTableColumn(Attributes attributes) throws Exception {
		String FN = "::ProcessFlatTableColumn-";
		
		if (attributes != null) {
			String colName = attributes.getValue("Name");
			String colUuid = attributes.getValue("Uuid");
			String colType = attributes.getValue("Type");
			
			if (colName.length() > 0) {

				// The owner is always _currentFlatTable, so a Column must follow a FlatTable.
				PLMDictionaryFlatTableColumn plmdColumn = new PLMDictionaryFlatTableColumn(_currentFlatTable, colName, colUuid, colType);

				int attSize = attributes.getLength();
				
				for (int x = 0; x < attSize; x++) {

					String attName = attributes.getLocalName(x);
					String attValue = attributes.getValue(x);

					// Name, Uuid and Type were given to the constructor and are skipped.
					// MaxLength, the default settings and NullAllowed are passed on as text, and
					// any other attribute becomes a property.
					switch(attName) {
					case "Name":
					case "Uuid":
					case "Type":
						break;
					case "MaxLength":
						plmdColumn.setMaxLength(attValue);
						break;
					case "DefaultValue":
						plmdColumn.setDefaultValue(attValue);
						break;
					case "DefaultSelectColumn":
						plmdColumn.setDefaultSelectColumn(attValue);
						break;
					case "DefaultSelectable":
						plmdColumn.setDefaultSelectable(attValue);
						break;
					case "NullAllowed":
						plmdColumn.setNullAllowed(attValue);
						break;
					default:
						String warningMsg = "*** WARNING *** Unknown tag " + attName + "=\"" + attValue
								+ "\" for FlatTableColumn " + plmdColumn.getName();
						if (isTracing())
							_logger.trace(CN + FN + warningMsg);
						
						//transformed into Property
						if (!_listTagsToIgnore.contains(attName)) {
							if (attName.equals("UIAccess")) {
								plmdColumn.addProperty("CustoUserAccess", attValue);
							} else {
								plmdColumn.addProperty(attName, attValue);
							}
						}
					}
				}
				// Columns read between SubTable start and end tags are marked as belonging to the
				// sub table.
				if (_processingSubTable) {
					plmdColumn.setSubTable(true);
				}
				_currentBaseObject = plmdColumn;
				_currentFlatTableColumn = plmdColumn;
			} else {

				String errorMsg = "*** ERROR *** Could not get Name and Uuid tag for Simple element of ";
				errorMsg += " FlatTable " + _currentFlatTable.getFullName();

				if (isTracing())
					_logger.trace(CN + FN + errorMsg);
				
				PLMDictionary.writeLogFile(CN + FN + errorMsg);
			}
		}
	}

	
	/**
	 * Process tag of type Index encountered when reading the XMI Document.
	 * Index keyword is used to identify an Index in Flat table in Dictionary.xmi file.
	 * 
	 * @param attributes Attributes of the Current Tag
	 */
	private void ProcessFlatTableIndex(Attributes attributes) throws Exception {
		String FN = "::ProcessFlatTableIndex-";
		
		if (attributes != null) {
			String indexName = attributes.getValue("Name");
			String indexUuid = attributes.getValue("Uuid");
			
			if (indexName.length() > 0) {

				// The owner is always _currentFlatTable; ColumnNames is passed on as written, and
				// Unique goes to setIsUnique.
				PLMDictionaryFlatTableIndex plmdIndex = new PLMDictionaryFlatTableIndex(_currentFlatTable, indexName, indexUuid);

				int attSize = attributes.getLength();
				
				for (int x = 0; x < attSize; x++) {

					String attName = attributes.getLocalName(x);
					String attValue = attributes.getValue(x);

					switch(attName) {
					case "Name":
					case "Uuid":
						break;
					case "Unique":
						plmdIndex.setIsUnique(attValue);
						break;
					case "ColumnNames":
						plmdIndex.setColumnNames(attValue);
						break;
					default:
						String warningMsg = "*** WARNING *** Unknown tag " + attName + "=\"" + attValue
								+ "\" for FlatTableIndex " + plmdIndex.getName();
						if (isTracing())
							_logger.trace(CN + FN + warningMsg);
						
						//transformed into Property
						if (!_listTagsToIgnore.contains(attName)) {
							if (attName.equals("UIAccess")) {
								plmdIndex.addProperty("CustoUserAccess", attValue);
							} else {
								plmdIndex.addProperty(attName, attValue);
							}
						}
					}
				}
				// Indexes read between SubTable start and end tags are marked as sub-table
				// indexes, like columns.
				if (_processingSubTable) {
					plmdIndex.setSubTable(true);
				}
				_currentBaseObject = plmdIndex;
				_currentFlatTableIndex = plmdIndex;
			} else {
				String errorMsg = "*** ERROR *** Could not get Name and Uuid tag for Simple element of ";
				errorMsg += " FlatTable " + _currentFlatTable.getFullName();
				if (isTracing())
					_logger.trace(CN + FN + errorMsg);
				PLMDictionary.writeLogFile(CN + FN + errorMsg);
			}
		}
	}
	
    private void ProcessSubClause( Attributes attributes) throws Exception {
            
      if (attributes != null) {
          
          String fromSubClauseName="";
          
          // When relation classes are read as classes, and never on an ER modeler, a SubClause
          // becomes a relationship of the current type instead of a sub clause.
          if ( !_onERModeler && _bRelationClassAsClass) //not used for ER modeler
        	  processSubClauseAsRelationship(attributes);
          else {
        	  // Value saved  in RelationClass through following attributes = "from"/"to" or "fromrel"/"torel". 
              fromSubClauseName=  attributes.getValue("Name");
                              
              // Otherwise a sub clause is built. Its enumerated settings (cardinality,
              // minorrevision, clone, propagatemodify, propagateconnection) are converted only
              // when they are present and non-empty, so the sub clause's own values stand for
              // missing ones.
              PLMDictionarySubClause plmd = new PLMDictionarySubClause(fromSubClauseName, _currentModeler);
                              
              plmd.setTargetName(attributes.getValue("TargetName"));
              
              String cardinality = attributes.getValue("cardinality");
              if (cardinality != null  &&  !cardinality.isEmpty()) 
            	  plmd.setCardinality(IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeCardinality.fromString(cardinality));
              
              plmd.setMeaning(attributes.getValue("meaning"));

              String minorRevision = attributes.getValue("minorrevision");
              if (minorRevision != null && !minorRevision.isEmpty()) 
            	  plmd.setMinorRevision(IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeRevisionAction.fromString(minorRevision));
              
              String clone = attributes.getValue("clone");
              if (clone != null && !clone.isEmpty()) 
            	  plmd.setClone(IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeRevisionAction.fromString(clone));
              
              String propagateModify = attributes.getValue("propagatemodify");
              if (propagateModify != null && !propagateModify.isEmpty()) 
            	  plmd.setPropagatemodify(IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypePropagate.fromString(propagateModify));

              String propagateConnection = attributes.getValue("propagateconnection");
              if (propagateConnection != null && !propagateConnection.isEmpty()) 
            	  plmd.setPropagateconnection(IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypePropagate.fromString(propagateConnection));
              
              // Attached by Name, compared without regard to case: From, To, FromRel or ToRel. Any
              // other name leaves the sub clause unattached here; a null Name throws.
              if (fromSubClauseName.compareToIgnoreCase("From") == 0)
                  _currentRelationClass.addFromClause(plmd);
              else if (fromSubClauseName.compareToIgnoreCase("To") == 0)
                  _currentRelationClass.addToClause(plmd);
              else if (fromSubClauseName.compareToIgnoreCase("FromRel") == 0)
            	  _currentRelationClass.addFromRelClause(plmd);
          	  else if (fromSubClauseName.compareToIgnoreCase("ToRel") == 0)
              	  _currentRelationClass.addToRelClause(plmd);
          }
      }
}
    
    /**
     * Maps a from clause to a V_Owner relation and a to clause to a V_InstanceOf relation of
     * _currentType, with the target taken from TargetName. Names are compared without regard to
     * case, and any other name throws. A missing or empty Uuid is replaced by a new generated one.
     */
    private void processSubClauseAsRelationship(Attributes attributes) throws Exception {
        String FN = "::processSubClauseAsRelationship-";

        if (attributes != null) {

        	String fromSubClauseName = attributes.getValue("Name");
        	String fromSubClauseUuid = attributes.getValue("Uuid");
        	
        	if (fromSubClauseUuid == null) fromSubClauseUuid = "";
        	
        	String tagRelationClassName = "";
        	
        	if (fromSubClauseName.compareToIgnoreCase("from") == 0) {
        		tagRelationClassName = "V_Owner";
        		if (fromSubClauseUuid.isEmpty())
        			fromSubClauseUuid = UUID.getNewUUIDString();
        	} else if (fromSubClauseName.compareToIgnoreCase("to") == 0) {
        		tagRelationClassName = "V_InstanceOf";
        		if (fromSubClauseUuid.isEmpty())
        			fromSubClauseUuid = UUID.getNewUUIDString();
            } else {
            	throw new Exception("processSubClauseAsRelationship: ERROR! Invalid SubClause name (must be \"from\" or \"to\")");
            }
        	
        	String tagName = attributes.getValue("TargetName");

			if (tagRelationClassName.length() > 0) {
                                                 
				PLMDictionaryDefinedRelation plmdDefinedRelation = null;

				// Outside server mode a new relation is built. In server mode an existing relation
				// of that name is reused, and a missing one is created and flagged as existing in
				// the server.
				if (!_bModelerExistInServer) {
                    plmdDefinedRelation = new PLMDictionaryDefinedRelation(_currentType, tagRelationClassName, fromSubClauseUuid);
				} else {

					plmdDefinedRelation = (PLMDictionaryDefinedRelation) _currentType.getDefinedRelation(tagRelationClassName);

					if (plmdDefinedRelation == null) {
						plmdDefinedRelation = new PLMDictionaryDefinedRelation(_currentType, tagRelationClassName, fromSubClauseUuid);
						plmdDefinedRelation.setTagExistInServer(true);
					}
				}
				
				if (plmdDefinedRelation != null) {	
					//get attributes from SubClause
					plmdDefinedRelation.setTargetRefName(tagName);
					
					//add static values
					plmdDefinedRelation.setSemantics("Reference");
					//relation of PLMInstance is mandatory
					if (_currentType.getName().equals("PLMInstance")) {
						plmdDefinedRelation.setMandatory("Yes");
					}
					plmdDefinedRelation.setMultiValuated("No");
					plmdDefinedRelation.setScope("Internal");

				}
  
                _currentBaseObject = plmdDefinedRelation;
            } else {

                String errorMsg = "*** ERROR *** Could not get Name and Uuid tag for Relationship element of ";
                errorMsg += " Class " + _currentType.getFullName();
                
                if (isTracing())
                    _logger.trace(CN + FN + errorMsg);
            }
        }
    }
    
    /**
     * Both Name and Uuid must be non-empty. The owner is the open extension, or else the relation
     * class, or else the class; path flags are not consulted.
     */
    private void ProcessVolatile( Attributes attributes) throws Exception {
    	String FN = "::ProcessVolatile-";
    	
    	String tagVolatileName = "";
    	String tagVolatileUuid = "";
   	
        if (attributes != null) {
        	tagVolatileName = attributes.getValue("Name");
        	tagVolatileUuid = attributes.getValue("Uuid");

			if (tagVolatileName.length() > 0 && tagVolatileUuid.length() > 0) {

				PLMDictionaryVolatile plmdVolatile = null;

				if (!_bCurrentExtension) {
					if (_bCurrentRelationClass)
						plmdVolatile = new PLMDictionaryVolatile(_currentRelationClass, tagVolatileName, tagVolatileUuid);
					else
						plmdVolatile = new PLMDictionaryVolatile(_currentType, tagVolatileName, tagVolatileUuid);
				} else
					plmdVolatile = new PLMDictionaryVolatile(_currentExtensionType, tagVolatileName, tagVolatileUuid);

				if (plmdVolatile != null) {

					int attSize = attributes.getLength();
					
					for (int x = 0; x < attSize; x++) {

						String attName = attributes.getLocalName(x);
						String attValue = attributes.getValue(x);

						if (attName.equals("Name")) {

						} else if (attName.equals("Uuid")) {

						} else if (attName.equals("AccessMode")) {
							plmdVolatile.setAccessMode(attValue);
						} else if (attName.equals("Accessor")) {
							plmdVolatile.setAccessor(attValue);
						} else if (attName.equals("TypeName")) {
							plmdVolatile.setTypeName(attValue);
						} else if (attName.equals("MultiValuated")) {
							plmdVolatile.setMultiValuated(attValue);
						} else {
							String warningMsg = "*** WARNING *** Unknown tag " + attName + "=\"" + attValue
									+ "\" for Volatile " + plmdVolatile.getFullName();
							if (isTracing())
								_logger.trace(CN + FN + warningMsg);

							//transformed into Property
							if (!_listTagsToIgnore.contains(attName)) {
								if (attName.equals("UIAccess"))
									plmdVolatile.addProperty("CustoUserAccess", attValue);
								else
									plmdVolatile.addProperty(attName, attValue);
							}
						}
					}
				}

				_currentBaseObject = plmdVolatile;
			} else {

				String errorMsg = "*** ERROR *** Could not get Name and Uuid tag for Simple element of ";
				if (!_bCurrentExtension)
					errorMsg += " Class " + _currentType.getFullName();
				else {
					errorMsg += " Extension " + _currentExtensionType.getFullName();
				}

				if (isTracing())
					_logger.trace(CN + FN + errorMsg);
				PLMDictionary.writeLogFile(CN + FN + errorMsg);
			}
        }
    }
    
    /**
     * Builds a context key from Name, Uuid and SimpleName for _currentType. It is not kept in a
     * field or made current, so a Property tag under it goes to the previous current object.
     */
    private void ProcessContextKey(Attributes attributes) throws Exception {
        String FN = "::ProcessContextKey";

        String tagName = "";
        String tagUuid = "";
        String nomdereference = "";
        if (attributes != null) {
            int attSize = attributes.getLength();
           
            for (int x = 0; x < attSize; x++) {
                String attName = attributes.getLocalName(x);
                String attValue = attributes.getValue(x);

				if (attName.equals("Name"))
					tagName = attValue;
				else if (attName.equals("Uuid"))
					tagUuid = attValue;
				else if (attName.equals("SimpleName"))
					nomdereference = attValue;
            }


			new PLMDictionaryContextKey(tagName, tagUuid, _currentType, nomdereference);

            if (isTracing())                 
                _logger.trace(FN + " ContextKeyName :" + tagName + " ContextKeyUuid :" + tagUuid);            
        }
    }
    
    /**
     * Same create-or-lookup pattern as ProcessClass, using the enum found in the whole dictionary
     * by name. It clears the three relation-class flags but leaves the class and extension flags
     * as they were.
     */
    private void ProcessEnum( Attributes attributes) throws Exception {
        String FN = "::ProcessEnum";

        String tagName = "";
        String tagUuid = "";

        if (attributes != null) {
        	
            int attSize = attributes.getLength();
            
            for (int x = 0; x < attSize; x++) {
                 String attName = attributes.getLocalName(x);
                 String attValue = attributes.getValue(x);

				if (attName.equals("Name"))
					tagName = attValue;
				else if (attName.equals("Uuid"))
					tagUuid = attValue;
            }
	        
	        PLMDictionaryEnum plmdEnum = null;

			if (!_bModelerExistInServer) {
				plmdEnum = new PLMDictionaryEnum(_currentModeler, tagName, tagUuid);
			} else {
				// Get current PLMDictionaryEnum from server
				plmdEnum = PLMDictionary.getDictionary().getEnumImpl(tagName);

				if (plmdEnum != null) {
					if (isTracing())
						_logger.trace(FN + " Set Type: " + tagName + " as current Type");
				} else {
					plmdEnum = new PLMDictionaryEnum(_currentModeler, tagName, tagUuid);
					plmdEnum.setTagExistInServer(true);
					if (isTracing())
						_logger.trace(FN + " CreateEnum : " + tagName + " for customization");
				}
				plmdEnum.setTagModelerExistInServer(true);
			}

            if (isTracing())                 
                _logger.trace(FN + " EnumName :" + tagName + " EnumUuid :" + tagUuid);  
	                
	            
	        _currentEnum = plmdEnum;
            _currentBaseObject = plmdEnum; 
            _bCurrentRelationClass = false;
            _bRelationClassAsClass = false;
            _bClassAsRelationClass = false;
        }
    }

    /**
     * Needs _currentEnum from a preceding Enum. In server mode the dictionary's enum of the same
     * name is scanned for an enumerator with the exact same name; the first match is reused,
     * otherwise a new one is built under _currentEnum.
     */
    private void ProcessEnumerator( Attributes attributes) {
        String FN = "::ProcessEnumerator";

        String tagName = "";
        String tagUuid = "";
        String tagValue = "";
           
        if (attributes != null) {
           int attSize = attributes.getLength();
           
           for (int x = 0; x < attSize; x++) {
                String attName = attributes.getLocalName(x);
                String attValue = attributes.getValue(x);
 
				if (attName.equals("Name"))
					tagName = attValue;
				else if (attName.equals("Uuid"))
					tagUuid = attValue;
				else if (attName.equals("Value"))
					tagValue = attValue;
           }
          
	        PLMDictionaryEnumerator plmdEnumerator = null;
	        
	        if (!_bModelerExistInServer) { 
	        	plmdEnumerator = new PLMDictionaryEnumerator(_currentEnum, tagName, tagUuid, tagValue);
	        } else {
	        	
	        	PLMDictionaryEnum pde = PLMDictionary.getDictionary().getEnumImpl(_currentEnum.getName());
	        	boolean bExist = false;
	        	Iterator<?> it = pde.getEnumerators().iterator();
	        
	        	//get enumerator customized using current enumerator 
	        	while (it.hasNext() && bExist == false) {
	        		PLMDictionaryEnumerator enumerator = (PLMDictionaryEnumerator) it.next();
	        		if (enumerator.getName().compareTo(tagName) == 0) {
	        			bExist = true;
	        			plmdEnumerator = enumerator;
	        		}
	        	}
	        	// if no enumerator, create a new
	        	if (bExist == false) {
	        		plmdEnumerator = new PLMDictionaryEnumerator(_currentEnum, tagName, tagUuid, tagValue);
	        	}
	        }
	            
            _currentBaseObject = plmdEnumerator;      
            
            if (isTracing())                 
                _logger.trace(FN + " EnumeratorName : " + tagName  + " EnumeratorUuid: " + tagUuid + " EnumeratorValue :" + tagValue);
        }
    }

    /**
     * Known attributes go to locals and to the constructor. Unknown ones are collected in two
     * parallel lists and, after construction, stored as properties only when both name and value
     * are non-empty, e.g. Foo="" is dropped. Alias, Structured and Usage are dropped outright.
     */
    private void ProcessExtension( Attributes attributes) throws Exception {
     	String FN = "::ProcessExtension-";
         
         String tagName = "";
         String tagTypeUuid = "";
         String tagSuperTypeUuid = "";
         String tagSuperTypeName = "";
         String tagAbstract = "";
         String tagVisibility = "";
         String tagPersistent = "";
         String tagScopeRefs = "";
         String tagScopeNames = "";
         String tagCaaExposition = "";
         String tagCustoExposition = "";
         String tagSpecializable = "";
         String tagDiscipline = "";
        
         if (attributes != null) {
           
        	int attSize = attributes.getLength();
            
        	ArrayList<String> attrXmlNamesList = new ArrayList<String>();
    		ArrayList<String> attrXmlValuesList = new ArrayList<String>();
    		
	        for (int x = 0; x < attSize; x++) {
		        String attName = attributes.getLocalName(x);
		        String attValue = attributes.getValue(x);
		
				if (attName.equals("Name")) tagName = attValue;
				else if (attName.equals("Uuid")) tagTypeUuid = attValue;
				else if (attName.equals("SuperRef")) tagSuperTypeUuid = attValue;
				else if (attName.equals("SuperName")) tagSuperTypeName = attValue;
				else if (attName.equals("Abstract")) tagAbstract = attValue;
				else if (attName.equals("Visibility")) tagVisibility = attValue;
				else if (attName.equals("Persistent")) tagPersistent = attValue;
				else if (attName.equals("ScopeRefs")) tagScopeRefs = attValue;
				else if (attName.equals("ScopeNames")) tagScopeNames = attValue;
				else if (attName.equals("CAAExposition")) tagCaaExposition = attValue;
				else if (attName.equals("CustomerExposition")) tagCustoExposition = attValue;
				else if (attName.equals("Specializable")) tagSpecializable = attValue;
				else if (attName.equals("Discipline")) tagDiscipline = attValue;
				else if (!_listTagsToIgnore.contains(attName)) {
					attrXmlNamesList.add (attName);
					attrXmlValuesList.add(attValue);
				}
	        }
	        
	  
	        PLMDictionaryExtensionType plmdExtType = new PLMDictionaryExtensionType(_currentModeler, tagName, tagTypeUuid, tagSuperTypeUuid, tagSuperTypeName, tagAbstract, tagVisibility, tagPersistent, tagScopeRefs, tagScopeNames);
            if (isTracing())                 
                _logger.trace(FN + " ExtensionTypeName : " + tagName  + " ExtensionTypeUuid: " + tagTypeUuid + " ExtensionSuperTypeUuid: " + tagSuperTypeUuid + " ExtensionSuperTypeName: " + tagSuperTypeName + " Abstract: " + tagAbstract + " Visibility: " + tagVisibility + " Persistent: " + tagPersistent + " ScopeRefs: " + tagScopeRefs + " ScopeNames: " + tagScopeNames);
            
            // These settings are applied only when non-empty, so a missing attribute leaves the
            // constructor's value in place.
            if (tagCaaExposition.length() > 0)
          	  plmdExtType.setCAAExposition(tagCaaExposition);
            if (tagCustoExposition.length() > 0)
            	plmdExtType.setCustomerExposition(tagCustoExposition);
            if (tagSpecializable.length() > 0)
            	plmdExtType.setSpecializable(tagSpecializable);
            if (tagDiscipline.length() > 0)
            	plmdExtType.setDiscipline(tagDiscipline);
            
          //transformed (only new attributes are kept) into Property
			String xmltype=""; 
	        String xmlvalue=""; 
	        
            int nbrAttrXml = attrXmlNamesList.size();
            if (nbrAttrXml > 0) {
	            for (int i = 0; i < nbrAttrXml; i++) {
	            	xmltype = attrXmlNamesList.get(i);
	            	xmlvalue = attrXmlValuesList.get(i);
	            	if (xmltype != null && !xmltype.isEmpty() && xmlvalue != null && !xmlvalue.isEmpty()) {
	    				String warningMsg = "*** WARNING *** Unknown tag " + xmltype + "=\"" + xmlvalue + "\" for Extension " + plmdExtType.getFullName() + ". It is transformed into property";
	    				if (isTracing())
	    					_logger.trace(CN + FN + warningMsg);
	    				
	    				plmdExtType.addProperty(xmltype, xmlvalue);
	            	}
	            }
            
            }
            
            // The extension owns the children that follow. The discipline flag is not cleared
            // here, and ProcessMethod checks it before the others.
            _bCurrentExtension = true;
            _currentExtensionType = plmdExtType;
            _currentBaseObject = plmdExtType;      
            
            _bCurrentRelationClass = false;
            _bRelationClassAsClass = false;
            _bClassAsRelationClass = false;
            _bCurrentPathType = false;
            _bCurrentPath = false;
            _bCurrentType = false;
            _bCurrentFlatTable = false;
            
        }
    }

    /**
     * Handles a direct IdentifierSet tag attached to _currentType. Names and UUID lists are kept
     * exactly as written, unlike UniqueKey names, which are rebuilt space-separated. In server
     * mode the type's set is reused or created, with the same flags as in ProcessUniqueKey.
     */
    private void ProcessIdentifierSet( Attributes attributes) {
      String FN = "::ProcessIdentifierSet-";
     
        String identifierName= "";
		String identifierUuid = "";
		String identifierNames="";
		String identifierUuids="";
		
     if (attributes != null) {
        int attSize = attributes.getLength();
        
        for (int x = 0; x < attSize; x++) {
     		
             String attName = attributes.getLocalName(x);
             String attValue = attributes.getValue(x);

         	if (attName.equals("Name")) {
         		identifierName = attValue;
         	} else if (attName.equals("Uuid")) {
         		identifierUuid = attValue; 
         	} else if (attName.equals("IdentifierNames")) {
         		identifierNames = attValue; 
         	} else if (attName.equals("IdentifierUuids")) {
         		identifierUuids= attValue;
         	}
        }
       
		PLMDictionaryIdentifierSet identifierSet = null;
        
        if (!_bModelerExistInServer) { 
        	identifierSet = new PLMDictionaryIdentifierSet(_currentModeler, _currentType, identifierName, identifierUuid, identifierNames, identifierUuids, true);
        } else {
			// Get current PLMDictionaryIdentifierSet from server
			identifierSet = (PLMDictionaryIdentifierSet) _currentType.getIdentifierSet();

			if (identifierSet == null) {
				identifierSet = new PLMDictionaryIdentifierSet(_currentModeler, _currentType, identifierName,
						identifierUuid, identifierNames, identifierUuids, true);
				identifierSet.setTagExistInServer(false);
			} else {
				identifierSet.setTagExistInServer(true);
			}
        }
            
        _currentBaseObject = identifierSet;
        _currentIdentfierSet = identifierSet; 
        
        if (isTracing())                 
     	   	_logger.trace(FN + " IdentifierName : " + identifierName + " IdentifierUuid : " + identifierUuid + " IdentifierNames :" + identifierNames + " IdentifierUuids :" + identifierUuids);
     }
  }

    private void ProcessInverse( Attributes attributes) {
    }

    private void ProcessInterfaceImplementation( Attributes attributes) {
    }
    
    /**
     * Both Name and Uuid must be non-empty. Defined relations always belong to _currentType, with
     * a server lookup by name in server mode. Unknown attributes are only traced, never stored as
     * properties.
     */
    private void ProcessRelationship( Attributes attributes) throws Exception {
        String FN = "::ProcessRelationship-";      
        
        if (attributes != null) {
           
			String tagRelationName = attributes.getValue("Name");
			String tagRelationUuid = attributes.getValue("Uuid");
           
			if (tagRelationName.length() > 0 && tagRelationUuid.length() > 0) {

				PLMDictionaryDefinedRelation plmdDefinedRelation = null;

				if (!_bModelerExistInServer) {

					plmdDefinedRelation = new PLMDictionaryDefinedRelation(_currentType, tagRelationName,
							tagRelationUuid);

				} else {

					plmdDefinedRelation = (PLMDictionaryDefinedRelation) _currentType
							.getDefinedRelation(tagRelationName);

					if (plmdDefinedRelation == null) {
						plmdDefinedRelation = new PLMDictionaryDefinedRelation(_currentType, tagRelationName,
								tagRelationUuid);
						plmdDefinedRelation.setTagExistInServer(true);
					}
				}

				if (plmdDefinedRelation != null) {
					// Get Attribute information from XMI Document
					int attSize = attributes.getLength();

					for (int x = 0; x < attSize; x++) {

						String attName = attributes.getLocalName(x);
						String attValue = attributes.getValue(x);

						if (attName.equals("Name")) {

						} else if (attName.equals("Uuid")) {

						} else if (attName.equals("Lower")) {
							plmdDefinedRelation.setLower(attValue);
						} else if (attName.equals("Mandatory")) {
							plmdDefinedRelation.setMandatory(attValue);
						} else if (attName.equals("MultiValuated")) {
							plmdDefinedRelation.setMultiValuated(attValue);
						} else if (attName.equals("Upper")) {
							plmdDefinedRelation.setUpper(attValue);
						} else if (attName.equals("CollectionType")) {
							plmdDefinedRelation.setCollectionType(attValue);
						} else if (attName.equals("TargetName")) {
							plmdDefinedRelation.setTargetRefName(attValue);
						} else if (attName.equals("TargetRef")) {
							plmdDefinedRelation.setTargetRef(attValue);
						} else if (attName.equals("Scope")) {
							plmdDefinedRelation.setScope(attValue);
						} else if (attName.equals("Semantics")) {
							plmdDefinedRelation.setSemantics(attValue);
						} else {
							String warningMsg = "*** WARNING *** Unknown tag " + attName + "=\"" + attValue
									+ "\" for Relationship " + plmdDefinedRelation.getFullName();
							if (isTracing())
								_logger.trace(CN + FN + warningMsg);
						}
					}
				}

				_currentBaseObject = plmdDefinedRelation;

			} else {

				String errorMsg = "*** ERROR *** Could not get Name and Uuid tag for Relationship element of ";
				errorMsg += " Class " + _currentType.getFullName();

				if (isTracing())
					_logger.trace(CN + FN + errorMsg);
			}
        }
    }
    
    /**
     * Reads a SubRelationship or Path tag into a PLMDictionaryRelation owned by the open
     * extension, relation class or class. It pushes that owner on baseObjectStack for endElement
     * to restore and returns the relation for ProcessPath; it returns null only when attributes is
     * null.
     */
    private PLMDictionaryRelation ProcessSubRelationship( Attributes attributes) throws Exception 
	{
		String tagName = "";
		String tagUuid = "";
		String tagLower = "";
		String tagMultiValuated = "";
		String tagRoleName = "";
		String tagSemantics = "";
		String tagTargetName = "";
		String tagTargetNames = "";
		String tagTargetRef = "";
		String tagUpper = "";
		String tagVisibility = "";
		String tagMinorSensitive="";

		String tagTypeNmame = "";

		String tagAdaptiveToMinor = "";
		String tagRerouteOnEffectivityChange = "";
		String tagSynchroSensitivity = "";
		String tagOrientation = "";
		String tagProtection = "";

		PLMDictionaryRelation relation = null;

		if (attributes != null) {
			int attSize = attributes.getLength();

			for (int x = 0; x < attSize; x++) {

				String attName = attributes.getLocalName(x);
				String attValue = attributes.getValue(x);

				if (attName.equals("Name"))
					tagName = attValue;
				else if (attName.equals("Type"))
					tagTypeNmame = attValue;
				else if (attName.equals("Uuid"))
					tagUuid = attValue;
				else if (attName.equals("Lower"))
					tagLower = attValue;
				else if (attName.equals("MultiValuated"))
					tagMultiValuated = attValue;
				else if (attName.equals("RoleName"))
					tagRoleName = attValue;
				else if (attName.equals("Semantics"))
					tagSemantics = attValue;
				else if (attName.equals("TargetNames"))
					tagTargetNames = attValue;
				else if (attName.equals("TargetName"))
					tagTargetName = attValue;
				else if (attName.equals("TargetRef"))
					tagTargetRef = attValue;
				else if (attName.equals("Upper"))
					tagUpper = attValue;
				else if (attName.equals("Visibility"))
					tagVisibility = attValue;
				else if (attName.equals("MinorSensitive"))
					tagMinorSensitive= attValue;
				else if (attName.equals("AdaptativeToMinor"))
					tagAdaptiveToMinor = attValue;
				else if (attName.equals("RerouteOnEffectivityChange"))
					tagRerouteOnEffectivityChange = attValue;
				else if (attName.equals("SynchroSensitivity"))
					tagSynchroSensitivity = attValue;
				else if (attName.equals("Orientation"))
					tagOrientation = attValue;
				else if (attName.equals("Protection"))
					tagProtection = attValue;
			}
			
			/*
            * Drop the target when it is a deleted relationship
            */
			int dictionaryMode = _currentDico.getDictionaryMode();
			// Targets found in the deleted-relationship maps are cleared when the dico is in
			// no-instance-type-mapping mode or mode bit 2 is set. E.g. TargetName V_SRs with mode
			// 2 ends with a null target name and a null target reference.
			boolean onInstanceToTypeMode = (dictionaryMode & 2) == 2 ? true : false;
			if (_currentDico.isNoInstanceTypeMappingMode() || onInstanceToTypeMode) {
				if (_deletedRelationshipUuids.get(tagTargetRef) != null || _deletedRelationshipNames.get(tagTargetName) != null ) {
					tagTargetName = null;
					tagTargetRef = null;
				}
			}
			
			if (!_bCurrentExtension) {
				if (_bCurrentRelationClass) {
					relation = new PLMDictionaryRelation(_currentRelationClass, tagName, tagUuid, tagLower, tagMultiValuated,
							tagRoleName, tagSemantics, tagTargetName, tagTargetRef, tagUpper, tagVisibility);

					// Owner type names are set only for relation class and class owners, using the
					// owner's own name.
					relation.setOwnerTypes(_currentRelationClass.getName());

					stackObject(_currentRelationClass);
				} else {
					relation = new PLMDictionaryRelation(_currentType, tagName, tagUuid, tagLower, tagMultiValuated,
							tagRoleName, tagSemantics, tagTargetName, tagTargetRef, tagUpper, tagVisibility);

					relation.setOwnerTypes(_currentType.getName());

					stackObject(_currentType);
				}

				relation.setSuperTypeName(tagTypeNmame);
				relation.setTargetNames(tagTargetNames);

				// Consistency Rules
				if (!tagMultiValuated.isEmpty()) {
					// These optional settings are applied only when present. MultiValuated is used
					// twice: by the constructor and as the from-cardinality.
					relation.setFromCardinality(tagMultiValuated);
				}
				
				if (!tagAdaptiveToMinor.isEmpty()) {
					relation.setAdaptativeToMinor(tagAdaptiveToMinor);
				}

				if (!tagRerouteOnEffectivityChange.isEmpty()) {
					relation.setRerouteOnEffectivityChange(tagRerouteOnEffectivityChange);
				}

				if (!tagSynchroSensitivity.isEmpty()) {
					relation.setSynchroSensitivity(tagSynchroSensitivity);
				}

				if (!tagOrientation.isEmpty()) {
					relation.setOrientation(tagOrientation);
				}

				if (!tagProtection.isEmpty()) {
					relation.setProtection(tagProtection);
				}
			} else {
				// Relations owned by an extension skip the owner types, super type name, target
				// names and the optional settings above; MinorSensitive below is the only one that
				// applies to every owner.
				relation = new PLMDictionaryRelation(_currentExtensionType, tagName, tagUuid, tagLower, tagMultiValuated,
						tagRoleName, tagSemantics, tagTargetName, tagTargetRef, tagUpper, tagVisibility);
				stackObject(_currentExtensionType);
			}
		
			if(tagMinorSensitive.length()>0) relation.setMinorSensitive(tagMinorSensitive);
	            
			_currentBaseObject = relation;
		   
		
		}
		
		return relation;

	}
    
	/**
	 * Owned by the open extension, or else the class. In server mode a unique of _currentType with
	 * the same name is reused and flagged as existing in the server, and a new one is flagged as
	 * not existing there.
	 */
	private void ProcessUnique(Attributes attributes) {
		String FN = "::ProcessUnique-";

		String tagUniqueName = "";
		String tagUniqueUuid = "";

		String tagNames = "";
		String tagRefs = "";

		if (attributes != null) {

			int attSize = attributes.getLength();

			for (int x = 0; x < attSize; x++) {

				String attName = attributes.getLocalName(x);
				String attValue = attributes.getValue(x);

				if (attName.equals("Name")) {
					tagUniqueName = attValue;
				} else if (attName.equals("Uuid")) {
					tagUniqueUuid = attValue;
				} else if (attName.equals("UniqueNames")) {
					tagNames = attValue;
				} else if (attName.equals("UniqueRefs")) {
					tagRefs = attValue;
				}
			}

			PLMDictionaryUnique plmdUnique = null;
			if (!_bModelerExistInServer) {
				if (_bCurrentExtension) {
					plmdUnique = new PLMDictionaryUnique(_currentModeler,_currentExtensionType, tagUniqueName, tagUniqueUuid, tagNames, tagRefs);
				} else
					plmdUnique = new PLMDictionaryUnique(_currentModeler,_currentType, tagUniqueName, tagUniqueUuid, tagNames, tagRefs);
			} else {
				plmdUnique = _currentType.getUnique(tagUniqueName);
				if (plmdUnique == null) {
					plmdUnique = new PLMDictionaryUnique(_currentModeler,_currentType, tagUniqueName, tagUniqueUuid, tagNames, tagRefs);
					plmdUnique.setTagExistInServer(false);
				} else
					plmdUnique.setTagExistInServer(true);
			}

			_currentBaseObject = plmdUnique;

			if (isTracing())
				_logger.trace(FN + " UniqueName :" + tagUniqueName + " UniqueUuid : " + tagUniqueUuid + " UniqueNames : " + tagNames + " UniqueUuids :" + tagRefs);
		}
	}

	/**
	 * A missing or empty Uuid is replaced by a generated one, and a missing Name throws. The
	 * operation becomes _currentOperation, the owner of the ClassOperation tags that follow;
	 * unknown attributes are only traced.
	 */
	private void ProcessOperation(Attributes attributes) {
		String FN = "::ProcessOperation-";

		if (attributes != null) {
			String tagOperationName = attributes.getValue("Name");
			String tagOperationUuid = attributes.getValue("Uuid");

			if (tagOperationUuid == null || tagOperationUuid.length() == 0) 
				tagOperationUuid = UUID.getNewUUIDString();

			if (tagOperationName.length() > 0 && tagOperationUuid.length() > 0) {

				if (tagOperationName.length() > 0) {

					PLMDictionaryOperation plmdOperation = new PLMDictionaryOperation(_currentModeler, tagOperationName,
							tagOperationUuid);

					if (plmdOperation != null) {

						int attSize = attributes.getLength();
						for (int x = 0; x < attSize; x++) {

							String attName = attributes.getLocalName(x);
							String attValue = attributes.getValue(x);

							if (attName.equals("Name")) {

							} else if (attName.equals("Uuid")) {

							} else {
								String warningMsg = "*** WARNING *** Unknown tag " + attName + "=\"" + attValue
										+ "\" for Operation " + plmdOperation.getFullName();
								if (isTracing())
									_logger.trace(CN + FN + warningMsg);
							}
						}
					}

					_currentOperation = plmdOperation;
					_currentBaseObject = plmdOperation;
				} else {
					String errorMsg = "*** ERROR *** Could not get Name and/or Uuid tag for Operation element of "
							+ " Package " + _currentModeler.getFullName();
					if (isTracing())
						_logger.trace(CN + FN + errorMsg);
				}
			}
		}
	}

	private void ProcessClassOperation(Attributes attributes) {
		String FN = "::ProcessClassOperation-";

		if (attributes != null) {
			String tagClassOperationName = attributes.getValue("Name");
			String tagClassOperationUuid = attributes.getValue("Uuid");

			if (tagClassOperationUuid == null || tagClassOperationUuid.length() == 0)
				tagClassOperationUuid = UUID.getNewUUIDString();
			
			// A missing Name becomes "ClassOperation_" followed by the Uuid, which may itself have
			// just been generated, so the check below always passes. The object becomes
			// _currentClassOperation, owner of the AttributeOperation tags that follow.
			if (tagClassOperationName == null || tagClassOperationName.length() == 0)
				tagClassOperationName = "ClassOperation" + "_" + tagClassOperationUuid;

			if (tagClassOperationName.length() > 0 && tagClassOperationUuid.length() > 0) {
                
				PLMDictionaryClassOperation plmdClassOperation = new PLMDictionaryClassOperation(_currentOperation, tagClassOperationName,
						tagClassOperationUuid);

				if (plmdClassOperation != null) {

					int attSize = attributes.getLength();
					for (int x = 0; x < attSize; x++) {

						String attName = attributes.getLocalName(x);
						String attValue = attributes.getValue(x);

						if (attName.equals("Name")) {
						} else if (attName.equals("Uuid")) {
						} else if (attName.equals("TargetName")) {
							plmdClassOperation.setTargetName(attValue);
						} else if (attName.equals("TargetRef")) {
							plmdClassOperation.setTargetRef(attValue);
						}  else {
							String warningMsg = "*** WARNING *** Unknown tag " + attName + "=\"" + attValue
									+ "\" for ClassOperation " + plmdClassOperation.getFullName();
							if (isTracing())
								_logger.trace(CN + FN + warningMsg);
						}
					}
                }

				_currentClassOperation = plmdClassOperation;
				_currentBaseObject = plmdClassOperation;
			} else {
				String errorMsg = "*** ERROR *** Could not get Name and/or Uuid tag for ClassOperation element of "
						+ " Package " + _currentModeler.getFullName();
				if (isTracing())
					_logger.trace(CN + FN + errorMsg);
			}
		}
	}

	private void ProcessAttributeOperation(Attributes attributes) {
		String FN = "::ProcessAttributeOperation-";

		if (attributes != null) {
			String tagAttributeOperationName = attributes.getValue("Name");
			String tagAttributeOperationUuid = attributes.getValue("Uuid");

			if (tagAttributeOperationUuid == null || tagAttributeOperationUuid.length() == 0)
				tagAttributeOperationUuid = UUID.getNewUUIDString();
			
			// Same defaults as ClassOperation, with the prefix "AttributeOperation_". The
			// operation is owned by _currentClassOperation, and Download is passed to
			// setDownloadable.
			if (tagAttributeOperationName == null || tagAttributeOperationName.length() == 0)
				tagAttributeOperationName = "AttributeOperation" + "_" + tagAttributeOperationUuid;

			if (tagAttributeOperationName.length() > 0 && tagAttributeOperationUuid.length() > 0) {

				PLMDictionaryAttributeOperation plmdAttributeOperation = new PLMDictionaryAttributeOperation(
						_currentClassOperation, tagAttributeOperationName, tagAttributeOperationUuid);

				if (plmdAttributeOperation != null) {

					int attSize = attributes.getLength();
					for (int x = 0; x < attSize; x++) {

						String attName = attributes.getLocalName(x);
						String attValue = attributes.getValue(x);

						if (attName.equals("Name")) {

						} else if (attName.equals("Uuid")) {

						} else if (attName.equals("TargetName")) {
							plmdAttributeOperation.setTargetName(attValue);
						} else if (attName.equals("TargetRef")) {
							plmdAttributeOperation.setTargetRef(attValue);
						} else if (attName.equals("Download")) {
							plmdAttributeOperation.setDownloadable(attValue);
						}  else {
							String warningMsg = "*** WARNING *** Unknown tag " + attName + "=\"" + attValue
									+ "\" for AttributeOperation " + plmdAttributeOperation.getFullName();
							if (isTracing())
								_logger.trace(CN + FN + warningMsg);
						}
					}
				}

				_currentBaseObject = plmdAttributeOperation;
			} else {
				String errorMsg = "*** ERROR *** Could not get Name and/or Uuid tag for Operation element of "
						+ " Package " + _currentModeler.getFullName();
				if (isTracing())
					_logger.trace(CN + FN + errorMsg);
			}
		}
	}

	/**
	 * Built from Name, Uuid and AllowedTargetPath, any of which may be null. It is kept only in
	 * _currentSemanticRelation and not made current, so Role and Property tags under it go to the
	 * previous current object.
	 */
	private void ProcessSemanticRelation(Attributes attributes) {
		String FN = "::ProcessSemanticRelation-";

		if (attributes != null) {
			
			String tagSemanticRelationName = attributes.getValue("Name");
			String tagSemanticRelationUuid = attributes.getValue("Uuid");
			String tagAllowedTargetPath= attributes.getValue("AllowedTargetPath");


				PLMDictionarySemanticRelation plmdSemanticRelation = null;

				plmdSemanticRelation = new PLMDictionarySemanticRelation(tagSemanticRelationName,
						tagSemanticRelationUuid,tagAllowedTargetPath);

				_currentSemanticRelation = plmdSemanticRelation;
				
				if (isTracing())
					_logger.trace(CN + FN + plmdSemanticRelation.getName() + " .... created in dictionary");
			
		}
	}
		
	/**
	 * Read only by ProcessPackage when it builds a modeler, so it must be set before the Package
	 * tag.
	 */
	public void setJarType(String jarType)
	{
		_jarType = jarType;
	}
	
	/**
	 * Sets the static logger used by every instance; passing null turns tracing off.
	 */
	public void SetMonitorTraces(Logger sMonitorLog ) {
		_logger = sMonitorLog;
	}
    
	/**
	 * Read by most handlers as each tag arrives, so it must be set before parsing starts.
	 */
	public void setExistInServer(boolean value) {
		_bModelerExistInServer = value;
	}


	/*
	 * Process tag of type Discipline encountered when reading the XMI Document.
	 */
	private void ProcessDiscipline(Attributes attributes) throws Exception {
		// A Discipline tag always builds a new discipline from its attributes, in every mode;
		// IsCusto counts only when exactly Yes. Through _bCurrentDiscipline it owns the Method and
		// Property tags that follow, until a Class, RelationClass, FlatTable, PathType or Path
		// tag, or unStackObject, clears the flag.
		String FN = "::ProcessDiscipline-";

		String disciplineName = "";
		String disciplineUuid = "";
		String disciplineCreationmode = "";
		String disciplineTypenames = "";
		String caaExposition = "";
		String isCustoDiscipline = null;
		String custoExposition = null;

		if (attributes != null) {
			int attSize = attributes.getLength();
			for (int x = 0; x < attSize; x++) {
				String attName = attributes.getLocalName(x);
				String attValue = attributes.getValue(x);
				if (attName.equals("Name")) {
					disciplineName = attValue;
				} else if (attName.equals("Uuid")) {
					disciplineUuid = attValue;
				} else if (attName.equals("CreationMode")) {
					disciplineCreationmode = attValue;
				} else if (attName.equals("TypeNames")) {
					disciplineTypenames = attValue;
				} else if (attName.equals("CAAExposition")) {
					caaExposition = attValue;
				} else if (attName.equals("IsCusto")) {
					isCustoDiscipline = attValue;
				} else if (attName.equals("CustomerExposition")) {
					custoExposition = attValue;
				} 
			}

			PLMDictionaryDiscipline plmdDiscipline = new PLMDictionaryDiscipline(_currentModeler,
					disciplineName, disciplineUuid, disciplineTypenames, disciplineCreationmode);

			// CAAExposition is always set, to an empty string when absent; CustomerExposition is
			// set only when present.
			plmdDiscipline.setCAAExposition(caaExposition);
			if ("Yes".equals(isCustoDiscipline))
				plmdDiscipline.setIsCustoDiscipline(true);
			
			if (custoExposition != null)
				plmdDiscipline.setCustomerExposition(custoExposition);

			_currentBaseObject = plmdDiscipline;

			_currentDiscipline = plmdDiscipline;

			_bCurrentDiscipline = true;
			_bCurrentRelationClass = false;	
			_bRelationClassAsClass = false;
			_bClassAsRelationClass = false;
			if (isTracing())
				_logger.trace(FN + " DisciplineName : " + disciplineName + " DisciplineUuid : " + disciplineUuid
						+ " TypeNames :" + disciplineTypenames);
		}
	}


	private void ProcessProperty(Attributes attributes) {
		// Name and Value default to empty strings when the attributes are absent, so a Property
		// tag with neither still adds an entry.
		String propertyName = "";
		String propertyValue = "";

		if (attributes != null) {
			int attSize = attributes.getLength();
			for (int x = 0; x < attSize; x++) {
				String attName = attributes.getLocalName(x);
				String attValue = attributes.getValue(x);
				if (attName.equals("Name")) {
					propertyName = attValue;
				} else if (attName.equals("Value")) {
					propertyValue = attValue;
				}
			}
		}
	
		// A Property under a Method goes to the current type, and also to the current discipline
		// when one is open. A Property under an IdentifierSet goes to the current type. Anything
		// else goes to the current object, when there is one.
		if (_bCurrentMethod) {
			if (_bCurrentDiscipline == true)
				_currentDiscipline.addProperty(propertyName, propertyValue);

			// An open Method requires a current type, since the property is always added to
			// _currentType here.
			_currentType.addProperty(propertyName, propertyValue);

		} else if (_currentBaseObject != null && _currentBaseObject.equals(_currentIdentfierSet)) {
			_currentType.addProperty(propertyName, propertyValue);
		} else if (_currentBaseObject != null) {
			_currentBaseObject.addProperty(propertyName, propertyValue);
		}

	}
	
    private void ProcessPath( Attributes attributes) throws Exception {
        
        // A Path is read exactly like a SubRelationship, including the owner push that its end tag
        // undoes; the relation then owns the child Simple tags through _bCurrentPath.
        _currentPath = ProcessSubRelationship(attributes);
        
        _currentBaseObject = _currentPath;
        
        _bCurrentExtension = false;
        _bCurrentDiscipline = false;
        _bCurrentRelationClass = false;
        _bCurrentType = false;
        _bCurrentPathType = false;
        _bCurrentPath = true;
        _bCurrentFlatTable = false;
  }
    
    /**
     * A new path type is built in every mode and registered with the modeler after its attributes
     * are read. It owns the child Simple tags through _bCurrentPathType, and unknown attributes
     * become properties, except Alias, Structured and Usage.
     */
    private void ProcessPathType(Attributes attributes) throws Exception {
    	String FN = "::ProcessRelationClass-";
    	
    	if (attributes != null) {
			String tagPathTypeName = attributes.getValue("Name");
			String tagPathTypeUuid = attributes.getValue("Uuid");
			if (tagPathTypeName.length() > 0) {
				
				PLMDictionaryPathType plmdPathType = null; 
				plmdPathType = new PLMDictionaryPathType(_currentModeler, tagPathTypeName, tagPathTypeUuid);
				
				if (plmdPathType != null) {
					
					int attSize = attributes.getLength();
														
					for (int x = 0; x < attSize; x++) {

						String attName = attributes.getLocalName(x);
						String attValue = attributes.getValue(x);

						if (attName.equals("Name")) {
						} else if (attName.equals("Uuid")) {
						} else if (attName.equals("SuperName")) {
							plmdPathType.setSuperTypeName(attValue);
						} else if (attName.equals("Abstract")) {
							plmdPathType.setAbstract(attValue);
						} else if (attName.equals("CustomerExposition")) {
							plmdPathType.setCustomerExposition(attValue);
						} else if (attName.equals("Specializable")) {
							plmdPathType.setSpecializable(attValue);
						} else if (attName.equals("CAAExposition")) {
							plmdPathType.setCAAExposition(attValue);
						} else if (attName.equals("CustomerExtensible")) {
							plmdPathType.setCustomerExtensible(attValue);
						} else if (attName.equals("Discipline")) {
							plmdPathType.setDiscipline(attValue);
						} else if (attName.equals("SuperRef")) {
							plmdPathType.setSuperTypeUuid(attValue);
						} else if (attName.equals("Visibility")) {
							plmdPathType.setVisibility(attValue);
						} else if (attName.equals("CAA_Derivable")) {
							plmdPathType.setCAADerivable(attValue);
						} else if (attName.equals("TargetNames")) {
							plmdPathType.setTargetNames(attValue);
						} else if (attName.equals("OwnerTypes")) {
							plmdPathType.setOwnerTypes(attValue);
						}  else if (attName.equals("AdaptativeToMinor")) {
							plmdPathType.setAdaptativeToMinor(attValue);
						}  else if (attName.equals("RerouteOnEffectivityChange")) {
							plmdPathType.setRerouteOnEffectivityChange(attValue);
						}  else if (attName.equals("SynchroSensitivity")) {
							plmdPathType.setSynchroSensitivity(attValue);
						}  else if (attName.equals("Orientation")) {
							plmdPathType.setOrientation(attValue);
						}  else if (attName.equals("Protection")) {
							plmdPathType.setProtection(attValue);
						}  else if (attName.equals("RoleName")) {
							plmdPathType.setRoleName(attValue);
						}  else if (attName.equals("Semantics")) {
							plmdPathType.setSemantics(attValue);
						} else {
							String warningMsg = "*** WARNING *** Unknown tag " + attName + "=\"" + attValue
									+ "\" for Class " + plmdPathType.getName();
							if (isTracing())
								_logger.trace(CN + FN + warningMsg);

							//transformed into Property
							if (!_listTagsToIgnore.contains(attName))
								plmdPathType.addProperty(attName, attValue);
						}
					}
				}
				
				_currentPathType = plmdPathType;
				_currentBaseObject = plmdPathType;
				
				_bCurrentExtension = false;
				_bCurrentDiscipline = false;
				_bCurrentRelationClass = false;
				_bRelationClassAsClass = false;
				_bClassAsRelationClass = false;
				_bCurrentType = false;
				_bCurrentPathType = true;
				_bCurrentPath = false;
				_bCurrentFlatTable = false;
				
				_currentModeler.addPathType(plmdPathType);				
				
			} else {
				String errorMsg = "*** ERROR *** Could not get Name and/or Uuid tag for Class element of " + " Package "
						+ _currentModeler.getFullName();
				if (isTracing())
					_logger.trace(CN + FN + errorMsg);
			}
		}
    }

    /**
     * Read when Class and Simple tags build new objects, so it must be set before parsing starts.
     */
    public void setLoadFromDMCWF(boolean bLoad) {
    	_bLoadFromDMCWF = bLoad;
    }
    
    /**
 	 * Return True is the trace monitor property is defined.
 	 * 
 	 * @return True is the trace monitor property is defined.
 	 */
    private boolean isTracing() {
		// Callers test this before building trace strings, so no concatenation happens when
		// tracing is off.
		return (_logger != null && _logger.isTraceEnabled());
	}

}
