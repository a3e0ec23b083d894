package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioSelectorList;
import com.evvador.spazio.struct.SelMap;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * This class represents an area of MACRO selector
 * or SubMacro selector properties. It can represent
 * both entire areas and portions of them.<br/>
 * It can also represent the whole
 * {@link com.evvador.spazio.struct.SelMap} property
 * of a message.
 * The current implementation supports only selectors ranging from 1 to 8191.
 * Most List and Collection related methods are not supported.
 */
public class SPSelectorArea implements SpazioSelectorList, Cloneable {
	
	/**
	 * ID string, containing project for change management.
	 */
	static final String _RCSID = "$Id: SPSelectorArea.java,v 1.19 2007/10/19 13:03:55 user3 Exp $";
	
	/**
	 * Array (indexed from rangeLow) of selectors values.
	 */
	private Object[] values = null;
	
	/**
	 * Selectors set, ordered by Code (key).
	 */
	private SortedSet selectors = new TreeSet();
	
	/**
	 * Dirty flag: if true, the cached {@link SelMap} is out of date and
	 * is rebuilt through makeSpUserArea() when requested.
	 * It is set by set() and reset by setSpUserArea() and clear().
	 */
	public boolean dirty = false;
	
	/**
	 * The cached serialized form of this SelMap hierarchy, rebuilt
	 * when dirty is <code>true</code>.
	 */
	private SelMap spUserArea = null;
	
	/**
	 * Initial selector code of range.
	 */
	private int rangeLow = 0;
	
	/**
	 * Final selector code of range.
	 */
	private int rangeHigh = 0;
	
	/**
	 * Read-only flags, one for each entry of values.
	 */
	private boolean[] readOnly = null;
	
	/**
	 * Creates a SelectorArea for the given selectors,
	 * with all selector values corresponding to the given range
	 * initially set as <code>null</code>.
	 * 
	 * @param rangeLow The first selector of the range to which
	 * this area refers.
	 * @param rangeHigh The latest selector of the range to which
	 * this area refers.
	 * 
	 * @throws IllegalArgumentException If the selector range
	 * passed is invalid (low greater or equal high,
	 * values not greater than 0 or greater than 8191).
	 */
	public SPSelectorArea(int rangeLow, int rangeHigh) {
		// Accepted range is 1..8191 with low strictly below high, so single-selector areas are not
		// allowed.
		if (rangeLow >= rangeHigh || rangeLow <= 0 || rangeHigh <= 0 || rangeHigh > 8191)
			throw new IllegalArgumentException("Invalid SelMap selector range: "
				+ rangeLow + ":" + rangeHigh);
		this.rangeLow = rangeLow;
		this.rangeHigh = rangeHigh;
		// One slot per code in the range; codes 1..8191 give 8191 slots.
		values = new Object[(rangeHigh - rangeLow + 1)];
		readOnly = new boolean[values.length];
	}
	
	/**
	 * Creates an SPSelectorArea template
	 * corresponding to the code specified.
	 */
	public static SPSelectorArea createArea(SPSelectorID selId) {
		SPSelectorArea outArea = null;
		// Known system macro codes map to dedicated area subclasses; any other code gets a full
		// 1..8191 area.
		switch (selId.getCode()) {
		case 10:
			outArea = new SPHostInfoArea();
			break;
		case 400:
			outArea = new SPAS400InfoArea();
			break;
		case 500:
			outArea = new SPMiniInfoArea();
			break;
		case 4100:
		case 4200:
			outArea = new SPFileInfoArea();
			break;
		default:
			outArea = new SPSelectorArea(1, 8191);
		}
		return outArea;
	}
	
	/**
	 * Returns the number of selectors set.
	 */
	public int size() {
		return selectors.size();
	}

	/**
	 * Returns <code>true</code> if no selector is set.
	 */
	public boolean isEmpty() {
		return selectors.isEmpty();
	}

	/**
	 * Not supported; always returns <code>false</code>.
	 */
	public boolean contains(Object o) {
		return false;
	}

	/**
	 * Not supported; always returns <code>null</code>.
	 */
	public Iterator iterator() {
		return null;
	}

	/**
	 * Returns the internal array of selector values, indexed from rangeLow.
	 */
	public Object[] toArray() {
		// The live internal array is returned, so writes through it bypass set(), the selector set
		// and the dirty flag.
		return values;
	}

	/**
	 * Not supported; always returns <code>null</code>.
	 */
	public Object[] toArray(Object[] a) {
		return null;
	}
	
	@Override
	public String toString() {
		StringBuffer out = new StringBuffer();
		for(int i = 0; i < values.length; i++) {
			if (values[i] != null)
				out.append("Element " + (rangeLow + i) + ":" + values[i] + "\n");
		}
		return out.toString();
	}

	/**
	 * Not supported; always returns <code>false</code>.
	 */
	public boolean add(Object o) {
		return false;
	}

	/**
	 * Not supported; always returns <code>false</code>.
	 */
	public boolean remove(Object o) {
		return false;
	}

	/**
	 * Not supported; always returns <code>false</code>.
	 */
	public boolean containsAll(Collection c) {
		return false;
	}

	/**
	 * Not supported; always returns <code>false</code>.
	 */
	public boolean addAll(Collection c) {
		return false;
	}

	/**
	 * Not supported; always returns <code>false</code>.
	 */
	public boolean addAll(int index, Collection c) {
		return false;
	}

	/**
	 * Not supported; always returns <code>false</code>.
	 */
	public boolean removeAll(Collection c) {
		return false;
	}

	/**
	 * Not supported; always returns <code>false</code>.
	 */
	public boolean retainAll(Collection c) {
		return false;
	}
	
	/**
	 * Removes all selector values and the cached {@link SelMap}.
	 */
	public void clear() {
		selectors.clear();
		// The array keeps its length, and readOnly flags are left untouched.
		values = new Object[values.length]; // Make a new array with all null elements
		spUserArea = null;
		dirty = false;
	}

	/**
	 * Calculates the offset in the values array
	 * relative to the selector code specified.
	 * It throws an exception if index is out of range.
	 * 
	 * @param index The selector code whose offset has to be retrieved.
	 * @return The offset.
	 */
	private int getOffset(int index) {
		if (!isInRange(index)) 
			throw new IndexOutOfBoundsException("Requested selector '" + index 
				+ "' is out of this SelMap range (" + rangeLow + ":" + rangeHigh + ")"); 
		// Offset is code minus rangeLow; with range 400..500, code 405 maps to slot 5.
		return(index - rangeLow);
	}
	
	/**
	 * Returns <code>true</code> if the selector with
	 * the specified code should be included in the values
	 * array of this object.
	 * 
	 * @param index The selector code to test.
	 */
	private boolean isInRange(int index) {
		return (rangeLow <= index && index <= rangeHigh);
	}
	
	/**
	 * Returns the value of the selector whose code is passed as index.
	 */
	public Object get(int index) {
		return values[getOffset(index)];
	}

	/**
	 * This method sets the selector whose code is passed as index with
	 * a new value. The previous value is returned and the dirty state
	 * is set to <code>true</code>. Also, the selector is correctly
	 * added or removed to the set of selectors included in this area.
	 */
	public Object set(int index, Object element) {
		int offset = getOffset(index);
		// Read-only slots reject writes, including writing null.
		if (readOnly[offset]) throw new InvalidParameterException("Selector '"
				+ index + "' is READ-ONLY");
		Integer indexObj = new Integer(index);
		Object actValue = values[offset];
		values[offset] = element;
		// The selector set must mirror the non-null slots, because serialization and size iterate
		// the set, not the array.
		if (element != null) { // Add if not present yet
			if (!selectors.contains(indexObj)) selectors.add(indexObj);
		} else { // Remove
			if (selectors.contains(indexObj)) selectors.remove(indexObj);
		}			
		// If element is null, then the association in selectors
		// is removed and the old value is returned.
		this.dirty = true; // Modified dirty state
		return actValue;
	}

	/**
	 * Not supported; does nothing.
	 */
	public void add(int index, Object element) {
	}

	/**
	 * Not supported; always returns <code>null</code>.
	 */
	public Object remove(int index) {
		return null;
	}

	/**
	 * Not supported; always returns 0.
	 */
	public int indexOf(Object o) {
		return 0;
	}

	/**
	 * Not supported; always returns 0.
	 */
	public int lastIndexOf(Object o) {
		return 0;
	}

	/**
	 * Not supported; always returns <code>null</code>.
	 */
	public ListIterator listIterator() {
		return null;
	}

	/**
	 * Not supported; always returns <code>null</code>.
	 */
	public ListIterator listIterator(int index) {
		return null;
	}

	/**
	 * Not supported; always returns <code>null</code>.
	 */
	public List subList(int fromIndex, int toIndex) {
		return null;
	}

	/**
	 * Updates the "external" hierarchy of SpUserAreas
	 * if the {@link #dirty} flag is <code>true</code>
	 * by calling {@link #makeSpUserArea()}.
	 */
	private void checkSpUserArea() throws IOException {
		// A null cache with dirty false is returned as is, so a fresh area yields null until
		// something is set.
		if (dirty) {
			spUserArea = makeSpUserArea();
			dirty = false;
		}
	}
	
	/**
	 * Creates a new SelMap object from the
	 * values managed by this object.<br/>
	 * Selectors with an empty length, like empty selector areas, are skipped.
	 */
	private SelMap makeSpUserArea() throws IOException {
		SelMap out = new SelMap();
		Iterator iter = null;
		int i = 0;
		// First pass counts entries so the output arrays are sized exactly; both passes must skip
		// the same selectors.
		int numSels = selectors.size();
		iter = selectors.iterator();
		while(iter.hasNext()) {
			int selCode = ((Integer)iter.next()).intValue();
			int offset = getOffset(selCode);
			Object selValue = values[offset];
			if (SPSelectorID.getSpLen(selCode, selValue) <= 0)
				numSels--; // We have to skip empty selector areas and empty values
		}
		// Three ints per selector: with 2 selectors codes has 6 entries laid out
		// code,type,len,code,type,len.
		out.codes = new int[numSels * 3]; // Code, type and length for each selector
		out.values = new Object[numSels];
		
		iter = selectors.iterator();
		while(iter.hasNext()) {
			int selCode = ((Integer)iter.next()).intValue();
			int offset = getOffset(selCode);
			Object selValue = values[offset];
			int selLen = SPSelectorID.getSpLen(selCode, selValue);
			// Any value whose length is not positive is skipped here, matching the skip
			// counted above.
			if (selLen <= 0) continue; // For jumping null macro areas
			int selType = SPSelectorID.getSpType(selCode, selValue);
			out.codes[(i * 3)] = selCode;
			out.codes[(i * 3) + 1] = selType;
			out.codes[(i * 3) + 2] = selLen;
			out.values[i] = (selValue instanceof SPSelectorArea) ? 
					((SPSelectorArea)selValue).makeSpUserArea() : selValue;
			i++;
		}
		return out; 
		
	}
	
	/**
	 * Parses a SelMap object to create an SPSelectorArea hierarchy.
	 * Selectors outside the range of this area are ignored.
	 * 
	 * @param userArea The SelMap to parse.
	 */
	private void parseSpUserArea(SelMap userArea) throws IOException {
		int selOffset = 0; // Offset of array where element has to be set
		int selCode = 0; // The selector code of the value being processed
		int selType = 0; // The selector type of the value being processed
		int selLen = 0; // The selector length
		SPSelectorID selId = null;
		Object spSelValue = null;
		
		// A SelMap without codes is treated as empty and leaves this area unchanged.
		if (userArea.codes == null) return;
		for(int i = 0; i < userArea.values.length; i++) {
			selCode = userArea.codes[(i * 3)];
			// Codes outside this area belong to sibling areas and are skipped, so one SelMap can
			// feed several areas.
			if (!isInRange(selCode)) continue; // Ignore
			selType = userArea.codes[(i * 3) + 1];
			selLen = userArea.codes[(i * 3) + 2];
			spSelValue = userArea.values[i];
			// Building the ID validates stored type and length against the known tables and throws
			// on mismatch.
			selId = new SPSelectorID(selCode, selType, selLen);					
			
			selOffset = getOffset(selCode);
			selectors.add(new Integer(selCode));
			if (spSelValue instanceof SelMap) { // Nested areas become SPSelectorAreas
				// The nested template is chosen by code, so its range follows the macro type.
				SPSelectorArea selArea = SPSelectorArea.createArea(selId);
				selArea.setSpUserArea(((SelMap)spSelValue));
				spSelValue = selArea;
			}
			values[selOffset] = spSelValue;
		}
	}
	
	/**
	 * Get the related {@link SelMap}.<br/>
	 * <b>NB</b> The returned object should not be modified
	 * and doesn't provide any guarantee of synchronicity
	 * with this object.
	 */
	public SelMap getSpUserArea() throws IOException {
		checkSpUserArea();
		return spUserArea;
	}
	
	/**
	 * Loads the values of a {@link SelMap} into this object
	 * and resets the dirty state.
	 */
	public void setSpUserArea(SelMap userArea) throws IOException {
		// Parsing adds to existing values without clearing them first; the cached SelMap is
		// then rebuilt.
		parseSpUserArea(userArea);
		spUserArea = makeSpUserArea();
		this.dirty = false;
	}
	
	/**
	 * Returns an {@link Iterator} covering all selector codes
	 * included in this object.
	 * @return An iterator on all selector codes
	 * currently set for this object.
	 */
	public Iterator selCodeIterator() {
		return selectors.iterator();
	}
	
	/**
	 * Returns the last available selector code in this area.
	 * 
	 * @return The <code>int</code> value of the highest selector
	 * code to which this area refers.
	 */
	public int getRangeHigh() {
		return rangeHigh;
	}

	/**
	 * Returns the first available selector code in this area.
	 * 
	 * @return The <code>int</code> value of the lowest selector
	 * code to which this area refers.
	 */
	public int getRangeLow() {
		return rangeLow;
	}
	
	/**
	 * Returns <code>true</code> if the selector is marked as
	 * read-only. This means that trying to set a new value in
	 * the selector causes an exception to be thrown.
	 * 
	 * @param selCode The selector code whose flag has to be read.
	 * @return <code>true</code> if the selector is read-only,
	 * <code>false</code> otherwise.
	 */
	public boolean isReadOnly(int selCode) {
		return readOnly[getOffset(selCode)];
	}

	/**
	 * Set the "read-only" status flag for a given
	 * selector.
	 * 
	 * @param selCode The code of the selector to set.
	 * @param readOnly The "read-only" status flag.
	 */
	public void setReadOnly(int selCode, boolean readOnly) {
		this.readOnly[getOffset(selCode)] = readOnly;
	}
	
	/**
	 * Get the length of the corresponding {@link SelMap} property.<br/>
	 * Each selector with a positive length adds its length plus 4.
	 * 
	 * @return The sum of the space occupied by this area and all its
	 * subareas
	 */
	public int getSpUserAreaSize() {
		int size = 0;
		int selCode = 0; // The selector code of the value being processed
		int selLen = 0;
		
		Iterator iter = null;
		int i = 0;
		int numSels = selectors.size();
		iter = selectors.iterator();
		while(iter.hasNext()) {
			selCode = ((Integer)iter.next()).intValue();
			int offset = getOffset(selCode);
			Object selValue = values[offset];
			selLen = SPSelectorID.getSpLen(selCode, selValue);
			// Each selector adds 4 bytes for its header; a 10-byte string adds 14.
			if (selLen > 0) size += (selLen + 4); // Adds always codes
		}
		return size;
	}
	
	/**
	 * Static method to return a clone of a specified <code>Object[]</code> array.
	 * @param srcValues The source array to clone
	 * @return A clone of the source array
	 * @throws CloneNotSupportedException Thrown if one of the cloning operations
	 * fails.
	 */
	public static Object[] cloneValues(Object[] srcValues) throws CloneNotSupportedException {
		Object[] result = new Object[srcValues.length];
		for(int i = 0; i < result.length; i++) {
			try {
				// Nested areas are cloned deeply; other values are cloned by SelMap.cloneValue.
				result[i] = cloneValue(srcValues[i]);
			} catch (CloneNotSupportedException e) {
				throw new CloneNotSupportedException("Cannot clone the selector area."
						+ " Unable to copy element " + i + " of values array: " + e.getMessage());
			}
		}
		return result;
	}
	
	
	/**
	 * Clones single values stored in an array. It is static since it can be
	 * useful also when the current object is not an instance of SPSelectorArea.
	 * 
	 * @param srcValue The value to clone
	 * @return A clone of the value
	 * @throws CloneNotSupportedException Thrown if the clone of the value fails.
	 */
	public static Object cloneValue(Object srcValue) throws CloneNotSupportedException {
		Object result = null;
		if (srcValue == null)
			result = srcValue;
		else if (srcValue instanceof SPSelectorArea)
			result = ((SPSelectorArea)srcValue).clone();
		else 
			result = SelMap.cloneValue(srcValue);
		return result;
	}
	
	/**
	 * Returns a "deep" clone of this object:
	 * the values, the read-only flags and the set of selectors are copied,
	 * and selector areas among the values are cloned as well.
	 * The clone is marked dirty.
	 * @return A complete clone of this object
	 * @throws CloneNotSupportedException
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies the field references, so the set, flags and values are replaced below
		// to avoid sharing with the original.
		SPSelectorArea result = (SPSelectorArea)super.clone();
		result.selectors = new TreeSet(this.selectors);
		result.readOnly = new boolean[this.readOnly.length];
		System.arraycopy(this.readOnly, 0, result.readOnly, 0, result.readOnly.length);
		// Dirty forces the clone to rebuild its own SelMap instead of sharing the original's
		// cached one.
		result.dirty = true;
		result.values = cloneValues(this.values);
		return result;
	}
}
