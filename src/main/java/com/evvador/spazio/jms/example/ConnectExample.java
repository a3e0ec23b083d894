package com.evvador.spazio.jms.example;

import com.evvador.spazio.jms.SPQueueSession;

import java.io.IOException;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * This example shows how to get a Sun JMS QueueConnection to Spazio through the
 * QueueConnectionFactory and the Queue bound on the JNDI Name Server by SetupJNDIExample.
 */
public class ConnectExample extends BaseClientExample {

    /**
     * Static version.
     */
    public static void printDoc() {
        System.out.println("This example shows how to connect to a Spazio Queue Manager through the\n" +
                           "QueueConnectionFactory bound on the JNDI Name Server.");
        BaseClientExample.printReq();
    }

    protected QueueConnectionFactory factory = null;

    protected Queue queue = null;

    /**
     * True when the Spazio server runs on z/OS (OS/390).
     */
    protected boolean is390 = false;

    /**
     * Looks a JNDI name up on the JNDI Name Server configured in spjms.jndi.properties.
     */
    static Object lookup(String jndiName) throws NamingException {
        Properties ctxProps = new Properties();
        try {
            // The properties file is read from the system class path on every lookup; nothing is
            // cached.
            ctxProps.load(ClassLoader.getSystemResourceAsStream("spjms.jndi.properties"));
        } catch (IOException e) {
            NamingException ne = new NamingException("Cannot read spjms.jndi.properties");
            ne.setRootCause(e);
            throw ne;
        }
        // The context is built only from spjms.jndi.properties, so it ignores any jndi.properties
        // the environment sets.
        Context ctx = new InitialContext(ctxProps);
        try {
            return ctx.lookup(jndiName);
        } finally {
            // The context is closed even when the lookup throws, so no context is left open.
            ctx.close();
        }
    }

    /**
     * The QueueConnectionFactory bound to jndiName.
     */
    public static QueueConnectionFactory getFactory(String jndiName) throws NamingException {
        return (QueueConnectionFactory)lookup(jndiName);
    }

    /**
     * Looks the factory and the queue up and asks the server which system it runs on.
     *
     * @throws Exception All exceptions are re-thrown: connection cannot be established.
     */
    protected void init() throws Exception {
        // These names must have been bound by SetupJNDIExample; a missing name makes init fail
        // with a NamingException.
        factory = getFactory("MyQM_JNDIName");
        queue = (Queue)lookup("MyQueue_JNDIName");
        // This connection is opened only to ask the server which system it runs on, and is closed
        // before init returns.
        QueueConnection conn = getConnection();
        try {
            // The cast requires a Spazio factory; a session from any other provider throws
            // ClassCastException.
            is390 = ((SPQueueSession)conn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE)).isZOS();
        } finally {
            // Closing the connection also closes the session created on it.
            conn.close();
        }
    } // init

    /**
     * Nothing to release here: each connection is closed by whoever got it.
     */
    protected void cleanup() {
    }

    protected QueueConnection getConnection() throws JMSException {
        // Each call opens a new connection, which the caller owns and must close.
        return factory.createQueueConnection();
    }

    /**
     * Spazio JMS QueueConnection creation.
     */
    public static void main(String[] args) {
        ConnectExample client = new ConnectExample();
        QueueConnection conn = null;
        try {
            client.init();
            conn = client.getConnection();
            System.out.println("Connection to Spazio QM completed");
            System.out.println("QueueConnection = " + conn + "");
        } catch (Exception e) {
            System.err.println("Example failed");
            e.printStackTrace();
        } finally {
            // conn is still null if init() failed, and then there is nothing to close.
            if (conn != null) {
                try {
                    conn.close();
                } catch (JMSException je) {
                }
            }
            client.cleanup();
        }
    } // main

} // ConnectExample
