package zaldedor;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Support class, containing RemoteCall return parameters.
 * This class is used to encapsulate all the return parameters needed to
 * callback  an asynchronous RemoteCall method.
 */
public class R implements Externalizable {

	public final static long serialVersionUID = 200406140923L;

	private int code = 0;

	private Object[] items;

	/**
	 * Constructor, useful for the Externalizable interface.
	 * 
	 */
	public R() {
	}

	/**
	 * Getter for the original SPAZIO completion reason.
	 * 
	 * @return reason Reason returned by the original SPAZIO exception.
	 */
	public int getReason() {
		return this.code;
	}

	/**
	 * Setter for the original SPAZIO completion reason.
	 * 
	 * @param reason
	 *            Reason returned by the original SPAZIO exception.
	 */
	public void setReason(int reason) {
		this.code = reason;
	}

	/**
	 * Getter for the return values ofa RemoteCallX counterpart method.
	 * 
	 * @return returnparams Array of return parameters for a RemoteCallX
	 *         counterpart method.
	 */
	public Object[] getValues() {
		return this.items;
	}

	public Object getValue(int i) {
		return items[i];
	}

	/**
	 * Setter for the return values ofa RemoteCallX counterpart method.
	 * 
	 * @param returnValues Array of return parameters for a RemoteCallX
	 *         counterpart method.
	 */
	public void setValues(Object[] returnValues) {
		this.items = returnValues;
	}

	/**
	 * Custom serialization, reads an ReturnParameters object from the specified
	 * stream. This method reads the content of a ReturnParameters object, from
	 * the specified stream.
	 * 
	 * @param in
	 *            input stream, from where to deserialize this object.
	 * @exception IOException
	 *                if any I/O error occurs while reading the stream.
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		this.code = in.readInt();
		int size = in.readShort();
		this.items = new Object[size];
		for (int i = 0; i < size; ++i) {
			items[i] = in.readObject();
		}
	}

	/**
	 * Custom serialization, writes an R object into the specified stream. This
	 * method writes the content of a ReturnParameters object, into the
	 * specified stream.
	 * 
	 * @param out
	 *            output stream, where to serialize this object.
	 * @exception IOException
	 *                if any I/O error occurs while writing the stream.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(this.code);
		if (items == null) {
			out.writeShort(0);
			return;
		}

		out.writeShort(items.length);

		for (int i = 0; i < items.length; ++i) {
			out.writeObject(items[i]);
		}
	}
}
