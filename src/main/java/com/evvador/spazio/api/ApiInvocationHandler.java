/*
 * Dispatches calls made on a dynamic Driver proxy to the same-named Driver methods on the handler
 * itself, via a name-keyed table of ApiFunc entries. The class's static initializer reflects over
 * the methods Driver declares directly and wraps each in an ApiFunc with its own log4j logger. It
 * then calls initArguments to attach argument names and input/output flags to those entries by
 * name. getProxy hands out a proxy whose calls reach invoke; invoke answers toString, equals and
 * hashCode itself and routes every other name through getApiFunc. The table is built once per
 * class load and shared by all handler instances.
 */
package com.evvador.spazio.api;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * The Spazio API invocation handler.
 *
 */
public class ApiInvocationHandler implements InvocationHandler {
    static final String _RCSID =
        "$Id: ApiInvocationHandler.java,v 1.34 2007/04/05 12:10:53 devuser2 Exp $";

    /**
     * One logger for the handler class itself, separate from the per-function loggers kept in each
     * ApiFunc.
     */
    protected static Logger log = Logger.getLogger(ApiInvocationHandler.class);
    /**
     * Maps a Driver method name to its ApiFunc and is shared by every handler instance. Because
     * the key is the bare name, overloaded Driver methods would share a single entry, and the one
     * put last wins.
     */
    protected static HashMap methodTable = null ;

	static {
    	// Initialize method table
    	methodTable = null;
    	// Obtain property names and methods from Driver class
    	Class c = Driver.class;
	    // For an interface, getMethods also returns the public methods inherited from
	    // superinterfaces, so the loop filters them out below.
	    Method[]    methods = c.getMethods();

	    methodTable = new HashMap(methods.length);
	    for(int i = 0; i < methods.length; ++i) {
			Method m = methods[i];
			// Only methods declared directly by Driver get an entry, so a call on a method Driver
			// inherits finds no ApiFunc and ends with an SpInternalError from getApiFunc.
			if (m.getDeclaringClass() == c) {
			    // this is actually a method of Driver itself
			    // Log it with a separate logger
			    Logger l = Logger.getLogger(c.getName() + "." + m.getName());
			    // The logger name is the Driver class name plus the method name, so log4j treats
			    // it as a child of the Driver logger and each function's logging can be tuned on
			    // its own.
			    ApiFunc h = new ApiFunc(m, l);

			    // Add to method table
			    methodTable.put(m.getName(), h);
			}
	    }
		// Must run after the table is filled, since every setter looks its entry up by name. A
		// name listed there that Driver does not declare makes getApiFunc throw during class
		// initialization, and the class then fails to load.
		initArguments();
	}

	/**
	 * Protected constructor: ApiInvocationHandler is created only
	 * by subclasses.
	 */
    protected ApiInvocationHandler() {
	}

    protected ApiInvocationHandler(Class c) {
	}


    /**
     * Each proxied call either gets a direct answer for the Object methods or is resolved by name
     * and invoked reflectively with this handler as the target. The Driver method is invoked on
     * this, so a working handler must itself be a Driver; otherwise Method.invoke rejects the
     * target.
     */
    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
	String mName = m.getName();

	// Any method named toString is answered with the handler's own toString, whatever its
	// declaring class.
	if (mName.equals("toString")) {
	    return toString();
	}

	// Proxies pass equals with the Method declared by Object, and two proxies compare equal only
	// when they are the same instance.
	if (m.getDeclaringClass() == Object.class && mName.equals("equals")) {
	    return Boolean.valueOf(proxy == args[0]);
	}
	if (m.getDeclaringClass() == Object.class && mName.equals("hashCode")) {
	    // Identity hash matches the identity-based equals above, so equal proxies always hash
	    // alike.
	    return new Integer(System.identityHashCode(proxy));
	}

	// Look up the method name in the method hashtable
	ApiFunc f = getApiFunc(mName);

	if (f == null) {
	    // Not found... raise exception
	    throw new InvocationTargetException(new SpInternalError("Unknown API Func '" + mName + "'"));
	}

	// Unwrapping the InvocationTargetException lets callers see the exception the Driver method
	// actually threw, rather than the reflection wrapper.
	try {
	    // Found, invoke method
	    return f.method.invoke(this, args);
	} catch (InvocationTargetException invExc) {
	    // Exception in method. It's actually the method invocation, report cause instead
	    throw invExc.getTargetException();
	}
    }

	/** Provide the Spazio API function associated with the given name */
	public static ApiFunc getApiFunc(String methodName) throws SpInternalError
	{
	    // The name match is case-sensitive, so "release" and "CONN" must match the Driver
	    // declarations exactly.
	    ApiFunc f = (ApiFunc)methodTable.get(methodName);
	    
	    // A missing name always ends in SpInternalError, so callers never receive null from this
	    // method.
	    if (f == null) {
		throw new SpInternalError("API Function '" + methodName + "' not found");
	    }
	    
	    return f;
	}

    /**
     * Stores the array itself in the shared ApiFunc, which is kept by reference rather than
     * copied.
     */
    private static void setMethodArgNames(String methodName, String[] args) throws SpInternalError {
		ApiFunc f = getApiFunc(methodName);
		f.argNames = args;
    }

    /**
     * Flags are positional: isOutput[i] says whether the argument named at argNames[i] is written
     * by the function (true) or only read (false).
     */
    private static void setMethodArgOutput(String methodName, boolean[] isOutput) throws SpInternalError {
		ApiFunc f = getApiFunc(methodName);
		f.argIsOutput = isOutput;
	}


    /**
     * Each call builds a new proxy that implements only Driver and sends every call back to this
     * handler, using the class loader that loaded ApiInvocationHandler.
     */
    public Driver getProxy() {
        return (Driver)Proxy.newProxyInstance(
            ApiInvocationHandler.class.getClassLoader(),
            new Class[] { Driver.class },
            this
        );
    } 

	/**
	 * Registers, for each Driver function, its argument names and a flag array of the same length.
	 * Keep each pair aligned index by index when adding or changing an entry.
	 */
	private static void initArguments() {

 		// CONN
 		String[] CONN = {"QMgrName", "AddrType", "Options", "HConn", "SesDesc", "SpRest"};
 		setMethodArgNames("CONN", CONN);
 		// Example: for CONN, indexes 3 to 5 are true, so HConn, SesDesc and SpRest are outputs,
 		// while QMgrName, AddrType and Options are inputs.
 		boolean[] CONN_OUT = {false, false, false, true, true, true};
 		setMethodArgOutput("CONN", CONN_OUT);
 
 		// DISC
 		String[] DISC = {"HConn", "Options", "UserRetCode"};
 		setMethodArgNames("DISC", DISC);
 		boolean[] DISC_OUT = {true, false, false};
 		setMethodArgOutput("DISC", DISC_OUT);
 
 		// SYNC
 		String[] SYNC = {"HConn", "Options", "LuwSessId"};
 		setMethodArgNames("SYNC", SYNC);
 		boolean[] SYNC_OUT = {false, false, false};
 		setMethodArgOutput("SYNC", SYNC_OUT);
 
 		// FCLO
 		String[] FCLO = {"HConn", "HFile", "SpFCloOpt"};
 		setMethodArgNames("FCLO", FCLO);
 		boolean[] FCLO_OUT = {false, true, false};
 		setMethodArgOutput("FCLO", FCLO_OUT);
 
 		// FGET
 		String[] FGET = {"HConn", "HObj", "Options", "SpFilterOpt", "ExtFileName", "SpGetFOpt", "SpFFormat", "SpMDesc", "SpFSize"};
 		setMethodArgNames("FGET", FGET);
 		boolean[] FGET_OUT = {false, false, false, false, false, true, true, true, true};
 		setMethodArgOutput("FGET", FGET_OUT);
 
 		// FGETX
 		String[] FGETX = {"HConn", "HObj", "Options", "SpFilterOpt", "ExtFileName", "SpGetFOpt", "SpFFormat", "SpMDesc", "SpFSize"};
 		setMethodArgNames("FGETX", FGETX);
 		// Same names as FGET, but index 4 is true here, so ExtFileName counts as an output for
 		// FGETX and as an input for FGET.
 		boolean[] FGETX_OUT = {false, false, false, false, true, true, true, true, true};
 		setMethodArgOutput("FGETX", FGETX_OUT);
 
 		// FGRC
 		String[] FGRC = {"HConn", "HFile", "Options", "RecordLen", "Record", "RecDesc"};
 		setMethodArgNames("FGRC", FGRC);
 		boolean[] FGRC_OUT = {false, false, false, true, true, true};
 		setMethodArgOutput("FGRC", FGRC_OUT);
 
 		// FGRCN
 		String[] FGRCN = {"HConn", "HFile", "Options", "RecordLens", "Record", "RecDesc", "nRec", "ReadLen", "MaxRecSize"};
 		setMethodArgNames("FGRCN", FGRCN);
 		// MaxRecSize, the last argument, is the only input after Options; the five arguments
 		// between them are outputs.
 		boolean[] FGRCN_OUT = {false, false, false, true, true, true, true, true, false};
 		setMethodArgOutput("FGRCN", FGRCN_OUT);
 
 		// FOPI
 		String[] FOPI = {"HConn", "HObj", "Options", "SpOpenFlt", "SpInitPos", "SpGetMsgOpt", "SpFFormat", "SpMDesc", "SpFSize", "HFile"};
 		setMethodArgNames("FOPI", FOPI);
 		boolean[] FOPI_OUT = {false, false, false, false, true, true, true, true, true, true};
 		setMethodArgOutput("FOPI", FOPI_OUT);
 
 		// FOPO
 		String[] FOPO = {"HConn", "HObj", "Options", "SpMDesc", "SpPMO", "SpFOO", "HFile", "SpFORst2"};
 		setMethodArgNames("FOPO", FOPO);
 		boolean[] FOPO_OUT = {false, false, false, true, true, true, true, true};
 		setMethodArgOutput("FOPO", FOPO_OUT);
 
 		// FPRC
 		String[] FPRC = {"HConn","HFile","Options","RecordLen","Record"};
 		setMethodArgNames("FPRC", FPRC);
 		boolean[] FPRC_OUT = {false, false, false, true, false};
 		setMethodArgOutput("FPRC", FPRC_OUT);
 
 		// FPRCN
 		String[] FPRCN = {"HConn","HFile","Options", "RecordLen", "Record", "NRec", "MaxRecSize"};
 		setMethodArgNames("FPRCN", FPRCN);
 		boolean[] FPRCN_OUT = {false, false, false, false, false, true, false};
 		setMethodArgOutput("FPRCN", FPRCN_OUT);
 
 		// FPBL
 		String[] FPBL = {"HConn","HFile","Options","SpBlkDesc","BlockLen","Block"};
 		setMethodArgNames("FPBL", FPBL);
 		boolean[] FPBL_OUT = {false, false, false, false, true, false};
 		setMethodArgOutput("FPBL", FPBL_OUT);
 
 		// FPUT
 		String[] FPUT = {"HConn","HObj","Options","ExtFileName","SpMDesc","SpPMO","SpFOO"};
 		setMethodArgNames("FPUT", FPUT);
 		boolean[] FPUT_OUT = {false, false, false, false, true, true, true};
 		setMethodArgOutput("FPUT", FPUT_OUT);
 
 		// MCPY
 		String[] MCPY = {"HConn","HObj","Options","SpMFID","SpQId","SpNMFID"};
 		setMethodArgNames("MCPY", MCPY);
 		boolean[] MCPY_OUT = {false, false, false, false, false, true};
 		setMethodArgOutput("MCPY", MCPY_OUT);
 
 		// MDEL
 		String[] MDEL = {"HConn","HObj","Options","SpMFID"};
 		setMethodArgNames("MDEL", MDEL);
 		boolean[] MDEL_OUT = {false, false, false, false};
 		setMethodArgOutput("MDEL", MDEL_OUT);
 
 		// MGET
 		String[] MGET = {"HConn", "HObj", "Options", "SpOpenFlt", "SpGetMsgOpt", "SpMDesc", "MsgLen", "Msg"};
 		setMethodArgNames("MGET", MGET);
 		boolean[] MGET_OUT = {false, false, false, false, true, true, true, true};
 		setMethodArgOutput("MGET", MGET_OUT);
 
 		// MPUT
 		String[] MPUT = {"HConn", "HObj", "Options", "SpMDesc", "SpPMO", "Msg"};
 		setMethodArgNames("MPUT", MPUT);
 		boolean[] MPUT_OUT = {false, false, false, true, true, false};
 		setMethodArgOutput("MPUT", MPUT_OUT);
 
 		// OCLO
 		String[] OCLO = {"HConn", "HObj", "Options"};
 		setMethodArgNames("OCLO", OCLO);
 		boolean[] OCLO_OUT = {false, true, false};
 		setMethodArgOutput("OCLO", OCLO_OUT);
 
 		// QOPE
 		String[] QOPE = {"HConn", "Options", "SpQId", "Sender", "HObj", "SpResObj"};
 		setMethodArgNames("QOPE", QOPE);
 		boolean[] QOPE_OUT = {false, false, false, false, true, true};
 		setMethodArgOutput("QOPE", QOPE_OUT);
 
 		// OPEN
 		String[] OPEN = {};
 		// Functions with no arguments still get empty arrays, so their entries never keep null
 		// names or flags after initialization.
 		setMethodArgNames("OPEN", OPEN);
 		boolean[] OPEN_OUT = {};
 		setMethodArgOutput("OPEN", OPEN_OUT);
 
 		// CLOSE
 		String[] CLOSE = {"mode"};
 		setMethodArgNames("CLOSE", CLOSE);
 		boolean[] CLOSE_OUT = {false};
 		setMethodArgOutput("CLOSE", CLOSE_OUT);
 
 		// release
 		String[] release = {};
 		setMethodArgNames("release", release);
 		boolean[] release_OUT = {};
 		setMethodArgOutput("release", release_OUT);
 
 		// MLST
 		String[] MLST = {"HConn", "HObj", "ListOpt", "SelectorCount", "Selectors", "ObjectCount", "IntAttrCount", "CharAttrLen", "UserAttrLen"};
 		setMethodArgNames("MLST", MLST);
 		// ListOpt at index 2 is an output here, whereas QLST below treats its ListOpt as an input.
 		boolean[] MLST_OUT = {false, false, true, false, false, true, true, true, true};
 		setMethodArgOutput("MLST", MLST_OUT);
 
 		// TsNumb
 		String[] TsNumb = {"HConn", "NewNum"};
 		setMethodArgNames("TsNumb", TsNumb);
 		boolean[] TsNumb_OUT = {false, true};
 		setMethodArgOutput("TsNumb", TsNumb_OUT);
 
 		// TsDele
 		String[] TsDele = {"HConn", "TsQName", "Idx"};
 		setMethodArgNames("TsDele", TsDele);
 		boolean[] TsDele_OUT = {false, false, false};
 		setMethodArgOutput("TsDele", TsDele_OUT);
 
 		// TsRead
 		String[] TsRead = {"HConn", "TsQName", "Idx", "Buff", "BuffLen"};
 		setMethodArgNames("TsRead", TsRead);
 		boolean[] TsRead_OUT = {false, false, false, true, true};
 		setMethodArgOutput("TsRead", TsRead_OUT);
 
 		// TsReadDecoded
 		String[] TsReadDecoded = {"HConn", "TsQName", "Idx", "SpMDesc", "SpFSize", "SpFFMT", "UserAreaStart", "UserAreaLen"};
 		setMethodArgNames("TsReadDecoded", TsReadDecoded);
 		boolean[] TsReadDecoded_OUT = {false, false, false, true, true, true, false, false};
 		setMethodArgOutput("TsReadDecoded", TsReadDecoded_OUT);
 
 		// getPackageInfo
 		String[] getPackageInfo = {"SPPackageInfo"};
 		setMethodArgNames("getPackageInfo", getPackageInfo);
 		boolean[] getPackageInfo_OUT = {true};
 		setMethodArgOutput("getPackageInfo", getPackageInfo_OUT);
 
 		// MUPD
 		String[] MUPD = {"HConn", "HObj", "Options", "SpMFid", "IntSelectors", "CharSelectors", "SystemArea", "UserArea"};
 		setMethodArgNames("MUPD", MUPD);
 		boolean[] MUPD_OUT = {false, false, false, false, false, false, false, false};
 		setMethodArgOutput("MUPD", MUPD_OUT);
 
 		// SpAppRC
 		String[] SpAppRC = {"SPErrDesc"};
 		setMethodArgNames("SpAppRC", SpAppRC);
 		boolean[] SpAppRC_OUT = {true};
 		setMethodArgOutput("SpAppRC", SpAppRC_OUT);
 
 		// TsUnpack
 		String[] TsUnpack = {"TsArea","Format","SPTsItem"};
 		setMethodArgNames("TsUnpack", TsUnpack);
 		boolean[] TsUnpack_OUT = {false, false, true};
 		setMethodArgOutput("TsUnpack", TsUnpack_OUT);
 
 		// TsPack
 		String[] TsPack = {"TsArea","Format","SPTsItem"};
 		setMethodArgNames("TsPack", TsPack);
 		// TsPack and TsUnpack name the same three arguments with reversed direction: packing
 		// writes TsArea, unpacking writes SPTsItem.
 		boolean[] TsPack_OUT = {true, false, false};
 		setMethodArgOutput("TsPack", TsPack_OUT);
 
 		// TsItemFormatLen
 		String[] TsItemFormatLen = {"Format","SPTsItem"};
 		setMethodArgNames("TsItemFormatLen", TsItemFormatLen);
 		boolean[] TsItemFormatLen_OUT = {false, false};
 		setMethodArgOutput("TsItemFormatLen", TsItemFormatLen_OUT);
 
 		// TsReadUnpacked
 		String[] TsReadUnpacked = {"HConn","TsQName","TsPos","Format","TsItem"};
 		setMethodArgNames("TsReadUnpacked", TsReadUnpacked);
 		boolean[] TsReadUnpacked_OUT = {false, false, false, false, true};
 		setMethodArgOutput("TsReadUnpacked", TsReadUnpacked_OUT);
 
 		// QCRE
 		String[] QCRE = {"HConn","Options","SpQDesc"};
 		setMethodArgNames("QCRE", QCRE);
 		boolean[] QCRE_OUT = {false, false, false};
 		setMethodArgOutput("QCRE", QCRE_OUT);
 
 		// QDE1
 		String[] QDE1 = {"HConn","Options","SpQId"};
 		setMethodArgNames("QDE1", QDE1);
 		boolean[] QDE1_OUT = {false, false, false};
 		setMethodArgOutput("QDE1", QDE1_OUT);
 		
 		// UCCR
 		String[] UCCR = {"HConn", "Options", "SpUClassDesc"};
 		setMethodArgNames("UCCR", UCCR);
 		boolean[] UCCR_OUT = {false, false, false};
 		setMethodArgOutput("UCCR", UCCR_OUT);
 		
 		// UCDE
 		String[] UCDE = {"HConn", "Options", "UClassName"};
 		setMethodArgNames("UCDE", UCDE);
 		boolean[] UCDE_OUT = {false, false, false};
 		setMethodArgOutput("UCDE", UCDE_OUT);
 		
 		// SEMAPHORES...
 		String[] SCRE = {"HConn", "SemId", "Value"};
 		setMethodArgNames("SCRE", SCRE);
 		boolean[] SCRE_OUT = {false, false, false};
 		setMethodArgOutput("SCRE", SCRE_OUT);
 
 		// Only HSem, the last argument, is an output; the handle it yields is the one SREL and
 		// SDEL take as an input.
 		String[] SACQ = {"HConn", "SemId", "Timeout", "HSem"};
 		setMethodArgNames("SACQ", SACQ);
 		boolean[] SACQ_OUT = {false, false, false, true};
 		setMethodArgOutput("SACQ", SACQ_OUT);
 
 		String[] SREL = {"HConn", "HSem"};
 		setMethodArgNames("SREL", SREL);
 		boolean[] SREL_OUT = {false, false};
 		setMethodArgOutput("SREL", SREL_OUT);
 
 		String[] SREA = {"HConn"};
 		setMethodArgNames("SREA", SREA);
 		boolean[] SREA_OUT = {false};
 		setMethodArgOutput("SREA", SREA_OUT);
 
 		String[] SDEL = {"HConn", "HSem"};
 		setMethodArgNames("SDEL", SDEL);
 		boolean[] SDEL_OUT = {false, false};
 		setMethodArgOutput("SDEL", SDEL_OUT);
 
 		// SKHH
 		String[] SKHH = {"HConn", "HObj", "Options", "SpMFID"};
 		setMethodArgNames("SKHH", SKHH);
 		boolean[] SKHH_OUT = {false, false, false, false};
 		setMethodArgOutput("SKHH", SKHH_OUT);
 
 		// QLST
 		String[] QLST = {"HConn", "ListOpt", "SelectorCount", "Selectors", "ObjectCount", "IntAttrCount", "CharAttrLen"};
 		setMethodArgNames("QLST", QLST);
 		boolean[] QLST_OUT = {false, false, false, false, true, true, true};
 		setMethodArgOutput("QLST", QLST_OUT);
 
 		// MUP1
 		String[] MUP1 = {"HConn", "spQId", "options", "SpMFid", "SelectorsCount", "Selectors", "IntAttrCount", "IntAttrs", "CharAttrLen", "CharAttrs", "SpInfoAreaDesc"};
 		setMethodArgNames("MUP1", MUP1);
 		// All eleven MUP1 flags are false, so every argument, including SpInfoAreaDesc, is treated
 		// as input.
 		boolean[] MUP1_OUT = {false, false, false, false, false, false, false, false, false, false, false};
 		setMethodArgOutput("MUP1", MUP1_OUT);
 
 		// getSrvAttribute
 		String[] getSrvAttribute = {"Section", "AttrName", "returnedValue"};
 		setMethodArgNames("getSrvAttribute", getSrvAttribute);
 		// Only returnedValue is an output; Section and AttrName are inputs.
 		boolean[] getSrvAttribute_OUT = {false, false, true};
 		setMethodArgOutput("getSrvAttribute", getSrvAttribute_OUT);
 
 		// FileFormatOption
 		String[] FileFormatOption = {"HConn","TSQname","TsAreaPos","startByteUserArea","userAreaLength"};
 		setMethodArgNames("FileFormatOption", FileFormatOption);
 		// All five FileFormatOption arguments are flagged as inputs.
 		boolean[] FileFormatOption_OUT = {false, false, false, false, false};
 		setMethodArgOutput("FileFormatOption", FileFormatOption_OUT);
 
 	}
    }
