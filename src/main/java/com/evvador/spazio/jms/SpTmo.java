package com.evvador.spazio.jms;

import java.util.concurrent.TimeUnit;

/**
 * A class used to manage timeouts.
 * 
 */
final class SpTmo {

    /**
     * -1 marks an unlimited timeout, which matches the -1 used by the seconds constructor and
     * toSpTmo().
     */
    private final static long UNLIMITED = -1;

    private final static long NO_WAIT = 0;

    /**
     * Millis
     */
    private long msTmo;

    /**
     * SpTmo
     *
     * @param  duration the value of the timeout
     * @param  unit    the TimeUnit
     */
    SpTmo(long duration, TimeUnit unit) {        
        msTmo = unit.toMillis(duration);
    }    
    
    /**
     * SpTmo
     *
     * @param  spTmo the value of the timeout expressed in seconds, or -1 for unlimited
     */
    SpTmo(int spTmo) {        
        // Only -1 means unlimited; other negative values are converted to milliseconds unchanged.
        msTmo = (spTmo != -1) ? TimeUnit.SECONDS.toMillis(spTmo) : UNLIMITED;
    }    

    /**
     * toTmo
     *
     * @param  unit the TimeUnit
     * @return a long representing timeout: the timeout expressed in the specified TimeUnit, '<code> 0 </code>' when unlimited, '<code> 1 </code>' in no wait mode.
     */
    long toTmo(TimeUnit unit) {
        // Conversion truncates, so 1500 ms asked for in seconds becomes 1.
        long ret = unit.convert(msTmo, TimeUnit.MILLISECONDS);
        // The outward scale is shifted: unlimited is reported as 0, and no-wait as 1 so it is not
        // read as unlimited.
        if (msTmo == UNLIMITED) {
            ret = NO_WAIT;
        } else if (msTmo == NO_WAIT) {
            ret = 1;
        }
        return ret;
    }    
    
     int toSpTmo() {
        // Seconds are truncated, so a remaining 999 ms reports 0.
        return (msTmo == UNLIMITED) ? -1 : (int)TimeUnit.MILLISECONDS.toSeconds(msTmo);
    }   


    /**
     * decreases
     *
     * @param  duration the value of the decrease
     * @param  unit the TimeUnit
     */
    void decrease(long duration, TimeUnit unit) {
        // Unlimited and already-expired timeouts are never decreased.
        if (msTmo != UNLIMITED && msTmo != NO_WAIT ) {
            // Removing more than remains clamps to NO_WAIT instead of going negative, which would
            // otherwise clash with the UNLIMITED value.
            if (unit.toMillis(duration) <= msTmo)
                msTmo -= unit.toMillis(duration);
            else
                msTmo = NO_WAIT;
        }
    }    
    /**
     * isUnlimited
     *
     * @return true if timeout is unlimited
     */
    boolean isUnlimited () {
        return msTmo == UNLIMITED;
    }    
    /**
     * isExpired
     *
     * @return true if timeout is expired, like in NO_WAIT case
     */
    boolean isExpired() {
        return msTmo == 0;
    } 
    
    void setUnlimited() {
        msTmo = UNLIMITED;
    }
    
    void setNoWait() {
        msTmo = NO_WAIT;
    }
}
