/*
 * Adds text and line access on top of SPRecordFile. Strings are encoded with getEncoding() and
 * written as records, and records read back are decoded with the same encoding and lose their
 * trailing end-of-line marker. The binary variants skip charset conversion and use getBinaryEOL()
 * in place of getEOL(). Each read or write first checks, through checkCanRead or checkCanWrite,
 * that the operation is allowed, then refreshes the activity time.
 */
package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioTextRecordFile;

import java.io.UnsupportedEncodingException;

import javax.jms.JMSException;
import javax.jms.Message;

/**
 * Text oriented extension of SpazioRecordFile interface.
 */

public class SPTextRecordFile extends SPRecordFile implements SpazioTextRecordFile
{

    static final String _RCSID = "$Id: SPTextRecordFile.java,v 1.27 2007/04/11 07:20:42 cu0075 Exp $";

    /**
     * Text record files are created with a zero coded charset id, code page and modality. Every
     * public constructor reaches this, the one at 139 through its delegation.
     */
    private void initProperties() throws JMSException {
	// CodedCharSetId and CodePage are set to 0
        setIntProperty("JMS_EVVADOR_SPMDESC_CodedCharSetId", 0);
	setIntProperty("JMS_EVVADOR_SPMDESC_CodePage", 0);
	// MsgModality = 0
	setIntProperty("JMS_EVVADOR_SPMDESC_MsgModality", 0);
    }

    protected SPTextRecordFile() {
    }

    public SPTextRecordFile(SPQueueSession session) throws JMSException {
        super(session);
        initProperties();
    }

    public SPTextRecordFile(SPQueueSession session, Message template) throws JMSException {
        super(session, template);
	initProperties();
    }

    public SPTextRecordFile(SPQueueSession session, int recType, int maxRecLen, int eorEofOption)
	throws JMSException
    {
        super(session, recType, maxRecLen, eorEofOption);
        initProperties();
    }

    public SPTextRecordFile(SPQueueSessionOperator sessionOp, int recType, int maxRecLen, int eorEofOption)
	throws JMSException
    {
	this(sessionOp.getSession(), recType, maxRecLen, eorEofOption);
	// The receiver is set after delegation, so the properties already come from the operator's
	// session.
	this.receiver = sessionOp;
    }

    public void writeLine(String rec) throws JMSException
    {
	checkCanWrite("writeLine() failed");
	updateActivityTime();
	// The line is encoded together with its end-of-line text by write(String), so the marker goes
	// through the same charset conversion as the data.
	write(rec + getEOL());
    }

    public void write(String str) throws JMSException {
	checkCanWrite("write(String) failed");
	updateActivityTime();
	write(str, 0, str.length());
    }

    public void write(String str, int off, int len) throws JMSException {
	checkCanWrite("write(String,int,int) failed");
	updateActivityTime();
	// Here off and len count characters, not bytes. The encoded bytes of the substring go out as
	// one record.
	str = str.substring(off, off + len);
	try {
	    writeRecord(str.getBytes(getEncoding()));
	}
	catch (UnsupportedEncodingException exc) {
	    throw new SPInternalErrorException(exc);
	}
    }

    public void writeLineBinary(final byte[] arr) throws JMSException
    {
        checkCanWrite("writeLineBinary() failed");

	// append the binary end-of-line and write without charset conversion
	final byte[] eor = getBinaryEOL();
	// The result is the caller's bytes followed by the raw end-of-line bytes. For example, 3 data
	// bytes and a 2-byte marker give a 5-byte array.
	final byte[] terminated_arr = new byte[eor.length + arr.length];
	System.arraycopy(arr, 0, terminated_arr, 0, arr.length);
	System.arraycopy(eor, 0, terminated_arr, arr.length, eor.length);
	writeBytes(terminated_arr);

	updateActivityTime();
    }

    public void writeLineBinary(final byte[] arr, final int offset, final int len) throws JMSException
    {
        checkCanWrite("writeLineBinary() failed");

	// append the binary end-of-line and write without charset conversion
	final byte[] eor = getBinaryEOL();
	final byte[] terminated_arr = new byte[eor.length + len];
	System.arraycopy(arr, offset, terminated_arr, 0, len);
	System.arraycopy(eor, 0, terminated_arr, len, eor.length);
	writeBytes(terminated_arr);

	updateActivityTime();
    }

    /**
     * Returns null when readRecord has no more records. Only one trailing marker is removed, so
     * "abc" followed by the marker becomes "abc".
     */
    public String readLine() throws JMSException
    {
        checkCanRead("readLine() failed");
	updateActivityTime();

        String outStr = null;

        try {
	    final byte[] buff = readRecord();
	    if (buff == null)
	        return null;
	    outStr = new String(buff, getEncoding());
	    final String eor = getEOL();
	    if (outStr.endsWith(eor))
	        outStr = outStr.substring(0, outStr.length() - eor.length());
	}
	catch (UnsupportedEncodingException exc) {
	    throw new SPInternalErrorException(exc);
	}

	return outStr;
    }

    public byte[] readLineBinary() throws JMSException
    {
        checkCanRead("readLineBinary() failed");
	updateActivityTime();

	// read without charset conversion and strip the binary end-of-line
	final byte[] buff = readRecord();
	if (buff == null)
	    return null;
	final byte[] eor = getBinaryEOL();
	final int len = buff.length;
	int newlen = len;
	// Only markers of one or two bytes are stripped. For example, a 5-byte record ending in both
	// marker bytes gives newlen 3.
	if (eor.length == 1) {
	    if (len >= 1) {
		if (buff[len - 1] == eor[0])
		    newlen = len - 1;
	    }
	} else if (eor.length == 2) {
	    if (len >= 2) {
		if (buff[len - 2] == eor[0]) {
		    if (buff[len - 1] == eor[1]) {
			newlen = len - 2;
		    }
		}
	    }
	}
	if(len == newlen) {
	    // If nothing was stripped, the array from readRecord is returned unchanged, without a
	    // copy.
	    return buff;
	}

	final byte[] newbuff = new byte[newlen];
	System.arraycopy(buff, 0, newbuff, 0, newlen);

	return newbuff;
    }

    public int read(char[] cbuf, int off, int len) throws JMSException
    {
        checkCanRead("read(char[], int, int) failed");
	updateActivityTime();

	try {
	    // The byte buffer is sized from the encoded length of one sample character. With a
	    // single-byte encoding, charSize is 1, so a len of 10 reads at most 10 bytes.
	    final int charSize = new String("X").getBytes(getEncoding()).length;
	    final byte[] binBuff = new byte[len * charSize];
	    final int readBytes = readRecord(binBuff, 0, len * charSize);
	    // These bytes are decoded with getEncoding().
	    final char[] charBuff = new String(binBuff, 0, readBytes, getEncoding()).toCharArray();
	    System.arraycopy(charBuff, 0, cbuf, off, charBuff.length);
	    // The count returned is the number of decoded chars, not the number of bytes read.
	    return charBuff.length;
	}
	catch (UnsupportedEncodingException e) {
	    throw new JMSException(e.toString());
	}

    }

    public int read(char[] cbuf) throws JMSException
    {
        checkCanRead("read(char[]) failed");
	updateActivityTime();
        return read(cbuf, 0, cbuf.length);
    }

    public void setText(String text) throws JMSException
    {
	// The activity time is refreshed even though the call always fails.
	updateActivityTime();
	throw new SPMethodNotSupportedException();
    }

    public String getText() throws JMSException
    {
	throw new SPMethodNotSupportedException();
    }
}
