package com.evvador.spazio.jms.example;

import com.evvador.javax.jms.SpazioQueueSession;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueReceiver;
import javax.jms.Session;

/**
 * This Example shows transacted Sessions in JMS.
 * Transaction support in JMS is very close to FTFI Units of Work: both Commit
 * and Rollback are always related to the last UoW, which have "started" when
 * there have been no Commit/Rollback operations.
 */

public class TransactionExample extends ReceiveMessageExample {
    final static String _RCSID = "$Id: TransactionExample.java,v 1.15 2004/09/17 12:00:56 devuser1 Exp $";
    
    /**
     * Static version.
     */
    public static void printDoc() {
        System.out.println(
              "This example shows how to use the standard Sun JMS transacted Session with\n" +
              "Spazio FTFI LUW (Logical Unit of Work)."
        );

        BaseClientExample.printReq();
    }
    

    /**
     * Non-transacted session used only for receiving, so reads show what the transacted session
     * has made visible.
     */
    SpazioQueueSession normSession = null; 

    /**
     * 
     * Connection establishment and recovery from failure.
     *
     * @throws Exception All exceptions are re-thrown: connection cannot be established.
     */
    protected void init() throws Exception {
        super.init();
        
        // Change Session
        session.close();
        // The inherited session is swapped for a transacted one; sendMessage() in the superclass
        // then sends through it, so sends wait for commit or rollback.
        session = (SpazioQueueSession)connection.createQueueSession(true, Session.SESSION_TRANSACTED);

        // Need to receive from the queue with a non-transacted AUTO_ACKNOWLEDGE Session
        normSession = (SpazioQueueSession)
            connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);

    } // init

    
    protected void commitTrans() throws JMSException {
        QueueReceiver rcv = null;
        Message msg = null;
        
        // Creates some new Messages...
        for (int i=0; i<2; i++) {
            System.out.print("Sending a new Message ...");
            sendMessage();
            System.out.println("done.");
        }
        System.out.print("Commit on Session ...");
        // Only after this commit do the two messages become visible to normSession.
        session.commit();
        System.out.println("done.");
            
        rcv = normSession.createMessageReceiver(queue);
        
        // Two messages are expected, matching the two committed above; a third receive must return
        // null.
        for (int i=0; i<2; i++) {
            System.out.print("Receiving Message ...");
            msg = rcv.receiveNoWait();
            System.out.println("done: " + msg);
        }
        System.out.print("Receiving Message (expected 'null') ...");
        msg = rcv.receiveNoWait();
        System.out.println("done: " + (msg == null ? "(null)" : msg.toString()));
        
        rcv.close();
    } // commitTrans

    protected void rollbackTrans() throws JMSException {
        QueueReceiver rcv = null;
        Message msg = null;
        
        // Creates some new Messages...
        for (int i=0; i<2; i++) {
            System.out.print("Sending a new File ...");
            sendMessage();
            System.out.println("done.");
        }
        System.out.print("Rollback on Session ...");
        // Rollback discards both uncommitted sends, so the following receive should find nothing.
        session.rollback();
        System.out.println("done.");
            
        rcv = normSession.createMessageReceiver(queue);
        System.out.print("Receiving Message (expected 'null') ...");
        msg = rcv.receiveNoWait();
        System.out.println("done: " + (msg == null ? "(null)" : msg.toString()));

        rcv.close();
    } // rollbackTrans

    /**
     * Spazio JMS Example.
     */
    public static void main(String[] args) {
        TransactionExample client = new TransactionExample();
        
        try {
            client.init();
            // Started again after init(); the receives below use receiveNoWait and return only
            // messages already delivered.
            client.connection.start();
            
            // 1. Commit Transaction
            System.out.println("Commit Transaction:");
            System.out.println("==================");
            client.commitTrans();
            System.out.println("\n");

            // 2. Rollback Transaction
            System.out.println("Rollback Transaction:");
            System.out.println("=====================");
            client.rollbackTrans();
            System.out.println("\n");

        } catch (Exception e) {
            System.err.println("Example failed");
            e.printStackTrace();
        } finally {
            try {
                // Stopping before cleanup halts delivery before the sessions and connection are
                // closed.
                client.connection.stop();
            } catch (JMSException je) {
            }
            client.cleanup();
        }
    } // main
    
} // TransactionExample
