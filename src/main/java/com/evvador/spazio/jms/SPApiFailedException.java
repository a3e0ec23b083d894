/*
 * JMS exception that reports a failed Spazio API call. One constructor wraps an SpApiException,
 * taking the message from its API name and keeping it as the linked exception; the other takes
 * only an API name. getErrorCode reads the reason from the linked exception, and toString and both
 * printStackTrace overrides append the linked exception's details to this exception's own.
 */
package com.evvador.spazio.jms;

import com.evvador.spazio.api.SpApiException;
import com.evvador.spazio.api.SpApiFailedException;

import java.io.PrintStream;
import java.io.PrintWriter;

import javax.jms.JMSException;

/**
 * Thrown when a Spazio API call failed
 * 
 */
public class SPApiFailedException extends JMSException {
	static final String _RCSID = "$Id: SPApiFailedException.java,v 1.16 2005/11/04 17:40:39 dev03 Exp $";
	
	public SPApiFailedException(SpApiException inExc) {
		// The reason is passed as JMSException's error code. The message is empty when the wrapped
		// exception names no API.
		super(
				inExc.getSpApi() != null ? "API "+inExc.getSpApi()+"() failed" : "",
						""+inExc.getReason()
		);
		setLinkedException(inExc);
	}
	
	/**
	 * No exception is linked here, so getErrorCode returns null and toString leaves out the RC
	 * part.
	 */
	public SPApiFailedException(String apiName) {
		super("API "+apiName+"() failed");
	}

	@Override
    public String toString() {
		Exception linkExc = getLinkedException();
		String errorCode = getErrorCode();
		// For example a linked reason of 5 and API FOPO give "...SPApiFailedException: API FOPO()
		// failed (Spazio RC=5)".
		String text = this.getClass().getName() + ": " + getMessage() + (errorCode != null ? " (Spazio RC="+errorCode + ")" : "");
		if (linkExc == null) {
			return text;
		}
		return text + "\n" +
		"LinkedException: " + linkExc.getClass().getName() + "\n" +
		linkExc.toString();
	}
	
	public String getErrorCode() {
		Exception linkExc = getLinkedException();
		// Overrides JMSException's code: only a linked SpApiFailedException yields a value, and
		// any other linked type gives null.
		if (linkExc instanceof SpApiFailedException) {
			return ""+((SpApiFailedException) linkExc).getReason();
		}
		return null;
	}

	@Override
    public void printStackTrace(PrintStream s) {
		super.printStackTrace(s);
		Exception cause = getLinkedException();
		// The linked trace is appended only when SpApiException.isJava13 is true; otherwise only
		// this exception's trace prints.
		if (cause != null && SpApiException.isJava13) {
			s.print("Caused by: ");
			cause.printStackTrace(s);
		}
	}

	@Override
	public void printStackTrace(PrintWriter s) {
		super.printStackTrace(s);
		Exception cause = getLinkedException();
		if (cause != null && SpApiException.isJava13) {
			s.print("Caused by: ");
			cause.printStackTrace(s);
		}
		
	}
}
