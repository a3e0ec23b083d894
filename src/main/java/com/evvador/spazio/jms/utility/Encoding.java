package com.evvador.spazio.jms.utility;

import com.evvador.spazio.jms.SPQueueSession;
import com.evvador.spazio.struct.BinConverter;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

/*
 * Contains the utilities public methods that will be used to format the string
 * 
 */

public class Encoding {
	static final String _RCSID = "$Id: Encoding.java,v 1.3 2007/06/12 16:22:05 devuser1 Exp $";

	static final String ZOSENCODING = "IBM037";

	static final String MINIENCODING = "IBM819";

	static final Logger logger = Logger.getLogger(Encoding.class);

	/**
	 * Returns the encoding used by the server of the given session
	 *
	 * @param sess
	 *            the session on which the message is linked
	 * @return encoding target, or an empty string if the session is null
	 */
	public static String getTargetEncoding(SPQueueSession sess) {
		if (sess == null) {
			return "";
		}
		if (sess.isZOS()) {
			return ZOSENCODING;
		} else {
			return MINIENCODING;
		}
	}

	/**
	 * Checks if the local encoding is a ZOS or UNIX encoding
	 *
	 * @return myEncoding a String containing the locally used encoding
	 */
	private static String getMyEncoding() {

		// Byte 65 is decoded with the platform default charset; an ASCII-based platform turns it
		// into "A", any other result is taken to mean an EBCDIC platform.
		byte[] mybbuf = { (byte) 65 };
		String x = new String(mybbuf);
		String myEncoding;

		/* Get the encoding to use */
		if (x.equals("A")) {
			myEncoding = MINIENCODING;
		} else {
			myEncoding = ZOSENCODING;
		}
		return myEncoding;
	}

	/**
	 * Checks if the given encoding is the locally used one
	 *
	 * @return true or false depending by if the encoding of the connection corresponds to the
	 *         encoding use
	 */
	private static boolean isSameEncoding(String encoding) {
		// Throws NullPointerException if encoding is null; an empty encoding, as returned for a
		// null session, never matches, so conversion is attempted.
		return encoding.equals(getMyEncoding());
	}

	/**
	 * Performs a conversion of the input value into the given encoding
	 *
	 * @param value
	 *            the string to convert
	 * @param encoding
	 *            the destination encoding
	 * @return a String containing the converted value
	 * @throws UnsupportedEncodingException
	 */
	public static String encodeServer(String value, String encoding) throws UnsupportedEncodingException {
		String out;
		if (isSameEncoding(encoding)) {
			if (logger.isDebugEnabled()) {
				logger.debug("Same encoding, don't convert");
			}
			return value;
		} else {
			if (logger.isDebugEnabled()) {
				logger.debug("Different encoding, do convert to " + encoding);
			}
			// The string is encoded into the target charset's bytes and then rebuilt one character
			// per byte (ISO-8859-1), so the result holds server-encoded bytes disguised as local
			// characters, whatever the platform default charset.
			byte[] bbuf = BinConverter.string2ByteArr(value, encoding);
			out = new String(bbuf, "ISO-8859-1");
			return out;
		}
	}

	/**
	 * Performs a conversion of the value 'value' read from the server from the given encoding into
	 * the Local encoding
	 *
	 * @param value
	 *            the string to convert
	 * @param encoding
	 *            the server encoding
	 *
	 * @return a String containing the converted value
	 * @throws UnsupportedEncodingException
	 */
	public static String decodeServer(String value, String encoding) throws UnsupportedEncodingException {
		String out;
		if (isSameEncoding(encoding)) {
			if (logger.isDebugEnabled()) {
				logger.debug("Same encoding, don't convert");
			}
			return value;
		} else {
			if (logger.isDebugEnabled()) {
				logger.debug("decoding format from " + encoding);
			}
			// This reverses encodeServer: it recovers the raw bytes first and then decodes them
			// with the server encoding.
			byte[] bbuf = BinConverter.string2ByteArr(value, "ISO-8859-1");
			out = new String(bbuf, encoding);
			return out;
		}
	}
}
