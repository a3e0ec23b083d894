/*
 * Sends a text file carrying a correlation ID and two Spazio string properties, then prints them.
 * It changes one property on the sent file and pushes the change to the server with
 * updateSpazioProperties. It then receives a file and prints its properties again, so the printout
 * shows whether the server copy took the new value. The file object that main edits is the one
 * returned by sendFileWithProperties after it was sent.
 */
package com.evvador.spazio.jms.example;

import com.evvador.javax.jms.SpazioQueueSender;
import com.evvador.javax.jms.SpazioTextFile;
import com.evvador.spazio.jms.SPMessage;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueSender;

/**
 * This example shows how to set and read the standard and Spazio properties of a file,
 * and how to change them on the Spazio server once the file has been sent.
 */
public class PropertiesExample extends ReceiveFileExample {

  public static void printDoc() {
    System.out.println("This example shows how to set and read the standard and Spazio properties of a file,\n"
                       + "and how to change them on the Spazio server once the file has been sent.");
    BaseClientExample.printReq();
  }


  /**
   * The properties are set first. The body is written only after clearBody(sender), the order
   * every file in these examples follows. The sender is closed in finally, and the sent file is
   * returned so main can change it afterwards.
   */
  protected Message sendFileWithProperties() throws JMSException {
    QueueSender sender = null;
    try {
      sender = session.createSender(queue);
      SpazioTextFile file = session.createTextFile();
      file.setJMSCorrelationID("Props_1");
      file.setStringProperty("JMS_EVVADOR_SPMDESC_Description", "Properties example");
      // A user selector of the file
      file.setStringProperty("JMS_EVVADOR_SELECTOR_6000", "first value");
      file.clearBody((SpazioQueueSender)sender);
      file.writeLine("This file carries properties");
      sender.send(file);
      return file;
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
   * Reads the same three values sendFileWithProperties set; a property missing from the message
   * comes back as null and is printed as 'null'.
   */
  protected void printProperties(Message file) throws JMSException {
    System.out.println("[JMSCorrelationID = '" + file.getJMSCorrelationID() + "', "
                       + "Description = '" + file.getStringProperty("JMS_EVVADOR_SPMDESC_Description") + "', "
                       + "SELECTOR_6000 = '" + file.getStringProperty("JMS_EVVADOR_SELECTOR_6000") + "']");
  }


  public static void main(String[] args) {
    PropertiesExample client = new PropertiesExample();
    try {
      client.init();
      client.connection.start();
      System.out.print("Sending file with properties ...");
      Message file = client.sendFileWithProperties();
      System.out.println("done.");
      client.printProperties(file);
      System.out.print("Updating SELECTOR_6000 on the server ...");
      // The new value is set on the local file object, and the SPMessage call that follows sends
      // it to the server copy. The receive below should then print 'updated value'.
      file.setStringProperty("JMS_EVVADOR_SELECTOR_6000", "updated value");
      ((SPMessage)file).updateSpazioProperties();
      System.out.println("done.");
      System.out.println("Receiving file (expected the updated value) ...");
      client.printProperties(client.receiveFile());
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
