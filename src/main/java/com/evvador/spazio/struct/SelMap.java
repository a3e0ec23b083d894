/*
 * Turns a list of selector entries into a slash-separated string and parses it back, and makes
 * deep copies of it. Each entry is stored as three ints in codes (code, type, length) plus one
 * element in values. getString writes each entry as code/type/len/value. setString hands the text
 * to decodeAttr, which splits it and calls decodeValue per entry, recursing for nested maps of
 * type 7. clone, cloneValues and cloneValue copy the arrays and any nested maps so that a copy
 * shares no mutable arrays with its source.
 */
package com.evvador.spazio.struct;

import com.evvador.spazio.jms.utility.BytesPassword;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Selector map: code, type and length triples with their values,
 * serializable as a string.
 */
public class SelMap extends SpazioStruct implements IStringSerializable {

	/**
	 * CVS Header.
	 */
	static final String _RCSID = "$Id: SelMap.java,v 1.14 2007/10/25 15:09:13 devuser3 Exp $";

	/**
	 * Separator used in the string serialization of this object.
	 */
	private static final char SEPARATOR = '/';

	/**
	 * Encoding used to convert byte arrays into strings and strings into byte arrays.
	 */
	private static final String ENCODING = "UTF-16";

	/**
	 * Serial UID.
	 */
	public static final long serialVersionUID = 20030430173000L;

	/**
	 * Three ints per entry: codes[i*3] is the code, codes[i*3+1] the type and codes[i*3+2] the
	 * length for values[i]; getString reads three times as many codes as there are values.
	 */
	public int codes[];

	/**
	 * Holds a byte[] for types 0 and 4, a String for types 1 and 2, and a nested SelMap for type
	 * 7.
	 */
	public Object values[];

	//
	// Static block.
	//

	/**
	 * Initialize the fields and constants of this class.
	 */
	static {

		initFields(SelMap.class);

	}

	public SelMap(int[] codes, Object[] values) {

		this.codes = codes;
		this.values = values;

	}

	public SelMap() {

	}

	//
	// Public methods.
	//

	/**
	 * Returns this object as a String.
	 *
	 * @return This object as a String.
	 */
	public String getString() {

		StringBuffer out = new StringBuffer();
		for (int i = 0; values != null && i < values.length; i++) {
			if (i > 0)
				out.append(SEPARATOR);
			// Example: codes {5,1,3} and values {"a b"} give "5/1/3/a+b", because URLEncoder
			// writes a space as '+'.
			int type = codes[i * 3 + 1];
			int len = codes[i * 3 + 2];
			out.append(codes[i * 3]);
			out.append(SEPARATOR);
			out.append(type);
			out.append(SEPARATOR);
			out.append(len);
			out.append(SEPARATOR);
			// A null value still writes its header, so the entry ends in an empty value field.
			if (values[i] == null) {
				continue;
			}
			switch(type) {
			case 0:
			case 4:
				out.append(BinConverter.byteArr2Hex((byte[])values[i]));
				break;
			case 1:
			case 2:
				out.append(URLEncoder.encode((String)values[i]));
				break;
			case 7:
				// The nested map is URL-encoded so that its own separators become %2F and do not
				// split the outer string.
				String attrValue = ((SelMap)values[i]).getString();
				out.append(URLEncoder.encode(attrValue));
				break;
			}
		}
		return out.toString();
	}

	/*
	 * (non-Javadoc)
	 * @see com.evvador.spazio.struct.IStringSerializable#setString(java.lang.String)
	 */
	public void setString(String value) throws ParseException {
		// The whole text is passed as both the part to parse and the original text used in error
		// messages, starting at offset 0.
		Object map = decodeAttr(value, value, 0);
		if (map == null)
			return;
		if (!(map instanceof SelMap)) {
			throw getParseException(value, 0, null);
		}
		SelMap selMap = (SelMap)map;
		this.codes = selMap.codes;
		this.values = selMap.values;
	}

	/**
	 * pos is an offset into the original text; it is stored as the error offset and also shown in
	 * the message.
	 */
	private ParseException getParseException(String value, int pos, Throwable t) {
		String reason = "Invalid SelMap value '" + value + "' at pos " + pos;
		if (t != null) {
			reason += " (" + t.getLocalizedMessage() + ")";
		}
		return new ParseException(reason, pos);
	}


	/**
	 * Reads four fields per entry; a number that is not an int causes a NumberFormatException from
	 * the Integer constructor.
	 */
	public SelMap decodeAttr(String value, String origValue, int pos) throws ParseException {
		SelMap map = new SelMap();

		int currPos = 0;
		int nextPos = 0;
		ArrayList codes = new ArrayList();
		ArrayList values = new ArrayList();

		int valueLen = value.length();
		// Extract code, type and len
		while (currPos < valueLen) {
			// If any of the first three separators is missing, the text is malformed and a
			// ParseException is thrown at the current offset.
			nextPos = value.indexOf(SEPARATOR, currPos);
			if (nextPos < 0) {
				throw getParseException(value, currPos, null);
			}
			Integer codeInt = new Integer(value.substring(currPos, nextPos));
			codes.add(codeInt);
			currPos = nextPos+1;
			nextPos = value.indexOf(SEPARATOR, currPos);
			if (nextPos < 0) {
				throw getParseException(value, currPos, null);
			}
			Integer typeInt = new Integer(value.substring(currPos, nextPos));
			codes.add(typeInt);
			currPos = nextPos+1;
			nextPos = value.indexOf(SEPARATOR, currPos);
			if (nextPos < 0) {
				throw getParseException(value, currPos, null);
			}
			Integer lenInt = new Integer(value.substring(currPos, nextPos));
			codes.add(lenInt);
			currPos = nextPos+1;
			nextPos = value.indexOf(SEPARATOR, currPos);
			String selValue = null;
			// The last value runs to the end of the text. For "5/1/3/x/6/0/2/0A", the value x
			// stops at the next slash and parsing resumes after it.
			if (nextPos < 0) {
				selValue = value.substring(currPos);
				nextPos = valueLen;
			} else {
				selValue = value.substring(currPos, nextPos);
			}
			// pos+currPos turns the local offset into an offset within the outermost text, so
			// errors in nested maps point at the right place.
			Object objValue = decodeValue(typeInt, lenInt, selValue, origValue, pos+currPos);
			values.add(objValue);

			currPos = nextPos+1;
		}
		if (codes.size() >= 0) {
			map.values = values.toArray();
			map.codes = new int[codes.size()];
			int i = 0;
			for (Iterator iter = codes.iterator(); iter.hasNext();) {
				Integer element = (Integer) iter.next();
				map.codes[i] = element.intValue();
				i += 1;
			}
		}
		return map;
	}

	/**
	 * The codes array is copied and values are deep-copied, so changing the clone leaves this map
	 * unchanged.
	 */
	public Object clone() throws CloneNotSupportedException {
		SelMap result = (SelMap)super.clone();

		result.codes = new int[codes.length];
		System.arraycopy(codes, 0, result.codes, 0, result.codes.length);

		result.values = SelMap.cloneValues(values);

		return result;
	}

	/**
	 * Type 1 is URL-decoded, type 4 goes to BytesPassword.decode and type 7 is decoded
	 * recursively; any other type throws a ParseException at pos.
	 */
	private Object decodeValue(int type, int len, String selValue, String origValue, int pos) throws ParseException {
		switch (type) {
		case 0:
			return BinConverter.hex2ByteArr(selValue);
		case 1:
			selValue = URLDecoder.decode(selValue);
			return selValue;
		case 4:
			return BytesPassword.decode(selValue);
		case 7:
			selValue = URLDecoder.decode(selValue);
			return decodeAttr(selValue, origValue, pos);
		default:
			throw getParseException(origValue, pos, null);

		}
	}

	/**
	 * Reports which element failed by wrapping the exception with its index.
	 */
	public static Object[] cloneValues(Object[] srcValues) throws CloneNotSupportedException {
		Object[] result = new Object[srcValues.length];
		for (int i = 0; i < result.length; i++) {
			try {
				result[i] = cloneValue(srcValues[i]);
			} catch (CloneNotSupportedException e) {
				throw new CloneNotSupportedException(
					"Cannot clone the selector area. "
						+ "Unable to copy element "
						+ i
						+ " of values array: "
						+ e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Strings are shared, while Integers, byte arrays and nested maps are copied; any other type
	 * throws.
	 */
	public static Object cloneValue(Object srcValue) throws CloneNotSupportedException {
		Object result = null;
		if (srcValue == null) {
			result = srcValue;
		} else if (srcValue instanceof java.lang.String) {
			result = srcValue; // Not need to clone since strings are immutable
		} else if (srcValue instanceof java.lang.Integer) {
			result = new Integer(((Integer) srcValue).intValue());
		} else if (srcValue instanceof byte[]) {
			byte[] sourceValAsByteArray = (byte[]) srcValue;
			byte[] copyVal = new byte[sourceValAsByteArray.length];
			System.arraycopy(sourceValAsByteArray, 0, copyVal, 0, copyVal.length);
			result = copyVal;
		} else if (srcValue instanceof com.evvador.spazio.struct.SelMap) {
			result = ((SelMap) srcValue).clone();
		} else {
			throw new CloneNotSupportedException(
				"Unexpected type '"
					+ srcValue.getClass().getName()
					+ "', value '"
					+ srcValue.toString()
					+ "'");
		}
		return result;
	}

} //class SelMap
