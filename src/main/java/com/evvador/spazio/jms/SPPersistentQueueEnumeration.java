/*
 * Yields browse results one entry at a time for a persistent browser. nextElement reads the entry
 * at tsAreaPos from the area named by spLstOpt.TsQName into a fresh SPMessageDesc and advances the
 * position. It then wraps the entry either as a file object or as a message, marks it browse-mode
 * and persistent, and binds it to the browser's queue. Spazio and JMS failures become
 * NoSuchElementException, because Enumeration.nextElement declares no checked exceptions.
 */
package com.evvador.spazio.jms;

import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.jms.repository.SPFileKey;
import com.evvador.spazio.jms.repository.SPInputFileProperties;
import com.evvador.spazio.jms.repository.SPQueueSessionOperatorKey;
import com.evvador.spazio.struct.MQHOBJ;
import com.evvador.spazio.struct.SPFFMT;
import com.evvador.spazio.struct.SPFSIZE;
import com.evvador.spazio.struct.SPLSTO;

import java.util.NoSuchElementException;

import javax.jms.JMSException;

import org.apache.log4j.Logger;

public class SPPersistentQueueEnumeration extends SPQueueEnumeration {
	static final String _RCSID = "$Id: SPPersistentQueueEnumeration.java,v 1.1 2005/11/04 17:44:49 dev03 Exp $";
	
	private static Logger log = Logger
			.getLogger(SPPersistentQueueEnumeration.class);

	SPPersistentQueueEnumeration(SPQueueBrowser sessionOperator,
			int listObjType, SPLSTO spLstOpt) throws JMSException {
		super(sessionOperator, listObjType, spLstOpt);
	}

	public Object nextElement() {
		try {
			if (!hasMoreElements())
				throw new NoSuchElementException(
						"SPQueueEnumeration: no more elements");

			// Once the position passes the count of entries held, browse refills before the read.
			if (tsAreaPos > objCount.value ) {
				browse();
			}


			// A new properties object on each call, so returned elements never share a descriptor.
			SPInputFileProperties fileProps = new SPInputFileProperties();

			SPMessageDesc spMDesc = fileProps.getSpMessageDesc();
			SPFFMT spFmt = spMDesc.getFileFmt();
			SPFSIZE spFSize = spMDesc.getFileSize();

			// Fills spMDesc, spFSize and spFmt, all reachable from fileProps, so the file object
			// built below carries them through setInputProperties.
			api.TsReadDecoded(hConn, spLstOpt.TsQName, tsAreaPos, spMDesc, spFSize,
					spFmt, startByteUserArea, userAreaLength.value);

			spMDesc.decodeSPMDESC();
			tsAreaPos++;

			// list type 8 returns files, any other type returns messages
			if (listObjType == 8) {
				SPInternalFile spFile = null;
				MQHOBJ spHFileIn = new MQHOBJ();
				// Uses the position just read. If tsAreaPos was 3 before the read, it is now 4, so
				// the handle value is 3; together with the browser's key it also forms the
				// SPFileKey.
				spHFileIn.value = tsAreaPos - 1;
				SPFileKey fileKey = new SPFileKey((SPQueueSessionOperatorKey) browser.getKey(), spHFileIn.value);

				// bit 0x20 of MsgModality selects the binary variant
				switch (spFmt.FileType) {
					case 1:
					case 2:
						// Record files expose their type, record length and codepage as int
						// properties.
						spMDesc.setIntProperty("JMS_EVVADOR_SPFFMT_FileType", spFmt.FileType);
						spMDesc.setIntProperty("JMS_EVVADOR_SPFFMT_RecordLen", spFmt.RecordLen);
						spMDesc.setIntProperty("JMS_EVVADOR_SPMDESC_CodePage", spMDesc.CodePage);
						
						if ((spMDesc.MsgModality & 0x20) != 0) {
							spFile = SPRecordFile.newFile(browser, fileKey, fileProps, null, spHFileIn, false);
						} else {
							spFile = SPTextRecordFile.newFile(browser, fileKey, fileProps, null, spHFileIn, false);
						}
						break;
					case 4:
						if ((spMDesc.MsgModality & 0x20) != 0) {
							spFile = SPBytesFile.newFile(browser, fileKey, fileProps, null, spHFileIn, false);
						} else {
							spFile = SPTextFile.newFile(browser, fileKey, fileProps, null, spHFileIn, false);
						}
						break;
					default:
						throw new SPInternalErrorException("File type " + spFmt.FileType + " not supported");
				}
				spFile.setInputProperties(fileProps);
				spFile.setSPMessageDesc(spMDesc);
				spFile.setBrowseMode();
				spFile.setPersistent();
				spFile.setJMSDestination(browser.queue);
				// MFType 2 marks a file result; the message branch below sets 1.
				spFile.setIntProperty("JMS_EVVADOR_SPMFID_MFType", 2);
				return spFile;
			} else {
				SPMessage outMsg = null;
				
				if ((spMDesc.MsgModality & 0x20) != 0) {
					outMsg = new SPBytesMessage(browser);
				} else {
					outMsg = new SPTextMessage(browser);
				}
				outMsg.setSPMessageDesc(spMDesc);
				outMsg.setBrowseMode();
				outMsg.setPersistent();
				outMsg.setJMSDestination(browser.queue);
				outMsg.setIntProperty("JMS_EVVADOR_SPMFID_MFType", 1);
				return outMsg;
			}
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

}
