package com.evvador.javax.jms;

import java.util.Enumeration;

import javax.jms.JMSException;

/**
 * Estende l'interfaccia Enumeration.<br> 
 * Serve per scandire una lista di SpazioFile o SpazioMessage
 */
public interface SpazioQueueEnumeration extends Enumeration {
	
	/**
	 * Version identifier string; close() is the only method added to Enumeration.
	 */
	static final String _RCSID = "$Id: SpazioQueueEnumeration.java,v 1.7 2004/06/10 12:44:23 dev01 Exp $";

	/**
	 * Chiude l'enumeration
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */	
	public void close() throws JMSException;
}
