/*
 * Wraps a session taken from a pool and forwards calls to it, so a caller can use the stub like an
 * ordinary SPQueueSession. The JMS and Spazio operations from commit through unsubscribe, and
 * updateActivityTime, first call checkStale, which throws IllegalStateException once the wrapped
 * reference is null, and only then delegate. close() does not shut the real session: it closes and
 * reopens the session's logical objects and hands the stub back to the pool, and a second close()
 * on the same stub does nothing. The later accessors forward without that guard, while toString,
 * getLastActivityTime and getApi return fallback values when the reference is null.
 */
package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioBytesFile;
import com.evvador.javax.jms.SpazioExternalFile;
import com.evvador.javax.jms.SpazioFile;
import com.evvador.javax.jms.SpazioQueueBrowser;
import com.evvador.javax.jms.SpazioQueueReceiver;
import com.evvador.javax.jms.SpazioRecordFile;
import com.evvador.javax.jms.SpazioTextFile;
import com.evvador.javax.jms.SpazioTextRecordFile;
import com.evvador.javax.jms.repository.SpazioJMSRepository;
import com.evvador.javax.jms.repository.SpazioQueueSessionKey;
import com.evvador.spazio.api.Driver;
import com.evvador.spazio.struct.MQHCONN;

import java.io.Serializable;
import java.util.List;
import java.util.Properties;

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
import javax.jms.StreamMessage;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;

/**
 * This proxy has a very thin synchronization protection.
 */
public class SPQueueSessionPooledStub extends SPQueueSession
{
    static final String _RCSID = "$Id: SPQueueSessionPooledStub.java,v 1.22 2008/06/03 15:16:51 userC Exp $";


    
    // ============================== IMPLEMENTATION FIELDS =======================

    private SPQueueSession session = null;
    /**
     * Pool that takes the stub back in close(); release is handed this stub rather than the
     * wrapped session.
     */
    private SPQueueSessionPool sessionPool = null;
    /**
     * Starts true and is cleared only by close(), which turns any later close() into an immediate
     * return; no method here sets it back to true, and no method other than close() reads it.
     */
    private boolean opened = true;


    // ================================================ PRIVATE METHODS ===============================

    private void checkStale() throws JMSException
    {
        // The stub counts as stale only when its session reference is null, which comes from
        // setSession(null) or from a null session given to the constructor; close() leaves the
        // reference in place.
        if (session == null)
           throw new javax.jms.IllegalStateException ("Stale or Closed QueueSession object");
    }


    // ================================================ PUBLIC METHODS ===============================

    public SPQueueSessionPooledStub(SPQueueSessionPool pool, SPQueueSession sess) throws JMSException
    {
        // Runs the superclass no-argument constructor; the delegating methods below work on the
        // wrapped session, not on state inherited by this instance.
        super();

        // The session and pool are stored as given, with no null check; a null sess makes each
        // guarded call fail in checkStale with IllegalStateException.
        session = sess;
        sessionPool = pool;
    }

    public void close() throws JMSException
    {
        // Repeated close() calls return here before reaching the pool, so one stub is released at
        // most once.
        if (!opened) {
            return;
        }
        
        // A stale stub that has not yet been closed throws here, before any logical reset or pool
        // release takes place.
        checkStale();

        /*
         *  Instead of really closing the queue session, close all logical objects,
         *  but not the queue connection or the file streams
         *  Prevent any further inspection on the correspondent values, like attributes etc.
         *  Give it back to the pool, with a refresh
         */

        session.closeLogical(false);
        // Reopening before release means the pool gets back a session whose logical objects are
        // already regenerated, rather than one left in the closed state.
        session.openLogical(); // Proper values are regenerated  
        
        // Release comes before opened is cleared: if release throws, opened is still true and
        // close() can be tried again.
        sessionPool.release(this);

        opened = false;
    }

    public void commit() throws JMSException
    {
        // The guard runs before any work, so a stale stub raises IllegalStateException here rather
        // than a NullPointerException from the null session reference.
        checkStale ();
        
        session.commit();
    }

    public QueueBrowser createBrowser(Queue queue) throws JMSException
    {
        checkStale ();
        
        // The browser is built by the wrapped session and returned as is; the stub keeps no
        // reference to it.
        return session.createBrowser(queue);
    }

    public QueueBrowser createBrowser(Queue queue, String messageSelector) throws JMSException
    {
        checkStale ();
        
        return session.createBrowser(queue, messageSelector);
    }

    /**
     * The Spazio file factories forward the same way: the file objects come from the pooled
     * session, and the stub neither records nor wraps them.
     */
    public SpazioBytesFile createBytesFile() throws JMSException
    {
        checkStale ();
        
        return session.createBytesFile();
    }

    public BytesMessage createBytesMessage() throws JMSException
    {
        checkStale ();
        
        return session.createBytesMessage();
    }

    public MessageConsumer createConsumer(Destination destination) throws JMSException
    {
        checkStale ();
        
        // The three createConsumer overloads map one to one onto the session's overloads;
        // destination, selector and noLocal are passed on without any check here.
        return session.createConsumer(destination);
    }

    public MessageConsumer createConsumer(Destination destination, String messageSelector) throws JMSException
    {
        checkStale ();
        
        return session.createConsumer(destination, messageSelector);
    }

    public MessageConsumer createConsumer(Destination destination, String messageSelector, boolean noLocal) throws JMSException
    {
        checkStale ();
        
        return session.createConsumer(destination, messageSelector, noLocal);
    }

    public TopicSubscriber createDurableSubscriber(Topic topic, String name) throws JMSException
    {
        checkStale ();
        
        // Topic operations are forwarded exactly like queue ones; whether the wrapped session
        // accepts them is decided there, not in the stub.
        return session.createDurableSubscriber(topic, name);
    }

    public TopicSubscriber createDurableSubscriber(Topic topic, String name, String messageSelector, boolean noLocal) throws JMSException
    {
        checkStale ();
        
        return session.createDurableSubscriber(topic, name, messageSelector, noLocal);
    }

    public SpazioExternalFile createExternalFile(String extFileName) throws JMSException
    {
        checkStale ();
        
        // extFileName is handed on unchanged, so empty or null names are left for the wrapped
        // session to handle.
        return session.createExternalFile(extFileName);
    }

    public SpazioFile createFile() throws JMSException
    {
        checkStale ();
        
        return session.createFile();
    }

    public SpazioFile createFile(String fileName) throws JMSException
    {
        checkStale ();
        
        return session.createFile(fileName);
    }

    public SpazioQueueBrowser createFileBrowser(Queue queue) throws JMSException
    {
        checkStale ();
        
        // File browsers and receivers, and the message browsers and receivers further down, each
        // take an optional selector that goes straight through to the session.
        return session.createFileBrowser(queue);
    }

    public SpazioQueueBrowser createFileBrowser(Queue queue, String messageSelector) throws JMSException
    {
        checkStale ();
        
        return session.createFileBrowser(queue, messageSelector);
    }

    public SpazioQueueReceiver createFileReceiver(Queue queue) throws JMSException
    {
        checkStale ();
        
        return session.createFileReceiver(queue);
    }

    public SpazioQueueReceiver createFileReceiver(Queue queue, String messageSelector) throws JMSException
    {
        checkStale ();
        
        return session.createFileReceiver(queue, messageSelector);
    }

    public SpazioRecordFile createFixRecordFile(int recLen) throws JMSException
    {
        checkStale ();
        
        // recLen is not range-checked here; zero or negative lengths reach the session untouched,
        // as does maxRecLen in the variable-length factories.
        return session.createFixRecordFile(recLen);
    }

    public SpazioTextRecordFile createFixTextRecordFile(int recLen) throws JMSException
    {
        checkStale ();
        
        return session.createFixTextRecordFile(recLen);
    }

    public MapMessage createMapMessage() throws JMSException
    {
        checkStale ();
        
        return session.createMapMessage();
    }

    public Message createMessage() throws JMSException
    {
        checkStale ();
        
        return session.createMessage();}

    public SpazioQueueBrowser createMessageBrowser(Queue queue) throws JMSException
    {
        checkStale ();
        
        return session.createMessageBrowser(queue);
    }

    public SpazioQueueBrowser createMessageBrowser(Queue queue, String messageSelector) throws JMSException
    {
        checkStale ();
        
        return session.createMessageBrowser(queue, messageSelector);
    }

    public SpazioQueueReceiver createMessageReceiver(Queue queue) throws JMSException
    {
        checkStale ();
        
        return session.createMessageReceiver(queue);
    }

    public SpazioQueueReceiver createMessageReceiver(Queue queue, String messageSelector) throws JMSException
    {
        checkStale ();
        
        return session.createMessageReceiver(queue, messageSelector);
    }

    public ObjectMessage createObjectMessage() throws JMSException
    {
        checkStale ();
        
        return session.createObjectMessage();
    }

    public ObjectMessage createObjectMessage(Serializable object) throws JMSException
    {
        checkStale ();
        
        // The object is given to the session as is; this stub does no serialization of its own.
        return session.createObjectMessage(object);
    }

    public MessageProducer createProducer(Destination destination) throws JMSException
    {
        checkStale ();
        
        return session.createProducer(destination);
    }

    public Queue createQueue(String queueName) throws JMSException
    {
        checkStale ();
        
        return session.createQueue(queueName);
    }

    public QueueReceiver createReceiver(Queue queue) throws JMSException
    {
        checkStale ();
        
        return session.createReceiver(queue);
    }

    public QueueReceiver createReceiver(Queue queue, String messageSelector) throws JMSException
    {
        checkStale ();
        
        return session.createReceiver(queue, messageSelector);
    }

    public QueueSender createSender(Queue queue) throws JMSException
    {
        checkStale ();
        
        return session.createSender(queue);
    }

    public QueueSender createSender(Queue queue, String sender) throws JMSException
    {
        checkStale ();
        
        // The second argument is forwarded as it stands, in the same position the session's
        // two-argument createSender expects.
        return session.createSender(queue, sender);
    }

    public StreamMessage createStreamMessage() throws JMSException
    {
        checkStale ();
        
        return session.createStreamMessage();
    }

    public TemporaryQueue createTemporaryQueue() throws JMSException
    {
        checkStale ();
        
        // Temporary destinations are created by the pooled session, so they belong to that session
        // and not to this stub.
        return session.createTemporaryQueue();
    }

    public TemporaryTopic createTemporaryTopic() throws JMSException
    {
        checkStale ();
        
        return session.createTemporaryTopic();
    }

    public SpazioTextFile createTextFile() throws JMSException
    {
        checkStale ();
        
        return session.createTextFile();
    }

    public TextMessage createTextMessage() throws JMSException
    {
        checkStale ();
        
        return session.createTextMessage();
    }

    public TextMessage createTextMessage(String string) throws JMSException
    {
        checkStale ();
        
        return session.createTextMessage(string);
    }

    public Topic createTopic(String topicName) throws JMSException 
    {
        checkStale ();
        
        return session.createTopic(topicName);
    }

    public SpazioRecordFile createVarRecordFile(int maxRecLen) throws JMSException
    {
        checkStale ();
        
        return session.createVarRecordFile(maxRecLen);
    }

    public SpazioTextRecordFile createVarTextRecordFile(int maxRecLen) throws JMSException
    {
        checkStale ();
        
        return session.createVarTextRecordFile(maxRecLen);
    }

    public int getAcknowledgeMode() throws JMSException
    {
        checkStale ();
        
        // Read-only queries in this block are guarded too, so on a stale stub even a getter throws
        // instead of returning a value.
        return session.getAcknowledgeMode();
    }

    public MessageListener getMessageListener() throws JMSException
    {
        checkStale ();
        
        return session.getMessageListener();
    }

    public int getSpazioAcknowledgeMode() throws JMSException
    {
        checkStale ();
        
        return session.getSpazioAcknowledgeMode();
    }

    public long getSpazioAcknowledgeTimeout() throws JMSException
    {
        checkStale ();
        
        return session.getSpazioAcknowledgeTimeout();
    }

    public boolean getTransacted() throws JMSException
    {
        checkStale ();
        
        return session.getTransacted();
    }

    public void recover() throws JMSException
    {
        checkStale ();
        
        session.recover();
    }

    public void rollback() throws JMSException
    {
        checkStale ();
        
        session.rollback();
    }

    public void setMessageListener(MessageListener listener) throws JMSException
    {
        checkStale ();
        
        // The listener is installed on the pooled session itself, not on the stub.
        session.setMessageListener(listener);
    }

    public void setSpazioAcknowledgeTimeout(long msecTimeout) throws JMSException
    {
        checkStale ();
        
        // Settings changed through the stub land on the pooled session, so they stay on it after
        // close() unless closeLogical or openLogical resets them.
        session.setSpazioAcknowledgeTimeout(msecTimeout);
    }

    public void setSpazioAcknowledgeMode(int acknowledgeMode) throws JMSException
    {
        checkStale ();
        
        session.setSpazioAcknowledgeMode(acknowledgeMode);
    }

    public void unsubscribe(String name) throws JMSException
    {
        checkStale ();
        
        session.unsubscribe(name);
    }

    
    //==================================== GETTERS / SETTERS ==================

    public SPQueueSession getSession() {
        // Returns the wrapped session directly, without checkStale, so a stale stub yields null
        // here.
        return session;
    }

    public void setSession(SPQueueSession session) {
        // Passing null is what marks the stub stale for checkStale, toString, getLastActivityTime
        // and getApi.
        this.session = session;
    }

    /**
     * Simple dump
     */
    public String toString() {
        // Gives a fixed marker text instead of failing when the stub has no session.
        if (session == null)
            return "<<stale session>>";
        
        return session.toString();
    }


    /**
     * Stupid delegation
     *
     */
    public long getLastActivityTime() {
        // A stale stub reports 0 instead of throwing; this getter declares no JMSException, so it
        // cannot reuse checkStale.
        if (session == null)
            return 0L;
        
        return session.getLastActivityTime();
    }

    /**
     * Stupid delegation
     *
     */
    void updateActivityTime() throws JMSException {

        // Package-private and guarded like the JMS operations, so activity is recorded only on a
        // stub that still has a session.
        checkStale ();
        
        session.updateActivityTime();
    }


    /**
     * Stupid delegation
     *
     */
    public SpazioQueueSessionKey getSessionKey() {
        
        // Returns the wrapped session's key; the stub has no key of its own.
        return session.getSessionKey();
    }


    /**
     * Stupid delegation
     *
     */
    public List receivers() throws JMSException 
    {
        // The list comes from the wrapped session, and the stub adds no guard or filtering;
        // senders() below works the same way.
        return session.receivers();        
    }


    /**
     * Stupid delegation
     *
     */
    public List senders() throws JMSException 
    {
        return session.senders();        
    }

    /**
     * Stupid delegation
     *
     */
    public SPQueueConnection getConnection() {
        // Returns the connection of the wrapped session, which the comment in close() says is left
        // open when the stub is closed.
        return session.getConnection();
    }
    /**
     * Stupid delegation
     *
     */
    public int getInputBufferSize() {
        // The buffer sizes and counts read here and set further down are those of the pooled
        // session, shared by every user it is lent to.
        return session.getInputBufferSize();
    }
    /**
     * Stupid delegation
     *
     */
    public int getOutputBufferSize() {
        return session.getOutputBufferSize();
    }

    /**
     * Stupid delegation
     *
     */
    public int getOutputNumRecords() {
        return session.getOutputNumRecords();
    }
    /**
     * Stupid delegation
     *
     */
    public int getPrefetchedRecordNumber() {
        return session.getPrefetchedRecordNumber();
    }
    /**
     * Stupid delegation
     *
     */
    public Properties getProperties() {
        // Both property accessors read from the wrapped session, with no local copy or defaults
        // kept in the stub.
        return session.getProperties();
    }
    /**
     * Stupid delegation
     *
     */
    public String getProperty(String name) {
        return session.getProperty(name);
    }
    /**
     * Stupid delegation
     *
     */
    public SPQueueAttributes getQueueAttributes(SPQueue queue) throws JMSException {
        return session.getQueueAttributes(queue);
    }
    /**
     * Stupid delegation
     *
     */
    public SpazioJMSRepository getRepository() {
        return session.getRepository();
    }
    /**
     * Stupid delegation
     *
     */
    public int getSpazioReceiveInfoLevel() {
        return session.getSpazioReceiveInfoLevel();
    }
    /**
     * Stupid delegation
     *
     */
    public int getSpazioSendInfoLevel() {
        return session.getSpazioSendInfoLevel();
    }
    /**
     * Stupid delegation
     *
     */
    public MQHCONN getSpHConn() {
        // Exposes the wrapped session's connection handle structure unchanged.
        return session.getSpHConn();
    }
    /**
     * Stupid delegation
     *
     */
    public String getSrvAttribute(String section, String attrname) throws SPInternalErrorException {
        // SPInternalErrorException from the session propagates to the caller as is.
        return session.getSrvAttribute(section, attrname);
    }
    /**
     * Stupid delegation
     *
     */
    public int getUniqueOperatorId() {
        return session.getUniqueOperatorId();
    }
    /**
     * Stupid delegation
     *
     */
    public boolean isInputBuffered() {
        return session.isInputBuffered();
    }
    /**
     * Stupid delegation
     *
     */
    public boolean isLocksReleased() {
        return session.isLocksReleased();
    }
    /**
     * Stupid delegation
     *
     */
    public boolean isOutputBuffered() {
        return session.isOutputBuffered();
    }
    /**
     * Stupid delegation
     *
     */
    public boolean isWindows() {
        // Platform queries are answered by the wrapped session, like isZOS below.
        return session.isWindows();
    }
    /**
     * Stupid delegation
     *
     */
    public boolean isZOS() {
        return session.isZOS();
    }
    /**
     * Stupid delegation
     *
     */
    public void setInputBuffered(boolean inputBuffered) {
        // Buffering flags set here go onto the pooled session and carry over to its later
        // borrowers unless reset.
        session.setInputBuffered(inputBuffered);
    }
    /**
     * Stupid delegation
     *
     */
    public void setInputBufferSize(int size) {
        session.setInputBufferSize(size);
    }
    /**
     * Stupid delegation
     *
     */
    public void setOutputBuffered(boolean outBuffered) {
        session.setOutputBuffered(outBuffered);
    }
    /**
     * Stupid delegation
     *
     */
    public void setOutputBufferSize(int buffersize) {
        session.setOutputBufferSize(buffersize);
    }
    /**
     * Stupid delegation
     *
     */
    public void setOutputNumRecords(int num) {
        session.setOutputNumRecords(num);
    }
    /**
     * Stupid delegation
     *
     */
    public void setPrefetchedRecordNumber(int num) {
       // Forwards the prefetch count without checking its range.
       session.setPrefetchedRecordNumber(num);
    }
    /**
     * Stupid delegation
     *
     */
    public void setSpazioReceiveInfoLevel(int level) {
        session.setSpazioReceiveInfoLevel(level);
    }
    /**
     * Stupid delegation
     *
     */
    public void setSpazioSendInfoLevel(int infoLevel) {
        session.setSpazioSendInfoLevel(infoLevel);
    }


    public Driver getApi() {
        // Returns null for a stale stub instead of throwing, matching toString and
        // getLastActivityTime.
        if (this.session == null)
            return null;
        
        return this.session.getApi();
    }

    
}
