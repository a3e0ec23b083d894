/*
 * Wraps a native messaging and file-transfer library behind a single shared object. It also adds
 * Java-side helpers: multi-record put and get loops, an unpacked temporary-storage read, package
 * and runtime info, and a semaphore service kept entirely in memory. Connection-level state lives
 * in three static maps. One holds per-connection handle counters, one holds per-connection maps
 * from handle to held semaphore, and one holds all semaphores by id. DISC and SREA clear both
 * per-connection maps before or without disconnecting. Most native entry points are plain
 * declarations, and the Java-bodied methods call into them.
 */
package com.evvador.spazio.api;

import com.evvador.spazio.struct.BinConverter;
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
import com.evvador.tools.versioncheck.VersionMismatchException;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Instances are obtained only through getInstance or getRealInstance. Every static member shares
 * the one JVM-wide state, so any number of connections in the process see the same semaphores and
 * counters.
 */
public class Api extends ApiInvocationHandler implements Driver {
	/**
	 * Filled once by the static initializer and compared by FPRCN to decide whether the extra
	 * option bit may be set on the last record.
	 */
	public static String spjsrvCompatibilityVersion = "";
	static final String _RCSID = "$Id: Api.java,v 1.76 2008/05/07 10:25:41 devuser Exp $";
	private static Logger log = Logger.getLogger(Api.class);

	/**
	 * Module names whose version and version date getPackageInfo() reports, stored in
	 * SpazioModulesInfo as consecutive name, version and date triplets.
	 */
	private static String[] spazioModuleList = new String[] {
						"sppr4s",
						"sppr4tss",
						"spqm",
						"spsaeng",
						"spos",
						"spos2",
						"sprts200",
						"spts",
						"sprecio",
	};

	/**
	 * Process-wide sequence for TsNumb. It starts at 0, so the first number handed out is 1.
	 */
	private static int tsNumbCount;

	/**
	 * Lazily created under the Api.class lock in getRealInstance.
	 */
	private static Api instance = null;

	/// For getPackageInfo
	private static Package thisPack = ApiInvocationHandler.class.getPackage();
	/**
	 * Cache of getPackageInfo(), built once on first need by FPRCN or
	 * getPackageInfo(SPPackageInfo) under the Api.class lock.
	 */
	private static SPPackageInfo thisPackInfo = null;

	// Internal semaphores
	private static HashMap connCounters = null;
	private static HashMap connLockedSemaphores = null;		// Each element will be an HashMap of HandleToSem->SemObj
	/**
	 * Maps a semaphore id to its Semaphore. SACQ and SCRE add entries, SDEL removes them, and
	 * every access is synchronized on the map itself.
	 */
	private static SemaphoreMap globalSemaphores = null;

	static {
		// A version mismatch is turned into an unchecked exception here, so loading the class
		// fails and no method of Api becomes usable.
		try {	Version.getInstance().checkVersion();	}
		catch (VersionMismatchException e)
		{	throw new RuntimeException(e.toString());	}

		// Read compatibility options from Property, then from Env
		String key = "spjsrvCompatibilityVersion";
		// A system property wins over an environment variable of the same name; with neither set,
		// the empty default stays.
		String compatibility = System.getProperty(key);
		if ( compatibility == null )
			compatibility = System.getenv(key);

		if ( compatibility != null )
			spjsrvCompatibilityVersion = compatibility;

		// Created before any instance exists so the semaphore helpers never see null maps.
		connCounters = new HashMap();
		connLockedSemaphores = new HashMap();
		globalSemaphores = new SemaphoreMap();
	}

	/**
	* Protected constructor: use getInstance() to obtain the shared instance
	*/
	protected Api() 	{	}
	
	public static Driver getInstance() {
		return (Driver) getRealInstance();
	}

	/**
	 * The check and creation share the Api.class lock, so the JNI version check runs once and only
	 * one instance is ever built, even under concurrent first calls.
	 */
	public static Api getRealInstance() {
		synchronized (Api.class) {
			if (instance == null) {
				Version.getInstance().checkJniVersion();
				instance = new Api();
			}
			return instance;
		}
	}

	public native int getSrvAttribute(String serverIP, String proxy,byte trasp[]);
	
	
	public native int CONN(String sParm, int ReliableMq, int Flags, MQHCONN HConn, SPSESDESC SesDesc, SPSESRST2 SesRst) throws SpApiFailedException;
	public native int _DISC(MQHCONN HConn, int UserRetCode, int Flags) throws SpApiFailedException;
	public native int SYNC(MQHCONN HConn, int Options, int UserRetCode) throws SpApiFailedException;
	public native int FGET(MQHCONN HConn, MQHOBJ HFile, int UserRetCode, SPOPFLT OpFlt, String Key, SPGMO Gmo, SPFFMT Ffmt, SPMDESC MDesc, SPFSIZE FSize ) throws SpApiFailedException;
	public native int FGETX(MQHCONN HConn, MQHOBJ HFile, int Options, SPOPFLT OpFlt, byte[] Key, SPGMO Gmo, SPFFMT Ffmt, SPMDESC MDesc, SPFSIZE FSize ) throws SpApiFailedException;
	public native int FPUT(MQHCONN HConn, MQHOBJ HFile, int Options, String Ffn, SPMDESC MDesc, SPPMO Pmo, SPFFMT Ffmt) throws SpApiFailedException;
	public native int FOPO(MQHCONN HConn, MQHOBJ HFile, int Options, SPMDESC MDesc, SPPMO Pmo, SPFFMT Ffmt, MQHOBJ HOutFile, SPFORST2 Forst) throws SpApiFailedException;
	public native int FOPI(MQHCONN HConn, MQHOBJ HFile, int Options, SPOPFLT OpFlt, SPINITPOS InitPos, SPGMO Gmo, SPFFMT Ffmt, SPMDESC MDesc, SPFSIZE FSize, MQHOBJ HOutFile )throws SpApiFailedException;
	public native int FPRC(MQHCONN HConn, MQHOBJ HFile, int Options, MQLONG RecordLen, byte[] Record)throws SpApiFailedException;
	/**
	 * Writes nRec.value records one FPRC call at a time. Record holds them back to back, and
	 * RecordLen[i] gives each length. For example, lengths {3,5} copy bytes 0-2 then 3-7 into the
	 * scratch buffer. On return, nRec holds how many records were written before stopping.
	 */
	public int FPRCN(MQHCONN HConn, MQHOBJ HFile, int Options, int[] RecordLen, byte[] Record,
				MQLONG nRec, int bufferSize)throws SpApiFailedException {
		if ( log.isDebugEnabled() ) {
			log.debug("Entering FPRCN");
			log.debug("   nRec=" + nRec.value);
			log.debug("   bufferSize=" + bufferSize);			
		}
		int pointer = 0;
		int i = 0;
		// Each record is copied into this scratch array before the call, so bufferSize must be at
		// least the largest RecordLen entry. Otherwise arraycopy throws, and the outer catch wraps
		// that in SpApiFailedException.
		byte[] aRecord = new byte[bufferSize];
		MQLONG recLen = new MQLONG();
		// The requested count is saved before nRec is reset, because nRec is reused as the
		// out-parameter for records written.
		int nRecords = nRec.value;
		nRec.value = 0;
		int lastReason = 0;
		
		try {
			for (i = 0; i < nRecords; i++) {
				if (log.isDebugEnabled())
					log.debug("Attempting writing record #" + i);
				
				recLen.value = RecordLen[i];
				System.arraycopy(Record, pointer, aRecord, 0, recLen.value);
				pointer += recLen.value;
				// With no connection, records are echoed to standard output instead of being sent.
				if (HConn == null) {
					System.out.println("Write: " + new String(aRecord, 0, recLen.value));
				} else {
					// thisPackInfo is filled in on first use, the same way getPackageInfo(SPPackageInfo)
					// does it, so this line does not need that call to have run before.
					synchronized (Api.class)
					{	if ( thisPackInfo == null )
							thisPackInfo = getPackageInfo();
					}
					// OsName is read from the cached package info. On z/OS and OS/390 the extra
					// option bit is never added.
					String osName = thisPackInfo.OsName;
					if ( osName.equalsIgnoreCase("z/os") || osName.equalsIgnoreCase("OS/390") )
						log.debug("Don't use flush request on z/os");
					else
					{	if ( com.evvador.tools.versioncheck.Version.compareVersion(Api.spjsrvCompatibilityVersion, "7.0.6") >= 0 )
						{	log.debug("enabling spazio flush request (spjsrv>=7.0.6)");
							// Request a flush on the last record only
							if ( i == (nRecords - 1) )
								Options |= 0x200;
						}
						else
							log.debug("On spjsrv pre 7.0.6 don't use spazio flush request (CQ9197)");
					}
					// A failing FPRC ends the loop early and returns its Reason. nRec still
					// reports the records written before it.
					try {
						lastReason = FPRC(HConn,HFile,Options,recLen, aRecord);				
					} catch (SpApiFailedException e) {
						log.warn("found exception in FPRC",e); 
						return e.Reason;
					}
				}
				// Updated only after a record succeeds, so an early return or exception leaves the
				// count of completed records.
				nRec.value  = i+1;				
			}
		} 
		catch (Exception ex) { log.error("exception found in FPRC"); throw new SpApiFailedException(ex); }
		finally {
			if ( log.isDebugEnabled() )
				log.debug("Returning with reason:" + lastReason + ", nrecwritten:" + nRec.value + ", bytes written:"+pointer);
		}
		// The reason from the last FPRC call, or 0 when no record was sent.
		return lastReason;
	}
	public native int FGRC(MQHCONN HConn, MQHOBJ HFile, int Options, MQLONG RecordLen, byte[] Record, SPRECDESC RecordDesc ) throws SpApiFailedException;
	/**
	 * Reads up to nRec.value records with repeated FGRC calls and packs them back to back into
	 * Record. Each length goes into RecordLens[i] and the running byte total into readLen.
	 * RecordLens must have room for the requested count.
	 */
	public int FGRCN(MQHCONN HConn, MQHOBJ HFile, int Options, int[] RecordLens, byte[] Record, SPRECDESC RecordDesc,
						MQLONG nRec, MQLONG readLen, int bufferSize)throws SpApiFailedException {
		int pointer;
		int maxreclen;	
		int i;
		byte[] aRecord;
		MQLONG recLen;
		String test;
		int lastreason = 0;
			if ( log.isDebugEnabled() ) {
				log.debug("Entering FGRCN");
				log.debug("   nRec=" + nRec.value);
				log.debug("   bufferSize=" + bufferSize);			
			}
		try {		
			pointer = 0;			
			// The loop stops before a read when a full bufferSize record might not fit. With
			// Record.length 100 and bufferSize 40, reads start at offsets 0, 30 and 60 if records
			// are 30 bytes long, but not at 90, because 90 + 40 > 100.
			maxreclen = Record.length;
			i = 0;			
			aRecord = new byte[bufferSize];
			recLen = new MQLONG();			
			// nRec is in/out: the caller's count is kept here, then nRec is reset so it can report
			// the records actually read.
			int requestedRecords = nRec.value;
			nRec.value = 0;

			for (i = 0; i < requestedRecords; i++) {
				if (log.isDebugEnabled())
					log.debug("Attempting  reading record #" + i);
				if ((pointer + bufferSize) > maxreclen ) break;
				// Without a connection, synthetic records "test 0", "test 1" and so on are
				// produced instead of calling FGRC.
				if (HConn == null) {
					test = "test " + i;
					System.arraycopy(test.getBytes(), 0, aRecord, 0, test.length());
					recLen.value = test.length();
				} else {
					// recLen goes in as the scratch buffer's capacity. The value left in it after
					// FGRC is used as the record's length below.
					recLen.value = bufferSize;	
					try {
						lastreason = FGRC(HConn,HFile,Options,recLen, aRecord, RecordDesc);				
						// Either of these reasons, or 5550 with zero length, ends the loop without
						// counting the current record.
						if ( lastreason == 5571) break;
						if ( ( lastreason == 5550) && (recLen.value == 0) ) break;
						if ( ( lastreason == 5571 ) ) break;
					} catch (SpApiFailedException e) { 
						log.warn("found exception in FGRC",e);
						lastreason = e.Reason;
						return lastreason;
					}										
				}								
				// These updates run only for a record actually read. If none is read, readLen
				// keeps whatever value the caller passed in.
				nRec.value = i+1;
				System.arraycopy(aRecord, 0, Record, pointer, recLen.value);			
				pointer += recLen.value;
				readLen.value = pointer;
				RecordLens[i] = recLen.value;				
			}			
		} finally {
			if ( log.isDebugEnabled() ) {
				log.debug("Returning with reason:" + lastreason + ", nrecread:" + nRec.value + ", bytes read:" + readLen.value);				
				log.debug("RecordDescription:" + RecordDesc.toString());
			}
		}
		// The reason from the last FGRC call. If FGRC threw, its Reason is returned early instead.
		return lastreason;
	}
	public native int FCLO(MQHCONN HConn, MQHOBJ HFile, SPFCLOO FcloOpts) throws SpApiFailedException;
	public native int MDEL(MQHCONN HConn, MQHOBJ HFile, int Options, SPMFID MFid) throws SpApiFailedException;
	public native int MPUT(MQHCONN HConn, MQHOBJ HFile, int Options, SPMDESC MDesc, SPPMO Pmo, byte[] msg  ) throws SpApiFailedException;
	public native int MGET(MQHCONN HConn, MQHOBJ HFile, int Options, SPOPFLT OpFlt, SPGMO Gmo, SPMDESC MDesc, MQLONG MsgLen, byte[] msg ) throws SpApiFailedException;
	public native int MCPY(MQHCONN HConn, MQHOBJ HFile, int Options, SPMFID MFid, SPQID QId, SPNMFID NMFid) throws SpApiFailedException;
	public native int OCLO(MQHCONN HConn, MQHOBJ HFile, int Options)throws SpApiFailedException ;
	public native int QOPE(MQHCONN HConn, int Options, SPQID QId, String QName, MQHOBJ HQueue, SPOBJRST2 Rst2) throws SpApiFailedException;
	public native int MLST(MQHCONN HConn, MQHOBJ HFile, SPLSTO Lsto, int Options, int[] Items, MQLONG Count, MQLONG Format, MQLONG ItemLen, MQLONG Len ) throws SpApiFailedException;
	public native int QCRE(MQHCONN HConn, int Options, SPQDESC QDesc) throws SpApiFailedException;
	public native int QDE1(MQHCONN HConn, int Mode, SPQID queueid)    throws SpApiFailedException;
	public native int OPEN() throws SpApiFailedException;
	public native int CLOSE(int lMode) throws SpApiFailedException;
	public native int TsRead(MQHCONN HConn, String acQName, int lPos, byte[] acBuffer, MQLONG lBuffLen) throws SpApiFailedException;
	public native int TsWrit(MQHCONN HConn, String acQName, byte[] acBuffer, int lPos, MQLONG lBuffLen) throws SpApiFailedException;
	public native int TsUnpack(byte[] acBuffer, String acFormat, SPTsItem TsItem ) throws SpApiFailedException; 
	public native int TsPack(byte[] acBuffer, String acFormat, SPTsItem TsItem ) throws SpApiFailedException;
	public native int TsItemFormatLen(String acFormat, SPTsItem TsItem ) throws SpApiFailedException;
	public native int TsDele(MQHCONN HConn, String acQName, int lPos) throws SpApiFailedException;
	public native int TsReadDecoded(MQHCONN HConn, String acQName, int lPos, SPMDESC MDesc, SPFSIZE FSize, SPFFMT Ffmt , int lOpt, int lEnc) throws SpApiFailedException;
	/**
	 * Sizes the buffer from the format's item length, reads one temporary-storage element into it,
	 * and unpacks it into item when the reason is 0 or 4. Any other reason is returned with item
	 * left untouched.
	 */
	public int TsReadUnpacked(MQHCONN HConn, String acQName, int lPos,
						String format, SPTsItem item) throws SpApiFailedException	{
		MQLONG	buffLen;
		byte[] buff;
		int reason;
		
		if ( log.isDebugEnabled() )
			log.debug("TsReadUnpacked of "+acQName +"["+lPos+"] with format '"+format+"'");
					
		// TsItemFormatLen is called first because TsRead needs a buffer of exactly the packed size
		// for this format.
		buffLen = new MQLONG(TsItemFormatLen(format,item));
		
		if ( log.isDebugEnabled() )
			log.debug("TsReadUnpacked: formatLen = "+buffLen.value);
		
		buff = new byte[buffLen.value];
		
		reason = TsRead(HConn,acQName,lPos,buff,buffLen);
		
		if ( log.isDebugEnabled() )
			log.debug("TsReadUnpacked: TsRead returned buffer="+BinConverter.byteArr2Hex(buff)+" reason="+reason+" buffLen="+buffLen.value);
		
		// Reason 4 still carries a buffer to unpack
		if ( reason != 0 && reason != 4 )
			return reason;
		
		TsUnpack(buff, format, item);
		
		if ( log.isDebugEnabled() )
			log.debug("TsReadUnpacked: unpacked item = "+item);
		
		return reason;	
	}
	/**
	 * Hands out the next number from one process-wide counter. The connection is ignored, so
	 * numbers are unique across all connections. The counter is a Java int and wraps to negative
	 * past its maximum.
	 */
	public int TsNumb(MQHCONN HConn, MQLONG lNumb) throws SpApiFailedException {
		synchronized (Api.class)
		{	lNumb.value= ++tsNumbCount;	}
		return 0;
	}
	public int release() {
		return 0;
	}
	
	/**
	 * Builds a fresh info record from the package manifest, the OS and Java system properties, and
	 * the module version data. Only the Sun and IBM vendors get a refined JavaVersion.
	 */
	private static SPPackageInfo getPackageInfo()	{
		SPPackageInfo pack = new SPPackageInfo();
		
		
		pack.Name = thisPack.getName();
		pack.ImplementationTitle = thisPack.getImplementationTitle();
		pack.ImplementationVendor = thisPack.getImplementationVendor();
		pack.ImplementationVersion = thisPack.getImplementationVersion();
		pack.SpecificationTitle = thisPack.getSpecificationTitle();
		pack.SpecificationVendor = thisPack.getSpecificationVendor();
		pack.SpecificationVersion = thisPack.getSpecificationVersion();
		
		pack.OsName = System.getProperty("os.name");
		pack.OsArch = System.getProperty("os.arch");
		pack.OsVersion = System.getProperty("os.version");
		
		pack.JavaVendor = System.getProperty("java.vendor");
		pack.JavaVersion = System.getProperty("java.version");
		pack.JavaFullVersion = System.getProperty("java.fullversion");
		
		// These vendor checks match lowercase substrings followed by a space, so a vendor string
		// must contain "sun " or "ibm " to qualify.
		if ( pack.JavaVendor.toLowerCase().indexOf("sun ") >= 0 )
			pack.JavaVersion = System.getProperty("java.runtime.version");
		else if ( pack.JavaVendor.toLowerCase().indexOf("ibm ") >= 0 )	{
			String buildSep = "build ";
			String build;
			// For java.fullversion "x build 42 (JIT)", the text after "build " is cut at the next
			// space, giving "42", and JavaVersion becomes JavaVersion + "-42". A "build " at index
			// 0 is ignored because startPos must be greater than 0.
			int startPos = pack.JavaFullVersion.indexOf(buildSep);
			
			if ( startPos > 0 )	{
				startPos += buildSep.length();
				build = pack.JavaFullVersion.substring(startPos).trim();
				int endPos = build.indexOf(' ');
				
				
				if ( endPos >= 0 )
					build = build.substring(0,endPos);
				
				pack.JavaVersion += "-"+build;
			}
		}

		// Flat array of three slots per module: name, version and date. The date slot stays null
		// when its date cannot be parsed.
		pack.SpazioModulesInfo = new String[spazioModuleList.length * 3];
		for ( int i=0; i < spazioModuleList.length; i++ ) {
			String modName = spazioModuleList[i];
			String modVer = Version.getSpazioModuleVersion(modName);
			String modDateStr = null;
			try {
				Date modDate = Version.getSpazioModuleVersionDate(modName);
				// The formatter is a shared static, so its use is serialized on the formatter
				// object itself.
				synchronized (SPPackageInfo.dateFormat) {
					modDateStr = SPPackageInfo.dateFormat.format(modDate);
				}
			} catch (ParseException pe) {}
			pack.SpazioModulesInfo[i*3] = modName;
			pack.SpazioModulesInfo[i*3+1] = modVer;
			pack.SpazioModulesInfo[i*3+2] = modDateStr;
		}

		return pack;
	}
	
	/**
	 * Fills the caller's object from the cached info, building the cache on first call. The
	 * caller's fields are overwritten each time and 0 is always returned.
	 */
	public int getPackageInfo(SPPackageInfo pack) throws SpApiFailedException	{
		synchronized (Api.class)
		{	if ( thisPackInfo == null )
				thisPackInfo = getPackageInfo();
		}
		
		pack.ImplementationTitle = thisPackInfo.ImplementationTitle;
		pack.ImplementationVendor = thisPackInfo.ImplementationVendor;
		pack.ImplementationVersion = thisPackInfo.ImplementationVersion;
		pack.Name = thisPackInfo.Name;
		pack.SpecificationTitle = thisPackInfo.SpecificationTitle;
		pack.SpecificationVendor = thisPackInfo.SpecificationVendor;
		pack.SpecificationVersion = thisPackInfo.SpecificationVersion;
		// This assigns the cached array reference, so every caller's pack shares the same
		// SpazioModulesInfo array.
		pack.SpazioModulesInfo = thisPackInfo.SpazioModulesInfo;
		
		pack.OsName = thisPackInfo.OsName;
		pack.OsVersion = thisPackInfo.OsVersion;
		pack.OsArch = thisPackInfo.OsArch;
		
		pack.JavaFullVersion = thisPackInfo.JavaFullVersion;
		pack.JavaVendor = thisPackInfo.JavaVendor;
		pack.JavaVersion = thisPackInfo.JavaVersion;

		return 0;
	}

	/**
	 * Being static synchronized, init and shutdown take the same Api.class lock as
	 * getRealInstance, TsNumb and the package-info cache.
	 */
	public static synchronized native int init();
	public static synchronized native void shutdown();
	public native int MUPD(
		MQHCONN hconn,
		MQHOBJ hfile,
		int options,
		SPMFID mfid,
		SelMap opfmap,
		SelMap oppmap,
		SelMap operrmap,
		SelMap nMap
	)
		throws SpApiFailedException;
	public native int SpAppRC(SPErrDesc error);
	public static native boolean SP_CheckProcessHandle(int processId);

	public native int UCCR(MQHCONN hconn, int options,SPUCLDESC uclDesc) throws SpApiFailedException;
	public native int UCDE(MQHCONN hconn, int options,String name) throws SpApiFailedException;

	// Internal semaphores
	private void getNewConnObjHandle(MQHCONN HConn, MQHOBJ HSem) {
		MQHOBJ maxHandle = null;

		// Each connection gets its own counter object, created on first use. It is incremented
		// under its own lock, so handles on one connection come out in increasing order. After
		// releaseConnObjHandles, the next handle starts again from a new counter.
		synchronized(connCounters) {
			maxHandle = (MQHOBJ)connCounters.get(HConn);
			if ( maxHandle == null ) {
				maxHandle = new MQHOBJ();
				connCounters.put(HConn,maxHandle);
			}
		}

		// The caller's HSem object receives the new value and is then itself used as the map key
		// by SACQ.
		synchronized(maxHandle) {
			++maxHandle.value;
			HSem.value = maxHandle.value;
		}
	}

	/**
	 * Dropping the counter means handle numbering for this connection restarts on its next
	 * acquire.
	 */
	private void releaseConnObjHandles(MQHCONN HConn) {
		synchronized(connCounters) {
			connCounters.remove(HConn);
		}
	}

	/**
	 * Returns the live handle-to-semaphore map for a connection, creating an empty one if absent.
	 * Callers synchronize on the returned map before changing it.
	 */
	private HashMap getConnSemaphores(MQHCONN HConn) {
		synchronized(connLockedSemaphores) {
			HashMap c = (HashMap)connLockedSemaphores.get(HConn);
			if ( c == null ) {
				c = new HashMap();
				connLockedSemaphores.put(HConn,c);
			}
			return c;
		}
	}

	private void releaseConnSemaphores(MQHCONN HConn) {
		java.util.HashMap semMap = null;
		// The connection's map is detached first, so new lookups through getConnSemaphores start
		// from an empty map. Releases then happen outside the connLockedSemaphores lock.
		synchronized(connLockedSemaphores) {
			semMap = (java.util.HashMap)connLockedSemaphores.get(HConn);
			if ( semMap == null ) return;
			connLockedSemaphores.remove(HConn);
		}

		synchronized(globalSemaphores) {
			Iterator iter = semMap.values().iterator();

			while ( iter.hasNext() ) {
				Semaphore sem = (Semaphore)iter.next();
				// Only semaphores still registered by id are released. One removed by SDEL keeps
				// no global entry and is skipped.
				Semaphore globSem = (Semaphore)globalSemaphores.get(sem.getId());
				// Skip semaphores that have already been deleted globally
				if ( globSem == null ) continue;
				// Release the lock held by this connection
				sem.release();
			}
		}
	}

	/**
	 * Semaphores held by the connection are released and its handle counter dropped before the
	 * native disconnect, so other connections waiting in SACQ can proceed.
	 */
	public int DISC(MQHCONN HConn, int Options, int UserRetCode) throws SpApiFailedException {
		releaseConnSemaphores(HConn);
		releaseConnObjHandles(HConn);
		return _DISC(HConn,Options,UserRetCode);
	}

	/**
	 * Looks up or creates the semaphore by id, waits up to WaitInterval for it, and on success
	 * records a new per-connection handle in HSem. It returns 0 on success and 1000001 on timeout.
	 */
	public int SACQ(MQHCONN HConn, String SemId, long WaitInterval, MQHOBJ HSem)
	 throws SpApiFailedException {
		String me = "Api.SACQ: ";
		Semaphore sem = null;

		HashMap connSemaphores = getConnSemaphores(HConn);

		if ( log.isDebugEnabled() ) {
			log.debug(me + "Acquiring semaphore with HSem '" + HSem + "' and SemId '" + SemId + "'");
		}

		// A missing id is created here with a count of 1. A later SCRE for the same id therefore
		// fails as already defined.
		synchronized(globalSemaphores) {
			sem = (Semaphore)globalSemaphores.get(SemId);

			if ( sem == null ) {
				if ( log.isDebugEnabled() ) {
					log.debug(me + "Creating a new one");
				}
				sem = new Semaphore(SemId,1);
				globalSemaphores.put(SemId,sem);
			}
		}

		boolean locked;
		// The wait happens outside the globalSemaphores lock, so a blocked acquire does not stop
		// other connections from looking up or creating semaphores.
		try {
			if ( log.isDebugEnabled() ) {
				log.debug(me + "Trying to acquire it, is it deleted? " + sem.isDeleted());
			}
			locked = sem.acquire(WaitInterval);
			if ( log.isDebugEnabled() ) {
				log.debug(me + "Locked = " + locked);
			}
		} catch (InterruptedException e) {
			throw new SpApiFailedException(e);
		}

		// Both the handle allocation and the map insert happen under the connection's map lock. A
		// handle is therefore never visible in the map without its value set.
		if ( locked ) {
			synchronized(connSemaphores) {
				getNewConnObjHandle(HConn,HSem);
				connSemaphores.put(HSem,sem);
			}
		} else {
			// Timed out
			return 1000001;
		}
		return 0;
	}

	/**
	 * Registers a new semaphore with the given initial Counter. Any existing entry for SemId,
	 * whether live or marked deleted, makes this throw with reason 1000003 instead of replacing
	 * it.
	 */
	public int SCRE(MQHCONN HConn, String SemId, int Counter) throws SpApiFailedException {
		Semaphore sem = null;

		synchronized(globalSemaphores) {
			sem = (Semaphore)globalSemaphores.get(SemId);

			if ( sem != null ) {
				throw new SpApiFailedException(1000003, "SCRE", "Semaphore '" + SemId + "' " + (sem.isDeleted()?"was defined and is now dead":" already defined"));
			}

			sem = new Semaphore(SemId,Counter);
			globalSemaphores.put(SemId,sem);
		}
		return 0;
	}

	/**
	 * Removes the semaphore behind a connection's handle from the global registry, then forgets
	 * the handle. Failures report reason 1000002 for an unknown handle or id, reason 1000004 when
	 * the registry's remove throws IllegalStateException, or an internal error if the two lookups
	 * disagree.
	 */
	public int SDEL(MQHCONN HConn, MQHOBJ HSem) throws SpException {
		String semId = null;
		Semaphore globSem = null;
		Semaphore locSem = null;
		String me = "Api.SDEL: ";

		if ( log.isDebugEnabled() ) {
			log.debug(me + "Deleting semaphore with HSem '" + HSem.toString() + "'");
		}

		if ( HConn == null ) {
			throw new SpInvalidParameterException("HConn");
		}
		if ( HSem == null ) {
			throw new SpInvalidParameterException("HSem");
		}

		HashMap connSemaphores = getConnSemaphores(HConn);

		// The connection map and the global map are locked one after the other, never nested, so
		// SDEL cannot deadlock against SACQ or releaseConnSemaphores.
		synchronized(connSemaphores) {
			locSem = (Semaphore)connSemaphores.get(HSem);

			if ( locSem == null ) {
				throw new SpApiFailedException(1000002, "SDEL", "Semaphore with Handle=" + HSem.value + " was not found inside connection context");
			}

			semId = locSem.getId();

			if ( log.isDebugEnabled() ) {
				log.debug(me + "SemId '" + semId + "'");
			}
		}

		synchronized(globalSemaphores) {
			globSem = (Semaphore)globalSemaphores.get(semId);

			if ( globSem == null ) {
				throw new SpApiFailedException(1000002, "SDEL", "Semaphore '" + semId + "' not found");
			}

			// Compared by identity: a different object under the same id means the id was deleted
			// and recreated after this connection acquired it.
			if ( locSem != globSem ) {
				throw new SpInternalError("Semaphore object found in local connection context is different from the global one");
			}

			try {
				// The second lookup after removal only feeds the debug log.
				Object removedSemaphore = globalSemaphores.remove(semId);
				if ( log.isDebugEnabled() ) log.debug(me + "Removed semaphore with SemId '" + semId + "': " + removedSemaphore);
				if ( removedSemaphore == null ) {
					if ( log.isDebugEnabled() ) log.debug(me + "Cannot find semaphore with SemId '" + semId + "'");
				}
				removedSemaphore = globalSemaphores.get(semId);
				if ( log.isDebugEnabled() ) log.debug(me + "Tried to re-get removed semaphore with SemId '" + semId + "', value is " + removedSemaphore);
			} catch (IllegalStateException e) {
				throw new SpApiFailedException(1000004, "SDEL", e.getMessage());
			}
		}

		// The handle is removed last, only after the global removal succeeded, so a failed SDEL
		// leaves the connection's handle intact.
		synchronized(connSemaphores) {
			connSemaphores.remove(HSem);
		}

		return 0;
	}

	/**
	 * Releases one held semaphore and forgets its handle. An unknown handle throws reason 1000002,
	 * and a handle can be released only once.
	 */
	public int SREL(MQHCONN HConn, MQHOBJ HSem) throws SpApiFailedException {
		HashMap connSemaphores = getConnSemaphores(HConn);
		Semaphore sem = null;

		synchronized(connSemaphores) {
			sem = (Semaphore)connSemaphores.get(HSem);

			if ( sem == null ) {
				throw new SpApiFailedException(1000002, "SREL", "Semaphore with Handle=" + HSem.value + " was not found inside connection context");
			}

			sem.release();
			connSemaphores.remove(HSem);
		}
		return 0;
	}

	/**
	 * Releases every semaphore the connection holds and resets its handle numbering, while the
	 * connection itself stays open.
	 */
	public int SREA(MQHCONN HConn) throws SpApiFailedException {
		releaseConnSemaphores(HConn);
		releaseConnObjHandles(HConn);
		return 0;
	}


	public native int SKHH(MQHCONN HConn, MQHOBJ HFile, int Options, SPMFID MFid) throws SpException;
	public native int QLST(MQHCONN HConn, SPQLSTO QlstO, int Options, int[] Q011, MQLONG Count, MQLONG Len, MQLONG Total) throws SpException;
	public native int MUP1(MQHCONN HConn, SPQID Qid, int WaitInterval, SPMFID MFid, int Options2, int[] Q_MUP, int Count, int[] Q_MUP2, int StartIdx, byte[] UpdInfoBuf, String CloneData) throws SpException;
	public native int FileFormatOption(MQHCONN HConn, String AlienOrFile, int Action, int Field, int Value) throws SpApiFailedException;
	public native int DQLO(MQHCONN con, int param, SPDQLID option, String header, MQHOBJ nomifile, SPOBJRST2 dlqid) throws SpApiFailedException;
	public native int FPBL(MQHCONN hconn, MQHOBJ targetFile, int options, SPBLKDESC sourceRecordsDetails, MQLONG recBufferLen, byte[] recBuffer) throws SpApiFailedException;
	public native int FGBL(MQHCONN hconn, MQHOBJ targetFile, int maxRecordsCount, SPBLKDESC blkDesc, MQLONG recordsCount, byte[] recordsBuffer) throws SpApiFailedException;

}
