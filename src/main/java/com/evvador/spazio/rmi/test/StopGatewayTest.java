package com.evvador.spazio.rmi.test;

import com.evvador.spazio.rmi.server.RemoteServer;

import junit.framework.TestCase;

/**
 * <i>Integration test IDE based only</i>
 */
public class StopGatewayTest extends TestCase {
		/**
		 * Constructor.
		 */
		public StopGatewayTest(final String arg0) {
			super(arg0);
		}

		/**
		 * Shuts down the test gateway.
		 * @throws Exception Error.
		 */
		public void testStop()
			throws Exception
		{
				RemoteServer.verbose = true;
				// The same configuration file as StartGatewayTest must be used so the running test
				// gateway is found.
				RemoteServer.shutdown(StartGatewayTest.TEST_CONFIG_FILE);
		}
}
