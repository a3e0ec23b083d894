package com.evvador.javax.jms;

import com.evvador.javax.jms.repository.SpazioDuplicateKeysException;
import com.evvador.javax.jms.repository.SpazioKeyNotFoundException;

import java.util.List;

import javax.jms.JMSException;

/**
 * <CODE>SpazioInternalFile</CODE> interface is used to send a file as a JMS Message which
 * involves the transmission of an external file stored in the Spazio Systems
 * C Spazio API filesystem.
 * <br>It extends <CODE>SpazioFile</CODE>.
 * Its richness also derives from its capability of checkpoint file input/output.
 *
 */

public interface SpazioInternalFile extends SpazioFile {
    /**
     * The bookmark order is create, then update or get, then deleteBookmark before the repository
     * is deleted. createBookmark fails on a duplicate key. updateBookmark, getBookmark and
     * deleteBookmark fail on a missing key. clearBody() passes null, which throws
     * NullPointerException for a file sent with sendFile(). reset(bookmark) is only reliable when
     * no other process is writing the file.
     */
    public static final String _RCSID = "$Id: SpazioInternalFile.java,v 1.30 2006/09/14 14:35:25 dev03 Exp $";

    /**
     * Clears this message body and resets data.
     * 
     * @param sender Sender for send file to server (null in recevied).
     *
     * @exception JMSException if System problems.
     *
     */
    public void clearBody(SpazioQueueSender sender) throws JMSException;

    /**
     * Clears this message body and resets data.
     * 
     * clearBody() calls clearBody(null); if the client SpazioInternalFile is to be 
     * sent by the sendFile() method NullPointerException will be thrown. In any 
     * other circumstances it works as expected.
     * 
     * @throws javax.jms.JMSException if System problems.
     * @throws NullPointerException  if the publisher for the server is undefined.
     *
     */
    public void clearBody() throws JMSException;

    /**
     * Resets position to the beginning of the file.
     * <P>If <CODE>getBytes</CODE> has been called to overwrite
     * the bytes, <CODE>reset</CODE> will initialize the stream
     * and reset to the beginning.
     *
     * @exception JMSException if System problems.
     *
     */

    public void reset() throws JMSException;

    /**
     * Flushes input/output buffer.
     *
     * @exception JMSException if System problems.
     *
     */
    public void flush() throws JMSException;

    /**
     * Clears output flush buffer.
     *
     * @exception JMSException if System problems.
     *
     */
    public void clearOutputFlushBuffer() throws JMSException;

    /**
     * Creates a bookmark for checkpointing file reading or writing. This is only
     * to create it.
     * @param key  the key (name) of the bookmark
     * @exception JMSException  If getting bookmark fails
     *                          due to some error.
     * @exception SpazioDuplicateKeysException If a bookmark already exists with the same 
     * key.
     * @see com.evvador.javax.jms.SpazioFileBookmark
     *
     */
    public SpazioFileBookmark createBookmark(String key) throws JMSException, SpazioDuplicateKeysException;

    /**
     * Sets the current position as a bookmark (key is constructed as key+.CFN) 
     * in the file XFS/CFN
     *
     * @param key  value assigned to the bookmark.
     *
     * @exception JMSException if system problems.
     * @exception SpazioKeyNotFoundException if key is not valid 
     *
     */
    public void updateBookmark(String key) throws JMSException, SpazioKeyNotFoundException;

    /**
     * Gets bookmark
     * @param key   key associated with bookmark
     * @exception JMSException  If getting bookmark fails
     *                          due to some error.
     * @exception SpazioKeyNotFoundException If the specified bookmark does not exist
     * @see com.evvador.javax.jms.SpazioFileBookmark
     *
     */
    public SpazioFileBookmark getBookmark(String key) throws JMSException, SpazioKeyNotFoundException;

    /**
     * Gets list of the bookmarks that have been created. The list is empty
     * if no bookmark exist.
     * @return the list of the properties
     * @exception JMSException If getting the property is failed
     *                         due to some JMS error.
     */
    public List bookmarks() throws JMSException; 

   /**
    * Flushes all bookmarks
    * @exception JMSException If flushing the bookmarks is failed
    *                         due to some JMS error.
    */
   public void flushBookmarks() throws JMSException;

    /**
     * Resets position to bookmark. PAY ATTENTION: getting the bookmark and reseting to
     * it only works well if the file is not at the same time open in writing by another
     * process. Moreover, the file must have been received by the client thanks to the 
     * BOOKMARK KOR. 
     *
     * @param bookmark bookmark used for checkpointing file .
     *
     * @exception JMSException if System problems.
     *
     */
    public void reset(SpazioFileBookmark bookmark) throws JMSException;

    /**
     * Deletes a bookmark
     * @param key   key associated with bookmark
     * @exception JMSException  If removing the bookmark fails
     *                          due to some error.
     * @exception SpazioKeyNotFoundException If the specified bookmark does not exist.
     *
     */
    public void deleteBookmark(String key) throws JMSException, SpazioKeyNotFoundException;

    /**
     * Skip the indicated number of bytes or records depending on what is defined in the
     * flag in SpazioFOSetIORead.readFOSetGenerica ("Default per il byte related"). If the 
     * flag is V01 the function skips a number of bytes corresponding to the number of 
     * records specified in count. If the flag is ZERO the function skips the number of 
     * records specified in count. Returns the number of bytes or records really skipped.
     * @param count  If flags in Generica are V01 the number of bytes to skip from current 
     * position for io, in other cases the number of records to skip from current 
     * position for io.
     * @exception JMSException  If getting bookmark fails
     *                          due to some error.
     *
     */
    public long skip(long count) throws JMSException;
} // End of SpazioInternalFile
