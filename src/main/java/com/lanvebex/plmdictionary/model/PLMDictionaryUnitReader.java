/*
 * Parses a text resource of unit blocks into dictionary units, keyed case-insensitively by name
 * and returned in first-seen order. read walks the lines: a line with a colon opens a unit,
 * key=value lines set its label, multiplier or offset, and a blank line or the end of input closes
 * it. A closed unit is checked by CheckUnitValid and put into a map, which later formula and infer
 * lines resolve names against. evalNumber and parseFactor turn factor expressions into DECIMAL64
 * values, and print writes one trace line per stored unit to the writer chosen by openOutputFile.
 */
package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryUnit;
import com.matrixone.jsystem.util.Sys;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * read units from a URL resource.
 *
 */
public class PLMDictionaryUnitReader
{
    /**
     * Every multiplication and division uses DECIMAL64 (16 significant digits), so a
     * non-terminating quotient such as 1/3 is rounded instead of throwing.
     */
    private static MathContext MC = MathContext.DECIMAL64;
    private static Logger logger = LoggerFactory.getLogger(PLMDictionaryUnitReader.class);
    /**
     * Names are compared upper-cased. A unit with one of these names is dropped by CheckUnitValid,
     * and a formula factor naming one is logged at trace instead of info.
     */
    private static Set<String> UNSUPPORTED_UNITS = new HashSet<String>() {{
    	add("F_I_F64");
    	add("F_I_DEC");
    	add("ANGLE_PERCENT");
    	add("DEGMINSEC");
    	add("HHMMSS");
    }};
    
	/**
	 * Writes one "Name=... Label=... Multiplier=... Offset=..." line, followed by a line of
	 * accumulated error and warning notes when any field is missing.
	 */
	private static void print(BufferedWriter outputWriter, PLMDictionaryUnit unit) 
	{
		if(outputWriter == null)
			return;
		
		String errorMsg = "";
		String name = unit.getName();
		if (name == null || name.equals("")) {
			errorMsg += "Error: No name retrieved-";
		}
		String uuid = unit.getUuid();
		if (uuid == null || uuid.equals(""))
		{
			errorMsg += "Error: No UUID retrieved-";
		}
		String label = unit.getLabel();	
		if(label == null || label.equals(""))
		{
			errorMsg += "Warning: No Label retrieved-";
		}
		String multiplier = unit.getMultiplier();	
		if(multiplier == null || multiplier.equals(""))
		{
			errorMsg += "Error: No Multiplier retrieved-";
		}
		
		String offset = unit.getOffset();	
		if(offset == null || offset.equals(""))
		{
			errorMsg += "Error: No Offset retrieved";
		}
		
		// read only prints units that passed CheckUnitValid, so the multiplier string comes from a
		// non-null BigDecimal and parses as a double.
		double dMultiplier = Double.parseDouble(multiplier);
		
		// Gives scientific notation with up to fifteen fraction digits; the default-locale
		// instance decides the decimal separator.
		NumberFormat numformat = DecimalFormat.getNumberInstance();
		((DecimalFormat)numformat).applyPattern( "#.###############E0" );
		multiplier = numformat.format(dMultiplier);

		StringBuffer out = new StringBuffer("Name=");
		out.append(name).append(" Label=").append(label).append(" Multiplier=").append(multiplier).append(" Offset=").append(offset);
		try 
		{
			outputWriter.write(out.toString());
			outputWriter.newLine();
			
			if(!errorMsg.isEmpty()) 
			{
				logger.debug(errorMsg);
				outputWriter.write(errorMsg);
				outputWriter.newLine();
			}
			
			outputWriter.flush();
		}
		catch(IOException e1)
		{
			e1.printStackTrace();
		}
	}
	
	/**
	 * When UNIT_OUTPUT_FILE is set and non-empty, traces go to that file, which each read
	 * replaces. Otherwise they go to an in-memory writer that is never read back, so print output
	 * is discarded.
	 */
	private static BufferedWriter openOutputFile() throws IOException
	{
		String outFilePath  = System.getenv("UNIT_OUTPUT_FILE");	
		BufferedWriter outputWriter;
		if(outFilePath != null && !outFilePath.equals(""))
		{
			File outFile = new File(outFilePath);
			logger.info("Output traces are located in : " + outFile.getAbsolutePath());
			outputWriter = new BufferedWriter(new FileWriter(outFile));
		}
		else
			outputWriter = new BufferedWriter(new StringWriter());
		return outputWriter;
	}
    /**
     * Read a units description file.
     * @param modeler
     * 		modeler for this units. Used to incorporate the modeler name in units
     * 		uuid computation.
     * @param url
     * 		url of the units description file.
     * @return
     * 		a list of units, null if url is null. 
     */
    public static List<IVPLMCoreDictionaryUnit> read(
    		PLMDictionaryModeler modeler, 
    		URL url
    		)
    {
        // Stays null only when url is null; a parse failure still returns the units stored up to
        // that point.
        List<IVPLMCoreDictionaryUnit> units = null;

        if (url != null) {
            units = new ArrayList<IVPLMCoreDictionaryUnit> ();
            // LinkedHashMap keeps first-insertion order, and a redefined name replaces its unit
            // while keeping the original position.
            Map<String, PLMDictionaryUnit> map = new LinkedHashMap<String, PLMDictionaryUnit>();
            int duplicate = 0;
        
            try
            {
            	String line;
            	PLMDictionaryUnit unit = null;
            	String unitName = null;

            	// Both the reader and the trace writer are closed when the block exits, including
            	// when an unknown line throws.
            	try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
            			BufferedWriter outputWriter = openOutputFile();)
            	{
            		while ((line = reader.readLine()) != null) 
            		{
            			line = line.replace('\t', ' ').trim();
            			// Any line holding a colon starts a new unit, e.g. "METER:" gives the name
            			// METER. A unit that is still open is dropped without validation.
            			if (line.indexOf(':') >= 0) 
            			{	            			
            				unitName = line.replace(':', ' ').trim();
					    	// A name-based (MD5, version 3) UUID of the modeler name, "/Unit/" and
					    	// the unit name, so the same inputs give the same UUID on every run;
					    	// "###" stands in when there is no modeler.
					    	String uuid = GenerateStableUUID((modeler == null ? "###" : modeler.getName()) + "/Unit/" + unitName);
					    	logger.trace("Unit Name : <{}>", unitName);
					    	logger.trace("Unit UUID : <{}>", uuid);
					    	unit = new PLMDictionaryUnit(unitName, uuid);
				    	}
				    	else if (line.startsWith("symbol=")) 
				    	{
				    		// Single quotes become spaces and are trimmed away, so "symbol='mm'"
				    		// gives the label mm. The empty flag is taken before the override
				    		// below.
				    		unit._Label = line.substring(7).replace('\'', ' ').trim();
				    		unit._EmptySymbol = unit._Label.isEmpty();
					    	if(unitName.equals("TON_PER_MILLIMETER_PER_CUBIC_SECOND") )
					    	{
					    		logger.trace("Dynamic change of symbol pour unit TON_PER_MILLIMETER_PER_CUBIC_SECOND");
					    		unit._Label = "T_mm_s3";
					    	}
					    	else
					    	{
					    		logger.trace("Unit Label : <{}>", unit._Label);
					    	}
				    	}
				    	else if (line.startsWith("factor=")) 
				    	{
				    		if (unit != null) 
				    		{
				    			String formula = line.substring(7);
				    			logger.trace("Unit Multiplier read : <{}>", formula);
				    			// factor= multiplies onto the current multiplier (1.0 for a fresh
				    			// unit), so two factor lines compound. Names in the formula
				    			// resolve only against units already closed by a blank line.
				    			unit._Multiplier = evalNumber(formula, unit._Multiplier, map);
				    			logger.trace("Unit Multiplier stored : <{}>", unit._Multiplier);
				    		}
				    		else 
				    		{
				    			logger.info("Unit formula ignored for <{}>", unitName);
				    		}
				    	}
				    	else if (line.startsWith("formula=")) 
				    	{
				    		if (unit != null) 
				    		{
				    			String formula = line.substring(8);
				    			// formula= replaces the multiplier instead of compounding it, by
				    			// restarting from one.
				    			unit._Multiplier = BigDecimal.ONE;
				    			unit._Multiplier = evalNumber(formula, unit._Multiplier, map);
				    			logger.trace("Unit Multiplier stored : <{}> from formula <{}>", unit._Multiplier, formula);
				    		}
				    		else 
				    		{
				    			logger.info("Unit formula ignored for <{}>", unitName);
				    		}
				    	}
				    	else if (line.startsWith("offset=")) 
				    	{
				    		if (unit != null) 
				    		{
				    			// The stored offset is minus the given value times the multiplier
				    			// current at this line, so the offset line must come after factor
				    			// or formula. For example, offset=273.15 with multiplier 1 stores
				    			// -273.15. A null multiplier left by a failed formula counts as
				    			// one.
				    			BigDecimal newOffset = new BigDecimal(line.substring(7).trim());
				    			BigDecimal currentMultiplier = unit._Multiplier == null ? BigDecimal.ONE : unit._Multiplier;
					            newOffset	= newOffset.negate(MC).multiply(currentMultiplier, MC); 
				    			logger.trace("Unit Offset : <{}>", newOffset);
				    			unit._Offset = newOffset; 
				    		} 
				    		else 
				    		{
				    			logger.info("Unit Offset ignored for <{}>", unitName);
				    		}
				    	}
				    	else 
				    	if (line.startsWith("infer=")) 
				    	{
				    		// The text after infer= is ignored: the label and multiplier come from
				    		// the unit's own name, and on failure the unit keeps what it already
				    		// had.
				    		if (inferUnitInfos(unitName, map, unit)) 
			    			{
				    			logger.trace("Infered Unit Name : <{}>", unitName);
				    			logger.trace("Infered Unit Label : <{}>", unit._Label);
				    			logger.trace("Infered Unit Multiplier : <{}>", unit._Multiplier);
			    			} 
			    			else {
			    				logger.info("Unit Offset Inference failed for <{}>", unitName);
			    			}
				    	}
				    	else 
				    	if (line.length() == 0) 
				    	{
				    		// Blank lines with no open unit, such as repeated separators, are
				    		// skipped.
				    		if (unit == null)
				    			continue;
				    		
				    		if (CheckUnitValid(unit)) 
            				{
            					// Upper-cased keys make names that differ only in case count as
            					// duplicates; the later definition wins.
            					PLMDictionaryUnit oldUnit = map.put(unitName.toUpperCase(), unit);
            					if (oldUnit != null)
            					{
            						logger.error("Unit {} defined twice", unitName);
            						duplicate++;
            					}
            					print(outputWriter, unit);
            				}
            				// Resetting here keeps a following blank line from storing the unit
            				// again.
            				unit = null;
            				unitName = null;
            			} 
            			else 
            			{
            				// Any other line aborts parsing. The catch below logs the failure, and
            				// the units already stored are still returned.
            				throw new Exception("Unknown unit: " + unitName + " Line=" + line);
            			}
            		}
            		
            		// Closes a last unit that has no trailing blank line.
            		if((unit != null))
            		{
            			if (CheckUnitValid(unit)) 
            			{
            				PLMDictionaryUnit oldUnit = map.put(unitName.toUpperCase(), unit);
 							if (oldUnit != null)
 								{
 									logger.error("Unit {} defined twice", unitName);
 									duplicate++;
 								}
							print(outputWriter, unit);
            			}	
            		}
            	}
            }
        	catch (Exception e) 
        		{
        			logger.error("Failed to parse units from {}", url, e);
            	}
        	
    		units.addAll(map.values());
    		logger.debug("PLMDictionaryUnitReader.read Number of Units : {} ; Number of duplicate units : {}", map.size(), duplicate);
        }
        else
        {
            logger.debug("No input file in PLMDictionaryUnitReader.read");
        }

        return units;
    }

	/**
	 * Builds the label and multiplier from underscore-separated tokens that name already-stored
	 * units. Each token multiplies the running product and joins the label with "x", while a token
	 * after PER divides it and joins with "_". With stored labels N, m and s,
	 * NEWTON_METER_PER_SECOND gives the label "Nxm_s" and the multiplier N*m/s. An unknown token
	 * returns false before the unit is changed.
	 */
	private static boolean inferUnitInfos(String dependantUnits, Map<String, PLMDictionaryUnit> map, PLMDictionaryUnit newUnit) 
	{
        StringTokenizer st = new StringTokenizer(dependantUnits, "_", false);
                
        StringBuilder label = new StringBuilder();
        BigDecimal multiplier = BigDecimal.ONE;
        boolean hasPer = false;
        while (st.hasMoreTokens()) 
        {
        	String token = st.nextToken();
        	
        	if(token.equals("PER"))
        	{
        		hasPer = true;
        		continue;
        	}
        	
        	PLMDictionaryUnit unit = map.get(token.toUpperCase());
            if (unit == null) 
            {
                logger.trace("Unit not found : {}", token);
                return false;
            } 
            
            // A leading PER, as in PER_SECOND, gives the label "_s" and the multiplier 1/s.
            if(hasPer)
            {
            	multiplier = multiplier.divide(unit._Multiplier, MC);
              	label.append("_").append(unit.getLabel());
              	hasPer = false;
              	continue;
            }	
            if (label.length() > 0) 
            {
            	multiplier = multiplier.multiply(unit._Multiplier, MC);
                label.append("x").append(unit.getLabel()); 
            } 
            else 
            {
            	multiplier = multiplier.multiply(unit._Multiplier, MC);
                label.append(unit.getLabel()); 
            }
        }
        newUnit._Label = label.toString();
        newUnit._Multiplier = multiplier;

        return true;
    }
    
    private static String GenerateStableUUID(String aStringToUUIDify)
	{
		UUID lUUID = UUID.nameUUIDFromBytes(aStringToUUIDify.getBytes());
		return lUUID.toString();
	}

    /**
     * Returns the index of the first '*' or '/' at or after from, or -1. When only one operator is
     * found, Math.max picks it, because the other index is -1.
     */
    private static int nextOperatorPos(String description, int from) {
        int nextmulpos = description.indexOf('*', from);
        int nextdivpos = description.indexOf('/', from);
        if (nextmulpos >= 0 && nextdivpos >= 0) {
            // both operators found: return the position of the nearest one
            return Math.min(nextmulpos, nextdivpos);
        }
        // return the operator found, or -1 if none
        return Math.max(nextmulpos, nextdivpos);
    }

    /**
     * Evaluates a formula description made of factors separated by '*' and '/',
     * applied from left to right on the init value. A factor can be a unit found in category,
     * Pi, c or a number.
     * @param description formula description
     * @param initvalue init value used for evaluation
     * @param category holding symbols
     * @return evaluation result, null if a factor cannot be parsed
     */
    static BigDecimal evalNumber(String description, BigDecimal initvalue, Map<String, PLMDictionaryUnit> category)
    {
    	// When this environment variable is set, evaluation goes to evalNumberBuggy, which groups
    	// factors differently.
    	if (Sys.getEnv("IR1144214ROLLBACK") != null)
    		return evalNumberBuggy(description, initvalue, category);
    	// A null start value, e.g. from an earlier failed formula, propagates as null.
    	if (initvalue == null)
    		return null;
    	
    	int froX = 0;
    	String separator="*";
    	ArrayList<String> fragments = new ArrayList<String>();
		// Splits the description into fragments, each prefixed by the operator before it, with an
		// implicit '*' on the first. For example, "1000/3*2" yields "*1000", "/3" and "*2",
		// evaluated left to right as 1000/3*2 ≈ 666.6666666666666.
		for (; froX >= 0; froX++) {
			int i1 = nextOperatorPos(description, froX);
			if (i1 < 0) {
				 fragments.add(separator + description.substring(froX));
				 break;
			}
			fragments.add(separator + description.substring(froX, i1));
			separator = description.substring(i1, i1 + 1);
			// froX is set to the operator index, and the loop increment then moves past it. A
			// description that starts with an operator gives an empty first factor, which fails to
			// parse.
			froX = i1;
		}
    	for (String curr : fragments) {
			char operator = curr.charAt(0);
    		BigDecimal operand = parseFactor(curr.substring(1), category);
        	if (operand == null) {
        		if (!UNSUPPORTED_UNITS.contains(curr.substring(1).toUpperCase())) 
        			logger.info("Unable to parse value {} from expression {}", curr.substring(1), description);
        		else
        			logger.trace("Unable to parse value {} from expression {}", curr.substring(1), description);
        		// One unparseable factor makes the whole result null, and CheckUnitValid later
        		// rejects the unit.
        		return null;
			}
    		switch (operator) {
			case '*':
				initvalue = initvalue.multiply(operand, MC);
				break;
			case '/':
				// Division by zero throws ArithmeticException, which read catches, ending the
				// whole parse.
				initvalue = initvalue.divide(operand, MC);
				break;
			default:
				//Do nothing
			}

    	}
    	return initvalue;
    }

    private static BigDecimal parseFactor(String trim, Map<String, PLMDictionaryUnit> category) 
    {
		// Stored unit names are checked first, so a unit named PI or C would shadow the constants
		// below.
		PLMDictionaryUnit inner = category.get(trim.trim().toUpperCase());
		if (inner != null)
			return inner._Multiplier;

		if (trim.trim().compareToIgnoreCase("Pi") == 0) 
		{
			return new BigDecimal (3.1415926535897932384626433832795028841971693993751);
		}
		
		if (trim.trim().compareToIgnoreCase("c") == 0) 
		{
			// The speed of light in metres per second, used when a formula references c.
			return new BigDecimal ("299792458");
		}
						
        try {
        	// Anything else must be a plain decimal literal; otherwise null marks the factor as
        	// unparseable.
        	return new BigDecimal(trim.trim());
        } catch (NumberFormatException e) {
			return null;
		}
    }

	/**
	 * Recursive variant. A description that parses as one factor is multiplied in directly.
	 * Otherwise it splits at the last '/' if any '/' is present, else at the last '*', evaluates
	 * both sides from one and combines them. So "6/2*3" becomes 6/(2*3) = 1.
	 */
	static BigDecimal evalNumberBuggy(String description, BigDecimal initvalue, Map<String, PLMDictionaryUnit> category)
    {
    	if (initvalue == null) {
    		return null;
    	}
    	
    	BigDecimal operand = parseFactor(description, category);
    	if (operand != null)
    		return initvalue.multiply(operand, MC);

    	boolean isDivision = true;
        StringTokenizer st = new StringTokenizer(description, "/");
		if (st.countTokens() < 2) {
			st = new StringTokenizer(description, "*");
			if (st.countTokens() < 2) {
				// A description with no operator that is not a known factor yields one here
				// instead of null.
				return BigDecimal.ONE;
			}
			isDivision = false;
		}
    		
        BigDecimal firstOne = null;
        String suite = null;
		if (isDivision) {
			String tokens[] = description.split("/");
			suite = tokens[tokens.length -1];
		} else {
			String tokens[] = description.split("\\*");
			suite = tokens[tokens.length -1];
		}
		int len = suite.length();
		// The left part is everything before the operator that precedes the last segment.
		String remaining = description.substring(0, description.length() - len - 1);
		firstOne = parseFactor(remaining, category);
		if (firstOne == null) {
			firstOne = evalNumberBuggy(remaining, BigDecimal.ONE, category);
		}
		BigDecimal tmpOperand = parseFactor(suite, category);
		if (tmpOperand == null) {
			tmpOperand = evalNumberBuggy(suite, BigDecimal.ONE, category);
		}
		operand = tmpOperand; 

		if (isDivision) {
			try {
				return initvalue.multiply(firstOne, MC).divide(operand, MC);
			} catch (ArithmeticException e) {
				//division failed: fall back to double arithmetic
				double firstDouble = Double.parseDouble(firstOne.toString());
				double secondDouble = Double.parseDouble(operand.toString());
				BigDecimal tmp = new BigDecimal( firstDouble / secondDouble );
				return tmp.multiply(initvalue, MC);
			}
		}
		return initvalue.multiply(firstOne, MC).multiply(operand, MC);
	}

	/**
	 * Rejects units named in UNSUPPORTED_UNITS and units whose multiplier is null after a failed
	 * evaluation. Rejected units are neither stored nor printed.
	 */
	private static boolean CheckUnitValid(PLMDictionaryUnit unit) 
	{
		String sName = unit.getName();
		if (UNSUPPORTED_UNITS.contains(sName.toUpperCase())) 
		{
			logger.trace("Unit with specific display (not supported): {}", sName);
			return false;
		} 
		if (unit._Multiplier == null)
		{
			logger.info("Unit with invalid multiplier: {}", sName);
			return false;
		}
		return true;
	}
}
