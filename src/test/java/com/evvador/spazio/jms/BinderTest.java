/*
 * Runs the JNDI binder Main in a new JVM for each command and checks what it prints. The first
 * test covers binding a factory and a queue, refusing a malformed parameter or too few arguments,
 * and listing the bindings with -v. The second binds the same names and looks them up through an
 * InitialContext built from spjms.jndi.properties. It then sends and receives a message through
 * the bound objects.
 */
package com.evvador.spazio.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvador.javax.jms.SpazioQueueSession;
import com.evvador.spazio.StandIn;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.InitialContext;

import org.junit.Test;

/**
 * The JNDI binder (Main) on the tests' JNDI directory, and what a program gets back from it.
 */
public class BinderTest {

  private static final List<String> NONE = Collections.emptyList();

  /**
   * Each call starts a new JVM in the current working directory with no extra system properties.
   * It returns standard output and error together, and the exit code is not checked.
   */
  private static String bind(String... args) throws Exception {
    return StandIn.java(null, NONE, Main.class, args).output;
  }

  @Test
  public void bindsListsAndRefuses() throws Exception {
    // The JNDI directory is created at the start of each test so that neither test depends on
    // running after the other.
    new File("target/jndi").mkdirs();
    String out = bind("QueueConnectionFactory", "BinderQMFactory", "BinderQM", "transportType=1");
    assertTrue(out, out.contains("[BIND INFORMATION]") && out.contains("qm://BinderQM/?"));
    out = bind("Queue", "BinderQueue", "Q0");
    assertTrue(out, out.contains("[BIND INFORMATION]") && out.contains("queueName=Q0"));
    // A parameter without the name=value form is refused. The -v listing below then checks that
    // BinderBad was never stored.
    out = bind("Queue", "BinderBad", "Q0", "noAssignment");
    assertTrue(out, out.contains("Invalid parameter assignment 'noAssignment'"));
    out = bind("Queue", "BinderQueue");
    assertTrue(out, out.contains("Use: java com.evvador.spazio.jms.Main"));
    out = bind("-v");
    // (?s) lets .* cross line ends, so the match needs one line starting with BinderQMFactory=
    // that holds queueManager=BinderQM& and, later on the same line, transportType=1.
    assertTrue(out, out.matches("(?s).*\nBinderQMFactory=[^\n]*queueManager=BinderQM&[^\n]*transportType=1.*"));
    assertTrue(out, out.contains("\nBinderQueue=") && !out.contains("BinderBad"));
  }

  @Test
  public void boundObjectsSendAndReceive() throws Exception {
    new File("target/jndi").mkdirs();
    // Both names are bound again so this test does not rely on bindsListsAndRefuses having run
    // first.
    bind("QueueConnectionFactory", "BinderQMFactory", "BinderQM");
    bind("Queue", "BinderQueue", "Q0");
    Properties env = new Properties();
    env.load(ClassLoader.getSystemResourceAsStream("spjms.jndi.properties"));
    InitialContext ctx = new InitialContext(env);
    QueueConnection conn = ((QueueConnectionFactory) ctx.lookup("BinderQMFactory")).createQueueConnection();
    try {
      conn.start();
      QueueSession session = conn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
      Queue queue = (Queue) ctx.lookup("BinderQueue");
      session.createSender(queue).send(session.createTextMessage("through JNDI"));
      Queue same = session.createQueue("queue://BinderQM/Q0");
      assertEquals("through JNDI",
          ((TextMessage) ((SpazioQueueSession) session).createMessageReceiver(same).receiveNoWait()).getText());
    } finally {
      conn.close();
    }
  }
}
