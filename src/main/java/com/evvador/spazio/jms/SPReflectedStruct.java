package com.evvador.spazio.jms;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;

/**
 * Manages reflective access to an user-defined class which implements
 * standard JMS fields.<br/>
 * It maps JMS property names to SPFields.
 */
public class SPReflectedStruct {
	/**
	 * ID string, containing project for change management.
	 */
	static final String _RCSID = "$Id: SPReflectedStruct.java,v 1.19 2007/06/05 16:23:28 user1 Exp $";
	
	/**
	 * The reflected object.
	 */
	protected Object struct = null;
	
	/**
	 * The reflected object Class.
	 */
	protected Class structClass = null;
	
	/**
	 * The name of the reflected object Class.
	 */
	protected String structClassName = null;
	
	/**
	 * The name prefix of this object.
	 */
	protected String namePrefix = null;
	
	/**
	 * The map of field structures keyed through struct class names and name prefixes.
	 */
	private static Hashtable classes = new Hashtable();
	
	/**
	 * Reference to fields associated to this object.<br/>
	 * When needed this is set to point to an entry in the class-based static
	 * map of fields.
	 */
	protected Hashtable fields = null;
	
	/**
	 * Builds an SPReflectedStruct object around an user struct implementation,
	 * with the correct field mapping according to passed reference class.
	 */
	public SPReflectedStruct(Object struct, Class structClass, String namePrefix) {
		Field[] flds = null;
		int i = 0;
		
		this.struct = struct;
		this.structClass = structClass;
		this.structClassName = structClass.getName();
		this.namePrefix = namePrefix;
		
		// The per-class field map is shared by all structs of the same class and built once under
		// the static lock.
		synchronized(classes) {
			// This map is discarded at once; the next line either reuses a cached map or creates
			// another.
			fields = new Hashtable();
			// Names are cached per class and prefix, so structs with different prefixes get their
			// own keys.
			String cacheKey = namePrefix == null ? structClassName : structClassName + "#" + namePrefix;
			if ((fields = (Hashtable)classes.get(cacheKey)) == null) {
				fields = new Hashtable();
				classes.put(cacheKey, fields);
				flds = structClass.getDeclaredFields();
				for(i = 0; i < flds.length; i++) {
					int fieldMod = flds[i].getModifiers();
					// Only public, non-static, non-final fields become properties; everything else
					// is invisible to JMS.
					if (Modifier.isStatic(fieldMod)) continue; // Skip static fields
					if (Modifier.isFinal(fieldMod)) continue; // Skip final fields
					if (!Modifier.isPublic(fieldMod)) continue; // Includes only public fields
					String fldName = flds[i].getName();
					if (namePrefix != null) fldName = namePrefix + fldName;
					fields.put(fldName, new SPReflectedField(flds[i]));
				}
			}
		}
	}
	
	/**
	 * Builds an SPReflectedStruct object around an user struct implementation,
	 * considering the actual structClass as reference.
	 */
	public SPReflectedStruct(Object struct, String namePrefix) {
		this(struct, struct.getClass(), namePrefix);
	}
	
	/**
	 * Same as {@link #SPReflectedStruct(Object, String)}
	 * with no namePrefix assigned.
	 */
	public SPReflectedStruct(Object struct) {
		this(struct, struct.getClass(), null);
	}
	
	/**
	 * Returns the SPField of this struct bound to the property name.
	 *  
	 * @param name The property name, including the name prefix if any.
	 * 
	 * @return The SPField associated to the property name passed as argument,
	 * or null if no field is associated to the property name.
	 */
	public SPField getField(String name) throws NoSuchFieldException {
		// Returns null for unknown names, not NoSuchFieldException, despite the declared throw.
		SPField out = (SPReflectedField)fields.get(name);
		return out;
	}
	
	/**
	 * All subclasses of this struct can implement this method to return
	 * the struct object related to the property name passed as argument.
	 * It resolves all intermediate component of the property name and
	 * returns the {@link Object} related to it. The component
	 * of the struct to return is the corresponding subobject hosting the 
	 * field to which the given property refers.<br/>
	 * Unless overridden by subclasses
	 * this returns the object which is related to this struct.
	 */
	public Object getStruct(String name) {
		return struct;
	}
	
	/**
	 * Returns the name prefix of this struct.
	 */
	public String getNamePrefix() {
		return namePrefix;
	}
	
	/**
	 * Returns <code>true</code> if the name starts with the name prefix of this object.
	 */
	public boolean hasName(String name) {
		// A null prefix matches every name.
		return namePrefix == null || name.startsWith(namePrefix);
	}
	
	/**
	 * Returns an {@link Enumeration}
	 * of property names corresponding to this struct.
	 */
	public Enumeration fieldNames() {
		// The enumeration and set are views of the shared per-class map, not copies.
		return fields.keys();
	}
	
	/**
	 * Returns a {@link Set}
	 * of property names corresponding to this struct.
	 */
	public Set fieldNameSet() {
		return fields.keySet();
	}
}
