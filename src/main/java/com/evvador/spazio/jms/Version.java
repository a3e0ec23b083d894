package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioInternalFile;
import com.evvador.spazio.api.Api;
import com.evvador.spazio.api.Driver;
import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.struct.SPPackageInfo;
import com.evvador.tools.versioncheck.Certificate;
import com.evvador.tools.versioncheck.CertifiedVersion;
import com.evvador.tools.versioncheck.VersionMismatchException;
import com.sun.jndi.fscontext.FSContext;
import com.sun.jndi.url.jndi.jndiURLContext;

import java.io.IOException;
import java.net.URL;
import java.util.Properties;

/**
 * Version information and compatibility checks for the Spazio JMS provider.
 */
public class Version extends CertifiedVersion {
    static final String _RCSID = "$Id: Version.java,v 1.37 2008/06/03 15:16:51 cu0075 Exp $ SpJMS $Name:  $";

    /**
     * JVM compatible versions
     */
    private static final String[] JVM_COMPATIBLE_VERS = {
	"1.3", "1.4", "1.5", "1.6"
    };


    /** Creates a new instance of Version */
    private Version() {
	super("version");
    }

    @Override
    public void checkVersion() throws VersionMismatchException {
	Package spApi = Package.getPackage("com.evvador.spazio.api");
	// The API package must be compatible with specification 7.0.
	checkPackage(spApi, "7.0");
    }

    private static Version singleton = null;

    public static int SPEC_MAJOR = -1;
    public static int SPEC_MINOR = -1;
    public static int IMPL_MAJOR = -1;
    public static int IMPL_MINOR = -1;
    public static int IMPL_MICRO = -1;
    public static String PROVIDER_NAME = null;

    /**
     * The static version fields are filled from the package manifest before the instance exists,
     * so they read -1 or null until the first call.
     */
    public static Version getInstance() {
        // Double-checked locking without a second null check inside the lock: racing threads may
        // each create an instance and refill the fields.
        if (singleton == null) {
            synchronized (Version.class) {
                // static version fields are assigned before the instance is created
		Package spJms = SpazioInternalFile.class.getPackage();
		String implVersion = spJms.getImplementationVersion();
		String specVersion = spJms.getSpecificationVersion();
		// Version strings come from the manifest of the package holding SpazioInternalFile.
		SPEC_MAJOR = getMajorNumber(specVersion);
		SPEC_MINOR = getMinorNumber(specVersion);
		IMPL_MAJOR = getMajorNumber(implVersion);
		IMPL_MINOR = getMinorNumber(implVersion);
		IMPL_MICRO = getMicroNumber(implVersion);
		PROVIDER_NAME = spJms.getImplementationTitle();
                singleton = new Version();   // this is the only constructor call of Version
            }
        }
        return singleton;
    }

    private static String getVersionInfoName(SPPackageInfo packInfo) {
        return getVersionInfoName("version", packInfo.OsName, packInfo.OsArch);
    }

    private static URL getVersionInfoURL(SPPackageInfo packInfo) {
        ClassLoader cl = Version.class.getClassLoader();
        return cl.getResource(getVersionInfoName(packInfo));
    }

    private void checkJVM(SPPackageInfo pack, String[] jvmVers) {
        Properties props = new Properties();
        if (pack.JavaVersion != null) props.setProperty("java.version", pack.JavaVersion);
        if (pack.JavaVendor != null) props.setProperty("java.vendor", pack.JavaVendor);
        if (pack.JavaFullVersion != null) props.setProperty("java.fullversion", pack.JavaFullVersion);
        checkJVM(props, jvmVers);
    }

    /**
     * Reads the driver's package info and throws VersionMismatchException if its specification is
     * not compatible with 7.0.
     */
    public void checkVersion(Driver drv) throws SpApiFailedException {
        debug("<Spazio FTFI> Checking ...");

        new Properties();

        // Check driver version
        debug("  Getting package info from Driver '" + drv + "'");
        SPPackageInfo packInfo = new SPPackageInfo();
        drv.getPackageInfo(packInfo);

        // Inform if no version specification
        if(packInfo.SpecificationVersion != null) {
            if(!isCompatibleWith("7.0", packInfo.SpecificationVersion))
                throw new VersionMismatchException(
                  packInfo.Name,
                  packInfo.SpecificationVersion,
                  "7.0"
                );
        }
        else debug("  Package '" + packInfo.Name + "' has no version specification, hope to be compatible with '" + "7.0" + "'");
    }

    private static void printUse() {
	System.out.println("Use: java " + Version.class.getName() + " [showVersions|check|compatible|saveCompatible|saveNotCompatible]\n"+
	"\n" +
	"Parameters:\n" +
	"  showVersions      - Show all possible versions\n"+
	"  check             - Check compatibility with Spazio FTFI version\n" +
	"  compatible        - List all Spazio FTFI compatible version info\n" +
	"  saveCompatible    - Mark the current Spazio FTFI modules version as compatible\n" +
	"  saveNotCompatible - Mark the current Spazio FTFI modules version as NOT compatible\n"
	);
    }

    // main methods
    public static void check() throws SpApiFailedException {
	// Turns on tracing so the check prints its debug output.
	System.setProperty(Version.class.getName() + ".trace", "true");
	Version.getInstance().checkVersion();
	// The local package check runs first, then the check against the live API driver.
	Version.getInstance().checkVersion(Api.getInstance());
    }
    public static void help() {
	printUse();
    }
    public static void compatible() throws SpApiFailedException {
	Version.getInstance().printCertificates();
    }
    public static void reset() throws IOException, SpApiFailedException {
	Version.getInstance().deleteAllCertificates();
    }
    public static void saveCompatible() throws IOException, SpApiFailedException {
	Version.getInstance().saveVersionInfo(Api.getInstance(), true);
    }
    public static void saveNotCompatible() throws IOException, SpApiFailedException {
	Version.getInstance().saveVersionInfo(Api.getInstance(), false);
    }

    /**
     * Saves the driver's version information as a certificate
     * @param drv driver we want to save
     * @param compatible defines if modules are compatible
     * @throws IOException thrown in case of I/O error
     * @throws com.evvador.spazio.api.SpApiFailedException thrown in case of Spazio API problem
     */
    public void saveVersionInfo(Driver drv, boolean compatible) throws IOException, SpApiFailedException {
	Certificate cert = getCertificate(drv);
        addCertificate(cert, compatible);
    }

    private Certificate getCertificate(Driver drv) throws SpApiFailedException {
	Certificate cert = new Certificate("Spazio FTFI");
	SPPackageInfo packInfo = new SPPackageInfo();
	drv.getPackageInfo(packInfo);
	String[] spModules = packInfo.SpazioModulesInfo;

	// module info comes in triples: name, version, date
	for(int i = 0; i < spModules.length; i+=3) {
	    String modName = spModules[i];
	    String modVer = spModules[i+1];
	    String modDate = spModules[i+2];
	    // A missing date becomes "0", so a module version "1.2" is recorded as "1.2.0".
	    if(modDate == null) modDate = "0";
	    cert.addModuleVer(modName, modVer+"."+modDate, null, null);
	}
	return cert;
    }

    /**
     * Shows package versions; with any argument also shows dependent packages and runs the check
     * @param args commandline arguments
     */
    public static void main(String[] args) {

	// Keeps the command-line arguments for the base class.
	arguments = args;

	try {
	    showPackage("spjms", SpazioInternalFile.class);
	    // With no arguments only the spjms package is shown; any argument adds the dependent
	    // packages and runs the method named by the command word (showVersions is this display).
	    if(args.length > 0) {
		showPackage("Api4Java", Api.class);
		showPackage("JNDI provider", jndiURLContext.class);
		showPackage("fscontext", FSContext.class);
		if(!args[0].equals("showVersions")) {
		    try {
			Version.class.getMethod(args[0], (Class[]) null).invoke(null, (Object[]) null);
		    } catch(NoSuchMethodException e) {
			help();
		    }
		}
	    }
	} catch(Exception ex) {
	    // Failures are printed rather than rethrown, so main never exits with an exception.
	    ex.printStackTrace();
	}
    }

    private static void checkVersion(String[] args) throws SpApiFailedException {
	System.setProperty(Version.class.getName() + ".trace", "true");
	Version.getInstance().checkVersion();
	// The driver check runs only when the first argument is -v, in any case.
	if (args. length > 0  &&  args[0].equalsIgnoreCase("-v")) {
	    Version.getInstance().checkVersion(Api.getInstance());
	}
    }
}
