/*
 * Parses a plain-text dimension description, read from a URL, into PLMDictionaryDimension objects
 * linked to units from a list the caller supplies. read walks the input line by line. A line
 * containing a colon opens a new dimension, key=value lines fill its fields, and a blank line or
 * the end of input closes it, keeping it only if CheckDimensionOK accepts its default unit. Unit
 * and alias references are resolved with the two findByName lookups, so an alias can only copy
 * from a dimension accepted earlier in the same file. When the DIMENSION_OUTPUT_FILE environment
 * variable names a file, print writes one trace line per accepted dimension there.
 */
package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryDimension;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryUnit;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reader of the dictionary Dimensions description.
 */
public class PLMDictionaryDimensionReader
{
    private static final Logger logger = LoggerFactory.getLogger(PLMDictionaryDimensionReader.class);


    /**
     * Prepended both to header names and to aliasOf targets, so an alias lookup compares names in
     * the same prefixed form as the stored dimensions.
     */
    private static String _DimensionPrefix = "DSDim_";


    /**
     * Trace in a file.
     */
    private static void print(BufferedWriter w, PLMDictionaryDimension dimension)
    {
        // Tracing is optional, so a missing writer or dimension is silently ignored rather than
        // reported.
        if ((w == null) || (dimension == null)) {
            return;
        }
        
        StringBuffer line = new StringBuffer("Name=");
        
        // Collects every problem found below as one string, each message ending with "-", so
        // several can appear together on the single error line written after the dimension line.
        String errors = "";
        
        String name;
        name = dimension.getName();
        if((name == null) || name.equals("")) {
            errors += "Error: No name retrieved-";
        }
        
        String uuid;
        uuid = dimension.getUuid();
        if((uuid == null) || uuid.equals("")) {
            errors += "Error: No UUID retrieved-";
        }
        
        List units;
        units = dimension.getUnits();
        if((units == null) || (units.size() == 0)) {
            errors += "Warning: No Units-";
        }
        
        IVPLMCoreDictionaryUnit mksUnit;
        mksUnit = (IVPLMCoreDictionaryUnit) dimension.getMKSUnit();
        String mksUnitName = null;
        if(mksUnit == null) {
            errors += "Warning: No MKS Unit-";
        } else {
            mksUnitName = mksUnit.getName();
        }
        
        IVPLMCoreDictionaryUnit defaultUnit;
        defaultUnit = (IVPLMCoreDictionaryUnit) dimension.getDefaultUnit();
        String defaultUnitName = null;
        if(defaultUnit == null) {
            errors += "Warning: No Default Unit-";
        } else {
            defaultUnitName = defaultUnit.getName();
        }
        
        String epsilon = dimension.getEpsilon();
        String mksFactors = dimension.getMKSFactors();
        String aliasOf = dimension.getAliasOf();
        
        line.append(name);
        line.append(" UUID=").append(uuid);
        // Units are built separately so the closing bracket lands correctly; for units a and b the
        // loop yields " Units=[a,b]", the last iteration adding "]".
        String ligne = " Units=[";
        int i;
        if(units != null) {
            for(i=0; i<units.size(); i++) {
                ligne = ligne + ((IVPLMCoreDictionaryUnit) units.get(i)).getName();
                if(i != (units.size() -1)) {
                    ligne = ligne + ",";
                } else {
                    ligne = ligne + "]";
                }
                
                }   
            // An empty list never enters the loop, so the bracket is closed here to give "
            // Units=[]"; a null list leaves the Units field out of the line entirely.
            line.append(units.isEmpty() ? ligne + "]" : ligne);
        }
        line.append(" MKSUnit=").append(mksUnitName);
        line.append(" DefaultUnit=").append(defaultUnitName);
        line.append(" Epsilon=").append(epsilon);
        line.append(" MKSFactors=<").append(mksFactors).append(">");
        line.append(" AliasOf=").append(aliasOf);
        try
        {
            w.write(line.toString());
            w.newLine();
            // The error line is written only when something was missing, directly under the
            // dimension it concerns, and is also sent to the trace log.
            if (!errors.isEmpty()) {
                logger.trace("{}", errors);
                w.write(errors);
                w.newLine();
            }
            // Flushing after each dimension means the trace file holds every dimension printed so
            // far even if parsing stops later.
            w.flush();
        }
        catch (IOException e)
        {
            // Write failures are only printed; they do not interrupt parsing.
            e.printStackTrace();
        }
    }
    

    /**
     * Get a dimension on its exact name.
     */
    public static PLMDictionaryDimension findByName(String name, List<IVPLMCoreDictionaryDimension> list) 
    {
        // Returns the first dimension whose name equals the given name exactly, or null when none
        // matches; every element is cast to PLMDictionaryDimension, and the loop ends as soon as d
        // stays non-null.
        Iterator i;
        PLMDictionaryDimension d = null;
        i = list.iterator();
        while((i.hasNext()) && (d == null)) {
            d = (PLMDictionaryDimension) i.next();
            if((d != null) && (d.getName().equals(name))) {
                ; // Found: stop the loop.
            } else {
                d = null;
            }
        }
        return d;
    }
	/**
     * Get a unit on its exact name.
     */
    public static PLMDictionaryUnit findByName(String name, Collection<IVPLMCoreDictionaryUnit> list) 
    {
        // Same first-match scan as the dimension lookup, casting each element to
        // PLMDictionaryUnit; returns null when no unit has that exact name.
        Iterator i;
        PLMDictionaryUnit u = null;
        i = list.iterator();
        while((i.hasNext()) && (u == null)) {
            u = (PLMDictionaryUnit) i.next();
            if((u != null) && (u.getName().equals(name))) {
                ; // Found: stop the loop.
            } else {
                u = null;
            }
        }
        return u;
    }
    
    /**
     * Read a dimension description file.
     */
    public static List<IVPLMCoreDictionaryDimension> read(PLMDictionaryModeler modeler, URL file, List<IVPLMCoreDictionaryUnit> units)
    {
        // Both a null URL and a stream that cannot be opened return null, whereas a readable file
        // with no valid dimensions returns an empty list.
        if (file == null)
        {
            logger.info("No input file in PLMDictionaryDimensionReader.read");
            return null;
        }
        
        BufferedReader br;

            try
            {
                br = new BufferedReader(new InputStreamReader(file.openStream()));
            }
            catch (Exception e) {
                return null;
            }
            // ***************************************************** 
            // In case of tracing necessary for debugging purpose: *
            // ***************************************************** 
            BufferedWriter out = null;
            // Tracing is turned on only when the variable is set and non-empty; the named file is
            // overwritten, and if it cannot be opened the error is printed and parsing continues
            // without a trace.
            String trace = System.getenv("DIMENSION_OUTPUT_FILE");
            if((trace != null) && (!trace.equals(""))) {
                File f = new File(trace);
                System.out.println("Output traces are located in : "+f.getAbsolutePath());
                FileWriter  fw = null;
                try
                {
                    fw = new FileWriter(f);
                }
                catch (IOException e1)
                {
                    e1.printStackTrace();
                }    
                if (fw != null) {
                    out = new BufferedWriter(fw); 
                }
            }

            List<IVPLMCoreDictionaryDimension> result = new ArrayList<> ();
            PLMDictionaryDimension dimension = null;
            try
            {
                String line = null;
                String word = null;
                String tmp=null;
                // Counts every header line, starting at 1, so dimensions later rejected by
                // CheckDimensionOK still use up a rank.
                Integer declarationRank = 0;
                while ((line = br.readLine()) != null)
                {
                    // Tabs become spaces before trimming so indented key lines still match their
                    // prefixes.
                    word = line.replace('\t', ' ').trim();
                    // The colon test runs before any key test, so any line holding a colon is a
                    // header; "Length :" becomes "DSDim_Length", and a colon inside a name becomes
                    // a space. A new header replaces the current dimension, which reaches the
                    // result only through a blank line or the end of input.
                    if ((word.indexOf(':')) >= 0) {
                        word = word.replace(':', ' ').trim();
                        word = _DimensionPrefix + word;
                        logger.trace("Dimension Name : <{}>", word);
                        // A name-based UUID from modeler name, "/Dimension/" and the prefixed
                        // name, so the same dimension in the same modeler gets the same UUID on
                        // every run.
                        String uuid = GenerateStableUUID(modeler.getName()+"/Dimension/"+word);
                        dimension = new PLMDictionaryDimension(word, uuid, modeler);
                        declarationRank++;
                        dimension.addProperty("DeclarationRank", Integer.toString(declarationRank));

                    } else {
                        if (word.startsWith("epsilon=")) {
                            // 8 is the length of "epsilon=", leaving only the value.
                            tmp = word.substring(8);
                            logger.trace("Dimension Epsilon : <{}>", tmp);
                            dimension._Epsilon = tmp;
                            
                            } else {
                                // Each factor line is appended whole, so "M=1" then "S=-2" gives
                                // "M=1, S=-2"; the separator is added only once the string is
                                // non-empty.
                                if ((word.startsWith("M=")) || (word.startsWith("K=")) || (word.startsWith("S=")) || (word.startsWith("A="))
                                        || (word.startsWith("T=")) || (word.startsWith("C=")) || (word.startsWith("O="))
                                        || (word.startsWith("P=")) || (word.startsWith("R=")) || (word.startsWith("E="))) {
                                    
                                    if (!dimension._MKSFactors.equals("")) {
                                        dimension._MKSFactors += ", ";
                                    }
                                    dimension._MKSFactors += word;
                                } else {
                                    if (word.startsWith("units=")) {
                                        tmp = word.substring(6);
                                        // Brackets become spaces and each name is trimmed after
                                        // the split, so "units=[m, mm]" yields the names m and mm.
                                        tmp = tmp.replace('[', ' ').replace(']', ' ');
                                        String[] listOfUnits = tmp.split(",");
                                        PLMDictionaryUnit u;
                                        boolean first=true;
                                        for (int j=0;j<listOfUnits.length;j++)
                                        {
                                            word=listOfUnits[j].trim();
                                            u = findByName(word, units);
                                            // Unknown unit names are skipped with only a trace;
                                            // first stays true, so the storage unit is the first
                                            // name that is actually found, not the first one
                                            // listed.
                                            if(u == null) {
                                                logger.trace("Unit not found in Units List : <{}>", word);
                                                
                                            } else {
                                                logger.trace("Unit Name : <{}>", word);
                                                if (first)
                                                {
                                                    // The first unit is special it is the storage unit
                                                    dimension.addProperty("StorageUnit", word);
                                                    dimension._StorageUnit = word;
                                                }
                                                dimension._Units.add(u);
                                                first=false;
                                            }
                                        } // end of for (j)
                                    } else {
                                        if (word.startsWith("mksUnit=")) {
                                            tmp = word.substring(8);
                                            
                                            // A name missing from the unit list leaves the MKS
                                            // unit null, which print later reports as a warning.
                                            dimension._MKSUnit = findByName(tmp, units);
                                            logger.trace("MKS Unit : <{}>", tmp);

                                        } else {
                                            if (word.startsWith("aliasOf=")) {
                                                tmp = word.substring(8);
                                                word = _DimensionPrefix + tmp;
                                                dimension._NameAliasOf = word;
                                                logger.trace("Alias of : <{}>", word);
                                                
                                                // Si pas referencé, on retient juste le nom ...
                                                PLMDictionaryDimension adim = (PLMDictionaryDimension) findByName(word, result);
                                                // Only dimensions already in result can be copied,
                                                // so the aliased dimension must appear earlier in
                                                // the file and pass the check. The units list is
                                                // assigned, not copied, so both dimensions share one
                                                // list object.
                                                if(adim != null) {
                                                    dimension._Epsilon = adim._Epsilon;
                                                    dimension._MKSFactors = adim._MKSFactors;
                                                    dimension._Units = adim._Units;
                                                    dimension._MKSUnit = adim._MKSUnit;
                                                    dimension._StorageUnit = adim._StorageUnit;
                                                    dimension.addProperty("StorageUnit", adim._StorageUnit);
                                                }
                                    
                                            } else {
                                                if (word.startsWith("availabilityV5=")) {
                                                    logger.trace("Availability V5/V6 : useless information");
                                                } else {
                                                    if (word.startsWith("availabilityV6=")) {
                                                        logger.trace("Availability V5/V6 : useless information");
                                                    } else {
                                                        // A blank line closes the current dimension; blank
                                                        // lines before any header or between closed
                                                        // dimensions are skipped.
                                                        if (word.length() == 0) {
                                                            if (dimension == null)
                                                            {
                                                                continue;
                                                            }
                                                            if ( CheckDimensionOK(dimension))
                                                            {
                                                                result.add(dimension);    
                                                                if((out != null)) {
                                                                    print(out, dimension);
                                                                }     
                                                            }            
                                                            dimension = null;
                                                        } else {
                                                            // Any other line aborts parsing; the catch below
                                                            // prints the error, dimensions already added are
                                                            // still returned, and the one being built is
                                                            // dropped.
                                                            throw new Exception("Unknown dimension: " + (dimension == null ? null : dimension.getName()) + " Line=" + word);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                    }
                }
                // Handles a final dimension that is not followed by a blank line.
                if (dimension != null && CheckDimensionOK(dimension))
                {
                    result.add(dimension);
                    if((out != null)) {
                        print(out, dimension);
                    }  
                }
                
                 
            }
            catch (Exception e)
            {
                // Parsing failures, including unknown lines and exceptions from CheckDimensionOK,
                // end the loop without propagating, so the caller always receives the list built
                // so far.
                e.printStackTrace();
            } 
            try
            {
                br.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            
        if (out != null) {
            try
            {
                out.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        if(result != null) {
            logger.info("PLMDictionaryUnitReader.read Number of Dimensions : {}",result.size());
        }

        return result;
    }

    /**
     * UUID.nameUUIDFromBytes gives a type 3, MD5-based UUID, so equal input strings always map to
     * the same identifier.
     */
    private static String GenerateStableUUID(String  input)
    {
         UUID aUuid = UUID.nameUUIDFromBytes(input.getBytes());

          return aUuid.toString();
    }

    /**
     * Accepts a dimension with no default unit; otherwise its default unit's multiplier must parse
     * to 1.0 and its offset to 0.0, so a unit with multiplier "0.001" makes the dimension ignored.
     * A non-numeric value makes parseDouble throw, which stops read's parsing loop.
     */
    private static boolean CheckDimensionOK(PLMDictionaryDimension v_dim)
    {
        boolean ok = true;
        IVPLMCoreDictionaryUnit defaultUnit = ((PLMDictionaryDimension)v_dim).getDefaultUnit();
        if (null != defaultUnit)
        {
            String multi = defaultUnit.getMultiplier();
            String offset = defaultUnit.getOffset();
            double dmulti = Double.parseDouble(multi); 
            double doffsset = Double.parseDouble(offset);
            if ((dmulti != 1.0) || (doffsset != 0.0))
            {
                logger.info("Dimension is ignored because the default unit does not have the good conversion factors: {}", ((PLMDictionaryDimension)v_dim).getName());
                ok = false;
            }   
        }
        return ok;
        
    }
}
