package com.evvador.spazio.jms.example;

import com.evvador.javax.jms.SpazioQueueReceiver;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.TextMessage;

/**
 * This example shows how to receive Spazio Messaged through
 * the standard Sun JMS method calls.<br>
 * One message is sent to a Spazio Queue and then receive via a QueueReceiver
 * created to receive Messages only.
 *
 */
public class ReceiveMessageExample extends SendMessageExample {
  static final String _RCSID =
    "$Id: ReceiveMessageExample.java,v 1.9 2004/09/17 12:00:56 dev01 Exp $";
  public static void printDoc() {
    System.out.println("This example shows how to receive Spazio Messaged through the standard Sun JMS \n"
                       + "method calls.\n"
                       + "One message is sent to a Spazio Queue and then receive via a QueueReceiver\n"
                       + "created to receive Messages only.");
    BaseClientExample.printReq();
  }


  /**
   * Receives one message through a receiver created for messages only, and prints it if it is a
   * TextMessage. The receiver is always closed.
   */
  protected Message receiveMessage() throws JMSException {
    SpazioQueueReceiver receiver = null;
    //receive a message sent to the queue.
    Message outMsg = null;
    try {
      receiver = session.createMessageReceiver(queue);

      // The plain receive() call blocks until a message arrives, so this waits if nothing was
      // sent.
      outMsg = receiver.receive();
        if (outMsg instanceof TextMessage) {
          System.out.println("===[Text Message]===");
          System.out.println(((TextMessage)outMsg).getText());
          System.out.println("===================");
        }
      } finally {
        if (receiver != null) {
          try {
            receiver.close();
          } catch (JMSException e) {
            // ignore
          }
        }
      }
    return outMsg;
    }

    /**
     * Sends a text message and then receives it back from the same queue. The connection must be
     * started before any receive can deliver.
     */
    public static void main(String[] args) {
      ReceiveMessageExample client = new ReceiveMessageExample();
      try {
        client.init();
        client.connection.start();
        client.sendMessage();

        Message msg = null;
        System.out.println("Receiving message ....");
        msg = client.receiveMessage();
        System.out.println("done => " + msg);
        System.out.println("");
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
