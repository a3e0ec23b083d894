/*
 * Command-line entry point that turns its arguments into a reflective call on a static
 * RemoteServer method. An optional leading -v switches on verbose mode, the next argument names
 * the method, and an optional further argument is passed as its single String parameter. Missing
 * arguments print the usage text, and any failure is logged and printed with the called method's
 * own exception unwrapped.
 */
package com.evvador.spazio.rmi.server;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.log4j.Logger;

/**
 * Java Remote Method Invocation management program
 *
 */
public class Main {

	static final String _RCSID = "$Id: Main.java,v 1.9 2007/02/08 08:31:34 cu0075 Exp $";
	
	static Logger logger = Logger.getLogger(Main.class);

	
	/**
	 * Prints version info and usage; the listed commands are the RemoteServer method names that
	 * main resolves by reflection.
	 */
	private static void printHelp() {
		RemoteServer.printVersionInfo();
		System.out.println();
		System.out.println("Use: java " + Main.class.getName() + " [-v] {start|shutdown|stop|kill|status} [configFileName]\n");
		System.out.println("  -v      : Verbose mode\n" +
				           "  start   : Start Server \n" +
				           "            (configuration file is searched in CLASSPATH)\n" +
		                   "  status  : Check Server status\n" +
		                   "  shutdown: Shutdown gracefully Server  \n" +
		                   "            (wait for incoming calls termination)\n" +
		                   "  stop    : Forced Server shutdown \n" +
		                   "            (all incoming calls are closed)\n" +
		                   "  kill    : Send an 'exit' command to Server\n" +
		                   "            (Server exits immediately)\n");
		System.out.println("Examples: Start RMI Server with configuration file 'line1.properties'\n" +
				           "          java " + Main.class.getName() + " start line1.properties\n");
		System.out.println("          Start RMI Server using default configuration file (spazio.rmi.properties)\n" +
				           "          java " + Main.class.getName() + " start \n");
		System.out.println("          Verify RMI Server status\n" +
				           "          java " + Main.class.getName() + " status\n");
		System.out.println("          Shutdown RMI Server (waiting for incoming calls to be served)\n" +
				           "          java " + Main.class.getName() + " shutdown");
		System.out.println("          Stop RMI Server (incoming calls are cancelled)\n" +
				           "          java " + Main.class.getName() + " stop");
		System.out.println("          Kill RMI Server (process exits immediately)\n" +
				           "          java " + Main.class.getName() + " kill");
		System.out.println();
	}
	
	
	public static void main(String[] args) {
		
		try {
			int argIdx = 0;
			
			if (args.length < 1 ) {
				printHelp();
				return;
			}
			// -v is only recognized as the first argument; for "-v status" it sets verbose mode
			// and moves argIdx to 1.
			if (args[argIdx].equals("-v")) {
				RemoteServer.verbose = true;
				argIdx++;
			}
			// Covers a lone "-v" with no command after it.
			if (args.length == argIdx) {
				printHelp();
				return;
			}
			
			String mName = args[argIdx++];
			// Arguments beyond this optional one are ignored. Whether mArg is present also selects
			// the overload: "start line1.properties" looks up start(String), while "start" looks
			// up start().
			String mArg =  ((args.length > argIdx) ? args[argIdx++] : null);
			Method m = RemoteServer.class.getMethod(mName, 
					(mArg == null) ? new Class[0] :	new Class[] { String.class });
			if (m == null) {
				System.out.println("Unknown option '" + mName + "'");
			}
			// The null target requires the resolved method to be static.
			m.invoke(null, (mArg == null) ? new Object[0] : new Object[] { mArg });
			
		}
		catch (Exception e) {
			Throwable t = e;
			// Reflection wraps whatever the called method throws, so unwrapping logs the server's
			// own exception rather than the wrapper.
			if (e instanceof InvocationTargetException) {
				t = ((InvocationTargetException)e).getTargetException();
			}
			logger.error("RMI Server invocation error", t);
			t.printStackTrace();
		}
	}
	
}
