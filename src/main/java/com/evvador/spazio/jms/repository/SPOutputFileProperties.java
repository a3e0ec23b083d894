package com.evvador.spazio.jms.repository;

import com.evvador.spazio.jms.SPMessageDesc;
import com.evvador.spazio.struct.SPMDESC;
import com.evvador.spazio.struct.SPPMO;
import com.evvador.spazio.struct.SpazioStruct;

/**
 * This class groups a number of call parameters of the spOpenOutputFile function into a Properties object.
 */
public class SPOutputFileProperties extends SPFileProperties {
  /**
   * Revision identifier kept as a constant.
   */
  static final String _RCSID = "$Id: SPOutputFileProperties.java,v 1.5 2006/03/23 23:08:13 devuser1 Exp $";

  private SPPMO spPmo = new SPPMO();
  private static final String STR_SPPMO = "JMS_EVVADOR_SPPMO_";

  /**
   * Creates an SPOutputFileProperties object initialized according to the specified message descriptors.
   *
   * @param mdesc message descriptors.
   */
  public SPOutputFileProperties(SPMessageDesc mdesc) {
    super(mdesc);
    // The four prefixes, structures and classes are matched by position, so the arrays must stay
    // the same length and order. Only the message descriptor is reflected through SPMDESC instead
    // of its runtime class.
    init(new String[]{"JMS_EVVADOR_FOPx_", "JMS_EVVADOR_SPFFMT_", "JMS_EVVADOR_SPMDESC_", STR_SPPMO},
            new SpazioStruct[]{fopxParams, spFFmt, spMessageDesc, spPmo},
            new Class[]{null, null, SPMDESC.class, null}, true);
  }

  public SPOutputFileProperties() {
    // Starts from a default message descriptor.
    this(new SPMessageDesc());
  }

  /**
   * Returns the set of SPPMO parameters.
   */
  public SPPMO getSpPmo() {
    return spPmo;
  }
}
