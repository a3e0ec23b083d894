package com.evvador.spazio.jms;

import java.io.IOException;
import java.io.OutputStream;

/**
 * SPBufferedOutputStream this is the OutputStream class used by the JMS layer to write
 * data to the Spazio file. It is a buffered output stream: it stores the written data
 * in an internal buffer and it stores record length information into an array, in order
 * to write all the buffered records at once through {@link SPOutputStream#writeNRecords}.
 * 
 */
public class SPBufferedOutputStream extends OutputStream {
	static final String _RCSID = "$Id: SPBufferedOutputStream.java,v 1.11 2007/01/19 08:12:14 dev01 Exp $";

	/** default bufffer size is 1MB */
	private static final int DEF_STARTING_SIZE = 1024 * 1024;

	/** default record number is 1024 */
	private static final int DEF_STARTING_RECORDS = 1024;

	/** internal buffer */
	private byte[] buffer = null;

	/** record length */
	private int[] recordLengths = null;

	/** records number */
	private int numRecords = 0;

	/** records array index */
	private int iRec = 0;

	/** buffer index */
	private int iPos = 0;

	/** maximum record size */
	private int maxRecordSize = 0;

	/** maximum size of the buffer */
	private long maxBufferSize;
	
	/**
	 * This is the present allocated size, which can grow when there is no limit; maxBufferSize is
	 * the fixed cap.
	 */
	private long currentBufferSize;

	/** {@link SPOutputStream} object on with data are written */
	private SPOutputStream out = null;

	/** flag indicating if the stream is opened */
	private boolean opened = true;

	/** flag indicating if the stream must auto extend the records array */
	private boolean autoExtendRecArray = true;

	/**
	 * it resets internal counters, buffer indexes and current max record size
	 */
	private void reset() {
		// The buffer keeps its old bytes; the indexes mark them as free.
		iRec = 0;
		iPos = 0;
		maxRecordSize = 0;
	}

    /**
     * A possible limit to the buffer's size;
     * a value not greater than 0 means: unlimited
     *
     * @param out a <code>SPOutputStream</code>
     * @param maxBufferSize a <code>long</code>
     * @param numRecords an <code>int</code>, -1 means: auto extended
     */
	public SPBufferedOutputStream(SPOutputStream out, long maxBufferSize, int numRecords) {
		this.out = out;
		this.maxBufferSize = maxBufferSize;
		
		// Alloc default buffer size if unlimited
		if (maxBufferSize > 0) {
			// With a limit the whole buffer is allocated at once and never grows.
			buffer = new byte[(int) maxBufferSize];
			currentBufferSize = maxBufferSize;
		} else {
			buffer = new byte[DEF_STARTING_SIZE];
			currentBufferSize = DEF_STARTING_SIZE;
		}
		if (numRecords == -1) {
			this.numRecords = DEF_STARTING_RECORDS;
			// The parameter is changed too, because it sets the size of the length array below.
			numRecords = DEF_STARTING_RECORDS;
		} else {
			this.numRecords = numRecords;
			// Manage the maximum number of records sent to the API
			autoExtendRecArray = false;
		}
		recordLengths = new int[numRecords];
		reset();
	}

	/**
	 * Writes the specified byte to this stream
	 */
	@Override
	public void write(int b) throws IOException {
		//need cast or Java will complain about resolve ambiguity
		byte aByte = (byte) b;
		// A single byte becomes a whole record of length one.
		byte[] buf = { aByte };
		write(buf);
	}

	/**
	 * Flushing the stream causes a call to writeNRecords with the buffer's contents
	 * as argument. Execution then continues, i.e. the internal buffer is emptied,
	 * leaving it available for further write operations. 
	 */
	@Override
	public void flush() throws IOException {
		// Sends every buffered record in one call, passing the largest record length as well.
		out.writeNRecords(buffer, recordLengths, iRec, maxRecordSize);
		reset();
	}

	/**
	 * Discards the buffered records without writing them, e.g. in case of abort.
	 *
	 */
	public void clearOutputFlushBuffer() {
		reset();
	}

	/*
	 * Closes the underlying stream, if still opened.
	 */
	@Override
	public void close() throws IOException {
		// A second close does nothing.
		if (!opened) {
			return;
		}
		out.close();
		opened = false;
	}

	/**
	 * Check if the stream is opened
	 *
	 * @exception IOException if the stream is not opened
	 */
	private void checkOpened() throws IOException {
		if (!opened) {
			throw new IOException("Cannot perform operation: stream is not opened");
		}
	}

	/**
	 * Writes all data in 'b' as one record to the buffer. It may also be
	 * flushed to the underlying output stream.
     * <br>If the maxBufferSize parameter has been set, an overflow causes an exception.
     * 
     * @param b the record data
	 */
	@Override
	public void write(byte[] b) throws IOException {
		write(b, 0, b.length);
	}

	/**
	 * Writes [len] bytes of 'b' from [off] as one record to the buffer. It may also be
	 * flushed to the underlying output stream.
     * <br>if the data does not fit in the max buffer size set in the constructor,
     * an exception is immediately thrown
	 * 
	 */
	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		// A full record table is flushed first, which also empties the buffer
		if (iRec >= numRecords && !autoExtendRecArray) {
			flush();
		}
		// Defend against buffer overflow
		boolean wouldOverflow =  iPos + len > currentBufferSize;
		// With a limit, a record that does not fit throws at once; nothing else is flushed to make
		// room first.
		if (maxBufferSize > 0 && wouldOverflow) {
			throw new BufferOverflowIOException("write() of " + len + " bytes caused a buffer overflow (buffsize="
					+ maxBufferSize + " bytes)");
		} else {
			// Enlarges buffer if unlimited and necessary
			if (wouldOverflow) {
				// Doubling until it fits: iPos 1,000,000 plus len 3,000,000 against 1,048,576
				// gives 4,194,304.
				long newSize = 2 * currentBufferSize;
				while (iPos + len > newSize) {
					newSize = 2 * newSize;
				}
				byte[] newBuffer = new byte[(int) newSize];
				System.arraycopy(buffer, 0, newBuffer, 0, iPos);
				buffer = newBuffer;
				currentBufferSize = newSize;
			}
		}
		// Check record numbers and flush to the API if reached
		if (iRec >= numRecords) {
			if (autoExtendRecArray) {
				int[] newRecordLengths = new int[2 * numRecords];
				System.arraycopy(recordLengths, 0, newRecordLengths, 0, numRecords);
				recordLengths = newRecordLengths;
				numRecords = 2 * numRecords;
			} else {
				flush();
			}
		}
		// Copy data into the internal buffer and fill
		// record array information
		System.arraycopy(b, off, buffer, iPos, len);
		// The length table is how the API splits the buffer back into records.
		recordLengths[iRec] = len;
		iPos += len;
		iRec++;
		if (len > maxRecordSize) {
			maxRecordSize = len;
		}
	}
}
