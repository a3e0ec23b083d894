/*
 * JMS exception for internal errors that can link an inner exception. When printed, the inner
 * exception's trace follows the exception's own trace.
 */
package com.evvador.spazio.jms;

import java.io.PrintStream;
import java.io.PrintWriter;

import javax.jms.JMSException;

public class SPInternalErrorException extends JMSException 
{

	static final String _RCSID = "$Id: SPInternalErrorException.java,v 1.14 2005/11/04 17:43:27 dev4 Exp $";

	/**
	 * @param descr
	 * @param errorcode
	 */
	public SPInternalErrorException(String descr, String errorcode)
	{
		super(descr, errorcode);
	}

	/**
	 * @param descr
	 */
	public SPInternalErrorException(String descr)
	{
		super(descr);
	}
	
	/**
	 * @param innerExc inner exception, whose description is used as message
	 */
	public SPInternalErrorException(Exception innerExc)
	{
		super(innerExc.toString());
		setLinkedException(innerExc);
	}
	
	/**
	 * Generic constructor, setting reason and inner exception
	 * 
	 * @param descr
	 * @param innerExc
	 */
	public SPInternalErrorException(String descr, Exception innerExc)
	{
		super(descr);
		setLinkedException(innerExc);
	}	
	
	/**
	 * Prefix that both printStackTrace overloads print before the linked exception's trace.
	 */
	private static final String INNER_EXCEPTION_MSG = "Caused by inner Exception: ";
	
	/**
	 * Prints this exception's own trace first, then the prefix and the linked trace on the same
	 * stream. With no linked exception, only the own trace appears.
	 */
	public void printStackTrace(PrintStream s) 
	{		
		super.printStackTrace(s);			
		
		Exception innerExc = getLinkedException();
		if (innerExc != null) {
			s.print(INNER_EXCEPTION_MSG);
			innerExc.printStackTrace(s);
		}
	}

	/**
	 * Same order as the PrintStream form, written to a PrintWriter.
	 */
	public void printStackTrace(PrintWriter s) 
	{
		super.printStackTrace(s);
			
		Exception innerExc = getLinkedException();
		if (innerExc != null) {
			s.print(INNER_EXCEPTION_MSG);
			innerExc.printStackTrace(s);
		}
	}
}
