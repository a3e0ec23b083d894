/*
 * Stores a read position in a file message as a persistent repository object, keyed by the parent
 * file key plus a bookmark id. The position has two parts: the descriptor's initial position, and
 * the buffered record index and byte offset held in the bookmark properties. updateInitPos, update
 * and synchronizeBuffered change it, and showPos prints both parts.
 */
package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioFileBookmark;
import com.evvador.javax.jms.repository.SpazioJMSRepository;
import com.evvador.spazio.jms.repository.SPFileBookmarkKey;
import com.evvador.spazio.jms.repository.SPFileBookmarkProperties;
import com.evvador.spazio.jms.repository.SPFileKey;
import com.evvador.spazio.struct.BinConverter;
import com.evvador.spazio.struct.SPRECDESC;

import javax.jms.JMSException;

/**
 * Spazio Implementation of SpazioFileBookmark
 * 
 *
 */
public class SPFileBookmark extends SPPersistentObject implements SpazioFileBookmark 
{
	static final String _RCSID = "$Id: SPFileBookmark.java,v 1.9 2006/11/21 17:28:00 dev1 Exp $";

	private SPMessageDesc spMDesc;
	private String id;
	
	private SPFileBookmarkProperties bookProps = null;
	
	
	SPFileBookmark(SpazioJMSRepository rep, SPMessageDesc mDesc, SPFileKey parentKey, String id, boolean keepInSynch) throws JMSException
	{
		// spMDesc keeps the passed descriptor, so updateInitPos moves the initial position in that
		// descriptor, and toString and showPos read it.
		super(rep, new SPFileBookmarkKey(parentKey, id), new SPFileBookmarkProperties(mDesc, keepInSynch));
		
		bookProps = ((SPFileBookmarkProperties)getProperties());
		
		spMDesc = mDesc;
		this.id = id;
	}

	public String toString()
	{
		return "SPFileBookmark: "+BinConverter.byteArr2Hex(spMDesc.MsgFileId) + "/"+ id;
	}

	
	public void update(SPMessageDesc mDesc, int bufferedPosition) 
	{
		bookProps.update(mDesc, bufferedPosition);
	}
	
	public SPFileBookmarkProperties getBookProps() {
		return bookProps;
	}

	public String getId() {
		return id;
	}

	/**
	 * The descriptor's initial position moves to the record that starts the buffer, which is
	 * currentRecord minus recordIndex. The index and byte offset within the buffer go to the
	 * properties. With currentRecord 10, recordIndex 3 and pos 40, the initial position becomes
	 * record 7, with index 3 and offset 40.
	 */
	public void updateInitPos(SPRECDESC recDesc, int currentRecord, int recordIndex, int pos) {
		spMDesc.updateInitPos(recDesc, currentRecord-recordIndex);
		bookProps.getBufferedInputParams().inputBufferedRecordIndex = recordIndex;
		bookProps.getBufferedInputParams().inputBufferedPosition = pos;
	}
	
	
	/**
	 * Copies only the buffered record index and byte offset from the other bookmark, leaves this
	 * descriptor's initial position unchanged, and clears the up-to-date flag. The argument must
	 * be an SPFileBookmark, or the cast fails.
	 */
	public void synchronizeBuffered(SpazioFileBookmark bkm) {		
		SPFileBookmark bookmark = (SPFileBookmark)bkm;

		bookProps.getBufferedInputParams().inputBufferedRecordIndex = bookmark.getBookProps().getBufferedInputParams().inputBufferedRecordIndex;
		bookProps.getBufferedInputParams().inputBufferedPosition = bookmark.getBookProps().getBufferedInputParams().inputBufferedPosition;

		setUpToDate(false);
	}
	
	
	
	public String showPos(){
		return "IP: " + spMDesc.getInitPos().toString() + " / RECIX:" + bookProps.getBufferedInputParams().inputBufferedRecordIndex +"/BUFPOS:" + bookProps.getBufferedInputParams().inputBufferedPosition;  
	}
	
}
