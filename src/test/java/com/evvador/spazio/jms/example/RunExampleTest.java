package com.evvador.spazio.jms.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvador.spazio.StandIn;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * SetupJNDIExample, then RunExample ALL, on a queue manager directory of the test's own.
 */
public class RunExampleTest {

  @Test
  public void allExamplesComplete() throws Exception {
    new File("target/jndi").mkdirs();
    // Both runs take their queue manager directory from spazio.stub.dir, so RunExample sees what
    // SetupJNDIExample set up.
    List<String> qm = Collections.singletonList(
        "-Dspazio.stub.dir=" + new File("target/examples-qm").getAbsolutePath());
    StandIn.Run setup = StandIn.java(null, qm, SetupJNDIExample.class);
    assertTrue(setup.output, setup.output.contains("JNDI Name Server set-up completed"));
    StandIn.Run run = StandIn.java(null, qm, RunExample.class, "ALL");
    String out = run.output;
    assertEquals(out, 0, run.exitCode);
    assertFalse(out, out.contains("Example failed"));
    // The marker count is the number of split pieces minus one: three completed examples give four
    // pieces.
    assertEquals(out, RunExample.testList.length, out.split(" COMPLETED <\\*\\*\\*\\*").length - 1);
    // what each example sent comes back: nothing is left where none is expected
    assertFalse(out, out.matches("(?s).*\\(expected 'null'\\) \\.\\.\\.done: [^(].*"));
    assertTrue(out, out.contains("SELECTOR_6000 = 'updated value'"));
    // the copied file stays on Q0, the moved one leaves it, and both reach the target queue
    String[] copyMove = out.substring(out.indexOf("(expected the text file)"),
        out.indexOf("CopyMoveFileExample COMPLETED")).split("expected both files");
    assertEquals(out, 1, copyMove[0].split("Browsed file").length - 1);
    assertEquals(out, 2, copyMove[1].split("Browsed file").length - 1);
  }
}
