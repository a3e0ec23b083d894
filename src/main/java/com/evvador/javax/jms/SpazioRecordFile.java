package com.evvador.javax.jms;

import javax.jms.JMSException;
import javax.jms.MessageEOFException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotReadableException;
import javax.jms.MessageNotWriteableException;

/**
 * Specializza l'interfaccia SpazioInternalFile.<br>
 * Legge o scrive record all'interno del file.
 * 
 * @see com.evvador.javax.jms.SpazioQueueSession
 */
public interface  SpazioRecordFile extends SpazioInternalFile {
	
	/**
	 * Version identifier string. Reads throw MessageEOFException at the end of the records.
	 */
	static final String _RCSID = "$Id: SpazioRecordFile.java,v 1.18 2007/01/15 16:06:35 dev02 Exp $";

    /**
     * Ritorna il tipo di delimitator logico di record.
     * @return il tipo di delimitatore logico di record.
	 * @exception javax.jms.JMSException if an intenal error occurs
     */
 	public int getEorEofType() throws JMSException;
 
	/**
	 * Resetta il currentRecordNumber 
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public void reset() throws JMSException;

    /**
     * Ritorna il tipo di record.
     * @return il tipo di record.
	 * @exception javax.jms.JMSException if an intenal error occurs
     */
 	public int getRecordType() throws JMSException;
 
	/**
	 * Ritorna la lunghezza logica del record.
	 * @return La lunghezza logica del record.
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public int getRecordLength() throws JMSException;
	
	/**
	 * Ritorna il code-page del file.
	 * @return il code-page del file.
	 * @exception javax.jms.JMSException if an intenal error occurs
	 */
	public int getCodePage() throws JMSException;
	
	/**
	 * Legge un record dal file.
	 * I byte necessari a rappresentare il singolo record vengono inseriti in un byte[]
	 * che e' restituito
	 * @return Il record sotto forma di vettore di byte
	 * @exception javax.jms.JMSException if an intenal error occurs
	 * @exception javax.jms.MessageEOFException end of records raggiunto
	 * @exception javax.jms.MessageFormatException message corrotto
	 * @exception javax.jms.MessageNotReadableException file in sola scrittura
	 */
	public byte[] readRecord() throws JMSException, MessageEOFException, MessageFormatException, MessageNotReadableException;
		
	/**
	 * Scrive un record nel file.
	 * Legge i bytes dal byte[], li converte in char e li scrive nel record.
	 * @param record - record da scrivere
	 * @exception javax.jms.JMSException if an intenal error occurs
	 * @exception javax.jms.MessageNotWriteableException file in sola lettura
	 */
	public void writeRecord(byte[] record) throws JMSException, MessageNotWriteableException;

	
	/**
	 * Scrive un record nel file.
	 * Legge i bytes dal byte[], li converte in char e li scrive nel record.
	 * @param record - record da scrivere
	 * @param offset - posizione in cui iniziare a scrivere
	 * @param len - numero di bytes da scrivere
	 * @exception javax.jms.JMSException if an intenal error occurs
	 * @exception javax.jms.MessageNotWriteableException file in sola lettura
	 */
	public void writeRecord(byte[] record, int offset, int len) throws JMSException, MessageNotWriteableException;
	
	
	/**
	 * Legge un record dal file nel byte[] dato.
	 * @param record - buffer in cui leggere il record
	 * @param offset - posizione del buffer da cui iniziare a scrivere
	 * @param len - numero massimo di bytes da leggere
	 * @return il numero di bytes letti
	 * @exception javax.jms.JMSException if an intenal error occurs
	 * @exception javax.jms.MessageEOFException end of records raggiunto
	 * @exception javax.jms.MessageFormatException message corrotto
	 * @exception javax.jms.MessageNotReadableException file in sola scrittura
	 */
	public int readRecord(byte[] record, int offset, int len) throws JMSException, MessageEOFException, MessageFormatException, MessageNotReadableException;
		

}
