package com.evvador.javax.jms;

import javax.jms.JMSException;
import javax.jms.QueueReceiver;

/**
 * Estende l'interfaccia QueueReceiver.<br>
 * Serve per ricevere messaggi da una coda di arrivo. 
 * 
 * @see com.evvador.javax.jms.SpazioQueueSession
 */
public interface SpazioQueueReceiver extends QueueReceiver, SpazioQueueSessionOperator
{
	/**
	 * All three receive methods take a selector string and return SpazioExternalFile. Two of them
	 * block, and receiveNoWait returns null at once when nothing is available.
	 */
	static final String _RCSID = "$Id: SpazioQueueReceiver.java,v 1.24 2004/06/10 12:44:22 dev01 Exp $";

	/**
	 * Riceve il file o il message della prossima read nella coda. 
	 * Non restituisce un oggetto fino a quando non e' disponibile
	 * un oggetto nella coda. Se nella coda non ci sono file o 
	 * non c'e' piu' spazio per allocare i file, l'API resta in attesa.
	 * Effettua una get with wait. Se il file ricevuto e' grande utilizzare il metodo con il timeout.
	 * @param selector stringa contenete i selettori. Il formato del selettore e' :
	 *  [codice].. [valore]
	 * @return file/message, oppure null se il receiver e' chiuso prima della ricezione 
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioExternalFile receive(String selector) throws JMSException;
	
	/**
	 * Riceve il file o il message della prossima read nella coda.
	 * Non restituisce un oggetto fino a quando non e' disponibile
	 * un oggetto nella coda. Se nella coda non ci sono file o 
	 * non c'e' piu' spazio per allocare i file, l'API resta in attesa.
	 * Usa un timeout.
	 * @param selector stringa contenete i selettori. Il formato del selettore e' :
	 *  [codice].. [valore]
	 * @param timeout in millisecondi.
	 * @return file/message oppure null se il receiver e' chiuso prima della ricezione 
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioExternalFile receive(String selector, long timeout) throws JMSException;
	
	/**
	 * Riceve il prossimo file nella coda.<p>
	 * Se nella coda non ci sono file disponibili ritorna null.
	 * Effettua una get with nowait
	 * @param selector stringa contenete i selettori. Il formato del selettore e' :
	 *  [codice].. [valore]
	 * @return file/message oppure null se non ce ne sono disponibili nella coda
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioExternalFile receiveNoWait(String selector) throws JMSException;
}
