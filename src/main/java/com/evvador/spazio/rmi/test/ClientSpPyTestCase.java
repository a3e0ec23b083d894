package com.evvador.spazio.rmi.test;

import com.evvador.spazio.api.Api;
import com.evvador.spazio.api.Driver;
import com.evvador.spazio.api.test.SpPyTestCase;
import com.evvador.spazio.struct.SPPackageInfo;

import java.lang.reflect.Method;

/**
 * JUnit framework Jython py script tester.
 */
public class ClientSpPyTestCase extends SpPyTestCase
{
		/**
		 * This is shared by all instances, so the driver info is printed only once per JVM.
		 */
		private static boolean versionDump = true;
		/**
		 * Client driver URL.
		 */
		public static String testDriverURL = getVar("testDriverURL", "rmi://127.0.0.1:1099/com/evvador/spazio/rmi/server/DriverFactory");

		/**
		 * Constructor.
		 * @param testFsDir test scripts base directory
		 * @param scriptPath Py script path, without leading suite name.
		 */
		public ClientSpPyTestCase(final String testFsDir, final String scriptPath) {
			super(testFsDir, scriptPath);
		}
		/**
		 * Constructor.
		 * It use the default test fs directory.
		 * @param methodName Py script path, without leading suite name.
		 */
		public ClientSpPyTestCase(final String methodName) {
			this(testBasePath, methodName);
		}

		/**
		 * Create a test framework Api instance.
		 * @return Driver.
		 */
		public Api createDriver() throws Exception {
			Api outApi = null;
			// The driver class comes from the system property set by ClientApiTest.suite; without
			// it no driver can be created.
			if (testDriverClass == null) {
				throw new Exception("com.evvador.spazio.api.Driver.class not specified");
			}
			final java.lang.Class drvCls = java.lang.Class.forName(testDriverClass);
			// The driver class must expose a static getRealInstance(String) taking the driver URL;
			// it is invoked with a null target.
			Method c = drvCls.getMethod("getRealInstance", new Class[] {java.lang.String.class});
			
			outApi = (Api)c.invoke(null, new Object[] {testDriverURL});
			
			// The check and the reset of versionDump are done under the class lock, so concurrent
			// test cases print the info block at most once.
			synchronized (ClientSpPyTestCase.class) {
				if (versionDump) {
					final SPPackageInfo packInfo = new SPPackageInfo();
					final Driver drv = outApi.getProxy();
					drv.getPackageInfo(packInfo);
					
					java.lang.System.out.println("Remote Spazio/RMI Driver info");
					java.lang.System.out.println("-----------------------------");
					java.lang.System.out.println("Implementation  : " + packInfo.ImplementationVersion);
					java.lang.System.out.println("Specification   : " + packInfo.SpecificationVersion);
					java.lang.System.out.println("Operating System: " + packInfo.OsName + " Ver. " + packInfo.OsVersion + " " + packInfo.OsArch);
					java.lang.System.out.println("Java VM         : " + packInfo.JavaVendor + " JVM Ver. " + packInfo.JavaVersion);
					// The full JVM version line is printed only when the remote side reports one.
					if (packInfo.JavaFullVersion != null) {
						java.lang.System.out.println("                  (" + packInfo.JavaFullVersion + ")");
					}
					versionDump = false;
				}
			}
			
			return outApi;
		}
}
