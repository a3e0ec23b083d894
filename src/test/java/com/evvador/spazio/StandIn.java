package com.evvador.spazio;

import com.evvador.spazio.jms.SPQueueConnectionFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test support: factories on the stand-in queue manager, and programs run in a JVM of their own
 * with the class path, library path and queue manager directory of the test run.
 */
public final class StandIn {

  private StandIn() {
  }

  /** A factory for the named queue manager with the default settings. */
  public static SPQueueConnectionFactory factory(String queueManager) {
    SPQueueConnectionFactory factory = new SPQueueConnectionFactory();
    factory.setQueueManager(queueManager);
    return factory;
  }

  /** Output and exit code of a program run. */
  public static class Run {
    public final int exitCode;
    public final String output;

    Run(int exitCode, String output) {
      this.exitCode = exitCode;
      this.output = output;
    }
  }

  /**
   * Runs the main class in a new JVM, with the system properties given as "-Dname=value" before
   * the class name, and returns what it printed (standard output and error together).
   */
  public static Run java(File workDir, List<String> properties, Class<?> mainClass, String... args)
      throws Exception {
    List<String> cmd = new ArrayList<String>();
    // The child uses the test's own Java installation, class path and library path.
    cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
    cmd.add("-cp");
    cmd.add(System.getProperty("java.class.path"));
    cmd.add("-Djava.library.path=" + System.getProperty("java.library.path"));
    // spazio.stub.dir must be set in the test JVM; it is made absolute because the child may run
    // in another directory.
    cmd.add("-Dspazio.stub.dir=" + new File(System.getProperty("spazio.stub.dir")).getAbsolutePath());
    // The properties go before the class name so that java reads them as options, not as program
    // arguments.
    cmd.addAll(properties);
    cmd.add(mainClass.getName());
    cmd.addAll(Arrays.asList(args));
    File log = File.createTempFile("run", ".out");
    try {
      // Output goes to a file rather than a pipe, so a child that prints a lot cannot block on a
      // full pipe.
      Process p = new ProcessBuilder(cmd).directory(workDir).redirectErrorStream(true)
          .redirectOutput(log).start();
      // After 120 seconds the child is killed, and the failure message carries whatever it printed
      // up to then.
      if (!p.waitFor(120, TimeUnit.SECONDS)) {
        p.destroyForcibly();
        throw new IllegalStateException("timed out: " + cmd + "\n" + read(log));
      }
      return new Run(p.exitValue(), read(log));
    } finally {
      // The log is deleted in every case, after its contents have been read.
      log.delete();
    }
  }

  private static String read(File file) throws Exception {
    // Decoded with the platform default charset.
    return new String(java.nio.file.Files.readAllBytes(file.toPath()));
  }
}
