package com.evvador.spazio.rmi.test;

import com.evvador.spazio.api.test.LoadPyTestCase;

import junit.framework.TestSuite;

/**
 * Py test case.
 */
public class LoadClientApiTest extends ClientApiTest
{
		public LoadClientApiTest(final String name) {
			super(name);
		}
		/**
		 * Entry point for test runner.
		 * @return Py test suite.
		 */
		public static TestSuite suite() {
			// This reuses the ClientApiTest suite wrapped in the load test harness.
			return LoadPyTestCase.suite(ClientApiTest.class);
		}
}
