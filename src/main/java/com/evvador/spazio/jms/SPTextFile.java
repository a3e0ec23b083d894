package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioQueueSender;
import com.evvador.javax.jms.SpazioTextFile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import javax.jms.JMSException;
import javax.jms.Message;

/**
 * <I>Spazio</I> implementation of the
 * {@link com.evvador.javax.jms.SpazioTextFile}
 *
 */


public class SPTextFile extends SPInternalFile implements SpazioTextFile {
    static final String _RCSID = "$Id: SPTextFile.java,v 1.42 2007/10/26 13:46:56 cu0018 Exp $";

    private Writer textBodyOut = null;
    private Reader textBodyIn = null;

    private void initProperties() throws JMSException {
        // Fixes the descriptor values that mark this message as a text file, for example file type
        // 4 and move type 2; a constructor must run this after super so the descriptor already
        // exists.
        setIntProperty("JMS_EVVADOR_SPMDESC_MsgModality",0);
        setIntProperty("JMS_EVVADOR_SPFFMT_FileType",4);
        setIntProperty("JMS_EVVADOR_SPMDESC_CodedCharSetId",0);
        setIntProperty("JMS_EVVADOR_SPMDESC_CodePage",0);
        setIntProperty("JMS_EVVADOR_SPFFMT_MoveType",2);
    }

    /**
     * Constructor.
     */
    protected SPTextFile() {
    }

    /** Constructor.
     * @param session Session that opened the file.
     */
    public SPTextFile(SPQueueSession session) throws JMSException {
        super(session);
        initProperties();
    }
    
    public SPTextFile(SPQueueSessionOperator sessionOperator) throws JMSException {
        super(sessionOperator.getSession());
        initProperties();
        // Assigned after initProperties so a failure there leaves no receiver set.
        receiver = sessionOperator;
    }
    
    public SPTextFile(SPQueueSession session,Message objTxtMsg) throws JMSException {
        super(session,objTxtMsg);
        initProperties();
    }
    
    //
    //
    //  SPInternalFile methods
    //
    //
    /**
     * Initializes the OutputStream to be
     * used for storing the message body.
     */
    protected void initOutputStream() throws JMSException {
        super.initOutputStream();
        // A null encoding means the platform default charset is used.
        String encoding = getEncoding();
        try {
            if (encoding==null)
                textBodyOut = new OutputStreamWriter(bodyOut);
            else
                textBodyOut = new OutputStreamWriter(bodyOut,encoding);
        } catch (UnsupportedEncodingException e) {
            throw new SPInternalErrorException(e.toString());
        }
        // The buffered writer wraps the encoder, so text can sit in two buffers until flush or
        // send.
        if (isOutputBuffering())
            textBodyOut = new BufferedWriter(textBodyOut);
        // From here on the file accepts writes only; reads fail the checkCanRead checks.
        readOnly = false;
        writeOnly = true;
        getSender().opened(this);
    }
    
    /** Clears the message body (empties the file). 
     * Initializes output stream.
     * @param sender Sender operator.
     * @throws JMSException Generic JMS exception. 
     */
    public void clearBody(SpazioQueueSender sender) throws JMSException {
        updateActivityTime();
        setSender((SPQueueSessionOperator)sender);
        // Descriptor properties are frozen before the body is opened for writing.
        spMessageDesc.setReadOnly(true);
        openWithFOPO(((SPQueueSender)sender).getSpHQueue());
        initOutputStream();
    }
    

    /** Sends out a text file.
     * @param sessionOperator The sender session operator.
     * @throws JMSException Generic JMS exception.
     */
    public void send(SPQueueSessionOperator sessionOperator) throws JMSException {
        updateActivityTime();
        try {
            // Pending buffered text must reach the file before the base send; on a flush failure
            // the file is aborted and any abort error is ignored so the flush error is the one
            // reported.
            if (textBodyOut!=null)
                textBodyOut.flush();
        } catch (IOException e) {
            JMSException jmsExc = new SPInternalErrorException(e);
            try {
                abort();
            } catch (Exception e1) {
                // Don't bother about the exception
            }
            throw jmsExc;
        }
        super.send(sessionOperator);
    }
    
    /**
     * Initializes the InputStream to be
     * used for readin the message body.
     */
    protected void initInputStream() throws JMSException {
        // Buffering is decided in the base stream and again in the reader, both from
        // isInputBuffering.
        super.initInputStream(isInputBuffering());
        String encoding = getEncoding();
        try {
            if (encoding==null)
                textBodyIn = new InputStreamReader(bodyIn);
            else 
                textBodyIn = new InputStreamReader(bodyIn,encoding);
        } catch (UnsupportedEncodingException e) {
            throw new SPInternalErrorException(e.toString());
        }
        if (isInputBuffering())
            textBodyIn = new BufferedReader(textBodyIn,getInputBufferSize());
    }
    
    //
    //
    //  SpazioTextFile methods
    //
    //
    /**
     * Reading the entire message body into a string
     * is not supported by this SPTextFile class.
     * @return Never returns.
     * @throws JMSException Always thrown, the method is not supported.
     */
    public String getText() throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }
    /** Set the string containing this message's data.
     * This method is not supported by this SPTextFile class. 
     * @param string The string containing the message's
     * data. 
     * @throws JMSException Always thrown, the method is not supported.
     */
    public void setText(String string) throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }
    
    //
    //
    //  Reader methods
    //
    //
    /** Reads the message into in the supplied character array. This
     * method returns the number of characters read or -1 if the
     * end of the Reader has been reached. 
     * @param buffer The buffer into which the data is read. 
     * @return Returns an int value. This value is the number of
     * characters actually read or -1 if the end of the data stream has
     * been reached.
     * @throws JMSException Generic JMS exception.
     */
    public int read(char buffer[]) throws JMSException {
        checkCanRead("read(char[]) failed");
        updateActivityTime();
        return read(buffer,0,buffer.length);
    }
    
    /** Reads the message into in the supplied character array. This
     * method returns the number of characters read or -1 if the
     * end of the Reader has been reached. 
     * @param buffer The buffer into which the data is read. 
     * @param offset The start offset of the data. 
     * @param length Maximum number of characters to read.
     * @return Returns an int value. This value is the number of
     * characters actually read or -1 if the end of the data stream has
     * been reached.
     * @throws JMSException Generic JMS exception.
     */
    public int read(char buffer[],int offset,int length) throws JMSException {
        checkCanRead("read(char[],int,int) failed");
        updateActivityTime();
        try {
            return textBodyIn.read(buffer,offset,length);
        } catch (IOException e) {
            throw new JMSException(e.toString());
        }
    }
    
    //  Writer methods
    /** Writes a string to the message. 
     * @param buffer The string to be written. 
     * @throws JMSException Generic JMS exception.
     */
    public void write(String buffer) throws JMSException {
        updateActivityTime();
        checkCanWrite("write(String) failed");
        write(buffer,0,buffer.length());
    }

    /** Writes a string to the message. 
     * @param buffer The string to be written. 
     * @param offset The start offset of the data
     * @param length Number of characters to write.
     * @throws JMSException Generic JMS exception.
     */
    public void write(String buffer,int offset,int length) throws JMSException {
        updateActivityTime();
        checkCanWrite("write(String,int,int) failed");
        try {
            textBodyOut.write(buffer,offset,length);
        } catch (IOException e) {
            throw new JMSException(e.toString());
        }
    }
    

    /** Reads a next string from the stream, with each line
     * separated by an EOL character (\r, \n, or \r\n).
     * Lines that end with \n are recognized as one line, as 
     * are lines that end with \r.
     * @return String line, or null if the end of stream 
     * was reached.
     * @throws JMSException Generic JMS exception. 
     */
    public String readLine() throws JMSException {
        checkCanRead("readLine() failed");
        updateActivityTime();
        try {
            // readLine needs a BufferedReader, which exists only when input buffering is enabled.
            if (!(textBodyIn instanceof BufferedReader))
                throw new SPMethodNotSupportedException(SPTextFile.class,"readLine","method not supported when SPQueueConnection.inputBuffering = false","0");
            return((BufferedReader)textBodyIn).readLine();
        } catch (IOException e) {
            throw new JMSException(e.toString());
        }
    }

    /** Writes a string to the stream followed by the end-of-line sequence. 
     * @param buffer The string to be written.
     * @throws JMSException Generic JMS exception. 
     */
    public void writeLine(String buffer) throws JMSException {
        updateActivityTime();
        checkCanWrite("writeLine(String) failed");
        try {
            // The end-of-line sequence comes from getEOL, not the platform line separator.
            textBodyOut.write(buffer+getEOL());
        } catch (IOException e) {
            throw new JMSException(e.toString());
        }
    }
    
    /** Flushes the written text to the output file.
     * @throws JMSException Generic JMS exception.
     */
    public void flush() throws JMSException {
        updateActivityTime();
        // Allowed only after initOutputStream has made the file write-only.
        if (!writeOnly)
            throw new javax.jms.IllegalStateException("Only opened output files can be flushed");
        try {
            // Text is pushed through the writer into the byte stream first, then the base flush
            // sends those bytes on.
            textBodyOut.flush();
        } catch (IOException e) {
            throw SPExceptionFactory.getException("flush failed",e);
        }
        super.flush();
    }
    

}
