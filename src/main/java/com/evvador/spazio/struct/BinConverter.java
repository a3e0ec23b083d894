package com.evvador.spazio.struct;

import java.io.UnsupportedEncodingException;

/**
 * RMI Converter tools.
 */
public class BinConverter
{
		/**
		 * <i>internal use only</i>
		 * @undocumented
		 */
		final static String _RCSID = "$Id: BinConverter.java,v 1.7 2004/06/03 12:36:40 devuser1 Exp $";

		/**
		 * Convert a 'zero' ended byte array to a string.
		 * <p>
		 * Note: the string is a <i>default encoding</i> string.
		 * @undocumented
		 */
		static public String byteArr2String(byte[] spByteArr)
		{
				try {
					// The no-charset form cannot raise UnsupportedEncodingException; the null
					// branch is only there to satisfy the compiler.
					return byteArr2String(spByteArr, null);
				}
				catch (UnsupportedEncodingException e) {
					return null;
				}
		}
		/**
		 * Convert a 'zero' ended byte array to a string.
		 * @undocumented
		 */
		static public String byteArr2String(byte[] spByteArr, String charSet) throws UnsupportedEncodingException
		{
				int len = 0;
				// The string stops at the first zero byte, or at the array end if there is none.
				// For example {65,66,0,67} gives "AB". A null array throws NullPointerException.
				for (len = 0; len < spByteArr.length && spByteArr[len] != 0; len++) {
					;
				}
				if (charSet == null) {
					// use default encoding
					return new String(spByteArr, 0, len);
				}
				else {
					return new String(spByteArr, 0, len, charSet);
				}
		}
		/**
		 * Convert a byte array to an hex string using the default prefix (0x).
		 * @undocumented
		 */
		static public String byteArr2Hex(byte[] spByteArr)
		{
				return byteArr2Hex("0x", spByteArr, 0, spByteArr.length);
		}
		/**
		 * Convert a byte array to an hex string.
		 * @undocumented
		 */
		static public String byteArr2Hex(String prefix, byte[] spByteArr)
		{
				return byteArr2Hex(prefix, spByteArr, 0, spByteArr.length);
		}
		/**
		 * Convert a byte array to an hex string using the default prefix (0x).
		 * @undocumented
		 */
		static public String byteArr2Hex(byte[] spByteArr, int offset, int len)
		{
				return toHex("0x", spByteArr, offset, len);
		}
		/**
		 * Convert a byte array to an hex string.
		 * @undocumented
		 */
		static public String byteArr2Hex(String prefix, byte[] spByteArr, int offset, int len)
		{
				return toHex(prefix, spByteArr, offset, len);
		}
		/**
		 * Convert an hex string using the default prefix (0x) to a byte array.
		 * @undocumented
		 */
		static public byte[] hex2ByteArr(String hex)
		{
				return fromHex("0x", hex);
		}
		/**
		 * Convert an hex string to a byte array.
		 * @undocumented
		 */
		static public byte[] hex2ByteArr(String prefix, String hex)
		{
				return fromHex(prefix, hex);
		}
		/**
		 * Convert string to byte array.
		 * @undocumented
		 */
		static public byte[] string2ByteArr(String string)
		{
				return string.getBytes();
		}
		/**
		 * Convert string to byte array.
		 * @undocumented
		 */
		static public byte[] string2ByteArr(String string, String encoding) throws UnsupportedEncodingException
		{
				return string.getBytes(encoding);
		}
		private static String hexits = "0123456789abcdef";

		/**
		 * Decode an hex string to a byte array.
		 * @undocumented
		 */
		private static byte[] fromHex(String prefix, String s)
		{
				if (s == null) {
					// A null input gives an empty array, but a non-null input without the prefix
					// is rejected.
					return new byte[0];
				}
				else if  (!s.startsWith(prefix)) {
					throw new IllegalArgumentException("Invalid hex value '" + s + "'");
				}
				
				// The input is lowercased so uppercase digits match hexits.
				s = s.substring(prefix.length()).toLowerCase();
				byte b[] = new byte[(s.length() + 1) / 2];
				int j = 0;
				int nybble = -1;

				for (int i = 0; i < s.length(); i++) {
					// Characters that are not hex digits are skipped, so "0x12 34" decodes to
					// {0x12,0x34}.
					int h = hexits.indexOf(s.charAt(i));
					if (h >= 0) {
						if (nybble < 0) {
							nybble = h;
						}
						else {
							b[j++] = (byte)((nybble << 4) + h);
							nybble = -1;
						}
					}
				}
				// An odd trailing digit becomes the high nibble: "0xabc" gives {0xab,0xc0}.
				if (nybble >= 0) {
					b[j++] = (byte)(nybble << 4);
				}
				// The result is trimmed when skipped characters left the buffer oversized.
				if (j < b.length) {
					byte b2[] = new byte[j];
					System.arraycopy(b, 0, b2, 0, j);
					b = b2;
				}
				return b;
		}
		/**
		 * Convert a byte array to an hex string.
		 * @undocumented
		 */
		private static String toHex(String prefix, byte block[], int offset, int len)
		{
				StringBuffer buf = new StringBuffer(prefix);
				for (int i = offset; i < (offset + len); i++) {
					// The byte is masked after the shift so sign extension cannot give an index
					// above 15. For example -1 gives "ff".
					buf.append(hexits.charAt((block[i] >>> 4) & 0xF));
					buf.append(hexits.charAt(block[i] & 0xF));
				}
				return buf.toString();
		}
}
