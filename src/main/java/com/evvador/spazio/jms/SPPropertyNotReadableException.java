/*
 * Property exception that always carries a linked cause along with the property name.
 */
package com.evvador.spazio.jms;

/**
 *   Thrown when Property access is illegal
 */

public class SPPropertyNotReadableException extends SPPropertyException {
	static final String _RCSID = "$Id: SPPropertyNotReadableException.java,v 1.8 2004/06/03 12:09:40 dev02 Exp $";
	
	public SPPropertyNotReadableException(String propertyName, Exception linkedExc) {
		super(propertyName, linkedExc);
	}

}
