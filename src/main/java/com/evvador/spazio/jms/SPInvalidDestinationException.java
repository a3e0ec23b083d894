/*
 * An InvalidDestinationException built from a reason, optionally linking an inner exception.
 * Neither constructor sets an error code.
 */
package com.evvador.spazio.jms;

import javax.jms.InvalidDestinationException;

public class SPInvalidDestinationException extends InvalidDestinationException 
{
	static final String _RCSID	= "$Id: SPInvalidDestinationException.java,v 1.4 2007/06/12 16:21:22 dev1 Exp $";
	
	public SPInvalidDestinationException(String reason, Exception innerExc)
	{
		super(reason);
		setLinkedException(innerExc);
	}

	public SPInvalidDestinationException(String reason)
	{
		super(reason);
	}
	
}
