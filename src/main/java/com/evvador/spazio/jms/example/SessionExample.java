package com.evvador.spazio.jms.example;

import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.Session;

/**
 * Extends ConnectExample with a started QueueConnection from which non-transacted AUTO_ACKNOWLEDGE
 * QueueSessions are created.
 */
public class SessionExample extends ConnectExample {
    final static String _RCSID = "$Id: SessionExample.java,v 1.16 2006/03/27 06:56:28 devuser1 Exp $";

    /**
     * Static version.
     */
    public static void printDoc() {
        System.out.println("This example shows how to build a Sun JMS QueueSession through Spazio JMS.");
        BaseClientExample.printReq();
    }
    
    protected QueueConnection connection = null;

    /**
     * Connection establishment.
     *
     * @throws Exception All exceptions are re-thrown: connection cannot be established.
     */
    protected void init() throws Exception {
        super.init();
        connection = getConnection();
        // Starting the connection lets sessions created from it deliver messages to receivers.
        connection.start();
    } // init

    /**
     * Connection termination.
     * It is important to override the cleanup() method in order to use the "correct"
     * Exception-catching block (from the JMS JavaDoc):
     * <blockquote>
     * When a client has finished sending and receiving messages, 
     * it should close its connection to the provider; for example:
     * <pre>
     *      connection.close();
     * <pre>
     *      Clients should note that closing a Connection may interrupt any currently blocking calls on its Sessions (e.g. receive).
     *      An application can perform an orderly shutdown by calling close on the Connection, and letting any blocking calls 
     *      return "early", and then close the Sessions, MessageProducers, and MessageConsumers. 
     *
     */
    protected void cleanup() {
        // Null when init() failed before getConnection() returned, so only an established
        // connection is closed.
        if (connection != null) {
            try {
                connection.close();
            } catch (JMSException je) {
            }
        }
        // Runs after closing the connection, so the superclass teardown sees it already closed.
        super.cleanup();
    }

    protected QueueSession getSession() throws JMSException {
        // Requires init() to have run; with a null connection this throws NullPointerException.
        return connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
    }
    
    /**
     * Spazio JMS QueueSession creation.
     */
    public static void main(String[] args) {
        SessionExample client = new SessionExample();
        QueueSession sess = null;
        try {
            client.init();
            sess = client.getSession();
            System.out.println("Connection to Spazio QM completed");
            System.out.println("QueueSession = " + sess + "");
        } catch (Exception e) {
            System.err.println("Example failed");
            e.printStackTrace();
        } finally {
            // The session is closed before client.cleanup() closes the connection; close failures
            // are ignored so cleanup always runs.
            if (sess != null) {
                try {
                    sess.close();
                } catch (JMSException je) {
                }
            }
            client.cleanup();
        }
    } // main
    
} // SessionExample
