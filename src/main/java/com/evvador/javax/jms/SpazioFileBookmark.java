package com.evvador.javax.jms;

/**
 * The SpazioFileBookmark interface defines the information used for
 * checkpointing  file reading or writing operations.
 * It is inherited from SpazioPersistentObject.
 * A SpazioFileBookmark can be created with the function SpazioInternalFile.createBookmark()
 * and be stored with the function SpazioInternalFile.updateBookmark().
 * An opearation (transaction) can be rollbacked either to a bookmark stored with
 * the function SpazioInternalFile.reset(SpazioFileBookmark) or (to the last stored 
 * bookmark) using SpazioInternalFile.reset(SpazioFileBookmark).
 * The bookmark has no to do any job while it is created, but it must be deleted before 
 * deleting the jms repository (with the function SpazioInternalFile.deleteBookmark).
 * A get on a SpazioFileBookmark retrieves the last version that has been stored.
 *
 */

public interface SpazioFileBookmark extends SpazioPersistentObject {
    /**
     * A bookmark's LAST value is only present after get(). It holds the byte position of the first
     * byte of the current record, so resetting to it restarts at a record boundary.
     */
    public static final String _RCSID = "$Id: SpazioFileBookmark.java,v 1.7 2004/06/03 09:04:05 dev02 Exp $";

    /**
     * Property of SpazioPersistentObject. It can be read after SpazioFileBookmark.get()
     * It is the position (fisrt byte of record) of the current transaction in the file.
     */
    public static final String LAST = "LASTPOS";

} // End of SpazioFileBookmark
