/*
 * Runs one example class named on the command line, or every class in testList in order when the
 * argument is "all". For each class it prints the output of a static printDoc if one exists,
 * drains the demo queues so leftover messages cannot affect the run, and invokes the class's
 * static main with no arguments. If there are no arguments the runner exits with -1. Any Throwable
 * escaping a run is printed and ends the runner with -2.
 */
package com.evvador.spazio.jms.example;

import com.evvador.javax.jms.SpazioQueueSession;
import com.evvador.spazio.jms.SPQueue;
import com.evvador.spazio.jms.SPQueueConnectionFactory;

import java.lang.reflect.Method;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.naming.NamingException;

public class RunExample {
  /**
   * Order in which runAll executes the examples.
   */
  public static Class[] testList = new Class[] {SetupJNDIExample.class,
                                                BaseClientExample.class,
                                                ConnectExample.class,
                                                SessionExample.class,
                                                SendMessageExample.class,
                                                SendFileExample.class,
                                                ReceiveMessageExample.class,
                                                ReceiveFileExample.class,
                                                AcknowledgeExample.class,
                                                BrowserFileExample.class,
                                                CopyMoveFileExample.class,
                                                TransactionExample.class,
                                                SelectorExample.class,
                                                PropertiesExample.class};
  public static void main (String[] args) {
    //Test Initialization
    if (args.length == 0) {
      printUse();
      System.exit(-1);
    }
    try {
      if (args[0].equalsIgnoreCase("all") ) {
        runAll();
      } else {
        run(args[0]);
      }
    } catch (Throwable e) {//make sure Runtime Errors will be showed
      System.out.println("******** TEST FAILED **********");
      e.printStackTrace();
      System.exit(-2);
    }
  }

  private static void run(String string) throws Throwable {
    System.out.println("\n****> RUN: " + string + " <****");
    Class cls = Class.forName(string);
    //print test overview (if any)
    try {
      // Null parameter types mean a no-argument method. getMethod throws NoSuchMethodException
      // instead of returning null, and that exception is swallowed so classes without printDoc
      // still run.
      Method printDoc = cls.getMethod("printDoc", (Class[])null);
      if (printDoc != null) {
        System.out.println("Test overview");
        System.out.println("-------------");
        // A null target works only because printDoc is static.
        printDoc.invoke((Object[])null, (Object[])null);
        System.out.println();
      }

    } catch (NoSuchMethodException e) {}
    //remove old messages if any, then start the method main
    clearQueues();
    System.out.println("---> START TEST <---");
    // Unlike printDoc, a missing main is not caught and aborts the run.
    Method main = cls.getMethod("main", new Class[] {String[].class});
    main.invoke(null, new Object[] {new String[]{}});
    System.out.println("****> " + string + " COMPLETED <****\n");
  }

  /**
   * Opens a separate connection from the factory registered under MyQM_JNDIName and drains queues
   * Q0 and DemoQueueTarget. The connection is started so that receiveNoWait can deliver.
   */
  private static void clearQueues() throws JMSException, NamingException {
    SPQueueConnectionFactory tmpFact =
      (SPQueueConnectionFactory)ConnectExample.getFactory("MyQM_JNDIName");
    QueueConnection conn = tmpFact.createQueueConnection();
    conn.start();
    // Non-transacted, with mode 2, which is the JMS value for CLIENT_ACKNOWLEDGE. That is why
    // clearQueue acknowledges each message itself.
    SpazioQueueSession sess = (SpazioQueueSession)conn.createQueueSession(false, 2);
    clearQueue(sess, "Q0");
    clearQueue(sess, "DemoQueueTarget");
    sess.close();
    conn.close();
  }


  private static void clearQueue(SpazioQueueSession sess, String queueName)
                                                        throws JMSException {
    SPQueue queue = new SPQueue(queueName);
    // Drains the queue twice, first through createReceiver and then through createMessageReceiver,
    // so anything either receiver kind delivers is removed. Each pass loops until receiveNoWait
    // returns null.
    for (int i = 0; i < 2; i++) {
      QueueReceiver rcv = null;
      if (i == 0) {
        rcv = sess.createReceiver(queue);
      } else {
        rcv = sess.createMessageReceiver(queue);
      }
      Message msg = null;
      do {
        msg = rcv.receiveNoWait();
        if (msg != null) {
          msg.acknowledge();
        }
      } while (msg != null);
      rcv.close();
    }
  }

  private static void runAll() throws Throwable {
    for (int i = 0; i < testList.length; ++i) {
      run(testList[i].getName());
    }
  }


  private static void printUse() {
    System.out.println("Use: java " + RunExample.class.getName()
                       + " <Example class name|ALL>");
  }
}
