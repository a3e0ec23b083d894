/*
 * Lets a client look at a queue's messages without consuming them, and can delete a single message
 * by its internal number. The main constructor builds list options: a selector-driven SPLstOpt
 * when a non-blank selector is given, otherwise a plain SPLSTO, with an extra bit set when
 * consulted messages are to be skipped. Each getEnumeration call creates a SPQueueEnumeration over
 * those shared options and records it in openedEnumeration. closedQueueEnumeration removes an
 * entry, and close() closes every enumeration still recorded before closing the operator itself.
 * The fetch size comes from the browser, then the queue, then the connection factory.
 */
package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioQueueBrowser;
import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.jms.repository.SPQueueBrowserProperties;
import com.evvador.spazio.jms.repository.SPQueueSessionKey;
import com.evvador.spazio.jms.repository.SPQueueSessionOperatorKey;
import com.evvador.spazio.jms.utility.Encoding;
import com.evvador.spazio.struct.BinConverter;
import com.evvador.spazio.struct.MQLONG;
import com.evvador.spazio.struct.SPLSTO;
import com.evvador.spazio.struct.SPMFID;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.jms.JMSException;
import javax.jms.Queue;

import org.apache.log4j.Logger;

/**
 *  Implements Spazio QueueBrowser
 *
 */
public class SPQueueBrowser extends SPQueueSessionOperator implements SpazioQueueBrowser {

	static final String _RCSID = "$Id: SPQueueBrowser.java 5060 2011-02-23 17:08:57Z userC $";

	private static final String TYPE_QUEUE_BROWSER = "SpJMSQueueBrowser";
	private static Logger log = Logger.getLogger(SPQueueBrowser.class);
	private Set openedEnumeration = new HashSet();
	protected MQLONG objCount = new MQLONG();
	/*
	 * Whether browsing sets the consulted flag
	 */
	boolean browseSetsConsFlag = false;

	public boolean isBrowseSetsConsFlag() {
		return browseSetsConsFlag;
	}

	public void setBrowseSetsConsFlag(boolean browseSetsConsFlag) {
		this.browseSetsConsFlag = browseSetsConsFlag;
	}

	protected boolean close = true;

	private int fetchSize = 0;

	protected SPLSTO spLstOpt = null;


	/**
	 * The selector and the list object type are stored in params, the list options are chosen, and
	 * the browser is then marked open.
	 */
	protected SPQueueBrowser(SPQueueSession session, SPQueue queue,
			String messageSelector, String id, int openOptions, String sender,
			int listObjType) throws JMSException {
		super(session, queue, id, openOptions, sender, null,
				new SPQueueBrowserProperties());
		// The queue is kept for getQueue and for the fetch-size fallback in getDefFetchSize.
		this.queue = queue;
		this.params.Selector = messageSelector;
		this.params.ListObjType = listObjType;
		// A whitespace-only selector such as "  " counts as no selector and yields a plain SPLSTO.
		if (messageSelector != null && !messageSelector.trim().equals("")) {
			spLstOpt = new SPLstOpt(messageSelector, Encoding
					.getTargetEncoding(session));
		} else
			spLstOpt = new SPLSTO();
		/*
		 * Skip consulted messages unless the factory includes them
		 */
		if (!session.connection.getFactory().isReceiveBrowseIncludeConsulted() && this.getGmoOption() != 0) {
			// Both conditions must hold: the factory excludes consulted messages and getGmoOption
			// is nonzero. If either fails, the options stay unchanged.
			spLstOpt.Options|= 0x10;
		}
		// While the flag is true, close() returns at once; clearing it here is what lets close()
		// do its work.
		close = false;
	}

	SPQueueBrowser(SPQueueSession session, SPQueue queue,
		String selector, String sender, int listObjType) throws JMSException {
		// This fixes the operator type name and passes 9 as the open options.
		this(session, queue, selector, TYPE_QUEUE_BROWSER, 9, sender, listObjType);
	}


    /**
     * This builds no list options and sets no queue; the API handle is taken directly from the
     * session.
     */
    public SPQueueBrowser(SPQueueSession session) throws JMSException {
        super(session, TYPE_QUEUE_BROWSER, new SPQueueBrowserProperties());
        this.api = session.getApi();
        this.close = false;
    }
    /**
     * @see javax.jms.QueueBrowser#getQueue
     */
    public Queue getQueue() throws JMSException {
		updateActivityTime();
		return queue;
	}

    /**
	 * @see javax.jms.QueueBrowser#getMessageSelector
	 */
	public String getMessageSelector() throws JMSException {
		updateActivityTime();
		return params.Selector;
	}

	/**
	 * @see javax.jms.QueueBrowser#getEnumeration
	 */
	public Enumeration getEnumeration() throws JMSException {
		updateActivityTime();
		// Every call yields a new enumeration, and all of them share the same spLstOpt instance
		// and the current ListObjType.
		SPQueueEnumeration nav = new SPQueueEnumeration(this, params.ListObjType, spLstOpt);
		// Recording the enumeration lets close() shut it down if the caller never does.
		openedQueueEnumeration(nav);
		return nav;
	}

	/**
	 * @see javax.jms.QueueBrowser#close()
	 */
	public void close() throws JMSException {
		// A second close() returns immediately without touching the enumerations or the operator.
		if (close)
			return;
		// The loop walks a copy, so removals from openedEnumeration during the loop, such as
		// through closedQueueEnumeration, cannot break HashSet's fail-fast iterator.
		ArrayList list = new ArrayList(openedEnumeration);
		Iterator i = list.iterator();
		while (i.hasNext()) {
			SPQueueEnumeration nav = (SPQueueEnumeration) i.next();
			nav.close();
		}
		// The operator is closed only after all of its enumerations are closed.
		super.close(true, false);
		close = true;
		if (log.isDebugEnabled())
			log.debug("Enumerations closed");
	}

    /**
     * Set browse type
     *
     * @param type browse type, also added to the list options
     */
    void setBrowseType(int type) {
    	// OR only adds bits, so they build up across calls: type 2 and then type 4 leave both bits
    	// set, while ListObjType ends as 4.
    	spLstOpt.Options |= type;
    	params.ListObjType = type;
    }

	void openedQueueEnumeration(SPQueueEnumeration nav) {
		openedEnumeration.add(nav);
	}

	void closedQueueEnumeration(SPQueueEnumeration nav) {
		if (log.isDebugEnabled())
			log.debug("Remove Enumeration:" + nav);
		openedEnumeration.remove(nav);
	}

    /**
     * @see com.evvador.javax.jms.SpazioQueueBrowser#setFetchSize()
     */
    public void setFetchSize(int rows) throws JMSException {
        fetchSize = rows;
    }

    /**
     * @see com.evvador.javax.jms.SpazioQueueBrowser#getFetchSize()
     */
    public int getFetchSize() throws JMSException {
        return this.fetchSize;
    }

    /**
     *  @return default fetch size value for the queue
     */
    int getDefFetchSize() {
        // A browser value of 0 with a queue value of 32 gives 32; when both are 0, the factory's
        // fetch size is used.
        if (this.fetchSize != 0) {
            return this.fetchSize;
        }
        try {
            //defaults to the queue fetch size
            int qfetch = queue.getFetchSize();
            if (qfetch != 0) {
                return qfetch;
            }

            //defaults to the connection factory fetch size
            return this.session.getConnection().getFactory().getFetchSize();
        } catch (JMSException e) {
            e.printStackTrace();
            // If the queue or factory lookup throws, the stack trace is printed and 64 is used.
            return 64;
        }
    }


    public int getPrefetchedRecordNumber() {
        return params.prefetchedRecordNumber;
    }

    public void setPrefetchedRecordNumber(int prefetchedRecordNumber) {
        this.params.prefetchedRecordNumber = prefetchedRecordNumber;
    }

    public boolean isInputBuffered() {
        return this.params.isInputBuffered;
    }

    public void setInputBuffered(boolean bool) {
        this.params.isInputBuffered = bool;
    }

    protected SPQueueSessionOperatorKey getNewKey() {
        // The key joins the session key, the marker 'b' and the operator id that the session hands
        // out.
        return new SPQueueSessionOperatorKey((SPQueueSessionKey) session
                .getSessionKey(), 'b', session.getUniqueOperatorId());
    }

    public String getSemId() {
        return null;
    }

	public boolean delete(String internalNumber) throws JMSException {
		final String me =  "SPQueueDeleter.delete: ";
		if (log.isTraceEnabled()) {
			log.trace("Entering " + me);
		}

		if (log.isDebugEnabled()) log.debug(me + "internalNumber='" + internalNumber + "'");

		int options;
		SPMFID spMFid;
		int result = -1;

		options = 10;

		spMFid = new SPMFID();
		// The internal-number text is converted by BinConverter.hex2ByteArr into the byte form
		// that SPMFID holds.
		spMFid.IntNum = BinConverter.hex2ByteArr(internalNumber);

		try {

			// MDEL runs with the session's connection handle, this operator's queue handle and
			// option value 10.
			result = api.MDEL(session.getSpHConn(), spHQueue, options, spMFid);
           if (log.isDebugEnabled()) log.debug(me + "result= '"+result+"'");
		}
		catch(SpApiFailedException e){
			log.warn(me +"api.MDEL() failed on '" + this + "'");

			// The API failure is logged as a warning and turned into a JMSException by
			// SPExceptionFactory.
			throw SPExceptionFactory.getException(e);
		} finally {

			// The exit trace sits in finally, so it is logged on both success and failure.
			if (log.isTraceEnabled()) {
				log.trace("Exiting " + me);
			}
		}

		// Only a result of 0 returns true; any other code returns false instead of throwing.
		return (result == 0)?true:false;
	}

}
