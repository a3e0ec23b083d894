package com.evvador.spazio.jms;

import com.evvador.spazio.api.Driver;
import com.evvador.spazio.api.SpApiException;
import com.evvador.spazio.struct.MQHCONN;
import com.evvador.spazio.struct.MQHOBJ;
import com.evvador.spazio.struct.MQLONG;
import com.evvador.spazio.struct.SPRECDESC;

import java.io.IOException;
import java.io.InputStream;

import javax.jms.JMSException;

import org.apache.log4j.Logger;

/**
 * 
 * 
 *         Spazio implementation of java.io.InputStream for SPFile class
 * 
 */
public class SPInputStream extends InputStream 
{
	static final String	_RCSID		= "$Id: SPInputStream.java,v 1.9 2006/09/08 14:26:00 dev1 Exp $";


	protected MQHCONN			spHConn	= null;

	protected MQHOBJ			spHFile	= null;

	protected SPInternalFile	file	= null;

	protected int				pos		= 0;

	protected boolean			eof		= false;

	protected boolean			closeOnEof	= false;

	protected Driver api = null;
	private static Logger log = Logger.getLogger(SPInputStream.class);
	protected MQLONG recLen = new MQLONG(0);
	protected byte[] spBuffer = null;


	/**
	 * Constructor; get connection and file handler
	 * 
	 * @param file
	 *            Reference to current SPInternalFile
	 * @param closeOnEof
	 *            Close the file when end of file is reached
	 * @throws JMSException
	 */
	public SPInputStream(SPInternalFile file, boolean closeOnEof) throws JMSException
	{
		this.file = file;
		this.closeOnEof = closeOnEof;
		spHConn = file.getSpHConn();
		spHFile = file.getSpHFileIn();
		api = file.api;
		// The starting buffer size is the file block length; read makes it larger when a bigger
		// len is asked for.
		spBuffer = new byte[file.getIntProperty("JMS_EVVADOR_SPFFMT_BlockLen")];
	}


	/**
	 * Implements read method by calling FGRC (connection, file, 0, expected length, buffer for data, recordDescriptor)
	 * 
	 * @param b
	 *            Receiving buffer
	 * @param off
	 *            Offset on receiving buffer
	 * @param len
	 *            Expected length
	 * @return length read
	 */
	public int read(byte[] b, int off, int len) throws IOException
	{
		try {
			// Must be set before the eof check. At eof read returns -1 right away, which would
			// make read() and skip() stop.
			recLen.value = len;
			if (eof) return -1;
			
			// The buffer only grows, never shrinks, so a later smaller read reuses the larger
			// array.
			if (len > spBuffer.length) spBuffer = new byte[len];
			SPRECDESC recDesc = file.getSpRecDesc();
			if (log.isDebugEnabled()) log.debug("Calling SpFile.FGRC() on '" + file + "'");
			int reason = api.FGRC(spHConn, spHFile, 0, recLen, spBuffer, recDesc);
			if (log.isDebugEnabled()) log.debug("SpFile.FGRC() completed with reason=" + reason + " on '" + file + "'");

			// 5571, or 5550 with no data, means end of file. Returns -1, and closes the file when
			// closeOnEof is set.
			if ((reason == 5571) || ((reason == 5550) && (recLen.value == 0))) {
				recLen.value = -1;
				pos = 0;
				eof = true;
				if (log.isDebugEnabled()) log.debug("EOF");
				if (closeOnEof) close();
			}
			else {
				if (reason == 5571) eof = true;
				if (log.isDebugEnabled()) {
					log.debug("Buffer Len: " + recLen.value);
					log.debug("Buffer (String): '" + new String(spBuffer, 0, recLen.value) + "'");
				}
				pos = 0; 
				// Copies recLen bytes, which can be fewer than len. Like FGRC, each call returns
				// at most one record.
				System.arraycopy(spBuffer, 0, b, off, recLen.value);			
			}
		}
		catch (SpApiException exc) {
			if (log.isDebugEnabled()) log.debug("SpFile.FGRC() failed  on '" + file + "'", exc);
			throw new IOException(exc.toString());
		}
		// Runs after every read that did not throw, including the one that reaches end of file.
		file.updateInitPos();
		return recLen.value;
	}


	public int read() throws IOException
	{
		byte[] buff = new byte[1];

		int byteRead = read(buff);
		// Checks eof, not byteRead, so a zero-length record does not end the stream.
		if (eof) return -1;
		else return byteRead > 0 ? (buff[0] & 0xFF) : byteRead;
	}


	/**
	 * Implements read method by calling FGRC (connection, file, 0, expected length, buffer for data, recordDescriptor)
	 * 
	 * @param b
	 *            Receiving buffer
	 * @return length read
	 */
	public int read(byte[] b) throws IOException
	{
		return read(b, 0, b.length);
	}


	public void close() throws IOException
	{
		try {
			// Closing before end of file aborts the transfer instead of closing it normally.
			if (!eof)
				file.abort();
			else
				file.close();
		}
		catch (JMSException exc) {
			throw new IOException(exc.toString());
		}
	}


	public long skip(long n) throws IOException
	{
		// read 'n' bytes and discard fetched data
		long totSkipped = 0;
		while (n > 0) {
			// Reads in chunks no bigger than the buffer: skipping 10000 with a 4096-byte buffer
			// takes 4096, 4096, then 1808, or fewer bytes when records are shorter.
			int toSkip = (int) (n < spBuffer.length ? n : spBuffer.length);
			int skipped = read(spBuffer, 0, toSkip);
			if (skipped <= 0) break; // EOF or failure
			n -= skipped;
			totSkipped += skipped;
		}
		return totSkipped;
	}

}
