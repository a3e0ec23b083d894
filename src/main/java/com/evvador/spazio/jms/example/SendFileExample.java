package com.evvador.spazio.jms.example;

import com.evvador.javax.jms.SpazioBytesFile;
import com.evvador.javax.jms.SpazioQueueSender;
import com.evvador.javax.jms.SpazioQueueSession;
import com.evvador.javax.jms.SpazioRecordFile;
import com.evvador.javax.jms.SpazioTextFile;
import com.evvador.javax.jms.SpazioTextRecordFile;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueSender;

/**
 * This example shows how to send Spazio files through the Spazio JMS extensions
 * to Sun JMS standard specifications.<br>
 * It is shown how to send:<br>
 * - Spazio EXTERNAL files (FPUT)<br>
 * - Spazio STREAM data/binary files (FOPO/FPRC/FCLO)<br>
 * - Spazio RECORD data/binary fix/var files (FOPO/FPRC/FCLO)<br>
 * <br>
 * STREAM and RECORD files can be dispatched using the <br>
 * End-to-End Data Security provided by Data Secure for Spazio FTFI.<br>
 * (If the security module is enabled on the Spazio license file).<br>
 * 
 *
 **/

public class SendFileExample extends SessionExample {
  static final String _RCSID =
    "$Id: SendFileExample.java,v 1.24 2006/03/27 06:56:27 dev01 Exp $";
  private static final String HOME_DIR = System.getProperty("user.home");
  public static void printDoc() {
    System.out.println("This example shows how to send Spazio files through the Spazio JMS extensions\n"
                       + "to Sun JMS standard specifications.\n"
                       + "It is shown how to send:\n"
                       + "- Spazio EXTERNAL files (FPUT)\n"
                       + "- Spazio STREAM data/binary files (FOPO/FPRC/FCLO)\n"
                       + "- Spazio RECORD data/binary fix/var files (FOPO/FPRC/FCLO)\n\n"
                       + "STREAM and RECORD files can be dispatched using the \n"
                       + "End-to-End Data Security provided by Data Secure for Spazio FTFI.\n"
                       + "(If the security module is enabled on the Spazio license file)."
                       );
    BaseClientExample.printReq();
  }


  protected void sendExternalFile() throws JMSException, FileNotFoundException, IOException {
    //sends a file to a queue
    QueueSender sender = null;
    try {
      sender = session.createSender(queue);
      String fileName = HOME_DIR + "/sentFile.bin";
      // The stream is not closed if write throws.
      FileOutputStream out = new FileOutputStream(fileName);
      out.write(new byte[] {0,1,2,3,4});
      out.close();
      // The file is written to disk before the message is created, so the external file refers to
      // existing content of five bytes.
      Message file = session.createExternalFile(fileName);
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

  public SpazioQueueSession session = null;


  @Override
  protected void init() throws Exception {
    super.init();
    // This field hides the session in the superclass, so it is set after super.init() from
    // getSession().
    session = (SpazioQueueSession)getSession();
  }
  @Override
  protected void cleanup() {
    // The session is closed before super.cleanup(), which presumably closes the connection it
    // belongs to.
    if (session != null) {
      try {
        session.close();
      } catch (JMSException e) {}
    }
    super.cleanup();
  }

  protected void sendExternalTextFile() throws JMSException, IOException {
    //sends a file to a queue
    QueueSender sender = null;
    try {
      sender = session.createSender(queue);
      String fileName = HOME_DIR + "/sentFile.txt";
      FileOutputStream out = new FileOutputStream(fileName);
      out.write(("This is a \ntext file ready to be sent to Spazio through JMS\n").getBytes());
      out.close();
      Message file = session.createExternalFile(fileName);
    	//set the file properties
      file.setIntProperty("JMS_EVVADOR_SPMDESC_MsgModality", 0);
    	file.setIntProperty("JMS_EVVADOR_SPFFMT_EorEofType", 4);
    	file.setIntProperty("JMS_EVVADOR_SPMDESC_CodedCharSetId", 1);
    	file.setStringProperty("JMS_EVVADOR_SPMDESC_Format", "luke");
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



  protected Message sendFile() throws JMSException {
    //sends a file to a queue
    //metadata (set defaults)
    QueueSender sender = null;
    try {
      sender = session.createSender(queue);

      SpazioBytesFile file = session.createBytesFile();
      // clearBody is called with the sender before anything is written, so the body is bound to
      // this sender before writing starts.
      file.clearBody((SpazioQueueSender)sender);
      file.writeBytes(new byte[] {0,1,2,3,4});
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


  protected Message sendTextFile() throws JMSException {
    //sends a text file to a queue
    //metadata (set defaults)
    QueueSender sender = null;
    try {
      sender = session.createSender(queue);
      SpazioTextFile file = session.createTextFile();
      file.clearBody((SpazioQueueSender)sender);
      file.writeLine("This is a");
      file.writeLine("text file ready to be sent to Spazio through JMS");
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

  protected Message sendFixRecordFile() throws JMSException {
    //sends a binary RECORD_F file to a queue
    //metadata (set defaults)
    QueueSender sender = null;
    try {
      sender = session.createSender(queue);
      // Each record is fixed at 10 bytes, and both records written below have exactly that length.
      SpazioRecordFile file = session.createFixRecordFile(10);
      file.clearBody((SpazioQueueSender)sender);
      file.writeRecord(new byte[] {0,1,2,3,4,5,6,7,8,9});
      file.writeRecord(new byte[] {10,11,12,13,14,15,16,17,18,19});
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


  protected Message sendFixTextRecordFile() throws JMSException {
    //sends a Text RECORD_F file to a queue
    //metadata (set defaults)
    QueueSender sender = null;
    try {
      sender = session.createSender(queue);
      // Fixed text records are 10 characters long, and both lines written below are exactly 10
      // characters.
      SpazioTextRecordFile file = session.createFixTextRecordFile(10);
      file.setIntProperty("JMS_EVVADOR_SPMDESC_CodedCharSetId", 1);
      file.clearBody((SpazioQueueSender)sender);
  	  file.writeLine("abcdefghil");
  	  file.writeLine("mnopqrstuv");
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


  protected Message sendVarTextRecordFile() throws JMSException {
    //sends a Text RECORD_V file to a queue
    //metadata (set defaults)
    QueueSender sender = null;
    try {
      sender = session.createSender(queue);
      // This is a variable-record text file created with the value 4. The lines written below are
      // 10 and 5 characters long.
      SpazioTextRecordFile file = session.createVarTextRecordFile(4);
      file.setIntProperty("JMS_EVVADOR_SPMDESC_CodedCharSetId",    1);
      file.clearBody((SpazioQueueSender)sender);
  	  file.writeLine("abcdefghil");
      file.writeLine("mnopq");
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


/*====================== MAIN ===========================*/

  public static void main(String[] args) {
	SendFileExample client = new SendFileExample();
	try {
	  client.init();
      // External files are not sent on a 390 host.
      if (!client.is390) {
        //Send a binary file
        System.out.print("Sending external binary file ...");
        client.sendExternalFile();
	    System.out.println("done.");
        System.out.print("Sending external text file ...");
        client.sendExternalTextFile();
        System.out.println("done.");
      }
      //Send a binary FILE_T file
      System.out.print("Sending binary file ...");
	  client.sendFile();
	  System.out.println("done.");
      //Send a text FILE_T file
      System.out.print("Sending text file ...");
      client.sendTextFile();
      System.out.println("done.");
      //Send a fix binary RECORD_F file
      System.out.print("Sending  fix-record binary file ...");
      client.sendFixRecordFile();
      System.out.println("done.");
      //Send a fix text RECORD_F file
      System.out.print("Sending  fix-record text file ...");
      client.sendFixTextRecordFile();
      System.out.println("done.");
      //Send a var text RECORD_V file
      System.out.print("Sending  var-record text file ...");
      client.sendVarTextRecordFile();
      System.out.println("done.");
	} catch (Exception e) {
	  System.err.println("Example failed");
	  e.printStackTrace();
	} finally {
	  client.cleanup();
	}
  }

}
