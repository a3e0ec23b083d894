/*
 * Property exception built from the property name alone, with no linked cause.
 */
package com.evvador.spazio.jms;

/**
 *   Thrown when Property access is illegal
 */

public class SPPropertyNotWritableException extends SPPropertyException {
	static final String _RCSID = "$Id: SPPropertyNotWritableException.java,v 1.8 2004/06/03 12:09:40 dev02 Exp $";
	
	public SPPropertyNotWritableException(String property) {
		super(property);
	}
}
