package com.evvador.spazio.jms;

import com.evvador.spazio.api.SpApiException;

/**
 * This Exception wraps an {@link SpApiException}
 * raised by the server.
 */
public class SPServerException extends SPApiFailedException {
	
	/**
	 * ID string, containing project for change management.
	 */
	static final String _RCSID = "$Id: SPServerException.java,v 1.3 2004/06/03 12:17:12 user2 Exp $";
	
	/**
	 * Builds a new SPServerException starting from an existing SpApiException.
	 * @param inExc The wrapped SpApiException.
	 */
	public SPServerException(SpApiException inExc) {
		// Adds no state; it marks failures reported by the server within the API failure
		// hierarchy.
		super(inExc);
	}
	
}
