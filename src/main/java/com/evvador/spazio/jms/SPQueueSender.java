package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioMessage;
import com.evvador.javax.jms.SpazioQueueSender;
import com.evvador.spazio.api.SpApiException;
import com.evvador.spazio.jms.repository.SPQueueSenderProperties;
import com.evvador.spazio.jms.repository.SPQueueSessionKey;
import com.evvador.spazio.jms.repository.SPQueueSessionOperatorKey;
import com.evvador.spazio.struct.SPDQLID;
import com.evvador.spazio.struct.SPOBJRST2;
import com.evvador.spazio.struct.SPQID;

import java.util.Properties;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;

import org.apache.log4j.Logger;

/**
 * Queue Sender implementation.
 *
 */
public class SPQueueSender extends SPQueueSessionOperator implements SpazioQueueSender {

    static final String _RCSID =
            "$Id: SPQueueSender.java,v 1.36 2007/10/15 12:25:39 dev01 Exp $";

    public static final String TYPE_QUEUE_SENDER = "SpJMSQueueSender";

    private static final Logger log = Logger.getLogger(SPQueueSender.class);

    private String semId;

    /**
     * Opens the queue immediately with open options 16; the constructor chain ends in open(false),
     * so a failed open throws out of the constructor.
     */
    public SPQueueSender(SPQueueSession session, SPQueue queue, String sender,
                  Properties userProps)
            throws JMSException {
        // The base constructor calls setProperties first, and through the override below that runs
        // initSemId before session and queue are assigned, so semId is only set once
        // propertiesChanged runs again with both fields non-null.
        super(session, queue,
              TYPE_QUEUE_SENDER,
              16,
              sender, userProps,
              new SPQueueSenderProperties());
    }

    /* this constructor creates a sender without opening its queue */
    public SPQueueSender(SPQueueSession session)
            throws JMSException {
        // Leaves the queue unopened and the handle at its initial value; semId stays null because
        // session is set only after setProperties returns.
        super(session, TYPE_QUEUE_SENDER, new SPQueueSenderProperties());
    }

    /**
     * Temporary queue name for a DQL open, e.g. handle value 42 gives "DQ42"; the base class uses
     * "Q42" for a plain queue open, so the two differ by prefix.
     */
    private String getNewTsName() {
        return "DQ" + spHQueue.value;
    }

    /**
     * Opens the sender as a DQL instead of a queue; the DQL takes its name and write password from
     * the queue's SPQID, and error files go to the queue name with "ERR" appended.
     */
    private void tryToOpenDQL() throws SpApiException {
        if (log.isDebugEnabled())
            log.debug("Call SpQueue.DQLO() on '" + this + "'");

        // set default parameters
        SPQID spqid = queue.getSPQID();
        SPDQLID spDQLId = new SPDQLID();
        spDQLId.DQLType = 9;
        spDQLId.DQLName = spqid.QName;
        spDQLId.UsagePsw = spqid.WritePsw;
        spDQLId.TsQNameErr = spqid.QName + "ERR";

        // A fresh result struct each attempt, so a failed queue open in PREFER_QUEUES does not
        // leave its result behind for the DQL attempt.
        spObjRst = new SPOBJRST2();
        spObjRst.TsQName = getNewTsName();
        api.DQLO(session.getSpHConn(),
                 params.Options,
                 spDQLId,
                 params.Sender,
                 spHQueue,
                 spObjRst);
    }


    /**
     * open the sender as a queue or as a DQL, in the order configured on the queue.
     * @throws SpApiException
     */
    protected void doOpen() throws SpApiException {
        // Each mode tries at most one fallback; if the fallback also fails its exception
        // propagates and the first failure is only logged at debug level.
        SpazioQueueSender.SenderOpenQueueDQLOrder queueDQLOrder = queue.getSenderOpenQueueDQLOrder();

        switch (queueDQLOrder) {
            case ONLY_QUEUES:
                super.doOpen();
                break;
            case ONLY_DQLS:
                tryToOpenDQL();
                break;
            case PREFER_QUEUES:
                try {
                    super.doOpen();
                } catch (SpApiException spaex) {
                    if (log.isDebugEnabled())
                        log.debug("Error trying to open sender as queue, trying to open it as DQL", spaex);
                    tryToOpenDQL();
                }
                break;
            case PREFER_DQLS:
                try {
                    tryToOpenDQL();
                } catch (SpApiException spaex) {
                    if (log.isDebugEnabled())
                        log.debug("Error trying to open sender as DQL, trying to open it as queue", spaex);
                    super.doOpen();
                }
                break;
            // An unknown order value is logged and treated like ONLY_QUEUES.
            default:
                log.error("Unmanaged OpenQueueDQLOrder value " + queueDQLOrder + "; using default " + SpazioQueueSender.SENDER_OPEN_QUEUE_DQL_ORDER_DEFAULT);
                super.doOpen();
        }
    }


    /**
     * Sends a message to this sender's queue.
     *
     * @param msg the message to send
     * @throws JMSException if the sender is not opened or the send fails
     * @see javax.jms.Message
     */
    public void send(final Message msg) throws JMSException {
        // A message not created by this provider fails here with ClassCastException instead of a
        // JMSException.
        SPMessage spMsg = (SPMessage) msg;
        // The destination is stamped on the message before the open-state check, so a send on a
        // closed sender still changes the message.
        spMsg.setJMSDestination(getDestination());
        updateActivityTime();

        state.checkOpened();

        // The message sends itself through this sender.
        spMsg.send(this);
    }

    /**
     * Always throws SPMethodNotSupportedException.
     */
    public void send(final Message message,
                     final int deliveryMode,
                     final int priority,
                     final long timeToLive)
            throws JMSException {
        // Every unsupported operation still counts as session activity before it throws.
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Always throws SPMethodNotSupportedException.
     */
    public void send(final Queue queue,
                     final Message msg)
            throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Always throws SPMethodNotSupportedException.
     */
    public void send(final Queue queue,
                     final Message message,
                     final int deliveryMode,
                     final int priority,
                     final long timeToLive)
            throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Always throws SPMethodNotSupportedException.
     */
    public void setDisableMessageID(final boolean disabled)
            throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Always throws SPMethodNotSupportedException.
     */
    public boolean getDisableMessageID()
            throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Always throws SPMethodNotSupportedException.
     */
    public void setDisableMessageTimestamp(final boolean disabled)
            throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Always throws SPMethodNotSupportedException.
     */
    public boolean getDisableMessageTimestamp()
            throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Always throws SPMethodNotSupportedException.
     */
    public void setDeliveryMode(int deliveryMode)
            throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Always throws SPMethodNotSupportedException.
     */
    public int getDeliveryMode()
            throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Always throws SPMethodNotSupportedException.
     */
    public void setPriority(int priority)
            throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Always throws SPMethodNotSupportedException.
     */
    public int getPriority()
            throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Always throws SPMethodNotSupportedException.
     */
    public void setTimeToLive(long timeToLive)
            throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Always throws SPMethodNotSupportedException.
     */
    public long getTimeToLive()
            throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Always throws SPMethodNotSupportedException.
     */
    public void send(Destination destination, Message msg)
            throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();

    }

    /**
     * Always throws SPMethodNotSupportedException.
     */
    public void send(Destination destination, Message message, int deliveryMode,
                     int priority, long timeToLive)
            throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Gets the queue associated with this <CODE>QueueSender</CODE>.
     *
     * @return this sender's queue
     * @throws JMSException if JMS fails to get the destination
     *                      due to some internal error.
     * @see javax.jms.MessageProducer#getDestination
     */
    public Destination getDestination() throws JMSException {
        updateActivityTime();
        return queue;
    }


    /**
     * Returns a string, representing this sender.
     * The string is like <SessionID>/<QueueName>[spH=<spHQueue.value>]/OUTPUT
     *
     * @return the string
     */
    public String toString() {
        // Adds the direction suffix to the base form, e.g. "<SessionID>/Q1[spH=5]/OUTPUT".
        return super.toString() + "/OUTPUT";
    }

    /**
     * Sends an existing Message, MOVING it.
     *
     * @param msg the message to send
     * @throws JMSException if the sender is not opened or the send fails
     */
    public void sendWithMove(SpazioMessage msg) throws JMSException {
        // The message is moved, not copied: the false flag selects the move variant of the MCPY
        // operation.
        updateActivityTime();
        state.checkOpened();

        ((SPMessage) msg).sendMCPY(this, false);
    }

    /**
     * Sends an existing Message, COPYING it.
     *
     * @param msg the message to send
     * @throws JMSException if the sender is not opened or the send fails
     */
    public void sendWithCopy(SpazioMessage msg) throws JMSException {
        updateActivityTime();
        state.checkOpened();

        ((SPMessage) msg).sendMCPY(this, true);
    }


    /**
     * Copy send using the extended MCPY variant; needs an opened sender like the other sends.
     */
    public void sendWithCopyEx(SpazioMessage msg) throws JMSException {
        updateActivityTime();
        state.checkOpened();

        ((SPMessage) msg).sendMCPY_Ex(this, true);
    }

    /**
     * Copies source into target, changing the full file description; both must be SPMessage
     * instances or the cast fails.
     */
    public void sendWithCopyFull(SpazioMessage source, SpazioMessage target, boolean newOrigCtx)
            throws JMSException {
        updateActivityTime();
        state.checkOpened();

        ((SPMessage) source).sendMCPY_AlterFullFileDesc(this, (SPMessage) target, newOrigCtx);
    }

    /**
     * Copy send that creates a new origin context; doExt is passed straight to the message.
     */
    public void sendWithCopyNewOriginContext(SpazioMessage msg, boolean doExt)
            throws JMSException {
        updateActivityTime();
        state.checkOpened();

        ((SPMessage) msg).sendMCPY_newOrigContext(this, true, doExt);
    }

    /**
     * Unlike the base close, a sender always aborts its open messages and never looks at the
     * session acknowledge mode.
     */
    public void close() throws JMSException {
        close(true, false);
    }

    /**
     * Key kind 's' marks a sender; the key also holds the session key and the queue handle value,
     * so it is only meaningful after the queue has been opened.
     */
    protected SPQueueSessionOperatorKey getNewKey() {
        return new SPQueueSessionOperatorKey((SPQueueSessionKey) session.getSessionKey(),
                                             's',
                                             spHQueue.value);
    }

    /**
     * Lock name is "<queueManager>.<queueName>.SEND", e.g. "QM1.ORDERS.SEND"; with a null session
     * or queue semId is left as it was.
     */
    private void initSemId(SPQueueSession session, SPQueue queue) throws JMSException {
        if ((session == null) || (queue == null))
            return;

        semId = session.getConnection().getQueueManagerName() + "." + queue.getQueueName() + ".SEND";
    }

    public String getSemId() {
        return semId;
    }

    /**
     * (Spazio specific) set the number of records to be written in the
     * sender queue.
     *
     * @param numrec the number of records in the sender queue
     */
    public void setOutputNumRecords(int numrec) {
        params.outputNumRecords = numrec;
    }

    /**
     * (Spazio specific) return the number of records to be written in the
     * sender queue.
     *
     * @return the number of records in the sender queue
     */
    public int getOutputNumRecords() {
        return params.outputNumRecords;
    }

    /**
     * (Spazio specific) set the buffer size of the sender queue.
     *
     * @param size the buffer size of the sender queue
     */
    public void setOutputBufferSize(int size) {
        params.outputBufferSize = size;
    }

    /**
     * (Spazio specific) return the buffer size of the sender queue.
     *
     * @return the buffer size of the sender queue
     */
    public int getOutputBufferSize() {
        return params.outputBufferSize;
    }

    /**
     * (Spazio specific) set the buffered property of the sender queue.
     *
     * @param bool are we buffering records in the sender queue?
     */
    public void setOutputBuffered(boolean bool) {
        params.isOutputBuffered = bool;
    }

    /**
     * (Spazio specific) are we buffering records in the sender queue?
     *
     * @return are we buffering records in the sender queue?
     */
    public boolean isOutputBuffered() {
        return params.isOutputBuffered;
    }

    /**
     * Rebuilds semId every time properties change, so a change of queue name is reflected in the
     * lock name.
     */
    protected void propertiesChanged() throws JMSException {
        super.propertiesChanged();

        initSemId(this.session, this.queue);
    }


}
