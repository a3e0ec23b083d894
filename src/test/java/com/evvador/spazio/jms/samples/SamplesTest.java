/*
 * Runs the three file samples as separate JVM processes against queue manager SamplesTest and
 * checks their output and exit codes. textFile writes a two-line in.txt into a temporary directory
 * once for the class, and each test uses a fresh queue name from System.nanoTime so files left by
 * one test don't show up in another. run fails on a nonzero exit code and returns the output,
 * while the usage and missing-file cases call StandIn.java directly to read their codes. Jfiletdsp
 * sends a file, Jfilelist lists and can mark files read, and Jfiletacq takes the next file and
 * writes it to a path.
 */
package com.evvador.spazio.jms.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvador.spazio.StandIn;
import com.evvador.spazio.rmi.server.GatewayTest;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The samples Jfiletdsp, Jfilelist and Jfiletacq run as a user starts them, each in a JVM of its
 * own: locally, through the RMI gateway in transactions, and with JNDI bindings.
 */
public class SamplesTest {

  private static final String QM = "SamplesTest";
  private static final List<String> NONE = Collections.emptyList();
  private static final String LINES = "first line\nsecond line\n";

  private static File dir;
  /**
   * Full path of in.txt; the asserts show it as the correlation ID of a file sent with TEXT, while
   * a file sent without a type carries only the name in.txt.
   */
  private static String text;

  @BeforeClass
  public static void textFile() throws Exception {
    dir = Files.createTempDirectory("samples").toFile();
    text = new File(dir, "in.txt").getPath();
    Files.write(new File(text).toPath(), LINES.getBytes());
  }

  private static String run(List<String> props, Class<?> sample, String... args) throws Exception {
    StandIn.Run run = StandIn.java(null, props, sample, args);
    assertEquals(run.output, 0, run.exitCode);
    return run.output;
  }

  private static String read(String path) throws Exception {
    return new String(Files.readAllBytes(new File(path).toPath()));
  }

  @Test
  public void filetdspSendsTextRecordAndExternalFiles() throws Exception {
    String q = "Q" + System.nanoTime();
    assertTrue(run(NONE, Jfiletdsp.class, QM, q, text, "TEXT").contains("local file 'ID:"));
    assertTrue(run(NONE, Jfiletdsp.class, QM, q, text, "TEXTREC").contains("local file 'ID:"));
    // Without a type argument the sample reports a remote file instead of a local one.
    assertTrue(run(NONE, Jfiletdsp.class, QM, q, text).contains("remote file 'ID:"));
    StandIn.Run missing = StandIn.java(null, NONE, Jfiletdsp.class, QM, q, dir + "/none.txt", "TEXT");
    // A missing input file ends with exit code 254, a missing argument with 255 and the usage
    // text.
    assertEquals(254, missing.exitCode);
    assertTrue(missing.output, missing.output.contains("none.txt\" does not exist."));
    StandIn.Run usage = StandIn.java(null, NONE, Jfiletdsp.class, QM, q);
    assertEquals(255, usage.exitCode);
    assertTrue(usage.output.contains("Usage: java com.evvador.spazio.jms.samples.Jfiletdsp Qmgr"));
  }

  @Test
  public void filelistListsSelectsAndMarksRead() throws Exception {
    String q = "Q" + System.nanoTime();
    assertTrue(run(NONE, Jfilelist.class, QM, q).contains("No objects found"));
    run(NONE, Jfiletdsp.class, QM, q, text, "TEXT");
    run(NONE, Jfiletdsp.class, QM, q, text);
    String out = run(NONE, Jfilelist.class, QM, q);
    assertTrue(out, out.contains("file: 2\nFile type     : 4\nModality      : 32\n"));
    assertTrue(out, out.contains("Correlation ID: " + text + "\n") && out.contains("Correlation ID: in.txt\n"));
    assertTrue(out, out.contains("RealSize      : ") && out.contains("Content:\n===[Text File]===\n" + LINES));
    // a lone dash stands for no selector, so the property list shows every file
    out = run(NONE, Jfilelist.class, QM, q, "-", "16", "JMSCorrelationID");
    assertTrue(out, out.contains("file: 2\n") && out.contains("in.txt JMSCorrelationID:in.txt\n"));
    String selector = "JMSCorrelationID = 'in.txt'";
    out = run(NONE, Jfilelist.class, QM, q, selector, "16");
    // The selector keeps only the file whose correlation ID is in.txt, so the listing never
    // reaches a second file.
    assertTrue(out, out.contains("Correlation ID: in.txt\n") && !out.contains("file: 2"));
    List<String> browse = Arrays.asList("-DuseBrowseMode=true");
    // In browse mode the matching file is marked read, so the same listing run again finds
    // nothing.
    assertTrue(run(browse, Jfilelist.class, QM, q, selector, "16").contains("==>Marking read ID:"));
    assertTrue(run(browse, Jfilelist.class, QM, q, selector, "16").contains("No objects found"));
  }

  @Test
  public void filetacqStoresTheNextFileOrFindsNone() throws Exception {
    String q = "Q" + System.nanoTime();
    String out = dir + "/out" + q;
    // On an empty queue, with or without TEXT, the sample reports no file and still exits with 0,
    // which run requires.
    assertTrue(run(NONE, Jfiletacq.class, QM, q, out, "TEXT").contains("No file found on the queue"));
    assertTrue(run(NONE, Jfiletacq.class, QM, q, out).contains("No file found on the queue"));
    run(NONE, Jfiletdsp.class, QM, q, text);
    assertTrue(run(NONE, Jfiletacq.class, QM, q, out).contains("correlationID='in.txt' retrieved"));
    assertEquals(LINES, read(out));
    // Taking the file removes it from the queue, so a listing afterward is empty.
    assertTrue(run(NONE, Jfilelist.class, QM, q).contains("No objects found"));
    StandIn.Run usage = StandIn.java(null, NONE, Jfiletacq.class, QM, q);
    assertTrue(usage.output.contains("Usage: java com.evvador.spazio.jms.samples.Jfiletacq Qmgr"));
  }

  @Test
  public void samplesThroughTheGatewayInTransactions() throws Exception {
    File gwDir = Files.createTempDirectory("gw").toFile();
    String port = GatewayTest.settings("SamplesTest.properties");
    // The gateway runs in its own JVM on the port written by settings; the finally block stops it
    // even after a failed assert, and gateway.get then waits for that process to end.
    Future<StandIn.Run> gateway = GatewayTest.background(gwDir, port, "start", "SamplesTest.properties");
    try {
      // These flags send each sample's calls over RMI to the gateway at localhost on that port,
      // inside transactions.
      List<String> rmi = Arrays.asList("-DuseRMI=true", "-Dport=" + port, "-DrmiHost=localhost",
          "-DuseTransaction=true");
      String q = "Q" + System.nanoTime();
      String out = dir + "/out" + q;
      run(rmi, Jfiletdsp.class, QM, q, text, "TEXT");
      run(rmi, Jfiletdsp.class, QM, q, text);
      assertTrue(run(rmi, Jfilelist.class, QM, q).contains("file: 2\n"));
      assertTrue(run(rmi, Jfiletacq.class, QM, q, out, "TEXT").contains("CorrelId: " + text + "\n"));
      assertEquals(LINES, read(out));
      // Deleted so the second acquire must write the file anew, and the read after it checks only
      // that run.
      new File(out).delete();
      assertTrue(run(rmi, Jfiletacq.class, QM, q, out).contains("correlationID='in.txt' retrieved"));
      assertEquals(LINES, read(out));
      assertTrue(run(rmi, Jfilelist.class, QM, q).contains("No objects found"));
    } finally {
      GatewayTest.main(gwDir, "stop", "SamplesTest.properties");
    }
    gateway.get();
  }

  @Test
  public void samplesTakeFactoryAndQueueByJndiName() throws Exception {
    new File("target/jndi").mkdirs();
    String q = "Q" + System.nanoTime();
    String out = dir + "/out" + q;
    // Main binds a factory for queue manager SamplesTest and the queue under JNDI names, which
    // needs target/jndi to exist; the samples then take those names in place of queue manager and
    // queue.
    run(NONE, com.evvador.spazio.jms.Main.class, "QueueConnectionFactory", "SamplesQMF", QM, "transportType=1");
    run(NONE, com.evvador.spazio.jms.Main.class, "Queue", "SamplesQueue", q);
    List<String> jndi = Arrays.asList("-DuseJNDI=true");
    assertTrue(run(jndi, Jfiletdsp.class, "SamplesQMF", "SamplesQueue", text, "TEXT").contains("local file 'ID:"));
    assertTrue(run(jndi, Jfilelist.class, "SamplesQMF", "SamplesQueue").contains("Correlation ID: " + text + "\n"));
    assertTrue(run(jndi, Jfiletacq.class, "SamplesQMF", "SamplesQueue", out, "TEXT").contains("CorrelId: " + text));
    assertEquals(LINES, read(out));
  }
}
