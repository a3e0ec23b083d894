package com.evvador.tools.versioncheck;

/**
 * Unchecked, so callers need not declare it. Either three-part detail (name, found version,
 * expected version) or name with a free-text reason is filled.
 */
public class VersionMismatchException extends RuntimeException {
   
   static final String _RCSID = "$Id: VersionMismatchException.java,v 1.4 2004/06/03 14:41:02 devuser1 Exp $";
   
   private String packName;
   private String packVer;
   private String expectedVer;
   private String descr;

   public VersionMismatchException(String packName, String packVer, String expectedVer) {
      this.packName = packName;
      this.packVer = packVer;
      this.expectedVer = expectedVer;
   }

   public VersionMismatchException(String packName, String descr) {
      this.packName = packName;
      this.descr = descr;
   }
   
   /**
    * The message is built only here; getMessage stays null because no text is passed to the
    * superclass.
    */
   public String toString() {
      String detail = "no-info";
      // The three-part form takes precedence. When neither form has all its fields the detail is
      // "no-info".
      if (packName != null && packVer != null && expectedVer != null)
         detail = packName + " Ver. " + packVer + " is not compatible with the expected Ver. " + expectedVer;
      else if (packName != null && descr != null)
         detail =  packName + " not compatible: " + descr;
      return(VersionMismatchException.class.toString() + ": [" + detail + "]");
   }

   /**
    * Getter for property description.
    * @return Value of property description.
    */
   public String getDescr() {
      return descr;
   }
   /**
    * Getter for property expectedVer.
    * @return Value of property expectedVer.
    */
   public String getExpectedVer() {
      return expectedVer;
   }
   /**
    * Getter for property packName.
    * @return Value of property packName.
    */
   public String getPackName() {
      return packName;
   }
   /**
    * Getter for property packVer.
    * @return Value of property packVer.
    */
   public String getPackVer() {
      return packVer;
   }
}
