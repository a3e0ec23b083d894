/*
 * JMSException built from a reason, with or without an error code, that never links an inner
 * exception.
 */
package com.evvador.spazio.jms;

import javax.jms.JMSException;

public class SPJMSInvalidParametersException extends JMSException 
{
	static final String _RCSID		= "$Id: SPJMSInvalidParametersException.java,v 1.1 2006/10/13 10:15:37 dev1 Exp $";
	
	public SPJMSInvalidParametersException(String reason, String errorCode)
	{
		super(reason, errorCode);
	}
	
	public SPJMSInvalidParametersException(String reason)
	{
		super(reason);
	}
}
