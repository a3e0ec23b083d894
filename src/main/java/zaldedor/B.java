package zaldedor;

import com.evvador.spazio.api.SpInternalError;

import java.io.EOFException;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.apache.log4j.Logger;

/**
 * Support class, containing a byte array.
 * This class is used to implement calls to the API methods which
 * receive a byte array as a parameter, or return a byte array as the return value.
 * This class stripps off the zeroes at the beginning and end of the array,
 * and transmits only the relevant bytes.
 */
public class B implements Externalizable {

	public final static long serialVersionUID = 200406140923L;
	/**
	 * Externalizable sends only what writeExternal writes, so this logger is never sent. The
	 * public no-arg constructor recreates it before readExternal runs.
	 */
	Logger log = Logger.getLogger(B.class);
	private byte[] byteArray = null;

	/**
	 * Constructor, useful for the Externalizable interface.
	 * 
	 */
	public B() {
	}

	/**
	 * Constructor, creates a new B object with the specified byte array.
	 * 
	 * @param bytes
	 *            a byte array to be wrapped in this B object.
	 */
	public B(byte[] bytes) {
		// The array is kept by reference, not copied. Null is allowed and is sent as an empty
		// array.
		byteArray = bytes;
	}

	/**
	 * Returns a byte array.
	 * 
	 * @return the byte array wrapped in this B object.
	 */
	public byte[] getByteArray() {
		return this.byteArray;
	}

	/**
	 * Copies the byte array wrapped in this B object, into a specified
	 * pre-allocated buffer.
	 * 
	 * @param buffer
	 *            buffer where to copy the byte array.
	 * @exception SpInternalError
	 *                thrown when the length of the specified buffer does not
	 *                match the length of the byte array wrapped in this B
	 *                object.
	 */
	public void copyTo(byte[] buffer) throws SpInternalError {
		if (buffer.length != byteArray.length) {
			throw new SpInternalError(
					"Byte Array length mismatch: Paramter=" + buffer.length
							+ " ReturnParameter=" + byteArray.length);
		}
		// copy the byte array
		System.arraycopy(byteArray, 0, buffer, 0, buffer.length);
	}

	/**
	 * Custom serialization, reads a B object from the specified stream.
	 * This method reads the content of a B object, from the specified stream.
	 * 
	 * @param in
	 *            input stream, from where to deserialize this object.
	 * @exception IOException
	 *                if any I/O error occurs while reading the stream.
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		try {
			// Wire format: full size, offset of the first non-zero byte, count of bytes sent, then
			// those bytes.
			int size = in.readInt();
			if (size < 0) {
				throw new IOException("Invalid byte array size from stream: "
						+ size);
			}
			int offset = in.readInt();
			if (offset < 0) {
				throw new IOException(
						"Invalid byte array offset from stream: " + offset);
			}
			int len = in.readInt();
			if (len < 0) {
				throw new IOException(
						"Invalid byte array len from stream: " + len);
			}
			// Written as a subtraction so offset + len cannot overflow. For example, size=20,
			// offset=10, len=Integer.MAX_VALUE is rejected.
			if (offset > size || len > size - offset) {
				throw new IOException(
						"Invalid byte array range from stream: size=" + size
								+ " offset=" + offset + " len=" + len);
			}
			// The new array is zero-filled, which restores the zeros the writer stripped from both
			// ends.
			byteArray = new byte[size];
			int bytesRead;
			// read may return fewer bytes than asked, so this loops until all len bytes arrive.
			while (len > 0) {
				bytesRead = in.read(byteArray, offset, len);
				if (bytesRead < 0) {
					throw new EOFException("ObjectInput.read("
							+ byteArray + ", " + offset + "," + len
							+ ") returned -1 (EOF)");
				}
				offset += bytesRead;
				len -= bytesRead;
			}
		} catch (IOException ioe) {
			log.error("I/O Exception reading from stream", ioe);
			throw ioe;
		}
	}

	/**
	 * Custom serialization, writes a B object into the specified stream.
	 * This method writes the content of a B object, into the specified stream.
	 * 
	 * @param out
	 *            output stream, where to serialize this object.
	 * @exception IOException
	 *                if any I/O error occurs while writing the stream.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		try {
			// Null is replaced in the field itself, so after a write getByteArray returns an empty
			// array.
			if (byteArray == null) {
				byteArray = new byte[0];
			}
			out.writeInt(byteArray.length);
			int offset;
			for (offset = 0; (offset < byteArray.length) && (byteArray[offset] == 0); offset++) {
				;
			}
			// For an empty or all-zero array, offset and len are 0 and no bytes follow. The reader
			// rebuilds size zeros.
			if (offset >= byteArray.length) {
				out.writeInt(0);
				out.writeInt(0);
			} else {
				out.writeInt(offset);
				int len;
				// Trims trailing zeros. Offset points at a non-zero byte, so len ends at least 1.
				// For example, {0,0,5,0,7,0} is sent as size 6, offset 2, len 3, then bytes 5,0,7.
				for (len = (byteArray.length - offset); (len > 0)
						&& (byteArray[offset + len - 1] == 0); len--) {
					;
				}
				out.writeInt(len);
				out.write(byteArray, offset, len);
			}
		} catch (IOException ioe) {
			log.error("I/O Exception writing to stream", ioe);
			throw ioe;
		}
	}
}
