package com.evvador.spazio.struct;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Class SPPackageInfo<br>
 * Data info storage of a Package
 *
 * Parent:<br>
 * <i>nessuno</i><br>
 *
 * @see SPManifestUtil
 *
 */
public class SPPackageInfo extends SpazioStruct {

  static final String _RCSID = "$Id: SPPackageInfo.java,v 1.12 2004/06/25 12:09:03 dev01 Exp $";

  /**
   * Shared formatter for eight-digit dates such as 20040413; the US locale makes the output
   * independent of the default locale.
   */
  public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

  /**
   * Created before the static block runs; every field is left null, so null is the default for all
   * of them.
   */
  private static SPPackageInfo defInstance = new SPPackageInfo();

  /**
   * Changing this value breaks deserialization of previously serialized SPPackageInfo instances.
   */
  public static final long serialVersionUID = 200404131040L;

  static {
    // Registers the fields once at class load.
    initFields(SPPackageInfo.class);
  }

/**************************************************************
 * Struct field definition<br>
 *************************************************************/

  /** String: Package name
   */
  public String Name;

  /** String: Implementation title
   */
  public String ImplementationTitle;

  /** String: Implementation vendor
   */
  public String ImplementationVendor;

  /** String: Implementation version
   */
  public String ImplementationVersion;

  /** String: Specification title
   */
  public String SpecificationTitle;

  /** String: Specification vendor
   */
  public String SpecificationVendor;

  /** String: Specification version
   */
  public String SpecificationVersion;

  /** Informations about other Spazio modules
   */
  public String[] SpazioModulesInfo;

  /**
   * Name of OS where the Spazio Package was compiled
   */
  public String OsName;
  // Architecture
  public String OsArch;
  // Version of OS
  public String OsVersion;

  /**
   * Vendor of Java Virtual Machine
   */
  public String JavaVendor;
  // Version of Java Virtual Machine
  public String JavaVersion;
  /**
   * Like the other package fields, this has no initializer and stays null until set.
   */
  public String JavaFullVersion;

/**************************************************************
 * Costruttore<br>
 *************************************************************/

  /**
   * Construct a SPPackageInfo with default value.
   */
  public SPPackageInfo() { }

/**************************************************************
 * Metodi di utility<br>
 *************************************************************/

  protected boolean isDefaultValue(Field fld, Object object)
    throws java.lang.IllegalAccessException {
    // Since defInstance leaves every field null, any non-null value is reported as non-default.
    return isDefaultValue(defInstance, fld, object);
  }
}
