package zaldedor;

import com.evvador.spazio.api.SpInternalError;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.apache.log4j.Logger;

/**
 * Support class, containing an int array. 
 * This class is used to implement calls to the API methods which receive an int array
 * as a parameter, or return an int array as the return value. 
 */
public class I implements Externalizable {

  public final static long serialVersionUID = 20008100923L;
  /**
   * Externalizable sends only what writeExternal writes, so this logger is never sent. The no-arg
   * constructor recreates it.
   */
  Logger log = Logger.getLogger(I.class);
  private int [] intArray = null;

  /**
   * Constructor, useful for the Externalizable interface.
   *
   */
  public I() {}

  /** 
   * Constructor, creates a new I object with the specified int array.
   * @param intArray an int array to be wrapped in this I object. 
   */
  public I(int [] intArray) {
    // Kept by reference, not copied. Null is allowed and is sent as an empty array.
    this.intArray = intArray;
  }

  /**
   * Returns a int array.
   * @return the int array wrapped in this I object. 
   */
  public int [] getIntArray() {
    return intArray;
  }

  /**
   * Copies the int array wrapped in this I object, into a specified pre-allocated buffer.
   * @param buffer buffer where to copy the int array. 
   * @exception SpInternalError thrown when the length of the specified buffer does not
   * match the length of the int array wrapped in this I object.
   */
  public void copyTo(int [] buffer) throws SpInternalError {
    // Lengths must match exactly. A null buffer or wrapped array throws NullPointerException.
    if (buffer.length != intArray.length) {
      throw new SpInternalError("Byte Array length mismatch: Paramter="+buffer.length+" ReturnParameter="+intArray.length);
    }
    System.arraycopy(intArray, 0, buffer, 0, buffer.length);
  }

  /**
   * Custom serialization, reads an I object from the specified stream. 
   * This method reads the content of a I object, from the specified stream.
   * @param in input stream, from where to deserialize this object.
   * @exception IOException if any I/O error occurs while reading the stream. 
  */
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    try {
      // Wire format: element count, then every int in order. Unlike B, zeros are not trimmed.
      int size = in.readInt();
      if (size < 0) {
        throw new IOException("Invalid int array size from stream: "+size);
      }
      // A count of 0 yields an empty array, never null.
      intArray = new int[size];
      for (int i=0; i<size; i++) {
         intArray[i] = in.readInt();
      }
    } catch (IOException ioe) {
      log.error("I/O Exception reading from stream", ioe);
      throw ioe;
    }
  }

  /**
   * Custom serialization, writes an I object into the specified stream. 
   * This method writes the content of a I object, into the specified stream.
   * @param out output stream, where to serialize this object.
   * @exception IOException if any I/O error occurs while writing the stream.
  */
  public void writeExternal(ObjectOutput out) throws IOException {
    try {
      // The field itself becomes empty, so after a write getIntArray no longer returns null.
      if (intArray == null) {
        intArray = new int[0];
      }
      out.writeInt(intArray.length);
      for (int i=0; i<intArray.length; i++) {
        out.writeInt(intArray[i]);
      }
    } catch (IOException ioe) {
      log.error("I/O Exception writing to stream", ioe);
      throw ioe;
    }
  }
}
