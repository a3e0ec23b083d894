/*
 * Implements a JMS bytes message whose body is written through a DataOutputStream over an
 * in-memory byte buffer and read back through a DataInputStream over the body bytes. clearBody
 * puts the message into write mode with a fresh buffer, and reset puts it into read mode, building
 * the input stream from getBody, which snapshots the written buffer into the body when the body is
 * null. Each typed read or write first calls updateActivityTime and then checks the readOnly or
 * writeOnly flag. Stream failures on reads become MessageEOFException, while write failures are
 * wrapped as internal errors. Object and string access throw SPMethodNotSupportedException.
 */
package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioBytesMessage;

import javax.jms.JMSException;
import javax.jms.MessageNotReadableException;
import javax.jms.MessageNotWriteableException;

public class SPBytesMessage extends SPMessage implements SpazioBytesMessage {
	static final String _RCSID =
		"$Id: SPBytesMessage.java,v 1.22 2004/06/16 14:24:27 devuser Exp $";

	/**
	 * Input pair assigned only by reset; the typed readers use bodyIn, so reads depend on reset
	 * having run.
	 */
	protected java.io.InputStream bodyBinIn = null;
	/**
	 * Output pair assigned only by clearBody; getBody turns bodyBinOut's bytes into the body.
	 */
	protected java.io.OutputStream bodyBinOut = null;
	protected java.io.DataInputStream bodyIn = null;
	protected java.io.DataOutputStream bodyOut = null;

	/**
	 * Sets two provider properties with fixed values on every message built by the public
	 * constructors; the protected no-argument constructor skips this.
	 */
	private void initProperties() throws JMSException {
		this.setIntProperty(
			"JMS_EVVADOR_SPMDESC_MsgModality",
			32);
		this.setStringProperty("JMS_EVVADOR_SPMDESC_Format", "");
	}

	/**
	 * Leaves the properties unset and every body stream null, so the caller must set up the state
	 * itself.
	 */
	protected SPBytesMessage() {
		super();
	}
	public SPBytesMessage(SPQueueSession session) throws JMSException {
		super(session);
		initProperties();
	}

	/**
	 * Takes the session from the operator and also keeps the operator in the inherited receiver
	 * field.
	 */
	public SPBytesMessage(SPQueueSessionOperator sessionOp)
		throws JMSException {
		super(sessionOp.getSession());
		initProperties();
		this.receiver = sessionOp;
	}

	public SPBytesMessage(SPQueueSession session, javax.jms.Message template)
		throws JMSException {
		super(session, template);
		// Runs after the superclass constructor, so its two fixed values replace any same-named
		// properties that constructor set.
		initProperties();
	};

	/**
	 * Passes an empty detail message to the exception.
	 */
	protected void checkCanRead() throws MessageNotReadableException{
		checkCanRead("");
	}
	
	protected void checkCanRead(String message)
		throws javax.jms.MessageNotReadableException {
		// Reading is allowed only while readOnly is true, which reset sets.
		if (!this.readOnly) {
			throw new javax.jms.MessageNotReadableException(message);
		}
	}

	protected void checkCanWrite() throws MessageNotWriteableException {
		checkCanWrite("");
	}
	
	protected void checkCanWrite(String message)
		throws javax.jms.MessageNotWriteableException {
		// Writing is allowed only while writeOnly is true, which clearBody sets.
		if (!this.writeOnly) {
			throw new javax.jms.MessageNotWriteableException(message);
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#readBoolean()
	 */
	public boolean readBoolean() throws javax.jms.JMSException {
		// Activity time is updated before the mode check, so a rejected call still counts as
		// activity.
		updateActivityTime();
		checkCanRead();
		boolean value = false;
		try {
			value = bodyIn.readBoolean();
			return value;
		} catch (java.io.IOException ioExc) {
			// Running past the end makes DataInputStream throw EOFException, an IOException, so it
			// lands here and is reported as MessageEOFException.
			throw SPExceptionFactory.getException(
				"readBoolean failed",
				new javax.jms.MessageEOFException(ioExc.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#readByte()
	 */
	public byte readByte() throws javax.jms.JMSException {
		updateActivityTime();
		checkCanRead();
		try {
			byte value = bodyIn.readByte();
			return value;
		} catch (java.io.IOException ioExc) {
			throw SPExceptionFactory.getException(
				"readByte failed",
				new javax.jms.MessageEOFException(ioExc.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#readUnsignedByte()
	 */
	public int readUnsignedByte() throws javax.jms.JMSException {
		updateActivityTime();
		checkCanRead();
		try {
			// Returns 0 to 255; a stored byte 0xFF reads as 255 here but as -1 through readByte.
			int value = bodyIn.readUnsignedByte();
			return value;
		} catch (java.io.IOException ioExc) {
			throw SPExceptionFactory.getException(
				"readUnsignedByte failed",
				new javax.jms.MessageEOFException(ioExc.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#readShort()
	 */
	public short readShort() throws javax.jms.JMSException {
		updateActivityTime();
		checkCanRead();
		try {
			short value = bodyIn.readShort();
			return value;
		} catch (java.io.IOException ioExc) {
			throw SPExceptionFactory.getException(
				"readShort failed",
				new javax.jms.MessageEOFException(ioExc.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#readUnsignedShort()
	 */
	public int readUnsignedShort() throws javax.jms.JMSException {
		updateActivityTime();
		checkCanRead();
		try {
			// Returns 0 to 65535 from two big-endian bytes, so 0xFF 0xFF gives 65535 rather than
			// the -1 readShort gives.
			int value = bodyIn.readUnsignedShort();
			return value;
		} catch (java.io.IOException ioExc) {
			throw SPExceptionFactory.getException(
				"readUnsignedShort failed",
				new javax.jms.MessageEOFException(ioExc.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#readChar()
	 */
	public char readChar() throws javax.jms.JMSException {
		updateActivityTime();
		checkCanRead();
		try {
			// Reads two bytes, high byte first, matching writeChar.
			char value = bodyIn.readChar();
			return value;
		} catch (java.io.IOException ioExc) {
			throw SPExceptionFactory.getException(
				"readChar failed",
				new javax.jms.MessageEOFException(ioExc.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#readInt()
	 */
	public int readInt() throws javax.jms.JMSException {
		updateActivityTime();
		checkCanRead();
		try {
			int value = bodyIn.readInt();
			return value;
		} catch (java.io.IOException ioExc) {
			throw SPExceptionFactory.getException(
				"readInt failed",
				new javax.jms.MessageEOFException(ioExc.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#readLong()
	 */
	public long readLong() throws javax.jms.JMSException {
		updateActivityTime();
		checkCanRead();
		try {
			long value = bodyIn.readLong();
			return value;
		} catch (java.io.IOException ioExc) {
			throw SPExceptionFactory.getException(
				"readLong failed",
				new javax.jms.MessageEOFException(ioExc.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#readFloat()
	 */
	public float readFloat() throws javax.jms.JMSException {
		updateActivityTime();
		checkCanRead();
		try {
			float value = bodyIn.readFloat();
			return value;
		} catch (java.io.IOException ioExc) {
			throw SPExceptionFactory.getException(
				"readFloat failed",
				new javax.jms.MessageEOFException(ioExc.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#readDouble()
	 */
	public double readDouble() throws javax.jms.JMSException {
		updateActivityTime();
		checkCanRead();
		try {
			double value = bodyIn.readDouble();
			return value;
		} catch (java.io.IOException ioExc) {
			throw SPExceptionFactory.getException(
				"readDouble failed",
				new javax.jms.MessageEOFException(ioExc.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#readUTF()
	 */
	public String readUTF() throws javax.jms.JMSException {
		updateActivityTime();
		checkCanRead();
		try {
			// Reads a two-byte length prefix and then that many modified UTF-8 bytes, matching
			// writeUTF.
			String value = bodyIn.readUTF();
			return value;
		} catch (java.io.IOException ioExc) {
			throw SPExceptionFactory.getException(
				"readUTF failed",
				new javax.jms.MessageEOFException(ioExc.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#readBytes(byte[])
	 */
	public int readBytes(byte[] buffer) throws javax.jms.JMSException {
		updateActivityTime();
		checkCanRead();
		try {
			// At end of stream read returns -1 instead of throwing, and it can return fewer bytes
			// than the buffer holds: with 10 bytes left and a 4-byte buffer it returns 4. The
			// exception here is thrown directly, without SPExceptionFactory.
			int numRead = bodyIn.read(buffer);
			return numRead;
		} catch (java.io.IOException ioExc) {
			throw new javax.jms.MessageEOFException(ioExc.toString());
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#readBytes(byte[], int)
	 */
	public int readBytes(byte[] buffer, int length)
		throws javax.jms.JMSException {
		updateActivityTime();
		checkCanRead();
		try {
			// Fills the buffer from index 0 with at most length bytes; a length larger than
			// buffer.length makes the stream throw IndexOutOfBoundsException, which is not caught
			// here.
			int numRead = bodyIn.read(buffer, 0, length);
			return numRead;
		} catch (java.io.IOException ioExc) {
			throw new javax.jms.MessageEOFException(ioExc.toString());
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#writeBoolean(boolean)
	 */
	public void writeBoolean(boolean value) throws javax.jms.JMSException {
		updateActivityTime();
		checkCanWrite();
		try {
			// Writes one byte (1 or 0); unlike the other writers, the wrapped exception is thrown
			// directly rather than through SPExceptionFactory.
			bodyOut.writeBoolean(value);
		} catch (java.io.IOException ioExc) {
			throw new SPInternalErrorException(ioExc); //this should never throw!
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#writeByte(byte)
	 */
	public void writeByte(byte value) throws javax.jms.JMSException {
		updateActivityTime();
		checkCanWrite();
		try {
			bodyOut.writeByte(value);
		} catch (java.io.IOException ioExc) {
			throw SPExceptionFactory.getException(
				"",
				new SPInternalErrorException(ioExc)); //this should never throw!
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#writeShort(short)
	 */
	public void writeShort(short value) throws javax.jms.JMSException {
		updateActivityTime();
		checkCanWrite();
		try {
			bodyOut.writeShort(value);
		} catch (java.io.IOException ioExc) {
			//this should never throw!
			throw SPExceptionFactory.getException(
				"",
				new SPInternalErrorException(ioExc));
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#writeChar(char)
	 */
	public void writeChar(char value) throws javax.jms.JMSException {
		updateActivityTime();
		checkCanWrite();
		try {
			bodyOut.writeChar(value);
		} catch (java.io.IOException ioExc) {
			//this should never throw!
			throw SPExceptionFactory.getException(
				"",
				new SPInternalErrorException(ioExc));
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#writeInt(int)
	 */
	public void writeInt(int value) throws javax.jms.JMSException {
		updateActivityTime();
		checkCanWrite();
		try {
			bodyOut.writeInt(value);
		} catch (java.io.IOException ioExc) {
			//this should never throw!
			throw SPExceptionFactory.getException(
				"",
				new SPInternalErrorException(ioExc));
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#writeLong(long)
	 */
	public void writeLong(long value) throws javax.jms.JMSException {
		updateActivityTime();
		checkCanWrite();
		try {
			bodyOut.writeLong(value);
		} catch (java.io.IOException ioExc) {
			//this should never throw!
			throw SPExceptionFactory.getException(
				"",
				new SPInternalErrorException(ioExc));
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#writeFloat(float)
	 */
	public void writeFloat(float value) throws javax.jms.JMSException {
		updateActivityTime();
		checkCanWrite();
		try {
			bodyOut.writeFloat(value);
		} catch (java.io.IOException ioExc) {
			//this should never throw!
			throw SPExceptionFactory.getException(
				"",
				new SPInternalErrorException(ioExc));
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#writeDouble(double)
	 */
	public void writeDouble(double value) throws javax.jms.JMSException {
		updateActivityTime();
		checkCanWrite();
		try {
			bodyOut.writeDouble(value);
		} catch (java.io.IOException ioExc) {
			//this should never throw!
			throw SPExceptionFactory.getException(
				"",
				new SPInternalErrorException(ioExc));
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#writeUTF(java.lang.String)
	 */
	public void writeUTF(String value) throws javax.jms.JMSException {
		updateActivityTime();
		checkCanWrite();
		try {
			// Writes a two-byte length and the modified UTF-8 bytes; a string whose encoding is
			// over 65535 bytes raises UTFDataFormatException, an IOException, so it reaches this
			// catch.
			bodyOut.writeUTF(value);
		} catch (java.io.IOException ioExc) {
			//this should never throw!
			throw SPExceptionFactory.getException(
				"",
				new SPInternalErrorException(ioExc));
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#writeBytes(byte[])
	 */
	public void writeBytes(byte[] buffer) throws javax.jms.JMSException {
		updateActivityTime();
		checkCanWrite();
		try {
			// The IOException is given to SPExceptionFactory as is, not wrapped as an internal
			// error.
			bodyOut.write(buffer);
		} catch (java.io.IOException ioExc) {
			//this should never throw!
			throw SPExceptionFactory.getException(ioExc);
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#writeBytes(byte[], int, int)
	 */
	public void writeBytes(byte[] buffer, int offset, int length)
		throws javax.jms.JMSException {
		updateActivityTime();
		checkCanWrite();
		try {
			// Copies length bytes starting at buffer[offset].
			bodyOut.write(buffer, offset, length);
		} catch (java.io.IOException ioExc) {
			//this should never throw!
			throw SPExceptionFactory.getException(
				"",
				new SPInternalErrorException(ioExc));
		}
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#writeObject(java.lang.Object)
	 */
	public void writeObject(Object obj) throws javax.jms.JMSException {
		updateActivityTime();
		this.updateActivityTime();
		throw new SPMethodNotSupportedException();
	}

	/**
	 * Unlike the other unsupported methods, this one does not update the activity time.
	 */
	public Object readObject() throws javax.jms.JMSException {
		throw new SPMethodNotSupportedException();
	}

	public void writeString(String obj) throws javax.jms.JMSException {
		updateActivityTime();
		throw new SPMethodNotSupportedException();
	}

	public String readString() throws javax.jms.JMSException {
		updateActivityTime();
		throw new SPMethodNotSupportedException();
	}

	/* (non-Javadoc)
	 * @see javax.jms.BytesMessage#reset()
	 */
	public void reset() throws javax.jms.JMSException {
		updateActivityTime();
		// In browse mode browseWithMGET runs first, so the input stream is built from the body as
		// it stands after that call.
		if (isBrowse()) {
			browseWithMGET();
		}

		// A new stream starts at offset 0, so each reset rereads the body from the start. For
		// example, after clearBody, writeInt(7) and reset, getBody yields four bytes and readInt
		// returns 7.
		bodyBinIn = new java.io.ByteArrayInputStream(this.getBody());
		bodyIn = new java.io.DataInputStream(bodyBinIn);
		// The two flags are always flipped together, so exactly one of checkCanRead and
		// checkCanWrite passes after reset or clearBody.
		readOnly = true;
		writeOnly = false;
	}

	/* (non-Javadoc)
	 * @see javax.jms.Message#clearBody()
	 */
	public void clearBody() throws javax.jms.JMSException {
		updateActivityTime();
		// The superclass clears its own state first; nulling the body afterwards makes the next
		// getBody rebuild it from the new buffer instead of returning the old bytes.
		super.clearBody();
		setBody(null);
		bodyBinOut = new java.io.ByteArrayOutputStream();
		bodyOut = new java.io.DataOutputStream(bodyBinOut);
		writeOnly = true;
		readOnly = false;
	}

	/**
	 * Snapshots the output buffer only while body is null and caches the array in the inherited
	 * body field, so later calls return that same array; it returns null when there is neither a
	 * body nor an output buffer.
	 */
	byte[] getBody() {
		if (body == null)
			if (bodyBinOut != null)
				if (bodyBinOut instanceof java.io.ByteArrayOutputStream)
					body =
						((java.io.ByteArrayOutputStream) (bodyBinOut))
							.toByteArray();

		return body;
	}

	public long getBodyLength() throws JMSException {
		updateActivityTime();
		// The length is available only in read mode and comes from the superclass.
		checkCanRead();
		return super.getBodyLength();
	}
}
