package com.evvador.spazio.jms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Override of {@link SPReflectedStruct} class
 * to simulate {@link com.evvador.spazio.struct.SelMap} property.
 */
class SPReflectedSelectorArea extends SPReflectedStruct {
	/**
	 * ID string, containing project for change management.
	 */
	static final String _RCSID = "$Id: SPReflectedSelectorArea.java,v 1.15 2006/10/27 07:51:41 user1 Exp $";
	
	/**
	 * The SPSelectorArea associated to this selector area.
	 */
	private SPSelectorArea userArea = null;
	
	/**
	 * List of child selector values; never filled.
	 */
	private ArrayList valueList = new ArrayList();
	
	/**
	 * Map used to cache fields for further efficient access.
	 */
	private HashMap fields = new HashMap();
	
	/**
	 * {@link Logger} object to print debug messages.
	 */
	private Logger logger = Logger.getLogger(SPReflectedSelectorArea.class);
	
	/**
	 * Creates a reflected representation of an SPSelectorArea class implementation
	 * related to a property name. It is used to correctly write the associated 
	 * {@link com.evvador.spazio.struct.SelMap} property of a {@link javax.jms.Message}.
	 * 
	 * @param struct The user SPSelectorArea implementation,
	 * used as underlying objects to query fields.
	 * @param namePrefix The name prefix used to access this object.
	 */
	public SPReflectedSelectorArea(SPSelectorArea struct, String namePrefix) {
		 // The superclass builds the field map from the concrete area class, so only public
		 // non-static non-final fields of that class are mapped; selector properties go through
		 // getField below.
		 super(struct, namePrefix);
		 userArea = struct;
	}
	
	/**
	 * Overrides {@link SPReflectedStruct#getField}
	 * to return a cached SPSelectorField for the last selector code of the
	 * property name, or <code>null</code> if the name lacks the name prefix.
	 */
	@Override
	public SPField getField(String name) throws NoSuchFieldException {
		SPSelectorField field = null;
		if (logger.isDebugEnabled()) logger.debug("Trying to get field object for " + name);;
		// Names outside this prefix belong to another struct; returning null lets the caller keep
		// searching.
		if (!name.startsWith(namePrefix)) return null; // Is not a Selector Prop
		// The cache map is per instance but may be hit by concurrent message accesses, so lookup
		// and insert are done under one lock.
		synchronized(fields) {
			field = (SPSelectorField)fields.get(name);
			if (field == null) { // Field not yet present, we have to create it
				String selCode = name.substring(namePrefix.length());
				// Only the leaf code is kept in the field; the path to the nested area is resolved
				// separately by getStruct. For "1234$5678" the field gets code 5678.
				int code = lastCode(selCode);
				field = new SPSelectorField(code);
				fields.put(name,field);
			} 
		}
		// field cannot be null here: it was either found or created above.
		if (logger.isDebugEnabled()) logger.debug("Field returned: " + field.toString());;
		return field;
	}
	
	/**
	 * Override {@link SPReflectedStruct#getStruct} to navigate through 
	 * internal objects based on the value of the property value name corresponding
	 * to this SelMap.
	 */
	@Override
	public Object getStruct(String name) {
		SPSelectorArea selArea = (SPSelectorArea)struct;
		// Assumes the name carries the prefix; a shorter name makes substring throw.
		name = name.substring(namePrefix.length());
		StringTokenizer tok = new StringTokenizer(name,"$");
		while(tok.hasMoreTokens()) {
			String codeStr = tok.nextToken();
			// For "10$4100$4010" the codes 10 and 4100 are followed as nested areas and 4010 is
			// left for the field.
			if (tok.hasMoreTokens()) { // Not the final element (the last one is the leaf selector code)
				// A non-numeric path element throws NumberFormatException; a code outside an
				// area's range throws IndexOutOfBoundsException from get.
				int code = Integer.parseInt(codeStr);
				Object obj = selArea.get(code);
				// A missing intermediate area yields null rather than creating it, so the caller
				// sees no struct to write into.
				if (obj == null) return null; // Selector not set
				if (!(obj instanceof SPSelectorArea))
					throw new IllegalArgumentException("Selector '" + code 
							+ "' in '" + name 
							+ "' Property doesn't refer to a valid MACRO-selector (expected='" + SPSelectorArea.class
							+ "' observed='" + obj.getClass() + "'");
			    selArea = (SPSelectorArea)obj;
			}
		}
		return selArea;
	}
	
	/**
	 * Returns <code>true</code> if the name is prefixed by the name prefix of this object and
	 * the related SPField of the userArea has to be included in the range of this selector area.
	 */
	@Override
	public boolean hasName(String name) {
		if (!name.startsWith(namePrefix)) return false;
		// Only the first code decides membership; deeper codes are checked when the path is
		// walked.
		int selCode = firstCode(name.substring(namePrefix.length()));
		return (selCode >= userArea.getRangeLow() && selCode <= userArea.getRangeHigh());
	}

	/**
	 * Decodes the path string for this property and return the
	 * first selector code element of this path.
	 * 
	 * @param codePath The input code path, such as 1234$5678.
	 * If no field separator is detected, the whole string is parsed.
	 * 
	 * @return The first code block, corresponding to the leftmost
	 * selector code.
	 */
	private int firstCode(String codePath) {
		int idx = codePath.indexOf('$');
		// idx > 0 means a leading '$' is not treated as a separator, so "$12" is parsed whole and
		// fails.
		if (idx > 0) codePath = codePath.substring(0,idx); // Select 1st path block
		return Integer.parseInt(codePath);
	}
	
	/**
	 * Decodes the path string for this property and return the
	 * last selector code element of this path.
	 * 
	 * @param codePath The input code path, such as 1234$5678.
	 * If no field separator is detected, the whole string is parsed.
	 * 
	 * @return The last code block, corresponding to the rightmost
	 * selector code.
	 */
	private int lastCode(String codePath) {
		int idx = codePath.lastIndexOf('$');
		// As in firstCode, a '$' at position 0 is ignored; "12$" gives an empty last block and
		// fails parsing.
		if (idx > 0) codePath = codePath.substring(idx + 1); // Select last path block
		return Integer.parseInt(codePath);
	}
}
