package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryBaseObject;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryBaseObject;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryBaseObject;
import com.matrixone.jsystem.nls.MsgCatalog;
import com.matrixone.jsystem.util.StringUtils;
import com.matrixone.jsystem.util.Sys;

import java.io.IOException;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of every dictionary item. Identity is the normalized Uuid, or the name when the Uuid is
 * empty. It also carries the alias, NLS data, properties and the server comparison tags.
 */
public class PLMDictionaryBaseObject
        implements IVPLMCoreDictionaryBaseObject, IVPLMRADEDictionaryBaseObject, IVPLMPublicDictionaryBaseObject {

    protected final String _name;
    /**
     * Never null after construction. It is either empty, or the given Uuid with dashes removed and
     * upper-cased.
     */
    protected final String _uuid;

    protected String _alias = ""; // alias

    //NLS
    protected String _role = "";   // role de l'objet
    protected String _shortRole = "";   // pour l'attribut etc qui partage le mm role
    protected String _nlsValue = "";   // resultat de l'accès au CATNLS

    protected PLMDictionaryModeler _modeler = null;

    // Tracing
    protected static Logger _logger = LoggerFactory.getLogger("PLMDictionary");


    private boolean _bExistInServer = false; // used during the comparaison with the server

    private boolean _bModifyType = false;
    private boolean _bModelerExistInserver = false;
    private boolean _bExistInDatabse = false;

 // Properties defined with a Property Tag
    protected List _listProperty = Collections.EMPTY_LIST;

    /**
     * Flag to indicate if the object is dumped with a name containing special
     * character for XML
     * By default _onBuildDefinitionStream is set to false
     */

    protected boolean _onBuildDefinitionStream = false;

    /**
     * DIC_DISABLE_XML_CHECK environment variable to disable the xmlString with
     * escape process mechanism.
     * 
     */

    protected static boolean _disableXMLCheck = Sys.getEnv("DIC_DISABLE_XML_CHECK") != null;


    /**
     * Table of character to escape for XML Map composed of a key of Character and
     * an associated String value to replace it
     */
    protected final static Map<Character, String> EscapeCharactersMap = new HashMap<Character, String>();
    static {
        // Each input character is looked up once by escapeToXML, so the order of these entries
        // does not matter. Replacement text such as "&amp;" is never escaped a second time.
        EscapeCharactersMap.put('&', "&amp;");
        EscapeCharactersMap.put('"', "&quot;");
        EscapeCharactersMap.put('\'', "&#039;");
        EscapeCharactersMap.put('<', "&lt;");
        EscapeCharactersMap.put('>', "&gt;");

        // European accents: hexadecimal character references
        EscapeCharactersMap.put('à', "&#xE0;");
        EscapeCharactersMap.put('ç', "&#xE7;");
        EscapeCharactersMap.put('è', "&#xE8;");
        EscapeCharactersMap.put('é', "&#xE9;");
        EscapeCharactersMap.put('ê', "&#xEA;");
        EscapeCharactersMap.put('î', "&#xEE;");
        EscapeCharactersMap.put('ô', "&#xF4;");
        EscapeCharactersMap.put('ö', "&#xF6;");

        // Swiss accent
        EscapeCharactersMap.put('Å', "&#xC5;");
        EscapeCharactersMap.put('ß', "&#xDF;");
        EscapeCharactersMap.put('ä', "&#xE4;");
        EscapeCharactersMap.put('å', "&#xE5;");

        // French accent entity
        EscapeCharactersMap.put('ë', "&#xEB;");
        EscapeCharactersMap.put('ï', "&#xEF;");
        EscapeCharactersMap.put('ù', "&#xF9;");
        EscapeCharactersMap.put('ü', "&#xFC;");

    }

    /**
     * Constructeur
     * 
     */
    public PLMDictionaryBaseObject(String name, String uuid) {
        _name = name;

        // A null or empty uuid both give "". Otherwise "ab-cd-ef" becomes "ABCDEF".
        if (uuid != null) {
            if (uuid.length() == 0)
                // pas d'uuid donc 'roots' ou Inherits
                _uuid = uuid;
            else
                _uuid = StringUtils.replaceAll(uuid, "-", "").toUpperCase();

        }
        else
            _uuid = "";
    }

    /**
     * 
     * Return the LCName as defined in the Type.xml
     */
    public String getName() {
        return _name;

    }

    /**
     * Return the Uuid of the object without dashes, in upper case.
     * Returns an empty string when no Uuid was given.
     */
    public String getUuid() {
        return _uuid;
    }

    /**
     * Return the Uuid of the object, formatted with dashes when wantAsStore is true
     */
    protected String getUuid(boolean wantAsStore ) {
        // Requires at least 16 characters, otherwise substring throws. A 32-character Uuid is
        // split into groups of 8, 4, 4 and the remaining 16.
        if (wantAsStore) {
            return _uuid.substring(0, 8) + "-" + _uuid.substring(8, 12) + "-"
                    + _uuid.substring(12, 16) + "-" + _uuid.substring(16);
        } else {
            return _uuid;
        }
    }

    /**
     * Set the Alias of the object
     */
    public void setAlias(String alias) {
        _alias = alias;
    }

    /**
     * Return the Alias of the object
     */
    public String getAlias() {
        return _alias;
    }

    /**
     * Return Name, Uuid and Alias to prepare XML export.
     * 
     */
    public List getXmlAttributesValues(boolean wantAsStore) {

        List list = new ArrayList();
        String name = _name;

        // Names are escaped only while building a definition stream and when DIC_DISABLE_XML_CHECK
        // is not set.
        if (onBuildDefinitionStream()) {
            // Formatting a dictionary item name if containing non XML characters 
            name = checkNameForEscapeToXML(name, false );
        }
        // To solve the issue with character like & in an item name
        list.add("Name=\"" + name + "\"");

        // Any Uuid longer than one character is written dashed, so it must then have at least 16
        // characters.
        if ((_uuid != null) && (_uuid.length() > 1)) {
            list.add("Uuid=\"" + _uuid.substring(0, 8) + "-" + _uuid.substring(8, 12) + "-" + _uuid.substring(12, 16)
                    + "-" + _uuid.substring(16) + "\"");
        }
        // The alias must not be null here; setAlias does not check its argument.
        if (_alias.length() > 0)
            list.add("Alias=\"" + _alias + "\"");

        return list;
    }

    //****************************************************************************************************************************
    /**
     * Redefinition of the java equals method. Two dictionary object are equals if they have the
     * same Uuid.
     */
    public boolean equals(Object obj) {
        boolean result = false;

        if (obj instanceof PLMDictionaryBaseObject) {

            PLMDictionaryBaseObject baseObject = (PLMDictionaryBaseObject) obj;

            String uuid = baseObject.getUuid();

            // Equal Uuids mean equal objects. When both Uuids are empty, the names decide instead,
            // so _name must then be non-null.
            if (_uuid.equals(uuid)) {
                // cas particulier: les uuids sont vides, on va comparer les name
                if (_uuid.isEmpty()) {
                    if (_name.equals(baseObject.getName()))
                        result = true;
                } else
                    result = true;
            }
        }
        return result;
    }

    //****************************************************************************************************************************
    /**
     * Re-implementation of the JAVA hashCode() method. Uuid has a hashCode
     */
    public int hashCode() {
        // Consistent with equals because equal objects share _uuid. All Uuid-less objects fall
        // into the same hash bucket.
        return _uuid.hashCode();
    }

    //****************************************************************************************************************************
    /**
     * the current object can be deleted in server if it's true
     */
    public boolean isDeleteAuthorized() {
        return true;
    }

    // for compare
    // **********************************************************************************************************************************************
    public void setTagExistInServer(boolean value) {
        _bExistInServer = value;
    }

    protected boolean getTagExistInServer() {
        return _bExistInServer;
    }

    // **********************************************************************************************************************************************
    public void setTagModifyType(boolean value) {
        _bModifyType = value;
    }

    protected boolean getTagModifyType() {
        return _bModifyType;
    }

    // **********************************************************************************************************************************************
    public void setTagModelerExistInServer(boolean value) {
        _bModelerExistInserver = value;
    }

    protected boolean getTagModelerExistInServer() {
        return _bModelerExistInserver;
    }

    // **********************************************************************************************************************************************
    public void setTagExistDatabase(boolean value) {
        _bExistInDatabse = value;
    }

    protected boolean getTagExistInDatabase() {
        return _bExistInDatabse;
    }

    // **************************************************************************************************************************
    // NLS
    // **************************************************************************************************************************
    public String getPackageName() {
        // Requires setModeler to have been called, otherwise this throws NullPointerException.
        return _modeler.getName();
    }

    /**
     * 
     * Return the NLS Tag as defined in Dictionary creation
     */
    public String getNLSTag() {
        return "NLSTagUndefined";
    }

    /**
     * 
     * Return the NLS Value, computed on first access
     */
    public String getNLSValue() {
        // An empty value counts as not computed. A lookup that fails or returns "" is retried on
        // every call.
        if (_nlsValue == null || _nlsValue.length() == 0)
            computeNLSValue();
        return _nlsValue;
    }

    /**
     * 
     * Compute the NLS Value from the NLS Package
     */
    public void computeNLSValue() {
        // The message package is the modeler's name, falling back to the item's own name. If the
        // lookup throws, _nlsValue keeps its previous value.
        String lang = PLMDictionary.getDictionary().getLang();
        String package_name = "";
        String message_name = "";

        message_name = getNLSTag();

        String name = "";
        if (_modeler != null)
            name = _modeler.getName();
        else
            name = getName();

        try {
            _nlsValue = MsgCatalog.getMessage(lang, name, message_name);
        } catch (Exception e) {
            System.out.println("Problem with CATNLSfile missing " + message_name);
        }
    }

    /**
     * Return the NLS Value in lang, read from the NLS Package as computeNLSValue reads it
     * @throws MatrixException when the NLS Package holds no value for the NLS Tag
     */
    public String getNLSValue(Context context, String lang, boolean flag) throws MatrixException {
        String nlsValue = null;
        try {
            nlsValue = MsgCatalog.getMessage(lang, _modeler != null ? _modeler.getName() : getName(), getNLSTag());
        } catch (IOException e) {
            throw new MatrixException(e.toString());
        }
        if (nlsValue == null)
            throw new MatrixException("No NLS value for " + getNLSTag() + " in " + lang);
        return nlsValue;
    }

    /**
     * Return the NLS role of an object
     * 
     */
    public String getRole() {
        return _role;
    }

    public void setRole(String value) {
        _role = value;
    }

    /**
     * Return the NLS shortRole of an object
     * 
     */
    public String getShortRole() {
        return _shortRole;
    }

    public void setShortRole(String value) {
        _shortRole = value;
    }

    /**
     * Add a new property to a dictionary object
     */
    public void addProperty(String keyPropName, String keyPropValue) {

        // Replaces the shared empty list on first use; later calls append to the same list.
        // Duplicate names are kept, and getPropertyValue returns the first one.
        if (_listProperty.isEmpty()) {
            _listProperty = new ArrayList();
        }
        _listProperty.add(new PLMDictionaryProperty(keyPropName, keyPropValue));
    }

    /**
     * * Return the value of a given Property
     */
    public String getPropertyValue(String keyPropName) {

        // Returns the first property whose name matches, or null when none does.
        Iterator iter = _listProperty.iterator();

        PLMDictionaryProperty property = null;
        while (iter.hasNext()) {
            property = (PLMDictionaryProperty) iter.next();
            if (property.getName().equals(keyPropName)) {
                return property.getValue();
            }
        }

        return null;
    }

    /**
     * remove a property on an object
     */
    public void removeProperty(String keyPropName) {
        Iterator iter = _listProperty.iterator();

        PLMDictionaryProperty property = null;
        boolean find = false;
        // Only the first match is removed. The list is modified inside the iteration, which is
        // allowed only because the loop stops right after, without calling next again.
        while (iter.hasNext() && !find) {
            property = (PLMDictionaryProperty) iter.next();
            if (property.getName().equals(keyPropName)) {
                find = true;
                _listProperty.remove(property);
            }
        }
    }

    /**
     * * Return all the Names of the Properties, except the ManipulationUnit property
     */
    public List getPropertiesNames() {
        List listPropertynames = new ArrayList();
        Iterator iter = _listProperty.iterator();
        PLMDictionaryProperty property = null;
        while (iter.hasNext()) {
            property = (PLMDictionaryProperty) iter.next();
            String currentProp = property.getName();
            //"Manipulation Unit" Property shall not be pushed in Server
            if (!("ManipulationUnit".equals(currentProp))) {
                listPropertynames.add(currentProp);
            }
        }

        return listPropertynames;
    }

    /**
     * Returns true if tracing is enabled
     * 
     */
    public boolean isTracing() {
        return _logger != null && _logger.isTraceEnabled();
    }

    // *************************************************************************************************************************************************
    // Context-based variants, the Context is not used
    // *************************************************************************************************************************************************
    public String getName(Context context) {
        return getName();
    }

    public String getUuid(Context context) {
        return getUuid();
    }

    public boolean equals(Context context, Object object) {
        return equals(object);
    }

    public int hashCode(Context context) {
        return hashCode();
    }

    public String getPropertyValue(Context context, String name) {
        return getPropertyValue(name);
    }

    public List getPropertiesNames(Context context) {
        return getPropertiesNames();
    }

    public String getPackageName(Context context) {
        return getPackageName();
    }

    public String getNLSTag(Context context) {
        return getNLSTag();
    }

    public String getNLSValue(Context context) {
        return getNLSValue();
    }

    public String getRole(Context context) {
        return getRole();
    }

    public String getShortRole(Context context) {
        return getShortRole();
    }

    /**
     * 
     * 
     * Set the onBuildDefinitionStream flag (true) to indicate that the next call 
     * to an ObjectStream will be dumping an XML DS Definition or (false) reset the flag.
     *
     * @param     onBuildStream boolean value which activates (or not) the usage of 
     * the flag onBuildDefinitionStream.
     */
    public void setOnBuildDefinitionStream(boolean onBuildStream) {
        _onBuildDefinitionStream = onBuildStream;
    }

    /**
     * Return the state of controlling the method escapeToXML for XML compliancy
     * of the dictionary items names
     */
    public boolean isXMLUnsafe() {
        return _isXMLUnsafe;
    }

    /**
     * Set the isXMLUnsafe flag 
     */
    public void setIsXMLUnsafe() {
        // The flag is also raised on the modeler, so one unsafe item marks its whole modeler. No
        // method here clears it.
        _isXMLUnsafe = true;
        if( _modeler != null ) {
            _modeler.setIsXMLUnsafe();
        }
    }

    /**
     * Flag to indicate if the object is dumped with a name containing special
     * character for XML in order to escape them or NOT when dumping Dsv definition.
     */
    private boolean _isXMLUnsafe = false;

    /**
     * 
     * Return if Dictionary dumped for DS V or not
     * 
     */
    public boolean onBuildDefinitionStream() {
        // The environment variable overrides the flag: when it is set, this is always false.
        return (_onBuildDefinitionStream && !_disableXMLCheck);
    }

    /**
     * Determines if the name of an mxDictionary item is NOT compliant with XML escape character.
     * If so the escape process of the name is invoked and theFlag isXMLUnsafe is set to true.
     * 
     * @param     name mxDictionary item name which has to be checked for XML
     * @param     allowsDot boolean which indicates if the item name may include "." character.
     * @return    an escaped xml item name or the untouched name.
     */
    public String checkNameForEscapeToXML(String name, boolean allowsDot) {

        // Null or empty names are returned unchanged. The default pattern needs at least two
        // characters, and the first may not be a space, colon, slash or hyphen. With allowsDot,
        // one character is enough and dots are accepted.
        String unEscapeName = name;
        if ((unEscapeName != null) && !unEscapeName.isEmpty()) {

            // for Object like group defined under a model
            String charPattern = "[A-Za-z0-9_][A-Za-z0-9_\\ :/-]+";

            // if the group contains a "." in his name
            if (allowsDot) {
                charPattern = "[A-Za-z0-9_\\ :/\\.-]+";
            }

            // Detect if the LCName contains non XML compliant character. Those which should be escaped
            // in order to avoid a conflict with XML description
            Pattern pattern = Pattern.compile(charPattern);
            Matcher matcher = pattern.matcher(unEscapeName);
            boolean isMatched = matcher.matches();

            // A name can fail the pattern yet contain no mapped character, such as "A.b" without
            // allowsDot. Escaping then leaves it unchanged and the flag is not raised.
            if (!isMatched) {

                unEscapeName = escapeToXML(unEscapeName);

                // The flag is raised only when escaping actually changed the name. For example,
                // "R&D" becomes "R&amp;D" and raises it.
                if (!unEscapeName.equals(name)) {
                    // Invalidate the flag as soon the name is escaped
                    setIsXMLUnsafe();
                }
            }

        }

        return unEscapeName;
    }

    /**
     * Process the XML escapement for an provided mxDictionary item name by translating a set
     * of Characters like ->
     *     " => &quot;
     *  	 & => &amp;
     *  	 ' => &#039;
     *  	 < => &lt;
     *  	 > => &gt;
     * 	
     */

    public String escapeToXML(final String originalName) {

        // Single pass: each mapped character is replaced, all others are copied. For example, "é<"
        // becomes "&#xE9;&lt;". Null or empty input is returned as is.
        String escapedToXML = originalName;

        if ((originalName != null) && !originalName.isEmpty()) {

            StringBuilder resultBuf = new StringBuilder();
            StringCharacterIterator it = new StringCharacterIterator(originalName);

            String value = "";
            for (char ch = it.current(); ch != CharacterIterator.DONE; ch = it.next()) {
                value = EscapeCharactersMap.get(ch);
                if (value != null) {
                    resultBuf.append(value);
                } else {
                    //no escape needed for this character
                    resultBuf.append(ch);
                }
            }
            escapedToXML = resultBuf.toString();
        }
        return escapedToXML;
    }

    public void setModeler(PLMDictionaryModeler modeler) {
        _modeler = modeler;
    }

}
