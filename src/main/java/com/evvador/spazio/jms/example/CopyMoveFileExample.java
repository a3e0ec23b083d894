package com.evvador.spazio.jms.example;

import com.evvador.javax.jms.SpazioMessage;
import com.evvador.javax.jms.SpazioQueueSender;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;

/**
 * This example shows how to copy and move Spazio files already on a queue to another
 * queue through the Spazio JMS extensions (sendWithCopy and sendWithMove).
 */
public class CopyMoveFileExample extends BrowserFileExample {

  public static void printDoc() {
    System.out.println("This example shows how to copy and move Spazio files already on a queue to another\n"
                       + "queue through the Spazio JMS extensions (sendWithCopy and sendWithMove).");
    BaseClientExample.printReq();
  }


  /**
   * Copies (or moves) a file already sent to the target queue.
   */
  protected void copyFile(Message file, Queue target, boolean move) throws JMSException {
    SpazioQueueSender sender = null;
    try {
      sender = (SpazioQueueSender)session.createSender(target);
      if (move) {
        sender.sendWithMove((SpazioMessage)file);
      } else {
        sender.sendWithCopy((SpazioMessage)file);
      }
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


  public static void main(String[] args) {
    CopyMoveFileExample client = new CopyMoveFileExample();
    try {
      client.init();
      client.connection.start();
      Queue target = client.session.createQueue(SetupJNDIExample.TARGET_QUEUE_NAME);
      System.out.print("Sending text file ...");
      Message file = client.sendTextFile();
      System.out.println("done.");
      System.out.print("Copying it to " + target + " ...");
      client.copyFile(file, target, false);
      System.out.println("done.");
      System.out.print("Sending binary file ...");
      file = client.sendFile();
      System.out.println("done.");
      System.out.print("Moving it to " + target + " ...");
      client.copyFile(file, target, true);
      System.out.println("done.");
      System.out.println("Browsing queue " + client.queue + " (expected the text file) ...");
      client.browseFiles(client.queue);
      System.out.println("Browsing queue " + target + " (expected both files) ...");
      client.browseFiles(target);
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
