/*
 * Checks that SPOpFlt and SPLstOpt parse a selector, in the given charset, into their public
 * fields, and that malformed selectors raise InvalidSelectorException. Conditions are joined by
 * AND in either case, string values are quoted while numbers are not, and a JMSMessageID value is
 * split into UClass, MsgFileId and IntNum.
 */
package com.evvador.spazio.jms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.evvador.spazio.struct.BinConverter;

import javax.jms.InvalidSelectorException;

import org.junit.Test;

/**
 * The selector grammar and how SPOpFlt and SPLstOpt map its conditions.
 */
public class SelectorTest {

  /**
   * Split at its dots after "ID:": the tests expect SYSP in UClass and the two hex parts in
   * MsgFileId and IntNum.
   */
  private static final String ID = "ID:SYSP.0x00112233.0x0000000000000007";

  @Test
  public void receiverFilterTakesEachCondition() throws Exception {
    // Mixes AND with lower-case and, and spacing around =; the quoted correlation ID comes back as
    // its ISO-8859-1 bytes, and the numeric ReadFlag as an int.
    SPOpFlt flt = new SPOpFlt("JMSCorrelationID='Corr_1' AND JMS_EVVADOR_SPMDESC_UClass='USR1'"
        + " and JMS_EVVADOR_SPOPFLT_ReadFlag = 8", "ISO-8859-1");
    assertArrayEquals("Corr_1".getBytes("ISO-8859-1"), flt.CorrelId);
    assertEquals("USR1", flt.UClass);
    assertEquals(8, flt.ReadFlag);
  }

  @Test
  public void messageIdFillsTheThreeIdFields() throws Exception {
    SPOpFlt flt = new SPOpFlt("JMSMessageID='" + ID + "'", "ISO-8859-1");
    assertEquals("SYSP", flt.UClass);
    assertArrayEquals(BinConverter.hex2ByteArr("0x00112233"), flt.MsgFileId);
    assertArrayEquals(BinConverter.hex2ByteArr("0x0000000000000007"), flt.IntNum);

    SPLstOpt lst = new SPLstOpt("JMSMessageID='" + ID + "' AND JMSCorrelationID='0x0a0b'", "ISO-8859-1");
    assertEquals("SYSP", lst.UClass);
    assertArrayEquals(BinConverter.hex2ByteArr("0x00112233"), lst.MsgFileId);
    assertArrayEquals(BinConverter.hex2ByteArr("0x0000000000000007"), lst.IntNum);
    // A correlation value starting with 0x is read as hex, so 0x0a0b becomes the two bytes 10 and
    // 11, not text bytes.
    assertArrayEquals(new byte[] { 10, 11 }, lst.CorrelId);
  }

  @Test
  public void listFilterRenamesDescriptorFields() throws Exception {
    SPLstOpt lst = new SPLstOpt("JMS_EVVADOR_SPMDESC_Sender='ME' AND JMS_EVVADOR_SPLSTO_WindLst=3", "ISO-8859-1");
    assertEquals("ME", lst.Sender);
    assertEquals(3, lst.WindLst);
  }

  @Test
  public void malformedSelectorsAreRefused() {
    // In order: an empty value, a trailing AND, no field name, two conditions without AND, an
    // unclosed quote, a bare number for UClass, which is compared as a string, and an unknown
    // field.
    String[] bad = { "JMSCorrelationID=", "JMSCorrelationID='a' AND", "= 'a'", "A='x' B='y'",
        "JMSCorrelationID='unterminated", "JMS_EVVADOR_SPOPFLT_UClass=12", "NoSuchField='x'" };
    for (String selector : bad) {
      try {
        new SPOpFlt(selector, "ISO-8859-1");
        fail("accepted: " + selector);
      } catch (InvalidSelectorException e) {
        // expected
      }
    }
    try {
      new SPLstOpt("JMSCorrelationID 'a'", "ISO-8859-1");
      fail("accepted a condition without '='");
    } catch (InvalidSelectorException e) {
      // expected
    }
  }
}
