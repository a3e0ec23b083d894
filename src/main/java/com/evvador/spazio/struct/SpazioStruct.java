/*
 * Base for reflective record classes whose public instance fields are their data. initFields
 * caches, per class, a name-to-Field map and a name-sorted Field list in static maps. Those caches
 * drive toString, debug logging, field-by-field copying and a compact externalized form that
 * writes fields as (list position, value) pairs. The position comes from name order, so a writer
 * and a reader must see the same public field names. initFields must run for a class before
 * getFieldsArr, getReflectField, readExternal, writeExternal or copyFrom, which only look up the
 * caches and never build them.
 */
package com.evvador.spazio.struct;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class SpazioStruct implements java.io.Serializable, Cloneable {
	static final String _RCSID = "$Id: SpazioStruct.java,v 1.47 2006/06/19 10:01:42 user01 Exp $";
	public static final long serialVersionUID = 200404131030L;
	
    /**
     * Four-character struct identifiers; shorter ones are padded with trailing spaces to four
     * characters, as in "MD  " and "PMO ".
     */
    public static final String SP_SESRST2_ID = "RESS";
    public static final String SP_SESDESC_ID = "SESD";
    public static final String SP_SESDESCX_ID = "SESX";
    public static final String SP_OBJRST2_ID = "REOB";
    public static final String SP_QDESC_ID = "QATT";
    public static final String SP_QID_ID = "SQID";
    public static final String SP_MDESC_ID = "MD  ";
    public static final String SP_UCLDESC_ID = "UCLA";
    public static final String SP_PMO_ID = "PMO ";
    public static final String SP_FFMT_ID = "FFMT";
    public static final String SP_FORST2_ID = "RSFO";
    public static final String SP_OPFLT_ID = "GMFL";
    public static final String SP_INITPOS_ID = "FPOS";
    public static final String SP_GMO_ID = "GMO ";
    public static final String SP_FSIZE_ID = "FSIZ";
    public static final String SP_BLKDESC_ID = "BLKD";
    public static final String SP_RECDESC_ID = "RCDD";
    public static final String SP_FCLOO_ID = "FCOP";
    public static final String SP_DQLID_ID = "DQLI";
    public static final String SP_DQLDESC_ID = "DQLA";
    public static final String SP_MFID_ID = "SMID";
    public static final String SP_INFADESC_ID = "UINF";
    public static final String SP_MLSTO_ID  = "MLOP";
    public static final String SP_ODAP_ID = "FOUD";
    public static final String SP_FQCLD_ID = "FQCL";
    public static final String SP_FQLOP_ID = "FQLO";
    public static final String SP_DLSTO_ID = "DQOP";
    public static final String SP_DQLHD_ID = "DQLH";
    public static final String SP_NMFID_ID = "SFID";
    public static final String SP_UCLSTO_ID  = "UCLO";
    public static final String SP_QLSTO_ID = "QLOP";
    
	/**
	 * Shared default values; BLN8DEF is eight spaces, and the array defaults are null.
	 */
	public static final int INTDEF = 0;
	public static final int LONGDEF = 0;
	public static final String STRDEF = "";
	public static final String BLN8DEF = "        ";
	public static final byte[] PMQBYTEDEF = null;
	public static final int[] PMQINTDEF = null;

    /**
     * Version numbers as plain ints, from VERSIONDEF at 400 up to 522.
     */
    public static final int VERSIONDEF = 400;
	public static final int SP_VER402DEF = 402;
    public static final int SP_VER405DEF = 405;
    public static final int SP_VER410DEF = 410;
    public static final int SP_VER420DEF = 420;
    public static final int SP_VER422DEF = 422;
    public static final int SP_VER502DEF = 502;
    public static final int SP_VER522DEF = 522;
    public static final int QADDRTYPEDEF = 0;
    public static final int IDXTYPEDEF = 0;
    public static final int QTYPEDEF = 1;
    public static final int PERSISTENCEDEF = 0;
    public static final int PRIORITYDEF = 5;
    public static final int MAXMQDEPTHDEF = -1;
    public static final int MAXMSGLENDEF = 32000;
    public static final int MAXFQDEPTHDEF = -1;
    public static final int MAXFILELENDEF = 2;
    public static final int DELIVERYMDEF = 0;
    public static final String USERCLASSDEF = "SYSP";
    public static final int SP_DEF_REC_LEN = 32756;
    public static final int SP_DEF_BLOCK_LEN = 70000;
    public static final int DEF_SPCCSI = 1;
    public static final int DEF_MQENC_INTEGER = 1;

    /**
     * Both caches are keyed by Class and shared by every subclass; initFields replaces an existing
     * entry rather than merging into it.
     */
    private static HashMap classFlds = new HashMap(30);
    private static HashMap classFldsArr = new HashMap(30);
    
    /**
     * Both caches are rebuilt from the same getFields() call, so the map and the list describe the
     * same fields.
     */
    public static void initFields(Class cls) {
    	classFlds.put(cls, createFieldsMap(cls));
    	classFldsArr.put(cls, createFieldsArr(cls));
    }
    
    /**
     * Class.getFields returns public fields including static and inherited ones, so a subclass's
     * own public constants are listed too; only members declared on this base class and any field
     * named serialVersionUID are dropped.
     */
    private static ArrayList createFieldsArr(Class cls) {
        Field[] flds = cls.getFields();
        ArrayList outFlds = new ArrayList();

        for (int i = 0; i < flds.length; i++) {
            Field fld = flds[i];
            if (!fld.getDeclaringClass().equals(SpazioStruct.class)
            	     && !fld.getName().equals("serialVersionUID"))
                outFlds.add(fld);
        }
        
        // Sorting by name fixes each field's index, because getFields gives no stable order;
        // fields "c", "a", "b" become a=0, b=1, c=2, and those numbers are the ids written to the
        // stream.
        Collections.sort(outFlds, new Comparator() {
            public int compare(Object o1, Object o2) {
                Field f1 = (Field) o1;
                Field f2 = (Field) o2;
                return f1.getName().compareTo(f2.getName());
            }
         });
        
        return outFlds;
    }
        
    private static HashMap createFieldsMap(Class cls) {
        Field[] flds = cls.getFields();
        HashMap outFlds = new HashMap(flds.length);

        for (int i = 0; i < flds.length; i++) {
            Field fld = flds[i];
            // The map also skips any field named RCSID.
            if (!fld.getDeclaringClass().equals(SpazioStruct.class)
            	     && !fld.getName().equals("serialVersionUID")
                     && !fld.getName().equals("RCSID"))
                outFlds.put(fld.getName(), fld);
        }
        return outFlds;
    }
    
    /**
     * With lookupOnly true the cached map or null is returned; otherwise a missing entry is built
     * on the fly but not stored, so each later call rebuilds it.
     */
    public static HashMap getFields(Class cls, boolean lookupOnly) {
    	HashMap outFlds = (HashMap) classFlds.get(cls);
    	
    	if (lookupOnly)
    		return outFlds;

    	if (outFlds == null)
    		outFlds = createFieldsMap(cls);
    	
    	return outFlds;
    }
    
    /**
     * Both arrays must be non-null; the only caller reaches this after checking both values are
     * non-null byte arrays.
     */
    protected boolean equals(byte[] src, byte[] trg) {
        if (src.length != trg.length)
            return false;

        for (int i=0; i<src.length; i++)
            if (src[i] != trg[i])
                return false;

        return true;
    }

    /**
     * Reads the field from a default instance and compares. Same reference or both null counts as
     * default; one null, or different runtime classes, does not; byte arrays compare by content;
     * everything else uses equals, so other array types such as int[] match only when they are the
     * same array.
     */
    protected boolean isDefaultValue(SpazioStruct defObj, Field fld, Object value)
           throws IllegalAccessException {
           Object defValue = fld.get(defObj);
           if (defValue == value)
        	   return true;
        
           if (defValue == null && value != null || defValue != null && value == null)
        	   return false;
           
           if (defValue.getClass() != value.getClass())
        	   return false;
        	   
           if (defValue.getClass().equals(byte[].class))
               return equals((byte[]) defValue, (byte[]) value);
           else
               return defValue.equals(value);
    }
    
    /**
     * Base answer is never default, so writeExternal writes every field unless a subclass
     * overrides this, for example by delegating to the three-argument form.
     */
    protected boolean isDefaultValue(Field fld, Object value) throws IllegalAccessException {
    	return false;
    }
    
    public boolean isDefaultValue(Field fld) throws IllegalAccessException {
    	   Object value = fld.get(this);
    	   return isDefaultValue(fld, value);
    }
    
    /**
     * Lookup only: gives null for a class that was never passed to initFields.
     */
    protected static HashMap getFields(Class cls) {
    	return getFields(cls, true);
    }
    
    public HashMap getFields(){
    	return getFields(getStructClass());
    }
    
    /**
     * Null when initFields was not called for the struct class.
     */
    public ArrayList getFieldsArr(){
        return (ArrayList) classFldsArr.get(getStructClass());
    }

    /**
     * The id is a position in the name-sorted list; an id past its end throws
     * IndexOutOfBoundsException.
     */
    public Field getReflectField(int id){
        return (Field) ((ArrayList) classFldsArr.get(getStructClass())).get(id);
    }
    
    public Field getReflectField(String name){
        return (Field) ((HashMap) classFlds.get(getStructClass())).get(name);
    }

    public String toString() {
        // Passing false lets toString work even without initFields; fields appear in HashMap
        // order, not sorted.
        Iterator flds = getFields(getStructClass(), false).values().iterator();
        StringBuffer outBuff = new StringBuffer("{ ");
        boolean firstField = true;

        while (flds.hasNext()) {
            Field fld = (Field) flds.next();
            if (firstField) {
                firstField = false;
            }
            else {
                outBuff.append(", ");
            }
            try {
                SpazioStruct.appendStringValue(outBuff, fld.getName(), fld.get(this));
            }
            catch (IllegalAccessException exc) {
                outBuff.append(exc.toString());
            }
        }
        
        outBuff.append(" }");
        return outBuff.toString();
    }
    
    /**
     * Holds byte[].class, taken from an instance, for exact-class tests on values.
     */
    private static final byte[] BYTEA_OBJ = new byte[1];
    private static final Class BYTEA_CLS = BYTEA_OBJ.getClass();
    
    /**
     * Output is name=(SimpleType) value, e.g. an Integer 255 gives "x=(Integer) 255 0xff" and a
     * String gives its text in double quotes.
     */
    public static void appendStringValue(StringBuffer outBuff, String name, Object value) {
    	outBuff.append(name);
    	outBuff.append("=");
    	if (value == null) {
    		outBuff.append("null");
    		return;
    	}
    	Class valueClass = value.getClass();
        String valueType = valueClass.getName();
        outBuff.append("(");
        outBuff.append(valueType.substring(valueType.lastIndexOf('.') + 1));
        outBuff.append(")");
        outBuff.append(" ");
        if (valueClass.equals(String.class))
        	outBuff.append("\"");
        
		if (value != null && value.getClass().equals(BYTEA_CLS)) {
			int arrLen = ((byte[]) value).length;
			
			// Only the first 64 bytes are printed in hex; a 100-byte array gets "...[100 bytes]"
			// after them.
			outBuff.append(BinConverter.byteArr2Hex((byte[]) value, 0, (arrLen > 64) ? 64: arrLen));
			if (arrLen > 64) {
				outBuff.append("...");
				outBuff.append("[" + arrLen);
				outBuff.append(" bytes]");
			}
		} else
			outBuff.append(value == null ? "<null>" : value.toString());
		
		if (value instanceof Integer) {
			int intVal = ((Integer) value).intValue();
			outBuff.append(" 0x");
			outBuff.append(Integer.toHexString(intVal));
		}
		
    	if (valueClass.equals(String.class))
    		outBuff.append("\"");
    }

    /**
     * Logs at debug level, one line per leaf value. Nested structs and Object[] recurse, each line
     * prefixed by indent, and appendText lands on the last line written.
     */
    public static void logValue(Logger log, String indent, String name, Object value, String appendText) {
    	StringBuffer outBuff = new StringBuffer(indent);
    	outBuff.append(name);
    	outBuff.append("=");
    	if (value == null) {
    		outBuff.append("null");
    		outBuff.append(appendText);
    		log.debug(outBuff.toString());
   			return;
    	}
    	
    	Class valueClass = value.getClass();
        String valueType = valueClass.getName();
        
        outBuff.append("(");
        outBuff.append(valueType.substring(valueType.lastIndexOf('.') + 1));
        outBuff.append(")");
        outBuff.append(" ");
    	// Strings are quoted here but get no hex suffix, unlike Integers.
    	if (value instanceof String) {
    		outBuff.append("\"");
    		outBuff.append((String) value);
    		outBuff.append("\"");
    		outBuff.append(appendText);
    		log.debug(outBuff.toString());
    	}
        else
        if (value != null && value.getClass().equals(BYTEA_CLS)) {
			int arrLen = ((byte[]) value).length;
			
			outBuff.append(BinConverter.byteArr2Hex((byte[]) value, 0, (arrLen > 64) ? 64: arrLen));
			if (arrLen > 64) {
				outBuff.append("...");
				outBuff.append("[" + arrLen);
				outBuff.append(" bytes]");
			}
    		outBuff.append(appendText);
			log.debug(outBuff.toString());
		}
        else
        if (value != null && value.getClass().equals(int[].class)) {
        	int arrLen = ((int[]) value).length;
        	
        	for (int i = 0; i < arrLen; i++) {
        		if (i > 0)
        			outBuff.append(", ");
        		
                outBuff.append("" + ((int[]) value)[i]);
        	}
    		outBuff.append(appendText);
			log.debug(outBuff.toString());
        } else if (value instanceof Integer) {
            int intVal = ((Integer) value).intValue();
            // The decimal form is followed by hex, e.g. 255 becomes "255 0xff".
            outBuff.append(intVal);
            outBuff.append(" 0x");
            outBuff.append(Integer.toHexString(intVal));
    		outBuff.append(appendText);
            log.debug(outBuff.toString());
        } else
        if (value instanceof SpazioStruct) {
        	SpazioStruct struct = (SpazioStruct) value;
            // An initialized field map is not required because lookupOnly is false; a struct with
            // no fields logs nothing, not even its name.
            Iterator flds = getFields(struct.getStructClass(), false).values().iterator();
            
            outBuff.append("{ ");
            boolean first = true;
            int indentLen = outBuff.length();
            
            
            while (flds.hasNext()) {
                Field fld = (Field) flds.next();
                try {
                    // The first field shares the line carrying the struct's name and "{ "; " }"
                    // plus appendText is passed only with the last field.
                    logValue(log, outBuff.toString(), fld.getName(), fld.get(struct), 
                    		 (flds.hasNext() ? "": " }" + appendText));
                }
                catch (IllegalAccessException exc) {
                    // An access error is appended to the prefix, so it shows up at the start of
                    // the next field's line.
                    outBuff.append(exc.toString());
                }

                // After the first field, the prefix becomes spaces of the same length, so later
                // fields line up under the first one.
                if (first && flds.hasNext()) {
                	outBuff = new StringBuffer(indentLen);
                    for (int i = 0; i < indentLen; i++)
                    	outBuff.append(" ");
                	first = false;
                }
            }
        } else
    	if (value != null && value.getClass() == Object[].class) {
    		 outBuff.append("{ ");
             int indentLen = outBuff.length();
             int arrayLen = ((Object[]) value).length;
             
             for (int i = 0; i < arrayLen; i++) {
            	 Object obj = ((Object[]) value)[i];
            	 logValue(log, outBuff.toString(), "[" + i + "]", obj, (i < arrayLen - 1 ? "": " }" + appendText));
             	if (i == 0 && i < arrayLen - 1) {
                	outBuff = new StringBuffer(indentLen);
                    for (int j = 0; j < indentLen; j++)
                    	outBuff.append(" ");
             	}
             }
     	} else {
		outBuff.append(value == null ? "<null>" : value.toString());
		outBuff.append(appendText);
        log.debug(outBuff.toString());
     }
    }

    /**
     * Copies each source field onto the same-named target field by reference, so arrays end up
     * shared. Both classes must be initialized, or the lookup-only maps are null and this throws.
     * A missing target field throws after earlier fields, in HashMap order, were already set.
     */
    public void copyFrom(SpazioStruct source) {
        HashMap sourceFlds = source.getFields();
        HashMap targetFlds = getFields();
        Field targetFld, fld;
        
        if (sourceFlds != null && targetFlds != null) {
            Iterator iter = sourceFlds.values().iterator();
            while(iter.hasNext()) {
                fld = (Field)iter.next();
                targetFld = (Field)targetFlds.get(fld.getName());
                if (targetFld != null) {
                    try {
                        Object srcObj = fld.get(source);
                        targetFld.set(this, srcObj);
                    } catch(IllegalAccessException e) {
                        throw new IllegalArgumentException("Field '" + fld.getName() +
                            "' is not accessible: " + e.toString());
                    }
                } else {
                    throw new IllegalArgumentException("Field '" + fld.getName() +
                        "' not found on destination object");
                }
            }
        } else {
            throw new IllegalArgumentException("Source or target object is not reflected");
        }
    }

    /**
     * Sentinel that can never be a list position.
     */
    private static final int END_OF_STRUCT = -1;
    
    // Reads (field index, value) pairs until END_OF_STRUCT
    public void readExternal(java.io.ObjectInput in) 
        throws java.io.IOException, ClassNotFoundException {
    	// Fields not present in the stream keep whatever value the object already had.
    	int fieldId = 0;
   		while ((fieldId = in.readInt()) != END_OF_STRUCT) {
   			Object fieldValue = in.readObject();
   			// The id must match this class's sorted field list, built by initFields, or the wrong
   			// field is set.
   			Field fld = getReflectField(fieldId);

	   		try {
		    	    fld.set(this, fieldValue);
	   		} catch (IllegalAccessException exc) {
	   			throw new IOException("Cannot read " + getClass() + " object from stream: " + exc.toString());
	   		}
    	}
    }

    // Writes non-default fields as (field index, value) pairs, terminated by END_OF_STRUCT
    public void writeExternal(java.io.ObjectOutput out)
        throws java.io.IOException {
        // Iterates in name order so the counter equals each field's list position.
        Iterator nav = getFieldsArr().iterator();

        int i = 0;

        while (nav.hasNext()) {
            Field fld = (Field) nav.next();

            try {
            	if (!isDefaultValue(fld)) {
            		Object value = fld.get(this);

            		out.writeInt(i);
            		out.writeObject(value);
            	}
            } catch (IllegalAccessException exc) {
                throw new IOException("Cannot write " + getClass() + " object to stream: " + exc.toString());
            }
            // The counter advances for skipped default fields too; with fields a, b, c where b is
            // default, the stream is 0, a, 2, c, -1.
            i++;
        }
        
        out.writeInt(END_OF_STRUCT);
    }
    
    /**
     * Declared on this base class, so it is left out of every field list and map.
     */
    public static final int QLSTO_VERS_DEF=402;
    
    /**
     * Key into both caches and the source of field ids; an override makes another class's field
     * layout apply to this object.
     */
    public Class getStructClass(){
    	return getClass();
    }
    
    /**
     * Object.clone makes a shallow copy: array and object fields are shared with the original.
     */
    public Object clone() throws CloneNotSupportedException
    {
    	return super.clone();
    }
}
