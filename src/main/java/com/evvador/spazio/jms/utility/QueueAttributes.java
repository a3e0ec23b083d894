/*
 * Reads the attributes of one queue from the server through a fixed sequence of API calls. First
 * it finds the server endianness, either from the connection factory or, when that says "AUTO",
 * from the server itself. Then TsNumb yields a number that names a temporary TS queue, and QLST is
 * called for the queue name with a list of 30 selectors. The first item of the TS queue is read
 * back unpacked by a format string and mapped by position into an SPQueueAttributes. The finally
 * block deletes the TS queue. The selector order built in makeSpfeQueueSelectors must match the
 * indexes read in fillSpQueueDesc.
 */
package com.evvador.spazio.jms.utility;

import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.jms.SPInternalErrorException;
import com.evvador.spazio.jms.SPInvalidDestinationException;
import com.evvador.spazio.jms.SPQueue;
import com.evvador.spazio.jms.SPQueueAttributes;
import com.evvador.spazio.jms.SPQueueSession;
import com.evvador.spazio.struct.MQLONG;
import com.evvador.spazio.struct.SPQLSTO;
import com.evvador.spazio.struct.SPTsItem;

import javax.jms.JMSException;

import org.apache.log4j.Logger;

public class QueueAttributes {
	static final String _RCSID = "$Id: QueueAttributes.java,v 1.4 2007/06/26 14:26:22 devuser2 Exp $";

	private final static Logger log = Logger.getLogger(QueueAttributes.class);

	/**
	 * Get queue attributes of a specific queue
	 *
	 * @param sess
	 *            The session you're connected to
	 * @param queue
	 *            The Queue
	 *
	 * @return the attributes of the queue
	 *
	 * @throws JMSException
	 */
	public static SPQueueAttributes getQueueAttributes(SPQueueSession sess, SPQueue queue) throws JMSException {
		int ret;
		// Combined with the TsNumb result, so a number of 7 gives the TS queue name "TS_QLST_7".
		String spPrefixTsQName = "TS_QLST";
		String tsQueueName = null;

		SPQueueAttributes spQDescr = null;

		/* --- spfe part --- */
		SPQLSTO listOpt = new SPQLSTO();

		MQLONG numb = new MQLONG();

		// Updated before each stage so that the wrapped JMSException message says where the
		// failure happened, for example "Error ... at Qlst".
		String step = "";

		try {

			/* Retrieving server endianness */
			step = "getting endianness";
			String endianness = sess.getConnection().getFactory().getEndianness();
			// "AUTO" defers to the server's own "sys"/"endianness" attribute; any other factory
			// value is used as it stands.
			if (endianness.equals("AUTO")) {
				endianness = sess.getSrvAttribute("sys", "endianness");
			}

			/* --- spfe part in order to retrieve queueDescription --- */

			step = "TsNumb";
			// numb is an out-parameter filled by the API; its value is only used to form the TS
			// queue name.
			sess.getApi().TsNumb(sess.getSpHConn(), numb);

			/* Build the TS queue name from the number given by the spfe API */
			tsQueueName = spPrefixTsQName + "_" + numb.value;

			// QLST receives the TS queue name here, and the same name is later read by
			// TsReadUnpacked and deleted in finally.
			listOpt.TsQName = tsQueueName;
			listOpt.QPattern = queue.getQueueName();

			step = "MakeSpfeQueueSelectors";
			// The selector codes depend on endianness, so this must run after the endianness has
			// been resolved.
			QueueSelectorList qsl = makeSpfeQueueSelectors(endianness);

			MQLONG objectCount = new MQLONG();
			MQLONG intAttrCount = qsl.getIntAttrCount();
			MQLONG charAttrLen = qsl.getCharAttrLen();
			// Always 30 here: 15 integer selectors plus 15 character selectors.
			int selectorCount = qsl.getSelectors().length;
			int[] selectors = qsl.getSelectors();

			/* ----- Call the Qlst() spfe API method ----- */

			if (log.isDebugEnabled()) {
				log.debug("QLST() ...");
			}
			ret = 0;
			step = "Qlst";
			ret = sess.getApi().QLST(sess.getSpHConn(), listOpt, selectorCount, selectors, objectCount, intAttrCount,
					charAttrLen);

			if (log.isDebugEnabled()) {
				log.debug("ret after QLST: " + ret);
			}

			// 5004 is the one QLST return code handled here; it becomes
			// SPInvalidDestinationException, which the first catch passes on without wrapping.
			if (ret == 5004) {
				String errMsg = "Queue '" + listOpt.QPattern + "' does not exist";
				throw new SPInvalidDestinationException(errMsg);
			}

			/* ----- Call the TsReadUnpacked method ----- */
			SPTsItem tsItem = new SPTsItem();
			if (log.isDebugEnabled()) {
				log.debug("TsReadUnpacked() ...");
			}

			step = "TsReadUnpacked";
			// Reads item 1 of the TS queue and splits it with the format string, for example
			// fifteen "l" fields followed by "<len>s" fields.
			ret = sess.getApi().TsReadUnpacked(sess.getSpHConn(), listOpt.TsQName, 1, qsl.getFormatSelector(),
					tsItem);

			if (log.isDebugEnabled()) {
				log.debug("ret after TsReadUnpacked: " + ret);
			}

			// Used only for logging; fillSpQueueDesc indexes values 0 to 29 directly.
			int numOfSelectorRead = tsItem.values.length;

			if (log.isDebugEnabled()) {
				log.debug("Found " + numOfSelectorRead + " selectors ");
			}

			step = "fillSpQueueDesc";
			// If fewer than 30 values came back, or a numeric field does not parse, the runtime
			// exception is wrapped below as a JMSException at step "fillSpQueueDesc".
			spQDescr = fillSpQueueDesc(tsItem);

			if (log.isDebugEnabled()) {
				for (int i = 0; i < numOfSelectorRead; i++) {
					log.debug(i + 1 + ") '" + tsItem.values[i].toString() + "'");
				}
			}
		} catch (SPInvalidDestinationException e) {
			// Rethrown as is so callers can tell a missing queue from other failures.
			throw e;
		} catch (Exception e) {
			// Any other failure, including parse errors in fillSpQueueDesc, is rethrown as a
			// JMSException with the original as cause.
			JMSException retExc = new JMSException("Error " + e.getMessage() + " at " + step);
			retExc.initCause(e);
			throw retExc;
		} finally {
			// tsQueueName is assigned only after TsNumb succeeds, so a failure during the
			// endianness lookup or TsNumb skips the delete.
			if (tsQueueName != null) {
				if (log.isDebugEnabled()) {
					log.debug("Clearing TS queue '" + tsQueueName + "'");
				}
				// Failures from TsDele arrive as SpApiFailedException and are examined by reason
				// code, so that cleanup does not replace the result or the exception from the try
				// block.
				try {
					if (tsQueueName != null && tsQueueName.length() > 0) {
						sess.getApi().TsDele(sess.getSpHConn(), tsQueueName, 0);
					}
				} catch (SpApiFailedException e) {
					// Forget UnknownTSQueue exception here
					int reason = e.getReason();
					if (reason != 8 && reason == 4 && reason == 72) {
						throw new SPInternalErrorException(
								"Error trying to release resources trying to inspect a queue", e);
					}
				}
			}

		}

		// Non-null on normal completion, since every path that does not throw has assigned the
		// result of fillSpQueueDesc.
		return spQDescr;
	}

	/**
	 * Fill the spQueueDesc with all the information retrieved from the spfe
	 *
	 * @param qTsItem
	 *            the Selectors of the queue retrieved from the SPFE
	 *
	 * @return spQueueDesc the complete Queue attribute Description
	 */
	private static SPQueueAttributes fillSpQueueDesc(SPTsItem qTsItem) {

		// Values are positional. Indexes 0 to 14 are the integer selectors as decimal text, and 15
		// to 29 are the character selectors, in the order makeSpfeQueueSelectors adds them.
		SPQueueAttributes qAttrs = new SPQueueAttributes();

		// Integer.parseInt throws NumberFormatException on non-numeric text, and
		// getQueueAttributes reports that as a JMSException.
		qAttrs.setQueueType(Integer.parseInt(qTsItem.values[0].toString()));
		// Flag fields become true only for the exact text "1"; any other value, including "0",
		// gives false.
		qAttrs.setInhibitGet(qTsItem.values[1].toString().equals("1") ? true : false);
		qAttrs.setInhibitPut(qTsItem.values[2].toString().equals("1") ? true : false);
		qAttrs.setDefaultPersistence(Integer.parseInt(qTsItem.values[3].toString()));
		qAttrs.setAddressType(Integer.parseInt(qTsItem.values[4].toString()));
		qAttrs.setMaxFileQueueDepth(Integer.parseInt(qTsItem.values[5].toString()));
		qAttrs.setMaxRetry(Integer.parseInt(qTsItem.values[6].toString()));
		qAttrs.setCurrentFileDepth(Integer.parseInt(qTsItem.values[7].toString()));
		qAttrs.setDefaultPriority(Integer.parseInt(qTsItem.values[8].toString()));
		qAttrs.setShareability(qTsItem.values[9].toString().equals("1") ? true : false);
		qAttrs.setDefaultInputOpenOption(Integer.parseInt(qTsItem.values[10].toString()));
		qAttrs.setRemoteQueueType(Integer.parseInt(qTsItem.values[11].toString()));
		qAttrs.setRestartInterval(Integer.parseInt(qTsItem.values[12].toString()));
		qAttrs.setDeliveryMode(Integer.parseInt(qTsItem.values[13].toString()));
		qAttrs.setMaxDeliveryInterval(Integer.parseInt(qTsItem.values[14].toString()));
		// Character fields are stored as returned, with no trimming.
		qAttrs.setQueueName(qTsItem.values[15].toString());
		qAttrs.setQueueDescription(qTsItem.values[16].toString());
		qAttrs.setCreationDate(qTsItem.values[17].toString());
		qAttrs.setCreationTime(qTsItem.values[18].toString());
		qAttrs.setUpdateDate(qTsItem.values[19].toString());
		qAttrs.setUpdateTime(qTsItem.values[20].toString());

		long maxFileLen = 0;

		// Index 21 is the max-file-length selector, which is requested among the character
		// selectors. It is parsed as a long only when parsing succeeds, so blank or space-padded
		// text such as " 100" leaves 0.
		if (isNumber(qTsItem.values[21].toString(), 'l')) {
			maxFileLen = Long.parseLong(qTsItem.values[21].toString());
		}

		qAttrs.setMaxFileLen(maxFileLen);
		qAttrs.setDefaultFileUserClass(qTsItem.values[22].toString());
		qAttrs.setRemoteQueueName(qTsItem.values[23].toString());
		qAttrs.setRemoteQMgrName(qTsItem.values[24].toString());
		qAttrs.setFileTransportName(qTsItem.values[25].toString());
		qAttrs.setDeliveryStartTime(qTsItem.values[26].toString());
		qAttrs.setDeliveryEndTime(qTsItem.values[27].toString());
		qAttrs.setTransportClass(qTsItem.values[28].toString());
		qAttrs.setBaseQueueName(qTsItem.values[29].toString());

		return qAttrs;
	}

	/**
	 * Builds four parallel results: the selector codes, the count of integer selectors, the total
	 * length of the character selectors, and the format string TsReadUnpacked uses to split the
	 * returned item.
	 */
	private static QueueSelectorList makeSpfeQueueSelectors(String endianness) {

		QueueSelectorList spfeQSel = new QueueSelectorList();

		// Sized exactly for the 30 selectors added below; adding a selector needs a larger array
		// and a matching index in fillSpQueueDesc.
		int selectors[] = new int[30];
		MQLONG intAttrCount = new MQLONG();
		MQLONG charAttrLen = new MQLONG();
		String formatSelector = "";
		int index = 0;

		/* Creo un'istanza dei selettori */
		Selectors instance = new Selectors(endianness);

		/* Adesso i selettori interi */
		selectors[index++] = instance.SPIE_Q_TYPE;
		// Each integer selector adds one to intAttrCount and one "l" to the format, so after this
		// group the count is 15 and the format holds fifteen "l".
		intAttrCount.value++;
		formatSelector += "l";

		selectors[index++] = instance.SPIE_Q_INHIBIT_GET;
		intAttrCount.value++;
		formatSelector += "l";

		selectors[index++] = instance.SPIE_Q_INHIBIT_PUT;
		intAttrCount.value++;
		formatSelector += "l";

		selectors[index++] = instance.SPIE_Q_DEF_PERSISTENCE;
		intAttrCount.value++;
		formatSelector += "l";

		selectors[index++] = instance.SPIE_Q_ADDRESS_TYPE;
		intAttrCount.value++;
		formatSelector += "l";

		selectors[index++] = instance.SPIE_Q_MAX_FILE_DEPTH;
		intAttrCount.value++;
		formatSelector += "l";

		selectors[index++] = instance.SPIE_Q_MAX_RESTART_RETRY;
		intAttrCount.value++;
		formatSelector += "l";

		selectors[index++] = instance.SPIE_Q_CURR_FILE_DEPTH;
		intAttrCount.value++;
		formatSelector += "l";

		selectors[index++] = instance.SPIE_Q_DEF_PRIORITY;
		intAttrCount.value++;
		formatSelector += "l";

		selectors[index++] = instance.SPIE_Q_SHAREABILITY;
		intAttrCount.value++;
		formatSelector += "l";

		selectors[index++] = instance.SPIE_Q_DEF_INPUT_OPEN_OPTION;
		intAttrCount.value++;
		formatSelector += "l";

		selectors[index++] = instance.SPIE_Q_REMOTE_Q_TYPE;
		intAttrCount.value++;
		formatSelector += "l";

		selectors[index++] = instance.SPIE_Q_RESTART_INTERVAL;
		intAttrCount.value++;
		formatSelector += "l";

		selectors[index++] = instance.SPIE_Q_DELIVERY_MODE; // Non capisco a cosa possa servire
		intAttrCount.value++;
		formatSelector += "l";

		selectors[index++] = instance.SPIE_Q_MAX_DELIVERY_INTERVAL; // Non capsico a cosa serva
		intAttrCount.value++;
		formatSelector += "l";

		/* Adesso i selettori caratteri */
		selectors[index++] = instance.SPCE_Q_NAME;
		// Each character selector adds its length to charAttrLen and "<length>s" to the format, so
		// a length of N adds "Ns".
		charAttrLen.value += instance.SPCA_Q_NAME_LEN;
		formatSelector += (instance.SPCA_Q_NAME_LEN + "s");

		selectors[index++] = instance.SPCE_Q_DESC;
		charAttrLen.value += instance.SPCA_Q_DESC_LEN;
		formatSelector += (instance.SPCA_Q_DESC_LEN + "s");

		selectors[index++] = instance.SPCE_Q_CREATION_DATE;
		charAttrLen.value += instance.SPCA_Q_CREATION_DATE_LEN;
		formatSelector += (instance.SPCA_Q_CREATION_DATE_LEN + "s");

		selectors[index++] = instance.SPCE_Q_CREATION_TIME;
		charAttrLen.value += instance.SPCA_Q_CREATION_TIME_LEN;
		formatSelector += (instance.SPCA_Q_CREATION_TIME_LEN + "s");

		selectors[index++] = instance.SPCE_Q_UPD_DATE;
		charAttrLen.value += instance.SPCA_Q_UPD_DATE_LEN;
		formatSelector += (instance.SPCA_Q_UPD_DATE_LEN + "s");

		selectors[index++] = instance.SPCE_Q_UPD_TIME;
		charAttrLen.value += instance.SPCA_Q_UPD_TIME_LEN;
		formatSelector += (instance.SPCA_Q_UPD_TIME_LEN + "s");

		// The max file length is requested in the character group, so it comes back as text and is
		// parsed in fillSpQueueDesc.
		selectors[index++] = instance.SPDE_Q_MAX_FILE_LENGTH;
		charAttrLen.value += instance.SPDA_Q_MAX_FILE_LENGTH_LEN;
		formatSelector += (instance.SPDA_Q_MAX_FILE_LENGTH_LEN + "s");

		selectors[index++] = instance.SPCE_Q_FILE_DEF_USER_CLASS;
		charAttrLen.value += instance.SPCA_Q_FILE_DEF_USER_CLASS_LEN;
		formatSelector += (instance.SPCA_Q_FILE_DEF_USER_CLASS_LEN + "s");

		selectors[index++] = instance.SPCE_Q_REMOTE_Q_NAME;
		charAttrLen.value += instance.SPCA_Q_REMOTE_Q_NAME_LEN;
		formatSelector += (instance.SPCA_Q_REMOTE_Q_NAME_LEN + "s");

		selectors[index++] = instance.SPCE_Q_REMOTE_QMGR_NAME;
		charAttrLen.value += instance.SPCA_Q_REMOTE_Q_NAME_LEN;
		formatSelector += (instance.SPCA_Q_REMOTE_Q_NAME_LEN + "s");

		selectors[index++] = instance.SPCE_Q_FILE_TRANSPORTER;
		charAttrLen.value += instance.SPCA_Q_FILE_TRANSPORTER_LEN;
		formatSelector += (instance.SPCA_Q_FILE_TRANSPORTER_LEN + "s");

		selectors[index++] = instance.SPCE_Q_DELIVERY_START_TIME;
		charAttrLen.value += instance.SPCA_Q_DELIVERY_START_TIME_LEN;
		formatSelector += (instance.SPCA_Q_DELIVERY_START_TIME_LEN + "s");

		selectors[index++] = instance.SPCE_Q_DELIVERY_END_TIME;
		charAttrLen.value += instance.SPCA_Q_DELIVERY_END_TIME_LEN;
		formatSelector += (instance.SPCA_Q_DELIVERY_END_TIME_LEN + "s");

		selectors[index++] = instance.SPCE_Q_TRANSPORT_CLASS;
		charAttrLen.value += instance.SPCA_Q_TRANSPORT_CLASS_LEN;
		formatSelector += (instance.SPCA_Q_TRANSPORT_CLASS_LEN + "s");

		selectors[index++] = instance.SPCE_Q_BASE_Q_NAME;
		charAttrLen.value += instance.SPCA_Q_BASE_Q_NAME_LEN;
		formatSelector += (instance.SPCA_Q_BASE_Q_NAME_LEN + "s");

		// The MQLONG objects are handed over as they are, and getQueueAttributes passes them
		// straight to QLST.
		spfeQSel.setSelectors(selectors);
		spfeQSel.setIntAttrCount(intAttrCount);
		spfeQSel.setCharAttrLen(charAttrLen);
		spfeQSel.setFormatSelector(formatSelector);

		return spfeQSel;
	}

	/**
	 * Checks if the string value is a number or not
	 *
	 * @param value
	 *            the string to check
	 * @param numberType
	 *            'i' for int, 'l' for long, 'd' for double
	 *
	 * @return true of the string is a number, false otherwise
	 */
	private static boolean isNumber(String value, char numberType) {
		// Stays true for any numberType other than 'i', 'l' or 'd', because no parse is then
		// attempted.
		boolean isNum = true;

		try {
			if (numberType == 'i')
				Integer.parseInt(value);
			else if (numberType == 'l')
				Long.parseLong(value);
			else if (numberType == 'd')
				Double.parseDouble(value);
		} catch (NumberFormatException nfe) {
			// With 'l', a null value also makes Long.parseLong throw NumberFormatException, so the
			// result is false.
			isNum = false;
		}

		return isNum;
	}
}
