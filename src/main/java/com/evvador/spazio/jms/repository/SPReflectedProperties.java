package com.evvador.spazio.jms.repository;

import com.evvador.spazio.jms.SPField;
import com.evvador.spazio.jms.SPReflectedStruct;
import com.evvador.spazio.struct.BinConverter;
import com.evvador.spazio.struct.IStringSerializable;
import com.evvador.spazio.struct.SPDATE;
import com.evvador.spazio.struct.SPMDESC;
import com.evvador.spazio.struct.SelMap;
import com.evvador.spazio.struct.SpazioStruct;

import java.text.ParseException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.jms.JMSException;

import org.apache.log4j.Logger;

/**
 * This class groups the call parameters of a Spazio/JMS function into a Properties object.
 */
public class SPReflectedProperties extends Properties {
  static final String _RCSID = "$Id: SPReflectedProperties.java,v 1.7 2006/09/08 14:26:00 devuser3 Exp $";

  /**
   * Shared logger. Errors in get are only logged here, and null is returned.
   */
  private static Logger log = Logger.getLogger(SPReflectedProperties.class);

  /**
   * SpazioStruct objects holding the parameters of a Spazio/JMS function call.
   */
  private SpazioStruct[] spStructs = null;

  /**
   * SPReflectedStruct objects representing the underlying structures
   */
  private SPReflectedStruct[] structList = null;

  private HashMap aliases = null;

  private Hashtable fields = new Hashtable();

  /**
   * Constructs a SPReflectedProperties object.
   */
  public SPReflectedProperties() {
    // Runs before init, while the structure list is still null, so this "class" entry is stored as
    // a plain property.
    setProperty("class", getClass().getName());
  }

  /**
   * Initializes a SPReflectedProperties object (to be called by the outer constructor).
   *
   * @param prefixes   the name prefixes of all exported property fields.
   * @param structs    the structures holding the exported property fields.
   */
  public void init(String prefixes[], SpazioStruct[] structs) {
    init(prefixes, structs, null, true);
  }

  /**
   * Initializes a SPReflectedProperties object according to the specified structures.
   *
   * @param prefixes   the name prefixes of all exported property fields.
   * @param structs    the structures holding the exported property fields.
   * @param exportAll  whether the default properties must contain the exported fields.
   */
  public void init(String[] prefixes, SpazioStruct[] structs, boolean exportAll) {
    init(prefixes, structs, null, exportAll);
  }

  /**
   * Initializes a SPReflectedProperties object (to be called by the outer constructor).
   *
   * @param prefixes      the name prefixes of all exported property fields.
   * @param structs       the structures holding the exported property fields.
   * @param structClasses the specified structClasses will be used to extract the exported fields instead of
   *                      structs[i].getClass().
   * @param exportAll     whether the default properties must contain the exported fields.
   */
  public void init(String prefixes[], SpazioStruct[] structs, Class[] structClasses, boolean exportAll) {
    SPReflectedStruct refl = null;

    // Calling init again replaces the earlier structures, but entries already cached in fields and
    // exported defaults stay.
    structList = new SPReflectedStruct[structs.length];

    spStructs = structs;

    // for each structure
    for (int i = 0; i < structs.length; i++) {
      refl = null;

      // A null class array, or a null entry in it, falls back to the structure's runtime class.
      if ((structClasses != null) && (structClasses[i] != null))
        refl = new SPReflectedStruct(structs[i], structClasses[i], prefixes[i]);
      else
        refl = new SPReflectedStruct(structs[i], structs[i].getClass(), prefixes[i]);

      structList[i] = refl;

      if (exportAll) {
        Enumeration nav = refl.fieldNames();
        while (nav.hasMoreElements()) {
          String element = (String) nav.nextElement();
          // Puts an empty entry for each field name so the name shows up in the key set. Reads
          // still come from the structure.
          super.put(element, "");
        }
      }
    }

    // Created last, so setAlias, or a get on a name starting with "JMS" but not "JMS_", before
    // init throws a NullPointerException.
    aliases = new HashMap(structs.length);
  }

  /**
   * Exposes all properties defined in the specified List with an empty default value.
   *
   * @param propNames The properties to expose.
   */
  public void showProperties(String[] propNames) {
    for (int i = 0; i < propNames.length; i++)
      super.put(propNames[i], "");
  }

  /**
   * Clears all properties defined in the specified List.
   *
   * @param propNames The properties to clear.
   */
  public void hideProperties(String[] propNames) {
    for (int i = 0; i < propNames.length; i++)
      super.remove(propNames[i]);
  }

  /**
   * Inserts an alias for a property.
   *
   * @param alias the property alias.
   * @param value the property name.
   */
  public void setAlias(String alias, String value) {
    aliases.put(alias, value);
  }

  /**
   * Searches for the property with the specified key in this reflected property list.
   *
   * @param nameObj the key of the property.
   * @return the value of the property.
   */
  public Object get(Object nameObj) {
    String name = (String) nameObj;

    try {
      // A name starting with "JMS" but without the underscore is looked up as an alias. An unknown
      // alias becomes null, the lookup fails, and null is returned.
      name = getRealName(name);

      SPField field = getField(name);
      Object targetStruct = getObject(name);

      // Names that no structure holds are stored as ordinary properties.
      if ((targetStruct == null) || (field == null))
        return super.get(name);
      else {
        Object value = field.get(targetStruct);

        // Field values that are null come back as an empty string.
        if (value == null)
          return "";
        else {
          // Byte arrays are returned as hex text.
          if (value.getClass().getName().equals("[B")) {
            byte arr[] = (byte[]) value;
            return BinConverter.byteArr2Hex(arr);
          }
          else if (value instanceof String)
            return (String) value;
          else if ((value instanceof Boolean) || (value instanceof Integer) || (value instanceof Long))
            return value.toString();
          else if (value instanceof IStringSerializable)
            return ((IStringSerializable) value).getString();
          else
            throw getValueToStringException(null, name, value);
        }
      }
    }
    catch (Exception e) {
      // Every failure, including an unsupported type, is logged and turns into null instead of
      // being thrown.
      log.error(e);
      return null;
    }
  }

  public String getProperty(String key) {
    // Goes through the reflected get, so the Properties defaults are never consulted.
    return (String) get(key);
  }

  private String getRealName(String name) {
    String realName = name; // default

    if ((name != null))
      if (name.startsWith("JMS") && (!name.startsWith("JMS_")))
        realName = (String) aliases.get(name);

    return realName;
  }

  /**
   * Wraps a conversion failure. The cause's message is appended and its stack trace printed.
   */
  private IllegalArgumentException getStringToValueException(Throwable t, String fieldName, String value, Class expectedClass) {
    String reason = "Field '" + fieldName + "' with value '" + value + "' cannot be converted to class '" + ((expectedClass != null) ? expectedClass.getName() : "<null>") + "'";

    if (t != null) {
      reason += " (" + t.getLocalizedMessage() + ")";

      t.printStackTrace();
    }

    IllegalArgumentException exc = new IllegalArgumentException(reason);

    return exc;
  }

  private IllegalArgumentException getValueToStringException(Throwable t, String fieldName, Object value) {
    IllegalArgumentException exc = new IllegalArgumentException("Field '" + fieldName + "' with value '" + value + "' cannot be converted to String ");

    return exc;
  }

  /**
   * Maps the specified <code>key</code> to the specified <code>value</code> in this property list. Neither the key nor
   * the value can be <code>null</code> Field names in exported such structures must be unique, otherwise the first
   * occurence of a field name found in exported structures will be used in case of get/put. The value object must be of
   * the same type of the property field, but String is allowed, being considered as the string conversion of the proper
   * type.
   *
   * @param nameObj  the property key.
   * @param valueObj the string value of the property.
   * @return the previous value of the specified property in this property list, or <code>null</code> if it did not have
   *         one.
   */
  public Object put(Object nameObj, Object valueObj) {
    String name = (String) nameObj;
    // A value that is not a String causes a ClassCastException, which is not caught below.
    String value = (String) valueObj;

    Object previousObject = null;

    Class fieldClass = null;

    name = getRealName(name);

    try {
      SPField field = getField(name);
      Object targetObject = getObject(name);

      if ((targetObject == null) || (field == null))
        return super.put(name, value);
      else {
        previousObject = field.get(targetObject);

        fieldClass = field.getType();

        // The value is converted to match the field type. For example "12" becomes an Integer for
        // an int field, and an unsupported type throws IllegalArgumentException.
        if (fieldClass == null)
          field.set(getObject(name), value);
        else if (fieldClass.getName().equals("[B"))
          field.set(getObject(name), BinConverter.hex2ByteArr(value));
        else if (fieldClass.equals(Integer.class) || fieldClass.equals(Integer.TYPE))
          field.set(targetObject, new Integer(value));
        else if (fieldClass.equals(Long.class) || fieldClass.equals(Long.TYPE))
          field.set(targetObject, new Long(value));
        else if (fieldClass.equals(Boolean.class) || fieldClass.equals(Boolean.TYPE))
          field.set(targetObject, new Boolean(value));
        else if (fieldClass.equals(String.class))
          field.set(targetObject, value);
        else if (fieldClass.equals(SelMap.class)) {
          SelMap selMapValue = new SelMap();
          selMapValue.setString(value);
          field.set(targetObject, selMapValue);
        }
        else if (fieldClass.equals(SPDATE.class)) {
          SPDATE dateValue = new SPDATE();
          dateValue.setString(value);
          field.set(targetObject, dateValue);
        }
        else
          throw getStringToValueException(null, name, value, fieldClass);
      }

      // Returns the old field value, which may not be a String.
      return previousObject;

    } catch (NoSuchFieldException e) {
      throw getStringToValueException(e, name, value, fieldClass);
    } catch (JMSException e) {
      throw getStringToValueException(e, name, value, fieldClass);
    } catch (IllegalAccessException e1) {
      throw getStringToValueException(e1, name, value, fieldClass);
    } catch (ParseException e) {
      throw getStringToValueException(e, name, value, fieldClass);
    }
  }

  public synchronized Object setProperty(String key, String value) {
    return put(key, value);
  }

  /**
   * Resolved fields are cached by name. The first structure whose prefix matches wins.
   */
  private SPField getField(String name) throws NoSuchFieldException, JMSException {
    String origName = name;
    SPField field = null;

    if (name == null)
      throw new NoSuchFieldException((origName == null) ? "null property name" : "Unkown property '" + origName + "'");
    else {
      synchronized (fields) {
        field = (SPField) fields.get(name);
      }
    }

    if ((field == null) && (structList != null)) {
      for (int i = 0; (i < structList.length) && (field == null); i++) {
        SPReflectedStruct struct = structList[i];
        String prefix = struct.getNamePrefix();

        if (name.startsWith(prefix))
          field = struct.getField(name);
      }

      // The miss is not cached, so later lookups search the structures again.
      if (field == null)
        return null; // field not found
      else {
        synchronized (fields) {
          fields.put(name, field);
        }
      }
    }

    return field;
  }

  private Object getObject(String name) {
    if (structList == null)
      return null;
    else {
      for (int i = 0; i < structList.length; i++) {
        SPReflectedStruct struct = structList[i];
        String prefix = struct.getNamePrefix();

        // Returns the first structure that holds the name, matching the order used by getField.
        if (struct.hasName(name))
          return struct.getStruct(name);
      }
    }

    return null;
  }

  public Class getStructClass() {
    // Always SPMDESC, whatever the structures are.
    return SPMDESC.class;
  }

  /**
   * Copies all of the mappings from the specified Map to this Hashtable These mappings will replace any mappings that
   * this Hashtable had for any of the keys currently in the specified Map.
   *
   * @param t Mappings to be stored in this map
   * @throws NullPointerException if the specified map is null
   */
  public synchronized void putAll(Map t) {
    // Each entry goes through put, so values are converted one at a time. An entry that fails
    // stops the loop and leaves earlier entries applied.
    Iterator iter = t.keySet().iterator();

    while (iter.hasNext()) {
      Object key = iter.next();
      Object value = t.get(key);

      put(key, value);
    }
  }
}
