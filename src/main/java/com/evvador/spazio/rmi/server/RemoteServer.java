/*
 * Runs and administers an RMI server for the Spazio driver: static entry points load a classpath
 * properties file, configure log4j and the server settings, then start, check, stop, shut down,
 * kill or query a server through the RMI registry. Starting creates or reuses a registry, binds a
 * RemoteDriverFactory and a RemoteServer gateway, starts a keep-alive timer and opens a test
 * connection. Stop, shutdown and kill look up the gateway and invoke its methods by reflection.
 * The gateway shuts down on its own thread, then either rebinds new objects or ends the JVM.
 * Settings live in static fields, so each entry point loads configuration first.
 */
package com.evvador.spazio.rmi.server;

import com.evvador.spazio.api.Driver;
import com.evvador.spazio.rmi.Version;
import com.evvador.spazio.rmi.client.Api;
import com.evvador.spazio.rmi.protocol.ClientDriverFactory;
import com.evvador.spazio.struct.SPPackageInfo;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.ExportException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 *
 * Server side main class for RMI access to Spazio.
 */



public class RemoteServer
extends UnicastRemoteObject // Used for RPC communication
implements Server, Unreferenced
{
	static final String _RCSID =
	"$Id: RemoteServer.java,v 1.31 2007/01/17 09:49:47 devuser Exp $";

	/**
	 *  Name of the default remote driver name on the RMI naming service.
	 */
	public static final String DEFAULT_RMI_NAME         = "com/evvador/spazio/rmi/server/DriverFactory";
	/**
	 * Default registry host; configure also uses the registry host as the default server host.
	 */
	public static final String DEFAULT_RMI_HOST         = "127.0.0.1";

	/**
	 * Declared before the static initializers below that may log, since static fields are
	 * initialized in textual order and getKeepAliveTimeout would otherwise see a null logger.
	 */
	private static Logger log = Logger.getLogger(RemoteServer.class);

	private static String drvFactUrl = null;
	/**
	 * Set to true only after LocateRegistry.createRegistry succeeds in this JVM, that is, when the
	 * registry was not already running.
	 */
	private static boolean localRegistry = false;

	/**
	 * Output on Stdout as well as LOG4J
	 */
	public static boolean verbose = false;

	/**
	 *  Name of the default driver name on the RMI naming service.
	 */
	public static String driverFactoryName;
	/**
	 * Always driverFactoryName plus ".GW"; the gateway is bound under this name next to the
	 * factory.
	 */
	public static String rmiGatewayName;

	private static String driverFactoryUrl;
	private static String rmiGatewayUrl;
	/**
	 * Seconds that check waits for the test OPEN before reporting the server as not responding.
	 */
	private static int startupTimeout;

	private static boolean traceApi = false;
	private static boolean scripted = false;

	private static int regPort;
	private static String regHost;
	private static int serverPort;

	/**
	 * Negative means no limit, as maxValue prints; the value is passed unchanged to the factory.
	 */
	private static int maxConv;
	/**
	 * These three are read in seconds and converted to milliseconds by configure; -1 (the default)
	 * stays -1 and timeoutValue prints it as disabled.
	 */
	private static long threadTimeout;
	private static long idleTimeout;
	private static long orphanTimeout;

	private static final String javaVendor = System.getProperty("java.vendor").toLowerCase();
	private static final String RMI_DGC_LEASE_VALUE;
	static {
		// Read once at class load, so changing the system property later has no effect on
		// KEEP_ALIVE_TIMEOUT.
		RMI_DGC_LEASE_VALUE = System.getProperty("java.rmi.dgc.leaseValue");
	}
	private static boolean isIbmJVM() {
		return javaVendor != null && javaVendor.indexOf("ibm") >= 0;
	}

	/**
	 * Loaded by initConfiguration; the getXxxProperty helpers dereference it, so they can only run
	 * after a configuration file has been loaded.
	 */
	private static Properties conf = null;
	/**
	 * Stubs looked up by startKeepAliveTimer and pinged by KeepAliveTimerTask; they are cleared by
	 * stopKeepAliveTimer.
	 */
	private static Server singletonServer = null;
	private static ClientDriverFactory singletonFactory = null;
	private static Timer keepAliveTimer;

	/**
	 * Pings at half the DGC lease so each lease is renewed before it can expire. Example:
	 * leaseValue=600000 gives 300000 ms; with no property the value is 3000 ms, and a value that
	 * fails to parse is logged and also leaves 3000 ms.
	 */
	private static long getKeepAliveTimeout() {
		long keepAliveTimeout = 3000;
		try {
			if (RMI_DGC_LEASE_VALUE!=null) {
				keepAliveTimeout = Long.parseLong(RMI_DGC_LEASE_VALUE)/2;
			}
		} catch (Exception e) {
			log.error(e.getMessage(),e);
		}
		return keepAliveTimeout;
	}
	private static final long KEEP_ALIVE_TIMEOUT = getKeepAliveTimeout();

	private static String serverHost;

	/**
	 * @see java.rmi.server.Unreferenced#unreferenced()
	 */
	public void unreferenced() {
		// Called by the RMI runtime once no remote references to this gateway remain; it forces a
		// shutdown with restart, so the objects are unbound, unexported and then rebuilt and
		// rebound rather than the process exiting.
		log.error("No more clients are referring to this Spazio/RMI Server");
		log.error("Shutting down ...");
		try {
			shutdown(new Boolean(true),new Boolean(true));
		} catch (java.rmi.RemoteException e) {
			log.error("Error occurred in shutdown sequence:",e);
		}
	}

	private static void info(String msg) {
		if (verbose) System.out.println(msg);
		log.info(msg);
	}

	private static void error(String msg) {
		System.err.println(msg);
		log.error(msg);
	}

	/**
	 * Prepare version info string.
	 */
	public static void printVersionInfo() {
		info("Spazio/RMI Server - Ver. " + com.evvador.spazio.rmi.Version.IMPLEMENTATION);
		info("(SpazioApi for Java Ver. 7.0)");
		info("--------------------------------------------------------");
	}

	public static void printPackageInfo(SPPackageInfo pack) {
		info("Remote Spazio/RMI Server - Ver. " + pack.ImplementationVersion);
		info("(SpazioApi for Java Ver. " + pack.SpecificationVersion + ")");
		info("--------------------------------------------------------");
		info("OS   = " + pack.OsName       + " Ver. " + pack.OsVersion + " (" + pack.OsArch + ")");
		info("Java = " + pack.JavaVendor   + " JVM Ver. " + pack.JavaVersion);

		if (pack.JavaFullVersion != null) {
			info("       [" + pack.JavaFullVersion + "]");
		}

		info("Spazio Modules Version Information:");
		// SpazioModulesInfo is a flat array of triples: name, version, date. Example:
		// {"core","7.0",null} prints "  core Ver. 7.0" because a null date omits the parenthesised
		// part; a length that is not a multiple of three overruns the array.
		for (int i = 0; i < pack.SpazioModulesInfo.length; i += 3) {
			String modVerDate = (pack.SpazioModulesInfo[i+2] == null) ? "" : (" ("+pack.SpazioModulesInfo[i+2]+")");
			info("  " + pack.SpazioModulesInfo[i] + " Ver. " + pack.SpazioModulesInfo[i+1] + modVerDate);
		}
	}

	private static int getIntProperty(String name, int defValue) {
		String value = conf.getProperty(name);
		if (value != null) {
			log.info("Property: "+name+"='" + value + "'");
		}
		// A non-numeric value throws NumberFormatException, which propagates out of configure and
		// initConfiguration and aborts the command.
		return (value == null) ? defValue : Integer.parseInt(value);
	}
	private static long getLongProperty(String name, int defValue) {
		String value = conf.getProperty(name);
		if (value != null) {
			log.info("Property: "+name+"='" + value + "'");
		}
		return (value == null) ? defValue : Long.parseLong(value);
	}
	private static String getStringProperty(String name, String defValue) {
		String value = conf.getProperty(name);
		if (value != null) {
			log.info("Property: "+name+"='" + value + "'");
		}
		return (value == null) ? defValue : value;
	}
	private static boolean getBooleanProperty(String name, boolean defValue) {
		String value = conf.getProperty(name);
		if (value != null) {
			log.info("Property: "+name+"='" + value + "'");
		}
		// Boolean(String) is true only for "true" in any letter case, so any other value,
		// including "yes" or "1", yields false.
		return (value == null) ? defValue : (new Boolean(value)).booleanValue();
	}

	private static void configure() throws Exception
	{
		String prefix = "com.evvador.spazio.rmi.server.";

		regPort = getIntProperty(prefix+"RegistryPort", 1099);
		regHost = getStringProperty(prefix+"RegistryHost",  DEFAULT_RMI_HOST);
		serverHost = getStringProperty(prefix+"ServerHost",  regHost);
		// Must be set before any remote object is exported, because RMI writes this host into the
		// stubs it hands to clients; start and the restart path both create their objects after
		// configure.
		System.setProperty("java.rmi.server.hostname", serverHost);
		serverPort = getIntProperty(prefix+"ServerPort",0);
		driverFactoryName =
			getStringProperty(prefix+"Name", DEFAULT_RMI_NAME);

		rmiGatewayName    = driverFactoryName + ".GW";

		driverFactoryUrl  = "rmi://" + regHost + ":" + regPort + "/" + driverFactoryName;
		rmiGatewayUrl     = "rmi://" + regHost + ":" + regPort + "/" + rmiGatewayName;

		traceApi = getBooleanProperty(prefix+"TraceApi", false);
		scripted = getBooleanProperty(prefix+"Script", false);

		maxConv = getIntProperty(prefix+"MaxConv", -1);
		threadTimeout = getLongProperty(prefix+"ThreadTimeout", -1);
		idleTimeout = getLongProperty(prefix+"IdleTimeout", -1);
		orphanTimeout = getLongProperty(prefix+"OrphanTimeout", -1);
		startupTimeout = getIntProperty(prefix+"StartupTimeout", 30);

		// Only positive values are scaled; -1 keeps meaning disabled and 0 stays 0. Example:
		// IdleTimeout=60 becomes 60000 ms.
		if (threadTimeout > 0) {
			threadTimeout *= 1000;
		}
		if (idleTimeout   > 0) {
			idleTimeout   *= 1000;
		}
		if (orphanTimeout > 0) {
			orphanTimeout *= 1000;
		}
	}

	static public void startRegistry() throws Exception
	{
		startRegistry("spazio.rmi.properties");
	}
	/**
	 * Starts RMI Registry.
	 */
	static public void startRegistry(String configFileName) throws Exception
	{
	    initConfiguration(configFileName);

	    log.info("Start registry '" + configFileName + "'");

	    InetAddress.getByName(regHost);
	    // Unlike start, an already running registry is not tolerated here: the ExportException
	    // propagates and nothing is bound.
	    LocateRegistry.createRegistry(regPort);
	    localRegistry = true;
	    info("RMI Registry created at port " + regPort);

	    // We register the remote driver server ...
	    Naming.bind(rmiGatewayUrl, new RemoteServer(null, null));

	    info("Spazio/RMI Registry started");

	}
	/**
	 * Starts Spazio/RMI Server.
	 */
	static public void start() throws Throwable
	{
		start("spazio.rmi.properties");
	}
	/**
	 * Starts Spazio/RMI Server.
	 */
	static public void start(String configFileName) throws Throwable
	{
		start(configFileName, (ServerListener)null);
	}
	/**
	 * Starts Spazio/RMI Server.
	 */
	static public void start(String configFileName, ServerListener listener) throws Throwable
	{
	    initConfiguration(configFileName);

	    log.info("Start '" + configFileName + "'");

		// An existing registry on the port makes createRegistry throw ExportException; it is
		// reported and the existing registry is used, leaving localRegistry false.
		try {
			InetAddress.getByName(regHost);
			LocateRegistry.createRegistry(regPort);
			localRegistry = true;
			info("RMI Registry created at port " + regPort);
		} catch (ExportException e) {
			e.printStackTrace();
			error("Using existing RMI Registry at '" + regHost + ":" + regPort + "'");
		}

		RemoteDriverFactory fact = null;

	    if (serverPort > 0) {
	    	fact = new RemoteDriverFactory(serverPort);
	    } else {
	    	fact = new RemoteDriverFactory();
	    }
	    // Setting API-Trace options
	    fact.setTraced(traceApi);
	    fact.setScripted(scripted);
	    fact.setMaxConv(maxConv);
	    fact.setMaxConvWaitTime(threadTimeout);
	    fact.setIdleTimeOut(idleTimeout);
	    fact.setOrphanTimeOut(orphanTimeout);

	    // We publish the remote server => It becomes visible (binding)
    	fact.setPort(serverPort);
	    info("Binding DriverFactory to '" + driverFactoryUrl + "'");
	    // Naming.bind fails if the name is already bound, so a second server on the same registry
	    // and name aborts here before the gateway is bound.
	    Naming.bind(driverFactoryUrl, fact);

	    // We register the gateway ...
	    Naming.bind(rmiGatewayUrl, new RemoteServer(fact, listener));

		// Must follow both binds because startKeepAliveTimer looks both objects up by URL.
		startKeepAliveTimer();

	    // Verify that the server can be reached on driverFactoryUrl
	    check(configFileName, false);

	    info("Spazio/RMI Server started");
	}

	/**
	 * Periodically pings the gateway and the driver factory to keep their RMI leases alive.
	 */
	static class KeepAliveTimerTask extends TimerTask {
		public void run() {
			try {
				// Both singletons are set before the timer is scheduled, so they are non-null
				// while the timer runs; a RemoteException only logs at debug level and the next
				// tick tries again.
				log.debug("PING object '"+singletonServer+"' ...");
				singletonServer.ping();
				log.debug("PING object '"+singletonFactory+"' ...");
				singletonFactory.ping();
			} catch (java.rmi.RemoteException e) {
				log.debug("Spazio/RMI Server is unreachable", e);
			}
		}
	}

	private static void startKeepAliveTimer() throws NotBoundException, MalformedURLException, RemoteException {
		// Holding these stubs in this JVM and calling them periodically keeps both remote objects
		// referenced, which also keeps unreferenced from firing while the timer runs.
		singletonServer = (Server)Naming.lookup(rmiGatewayUrl);
		singletonFactory = (ClientDriverFactory)Naming.lookup(driverFactoryUrl);
		// A non-daemon timer, so its thread keeps the JVM alive after the start caller returns.
		keepAliveTimer = new Timer("ServerRMI keepAliveTimer", false);
		keepAliveTimer.scheduleAtFixedRate(new KeepAliveTimerTask(), KEEP_ALIVE_TIMEOUT, KEEP_ALIVE_TIMEOUT);
	}

	/**
	 * Clears the stubs and cancels the timer if one was started in this JVM; a second call does
	 * nothing more.
	 */
	private static void stopKeepAliveTimer() throws NotBoundException, MalformedURLException, RemoteException {
		singletonServer = null;
		singletonFactory = null;
		if (keepAliveTimer != null) {
			keepAliveTimer.cancel();
			keepAliveTimer = null;
		}
	}


	private static boolean isMvs() {
		String osName = System.getProperty("os.name").toLowerCase();
		// Compared after lowercasing, so "z/OS" and "OS/390" match.
		return osName.equals("z/os") || osName.equals("os/390");
	}

	/**
	 * Check Spazio/RMI Server execution status.
	 */
	static public void check() throws Throwable
	{
	    check("spazio.rmi.properties");
	}

	/**
	 * Check Spazio/RMI Server execution status.
	 */
	static public void check(String configFileName) throws Throwable
	{
		check(configFileName, true);
	}

	public static class OpenThread extends Thread {

		private Driver driver = null;
		private Throwable throwable = null;
		private String driverUrl = null;

		public OpenThread(String driverUrl) {
			this.driverUrl = driverUrl;
		}
		public void run() {
			try {
				// Api.getInstance obtains a client driver through the factory URL, and OPEN
				// performs the actual connection; any failure is stored so that check can rethrow
				// it on its own thread.
				driver = Api.getInstance(driverFactoryUrl);
				driver.OPEN();
			} catch (Throwable t) {
				error(t.getLocalizedMessage());
				log.error("OPEN failed", t);
				throwable = t;
			}
		}
		public Throwable getThrowable() {
			return throwable;
		}
		public Driver getDriver() {
			return driver;
		}
	}

	/**
	 * Check Spazio/RMI Server execution status.
	 */
	static public void check(String configFileName, boolean initConfig) throws Throwable
	{
	    // start passes false because it has just loaded the configuration itself.
	    if (initConfig) {
		    initConfiguration(configFileName);
	    }

	    info("");
	    info("Checking Spazio/RMI Server (" + configFileName + ")");
	    info("--------------------------------------------------------");

	    try {

			// The connection is opened in a separate thread so that a hanging server is detected by the timeout
			info("Connecting to Spazio/RMI server at '" + driverFactoryUrl + "' (Timeout=" + startupTimeout + " secs)");
			OpenThread t = new OpenThread(driverFactoryUrl);
			t.start();
			// Example: startupTimeout=30 waits at most 30000 ms; a thread still alive then means
			// the server hung, and that thread is left running.
			t.join(startupTimeout*1000);
			if (t.isAlive()) {
				throw new Exception("Spazio/RMI Server not responding after " + startupTimeout + " secs");
			} else {
				if (t.getThrowable() != null) {
					// Rethrows the failure recorded by OpenThread so the catch below reports it
					// like any other error.
					throw t.getThrowable();
				}
				Driver api = t.getDriver();

				SPPackageInfo packInfo = new SPPackageInfo();
				info("Getting remote version information");
				api.getPackageInfo(packInfo);
				info("Version information retrieved");
				printPackageInfo(packInfo);
				info("Disconnecting from Spazio/RMI Server");
				// CLOSE and release return the test connection, so the check leaves no
				// conversation open on the server.
				api.CLOSE(0);
				api.release();
			}
		} catch (Throwable t) {
			error("Error occurred: " + t.getLocalizedMessage());
		    t.printStackTrace();
			error("**** [CHECK FAILED] ****");
			// During start (initConfig false) a failed check ends the process with exit code -1;
			// as a standalone command it only reports and returns.
			if (!initConfig) {
				System.exit(-1);
			} else {
				return;
			}
		}
		info("===================[CHECK COMPLETED]====================");
	}

	/**
	 * Stop Spazio/RMI Server (only if it's RUNNING, otherwise is NOT-RUNNING).
	 */
	static public void stop() throws Exception
	{
	    stop("spazio.rmi.properties");
	}
	/**
	 * Stop Spazio/RMI Server (only if it's RUNNING, otherwise is NOT-RUNNING).
	 */
	static public void stop(String configFileName) throws Exception
	{
	    initConfiguration(configFileName);

		stopKeepAliveTimer();

	    info("Stop '" + configFileName + "'");

	    // Boolean.TRUE reaches shutdown(Boolean) as force=true; that overload passes
	    // restart=false, so the server unexports forcibly and then exits.
	    sendMessage("shutdown", new Object[] { new Boolean(true) });

	}

	/**
	 * Shutdown (normal) Spazio/RMI Server.
	 */
	static public void shutdown() throws Exception
	{
	    shutdown("spazio.rmi.properties");
	}
	/**
	 * Shutdown (normal) Spazio/RMI Server.
	 */
	static public void shutdown(String configFileName) throws Exception
	{
	    initConfiguration(configFileName);

		stopKeepAliveTimer();

	    info("Shutdown '" + configFileName + "'");

	    // force=false lets unexportObject refuse while calls are still in progress.
	    sendMessage("shutdown", new Object[] { new Boolean(false) });
	}

	/**
	 * Kills (System.exit()) Spazio/RMI Server (only if it's RUNNING, otherwise is NOT-RUNNING).
	 */
	static public void kill() throws Exception
	{
	    kill("spazio.rmi.properties");
	}
	/**
	 *  Kills (System.exit()) Spazio/RMI Server (only if it's RUNNING, otherwise is NOT-RUNNING).
	 */
	static public void kill(String configFileName) throws Exception
	{
	    kill(configFileName, true);
	}
	/**
	 * Kills (System.exit()) Spazio/RMI Server (only if it's RUNNING, otherwise is NOT-RUNNING).
	 */
	static public void kill(String configFileName, boolean initConfig) throws Exception
	{
	    initConfiguration(configFileName);

		stopKeepAliveTimer();

		info("Kill '" + configFileName + "'");

		sendMessage("exit",new Object[] {});
	}

	/**
	 * Looks up the gateway stub and calls the named method by reflection. Parameter types come
	 * from the runtime classes of args, so a Boolean argument resolves to shutdown(Boolean) and an
	 * empty array to exit(). A failed lookup only reports that the server is not running and
	 * returns without an exception.
	 */
	private static void sendMessage(String method, Object [] args) throws Exception {
	    Server gw = null;
	    RemoteDriverFactory fact = null;

	    // Lookup to check Spazio/RMI Server is alive
	    try {
		    gw = (Server)Naming.lookup(rmiGatewayUrl);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	error("Spazio/RMI Server is not running");
	    	return;
	    }

	    info("Sending '" + method + "' to Spazio/RMI Server process");

	    Class [] argsCls = new Class[args.length];
	    // Each argument must be non-null, since its class is taken as the parameter type.
	    for (int i = 0; i < args.length; i ++) argsCls[i] = args[i].getClass();

	    // message is sent
	    try {
		    Method m = gw.getClass().getMethod(method, argsCls);
		    // Runs as a remote call in the server process; the server defers its actual work to a
		    // thread, so this returns before that process stops.
		    m.invoke(gw, args);
	    } catch (NoSuchMethodException e) {
	    	e.printStackTrace();
	    	error("Cannot find method '" + method + "' in object " + gw);
	    	throw e;
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	error("Error executing method '" + method + "' on object " + gw);
	    	throw e;
	    }

 	    info("Message '" + method + "' sent");

	}

	/**
	 * Print to console status of Spazio/RMI Server: "running" or "stopped".
	 */
	static public void status() throws Exception
	{
	    status("spazio.rmi.properties");
	}
	/**
	 * Print to console status of Spazio/RMI Server: "running" or "stopped".
	 */
	static public void status(String configFileName) throws Exception
	{
	    initConfiguration(configFileName);
	    info("Status '" + configFileName + "'");

	    boolean running = false;
	    try {
		    Server gw = (Server)Naming.lookup(rmiGatewayUrl);
	    	// Naming.lookup either returns a stub or throws, so any exception, including an
	    	// unreachable registry, is reported as stopped.
	    	if (gw != null) {
	    		running = true;
	    	}
	    } catch (Exception e) {
	    }

	    System.out.println("" + (running ? "running" : "stopped") + (running ? (" at '" + driverFactoryUrl + "'") : ""));

	}

	private static String maxValue(int max) {
	    // Example: -1 prints "<unlimited>", 10 prints "10".
	    return (max < 0) ? "<unlimited>" : ("" + max);
	}
	private static String timeoutValue(long timeout) {
	    // Takes milliseconds. Example: 60000 prints "60 secs", -1 prints "<disabled>".
	    return (timeout < 0) ? "<disabled>" : ("" + timeout/1000 + " secs");
	}

    private static void initConfiguration(String configFileName) throws Exception
    {
		// prints version info
		printVersionInfo();

	    // Loading parameters from configuration file
	    info("Searching configuration file '" + configFileName + "'");
	    // Resolved through the class loader, so the file must be on the classpath rather than
	    // given as a filesystem path.
	    URL url =
			RemoteServer.class.getClassLoader().getResource(configFileName);
	    if (url == null) throw new FileNotFoundException
			("Cannot find configuration file '" + configFileName + "'");

		info("Loading configuration from: '" + url + "'");

	    conf = new Properties();

	    InputStream confInp = url.openStream();
	    conf.load(confInp);
	    confInp.close();

	    info("Configuring LOG4J subsystem");
	    // The same Properties object configures log4j and then the server settings, so both kinds
	    // of keys share one file.
	    PropertyConfigurator.configure(conf);

	    info("Configuring Spazio/RMI subsystem");

		// Now we configure RMIServer
	    configure();

	    // Print parameters
	    info(new StringBuilder().
				append("  Registry Host     = '" ).append(regHost   ).append("'\n").
				append("  Registry Port     = "  ).append(regPort   ).append("\n").
				append("  RMI Name          = "  ).append(driverFactoryName).append("\n").
				append("  Server Port       = "  ).append(serverPort).append("\n").
				append("  Max Conversations = "  ).append(maxValue(maxConv)).append("\n").
				append("  Thread Timeout (wait for free thread) = "  ).append(timeoutValue(threadTimeout)).append("\n").
				append("  Idle Timeout      = "  ).append(timeoutValue(idleTimeout)).append("\n").
				append("  Orphan Timeout    = "  ).append(timeoutValue(orphanTimeout)).append("\n").
				append("  Keep Alive Timeout= "  ).append(KEEP_ALIVE_TIMEOUT).append("\n").
				append("  Trace API-C       = "  ).append(traceApi   ).toString()
	    );
	}

	RemoteDriverFactory fact = null;
	ServerListener listener = null;
	/**
	 * Exports this object as a side effect of the UnicastRemoteObject constructor, which is why it
	 * can throw RemoteException. The listener's onStartup receives the gateway once its fields are
	 * set.
	 */
	public RemoteServer(RemoteDriverFactory fact, ServerListener listener) throws java.rmi.RemoteException {
		this.fact = fact;
		this.listener = listener;
		if (listener != null) listener.onStartup(this);
	}

	/**
	 * Inner class, so listener refers to the field of the enclosing gateway, not of any gateway
	 * created on restart.
	 */
	class ShutdownThread extends Thread {
		private RemoteServer gw = null;
		private Object fact = null;
		private boolean force = false;
		private boolean restart = false;
		public ShutdownThread(RemoteServer gw, Object fact, boolean force, boolean restart) {
			this(gw,fact,force);
			this.restart = restart;
		}
		public ShutdownThread(RemoteServer gw, Object fact, boolean force) {
			this.gw = gw;
			this.fact = fact;
			this.force = force;
			this.restart = false;
		}
		public void run() {
			  try {
				  // Give the remote call a chance to return
				  sleep(3000);

				  // fact is null for the gateway bound by startRegistry, in which case only the
				  // gateway name is removed.
				  if (fact != null) {
					  Naming.unbind(driverFactoryUrl);
					  UnicastRemoteObject.unexportObject((Remote)fact, force);

					  info("DriverFactory '" + driverFactoryUrl + "' unexported and unbound");
				  }
				  // The gateway is removed after the factory, so a client that still finds the
				  // gateway can also still reach the factory.
				  Naming.unbind(rmiGatewayUrl);
				  UnicastRemoteObject.unexportObject(gw, force);

				  info("RMI Server '" + rmiGatewayUrl + "' unexported and unbound");
				  info("Shutdown completed");

				  if (listener != null) {
					  listener.onShutdown(gw, force);
				  }
			  } catch (Exception e) {
				  e.printStackTrace();
				  log.error("Error occurred in shutdown sequence:", e);
				  // After a failure every step is retried in its own try block, so one failed step
				  // does not prevent the others or the listener notification.
				  try { Naming.unbind(driverFactoryUrl); } catch (Exception ex) {
				  }
				  try { UnicastRemoteObject.unexportObject((Remote)fact, force); } catch (Exception ex) {
				  }
				  try { Naming.unbind(rmiGatewayUrl); } catch (Exception ex) {
				  }
				  try { UnicastRemoteObject.unexportObject(gw, force); } catch (Exception ex) {
				  }
				  try {
					  if (listener != null) listener.onShutdown(gw, force);
				  } catch (Exception ex) {
				  }
			  }
			  // Restart rebuilds a factory with the same static settings as start and binds it and
			  // a new gateway under the same URLs; the new gateway has no listener. Without
			  // restart the JVM ends with exit code -1.
			  if (restart) {
				  try {
					  log.info("Restarting ...");
					    RemoteDriverFactory fact = null;

					    if (serverPort > 0) {
					    	fact = new RemoteDriverFactory(serverPort);
					    } else {
					    	fact = new RemoteDriverFactory();
					    }
					    // Setting API-Trace options
					    fact.setTraced(traceApi);
					    fact.setScripted(scripted);
					    fact.setMaxConv(maxConv);
					    fact.setMaxConvWaitTime(threadTimeout);
					    fact.setIdleTimeOut(idleTimeout);
					    fact.setOrphanTimeOut(orphanTimeout);

					    // We publish the remote server => It becomes visible (binding)
				    	fact.setPort(serverPort);
					    info("Binding DriverFactory to '" + driverFactoryUrl + "'");
					    Naming.bind(driverFactoryUrl, fact);

					    // We register the gateway ...
					    Naming.bind(rmiGatewayUrl, new RemoteServer(fact, null));

				  	  info("Spazio/RMI Server restarted");
				  } catch (Throwable e) {
					  e.printStackTrace();
					  log.error("Error occurred in restart sequence:", e);
				  }
			  } else {
				  // full stop
				  System.exit(-1);
			  }
		}
	}

	/**
	 * @see Server#shutdown(Boolean)
	 */
	public void shutdown(Boolean force) throws RemoteException {
		// Entry point used by sendMessage from stop and shutdown; restart is always false here,
		// and only unreferenced requests a restart.
		shutdown(force, new Boolean(false));
	}

	public void shutdown(Boolean force, Boolean restart) throws RemoteException {
		info("Shutdown received (force=" + force + ", restart=" + restart + ")");

		// Work is done on a separate thread so this remote call returns promptly.
		Thread t = new ShutdownThread(this, fact, force.booleanValue(), restart.booleanValue());
		t.start();
	}

	 /**
	  * @see Server#exit()
	  */
	 public void exit() throws RemoteException {
		 info("Stop received: forcing System.exit()");

		 // The listener is notified before the exit thread starts, so it runs while the process is
		 // still fully up.
		 if (listener != null) {
			listener.onExit(this);
		 }

		 new Thread() {
			public void run() {
				try {
					// Waits so this remote exit call can return to the caller before System.exit
					// ends the JVM.
					sleep(3000);
					System.exit(-1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		 }.start();
	}

	/**
	 * Target of the keep-alive ticks; a successful remote call shows the gateway is still exported
	 * and reachable.
	 */
	public void ping() throws RemoteException {
		log.debug("PING received");
	}

}
