/*
 * Defines a selector area for keys 4001 to 5000, where slots 4100 and 4200 hold their own
 * file-info areas marked read-only, and keeps both slots filled in clones.
 */
package com.evvador.spazio.jms;

/** Spazio message file System property area. */
public class SPSystemArea extends SPSelectorArea {
    static final String _RCSID = "$Id: SPSystemArea.java,v 1.14 2007/11/23 08:31:54 cu0018 Exp $";
    
    /** Constructor. */
    public SPSystemArea() {
        super(4001,5000);
        set(4100,new SPFileInfoArea());
        setReadOnly(4100,true);
        set(4200,new SPFileInfoArea());
        setReadOnly(4200,true);
    }

    /**
     * Creates a clone of this object.
     * @return Clone of this object.
     */
    public Object clone() throws CloneNotSupportedException {
        SPSystemArea clone = (SPSystemArea)super.clone();
        // If the inherited clone left slot 4100 empty, a fresh area goes in; read-only is lifted
        // around the set and restored, matching the constructor.
        if (clone.get(4100)==null) {
            clone.setReadOnly(4100,false);
            clone.set(4100,new SPFileInfoArea());
            clone.setReadOnly(4100,true);
        }
        // Same refill for slot 4200.
        if (clone.get(4200)==null) {
            clone.setReadOnly(4200,false);
            clone.set(4200,new SPFileInfoArea());
            clone.setReadOnly(4200,true);
        }
        return clone;

    }

  
    
}
