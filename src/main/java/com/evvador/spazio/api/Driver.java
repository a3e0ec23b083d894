package com.evvador.spazio.api;

import com.evvador.spazio.struct.MQHCONN;
import com.evvador.spazio.struct.MQHOBJ;
import com.evvador.spazio.struct.MQLONG;
import com.evvador.spazio.struct.SPBLKDESC;
import com.evvador.spazio.struct.SPDQLID;
import com.evvador.spazio.struct.SPErrDesc;
import com.evvador.spazio.struct.SPFCLOO;
import com.evvador.spazio.struct.SPFFMT;
import com.evvador.spazio.struct.SPFORST2;
import com.evvador.spazio.struct.SPFSIZE;
import com.evvador.spazio.struct.SPGMO;
import com.evvador.spazio.struct.SPINITPOS;
import com.evvador.spazio.struct.SPLSTO;
import com.evvador.spazio.struct.SPMDESC;
import com.evvador.spazio.struct.SPMFID;
import com.evvador.spazio.struct.SPNMFID;
import com.evvador.spazio.struct.SPOBJRST2;
import com.evvador.spazio.struct.SPOPFLT;
import com.evvador.spazio.struct.SPPMO;
import com.evvador.spazio.struct.SPPackageInfo;
import com.evvador.spazio.struct.SPQDESC;
import com.evvador.spazio.struct.SPQID;
import com.evvador.spazio.struct.SPQLSTO;
import com.evvador.spazio.struct.SPRECDESC;
import com.evvador.spazio.struct.SPSESDESC;
import com.evvador.spazio.struct.SPSESRST2;
import com.evvador.spazio.struct.SPTsItem;
import com.evvador.spazio.struct.SPUCLDESC;
import com.evvador.spazio.struct.SelMap;

/**
 * Every operation in this interface returns an int reason code and reports failure by throwing, so
 * callers must check both the return value and the exception.
 */
public interface Driver
{

 /**
  * Version-control identification string; no code path here reads it.
  */
 public static final String _RCSID = "$Id: Driver.java,v 1.38 2007/04/05 13:51:19 dev01 Exp $";   
    
    /**
     *Stabilisece un punto di connessione tra programma applicativo e server della coda, 
     *determinando l’esistenza della sesione di comunicazione. La funzione deve essere la 
     *prima chiamata ad essere eseguita nel programma applicativo. 
     * @param URLFile
     * @param typeRequest
     * @param openOptions
     * @param hcon
     * @param sesdesc
     * @param sesres
     * @return reason code
     */
  int CONN ( String URLFile,int typeRequest, int openOptions, MQHCONN hcon, SPSESDESC sesdesc, SPSESRST2 sesres )
            throws SpApiFailedException;

    
/**
 * Termina la sessione di comunicazione aperta precedentemente dalla CONN.

 * @param hcon
 * @param disconnectOptions
 * @param completionCode
 * @return reason code
 */
    int DISC ( MQHCONN hcon, int disconnectOptions, int completionCode )
                throws SpApiFailedException;

    
    /**
     * Attiva la trasmissione dei Record gestiti dal programma applicativo nella coda di connessione. 
     * L’azione consiste nel far scorrere tutti i Record presenti nel buffer verso la coda di per-sistenza. 
     * La funzione può essere chiamata più volte durante lo scambio di dati tra un programma applicativo 
     * ed il Server della coda con lo stesso effetto (l’attivazione dell’invio dei Record presenti nel buffer). 
     
     *
     * @param hcon
     * @param syncOptions
     * @param completionCode
     * @return reason code
     */
    int SYNC ( MQHCONN hcon, int syncOptions, int completionCode )
                throws SpApiFailedException;


    
/**
 * 
 * @param hcon
 * @param hobj
 * @param getOptions
 * @param filter
 * @param recBuffer
 * @param gmo
 * @param format
 * @param messageDescriptor
 * @param dataLength
 * @return reason code
 * @throws SpApiFailedException
 */
    int FGET ( MQHCONN hcon, MQHOBJ hobj, int getOptions, SPOPFLT filter,   String recBuffer, SPGMO gmo, SPFFMT format, SPMDESC messageDescriptor, SPFSIZE dataLength )
            throws SpApiFailedException;
    /**
     * 
     * @param hcon
     * @param hobj
     * @param getOptions
     * @param filter
     * @param recBuffer
     * @param gmo
     * @param format
     * @param messageDescriptor
     * @param dataLength
     * @return reason code
     * @throws SpApiFailedException
     */
    int FGETX ( MQHCONN hcon, MQHOBJ hobj, int getOptions, SPOPFLT filter,   byte[] recBuffer, SPGMO gmo, SPFFMT format, SPMDESC messageDescriptor, SPFSIZE dataLength )
            throws SpApiFailedException;

    /**
     * Consente  l’inserimento di Record all’interno dei file di tipo Sequenziale fisici o virtuali. 
     * Detti Record inseriti saranno accodati in coda al file specificato e formeranno gli elementi di 
     * una lista lineare, il cui primo elemento è il primo Record inserito. 
     * @param hcon
     * @param hobj
     * @param putOptions
     * @param recBuffer
     * @param messageDescriptor
     * @param PPMO
     * @param FFMT
     * @return reason code
     * @throws SpApiFailedException
     */
    int FPUT ( MQHCONN hcon, MQHOBJ hobj, int putOptions, String recBuffer, SPMDESC messageDescriptor, SPPMO PPMO, SPFFMT FFMT )
            throws SpApiFailedException;
    
    /**
     * 
     * @param hcon
     * @param recbuff
     * @param openOptions
     * @param PPMO
     * @param FFMT
     * @param fino
     * @param forstruct
     * @param completionCode
     * @return reason code
     * @throws SpApiFailedException
     */
    int FOPO ( MQHCONN hcon, MQHOBJ recbuff, int openOptions, SPMDESC PPMO, SPPMO FFMT, SPFFMT fino, MQHOBJ forstruct, SPFORST2 completionCode)
    throws SpApiFailedException;

    /**
     * Costituisce la chiamata di apertura per i file di tipo sequenziale. 
     * @param hcon
     * @param recbuff
     * @param openOptions
     * @param OPFLT
     * @param INITPOS
     * @param GMO
     * @param FFMT
     * @param PMDESC
     * @param FSIZE
     * @param mbuffer
     * @return reason code
     * @throws SpApiFailedException
     */
    int FOPI ( MQHCONN hcon, MQHOBJ recbuff, int openOptions,  SPOPFLT OPFLT, SPINITPOS INITPOS, SPGMO GMO,SPFFMT FFMT,SPMDESC PMDESC,SPFSIZE FSIZE,MQHOBJ mbuffer)
    throws SpApiFailedException; 
    
    /**
     *Consente l’inserimento di Record all’interno dei file Sequenziale Lineari virtuali o fisici, 
     *all’interno di un file API. Detti Record saranno inseriti in un file di tipo LINEARE fisico 
     *o virtuale. 
     * @param hcon
     * @param hobj
     * @param options
     * @param record
     * @param recbuff
     * @return reason code
     * @throws SpApiFailedException
     */
    int FPRC ( MQHCONN hcon, MQHOBJ hobj, int options, MQLONG record, byte[] recbuff )
         throws SpApiFailedException;
    
    /**
     * 
     * @param hcon
     * @param hobj
     * @param ption
     * @param vstart
     * @param manyrecords
     * @param recbuff
     * @param length
     * @return reason code
     * @throws SpApiFailedException
     */
    int FPRCN ( MQHCONN hcon, MQHOBJ hobj, int ption, int[] vstart, byte[] manyrecords, MQLONG recbuff, int length )
        throws SpApiFailedException;
    
    /**
     * 
     * @param hcon
     * @param hobj
     * @param opzioni
     * @param record
     * @param recbuff
     * @param control
     * @return reason code
     * @throws SpApiFailedException
     */
    int FGRC ( MQHCONN hcon, MQHOBJ hobj, int opzioni, MQLONG record, byte[] recbuff,SPRECDESC control )
           throws SpApiFailedException;
 
    /**
     * 
     * @param hcon
     * @param hobj
     * @param opzioni
     * @param recbuff
     * @param options
     * @param record
     * @param stl
     * @param numrecord
     * @param fileinfo
     * @return reason code
     * @throws SpApiFailedException
     */
    int FGRCN ( MQHCONN hcon, MQHOBJ hobj, int opzioni, int[] recbuff,byte[] options,SPRECDESC record,MQLONG stl, MQLONG numrecord,int fileinfo )
            throws SpApiFailedException;
    

    /**
     * Stabilisce l’attività di chiusura di un file precedentemente aperto. 
     * @param hcon
     * @param hobj
     * @param closeOptions
     * @return reason code
     * @throws SpApiFailedException
     */
    int FCLO ( MQHCONN hcon, MQHOBJ hobj, SPFCLOO closeOptions )
         throws SpApiFailedException;
    
    /**
     * 
     * @param hcon
     * @param hobj
     * @param option
     * @param error
     * @return reason code
     * @throws SpApiFailedException
     */
    int MDEL ( MQHCONN hcon, MQHOBJ hobj, int option, SPMFID error )
        throws SpApiFailedException;
  
 /**
  * 
  * @param con 
  * @param hobj
  * @param opzioni
  * @param descmes
  * @param controllo
  * @param dati
  * @return reason code
  * @throws SpApiFailedException
  */
    int MPUT ( MQHCONN con, MQHOBJ hobj, int opzioni, SPMDESC descmes,SPPMO controllo, byte[] dati )
    throws SpApiFailedException;
    
    /**
     * 
     * @param con 
     * @param hobj
     * @param opzioni
     * @param controllo
     * @param OPZIONI
     * @param descmes
     * @param bufferlenght
     * @param buffer
     * @return reason code
     * @throws SpApiFailedException
     */
    int MGET ( MQHCONN con, MQHOBJ hobj, int opzioni, SPOPFLT controllo,SPGMO OPZIONI, SPMDESC descmes,MQLONG bufferlenght,byte[] buffer )
    throws SpApiFailedException;
    
    /**
     * 
     * @param constring
     * @param hcon
     * @param copyoptions
     * @param sourceqid
     * @param targetqid
     * @param numqid
     * @return reason code
     * @throws SpApiFailedException
     */
    int MCPY ( MQHCONN constring, MQHOBJ hcon, int copyoptions, SPMFID sourceqid, SPQID targetqid, SPNMFID numqid )
        throws SpApiFailedException;

   /**
    * 
    * @param con 
    * @param recbuff
    * @param opzioni
    * @throws SpApiFailedException
    */
    int OCLO ( MQHCONN con, MQHOBJ recbuff, int opzioni )
        throws SpApiFailedException;
    
    /**
     * 
     * @param con 
     * @param param
     * @param req
     * @param block
     * @param sqid
     * @param qid
     * @return reason code
     * @throws SpApiFailedException
     */
    int QOPE ( MQHCONN con, int param, SPQID req, String block,MQHOBJ sqid,SPOBJRST2 qid)
        throws SpApiFailedException;
    
    /**
     * 
     * @param con 
     * @param param
     * @param option
     * @param header
     * @param nomifile
     * @param dlqid
     * @return reason code
     * @throws SpApiFailedException
     */
    int DQLO ( MQHCONN con, int param, SPDQLID option, String header,MQHOBJ nomifile,SPOBJRST2 dlqid)
       throws SpApiFailedException;
    

    /**
     * 
     * @param con 
     * @param param
     * @param block
     * @return reason code
     * @throws SpApiFailedException
     */
int QCRE ( MQHCONN con, int param, SPQDESC block)
    throws SpApiFailedException;

    /**
     * 
     * @param con 
     * @param opzioni
     * @param key
     * @return reason code
     * @throws SpApiFailedException
     */
    int QDE1 ( MQHCONN con, int opzioni, SPQID key )
        throws SpApiFailedException;
   

    /**
     * 
     * @return reason code
     * @throws SpApiFailedException
     */
   int OPEN () throws SpApiFailedException;
    
    /**
     * 
     * @param seg
     * @return reason code
     * @throws SpApiFailedException
     */
   int CLOSE (int seg) throws SpApiFailedException;

    
    /**
     * 
     * @return reason code
     */
   int  release();
   /**
    * Lists items through the connection; the int array and its count are passed together, and the
    * MQLONG arguments are holders the implementation fills in.
    */
   int MLST ( MQHCONN con,MQHOBJ modo,SPLSTO tipo,int num,int[] segmento,MQLONG risposta,MQLONG flags,MQLONG modifica, MQLONG lstptr)
    throws SpApiFailedException;   
   
    
    /**
     * 
     * @param hcon
     * @param numCoda
     * @return reason code 
     * @throws SpApiFailedException
     */
    int TsNumb ( MQHCONN hcon, MQLONG numCoda )
               throws SpApiFailedException;

    /**
     * 
     * @param hcon
     * @param Name
     * @param reqopts
     * @param Queueitem
     * @param completionCode
     * @return reason code
     * @throws SpApiFailedException
     */
    int TsRead ( MQHCONN hcon, String Name, int reqopts, byte[] Queueitem, MQLONG completionCode )
               throws SpApiFailedException;

    /**
     * 
     * @param hcon
     * @param queuename
     * @param item
     * @param method
     * @param timelimit
     * @return com codes
     * @throws SpApiFailedException
     */
    int TsWrit ( MQHCONN hcon, String queuename, byte[] item, int method, MQLONG timelimit )
               throws SpApiFailedException;

    /**
     * 
     * @param hcon
     * @param queuename
     * @param method
     * @return com codes
     * @throws SpApiFailedException
     */
    int TsDele ( MQHCONN hcon, String queuename, int method )
               throws SpApiFailedException;

    /**
     * 
     * @param hcon
     * @param queuename
     * @param method
     * @param data
     * @param format
     * @param version
     * @param language
     * @param codepage
     * @return comcodes
     * @throws SpApiFailedException
     */
    int TsReadDecoded ( MQHCONN hcon, String queuename, int method, SPMDESC data, SPFSIZE format, SPFFMT version, int language, int codepage )
               throws SpApiFailedException;

    /**
     * 
     * @param hcon
     * @param queuename
     * @param reqopts
     * @param Queueitem
     * @param format
     * @return com codes
     * @throws SpApiFailedException
     */
    int TsReadUnpacked ( MQHCONN hcon, String queuename, int reqopts, String Queueitem, SPTsItem format )
               throws SpApiFailedException;

    /**
     * 
     * @param Queueitem
     * @param queuename
     * @param data
     * @return comcodes
     * @throws SpApiFailedException
     */
    int TsUnpack ( byte[] Queueitem, String queuename, SPTsItem data )
               throws SpApiFailedException;

    /**
     * 
     * @param Queueitem
     * @param queuename
     * @param data
     * @return comcodes
     * @throws SpApiFailedException
     */
   int TsPack ( byte[] Queueitem, String queuename, SPTsItem data )
               throws SpApiFailedException;

    /**
     * 
     * @param item
     * @param fmtcode
     * @return comcodes
     * @throws SpApiFailedException
     */
   int TsItemFormatLen ( String item,  SPTsItem fmtcode )
               throws SpApiFailedException;

    /**
     * 
     * @param fmtcode
     * @return comcodes
     * @throws SpApiFailedException
     */
   int getPackageInfo ( SPPackageInfo fmtcode )
               throws SpApiFailedException;

    
    /**
     * 
     * @param hcon
     * @param hobj
     * @param param
     * @param mid
     * @param data
     * @param time
     * @param critical
     * @param counter
     * @return reason code
     * @throws SpApiFailedException
     */
    int MUPD ( MQHCONN hcon, MQHOBJ hobj, int param, SPMFID mid, SelMap data, SelMap time, SelMap critical, SelMap counter )
    throws SpApiFailedException;

    /**
     * 
     * @param result
     * @return reason code
     * @throws SpApiFailedException
     */
    int SpAppRC ( SPErrDesc result )
        throws SpApiFailedException;
    
    /**
     * 
     * @param hcon 
     * @param options
     * @param descr
     * @return reason code
     * @throws SpApiFailedException
     */
    int UCCR(MQHCONN hcon, int options, SPUCLDESC descr)
			   throws SpApiFailedException;

    /**
     * 
     * @param hcon 
     * @param options
     * @param stl
     * @return reason code
     * @throws SpApiFailedException
     */
    int UCDE ( MQHCONN hcon, int options, String stl )
        throws SpApiFailedException;
    
    /**
     * The semaphore operations below throw the broader SpException, not SpApiFailedException, so
     * callers need a wider catch.
     */
    int SCRE ( MQHCONN hconn, String name, int options)
        throws SpException;

    /**
     * Acquires a named semaphore, waiting at most the given milliseconds, and returns the handle
     * through the sem holder.
     */
    int SACQ ( MQHCONN hconn, String name, long millis, MQHOBJ sem )
        throws SpException;

    /**
     * Deletes the semaphore behind the handle taken by SACQ.
     */
    int SDEL ( MQHCONN hconn, MQHOBJ hsem )
        throws SpException;

    /**
     * Releases the semaphore behind the handle taken by SACQ.
     */
    int SREL ( MQHCONN hconn, MQHOBJ hsem )
        throws SpException;

    /**
     * Takes only the connection handle and no semaphore handle, so it acts at connection level.
     */
    int SREA ( MQHCONN hconn )
        throws SpException;

    /**
     * Takes a key-value buffer handle and an SPMFID, together with an options flag.
     */
    int SKHH ( MQHCONN hconn, MQHOBJ keyValueBuff, int options, SPMFID hashFunc )
        throws SpException;

    /**
     * The nQueueCodes count goes with the queueCodes array; the MQLONG arguments are output
     * holders.
     */
    int QLST ( MQHCONN hconn, SPQLSTO list, int nQueueCodes, int[] queueCodes, MQLONG user, MQLONG allocSize, MQLONG properties )
        throws SpException;

    /**
     * nElements, offset and valueBufferLengths describe how the elements byte array is split;
     * tsFlag and reserved go through unchanged.
     */
    int MUP1 ( MQHCONN hconn, SPQID options, int qCode, SPMFID newValueBuffer, int offset, int[] valueBufferLengths, int tsFlag, 
               int[] reserved, int nElements, byte[] elements, String itemTypes )
        throws SpException;
    
    /**
     * Puts a block of records into targetFile; recBufferLen gives the length of data in recBuffer.
     */
    int FPBL ( MQHCONN hconn, MQHOBJ targetFile, int options, 
               SPBLKDESC sourceRecordsDetails, MQLONG recBufferLen, byte[] recBuffer )
    throws SpApiFailedException;

    /**
     * Gets up to maxRecordsCount records into recordsBuffer; recordsCount returns how many were
     * read.
     */
    int FGBL ( MQHCONN hconn, 
               MQHOBJ targetFile, 
               int maxRecordsCount,
               SPBLKDESC blkDesc, 
               MQLONG recordsCount, 
               byte[] recordsBuffer )
    throws SpApiFailedException;
	
	/**
	 * The only method here that declares no checked exception; the attribute value is written into
	 * the caller's byte array.
	 */
	int getSrvAttribute( String propertiesFilePath, String attrName, byte[] attrValue  );	

    /**
     * The two int options and methodFlag go through with the options string unchanged.
     */
    int FileFormatOption ( MQHCONN hconn, String optionsString, int option2, int option3, int methodFlag )
        throws SpApiFailedException;
}
