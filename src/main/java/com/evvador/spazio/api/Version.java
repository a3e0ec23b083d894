/*
 * Holds the Java side's version numbers and checks them against the native SpApiJNI library.
 * checkJniVersion picks the library name from system properties and loads it unless told not to.
 * It then runs Api.init and compares the native version string with SPECIFICATION. Further native
 * calls report the version and build date of runtime modules.
 */
package com.evvador.spazio.api;

import com.evvador.tools.versioncheck.VersionMismatchException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Version extends com.evvador.tools.versioncheck.Version
{
    static final String _RCSID = "$Id: Version.java,v 1.68 2009/06/11 09:12:39 dev2 Exp $ SpApiJava "+" $Name:  $";
    private Version() {}

    private static Version singleton = new Version();
    static final  String SPAPIJNI_LIB_NAME = "SpApiJNI";
    
    private static final int  IMPL_MAJOR       =  7,
                              IMPL_MINOR       =  0,
                              IMPL_MICRO       =  5,
                              SPEC_MAJOR       =  7,
                              SPEC_MINOR       =  0;
    /**
     * SPECIFICATION is "7.0". IMPLEMENTATION takes major and minor from the specification plus the
     * micro number, giving "7.0.5".
     */
    public  static final String SPECIFICATION  =  SPEC_MAJOR+"."+ SPEC_MINOR,
                                IMPLEMENTATION =  SPEC_MAJOR+"."+ SPEC_MINOR+"."+IMPL_MICRO; 


    public static Version getInstance() { return singleton; }

    public void checkVersion() throws VersionMismatchException
    {
    }

    public static final void main(String[] argv)
    {
        showPackage("api4J", Api.class);
    }
    
    public void checkJniVersion() throws VersionMismatchException
    {
        String libName = SPAPIJNI_LIB_NAME;

        String debug = System.getProperty("com.evvador.spazio.api.debug");
        // The value true or yes, in any case, selects the debug build by adding _d to the base
        // name.
        if(debug!=null && (debug.equalsIgnoreCase("true") || debug.equalsIgnoreCase("yes")))
            libName += "_d";

        String loadLib=System.getProperty("com.evvador.spazio.api.load");
        
        // Loading is skipped only when the property holds something other than true; the native
        // version call below then needs the library to be loaded already.
        if(loadLib==null || loadLib.equalsIgnoreCase("true"))
        {
            // The versioned name is tried first, e.g. SpApiJNI-7.0.5, or SpApiJNI_d-7.0.5 in debug
            // mode.
            String libNameToLoad = libName+"-"+IMPLEMENTATION;
            try
            {
                debug("<Native library "+libNameToLoad+"> Loading & Checking ...");
                System.loadLibrary(libNameToLoad);
            }
            catch (UnsatisfiedLinkError e)
            {
                // Keeps the versioned name for the error message in case the fallback also fails.
                String originLibName = libNameToLoad;
                debug("System.loadLibrary('"+libNameToLoad+"') failed: "+e);
                // Fall back to library without version
                libNameToLoad = libName;
                debug("falling back to unversioned library "+libNameToLoad);
                debug("<Native library "+libNameToLoad+"> Loading & Checking ...");

                try
                {
                    System.loadLibrary(libNameToLoad);
                    debug("<... Native library "+libNameToLoad+"> Loaded successfully");
                }
                catch (UnsatisfiedLinkError e1)
                {
                    System.err.println("Unable to load library '"+originLibName+"' "
                                       +"and to fall back to old one '"+libNameToLoad+"': "+e1);
                    // After the message, the link error is rethrown, so loading stops here.
                    throw e1;
                }
            }

            try
            {
                Api.init();
            }
            catch (Exception e)
            {
                System.err.println("Api.init() failed: library " + libName + " not initialized");
                // Any init failure becomes an unchecked exception that carries only its text.
                throw new RuntimeException(e.toString());
            }
        }
        
        String nativeVer = nativeGetVersion(); 
        debug("  Impl Version: "+nativeVer);
        // Compatible only when the native string starts with the specification: "7.0.9" passes,
        // while "7.1.0" is rejected with the expected implementation version in the exception.
        if(nativeVer.indexOf(SPECIFICATION)==0) // Compatible if the specification part is the same
        {
            debug("  ==> OK (compatible with '"+SPECIFICATION+"')");
        }
        else
        {
            debug("  ==> NOT COMPATIBLE (expected version: '"+IMPLEMENTATION+"')");
            throw new VersionMismatchException(SPAPIJNI_LIB_NAME,nativeVer,IMPLEMENTATION);
        }
    }

    private static native void spapijniCheckVersion() throws VersionMismatchException;
    private static native String nativeGetVersion();

    private static native String spazioCompileGetVersion();

    private static native String spazioRuntimeGetVersion    (String module);
    private static native String spazioRuntimeGetVersionDate(String module);
    public  static String getSpazioModuleVersion(String module) { return spazioRuntimeGetVersion(module); }

    /**
     * Module dates are parsed as abbreviated English month, day and four-digit year; other text
     * makes getSpazioModuleVersionDate throw ParseException.
     */
    private static final SimpleDateFormat modVerFmt = new SimpleDateFormat("MMM d yyyy", Locale.US);

    public static Date getSpazioModuleVersionDate(String module) 
        throws ParseException
    {
        String modDate = spazioRuntimeGetVersionDate(module);
        Date date      = modVerFmt.parse(modDate);
        return date;
    }

    public void getVersion(String[] argv)
    {
        showPackage("Api4Java",Api.class);
    }
}
