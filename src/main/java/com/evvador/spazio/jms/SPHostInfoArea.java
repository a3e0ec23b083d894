/*
 * A selector area limited to ids 1000 through 1999 that adds nothing else.
 */
package com.evvador.spazio.jms;

public class SPHostInfoArea extends SPSelectorArea 
{

	static final String _RCSID = "$Id: SPHostInfoArea.java,v 1.10 2004/06/03 12:00:25 dev2 Exp $";
	/**
	 * Default constructor
	 */
	public SPHostInfoArea()
	{
		super(1000, 1999);
	}
	
}
