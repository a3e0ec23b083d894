package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 * Class SPPMO<br>
 * Struct containing processing opzioni for the PMCL functions
 *
 * @see SPMQMO
 * @see SPSHMO
 * @see SPAQMO
 * @see SPIAO
 * @see SPCNO
 */
public class SPPMO extends SpazioStruct {

  static final String _RCSID = "$Id: SPPMO.java,v 1.11 2006/03/22 23:04:05 dev01 Exp $";

  /**
   * Changing this value breaks deserialization of previously serialized SPPMO instances.
   */
  public static final long serialVersionUID = 200503201745L;

  /**
   * Reference instance; its Options value of 33554432 equals 1<<25, the GETPMNODEL bit listed in
   * the Options doc.
   */
  private static SPPMO defInstance = new SPPMO();

  static {
    // Registers the fields at class load.
    initFields(SPPMO.class);
  }

/**************************************************************
 * Struct field definition<br>
 *************************************************************/

  /** Character[4]: Struct Id
   * Default = 'PMO '
   */
  public String StructId = "PMO ";

  /** SLong: Version
   * Default = 400
   */
  public int Version = 400;

  /** Options
   * Default = GETPMNODEL(1<<25)
   * Values:
   *  GETWAIT3O(1)       Wait for reception
   *  GETCONV302(2)      Convert
   *  READONLY(4)        Read only l'obj non cancellato
   *  PMQGRANGE(8)       Range di handle
   *  GETPMACCEPT(1<<7)  Sync del get
   *  GETPMNUP(1<<20)    No update upd time
   *  UPDPMOSTOTIME(1<<20) Old no update upd time
   *  GETPMNODEL(1<<25)  No delete del get
   *  GETPMDC3B(1<<29)   Begin
   *  GETPMDC3R(1<<30)   Rollback
   *  GETPMDC3O(1<<31)   Commit
   */
  public int Options = 33554432;

  /** TimeOut
   * Default = 0 -> 1 minuto
   */
  public int TimeOut = 0;

  /** ComprMode
   * Default = 0
   * Values:
   * (1<<29)(536870912) = COMPRESS.COMPR_NONE - Standard GZIP (Deflate)
   * (1<<30)(1073741824) = COMPRESS.COMPR_GZIP - Standard GZIP (DeflateBase64)
   * (1<<31)(2147483648) = COMPRESS.COMPR_ZIP  - Standard GZIP (XZip)
   * Programmers
   * 0 = NONE - No compression
   * 1 = GZIP      - Standard GZIP (Deflate)
   * 2 = GZIPB64   - Standard GZIP (DeflateBase64)
   * 3 = ZIP       - Standard GZIP (XZip)
   */
  public int ComprMode = 0;

  /** ComprInfo
   * Default = ""
   */
  public String ComprInfo = "";

  /** SecurityUserId
   * Default = "";
   * @deprecated Not currently used
   */
  public String SecurityUserId = "";

  /** SecurityCode
   * Default = "";
   * @deprecated Not currently used
   */
  public String SecurityCode = "";

  /** CAS TokenPath
   * Default = "";
   */
  public String TokenPath = "";

  /** CAS TokenPin
   * Default = "";
   */
  public String Pin  = "";

  /** CAS TokenPath Label
   * Default = "";
   */
  public String Label  = "";

  /** VirtCode
   * Default = "";
   */
  public String VirtCode  = "";

  /** Rfc2253dnTSName
   * Default = "";
   */
  public String Rfc2253dnTSName  = "";

  /** Rfc2253dn
   * Default = "";
   */
  public String Rfc2253dn  = "";

/**************************************************************
 * Costruttore<br>
 *************************************************************/

  /**
   * Creates a SPPMO to be inserted in the other PMO*
   */
  public SPPMO() {
  }

/**************************************************************
 * Metodi di utility<br>
 *************************************************************/

  protected boolean isDefaultValue(Field fld, Object object)
    throws java.lang.IllegalAccessException {
    // Compares against defInstance, so only Options other than 33554432 is non-default; TimeOut 0
    // and empty strings count as default.
    return isDefaultValue(defInstance, fld, object);
  }
}
