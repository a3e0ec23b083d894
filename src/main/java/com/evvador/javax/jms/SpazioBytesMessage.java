package com.evvador.javax.jms;

import javax.jms.BytesMessage;
import javax.jms.JMSException;

/**
 * A <CODE>SpazioBytesMessage</CODE> is used to send
 * a message containing a stream of uninterpreted bytes. It inherits
 * <CODE>javax.jms.BytesMessage</CODE> and adds some improvements.
 *
 */

public interface SpazioBytesMessage extends SpazioMessage, BytesMessage {
    /**
     * readBytes and writeBytes are redeclared with the same signatures as BytesMessage only to
     * document Spazio behaviour. The long returned by getBodyLength may exceed what one int-sized
     * readBytes call can return, so large bodies must be read in a loop until "no more bytes" is
     * returned.
     */
    public static final String _RCSID = "$Id: SpazioBytesMessage.java,v 1.17 2006/11/29 09:24:06 dev03 Exp $";

    /**
     * Returns the length of the Spazio Systems
     * internal byte array.
     *
     * @return the number of bytes composing this message body.
     *
     * @exception JMSException if system problems.
     *
     */

    public long getBodyLength() throws JMSException;

    /**
     * Modified method that reads a byte array from the bytes message stream
     * and retrieves information about the array.
     *
     * @param value    the buffer into which the data is read.
     *
     * @exception JMSException              if system problems.
     * @exception MessageNotReadableException   if the message is in write-only mode.
     *
     */
    public int readBytes(byte[] value) throws JMSException;
    
    /**
     * Modified method that reads a portion of the bytes message stream and retrieves
     * information about the requested length.
     *
     * @param value     the buffer into which the data is read.
     * @param length    the number of bytes to read.
     * 
     * @return          the length of the part, or no more bytes
     *
     * @exception JMSException               if system problems.
     * @exception MessageNotReadableException    if the message is in write-only mode.
     *
     */
    public int readBytes(byte[] value, int length) throws JMSException;

    /**
     * Modified method that writes a byte array to the bytes message stream
     * where the buffer is built by the JMS send() method.
     *
     * @param value    the byte array to be written.
     *
     * @exception JMSException               if system problems.
     * @exception MessageNotWriteableException   if the message is in read-only mode.
     *
     */
    public void writeBytes(byte[] value) throws JMSException;

    /**
     * Modified method that writes a portion of a byte array to the bytes message stream.
     *
     * @param value    the byte array value to be written.
     * @param offset   the initial offset within the byte array.
     * @param length   the number of bytes to use.
     *
     * @exception JMSException               if system problems.
     * @exception MessageNotWriteableException   if the message is in read-only mode.
     * @exception IndexOutOfBoundsException      if the specified
     *                                           <code>offset + length</code> is greater than
     *                                           <code>value.length</code>,
     *                                           or otherwise out of bounds.
     *
     */
    public void writeBytes(byte[] value, int offset, int length) throws JMSException;

} // End of SpazioBytesMessage
