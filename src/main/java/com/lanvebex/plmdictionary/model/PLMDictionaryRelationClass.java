/*
 * Models a dictionary relation class whose two ends are described by four ordered lists of
 * sub-clauses: from, to, from-relation and to-relation. The base class holds its attributes.
 * Instances are built either through a modeler, and each of those constructors registers the new
 * object with it, or from a database RelationshipType, whose to and from types, cardinalities,
 * meanings, revision rules and attributes are copied in. Single-valued queries read only the first
 * sub-clause of a side, falling back from the type list to the relation list, and when asked for
 * inherited values they climb the super-type chain until a defined value appears. Name lists are
 * resolved against the modeler's dictionary, with BusinessType and RelationType acting as "any"
 * markers, and the same lists are serialized as XML, either streamed to a Writer or returned as a
 * string.
 */
package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionary;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryBaseClass;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryRelationType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryAttribute;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryRelationType;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryVolatile;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryRelationType;
import com.lanvebex.vplmrestricteddictionaryitf.IVPLMRestrictedDictionaryRelationType;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import matrix.db.AttributeType;
import matrix.db.BusinessType;
import matrix.db.Context;
import matrix.db.RelationshipType;
import matrix.util.MatrixException;

public class PLMDictionaryRelationClass extends PLMDictionaryBaseClass
		implements IVPLMCoreDictionaryRelationType, IVPLMRADEDictionaryRelationType, IVPLMRestrictedDictionaryRelationType, IVPLMPublicDictionaryRelationType {

	/**
	 * Set only by the constructor that reads a RelationshipType, which uses it for isAbstract and
	 * for building each attribute; it stays null for instances built through a modeler.
	 */
	private Context	_context		= null;

	/**
	 * Raw lists of PLMDictionarySubClause, cast on every read and kept in insertion order. Element
	 * 0 of a side supplies its cardinality, revision, clone and propagate values, while every
	 * element contributes target names to the name-based queries.
	 */
	private List _fromClause    = new ArrayList();
	private List _toClause 	    = new ArrayList();
	/**
	 * Relation-end sub-clauses: the single-valued getters read them only when the matching type
	 * list is empty, and getFromRelation/getToRelation take their target names from them.
	 */
	private List _fromrelClause = new ArrayList();
	private List _torelClause   = new ArrayList();

    // created by a relation modeler
	public PLMDictionaryRelationClass(PLMDictionaryModeler modeler, String theName)
	{
		// The name is stored with an empty description, the modeler is set here, and only then
		// does the object register itself, because addRelation needs _modeler to be non-null.
		super(theName, "");
        _modeler = modeler;
		_modeler.addRelation(this);
	}

	public PLMDictionaryRelationClass(PLMDictionaryModeler modeler, String theName, String description) throws Exception
	{
		super(modeler, theName, description);
		// Every modeler-based constructor ends with addRelation(this), so the relation is
		// registered while its sub-clause lists are still empty; clauses are added afterwards
		// through addFromClause and the other adders.
		_modeler.addRelation(this);
	}

	public PLMDictionaryRelationClass(PLMDictionary dictionary, PLMDictionaryModeler modeler, String theName, String description) throws Exception
	{
		super(dictionary, modeler, theName, description);
		_modeler.addRelation(this);
	}

	public PLMDictionaryRelationClass(PLMDictionaryModeler modeler, String pName, String customerExposition, String propagateDownloadFromParentType,
			String propagateDownloadFromParentRelationType, String propagateDownloadFromParentRelation, String propagateDownloadFromParentChildRelation,
			String propagateDownloadToChildType, String propagateDownloadToChildRelationType, String propagateDownloadToChildParentRelation,
			String propagateDownloadToChildParentChildRelation) throws Exception {

		super(modeler, pName, customerExposition, propagateDownloadFromParentType, propagateDownloadFromParentRelationType, propagateDownloadFromParentRelation,
				propagateDownloadFromParentChildRelation, propagateDownloadToChildType, propagateDownloadToChildRelationType,
				propagateDownloadToChildParentRelation, propagateDownloadToChildParentChildRelation);

		_modeler.addRelation(this);
	}

	public PLMDictionaryRelationClass(PLMDictionary pDico, PLMDictionaryModeler modeler, String pName, String customerExposition, String propagateDownloadFromParentType,
			String propagateDownloadFromParentRelationType, String propagateDownloadFromParentRelation, String propagateDownloadFromParentChildRelation,
			String propagateDownloadToChildType, String propagateDownloadToChildRelationType, String propagateDownloadToChildParentRelation,
			String propagateDownloadToChildParentChildRelation) throws Exception {

		super(pDico, modeler, pName, customerExposition, propagateDownloadFromParentType, propagateDownloadFromParentRelationType, propagateDownloadFromParentRelation,
				propagateDownloadFromParentChildRelation, propagateDownloadToChildType, propagateDownloadToChildRelationType,
				propagateDownloadToChildParentRelation, propagateDownloadToChildParentChildRelation);

		_modeler.addRelation(this);
	}

    // created by reading an existing dico
    public PLMDictionaryRelationClass(Context context, RelationshipType mxRel) throws MatrixException {

		// Builds the relation from a database relationship type: the name comes from mxRel with no
		// description, exposition is fixed to None, then one to sub-clause and one from sub-clause
		// are added, followed by every attribute type.
		super(mxRel.getName(), "" ); // pas de descripiton

        if (mxRel != null) {

			_context = context;
			_isAbstract = mxRel.isAbstract(_context);

			_customerExposition = "None";

			// Joins the to-side business type names with ';' and no trailing separator: types A,
			// B, C give "A;B;C", and no types give an empty target string.
			String listTypes = "";
			for (Iterator it = mxRel.getToTypes(context).iterator(); it.hasNext(); ) {
				listTypes += ((BusinessType)it.next()).getName();
				if (it.hasNext())
					listTypes += ";";
			}

			PLMDictionarySubClause subClause = new PLMDictionarySubClause("to", _modeler); // TODO modeler du sub clause
			subClause.setTargetName(listTypes);
			// Cardinality and revision behaviour arrive as ints and are mapped through the fromInt
			// methods of the interface enums; meaning is copied unchanged.
			subClause.setCardinality(IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeCardinality.fromInt(mxRel.getToCardinality()));
			subClause.setMeaning(mxRel.getToMeaning());
			subClause.setMinorRevision(IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeRevisionAction.fromInt(mxRel.getToUponRevision()));

			// This becomes the only to sub-clause of a database-read relation, so every to-side
			// single-valued getter reads its values from it.
			addToClause(subClause);

			// Same joining for the from side; a separate accumulator keeps the to-side string
			// intact for the clause built above.
			String listTypes2 = "";
			for (Iterator it = mxRel.getFromTypes(context).iterator(); it.hasNext(); ) {
				listTypes2 += ((BusinessType)it.next()).getName();
				if (it.hasNext())
					listTypes2 += ";";
			}

			PLMDictionarySubClause subClause2 = new PLMDictionarySubClause("from", _modeler); // TODO modeler du sub clause
			subClause2.setTargetName(listTypes2);
			subClause2.setCardinality(IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeCardinality.fromInt(mxRel.getFromCardinality()));
			subClause2.setMeaning(mxRel.getFromMeaning());
			subClause2.setMinorRevision(IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeRevisionAction.fromInt(mxRel.getFromUponRevision()));

			// Added after the to clause; the order between sides does not matter, because from and
			// to getters read separate lists.
			addFromClause(subClause2);

			// Each database attribute type is wrapped with the stored context and added in the
			// order the relationship type returns them.
			for (Iterator it = mxRel.getAttributeTypes(context).iterator(); it.hasNext(); ) {
				AttributeType attributeType = (AttributeType)it.next();
				PLMDictionaryAttribute dicoAttrib = new PLMDictionaryAttribute(_context, attributeType);
				addAttribute(dicoAttrib);
			}
        }
    }

	public IVPLMPublicDictionaryRelationType getBaseType() {
		// Narrows the base-class result to the public relation interface; a base type that does
		// not implement it fails here with ClassCastException.
		return (IVPLMPublicDictionaryRelationType)getBaseTypeImpl();
	}

	/**
	 * Only the exact string "To" selects the to list; any other value, including "to" or "From",
	 * returns the from list. The live list of sub-clause objects is returned, not names and not a
	 * copy, so changes made by the caller alter this relation.
	 */
	public List getReferencedClassNames(String side) {
		if (side.compareTo("To") == 0)
			return this._toClause;
		else
			return this._fromClause;
	}

	@Override
	public void dumpAsXML(Writer writer, boolean owner) throws RuntimeException {

		try {

			// Output shape: an opening RelationClass tag with one attribute per line, the nested
			// attribute elements, then one SubClause element per entry of the From, To, FromRel
			// and ToRel lists in that order, then the closing tag.
			String closeName = "RelationClass";
			String definitionLine = "  <" + closeName + "\n";
			List xmlAttributes = getXmlAttributesValues(owner);
			for (int i = 0; i < xmlAttributes.size(); i++) {
				definitionLine += "       " + (String)xmlAttributes.get(i) + "\n";
			}
			definitionLine += "       >\n";

			// The opening tag must reach the writer before the loop below, because each attribute
			// writes its own element straight to the same writer instead of returning text.
			writer.write(definitionLine);
			definitionLine = "";

			// Attributes
			Iterator iterator = this._hmapAttributes.values().iterator();
			while (iterator.hasNext()) {
				PLMDictionaryAttribute attribute = (PLMDictionaryAttribute) iterator.next();
				// Each attribute receives this class's definition-stream flag and modeler before
				// dumping, so it serializes under the same settings as the relation that owns it.
				attribute.setOnBuildDefinitionStream(this._onBuildDefinitionStream);
				attribute.setModeler(this._modeler);
				attribute.dumpAsXML(writer, owner);
			}

			for (Iterator it = _fromClause.iterator(); it.hasNext(); ) {
				// A sub-clause can carry several target names; they are joined with ';', so
				// targets A and B give TargetName="A;B".
				String targetName = String.join(";", ((PLMDictionarySubClause) it.next()).getTargetName());
				definitionLine += "  <SubClause";
				definitionLine += " Name=\"From\"";
				definitionLine += " TargetName=\"";
				definitionLine += targetName + "\"/>\n";
			}

			for (Iterator it = _toClause.iterator(); it.hasNext(); ) {
				String targetName = String.join(";", ((PLMDictionarySubClause) it.next()).getTargetName());
				definitionLine += "  <SubClause";
				definitionLine += " Name=\"To\"";
				definitionLine += " TargetName=\"";
				definitionLine += targetName + "\"/>\n";
			}

			for (Iterator it = _fromrelClause.iterator(); it.hasNext(); ) {
				String targetName = String.join(";", ((PLMDictionarySubClause) it.next()).getTargetName());
				definitionLine += "  <SubClause";
				definitionLine += " Name=\"FromRel\"";
				definitionLine += " TargetName=\"";
				definitionLine += targetName + "\"/>\n";
			}

			for (Iterator it = _torelClause.iterator(); it.hasNext(); ) {
				String targetName = String.join(";", ((PLMDictionarySubClause) it.next()).getTargetName());
				definitionLine += "  <SubClause";
				definitionLine += " Name=\"ToRel\"";
				definitionLine += " TargetName=\"";
				definitionLine += targetName + "\"/>\n";
			}

			// Sub-clause elements and the closing tag are collected in definitionLine and written
			// in a single call.
			definitionLine += "  </" + closeName + ">\n";

			writer.write(definitionLine);

		} catch (IOException ioe) {
			// Turns the checked IOException into the declared RuntimeException, using its toString
			// text as the message.
			throw new RuntimeException(ioe.toString());
 		}
	}

	@Override
	protected String dump(boolean owner) throws RuntimeException {

		// Produces the same XML text as dumpAsXML but returns it; attributes are rendered with
		// their no-argument dump, and this class's stream flag and modeler are not copied onto
		// them first.
		String closeName = "RelationClass";
		String definitionLine = "  <" + closeName + "\n";
		List xmlAttributes = getXmlAttributesValues(owner);
		for (int i = 0; i < xmlAttributes.size(); i++) {
			definitionLine += "       " + (String)xmlAttributes.get(i) + "\n";
		}
		definitionLine += "       >\n";

		// Attributes
		Iterator iterator = this._hmapAttributes.values().iterator();
		while (iterator.hasNext()) {
			PLMDictionaryAttribute attribute = (PLMDictionaryAttribute) iterator.next();
			definitionLine += attribute.dump();
		}

		for (Iterator it = _fromClause.iterator(); it.hasNext(); ) {
			String targetName = String.join(";", ((PLMDictionarySubClause) it.next()).getTargetName());
			definitionLine += "  <SubClause";
			definitionLine += " Name=\"From\"";
			definitionLine += " TargetName=\"";
			definitionLine += targetName + "\"/>\n";
		}

		for (Iterator it = _toClause.iterator(); it.hasNext(); ) {
			String targetName = String.join(";", ((PLMDictionarySubClause) it.next()).getTargetName());
			definitionLine += "  <SubClause";
			definitionLine += " Name=\"To\"";
			definitionLine += " TargetName=\"";
			definitionLine += targetName + "\"/>\n";
		}

		for (Iterator it = _fromrelClause.iterator(); it.hasNext(); ) {
			String targetName = String.join(";", ((PLMDictionarySubClause) it.next()).getTargetName());
			definitionLine += "  <SubClause";
			definitionLine += " Name=\"FromRel\"";
			definitionLine += " TargetName=\"";
			definitionLine += targetName + "\"/>\n";
		}

		for (Iterator it = _torelClause.iterator(); it.hasNext(); ) {
			String targetName = String.join(";", ((PLMDictionarySubClause) it.next()).getTargetName());
			definitionLine += "  <SubClause";
			definitionLine += " Name=\"ToRel\"";
			definitionLine += " TargetName=\"";
			definitionLine += targetName + "\"/>\n";
		}

		definitionLine += "  </" + closeName + ">\n";

		return definitionLine;
	}

	/**
	 * Appends with no duplicate check; only the first from clause feeds the single-valued
	 * from-side getters, so the order of calls decides which clause's settings apply.
	 */
	public void addFromClause(PLMDictionarySubClause subClause) {
		this._fromClause.add(subClause);
	}

	public void addToClause(PLMDictionarySubClause subClause) {
		this._toClause.add(subClause);
	}

	/**
	 * Relation-end clauses matter to the single-valued from getters only while the from type list
	 * is empty.
	 */
	public void addFromRelClause(PLMDictionarySubClause subClause) {
		this._fromrelClause.add(subClause);
	}

	public void addToRelClause(PLMDictionarySubClause subClause) {
		this._torelClause.add(subClause);
	}

	/**
	 * Returns the super class relation of this relation.
	 * <br>Example of use:<br>
	 * <code>
	 * <br>IVPLMDictionaryRelationType relType = this.getSuperType();
	 * <br>if (relType != null)
	 * <dd >this.activeContext.pushOut("relation type of super type of '" + this.getName() + "' is '" + relType.getName() + "'");
	 * </code>
	 * @return the super class relation of this relation, or null if there is none.
	 * @see #getSuperType()
	 */
	public IVPLMCoreDictionaryRelationType	getSuperType()
	{return (IVPLMCoreDictionaryRelationType)getSuperTypeImpl();}


	/**
	 * Returns the owner class relation of this relation.
	 * <br>Example of use:<br>
	 * <code>
	 * <br>IVPLMDictionaryRelationType relType = this.getOwnedByType();
	 * <br>if (relType != null)
	 * <dd >this.activeContext.pushOut("relation type of owner type of '" + this.getName() + "' is '" + relType.getName() + "'");
	 * </code>
	 * @return the owner class relation of this relation, or null if there is none.
	 * @see #getOwnedByType()
	 */
	public IVPLMCoreDictionaryRelationType	getOwnedByType()
	{return (IVPLMCoreDictionaryRelationType)getOwnedByTypeImpl();}


	/**
	 * Returns the instance of class relation of this relation.
	 * <br>Example of use:<br>
	 * <code>
	 * <br>IVPLMDictionaryRelationType relType = this.getInstanceOfType();
	 * <br>if (relType != null)
	 * <dd >this.activeContext.pushOut("relation type of instance of type of '" + this.getName() + "' is '" + relType.getName() + "'");
	 * </code>
	 * @return the instance of type of this relation, or null if there is none.
	 * @see #getInstanceOfType()
	 */
	public IVPLMCoreDictionaryRelationType	getInstanceOfType()
	{return (IVPLMCoreDictionaryRelationType)getInstanceOfTypeImpl();}


	@Override
	public List	getExtensionTypes() {

		// Extensions registered for this relation alone, as PLMDictionaryManager returns them,
		// wrapped read-only.
		List defs = PLMDictionaryManager.getExtensionTypes(this);

		return Collections.unmodifiableList(defs);
	}


	@Override
	public List	getExtensionTypes(boolean withInherited) {

		List result = new ArrayList();

		// With inheritance, the super type's list comes first and is itself built recursively,
		// followed by this relation's own extensions; duplicates are kept. For a chain R0 <- R1 <-
		// this, the order is R0's, then R1's, then this one's. _superType must be a
		// PLMDictionaryRelationClass for the cast to succeed.
		if (withInherited && _superType != null) {
			List superTypeExtensions = ((PLMDictionaryRelationClass) _superType).getExtensionTypes(withInherited);
			result.addAll(superTypeExtensions);
		}

		List extensions = this.getExtensionTypes();
		result.addAll(extensions);

		return Collections.unmodifiableList(result);

	}


	@Override
	public List	getExtensionTypes(boolean withInherited, boolean withGlobal) {

		List result = new ArrayList();
		List extensions = this.getExtensionTypes(withInherited);

		result.addAll(extensions);

		if (withGlobal) {

			// The EMPTY_LIST start is overwritten at once; global extensions from the current
			// dictionary are appended after the own and inherited ones, and only when there are
			// any.
			List globalExtensions = Collections.EMPTY_LIST;
			globalExtensions = PLMDictionaryManager.getCurrentDictionary().getGlobalExtensionTypes();

			if (globalExtensions.size() > 0) {
				result.addAll(globalExtensions);
			}
		}

		return Collections.unmodifiableList(result);


	}

	/**
	 * From here on, the Context overloads ignore the context and delegate to the context-free
	 * versions. The exception is the extension queries, which pass the context on to
	 * PLMDictionaryManager and to the super type.
	 */
	public IVPLMCoreDictionaryRelationType	getOwnedByType(Context iContext) { return this.getOwnedByType(); }

	public IVPLMCoreDictionaryRelationType	getInstanceOfType(Context iContext) { return this.getInstanceOfType(); }

	@Override
	public List	getExtensionTypes(Context iContext) { return Collections.unmodifiableList(PLMDictionaryManager.getExtensionTypes(iContext, this)); }

	@Override
	public List	getExtensionTypes(Context iContext, boolean iWithInherited) {
		List result = new ArrayList();

		if (iWithInherited && _superType != null) {
			// Same ordering as the context-free variant: ancestors' extensions first, recursively,
			// then this relation's, with no removal of duplicates.
			result.addAll(((PLMDictionaryRelationClass) _superType).getExtensionTypes(iContext, iWithInherited));
		}

		result.addAll(this.getExtensionTypes(iContext));

		return Collections.unmodifiableList(result);
	}

	@Override
	public List	getExtensionTypes(Context iContext, boolean iWithInherited, boolean iWithGlobal) {
		List result = new ArrayList();
		result.addAll(this.getExtensionTypes(iContext, iWithInherited));

		if (iWithGlobal) {
			// Global extensions are placed after the inherited and own extensions.
			result.addAll(PLMDictionaryManager.getCurrentDictionary().getGlobalExtensionTypes());
		}

		return result;
	}

	@Override
	public IVPLMCoreDictionaryRelationType	getSuperType(Context iContext) { return this.getSuperType(); }

	public IVPLMPublicDictionaryAttribute getPublicAttribute(Context iContext, String iName) {
		return this.getPublicAttribute(iName);
	}

	public List getPublicAttributeNames(Context iContext) {
		return this.getPublicAttributeNames();
	}

	public IVPLMPublicDictionaryRelationType getBaseType(Context iContext) {
		return this.getBaseType();
	}

	public boolean isAttributeInherited(Context iContext, String iAttributeName) {
		return this.isAttributeInherited(iAttributeName);
	}

	public boolean isAttributeInherited(Context iContext, IVPLMPublicDictionaryAttribute iAttribute) {
		return this.isAttributeInherited(iAttribute);
	}

	public boolean isCustomized(Context iContext) {
		return this.isCustomized();
	}

	public boolean mustBeCustomized(Context iContext) {
		return mustBeCustomized();
	}

	public List getIdentifierSetAttributeNames(Context iContext) {
		return this.getIdentifierSetAttributeNames();
	}

	public String getContextKeyAttributeName(Context iContext) {
		return this.getContextKeyAttributeName();
	}

	public IVPLMPublicDictionaryVolatile getVolatileImpl(Context iContext, String iName) {
		return this.getVolatileImpl(iName);
	}

	public boolean isVolatileInherited(Context iContext, IVPLMPublicDictionaryVolatile iVolatile) {
		return this.isVolatileInherited(iVolatile);
	}

	public List getDownloadableAttributesForOperation(Context iContext, String iOperation) {
		return this.getDownloadableAttributesForOperation(iOperation);
	}

	/**
	 * Removes later repeats in place, keeping each first occurrence and the original order: [A, B,
	 * A, C, B] becomes [A, B, C]. HashSet.add returns false for a name already seen, which
	 * triggers the removal.
	 */
	private void removeDuplicatedString(List<String> iList) {
		Set<String> set = new HashSet<String>();

		Iterator<String> iterator = iList.iterator();
		while( iterator.hasNext() ) {
			if( !set.add(iterator.next()) ) {
				iterator.remove();
			}
		}
	}

	/**
	 * Same pass as removeDuplicatedString but keyed on getName(), so two distinct objects with
	 * equal names count as duplicates and the one met first is kept.
	 */
	private void removeDuplicatedClass(List iList) {
		Set<String> set = new HashSet<String>();

		String name = null;
		Iterator iterator = iList.iterator();
		while( iterator.hasNext() ) {
			IVPLMCoreDictionaryBaseClass baseClass = (IVPLMCoreDictionaryBaseClass)iterator.next();
			if( !set.add(baseClass.getName()) ) {
				iterator.remove();
			}
		}
	}

	/**
	 * Collects every target name from all the given sub-clauses, removes repeats, then collapses
	 * the list to a marker. If more than one name remains and one is BusinessType, the list
	 * becomes [BusinessType]; otherwise, if one is RelationType, it becomes [RelationType].
	 * Example: [Part, BusinessType, Part] gives [Part, BusinessType] after removal, then
	 * [BusinessType]. A single name, or an empty list, comes back unchanged.
	 */
	private List<String> getSubClauseNames(List iSubClause) {
		List<String> result = new ArrayList<String>();

		for (int i = 0; i < iSubClause.size(); ++i) {
			PLMDictionarySubClause plmSubClause = (PLMDictionarySubClause)iSubClause.get(i);
			result.addAll(plmSubClause.getTargetName());
		}
		this.removeDuplicatedString(result);

		if( result.size() > 1 ) {
			// BusinessType is tested first, so a list that holds both markers reduces to
			// [BusinessType].
			if( result.contains("BusinessType") ) {
				result.clear();
				result.add("BusinessType");
			}
			else if( result.contains("RelationType") ) {
				result.clear();
				result.add("RelationType");
			}
		}
		return result;
	}

	/**
	 * The current dico is cast according to isDicoMetadataOnly. The cast assumes a metadata-only
	 * dico is a PLMDictionary_MetadataOnly and any other is a PLMDictionary. A relation class read
	 * from the database has no modeler and uses the main dictionary.
	 */
	private IVPLMCoreDictionary getModelerDictionary() {
		if (this._modeler == null)
			return PLMDictionaryManager.getDictionary();
		IVPLMCoreDictionary result = null;
		PLMDictionaryBaseDico dico = this._modeler.getCurrentDico();
		if( dico.isDicoMetadataOnly() ) {
			result = (PLMDictionary_MetadataOnly)dico;
		}
		else {
			result = (PLMDictionary)dico;
		}

		return result;
	}

	@Override
	public IVPLMCoreDictionaryRelationTypeCardinality getFromCardinality(Context iContext, boolean iWithInherited) {
		// Only the first from sub-clause counts, and if the from list is empty the first
		// from-relation sub-clause is used. With inheritance, an UNDEFINED result is replaced by
		// the nearest ancestor's own value: each ancestor is asked with iWithInherited false while
		// this loop climbs the chain. If this relation and its parent are UNDEFINED and the
		// grandparent defines a value, that value is returned and the loop stops.
		IVPLMCoreDictionaryRelationTypeCardinality result = IVPLMCoreDictionaryRelationTypeCardinality.UNDEFINED;

		if(  !this._fromClause.isEmpty() ) {
			PLMDictionarySubClause subClause = (PLMDictionarySubClause)this._fromClause.get(0);
			result = subClause.getCardinality();
		}
		else {
			if(  !this._fromrelClause.isEmpty() ) {
				PLMDictionarySubClause subClause = (PLMDictionarySubClause)this._fromrelClause.get(0);
				result = subClause.getCardinality();
			}
		}

		if( iWithInherited  && result == IVPLMCoreDictionaryRelationTypeCardinality.UNDEFINED ) {
			IVPLMCoreDictionaryRelationType parentRelation = this.getSuperType(iContext);
			while( parentRelation != null && result == IVPLMCoreDictionaryRelationTypeCardinality.UNDEFINED ) {
				result = parentRelation.getFromCardinality(iContext, false);
				parentRelation = parentRelation.getSuperType(iContext);
			}
		}

		return result;
	}

	@Override
	public List<IVPLMCoreDictionaryRelationType> getFromRelation(Context iContext, boolean iWithInherited) throws Exception {
		List<IVPLMCoreDictionaryRelationType> result = new ArrayList<IVPLMCoreDictionaryRelationType>();
		List<String> relationNames = this.getSubClauseNames(_fromrelClause);

		// Names that collapse to the RelationType marker mean any relation is accepted; an empty
		// list is then returned with no lookup and no inheritance. isFromRelationAll is what tells
		// this case apart from a relation with no from-relation clauses.
		if( !relationNames.contains("RelationType") ) {
			IVPLMCoreDictionary dico = this.getModelerDictionary();
			for(String name : relationNames) {
				// Every name must resolve in the modeler's dictionary; the first unknown name
				// aborts the call with an Exception, and results gathered so far are discarded.
				IVPLMCoreDictionaryRelationType relType = dico.getRelationType(iContext, name);
				if( relType != null ) {
					result.add(relType);
				}
				else {
					throw new Exception("DICTIONARY ERROR for getFromRelation: Unknown relation name '" + name + "'.");
				}
			}

			// Each ancestor adds only its own list, since it is called with false while this loop
			// climbs the chain. Entries are then deduplicated by name, so this relation's entries
			// win over an ancestor's entries with the same name. An ancestor of this class that
			// uses the marker adds nothing.
			if( iWithInherited ) {
				IVPLMCoreDictionaryRelationType parentRelation = this.getSuperType(iContext);
				while( parentRelation != null ) {
					result.addAll(parentRelation.getFromRelation(iContext, false));
					parentRelation = parentRelation.getSuperType(iContext);
				}
				this.removeDuplicatedClass(result);
			}
		}

		return result;
	}

	@Override
	public List<IVPLMCoreDictionaryType> getFromType(Context iContext, boolean iWithInherited) throws Exception {
		List<IVPLMCoreDictionaryType> result = new ArrayList<IVPLMCoreDictionaryType>();
		// Same scheme as getFromRelation, applied to the from type list: the BusinessType marker
		// means any type and yields an empty list, unknown type names throw, and inherited types
		// are appended ancestor by ancestor and then deduplicated by name.
		List<String> typeNames = this.getSubClauseNames(_fromClause);

		if( !typeNames.contains("BusinessType") ) {
			IVPLMCoreDictionary dico = this.getModelerDictionary();
			for(String name : typeNames) {
				IVPLMCoreDictionaryType type = dico.getType(iContext, name);

				if( type != null ) {
					result.add(type);
				}
				else {
					throw new Exception("DICTIONARY ERROR for getFromType: Unknown type name '" + name + "'.");
				}
			}

			if( iWithInherited ) {
				IVPLMCoreDictionaryRelationType parentRelation = this.getSuperType(iContext);
				while( parentRelation != null ) {
					result.addAll(parentRelation.getFromType(iContext, false));
					parentRelation = parentRelation.getSuperType(iContext);
				}
				this.removeDuplicatedClass(result);
			}
		}

		return result;
	}

	@Override
	public IVPLMCoreDictionaryRelationTypeCardinality getToCardinality(Context iContext, boolean iWithInherited) {
		// Mirror of getFromCardinality on the to side: the first to sub-clause, otherwise the
		// first to-relation sub-clause, then the ancestors while the result is UNDEFINED.
		IVPLMCoreDictionaryRelationTypeCardinality result = IVPLMCoreDictionaryRelationTypeCardinality.UNDEFINED;

		if( !this._toClause.isEmpty() ) {
			PLMDictionarySubClause subClause = (PLMDictionarySubClause)this._toClause.get(0);
			result = subClause.getCardinality();
		}
		else {
			if(  !this._torelClause.isEmpty() ) {
				PLMDictionarySubClause subClause = (PLMDictionarySubClause)this._torelClause.get(0);
				result = subClause.getCardinality();
			}
		}

		if( iWithInherited && result == IVPLMCoreDictionaryRelationTypeCardinality.UNDEFINED ) {
			IVPLMCoreDictionaryRelationType parentRelation = this.getSuperType(iContext);
			while( parentRelation != null && result == IVPLMCoreDictionaryRelationTypeCardinality.UNDEFINED ) {
				result = parentRelation.getToCardinality(iContext, false);
				parentRelation = parentRelation.getSuperType(iContext);
			}
		}

		return result;
	}

	@Override
	public List<IVPLMCoreDictionaryRelationType> getToRelation(Context iContext, boolean iWithInherited) throws Exception {
		List<IVPLMCoreDictionaryRelationType> result = new ArrayList<IVPLMCoreDictionaryRelationType>();
		// To-side counterpart of getFromRelation: the RelationType marker yields an empty list, an
		// unknown name throws, and ancestors' own lists are merged and deduplicated by name.
		List<String> relationNames = this.getSubClauseNames(_torelClause);

		if( !relationNames.contains("RelationType") ) {
			IVPLMCoreDictionary dico = this.getModelerDictionary();
			for(String name : relationNames) {
				IVPLMCoreDictionaryRelationType relType = dico.getRelationType(iContext, name);
				if( relType != null ) {
					result.add(relType);
				}
				else {
					throw new Exception("DICTIONARY ERROR for getToRelation: Unknown relation name '" + name + "'.");
				}
			}

			if( iWithInherited ) {
				IVPLMCoreDictionaryRelationType parentRelation = this.getSuperType(iContext);
				while( parentRelation != null ) {
					result.addAll(parentRelation.getToRelation(iContext, false));
					parentRelation = parentRelation.getSuperType(iContext);
				}
				this.removeDuplicatedClass(result);
			}
		}

		return result;
	}

	@Override
	public List<IVPLMCoreDictionaryType> getToType(Context iContext, boolean iWithInherited) throws Exception {
		List<IVPLMCoreDictionaryType> result = new ArrayList<IVPLMCoreDictionaryType>();
		// To-side counterpart of getFromType, reading the to type list and treating BusinessType
		// as "any".
		List<String> typeNames = this.getSubClauseNames(_toClause);

		if( !typeNames.contains("BusinessType") ) {
			IVPLMCoreDictionary dico = this.getModelerDictionary();
			for(String name : typeNames) {
				IVPLMCoreDictionaryType type = dico.getType(iContext, name);
				if( type != null ) {
					result.add(type);
				}
				else {
					throw new Exception("DICTIONARY ERROR for getToType: Unknown type name '" + name + "'.");
				}
			}

			if( iWithInherited ) {
				IVPLMCoreDictionaryRelationType parentRelation = this.getSuperType(iContext);
				while( parentRelation != null ) {
					result.addAll(parentRelation.getToType(iContext, false));
					parentRelation = parentRelation.getSuperType(iContext);
				}
				this.removeDuplicatedClass(result);
			}
		}

		return result;
	}

	@Override
	public boolean isFromRelationAll(Context iContext, boolean iWithInherited) {
		boolean result = false;

		// True when this relation's from-relation names include the RelationType marker. Parents
		// are consulted only when this relation lists no from-relation names at all, so a
		// non-empty list without the marker returns false whatever the ancestors say. The
		// recursive call passes iWithInherited on, which lets the search continue up the whole
		// chain.
		List<String> relationNames = this.getSubClauseNames(_fromrelClause);
		if( relationNames.contains("RelationType") ) {
			result = true;
		}
		else {
			if( iWithInherited && relationNames.isEmpty() ) {
				IVPLMCoreDictionaryRelationType parent = this.getSuperType(iContext);
				if( parent != null ) {
					result = parent.isFromRelationAll(iContext, iWithInherited);
				}
			}
		}

		return result;
	}

	@Override
	public boolean isFromTypeAll(Context iContext, boolean iWithInherited) {
		boolean result = false;

		// Same rule for the from type list with the BusinessType marker: an own non-empty list
		// settles the answer, and only an empty one defers to the parent.
		List<String> typeNames = this.getSubClauseNames(_fromClause);
		if( typeNames.contains("BusinessType") ) {
			result = true;
		}
		else {
			if( iWithInherited && typeNames.isEmpty() ) {
				IVPLMCoreDictionaryRelationType parent = this.getSuperType(iContext);
				if( parent != null ) {
					result = parent.isFromTypeAll(iContext, iWithInherited);
				}
			}
		}

		return result;
	}

	@Override
	public boolean isToRelationAll(Context iContext, boolean iWithInherited) {
		boolean result = false;

		// Same rule for the to-relation list with the RelationType marker.
		List<String> relationNames = this.getSubClauseNames(_torelClause);

		if( relationNames.contains("RelationType") ) {
			result = true;
		}
		else {
			if( iWithInherited && relationNames.isEmpty() ) {
				IVPLMCoreDictionaryRelationType parent = this.getSuperType(iContext);
				if( parent != null ) {
					result = parent.isToRelationAll(iContext, iWithInherited);
				}
			}
		}

		return result;
	}

	@Override
	public boolean isToTypeAll(Context iContext, boolean iWithInherited) {
		boolean result = false;

		// Same rule for the to type list with the BusinessType marker.
		List<String> typeNames = this.getSubClauseNames(_toClause);
		if( typeNames.contains("BusinessType") ) {
			result = true;
		}
		else {
			if( iWithInherited && typeNames.isEmpty() ) {
				IVPLMCoreDictionaryRelationType parent = this.getSuperType(iContext);
				if( parent != null ) {
					result = parent.isToTypeAll(iContext, iWithInherited);
				}
			}
		}

		return result;
	}

	@Override
	public boolean isCompositional(Context iContext, boolean iWithInherited) {
		boolean result = false;

		// Reads the RelationNature property. Any non-empty value settles the answer, and the
		// answer is true only for exactly "Aggregation", compared case-sensitively; any other
		// value returns false without looking at parents. Only a null or empty value defers to the
		// super type, and the deferral repeats up the chain when iWithInherited is set.
		String attributeValue = this.getPropertyValue(iContext, "RelationNature");
		if( attributeValue != null && !attributeValue.isEmpty() ) {
			if( attributeValue.equals("Aggregation") ) {
				result = true;
			}
		}
		else {
			if( iWithInherited ) {
				IVPLMCoreDictionaryRelationType parent = this.getSuperType(iContext);
				if( parent != null ) {
					result = parent.isCompositional(iContext, iWithInherited);
				}
			}
		}

		return result;
	}

	@Override
	public IVPLMCoreDictionaryRelationTypeRevisionAction getToRevisionAction(Context iContext, boolean iWithInherited) {
		// To-side revision action, taken from getMinorRevision of the first to sub-clause, or of
		// the first to-relation sub-clause when there are no to clauses. An UNDEFINED value is
		// resolved through the ancestors in the same way as the cardinality getters.
		IVPLMCoreDictionaryRelationTypeRevisionAction result = IVPLMCoreDictionaryRelationTypeRevisionAction.UNDEFINED;


		if( !this._toClause.isEmpty() ) {
			PLMDictionarySubClause subClause = (PLMDictionarySubClause)this._toClause.get(0);
			result = subClause.getMinorRevision();
		}
		else {
			if( !this._torelClause.isEmpty() ) {
				PLMDictionarySubClause subClause = (PLMDictionarySubClause)this._torelClause.get(0);
				result = subClause.getMinorRevision();
			}
		}

		if( iWithInherited && result == IVPLMCoreDictionaryRelationTypeRevisionAction.UNDEFINED ) {
			IVPLMCoreDictionaryRelationType parentType = this.getSuperType(iContext);
			while( parentType != null && result == IVPLMCoreDictionaryRelationTypeRevisionAction.UNDEFINED ) {
				result = parentType.getToRevisionAction(iContext, false);
				parentType = parentType.getSuperType(iContext);
			}
		}

		return result;
	}

	@Override
	public IVPLMCoreDictionaryRelationTypeRevisionAction getFromRevisionAction(Context iContext, boolean iWithInherited) {
		// From-side revision action: the first from sub-clause, otherwise the first from-relation
		// sub-clause, then the ancestors while the result is still UNDEFINED.
		IVPLMCoreDictionaryRelationTypeRevisionAction result = IVPLMCoreDictionaryRelationTypeRevisionAction.UNDEFINED;


		if( !this._fromClause.isEmpty() ) {
			PLMDictionarySubClause subClause = (PLMDictionarySubClause)this._fromClause.get(0);
			result = subClause.getMinorRevision();
		}
		else {
			if( !this._fromrelClause.isEmpty() ) {
				PLMDictionarySubClause subClause = (PLMDictionarySubClause)this._fromrelClause.get(0);
				result = subClause.getMinorRevision();
			}
		}


		if( iWithInherited && result == IVPLMCoreDictionaryRelationTypeRevisionAction.UNDEFINED ) {
			IVPLMCoreDictionaryRelationType parentType = this.getSuperType(iContext);
			while( parentType != null && result == IVPLMCoreDictionaryRelationTypeRevisionAction.UNDEFINED ) {
				result = parentType.getFromRevisionAction(iContext, false);
				parentType = parentType.getSuperType(iContext);
			}
		}


		return result;
	}

	@Override
	public IVPLMCoreDictionaryRelationTypeRevisionAction getToCloneAction(Context iContext, boolean iWithInherited) {
		// The clone action uses the same revision-action enum but reads getClone of the
		// sub-clause, with the same first-clause fallback and ancestor walk.
		IVPLMCoreDictionaryRelationTypeRevisionAction result = IVPLMCoreDictionaryRelationTypeRevisionAction.UNDEFINED;


		if( !this._toClause.isEmpty() ) {
			PLMDictionarySubClause subClause = (PLMDictionarySubClause)this._toClause.get(0);
			result = subClause.getClone();
		}
		else {
			if( !this._torelClause.isEmpty() ) {
				PLMDictionarySubClause subClause = (PLMDictionarySubClause)this._torelClause.get(0);
				result = subClause.getClone();
			}
		}

		if( iWithInherited && result == IVPLMCoreDictionaryRelationTypeRevisionAction.UNDEFINED ) {
			IVPLMCoreDictionaryRelationType parentType = this.getSuperType(iContext);
			while( parentType != null && result == IVPLMCoreDictionaryRelationTypeRevisionAction.UNDEFINED ) {
				result = parentType.getToCloneAction(iContext, false);
				parentType = parentType.getSuperType(iContext);
			}
		}

		return result;
	}

	@Override
	public IVPLMCoreDictionaryRelationTypeRevisionAction getFromCloneAction(Context iContext, boolean iWithInherited) {
		// From-side clone action, with the from list read before the from-relation list.
		IVPLMCoreDictionaryRelationTypeRevisionAction result = IVPLMCoreDictionaryRelationTypeRevisionAction.UNDEFINED;


		if( !this._fromClause.isEmpty() ) {
			PLMDictionarySubClause subClause = (PLMDictionarySubClause)this._fromClause.get(0);
			result = subClause.getClone();
		}
		else {
			if( !this._fromrelClause.isEmpty() ) {
				PLMDictionarySubClause subClause = (PLMDictionarySubClause)this._fromrelClause.get(0);
				result = subClause.getClone();
			}
		}


		if( iWithInherited && result == IVPLMCoreDictionaryRelationTypeRevisionAction.UNDEFINED ) {
			IVPLMCoreDictionaryRelationType parentType = this.getSuperType(iContext);
			while( parentType != null && result == IVPLMCoreDictionaryRelationTypeRevisionAction.UNDEFINED ) {
				result = parentType.getFromCloneAction(iContext, false);
				parentType = parentType.getSuperType(iContext);
			}
		}

		return result;
	}

	@Override
	public IVPLMCoreDictionaryRelationTypePropagate getToPropagateModify(Context iContext, boolean iWithInherited) {
		// Propagate-on-modify value from getPropagatemodify, with the same fallback from the to
		// list to the to-relation list. UNDEFINED is the only value that triggers the ancestor
		// walk, so a value that is defined, even a negative one, stops inheritance.
		IVPLMCoreDictionaryRelationTypePropagate result = IVPLMCoreDictionaryRelationTypePropagate.UNDEFINED;


		if( !this._toClause.isEmpty() ) {
			PLMDictionarySubClause subClause = (PLMDictionarySubClause)this._toClause.get(0);
			result = subClause.getPropagatemodify();
		}
		else {
			if( !this._torelClause.isEmpty() ) {
				PLMDictionarySubClause subClause = (PLMDictionarySubClause)this._torelClause.get(0);
				result = subClause.getPropagatemodify();
			}
		}


		if( iWithInherited && result == IVPLMCoreDictionaryRelationTypePropagate.UNDEFINED ) {
			IVPLMCoreDictionaryRelationType parentType = this.getSuperType(iContext);
			while( parentType != null && result == IVPLMCoreDictionaryRelationTypePropagate.UNDEFINED ) {
				result = parentType.getToPropagateModify(iContext, false);
				parentType = parentType.getSuperType(iContext);
			}
		}

		return result;
	}

	@Override
	public IVPLMCoreDictionaryRelationTypePropagate getFromPropagateModify(Context iContext, boolean iWithInherited) {
		// From-side propagate-on-modify, following the from then from-relation order before
		// consulting ancestors.
		IVPLMCoreDictionaryRelationTypePropagate result = IVPLMCoreDictionaryRelationTypePropagate.UNDEFINED;


		if( !this._fromClause.isEmpty() ) {
			PLMDictionarySubClause subClause = (PLMDictionarySubClause)this._fromClause.get(0);
			result = subClause.getPropagatemodify();
		}
		else {
			if( !this._fromrelClause.isEmpty() ) {
				PLMDictionarySubClause subClause = (PLMDictionarySubClause)this._fromrelClause.get(0);
				result = subClause.getPropagatemodify();
			}
		}


		if( iWithInherited && result == IVPLMCoreDictionaryRelationTypePropagate.UNDEFINED ) {
			IVPLMCoreDictionaryRelationType parentType = this.getSuperType(iContext);
			while( parentType != null && result == IVPLMCoreDictionaryRelationTypePropagate.UNDEFINED ) {
				result = parentType.getFromPropagateModify(iContext, false);
				parentType = parentType.getSuperType(iContext);
			}
		}

		return result;
	}

	@Override
	public IVPLMCoreDictionaryRelationTypePropagate getToPropagateConnection(Context iContext, boolean iWithInherited) {
		// Propagate-on-connection value from getPropagateconnection, with the same to then
		// to-relation order and inheritance only on UNDEFINED.
		IVPLMCoreDictionaryRelationTypePropagate result = IVPLMCoreDictionaryRelationTypePropagate.UNDEFINED;


		if( !this._toClause.isEmpty() ) {
			PLMDictionarySubClause subClause = (PLMDictionarySubClause)this._toClause.get(0);
			result = subClause.getPropagateconnection();
		}
		else {
			if( !this._torelClause.isEmpty() ) {
				PLMDictionarySubClause subClause = (PLMDictionarySubClause)this._torelClause.get(0);
				result = subClause.getPropagateconnection();
			}
		}


		if( iWithInherited && result == IVPLMCoreDictionaryRelationTypePropagate.UNDEFINED ) {
			IVPLMCoreDictionaryRelationType parentType = this.getSuperType(iContext);
			while( parentType != null && result == IVPLMCoreDictionaryRelationTypePropagate.UNDEFINED ) {
				result = parentType.getToPropagateConnection(iContext, false);
				parentType = parentType.getSuperType(iContext);
			}
		}

		return result;
	}

	@Override
	public IVPLMCoreDictionaryRelationTypePropagate getFromPropagateConnection(Context iContext, boolean iWithInherited) {
		// From-side propagate-on-connection, mirroring the to-side method on the from and
		// from-relation lists.
		IVPLMCoreDictionaryRelationTypePropagate result = IVPLMCoreDictionaryRelationTypePropagate.UNDEFINED;


		if( !this._fromClause.isEmpty() ) {
			PLMDictionarySubClause subClause = (PLMDictionarySubClause)this._fromClause.get(0);
			result = subClause.getPropagateconnection();
		}
		else {
			if( !this._fromrelClause.isEmpty() ) {
				PLMDictionarySubClause subClause = (PLMDictionarySubClause)this._fromrelClause.get(0);
				result = subClause.getPropagateconnection();
			}
		}


		if( iWithInherited && result == IVPLMCoreDictionaryRelationTypePropagate.UNDEFINED ) {
			IVPLMCoreDictionaryRelationType parentType = this.getSuperType(iContext);
			while( parentType != null && result == IVPLMCoreDictionaryRelationTypePropagate.UNDEFINED ) {
				result = parentType.getFromPropagateConnection(iContext, false);
				parentType = parentType.getSuperType(iContext);
			}
		}

		return result;
	}

	@Override
	public String getPublicResourceURI(Context iContext) throws MatrixException {
		// Returns the stored field directly; the context is not used.
		return this._publicResourceURI;
	}
}
