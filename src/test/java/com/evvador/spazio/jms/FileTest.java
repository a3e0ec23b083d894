/*
 * Sends and receives Spazio files end to end on the queue manager named by QM: internal text,
 * bytes and record files, external files, block files, transactions, acknowledge modes and
 * buffered records. Before each test, connect makes a sending connection and a started receiving
 * connection, and close shuts both afterwards. The queue manager's directory under spazio.stub.dir
 * is deleted once before the class runs. Files are read back in the order they were sent, and most
 * tests end by asserting that receiveNoWait returns null, so each test expects its queue to hold
 * only what it sent.
 */
package com.evvador.spazio.jms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.evvador.javax.jms.SpazioBytesFile;
import com.evvador.javax.jms.SpazioExternalFile;
import com.evvador.javax.jms.SpazioQueueReceiver;
import com.evvador.javax.jms.SpazioQueueSender;
import com.evvador.javax.jms.SpazioRecordFile;
import com.evvador.javax.jms.SpazioTextFile;
import com.evvador.javax.jms.SpazioTextRecordFile;
import com.evvador.spazio.StandIn;
import com.evvador.spazio.jms.samples.Jfiletacq;
import com.evvador.spazio.struct.MQLONG;
import com.evvador.spazio.struct.SPBLKDESC;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import javax.jms.QueueConnection;
import javax.jms.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Internal, external and blocks files sent and received through the provider, with
 * transactions, acknowledge modes and the record and end-of-file rules.
 */
public class FileTest {

  private static final String QM = "FileTest";

  /**
   * Gives each test a new directory, removed after it, for the files written by the external file
   * test and the sample run.
   */
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  /**
   * JUnit builds a new instance for each test, so the buffering settings two tests make on this
   * factory do not reach the others.
   */
  private final SPQueueConnectionFactory factory = StandIn.factory(QM);
  private QueueConnection sending;
  /**
   * Only receiving is started in connect: a stopped connection can still send, but its receivers
   * get nothing.
   */
  private QueueConnection receiving;

  @BeforeClass
  public static void emptyQueueManager() throws Exception {
    // files left on the queues by an earlier failed run would be received by these tests
    File qm = new File(System.getProperty("spazio.stub.dir"), QM);
    // The reverse order puts each directory's contents before the directory itself, and
    // File.delete does not remove a directory that still has entries.
    if (qm.exists())
      Files.walk(qm.toPath()).sorted(Collections.reverseOrder()).forEach(p -> p.toFile().delete());
  }

  @Before
  public void connect() throws Exception {
    // The code page is set before both connections are created, so sender and receiver share it.
    factory.setCodePage(850);
    sending = factory.createQueueConnection();
    receiving = factory.createQueueConnection();
    receiving.start();
  }

  @After
  public void close() throws Exception {
    sending.close();
    receiving.close();
  }

  private static SPQueue queue(String name) {
    SPQueue queue = new SPQueue();
    queue.setQueueManager(QM);
    queue.setQueueName(name);
    return queue;
  }

  /**
   * JMS ignores the acknowledge mode of a transacted session, so the transacted calls below pass
   * 0.
   */
  private static SPQueueSession session(QueueConnection c, boolean transacted, int ack) throws Exception {
    return (SPQueueSession) c.createQueueSession(transacted, ack);
  }

  /**
   * Opens a new non-transacted session on the sending connection for every sender.
   */
  private SpazioQueueSender sender(String queue) throws Exception {
    return (SpazioQueueSender) session(sending, false, Session.AUTO_ACKNOWLEDGE).createSender(queue(queue));
  }

  private SpazioQueueReceiver receiver(String queue) throws Exception {
    return session(receiving, false, Session.AUTO_ACKNOWLEDGE).createFileReceiver(queue(queue));
  }

  /**
   * The sender is given to clearBody before any line is written, as for every file sent in these
   * tests. Each string becomes one line, and the sent file is returned.
   */
  private SpazioTextFile sendText(SpazioQueueSender sender, String... lines) throws Exception {
    SpazioTextFile file = ((SPQueueSender) sender).getSession().createTextFile();
    file.clearBody(sender);
    for (String line : lines)
      file.writeLine(line);
    sender.send(file);
    return file;
  }

  /**
   * Seven files go onto KINDS in a fixed order and come back in that same order. The text file is
   * read first by another process, then the bytes file, the four record files and the accented
   * text record file.
   */
  @Test
  public void eachKindOfInternalFileIsReadBack() throws Exception {
    SpazioQueueSender sender = sender("KINDS");
    SPQueueSession s = ((SPQueueSender) sender).getSession();
    sendText(sender, "first line", "second line");
    SpazioBytesFile bytes = s.createBytesFile();
    bytes.clearBody(sender);
    bytes.writeBytes(new byte[] { 1, 2, 3 });
    sender.send(bytes);
    // A fix record file of length 3 gets two records of exactly 3 bytes each.
    SpazioRecordFile fix = s.createFixRecordFile(3);
    fix.clearBody(sender);
    fix.writeRecord("abc".getBytes());
    fix.writeRecord("def".getBytes());
    sender.send(fix);
    SpazioRecordFile var = s.createVarRecordFile(0);
    var.clearBody(sender);
    var.writeRecord("a".getBytes());
    var.writeRecord("bcdef".getBytes());
    sender.send(var);
    SpazioTextRecordFile fixText = s.createFixTextRecordFile(4);
    fixText.clearBody(sender);
    fixText.writeLine("abcd");
    sender.send(fixText);
    // The 4 given here does not cut the five-character "three", which is read back whole in
    // "one|three".
    SpazioTextRecordFile varText = s.createVarTextRecordFile(4);
    varText.clearBody(sender);
    varText.writeLine("one");
    varText.writeLine("three");
    sender.send(varText);
    SpazioTextRecordFile accented = s.createVarTextRecordFile(4);
    accented.clearBody(sender);
    accented.writeLine("città");
    sender.send(accented);

    // the text file is received by another process, the sample that writes it to a local file
    File out = new File(dir.getRoot(), "out.txt");
    // Runs the sample in a new JVM inside the temporary folder with the arguments QM, queue,
    // output path and TEXT. Its printed output becomes the failure message if the exit code is not
    // 0.
    StandIn.Run run = StandIn.java(dir.getRoot(), Collections.<String>emptyList(), Jfiletacq.class,
        QM, "KINDS", out.getPath(), "TEXT");
    assertEquals(run.output, 0, run.exitCode);
    assertEquals("first line\nsecond line\n", new String(Files.readAllBytes(out.toPath())));

    SpazioQueueReceiver receiver = receiver("KINDS");
    SpazioBytesFile b = (SpazioBytesFile) receiver.receiveNoWait();
    b.reset();
    assertEquals(3, b.getBodyLength());
    // The buffer is larger than the body, so readBytes returns the 3 bytes held, and buf[2] is the
    // third byte written.
    byte[] buf = new byte[10];
    assertEquals(3, b.readBytes(buf));
    assertEquals(3, buf[2]);
    for (String expected : new String[] { "abc|def", "a|bcdef", "abcd", "one|three" }) {
      SpazioRecordFile r = (SpazioRecordFile) receiver.receiveNoWait();
      r.reset();
      StringBuilder read = new StringBuilder();
      for (byte[] rec; (rec = r.readRecord()) != null; )
        read.append(read.length() == 0 ? "" : "|").append(new String(rec).replace("\r\n", ""));
      assertEquals(expected, read.toString());
    }
    // characters are decoded with the file's own code page
    SPTextRecordFile chars = (SPTextRecordFile) receiver.receiveNoWait();
    chars.reset();
    char[] cbuf = new char[16];
    // read fills at most 16 characters and returns how many it filled. trim then drops trailing
    // blanks or a line end the record carries.
    assertEquals("città", new String(cbuf, 0, chars.read(cbuf)).trim());
    assertNull(receiver.receiveNoWait());
  }

  @Test
  public void externalFileIsWrittenToTheReceiversPath() throws Exception {
    File src = dir.newFile("src.dat");
    File other = dir.newFile("other.dat");
    Files.write(src.toPath(), "external content\n".getBytes());
    Files.write(other.toPath(), "renamed".getBytes());
    SpazioQueueSender sender = sender("EXT");
    SPQueueSession s = ((SPQueueSender) sender).getSession();
    sender.send(s.createExternalFile(src.getPath()));
    SpazioExternalFile renamed = s.createExternalFile(src.getPath());
    // The content received for this file is other.dat's, so the name set here replaces the path
    // given at creation.
    renamed.setExternalFileName(other.getPath());
    sender.send(renamed);
    ((SPQueueSender) sender).setPutInLink(true);
    // putInLink is set on the sender after the first two sends, so it applies only to this third
    // file.
    sender.send(s.createExternalFile(other.getPath()));

    // A plain createReceiver is used, whose receive(path) writes each external file to that path,
    // so got.dat is overwritten by every receive.
    SpazioQueueReceiver receiver = (SpazioQueueReceiver) session(receiving, false, Session.AUTO_ACKNOWLEDGE)
        .createReceiver(queue("EXT"));
    File got = new File(dir.getRoot(), "got.dat");
    assertNotNull(receiver.receive(got.getPath()));
    assertArrayEquals(Files.readAllBytes(src.toPath()), Files.readAllBytes(got.toPath()));
    assertNotNull(receiver.receiveNoWait(got.getPath()));
    assertEquals("renamed", new String(Files.readAllBytes(got.toPath())));
    // a file put in link is read when it is got
    Files.write(other.toPath(), "changed".getBytes());
    assertNotNull(receiver.receiveNoWait(got.getPath()));
    assertEquals("changed", new String(Files.readAllBytes(got.toPath())));
    assertNull(receiver.receiveNoWait(got.getPath()));
    // an external file template without a name is refused like a null name
    ((SPQueueReceiver) receiver).setTemplate(s.createExternalFile(null));
    try {
      receiver.receiveNoWait();
      fail("received with no external file name");
    } catch (SPJMSInvalidParametersException e) {
      assertEquals("External file name cannot be null", e.getMessage());
    }
  }

  @Test
  public void blocksFileIsPutBlockByBlock() throws Exception {
    SpazioQueueSender sender = sender("BLOCKS");
    // The blocks file is built on the sender's session and sent by its own send(), after clearBody
    // has given it the sender.
    SPBlocksFile file = new SPBlocksFile(((SPQueueSender) sender).getSession());
    file.clearBody(sender);
    // Only the count in the MQLONG is taken from each array: 3 bytes of "abc--" and 2 of "de" give
    // the received "abcde".
    file.putBlock(new SPBLKDESC(), new MQLONG(3), "abc--".getBytes());
    file.putBlock(new SPBLKDESC(), new MQLONG(2), "de".getBytes());
    file.send();

    SpazioBytesFile got = (SpazioBytesFile) receiver("BLOCKS").receiveNoWait();
    got.reset();
    byte[] buf = new byte[10];
    assertEquals("abcde", new String(buf, 0, got.readBytes(buf)));
  }

  @Test
  public void filesFollowTransactionsAndClientAcknowledge() throws Exception {
    // The commit decides visibility: before it, the non-transacted receiver on the other
    // connection finds nothing.
    SPQueueSession tx = session(sending, true, 0);
    SpazioQueueSender sender = (SpazioQueueSender) tx.createSender(queue("TX"));
    sendText(sender, "in a transaction");
    SpazioQueueReceiver receiver = receiver("TX");
    assertNull(receiver.receiveNoWait());
    tx.commit();

    SPQueueSession rx = session(receiving, true, 0);
    SpazioTextFile file = (SpazioTextFile) rx.createFileReceiver(queue("TX")).receiveNoWait();
    file.reset();
    assertEquals("in a transaction", file.readLine());
    assertNull(file.readLine());
    // Rolling back the receiving transaction puts the file back, so the client-acknowledge session
    // below gets it again from its first line.
    rx.rollback();

    SPQueueSession client = session(receiving, false, Session.CLIENT_ACKNOWLEDGE);
    file = (SpazioTextFile) client.createFileReceiver(queue("TX")).receiveNoWait();
    file.reset();
    assertEquals("in a transaction", file.readLine());
    assertNull(file.readLine());
    // While the client session holds the file unacknowledged, the other receiver finds nothing.
    assertNull(receiver.receiveNoWait());
    // Closing the session without acknowledging returns the file. The next session acknowledges it
    // without reading it, after which the queue is empty.
    client.close();
    client = session(receiving, false, Session.CLIENT_ACKNOWLEDGE);
    file = (SpazioTextFile) client.createFileReceiver(queue("TX")).receiveNoWait();
    file.acknowledge();
    client.close();
    assertNull(receiver.receiveNoWait());
  }

  @Test
  public void fileClosedBeforeItsEndStaysOnTheQueue() throws Exception {
    sendText(sender("EARLY"), "one", "two");
    SpazioQueueReceiver client = session(receiving, false, Session.CLIENT_ACKNOWLEDGE)
        .createFileReceiver(queue("EARLY"));
    SpazioTextFile file = (SpazioTextFile) client.receiveNoWait();
    file.reset();
    assertEquals("one", file.readLine());
    // Only the receiver is closed, with one line read and nothing acknowledged. A new receiver
    // then gets the whole file from its first line.
    client.close();

    SpazioQueueReceiver receiver = receiver("EARLY");
    file = (SpazioTextFile) receiver.receiveNoWait();
    file.reset();
    assertEquals("one", file.readLine());
    assertEquals("two", file.readLine());
    assertNull(file.readLine());
    assertNull(receiver.receiveNoWait());
  }

  @Test
  public void fullRecordTableIsWrittenBeforeTheBufferOverflows() throws Exception {
    // The settings are made before a new connection is created from the factory, so they reach the
    // buffered connection, which is closed in finally. With 8 bytes and one record per table,
    // "longer" fills the table, and with "abc" the two records total 9 bytes, more than the buffer
    // holds. Both records still come back whole.
    factory.setOutputBuffering(true);
    factory.setOutputBufferSize(8);
    factory.setOutputNumRecords(1);
    QueueConnection buffered = factory.createQueueConnection();
    try {
      SPQueueSession s = session(buffered, false, Session.AUTO_ACKNOWLEDGE);
      SpazioQueueSender sender = (SpazioQueueSender) s.createSender(queue("TABLE"));
      SpazioRecordFile var = s.createVarRecordFile(0);
      var.clearBody(sender);
      var.writeRecord("longer".getBytes());
      var.writeRecord("abc".getBytes());
      sender.send(var);
    } finally {
      buffered.close();
    }
    // Read on the receiving connection, which connect created before these settings were made.
    SpazioRecordFile records = (SpazioRecordFile) receiver("TABLE").receiveNoWait();
    records.reset();
    assertEquals("longer", new String(records.readRecord()));
    assertEquals("abc", new String(records.readRecord()));
  }

  @Test
  public void recordsKeepTheirBoundariesAndEndOfFileStays() throws Exception {
    factory.setOutputBuffering(true);
    // The buffered connection sends the record file with output buffering. The unbuffered
    // connection, started here, receives without input buffering.
    factory.setInputBuffering(false);
    QueueConnection buffered = factory.createQueueConnection();
    QueueConnection unbuffered = factory.createQueueConnection();
    unbuffered.start();
    try {
      SPQueueSession s = session(buffered, false, Session.AUTO_ACKNOWLEDGE);
      SpazioQueueSender sender = (SpazioQueueSender) s.createSender(queue("RECORDS"));
      SpazioRecordFile var = s.createVarRecordFile(0);
      var.clearBody(sender);
      var.writeRecord("longer".getBytes());
      var.writeRecord("ab".getBytes());
      sender.send(var);
      sender = sender("RECORDS");
      SpazioBytesFile stream = ((SPQueueSender) sender).getSession().createBytesFile();
      stream.clearBody(sender);
      stream.writeBytes("abc".getBytes());
      stream.writeBytes("defghij".getBytes());
      sender.send(stream);

      SpazioQueueReceiver receiver = session(unbuffered, false, Session.AUTO_ACKNOWLEDGE)
          .createFileReceiver(queue("RECORDS"));
      SpazioRecordFile records = (SpazioRecordFile) receiver.receiveNoWait();
      records.reset();
      assertEquals("longer", new String(records.readRecord()));
      assertEquals("ab", new String(records.readRecord()));
      assertNull(records.readRecord());
      SpazioBytesFile bytes = (SpazioBytesFile) receiver.receiveNoWait();
      bytes.reset();
      // With a 4-byte buffer, the 10 bytes written as "abc" and "defghij" come back as 4 bytes,
      // then "efgh", then "ij", then -1. Unlike the records above, a bytes file keeps no write
      // boundaries.
      byte[] buf = new byte[4];
      assertEquals(4, bytes.readBytes(buf));
      assertEquals("efgh", new String(buf, 0, bytes.readBytes(buf)));
      assertEquals("ij", new String(buf, 0, bytes.readBytes(buf)));
      assertEquals(-1, bytes.readBytes(buf));
    } finally {
      buffered.close();
      unbuffered.close();
    }
  }
}
