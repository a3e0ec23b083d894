/*
 * Gives a queue file a record-oriented view: record type, record length and
 * end-of-record/end-of-file type are stored as integer message properties and read back on demand.
 * Reads go through bodyBinIn into a buffer sized by the record length and allocated on first use;
 * writes go through bodyBinOut, and record type 1 requires each record to match the stored length
 * exactly. Most public methods call updateActivityTime first, and reads and writes also pass
 * checkCanRead or checkCanWrite. clearBody switches a file to writing for a given sender.
 */
package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioQueueSender;
import com.evvador.javax.jms.SpazioRecordFile;

import java.io.IOException;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageEOFException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotReadableException;
import javax.jms.MessageNotWriteableException;

import org.apache.log4j.Logger;

public class SPRecordFile extends SPInternalFile implements SpazioRecordFile
{
    static final String _RCSID = "$Id: SPRecordFile.java,v 1.45 2007/01/15 16:06:57 userC Exp $";

	private static Logger log = Logger.getLogger(SPRecordFile.class);

    /**
     * Buffer reused by readRecord(), allocated once at recLen bytes on the first read; a
     * full-length read returns this array itself, so the next read overwrites what the caller
     * received.
     */
    private byte[] buff = null;
    private int recLen = 0;


    public SPRecordFile() {

    }
    public SPRecordFile(SPQueueSession session, int recordType,
                        int recordLength, int eorEofType)
        throws JMSException
    {
        super (session);

        setIntProperty("JMS_EVVADOR_SPFFMT_FileType", recordType);
        // A zero or negative length leaves the RecordLen property unset instead of storing it.
        if (recordLength > 0)
            setIntProperty("JMS_EVVADOR_SPFFMT_RecordLen", recordLength);

        setIntProperty("JMS_EVVADOR_SPFFMT_EorEofType", eorEofType);
    }

    public SPRecordFile(SPQueueSession session)
        throws JMSException
    {
        super (session);

    }
    public SPRecordFile(SPQueueSessionOperator sessionOp, int recordType,
            int recordLength, int eorEofType)
    throws JMSException
    {
        this(sessionOp.getSession(), recordType, recordLength, eorEofType);
        // The operator is kept as receiver, which isInputBuffering later reads.
        receiver = sessionOp;
    }
    public SPRecordFile(SPQueueSessionOperator sessionOp)
        throws JMSException
    {
        super (sessionOp.getSession());
        receiver = sessionOp;
    }
    public SPRecordFile(SPQueueSession session, Message template) throws JMSException {
        super (session, template);
    }

    public int getRecordType() throws JMSException {
        updateActivityTime();
        return getIntProperty("JMS_EVVADOR_SPFFMT_FileType");
    }
    public int getRecordLength() throws JMSException {
        updateActivityTime();
        return getIntProperty("JMS_EVVADOR_SPFFMT_RecordLen");
    }
    public int getCodePage() throws JMSException {
        updateActivityTime();
        return getEorEofType();
    }
    public int getEorEofType() throws JMSException {
        return getIntProperty("JMS_EVVADOR_SPFFMT_EorEofType");
    }

    private void checkBuffAllocation() throws JMSException
    {
        // Sized from the RecordLen property at first use only; a length changed after that point
        // does not resize the buffer.
        if (buff == null)
        {
            recLen = getRecordLength();
            buff = new byte[recLen];
        }
    }

    public byte[] readRecord() throws JMSException
    {
        checkCanRead("readRecord() failed");
        updateActivityTime();
        checkBuffAllocation();

        int readBytes = readRecord(buff, 0, recLen);
        // A negative count from the stream is returned as null, marking that no more data can be
        // read.
        if (readBytes < 0)
            return null;
        // Short reads are trimmed to a fresh array: with RecLen 80 and 50 bytes read, the caller
        // gets a new 50-byte array and the shared buffer is left as is.
        if (readBytes < recLen)
        {
            byte[] newBuff = new byte[readBytes];
            System.arraycopy(buff, 0, newBuff, 0, readBytes);
            return newBuff;
        }

        return buff;
    }


    public int readRecord(byte[] buff, int offset, int len) throws JMSException, MessageEOFException, MessageFormatException, MessageNotReadableException {

        String me = "SPRecordFile:readRecord(byte[], ";
        updateActivityTime();

        try {
            // The parameter buff hides the field, so the data goes into the caller's array; this
            // call still allocates the field buffer if it is missing.
            checkBuffAllocation();

            if (log.isDebugEnabled())
            	log.debug(me + " offset: " + offset);

            // Returns the stream's own count, which can be smaller than len, or negative when no
            // more data is available.
            return bodyBinIn.read(buff, offset, len);
        } catch (IOException exc) {
            if (log.isDebugEnabled())
            	log.debug(me + "readRecord() failed  on '" + this + "'", exc);

            throw SPExceptionFactory.getException (exc);
        }
    }

    public void writeRecord(byte[] record) throws JMSException, MessageNotWriteableException
    {
        checkCanWrite ("writeRecord() failed");
        updateActivityTime();

        try
        {
            // A null record counts as length 0 for the fixed-length check.
            int recordLen = (record == null ? 0 : record.length);

            // For record type 1 the length must be exact: with RecLen 80, a 79-byte record throws
            // MessageFormatException before anything is written.
            if (getRecordType() == 1)
            {
                if (recordLen != getRecordLength())
                    throw new MessageFormatException ("Record length doesn't match the file format (RecLen=" + getRecordLength() + ")");
            }

            bodyBinOut.write(record);

        }
        catch (IOException exc)
        {
            if (log.isDebugEnabled())
                log.debug("writeRecord() failed "  + " on '" + this + "'", exc);

            throw SPExceptionFactory.getException (exc);
        }

    }

    public void writeRecord(byte[] record, int offset, int len) throws JMSException, MessageNotWriteableException
    {

        checkCanWrite("writeRecord() failed");
        updateActivityTime();

        // The length checked is len, not record.length, so for fixed-length files the written
        // slice must equal the record length.
        int recordLen = (record == null ? 0 : len);


        try
        {
            if (getRecordType() == 1)
            {
                if (recordLen != getRecordLength())
                    throw new MessageFormatException ("Record length doesn't match the file format (RecLen=" + getRecordLength() + ")");
            }

            bodyBinOut.write(record, offset, len);
        }
        catch (IOException exc)
        {
            if (log.isDebugEnabled())
                log.debug("writeRecord() failed "  + " on '" + this + "'", exc);
            throw SPExceptionFactory.getException (exc);
        }
    }



    public void clearBody(SpazioQueueSender snd) throws JMSException {

        checkOpenAndAbort();
        updateActivityTime();

        setSender((SPQueueSessionOperator)snd);
        // The order matters: sender and read-only descriptor are set, the file is opened on the
        // sender's queue handle, the output stream is created, the read/write flags switch to
        // write-only, and only then is the sender told the file is open.
        spMessageDesc.setReadOnly(true);
        openWithFOPO(((SPQueueSender)snd).getSpHQueue());
        initOutputStream();
        readOnly = false;
        writeOnly = true;

        sender.opened(this);
    }

	@Override
	public boolean isInputBuffering() {
		// Reads the receiver operator's setting, so it relies on receiver having been set, as the
		// constructors that take an operator do.
		return receiver.params.isInputBuffered;
	}

}
