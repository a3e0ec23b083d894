package com.evvador.spazio.jms;

/**
 * SPAS400InfoArea class: selector area for AS400 information
 * 
 */
public class SPAS400InfoArea extends SPSelectorArea {
	static final String _RCSID = "$Id: SPAS400InfoArea.java,v 1.10 2004/06/03 11:55:29 dev02 Exp $";
	
	/**
	 * C'tor
	 */
	public SPAS400InfoArea() {
		// The two values are passed to SPSelectorArea, whose meaning is defined there.
		super(3000, 4000);
	}
}
