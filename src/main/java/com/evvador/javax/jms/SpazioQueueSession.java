package com.evvador.javax.jms;

import com.evvador.javax.jms.repository.SpazioQueueSessionKey;

import java.util.List;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueSession;

/**
 * Estende l'interfaccia QueueSession.<br>
 * Memorizza la connessione alla MessageQueue. 
 */
public interface SpazioQueueSession extends QueueSession {	
	/**
	 * Version identifier string. The session creates files, receivers and browsers, and holds the
	 * buffer and info level settings.
	 */
	static final String _RCSID = "$Id: SpazioQueueSession.java,v 1.52 2006/11/30 16:29:51 dev02 Exp $";

	/**
	 * Crea un nuovo file generico. In realta' crea una Java Class JMS FileMessage.
	 * Se gli attributi sono di tipo RawData, viene creato uno SpazioBytesFile.
	 * Se gli attributi sono di tipo RecordData, viene creato uno SpazioRecordFile.
	 * Altrimenti e' mandato in errore
	 *
	 * @return The new internal file.
	 * @exception javax.jms.JMSException if an intenal error occurs
	 * @see createMessage
	 */
	public SpazioFile createFile() throws JMSException;
	
	/**
	 * Crea un nuovo external file.
	 * @return The new external file.
	 * @param filename the name of the internal file.
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioExternalFile createExternalFile(String filename) throws JMSException;


	/**
	 * Crea un SpazioTextFile.
	 * @return The new internal file.
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioTextFile createTextFile() throws JMSException;

	/**
	 * Crea un SpazioBytesFile.
	 * @return The new internal file.
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioBytesFile createBytesFile() throws JMSException;

	/**
	 * Crea un SpazioRecordFile con Record Fixed.
	 * @param recordLength - the length of the fixed records
	 * @return The new internal file.
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioRecordFile createFixRecordFile(int recordLength) throws JMSException;

	/**
	 * Crea un SpazioRecordFile con Record Variable.
	 * @param recordLength - the max length of the variable records
	 * @return The new internal file.
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioRecordFile createVarRecordFile(int recordLength) throws JMSException;

	/**
	 * Crea un SpazioTextRecordFile con Record Fixed.
	 * @param recordLength - the length of the fixed records
	 * @return The new internal file.
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioTextRecordFile createFixTextRecordFile(int recordLength) throws JMSException;

	/**
	 * Crea un SpazioTextRecordFile con Record Variable.
	 * @param recordLength - the max length of the variable records
	 * @return The new internal file.
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioTextRecordFile createVarTextRecordFile(int recordLength) throws JMSException;
	

	/**
	 * Ritorna l'acknowledgeMode, NON SUPPORTATO DALLA VERSIONE SPAZIO5
	 * @return acknowledgeMode
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
    public int getSpazioAcknowledgeMode() throws JMSException;
    
	/**
	 * setta l'acknowledge mode, valido solo se la session e' persistent non e' valido se la session e' transazionale.
	 * Il parametro e' ignorato sulla sessione Spazio5.         
	 * @param acknowledgeMode AUTO_ACKNOWLEDGE, CLIENT_ACKNOWLEDGE, DUPS_OK_ACKNOWLEDGE o NO_ACKNOWLEDGE.
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
    public void setSpazioAcknowledgeMode(int acknowledgeMode) throws JMSException;
    
    /**
     * Ritorna l'acknowledgeTimeout in millisenconds, NON SUPPORTATO DALLA VERSIONE SPAZIO5
     * @return acknowledgeTimeout in millisenconds
     * @exception javax.jms.JMSException if an intenal error occurs
     */
    public long getSpazioAcknowledgeTimeout() throws JMSException; 
    
	/**
	 * setta l'acknowledge timeout, valido solo se la session e' persistent, NON SUPPORTATO DALLA VERSIONE SPAZIO5
	 * @param timeout in millisecondi
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public void setSpazioAcknowledgeTimeout(long timeout) throws javax.jms.JMSException; 

	/**
	 * Crea un SpazioQueueReceiver per una determinata coda (di arrivo) da usare per ricevere i files.
	 * @param queue coda da dove recuperare il file
	 * @return SubscriberFileReceiver
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioQueueReceiver createFileReceiver(Queue queue) throws JMSException;

	/**
	 * Crea un SpazioQueueReceiver per una determinata coda (di arrivo) da usare per ricevere i files.
	 * @param queue coda da dove recuperare il file
	 * @param jmsselector stringa contenete i selettori. Il formato del selettore e' [codice].. [valore]
	 * @return SubscriberFileReceiver
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioQueueReceiver createFileReceiver(Queue queue, String jmsselector) throws JMSException;

	/**
	 * Crea un SpazioQueueReceiver per una determinata coda (di arrivo) da usare per ricevere i message.
	 * @param queue coda da dove recuperare il message
	 * @return SubscriberMessageReceiver
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioQueueReceiver createMessageReceiver(Queue queue) throws JMSException;

	/**
	 * Crea un SpazioQueueReceiver per una determinata coda (di arrivo) da usare per ricevere i message.
	 * @param queue coda da dove recuperare il message
	 * @param jmsselector stringa contenete i selettori. Il formato del selettore e' [codice].. [valore]
	 * @return SubscriberMessageReceiver
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioQueueReceiver createMessageReceiver(Queue queue, String jmsselector) throws JMSException;

	/**
	 * Crea un SpazioQueueBrowser per una determinata coda (di arrivo) da usare per leggere i files.
	 * @param queue coda da dove elencare i files
	 * @return QueueFileBrowser
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioQueueBrowser createFileBrowser(Queue queue) throws JMSException;


	/**
	 * Crea un SpazioQueueBrowser per una determinata coda (di arrivo) da usare per leggere i files.
	 * @param queue coda da dove elencare i files
	 * @param jmsselector stringa contenete i selettori. Il formato del selettore e' [codice].. [valore]
	 * @return QueueFileBrowser
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioQueueBrowser createFileBrowser(Queue queue, String jmsselector) throws JMSException;

	/**
	 * Crea un SpazioQueueBrowser per una determinata coda (di arrivo) da usare per leggere i message.
	 * @param queue coda da dove elencare i message
	 * @return MessageBrowser
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioQueueBrowser createMessageBrowser(Queue queue) throws JMSException;

	/**
	 * Crea un SpazioQueueBrowser per una determinata coda (di arrivo) da usare per leggere i message.
	 * @param queue coda da dove elencare i message
	 * @param jmsselector stringa contenete i selettori. Il formato del selettore e' [codice].. [valore]
	 * @return MessageBrowser
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public SpazioQueueBrowser createMessageBrowser(Queue queue, String jmsselector) throws JMSException;

    /**
     * Info level used on receive; the contract places no range on the int.
     */
    public int getSpazioReceiveInfoLevel();
    
    /**
     * Setter paired with getSpazioReceiveInfoLevel; it declares no JMSException, unlike most
     * methods here.
     */
    public void setSpazioReceiveInfoLevel(int spazioReceiveInfoLevel);
    
    /**
     * Info level used on send, kept apart from the receive level.
     */
    public int getSpazioSendInfoLevel();

    /**
     * Setter paired with getSpazioSendInfoLevel.
     */
    public void setSpazioSendInfoLevel(int spazioSendInfoLevel);

    /**
	 * Ritorna la lista di tutti i sender attivi<br>
	 * Data una session se si creano nuovi sender o si distruggono si ritroveranno sempre i sender attivi in questo
     * momento.
	 * @return lista dei sender attivi
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public List senders() throws JMSException;
    
	/**
	 * Ritorna la lista di tutti i receiver attivi<br>
	 * Data una session se si creano nuovi receiver o si distruggono si ritroveranno sempre i receiver attivi in questo
     * momento.
     * 
	 * @return lista dei receiver attivi
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public List receivers() throws JMSException;    
	
	/**
	 * Key that identifies this session; the connection's getQueueSession and restartQueueSession
	 * take the same key type.
	 */
	public SpazioQueueSessionKey getSessionKey() throws JMSException;
	
	/**
	 * Declared again with the JMS QueueSession signature, alongside getSpazioAcknowledgeMode.
	 */
	public int getAcknowledgeMode() throws JMSException;
	
	/**
	 * Record count setting for output, paired with setOutputNumRecords.
	 */
	public int getOutputNumRecords();
	
	/**
	 * Number of records prefetched on input, paired with setPrefetchedRecordNumber.
	 */
	public int getPrefetchedRecordNumber();
	
	/**
	 * Output buffer size, paired with setOutputBufferSize; the contract states no unit.
	 */
	public int getOutputBufferSize();
	
	public void setOutputBufferSize(int outputBufferSize);	
		
	/**
	 * Turns input buffering on or off; read it back with isInputBuffered.
	 */
	public void setInputBuffered(boolean inputBuffered);
	
	public boolean isInputBuffered(); 
    
	/**
	 * Turns output buffering on or off, separately from input buffering.
	 */
	public void setOutputBuffered(boolean outputBuffered);
	
	public boolean isOutputBuffered();
		
	/**
	 * None of the buffer setters declares JMSException, so their signatures give no error path.
	 */
	public void setOutputNumRecords(int outputNumRecords);
	
	public void setPrefetchedRecordNumber(int prefetchedRecordNumber);
}
