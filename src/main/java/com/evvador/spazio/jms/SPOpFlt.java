/*
 * Builds a Spazio filter struct from a JMS message selector. setSelector stores the codepage and
 * runs SPParserSelector over the selector text, with this object registered as its filtering
 * target. setProperty, from ISetProperty, maps one property name and literal value onto a field of
 * the inherited SPOPFLT struct, which reflFlt finds by reflection. Message-descriptor names and
 * JMSCorrelationID are first rewritten to filter field names, while JMSMessageID is split into
 * three struct fields instead. Every failure surfaces as InvalidSelectorException.
 */
package com.evvador.spazio.jms;

import com.evvador.spazio.jms.parser.ParseException;
import com.evvador.spazio.jms.parser.SPParserSelector;
import com.evvador.spazio.struct.BinConverter;
import com.evvador.spazio.struct.SPOPFLT;

import java.io.StringReader;

import javax.jms.InvalidSelectorException;
import javax.jms.JMSException;

/**
 * The Class SPOpFlt. This class maps a Spazio &copy; SPOPFLT struct.
 */
public class SPOpFlt extends SPOPFLT implements ISetProperty {
  static final String _RCSID =
      "$Id: SPOpFlt.java,v 1.18 2007/04/26 14:00:26 dev01 Exp $";
  public static final String SPMDESC_PREFIX = "JMS_EVVADOR_SPMDESC_";
  public static final String SPOPFLT_PREFIX = "JMS_EVVADOR_SPOPFLT_";
  /**
   * Resolves names carrying SPOPFLT_PREFIX to fields declared by SPOPFLT, and reads and writes
   * them on this instance.
   */
  private final SPReflectedStruct reflFlt = new SPReflectedStruct(this, SPOPFLT.class,
      SPOPFLT_PREFIX);
  private SPJMSMessageID jmsMessageId = null;
  /**
   * setSelector sets this before parsing begins, so byte-array values converted during the parse
   * use the caller's codepage; it starts empty.
   */
  private String codepage = "";

  /*
   * (non-Javadoc)
   * 
   * @see com.evvador.spazio.struct.SPOPFLT#SPOPFLT()
   */
  public SPOpFlt() {
    super();
  }

  /**
   * Parses the selector during construction, so an invalid selector means no object is returned.
   */
  public SPOpFlt(String selector, String codepage) throws InvalidSelectorException {
    super();
    setSelector(selector, codepage);
  }

  /**
   * Sets the filter options from the given selector.
   * 
   * @param selector
   *          the selector
   * @param _codepage
   *          the codepage used for string values
   * @throws InvalidSelectorException
   */
  public void setSelector(String selector, String _codepage) throws InvalidSelectorException {
    SPParserSelector parser = new SPParserSelector(new StringReader(selector));
    codepage = _codepage;
    parser.setFilteringObj(this);
    try {
      parser.parse();
    }
    catch (ParseException e) {
      throw new InvalidSelectorException("Parsing error: " + e.getMessage());
    }

  }

  public void setProperty(String property, String value) throws InvalidSelectorException {
    SPField field;
    try {
      if (property.equals("JMSCorrelationID")) {
        // Combined with the prefix rewrite below, JMSCorrelationID ends up as
        // JMS_EVVADOR_SPOPFLT_CorrelId.
        property = SPMDESC_PREFIX + "CorrelId";
      } 
      else
        if (property.equals("JMSMessageID")) {
          // The message ID fills several fields at once, so it bypasses the single-field lookup.
          setJMSMessageID(value);
          return;
        }

      // A JMS_EVVADOR_SPMDESC_ name is renamed to the matching JMS_EVVADOR_SPOPFLT_ field, so
      // message-descriptor names can be used in a filter.
      if (property.indexOf(SPMDESC_PREFIX) == 0) {
        property = SPOPFLT_PREFIX + property.substring(SPMDESC_PREFIX.length());
      }

      field = reflFlt.getField(property);
      if (field == null) {
        // try again
        field = reflFlt.getField(property);
      }

      if (field == null) {
        throw new InvalidSelectorException("Unknown property '" + property + "'");
      }

      String type = field.getType().getName();

      // "[B" is the JVM class name of byte[]. Byte values must be quoted. After the quotes are
      // removed, a 0x or ID: prefix sends the text to BinConverter.hex2ByteArr, and anything else
      // is encoded with the stored codepage.
      if (type.equals("[B")) {
        value = getStringValue(property, value);
        if (value.startsWith("0x")) {
          field.set(this, BinConverter.hex2ByteArr(value));
        } else
          if (value.startsWith("ID:")) {
            field.set(this, BinConverter.hex2ByteArr("ID:", value));
          } else {
            field.set(this, BinConverter.string2ByteArr(value, codepage));
          }
      } 
      else
        if (type.equals("java.lang.String")) {
          value = getStringValue(property, value);
          field.set(this, value);
        } 
        else
          if (type.equals("java.lang.Integer") || type.equals("int")) {
            // Integer values are parsed as written, with no quote stripping, so a quoted number
            // such as '5' makes parseInt fail and is reported through the generic handler below.
            field.setInt(this, Integer.parseInt(value));
          } 
          else {
            throw new InvalidSelectorException("Unsupported type '" + type + "' for property '"
                + property + "'");
          }
    }
    catch (NoSuchFieldException exc) {
      throw new InvalidSelectorException("Unknown property '" + property + "'");
    }
    catch (Exception exc) {
      // Any other exception from the try block lands here, including the InvalidSelectorException
      // thrown above for an unknown name or type. It is reported as an internal error with the
      // cause linked.
      InvalidSelectorException jmsExc = new InvalidSelectorException(
          "Internal error during parse of property '" + property + "'");
      jmsExc.setLinkedException(exc);
      throw jmsExc;
    }
  }

  private void setJMSMessageID(String value) throws JMSException {
    // Quotes are optional here: 'X' and X give the same ID.
    if (value.startsWith("'") && value.endsWith("'")) {
      value = value.substring(1, value.length() - 1);
    }

    this.jmsMessageId = new SPJMSMessageID(value);
    // Copies the three parts of the parsed ID into the inherited struct fields.
    this.UClass = jmsMessageId.getUserClass();
    this.IntNum = jmsMessageId.getIntNum();
    this.MsgFileId = jmsMessageId.getMsgFileId();
  }

  private String getStringValue(String property, String value) throws InvalidSelectorException {
    // Requires a quote at both ends and strips one from each; for example 'abc' becomes abc, while
    // abc is rejected.
    if (value.startsWith("'") && value.endsWith("'")) {
      value = value.substring(1, value.length() - 1);
    } else {
      throw new InvalidSelectorException("Value for property '" + property
          + "' must be enclosed by ''");
    }
    return value;
  }

  public Class getStructClass() {
    return SPOPFLT.class;
  }
}
