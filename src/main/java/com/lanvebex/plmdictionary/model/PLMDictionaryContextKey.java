package com.lanvebex.plmdictionary.model;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import matrix.db.Context;

/**
 * <b><i>ContextKey</i></b> represents the key attribute defining the Context
 * (Product,CATPart,CATProduct,...)
 */
public class PLMDictionaryContextKey extends PLMDictionaryBaseObject {

    private final String CN = "PLMDictionaryContextKey";

    // Key attribute
    private PLMDictionaryAttribute _keyAttribute = null;

    private String _keyAttributeName;

    private PLMDictionaryBaseClass _fatherType = null;

    /**
     * Constructor
     * 
     * @param name
     * @param uuid
     * @param fatherType
     * @param keyAttributeName 
     */
    public PLMDictionaryContextKey(String name, String uuid, PLMDictionaryBaseClass fatherType, String keyAttributeName) throws Exception {
        super(name, uuid);
        // Registers with the father type before the fields are set. A null fatherType throws
        // NullPointerException here.
        fatherType.addContextKey(this);
        _fatherType = fatherType;
        _keyAttributeName = keyAttributeName;
    }

    public PLMDictionaryAttribute getKeyAttribute() {
        // Null until solvePendingReference succeeds.
        return _keyAttribute;
    }

    /**
     * Formatted content
     * 
     * @return the ContextKey as XML text
     */
    protected String dump() {

        String xml = "  <" + "ContextKey" + "\n";
        // Always uses the non-store form of the attributes.
        List list = getXmlAttributesValues(false);
        for (int i = 0; i < list.size(); i++) {
            xml += "       " + ((String) list.get(i)) + "\n";
        }
        xml += "       />" + "\n";
        return xml;
    }

    /**
     * Return Name, Uuid, Alias, SimpleRef and SimpleName to prepare XML export.
     * 
     * @param wantAsStore true for generate version used in Store
     * @return list of key=value
     */
    public List getXmlAttributesValues(boolean wantAsStore) {

        // same as Super Class + SimpleRef and SimpleName
        List list = super.getXmlAttributesValues(wantAsStore);
        // Requires solvePendingReference to have run first; otherwise _keyAttribute is null and
        // this throws NullPointerException.
        list.add("SimpleRef=\"" + PLMDictionaryUtil.addDashToUuid(_keyAttribute.getUuid()) + "\"");
        list.add("SimpleName=\"" + _keyAttribute.getName() + "\"");
        return list;
    }

    /**
     * Dump a ContextKey in XML format within a Writer
     * 
     * @param out Writer where to dump
     * @param wantAsStore true for generate version used in Store
     */
    public void dumpAsXML(Writer out, boolean wantAsStore) throws RuntimeException {

        try {
            String label = "ContextKey";
            String xml = "  <" + label + "\n";

            List list = getXmlAttributesValues(wantAsStore);
            for (int i = 0; i < list.size(); i++) {
                xml += "       " + ((String) list.get(i)) + "\n";
            }
            xml += "       />" + "\n";
            out.write(xml);

            // Note: Context locker is never dumped

        } catch (IOException ex) {
            throw new RuntimeException(ex.toString());
        }
    }

    /**
     * Resolve a PendingReference Uuids
     * 
     * @param context Context
     * @param dico PLMDictionary to search in
     */
    protected void solvePendingReference(Context context, PLMDictionary dico) throws Exception {

        String METHOD = "::solvePendingReference-";

        String kindOfTarget;
        PLMDictionaryAttribute foundAttribute = null;

        if (_fatherType != null) {
            // Search the key attribute by name in the father type

            kindOfTarget = _fatherType.getName();

            // The key attribute is looked up by name, scoped to the father type's name.
            foundAttribute = PLMDictionaryManager.searchAttributeByName(context, dico, _keyAttributeName, kindOfTarget);
        } else {

            throw new Exception(CN + METHOD
                    + " ContextKey type or relationClass is null. Could not solve ContextKey reference for " + getName());
        }
        // On failure _keyAttribute is left unchanged and an exception is thrown.
        if (foundAttribute != null) {
            _keyAttribute = foundAttribute;
        } else
            throw new Exception(CN + METHOD + " searchAttributeByUuid failed: no object was found for Uuid ["
                    + _keyAttributeName + "]. Could not solve ContextKey reference for " + getName());
    }
}
