/*
 * Sends three messages to the queue: an external file, a body-less file tagged with correlation ID
 * Corr_1 and UClass SYSP, and a second external file. It then receives through a JMS message
 * selector that requires both values. The selector matches only the tagged message, which sits
 * between the two external files. It prints that message with the two property values it was
 * matched on.
 */
package com.evvador.spazio.jms.example;

import com.evvador.javax.jms.SpazioQueueReceiver;

import java.io.FileNotFoundException;
import java.io.IOException;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueSender;

/**
 * This example shows how to use the standard Sun JMS Selectors to receive Spazio
 * files with filter on standard and custom Message properties.
 *
 */
public class SelectorExample extends ReceiveFileExample {
  static final String _RCSID =
    "$Id: SelectorExample.java,v 1.18 2004/09/17 12:00:57 dev01 Exp $";

  public static void printDoc() {
    System.out.println("This example shows how to use the standard Sun JMS Selectors to receive Spazio\n"
                       + "files with filter on standard and custom Message properties.");
    BaseClientExample.printReq();
  }


  /**
   * createFile gets no body here. Only the correlation ID and the UClass property are set, which
   * are the two values the selector tests.
   */
  protected void sendFileWithCorrelationID()
    throws JMSException, FileNotFoundException, IOException {

    //sends a file to a queue
    QueueSender sender = null;
    try {
      sender = session.createSender(queue);

      Message file = session.createFile();
      file.setJMSCorrelationID("Corr_1");
      file.setStringProperty ("JMS_EVVADOR_SPMDESC_UClass", "SYSP");
      sender.send(file);
    } finally {
      if (sender != null) {
        try {
          sender.close();
        } catch (JMSException e) {
          //ignore
        }
      }
    }
  }


  protected Message receiveWithSelector() throws JMSException {
        SpazioQueueReceiver receiver = null;
		//receive a message sent to the queue with a Selector.
		try {
			// Both conditions are joined with AND, and string literals use single quotes as JMS
			// selector syntax requires. A message lacking either value is not delivered to this
			// receiver.
			receiver = (SpazioQueueReceiver)session.createReceiver(queue,
                       "JMSCorrelationID = 'Corr_1' AND " +
                       "JMS_EVVADOR_SPMDESC_UClass = 'SYSP'");

			// Blocks until a matching message arrives. The external files sent before and after
			// the tagged one stay on the queue.
			return receiver.receive();
		} finally {
	        if (receiver != null) {
	          try {
	            receiver.close();
	          } catch (JMSException e) {
	            // ignore
	          }
	        }
		}
  }


  public static void main(String[] args) {
    SelectorExample client = new SelectorExample();
    try {
      client.init();
      client.connection.start();
      client.sendExternalFile();
      client.sendFileWithCorrelationID();
      client.sendExternalFile();
      Message file = client.receiveWithSelector();
      System.out.println("Received a new file from session " + client.session);
      System.out.println("Message = " + file + "\n" +
                         "[JMSCorrelationID = '" + file.getJMSCorrelationID() + "', " +
                         "UClass = '" + file.getStringProperty ("JMS_EVVADOR_SPMDESC_UClass") + "']");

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
