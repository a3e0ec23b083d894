/*
 * Ties a message property name to a JMS MessageFormatException. The two-argument constructor also
 * links the cause, and toString prints the name and, when present, the linked exception on a
 * second line.
 */
package com.evvador.spazio.jms;

import javax.jms.MessageFormatException;

/**
 *   Thrown when a Jms method cannot get or set a message property
 */

public class SPPropertyException extends MessageFormatException {
	static final String _RCSID = "$Id: SPPropertyException.java,v 1.10 2004/06/03 12:09:40 dev02 Exp $";
	protected String property = null;

	public SPPropertyException(String property, Exception linkedExc) {
		this(property);
		setLinkedException(linkedExc);
	}
	
	public SPPropertyException(String property)  {
		super(property);
		this.property = property;
	}
	
	public String getProperty()	{
		return property;
	}

	public String toString() {
		Exception exc = getLinkedException();
		return "Access to property = '"+ property + "' failure" +
		( exc != null ? "\nLinked exception = " + getLinkedException().toString() : "" );
	}
}
