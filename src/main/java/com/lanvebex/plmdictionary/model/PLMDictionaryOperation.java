package com.lanvebex.plmdictionary.model;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import matrix.db.Context;

/**
 * An operation of a modeler. It holds class operations keyed by name and dumps them as nested XML.
 */
public class PLMDictionaryOperation extends PLMDictionaryBaseObject
{
    //Definition of classe name for computing log file
    private final String CN = "PLMDictionaryOperation";

    /**
     * Aggregate children objects
     */
    private HashMap _hmapClassOperation = new HashMap(64); // PLMDictionaryClassOperation

    /**
     * Constructor
     *
     * @param theName : name of the operation
     * @param uuid    : uuid of the operation
     */
    public PLMDictionaryOperation(PLMDictionaryModeler modeler, String theName, String uuid) {
        super(theName, uuid);
        _modeler = modeler;
       // The operation registers itself with the modeler during construction, so modeler must not
       // be null.
       _modeler.addOperation(this);
    }

    /**
     * Get the Child Operation
     *
     * @return the list of child operations
     */
    protected List getClassOperations() {
        List theChildList = new ArrayList();
        // The result is a read-only snapshot whose order follows HashMap iteration, not insertion
        // order.
        theChildList.addAll(_hmapClassOperation.values());
        return Collections.unmodifiableList(theChildList);
    }

    /**
     * Add the <classOperation>
     *
     * @param classOperation : child operation to be added
     */
    protected void addClassOperation(PLMDictionaryClassOperation classOperation) {
        if (classOperation != null) {
            // A later class operation with the same name replaces the earlier one. Null is
            // ignored.
            _hmapClassOperation.put(classOperation.getName(), classOperation);
        }
    }

    /**
     * Protected : Solve all pending reference relative to a referenced
     * object that uuid has changed
     *
     * @param context    :Represents the user connection to database.
     * @param dictionary : a dictionary inspected
     */
    protected void solvePendingReference(Context context, PLMDictionary dictionary)
            throws Exception {
        Iterator theIte = null;
        for (theIte = _hmapClassOperation.values().iterator();
             theIte.hasNext(); ) {
            PLMDictionaryClassOperation theClassOperation = (PLMDictionaryClassOperation) theIte.next();
            if (theClassOperation != null) {
                theClassOperation.solvePendingReference(context, dictionary);
            }
        }
    }

    /**
     * Return the list of XML attributes to be dumped from a CATDictionary
     * to a CATDictionaryDump.
     */
    @Override
    public List getXmlAttributesValues(boolean afterCheck) {
        return super.getXmlAttributesValues(afterCheck);
    }

    /**
     * Dump an Operation (including child Operation) as XML
     * to a CATDictionaryDump.
     */
    public void dumpAsXML(OutputStreamWriter theStream, boolean afterCheck)
            throws RuntimeException {
        try {
            String xmlOut = "";
            String myName = "Operation";
            // The open tag, each attribute string as given on its own line, and "       >" are
            // written first. Children follow before the closing tag.
            xmlOut += "  <" + myName + "\n";
            List attributesList = getXmlAttributesValues(afterCheck);
            for (int i = 0; i < attributesList.size(); i++) {
                String attrib = (String) attributesList.get(i);
                xmlOut += "       " + attrib + "\n";
            }
            xmlOut += "       >\n";
            theStream.write(xmlOut);

            Iterator theIte;
            for (theIte = _hmapClassOperation.values().iterator(); theIte.hasNext(); ) {
                PLMDictionaryClassOperation theClassOperation = (PLMDictionaryClassOperation) theIte.next();
                if (theClassOperation != null) {
                    theClassOperation.dumpAsXML(theStream, afterCheck);
                }
            }
            theStream.write("  </" + myName + ">\n");
        }
        catch (IOException ioexe) {
            // Only the message text is kept. The IOException is not attached as the cause.
            throw new RuntimeException(ioexe.toString());
        }
    }

    /**
     * Get the full name of the Operation
     *
     * @return the full name of the Operation
     */
    public String getFullName() {
        String theFullName = "?";
        String msgPrefix = "::getFullName-";
        if (_modeler != null) {
            // For example, modeler "M" and operation "Op" give "M.Op". Without a modeler, "?" is
            // returned and an error is logged.
            theFullName = _modeler.getFullName() + "." + getName();
        } else {
            String msg = "*** ERROR *** Possible data model corruption: current Operation "
                    + getName() + " is not aggregated by any Modeler";
            PLMDictionary.writeLogFile(CN + msgPrefix + msg);
        }
        return theFullName;
    }

}
