package com.evvador.spazio.jms;

import javax.jms.JMSException;

/**
 * SPBufferOverflowException
 * 
 * <P><B>Description:</B><BR>
 * This exception wraps a {@link BufferOverflowIOException} raised
 * when a buffer overflow occurs.
 *
 * @see BufferOverflowIOException
 * 
 */
public class SPBufferOverflowException extends JMSException {
	static final String _RCSID = "$Id: SPBufferOverflowException.java,v 1.3 2004/06/03 11:55:29 dev02 Exp $";

	/**
	 * SPBufferOverflowException - c'tor
	 */
	public SPBufferOverflowException(String msg, BufferOverflowIOException exc) {
		// Links the overflow exception so callers of the JMS layer can reach the IO cause.
		super(msg);
		setLinkedException(exc);
	}

	public SPBufferOverflowException(BufferOverflowIOException exc) {
		// Uses the IO exception's message, so both report the same text.
		super(exc.getMessage());
		setLinkedException(exc);
	}
}
