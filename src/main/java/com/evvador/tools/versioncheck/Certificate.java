package com.evvador.tools.versioncheck;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * A named set of modules, each with a version and optionally a description and a path, kept in
 * three Properties maps keyed by module name.
 */
public class Certificate {
   static final String _RCSID = "$Id: Certificate.java,v 1.8 2004/06/04 14:45:43 devuser1 Exp $";
   
   private Properties vers = new Properties();
   private Properties descr = new Properties();
   private Properties paths = new Properties();

   private String name;

   public Certificate(String name) {
      this.name = name;
   }

   /**
    * The module is added before the name is set, so a null module or version makes Properties
    * throw before the name is stored.
    */
   public Certificate(String name, String module, String version, String description, String path) {
      addModuleVer(module, version, description, path);
      this.name = name;
   }

   /**
    * Retrieves the version of a module among this certificate.
    * @param module the module name.
    * @return the version of this module or null if not present.
    */
   public String getModuleVer(String module) {
      return vers.getProperty(module);
   }
   
   /**
    * Retrieves a description of this module.
    * @param module the module name.
    * @return the description of the module or null if not present.
    */
   public String getModuleDescr(String module) {
      return descr.getProperty(module);
   }
   
   /**
    * Retrieves the module path
    * @param module the module name.
    * @return the module path or null if not present.
    */
   public String getModulePath(String module) {
      return paths.getProperty(module);
   }
   
   /**
    * Adds a module to this certificate.
    * @param module the name of the module.
    * @param version the version of the module.
    * @param description a description of the module.
    * @param path the module path.
    */
   public void addModuleVer(String module, String version, String description, String path) {
      // Properties rejects null keys and values, so module and version must be non-null; a
      // repeated module replaces the earlier entry.
      vers.setProperty(module, version);
      // A null description or path leaves any earlier value for this module in place rather than
      // clearing it.
      if (description != null)
         descr.setProperty(module, description);
      if (path != null) {
         paths.setProperty(module, path);
      }
   }
   
   /**
    * Adds a certificate to this certificate.
    * @param cert the certificate to be added to this certificate.
    */
   public void add(Certificate cert) {
      // Iterates only modules that have a version; entries of this certificate with the same name
      // are overwritten by the added one.
      for(Iterator iter = cert.vers.keySet().iterator(); iter.hasNext(); ){
         String modName = (String)iter.next();
         String modVer = cert.getModuleVer(modName);
         String modDescr = cert.getModuleDescr(modName);
         String modPath = cert.getModulePath(modName);
         addModuleVer(modName, modVer, modDescr, modPath);
      }
   }
   
   /**
    * Returns the list of modules and version this certificate contains.
    * @return the list of modules and their version included in this certificate.
    */
   public Properties getVers() {
      // Returns the live map, so changes made by callers alter this certificate.
      return vers;
   }


   /**
    * Returns the name of this certificate.
    * @return the name of this certificate.
    */
   public String getName() {
      return name;
   }
   /**
    * Sets the name of this certificate.
    * @param newName the new name for this certificate.
    */
   public void setName(String newName) {
      name = newName;
   }

   /**
    * Compares this object with the specified object.
    * @param obj Object to be compared with this object.
    * @return true if the specified object is equal to this certificate,
    * false otherwise. To be equal, it must have all the same modules
    * this certificate has and the same version for each module.
    * It could optionally have other modules or a different version for 
    * other not-this-certificate modules.
    */
   public boolean equals(Object obj) {
      if (!(obj instanceof Certificate))
         return false; 
      
      Certificate cmp = (Certificate)obj;
      for (Iterator iter = vers.entrySet().iterator(); iter.hasNext(); ) {
         Map.Entry entry = (Map.Entry) iter.next();
         String modName = (String) entry.getKey();
         String modVer = (String) entry.getValue();
         String cmpVer = cmp.getModuleVer(modName);
         // Versions are compared as exact strings, so "1.0" and "1.00" differ.
         if (cmpVer == null || !modVer.equals(cmpVer)) {
            return false;
         }
      }
      return true;
   }
}
