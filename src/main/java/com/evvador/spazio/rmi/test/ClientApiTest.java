package com.evvador.spazio.rmi.test;

import com.evvador.spazio.api.test.SpPyTestCase;
import com.evvador.tools.test.python.PyTestCase;

import java.net.URL;

import junit.framework.TestCase;
import junit.framework.TestSuite;

import org.apache.log4j.PropertyConfigurator;

/**
 * Py test case.
 */
public class ClientApiTest extends TestCase
{
		public ClientApiTest(final String name) {
			super(name);
		}
		/**
		 * Entry point for test runner.
		 * @return Py test suite.
		 */
		public static TestSuite suite() {
			// With no argument the suite runs against the RMI client Api driver class.
			return suite("com.evvador.spazio.rmi.client.Api");
		}
		/**
		 * Entry point for test runner.
		 * @return Py test suite.
		 */
		public static TestSuite suite(String apiClass) {
			// log4j configuration
			final URL conf = SpPyTestCase.class.getClassLoader().getResource("log4j.properties");
			// If log4j.properties is not on the classpath, log4j is left unconfigured rather than
			// failing.
			if (conf != null) {
				PropertyConfigurator.configure(conf);
			}
			// The driver class must be set as a system property before the suite is built, because
			// the test cases read it when they create a driver.
			System.setProperty("com.evvador.spazio.api.Driver.class", apiClass);
			System.out.println("com.evvador.spazio.api.Driver.class = '" + apiClass + "'");
			// scan the test scripts directories recursively
			PyTestCase.setRecursive(true);
			// Scripts are collected from the jython test directory under the base test path, one
			// test case per script.
			final TestSuite suite = SpPyTestCase.suite(ClientSpPyTestCase.class, SpPyTestCase.testBasePath, "/jython/test");
			
			return suite;
		}
		
		/**
		 * Dummy test.
		 */
		public void testDummy()
		{}
}
