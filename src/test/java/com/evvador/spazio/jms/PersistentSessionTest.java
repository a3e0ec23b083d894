/*
 * Drives persistent sessions against the PersistentSessionTest queue manager. A session with
 * senders, receivers, open files and user objects is suspended, then restarted with restartFirst
 * and resume, either on the same connection, on another connection, or in a separate process
 * through PersistentSessionProgram, and the test checks what comes back. The repository is chosen
 * per factory by class and config: transient with ".", file system in a temporary folder, or
 * SPJMSQueueRepository on a named queue. Further tests cover which records a close removes, key
 * listing in each repository kind, and reopening files on reset.
 */
package com.evvador.spazio.jms;

import static com.evvador.spazio.jms.PersistentSessionProgram.receiveText;
import static com.evvador.spazio.jms.PersistentSessionProgram.sendText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvador.javax.jms.SpazioPersistentQueueSession;
import com.evvador.javax.jms.SpazioQueueConnection;
import com.evvador.javax.jms.SpazioQueueReceiver;
import com.evvador.javax.jms.SpazioQueueSender;
import com.evvador.javax.jms.SpazioQueueSession;
import com.evvador.javax.jms.SpazioTextFile;
import com.evvador.javax.jms.repository.SpazioJMSRepository;
import com.evvador.javax.jms.repository.SpazioUserObject;
import com.evvador.spazio.StandIn;
import com.evvador.spazio.jms.repository.SPJMSQueueRepository;
import com.evvador.spazio.jms.repository.SPPersistentQueueSessionKey;
import com.evvador.spazio.jms.repository.SPUserObjectKey;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import javax.jms.Queue;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.Session;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Persistent sessions suspended and restarted with their operators, files and user objects, in
 * each kind of repository, and the key rules of the repositories; a file the session holds
 * opened again on reset.
 */
public class PersistentSessionTest {

  private static final String QM = "PersistentSessionTest";

  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  @BeforeClass
  public static void emptyQueueManager() throws Exception {
    // sessions and repository queues left by an earlier failed run would be restarted here
    File qm = new File(System.getProperty("spazio.stub.dir"), QM);
    if (qm.exists())
      Files.walk(qm.toPath()).sorted(Collections.reverseOrder()).forEach(p -> p.toFile().delete());
  }

  private SPQueueConnectionFactory factory(String repositoryClass, String repositoryConfig) {
    SPQueueConnectionFactory factory = StandIn.factory(QM);
    // The repository the factory builds uses both of these settings.
    factory.setRepositoryClass(repositoryClass);
    factory.setRepositoryConfig(repositoryConfig);
    return factory;
  }

  private static SpazioQueueConnection connect(SPQueueConnectionFactory factory) throws Exception {
    SpazioQueueConnection conn = (SpazioQueueConnection) factory.createQueueConnection();
    conn.start();
    return conn;
  }

  @Test
  public void suspendedSessionGoesOnOnANewConnection() throws Exception {
    SPQueueConnectionFactory factory = factory(SpazioJMSRepository.TRANSIENT, ".");
    SpazioQueueConnection first = connect(factory);
    SpazioPersistentQueueSession s = first.createPersistentQueueSession(false, Session.AUTO_ACKNOWLEDGE);
    Queue q = s.createQueue("SUSPEND");
    // Sender and receiver are created with null properties, and both come back after the restart,
    // as checked below.
    QueueSender sender = s.createSender(q, (Properties) null);
    QueueReceiver receiver = s.createReceiver(q, (Properties) null);
    SpazioUserObject progress = s.createUserObject("progress");
    progress.setProperty("step", "3");
    // update stores step 3 so that the restarted session can read it back.
    progress.update();
    sendText(s, sender, "one");
    // suspended while the receiver still holds the file
    SpazioTextFile one = (SpazioTextFile) receiver.receive(2000);
    one.reset();
    assertEquals("one", one.readLine());
    s.suspend();

    SpazioQueueConnection second = connect(factory);
    // The new connection sees exactly the one suspended key, and restartFirst picks it up; resume
    // is called before the restarted session is used.
    assertEquals(Arrays.asList(s.getKey()), second.suspendedQueueSessionKeys());
    SpazioPersistentQueueSession r = second.restartFirst();
    r.resume();
    assertEquals(1, r.senders().size());
    SpazioQueueReceiver restarted = (SpazioQueueReceiver) r.receivers().get(0);
    // The file received before the suspend is still held by the restarted receiver.
    assertEquals(1, restarted.openedFiles().size());
    sendText(r, (QueueSender) r.senders().get(0), "two");
    assertEquals("two", receiveText(restarted));
    assertEquals("3", r.getUserObject("progress").getProperty("step"));
    r.close();
    // the held file was consumed with the close, as in any session
    assertNull(((SpazioQueueSession) second.createQueueSession(false, Session.AUTO_ACKNOWLEDGE))
        .createFileReceiver(q).receiveNoWait());
    first.close();
    second.close();
  }

  @Test
  public void suspendedSessionGoesOnInAnotherProcess() throws Exception {
    String[][] repositories = { { SpazioJMSRepository.FILE_SYSTEM, dir.getRoot().getPath() },
        { SPJMSQueueRepository.class.getName(), "PROCESSESREPOSITORY" } };
    // Each repository kind gets two JVM runs in the temporary folder: suspend, which must print
    // "received one", then resume, which must print the second message, the stored step and an
    // empty list of suspended keys.
    for (String[] repository : repositories) {
      StandIn.Run run = StandIn.java(dir.getRoot(), Collections.<String>emptyList(),
          PersistentSessionProgram.class, "suspend", QM, repository[0], repository[1], "PROCESSES");
      assertEquals(run.output, 0, run.exitCode);
      assertTrue(run.output, run.output.contains("received one\n"));
      run = StandIn.java(dir.getRoot(), Collections.<String>emptyList(),
          PersistentSessionProgram.class, "resume", QM, repository[0], repository[1], "PROCESSES");
      assertEquals(run.output, 0, run.exitCode);
      assertTrue(run.output, run.output.contains("received two\nstep 3\nsuspended []\n"));
    }
  }

  @Test
  public void halfWrittenFileIsCompletedAfterTheRestart() throws Exception {
    SPQueueConnectionFactory factory = factory(SpazioJMSRepository.TRANSIENT, ".");
    SpazioQueueConnection conn = connect(factory);
    SpazioPersistentQueueSession s = conn.createPersistentQueueSession(false, Session.AUTO_ACKNOWLEDGE);
    Queue q = s.createQueue("HALF");
    SpazioQueueSender sender = (SpazioQueueSender) s.createSender(q, (Properties) null);
    SpazioTextFile file = s.createTextFile();
    // The sender is passed to clearBody before writing, and flush pushes the first line out before
    // the suspend.
    file.clearBody(sender);
    file.writeLine("first half");
    file.flush();
    s.suspend();

    SpazioPersistentQueueSession r = conn.restartFirst();
    r.resume();
    sender = (SpazioQueueSender) r.senders().get(0);
    // The restarted sender still holds the half-written file, which takes the second line and is
    // then sent whole.
    file = (SpazioTextFile) sender.openedFiles().get(0);
    file.writeLine("second half");
    sender.send(file);
    SpazioQueueSession plain = (SpazioQueueSession) conn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
    // A plain session reads both lines in order, followed by null.
    file = (SpazioTextFile) plain.createFileReceiver(q).receiveNoWait();
    file.reset();
    assertEquals("first half", file.readLine());
    assertEquals("second half", file.readLine());
    assertNull(file.readLine());
    conn.close();
  }

  @Test
  public void receiverOnASecureQueueIsRestartedSecure() throws Exception {
    SPQueueConnectionFactory factory = factory(SpazioJMSRepository.FILE_SYSTEM, dir.getRoot().getPath());
    SpazioQueueConnection first = connect(factory);
    SpazioPersistentQueueSession s = first.createPersistentQueueSession(false, Session.AUTO_ACKNOWLEDGE);
    SPQueue q = (SPQueue) s.createQueue("SECURE");
    // The secure flag and recipient DN are set after createQueue, and both must come back on the
    // queue of the restarted receiver.
    q.setSecure(true);
    q.setSecureRecipientDN("CN=Recipient");
    s.createReceiver(q, (Properties) null);
    s.suspend();

    SpazioQueueConnection second = connect(factory);
    SpazioPersistentQueueSession r = second.restartFirst();
    r.resume();
    SPQueue restarted = (SPQueue) ((QueueReceiver) r.receivers().get(0)).getQueue();
    assertTrue(restarted.isSecure());
    assertEquals("CN=Recipient", restarted.getSecureRecipientDN());
    r.close();
    first.close();
    second.close();
  }

  @Test
  public void closingASessionRemovesItsOwnRecordsOnly() throws Exception {
    SPQueueConnectionFactory factory = factory(SpazioJMSRepository.FILE_SYSTEM, dir.getRoot().getPath());
    SpazioQueueConnection conn = connect(factory);
    SpazioPersistentQueueSession[] sessions = new SpazioPersistentQueueSession[2];
    for (int i = 0; i < sessions.length; i++) {
      sessions[i] = conn.createPersistentQueueSession(false, Session.AUTO_ACKNOWLEDGE);
      Queue q = sessions[i].createQueue("CLOSE");
      sessions[i].createSender(q, (Properties) null);
      sessions[i].createReceiver(q, (Properties) null);
      sessions[i].createUserObject("progress");
    }
    // With session 1 suspended and session 0 closed, the repository keeps only session 1's key at
    // top level, plus its three children: one each for the sender, receiver and user object it
    // created.
    sessions[1].suspend();
    sessions[0].close();
    SpazioJMSRepository repository = factory.getRepository();
    assertEquals(Arrays.asList(sessions[1].getKey()), repository.keys(null));
    assertEquals(3, repository.keys(sessions[1].getKey()).size());
    conn.close();
  }

  @Test
  public void fileReopenedOnResetIsReadAgainFromTheStart() throws Exception {
    // The flag is static on the factory class, so the finally block clears it again to keep it out
    // of other tests.
    SPQueueConnectionFactory.setSpjmsReopenFileOnReset(true);
    try {
      SpazioQueueConnection conn = connect(StandIn.factory(QM));
      SpazioQueueSession s = (SpazioQueueSession) conn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
      Queue q = s.createQueue("RESET");
      sendText(s, s.createSender(q), "one");
      SpazioTextFile file = (SpazioTextFile) s.createFileReceiver(q).receiveNoWait();
      // Each reset reopens the file, so reading starts over at "one" each time, and nothing
      // follows it.
      file.reset();
      assertEquals("one", file.readLine());
      file.reset();
      assertEquals("one", file.readLine());
      assertNull(file.readLine());
      conn.close();
      // read through, the file was consumed
      conn = connect(StandIn.factory(QM));
      s = (SpazioQueueSession) conn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
      assertNull(s.createFileReceiver(q).receiveNoWait());
      conn.close();
    } finally {
      SPQueueConnectionFactory.setSpjmsReopenFileOnReset(false);
    }
  }

  @Test
  public void fileBrowsedInAPersistentSessionIsResetAgain() throws Exception {
    // In a persistent session, a browsed file can be reset more than once, and each reset reads
    // "one" again.
    SpazioQueueConnection conn = connect(factory(SpazioJMSRepository.TRANSIENT, "."));
    SpazioPersistentQueueSession s = conn.createPersistentQueueSession(false, Session.AUTO_ACKNOWLEDGE);
    Queue q = s.createQueue("BROWSED");
    sendText(s, s.createSender(q, (Properties) null), "one");
    SpazioTextFile file = (SpazioTextFile) s.createFileBrowser(q).getEnumeration().nextElement();
    for (int i = 0; i < 2; i++) {
      file.reset();
      assertEquals("one", file.readLine());
    }
    conn.close();
  }

  /**
   * A key lists as children only the keys under it, not those of a session whose number starts
   * with the same digits, and a user object whose id holds "rst" comes back with its own key.
   */
  @Test
  public void repositoriesListTheChildrenOfAKeyOnly() throws Exception {
    String[][] repositories = { { SpazioJMSRepository.TRANSIENT, "." },
        { SpazioJMSRepository.FILE_SYSTEM, dir.getRoot().getPath() },
        { SPJMSQueueRepository.class.getName(), "KEYSREPOSITORY" } };
    // 0x2a and 0x2ab share their leading hex digits, which is the case a prefix match would get
    // wrong.
    SPPersistentQueueSessionKey session = new SPPersistentQueueSessionKey(0x2a);
    SPPersistentQueueSessionKey longer = new SPPersistentQueueSessionKey(0x2ab);
    SPUserObjectKey first = new SPUserObjectKey(session, "first");
    for (String[] r : repositories) {
      SpazioJMSRepository repository = factory(r[0], r[1]).getRepository();
      repository.insert(session, new Properties());
      repository.insert(longer, new Properties());
      repository.insert(first, new Properties());
      // A user object named "first" also sits under the longer key, and it must not show up under
      // session.
      repository.insert(new SPUserObjectKey(longer, "first"), new Properties());
      // Each repository must list only first under session; r[0] names the repository in the
      // failure message.
      assertEquals(r[0], Arrays.asList(first), repository.keys(session));
    }
  }
}
