/*
 * Sends the five kinds of Spazio file, each twice, to one queue and then receives them back. Even
 * rounds use a plain receiver that receives into a path under the user's home folder. Odd rounds
 * use a file receiver and print the body in a layout chosen by the runtime type. The session,
 * queue and connection come from the inherited setup. The connection must be started before any
 * receive.
 */
package com.evvador.spazio.jms.example;

import com.evvador.javax.jms.SpazioBytesFile;
import com.evvador.javax.jms.SpazioInternalFile;
import com.evvador.javax.jms.SpazioQueueReceiver;
import com.evvador.javax.jms.SpazioRecordFile;
import com.evvador.javax.jms.SpazioTextFile;
import com.evvador.javax.jms.SpazioTextRecordFile;

import java.io.File;

import javax.jms.JMSException;
import javax.jms.Message;

/**
 * This example shows how to correctly receive Spazio files.<br>
 * In this code are sent to Spazio 10 different types of files
 * and then received, casted to the correct JMS Message type
 * and then read in the correct way
 *
 */
public class ReceiveFileExample extends SendFileExample {
  static final String _RCSID =
    "$Id: ReceiveFileExample.java,v 1.27 2004/09/17 12:00:57 dev01 Exp $";
	/**
	 * Folder that holds recvFile.dat, the target path for external receives.
	 */
	private static final String HOME_DIR = System.getProperty("user.home");
  /**
   * Prints the text shown by the example runner before it calls main, followed by the shared
   * requirements text.
   */
  public static void printDoc() {
    System.out.println("This example shows how to correctly receive Spazio files through the Spazio JMS\n"
                       + "extensions.\n"
                       + "In this code are sent to Spazio 10 different types of files and then received,\n"
                       + "casted to the correct JMS Message type and then read in the correct way");
    BaseClientExample.printReq();
  }


  /**
   * Blocks until one message arrives through a receiver from createFileReceiver, prints its body
   * as the matching helper renders it, and returns it. A message that matches none of the four
   * types is returned without printing.
   */
  protected Message receiveFile() throws JMSException {
    SpazioQueueReceiver receiver = null;
    //receive a file sent to the queue.
    SpazioInternalFile outMsg = null;
    try {
      receiver = session.createFileReceiver(queue);

      outMsg = (SpazioInternalFile)receiver.receive();
			// The first matching instanceof wins, so if one of these types extends another, the
			// more specific test has to stay above it.
			if (outMsg instanceof SpazioTextRecordFile) {
				System.out.println("===[Text Record File]===");
				System.out.println(getTextRecBody((SpazioTextRecordFile)outMsg));
				System.out.println("===================");
  		}	else	if (outMsg instanceof SpazioRecordFile) {
				System.out.println("===[Binary Record File]===");
				System.out.println(getBinaryRecBody((SpazioRecordFile)outMsg));
				System.out.println("===================");
	  	} else if (outMsg instanceof SpazioBytesFile) {
          System.out.println("===[Binary File]===");
          System.out.println(getBinaryBody((SpazioBytesFile)outMsg));
          System.out.println("===================");
  		}	else if (outMsg instanceof SpazioTextFile) {
          System.out.println("===[Text File]===");
          System.out.println(getTextBody((SpazioTextFile)outMsg));
          System.out.println("===================");
  	  }
    } finally {
        // A failed close is ignored so that it cannot replace the result or an exception from
        // receive.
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


  protected Message receiveExternalFile() throws JMSException {
    SpazioQueueReceiver receiver = null;
    //receive a file sent to the queue.
    try {
      // Unlike receiveFile, this uses the plain createReceiver and passes a local path to receive.
      receiver = (SpazioQueueReceiver)session.createReceiver(queue);
      String recvFileName = HOME_DIR + "/recvFile.dat";
      // Any earlier file at this path is removed first. File.delete returns false when the file is
      // absent, so the catch covers only other exceptions such as SecurityException.
      try {
        (new File(recvFileName)).delete();
      } catch (Exception e) {/*ignore if file does not exist*/}
      return receiver.receive(recvFileName);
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


  /**
   * Reads the body in one readBytes call into a buffer sized by the RecordLen property, then
   * renders only the bytes actually read as hex.
   */
  protected String getBinaryBody(SpazioBytesFile msg) throws JMSException {
    //Helper to get file content as a byte array
    int recLen =  msg.getIntProperty("JMS_EVVADOR_SPFFMT_RecordLen");
    byte[] buff = new byte[recLen];
    // Rewinds the body before reading, so the read starts at the first byte.
    msg.reset();
    int read = msg.readBytes(buff);
        // convert byte array to a hexadecimal string
        StringBuffer strBuff =new StringBuffer("(byte[]) 0x");
        for (int i=0;i<read;++i)
        {
          // The low and high nibbles are written separately so each byte always gives two digits.
          // For example, byte 10 gives "0a" and byte -1 gives 255, which is "ff".
          // Integer.toHexString on the whole value would drop the leading zero.
          int valueLow=(buff[i] & 0xff) % 16;
          int valueHigh=(buff[i] & 0xff) >> 4;
          strBuff.append(Integer.toHexString(valueHigh));
          strBuff.append(Integer.toHexString(valueLow));
        }
        //convert string buffer to string
    return strBuff.toString();
  }


  /**
   * Reads records until readRecord returns null and writes one line per record. For example, the
   * record {0,...,9} becomes "Rec #1 = (byte[]) 0x00010203040506070809". A body with no records
   * gives an empty string.
   */
  protected String getBinaryRecBody(SpazioRecordFile msg) throws JMSException {
    //Helper to get file content as a byte array
    msg.reset();
    byte[] buff = null;
    int recNum = 0;
    StringBuffer strBuff =new StringBuffer();

    while ((buff = msg.readRecord()) != null) {
      ++recNum;
        int valueHigh;
        int valueLow;
        // convert byte array to a hexadecimal string
        strBuff.append("Rec #");
        strBuff.append(recNum);
        strBuff.append(" = (byte[]) 0x");
        for (int i = 0; i < buff.length; ++i) {
          valueLow = (buff[i] & 0xff) % 16;
          valueHigh = (buff[i] & 0xff) >> 4;
          strBuff.append(Integer.toHexString(valueHigh));
          strBuff.append(Integer.toHexString(valueLow));
        }
        strBuff.append("\n");
    }
    return strBuff.toString();
  }


  /**
   * Same layout as getBinaryRecBody, but each record is a text line, such as "Rec #2 =
   * mnopqrstuv".
   */
  protected String getTextRecBody(SpazioTextFile msg) throws JMSException {
    //Helper to get file content as text
    msg.reset();
    String buff = null;
    int recNum = 0;
    StringBuffer strBuff =new StringBuffer("");
    while ((buff = msg.readLine()) != null) {
      ++recNum;
      strBuff.append("Rec #");
      strBuff.append(recNum);
      strBuff.append(" = ");
      strBuff.append(buff);
      strBuff.append("\n");
    }
    return strBuff.toString();
  }


  /**
   * Joins every line with a trailing newline. An empty body gives an empty string.
   */
  protected String getTextBody(SpazioTextFile msg) throws JMSException {
    //Helper to get file content as text
    msg.reset();
        StringBuffer strBuff =new StringBuffer();
    String lineRead = null;
    while ((lineRead = msg.readLine()) != null) {
      strBuff.append(lineRead);
      strBuff.append("\n");
    }
    return strBuff.toString();
  }

  public static void main(String[] args) {
    ReceiveFileExample client = new ReceiveFileExample();
    try {
      client.init();
      client.connection.start();
      //send files
      for (int i = 0; i < 10; ++i) {
        // When is390 is set, even rounds are skipped, so only five files are sent. This lines up
        // with the receive loop, which skips the same rounds.
        if (client.is390 && (i % 2 == 0)) {
          continue;
        }
        // i/2 maps rounds 0-1 to text, 2-3 to binary, 4-5 to fix-record text, 6-7 to fix-record
        // binary and 8-9 to var-record text. The send methods do not depend on parity, so each
        // kind is sent twice.
        switch (i/2) {
          case 0:{
            client.sendTextFile();
            break;
          }
          case 1:{
            client.sendFile();
            break;
          }
          case 2:{
            client.sendFixTextRecordFile();
            break;
          }
          case 3:{
            client.sendFixRecordFile();
            break;
          }
          case 4:{
            client.sendVarTextRecordFile();
            break;
          }
       }
      }
      Message file = null;
      //receive files
      for (int i = 0; i < 10; ++i) {
        if (client.is390 && (i % 2 == 0)) {
          continue;
        }
        System.out.print("Receiving ");
        // Round parity picks the receive style. For example, i=5 is odd and 5/2=2, so it announces
        // fix-record text and calls receiveFile.
        if (i % 2 == 0) {
          System.out.print("external ");
        }
        System.out.print("file (expected ");
        switch (i/2) {
          case 0:{
            System.out.print("text");
            break;
          }
          case 1:{
            System.out.print("binary");
            break;
          }
          case 2:{
            System.out.print("fix-record text");
            break;
          }
          case 3:{
            System.out.print("fix-record binary");
            break;
          }
          case 4:{
            System.out.print("var-record text");
            break;
          }
       }
       System.out.println(") ...");
       if (i % 2 == 0) {
         file = client.receiveExternalFile();
       } else {
         file = client.receiveFile();
       }
       // This property may be absent. A null value adds nothing to the printed line.
       String extFileName = file.getStringProperty("JMS_EVVADOR_SELECTOR_4100$500$2010");
       System.out.println("done => " + file + (extFileName == null ? "" : ("(" + extFileName + ")")));
       System.out.println("");
      }
    } catch (Exception e) {
      System.err.println("Example failed");
      e.printStackTrace();
    } finally {
      try {
        // Stopping the connection before cleanup halts delivery, and a failure to stop is ignored
        // so that cleanup still runs.
        client.connection.stop();
      } catch (JMSException e) {
        // ignore
      }
      client.cleanup();
    }
  }

}
