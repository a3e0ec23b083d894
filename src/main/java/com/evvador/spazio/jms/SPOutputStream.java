package com.evvador.spazio.jms;

import com.evvador.spazio.api.Driver;
import com.evvador.spazio.api.SpApiException;
import com.evvador.spazio.struct.MQHCONN;
import com.evvador.spazio.struct.MQHOBJ;
import com.evvador.spazio.struct.MQLONG;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * The Class SPOutputStream implements a byte stream to write in a Spazio file.
 * 
 * @see java.io.OutputStream
 * 
 */
public class SPOutputStream extends OutputStream {
  static final String _RCSID =
      "$Id: SPOutputStream.java,v 1.9 2006/11/29 09:53:54 dev01 Exp $";

  private Logger log = Logger.getLogger(SPOutputStream.class);

  private Driver api = null;
  private SPInternalFile file = null;
  private MQHCONN spHConn = null;
  private MQHOBJ spHFile = null;
  private long bufferMaxLen = 0;
  private ArrayList buffer = new ArrayList();
  private long bufferIdx = 0;
  private boolean eof = false;

  /**
   * Instantiates a new SPOutputStream. Pre-fetches the necessary parameters (api,
   * hConn, hFile).
   * 
   * @param file the file associated to the stream.
   */
  public SPOutputStream(SPInternalFile file) {
    this.file = file;
    this.api = file.api;
    this.spHConn = file.getSpHConn();
    this.spHFile = file.getSpHFileOut();
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.io.OutputStream#write(int)
   */
  public void write(int b) throws IOException {
    byte buff[] = new byte[1];
    buff[0] = (byte) b;
    this.write(buff);
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.io.OutputStream#write(byte[])
   */
  public void write(byte[] record) throws IOException {
    this.write(record, 0, record.length);
  }

  /**
   * Write the given record.
   * 
   * @param record the record to write.
   * @param isLast indicates to the driver wether this is the last record in a
   *          sequence (only meaningful if record buffering is in place).
   * @throws IOException
   */
  public void write(byte[] record, boolean isLast) throws IOException {
    this.write(record, 0, record.length, isLast);
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.io.OutputStream#write(byte[], int, int)
   */
  public void write(byte[] buffer, int offset, int recordLen) throws IOException {
    this.write(buffer, offset, recordLen, true);
  }

  /**
   * Writes the given record.
   * 
   * @param buffer the buffer containing the record
   * @param offset the offset within the buffer
   * @param recordLen the amount of bytes to write within the buffer
   * @param isLast indicates to the driver whether this is the last record in a
   *          sequence (only meaningful if record buffering is in place).
   * @throws IOException
   */
  public void write(byte[] buffer, int offset, int recordLen, boolean isLast)
      throws IOException {
    // Each call writes exactly one record through FPRC. The bytes are copied out first, so the
    // caller's buffer can be reused straight after the call.
    try {
      checkOpened();
      MQLONG recLen = new MQLONG(recordLen);
      byte[] rec = new byte[recordLen];
      System.arraycopy(buffer, offset, rec, 0, recordLen);

      if (log.isDebugEnabled()) {
        log.debug("Calling SpFile.FPRC() on '" + file + "'");
      }
      // option 512 is passed for the last record when output buffering is on
      int options = (file.isOutputBuffering() && isLast) ? 512 : 0;
      int reason = api.FPRC(spHConn, spHFile, options, recLen, rec);
      if (log.isDebugEnabled()) {
        log.debug("SpFile.FPRC() completed with reason=" + reason + " on '" + file + "'");
      }

      if (log.isDebugEnabled()) {
        // Decodes with the platform default charset; this is for debug logging only.
        log.debug("Buffer (String): '" + new String(rec, 0, recLen.value) + "'");
      }

      if (reason != 0)
        throw new IOException("Spazio returned error " + reason);

    }
    catch (SpApiException exc) {
      if (log.isDebugEnabled()) {
        log.debug("SpFile.FPRC() failed  on '" + file + "'", exc);
      }
      throw new IOException(exc.toString());
    }
  }

  /**
   * Write a sequence of N records to file
   * 
   * @param buffer
   * @param recordLengths
   * @param numRecords
   * @param maxRecSize
   * @throws IOException
   */
  public void writeNRecords(byte[] buffer, int[] recordLengths, int numRecords, int maxRecSize)
      throws IOException {
    try {
      checkOpened();

      if (log.isDebugEnabled()) {
        log.debug("Calling SpFile.FPRCN() on '" + file + "' trying to write " + numRecords
            + " records ");
      }

      MQLONG nrec = new MQLONG();
      nrec.value = numRecords;
      int reason = api.FPRCN(spHConn, spHFile, 0, recordLengths, buffer, nrec, maxRecSize);

      if (log.isDebugEnabled()) {
        log.debug("SpFile.FPRCN() completed with reason=" + reason + " on '" + file + "'");
      }

      if (log.isDebugEnabled()) {
        log.debug("Written " + nrec.value + " records ");
      }

      if (reason != 0)
        throw new IOException("Spazio returned error " + reason);

    }
    catch (SpApiException exc) {
      if (log.isDebugEnabled()) {
        log.debug("SpFile.FPRCN() failed  on '" + file + "'", exc);
      }
      throw new IOException(exc.toString());
    }
  }

  /**
   * Checks that the stream has not been closed.
   * 
   * @throws IOException
   */
  private void checkOpened() throws IOException {
    if (eof)
      throw new IOException("Cannot perform operation: file is closed");
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.io.OutputStream#close()
   */
  public void close() throws IOException {
    this.eof = true;
  }
}
