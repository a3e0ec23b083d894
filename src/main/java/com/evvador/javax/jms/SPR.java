package com.evvador.javax.jms;

/**
 * Constant fields
 *
 */

public interface SPR extends com.evvador.spazio.api.SPR {
    /**
     * This field hides the _RCSID inherited from com.evvador.spazio.api.SPR. Nothing else is added
     * here.
     */
    public static final String _RCSID = "$Id: SPR.java,v 1.8 2004/06/10 12:44:23 dev02 Exp $";

} // End of SPR
