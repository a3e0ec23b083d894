package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioBytesFile;
import com.evvador.javax.jms.SpazioExternalFile;
import com.evvador.javax.jms.SpazioFile;
import com.evvador.javax.jms.SpazioPersistentQueueSessionOperator;
import com.evvador.javax.jms.SpazioQueueBrowser;
import com.evvador.javax.jms.SpazioQueueReceiver;
import com.evvador.javax.jms.SpazioQueueSession;
import com.evvador.javax.jms.SpazioRecordFile;
import com.evvador.javax.jms.SpazioTextFile;
import com.evvador.javax.jms.SpazioTextRecordFile;
import com.evvador.javax.jms.repository.SpazioJMSRepository;
import com.evvador.javax.jms.repository.SpazioObjectKey;
import com.evvador.javax.jms.repository.SpazioQueueSessionKey;
import com.evvador.javax.jms.repository.SpazioQueueSessionOperatorKey;
import com.evvador.spazio.api.Driver;
import com.evvador.spazio.api.SpApiException;
import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.api.SpException;
import com.evvador.spazio.jms.repository.SPQueueSessionKey;
import com.evvador.spazio.jms.repository.SPQueueSessionOperatorKey;
import com.evvador.spazio.jms.repository.SPQueueSessionProperties;
import com.evvador.spazio.jms.utility.QueueAttributes;
import com.evvador.spazio.jms.utility.Selectors;
import com.evvador.spazio.struct.MQHCONN;
import com.evvador.spazio.struct.SPPackageInfo;
import com.evvador.spazio.struct.SPSESDESC;
import com.evvador.spazio.struct.SPSESRST2;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;

import org.apache.log4j.Logger;

/**
 * Queue connection session that use Spazio to access the Naas queues.
 */
public class SPQueueSession implements SpazioQueueSession {

    static final String _RCSID = "$Id: SPQueueSession.java,v 1.85 2010/02/10 11:21:23 dev01 Exp $";

    private static final Logger log = Logger.getLogger(SPQueueSession.class);

    public static final String SENDER_UNKNOWN = "UNKNOWN";

    /**
     * JMS Session properties.
     */
    protected SPQueueSessionProperties properties = new SPQueueSessionProperties();

    /**
     * Spazio session descriptor.
     */
    protected SPSESDESC spSesDesc = properties.getSpSesDesc();

    /**
     * Spazio session restart info descriptor.
     */
    protected SPSESRST2 spSesRst2 = properties.getSpSesRst2();

    /**
     * Spazio connection parameters.
     */
    protected SPQueueSessionProperties.CONN_PARAMS connParams = properties
            .getConnParams();

    /**
     * Handle of Spazio connection.
     */
    protected transient MQHCONN spHConn = new MQHCONN();

    /**
     * Connection that handles this session.
     */
    protected transient SPQueueConnection connection = null;

    /**
     * JMS Session state.
     */
    protected transient SPSessionState state = new SPSessionState(
            "SpQueueSession", 0);

    /**
     * Operators (senders, receivers, browsers) that use this session.
     */
    protected transient ConcurrentHashMap operatorList = new ConcurrentHashMap();

    /**
     * Timestamp of the last method call in milliseconds since epoch.
     */
    private transient long lastActivityTime = System.currentTimeMillis();

    /**
     * Spazio API context.
     */
    protected transient Driver api = null;

    /**
     * Operating system name of server.
     */
    protected transient String osName = null;

    /**
     * Operating system version of server.
     */
    protected transient String osVersion = null;

    /**
     * Operating system architecture of server.
     */
    protected transient String osArch = null;

    /**
     * Session key.
     */
    protected transient SpazioQueueSessionKey key;
    private int lastUniqueOperatorId;
    private boolean locksReleased;

    public static final int TRANSACTED = 0;

    /**
     * Empty constructor.
     */
    protected SPQueueSession() {
        // empty.
    }

    /**
     * Class constructor.
     * 
     * @param conn
     *            SPConnection object.
     * @param ack
     *            acknowledge mode.
     * @throws JMSException
     *             JMS standard exception.
     */
    public SPQueueSession(SPQueueConnection conn, int ack) throws JMSException {
        this(conn, ack, false);
    }

    /**
     * Class constructor.
     * 
     * @param conn
     *            SPConnection object.
     * @param ack
     *            SPAcknowledge mode.
     * @param isRestart
     *            true if session is restartable.
     * @throws JMSException
     *             JMS standard exception.
     */
    public SPQueueSession(SPQueueConnection conn, int ack, boolean isRestart)
            throws JMSException {
        super();
        connection = conn;
        // Only the three standard JMS modes and TRANSACTED (0) are accepted; anything else fails
        // before any connection is attempted.
        switch (ack) {
        case TRANSACTED:
        case Session.CLIENT_ACKNOWLEDGE:
        case Session.AUTO_ACKNOWLEDGE:
        case Session.DUPS_OK_ACKNOWLEDGE:
            connParams.JmsAcknowledge = ack;
            connect(isRestart, true);
            break;
        default:
            throw new IllegalArgumentException("Invalid JMS acknowledge mode "
                    + ack);
        }
    }

    /**
     * Opens a Spazio connection for this session: obtains a fresh API context, reads the server OS
     * info, opens the API and calls CONN. On any failure the API is closed (only if OPEN
     * succeeded) and released, and the error is rethrown as a JMSException, so a failed connect
     * leaves no API held.
     */
    protected void connect(boolean restart, boolean firstRestart)
            throws JMSException {
        boolean opened = false;
        // Options
        connParams.Options = connection.getFactory().getConnectOptions();
        // SpazioAPI
        try {
            api = connection.getNewApi();
        } catch (Throwable t) {
            throw SPExceptionFactory.getException(t);
        }
        try {
            SPPackageInfo pack = new SPPackageInfo();
            try {
                api.getPackageInfo(pack);
            } catch (SpApiException e) {
                throw SPExceptionFactory.getException(e);
            }
            osName = pack.OsName;
            osArch = pack.OsArch;
            osVersion = pack.OsVersion;
            // OPEN
            api.OPEN();
            opened = true;
            // Acknowledge
            switch (connParams.JmsAcknowledge) {
            case TRANSACTED:
                connParams.Options |= 2;
                break;
            case Session.CLIENT_ACKNOWLEDGE:
            case Session.AUTO_ACKNOWLEDGE:
            case Session.DUPS_OK_ACKNOWLEDGE:
                connParams.Options |= 0;
                break;
            default: {
                throw new SPMethodNotSupportedException(QueueSession.class,
                        "<init>", "Invalid ack mode '"
                                + connParams.JmsAcknowledge + "'", "");
            }
            }

            if (log.isDebugEnabled()) {
                log.debug("Session OPENING '" + this + "'");
            }
            try {
                if (restart) {
                    // Restart bits are ORed into the options taken from the factory, and the
                    // restart queue name is derived from the current session number; see
                    // getNewTsName.
                    connParams.Options |= 5;
                    spSesRst2.TsQName = getNewTsName();
                }
                // On a later restart the descriptor already holds the user from the restart info,
                // so it is checked against the connection user instead of being overwritten; nulls
                // on either side count as empty strings, so null and "" match.
                if (restart && !firstRestart) {
                    String expectedUserId = connection.getUsername();
                    String actualUserId = spSesDesc.UserId;
                    if (expectedUserId == null) {
                        expectedUserId = "";
                    }
                    if (actualUserId == null) {
                        actualUserId = "";
                    }
                    if (!actualUserId.equals(expectedUserId)) {
                        throw new SPInternalErrorException(
                                "Restart info for session '"
                                        + this
                                        + "' has an invalid username (restart='"
                                        + actualUserId + "' connection='"
                                        + expectedUserId + "')");
                    }
                } else {
                    // First connect or first restart: the descriptor and connection parameters are
                    // filled from the connection and its factory; a later restart keeps the values
                    // restored with the restart info.
                    spSesDesc.UserId = connection.getUsername();
                    spSesDesc.ElabCode = connection.getFactory().getElabCode();
                    spSesDesc.JobName = connection.getFactory().getJobName();
                    spSesDesc.TransId = connection.getFactory().getTransid();
                    spSesDesc.TimeOut = connection.getFactory().getTimeout();
                    connParams.QMgrName = connection.getQueueManagerName();
                    connParams.AddrType = connection.getFactory().getAddrType();
                }
                // This field cannot be logged!
                spSesDesc.Psw = connection.getPassword();
                if (log.isDebugEnabled()) {
                    log.debug("Call SpQMgr.CONN() on '" + this + "'");
                }
                api.CONN(connParams.QMgrName, connParams.AddrType,
                        connParams.Options, spHConn, spSesDesc, spSesRst2);
            } catch (SpApiException exc) {
                log.warn("SpQMgr.CONN() Failed: " + exc);
                throw SPExceptionFactory.getException(exc);
            }
            if (log.isDebugEnabled()) {
                log.debug("Session OPENED '" + this + "'");
            }
            // The session is marked open (2) only after CONN succeeds; setKey then builds the
            // session key from the session number CONN returned.
            state.setValue(2);
            setKey(spSesDesc.Session);
        } catch (Throwable e) {
            // The opened flag separates a failure before OPEN, where only release() is due, from a
            // later one, where CLOSE(0) must come first; an exception from CLOSE is only logged so
            // that release() still runs.
            if (api != null) {
                if (opened) {
                    if (log.isDebugEnabled()) {
                        log.debug("Closing API for session '" + this + "'");
                    }
                    try {
                        api.CLOSE(0);
                    } catch (SpApiFailedException e1) {
                        if (log.isDebugEnabled()) {
                            log
                                    .debug("Exception closing API for session '"
                                            + this + "'", e1);
                        }
                    }
                }
                if (log.isDebugEnabled()) {
                    log.debug("Releasing API for session '" + this + "'");
                }
                api.release();

            }
            throw SPExceptionFactory.getException(e);
        }
    }

    protected void setKey(int sessionId) throws SPInternalErrorException {
        key = new SPQueueSessionKey(sessionId);
    }

    /**
     * Create a queue from an URL or, if it is not a valid URL, from a plain
     * name.
     */
    public Queue createQueue(String url) throws JMSException {
        updateActivityTime();
        // no check on state is needed
        try {
            // A string that parses as a URL with the Spazio handler gives a URL-based queue; a
            // MalformedURLException falls back to treating the string as a plain queue name.
            URL netUrl = new URL(null, url, SPURLStreamHandler.getInstance());
            return new SPQueue(netUrl);
        } catch (MalformedURLException e) {
            return new SPQueue(url);
        }
    }

    /**
     * Create a QueueReceiver to receive sequential records from the queue.
     * 
     * @param queue
     *            the queue to access.
     * @return a new QueueReceiver for the specified queue.
     */
    public QueueReceiver createReceiver(Queue queue) throws JMSException {
        updateActivityTime();
        state.checkOpened();
        return (SPQueueReceiver) newQueueReceiver(queue, null, SENDER_UNKNOWN);
    }

    /**
     * Create a SpazioQueueReceiver to receive sequential records from the
     * queue.
     * 
     * @param queue
     *            the queue to access.
     * @return a new QueueReceiver for the specified queue.
     */
    public SpazioQueueReceiver createFileReceiver(Queue queue)
            throws JMSException {
        updateActivityTime();
        SPQueueReceiver receiver = (SPQueueReceiver) createReceiver(queue);
        receiver.setTemplate(createFile());
        return receiver;

    }

    /**
     * Create a SpazioQueueReceiver to receive sequential records from the
     * queue.
     * 
     * @param queue
     *            the queue to access.
     * @return a new QueueReceiver for the specified queue.
     */
    public SpazioQueueReceiver createMessageReceiver(Queue queue)
            throws JMSException {
        updateActivityTime();
        SPQueueReceiver receiver = (SPQueueReceiver) createReceiver(queue);
        receiver.setTemplate(createMessage());
        return receiver;

    }

    /**
     * Create a QueueReceiver to receive records from the queue, sequentially or
     * by key value.
     * 
     * @param queue
     *            the queue to access.
     * @param selector
     *            selectors used to filter message
     * @return a new QueueReceiver for the specified queue.
     */
    public QueueReceiver createReceiver(Queue queue, String selector)
            throws JMSException {
        updateActivityTime();
        state.checkOpened();
        return newQueueReceiver(queue, selector, SENDER_UNKNOWN);
    }

    /**
     * Create a SpazioQueueReceiver to receive records from the queue,
     * sequentially or by key value.
     * 
     * @param queue
     *            the queue to access.
     * @param selector
     *            selectors used to filter message
     * @return a new QueueReceiver for the specified queue.
     */
    public SpazioQueueReceiver createFileReceiver(Queue queue, String selector)
            throws JMSException {
        updateActivityTime();
        SPQueueReceiver receiver = (SPQueueReceiver) createReceiver(queue,
                selector);
        receiver.setTemplate(createFile());
        return receiver;
    }

    /**
     * Create a SpazioQueueReceiver to receive records from the queue,
     * sequentially or by key value.
     * 
     * @param queue
     *            the queue to access.
     * @param selector
     *            selectors used to filter message
     * @return a new QueueReceiver for the specified queue.
     */
    public SpazioQueueReceiver createMessageReceiver(Queue queue, String selector)
            throws JMSException {
        updateActivityTime();
        SPQueueReceiver receiver = (SPQueueReceiver) createReceiver(queue,
                selector);
        receiver.setTemplate(createMessage());
        return receiver;
    }

    /**
     * Create a QueueSender to send records to the queue, sequentially or by key
     * value.
     * 
     * @param queue
     *            the queue to access.
     * @return a new QueueSender for the specified queue.
     */
    public QueueSender createSender(Queue queue) throws JMSException {
        updateActivityTime();
        return createSender(queue, SENDER_UNKNOWN);
    }

    /**
     * Create a QueueSender for the given sender name.
     */
    public QueueSender createSender(Queue queue, String sender)
            throws JMSException {
        updateActivityTime();
        state.checkOpened();
        return newQueueSender(queue, sender, null);
    }

    /**
     * Create a QueueSender and register it among the session operators.
     */
    QueueSender newQueueSender(Queue queue, String sender, Properties userProps)
            throws JMSException {
        // The sender's object handle raises the session's operator id counter, so later ids from
        // getUniqueOperatorId do not collide with handles already in use.
        SPQueueSender queueSender = new SPQueueSender(this, (SPQueue) queue,
                sender, null);
        SPQueueSessionOperatorKey key = (SPQueueSessionOperatorKey) queueSender
                .getKey();
        setLastUniqueOperatorId(key.getObjectHandle());
        queueSender.setOutputNumRecords(connParams.outputNumRecords);
        queueSender.setOutputBufferSize(connParams.outputBufferSize);
        queueSender.setOutputBuffered(connParams.outputBuffered);
        operatorList.put(key, queueSender);
        return queueSender;
    }

    /**
     * Create a QueueBrowser to list a queue contents without destroying them.
     * There is no way to open the records in the list. <br>
     * 
     * @param queue
     *            the queue to access.
     * @return a new QueueBrowser for the specified queue.
     */
    public QueueBrowser createBrowser(Queue queue) throws JMSException {
        return createBrowser(queue, null);
    }

    /**
     * Create a QueueBrowser to list a queue contents without destroying them,
     * just matching the selector parameter. There is no way to open the records
     * in the queue.
     * <p>
     * 
     * @param queue
     *            the queue to access.
     * @param selector
     *            only use messages matching the selector
     * @return a new QueueBrowser for the specified queue.
     */
    public QueueBrowser createBrowser(Queue queue, String selector)
            throws JMSException {
        return createFileBrowser(queue, selector);
    }

    /**
     * Create a Spazio MessageQueueBrowser to list a queue contents without
     * destroying them, just matching the selector parameter. There is no way to
     * open the records in the queue.
     * <p>
     * 
     * @param queue
     *            the queue to access.
     * @return a new QueueBrowser for the specified queue.
     */
    public SpazioQueueBrowser createMessageBrowser(Queue queue)
            throws JMSException {
        updateActivityTime();
        return createMessageBrowser(queue, null);
    }

    /**
     * Create a Spazio MessageQueueBrowser to list a queue contents without
     * destroying them, just matching the selector parameter. There is no way to
     * open the records in the queue.
     * <p>
     * 
     * @param queue
     *            the queue to access.
     * @param selector
     *            selector to filter the messages
     * @return a new QueueBrowser for the specified queue.
     */
    public SpazioQueueBrowser createMessageBrowser(Queue queue, String selector)
            throws JMSException {
        updateActivityTime();
        state.checkOpened();
        SPQueueBrowser queueBrowser = (SPQueueBrowser) newQueueBrowser(queue,
                selector, SENDER_UNKNOWN, 1);
        queueBrowser.setBrowseType(1);
        return queueBrowser;
    }

    /**
     * Create a Spazio file QueueBrowser to list a queue contents without
     * destroying them. There is no way to open the records in the queue.
     * <p>
     * 
     * @param queue
     *            the queue to access.
     * @return a new QueueBrowser for the specified queue.
     */
    public SpazioQueueBrowser createFileBrowser(Queue queue)
            throws JMSException {
        updateActivityTime();
        return createFileBrowser(queue, null);
    }

    /**
     * Create a Spazio file QueueBrowser to list a queue contents without
     * destroying them, just matching the selector parameter. There is no way to
     * open the records in the queue.
     * <p>
     * 
     * @param queue
     *            the queue to access.
     * @param selector
     *            selector to filter the messages
     * @return a new QueueBrowser for the specified queue.
     */
    public SpazioQueueBrowser createFileBrowser(Queue queue, String selector)
            throws JMSException {
        updateActivityTime();
        // File browsers use list type 8 and message browsers type 1; the same value is passed to
        // the constructor and to setBrowseType.
        SPQueueBrowser queueBrowser = (SPQueueBrowser) newQueueBrowser(queue,
                selector, SENDER_UNKNOWN, 8);
        queueBrowser.setBrowseType(8);
        queueBrowser.setPrefetchedRecordNumber(connParams.prefetchedRecordNumber);
        queueBrowser.setInputBuffered(connParams.inputBuffered);
        return queueBrowser;
    }

    /**
     * Each new operator inherits the session's current buffering and prefetch settings and is
     * registered under its key so that commit, rollback, close and acknowledge reach it.
     */
    QueueBrowser newQueueBrowser(Queue queue, String selector, String sender, int listObjType) throws JMSException {

        SPQueueBrowser browser = new SPQueueBrowser(this, (SPQueue) queue,
                selector, sender, listObjType);
        browser.setPrefetchedRecordNumber(connParams.prefetchedRecordNumber);
        browser.setInputBuffered(connParams.inputBuffered);
        operatorList.put(browser.getKey(), browser);
        return browser;
    }

    QueueReceiver newQueueReceiver(Queue queue, String selector, String sender)
            throws JMSException {
        SPQueueReceiver receiver = new SPQueueReceiver(this, (SPQueue) queue,
                selector, sender, null);
        receiver.setPrefetchedRecordNumber(connParams.prefetchedRecordNumber);
        receiver.setInputBuffered(connParams.inputBuffered);
        operatorList.put(receiver.getKey(), receiver);
        return receiver;
    }

    /**
     * Removal is skipped while the session is in state 1, the state held while closeOperators
     * walks the operator map.
     */
    void deleteQueueOperator(SPQueueSessionOperator operator)
            throws JMSException {
        state.checkOpened();
        if (state.isValue(1)) {
            return;
        }
        operatorList.remove(operator.getKey());
    }

    /**
     * Not supported.
     */
    public TemporaryQueue createTemporaryQueue() throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Create a BytesMessage to send records to the queue. Spazio fills the
     * message services fields.
     * 
     * @return a new BytesMessage.
     */
    public BytesMessage createBytesMessage() throws JMSException {
        updateActivityTime();
        return new SPBytesMessage(this);
    }

    /**
     * Not supported.
     */
    public MapMessage createMapMessage() throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Create a Message to send records to the queue. Spazio fills the message
     * services fields.
     * 
     * @return a new Message.
     */
    public Message createMessage() throws JMSException {
        updateActivityTime();
        return new SPMessage(this);
    }

    /**
     * Not supported.
     */
    public ObjectMessage createObjectMessage() throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Not supported.
     */
    public ObjectMessage createObjectMessage(Serializable object)
            throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Not supported.
     */
    public StreamMessage createStreamMessage() throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Create a TextMessage to send records to the queue. Spazio fills the
     * message services fields.
     * 
     * @return a new TextMessage.
     */
    public TextMessage createTextMessage() throws JMSException {
        updateActivityTime();
        return new SPTextMessage(this);
    }

    /**
     * Create a TextMessage to send records to the queue. Spazio fills the
     * message services fields.
     * 
     * @return a new TextMessage.
     */
    public TextMessage createTextMessage(String text) throws JMSException {
        updateActivityTime();
        TextMessage msg = createTextMessage();
        msg.setText(text);
        return msg;
    }

    /**
     * Return if this session is transacted.
     * 
     * @return if session is transacted.
     */
    public boolean getTransacted() throws JMSException {
        updateActivityTime();
        return connParams.JmsAcknowledge == TRANSACTED;
    }

    /**
     * Return acknowledge parameter.
     * 
     * @return acknowledge parameter.
     */
    public int getAcknowledgeMode() throws JMSException {
        updateActivityTime();
        return connParams.JmsAcknowledge;
    }

    /**
     * Changing to the current mode is always allowed; on a transacted session any other change is
     * refused.
     */
    void setAcknowledgeMode(int newAck) throws JMSException {
        if (connParams.JmsAcknowledge == newAck) {
            return;
        }
        if (getTransacted()) {
            throw new javax.jms.IllegalStateException(
                    "Cannot change acknowledge mode on transacted sessions");
        }
        connParams.JmsAcknowledge = newAck;
    }

    boolean isLazyAcknowledgeMode() {
        return (connParams.JmsAcknowledge == Session.CLIENT_ACKNOWLEDGE)
                || (connParams.JmsAcknowledge == Session.DUPS_OK_ACKNOWLEDGE);
    }

    /**
     * Commit all input and output operation performed from the last commit().
     * All records are inserted in the queue. Records read from the queue are
     * deleted from the Queue.
     */
    public void commit() throws JMSException {
        // Operators are committed before the transacted check, so on a non-transacted session
        // their commit still runs before the IllegalStateException is thrown.
        updateActivityTime();
        commitOperators();
        if (!getTransacted()) {
            throw new javax.jms.IllegalStateException(
                    "commit() is available only on transacted sessions");
        }
        try {
            // Two SYNC calls with codes 0 then 1 complete the commit on the server;
            // postCommitOperators runs only after both succeed.
            api.SYNC(spHConn, 0, spSesDesc.Session);
            api.SYNC(spHConn, 1, spSesDesc.Session);
        } catch (SpApiException e) {
            throw SPExceptionFactory.getException(e);
        }
        postCommitOperators();
    }

    private void postCommitOperators() {

    }

    /**
     * Roll back all input and output operation performed from the last
     * commit(). Records to be inserted in the queue are ignored. Records to be
     * deleted from the Queue are re-inserted into the Queue.
     */
    public void rollback() throws JMSException {
        updateActivityTime();
        if (!getTransacted()) {
            throw new javax.jms.IllegalStateException(
                    "rollback() is available only on transacted sessions");
        }
        // Operators are rolled back before the server SYNC with code 2; both run only on a
        // transacted session.
        rollbackOperators();
        try {
            api.SYNC(spHConn, 2, spSesDesc.Session);
        } catch (SpApiException e) {
            throw SPExceptionFactory.getException(e);
        }
    }

    /**
     * Commit all loop.
     */
    private void commitOperators() throws JMSException {
        Iterator iter = operatorList.values().iterator();
        SPQueueSessionOperator operator;
        while (iter.hasNext()) {
            operator = (SPQueueSessionOperator) iter.next();
            operator.commit();
        }
    }

    /**
     * Rollback all loop.
     */
    private void rollbackOperators() throws JMSException {
        Iterator iter = operatorList.values().iterator();
        SPQueueSessionOperator operator;
        while (iter.hasNext()) {
            operator = (SPQueueSessionOperator) iter.next();
            operator.rollback();
        }
    }

    /**
     * Close all operators.
     */
    private void closeOperators(boolean onlyReceiver) throws JMSException {
        closeOperators(onlyReceiver, false);
    }

    /**
     * Close (or suspend) all operators.
     */
    private void closeOperators(boolean onlyReceiver, boolean suspend)
            throws JMSException {
        if (state.isClosed()) {
            if (log.isDebugEnabled()) {
                log.debug("Ignoring CLOSE on '" + this + "'");
            }
            return;
        }
        if (log.isDebugEnabled()) {
            log.debug("CLOSING session '" + this + "'");
        }
        this.state.setValue(1);

        Iterator iter = operatorList.values().iterator();
        SPQueueSessionOperator operator;
        while (iter.hasNext()) {
            operator = (SPQueueSessionOperator) iter.next();
            if (!onlyReceiver || (operator instanceof SPQueueReceiver)) {
                if (log.isDebugEnabled()) {
                    log.debug("Forcing CLOSE on '" + operator + "'");
                }
                if (suspend
                        && (operator instanceof SpazioPersistentQueueSessionOperator)) {
                    ((SpazioPersistentQueueSessionOperator) operator).suspend();
                } else {
                    operator.close();
                }
            } // if
        } // while
        this.state.setValue(0);
        if (log.isDebugEnabled()) {
            log.debug("Session CLOSED '" + this + "'");
        }
    }

    /**
     * After closing, the map is replaced rather than cleared, so later lookups see no operators.
     */
    protected void resetOperators(boolean suspend) throws JMSException {
        closeOperators(false, suspend);
        operatorList = new ConcurrentHashMap();
    }

    protected void resetOperators() throws JMSException {
        resetOperators(false);
    }

    /**
     * Acknowledge all loop.
     */
    private void acknowledgeOperators() throws JMSException {
        // Only receivers hold messages to acknowledge; senders and browsers are skipped.
        state.checkOpened();
        if (log.isDebugEnabled()) {
            log.debug("ACKNOWLEDGE session '" + this + "'");
        }
        Iterator iter = operatorList.values().iterator();
        SPQueueSessionOperator operator;
        while (iter.hasNext()) {
            operator = (SPQueueSessionOperator) iter.next();
            if (!(operator instanceof SPQueueReceiver)) {
                continue; // only receivers are acknowledged
            }
            if (log.isDebugEnabled()) {
                log.debug("ACKNOWLEDGE on '" + operator + "'");
            }
            operator.acknowledge();
        }
    }

    /**
     * Open all operators.
     */
    protected void openOperators(boolean onlyReceiver) throws JMSException {
        // Reopens the operators after a partial close and sets the state back to open (2); an
        // already open session is left alone.
        if (state.isOpened()) {
            if (log.isDebugEnabled()) {
                log.debug("Ignoring OPEN on '" + this + "'");
            }
            return;
        }
        if (log.isDebugEnabled()) {
            log.debug("OPENING session '" + this + "'");
        }
        Iterator iter = operatorList.values().iterator();
        SPQueueSessionOperator operator;
        while (iter.hasNext()) {
            operator = (SPQueueSessionOperator) iter.next();
            if (!onlyReceiver || (operator instanceof SPQueueReceiver)) {
                if (log.isDebugEnabled()) {
                    log.debug("Forcing OPEN on '" + operator + "'");
                }
                operator.open(false);
            } // if
        } // while
        this.state.setValue(2);
        if (log.isDebugEnabled()) {
            log.debug("Session OPENED '" + this + "'");
        }
    }

    /**
     * Cut the logical link with spazio server.
     */
    protected void closeLogical(boolean suspend) throws JMSException {
        // Order matters: locks are released on the server before the operators are closed and the
        // session is removed from its connection.
        releaseLocks();
        resetOperators(suspend);
        connection.deleteSession(this);
    }

    private void releaseLocks() throws JMSException {
        try {
            api.SREA(spHConn);
            locksReleased = true;
        } catch (SpException e) {
            throw SPExceptionFactory.getException("releaseLocks() failed", e);
        }
    }

    /**
     * Create a new logical link with spazio server.
     */
    protected void openLogical() throws JMSException {
        this.state.setValue(2);
        locksReleased = false;
    }

    /**
     * Cut the physical link with spazio server.
     */
    protected void closePhysical(boolean suspend) throws JMSException {
        closePhysical(suspend, 0);
    }

    /**
     * With suspend set, disconnect mode 4 is used whatever mode is given; CLOSE and release follow
     * only if DISC succeeds.
     */
    protected void closePhysical(boolean suspend, int mode) throws JMSException {
        try {
            if (log.isDebugEnabled()) {
                log.debug("Call SpQMgr.DISC() on '" + this + "'");
            }
			api.DISC(spHConn, suspend ? 4 : mode, 0);
            api.CLOSE(0);
            api.release();
        } catch (SpException exc) {
            log.warn("SpQMgr.DISC() Failed :" + exc);
            throw SPExceptionFactory.getException(exc);
        }
    }

    /**
     * Closes this session, rolling back an uncompleted transaction.
     * 
     * @throws JMSException
     */
    public void close() throws JMSException {
        updateActivityTime();
        if (state.isClosed()) {
            if (log.isDebugEnabled()) {
                log.debug("Ignoring CLOSE on '" + this + "'");
            }
            return;
        }
		// A transacted session is always rolled back before closing, so work done since the last
		// commit or rollback is not left pending on the server.
		if(getTransacted()){
			if(log.isInfoEnabled()){
				log.debug("Emitting an extra rollback since we forgot to do automatically");
			}
			rollback();
		}
        // The logical close, which releases locks and closes operators, must precede the physical
        // disconnect that ends the API context.
        closeLogical(false);
        closePhysical(false);
    }

    /**
     * Restart the receivers of a client-acknowledged session.
     */
    public void recover() throws JMSException {
        // Only client-acknowledged sessions redeliver: their receivers are closed and reopened.
        // Auto and dups-ok sessions do nothing, and transacted sessions are refused.
        switch (connParams.JmsAcknowledge) {
        case TRANSACTED:
            throw new javax.jms.IllegalStateException(
                    "recover() is not allowed on transacted sessions");
        case Session.AUTO_ACKNOWLEDGE:
        case Session.DUPS_OK_ACKNOWLEDGE:
            break;
        case Session.CLIENT_ACKNOWLEDGE:
            updateActivityTime();
            // doing a partial close and open operation
            closeOperators(true);
            openOperators(true);
            break;
        default:
            throw new SPInternalErrorException(
                    "Invalid Session acknowledge mode = '"
                            + connParams.JmsAcknowledge + "'");
        }
    }

    /**
     * Acknowledge the receivers of this session.
     */
    void acknowledge() throws JMSException {
        acknowledgeOperators();

    }

    /**
     * Not supported.
     */
    public MessageListener getMessageListener() throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Not supported.
     */
    public void setMessageListener(MessageListener listener)
            throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Not supported.
     */
    public void run() {
        // cannot throw an exception because this is a run() method
    }

    /**
     * Not supported.
     */
    public MessageProducer createProducer(Destination destination)
            throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Not supported.
     */
    public MessageConsumer createConsumer(Destination destination)
            throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Not supported.
     */
    public MessageConsumer createConsumer(Destination destination,
            String messageSelector) throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Not supported.
     */
    public MessageConsumer createConsumer(Destination destination,
            String messageSelector, boolean noLocal) throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Not supported.
     */
    public Topic createTopic(String topicName) throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Not supported.
     */
    public TopicSubscriber createDurableSubscriber(Topic topic, String name)
            throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Not supported.
     */
    public TopicSubscriber createDurableSubscriber(Topic topic, String name,
            String messageSelector, boolean noLocal) throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Not supported.
     */
    public TemporaryTopic createTemporaryTopic() throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    /**
     * Not supported.
     */
    public void unsubscribe(String name) throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }

    @Override
    public String toString() {
        return connection.toString() + "[SpH=" + spHConn.value + "]";
    }

    public MQHCONN getSpHConn() {
        return spHConn;
    }

    public SpazioFile createFile() throws JMSException {
        updateActivityTime();
        return new SPFile(this);
    }

    public SpazioTextFile createTextFile() throws JMSException {
        updateActivityTime();
        return new SPTextFile(this);
    }

    public SpazioBytesFile createBytesFile() throws JMSException {
        updateActivityTime();
        return new SPBytesFile(this);
    }

    /**
     * Create a SpazioFile inserting the related extFileName it must not be used
     * to create a file but to link a File or A Dataset To This Structure.
     */
    public SpazioFile createFile(String extFileName) throws JMSException {
        updateActivityTime();
        return createExternalFile(extFileName);
    }

    public SpazioRecordFile createFixRecordFile(int recordLength)
            throws JMSException {
        updateActivityTime();
		return new SPRecordFile(this, 1,
				recordLength, 16);
    }

    public SpazioRecordFile createVarRecordFile(int codePage)
            throws JMSException {
        updateActivityTime();
		return new SPRecordFile(this, 2, -1,
				codePage);
    }

    public SpazioTextRecordFile createFixTextRecordFile(int recordLength)
            throws JMSException {
        updateActivityTime();
		return new SPTextRecordFile(this, 1,
                recordLength,
                16);
    }

    public SpazioTextRecordFile createVarTextRecordFile(int eorEofType)
            throws JMSException {
        updateActivityTime();
		return new SPTextRecordFile(this, 2, -1,
				eorEofType);
    }

    /**
     * Create a SpazioExternalFile inserting the related extFileName
     * it must not be used to create a file but to link a File or A Dataset To
     * This Structure.
     */
    public SpazioExternalFile createExternalFile(String extFileName)
            throws JMSException {
        updateActivityTime();
        SpazioExternalFile file = new SPExternalFile(this, extFileName);
        return file;
    }

    public int getSpazioAcknowledgeMode() throws JMSException {
        updateActivityTime();
        return this.connParams.SpazioAcknowledgeMode;
    }

    public void setSpazioAcknowledgeMode(int ack) throws JMSException {
        updateActivityTime();
        this.connParams.SpazioAcknowledgeMode = ack;
    }

    public long getSpazioAcknowledgeTimeout() throws JMSException {
        updateActivityTime();
        return this.connParams.SpazioAcknowledgeTimeout;
    }

    public void setSpazioAcknowledgeTimeout(long spazioAcknowledgeTimeout)
            throws JMSException {
        updateActivityTime();
        this.connParams.SpazioAcknowledgeTimeout = spazioAcknowledgeTimeout;
    }

    public SPQueueConnection getConnection() {
        return connection;
    }

    public Driver getApi() {
        return api;
    }

    public long getLastActivityTime() {
        return lastActivityTime;
    }

    void updateActivityTime() throws JMSException {
        lastActivityTime = System.currentTimeMillis();
    }

    public int getSpazioReceiveInfoLevel() {
        return connParams.ReceiveInfoLevel;
    }

    public void setSpazioReceiveInfoLevel(int i) {
        connParams.ReceiveInfoLevel = i;
    }

    public int getSpazioSendInfoLevel() {
        return connParams.SendInfoLevel;
    }

    public void setSpazioSendInfoLevel(int i) {
        connParams.SendInfoLevel = i;
    }

    public String getOsArch() {
        return osArch;
    }

    public String getOsName() {
        return osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    /**
     * Both checks expect osName to be set, which happens only after a successful connect.
     */
    public boolean isZOS() {
        return (osName.equalsIgnoreCase("z/os") || osName
                .equalsIgnoreCase("OS/390"));
    }

    public SpazioQueueSessionKey getSessionKey() {
        return key;
    }

    public SpazioObjectKey getKey() {
        return key;
    }

    /**
     * Returns the operators of the given class whose properties pass the filter; a null filter
     * accepts every operator of that class.
     */
    protected List operators(Class cls, IPropertiesFilter filter) {
        List sndList = new ArrayList();
        Iterator iter = operatorList.values().iterator();
        while (iter.hasNext()) {
            Object oper = iter.next();
            if (cls.isInstance(oper)
                    && ((filter == null) || (filter
                            .accept(((SPQueueSessionOperator) oper)
                                    .getProperties()))))
                sndList.add(oper);
        }
        return sndList;
    }

    boolean hasOperator(SpazioQueueSessionOperatorKey key) {
        return operatorList.containsKey(key);
    }

    public List senders() throws JMSException {
        return operators(SPQueueSender.class, null);
    }

    public List receivers() throws JMSException {
        return operators(SPQueueReceiver.class, null);
    }

    public List browsers() throws JMSException {
        return operators(SPQueueBrowser.class, null);
    }

    public Properties getProperties() {
        return properties;
    }

    /**
     * Returns a session property.
     */
    public String getProperty(String property) {
        return properties.getProperty(property);
    }

    /**
     * Every entry in the selection must exist in the session properties with an equal value; an
     * empty selection matches any session.
     */
    boolean matches(Properties selection) {
        Set props = selection.entrySet();
        Iterator iter = props.iterator();
        Map.Entry element;
        while (iter.hasNext()) {
            element = (Map.Entry) iter.next();
            String selKey = (String) element.getKey();
            String selValue = (String) element.getValue();
            if (!properties.containsKey(selKey)) {
                return false;
            }
            String value = properties.getProperty(selKey);
            // Reference equality also covers the case where both values are null.
            if (value == selValue) {
                continue; // it is ok.
            }
            if (value == null) {
                return false; // selector called explicitly null but
                                // value not null.
            }
            if (!value.equals(selValue)) {
                return false;
            }
        }
        return true;
    }

    private String getNewTsName() {
        // The name is "S" followed by the session number in hex, for example session 255 gives "S"
        // plus "ff"; it is the same name across restarts of a session with the same number.
        return "S" + Integer.toHexString(spSesDesc.Session);
    }

    public SpazioJMSRepository getRepository() {
        return null;
    }

    /**
     * Synchronized together with setLastUniqueOperatorId so increments and raises of the counter
     * never interleave; the counter only ever grows.
     */
    public synchronized int getUniqueOperatorId() {
        return ++lastUniqueOperatorId;
    }

    protected synchronized void setLastUniqueOperatorId(int lastId) {
        if (lastUniqueOperatorId < lastId) {
            lastUniqueOperatorId = lastId;
        }
    }

    public boolean isWindows() {
        return (osName.toLowerCase().indexOf("windows") >= 0);
    }

    public boolean isLocksReleased() {
        return locksReleased;
    }

    void cleanUpTs(String tsName) throws SpApiFailedException{
		try {
			// Null or empty names are skipped; reason codes 8, 4 and 72 from TsDele are swallowed,
			// and any other failure is rethrown.
			if (tsName != null && tsName.length() > 0) {
				api.TsDele(spHConn, tsName, 0);
				}
        } catch (SpApiFailedException e){
			int reason = e.getReason();
			// these reason codes are ignored
			if (! (reason == 8 || reason == 4
					|| reason == 72) ) {
				throw e;
				}
        }
    }

    public int getPrefetchedRecordNumber() {
        return connParams.prefetchedRecordNumber;
    }

    public void setPrefetchedRecordNumber(int prefetchedRecordNumber) {
        this.connParams.prefetchedRecordNumber = prefetchedRecordNumber;
    }

    public int getOutputNumRecords() {
        return connParams.outputNumRecords;
    }

    public int getOutputBufferSize() {
        return connParams.outputBufferSize;
    }

    public void setInputBuffered(boolean b) {
        connParams.inputBuffered = b;
    }

    public boolean isInputBuffered() {
        return connParams.inputBuffered;
    }

    public void setOutputBuffered(boolean bool) {
        connParams.outputBuffered = bool;
    }

    public boolean isOutputBuffered() {
        return connParams.outputBuffered;
    }

    public void setOutputNumRecords(int outputNumRecords) {
        this.connParams.outputNumRecords = outputNumRecords;
    }

    public int getInputBufferSize() {
        return connParams.inputBufferSize;
    }

    public void setInputBufferSize(int i) {
        connParams.inputBufferSize = i;
    }

    public void setOutputBufferSize(int buffersize) {
        connParams.outputBufferSize = buffersize;
    }

    public String getSrvAttribute(String section, String attrname)
            throws SPInternalErrorException {
        if (api == null) {
            throw new SPInternalErrorException("api null");
        }
        // The server writes the attribute into a fixed 2048-byte buffer, which is then converted
        // to a string.
        byte[] retbuffer = new byte[2048];
        api.getSrvAttribute(section, attrname, retbuffer);
        return Selectors.ba2str(retbuffer);
    }

    public SPQueueAttributes getQueueAttributes(SPQueue queue)
            throws JMSException {
        return QueueAttributes.getQueueAttributes(this, queue);
    }

}
