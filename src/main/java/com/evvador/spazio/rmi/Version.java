package com.evvador.spazio.rmi;

import com.evvador.tools.versioncheck.VersionMismatchException;

/**
 * This class contains some version info of the ZaldeDor package.
 * The version fields keep their development defaults; {@link #checkVersion() checkVersion()}
 * performs no check.
 */
public
class
Version
  extends com.evvador.tools.versioncheck.Version
{
  /** The singleton instance (read-only) */
  private Version() {}
  /**
   * Created eagerly at class load, so getInstance never returns null and needs no locking.
   */
  private static Version singleton = new Version();
  public static Version getInstance() { return singleton; }

  /**
   * All version numbers stay at -1 in this build; checkVersion ignores them.
   */
  private static int SPEC_MAJOR  = -1;
  private static int SPEC_MINOR  = -1;
  private static int IMPL_MAJOR  = -1;
  private static int IMPL_MINOR  = -1;
  private static int IMPL_MICRO  = -1;
  public static String SPECIFICATION  = "<Development release>";
  public static String IMPLEMENTATION = "<Development release>";
  public void checkVersion() throws VersionMismatchException {
    // no version check is performed
  }

  final static String _RCSID="$Id: Version.java,v 1.12 2007/04/16 11:58:20 devuser1 Exp $ ZaldeDor  $Name:  $";

  public static void
  main(String[] argv) {
    // Prints package info for this RMI layer and for the Api4J package it wraps.
    showPackage("RMI",  "com.evvador.spazio.rmi");
    showPackage("Api4J","com.evvador.spazio.api");
  }
}
