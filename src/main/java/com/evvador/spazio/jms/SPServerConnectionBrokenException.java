package com.evvador.spazio.jms;

import com.evvador.spazio.api.SpApiException;

/**
 * This Exception wraps an {@link SpApiException}
 * raised when the server connection is broken.
 */
public class SPServerConnectionBrokenException extends SPServerException {
	
	/**
	 * ID string, containing project for change management.
	 */
	static final String _RCSID = "$Id: SPServerConnectionBrokenException.java,v 1.3 2004/06/03 12:17:12 user2 Exp $";
	
	/**
	 * Builds a new SPServerConnectionBrokenException starting from an existing SpApiException.
	 * @param inExc The wrapped SpApiException.
	 */
	public SPServerConnectionBrokenException(SpApiException inExc) {
		// Adds no state; the subtype lets callers catch a broken connection apart from other
		// server failures.
		super(inExc);
	}
	
}
