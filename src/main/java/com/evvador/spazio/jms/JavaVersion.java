/*
 * Checks and records whether the running Java VM is among the certified versions, and optionally a
 * remote Spazio/RMI server's VM as well. A static initializer reads the local driver's package
 * info once and keeps the vendor, version, full version and OS name in static fields. Each
 * certificate is built from these values through the same naming helpers. main parses the command
 * line into static flags, then uses reflection to invoke the public static no-argument method
 * named by the command, which works on the shared singleton. With an RMI URL, a combined
 * client/server certificate is added to the local one before it is checked or saved.
 */
package com.evvador.spazio.jms;

import com.evvador.spazio.api.Api;
import com.evvador.spazio.api.Driver;
import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.struct.SPPackageInfo;
import com.evvador.tools.versioncheck.Certificate;
import com.evvador.tools.versioncheck.CertifiedVersion;
import com.evvador.tools.versioncheck.VersionMismatchException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Java Version manager class.<br>
  * It has the resposability to manage the Java Version Certificates.
  *
  *
  */
public class JavaVersion extends CertifiedVersion
{
    static final String _RCSID = "$Id: JavaVersion.java,v 1.15 2004/06/07 08:46:42 dev01 Exp $";

    public static final String JVM_CERT_NAME ="Java Virtual Machine";
    private static String javaVendor;
    private static String javaVersion;
    /**
     * Replaced by the value from the driver's package info once the static initializer runs.
     */
    private static String javaFullVersion = System.getProperty("java.fullversion");
    private static String javaHome;
    private static String osName;
    private static JavaVersion singleton;
    private static boolean verbose;

    /**
     * Set by main from the -rmi argument; null means only the local VM is certified.
     */
    private static String rmiUrl;

    /**
     * Runs on first use of the class, so every command first needs a working local driver; if the
     * package info cannot be read, the trace is printed and the process ends with status -3.
     */
    static
    {
        singleton = new JavaVersion();

        Driver api = Api.getInstance();

        SPPackageInfo packInfo = new SPPackageInfo();
        try
        {
            api.getPackageInfo(packInfo);
        }
        catch (SpApiFailedException e)
        {
            e.printStackTrace();
            System.exit(-3);
        }

        javaVendor = packInfo.JavaVendor;
        javaVersion = packInfo.JavaVersion;
        javaFullVersion = packInfo.JavaFullVersion;
        osName = packInfo.OsName;
    }

    private JavaVersion()
    {
        super("version-java");
    }

    /**
     * Copies the verbose flag parsed by main into the inherited logVersion field on every call, so
     * the value main set before running a command is the one in effect.
     */
    public static JavaVersion getInstance()
    {
        singleton.logVersion = verbose;

        return singleton;
    }

    /**
     * Starts from the local VM certificate; with a URL it also adds an entry naming both the
     * client and the server VM, then leaves the verdict to the inherited checkCertificate.
     */
    public void checkVersion(String rmiUrl) throws Exception
    {
        Certificate certificate = getCertificate();

        if (rmiUrl != null)
        {
            certificate.add(getInterCertificate(certificate, getRemoteCertificate(rmiUrl)));
        }

        checkCertificate(certificate);
    }

    /**
     * Any other failure is printed and wrapped in a VersionMismatchException with an empty package
     * name and the exception's text, so callers see a single exception type.
     */
    @Override
    public void checkVersion() throws VersionMismatchException
    {
        try
        {
            checkVersion(null);
        }
        catch (Exception e)
        {
            if (e instanceof VersionMismatchException)
            {
                throw (VersionMismatchException) e;
            }
            else
            {
                e.printStackTrace();
                throw new VersionMismatchException("", e.toString());
            }
        }
    }

    private static Certificate getCertificate()
    {
        return new Certificate(JVM_CERT_NAME, getJavaModuleName(javaVendor), getJavaModuleVersion(javaVendor, osName, javaVersion), javaFullVersion, javaHome);
    }

    private static String getJavaModuleName(String javaVendor)
    {
        return getVendorNameFixed(javaVendor) + " Java VM";
    }

    /**
     * Vendor and OS pass through getVendorNameFixed and getOsNameFixed first; with fixed vendor V,
     * OS X and version 1.4.2 the result is "V 1.4.2 (X)".
     */
    private static String getJavaModuleVersion(String javaVendor, String osName, String javaVersion)
    {
        return getVendorNameFixed(javaVendor) + " " + javaVersion + " (" + getOsNameFixed(osName) + ")";
    }

    /**
     * Opens a remote driver at the URL only long enough to read its package info; the finally
     * block releases it whether or not the read succeeds. No home directory is recorded.
     */
    private Certificate getRemoteCertificate(String rmiUrl) throws Exception
    {
        Driver api = null;
        try
        {
            api = com.evvador.spazio.rmi.client.Api.getInstance(rmiUrl);

            SPPackageInfo pack = new SPPackageInfo();
            api.getPackageInfo(pack);
            return new Certificate(JVM_CERT_NAME, getJavaModuleName(pack.JavaVendor), getJavaModuleVersion(pack.JavaVendor, pack.OsName, pack.JavaVersion), pack.JavaFullVersion, null);
        }
        finally
        {
            if (api != null)
            {
                api.release();
            }
        }
    }

    /**
     * Returns the local certificate itself when both are equal. Otherwise it takes the first
     * module name enumerated from each and joins names and versions, so local "A Java VM" and
     * remote "B Java VM" give "A Java VM Client => B Java VM Server".
     */
    private Certificate getInterCertificate(Certificate locCert, Certificate remCert)
    {
        if (locCert.equals(remCert))
        {
            return locCert;
        }

        Certificate interCert = new Certificate(JVM_CERT_NAME);
        String locJvm = (String) locCert.getVers().keys().nextElement();
        String remJvm = (String) remCert.getVers().keys().nextElement();

        String interJvm = locJvm + " Client => " + remJvm + " Server";
        String locVer = locCert.getModuleVer(locJvm);
        String remVer = remCert.getModuleVer(remJvm);

        String interVer = locVer + " Client => " + remVer + " Server";

        interCert.addModuleVer(interJvm, interVer, null, null);

        return interCert;
    }

    /**
     * Builds a certificate from the given package info in the same way as the remote one, without
     * a home directory.
     */
    private Certificate getCertificate(SPPackageInfo pack)
    {
        return new Certificate(JVM_CERT_NAME, getJavaModuleName(pack.JavaVendor), getJavaModuleVersion(pack.JavaVendor, pack.OsName, pack.JavaVersion), pack.JavaFullVersion, null);
    }

    /**
     * Like checkVersion, this adds the combined client/server entry when a URL is given, then
     * stores the certificate through the superclass as compatible or not compatible.
     */
    public void addCertificate(Certificate cert, String rmiUrl, boolean compatible) throws Exception
    {
        if (rmiUrl != null)
        {
            cert.add(getInterCertificate(cert, getRemoteCertificate(rmiUrl)));
        }

        super.addCertificate(cert, compatible);
    }

    /**
     * Public static no-argument methods such as this one are the commands main invokes by name.
     */
    public static void check() throws Exception
    {
        getInstance().checkVersion(rmiUrl);
    }

    public static void compatible() throws SpApiFailedException
    {
        getInstance().printCertificates();
    }

    public static void reset() throws IOException, SpApiFailedException
    {
        getInstance().deleteAllCertificates();
    }

    /**
     * Saves the current VM as certified compatible, together with the remote combination if -rmi
     * was given.
     */
    public static void saveCompatible() throws Exception
    {
        getInstance().addCertificate(getCertificate(), rmiUrl, true);
    }

    public static void saveNotCompatible() throws Exception
    {
        getInstance().addCertificate(getCertificate(), rmiUrl, false);
    }

    public static void help()
    {
        printUse();
    }

    private static void printUse()
    {
        String cmd = "java " + JavaVersion.class.getName();

        System.out.println("Use: " + cmd + "\n" +
        "     [-v] [-rmi <url>] [check|compatible|saveCompatible|saveNotCompatible]" + "\n" +
        "\n" +
        "Parameters:" + "\n" +
        "  -v                - Verbose operations" + "\n" +
        "  -rmi              - Connect to remote Spazio/RMI Server" + "\n" +
        "  check             - Check compatibility with Java VM" + "\n" +
        "  compatible        - List all compatible Java VM versions" + "\n" +
        "  saveCompatible    - Mark the current Java VM as compatible" + "\n" +
        "  saveNotCompatible - Mark the current Java VM as NOT compatible" + "\n" +
        "\n" +
        "Examples:" + "\n" +
        "\n" +
        cmd + " check" + "\n" +
        "\n" +
        "  Check if the current Java VM is certified by Northwind QA." + "\n" +
        "\n" +
        cmd + " -v check" + "\n" +
        "\n" +
        "  The same operation but with more verbose output." + "\n" +
        "\n" +
        cmd + " -rmi rmi://host:1099/rmi check" + "\n" +
        "\n" +
        "  Check if the current Java VM and the remote Spazio/RMI Server's Java VM" + "\n" +
        "  (whose RMI Url is 'rmi://host:1099/rmi') are certified by Northwind QA " + "\n" +
        "  as compatible and interoperable.");
    }

    /**
     * An empty argument list, or one holding only options, prints the usage text instead of
     * running anything.
     */
    public static void main(String[] args)
    {
        String methodName = null;

        try
        {
            if (args.length <= 0)
            {
                printUse();
                return;
            }

            verbose = getArgVerbose(args);
            methodName = getArgMethodName(args);
            rmiUrl = getArgRmiUrl(args);

            if (methodName == null)
            {
                printUse();
                return;
            }

            // A command that names no public static no-argument method makes getMethod throw
            // NoSuchMethodException, which the final catch prints.
            Method m = JavaVersion.class.getMethod(methodName, (Class[]) null);

            if (m == null)
            {
                System.out.println("Uknown parameter '" + args[0]);
                printUse();
                return;
            }

            // Failures inside the command arrive wrapped in InvocationTargetException; a version
            // mismatch is reported in readable form and anything else as a stack trace.
            m.invoke(null, (Object[]) null);
            System.out.println(methodName+" completed with SUCCESS.");
        }
        catch (InvocationTargetException invExc)
        {
          System.out.println("Execution of command '"+methodName+"' failed\n"+
                             "============================================="
                          );
            Throwable target = invExc.getTargetException();
            if (target instanceof VersionMismatchException)
            {
                printError((VersionMismatchException) target);
            }
            else
            {
                target.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Skips -v, and -rmi together with its value, then returns the first other token; for example,
     * -rmi <url> -v check yields check.
     */
    private static String getArgMethodName(String[] args)
    {
        for (int i = 0; i < args.length; i++)
        {
            if (args[i].equals("-v"))
                continue;

            if (args[i].equals("-rmi"))
            {
                i++;
                continue;
            }

            return args[i];
        }

        return null;
    }

    /**
     * Returns the token that follows -rmi; if -rmi is the last argument, the index runs past the
     * array and the resulting exception reaches the final catch in main.
     */
    private static String getArgRmiUrl(String[] args)
    {
        for (int i = 0; i < args.length; i++)
        {
            if (args[i].equals("-rmi"))
            {
                return args[i + 1];
            }
        }

        return null;
    }

    private static boolean getArgVerbose(String[] args)
    {
        for (int i = 0; i < args.length; i++)
        {
            if (args[i].equals("-v"))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Prints the module, with its version when known; if both the found and expected versions are
     * known it names the last certified version, otherwise it prints the exception's description.
     */
    private static void printError(VersionMismatchException exc)
    {
        String modName = exc.getPackName();
        String modVer = exc.getPackVer();
        String expVer = exc.getExpectedVer();

        System.out.println(modName + (modVer != null ? " Ver. " + modVer : ""));

        System.out.println("is NOT COMPATIBLE or NOT CERTIFIED by Northwind QA.");

        if (((modVer != null) && (expVer != null)))
        {
            System.out.println("(last certified version was " + modName + " Ver. " + exc.getExpectedVer() + ")");
        }
        else
        {
            System.out.println(exc.getDescr());
        }
    }
}
