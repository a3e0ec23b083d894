/*
 * Checks a Certificate's module versions against a per-platform properties file found on the class
 * path, lists that file's certified versions, and rewrites it to add or clear certificates. The
 * file name is built from filePrefix, the normalized OS name and the OS architecture, all
 * lowercased. Each module has two kinds of key: the bare module name maps to its accepted version,
 * and "module-version" maps to "true" or "false". Lookups and reads go through the class loader,
 * while the write methods write a file of that name relative to the working directory.
 */
package com.evvador.tools.versioncheck;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

public abstract class CertifiedVersion extends Version {
   
   static final String _RCSID = "$Id: CertifiedVersion.java,v 1.11 2004/06/25 12:08:33 devuser1 Exp $";

   /**
    * First part of the file name built by getVersionInfoName().
    */
   private String filePrefix;
   
   public CertifiedVersion(String filePrefix) {
      this.filePrefix = filePrefix;
   }

   /**
    * Ceck if the specifi certificate is compatible.
    * @param cert the certificate to be checked.
    * @throws VersionMismatchException if the certificate is not valid.
    */
   public void checkCertificate(Certificate cert) {

      // Loaded once for each call, so changes to the file show up on the next check.
      Properties verInfo = new Properties();
      
      debug("Looking up '" + getVersionInfoName() + "' certificates file ...");
      
      URL url = getVersionInfoURL();
      // A missing resource rejects the whole certificate, using the certificate's name rather than
      // a module name.
      if (url == null) {
         debug("File not found.");
         throw new VersionMismatchException(cert.getName(), "No certified versions available on this platform");
      }
      try {
         debug("File found at '" + url + "'");
         InputStream in = url.openStream();
         verInfo.load(in);
      }
      catch (IOException e) {
         debug("Error opening file '" + url + "': " + e.toString());
         throw new VersionMismatchException("Spazio FTFI", "Cannot access version information at '" + url + "'");
      }
   
      debug("");
      // The order of tests for each module is: no accepted version for the module is a failure, an
      // exact match passes silently, and any other version depends on its "module-version" flag.
      for(Iterator iter = cert.getVers().entrySet().iterator(); iter.hasNext(); ) {
         
         Map.Entry entry = (Map.Entry) iter.next();
         String modName = (String)entry.getKey();
         String modVer = (String)entry.getValue();
         String descr = cert.getModuleDescr(modName);
         String modPath = cert.getModulePath(modName);

         debug("==[" + modName + "]======================");
         
         // For module "core" at version "2.1" the key is "core-2.1".
         String modKey = modName + "-" + modVer;
   
         String expectedVer = verInfo.getProperty(modName);
         if (expectedVer == null) {
            throw new VersionMismatchException(modName, "No supported versions");
            
         }
         else if (expectedVer.equals(modVer)) {
            // We have an exact match between provided and required version.
            // We are happy here.
         }
         else {
            // This lookup is reached only when the version differs from the module's accepted
            // version.
            String supportedStr = verInfo.getProperty(modKey);
            if (supportedStr == null) {
               // With no flag at all, the exception reports the provided version against the
               // accepted one.
               throw new VersionMismatchException(modName, modVer, expectedVer);
            }
            
            // Boolean's string constructor gives true only for "true", in any letter case, so a
            // value such as "yes" counts as not supported.
            boolean supported = new Boolean(supportedStr).booleanValue();
            if (supported == false) {
               throw new VersionMismatchException(modName, "Version '" + modVer + "' is not supported");
            }
            debug("\tVer : " + modVer);
            if (modPath != null)
            debug("\tPath: " + modPath);
            if (descr != null)
            debug("\t     [" + descr + "]");
            debug(">>> OK (Certified Ver. " + expectedVer + ") <<<");
            debug("");
         }
   
         
      }
   }
   /**
    * Slashes and spaces become underscores before lowercasing, so "Windows XP" becomes
    * "windows_xp" and then just "windows", "z/OS" becomes "z_os" and then "mvs", and "Linux" stays
    * "linux".
    */
   protected static String getOsNameFixed(String src) {
      String dst = src.replace('/','_');
      dst = dst.replace(' ','_');
      dst = dst.toLowerCase();
      
      if(dst.indexOf("windows") >= 0) {
         dst = "windows";
      }
      else if(dst.indexOf("os_390") >= 0 || dst.indexOf("z_os") >= 0) {
         dst = "mvs";
      }
      
      return(dst);
   }
   
   /**
    * The match ignores case, but a vendor matching neither string is returned unchanged, in its
    * original case.
    */
   protected static String getVendorNameFixed(String javaVendor) {
      String vendorLwr = javaVendor.toLowerCase();
      if(vendorLwr.indexOf("sun microsystems") >= 0) {
         javaVendor = "SUN";
      }
      else if(vendorLwr.indexOf("ibm corporation") >= 0) {
         javaVendor = "IBM";
      }
   
      return(javaVendor);
   }
   
   /**
    * Read once when the class is loaded; the platform file name depends on these values.
    */
   public static String OS_ARCH = System.getProperty("os.arch");
   public static String OS_NAME = System.getProperty("os.name");
   public static String OS_VERSION = System.getProperty("os.version");

   public String getVersionInfoName() {
      return(getVersionInfoName(filePrefix, OS_NAME, OS_ARCH));
   }
   
   /**
    * The whole name is lowercased after concatenation, so prefix "App", OS "Windows 10" and arch
    * "amd64" give "app-windows-amd64.properties".
    */
   public static String getVersionInfoName(String name, String osName, String osArch) {
      return( (name + "-" + getOsNameFixed(osName) + "-" + osArch + ".properties").toLowerCase());
   }
   
   /**
    * Overwrites the version information file with one holding no certificates.
    * @throws java.io.IOException if the file cannot be written.
    */
   public void deleteAllCertificates() throws IOException {
      
      String versionInfoName = getVersionInfoName();
      Properties verProp = new Properties();
      System.out.println("Clearing  '" + versionInfoName + "' Version information file ...");
      // An existing file of this name is truncated, and empty Properties are stored with only the
      // header comment, so every module then fails checkCertificate.
      FileOutputStream out = new FileOutputStream(versionInfoName);
      verProp.store(out, 
         "\n# Version Info generated in date " + new Date() + "\n" + 
         "# os.name = " + OS_NAME + "\n" +
         "# os.version = " + OS_VERSION + "\n" +
         "# os.arch = " + OS_ARCH + "\n" +
         "#\n");
      System.out.println("Version information file saved to '" + versionInfoName + "'");
   }
   
   
   
   /**
    * Returns null instead of throwing when the resource is absent; addCertificate takes null to
    * mean a new file.
    */
   protected InputStream getVersionInfoStream() throws IOException {
      URL url = getVersionInfoURL();
      if (url == null)
         return null;
      else
         return url.openStream();
   }
   
   protected URL getVersionInfoURL() {
      // getResource searches the class path of the loader that loaded Version, not the working
      // directory.
      ClassLoader cl = Version.class.getClassLoader();
      URL url = cl.getResource(getVersionInfoName());
      return (url);
   }
   
   
   /**
    *Prints the certificates contained in the 'versionInfo' file.
    */ 
   public void printCertificates() {
      
      System.out.println("Operating System: " + OS_NAME + " " + OS_ARCH);
      System.out.println("Version Info    : " + getVersionInfoName());
      
      Properties verInfo = new Properties();
      URL url = getVersionInfoURL();
      if (url == null) {
         System.out.println("No certified versions for this platform");
         return;
      }
      System.out.println("Version Info found : " + url);
      try {
         InputStream in = url.openStream();
         verInfo.load(in);
      } catch (IOException e) {
         System.out.println("Cannot access version information file '" + url + "': " + e.toString());
         return;
      }
      
      // verInfo Content (key):
      // <moduleName>: <acceptedModuleVersion>
      // <moduleName>-<moduleVer>: [true|false]
      
      HashMap compModules = new HashMap();
      HashMap notCompModules = new HashMap();
      // The TreeSet gives sorted module names, but each module's version list keeps the unordered
      // key order of Properties.
      TreeSet modNames = new TreeSet();
      for(Enumeration nav=verInfo.keys(); nav.hasMoreElements(); ) {
         String key = (String) nav.nextElement();
         
         String modName = null, modVersion = null;
         Date modVersionDate = null;
         boolean isCompatible = true;
         int idx = key.indexOf('-');
         HashMap verHash = null;
         // Only "module-version" keys pass this test, because the key is split at the first hyphen
         // after position 0; bare module keys holding the accepted version are skipped. For
         // example, "core-2.1" gives "core" and "2.1".
         if (idx > 0) {
            modName = key.substring(0, idx);
            modVersion = key.substring(idx + 1);
            // Any flag other than "true" puts the version in the not-compatible map.
            isCompatible = (new Boolean(verInfo.getProperty(key))).booleanValue();
            verHash = (isCompatible ? compModules : notCompModules);
            ArrayList verList = (ArrayList)verHash.get(modName);
            if(verList == null) {
               verList = new ArrayList();
               verHash.put(modName, verList);
            }
            modNames.add(modName);
            verList.add(modVersion);
         }
      }
      
      System.out.println();
      Iterator iter = modNames.iterator();
      HashMap modHashList[] = { compModules, notCompModules };
      while(iter.hasNext()) {
   
         String modName = (String)iter.next();
         System.out.println("==[" + modName + "]======================");
   
         for(int i=0; i < modHashList.length; i++) {
            HashMap modHash = modHashList[i];
            ArrayList verList = (ArrayList)modHash.get(modName);
            if(verList != null) {
               System.out.println(" * " + (i==0 ? "" : "NOT ") + "Compatible versions:");
               for(Iterator iterC = verList.iterator(); iterC.hasNext(); ) {
                  String verStr = (String)iterC.next();
                  System.out.println("    Ver. " + verStr);
               }
            }
         }
         
         System.out.println();
      }
   }
   
   /**
    * Adds the modules of the given certificate to the version information file.
    * If the file does not exist, it creates a new homonymous file.
    *@param cert the certificate (set of modules) to add.
    *@param compatible true if they are certified as compatible with the 
    * given versions, or false if they are certified as NOT compatible.
    *@throws java.io.IOException if the file cannot be read or written.
    */
   public void addCertificate(Certificate cert, boolean compatible) throws IOException {
      
      String versionInfoName = getVersionInfoName();
      Properties verProp = new Properties();
      // Existing entries are merged, so earlier certificates survive unless the same keys are
      // written again.
      InputStream in = getVersionInfoStream();
      if (in != null)
         verProp.load(in);
      
      System.out.println(""+ (in==null ? "Creating" : "Updating") + " '" + versionInfoName + "' Version information file ...");
    
      //<moduleName>: <acceptedModuleVersion>
      //<moduleName>-<moduleVer>: [true|false]
      
      for(Iterator iter=cert.getVers().entrySet().iterator(); iter.hasNext(); ) {
         
         Map.Entry entry = (Map.Entry) iter.next();
         String modName = (String)entry.getKey();
         String modVer = (String)entry.getValue();
         String modDescr = cert.getModuleDescr(modName);
         
         System.out.println("==[" + modName + "]======================");
         System.out.println("   Ver. " + modVer);
         System.out.println(">>> CERTIFIED as " + (compatible ? "" : "NOT ") + "compatible <<<\n");
         
         String modKey = modName + "-" + modVer;
         // Every module version gets a flag, but only a compatible certificate replaces the
         // accepted version. The most recently certified compatible version therefore becomes the
         // exact match in checkCertificate, and a not-compatible certificate leaves the accepted
         // version as it was.
         verProp.setProperty(modKey, ""+compatible);
         if (compatible == true)
            verProp.setProperty(modName, modVer);
      }

      // The merged properties replace the whole file at the relative path, which need not be the
      // class path location the file was read from.
      FileOutputStream out = new FileOutputStream(versionInfoName);
      verProp.store(out, 
         "\n# Version Info generated in date " + new Date() + "\n" + 
         "# os.name = " + OS_NAME + "\n" + 
         "# os.version = " + OS_VERSION + "\n" +
         "# os.arch = " + OS_ARCH + "\n" +
         "#\n");
      
      System.out.println("Version information file saved to '" + versionInfoName + "'");
   }
}
