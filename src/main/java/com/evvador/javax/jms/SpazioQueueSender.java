package com.evvador.javax.jms;

import javax.jms.JMSException;
import javax.jms.QueueSender;

/**
 * Estende l'interfaccia QueueSender.<br>
 * Serve per inviare file/messages alle code di WebSphere MQ attraverso il protocollo Spazio5. 
 * 
 * @see com.evvador.javax.jms.SpazioQueueSession
 */
public interface SpazioQueueSender extends QueueSender, SpazioQueueSessionOperator
{
	/**
	 * The sendWithCopy variants and sendWithMove all take SpazioMessage; per its doc, sendWithMove
	 * gives the destination message the msgid of the sent message.
	 */
	static final String _RCSID = "$Id: SpazioQueueSender.java,v 1.19 2007/10/16 12:33:35 dev02 Exp $";

	/**
	 * Sends a file and returns the PutAcknowledge.
	 * @param file internal file
	 * @exception javax.jms.JMSException if an intenal error occurs or PutAcknowledge false
	 */
	public void sendWithCopy(SpazioMessage file) throws JMSException;
	
    /**
     * Copy variant with no doc of its own; it takes the same single message argument as
     * sendWithCopy.
     */
    public void sendWithCopyEx(SpazioMessage message) throws JMSException;
    /**
     * Takes the message, a second queue message, and a flag that says whether the message ID is
     * reused on the copy.
     */
    public void sendWithCopyFull(SpazioMessage message,SpazioMessage queueMessage,boolean reuseMessageID) throws JMSException;
	
	/**
	 * Sends a file and returns the PutAcknowledge.
	 * Al msgid sulla coda destination viene assegnato il msgid del messaggio.
     * Se la queue sender e stata aperta con setGeneratePrimitiveLog si scrive anche un messaggio
     * sul Primitive Log con queue name = message queue name del messaggio
	 * @param file internal file
	 * @exception javax.jms.JMSException if an intenal error occurs or PutAcknowledge false
	 */
	public void sendWithMove(SpazioMessage file) throws JMSException;

	/**
	 * The order in which a sender opens its destination: as a queue, as a DQL, or one
	 * and then the other.
	 */
	public enum SenderOpenQueueDQLOrder { ONLY_QUEUES, ONLY_DQLS, PREFER_QUEUES, PREFER_DQLS }

	/**
	 * Every sender opens its destination as a queue unless told otherwise.
	 */
	public static final SenderOpenQueueDQLOrder SENDER_OPEN_QUEUE_DQL_ORDER_DEFAULT = SenderOpenQueueDQLOrder.ONLY_QUEUES;
}
