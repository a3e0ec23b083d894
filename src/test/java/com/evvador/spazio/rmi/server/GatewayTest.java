/*
 * Starts the RMI gateway Main in a child JVM and talks to it as a client. settings copies the
 * packaged spazio.rmi.properties, with a free registry port and the given overrides, into a new
 * file beside it on the class path and returns the port. background starts Main with a command on
 * a worker thread and polls the registry until the GW entry is bound, while main runs one command
 * such as status, check, stop or kill to completion. A test calls settings before background with
 * the same file name, and stops or kills the gateway before waiting on the returned Future.
 */
package com.evvador.spazio.rmi.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evvador.javax.jms.SpazioBytesFile;
import com.evvador.javax.jms.SpazioQueueSender;
import com.evvador.javax.jms.SpazioQueueSession;
import com.evvador.spazio.StandIn;
import com.evvador.spazio.api.ApiInvocationHandler;
import com.evvador.spazio.jms.SPBlocksFile;
import com.evvador.spazio.jms.SPQueueConnectionFactory;
import com.evvador.spazio.jms.SPQueueSession;
import com.evvador.spazio.rmi.protocol.ClientDriver;
import com.evvador.spazio.struct.MQLONG;
import com.evvador.spazio.struct.SPBLKDESC;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.Naming;
import java.rmi.ServerException;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.junit.Test;

/**
 * The RMI gateway (rmi.server.Main) in a JVM of its own on a free port, with the JMS provider
 * (transportType 2) as its client.
 */
public class GatewayTest {

  private static final String QM = "GatewayTest";

  /** Writes the shipped settings with a free registry port and the given changes on the class path. */
  public static String settings(String name, String... keyValues) throws Exception {
    Properties p = new Properties();
    try (InputStream in = GatewayTest.class.getResourceAsStream("/spazio.rmi.properties")) {
      p.load(in);
    }
    // Port 0 makes the system pick a free port; the socket is closed at once so the gateway can
    // bind that port itself.
    try (ServerSocket s = new ServerSocket(0)) {
      p.setProperty("com.evvador.spazio.rmi.server.RegistryPort", "" + s.getLocalPort());
    }
    // keyValues come in name/value pairs under the server prefix, so TraceApi, true sets
    // com.evvador.spazio.rmi.server.TraceApi=true; an odd count throws
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < keyValues.length; i += 2)
      p.setProperty("com.evvador.spazio.rmi.server." + keyValues[i], keyValues[i + 1]);
    // new File(URI) accepts only a plain file URI, so the properties must sit in a directory on
    // the class path; the new file goes beside it so Main finds it by name.
    File file = new File(GatewayTest.class.getResource("/spazio.rmi.properties").toURI());
    try (FileOutputStream out = new FileOutputStream(new File(file.getParentFile(), name))) {
      p.store(out, null);
    }
    return p.getProperty("com.evvador.spazio.rmi.server.RegistryPort");
  }

  public static StandIn.Run main(File dir, String... args) throws Exception {
    return StandIn.java(dir, Collections.<String>emptyList(), Main.class, args);
  }

  /** Runs Main with the command in the background and waits until the gateway entry is bound. */
  public static Future<StandIn.Run> background(final File dir, String port, final String... args)
      throws Exception {
    // Main runs on a new single-thread executor so this method can poll while the child JVM runs;
    // the Future completes only when that process exits.
    Future<StandIn.Run> run = Executors.newSingleThreadExecutor().submit(new Callable<StandIn.Run>() {
      public StandIn.Run call() throws Exception {
        return main(dir, args);
      }
    });
    // Polls every 500 ms for at most 121 lookups, about a minute, and gives up early if Main has
    // already exited, reporting its output instead of the lookup error.
    for (int i = 0; ; i++) {
      try {
        Naming.lookup("rmi://localhost:" + port + "/" + RemoteServer.DEFAULT_RMI_NAME + ".GW");
        return run;
      } catch (Exception e) {
        if (run.isDone() || i == 120)
          throw new AssertionError("not started: " + (run.isDone() ? run.get().output : e));
        Thread.sleep(500);
      }
    }
  }

  @Test
  public void gatewayServesMessagesFilesAndBrowsingTracedAndScripted() throws Exception {
    File dir = Files.createTempDirectory("gw").toFile();
    // Tracing and scripting are switched on so the log and ScriptApi files checked at the end are
    // written into dir.
    String port = settings("GatewayTest.properties", "TraceApi", "true", "Script", "true");
    Future<StandIn.Run> gateway = background(dir, port, "-v", "start", "GatewayTest.properties");
    assertTrue(main(dir, "status", "GatewayTest.properties").output.contains(
        "running at 'rmi://localhost:" + port + "/" + RemoteServer.DEFAULT_RMI_NAME + "'"));
    assertTrue(main(dir, "-v", "check", "GatewayTest.properties").output.contains("[CHECK COMPLETED]"));

    try {
      SPQueueConnectionFactory factory = StandIn.factory(QM);
      // Transport type 2 sends the provider's calls to the gateway at localhost on the registry
      // port.
      factory.setTransportType(2);
      factory.setHostName("localhost");
      factory.setHostPort(Integer.parseInt(port));
      QueueConnection connection = factory.createQueueConnection();
      QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
      Queue queue = session.createQueue("Q" + System.nanoTime());
      SpazioQueueSender sender = (SpazioQueueSender) session.createSender(queue);
      sender.send(session.createTextMessage("over RMI"));
      SPBlocksFile file = new SPBlocksFile((SPQueueSession) session);
      file.clearBody(sender);
      // One block holding the 5 bytes of "block", sent as a file after the text message on the
      // same queue.
      file.putBlock(new SPBLKDESC(), new MQLONG(5), "block".getBytes());
      file.send();
      SpazioQueueSession spazio = (SpazioQueueSession) session;
      // Browsing runs before start and leaves the text message on the queue for the receiver
      // afterward.
      TextMessage browsed = (TextMessage) spazio.createMessageBrowser(queue).getEnumeration()
          .nextElement();
      assertEquals("over RMI", browsed.getText());
      connection.start();
      TextMessage got = (TextMessage) spazio.createMessageReceiver(queue).receive(5000);
      assertNotNull(got);
      assertEquals("over RMI", got.getText());
      SpazioBytesFile gotFile = (SpazioBytesFile) spazio.createFileReceiver(queue).receive(5000);
      gotFile.reset();
      // The buffer is larger than the block; readBytes returns the 5 bytes read, which bound the
      // string.
      byte[] buf = new byte[10];
      assertEquals("block", new String(buf, 0, gotFile.readBytes(buf)));
      connection.close();
    } finally {
      // stop runs in finally so the background gateway exits and gateway.get below returns even
      // after a failed assert.
      main(dir, "stop", "GatewayTest.properties");
    }
    String out = gateway.get().output;
    assertTrue(out, out.contains("[CHECK COMPLETED]") && out.contains("Spazio/RMI Server started"));
    assertTrue(out, out.contains("Shutdown completed"));
    assertTrue(main(dir, "status", "GatewayTest.properties").output.contains("stopped"));
    String log = new String(Files.readAllBytes(new File(dir, "spazio.rmi.log").toPath()));
    assertTrue(log, log.contains("[Call]=>MPUT(") && log.contains("[Ret]<= 0 ("));
    // Only file names are checked: at least one ScriptApi .py file must exist in dir after the
    // traced, scripted run.
    String[] scripts = dir.list((d, n) -> n.startsWith("ScriptApi.") && n.endsWith(".py"));
    assertTrue(scripts.length > 0);
    // With no arguments Main prints a usage text naming the default configuration file.
    assertTrue(main(dir).output.contains("default configuration file (spazio.rmi.properties)"));
  }

  @Test
  public void startRegistryBindsTheGatewayEntryUntilKilled() throws Exception {
    File dir = Files.createTempDirectory("gw").toFile();
    String port = settings("GatewayTestRegistry.properties");
    Future<StandIn.Run> registry = background(dir, port, "-v", "startRegistry",
        "GatewayTestRegistry.properties");
    assertTrue(main(dir, "status", "GatewayTestRegistry.properties").output.contains("running"));
    // kill ends the registry process, which lets registry.get return its output.
    main(dir, "kill", "GatewayTestRegistry.properties");
    assertTrue(registry.get().output.contains("Spazio/RMI Registry started"));
  }

  /** Each method of ClientDriver, called through RemoteDriver_Stub, reaches the exported driver. */
  @Test
  public void stubHashesMatchClientDriver() throws Exception {
    // The stub made by toStub carries this host name, so the calls below go to localhost.
    System.setProperty("java.rmi.server.hostname", "localhost");
    // No Api stands behind this handler, so each call fails on the server side.
    RemoteDriver driver = new RemoteDriver(null, new ApiInvocationHandler() {
    });
    Object stub = RemoteObject.toStub(driver);
    assertTrue(stub instanceof RemoteDriver_Stub);
    for (Method m : ClientDriver.class.getMethods()) {
      Object[] args = new Object[m.getParameterTypes().length];
      for (int i = 0; i < args.length; i++) {
        Class<?> t = m.getParameterTypes()[i];
        // Zero for int and long parameters and null for every other type, just enough for the stub
        // to marshal the call.
        args[i] = t == int.class ? (Object) 0 : t == long.class ? (Object) 0L : null;
      }
      try {
        // Only a failing call is examined; a call that returns normally passes without a check.
        m.invoke(stub, args);
      } catch (InvocationTargetException e) {
        // the driver behind has no Api, so every call fails there, but not on its hash
        assertFalse(m.getName() + ": " + e.getCause(), e.getCause() instanceof ServerException);
      }
    }
    // Unexported with force true, so the driver stops accepting calls even if one is still
    // pending.
    UnicastRemoteObject.unexportObject(driver, true);
  }
}
