package com.evvador.javax.jms;

import javax.jms.JMSException;

/**
 * Methods for managing text stream files. A text related file
 * is a type of Spazio file which collects texts that need to
 * be visualized. Within a text file can be put a text string
 * that can be printed as a line. In that case the end-of-line
 * separator for the active OS will be automatically added to
 * the text line. These lines can be extracted again from
 * Spazio text files.
 */
public interface SpazioTextRecordFile extends SpazioRecordFile, SpazioTextFile {
	/**
	 * Binary lines written with writeLineBinary() are read back with readLineBinary(); the text
	 * methods come from SpazioTextFile, so one object serves both forms.
	 */
	static final String _RCSID = "$Id: SpazioTextRecordFile.java,v 1.13 2007/01/15 16:06:35 devuser2 Exp $";

	/**
	 * Read a generic Byte[] array line from the file.
	 * @return a Byte[] array containing the data read from the file.
	 */
	public byte[] readLineBinary() throws JMSException;
	
	/**
	 * Write a generic Byte[] array line on the file.
	 * @param data   a Byte[] array that contains the data to write to the file.
	 */
	public void writeLineBinary(byte[] data) throws JMSException;

	/**
	 * Write a generic Byte[] array line on the file.
	 * @param data   a Byte[] array that contains the data to write to the file.
	 * @param off	  offset of the first byte to write.
	 * @param len	  length of the data to write.
	 */
	public void writeLineBinary(byte[] data, int off, int len) throws JMSException;

}
