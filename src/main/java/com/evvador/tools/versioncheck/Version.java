package com.evvador.tools.versioncheck;

import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Base for version checks; tracing goes to standard output when the system property "<concrete
 * class name>.trace" is set.
 */
abstract public class Version {

	static final String _RCSID = "$Id: Version.java,v 1.8 2007/01/30 17:13:37 devuser2 Exp $";

	// When set, checkJVM skips the JVM version check.
	private static boolean jvmCheckPassthrough = false;
	public abstract void checkVersion() throws VersionMismatchException;

	/**
	 * A null package passes. The values read here are only logged; no comparison is made.
	 */
	protected void checkPackage(Package pack, String version) throws VersionMismatchException {

		String val = null;
		String specVer = null;
		String implVer = null;
		if (pack == null) {
			return;
		}
		debug("<Package: " + pack.getName() + "> Checking ...");
		if ((val = pack.getSpecificationTitle()) != null)
			debug("  Spec Title  :" + val);
		if ((val = pack.getSpecificationVendor()) != null)
			debug("  Spec Vendor :" + val);
		if ((val = specVer = pack.getSpecificationVersion()) != null)
			debug("  Spec Version:" + val);
		if ((val = pack.getImplementationTitle()) != null)
			debug("  Impl Title  :" + val);
		if ((val = pack.getImplementationVendor()) != null)
			debug("  Impl Vendor :" + val);
		if ((val = implVer = pack.getImplementationVersion()) != null)
			debug("  Impl Version:" + val);
	}

	protected void debug(String str) {
		if (logVersion)
			System.out.println(str);
	}

	protected Version() {}

	protected static void showPackage(String name, Package pkg) {
		if (pkg == null) {
			System.out.println(" Not available");
		} else {
			// The underline is as long as the name and fails when the name is longer than the
			// 41-character rule.
			System.out.println(("=========================================".substring(0, name.length())));
			System.out.println("  Title  : " + pkg.getImplementationTitle());
			System.out.println("  Vendor : " + pkg.getImplementationVendor());
			System.out.println("  Version: " + pkg.getImplementationVersion());
			System.out.println();
		}
	}

	protected static void showPackage(String name, Class theClass) {
		System.out.println(name);
		Package pkg = null;
		try {
			pkg = theClass.getPackage();
		} catch (Exception e) {
			pkg = null;
		}
		showPackage(name, pkg);
	}

	protected static void showPackage(String name, String pkg_name) {
		showPackage(name, Package.getPackage(pkg_name));
	}

	public static void show() {

		try {
			// Expects arguments to be set with a class name at index 1.
			showPackage("", Class.forName(arguments[1]));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

	public static String[] arguments = null;

	// Jars version check utility methods
	/**
	 * Checks whether a user-provided JAR version is compatible with
	 * a specific compatible version.
	 * @param expected the expected version to check (as '1.2.2').
	 * @param version the user-provided version to be matched (as '1.3.30').
	 * @return true if the given version (the soecond parm) is compatible
	 * with the expected version (the first parm). 
	 * @throws NumberFormatException if either version contains no
	 * number blocks.
	 */
	public static boolean isCompatibleWith(String expected, String version) throws NumberFormatException {

		// Take versions and separate number blocks (1.2.1 ==> 1 2 1 )
		StringTokenizer expTok = new StringTokenizer(expected, ".");
		StringTokenizer verTok = new StringTokenizer(version, ".");

		if (expTok.hasMoreTokens() == false)
			throw new NumberFormatException("Invalid expected version number '" + expected + "'");
		if (verTok.hasMoreTokens() == false)
			throw new NumberFormatException("Invalid version number '" + version + "'");

		String exp = expTok.nextToken();
		String ver = verTok.nextToken();
		if (exp.equals(ver) == false) {
			return (false);
		}

		while (true) {
			if (expTok.hasMoreTokens() == false || verTok.hasMoreTokens() == false) {
				// All compared number blocks are equal
				return (true);
			}
			exp = expTok.nextToken();
			ver = verTok.nextToken();
			int cmp;
			try {
				cmp = Integer.valueOf(ver).compareTo(Integer.valueOf(exp));
			} catch (NumberFormatException e) {
				cmp = ver.compareTo(exp);
			}
			if (cmp > 0) {
				return (true);
			}
			if (cmp < 0) {
				return (false);
			}
		}
	}

	/**
	 * Orders two versions block by block, numerically where both blocks are numbers, a missing
	 * block counting as 0; e.g. "7.0.10" comes after "7.0.7".
	 * @return a negative number, zero or a positive number as a is before, equal to or after b.
	 */
	public static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String sa = i < pa.length ? pa[i].trim() : "0";
			String sb = i < pb.length ? pb[i].trim() : "0";
			int c;
			if (sa.matches("\\d+") && sb.matches("\\d+")) {
				c = new java.math.BigInteger(sa).compareTo(new java.math.BigInteger(sb));
			} else {
				c = sa.compareTo(sb);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/**
	 * Returns the block at pos, or the last block if there are fewer; e.g. ("1.4", 2) gives 4.
	 * Returns -1 only for null. A non-numeric block throws NumberFormatException.
	 */
	protected static int getVersionNumber(String ver, int pos) {
		int verNum = -1;

		if (ver != null) {
			StringTokenizer tok = new StringTokenizer(ver, ".");

			for (int i = 0; i <= pos && tok.hasMoreTokens(); i++) {
				verNum = Integer.parseInt((tok.nextToken()));
			}
		}
		return verNum;
	}

	protected static int getMajorNumber(String ver) {
		return (getVersionNumber(ver, 0));
	}

	protected static int getMinorNumber(String ver) {
		return (getVersionNumber(ver, 1));
	}

	protected static int getMicroNumber(String ver) {
		return (getVersionNumber(ver, 2));
	}

	protected void checkJVM(Properties props, String[] jvmVers) {
		
		if (isJvmCheckPassthrough()) {
			return; // do not do any JVM check
		}
		
		boolean compatible;
		String javaVendor, javaVersion, javaFullVersion, javaHome;

		javaVendor = props.getProperty("java.vendor");
		javaVersion = props.getProperty("java.version");
		javaFullVersion = props.getProperty("java.fullversion");
		javaHome = props.getProperty("java.home");

		debug("<Java Virtual Machine> Checking ...");
		if (javaVendor != null)
			debug("  Java Vendor :" + javaVendor);

		debug("  Java Version:" + javaVersion);
		if (javaFullVersion != null)
			debug("  Java Full-version:" + javaFullVersion);

		if (javaHome != null)
			debug("  Java Home   :" + javaHome);

		compatible = false;
		// Stops at the first prefix match, so "1.4" accepts "1.4.2_05" but also "1.40".
		for (int i = 0; compatible == false && i < jvmVers.length; i++) {
			String ver = jvmVers[i];

			// check for compatibility (version prefix match)
			compatible = javaVersion.indexOf(ver) == 0;

			// Show compatibility message
			if (compatible)
				debug("  ==> OK (compatible with '" + ver + "')");
		}

		if (compatible == false) {
			// The first accepted version is reported as expected. An empty array throws
			// ArrayIndexOutOfBoundsException here, and a missing java.version causes a
			// NullPointerException earlier.
			throw new VersionMismatchException("Java", javaVersion, jvmVers[0]);
		}
	}

	protected void checkJVM(String[] jvmVers) {
		// No check by default
	}

	/**
	 * Set when each instance is created, so changing the property later has no effect on existing
	 * objects.
	 */
	protected boolean logVersion = (System.getProperty(this.getClass().getName() + ".trace") != null);

	public static boolean isJvmCheckPassthrough() {
		return jvmCheckPassthrough;
	}

	public static void setJvmCheckPassthrough(boolean jvmEnableAll) {
		Version.jvmCheckPassthrough = jvmEnableAll;
	}

}
