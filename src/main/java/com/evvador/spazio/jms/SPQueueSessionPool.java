/*
 * Pools SPQueueSession objects for one connection and implements create, validate, expire and
 * fixup for them. Callers receive an SPQueueSessionPooledStub that wraps a checked-out session.
 * stubMap links each session to its stub until release() checks the session back in.
 */
package com.evvador.spazio.jms;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.Queue;

class SPQueueSessionPool extends SPObjectPool
{
    static final String _RCSID = "$Id: SPQueueSessionPool.java,v 1.16 2006/12/06 10:30:51 dev0002 Exp $";

    private SPQueueConnection connection = null;
    private Hashtable stubMap = new Hashtable();
    private String validationQueue = null;

    public SPQueueSessionPool(SPQueueConnection conn)
    {
        super(false);
        connection = conn;
        validationQueue = conn.getFactory().getPoolValidationQueue();
    }

    protected Object create() throws Exception
    {
        return new SPQueueSession(connection, 1);
    }

    /**
     * Resets the acknowledge mode and timeout to 0 first; a JMSException from those setters
     * returns false. With no validation queue configured, every session passes. Otherwise a
     * receiver is created on that queue and closed, and any Throwable is logged and fails
     * validation.
     */
    protected boolean validate(Object o)
    {
        try
        {
            SPQueueSession sess = (SPQueueSession)o;
            sess.setSpazioAcknowledgeMode(0);
            sess.setSpazioAcknowledgeTimeout(0L);
            if(validationQueue == null)
                return true;
            try
            {
                Queue queue = sess.createQueue(validationQueue);
                sess.createReceiver(queue).close();
                return true;
            }
            catch(Throwable t)
            {
                log.fatal("validate() FAILED on '" + o + "'", t);
            }
            return false;
        }
        catch(JMSException e)
        {
            return false;
        }
    }

    /**
     * Returns 0 when the session cannot report its time.
     */
    protected long getLastActivityTime(Object o)
    {
        try
        {
            return ((SPQueueSession)o).getLastActivityTime();
        }
        catch(Exception e)
        {
            log.fatal("getLastActivityTime() FAILED on '" + o + "'", e);
        }
        return 0;
    }

    protected void expire(Object o)
    {
        try
        {
            ((SPQueueSession)o).closePhysical(false);
        }
        catch(Exception e)
        {
            log.fatal("expire() FAILED on '" + o + "'", e);
        }
    }

    /**
     * Returns false only when no stub maps to the session. Otherwise it closes the stub and
     * returns true even if that close throws.
     */
    protected synchronized boolean fixup(Object o)
    {
        try
        {
            SPQueueSessionPooledStub stub = (SPQueueSessionPooledStub)stubMap.get(o);
            if(stub == null)
                return false;
            stub.close();
        }
        catch(Exception e)
        {
            log.fatal("fixup() FAILED on '" + o + "'", e);
        }
        return true;
    }

    /**
     * Only the connection this pool was built for is accepted, and acknowledge mode 0 is rejected.
     * The checked-out session takes the connection's buffering settings before being wrapped.
     * Exceptions other than JMSException are converted by SPExceptionFactory.
     */
    public synchronized SPQueueSession createQueueSession(SPQueueConnection conn, int ack) throws JMSException
    {
        if(conn != connection)
            throw new SPInternalErrorException("SPQueueConnection mismatch");

        if(ack == 0)
            throw new SPInternalErrorException("Transaction pooled QueueSession not supported");
        try
        {
            SPQueueSession sess = (SPQueueSession)checkOut();
            sess.setAcknowledgeMode(ack);
            sess.setInputBuffered(conn.getInputBuffered());
            sess.setPrefetchedRecordNumber(conn.getPrefetchedRecordNumber());
            sess.setInputBufferSize(conn.getInputBufferSize());
            sess.setOutputBuffered(conn.getOutputBuffered());
            sess.setOutputBufferSize(conn.getOutputBufferSize());
            sess.setOutputNumRecords(conn.getOutputNumRecords());
            SPQueueSession sessStub = new SPQueueSessionPooledStub(this, sess);
            stubMap.put(sess, sessStub);
            return sessStub;
        }
        catch(Exception e)
        {
            if(e instanceof JMSException)
                throw (JMSException)e;
            else throw SPExceptionFactory.getException(e);
        }
    }

    /**
     * Detaches the session from the stub before check-in, so the released stub no longer reaches a
     * session that may be handed out again.
     */
    public synchronized void release(SPQueueSessionPooledStub sessStub)
    {
        SPQueueSession sess = sessStub.getSession();
        sessStub.setSession(null);
        stubMap.remove(sess);
        checkIn(sess);
    }

    synchronized SPQueueSessionPooledStub getQueueSessionStub(SPQueueSession sess)
    {
        return (SPQueueSessionPooledStub)stubMap.get(sess);
    }

    /**
     * Copies every mapping into a Hashtable whose initial capacity is i; the capacity is not a
     * limit, so entries beyond i are kept. A negative i makes the Hashtable constructor throw
     * IllegalArgumentException.
     */
    public synchronized void setMaxPoolSize(int i)
    {
        super.setMaxPoolSize(i);
        Hashtable newStubMap = new Hashtable(i);
        Enumeration nav = stubMap.keys();
        while(nav.hasMoreElements())
        {
            Object key = nav.nextElement();
            Object value = stubMap.get(key);
            newStubMap.put(key, value);
        }
        stubMap = newStubMap;
    }
}
