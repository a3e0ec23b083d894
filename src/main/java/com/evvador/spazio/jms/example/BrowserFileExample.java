package com.evvador.spazio.jms.example;

import com.evvador.javax.jms.SpazioBytesFile;
import com.evvador.javax.jms.SpazioTextFile;

import java.util.Enumeration;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueBrowser;

/**
 * This example shows how to browse the Spazio files on a queue through the standard
 * Sun JMS QueueBrowser: the files are listed and read, and stay on the queue.
 */
public class BrowserFileExample extends ReceiveFileExample {

  public static void printDoc() {
    System.out.println("This example shows how to browse the Spazio files on a queue through the standard\n"
                       + "Sun JMS QueueBrowser: the files are listed and read, and stay on the queue.");
    BaseClientExample.printReq();
  }


  /**
   * Prints every file on the queue, with its content.
   */
  protected void browseFiles(Queue browsed) throws JMSException {
    QueueBrowser browser = null;
    try {
      browser = session.createBrowser(browsed);
      Enumeration files = browser.getEnumeration();
      while (files.hasMoreElements()) {
        Message file = (Message)files.nextElement();
        System.out.println("Browsed file => " + file);
        if (file instanceof SpazioTextFile) {
          System.out.println(getTextBody((SpazioTextFile)file));
        } else if (file instanceof SpazioBytesFile) {
          System.out.println(getBinaryBody((SpazioBytesFile)file));
        }
      }
    } finally {
      if (browser != null) {
        try {
          browser.close();
        } catch (JMSException e) {
          // ignore
        }
      }
    }
  }


  public static void main(String[] args) {
    BrowserFileExample client = new BrowserFileExample();
    try {
      client.init();
      client.connection.start();
      System.out.print("Sending text file ...");
      client.sendTextFile();
      System.out.println("done.");
      System.out.print("Sending binary file ...");
      client.sendFile();
      System.out.println("done.");
      System.out.println("Browsing queue " + client.queue + " ...");
      client.browseFiles(client.queue);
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
