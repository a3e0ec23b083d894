package zaldedor;

import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.struct.SPMDESC;
import com.evvador.spazio.struct.SpazioStruct;

import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Support class, encapsulating the representation of a Spazio Struct. 
 * This class is used to implement calls to the API methods which modify or return
 * extended Spazio Structs. 
 */
public class S implements Externalizable {

  public final static long serialVersionUID = 200303181213L;

  /**
   * Layout: data[0] is the struct's simple class name, then pairs of a Short field index and its
   * value. The index is the field's position in getFieldsArr.
   */
  private Object [] data = null;

  /**
   * Constructor, useful for the Externalizable interface.
   *
   */
  public S() {}

  /**
   * Constructor, used to encapsulate a struct into this S object.
   * @param struct argument from a RemoteCall to be encapsulated into this S object.
   * @exception SpApiFailedException if a reflection error occurs while converting
   * the struct into an S object.
   */
  public S(SpazioStruct struct) throws SpApiFailedException {
    ArrayList values = new ArrayList();
    String clsName = struct.getStructClass().getName();
    // Only the simple name is kept. toStruct resolves it in com.evvador.spazio.struct, and the
    // delta methods compare against it.
    values.add(clsName.substring(clsName.lastIndexOf('.')+1));
    Iterator nav = struct.getFieldsArr().iterator();
    // Counts every entry, static ones too, so each index equals the field's position in
    // getFieldsArr and indices ascend. A short caps this at 32767.
    short i = 0;
    while (nav.hasNext()) {
      Field fld = (Field) nav.next();
        if ((fld.getModifiers() & Modifier.STATIC) == 0) {
          try {
            // Fields at their default value are not stored. toStruct leaves them as the new
            // instance sets them.
            if (!struct.isDefaultValue(fld)) {
              Object value = fld.get(struct);
              values.add(new Short(i));
              values.add(value);
            }
          } catch (IllegalAccessException e) {
            throw new SpApiFailedException (e);
          }
        }
      i++;
    }
    data = values.toArray();
  }

  /**
   * Converts this S object into a struct.
   * This method creates a Spazio Struct out of the S object encapsulated in this class.
   * @exception SpApiFailedException if a reflection error occurs while converting
   * this S object into a spazio struct.
   * @return A spazio struct.
   */
  public SpazioStruct toStruct() throws SpApiFailedException {
    SpazioStruct out = null;
    String structName = (String) data[0];
    int fieldId;
    try {
      Class cls = Class.forName("com.evvador.spazio.struct."+structName);
      // Requires an accessible no-arg constructor.
      out = (SpazioStruct) cls.newInstance();
      fieldId = 0;
      for (int i = 1; i < data.length;) {
        fieldId = ((Short) data[i]).shortValue();
        Object fieldValue = data[i+1];
        Field fld = out.getReflectField(fieldId);
        try {
          fld.set(out, fieldValue);
          i = i + 2;
        } catch (IllegalAccessException e) {
          throw new SpApiFailedException (e);
        }
      }
    } catch (ClassNotFoundException ex) {
      throw new SpApiFailedException (ex);
    } catch (IllegalAccessException ex) {
      throw new SpApiFailedException (ex);
    } catch (InstantiationException ex) {
      throw new SpApiFailedException (ex);
    }
    return out;
  }

  /**
   * Custom serialization, reads an S object from the specified stream.
   * This method reads the content of an S object, from the specified stream.
   * @param in input stream, from where to deserialize this object.
   * @exception IOException if any I/O error occurs while reading the stream.
   */
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    // The count is a short. writeExternal keeps only the low 16 bits of data.length, so more than
    // 32767 entries do not read back.
    int size = in.readShort();
    data = new Object [size];
    data [0] = in.readObject();
    for (int i = 1; i < size; i+=2) {
      Short s = new Short(in.readShort());
      data [i] = s;
      // A negative key marks a nested S written inline by writeExternal. It becomes a struct, and
      // the key is negated back to the field index. Since -0 is 0, a field at index 0 cannot use
      // this form.
      if (s.shortValue() >= 0) {
        data [i + 1] = in.readObject();
      } else {
        S innerS = new S();
        innerS.readExternal(in);
        SpazioStruct innerStruct = null;
        try {
          innerStruct = innerS.toStruct();
        } catch (SpApiFailedException ex) {
          throw new IOException ("Invalid inner Spazio Struct ");
        }
        data [i + 1] = innerStruct;
        data [i] = new Short ((short)(-s.shortValue()));
      }
    }

  }

  /**
   * Custom serialization, writes a S object into the specified stream.
   * This method writes the content of an S object, into the specified stream.
   * @param out output stream, where to serialize this object.
   * @exception IOException if any I/O error occurs while writing the stream.
   */
  public void writeExternal(ObjectOutput out) throws IOException {
    out.writeShort(data.length);
    out.writeObject(data[0]);
    for (int i = 1; i < data.length; i+=2) {
      short key = ((Short) data [i]).shortValue();
      out.writeShort(key);
      // A negative key requires the value to be an S. After readExternal, such entries hold
      // structs under positive keys.
      if (key >= 0) {
        out.writeObject(data[i+1]);
      } else {
        ((S) data[i+1]).writeExternal(out);
      }
    }
  }

  /**
   * This method computes the difference between a struct which is given in input
   * and the content of this S object, which describes
   * a different version of the same struct. 
   * The two structs must be of the same type; the difference between them consists
   * of different values for some of their fields.
   * ALL the changes detected between the two structs are physically written into
   * this S using a special serialization which will allow the redo of such changes 
   * as soon as the method <code> applyDelta </code> is called on this S. 
   * By calling <code> applyDelta </code> the content of this S can be applied to another
   * struct (e.g. the first one) so that it will be identical to the second struct. 
   * @param struct a struct which contains the most recent version of a set of data. 
   * @exception SpApiFailedException if any error occurs while computing the delta 
   * between the content of this S and the data provided through the struct given in input.  
   * Details of the error are included in the nested exception.
   */
  public void computeDelta(SpazioStruct struct) throws SpApiFailedException {
    ArrayList values = new ArrayList();
    String clsName = struct.getStructClass().getName();
    clsName = clsName.substring(clsName.lastIndexOf('.')+1);
    if (data[0].equals(clsName) == false) {
      throw new SpApiFailedException (new Exception("Cannot compute delta from incompatible struct types: Destination='"+data[0]+"' Source='"+clsName+"'"));
    }
    values.add(clsName);
    Iterator nav = struct.getFieldsArr().iterator();
    // fields index for the field in the struct array
    short i = 0;
    // fields index for the field in the data array
    short j = 1;
    while (nav.hasNext()) {
      short firstFldId = -1;
      Field structFld = (Field) nav.next();
      // j walks the stored pairs in step with i, which relies on stored indices ascending. -1
      // means no pairs are left and never equals i.
      if (j < data.length) {
        firstFldId = ((Short) data[j]).shortValue();
      }
      try {
        // if this is a non static field and it has been changed or added
        // into the new struct, then add it to the delta.
        if (((structFld.getModifiers() & Modifier.STATIC) == 0) && 
            (struct.isDefaultValue(structFld) == false || i == firstFldId)) {
          Object structFldVal = structFld.get(struct);
          // the field in the struct holds the very same object as the data array
          if ((i == firstFldId) && structFldVal != null &&
            structFldVal == data [j+1]) {
             values.add(new Short(i));
             values.add(structFldVal);
          }
          // the fld value in the data array is different from the struct one.
          else if ((i == firstFldId) && (structFldVal == null ? data [j+1] != null :
            (structFldVal.equals(data [j+1]) == false))) {
             values.add(new Short(i));
             values.add(structFldVal);
          }
          // the field is not in the data array, and has a non default value in the struct
          else if ((i != firstFldId) && 
                   (struct.isDefaultValue(structFld) == false)) {
            values.add(new Short(i));
            values.add(structFldVal);
          }
          if (i == firstFldId) {
            // field offset in the data array
            j = (short) (j+2);
          }
        }
      } catch (IllegalAccessException e) {
        throw new SpApiFailedException (e);
      }
      // field offset in the struct
      i++;
    }
    // The snapshot is replaced by the delta. For example, data [N, 2,"a", 5,7] and a struct with
    // field 2="b", field 5 back to default 0 and field 6=9 gives [N, 2,"b", 5,0, 6,9].
    data = values.toArray();
  }

  /**
   * This method applies the content of this S object (which describes the difference between
   * two different versions of the same struct) to a struct given in input.
   * @param struct a struct which will be updated with the content of this S object. 
   * @exception SpApiFailedException if any error occurs while applying the delta. 
   * Details of the error are included in the nested exception.
   */
  public void applyDelta(SpazioStruct struct) throws SpApiFailedException {
    String clsName = struct.getStructClass().getName();
    clsName = clsName.substring(clsName.lastIndexOf('.')+1);
    if (data[0].equals(clsName) == false) {
      throw new SpApiFailedException (new Exception("Cannot apply delta from incompatible struct types: Source='"+data[0]+"' Destination='"+clsName+"'"));
    }
    ArrayList fieldList = struct.getFieldsArr();
    for (int j = 1; j < data.length;) {
      short fldId = ((Short) data [j]).shortValue();
      // fldId indexes getFieldsArr directly, the list the indices were built from. Fields not in
      // the delta keep their current values.
      Field structFld = (Field) fieldList.get(fldId);
      // applies to non static fields only
      if ((structFld.getModifiers() & Modifier.STATIC) == 0) {
        try {
          Object fldVal = data[j+1];
          structFld.set(struct, fldVal);
        } catch (IllegalAccessException e) {
          throw new SpApiFailedException (e);
        }
      }
      j = j+2;
    }
  }


  /**
   * Round trip: builds an S from a sample SPMDESC, writes it to the file, reads it back and checks
   * four fields.
   */
  public static void serialize(String file) {

    SPMDESC st = new SPMDESC();
    String s1 = "ciao";
    String d1  = "01/11/2007";
    String d2  = "01/12/2008";
    int k3 = -56;

    st.CorrelId = s1.getBytes();
    st.FirstPutDate.Date = d1;
    st.FirstReadDate.Date = d2;
    st.SystemArea.codes = new int[] {5,6,7};
    st.SystemArea.values = new Object[] {"alfa","beta","gamma"};
    st.UserArea.codes = new int[] {100,101,102};
    st.UserArea.values = new Object[] {"100","101","102"};
    st.BackoutCount = k3;

    // S tests
    try {
    	
    S s = new S(st);

    FileOutputStream fos = new FileOutputStream(file);
    ObjectOutputStream oos = new ObjectOutputStream(fos);
    s.writeExternal(oos);
    fos.close();
      
    FileInputStream fis = new FileInputStream(file);
    ObjectInputStream ois = new ObjectInputStream (fis);
    s = new S();
    s.readExternal(ois);
    
    SPMDESC other = (SPMDESC) s.toStruct();
      
    // byte[].toString shows identity, not content. The check below decodes with new String.
    System.out.println("Correlid: " + other.CorrelId.toString());
    System.out.println("FirstPutDate.Date: " + other.FirstPutDate.Date);
    System.out.println("FirstReadDate.Date: " + other.FirstReadDate.Date);
    
    System.out.println("BackoutCount: " + other.BackoutCount);
    System.out.println("UserArea[0]: " + other.UserArea.values[0]);
    System.out.println("SystemArea[0]: " + other.SystemArea.values[0]);
    
    // Only these four fields are checked. The areas are just printed.
    if (!(
    	new String(other.CorrelId).equals(s1) && 
    	other.FirstPutDate.Date.equals(d1) && 
    	other.FirstReadDate.Date.equals(d2) && 
    	other.BackoutCount == k3)) {
    	throw new RuntimeException("Unit test failed, invalid serialization..");
    	}
      System.out.println("Test passed");

    } catch (SpApiFailedException e) {
		e.printStackTrace();
	} catch (FileNotFoundException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} catch (ClassNotFoundException e) {
		e.printStackTrace();
	}
    
    
  }
  
  

  public static void main(String[] argv) {
	System.out.println("Serializing old version...");  
	serialize("old.tmp");
	
	System.out.println("serializing new version...");
	// Nothing in this class reads this property. Apart from it, both runs execute the same code.
	System.getProperties().put("com.evvador.spazio.rmi.quickmarshalling", "true");
	serialize("new.tmp");
	
  }

}
