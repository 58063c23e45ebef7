package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionary;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryBaseClass;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryBaseObject;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryExtensionType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryPathType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryRelationType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryAttribute;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryPathType;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryVolatile;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryPathType;
import com.lanvebex.vplmrestricteddictionaryitf.IVPLMRestrictedDictionaryPathType;
import com.matrixone.jsystem.util.Sys;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import matrix.db.Context;

/**
 * This class implements the concept of PathType in PLMDictionary model
 */
public class PLMDictionaryPathType extends PLMDictionaryBaseClass implements IVPLMCoreDictionaryPathType,
        IVPLMRADEDictionaryPathType, IVPLMRestrictedDictionaryPathType, IVPLMPublicDictionaryPathType {
    /** names of source types   */
    private List<String>                                                  _ownerTypes           = new ArrayList<String>();
    /** list of built Types     */
    private List                                                          _listOwnerTypes       = new ArrayList();
    /** list of built Relations*/
    private List                                                          _listOwnerRelationClasses = new ArrayList();
    /** names of target types   */
    private List<String>                                                  _targetNames          = new ArrayList<String>();
    /** list of built Types     */
    private List                                                          _listTargetTypes      = new ArrayList();
    /** list of built Relations */
    private List                                                          _listTargetRelationClasses = new ArrayList();

    /**
     * These four lists hold PLMDictionarySubClause objects in the order the add*Clause methods
     * appended them; getReferencedClassNames returns the From or To list itself,
     * getFromCardinality reads the first From entry, and the dump methods emit one element per
     * entry.
     */
    private List                                                          _fromClause           = new ArrayList();
    private List                                                          _toClause             = new ArrayList();
    private List                                                          _fromrelClause        = new ArrayList();
    private List                                                          _torelClause          = new ArrayList();

    /**
     * Constructor with code (mandatory)
     *
     * @param modeler instance of PLMDictionaryModeler
     * @param name name of PathType
     */
    public PLMDictionaryPathType(PLMDictionaryModeler modeler, String name) {
        // The two-argument superclass constructor gets an empty label and no modeler, so _modeler
        // is stored here; it must be set before addPathType on the next line, which would
        // otherwise be called on a null field.
        super(name, "");
        _modeler = modeler;
        _modeler.addPathType(this);
    }

    /**
     * Constructor with code and label<br/>
     *
     * @param modeler instance of PLMDictionaryModeler
     * @param name name of PathType
     * @param i18nLabel label of PathType
     */
    public PLMDictionaryPathType(PLMDictionaryModeler modeler, String name, String i18nLabel)
            throws Exception {
        // As in every constructor, the new instance registers itself through the modeler's
        // addPathType, so constructing it is enough to make it part of the modeler.
        super(modeler, name, i18nLabel);
        _modeler.addPathType(this);
    }
    /**
     * Constructor with code and label<br/>
     *
     * @param modeler instance of PLMDictionaryModeler
     * @param name name of PathType
     * @param i18nLabel label of PathType
     */
    public PLMDictionaryPathType(PLMDictionary dico, PLMDictionaryModeler modeler, String name,
            String i18nLabel) throws Exception {
        super(dico, modeler, name, i18nLabel);
        _modeler.addPathType(this);
    }

    /**
     * Constructor with code and label<br/>
     *
     * @param modeler instance of PLMDictionaryModeler
     * @param name name of PathType
     * @param i18nLabel label of PathType
     */
    public PLMDictionaryPathType(PLMDictionaryModeler modeler, String name, String i18nLabel,
            String namespace, String roleName, String semantics, String adaptativeToMinor, String rerouteOnEffectivityChange,
            String orientation, String protection, String synchroSensitivity) throws Exception {
        super(modeler, name, i18nLabel, namespace, roleName, semantics, adaptativeToMinor,
                rerouteOnEffectivityChange, orientation, protection, synchroSensitivity);
        _modeler.addPathType(this);
    }

    /**
     * Same as the previous constructor, but also passes the owning dictionary to the superclass.
     */
    public PLMDictionaryPathType(PLMDictionary dico, PLMDictionaryModeler modeler, String name,
            String i18nLabel, String namespace, String roleName, String semantics, String adaptativeToMinor,
            String rerouteOnEffectivityChange, String orientation, String protection, String synchroSensitivity) throws Exception {
        super(dico, modeler, name, i18nLabel, namespace, roleName, semantics, adaptativeToMinor,
                rerouteOnEffectivityChange, orientation, protection, synchroSensitivity);
        _modeler.addPathType(this);
    }

    /**
     * Get list of names of source type (owner types) <br/>
     * eg. "AType;BType"
     *
     * @return string which is composed by names of the source types (separated by ';').
     */
    public String getOwnerTypes() {
        // Joins the names with a trailing ';' after each and then cuts the last character; for
        // ["AType","BType"] this builds "AType;BType;" and returns "AType;BType", and for an empty
        // list it returns "".
        String value = "";
        Iterator it = _ownerTypes.iterator();
        while (it.hasNext())
            value += ((String) it.next()) + ";";
        if (!value.isEmpty())
            value = value.substring(0, value.length() - 1);
        return value;
    }

    /**
     * Set list of names of source type (owner types) <br/>
     * eg. "AType;BType"
     *
     * @param ownerTypes string which is composed by names of the source types (separated by ';').
     */
    public void setOwnerTypes(String ownerTypes) {
        // Clearing first makes each call replace the list instead of appending to it; a null or
        // empty argument leaves the list empty.
        _ownerTypes.clear();
        String sep = ";";
        if (ownerTypes != null && 0 < ownerTypes.length()) {
            // String.split keeps inner empty pieces but drops trailing ones, so "A;;B" stores
            // ["A","","B"] and "A;B;" stores ["A","B"]; empty names are later skipped by
            // solvePendingReference.
            String []splitName = ownerTypes.split(sep);
            for (int i = 0; i < splitName.length; i++)
                _ownerTypes.add(splitName[i]);
        }
    }

    /**
     * Get list of names of target type <br/>
     * eg. "AType;BType"
     *
     * @return string which is composed by names of the target types (separated by ';').
     */
    public String getTargetNames() {
        String value = "";
        Iterator it = _targetNames.iterator();
        while (it.hasNext())
            value += ((String) it.next()) + ";";
        if (!value.isEmpty())
            value = value.substring(0, value.length() - 1);
        return value;
    }

    /**
     * Set list of names of target type <br/>
     * eg. "AType;BType"
     *
     * @param targetNames string which is composed by names of the target types (separated by ';').
     */
    public void setTargetNames(String targetNames) {
        // Same parsing as setOwnerTypes, applied to the target-name list; a null or empty argument
        // leaves it empty.
        _targetNames.clear();
        String sep = ";";
        if (targetNames != null && 0 < targetNames.length()) {
            String []splitName = targetNames.split(sep);
            for (int i = 0; i < splitName.length; i++)
                _targetNames.add(splitName[i]);
        }
    }

    // Implements IVPLMPublicDictionaryPathType
    public IVPLMPublicDictionaryPathType getBaseType() {
        // Casts whatever the base-class lookup returns, so that object must implement the public
        // path-type interface.
        return (IVPLMPublicDictionaryPathType) getBaseTypeImpl();
    }

    public List getReferencedClassNames(String from_or_to) {
        // Only the exact string "To" selects the To subclauses; any other value, including "to",
        // falls back to the From list, and a null argument throws NullPointerException from
        // compareTo. The returned object is the internal list, so caller changes affect this path
        // type.
        if (from_or_to.compareTo("To") == 0) {
            return (List) _toClause;
        }
        // default value is From
        return (List) _fromClause;
    }

    public void dumpAsXML(Writer theWriter, boolean onlyNlsInfo) throws RuntimeException {
        try {
            // Writes the opening tag with its header attributes, then lets each attribute write
            // itself, then writes the closing tag.
            String cn = "PathType";
            String dumpInfo = "  <" + cn + "\n";

            // Each header attribute string from the base class is placed on its own indented line
            // inside the opening tag.
            List xmlHeaderValues = getXmlAttributesValues(onlyNlsInfo);
            for (int i = 0; i < xmlHeaderValues.size(); i++)
                dumpInfo += "       " + (String) xmlHeaderValues.get(i) + "\n";

            // specific for PathType
            if (!_ownerTypes.isEmpty())
                dumpInfo += "       OwnerTypes=\"" + this.getOwnerTypes() + "\"\n";
            if (!_targetNames.isEmpty())
                dumpInfo += "       TargetNames=\"" + this.getTargetNames() + "\"\n";

            // The opening tag is closed and written before the attributes write their own
            // elements, so they appear nested inside it.
            dumpInfo += "       >\n";
            theWriter.write(dumpInfo);

            // Add Attributes for each PathType
            Iterator<PLMDictionaryAttribute> itAtt = _hmapAttributes.values().iterator();
            // Each attribute receives this type's build-stream flag and modeler before dumping, so
            // its output reflects the same settings; order follows the iteration of the attribute
            // map's values.
            while (itAtt.hasNext()) {
                PLMDictionaryAttribute well = itAtt.next();
                well.setOnBuildDefinitionStream(_onBuildDefinitionStream);
                well.setModeler(_modeler);
                well.dumpAsXML(theWriter, onlyNlsInfo);
            }

            // For FromClause
            Iterator pi = _fromClause.iterator();
            while (pi.hasNext()) {
                // Joins the subclause's target names with ';' to form one TargetName value.
                String pr = String.join(";", ((PLMDictionarySubClause) pi.next()).getTargetName());
                dumpInfo += "  <" + cn;
                dumpInfo += " Name=\"From\"";
                dumpInfo += " TargetName=\"";
                dumpInfo += pr;
                dumpInfo += "\"/>\n";
            }

            // For ToClause
            Iterator pj = _toClause.iterator();
            while (pj.hasNext()) {
                String pr = String.join(";", ((PLMDictionarySubClause) pj.next()).getTargetName());
                dumpInfo += "  <" + cn;
                dumpInfo += " Name=\"To\"";
                dumpInfo += " TargetName=\"";
                dumpInfo += pr;
                dumpInfo += "\"/>\n";
            }

            // For From Relation Clause
            Iterator pk = _fromrelClause.iterator();
            while (pk.hasNext()) {
                String pr = String.join(";", ((PLMDictionarySubClause) pk.next()).getTargetName());
                dumpInfo += "  <" + cn;
                dumpInfo += " Name=\"FromRel\"";
                dumpInfo += " TargetName=\"";
                dumpInfo += pr;
                dumpInfo += "\"/>\n";
            }

            // For To Relation Clause
            Iterator pl = _torelClause.iterator();
            while (pl.hasNext()) {
                String pr = String.join(";", ((PLMDictionarySubClause) pl.next()).getTargetName());
                dumpInfo += "  <" + cn;
                dumpInfo += " Name=\"ToRel\"";
                dumpInfo += " TargetName=\"";
                dumpInfo += pr;
                dumpInfo += "\"/>\n";
            }

            // Written last so the nested attribute elements come between the opening and closing
            // tags.
            theWriter.write("  </" + cn + ">\n");

        } catch (IOException e) {
            // The IOException is rethrown unchecked, carrying only its text, so callers see a
            // RuntimeException rather than a checked exception.
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * Builds the same header as dumpAsXML but returns everything as one string, with attributes
     * rendered inline and each subclause as a SubClause element.
     */
    protected String dump(boolean onlyNlsInfo) throws RuntimeException {
        String cn = "PathType";
        String dumpInfo = "  <" + cn + "\n";

        List xmlHeaderValues = getXmlAttributesValues(onlyNlsInfo);
        for (int i = 0; i < xmlHeaderValues.size(); i++)
            dumpInfo += "       " + (String) xmlHeaderValues.get(i) + "\n";

        // specific for PathType
        if (!_ownerTypes.isEmpty())
            dumpInfo += "       OwnerTypes=\"" + this.getOwnerTypes() + "\"\n";
        if (!_targetNames.isEmpty())
            dumpInfo += "       TargetNames=\"" + this.getTargetNames() + "\"\n";

        dumpInfo += "       >\n";

        // Add Attributes for each ClassName
        Iterator<PLMDictionaryAttribute> it = _hmapAttributes.values().iterator();
        while (it.hasNext()) {
            PLMDictionaryAttribute well = it.next();
            // Each attribute's own dump text is appended in map-iteration order.
            dumpInfo += well.dump();
        }

        // For FromClause
        Iterator pi = _fromClause.iterator();
        while (pi.hasNext()) {
            // Example: a From subclause whose target names are [A, B] produces  <SubClause
            // Name="From" TargetName="A;B"/> on its own line; the three loops below differ only in
            // the Name value.
            String pr = String.join(";", ((PLMDictionarySubClause) pi.next()).getTargetName());
            dumpInfo += "  <SubClause";
            dumpInfo += " Name=\"From\"";
            dumpInfo += " TargetName=\"";
            dumpInfo += pr;
            dumpInfo += "\"/>\n";
        }

        // For ToClause
        Iterator pj = _toClause.iterator();
        while (pj.hasNext()) {
            String pr = String.join(";", ((PLMDictionarySubClause) pj.next()).getTargetName());
            dumpInfo += "  <SubClause";
            dumpInfo += " Name=\"To\"";
            dumpInfo += " TargetName=\"";
            dumpInfo += pr;
            dumpInfo += "\"/>\n";
        }

        // For From Relation Clause
        Iterator pk = _fromrelClause.iterator();
        while (pk.hasNext()) {
            String pr = String.join(";", ((PLMDictionarySubClause) pk.next()).getTargetName());
            dumpInfo += "  <SubClause";
            dumpInfo += " Name=\"FromRel\"";
            dumpInfo += " TargetName=\"";
            dumpInfo += pr;
            dumpInfo += "\"/>\n";
        }

        // For To Relation Clause
        Iterator pl = _torelClause.iterator();
        while (pl.hasNext()) {
            String pr = String.join(";", ((PLMDictionarySubClause) pl.next()).getTargetName());
            dumpInfo += "  <SubClause";
            dumpInfo += " Name=\"ToRel\"";
            dumpInfo += " TargetName=\"";
            dumpInfo += pr;
            dumpInfo += "\"/>\n";
        }

        // The closing tag follows all attributes and subclauses.
        dumpInfo += "  </" + cn + ">\n";
        return dumpInfo;
    }

    protected void solvePendingReference(Context ctx, PLMDictionary dico) throws Exception {
        String eh = "::solvePendingReference-";

        // attach own _superType to current _superTypeName (if any)
        // so as to have a functionnal object
        if (_superTypeName.length() > 0) {
            // A non-empty inherited supertype name must resolve to an existing path type, or the
            // whole resolution fails; on success this type is also registered as a subtype of it.
            _superType = PLMDictionaryManager.searchPathTypeByName(ctx, dico, _superTypeName);
            if (_superType == null)
                throw new Exception("PLMDictionaryType" + eh
                        + " searchPathTypeByName failed: no object was found for Name [" + _superTypeName
                        + "]. Could not solve SuperRef reference for " + this.getFullName());
            else
                _superType.addSubType(this);
            // Once the supertype is held by reference, the stored uuid is cleared.
            _superTypeUuid = "";
        }

        IVPLMCoreDictionaryType ownerPLMCoreType;
        PLMDictionaryRelationClass ownerPLMRelClass;
        int i, size;
        String name;

        // For each owner name, a business type is looked up first and a relation class only when
        // no type matches, so a name found as a type never reaches the relation-class lists.
        size = _ownerTypes.size();
        for (i = 0; i < size; i++) {
            name = (String) _ownerTypes.get(i);

            // "BusinessType" and "RelationType" are markers read by isFromTypeAll and
            // isFromRelationAll rather than real types, and empty names come from splitting
            // strings such as "A;;B"; all three are skipped.
            if (name.equals("BusinessType") == true || name.equals("RelationType") == true || name.length() <= 0)
                continue; // BusinessType or RelationType
            ownerPLMCoreType = PLMDictionaryManager.searchTypeByName(ctx, dico, name);

            if (ownerPLMCoreType == null) {
                ownerPLMRelClass = PLMDictionaryManager.searchRelationClassByName(ctx, dico, name);
                if (ownerPLMRelClass == null) {
                    // A name that is neither a type nor a relation class aborts resolution unless
                    // the DBChanges environment variable is set.
                    if (null == Sys.getEnv("DBChanges"))
                        throw new Exception("PLMDictionaryType" + eh
                                + " searchType/RelationClassByName failed: no object was found for Name [" + name
                                + "]. Could not solve ScopeRefs reference for " + this.getFullName());

                    // With DBChanges set, the unresolved name is only printed and skipped, and the
                    // remaining names are still processed.
                    System.out.println("PLMDictionaryType" + eh
                            + " searchType/RelationClassByName failed: no object was found for Name [" + name
                            + "]. Could not solve ScopeRefs reference for " + this.getFullName()
                            + ". ==>Error is ignored as we are in MaskCompiler mode");
                } else if (_listOwnerRelationClasses.contains(ownerPLMRelClass) == false)
                    _listOwnerRelationClasses.add(ownerPLMRelClass);
            } else if (_listOwnerTypes.contains(ownerPLMCoreType) == false)
                _listOwnerTypes.add(ownerPLMCoreType);
        }

        // Same resolution for target names, filling the target lists; the contains checks keep
        // repeated names, or a second call, from adding the same object twice.
        size = _targetNames.size();
        for (i = 0; i < size; i++) {
            name = (String) _targetNames.get(i);

            if (name.equals("BusinessType") == true || name.equals("RelationType") == true || name.length() <= 0)
                continue; // BusinessType or RelationType
            ownerPLMCoreType = PLMDictionaryManager.searchTypeByName(ctx, dico, name);

            if (ownerPLMCoreType == null) {
                ownerPLMRelClass = PLMDictionaryManager.searchRelationClassByName(ctx, dico, name);
                if (ownerPLMRelClass == null) {
                    if (null == Sys.getEnv("DBChanges"))
                        throw new Exception("PLMDictionaryType" + eh
                                + " searchType/RelationClassByName failed: no object was found for Name [" + name
                                + "]. Could not solve ScopeRefs reference for " + this.getFullName());

                    System.out.println("PLMDictionaryType" + eh
                            + " searchType/RelationClassByName failed: no object was found for Name [" + name
                            + "]. Could not solve ScopeRefs reference for " + this.getFullName()
                            + ". ==>Error is ignored as we are in MaskCompiler mode");
                } else if (_listTargetRelationClasses.contains(ownerPLMRelClass) == false)
                    _listTargetRelationClasses.add(ownerPLMRelClass);
            } else if (_listTargetTypes.contains(ownerPLMCoreType) == false)
                _listTargetTypes.add(ownerPLMCoreType);
        }

        // Attach this path type to the matching unique-key-to-identifier-set entry
        if (_envUKtoIDSET == null || _envUKtoIDSET.compareToIgnoreCase("NO") != 0) {
            // Runs only when the inherited unique-key setting is unset or anything other than "NO"
            // (case-insensitive), and only while no identifier set is attached yet.
            if (_idSet == null) {
                boolean affected = false;
                String targetTypeName = getName();
                // Searches the current dictionary's pending unique-key entries for the first one
                // whose target type name equals this path type's own name.
                List listUKtoIdSet = _modeler.getCurrentDico().getListUniqueKeyToIdentifierSet(ctx);
                Iterator itIdSet = listUKtoIdSet.iterator();
                while (itIdSet.hasNext()) {
                    PLMDictionaryUniqueKeyToIdentifierSet pdit = (PLMDictionaryUniqueKeyToIdentifierSet) itIdSet
                            .next();
                    if (targetTypeName.equals(pdit._targetTypeName)) {
                        pdit.setTypeForIdentifierSet(this);
                        // The matched entry is handed this type and removed so no other type
                        // claims it; the break right after removal keeps the iterator from
                        // advancing over the modified list.
                        listUKtoIdSet.remove(pdit);
                        affected = true;
                        break;
                    }
                }
            }
        }

        // Attributes, then volatiles, resolve their own references only after this type's
        // supertype and owner/target links are in place.
        Iterator itAtt = getAttributes().iterator();
        while (itAtt.hasNext()) {
            PLMDictionaryAttribute att = (PLMDictionaryAttribute) itAtt.next();
            att.solvePendingReference();
        }

        Iterator<PLMDictionaryVolatile> it = _hmapVolatiles.values().iterator();
        while (it.hasNext()) {
            PLMDictionaryVolatile vol = (PLMDictionaryVolatile) it.next();
            vol.solvePendingReference();
        }
    }

    /**
     * Subclauses are appended in call order and duplicates are kept; the first From subclause
     * decides the value getFromCardinality returns.
     */
    public void addFromClause(PLMDictionarySubClause pdsc) {
        _fromClause.add(pdsc);
    }

    public void addToClause(PLMDictionarySubClause pdsc) {
        _toClause.add(pdsc);
    }

    public void addFromRelClause(PLMDictionarySubClause pdsc) {
        _fromrelClause.add(pdsc);
    }

    public void addToRelClause(PLMDictionarySubClause pdsc) {
        _torelClause.add(pdsc);
    }

    /**
     * Return the super type <br/>
     *
     * @return the super PathType, or null if there is none.
     */
    public IVPLMCoreDictionaryPathType getSuperType() {
        // Casts the base-class supertype lookup to the path-type interface; the result is null
        // when there is no supertype.
        return (IVPLMCoreDictionaryPathType) getSuperTypeImpl();
    }

    // Implements IVPLMRADEDictionaryPathType
    public List getExtensionTypes() {
        // Wraps the manager's extension list so callers cannot modify it through this result.
        return Collections.unmodifiableList(PLMDictionaryManager.getExtensionTypes(this));
    }

    public List getExtensionTypes(boolean bExtensions) {
        List returnValue = new ArrayList();
        // With bExtensions, the supertype's list is collected first, recursively up the chain, so
        // ancestors' extensions come before this type's own. The supertype must be a
        // PLMDictionaryPathType for the cast to succeed.
        if (bExtensions == true && _superType != null) {
            PLMDictionaryPathType superT = (PLMDictionaryPathType) _superType;
            List listExtension = superT.getExtensionTypes(bExtensions);
            returnValue.addAll(listExtension);
        }
        // Own extension types are appended last with no duplicate removal, so a type present at
        // two levels appears twice.
        returnValue.addAll(getExtensionTypes());
        return Collections.unmodifiableList(returnValue);
    }

    public List getExtensionTypes(boolean bExtensions, boolean bLabel) {
        List returnValue = new ArrayList();
        List listExtensionTypes;

        // Add extension types if needed from mother / grand-mother
        listExtensionTypes = getExtensionTypes(bExtensions);
        returnValue.addAll(listExtensionTypes);

        // Add extension types with global scope
        if (bLabel == true) {
            List listLabels = new ArrayList();

            // With bLabel, the current dictionary's global extension types are appended after the
            // per-type and inherited ones, again with no duplicate check.
            listExtensionTypes = PLMDictionaryManager.getCurrentDictionary().getGlobalExtensionTypes();
            if (listExtensionTypes.size() > 0)
                returnValue.addAll(listExtensionTypes);
        }

        return Collections.unmodifiableList(returnValue);

    }

    /**
     * These Context overloads ignore ctx and delegate to the matching overload without it.
     */
    public List getExtensionTypes(Context ctx) {
        return getExtensionTypes();
    }

    public List getExtensionTypes(Context ctx, boolean bExtensions) {
        return getExtensionTypes(bExtensions);
    }

    public List getExtensionTypes(Context ctx, boolean bExtensions, boolean bLabel) {
        return getExtensionTypes(bExtensions, bLabel);
    }

    public IVPLMCoreDictionaryPathType getSuperType(Context ctx) {
        return getSuperType();
    }

    public IVPLMPublicDictionaryAttribute getPublicAttribute(Context ctx, String attrName) {
        return getPublicAttribute(attrName);
    }

    public List getPublicAttributeNames(Context ctx) {
        return getPublicAttributeNames();
    }

    public IVPLMPublicDictionaryPathType getBaseType(Context ctx) {
        return getBaseType();
    }

    public boolean isAttributeInherited(Context ctx, String attrName) {
        return isAttributeInherited(attrName);
    }

    public boolean isAttributeInherited(Context ctx, IVPLMPublicDictionaryAttribute pdatt) {
        return isAttributeInherited(pdatt);
    }

    public boolean isCustomized(Context ctx) {
        return isCustomized();
    }

    public boolean mustBeCustomized(Context ctx) {
        return mustBeCustomized();
    }

    public List getIdentifierSetAttributeNames(Context ctx) {
        return getIdentifierSetAttributeNames();
    }

    public String getContextKeyAttributeName(Context ctx) {
        return getContextKeyAttributeName();
    }

    public IVPLMPublicDictionaryVolatile getVolatileImpl(Context ctx, String name) {
        return getVolatileImpl(name);
    }

    public boolean isVolatileInherited(Context ctx, IVPLMPublicDictionaryVolatile pdvv) {
        return isVolatileInherited(pdvv);
    }

    public List getDownloadableAttributesForOperation(Context ctx, String operation) {
        return getDownloadableAttributesForOperation(operation);
    }

    /**
     * Keeps the first occurrence of each string and removes later equal ones in place through the
     * iterator, so the list is changed and the original order is preserved.
     */
    private void removeDuplicatedString(List<String> ls) {
        Set<String> uniqueList = new HashSet<String>();

        Iterator<String> itr = ls.iterator();
        while (itr.hasNext()) {
            if (false == uniqueList.add(itr.next())) {
                itr.remove();
            }
        }
    }

    /**
     * Duplicates are judged by getName, not object identity: two distinct objects with the same
     * name count as one, and the first one met is kept. Every element must be an
     * IVPLMCoreDictionaryBaseClass or the cast throws.
     */
    private void removeDuplicatedClass(List ls) {
        Set<String> uniqueList = new HashSet<String>();

        String name = null;
        Iterator itr = ls.iterator();
        while (itr.hasNext()) {
            name = ((IVPLMCoreDictionaryBaseClass) itr.next()).getName();
            if (false == uniqueList.add(name)) {
                itr.remove();
            }
        }
    }

    /**
     * Casts the modeler's current dictionary to the metadata-only class or to PLMDictionary,
     * depending on the dictionary's own flag.
     */
    private IVPLMCoreDictionary getModelerDictionary() {
        IVPLMCoreDictionary irdict = null;
        PLMDictionaryBaseDico dicoModeler = _modeler.getCurrentDico();
        if (dicoModeler.isDicoMetadataOnly())
            irdict = (PLMDictionary_MetadataOnly) dicoModeler;
        else
            irdict = (PLMDictionary) dicoModeler;
        return irdict;
    }

    // Implements IVPLMCoreDictionaryPathType
    public IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeCardinality getFromCardinality(Context ctx, boolean bSuper) {
        // Starts from the cardinality of the first From subclause, or UNDEFINED when there is
        // none; later From subclauses are not consulted.
        IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeCardinality from = IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeCardinality.UNDEFINED;
        if (!_fromClause.isEmpty())
            from = ((PLMDictionarySubClause) _fromClause.get(0)).getCardinality();
        if (bSuper == true && from == IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeCardinality.UNDEFINED) {
            IVPLMCoreDictionaryPathType dpt = getSuperType(ctx);
            // Each ancestor is asked with bSuper false, so it reports only its own first From
            // subclause; the walk stops at the first defined value or at the top. Example: own
            // list empty, supertype's first From subclause defined as X: bSuper true returns X,
            // bSuper false returns UNDEFINED.
            while (dpt != null && from == IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeCardinality.UNDEFINED) {
                from = dpt.getFromCardinality(ctx, false);
                dpt = dpt.getSuperType(ctx);
            }
        }
        return from;
    }

    public List<IVPLMCoreDictionaryRelationType> getFromRelation(Context ctx, boolean bSuper) throws Exception {
        List<IVPLMCoreDictionaryRelationType> returnValue = new ArrayList<IVPLMCoreDictionaryRelationType>();
        // The result starts with this type's resolved relation classes, and with bSuper each
        // ancestor's own list is appended walking upward. Example: own [R1] plus supertype [R1,
        // R2] gives [R1, R1, R2], which removeDuplicatedClass reduces to [R1, R2], so nearer
        // entries win.
        returnValue.addAll(_listOwnerRelationClasses);
        if (bSuper == true) {
            IVPLMCoreDictionaryPathType superType = getSuperType(ctx);
            while (superType != null) {
                returnValue.addAll(superType.getFromRelation(ctx, false));
                superType = superType.getSuperType(ctx);
            }
            // Only needed when ancestors were merged; the contains checks in solvePendingReference
            // already keep the own list free of repeats.
            removeDuplicatedClass(returnValue);
        }
        return returnValue;
    }

    public List<IVPLMCoreDictionaryType> getFromType(Context ctx, boolean bSuper) throws Exception {
        List<IVPLMCoreDictionaryType> returnValue = new ArrayList<IVPLMCoreDictionaryType>();
        // Same merge as getFromRelation, over resolved owner types; the result is a fresh list the
        // caller may change.
        returnValue.addAll(_listOwnerTypes);
        if (bSuper == true) {
            IVPLMCoreDictionaryPathType superType = getSuperType(ctx);
            while (superType != null) {
                returnValue.addAll(superType.getFromType(ctx, false));
                superType = superType.getSuperType(ctx);
            }
            removeDuplicatedClass(returnValue);
        }
        return returnValue;
    }

    /**
     * Path types carry no To cardinality, so both arguments are ignored.
     */
    public IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeCardinality getToCardinality(Context ctx, boolean bSuper) {
        // Always UNDEFINED for PathType
        return IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeCardinality.UNDEFINED;
    }

    public List<IVPLMCoreDictionaryRelationType> getToRelation(Context ctx, boolean bSuper) throws Exception {
        List<IVPLMCoreDictionaryRelationType> returnValue = new ArrayList<IVPLMCoreDictionaryRelationType>();
        // Same merge-and-deduplicate scheme as getFromRelation, over resolved target relation
        // classes.
        returnValue.addAll(_listTargetRelationClasses);
        if (bSuper == true) {
            IVPLMCoreDictionaryPathType superType = getSuperType(ctx);
            while (superType != null) {
                returnValue.addAll(superType.getToRelation(ctx, false));
                superType = superType.getSuperType(ctx);
            }
            removeDuplicatedClass(returnValue);
        }
        return returnValue;
    }

    public List<IVPLMCoreDictionaryType> getToType(Context ctx, boolean bSuper) throws Exception {
        List<IVPLMCoreDictionaryType> returnValue = new ArrayList<IVPLMCoreDictionaryType>();
        // Same scheme again, over resolved target types.
        returnValue.addAll(_listTargetTypes);
        if (bSuper == true) {
            IVPLMCoreDictionaryPathType superType = getSuperType(ctx);
            while (superType != null) {
                returnValue.addAll(superType.getToType(ctx, false));
                superType = superType.getSuperType(ctx);
            }
            removeDuplicatedClass(returnValue);
        }
        return returnValue;
    }

    /**
     * A non-empty owner-name list alone decides the answer, even if it lacks the marker; only an
     * empty list defers to the supertype, recursively. Example: own ["AType"] gives false without
     * asking the supertype; own [] with supertype ["RelationType"] gives true. Raw names are read,
     * so this works before solvePendingReference.
     */
    public boolean isFromRelationAll(Context ctx, boolean bSuper) {
        boolean returnValue = false;
        // is All
        if (!_ownerTypes.isEmpty())
            returnValue = _ownerTypes.contains("RelationType");
        else if (bSuper == true) {
            IVPLMCoreDictionaryPathType superType = getSuperType(ctx);
            if (superType != null)
                returnValue = superType.isFromRelationAll(ctx, bSuper);
        }
        return returnValue;
    }

    /**
     * Same rule as isFromRelationAll, with the "BusinessType" marker on owner names.
     */
    public boolean isFromTypeAll(Context ctx, boolean bSuper) {
        boolean returnValue = false;
        // is All
        if (false == _ownerTypes.isEmpty())
            returnValue = _ownerTypes.contains("BusinessType");
        else if (bSuper == true) {
            IVPLMCoreDictionaryPathType superType = getSuperType(ctx);
            if (superType != null)
                returnValue = superType.isFromTypeAll(ctx, bSuper);
        }
        return returnValue;
    }

    /**
     * Same rule on target names with the "RelationType" marker.
     */
    public boolean isToRelationAll(Context ctx, boolean bSuper) {
        boolean returnValue = false;
        // is All
        if (!_targetNames.isEmpty())
            returnValue = _targetNames.contains("RelationType");
        else if (bSuper == true) {
            IVPLMCoreDictionaryPathType superType = getSuperType(ctx);
            if (superType != null)
                returnValue = superType.isToRelationAll(ctx, bSuper);
        }
        return returnValue;
    }

    /**
     * Same rule on target names with the "BusinessType" marker.
     */
    public boolean isToTypeAll(Context ctx, boolean bSuper) {
        boolean returnValue = false;
        // is All
        if (false == _targetNames.isEmpty())
            returnValue = _targetNames.contains("BusinessType");
        else if (bSuper == true) {
            IVPLMCoreDictionaryPathType superType = getSuperType(ctx);
            if (superType != null)
                returnValue = superType.isToTypeAll(ctx, bSuper);
        }
        return returnValue;
    }

    /**
     * The four owner getters return the stored fields as they are, so each is null until something
     * assigns it.
     */
    public IVPLMCoreDictionaryBaseClass getOwner(Context ctx) {
        return _baseClass;
    }

    public IVPLMCoreDictionaryType getOwnerType(Context ctx) {
        return _type;
    }

    public IVPLMCoreDictionaryRelationType getOwnerRelationType(Context ctx) {
        return _relationType;
    }

    public IVPLMCoreDictionaryExtensionType getOwnerExtensionType(Context ctx) {
        return _extensionType;
    }

    protected PLMDictionaryType _type                       = null;
    protected PLMDictionaryExtensionType _extensionType               = null;
    protected PLMDictionaryRelationClass _relationType                = null;
    protected PLMDictionaryBaseClass     _baseClass              = null;

    /**
     * Both optional booleans start as UNDEFINED and change only through their string setters.
     */
    protected IVPLMCoreDictionaryBaseObject.IVPLMCoreDictionaryRelationOptionalBoolean                   _adaptativeToMinor     = IVPLMCoreDictionaryBaseObject.IVPLMCoreDictionaryRelationOptionalBoolean.UNDEFINED;

    protected IVPLMCoreDictionaryBaseObject.IVPLMCoreDictionaryRelationOptionalBoolean                   _rerouteOnEffectivityChange = IVPLMCoreDictionaryBaseObject.IVPLMCoreDictionaryRelationOptionalBoolean.UNDEFINED;

    protected String                _orientation        = "";
    protected String                _synchroSensitivity = "";
    protected String                _protection = "";
    protected String                _roleName = "";
    /**
     * Unlike the other string fields, semantics starts as null, so getSemantics returns null until
     * setSemantics is called.
     */
    protected String                _semantics;

    public void setAdaptativeToMinor(String adapt) {
        // Only the exact strings "Yes" and "No" change the value; any other string leaves the
        // previous value unchanged, and null throws NullPointerException.
        if (adapt.equals("Yes") == true) {
            _adaptativeToMinor = IVPLMCoreDictionaryBaseObject.IVPLMCoreDictionaryRelationOptionalBoolean.YES;
        } else if (adapt.equals("No") == true) {
            _adaptativeToMinor = IVPLMCoreDictionaryBaseObject.IVPLMCoreDictionaryRelationOptionalBoolean.NO;
        }
    }

    public IVPLMCoreDictionaryBaseObject.IVPLMCoreDictionaryRelationOptionalBoolean getAdaptativeToMinor(Context ctx) {
        return _adaptativeToMinor;
    }

    /**
     * Same rule as setAdaptativeToMinor: exact "Yes" or "No", otherwise no change.
     */
    public void setRerouteOnEffectivityChange(String rerouteChange) {
        if (rerouteChange.equals("Yes") == true) {
            _rerouteOnEffectivityChange = IVPLMCoreDictionaryBaseObject.IVPLMCoreDictionaryRelationOptionalBoolean.YES;
        } else if (rerouteChange.equals("No") == true) {
            _rerouteOnEffectivityChange = IVPLMCoreDictionaryBaseObject.IVPLMCoreDictionaryRelationOptionalBoolean.NO;
        }
    }

    public IVPLMCoreDictionaryBaseObject.IVPLMCoreDictionaryRelationOptionalBoolean getRerouteOnEffectivityChange(Context ctx) {
        return _rerouteOnEffectivityChange;
    }

    /**
     * These setters store the string unchecked, including null, and the matching getters ignore
     * their Context argument.
     */
    public void setOrientation(String val) {
        _orientation = val;
    }

    public String getOrientation(Context ctx) {
        return _orientation;
    }

    public void setSynchroSensitivity(String val) {
        _synchroSensitivity = val;
    }

    public String getSynchroSensitivity(Context ctx) {
        return _synchroSensitivity;
    }

    public void setProtection(String val) {
        _protection = val;
    }

    public String getProtection(Context ctx) {
        return _protection;
    }

    /**
     * The Context is ignored and the same field is returned as by the no-argument overload.
     */
    public String getSemantics(Context ctx) {
        return getSemantics();
    }

    public String getSemantics() {
        return _semantics;
    }

    public void setSemantics(String sem) {
        _semantics = sem;
    }

    public String getRoleName(Context ctx) {
        return _roleName;
    }

    public void setRoleName(String val) {
        _roleName = val;
    }

}
