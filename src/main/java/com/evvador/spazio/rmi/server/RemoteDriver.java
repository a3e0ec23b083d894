package com.evvador.spazio.rmi.server;

import com.evvador.spazio.api.Api;
import com.evvador.spazio.api.ApiFunc;
import com.evvador.spazio.api.ApiInvocationHandler;
import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.api.SpException;
import com.evvador.spazio.rmi.protocol.ClientDriver;
import com.evvador.spazio.struct.SpazioStruct;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;

import org.apache.log4j.Logger;

import zaldedor.B;
import zaldedor.I;
import zaldedor.R;
import zaldedor.S;

/**
 * RemoteDriver wraps a Api implementation and
 * implements ClientDriver interface:
 * is used by the server to publish the api 
 * under a ClientDriver interface
 *
 */
public class RemoteDriver extends UnicastRemoteObject implements ClientDriver, InvocationHandler, Unreferenced {

	static final String _RCSID = "$Id: RemoteDriver.java,v 1.37 2007/05/28 13:29:03 cu0075 Exp $";
	private Logger log = Logger.getLogger(RemoteDriver.class);
	
	/**
	 * Proxy over ClientDriver with this object as InvocationHandler; each public method calls
	 * through it so that invoke handles them all the same way.
	 */
	ClientDriver proxyDrv = null;
	/**
	 * The Api implementation that actually executes each call, reached through its invoke method.
	 */
	ApiInvocationHandler api = null;
	/**
	 * Factory that created this driver; release hands the driver back to it for delayed unexport.
	 */
	RemoteDriverFactory fact = null;
	/**
	 * Set by release so that a later unreferenced callback does not close and release a second
	 * time.
	 */
	boolean deleted = false;


	/**
	 * Like every ClientDriver method in this class, this only forwards to proxyDrv, so argument
	 * conversion, execution and result packing all happen in invoke.
	 */
	public R MUPD(S HConn, S HObj, int Options, S SpMFid, S IntSelectors, S CharSelectors, S SystemArea, S UserArea) throws SpApiFailedException, RemoteException {
		return proxyDrv.MUPD(HConn, HObj, Options, SpMFid, IntSelectors, CharSelectors, SystemArea, UserArea);
	}




	public R MUP1(S HConn, S spqid, int Options, S SpMFid, int selcount, I selectors, int intattrcount, I intattrs, int charattrlen, B charattrs, String spinfoarea) throws SpApiFailedException, RemoteException {
		return proxyDrv.MUP1(HConn, spqid, Options, SpMFid, selcount, selectors, intattrcount, intattrs, charattrlen, charattrs, spinfoarea);
	}




	public R FileFormatOption(S HConn, String fileName, int options, int formatType, int flags) throws SpApiFailedException, RemoteException {
		return proxyDrv.FileFormatOption(HConn, fileName, options, formatType, flags);
	}




	/**
	 * create a new Driver with a given instance
	 * @param fact
	 * @param instance
	 * @throws RemoteException
	 */
	public RemoteDriver(RemoteDriverFactory fact, ApiInvocationHandler instance) throws RemoteException {
		initialize(fact, instance);
	}


	/**
	 * create a new Driver with a given instance
	 * listening on a given port
	 * @param fact
	 * @param instance
	 * @param port
	 * @throws RemoteException
	 */
	public RemoteDriver(RemoteDriverFactory fact, ApiInvocationHandler instance, int port) throws RemoteException {
		// Exports the object on the given RMI port; the other constructor uses the anonymous port
		// chosen by UnicastRemoteObject.
		super(port);
		initialize(fact, instance);
	}


	/**
	 * Shared setup for both constructors; the proxy must exist before any ClientDriver method is
	 * called, because each one dereferences proxyDrv.
	 */
	private void initialize(RemoteDriverFactory fact, ApiInvocationHandler instance) {
		this.fact = fact;
		// The interface array holds only ClientDriver, so the proxy implements nothing else, and
		// its class loader must be able to see ClientDriver.
		proxyDrv = (ClientDriver)Proxy.newProxyInstance(
				Api.class.getClassLoader(),
				new Class[] { ClientDriver.class },
				this
		);
		api = instance;
		
		if (log.isDebugEnabled()) log.debug("New RemoteDriver '" + this + "'");
	}


	/**
	 * Common path of every ClientDriver call. The method name selects an ApiFunc, and the Method
	 * it holds is what runs on api, not the ClientDriver method received here. Arguments go in
	 * converted, the Integer result becomes the reason of the returned R, and args is reused as
	 * the R values with input-only slots cleared.
	 */
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String mName = method.getName();
		// toString on the proxy, as used in the debug log lines, is answered locally instead of
		// being looked up as an API function.
		if (mName.equals("toString")) return toString();
		ApiFunc func = ApiInvocationHandler.getApiFunc(mName);
		int i;
		// A no-argument call such as OPEN arrives with args null, which is handled as zero
		// arguments.
		int numArgs = (args == null) ? 0 : args.length;
		Object[] convArgs = new Object[numArgs];
		R res = new R();
		// preprocess arguments:
		// unwrap S, B and I instances into raw structs and arrays
		for (i=0; i<numArgs; i++) {
			if (args[i] instanceof S) {
				convArgs[i] = ((S)args[i]).toStruct();
			}
			else if (args[i] instanceof B) {
				convArgs[i] = ((B)args[i]).getByteArray();
			} else if (args[i] instanceof I) {
				convArgs[i] = ((I)args[i]).getIntArray();
			}
			else {
				convArgs[i] = args[i];
			}
		}
		// execute method
		Integer intRes = null;
		try {
			if (log.isDebugEnabled()) log.debug(this.toString() + ": executing " + api.toString() + "." + func.method.getName());
			// The result is cast to Integer, so the Api call must yield an Integer reason code.
			intRes = (Integer) api.invoke(api, func.method, convArgs);
		}
		catch (InvocationTargetException e) {
			// Rethrows the Api's own exception, such as an SpApiFailedException, so the client
			// sees it instead of the reflection wrapper.
			throw e.getTargetException();
		}
		res.setReason(intRes);
		
		// drop input-only arguments and refresh S arguments with results
		boolean[] isOutput = func.argIsOutput;
		// argIsOutput is indexed by argument position and must have at least numArgs entries. For
		// example, with flags {false, true} the first slot becomes null and only the second
		// travels back in the R.
		for (i=0; i<numArgs; i++) {
			if (!isOutput[i]) {
				args[i] = null;
				continue;
			}
			if (convArgs[i] instanceof SpazioStruct) {
				((S)args[i]).computeDelta((SpazioStruct)convArgs[i]);
			}
		}
		// The caller's argument array itself becomes the result values, so positions match the
		// ClientDriver signature.
		res.setValues(args);
		
		return res;
	}



	public R CONN(String QMgrName, int AddrType, int Options, S HConn, S SesDesc, S SpRest) throws SpApiFailedException, RemoteException {
		return proxyDrv.CONN(QMgrName, AddrType, Options, HConn, SesDesc, SpRest);
	}




	public R DISC(S HConn, int Options, int UserRetCode) throws SpApiFailedException, RemoteException {
		return proxyDrv.DISC(HConn, Options, UserRetCode);
	}




	public R FCLO(S HConn, S HFile, S closeOptions) throws SpApiFailedException, RemoteException {
		return proxyDrv.FCLO(HConn, HFile, closeOptions);
	}




	public R FGET(S HConn, S HObj, int Options, S SpFilterOpt, String ExtFileName, S SpGetFOpt, S SpFFormat, S SpMDesc, S SpFSize) throws SpApiFailedException, RemoteException {
		return proxyDrv.FGET(HConn, HObj, Options, SpFilterOpt, ExtFileName, SpGetFOpt, SpFFormat, SpMDesc, SpFSize);
	}




	public R FGETX(S HConn, S HObj, int Options, S SpFilterOpt, B ExtFileName, S SpGetFOpt, S SpFFormat, S SpMDesc, S SpFSize) throws SpApiFailedException, RemoteException {
		return proxyDrv.FGETX(HConn, HObj, Options, SpFilterOpt, ExtFileName, SpGetFOpt, SpFFormat, SpMDesc, SpFSize);
	}




	public R FGRC(S HConn, S HFile, int Options, S RecordLen, B Record, S RecDesc) throws SpApiFailedException, RemoteException {
		return proxyDrv.FGRC(HConn, HFile, Options, RecordLen, Record, RecDesc);
	}




	public R FOPI(S HConn, S HObj, int Options, S SpOpFlt, S SpInitPos, S SpGetMsgOpt, S SpFFmt, S SpMDesc, S SpFSize, S HFile) throws SpApiFailedException, RemoteException {
		return proxyDrv.FOPI(HConn, HObj, Options, SpOpFlt, SpInitPos, SpGetMsgOpt, SpFFmt, SpMDesc, SpFSize, HFile);
	}




	public R FOPO(S HConn, S HObj, int Options, S SpMDesc, S SpPMO, S SpFFmt, S HFile, S SpFORst2) throws SpApiFailedException, RemoteException {
		return proxyDrv.FOPO(HConn, HObj, Options, SpMDesc, SpPMO, SpFFmt, HFile, SpFORst2);
	}




	public R FPRC(S HConn, S HFile, int Options, S RecordLen, B Record) throws SpApiFailedException, RemoteException {
		return proxyDrv.FPRC(HConn, HFile, Options, RecordLen, Record);
	}




	public R FPRCN(S HConn, S HFile, int Options, I RecordLen, B Record, S nRec, int maxRecSize) throws SpApiFailedException, RemoteException {
		return proxyDrv.FPRCN(HConn, HFile, Options, RecordLen, Record, nRec, maxRecSize);
	}




	public R FPBL(S HConn, S HFile, int Options, S SpBlkDesc, S BlockLen, B Block) throws SpApiFailedException, RemoteException {
		return proxyDrv.FPBL(HConn, HFile, Options, SpBlkDesc, BlockLen, Block);
	}




	public R FPUT(S HConn, S HObj, int Options, String ExtFileName, S SpMDesc, S SpPMO, S SpFOO) throws SpApiFailedException, RemoteException {
		return proxyDrv.FPUT(HConn, HObj, Options, ExtFileName, SpMDesc, SpPMO, SpFOO);
	}




	public R MCPY(S HConn, S HQueue, int Options, S SpMFid, S SpQid, S SpNMFid) throws SpApiFailedException, RemoteException {
		return proxyDrv.MCPY(HConn, HQueue, Options, SpMFid, SpQid, SpNMFid);
	}




	public R MDEL(S HConn, S HQueue, int Options, S SpMFid) throws SpApiFailedException, RemoteException {
		return proxyDrv.MDEL(HConn, HQueue, Options, SpMFid);
	}




	public R MGET(S HConn, S HObj, int Options, S SpFilterOpt, S SpGetFOpt, S SpMDesc, S msgSize, B msg) throws SpApiFailedException, RemoteException {
		return proxyDrv.MGET(HConn, HObj, Options, SpFilterOpt, SpGetFOpt, SpMDesc, msgSize, msg);
	}




	public R MPUT(S HConn, S HObj, int Options, S SpMDesc, S SpPMO, B msg) throws SpApiFailedException, RemoteException {
		return proxyDrv.MPUT(HConn, HObj, Options, SpMDesc, SpPMO, msg);
	}




	public R OCLO(S HConn, S HObj, int Options) throws SpApiFailedException, RemoteException {
		return proxyDrv.OCLO(HConn, HObj, Options);
	}




	public R QCRE(S HConn, int Options, S SpQDesc) throws SpApiFailedException, RemoteException {
		return proxyDrv.QCRE(HConn, Options, SpQDesc);
	}




	public R QDE1(S HConn, int Options, S SpQDesc) throws SpApiFailedException, RemoteException {
		return proxyDrv.QDE1(HConn, Options, SpQDesc);
	}




	public R QOPE(S HConn, int Options, S SpQId, String Sender, S HObj, S SpResObj) throws SpApiFailedException, RemoteException {
		return proxyDrv.QOPE(HConn, Options, SpQId, Sender, HObj, SpResObj);
	}




	public R SYNC(S HConn, int Options, int LuwSessId) throws SpApiFailedException, RemoteException {
		return proxyDrv.SYNC(HConn, Options, LuwSessId);
	}




	public R CLOSE(int mode) throws SpApiFailedException, RemoteException {	
		return proxyDrv.CLOSE(mode);
	}




	public R OPEN() throws SpApiFailedException, RemoteException {
		return proxyDrv.OPEN();
	}

	
	/**
	 * Sets deleted, then has the factory schedule the unexport after its delay, and only then
	 * forwards release to the Api; the delay keeps the exported object reachable while this call
	 * returns its R.
	 */
	public R release() throws SpApiFailedException, RemoteException {
		deleted = true;
		fact.releaseDriver(this);
		return proxyDrv.release();
	}

	
	/**
	 * Called by RMI when no client holds a reference any more. A driver already released returns
	 * at once; any other is treated as abandoned, so its session is closed with mode 0 and then
	 * released, which also schedules its unexport. Failures are only logged.
	 */
	public void unreferenced() {
		if (deleted) return;
		if (log.isDebugEnabled()) log.debug("Unreferenced Orphan driver '" + this + "' ==> calling CLOSE() + release()" );
		try {
			CLOSE(0);
			release();
		} catch (Exception e) {
			log.error("Error releasing unreferenced object '" + this + "'", e);
		}
	}




	public R getPackageInfo(S pack) throws SpApiFailedException, RemoteException {
		return proxyDrv.getPackageInfo(pack);
	}




	public R MLST(S HConn, S HObj, S ListOpt, int UserSelCount, I UserSelectors, S ObjectCount, S IntAttrCount, S CharAttrLen, S UserAttrLen) throws SpApiFailedException, RemoteException {
		return proxyDrv.MLST(HConn, HObj, ListOpt, UserSelCount, UserSelectors, ObjectCount, IntAttrCount, CharAttrLen, UserAttrLen);
	}




	public R TsDele(S phQMHandle, String acQName, int lPos) throws SpApiFailedException, RemoteException {
		return proxyDrv.TsDele(phQMHandle, acQName, lPos);
	}




	public R TsNumb(S HConn, S NewNumb) throws SpApiFailedException, RemoteException {
		return proxyDrv.TsNumb(HConn, NewNumb);
	}




	public R TsRead(S HConn, String acQName, int lPos, B pArea, S lBufLen) throws SpApiFailedException, RemoteException {
		return proxyDrv.TsRead(HConn, acQName, lPos, pArea, lBufLen);
	}




	public R TsReadDecoded(S HConn, String acQName, int lPos, S mdesc, S fsize, S ffmt, int startByteUarea, int userArealen) throws SpApiFailedException, RemoteException {
		return proxyDrv.TsReadDecoded(HConn, acQName, lPos, mdesc, fsize, ffmt, startByteUarea, userArealen);
	}




	public R SpAppRC(S SPErrDesc) throws SpApiFailedException, RemoteException {
		return proxyDrv.SpAppRC(SPErrDesc);
	}




	public R TsItemFormatLen(String format, S item) throws SpApiFailedException, RemoteException {
		return proxyDrv.TsItemFormatLen(format, item);
	}




	public R TsPack(B pArea, String format, S item) throws SpApiFailedException, RemoteException {
		return proxyDrv.TsPack(pArea, format, item);
	}




	public R TsReadUnpacked(S HConn, String acQName, int lPos, String format, S item) throws SpApiFailedException, RemoteException {
		return proxyDrv.TsReadUnpacked(HConn, acQName, lPos, format, item);
	}




	public R TsUnpack(B pArea, String format, S item) throws SpApiFailedException, RemoteException {
		return proxyDrv.TsUnpack(pArea, format, item);
	}




	public R UCCR(S HConn, int Options, S SpUClassDesc) throws SpApiFailedException, RemoteException {
		return proxyDrv.UCCR(HConn, Options, SpUClassDesc);
	}




	public R UCDE(S HConn, int Options, String UClassName) throws SpApiFailedException, RemoteException {
		return proxyDrv.UCDE(HConn, Options, UClassName);
	}




	/**
	 * The semaphore calls declare SpException rather than SpApiFailedException, but they go
	 * through the same invoke path.
	 */
	public R SACQ(S HConn, String semId, long timeout, S HSem) throws SpException, RemoteException {
		return proxyDrv.SACQ(HConn, semId, timeout, HSem);
	}




	public R SCRE(S HConn, String semId, int size) throws SpException, RemoteException {
		return proxyDrv.SCRE(HConn, semId, size);
	}




	public R SDEL(S HConn, S HSem) throws SpException, RemoteException {
		return proxyDrv.SDEL(HConn, HSem);
	}




	public R SREA(S HConn) throws SpException, RemoteException {
		return proxyDrv.SREA(HConn);
	}




	public R SREL(S HConn, S HSem) throws SpException, RemoteException {
		return proxyDrv.SREL(HConn, HSem);
	}




	public R FGRCN(S HConn, S HFile, int Options, I RecordLens, B Record, S RecDesc, S nRec, S readLen, int maxRecSize) throws SpApiFailedException, RemoteException {
		return proxyDrv.FGRCN(HConn, HFile, Options, RecordLens, Record, RecDesc, nRec, readLen, maxRecSize);
	}


	/**
	 * Declares only RemoteException, so a checked Api exception rethrown by invoke that is not a
	 * RemoteException reaches the caller as an UndeclaredThrowableException from the proxy.
	 */
	public R getSrvAttribute(String section, String attribute, B retValue) throws RemoteException {
		return proxyDrv.getSrvAttribute(section, attribute, retValue);
	}


	/**
	 * Like the rest, its ApiFunc is found by the method name, here QLST.
	 */
	public R QLST(S HConn, S ListOpt, int SelectorCount, I Selectors, S ObjectCount, S IntAttrCount, S CharAttrLen)	throws SpApiFailedException, RemoteException {
		return proxyDrv.QLST(HConn, ListOpt, SelectorCount, Selectors, ObjectCount, IntAttrCount, CharAttrLen);
	}


}
