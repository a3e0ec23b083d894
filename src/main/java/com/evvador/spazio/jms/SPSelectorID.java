package com.evvador.spazio.jms;

import com.evvador.javax.jms.SPC;
import com.evvador.javax.jms.SpazioSelectorList;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

/**
 * This class is a wrapper for an SPSelector, consisting in a selector code
 * and its relative send parameters (such as the data type to which its values refer
 * to). It also provides a reverse lookup table
 * of the relation between Spazio macro code and data type.
 */
class SPSelectorID {
	/**
	 * ID string, containing project for change management.
	 */
	static final String _RCSID = "$Id: SPSelectorID.java,v 1.15 2006/08/09 13:01:28 user1 Exp $";
	
	/**
	 * Logger for debug messages.
	 */
	private static final Logger log = Logger.getLogger(SPSelectorID.class);

    /**
     * Array of Spazio type id corresponding to every possible MACro selector code.<br/>
     * A value of -1 means an unknown macro.
     * 
     * Types of macro:<br/>
	 * <li/> 0: bytes<br/>
	 * <li/> 1: string<br/>
	 * <li/> 2: integer<br/>
	 * <li/> 3: long<br/>
	 * <li/> 7: macro, represented with subsets of selectors
     */
    private static int[] spTypes = new int[8192];
    
    /**
     * Length of fields of type {@link java.lang.String}, or -1
     * for all other selectors.
     */
    private static int[] spLens = new int[8192];
    
    /**
     * Submacro, system and user code bands together cover 1..8191.
     */
    public static final int SUBMACRO_CODE_MIN = 1;
    public static final int SUBMACRO_CODE_MAX = 999;
    public static final int SYSTEM_CODE_MIN = 1000;
    public static final int SYSTEM_CODE_MAX = 5000;
    public static final int USER_CODE_MIN = 5001;
    public static final int USER_CODE_MAX = 8191;
    
    /**
     * Associates Spazio type code with class implementation.
     */
    private static Class[] spTypeClasses = new Class[8];
    
    /**
     * Initializes type associations for String
     * selectors.
     */
	private static void initCharSels(String[] spcSelDef) {
		for(int i = 0; i < spcSelDef.length; i++) try {
			String selBaseDef = spcSelDef[i];
			// The code and its length are read by name from SPC constants; a missing constant is
			// logged and that selector stays unknown.
			int selCode = SPC.class.getField(selBaseDef).getInt(null);
			spTypes[selCode] = 1;
			String selLenDef = selBaseDef + "_LEN";
			int selLen = SPC.class.getField(selLenDef).getInt(null);
			spLens[selCode] = selLen;
		} catch (Exception e) {
			System.err.println("Cannot init macro selector '" + spcSelDef[i]
			                   + "': " + e);
			e.printStackTrace();
		}
	}
	
    /**
     * Initializes type associations for macro (SelectorArea) selectors.
     */
	private static void initMacroSels(String[] spcSelDef) {
		for(int i = 0; i < spcSelDef.length; i++) try {
			String selBaseDef = spcSelDef[i];
			int selCode = SPC.class.getField(selBaseDef).getInt(null);
			spTypes[selCode] = 7;
		} catch (Exception e) {
			System.err.println("Cannot init macro selector '" + spcSelDef[i]
			   + "': " + e);
			e.printStackTrace();
		}
	}
	
    static {
    	// Set up classes for known types
    	spTypeClasses[0] = byte[].class;
    	spTypeClasses[1] = String.class;
    	spTypeClasses[2] = Integer.class;
    	spTypeClasses[3] = Long.class;
    	spTypeClasses[7] = SpazioSelectorList.class;
    	
	    // Both tables start at -1, meaning unknown, so later lookups fall back to the value's
	    // class.
	    for(int i = 0; i < spTypes.length; i++) spTypes[i] = -1; // Unknown
	    for(int i = 0; i < spLens.length; i++) spLens[i] = -1; // Unknown
	    
	    // Types for char data selectors
	    initCharSels(new String[] {
    		"SPMCR_MGSVIRTCOD",
    		"SPMCR_MGSUSRID",
    		"SPMCR_AS_FILE_TYPE",
    		"SPMCR_AS_REC_LEN",
    		"SPMCR_AS_REC_MIN_LEN",
    		"SPMCR_REC_TYPE",
    		"SPMCR_SPACE_TYPE",
    		"SPMCR_PRIM_SPACE",
    		"SPMCR_SEC_SPACE",
    		"SPMCR_FILE_MEMBER",
    		"SPMCR_DISPOSITION",
    		"SPMCR_NORM_DISPOSITION",
    		"SPMCR_COND_DISPOSITION",
    		"SPMCR_SPACE_ATTR_RLSE",
    		"SPMCR_SPACE_ATTR_CONTIG",
    		"SPMCR_SPACE_ATTR_MXIG",
    		"SPMCR_SERIAL_NUMBER",
    		"SPMCR_UNIT",
    		"SPMCR_EXPIRATION_DATE",
    		"SPMCR_RETENTION_PERIOD"
    	});
	    
	    // Types for macro data selectors
	    initMacroSels(new String[] {
	        "SPMCR_MINI_FILE_DATA",
	        "SPMCR_IN_FILE_INFO",
	        "SPMCR_AS_FILE_DATA",
	        "SPMCR_OUT_FILE_INFO",
	    });
	    
	    // Types for others
	    spTypes[4010] = 1;
	    // Code 4010 is registered directly as a string of length 256 rather than through an SPC
	    // name.
	    spLens[4010] = 256;
    }    
    
    /**
     * Spazio code corresponding to the message selector represented
     * by this ID object.
     */
    private int code = 0;
    
    /**
     * Spazio field type corresponding to this ID.
     */    	
    private int spType = 0;
    
    /**
     * Length of fields of type {@link java.lang.String} or -1 
     * for all other selectors
     */
    private int len = 0;
    
    /**
     * The type of this selector.
     */
    private Class type = null;
    
    /**
     * Creates a new SPSelectorID associated to a Spazio selector.
     * No additional arguments are given: the information about
     * type and length is retrieved from internal class maps
     * with {@link #spLens} and {@link #spTypes}.
     * 
     * @param selCode The Spazio MACro selector code.
     * @throws IllegalArgumentException If the code is out of range.
     */
    public SPSelectorID(int selCode) {
    	this(selCode,-1,-1);
	}
    
    /**
     * Creates a new SPSelectorID associated to a Spazio selector.<br/>
     * Additional arguments should be given to not use the default values
     * for length and type - only when they have been really defined for a message.
     * 
     * The type passed MUST match the Spazio internal type
     * for the related selector code, if one is known.
     * @param spSelCode The Spazio selector code.
     * @param spReqType The Spazio request type or -1 if you want
     * to use the default type for a selector.
     * @param spReqLen The Spazio request length or -1 if you want
     * to use the default length for a selector.
	 * @throws IllegalArgumentException If the code is out of range
	 * or if the type or length passed are not compatible with those
	 * associated to that selector internally.
    */
    public SPSelectorID(int spSelCode, int spReqType, int spReqLen) {
    	// Code 0 is accepted here, though areas reject it.
    	if (spSelCode < 0 || spSelCode > 8191)
    		throw new IllegalArgumentException("Spazio Selector Code out of range"
    				+ " (0x0000-0x1FFF)");
    	code = spSelCode;
    	// Checks if the type matches the known selector type
    	if (spReqType != -1) {
	    	// A requested type may differ from the table only when the table has no entry.
	    	if (spTypes[code] != -1 
	    			&& spTypes[code] != spReqType) {
	    		throw new IllegalArgumentException("Invalid Spazio Selector type:"
	    				+ " expected '" + spTypes[code]
	    				+ "' but passed '" + spReqType + "'");
	    	}
	    	spType = spReqType;
    	} else spType = spTypes[code];
    	
    	// Checks if the length matches the known selector length
    	if (spReqLen != -1) {
	    	// A length mismatch fails as well; unknown lengths accept the requested one.
	    	if (spLens[code] != -1 
	    			&& spLens[code] != spReqLen) {
	    		throw new IllegalArgumentException("Invalid Spazio Selector len:"
	    				+ " expected '" + spLens[code]
	    				+ "' but passed '" + spReqLen + "'");
	    	}
	    	len = spReqLen;
    	} else len = spLens[code];
    	
    	// Mapping type to Spazio one and class implementation
    	if (spType == 2 &&
    		len > 4) spType++;
    	// Unknown type (-1) leaves the class null; types 4 to 6 have no class and throw.
    	if (spType >= 0) { // Not unknown
    		type = spTypeClasses[spType];
    		if (type == null)
		    	throw new IllegalArgumentException("Spazio Selector Type '"
		    			+ spType + "' not implemented");
    	}
	}
    
    
    /**
     * Returns the class representation
     * of the macro selector distinguished by its code.
     * 
     * The class is returned from within the table {@link #spTypeClasses},
     * using the type as index.
     */
    public Class getType() { return type; }
    
    public int getCode() { return code;	}
    
    public int getLen() { return len; }
    
    public int getSpType() { return spType; }
    
    /**
     * Same as {@link #getSpLen(int,Object)}
     * with <code>null</code> as selValue.
     */
    public static int getSpLen(int selCode) {
    	return getSpLen(selCode, null);
    }
    
    /**
     * Returns the unmodifiable len of a selector field from the 
     * hard-coded len map associated to selector code passed as argument or,
     * if not present, from the value it contains.
     * 
     * @param selCode The code of the selector whose len is asked.
     * @param selValue The value the selector contains. It is used to determine
     * a correct len if a corresponding length is not present in
     * {@link #spLens}.<br/>
     * <b>Note</b> Only Strings, Integer numbers, Long numbers, byte arrays and
     * selector areas are supported as values for selectors without internal length map.<br/>
     * If an object of a different type is passed, this method throws an
     * {@link IllegalArgumentException}
     * @return The defined len, or 0 for a <code>null</code> value or a String
     * that cannot be encoded.
     * @throws IllegalArgumentException If the class of the
     * value passed (retrieved by {@link Object#getClass}) is not supported.
     */
    public static int getSpLen(int selCode, Object selValue) {
    	int selLen = spLens[selCode];
    	// A table length wins over the value: a fixed 256-byte string selector reports 256
    	// whatever its content.
    	if (selLen >= 0) return selLen;
    	if (selValue == null) return 0;
    	if (selValue instanceof String) {
    		try {
    			return ((String)selValue).getBytes("UTF-8").length;
    		}
    		catch (UnsupportedEncodingException e) {
    			log.fatal("Fatal error trying to compute length of Property value '"
    					+ selValue + "' for selector code " + selCode
    	                   + ": UTF-8 code-page cannot be found on this JVM. "
    	                   , e);
    			return 0;
    		}
    	}
    	// Integers count as 4 bytes and Longs as 8.
    	if (selValue instanceof Integer) return 4;
    	if (selValue instanceof Long) return 8;
    	if (selValue instanceof byte[]) return ((byte[])selValue).length;
    	// A nested area's length is its serialized size, so an empty area gives 0 and is skipped
    	// by callers.
    	if (selValue instanceof SPSelectorArea) return ((SPSelectorArea)selValue).getSpUserAreaSize();
    	throw new IllegalArgumentException("Selector type '"
    			+ selValue.getClass() + "' not supported.");
    }
    
    /**
     * Returns the Spazio type of a selector field from the 
     * hard-coded type map associated to a given selector code or,
     * if unknown, from the class of the value.
     * 
     * @param selCode The code of the selector whose type is asked.
     * @param selValue The value the selector contains. It is used to determine
     * a correct type if a corresponding type is not present in
     * {@link #spTypes}.<br/>
     * <b>Note</b> Only Strings, Integer numbers, Long numbers, byte arrays and
     * selector areas are supported as values for selectors without internal type map;
     * Integer and Long values both get the integer type.<br/>
     * If an object of a different type is passed, this method throws an
     * {@link IllegalArgumentException}
     * 
     * @return An integer representing a Spazio type.
     * 
     * @throws IllegalArgumentException If the class of the
     * value passed (retrieved by {@link Object#getClass}) is not supported.
     */
    public static int getSpType(int selCode, Object selValue) {
    	int type = getSpType(selCode);
    	if (type == -1) {
	    	// A null value with an unknown type reaches the else branch and throws
	    	// NullPointerException on getClass.
	    	if (selValue instanceof String) type = 1;
	    	else if (selValue instanceof Integer
	    		  || selValue instanceof Long) type = 2;
	    	else if (selValue instanceof byte[]) type = 0;
	    	else if (selValue instanceof SPSelectorArea) type = 7;
			else { throw new IllegalArgumentException("Selector type '"
	    			+ selValue.getClass() + "' not supported."); }
    	}
    	return type;
    }
    
    /**
     * Returns the Spazio type registered for a selector code,
     * or -1 if the selector is unknown.
     * This is a class-level method and doesn't need any actual creation
     * of instances related to this class.
     */
    public static int getSpType(int selCode) {
    	return spTypes[selCode];
    }
}
