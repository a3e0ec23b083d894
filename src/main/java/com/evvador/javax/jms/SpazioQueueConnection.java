package com.evvador.javax.jms;

import com.evvador.javax.jms.repository.SpazioQueueSessionKey;

import java.util.List;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.QueueConnection;

/**
 * Estende l'interfaccia QueueConnection.<br>
 * Memorizza la connessione al QueueManager (Spazio). 
 */
public interface SpazioQueueConnection extends QueueConnection
{
	/**
	 * Version identifier string only; the session creation and suspend or restart methods follow.
	 */
	static final String _RCSID = "$Id: SpazioQueueConnection.java,v 1.18 2006/12/06 10:20:08 dev02 Exp $";

	/**
	 * Crea una Session verso Spazio.
	 * Se supportata la session e' utilizzata per fare Commit o Rollback single phase
	 *  (es. su Spazio o DQL)
	 *
	 * @param transacted        true se la session e' transazionale
	 * @param acknowledgeMode   valido solo se transacted e' true.
	 *                          Non significativo per la versione Spazio5.
	 * @return Una nuova Session
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioPersistentQueueSession createPersistentQueueSession(boolean transacted, int acknowledgeMode) throws JMSException;

	/**
	 * Crea una Session verso Spazio.
	 * Se supportata la session e' utilizzata per fare Commit o Rollback single phase
	 *  (es. su Spazio o DQL)
	 *
	 * @param transacted        true se la session e' transazionale
	 * @param acknowledgeMode   valido solo se transacted e' true.
	 *                          Non significativo per la versione Spazio5.
	 * @param options           opzioni
	 * @return Una nuova Session
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioPersistentQueueSession createPersistentQueueSession(boolean transacted, 
																	int acknowledgeMode,
																	Properties options) throws JMSException;

	/**
	 * Ritorna una SpazioQueueSession data la chiave
	 * @param spazioQueueSessionKey chiave
	 * @return Una nuova Session
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioQueueSession getQueueSession(SpazioQueueSessionKey spazioQueueSessionKey) throws JMSException;
	
	/**
	 * Ritorna la lista di tutte le SpazioQueueSession con stato ACTIVE
	 * @return Ritorna la lista di tutte le SpazioQueueSession con stato ACTIVE
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public List activeQueueSessionKeys() throws JMSException;
	
	/**
	 * Ritorna la lista di tutte le SpazioQueueSession con stato SUSPENDED
	 * @return Ritorna la lista di tutte le SpazioQueueSession con stato SUSPENDED
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public List suspendedQueueSessionKeys() throws JMSException;

	/**
	 * Ritorna la lista di tutte le SpazioQueueSession con stato SUSPENDED
	 * filtrate per la Terminal List.
	 * @param options opzioni (TerminalList)
	 * @return Ritorna la lista di tutte le SpazioQueueSession con stato SUSPENDED
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public List suspendedQueueSessionKeys(Properties options) throws JMSException;
	
	/**
	 * Sospende tutte le SpazioQueueSession attive la SpazioQueueSession verra' creata alla prossima startChildSession
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public void suspend() throws JMSException;		
	
	/**
	 * Ritorna la prima SpazioQueueSession sospesa.
	 * Se non e' presente nessuna SessionSuspended Crea una nuova connessione su Spazio
	 * @return Una nuova Session
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioPersistentQueueSession restartFirst() throws JMSException;	
	
	/**
	 * Ritorna la prima SpazioQueueSession sospesa.
	 * Se non e' presente nessuna SessionSuspended Crea una nuova connessione su Spazio
	 * @param options   opzioni (TerminalList)
	 * @return Una nuova Session
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioPersistentQueueSession restartFirst(Properties options) throws JMSException;

	/**
	 * Ritorna la SpazioQueueSession data la chiave.
	 * Se non e' presente nessuna SessionSuspended Crea una nuova connessione su Spazio
	 * @param spazioQueueSessionKey chiave
	 * @return Una nuova Session
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioQueueSession restartQueueSession(SpazioQueueSessionKey spazioQueueSessionKey) throws JMSException;
}
