package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioSelectorList;

import javax.jms.MessageNotWriteableException;

/**
 * This class specifies a JMS property which uses a {@link com.evvador.spazio.struct.SelMap}
 * entry to set and get its value.<br/>
 * In fact, these fields actually map selector (informally referred
 * also as "macro") areas of an SPMessage directly into a standard JMS property.
 * 
 * To do that, we have to simply identify properties names with the spazio-like macro names
 * as follows:<br/> <b>key name[$selector sub areas]</b>
 * in order to put and get those properties into a Message.
 * 
 * The user is only responsible of the correct association of selector areas and field selectors.
 */
class SPSelectorField implements SPField {
	/**
	 * ID string, containing project for change management.
	 */
	static final String _RCSID = "$Id: SPSelectorField.java,v 1.16 2007/01/19 14:11:42 user1 Exp $";

	/**
	 * The SPSelectorID corresponding to this macro selector.
	 */
	private SPSelectorID selId = null;
	
	/**
	 * The underlying Class implementing the value
	 * of this selector, as returned by {@link SPSelectorID#getType}.
	 */
	private Class selClass = null;
	/**
	 * Construct an SpazioSelector using the selector Code only.
	 */
	public SPSelectorField(int spSelCode) {
		// Type and length come from the static tables; an unknown code leaves the class null until
		// the first set.
		selId = new SPSelectorID(spSelCode);
		selClass = selId.getType();
	}
	
	/**
	 * Returns the type of this field.
	 */
	public Class getType() { return selClass; }
	
	/**
	 * Determines whether value types extend the selector type.
	 * If the selector type is not known yet, it is taken from the value.
	 * @param expected The class of the value to be set.
	 * @throws IllegalAccessException if the value's type is not compatible with 
	 * the one expected by this selector.
	 */
	private void checkType(Class expected) throws IllegalAccessException {
		// The first value set fixes the class for an unknown selector; later values must be
		// assignable to it.
		if (selClass == null) selClass = expected;
		else if (!selClass.isAssignableFrom(expected)) 
			throw new IllegalAccessException("Object value class '" + selClass
					+ "' is not assignable with '" + expected + "' objects");
	}
	
	/**
	 * Returns the object obj as a selector list.
	 */
	private SpazioSelectorList getValueSet(Object obj) {
		// A non-list object causes ClassCastException; null passes through.
		return (SpazioSelectorList)obj;
	}
		
	/**
	 * Sets the field represented by this Field object
	 * on the specified object argument to the specified new value.<br/>
	 * For this macro-selector, the corresponding SelMap key
	 * and its values are directly modified.
	 */
	public void set(Object obj, Object value) 
	throws IllegalAccessException, MessageNotWriteableException {
		// Null values skip type checking and clear the selector.
		if (value != null) checkType(value.getClass());
		SpazioSelectorList selList = getValueSet(obj);
		try {
			// A read-only selector throws InvalidParameterException, which subclasses
			// IllegalArgumentException and so is reported as not writeable.
			selList.set(selId.getCode(), value);
		} catch (IllegalArgumentException e) {
			throw new MessageNotWriteableException("Cannot set selector'" + selId.getCode()+ "': " + e.toString());
		}
	}

	/**
	 * Same as {@link #set(Object,Object)} with direct
	 * <code>Integer</code> argument.
	 */
	public void setInt(Object obj, int value)
	throws IllegalAccessException, MessageNotWriteableException {
		set(obj, new Integer(value));
	}

	/**
	 * Same as {@link #set(Object,Object)} with direct
	 * <code>Long</code> argument.
	 */
	public void setLong(Object obj, long value)
	throws IllegalAccessException, MessageNotWriteableException {
		set(obj, new Long(value));
	}

	/**
	 * Gets the value of a field as a int on the specified object.
	 * 
	 * @throws IllegalAccessException If the selector has no value.
	 */
	public int getInt(Object obj)
	throws IllegalAccessException {
		Integer objInt = (Integer)get(obj);
		// An unset selector is reported as IllegalAccessException rather than a null unboxing
		// failure.
		if (objInt == null) throw new IllegalAccessException();
		return objInt.intValue();
	}

	/**
	 * Gets the value of a field as a long on the specified object.
	 */
	public long getLong(Object obj)
	throws IllegalAccessException {
		// An unset selector here throws NullPointerException.
		return ((Long)get(obj)).longValue();
	}

	/**
	 * Returns the value of the field represented by this Field, on the specified object,
	 * or <code>null</code> if the object is <code>null</code>.
	 */
	public Object get(Object obj)
	throws IllegalAccessException {
		SpazioSelectorList vs = getValueSet(obj);
		// Only a null object is tolerated; a missing selector returns null from the list.
		if (vs == null) return null;
		return vs.get(selId.getCode());
	}	
}
