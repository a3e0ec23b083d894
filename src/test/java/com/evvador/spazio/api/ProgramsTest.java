/*
 * Runs the api example programs and the version tools in their own Java processes through
 * StandIn.java, which takes a working directory, extra JVM options, a main class and its
 * arguments, and returns the captured output and exit code. Two tests call code in the same
 * process instead. The version-tool test depends on the order of its runs, since each run saves or
 * reads certification files in one shared folder.
 */
package com.evvador.spazio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evvador.spazio.StandIn;
import com.evvador.spazio.api.example.QMGR;
import com.evvador.spazio.api.example.QUEUE;
import com.evvador.spazio.struct.MQLONG;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The api examples and the version check, run as a user starts them.
 */
public class ProgramsTest {

  /**
   * Empty option list for runs that need no extra JVM flags.
   */
  private static final List<String> NONE = Collections.emptyList();

  /** Lets the JNDI URL provider that jms.Version shows load on this Java. */
  private static final String EXPORTS = "--add-exports=java.naming/com.sun.jndi.toolkit.url=ALL-UNNAMED";

  @Test
  public void examplesConnectAndCreateQueues() throws Exception {
    // QMGR connects to and disconnects from the queue manager named by its argument, and both
    // reason codes must be 0, printed on consecutive lines.
    StandIn.Run run = StandIn.java(new File("."), NONE, QMGR.class, "ProgramsTest");
    assertTrue(run.output, run.output.contains("CONN completed with reason = 0\nDISC completed with reason = 0"));
    run = StandIn.java(new File("."), NONE, QUEUE.class, "ProgramsTest", "Q1");
    assertTrue(run.output, run.output.contains("QCRE completed with reason = 0\nQDE1 completed with reason = 0"));
    // Without the queue name argument, QUEUE exits with status 255 and prints its usage line
    // first.
    run = StandIn.java(new File("."), NONE, QUEUE.class);
    assertEquals(255, run.exitCode);
    assertTrue(run.output, run.output.startsWith("Use: java " + QUEUE.class.getName()));
  }

  @Test
  public void versionCheckPassesAgainstTheDriver() throws Exception {
    StandIn.Run run = StandIn.java(new File("."),
        Arrays.asList(EXPORTS),
        com.evvador.spazio.jms.Version.class, "check");
    assertTrue(run.output, run.output.contains("Getting package info from Driver"));
    assertFalse(run.output, run.output.contains("Exception"));
  }

  @Test
  public void versionBlocksCompareAsNumbers() {
    // Blocks compare as numbers: 9 is below 10, so 1.9 is compatible with 1.10 but not the other
    // way round. Compared as text, "10" would sort before "9" and flip both results.
    assertTrue(com.evvador.tools.versioncheck.Version.isCompatibleWith("1.9", "1.10"));
    assertFalse(com.evvador.tools.versioncheck.Version.isCompatibleWith("1.10", "1.9"));
  }

  @Test
  public void recordLongerThanTheBufferFailsTheWrite() throws Exception {
    // nRec starts at 1, so reading 0 afterwards shows that the failing call set it rather than
    // left it alone.
    MQLONG nRec = new MQLONG(1);
    try {
      // The record length 4 from the length array exceeds the last argument, 2, so the call has to
      // throw instead of writing.
      Api.getInstance().FPRCN(null, null, 0, new int[] { 4 }, "abcd".getBytes(), nRec, 2);
      fail("a record longer than the buffer was reported written");
    } catch (SpApiFailedException e) {
      assertEquals(0, nRec.value);
    }
  }

  @Test
  public void versionToolsCertifyModulesAndJvm() throws Exception {
    // The folder is emptied first so that the first JVM check finds nothing certified from an
    // earlier run.
    File dir = new File("target/versions");
    dir.mkdirs();
    for (File f : dir.listFiles())
      f.delete();
    // The folder is both the working directory and on the class path of every run, so what a save
    // writes there can be seen by the later runs.
    List<String> cp = Arrays.asList(EXPORTS, "-cp", System.getProperty("java.class.path") + File.pathSeparator + dir.getAbsolutePath());
    Class<?> jvm = com.evvador.spazio.jms.JavaVersion.class;
    Class<?> modules = com.evvador.spazio.jms.Version.class;

    // Order matters here: check reports NOT CERTIFIED, saveCompatible certifies the running JVM,
    // and the same check then succeeds.
    assertTrue(StandIn.java(dir, cp, jvm, "check").output.contains("NOT CERTIFIED"));
    assertTrue(StandIn.java(dir, cp, jvm, "-v", "saveCompatible").output.contains("CERTIFIED as compatible"));
    assertTrue(StandIn.java(dir, cp, jvm, "check").output.contains("check completed with SUCCESS."));

    // The modules follow the same pattern: none are certified until saveCompatible runs, after
    // which compatible lists the spqm entry.
    assertTrue(StandIn.java(dir, cp, modules, "compatible").output.contains("No certified versions"));
    StandIn.java(dir, cp, modules, "saveCompatible");
    assertTrue(StandIn.java(dir, cp, modules, "compatible").output.contains("==[spqm]"));
    assertTrue(StandIn.java(dir, cp, modules, "help").output.contains("saveNotCompatible - Mark"));

    assertTrue(StandIn.java(dir, NONE, com.evvador.spazio.jms.CCSID.class).output.contains("\n1252 | Cp1252\n"));
    assertTrue(StandIn.java(dir, NONE, zaldedor.S.class).output.contains("Test passed"));
    assertTrue(StandIn.java(dir, NONE, Version.class).output.startsWith("api4J"));
  }
}
