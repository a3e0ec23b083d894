/*
 * Sends a single text message to the queue through the standard QueueSender and TextMessage calls.
 * init obtains the Spazio session, and cleanup closes it before the inherited cleanup runs.
 */
package com.evvador.spazio.jms.example;

import com.evvador.javax.jms.SpazioQueueSession;

import javax.jms.JMSException;
import javax.jms.QueueSender;
import javax.jms.TextMessage;

/**
 * This example show how to send a Spazio Message through
 * the standard Sun JMS method calls in Spazio JMS.
 *
 *
 **/

public class SendMessageExample extends SessionExample {
  static final String _RCSID =
    "$Id: SendMessageExample.java,v 1.9 2004/09/17 12:00:57 dev01 Exp $";
  public static void printDoc() {
    System.out.println("This example show how to send a Spazio Message through the standard Sun JMS\n"
                       + "method calls in Spazio JMS.");
    BaseClientExample.printReq();
  }

  /**
   * The sender is closed in finally even if the send fails, and a failure to close is ignored.
   */
  protected void sendMessage() throws JMSException {
    //sends a text message to a queue
    QueueSender sender = null;
    try {
      sender = session.createSender(queue);
      TextMessage file = session.createTextMessage("Text message example");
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


  /**
   * Package-private session set by init and shared with subclasses. It stays null until init has
   * run, and cleanup skips closing it in that case.
   */
  SpazioQueueSession session = null;


  /*
     getSession() is defined in SessionExample
   */
  @Override
  protected void init() throws Exception {
    super.init();
    session = (SpazioQueueSession)getSession();
  }
  @Override
  protected void cleanup() {
    // The session is closed before super.cleanup, the reverse of the order in which init acquires
    // it.
    if (session != null) {
      try {
        session.close();
      } catch (JMSException e) {}
    }
    super.cleanup();
  }

  public static void main(String[] args) {
	SendMessageExample client = new SendMessageExample();
	try {
	  client.init();
	  System.out.print("Sending text message ...");
	  client.sendMessage();
	  System.out.println("done.");
	} catch (Exception e) {
	  System.err.println("Example failed");
	  e.printStackTrace();
	} finally {
	  client.cleanup();
	}
  }

}
