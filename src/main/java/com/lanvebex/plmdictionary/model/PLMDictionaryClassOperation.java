package com.lanvebex.plmdictionary.model;

import com.matrixone.jsystem.util.StringUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import matrix.db.Context;

/**
 * <b><i>ClassOperation</i></b> represents an Operation applied on a Type. A
 * ClassOperation aggregates AttributeOperations.
 */

public class PLMDictionaryClassOperation extends PLMDictionaryBaseObject {

    private final String CN = "PLMDictionaryClassOperation";

    // Liste des Attributes de l'Operation---------------------------
    private HashMap _hmapAttributeOperation = new HashMap(64);
    // Operation a laquelle appartient la ClassOperation----------------
    private final com.lanvebex.plmdictionary.model.PLMDictionaryOperation _operation;
    // Types binded
    private String _targetRef = ""; // _Ref
    private String _targetName = ""; // Name
    private PLMDictionaryBaseClass _targetType = null;

    /**
     * Constructeur de la classe.
     * 
     * @param operation Operation owning this ClassOperation
     * @param name Name de l'objet
     * @param uuid Uuid de l'objet
     */
    public PLMDictionaryClassOperation(PLMDictionaryOperation operation, String name, String uuid) {
        // Registers itself with the owning operation right after the name and Uuid are set. The
        // operation must be non-null.
        super(name, uuid);
        _operation = operation;
        _operation.addClassOperation(this);
    }

    /**
     * @return All AttributeOperations of the current ClassOperation
     */
    protected List getAttributeOperations() {
        List result = new ArrayList();
        // Returns a read-only snapshot. Its order follows the HashMap, not the order of insertion.
        result.addAll(_hmapAttributeOperation.values());
        return Collections.unmodifiableList(result);
    }

    protected PLMDictionaryBaseClass getTarget() {
        return _targetType;
    }

    /**
     * add an AttributeOperation to the current ClassOperation
     * 
     * @param attributeOperation AttributeOperation to add
     */
    protected void addAttributeOperation(PLMDictionaryAttributeOperation attributeOperation) {
        // Keyed by name: a second AttributeOperation with the same name replaces the first. Null
        // is ignored.
        if (attributeOperation != null)

            _hmapAttributeOperation.put(attributeOperation.getName(), attributeOperation);
    }

    /**
     * Return Name, Uuid and Alias to prepare XML.
     * 
     * @param wantAsStore true for generate version used in Store
     * @return list of key=value
     */
    public List getXmlAttributesValues(boolean wantAsStore) {
        // same as Super Class
        return super.getXmlAttributesValues(wantAsStore);
    }

    /**
     * Dump a ClassOperation as XML within an OutputStreamWriter. Scan all
     * AttributeOperations aggregated by the Class Operation and call recursively
     * their dumpAsXML method.
     * 
     * @param out OutputStreamWriter where to dump the ClassOperation
     * @param wantAsStore true for generate version used in Store
     */
    public void dumpAsXML(OutputStreamWriter out, boolean wantAsStore) throws RuntimeException {
        try {

            String label = "ClassOperation";
            String xml = "    <" + label + "\n";

            List list = getXmlAttributesValues(wantAsStore);
            for (int i = 0; i < list.size(); i++) {
                xml += "         " + ((String) list.get(i)) + "\n";
            }
            xml += "         >" + "\n";
            out.write(xml);

            // Iterate on AttributeOperations and call their dumpAsXML method
            PLMDictionaryAttributeOperation attributeOperation = null;
            // Children are written in HashMap order, so their order in the output is not
            // guaranteed to be stable.
            Iterator iterAttributeOperation = _hmapAttributeOperation.values().iterator();
            while (iterAttributeOperation.hasNext()) {
                attributeOperation = (PLMDictionaryAttributeOperation) iterAttributeOperation.next();
                if (attributeOperation != null) {
                    attributeOperation.dumpAsXML(out, wantAsStore);

                }
            }
            out.write("    </" + label + ">\n");

        } catch (IOException ex) {
            // Only the text of the IOException is kept; the original exception is not attached as
            // the cause.
            throw new RuntimeException(ex.toString());
        }
    }

    /**
     * Return the full Name of the object
     *
     * @return Full name of the object.
     */
    public String getFullName() {

        String METHOD = "::getFullName-";
        // Returns "?" when the operation or the target type is missing, and logs the error instead
        // of throwing. Before solvePendingReference, _targetType is null, so the result is "?".
        // Otherwise it is "<operation full name>.<type name>".
        String fullName = "?";

        PLMDictionaryOperation operation = _operation;

        if (operation != null) {
            if (_targetType != null) {
                fullName = operation.getFullName() + "." + _targetType.getName();
            } else {
                // ERROR
                PLMDictionary.writeLogFile(
                        CN + METHOD + "*** ERROR *** Possible data model corruption: current ClassOperation "
                                + getName() + " does not refer to any Type");
            }
        } else {
            // ERROR
            PLMDictionary.writeLogFile(CN + METHOD
                    + "*** ERROR *** Possible data model corruption: current ClassOperation " + getName()
                    + " is not aggregated by any Operation");
        }
        return fullName;
    }

    /**
     * Set a TargetRef reference. When parsing the Dictionary, this cannot be
     * resolved as the Type is defined later in the file. The reference is
     * resolved when the method solvePendingReference is called after the entire
     * parsing.
     * 
     * @param ref TargetRef as provided in the Dictionary description file
     */
    public void setTargetRef(String ref) {
        // Normalized like the Uuid so that it matches the keys used by searchTypeByUuid.
        _targetRef = StringUtils.replaceAll(ref, "-", "").toUpperCase();
    }

    /**
     * Set a TargetName reference. When parsing the Dictionary, this cannot be
     * resolved as the Type is defined later in the file. The reference is
     * resolved when the method solvePendingReference is called after the entire
     * parsing.
     * 
     * @param name TargetName as provided in the Dictionary description file
     */
    public void setTargetName(String name) {
        _targetName = name;
    }

    /**
     * Resolve all unresolved references
     * 
     * @param context Context
     * @param dictionary PLMDictionary to be updated
     * @throws Exception when an error occurs
     */
    protected void solvePendingReference(Context context, PLMDictionary dictionary) throws Exception {

        String METHOD = "::solvePendingReference-";

        // Solve Type
        if ((_targetRef != null) && (_targetRef.length() > 0)) {
            // Scan all types and search by uuid and update the part
            _targetType = PLMDictionaryManager.searchTypeByUuid(context, dictionary, _targetRef);
            // When no Type has this Uuid, relation classes are searched next. TargetRef takes
            // precedence: TargetName is used only when TargetRef is empty.
            if (_targetType == null)
                _targetType = PLMDictionaryManager.searchRelationClassByUuid(context, dictionary, _targetRef);

            // The message calls getFullName, which gives "?" here because _targetType is still
            // null.
            if (_targetType == null) {
                throw new Exception(CN + METHOD + " searchTypeByUuid failed: no object was found for Uuid ["
                        + _targetRef + "]. Could not solve TargetRef reference for " + getFullName() + "[" + _uuid + "]");
            } else {
                // Update the _classOperation_hmapThis of the Type
                _targetType.referredByClassOperation(_operation.getName(), this);
            }
        } else if ((_targetName != null) && (_targetName.length() > 0))
        {
            _targetType = PLMDictionaryManager.searchTypeByName(context, dictionary, _targetName);
            if (_targetType == null)
                _targetType = PLMDictionaryManager.searchRelationClassByName(context, dictionary, _targetName);

            if (_targetType == null) {
                throw new Exception(CN + METHOD + " searchTypeByName failed: no object was found for Uuid ["
                        + _targetName + "]. Could not solve TargetName reference for " + getFullName() + "[" + _uuid + "]");
            } else {
                // Update the _classOperation_hmapThis of the Type
                _targetType.referredByClassOperation(_operation.getName(), this);
            }
        }

        // Resolve all AttributeOperations
        Iterator iter = _hmapAttributeOperation.values().iterator();

        // Children are resolved first, because the membership check below relies on their
        // getTarget.
        while (iter.hasNext()) {
            PLMDictionaryAttributeOperation attrOper = (PLMDictionaryAttributeOperation) iter.next();
            if (attrOper != null) {
                attrOper.solvePendingReference(context, dictionary);
            }
        }

        // Check if Attribute belongs to the Type declared, including inherited Attributes
        List ancestors = _targetType.getAttributes(true); // includeInherited

        // Each target must be among the Type's own or inherited attributes, and the first mismatch
        // throws. _targetType must be resolved above; if both TargetRef and TargetName are empty,
        // it is null and getAttributes throws NullPointerException.
        iter = _hmapAttributeOperation.values().iterator();

        while (iter.hasNext()) {
            PLMDictionaryAttributeOperation attrOper = (PLMDictionaryAttributeOperation) iter.next();
            if (attrOper != null) {
                PLMDictionaryAttribute attr = attrOper.getTarget();
                // contains relies on equals, so the comparison is by Uuid, or by name when the
                // Uuid is empty.
                if (!ancestors.contains(attr)) {
                    throw new Exception(CN + METHOD + " Invalid setting TargetRef=\"" + attr.getUuid(true)
                            + "\" for AttributeOperation " + attrOper.getFullName() + ": refferred Attribute "
                            + attr.getFullName() + " does not belong to Type " + _targetType.getFullName());
                }
            }
        }
    }
}
