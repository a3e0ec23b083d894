/*
 * Exercises browsing and queue management with one connection and session per test, each with two
 * fresh queues, SRC and DST, named with a base-36 nanoTime suffix. Helpers put text messages on
 * SRC that carry a correlation id and a UClass property, or put a one-line text file there. texts
 * drains a browser into a list of bodies or first lines and closes it. The tests check paging and
 * selectors, copy and move between the queues, deletion by internal number, locking against a
 * receiver, properties written back, server-side text encoding and queue attributes.
 */
package com.evvador.spazio.jms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evvador.javax.jms.SpazioMessage;
import com.evvador.javax.jms.SpazioQueueBrowser;
import com.evvador.javax.jms.SpazioQueueSender;
import com.evvador.javax.jms.SpazioQueueSession;
import com.evvador.javax.jms.SpazioTextFile;
import com.evvador.spazio.StandIn;
import com.evvador.spazio.jms.utility.Encoding;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Browsing, deleting, copying, updating and the attributes of queues, as a program does them.
 */
public class ListingTest {

  private QueueConnection connection;
  private SPQueueSession session;
  private Queue src;
  private Queue dst;

  @Before
  public void open() throws Exception {
    connection = StandIn.factory("ListingTest").createQueueConnection();
    session = (SPQueueSession) connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
    // queues of their own on each run, as the queue manager keeps its queues between runs
    String run = Long.toString(System.nanoTime(), 36);
    src = session.createQueue("SRC" + run);
    dst = session.createQueue("DST" + run);
  }

  @After
  public void close() throws Exception {
    connection.close();
  }

  private void send(String text, String correlId, String uClass) throws Exception {
    TextMessage m = session.createTextMessage(text);
    m.setJMSCorrelationID(correlId);
    // UClass travels as the JMS_EVVADOR_SPMDESC_UClass property so that a selector can filter on
    // it.
    m.setStringProperty("JMS_EVVADOR_SPMDESC_UClass", uClass);
    session.createSender(src).send(m);
  }

  private void sendFile(String line, String correlId) throws Exception {
    SpazioTextFile file = ((SpazioQueueSession) session).createTextFile();
    file.setJMSCorrelationID(correlId);
    SpazioQueueSender sender = (SpazioQueueSender) session.createSender(src);
    // The sender is passed to clearBody before any line is written, and send then puts the whole
    // file.
    file.clearBody(sender);
    file.writeLine(line);
    sender.send(file);
  }

  /** The texts of the messages, or first lines of the files, a browser lists, in order. */
  private List<String> texts(SpazioQueueBrowser browser) throws Exception {
    List<String> texts = new ArrayList<String>();
    Enumeration e = browser.getEnumeration();
    while (e.hasMoreElements()) {
      Object o = e.nextElement();
      if (o instanceof SpazioTextFile) {
        ((SpazioTextFile) o).reset();
        texts.add(((SpazioTextFile) o).readLine());
      } else {
        texts.add(((TextMessage) o).getText());
      }
    }
    browser.close();
    return texts;
  }

  private SpazioMessage browsed(Queue queue, String selector) throws Exception {
    // Only the first object the selector matches is returned, and the browser is left open.
    return (SpazioMessage) session.createMessageBrowser(queue, selector).getEnumeration().nextElement();
  }

  private SpazioMessage browsedFile(String selector) throws Exception {
    return (SpazioMessage) session.createFileBrowser(src, selector).getEnumeration().nextElement();
  }

  @Test
  public void browsingPagesThroughTheQueueAndFilters() throws Exception {
    // Puts bodies 1 to 4 with ids C1 to C4; UClass is EVEN for 2 and 4 and ODD for 1 and 3.
    for (int i = 1; i <= 4; i++)
      send("body " + i, "C" + i, i % 2 == 0 ? "EVEN" : "ODD");
    // The file also carries C1, yet no message browser below lists it, and the last browse in this
    // test lists only the file.
    sendFile("file", "C1");
    // 4 objects in windows of 2: the last window says no more remain
    SpazioQueueBrowser browser = session.createMessageBrowser(src);
    // With a fetch size of 2, the four messages arrive in two windows, and all four must still
    // come in send order.
    browser.setFetchSize(2);
    assertEquals(List.of("body 1", "body 2", "body 3", "body 4"), texts(browser));

    assertEquals(List.of("body 3"), texts(session.createMessageBrowser(src, "JMSCorrelationID='C3'")));
    assertEquals(List.of("body 2", "body 4"),
        texts(session.createMessageBrowser(src, "JMS_EVVADOR_SPMDESC_UClass='EVEN'")));
    // A message id read from one browse serves as the selector of the next browse.
    String id = browsed(src, "JMSCorrelationID='C2'").getJMSMessageID();
    assertEquals(List.of("body 2"), texts(session.createMessageBrowser(src, "JMSMessageID='" + id + "'")));
    assertEquals(List.of("file"), texts((SpazioQueueBrowser) session.createBrowser(src)));
  }

  @Test
  public void browsedMessagesAreCopiedAndMoved() throws Exception {
    // Copies leave the source message in place while a move removes it: C1 is copied, C2 is copied
    // with its changed description, then C1 is moved. SRC therefore keeps only two, and DST holds
    // one, two, one.
    send("one", "C1", "SYSP");
    send("two", "C2", "SYSP");
    SpazioQueueSender sender = (SpazioQueueSender) session.createSender(dst);
    sender.sendWithCopy(browsed(src, "JMSCorrelationID='C1'"));
    SpazioMessage two = browsed(src, "JMSCorrelationID='C2'");
    two.setStringProperty("JMS_EVVADOR_SPMDESC_Description", "described");
    sender.sendWithCopyEx(two);
    sender.sendWithMove(browsed(src, "JMSCorrelationID='C1'"));
    sendFile("file", "F1");
    SpazioTextFile target = ((SpazioQueueSession) session).createTextFile();
    target.setJMSCorrelationID("F2");
    // The browsed file F1 is copied whole into target, which supplies the correlation id F2 that
    // is then found on DST.
    sender.sendWithCopyFull(browsedFile(null), target, false);

    assertEquals(List.of("two"), texts(session.createMessageBrowser(src)));
    assertEquals(List.of("one", "two", "one"), texts(session.createMessageBrowser(dst)));
    assertEquals("described",
        browsed(dst, "JMSCorrelationID='C2'").getStringProperty("JMS_EVVADOR_SPMDESC_Description"));
    assertEquals(List.of("file"), texts(session.createFileBrowser(dst, "JMSCorrelationID='F2'")));
  }

  @Test
  public void browsedMessageSentOnKeepsItsSelectors() throws Exception {
    TextMessage m = session.createTextMessage("one");
    // A JMS_EVVADOR_SELECTOR_ property must survive a plain send of a browsed message to another
    // queue.
    m.setStringProperty("JMS_EVVADOR_SELECTOR_5001", "kept");
    session.createSender(src).send(m);
    session.createSender(dst).send(browsed(src, null));
    assertEquals("kept", browsed(dst, null).getStringProperty("JMS_EVVADOR_SELECTOR_5001"));
  }

  @Test
  public void browsedFileIsDeletedByItsInternalNumber() throws Exception {
    sendFile("file", "F1");
    SpazioQueueBrowser browser = session.createFileBrowser(src);
    String intNum = ((Message) browser.getEnumeration().nextElement()).getStringProperty("JMS_EVVADOR_SPMDESC_IntNum");
    // The first delete by the JMS_EVVADOR_SPMDESC_IntNum value succeeds, and a second returns
    // false because the file is gone; a new browser then finds nothing.
    assertTrue(browser.delete(intNum));
    assertFalse(browser.delete(intNum));
    browser.close();
    assertFalse(session.createFileBrowser(src).getEnumeration().hasMoreElements());
  }

  @Test
  public void browsedFileHeldByAReceiverIsNotReset() throws Exception {
    sendFile("file", "F1");
    SpazioTextFile browsed = (SpazioTextFile) browsedFile(null);
    QueueConnection other = StandIn.factory("ListingTest").createQueueConnection();
    other.start();
    SpazioQueueSession receiving = (SpazioQueueSession) other.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
    // The second connection's receiver takes the file, so resetting the copy browsed earlier has
    // to raise a JMSException.
    receiving.createFileReceiver(src).receiveNoWait();
    try {
      browsed.reset();
      fail("a file that a receiver holds was opened for browsing");
    } catch (JMSException e) {
    }
    other.close();
  }

  @Test
  public void updatedPropertiesAreSeenByALaterBrowse() throws Exception {
    sendFile("file", "F1");
    SPMessage file = (SPMessage) browsedFile(null);
    file.setStringProperty("JMS_EVVADOR_SELECTOR_5001", "updated");
    // updateSpazioProperties writes the changed selector property back to the queue, where a fresh
    // browse reads it.
    file.updateSpazioProperties();
    assertEquals("updated", browsedFile(null).getStringProperty("JMS_EVVADOR_SELECTOR_5001"));
  }

  @Test
  public void descriptionForAZosServerKeepsItsBytes() throws Exception {
    // encodeServer yields one char per IBM037 byte, and ISO-8859-1 turns those chars back into
    // exactly those bytes; decodeServer reverses the encoding to give the text again.
    String encoded = Encoding.encodeServer("Citt\u00e0", "IBM037");
    assertArrayEquals("Citt\u00e0".getBytes("IBM037"), encoded.getBytes("ISO-8859-1"));
    assertEquals("Citt\u00e0", Encoding.decodeServer(encoded, "IBM037"));
  }

  @Test
  public void queueAttributesTellNameAndDepth() throws Exception {
    sendFile("file", "F1");
    SPQueueAttributes attributes = session.getQueueAttributes((SPQueue) src);
    assertEquals(src.getQueueName(), attributes.getQueueName());
    // One file was put, so the file depth is 1.
    assertEquals(1, attributes.getCurrentFileDepth());
    try {
      // A name with a nanoTime suffix names no existing queue, so the call must raise
      // SPInvalidDestinationException with a message saying "does not exist".
      session.getQueueAttributes((SPQueue) session.createQueue("NONE" + System.nanoTime()));
      fail("attributes of a queue that does not exist");
    } catch (SPInvalidDestinationException e) {
      assertTrue(e.getMessage().contains("does not exist"));
    }
  }
}
