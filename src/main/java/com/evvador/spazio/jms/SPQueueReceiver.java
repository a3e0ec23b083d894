package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioExternalFile;
import com.evvador.javax.jms.SpazioQueueReceiver;
import com.evvador.spazio.jms.repository.SPQueueReceiverProperties;
import com.evvador.spazio.jms.repository.SPQueueSessionKey;
import com.evvador.spazio.jms.repository.SPQueueSessionOperatorKey;
import com.evvador.spazio.jms.utility.Encoding;

import java.io.File;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

import org.apache.log4j.Logger;

/* SPQueueReceiver per JMS */

/**
 * A <CODE>SPQueueReceiver</CODE> is used to receive messages that have been sent to a queue.
 * <p>
 * When the receiver is created, a Spazio message filter is detected:
 * SPOPFlt structure managed by the receiver contains the necessary information to take out the messages
 * associated with the selector of the transfer and target queue.
 * <p> 
 * Message listeners are not supported: messages are received with the <CODE>receive</CODE> methods.
 */
public class SPQueueReceiver extends SPQueueSessionOperator implements SpazioQueueReceiver
{
	static final String _RCSID = "$Id: SPQueueReceiver.java,v 1.41 2008/12/02 10:24:48 cu0075 Exp $";

	private static final String TYPE_QUEUE_RECEIVER = "SpJMSQueueReceiver";	
	private static Logger logger = Logger.getLogger(SPQueueReceiver.class);

	/**
	 * Template of the message that the Receiver asked for
	 */
	protected Message template = new SPFile();

	/**
	 * Message Selector Property
	 */
	protected String selector;

	/**
	 * Field related to the opflt structure associated to the queue
	 */
	protected SPOpFlt spOpFlt;
	
	private String semId;

	/**
	 * Receiver Constructor.
	 *
	 * @param session
	 * @param queue
	 * @param selector
	 * @param sender
	 * @param userProps
	 */
	public SPQueueReceiver(SPQueueSession session,
						   SPQueue queue,
						   String selector, String sender, Properties userProps) throws JMSException
	{
		super(session, queue, TYPE_QUEUE_RECEIVER, 9, sender, userProps, new SPQueueReceiverProperties());

		if (logger.isDebugEnabled()) logger.debug("Creating SPQueueReceiver");

		spOpFlt = ((SPQueueReceiverProperties)getProperties()).getSpOpFlt();

		api = session.getApi();

		try {

			this.selector = selector;
			if (selector!=null) spOpFlt.setSelector(selector,Encoding.getTargetEncoding(session));

			// restrict the read flag when consulted messages are not to be included
			if(!session.connection.getFactory().isReceiveBrowseIncludeConsulted() && getGmoOption()!=0)
					spOpFlt.ReadFlag = 8;

			initSemId(session,queue);

		} 
		catch (JMSException exc)
		{
			// A failure after the superclass constructor has run closes the partly built receiver
			// before rethrowing; errors from close are dropped so the original exception is
			// reported.
			try
			{
				close();
			} 
			catch (Exception ignored)
			{
			}
			throw exc;
		}
	}
	
	private void initSemId(SPQueueSession session, SPQueue queue) throws JMSException {
		if (session != null && queue != null) {
			// The id joins queue manager name, queue name and the RECEIVE suffix; it stays null
			// when session or queue is null.
			semId = session.getConnection().getQueueManagerName() + "." +
					queue.getQueueName() + ".RECEIVE";
		}
	}	
	
	@Override
	protected void propertiesChanged() throws JMSException {

		super.propertiesChanged();

		// The filter is fetched again because new properties hold a new filter object, and the
		// cached reference would be stale.
		spOpFlt = ((SPQueueReceiverProperties)getProperties()).getSpOpFlt();

		initSemId(session,queue);
	}

	public SPQueueReceiver(SPQueueSession session) throws JMSException
	{
		super(session,TYPE_QUEUE_RECEIVER, new SPQueueReceiverProperties());

		api = session.getApi();

	}
	
	public String getMessageSelector() throws JMSException
	{
		updateActivityTime();
		return selector;
	} 

	public MessageListener getMessageListener() throws JMSException
	{
		updateActivityTime();
		throw new SPMethodNotSupportedException();
	}
	
	public void setMessageListener(MessageListener arg0) throws JMSException
	{
		updateActivityTime();
		throw new SPMethodNotSupportedException();
	}


		
    /**
	 * Receive a message given the boolean parameter "wait" and the timeout.
	 * 
	 * @param wait
	 * @param timeout
	 * @return the received message, or null if none is available
	 * @throws javax.jms.JMSException
	 */
	protected Message receive(boolean wait, int timeout) throws JMSException {
		return receive(null, wait, timeout);
	}
	
	private Message _receive(String extFileName, boolean wait, int timeout) throws JMSException {

		if (logger.isDebugEnabled())
			logger.debug("Receiving external filename: " + extFileName + " wait: " + wait + " timeout: " + timeout);

		state.checkOpened();

		session.getConnection().waitStart();

		SPExternalFile file = new SPExternalFile(session, template);
		int reasonCode = 0;

		file.setJMSDestination(queue);
		
		// The external file name travels as a message property; a null name is stored too.
		file.setStringProperty("JMS_EVVADOR_SELECTOR_4100$500$2010", extFileName);
		
		reasonCode = file.receive(this, wait, timeout, spOpFlt, 0);

		// Reason codes 5556 and 2033 both mean no message was available, and are turned into a
		// null result.
		if (reasonCode == 5556 || reasonCode == 2033) {
			// no message available on this receiver
			return null;
		} else {
			// When no single message is targeted, the first flag is cleared after a message is
			// received.
			if (!isUniqueResultExpected()) {
				logger.debug("First set to false since NOT uniqueResult expected");
				first = false;
			}
			
			if (logger.isDebugEnabled()) logger.debug("Returning file with JMSID: " + file.getJMSMessageID());
			return file;
		}
	}

	protected Message receive(String extFileName, boolean wait, int timeout) throws JMSException {

		if (logger.isDebugEnabled()) logger.debug("receive 3.4.1.11-SNAPSHOT, extFileName: " + extFileName);
		
		boolean lock = false;
		
		if (extFileName!=null)
			lock = isLockExtFileNeeded();
		else {
			// Because SPFile is tested first, templates of that type take the internal-file lock
			// rule; any other non-null message takes the message rule.
			if (template instanceof SPFile) {
				lock = isLockIntFileNeeded();
			} else
				if (template instanceof Message) {
					lock = isLockMessageNeeded();
				} else
					throw new SPInternalErrorException("receive(): cannot get lock information");
		}


		boolean done = true;

		SPMessage msg = null;
		// One timeout budget covers all loop passes: time spent receiving and locking is
		// subtracted each pass, so retries cannot stretch the total wait.
		SpTmo spTmo = new SpTmo(timeout);

		do {
			if (logger.isDebugEnabled())
				logger.debug("_receive looping");

			long start = System.currentTimeMillis();
			
			if (extFileName == null) {
				msg = (SPMessage) _receive(wait, spTmo.toSpTmo());
			} else {
				msg = (SPMessage) _receive(extFileName, wait, spTmo.toSpTmo());
			}

			long elapsed = System.currentTimeMillis() - start;
			spTmo.decrease(elapsed, TimeUnit.MILLISECONDS);
			
			if (lock && msg != null) {
				
				start = System.currentTimeMillis();
				
				//Try to lock the message
				done = msg.lock(spTmo.toTmo(TimeUnit.MILLISECONDS), TimeUnit.MILLISECONDS);
				
				elapsed = System.currentTimeMillis() - start;
				spTmo.decrease(elapsed, TimeUnit.MILLISECONDS);
				
				// A failed lock aborts the received message; without a single targeted message the
				// loop runs again until locked or the time runs out.
				if (!done) {
					// send an abort to the received msg
					msg.abortLocked(false);
					msg = null;

					//it is possible that the msg returned by _receive is not exactly the msg to be locked

					//only one msg has been requested. If the returned msg is not the one that must be locked
					//the receive loop can be stopped only if result is unique
					if (isUniqueResultExpected()) {
						logger.debug("msg to null since unique result expected");
						
						//with a limited timeout do not retry: just leave with msg to null
						if (!spTmo.isUnlimited())
							done = true;
					}
				}
			} else {
				done = true;
			}
		} while (!done && (!spTmo.isExpired()) );

		return msg;
	}
	
    /**
	 * Receives the next message produced for this message consumer having the specified boolean parameter "wait" and the specified timeout.
	 * 
	 * @param wait when true receives next message waiting up to a time limit specified by timeout when no message is available.
	 * @param timeout time limit on receive wait time or unlimited wait time
	 * @return the next message produced for this message consumer. If it timed out instead it is returned null.
	 * @throws javax.jms.JMSException
	 */
	protected Message _receive(boolean wait, int timeout) throws JMSException
	{
		SPMessage outMsg = null;

		//check receiver is open
		state.checkOpened();

		session.getConnection().waitStart();

		//if the template's class is SPFile or SPExternalFile then the declared behaviour
		//of receive() will be invoked.
		if ((template != null) && ((template instanceof SPExternalFile) ||((template instanceof SPFile) && (template.getStringProperty( "JMS_EVVADOR_SELECTOR_4100$500$2010")!=null)))) {
			String extFileName = template.getStringProperty( "JMS_EVVADOR_SELECTOR_4100$500$2010");
			checkExtFileName(extFileName);
			return receive(extFileName, wait, timeout);
		} else if ((template == null) || (template instanceof SPFile) || (template instanceof SPInternalFile)) {
			outMsg = SPInternalFile.receiveWithFOPI(api, this,(SPMessage)template, wait,timeout, spOpFlt, 0);
		} else {
        	if (template instanceof SPMessage) 
				outMsg = SPMessage.receiveWithMGET(api, this,(SPMessage)template, wait, timeout, spOpFlt, 0);
			else
				throw new SPInternalErrorException("Invalid template object '" + template + "'");
		}
		
		if (outMsg == null) return outMsg;

		outMsg.setJMSDestination(queue);
		
		if (!isUniqueResultExpected()) {
			logger.debug("First set to false since NOT uniqueResult expected");
			first = false;
		}
		
		return outMsg;
	}

	private boolean isUniqueResultExpected() {
		try {
			//achieved when IntNum or MsgFileId is set
			return !spOpFlt.isDefaultValue(spOpFlt.getReflectField("IntNum")) || !spOpFlt.isDefaultValue(spOpFlt.getReflectField("MsgFileId")); 
		} catch (IllegalAccessException e) {
			//should never occur (but if occurs...no unique result expected)
			return false;
		}
	}
	
	/**
	 * Receive the next message produced for this message consumer.
	 * 
	 * @return the next message available or null if a message consumer
	 *   is concurrently closed
	 */
	@Override
	public Message receive() throws JMSException
	{
		updateActivityTime();
		return receive(true, -1);
	}

		
	void checkExtFileName(String extFileName) throws SPJMSInvalidParametersException {
		if (extFileName==null) throw new SPJMSInvalidParametersException("External file name cannot be null");
		File f = new File(extFileName);
		if (f.isDirectory()) throw new SPJMSInvalidParametersException("External file name cannot be a directory");
	}
	
	@Override
	public SpazioExternalFile receive(String extFileName) throws JMSException {
		updateActivityTime();
		checkExtFileName(extFileName);
		return (SpazioExternalFile) receive(extFileName,true,-1/*wait forever*/);
	}

	/**
	 * Receive the next message that arrives within the specified timeout interval.
	 *
	 * @param timeout the timeout value (in milliseconds)
	 * @return the next message produced for this message consumer, or
	 *   null if the timeout expires
	 */
	public Message receive(long timeout) throws JMSException
	{
		updateActivityTime();
		// The JMS timeout in milliseconds becomes whole seconds: 0 means wait forever (-1), and
		// 1500 ms becomes 1 second, while under 1000 ms becomes 0.
		return receive(true, timeout==0?-1:(int)timeout/1000);
	}
	
	@Override
	public SpazioExternalFile receive(String extFileName, long timeout) throws JMSException {
		updateActivityTime();
		checkExtFileName(extFileName);
		return (SpazioExternalFile) receive(extFileName, true, timeout==0?-1:(int)timeout/1000);
	}

	/**
	 * Receive the next message if one is immediately available.
	 */
	@Override
	public Message receiveNoWait() throws JMSException
	{
		updateActivityTime();

		// A timeout of 0 with wait false asks only for a message that is already available.
		return receive(false, 0);
	}

	@Override
	public SpazioExternalFile receiveNoWait(String extFileName) throws JMSException {
		updateActivityTime();
		checkExtFileName(extFileName);
		return (SpazioExternalFile) receive(extFileName, false, 0);
	}
	
	/**
	 * Allows to set the template used for messages reception.
	 * template fields can be set in order to use a selector on 
	 * receiving operation.
	 * @param template
	 */
	public void setTemplate(Message template) throws JMSException
	{
		updateActivityTime();
		this.template = template;
	}

	/**
	 * Return the used template.
	 * @return the template
	 */
	public Message getTemplate() throws JMSException
	{
		updateActivityTime();
		return this.template;
	}

	@Override
	public String toString() {
		return super.toString() + "/INPUT";
	}

	@Override
	protected SPQueueSessionOperatorKey getNewKey() {
		return new SPQueueSessionOperatorKey((SPQueueSessionKey)session.getSessionKey(), 'r',session.getUniqueOperatorId());
	}

	@Override
	public String getSemId() {
		return semId;
	}

	/**
	 * Number of records prefetched on input.
	 * @return int
	 */
	public int getPrefetchedRecordNumber(){
		return params.prefetchedRecordNumber;
	}

	/**
	 * Sets the number of records prefetched on input; it can be changed on the fly.
	 * @param prefetchedRecordNumber int
	 */
	public void setPrefetchedRecordNumber(int prefetchedRecordNumber){
		params.prefetchedRecordNumber=prefetchedRecordNumber;
	}

	/**
	 * true if the user has enabled the inputBufferedStream
	 */
	public boolean isInputBuffered(){
		return params.isInputBuffered;
	}

	/**
	 * The user can change input buffering on the fly
	 */
	public void setInputBuffered(boolean bool){
		params.isInputBuffered=bool;
	}

	public void close(boolean abortOnClose) throws JMSException {
		super.close(abortOnClose, false);
	}
	
}
