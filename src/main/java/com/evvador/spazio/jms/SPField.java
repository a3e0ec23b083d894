/*
 * Declares typed access to one field of a target object, which is passed as the first argument.
 * There are generic Object get and set forms plus int and long forms. Writers can refuse with
 * MessageNotWriteableException, readers with MessageNotReadableException, and all of them can
 * raise IllegalAccessException.
 */
package com.evvador.spazio.jms;

import javax.jms.MessageNotReadableException;
import javax.jms.MessageNotWriteableException;

/**
 * 
 * 
 *         Spazio implementation of Spazio Fields
 * 
 */
public interface SPField 
{
	static final String	_RCSID	= "$Id: SPField.java,v 1.13 2004/06/03 11:55:30 dev2 Exp $";

	public Class getType();

	public void set(Object obj, Object val) throws IllegalAccessException, MessageNotWriteableException;

	public void setInt(Object obj, int val) throws IllegalAccessException, MessageNotWriteableException;

	public void setLong(Object obj, long val) throws IllegalAccessException, MessageNotWriteableException;
	
	public int getInt(Object obj) throws IllegalAccessException, MessageNotReadableException;

	public long getLong(Object obj) throws IllegalAccessException, MessageNotReadableException;
	
	public Object get(Object obj) throws IllegalAccessException, MessageNotReadableException;
	
	
}
