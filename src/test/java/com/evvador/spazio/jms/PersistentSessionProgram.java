/*
 * Drives one persistent queue session across two runs of the JVM, chosen by the first argument.
 * With "suspend" it creates a persistent session with one sender, one receiver and a user object
 * "progress" whose "step" is set to "3", exchanges the text "one", then suspends the connection
 * without closing the session. Any other first argument restarts the first suspended session key,
 * resumes it, reuses its stored sender and receiver to exchange "two", prints the stored step and
 * the remaining suspended keys, and closes. A resume run therefore needs an earlier suspend run
 * against the same queue manager and repository.
 */
package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioPersistentQueueSession;
import com.evvador.javax.jms.SpazioQueueConnection;
import com.evvador.javax.jms.SpazioQueueSender;
import com.evvador.javax.jms.SpazioQueueSession;
import com.evvador.javax.jms.SpazioTextFile;
import com.evvador.javax.jms.repository.SpazioQueueSessionKey;
import com.evvador.javax.jms.repository.SpazioUserObject;

import java.util.Properties;

import javax.jms.Queue;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.Session;

/**
 * Test support: a program that starts a persistent session and suspends it ("suspend"), or
 * restarts the suspended one, sends and receives on it, and closes it ("resume"). Arguments:
 * the step, queue manager, repository class, repository config and queue.
 */
public class PersistentSessionProgram {

  /**
   * The sender must be a SpazioQueueSender because clearBody takes it cast; the one line is
   * written after clearing, and the file goes out in a single send.
   */
  static void sendText(SpazioQueueSession session, QueueSender sender, String line) throws Exception {
    SpazioTextFile file = session.createTextFile();
    file.clearBody((SpazioQueueSender) sender);
    file.writeLine(line);
    sender.send(file);
  }

  /** The first line of the next file, read to its end, or null if none comes. */
  static String receiveText(QueueReceiver receiver) throws Exception {
    // Waits at most 2000 ms; on null the caller prints "received null".
    SpazioTextFile file = (SpazioTextFile) receiver.receive(2000);
    if (file == null)
      return null;
    file.reset();
    String line = file.readLine();
    // The remaining lines are read and dropped until readLine gives null, so the whole file is
    // consumed while only the first line is returned.
    while (file.readLine() != null)
      ;
    return line;
  }

  public static void main(String[] args) throws Exception {
    SPQueueConnectionFactory factory = new SPQueueConnectionFactory();
    factory.setQueueManager(args[1]);
    factory.setRepositoryClass(args[2]);
    factory.setRepositoryConfig(args[3]);
    SpazioQueueConnection conn = (SpazioQueueConnection) factory.createQueueConnection();
    conn.start();
    if (args[0].equals("suspend")) {
      SpazioPersistentQueueSession s = conn.createPersistentQueueSession(false, Session.AUTO_ACKNOWLEDGE);
      Queue q = s.createQueue(args[4]);
      QueueSender sender = s.createSender(q, (Properties) null);
      QueueReceiver receiver = s.createReceiver(q, (Properties) null);
      SpazioUserObject progress = s.createUserObject("progress");
      progress.setProperty("step", "3");
      progress.update();
      sendText(s, sender, "one");
      System.out.println("received " + receiveText(receiver));
      // The session stays open here; the resume run finds it again through the connection's
      // suspended keys.
      conn.suspend();
    } else {
      // Takes the first suspended key, so with none suspended get(0) throws instead of restarting
      // anything.
      SpazioQueueSessionKey key = (SpazioQueueSessionKey) conn.suspendedQueueSessionKeys().get(0);
      SpazioPersistentQueueSession s = (SpazioPersistentQueueSession) conn.restartQueueSession(key);
      s.resume();
      // senders() and receivers() hand back the operators created in the suspend run, and the
      // first of each is used.
      sendText(s, (QueueSender) s.senders().get(0), "two");
      System.out.println("received " + receiveText((QueueReceiver) s.receivers().get(0)));
      System.out.println("step " + s.getUserObject("progress").getProperty("step"));
      s.close();
      System.out.println("suspended " + conn.suspendedQueueSessionKeys());
      conn.close();
    }
    System.exit(0);
  }
}
