package com.evvador.javax.jms;

/**
 * Constant fields
 *
 */

public interface SPC extends com.evvador.spazio.api.SPC {
    /**
     * This field hides the _RCSID inherited from com.evvador.spazio.api.SPC, so a reference
     * through this interface yields this string and not the parent's.
     */
    public static final String _RCSID = "$Id: SPC.java,v 1.10 2008/01/28 17:33:30 dev01 Exp $";

    /**
     * Link SpazioConnection Properties<br>
     */

    // transport
    public static final int SPJMS_TP_BINDINGS_SP = 1;
    /**
     * Transport codes are plain values, not bit flags: 1 selects bindings and 2 the RMI client,
     * and they are not meant to be combined.
     */
    public static final int SPJMS_TP_CLIENT_SP_RMI = 2;

    // Default fetch size
    public static final int SPJMS_MLST_FETCH_SIZE_DEF = 64;

    /**
     * The value 0x100 is a single bit (bit 8), so it can be ORed into a wider mask and tested with
     * a bitwise AND.
     */
    public static final int SPMM_LOCALLY_EXTERNAL = 0x100;

} // End of SPC
