package com.evvador.spazio.jms.example;

import com.evvador.javax.jms.SpazioQueueSession;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueReceiver;
import javax.jms.Session;

/**
 * This example shows the standard Sun JMS CLIENT_ACKNOWLEDGE Session on Spazio:
 * a received message is delivered again after recover() until it is acknowledged.
 */
public class AcknowledgeExample extends ReceiveMessageExample {

  public static void printDoc() {
    System.out.println("This example shows the standard Sun JMS CLIENT_ACKNOWLEDGE Session on Spazio:\n"
                       + "a received message is delivered again after recover() until it is acknowledged.");
    BaseClientExample.printReq();
  }


  @Override
  protected void init() throws Exception {
    super.init();
    // The inherited AUTO_ACKNOWLEDGE session is swapped for a CLIENT_ACKNOWLEDGE one.
    session.close();
    session = (SpazioQueueSession)connection.createQueueSession(false, Session.CLIENT_ACKNOWLEDGE);
  }


  protected void receiveRecoverAcknowledge() throws JMSException {
    QueueReceiver rcv = session.createMessageReceiver(queue);
    try {
      System.out.print("Receiving message ...");
      Message msg = rcv.receiveNoWait();
      System.out.println("done: " + msg);
      System.out.print("Recover on Session ...");
      session.recover();
      System.out.println("done.");
      System.out.print("Receiving message again ...");
      msg = rcv.receiveNoWait();
      System.out.println("done: " + msg);
      System.out.print("Acknowledge ...");
      msg.acknowledge();
      System.out.println("done.");
      System.out.print("Receiving message (expected 'null') ...");
      msg = rcv.receiveNoWait();
      System.out.println("done: " + (msg == null ? "(null)" : msg.toString()));
    } finally {
      try {
        rcv.close();
      } catch (JMSException e) {
        // ignore
      }
    }
  }


  public static void main(String[] args) {
    AcknowledgeExample client = new AcknowledgeExample();
    try {
      client.init();
      client.connection.start();
      System.out.print("Sending text message ...");
      client.sendMessage();
      System.out.println("done.");
      client.receiveRecoverAcknowledge();
    } catch (Exception e) {
      System.err.println("Example failed");
      e.printStackTrace();
    } finally {
      try {
        client.connection.stop();
      } catch (JMSException e) {
        // ignore
      }
      client.cleanup();
    }
  }

}
