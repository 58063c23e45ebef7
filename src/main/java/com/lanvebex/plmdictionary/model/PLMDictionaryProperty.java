package com.lanvebex.plmdictionary.model;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * A name/value pair, created without a uuid and dumped as an XML element.
 */
public class PLMDictionaryProperty extends PLMDictionaryBaseObject
{
    /**
     * The current Value of the Property
     */
    private String _value = "";

    /**
     * Constructor
     *
     * @param theName  : name of the Property
     * @param theValue : value of the Property
     */
    public PLMDictionaryProperty(String theName, String theValue) {
        super(theName, null);
        _value = theValue;
    }

    /**
     * Get the Value of the Property
     *
     * @return value of the Property
     */
    public String getValue() {
        return _value;
    }

    /**
     * Dump a Property as XML to a CATDictionaryDump.
     * The name is escaped for XML while building the definition stream.
     */
    public void dumpAsXML(Writer theStream, boolean afterCheck)
            throws RuntimeException {
        try {
            String xmlOut = "";
            String myName = "Property";
            xmlOut += "    <" + myName + "\n";
            List attributesList = new ArrayList();
            String tmpName = _name;
            // The name is escaped only while a definition stream is being built. The value is
            // always escaped.
            if (onBuildDefinitionStream()) {
                tmpName = checkNameForEscapeToXML(tmpName, true);
            }
            // For example, name "N" and value "V" give the lines Name="N" and Value="V".
            attributesList.add("Name=\"" + tmpName + "\"");
            attributesList.add("Value=\"" + escapeToXML(_value) + "\"");
            for (int i = 0; i < attributesList.size(); i++) {
                String attrib = (String) attributesList.get(i);
                xmlOut += "         " + attrib + "\n";
            }
            xmlOut += "         >\n";
            theStream.write(xmlOut);
            theStream.write("    </" + myName + ">\n");
        }
        catch (IOException ioexe) {
            throw new RuntimeException(ioexe.toString());
        }
    }
}
