/*
 * Holds a named group of attributes that identifies objects of an owning Type, RelationType or
 * ExtensionType. A constructor takes the attribute names and UUIDs as space-separated strings and
 * keeps them in two lists, while the list of attribute objects starts empty. solvePendingReference
 * must run before getAttributes returns anything, unless attributes are added one by one with
 * addAttribute. It resolves those strings into attribute objects, by name against the owner's
 * attributes or by UUID through PLMDictionaryManager. addAttribute and deleteAttribute keep the
 * object, name and UUID lists in the same order. dump and dumpAsXML write the names and the dashed
 * UUIDs, and each Context-taking method calls its context-free twin.
 */
package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryIdentifierSet;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryModeler;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryRelationType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryIdentifierSet;
import com.lanvebex.vplmradedictionaryinterfaces.VPLMRADEDictionaryException;
import com.matrixone.jsystem.util.StringUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import matrix.db.Context;

/**
 * 
 * Defines a PLM Dictionary Identification for a  (RelationType or Type) for one or more Attributes.
 * 
 */
public class PLMDictionaryIdentifierSet extends PLMDictionaryBaseObject implements IVPLMRADEDictionaryIdentifierSet,  IVPLMCoreDictionaryIdentifierSet
{
    private final String CN = "PLMDictionaryIdentifierSet";

    // Attributes
    protected List _listAttribute;
    /**
     * UUID strings in the same order as the attribute objects; dump and dumpAsXML cut each one at
     * 8, 12 and 16 characters, so any entry shorter than 16 characters makes them throw
     * StringIndexOutOfBoundsException.
     */
    protected List _listAttributeUuid;
    /**
     * Attribute names parallel to the UUID list; deleteAttribute swaps in a new list object, so a
     * list obtained earlier from getAttributesNames no longer reflects this set.
     */
    protected List _listAttributeName;

    // Extension
    protected PLMDictionaryBaseClass _type;
    /**
     * Each constructor sets exactly one of _type and _extensionType and leaves the other null;
     * getFullName and getAttributes(boolean) branch on which one is set.
     */
    protected final PLMDictionaryExtensionType _extensionType;
    private boolean _bExistInServer = false;

    /*
     * Constructor for an IdentifierSet aggregated by a Type or RelationType
     */
    public PLMDictionaryIdentifierSet(PLMDictionaryModeler modeler, PLMDictionaryBaseClass baseClass, String identifierSetName, String  identifierSetUuid,
            String type, String typeUuids, boolean addToAggregation)
    {
        super(identifierSetName, identifierSetUuid);

        _extensionType = null;

        _modeler = modeler;

        _type = baseClass;
        _listAttribute = new ArrayList();

        // Registration with the owner happens before the name and UUID strings are parsed, so the
        // owner briefly holds a set whose lists are still being filled.
        if (addToAggregation)
            _type.addIdentifierSet(this);

        // Only one leading space is dropped before the names are split on spaces into the name
        // list.
        if (type.startsWith(" "))
            type = type.substring(1);

        _listAttributeName = new ArrayList<String>(Arrays.asList(StringUtils.split(type, " ")));

        if (typeUuids.startsWith(" "))
            typeUuids = typeUuids.substring(1);
        // UUIDs are normalised to dashless upper case, e.g. "ab12-cd34" becomes "AB12CD34", so
        // they compare equal to stored dashless values.
        typeUuids = StringUtils.replaceAll(typeUuids, "-", "").toUpperCase();
        
        // An empty UUID string yields an empty list, which later makes solvePendingReference
        // resolve by name instead of by UUID.
        if (typeUuids!=null && !typeUuids.isEmpty())
        	_listAttributeUuid = new ArrayList<String>(Arrays.asList(StringUtils.split(typeUuids, " ")));
        else 
        	_listAttributeUuid = new ArrayList<String>();
        
    }

    /*
     * Constructor for an IdentifierSet aggregated by an ExtensionType
     */
    public PLMDictionaryIdentifierSet(
    		PLMDictionaryModeler         modeler,
                                      PLMDictionaryExtensionType extensionType,
                                      String identifierSetName,
                                      String  identifierSetUuid,
                                      String type,
                                      String typeUuids,
                                      boolean addToAggregation)
    {
        super(identifierSetName, identifierSetUuid);

        _type = null;

        _modeler   = modeler;

        _extensionType = extensionType;

        _listAttribute = new ArrayList();

        if (addToAggregation)
            _extensionType.addIdentifierSet(this);

        // Unlike the other constructor, this one neither trims a leading space nor strips dashes
        // or changes the case of the UUIDs.
        _listAttributeName = new ArrayList<String>(Arrays.asList(StringUtils.split(type, " ")));

        _listAttributeUuid = new ArrayList<String>(Arrays.asList(StringUtils.split(typeUuids, " ")));
    }

    public void setTagExistInServer(boolean b) {
        _bExistInServer = b;
        
    }

    /**
     * Returns the list of Attribute's of this IdentifierSet
     * 
     * @return list of Attribute's
     */
    public List getAttributes()
    {
        // Read-only view of the resolved attributes; it stays empty until solvePendingReference or
        // addAttribute fills the list.
        return Collections.unmodifiableList(_listAttribute);
    }
    
    /**
     * Returns the list of Attribute's for this IdentifierSet
     * 
     * @param  mustInherited  if true, inherited Attribute's are added and
     *                        duplicate names are removed
     * 
     * @return list of Attribute's
     * @throws Exception 
     */
    public List getAttributes(boolean mustInherited) throws Exception
    {
        String strMethodTag = "::getAttributes-";

        // The result is built with inherited attributes first and this set's own attributes last,
        // which the duplicate pass below depends on.
        List inheritedListAttributes = new ArrayList();

        // First get superimplementation if required
        if (mustInherited)
        {
            if (_type != null)
            {
                // For a Type or RelationType owner, the super type supplies the attributes of its
                // own identifier sets, recursively when mustInherited is true.
                PLMDictionaryBaseClass superType = _type.getSuperTypeImpl();
                if (superType != null)
                    inheritedListAttributes.addAll(superType.getIdentifierSetAttributesImpl(mustInherited));
            }
            else if (_extensionType != null)
            {
                // For an ExtensionType owner, the super extension type is asked for its attributes
                // instead.
                PLMDictionaryExtensionType superExtensionType = (PLMDictionaryExtensionType) _extensionType.getSuperTypeImpl();
                if (superExtensionType != null)
                    inheritedListAttributes.addAll(superExtensionType.getAttributes(mustInherited));
            }
            else
                throw new Exception("PLMDictionaryIdentifierSet" + strMethodTag + " possible data model corruption: current IdentifierSet " + getName()
                        + " is not aggregated neither by a Type nor an ExtensionType");
        }

        // Second, add Attribute of current IdentifierSet
        inheritedListAttributes.addAll(_listAttribute);

        // Third, delete duplicate name, keeping the last occurrence

        if (mustInherited)
        {
            // Quadratic pass that removes an entry whenever a later entry has the same name.
            // Example: [A(inherited), B, A(own)]: at i=0 the match at j=2 removes the first A, i--
            // then i++ revisits index 0, and the result is [B, A(own)], so an own attribute
            // overrides an inherited one.
            PLMDictionaryAttribute att = null;
            PLMDictionaryAttribute att2 = null;
            for (int i = 0; i < inheritedListAttributes.size(); i++)
            {
                att = (PLMDictionaryAttribute) inheritedListAttributes.get(i);
                for (int j = (i + 1); j < inheritedListAttributes.size(); j++)
                {
                    att2 = (PLMDictionaryAttribute) inheritedListAttributes.get(j);
                    if (att.getName().compareTo(att2.getName()) == 0)
                    {
                        inheritedListAttributes.remove(i);
                        i--;
                        break;
                    }
                }
            }
        }

        return Collections.unmodifiableList(inheritedListAttributes);
    }

    /**
     * Returns associated Modeler
     * 
     * @return Modeler
     */
    public IVPLMCoreDictionaryModeler getModeler()
    {
        return _modeler;
    }

    /**
     * Return associated Type if associated Aggregation is related to a Type
     * 
     * @return PLMDictionaryType
     */
    public IVPLMCoreDictionaryType getType()
    {
        return getTypeImpl();
    }

    public PLMDictionaryType getTypeImpl()
    {
        PLMDictionaryType theType = null;

        // Returns null when the owner is a relation class or when the set belongs to an
        // ExtensionType.
        if ((_type != null) && (_type instanceof PLMDictionaryType))
            theType = (PLMDictionaryType) _type;

        return theType;
    }

    /**
     * Return associated RelationType if associated Aggregation is related to a
     * RelationType
     * 
     * @return PLMDictionaryRelationType
     */
    public IVPLMCoreDictionaryRelationType getRelationType()
    {
        return getRelationTypeImpl();
    }

    public PLMDictionaryRelationClass getRelationTypeImpl()
    {
        PLMDictionaryRelationClass theRelation = null;

        // Returns null when the owner is a plain Type or when the set belongs to an ExtensionType.
        if ((_type != null) && (_type instanceof PLMDictionaryRelationClass))
            theRelation = (PLMDictionaryRelationClass) _type;

        return theRelation;
    }

    /**
     * try to solve reference to Attribute with Uuids
     * 
     */
    protected void solvePendingReference() throws Exception
    {
        String strMethodTag = "::solvePendingReference-";

        String attName = null;

        // case of Name
        if ((_listAttributeUuid.isEmpty()) && (!_listAttributeName.isEmpty()))
        {
            ArrayList listPossibleAtt = new ArrayList();
            // Candidates are the owner's attributes including inherited ones, taken from _type
            // only.
            listPossibleAtt.addAll(_type.getAttributes(true));
            PLMDictionaryAttribute att;
            int listSize = _listAttributeName.size();
            String uuid = "";

            for (int i = 0; i < listSize; i++)
            {
                attName = (String) _listAttributeName.get(i);

                // The first attribute with an exactly matching name wins. A name with no match
                // adds nothing to either list, so the UUID list can end up shorter than the name
                // list.
                for (int j = 0; j < listPossibleAtt.size(); j++)
                {
                    att = (PLMDictionaryAttribute) listPossibleAtt.get(j);

                    if (attName.compareTo(att.getName()) == 0)
                    {
                        _listAttribute.add(att);
                        // The UUID is appended as getUuid returns it, with no dash removal or case
                        // change here.
                        uuid = (String) att.getUuid();
                        _listAttributeUuid.add(uuid);
                        break;
                    }
                }
            }

        }
        // case of Uuid
        else
        {
        	 boolean bShouldFillListAttributeNames = false;
             // For a custo modeler, the names are rebuilt from the resolved attributes so that
             // they match the UUID order one to one.
             if (_modeler.isCustoModeler())
             {
                 bShouldFillListAttributeNames = true;
                 _listAttributeName.clear();
             }
             
            Iterator iter = _listAttributeUuid.iterator();
            String attUuid = null;
            PLMDictionaryAttribute attFound = null;
            while (iter.hasNext())
            {
                attUuid = (String) iter.next();
                // Looks each UUID up in the global attribute registry rather than among the
                // owner's attributes.
                attFound = PLMDictionaryManager.searchAttributeByUuid(attUuid);
                if (attFound != null)
                {
                    _listAttribute.add(attFound);
                    if (bShouldFillListAttributeNames)
                    {
                        _listAttributeName.add(attFound.getName());
                    }
                }
                else
                {

                    // Stops at the first UUID that does not resolve; attributes resolved before it
                    // stay in _listAttribute.
                    throw new Exception("PLMDictionaryIdentifierSet" + strMethodTag + " searchAttributeByUuid failed: no object was found for Uuid [" + attUuid
                            + "]. Could not solve IdentifierUuids reference for " + getFullName());
                }
            }
        }
    }

    /**
     * Return if current Attribute is contained into the IdentifierSet
     */
    protected boolean contains(PLMDictionaryAttribute att)
    {
        // Membership uses List.contains, so it relies on PLMDictionaryAttribute.equals.
        if (_listAttribute.contains(att))
            return true;
        else
            return false;
    }

    /**
     * Return full name of current IdentifierSet
     */
    protected String getFullName()
    {
        final String strMethodTag = "::getFullName-";

        // The result is "<owner full name>.<set name>", e.g. "Part.Id". When the set has no owner
        // it stays "?" and an error line is logged instead of throwing.
        String fullName = "?";

        if (_type != null)
            fullName = _type.getFullName() + "." + getName();
        else if (_extensionType != null)
            fullName = _extensionType.getFullName() + "." + getName();
        else
            PLMDictionary.writeLogFile("PLMDictionaryIdentifierSet" + strMethodTag + "*** ERROR *** Possible data model corruption: current IdentifierSet " + getName()
                    + " is not aggregated neither by a Type nor an ExtensionType");

        return fullName;
    }

    /**
     * add a type
     */
    protected void addType(PLMDictionaryBaseClass type)
    {
        // Only replaces the owner reference; it neither registers this set with the new owner nor
        // clears _extensionType.
        _type = type;
    }

    /**
     * Dump to XML
     */
    protected String dump()
    {
        String dump = "   <IdentifierSet Name=\"" + _name + "\"";

        // The set's own UUID gets dashes after characters 8, 12 and 16, the same layout as the
        // attribute UUIDs below.
        dump += " Uuid=\"" + _uuid.substring(0, 8) + "-" + _uuid.substring(8, 12) + "-" + _uuid.substring(12, 16) + "-" + _uuid.substring(16) + "\"";

        String nameList = "";
        String uuidList = "";

        // Names are joined with single spaces and no trailing space, so the output can be split
        // back the way the constructor splits its input.
        Iterator iter = _listAttributeName.iterator();
        boolean bFirst = true;

        String attName = null;
        while (iter.hasNext())
        {
            attName = (String) iter.next();
            if (bFirst)
            {
                nameList += attName;
                bFirst = false;
            }
            else
                nameList += " " + attName;
        }

        iter = _listAttributeUuid.iterator();
        bFirst = true;
        String attUuid = null;

        while (iter.hasNext())
        {
            attUuid = (String) iter.next();
            if (bFirst)
            {
                // The first UUID starts the list and each later one is prefixed with a space, each
                // reformatted with dashes as above.
                uuidList = attUuid.substring(0, 8) + "-" + attUuid.substring(8, 12) + "-" + attUuid.substring(12, 16) + "-" + attUuid.substring(16);
                bFirst = false;
            }
            else
                uuidList += " " + attUuid.substring(0, 8) + "-" + attUuid.substring(8, 12) + "-" + attUuid.substring(12, 16) + "-" + attUuid.substring(16);
        }

        dump += " IdentifierNames=\"" + nameList + "\"";

        dump += " IdentifierUuids=\"" + uuidList + "\"" + "/>\n";

        return dump;
    }

    /**
     * return list of Attribute's name for current IdentifierSet
     */
    public List getAttributesNames()
    {
        // Returns the internal list itself, so a caller's changes to it alter this set's names
        // directly.
        return _listAttributeName;

    }

    /**
     * Adds an attribute to the IdentifierSet
     */
    public void addAttribute(String attName) throws VPLMRADEDictionaryException
    {
        // The attribute is looked up on the owner Type or RelationType; an unknown name throws,
        // and nothing is appended to any list.
        PLMDictionaryAttribute att = _type.getAttributeImpl(attName);
        if (att == null)
            throw new VPLMRADEDictionaryException("Unable to add " + attName + " in the current Index. Attribute not defined");
        // on individual lists
        _listAttribute.add((PLMDictionaryAttribute) att);
        // Appending to all three lists together keeps them index-aligned for dump and dumpAsXML.
        _listAttributeName.add(att.getName());
        _listAttributeUuid.add(att.getUuid());
        
        
    }

    public void deleteAttribute(String attName) throws VPLMRADEDictionaryException
    {
        PLMDictionaryAttribute att = _type.getAttributeImpl(attName);
        // When the name is unknown, att is null and nothing is removed; only the first equal
        // occurrence is removed otherwise.
        if (_listAttribute.contains(att))
            _listAttribute.remove(att);

        // Names and UUIDs are rebuilt from the remaining attribute objects, so after any call they
        // reflect _listAttribute exactly, including names or UUIDs that never resolved being
        // dropped.
        List s1arrayName = new ArrayList();
        List s2arrayUuid = new ArrayList();
        Iterator iter = _listAttribute.iterator();
        
        while (iter.hasNext())
        {
          PLMDictionaryAttribute a1 = (PLMDictionaryAttribute)iter.next();
          s1arrayName.add(a1.getName());
          s2arrayUuid.add(a1.getUuid());
       
        }
        
        _listAttributeName=  s1arrayName;
        _listAttributeUuid =  s2arrayUuid;
        

    }
    
    /*
     * ************************************************************************
     * 
     * Interface IVPLMCoreDictionaryIdentifierSet
     */
    /**
     * Dumps IdentifierSet definition to XML
     * 
     * @param writer the XML writer
     * @param toServer passed on to getXmlAttributesValues
     */
    public void dumpAsXML(Writer writer, boolean toServer) throws RuntimeException
    {
        try
        {
            // Multi-line format: the element opens on its own line and each generic XML attribute
            // from getXmlAttributesValues gets its own indented line.
            String dump = "  <" + "IdentifierSet" + "\n";

            // Base name
            List attValues = getXmlAttributesValues(toServer);

            for(int i=0;i<attValues.size();i++)
                dump += "       " + (String) attValues.get(i) + "\n";

            String nameList = "";
            String uuidList = "";

            Iterator iter = _listAttributeName.iterator();
            boolean bFirst = true;

            String attName = null;
            while (iter.hasNext())
            {
                attName = (String) iter.next();
                if (bFirst)
                {
                    nameList += attName;
                    bFirst = false;
                }
                else
                    nameList += " " + attName;
            }

            String attUuid = null;

            iter = _listAttributeUuid.iterator();
            bFirst = true;

            while (iter.hasNext())
            {
                attUuid = (String) iter.next();
                if (bFirst)
                {
                    uuidList = attUuid.substring(0, 8) + "-" + attUuid.substring(8, 12) + "-" + attUuid.substring(12, 16) + "-" + attUuid.substring(16);
                    bFirst = false;
                }
                else
                    uuidList += " " + attUuid.substring(0, 8) + "-" + attUuid.substring(8, 12) + "-" + attUuid.substring(12, 16) + "-" + attUuid.substring(16);
            }

            // The element is closed as self-closing right after IdentifierUuids, so the whole
            // definition is written by one writer.write call.
            dump += "       IdentifierNames=\"" + nameList + "\"\n";
            dump += "       IdentifierUuids=\"" + uuidList + "\"" + "/>\n";

            writer.write(dump);

        }
        catch (IOException e)
        {
            // The IOException is rethrown unchecked, carrying only its toString text, not the
            // original exception as cause.
            throw new RuntimeException(e.toString());
        }
    }

    /*
     * ************************************************************************
     * 
     * INTERFACE IVPLMRADEDictionaryIdentifierSet
     */

    // Attributes

    /**
     * Returns the list of Attribute's of this IdentifierSet
     * 
     * @param  ctx context
     * 
     * @return list of Attribute's
     */
    public List getAttributes(Context ctx)
    {
        // The Context is ignored here and in the other Context-taking methods below, each of which
        // returns what its context-free twin returns.
        return getAttributes();
    }

    /**
     * Returns the list of Attribute's for this IdentifierSet
     * 
     * @param  ctx           context
     * @param  addInherited  if true, inherited Attribute's are added and
     *                       duplicate names are removed
     * 
     * @return list of Attribute's
     */
    public List getAttributes(Context ctx, boolean addInherited) throws Exception
    {
        // Behaves exactly like getAttributes(boolean), including the exception thrown for a set
        // that has no owner.
        return getAttributes(addInherited);
    }

    /**
     * Returns associated Modeler
     * 
     * @param  ctx context
     * 
     * @return Modeler
     */
    public IVPLMCoreDictionaryModeler getModeler(Context ctx)
    {
        return getModeler();
    }

    /**
     * Return associated Type if associated Aggregation is related to a Type
     * 
     * @param  ctx context
     * 
     * @return PLMDictionaryType
     */
    public IVPLMCoreDictionaryType getType(Context ctx)
    {
        return getType();
    }

    /**
     * Return associated RelationType if associated Aggregation is related to a RelationType
     * 
     * @param  ctx context
     * 
     * @return PLMDictionaryRelationType
     */
    public IVPLMCoreDictionaryRelationType getRelationType(Context ctx)
    {
        return getRelationType();
    }

    /**
     * return list of Attribute's name for current IdentifierSet
     * 
     * @param ctx context
     * 
     * @return list
     */
    public List getAttributesNames(Context ctx)
    {
        return getAttributesNames();
    }
}
