package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioQueueEnumeration;
import com.evvador.spazio.api.Driver;
import com.evvador.spazio.api.SpApiException;
import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.jms.repository.SPInputFileProperties;
import com.evvador.spazio.struct.MQHCONN;
import com.evvador.spazio.struct.MQLONG;
import com.evvador.spazio.struct.SPFFMT;
import com.evvador.spazio.struct.SPFSIZE;
import com.evvador.spazio.struct.SPLSTO;

import java.util.NoSuchElementException;

import javax.jms.JMSException;

import org.apache.log4j.Logger;

/**
 * A <CODE>SPQueueEnumeration</CODE> is used to manage a sequential access to messages contained
 * inside a browser opened on a queue.
 * <p>
 * <CODE>hasMoreElements</CODE> methods allows to understand if there are more messages to be read.
 * <p>
 * <CODE>nextElement</CODE> returns the next message inside the enumeration.
 * <p>
 * With successive calls to this methods, it is possible to manage the messages contained in a queue. 
 */
public class SPQueueEnumeration implements SpazioQueueEnumeration {

	static final String _RCSID = "$Id: SPQueueEnumeration.java,v 1.34 2005/11/04 17:49:51 cu0022 Exp $";
	private static Logger log = Logger.getLogger(SPQueueEnumeration.class);
	private MQLONG tsAreaSize = new MQLONG();
	
	/**
	 * Position of next message
	 */
	protected int tsAreaPos;

	/**
	 * Number of objects returned by MLST
	 */
	protected MQLONG objCount = new MQLONG();

	private int fetchSize;

	/**
	 * Type of objects in the enumeration
	 */
	protected int listObjType;

	private MQLONG intAttrCount = new MQLONG();
	private MQLONG charAttrLength = new MQLONG();

	/**
	 * Length of userArea resulting from MLST.
	 */
	protected MQLONG userAreaLength = new MQLONG();

	/**
	 * Position of userArea in TS area, resulting from MLST
	 */
	protected int startByteUserArea;

	/**
	 * See SPLSTO structure (MLST).
	 */
	protected SPLSTO spLstOpt = new SPLSTO();

	/**
	 * MsgListReason returned into the MLST call
	 */
	private int lastReasonMLST = 0;
    private boolean tsEmpty = true;

    protected Driver api = null;

    SPQueueBrowser browser = null;

    /**
     * Conn handle
     */
    MQHCONN hConn;

	/**
	 * Queue Enumeration object constructor. 
	 * <p>
	 * Loads the next fetchSize messages from Spazio, into the TS queue area.	 
	 * 
	 * @param sessionOperator
	 * @param listObjType
	 * @param spLstOpt
	 * @throws JMSException
	 */
	SPQueueEnumeration(SPQueueBrowser sessionOperator, int listObjType, SPLSTO spLstOpt) throws JMSException {
		this.browser =sessionOperator;
		fetchSize = sessionOperator.getDefFetchSize();

		api = sessionOperator.getSession().getApi();
		hConn = sessionOperator.getSession().getSpHConn();		

		this.listObjType = listObjType;
		this.spLstOpt.copyFrom(spLstOpt);

		browse();
	}

	protected void browse() throws JMSException {
		try {
			// Only the first call, or a call after a fetch of zero messages, takes the else branch
			// and sets TsQName, options and window; later calls clear the previous TS area and
			// reuse those settings.
			if (!tsEmpty) {
					clearTs();
			} else {
				MQLONG numb = new MQLONG();
				api.TsNumb(browser.getSession().getSpHConn(), numb);
				spLstOpt.TsQName = "JMS" + numb.value;
				
				// Write data to the TS
				spLstOpt.Options |= 0x80020;

				// Maximum number of messages to fill the TS area:
				// setting the window to FetchSize
				spLstOpt.WindLst = (int) browser.getDefFetchSize();
				
			}

			// The MLST reason is kept because hasMoreElements relies on it to learn that more
			// messages remain beyond this window.
			lastReasonMLST = api.MLST(browser.getSession().getSpHConn(),
				                    browser.getSpHQueue(), spLstOpt, -1, null,
									objCount, intAttrCount, charAttrLength, userAreaLength);

			/* Calculate the position in the TS Area of the user area. To do this:
			   1. multiply the number of integer attributes by 4.
			   2. add the length of the char attributes. */
			startByteUserArea = intAttrCount.value * 4 + charAttrLength.value;
				
			// An empty fetch marks the TS area empty, so a later clearTs or close skips removing
			// it; tsEmpty must follow objCount after every MLST.
			tsEmpty = objCount.value == 0;
			// TS positions are 1-based: entries 1..objCount are readable, and tsAreaPos past
			// objCount triggers a refetch in nextElement.
			tsAreaPos = 1;
		} catch (SpApiException exc) {
			throw SPExceptionFactory.getException(exc);
		}
	}

	/**
	 * Returns true if there are more messages in the store to which
	 * this enumeration refers.
	 * <p>
	 * This method returns true so long as there are messages in the
	 * Spazio TS area: calling the method <CODE>nextElement</CODE>
 	* (will return the next message in the service area.)
	 */
	@Override
	public boolean hasMoreElements() {

		// objCount is returned by MLST; reason 5018 means a further MLST call is needed
		return (tsAreaPos <= objCount.value) || (lastReasonMLST == 5018);
	}

	/**
	 * Returns the next element in the Spazio TS area.
	 * <p>
	 * This method returns the next message in the TS area.
	 * 
	 * @return the next message
	 */
	@Override
	public Object nextElement() {
		try {
			if (!hasMoreElements()) {
				throw new NoSuchElementException("SPQueueEnumeration: no more elements");
			}
			// The current window is used up but MLST said more remain, so the next window is
			// loaded before reading; browse resets tsAreaPos to 1.
			if (tsAreaPos > objCount.value) {
				browse();
			}

			// Read the current TS entry into a new message descriptor
			SPInputFileProperties fileProps = new SPInputFileProperties();
			SPMessageDesc spMDesc = fileProps.getSpMessageDesc();
			SPFFMT spFmt = spMDesc.getFileFmt();
			SPFSIZE spFSize = spMDesc.getFileSize();
			api.TsReadDecoded(hConn,
						spLstOpt.TsQName,
						tsAreaPos,
						spMDesc,
						spFSize,
						spFmt,
						startByteUserArea,
						userAreaLength.value);

			// MSGMODE is requested only when the server compatibility version
			// is unset or at least 7.0.7
			String compatibility = ((SPQueueConnectionFactory)browser.session.connection.getFactory()).getSpjsrvCompatibilityVersion();
			int msgmode = -1;
			
			// An empty compatibility string counts as no restriction; versions are compared
			// part by part, numerically where both parts are numbers.
			if (compatibility.equals("") || (com.evvador.tools.versioncheck.Version.compareVersion(compatibility, "7.0.7") >= 0)) {

				msgmode = api.FileFormatOption (hConn, spLstOpt.TsQName, tsAreaPos, startByteUserArea, userAreaLength.value);

			}

			SPMessage outMsg;

			spMDesc.decodeSPMDESC();

			// The position advances before the message is built, so a failure while building still
			// skips this entry on the next call.
			tsAreaPos++;

			// 8: the enumeration lists files
			if (listObjType == 8) {
				SPInternalFile spFile = null;
				switch (spFmt.FileType) {
				  case 1 :
				  case 2 :
					  // Bit 0x20 of MsgModality selects the binary class over the text class; the
					  // same test is used for files and for plain messages.
					  if ( (spMDesc.MsgModality & 0x20) != 0 ) {
						  spFile = new SPRecordFile(browser, spFmt.FileType, spFmt.RecordLen, spMDesc.CodePage);
					  } else {
						  spFile = new SPTextRecordFile(browser, spFmt.FileType, spFmt.RecordLen, spMDesc.CodePage);
					  }
					  break;
				  case 4 :
					  if ( (spMDesc.MsgModality & 0x20) != 0 ) {
						  spFile = new SPBytesFile(browser);
					  } else {
						  spFile = new SPTextFile(browser);
					  }
					  break;
				  default:
					  // Any file type other than 1, 2 or 4 ends this call without advancing
					  // further; the position is already past the entry.
					  throw new SPInternalErrorException("File type " + spFmt.FileType + " not supported");
				}

				spFile.setInputProperties(fileProps);
				spFile.setSPMessageDesc(spMDesc);

				spFile.setBrowseMode();
				spFile.setJMSDestination(browser.queue);

				// SPMFID_MFType treated as int
				spFile.setIntProperty( "JMS_EVVADOR_SPMFID_MFType", 2 );
				
				if (compatibility.equals("") || (com.evvador.tools.versioncheck.Version.compareVersion(compatibility, "7.0.7") >= 0)) {
					spFile.properties.put("MSGMODE", msgmode);
				}
				
				outMsg = spFile;

			} else {
				if ( (spMDesc.MsgModality & 0x20) != 0 ) {
					outMsg = new SPBytesMessage(browser);
				} else {
					outMsg = new SPTextMessage(browser);
				}

				outMsg.setSPMessageDesc(spMDesc);
				outMsg.setBrowseMode();
				outMsg.setJMSDestination(browser.queue);
				// SPMFID_MFType treated as int
				outMsg.setIntProperty( "JMS_EVVADOR_SPMFID_MFType", 1 );
			}
			return outMsg;
		} catch (SpApiFailedException exc) {
			exc.printStackTrace();
			throw new NoSuchElementException(exc.toString());
		} catch (SPApiFailedException exc) {
			exc.printStackTrace();
			throw new NoSuchElementException(exc.getMessage());
		} catch (JMSException exc) {
			exc.printStackTrace();
			throw new NoSuchElementException(exc.getMessage());
		}

	}


	private void clearTs() throws SpApiFailedException {
		// Both close and browse reach this; once the area is removed or was never filled, a second
		// removal is not attempted.
		if (tsEmpty) {
			log.debug("TS is empty: call skipped");
			return;
		}

		if (log.isDebugEnabled())
			log.debug("Removing TsArea:" + spLstOpt.TsQName + " ...");

		browser.session.cleanUpTs(spLstOpt.TsQName);

		if (log.isDebugEnabled())
			log.debug("Remove TsArea:" + spLstOpt.TsQName);
		tsEmpty = true;
	}

	/**
	 * Frees the resources allocated to read the messages present on 
	 * the current store.
	 * 
	 * @throws javax.jms.JMSException
	 */
	@Override
	public void close() throws JMSException {
		try {

			// The TS area is removed before the browser forgets this enumeration, so a removal
			// failure throws before closedQueueEnumeration runs.
			clearTs();

			browser.closedQueueEnumeration(this);

		} catch (SpApiException exc) {
			log.fatal("Failed to free TsArea:" + spLstOpt.TsQName, exc);
			throw SPExceptionFactory.getException(exc);
		}
	}

}
