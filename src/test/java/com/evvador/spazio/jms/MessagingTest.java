/*
 * Checks send and receive through the provider, with one started connection per test, opened
 * against the MessagingTest queue manager and closed afterwards. The send helper puts every text
 * twice, first without and then with the given correlation id, and the later tests count on those
 * two copies. receive takes at most one message without waiting, through a receiver it closes
 * again. The tests cover bodies and headers, cleared properties, selectors, transactions and
 * client acknowledge.
 */
package com.evvador.spazio.jms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvador.javax.jms.SpazioQueueSession;
import com.evvador.spazio.StandIn;

import javax.jms.BytesMessage;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Messages through the provider on the local transport: send, receive, selectors,
 * transactions and client acknowledge.
 */
public class MessagingTest {

  private QueueConnection conn;

  @Before
  public void connect() throws Exception {
    conn = StandIn.factory("MessagingTest").createQueueConnection();
    // Receivers get nothing until the connection is started, as JMS requires.
    conn.start();
  }

  @After
  public void close() throws Exception {
    conn.close();
  }

  private SpazioQueueSession session(boolean transacted, int ack) throws Exception {
    return (SpazioQueueSession) conn.createQueueSession(transacted, ack);
  }

  private void send(Session s, Queue q, String text, String correlId) throws Exception {
    QueueSender sender = ((SpazioQueueSession) s).createSender(q);
    // Each call makes two puts: the plain text, then the same text with correlId. Callers that
    // expect one message left after a selector, commit or acknowledge rely on this.
    sender.send(s.createTextMessage(text));
    TextMessage m = s.createTextMessage(text);
    m.setJMSCorrelationID(correlId);
    sender.send(m);
    sender.close();
  }

  private TextMessage receive(SpazioQueueSession s, Queue q, String selector) throws Exception {
    // A null selector gives an unfiltered receiver; the method returns null when no message is
    // available.
    QueueReceiver r = selector == null ? s.createMessageReceiver(q) : s.createMessageReceiver(q, selector);
    TextMessage m = (TextMessage) r.receiveNoWait();
    r.close();
    return m;
  }

  @Test
  public void textAndBytesMessagesGoThrough() throws Exception {
    SpazioQueueSession s = session(false, Session.AUTO_ACKNOWLEDGE);
    Queue q = s.createQueue("SENDRECV");
    QueueSender sender = s.createSender(q);
    TextMessage text = s.createTextMessage("hello");
    text.setJMSCorrelationID("Corr_1");
    text.setStringProperty("JMS_EVVADOR_SPMDESC_Description", "greeting");
    sender.send(text);
    BytesMessage bytes = s.createBytesMessage();
    bytes.clearBody();
    bytes.writeBytes(new byte[] { 1, 2, 3 });
    bytes.setJMSCorrelationID("Corr_2");
    sender.send(bytes);

    // A second connection reads the queue, so the checks cover what the provider stored rather
    // than the sent objects.
    QueueConnection second = StandIn.factory("MessagingTest").createQueueConnection();
    second.start();
    SpazioQueueSession other = (SpazioQueueSession) second.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
    QueueReceiver r = other.createMessageReceiver(other.createQueue("SENDRECV"));
    TextMessage gotText = (TextMessage) r.receiveNoWait();
    assertEquals("hello", gotText.getText());
    // The id set on send must equal the id received.
    assertEquals(text.getJMSMessageID(), gotText.getJMSMessageID());
    assertEquals("Corr_1", gotText.getJMSCorrelationID());
    assertEquals("greeting", gotText.getStringProperty("JMS_EVVADOR_SPMDESC_Description"));
    BytesMessage gotBytes = (BytesMessage) r.receiveNoWait();
    // reset puts the body in read mode before its length and bytes are read.
    gotBytes.reset();
    byte[] body = new byte[(int) gotBytes.getBodyLength()];
    gotBytes.readBytes(body);
    assertArrayEquals(new byte[] { 1, 2, 3 }, body);
    assertEquals("Corr_2", gotBytes.getJMSCorrelationID());
    // Messages come back in send order, and the queue is empty afterwards.
    assertNull(r.receiveNoWait());
    second.close();
  }

  @Test
  public void clearedPropertiesLeaveTheHeaderFields() throws Exception {
    SpazioQueueSession s = session(false, Session.AUTO_ACKNOWLEDGE);
    Queue q = s.createQueue("CLEARED");
    TextMessage m = s.createTextMessage("reply");
    m.setJMSCorrelationID("Corr_3");
    m.setJMSReplyTo(s.createQueue("REPLIES"));
    m.setStringProperty("JMS_EVVADOR_SPMDESC_Description", "greeting");
    // clearProperties drops the description but keeps the correlation id and reply-to; the dropped
    // property then reads back as an empty string, not null.
    m.clearProperties();
    s.createSender(q).send(m);
    TextMessage got = receive(s, q, null);
    assertEquals("Corr_3", got.getJMSCorrelationID());
    assertEquals("REPLIES", ((Queue) got.getJMSReplyTo()).getQueueName());
    assertEquals("", got.getStringProperty("JMS_EVVADOR_SPMDESC_Description"));
  }

  @Test
  public void selectorPicksTheMatchingMessage() throws Exception {
    SpazioQueueSession s = session(false, Session.AUTO_ACKNOWLEDGE);
    Queue q = s.createQueue("SELECT");
    send(s, q, "plain", "Corr_9");
    // Of the two "plain" messages, only the one with Corr_9 matches. Once it is taken, the
    // selector finds nothing, and an unfiltered receive gets the uncorrelated copy.
    assertEquals("Corr_9", receive(s, q, "JMSCorrelationID='Corr_9'").getJMSCorrelationID());
    assertNull(receive(s, q, "JMSCorrelationID='Corr_9'"));
    assertEquals("plain", receive(s, q, null).getText());
  }

  @Test
  public void transactionsHoldBackPutsAndGets() throws Exception {
    SpazioQueueSession tx = session(true, Session.AUTO_ACKNOWLEDGE);
    SpazioQueueSession auto = session(false, Session.AUTO_ACKNOWLEDGE);
    Queue q = tx.createQueue("TRANS");
    // The two uncommitted puts are invisible to another session, and the rollback discards them
    // for good.
    send(tx, q, "one", "C1");
    assertNull(receive(auto, q, null));
    tx.rollback();
    assertNull(receive(auto, q, null));

    send(tx, q, "two", "C2");
    // After the commit, tx takes one "two", the rollback returns it so it is taken again, and the
    // next commit consumes it; auto then gets the other "two" and nothing more.
    tx.commit();
    assertEquals("two", receive(tx, q, null).getText());
    tx.rollback();
    assertEquals("two", receive(tx, q, null).getText());
    tx.commit();
    assertEquals("two", receive(auto, q, null).getText());
    assertNull(receive(auto, q, null));
  }

  @Test
  public void clientAcknowledgeKeepsMessagesUntilAcknowledged() throws Exception {
    SpazioQueueSession auto = session(false, Session.AUTO_ACKNOWLEDGE);
    Queue q = auto.createQueue("CLIENTACK");
    send(auto, q, "first", "A");

    SpazioQueueSession client = session(false, Session.CLIENT_ACKNOWLEDGE);
    // The client session takes both "first" messages, whose ids differ. recover delivers the first
    // again, and closing without acknowledging puts both back for auto.
    QueueReceiver r = client.createMessageReceiver(q);
    String first = r.receiveNoWait().getJMSMessageID();
    assertTrue(!first.equals(r.receiveNoWait().getJMSMessageID()));
    assertNull(r.receiveNoWait());
    client.recover();
    Message again = r.receiveNoWait();
    assertEquals(first, again.getJMSMessageID());
    client.close();
    assertEquals(first, receive(auto, q, null).getJMSMessageID());

    client = session(false, Session.CLIENT_ACKNOWLEDGE);
    // Auto has already taken the first copy, so the one left is received here and acknowledged,
    // which leaves the queue empty.
    client.createMessageReceiver(q).receiveNoWait().acknowledge();
    assertNull(receive(auto, q, null));
  }

  @Test
  public void messagesReceivedInTurnKeepTheirOwnIds() throws Exception {
    SpazioQueueSession auto = session(false, Session.AUTO_ACKNOWLEDGE);
    Queue q = auto.createQueue("OWNIDS");
    QueueSender sender = auto.createSender(q);
    for (String text : new String[] {"m-one", "m-two", "m-three"}) {
      TextMessage m = auto.createTextMessage(text);
      m.setJMSCorrelationID("c-" + text);
      sender.send(m);
    }

    SpazioQueueSession client = session(false, Session.CLIENT_ACKNOWLEDGE);
    QueueReceiver r = client.createMessageReceiver(q);
    TextMessage m1 = (TextMessage) r.receiveNoWait();
    TextMessage m2 = (TextMessage) r.receiveNoWait();
    assertEquals("c-m-one", m1.getJMSCorrelationID());
    assertEquals("c-m-two", m2.getJMSCorrelationID());
    assertTrue(!m1.getJMSMessageID().equals(m2.getJMSMessageID()));
    // Acknowledging m1 also covers m2, received before it in this session, since after the close
    // only m-three is left.
    m1.acknowledge();
    client.close();
    assertEquals("m-three", receive(auto, q, null).getText());
    assertNull(receive(auto, q, null));
  }
}
