package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioFileBookmark;
import com.evvador.spazio.api.SpApiException;
import com.evvador.spazio.struct.MQLONG;
import com.evvador.spazio.struct.SPRECDESC;

import java.io.IOException;

import javax.jms.JMSException;

import org.apache.log4j.Logger;

/**
 * SPBufferedInputStream it is a specialization of an InputStream that buffers data being read from
 * a Spazio file.
 * Every read operation is executed in reading an entire block instead of a single
 * record. The number of records and the dimension of the block are taken from the
 * session and connection factory configuration.
 * 
 */
public class SPBufferedInputStream extends SPInputStream {
	static final String _RCSID = "$Id: SPBufferedInputStream.java,v 1.7 2008/10/16 10:18:35 dev01 Exp $";

	/**
	 * These defaults apply only until the constructor reads the session and factory settings.
	 */
	static final int DEFAULT_RECORDS_PREFETCHED = 50;

	static final int DEFAULT_BUFSIZE = 5000;

	static final int DEFAULT_RECSIZE = 32755;
	
	/** number of records that must be read */
	private int recordsPrefetched	= DEFAULT_RECORDS_PREFETCHED;
	/** buffer size */
	private int bufsize = DEFAULT_BUFSIZE;
	/** record size*/
	private int recsize = DEFAULT_RECSIZE;
	/** records stored */
	private int recordsStored		= 0;
	/** record description for the record at the current position */
	private SPRECDESC currentRecDesc;
	/** previous RECDESC before reading the current block */
	private SPRECDESC previousRecDesc;

	
	/** internal buffer definition */
	private byte [] internalBuffer=null;
	/** record size array */
	private int [] keylengths=null;
	/** 
	 * record index stores the pointer to the current record that must be returned by the next
	 * read call 
	 */
	private int recordIndex =0;

	/** current record */
	private int currentRecord=0;

    /** Logger instance */
    private static Logger log = Logger.getLogger(SPBufferedInputStream.class);
    
    /**
     * SPBufferedInputStream class constructor that set closeOnEof to which behaviour
     * must be managed by the instance.
     *
     * @param file a <code>SPInternalFile</code>
     * @param closeOnEof a <code>boolean</code>
     * @exception JMSException if an error occurs
     */
	public SPBufferedInputStream(SPInternalFile file, boolean closeOnEof) throws JMSException {
        // The sizes below come from the session, the connection factory and the file format, and
        // replace the defaults.
        super(file, closeOnEof);
        //session configuration property
    	recordsPrefetched = file.session.getPrefetchedRecordNumber();
    	//connection configuration property
    	bufsize = file.session.getConnection().getFactory().getInputBufferSize();
    	// record size configured on SPInternalFile
    	recsize = file.getSPFFMT().RecordLen;
    	
    	// Starts the record descriptor used by the first FGRCN call, which updates it as it reads.
    	currentRecDesc = new SPRECDESC();
    }

    /**
     * It is used internally
     * Initialize the internal buffer
     */
    public void init(){
        String me = "SpBufferedInputStream:init()";
        if (log.isDebugEnabled()) log.debug(me+ " starting...");
    	// Runs once; later calls keep the buffer and its read position.
    	if(internalBuffer==null){
    		if(recordsPrefetched <=0) {
    			// A non-positive prefetch count is raised to one so the length array has room for
    			// a record.
    			recordsPrefetched = 1;
    		}
    		internalBuffer= new byte[bufsize];
    		keylengths = new int[recordsPrefetched];
    		pos=0;
    		recordIndex=0;
    		recordsStored=0;
    		currentRecord=0;
            if (log.isDebugEnabled()) log.debug(me+ " resetting internal buffer");
    	}
    }
    
    /**
     * 
     * It reads a block from the Spazio file, storing it on the internal buffer
     * @return the reason code returned by FGRCN
     * @throws IOException
     */
    private int read_block() throws IOException {
        String me = "SPBufferedInputStream:read_block() ";
        if (log.isDebugEnabled()) log.debug(me+"called");

		try {
			// Saves the descriptor from before this block so bookmarks can rebuild the position
			// from the block start.
			previousRecDesc = (SPRECDESC) this.currentRecDesc.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
    	if(log.isDebugEnabled()) log.debug(me +"Calling SpFile.FGRCN() on '"+file+"'");
    	int reason=0;
        MQLONG readLen = new MQLONG();
        MQLONG nRec = new MQLONG();
        // Asks for a full block of records; the API writes back how many it actually read.
        nRec.value = recordsPrefetched > 0 ? recordsPrefetched : 1;
        
    	try {
            // Each record's length goes into keylengths and the data goes into internalBuffer back
            // to back, so pos moves on by one record length at a time.
            reason = api.FGRCN(spHConn, spHFile, 0, keylengths, internalBuffer, currentRecDesc, nRec, readLen, recsize);
            
            if (log.isDebugEnabled()) log.debug(me+"SpFile.FGRCN() completed with reason="+reason+" on '"
                    +file+"'");
			// Zero records stored means end of data for read().
			recordsStored=nRec.value;
            pos = 0;
            recordIndex=0;
			return reason;
		} catch (SpApiException exc) {
            if (log.isDebugEnabled()) log.debug(me+"SpFile.FGRCN() failed " +" on '"+file+"'", exc);
			// Only the message of the Spazio exception is kept, not the exception object.
			throw new IOException(exc.toString());
		}
    }
    /**
     * @see java.io.InputStream
     */
    @Override
    public int read(byte[] b, int off, int len) throws IOException {

    	String me = "SPBufferedInputStream:read(byte[],off,len ";
        if (log.isDebugEnabled()) log.debug(me+"started ");
        init();
    	// A block is read only when the previous one is used up.
    	if (recordIndex >= recordsStored){
    		read_block();
    	}
    	
		// Still no records after a refill means end of file.
		if(recordIndex>=recordsStored){
			//end of data, if it is allowed close
			if (closeOnEof) {
				eof=true;
				close();
			}
			return -1;
		}
        if (log.isDebugEnabled()) log.debug(me+"recordIndex: "+recordIndex);
    	// Each call returns exactly one record, whatever the value of len.
    	recLen.value = keylengths[recordIndex];
        // Check if the buffer is sufficient
        if (recLen.value+off > b.length) {
            throw new IOException("Insufficient length for read buffer");
        }
    	System.arraycopy(internalBuffer,pos,b,off,recLen.value);
    	pos+=recLen.value;
    	recordIndex ++;
    	currentRecord++;
    	// Records the block start, record index and offset after each read so a bookmark can come
    	// back to this point.
    	file.updateInitPosBuffered(previousRecDesc, this.recordIndex, this.pos);
    	return recLen.value;
    }
	public int getBufsize() {
		return bufsize;
	}
	public void setBufsize(int bufsize) {
		this.bufsize = bufsize;
	}
	public int getNrecords() {
		return recordsPrefetched;
	}
	/**
	 * Sets the records prefetched
	 *
	 * @param nrecords an <code>int</code>
	 */
	public void setRecordsPrefetched(int nrecords) {
		this.recordsPrefetched = nrecords;
	}
	/**
	 * Gets the records prefetched
	 *
	 * @return an <code>int</code>
	 */
	public int getRecordsPrefetched() {
		return recordsPrefetched;
	}
	
	public int getRecsize() {
		return recsize;
	}
	
	public void setRecsize(int recsize) {
		this.recsize = recsize;
	}
    /**
     * @return Returns the previousRecDesc.
     */
    public SPRECDESC getPreviousRecDesc() {
        return previousRecDesc;
    }
    /**
     * @param previousRecDesc The previousRecDesc to set.
     */
    public void setPreviousRecDesc(SPRECDESC previousRecDesc) {
        this.previousRecDesc = previousRecDesc;
    }
    
    /**
     * @return Returns the recordIndex.
     */
    public int getRecordIndex() {
        return recordIndex;
    }

    /**
	 * reset to the specified position defined by the SpazioFileBookmark 
	 * bookmark parameter
	 * 
	 * @param bookmark
	 */
	public void reset(SpazioFileBookmark bookmark) throws IOException {

        String me = "SPBufferedInputStream:reset(bookmark) ";
        if(log.isDebugEnabled()) {
    		log.debug(me+"started") ;
    	}
        // Reads a block first, then moves recordIndex and pos inside it from the bookmark values.
        init();
    	read_block();
		SPFileBookmark bkm = (SPFileBookmark)bookmark;
        this.recordIndex = bkm.getBookProps().getBufferedInputParams().inputBufferedRecordIndex;
		this.pos = bkm.getBookProps().getBufferedInputParams().inputBufferedPosition;
		// The saved start position is rebuilt from the bookmark on previousRecDesc.
		previousRecDesc.updateInitPos(bkm.getBookProps().getSpInitPos());
        if(log.isDebugEnabled()) {
    		log.debug(me+"ended") ;
    	}
	}
	public int getCurrentRecord() {
		return currentRecord;
	}
	public void setCurrentRecord(int currentRecord) {
		this.currentRecord = currentRecord;
	}
    
	/**
	 * it returns a string containing the information about the current position
	 * of the input file pointer 
	 * @return the current position description
	 */
	public String showInputPos() {
		// Debug text: descriptor, record index in the block and byte offset in the buffer.
		return "INPD"+this.currentRecDesc.toString()+"RECIX:"+recordIndex+"/BUFPOS:"+pos;
	}
}
