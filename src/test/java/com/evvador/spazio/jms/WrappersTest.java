/*
 * Checks the wrapper drivers that the queue connection factory applies from its flags, and its
 * session pool. The traced and threaded cases send one text message to queue WRAP and read it
 * back; tracing is observed through a log4j appender on the Driver logger that collects events
 * into trace, and detach removes it after each test so later tests don't keep collecting. The
 * script case runs two samples in child JVMs in a temporary directory and reads the Python script
 * they leave there. The pool case compares the inner sessions behind pooled stubs to see reuse and
 * idle expiry.
 */
package com.evvador.spazio.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evvador.javax.jms.SpazioQueueSession;
import com.evvador.spazio.StandIn;
import com.evvador.spazio.jms.samples.Jfilelist;
import com.evvador.spazio.jms.samples.Jfiletdsp;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Test;

/**
 * The wrapper drivers that the factory applies, and the session pool.
 */
public class WrappersTest {

  /**
   * Empty JVM option list for child runs that need no system properties.
   */
  private static final List<String> NONE = Collections.emptyList();

  /** Keeps what the driver trace logs, with the thread that logged it. */
  private final List<LoggingEvent> trace = new ArrayList<LoggingEvent>();

  /**
   * Stores every event as it comes, without formatting, so requiresLayout returns false and close
   * has nothing to release.
   */
  private final AppenderSkeleton appender = new AppenderSkeleton() {
    protected void append(LoggingEvent event) {
      trace.add(event);
    }

    public void close() {
    }

    public boolean requiresLayout() {
      return false;
    }
  };

  @After
  public void detach() {
    Logger.getLogger("com.evvador.spazio.api.Driver").removeAppender(appender);
  }

  private void sendAndReceive(SPQueueConnectionFactory factory) throws Exception {
    Logger driver = Logger.getLogger("com.evvador.spazio.api.Driver");
    // Level and appender are set before the connection is created, so every driver call from here
    // on reaches trace.
    driver.setLevel(Level.DEBUG);
    driver.addAppender(appender);
    QueueConnection conn = factory.createQueueConnection();
    conn.start();
    SpazioQueueSession s = (SpazioQueueSession) conn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
    Queue q = s.createQueue("WRAP");
    s.createSender(q).send(s.createTextMessage("traced"));
    // receiveNoWait returns at once, so the message sent on the line before must already be on the
    // queue, or getText fails on null.
    assertEquals("traced", ((TextMessage) s.createMessageReceiver(q).receiveNoWait()).getText());
    conn.close();
  }

  /** The thread that made the traced MPUT call. */
  private String mputThread() {
    // Matches the MPUT logger by name suffix and the call line by its prefix, skipping the return
    // line; the first such event decides the thread.
    for (LoggingEvent e : trace)
      if (e.getLoggerName().endsWith(".MPUT") && e.getRenderedMessage().startsWith("[Call]=>MPUT("))
        return e.getThreadName();
    throw new AssertionError("MPUT not traced");
  }

  @Test
  public void tracedDriverLogsEachCallOnTheCallerThread() throws Exception {
    SPQueueConnectionFactory factory = StandIn.factory("WrappersTest");
    factory.setTraceApi(true);
    // With multithreading off, each API call runs on the calling thread, so the thread name logged
    // for MPUT must equal the test thread's name.
    factory.setMultiThreaded(false);
    sendAndReceive(factory);
    assertEquals(Thread.currentThread().getName(), mputThread());
    boolean returned = false;
    // Any event beginning with the return marker sets returned, and |= keeps it true once set.
    for (LoggingEvent e : trace)
      returned |= e.getRenderedMessage().startsWith("[Ret]<= 0 (HConn=");
    assertTrue(returned);
  }

  @Test
  public void threadedDriverRunsCallsOnARunnerThread() throws Exception {
    SPQueueConnectionFactory factory = StandIn.factory("WrappersTest");
    factory.setMultiThreaded(true);
    factory.setSpazioApiTimeout(30);
    QueueConnection conn = factory.createQueueConnection();
    conn.start();
    SpazioQueueSession s = (SpazioQueueSession) conn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
    boolean runner = false;
    // All live threads are scanned only after the session exists, so a runner started with the
    // multithreaded connection is already there.
    for (Thread t : Thread.getAllStackTraces().keySet())
      runner |= t instanceof com.evvador.spazio.api.ThreadApiRunner;
    assertTrue(runner);
    Queue q = s.createQueue("WRAP");
    s.createSender(q).send(s.createTextMessage("threaded"));
    assertEquals("threaded", ((TextMessage) s.createMessageReceiver(q).receiveNoWait()).getText());
    conn.close();
  }

  @Test
  public void scriptedDriverWritesAReplayScript() throws Exception {
    File dir = Files.createTempDirectory("script").toFile();
    Files.write(new File(dir, "in.txt").toPath(), "line\n".getBytes());
    // The first run sends in.txt as a TEXT file to queue SCRIPT with no options; only the second,
    // a listing with scriptApi set, is expected to write a ScriptApi.main.*.py file into dir.
    StandIn.java(dir, NONE, Jfiletdsp.class, "WrappersTest", "SCRIPT", "in.txt", "TEXT");
    StandIn.java(dir, Arrays.asList("-DscriptApi=true"), Jfilelist.class, "WrappersTest", "SCRIPT");
    String script = "";
    // Every matching script is appended, since more than one may exist; the collected text doubles
    // as the failure message.
    for (File f : dir.listFiles())
      if (f.getName().startsWith("ScriptApi.main.") && f.getName().endsWith(".py"))
        script += new String(Files.readAllBytes(f.toPath()));
    assertTrue(script, script.contains("# Module:'spqm'") && script.contains("\ndrv.MLST("));
  }

  @Test
  public void pooledSessionsAreReusedAndExpire() throws Exception {
    SPQueueConnectionFactory factory = StandIn.factory("WrappersTest");
    factory.setPooled(true);
    factory.setPoolMaxSize(2);
    factory.setPoolIdleTimeout(1);
    QueueConnection conn = factory.createQueueConnection();
    SPQueueSessionPooledStub first = (SPQueueSessionPooledStub) conn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
    SPQueueSession inner = first.getSession();
    first.close();
    SPQueueSessionPooledStub second = (SPQueueSessionPooledStub) conn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
    // Closing the first stub gives its inner session back to the pool, so the next create returns
    // that same session.
    assertSame(inner, second.getSession());
    second.close();
    for (int round = 0; round < 2; round++) {
      // Each round waits 3.5 s before creating again; the test expects the idle session to have
      // expired by then, and the new inner session becomes the one the next round compares
      // against.
      Thread.sleep(3500);
      SPQueueSessionPooledStub next = (SPQueueSessionPooledStub) conn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
      assertNotSame(inner, next.getSession());
      inner = next.getSession();
      next.close();
    }
    conn.close();
  }
}
