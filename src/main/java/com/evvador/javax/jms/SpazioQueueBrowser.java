package com.evvador.javax.jms;

import javax.jms.JMSException;
import javax.jms.QueueBrowser;

/**
 * Extende l'interfaccia QueueBrowser.<br>
 * Serve per leggere (browsing) i messaggi in una coda, ma non modifica il valore del messageID in lettura.
 */
public interface SpazioQueueBrowser extends QueueBrowser {

	/**
	 * Version identifier string only; no method in this interface reads it.
	 */
	static final String _RCSID = "$Id: SpazioQueueBrowser.java,v 1.17 2004/06/03 11:45:16 dev01 Exp $";

	/**
	 * Setta il fetch size della coda. 
	 * E' la quantita' di message che vengono inseriti nel buffer del client.
	 * @param fetchSize number of messages.
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public void setFetchSize(int fetchSize) throws JMSException;

	/**
	 * Ritorna il fetch size della coda.
	 * E' la quantita' di message che vengono inseriti nel buffer del client.
	 * @return fetchSize number of messages.
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public int getFetchSize() throws JMSException;

    /**
     * Takes a message id and returns a boolean result; the contract states nothing for a null id.
     */
    public boolean delete(String messageId) throws JMSException;
}
