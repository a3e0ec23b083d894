package com.evvador.spazio.rmi.test;

import com.evvador.spazio.rmi.server.RemoteServer;
import com.evvador.spazio.rmi.server.Server;
import com.evvador.spazio.rmi.server.ServerListener;

import java.rmi.RemoteException;

import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * <i>Integration test IDE based only</i>
 */
public class StartGatewayTest extends TestCase implements ServerListener {
		/**
		 * Specialized configuration file for test purpose.
		 */
		public static final String TEST_CONFIG_FILE = "test.rmi.properties";
		/**
		 * This is static because JUnit runs testStart and testWait on separate instances; the
		 * listener callbacks set it to share the gateway state.
		 */
		private static boolean gwRunning = false;

		/**
		 * Constructor.
		 */
		public StartGatewayTest(final String arg0) {
			super(arg0);
		}

		/**
		 * Starts the RMI gateway with the test configuration file.
		 * 
		 * @throws Throwable Error.
		 */
		public void testStart()
			throws Throwable
		{
				RemoteServer.verbose = true;
				// This instance is registered as the listener, so onStartup, onShutdown and onExit
				// update gwRunning.
				RemoteServer.start(TEST_CONFIG_FILE, this);
		}
		/**
		 * Waits while the gateway is running.
		 * @throws Exception Error.
		 */
		public void testWait()
			throws Exception
		{
				// The loop polls every 500 ms until a shutdown or exit callback clears the flag.
				// If startup never signalled, it returns at once. Interrupts are ignored.
				while (gwRunning) {
					try {
						Thread.sleep(500);
					}
					catch (InterruptedException e) {
					}
				}
		}
		/* (non-Javadoc)
		 * @see com.evvador.spazio.rmi.server.ServerListener#onStartup(com.evvador.spazio.rmi.server.Server)
		 */
		public void onStartup(Server gw)
			throws RemoteException
		{
				gwRunning = true;
		}
		/* (non-Javadoc)
		 * @see com.evvador.spazio.rmi.server.ServerListener#onShutdown(com.evvador.spazio.rmi.server.Server, boolean)
		 */
		public void onShutdown(Server gw, boolean force)
			throws RemoteException
		{
				gwRunning = false;
		}
		/* (non-Javadoc)
		* @see com.evvador.spazio.rmi.server.ServerListener#onExit(com.evvador.spazio.rmi.server.Server)
		*/
		public void onExit(Server gw)
			throws RemoteException
		{
				gwRunning = false;
		}
		/**
		 * Entry point test runner.
		 * @return Test Suite.
		 */
		public static TestSuite suite()
		{
				// The order matters: testWait only blocks after testStart has run and onStartup
				// has set the flag.
				TestSuite suite = new TestSuite(StartGatewayTest.class.getName());
				suite.addTest(new StartGatewayTest("testStart"));
				suite.addTest(new StartGatewayTest("testWait"));
				return suite;
		}
}
