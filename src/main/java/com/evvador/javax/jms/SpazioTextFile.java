package com.evvador.javax.jms;

import javax.jms.JMSException;

/**
 * Methods for managing text stream files. A text related file
 * is a type of special file. With a text file it's possible
 * to handle with readable information, including lines separators
 * depending on runtime platform, and strings.
 * A text file can be open in write-only or read-only mode. Unlikely
 * in binary file it's not possible purposely to mix writing and
 * reading, but still it's possible to change the reading or writing
 * position within the file for working together with data in the file.
 * Remember to close file, also if working in write-only mode, at
 * the end of file usage.
 */
public interface SpazioTextFile extends SpazioInternalFile {

	    /**
	     * Each line read back by readLine() still carries its separator, and null marks end of
	     * file, so callers must strip the separator themselves and test for null before using the
	     * result.
	     */
	    static final String _RCSID = "$Id: SpazioTextFile.java,v 1.22 2006/11/29 09:24:06 devuser2 Exp $";

	    /**
	     * Write a portion of the given string into the file.
	     * 
	     * @param   line	the source string.
	     * @param   offset	offset of the first character to write.
	     * @param   len	number of characters to write.
	     */
	    public void write(String line, int offset, int len) throws JMSException;

	    /**
	     * <b>Experimental</b>. Write the entire string onto file, without
	     * the end-of-line separator.
	     *
	     * @param   l the string to write.
	     */
	    public void write(String l) throws JMSException;

	    /**
	     * Write the given string onto file plus an End-Of-Line
	     * separator.
	     *
	     * @param   l the line to write.
	     */
	    public void writeLine(String l) throws JMSException;

	    /**
	     * Obtain the <b>End-Of-Line sequence</b> used by the Spazio file
	     * manager for marking lines when writing them.
	     *
	     * @return the EOL sequence as a string, like "\r\n".
	     */
	    public String getEOL() throws JMSException;

	    /**
	     * Extract the next line from file. It reads from the file
	     * until an End-Of-Line sequence is found and then returns
	     * the read data, including the line separator sequence.
	     * In case of End-Of-File, it returns <b>null</b>.
	     *
	     * @return the next line, if it exists; <b>null</b>
	     * 		if file end was reached.
	     */
	    public String readLine() throws JMSException;
	    
	    /**
	     * Read a stream of bytes from the file. Used for reading
	     * all the file content when it was previously written
	     * with writeBytes().
	     *
	     * @param buff the destination buffer.
	     * @return number of bytes read.
	     */
	    public int readBytes(byte[] buff) throws JMSException;

	    /**
	     * Write a stream of raw bytes to the file. Used for writing
	     * all the file content if it can't be supposed to follows
	     * a record structure.
	     *
	     * @param buff the source buffer.
	     */
	    public void writeBytes(byte[] buff) throws JMSException;
	    
	    /**
	     * Read a stream of characters from the file. Used for reading
	     * all the file content when it was previously written
	     * with write().
	     *
	     * @param cbuf destination buffer.
	     * @param off offset in the destination buffer for starting storing data.
	     * @param len number of characters to get from source.
	     * @return number of characters read.
	     */
	    public int read(char[] cbuf,int off, int len) throws JMSException;
	    
	    /**
	     * Read a stream of characters from the file. Used for reading
	     * all the file content when it was previously written
	     * with write().
	     *
	     * @param cbuf destination buffer.
	     * @return number of characters read.
	     */
	    public int read(char[] cbuf) throws JMSException;
	}
