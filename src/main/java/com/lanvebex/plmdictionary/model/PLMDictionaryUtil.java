/*
 * Provides the dictionary's fixed vocabularies as string constants, with converters that map each
 * coded group (scope, semantics, modeler type, package usage) between its string and int form. It
 * keeps static registries of identifiers and names so that generated values stay unique across all
 * callers sharing this class. Callers should register existing values with addExistingOid or
 * addExistingName before asking getUniqueOid or getUniqueName for new ones. The class also
 * converts files line by line through the scrambling service into the CATTemp directory, and has
 * small helpers for paths, UUID formatting, name checking, type mapping and date conversion.
 */
package com.lanvebex.plmdictionary.model;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryJsonPublicItf;
import com.lanvebex.infra.scramble.ScramblingFactory;
import com.lanvebex.infra.scramble.itf.IScrambling;
import com.lanvebex.vplmpublicdictionaryitf.VPLMPublicDictionaryUtil;
import com.matrixone.jsystem.util.StringUtils;
import com.matrixone.jsystem.util.Sys;

import jakarta.json.JsonObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import matrix.db.Context;
import matrix.util.DateFormatUtil;
import matrix.util.MatrixException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class containing some utilities for Dictionary.
 * 
 */
public class PLMDictionaryUtil extends VPLMPublicDictionaryUtil {

    /**
     * Class-name prefix put in front of every trace message, together with each method's own
     * METHOD tag.
     */
    private static String CN = "PLMDictionaryUtil";

    // The logger
    protected static Logger _logger = LoggerFactory.getLogger("PLMDictionary");
    /**
     * First-line prefix that isFileScrambled looks for; a file whose first line starts with an XML
     * declaration counts as plain text.
     */
    private static final String eyeCatcher = "<?xml version=";

    /**
     * The path separator (":" or ";" depending on the platform).
     */
    final static public String _pathSep = System.getProperty("path.separator");

    /**
     * The file separator (\ or /depending on the platform).
     */
    final static public String _fileSep = System.getProperty("file.separator");
    /**
     * Separator that scrambling splits paths on, whatever the platform's _fileSep is, so only the
     * text after the last "/" is taken as the file name.
     */
    final static public String _slash = "/";

    final static public String _METADATA_DIR_NAME = "metadata";

    final static public String _PROTECTION_USER = "User";
    final static public String _PROTECTION_FREE = "Free";
    final static public String _PROTECTION_EXTERNAL = "External";
    final static public String _PROTECTION_EXTERNALRO = "ExternalRO";
    final static public String _PROTECTION_INTERNAL = "Internal";
    final static public String _PROTECTION_INTERNALRO = "InternalRO";
    final static public String _PROTECTION_PRIVATE = "Private";
    final static public String _PROTECTION_EXTERNALIN = "ExternalIN";

    public static final String _PLMVISIBILITY_UNDEFINED = "Undefined";
    public static final String _PLMVISIBILITY_USER = "User";
    public static final String _PLMVISIBILITY_MODELER = "Modeler";

    public static final String _PLMCLIENTEDITABILITY_UNDEFINED = "Undefined";
    public static final String _PLMCLIENTEDITABILITY_RW = "Read/Write";
    public static final String _PLMCLIENTEDITABILITY_RO = "ReadOnly";

    public static final String _PLMEXPOSITION_UNDEFINED = "Undefined";
    public static final String _PLMEXPOSITION_FREE = "Free";
    public static final String _PLMEXPOSITION_EXTERNAL = "External";
    public static final String _PLMEXPOSITION_INTERNAL = "Internal";

    final static public String _PLMDICARRAY = "Array";
    final static public String _PLMDICBAG = "Bag";
    final static public String _PLMDICLIST = "List";
    final static public String _PLMDICSET = "Set";

    final static public String _PLMDICBOOLEAN = "Boolean";
    final static public String _PLMDICINTEGER = "Integer";
    final static public String _PLMDICDOUBLE = "Double";
    final static public String _PLMDICSTRING = "String";
    final static public String _PLMDICBINARY = "Binary";
    final static public String _PLMDICCLOB = "Clob";

    final static public String _PLMDICLOGICAL = "Logical";

    public static final String _PLMDICURL = "Url";

    public static final String _PLMDICANYOBJEC = "Any";
    final static public String _PLMDICENUM = "Enumeration";
    final static public String _PLMDICDATE = "Date";

    final static public String _PLMConnection = "PLMConnection";
    public final static String _PLMPort = "PLMPort";
    final static public String _PLMCoreReference = "PLMCoreReference";
    final static public String _PLMCoreRepReference = "PLMCoreRepReference";
    final static public String _PLMCoreInstance = "PLMCoreInstance";
    final static public String _PLMCoreRepInstance = "PLMCoreRepInstance";
    final static public String _TYPE1 = "PLMEntity";
    final static public String _TYPE2 = "PLMStreamDescriptor";
    final static public String _TYPE3 = "PLMEvtOccurrence";
    final static public String _TYPE4 = "PLMReference";
    final static public String _TYPE5 = "PLMInstance";
    // Xml names
    final static public String _Owner = "V_Owner";
    final static public String _InstanceOf = "V_InstanceOf";
    final static public String _SR = "V_SR";
    final static public String _SRs = "V_SRs";
    final static public String _PathRelations = "V_PathRelations";
    final static public String _Entity = "V_Entity";

    /**
     * Name Object Expositon to 3DXml:L1
     */
    public static final String _Exposition3DXML = "L1";

    /**
     * Name Object Expositon to 3DXml:L0
     */
    public static final String _NotExposition3DXML = "L0";

    /**
     * Default values as strings, one per simple type; String, Binary, Clob and Date all default to
     * the empty string.
     */
    final static public String _PLMDICBOOLEANDEFAULTVALUE = "false";
    final static public String _PLMDICINTEGERDEFAULTVALUE = "0";
    final static public String _PLMDICDOUBLEDEFAULTVALUE = "0.0";
    final static public String _PLMDICSTRINGDEFAULTVALUE = "";
    final static public String _PLMDICBINARYDEFAULTVALUE = "";
    final static public String _PLMDICCLOBDEFAULTVALUE = "";
    final static public String _PLMDICDATEDEFAULTVALUE = "";

    /**
     * Scope codes run from 1 to 4; 0 is left free and is what convertScope(String) returns for
     * input it does not know.
     */
    final public static int enum_Scope_Internal = 1;
    final public static String _Scope_Internal = "Internal";

    final public static int enum_Scope_External = 2;
    final public static String _Scope_External = "External";

    final public static int enum_Scope_Path = 3;
    final public static String _Scope_Path = "Path";

    final public static int enum_Scope_Vault = 4;
    final public static String _Scope_Vault = "Vault";

    /**
     * Matching is exact and case-sensitive, so "internal" or a null value both give 0 rather than
     * enum_Scope_Internal.
     */
    public static int convertScope(String enumValue) {
        int returnScope = 0;

        if (enumValue != null) {
            if (enumValue.equals(_Scope_Internal)) {
                returnScope = enum_Scope_Internal;
            } else if (enumValue.equals(_Scope_External)) {
                returnScope = enum_Scope_External;
            } else if (enumValue.equals(_Scope_Vault)) {
                returnScope = enum_Scope_Vault;
            } else if (enumValue.equals(_Scope_Path)) {
                returnScope = enum_Scope_Path;
            }
        }
        return returnScope;
    }

    /**
     * Any int outside 1..4, including 0, gives the lower-case "undefined", which
     * convertScope(String) maps back to 0, so unknown values keep the same meaning both ways.
     */
    public static String convertScope(int originEnum) {
        String returnScope = "undefined";

        if (originEnum == enum_Scope_Internal) {
            returnScope = _Scope_Internal;
        } else if (originEnum == enum_Scope_External) {
            returnScope = _Scope_External;
        } else if (originEnum == enum_Scope_Vault) {
            returnScope = _Scope_Vault;
        } else if (originEnum == enum_Scope_Path) {
            returnScope = _Scope_Path;
        }
        return returnScope;
    }

    public static final String _SRContextContraintExplicit = "Explicit";

    public static final String _SRContextContraintImplicit = "Implicit";

    public static final String _CustomerExpositionProgrammer = "Programmer";

    public static final String _CustomerExpositionProgrammerOnly = "ProgrammerOnly";

    public static final String _CustomerExpositionNone = "None";

    public static final String _CustomerExpositionUndefined = "Undefined";

    public static final String _PLMDICTIONARYOFFICIALENVNAME = "VPM";
    public final static String _PLMDICTIONARYOFFICIALENVNAMEFORTEAM = "PLM_Team";

    /**
     * Semantics codes run from 1 to 3, and 0 stands for unknown, the same as in the scope
     * converters.
     */
    final public static int enum_Semantics_Reference = 1;
    final public static String _Semantics_Reference = "Reference";

    final public static int enum_Semantics_Composition = 2;
    final public static String _Semantics_Composition = "Composition";

    final public static int enum_Semantics_IsInstanceOf = 3;
    final public static String _Semantics_IsInstanceOf = "IsInstanceOf";

    /**
     * Case-sensitive exact match; null or unrecognised text gives 0.
     */
    public static int convertSemantics(String enumValue) {
        int returnSemantics = 0;

        if (enumValue != null) {
            if (enumValue.equals(_Semantics_Reference)) {
                returnSemantics = enum_Semantics_Reference;
            } else if (enumValue.equals(_Semantics_Composition)) {
                returnSemantics = enum_Semantics_Composition;
            } else if (enumValue.equals(_Semantics_IsInstanceOf)) {
                returnSemantics = enum_Semantics_IsInstanceOf;
            }
        }
        return returnSemantics;
    }

    /**
     * Codes other than 1..3 give "undefined".
     */
    public static String convertSemantics(int originEnum) {
        String returnSemantics = "undefined";

        if (originEnum == enum_Semantics_Reference) {
            returnSemantics = _Semantics_Reference;
        } else if (originEnum == enum_Semantics_Composition) {
            returnSemantics = _Semantics_Composition;
        } else if (originEnum == enum_Semantics_IsInstanceOf) {
            returnSemantics = _Semantics_IsInstanceOf;
        }
        return returnSemantics;
    }

    /**
     * Modeler type codes run from 1 to 7; the string for enum_ModelerType_Resource is the plural
     * "Resources", so "Resource" converts to 0.
     */
    final public static int enum_ModelerType_Core = 1;
    final public static String _ModelerType_Core = "Core";

    final public static int enum_ModelerType_Abstract = 2;
    final public static String _ModelerType_Abstract = "Abstract";

    final public static int enum_ModelerType_Top = 3;
    final public static String _ModelerType_Top = "Top";

    final public static int enum_ModelerType_Custo = 4;
    final public static String _ModelerType_Custo = "Custo";

    final public static int enum_ModelerType_Resource = 5;
    final public static String _ModelerType_Resource = "Resources";

    final public static int enum_ModelerType_Specialization = 6;
    final public static String _ModelerType_Specialization = "Specialization";

    final public static int enum_ModelerType_Deployment = 7;
    final public static String _ModelerType_Deployment = "Deployment";

    /**
     * Case-sensitive lookup over the seven modeler type strings; null or anything else gives 0.
     */
    public static int convertModelerType(String enumValue) {
        int returnModelerType = 0;

        if (enumValue != null) {
            if (enumValue.equals(_ModelerType_Core)) {
                returnModelerType = enum_ModelerType_Core;
            } else if (enumValue.equals(_ModelerType_Abstract)) {
                returnModelerType = enum_ModelerType_Abstract;
            } else if (enumValue.equals(_ModelerType_Top)) {
                returnModelerType = enum_ModelerType_Top;
            } else if (enumValue.equals(_ModelerType_Custo)) {
                returnModelerType = enum_ModelerType_Custo;
            } else if (enumValue.equals(_ModelerType_Resource)) {
                returnModelerType = enum_ModelerType_Resource;
            } else if (enumValue.equals(_ModelerType_Specialization)) {
                returnModelerType = enum_ModelerType_Specialization;
            } else if (enumValue.equals(_ModelerType_Deployment)) {
                returnModelerType = enum_ModelerType_Deployment;
            }
        }
        return returnModelerType;
    }

    /**
     * Reverse of the lookup above; codes outside 1..7 give "undefined".
     */
    public static String convertModelerType(int originEnum) {
        String returnModelerType = "undefined";

        if (originEnum == enum_ModelerType_Core) {
            returnModelerType = _ModelerType_Core;
        } else if (originEnum == enum_ModelerType_Abstract) {
            returnModelerType = _ModelerType_Abstract;
        } else if (originEnum == enum_ModelerType_Top) {
            returnModelerType = _ModelerType_Top;
        } else if (originEnum == enum_ModelerType_Custo) {
            returnModelerType = _ModelerType_Custo;
        } else if (originEnum == enum_ModelerType_Resource) {
            returnModelerType = _ModelerType_Resource;
        } else if (originEnum == enum_ModelerType_Specialization) {
            returnModelerType = _ModelerType_Specialization;
        } else if (originEnum == enum_ModelerType_Deployment) {
            returnModelerType = _ModelerType_Deployment;
        }
        return returnModelerType;
    }

    /**
     * Package usage codes run from 1 to 3; note that "Custo" is also the string of
     * enum_ModelerType_Custo, so the two groups share that text but have different codes.
     */
    final public static int enum_PackageUsage_Custo = 1;
    final public static String _PackageUsage_Custo = "Custo";

    final public static int enum_PackageUsage_ToBeCustomized = 2;
    final public static String _PackageUsage_ToBeCustomized = "ToBeCustomized";

    final public static int enum_PackageUsage_ToBeUsedAsIs = 3;
    final public static String _PackageUsage_ToBeUsedAsIs = "ToBeUsedAsIs";

    /**
     * Case-sensitive; null or unknown text gives 0.
     */
    public static int convertPackageUsage(String enumValue) {
        int returnPackageUsage = 0;

        if (enumValue != null) {
            if (enumValue.equals(_PackageUsage_Custo)) {
                returnPackageUsage = enum_PackageUsage_Custo;
            } else if (enumValue.equals(_PackageUsage_ToBeCustomized)) {
                returnPackageUsage = enum_PackageUsage_ToBeCustomized;
            } else if (enumValue.equals(_PackageUsage_ToBeUsedAsIs)) {
                returnPackageUsage = enum_PackageUsage_ToBeUsedAsIs;
            }
        }
        return returnPackageUsage;
    }

    /**
     * Codes other than 1..3 give "undefined".
     */
    public static String convertPackageUsage(int originEnum) {
        String returnPackageUsage = "undefined";

        if (originEnum == enum_PackageUsage_Custo) {
            returnPackageUsage = _PackageUsage_Custo;
        } else if (originEnum == enum_PackageUsage_ToBeCustomized) {
            returnPackageUsage = _PackageUsage_ToBeCustomized;
        } else if (originEnum == enum_PackageUsage_ToBeUsedAsIs) {
            returnPackageUsage = _PackageUsage_ToBeUsedAsIs;
        }
        return returnPackageUsage;
    }

    // control on OID
    private static List<String> _listOid = new ArrayList<String>();
    /**
     * Upper-cased copy of each entry added to _listOid, in the same order; getUniqueOid checks
     * only this list, so oids are unique without regard to case.
     */
    private static List<String> _listOIDUpperCase = new ArrayList<String>();

    /**
     * Unike the name depending on the maximal oid length.
     * 
     * @param oidMax
     *            maximal oid length
     * @param proposedOid
     *            proposed oid
     * 
     * @return the unique oid
     */
    static public String getUniqueOid(int oidMax, String proposedOid) {
        // proposedOid must be non-null. Each loop pass cuts the current value to at most
        // oidMax-1-digits characters and appends "_" plus the counter. With oidMax=10,
        // "PartNumberAB" becomes "PartNumber", then "PartNumb_1", then "PartNumb_2". At incr=10
        // the cut shrinks to 7, giving "PartNum_10". A short value is not cut, so taken values of
        // "AB" give "AB_1", then "AB_1_2". When oidMax-1-digits is negative, as with oidMax=1,
        // substring throws StringIndexOutOfBoundsException.
        String strNewOid = proposedOid;
        int incr = 1;
        // Truncate to the maximal length
        if (proposedOid.length() > oidMax)
            strNewOid = proposedOid.substring(0, oidMax);
        // Append a numbered suffix until the oid is unique, ignoring case
        while (_listOIDUpperCase.contains(strNewOid.toUpperCase())) {
            strNewOid = strNewOid.substring(0, Math.min(oidMax - 1 - String.valueOf(incr).length(), strNewOid.length()))
                    + "_" + incr;
            incr++;
        }

        // The result is reserved in both lists so later calls cannot return it again; nothing
        // removes entries, so the lists only grow for the life of the class.
        _listOid.add(strNewOid);
        _listOIDUpperCase.add(strNewOid.toUpperCase());

        return strNewOid;
    }

    /**
     * Register an existing Oid.
     * 
     * @param proposedOid
     *            proposed oid
     */
    static public void addExistingOid(String proposedOid) {

        // Duplicates are checked by exact case against _listOid, while getUniqueOid compares
        // upper-cased values.
        if (!_listOid.contains(proposedOid)) {
            _listOid.add(proposedOid);
            _listOIDUpperCase.add(proposedOid.toUpperCase());
        }

    }

    // control of name
    private static List<String> _listName = new ArrayList<String>();

    /**
     * Unike the name depending on the maximal oid length.
     * 
     * @param oidMax
     *            maximal oid length
     * @param proposedOid
     *            proposed oid
     * 
     * @return the unique oid
     */
    static public String getUniqueName(int oidMax, String proposedOid) {
        // Same cut-and-suffix loop as getUniqueOid, with the same oidMax limit and examples, but
        // it checks _listName with case-sensitive contains, so "Part" and "PART" can both be
        // returned.
        String strNewOid = proposedOid;
        int incr = 1;
        // Truncate to the maximal length
        if (proposedOid.length() > oidMax)
            strNewOid = proposedOid.substring(0, oidMax);
        // Append a numbered suffix until the name is unique
        while (_listName.contains(strNewOid)) {
            strNewOid = strNewOid.substring(0, Math.min(oidMax - 1 - String.valueOf(incr).length(), strNewOid.length()))
                    + "_" + incr;
            incr++;
        }

        // Reserves the returned name for all later calls in the process.
        _listName.add(strNewOid);

        return strNewOid;
    }

    /**
     * Register an existing name.
     * 
     * @param proposedName
     *            proposed name
     */
    static public void addExistingName(String proposedName) {

        // Registers the name only once; a later getUniqueName call with the same proposal then
        // gets a suffixed variant.
        if (!_listName.contains(proposedName)) {
            _listName.add(proposedName);
        }

    }

    /**
     * @param strInit UUID
     * @return UUID with dash
     */
    public static String addDashToUuid(String strInit) {

        // The value set here is always replaced below; the result is built only from the stripped,
        // upper-cased input.
        String strReturn = strInit;

        // Removes every dash first, so input with or without dashes gives the same output.
        strInit = StringUtils.replaceAll(strInit, "-", "");
        strInit = strInit.toUpperCase();

        // Inserts only three dashes, after characters 8, 12 and 16;
        // "0123456789abcdef0123456789abcdef" becomes "01234567-89AB-CDEF-0123456789ABCDEF". Fewer
        // than 16 characters left after stripping makes substring throw
        // StringIndexOutOfBoundsException.
        strReturn = strInit.substring(0, 8) + "-" + strInit.substring(8, 12) + "-" + strInit.substring(12, 16) + "-"
                + strInit.substring(16);

        return strReturn;
    }

    /**
     * Control the format Ex: SpecServices, AeroSpecServices, 6WSpecServices...
     * 
     * @param iNameToValidate String
     * @return boolean
     */
    public static boolean isValideFormatName(String iNameToValidate) {
        // Allowed characters are ASCII letters, digits, underscore, dot and dash; an empty name
        // passes, and a null name throws NullPointerException on length().
        String Separators = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_0123456789.-";

        for (int i = 0; i < iNameToValidate.length(); i++) {
            // Checks one character at a time and stops at the first one outside the allowed set.
            if (Separators.indexOf(iNameToValidate.substring(i, i + 1)) < 0) {
                return false;
            }
        }

        return true;
    }

    public static String getDictionaryPath() {
        // Returns the CATDictionaryPath value as Sys.getEnvEx resolves it.
        return Sys.getEnvEx("CATDictionaryPath");
    }

    public static String getTempDir() {
        // Directory into which scrambling writes its output file.
        return Sys.getEnvEx("CATTemp");
    }

    public static boolean isFileScrambled(String iFilePath) {
        String METHOD = "::isFileScrambled-";
        // Starts as true, so a missing or unreadable file, or an empty one where readLine returns
        // null, is reported as scrambled.
        boolean isScrambled = true;
        // Open the file which passed as parameter
        try (FileReader fileReader = new FileReader(iFilePath)) {
            // Pass this obj to input stream
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            // Start reading the content
            String strLine;
            // Only the first line is read; the rest of the file does not affect the result.
            strLine = bufferedReader.readLine();
            // A file starting with the xml header is not scrambled
            if (strLine != null && strLine.startsWith(eyeCatcher))
                isScrambled = false;
            // These explicit closes run before try-with-resources closes fileReader again; closing
            // a Reader that is already closed has no effect.
            fileReader.close();
            bufferedReader.close();
        } catch (IOException e) {
            if (isTracing()) {
                _logger.trace(CN + METHOD + "*** ERROR *** while processing file  " + iFilePath);
                _logger.trace(CN + METHOD + e.getMessage());
            }
            // The stack trace is printed whatever the trace level, and the method still returns
            // true after the failure.
            e.printStackTrace();
        }
        if (isTracing())
            _logger.trace(CN + METHOD + "iFilePath=" + iFilePath + ", isScrambled=" + isScrambled + ".");
        return isScrambled;

    }

    /**
     * @param iFilePath String
     * @return String
     */
    public static String unscramble(String iFilePath) {
        // Mode 0 tells scrambling to unscramble each line.
        System.out.println(CN + "::unscramble-" + "iFilePath:" + iFilePath + ".");
        return scrambling(0, iFilePath);
    }

    /**
     * @param iFilePath String
     * @return String
     */
    public static String scramble(String iFilePath) {
        // Mode 1 tells scrambling to scramble each line.
        System.out.println(CN + "::scramble-" + "iFilePath:" + iFilePath + ".");
        return scrambling(1, iFilePath);
    }

    /**
     * @param iType int
     * @param iFilePath String
     * @return String
     */
    public static String scrambling(int iType, String iFilePath) {
        String METHOD = "::scrambling-";
        // The last "/"-separated piece becomes the output file name; a path ending in "/" gives an
        // empty name, so the output path is just the temp dir plus a separator.
        List l_ = parseString(iFilePath, _slash);
        String strFileName = (String) l_.get(l_.size() - 1);
        String strFileNameScramble = "";
        try {
            // Gets the scrambler for the factory's current version; the fixed scrambleVersion
            // string is then passed to every scramble or unscramble call.
            IScrambling iScrambling = ScramblingFactory.getInstance(ScramblingFactory.getCurrentVersion());
            String scrambleVersion = "2";

            // Open the file which passed as parameter
            FileReader fileReader = new FileReader(iFilePath);
            // Pass this obj to input stream
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            // new File
            String strNewFile = getTempDir() + _fileSep + strFileName;
            // false makes the writer truncate any file of the same name already in the temp
            // directory rather than append to it.
            FileWriter fileWriter = new FileWriter(strNewFile, false);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            // Start reading the content
            String strLine;
            int iLine = 0;
            // readLine drops line terminators and nothing writes them back, so the lines are
            // joined in the output with no separators.
            while ((strLine = bufferedReader.readLine()) != null) {
                iLine++;

                // The line is encoded with the platform default charset and transformed in place
                // in this byte array.
                byte[] strEncrypt = strLine.getBytes();
                // Any iType other than 0 or 1 leaves the bytes unchanged, so the file is copied as
                // it is.
                if (iType == 0) {
                    iScrambling.unscramble(strEncrypt, 0, strLine.length(), scrambleVersion);
                } else if (iType == 1) {
                    iScrambling.scramble(strEncrypt, 0, strLine.length(), scrambleVersion);
                }

                // Decodes the bytes back with the default charset before writing.
                bufferedWriter.write(new String(strEncrypt).toString());

            }
            bufferedWriter.flush();
            bufferedWriter.close();

            // Set only after the writer is flushed and closed, so an IOException anywhere above
            // makes the method return "".
            strFileNameScramble = strNewFile;
        } catch (IOException e) {
            if (isTracing()) {
                _logger.trace(CN + METHOD + "*** ERROR *** while processing file: " + iFilePath);
                _logger.trace(CN + METHOD + e.getMessage());
            }
            e.printStackTrace();
        }
        return strFileNameScramble;
    }

    /**
     * Parse a string and decompose the string using a specific sub string.
     * 
     * @param toParse String
     * @param pattern String
     * @return List
     */
    public static List parseString(String toParse, String pattern) {
        // Collects each piece between matches of the pattern, including empty pieces.
        List list = new ArrayList();
        int index = 0, previous = 0;
        String value = null;
        previous = index;
        // The first search starts at 0; -1 means no match, and the whole string then becomes the
        // single element.
        index = toParse.indexOf(pattern, index);

        while (index != -1) {
            value = toParse.substring(previous, index);
            list.add(value);
            // Moves one character past the match, so the pattern is treated as one character long,
            // as "/" is in scrambling.
            previous = index + 1;
            index = toParse.indexOf(pattern, previous);
        }
        // The text after the last match is always added: "a/b//c" gives [a, b, "", c], "a/" gives
        // [a, ""], and "" gives [""].
        value = toParse.substring(previous, toParse.length());
        list.add(value);
        // Callers get a read-only view and cannot add to or remove from the result.
        return Collections.unmodifiableList(list);
    }

    /**
     * @param iType Use CBP type
     * @return String IRP type
     */
    public static String convertTypeCBPToIRP(String iType) {
        // Names are compared without regard to case; "real" maps to Double and "timestamp" to
        // Date. Any other name, such as "float", falls back to String, and a null iType throws
        // NullPointerException.
        if (iType.compareToIgnoreCase("String") == 0)
            return _PLMDICSTRING;
        if (iType.compareToIgnoreCase("Integer") == 0)
            return _PLMDICINTEGER;
        if ((iType.compareToIgnoreCase("Double") == 0) || (iType.compareToIgnoreCase("real") == 0))
            return _PLMDICDOUBLE;
        if ((iType.compareToIgnoreCase("Date") == 0) || (iType.compareToIgnoreCase("timestamp") == 0))
            return _PLMDICDATE;
        if (iType.compareToIgnoreCase("Boolean") == 0)
            return _PLMDICBOOLEAN;
        if (iType.compareToIgnoreCase("Binary") == 0)
            return _PLMDICBINARY;
        if (iType.compareToIgnoreCase("Clob") == 0)
            return _PLMDICCLOB;
        return _PLMDICSTRING;
    }

    /**
     * @param iContext: the context
     * @param iValueDate date into m1 format
     * @return date into seconds (the input value in case of failure)
     * @throws MatrixException exception
     */

    public static String convertM1DateToSeconds(Context iContext, String iValueDate) throws MatrixException {

        // If parsing fails, the method prints a message and returns the input unchanged, so
        // callers can't tell from the type alone whether it converted.
        Date date = DateFormatUtil.parseGeneric(iValueDate);

        // Integer division drops the milliseconds: a time of 1700000000500 ms becomes
        // "1700000000".
        if (date != null)
            iValueDate = Long.toString(date.getTime() / 1000);
        else
            System.out.println("Cannot convert " + iValueDate + " to seconds");

        return iValueDate;

    }

    /**
     * @param iContext: the context
     * @param iValueDate date into seconds
     * @return date m1 format
     * @throws MatrixException exception
     */

    public static String convertSecondsToM1Date(Context iContext, long iValueDate) throws MatrixException {

        // Multiplies with long arithmetic, so large second counts don't overflow int; milliseconds
        // dropped by convertM1DateToSeconds come back as zero.
        return DateFormatUtil.parseDateIntoGeneric(new Date(1000 * iValueDate));

    }

    private static boolean isTracing() {
        // Checks for null before asking the logger whether trace is on, so trace messages are
        // never built when they would be thrown away.
        return PLMDictionaryUtil._logger != null && PLMDictionaryUtil._logger.isTraceEnabled();
    }

    /**
     * Retrieve the JSON of the customized dictionary.
     *
     * @param iContext the context
     * @return the JSON dictionary
     * @throws Exception if the dictionary implementation cannot be loaded or called
     */
    @Deprecated
    public static JsonObject getJsonDictionaryCUSTO(Context iContext) throws Exception {
        // The implementation is loaded by name
        IPLMDictionaryJsonPublicItf publicArchiveItf = (IPLMDictionaryJsonPublicItf) Class
                .forName("com.lanvebex.iPLMDictionaryUnification.IPLMDictionaryJson")
                .getConstructor(Context.class).newInstance(iContext);
        // The implementation class is found by name and built with its Context constructor; if the
        // class is missing, has no such constructor, or is not an IPLMDictionaryJsonPublicItf, the
        // reflective call or the cast throws to the caller.
        return publicArchiveItf.getJsonDictionaryCUSTO(iContext);
    }

}
