/*
 * Sends every ClientDriver operation from the caller to a remote object through Java RMI. A static
 * initializer runs once when the class loads. It resolves a reflective Method for each interface
 * operation, looking up ClientDriver and its parameter classes by name and caching those Class
 * objects in static fields. Each instance holds only the RemoteRef given to its constructor. Every
 * operation packs its arguments into an Object array, boxing primitives, and passes it with its
 * cached Method and a fixed long hash to ref.invoke, then casts the reply to R. Declared
 * exceptions, RemoteException and runtime exceptions pass through unchanged; any other checked
 * exception is wrapped in UnexpectedException.
 */
package com.evvador.spazio.rmi.server;

import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.api.SpException;
import com.evvador.spazio.rmi.protocol.ClientDriver;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import zaldedor.B;
import zaldedor.I;
import zaldedor.R;
import zaldedor.S;

/**
 * RemoteDriver_Stub class - RMI stub for the ClientDriver
 * remote interface. Each method forwards the call through the
 * remote reference, identified by the method and its hash.
 */
public final class RemoteDriver_Stub extends RemoteStub
		implements ClientDriver, Remote {
	/**
	 * RemoteStub makes instances of this class serializable, so the writing side and the reading
	 * side must see the same UID. If the value is changed, deserializing an instance written with
	 * the old value fails with InvalidClassException.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * Reflective handles for the ClientDriver operations. The static initializer sets each one
	 * once, and afterwards they are only read. Each stub method passes its own handle to
	 * ref.invoke together with a hash literal, and the two must refer to the same interface
	 * method; copying a method body for a new operation means changing both.
	 */
	private static java.lang.reflect.Method $method_CLOSE_0;
	private static java.lang.reflect.Method $method_CONN_1;
	private static java.lang.reflect.Method $method_DISC_2;
	private static java.lang.reflect.Method $method_FCLO_3;
	private static java.lang.reflect.Method $method_FGET_4;
	private static java.lang.reflect.Method $method_FGETX_5;
	private static java.lang.reflect.Method $method_FGRC_6;
	private static java.lang.reflect.Method $method_FGRCN_7;
	private static java.lang.reflect.Method $method_FOPI_8;
	private static java.lang.reflect.Method $method_FOPO_9;
	private static java.lang.reflect.Method $method_FPRC_10;
	private static java.lang.reflect.Method $method_FPRCN_11;
	private static java.lang.reflect.Method $method_FPUT_12;
	private static java.lang.reflect.Method $method_FileFormatOption_13;
	private static java.lang.reflect.Method $method_MCPY_14;
	private static java.lang.reflect.Method $method_MDEL_15;
	private static java.lang.reflect.Method $method_MGET_16;
	private static java.lang.reflect.Method $method_MLST_17;
	private static java.lang.reflect.Method $method_MPUT_18;
	private static java.lang.reflect.Method $method_MUP1_19;
	private static java.lang.reflect.Method $method_MUPD_20;
	private static java.lang.reflect.Method $method_OCLO_21;
	private static java.lang.reflect.Method $method_OPEN_22;
	private static java.lang.reflect.Method $method_QCRE_23;
	private static java.lang.reflect.Method $method_QDE1_24;
	private static java.lang.reflect.Method $method_QLST_25;
	private static java.lang.reflect.Method $method_QOPE_26;
	private static java.lang.reflect.Method $method_SACQ_27;
	private static java.lang.reflect.Method $method_SCRE_28;
	private static java.lang.reflect.Method $method_SDEL_29;
	private static java.lang.reflect.Method $method_SREA_30;
	private static java.lang.reflect.Method $method_SREL_31;
	private static java.lang.reflect.Method $method_SYNC_32;
	private static java.lang.reflect.Method $method_SpAppRC_33;
	private static java.lang.reflect.Method $method_TsDele_34;
	private static java.lang.reflect.Method $method_TsItemFormatLen_35;
	private static java.lang.reflect.Method $method_TsNumb_36;
	private static java.lang.reflect.Method $method_TsPack_37;
	private static java.lang.reflect.Method $method_TsRead_38;
	private static java.lang.reflect.Method $method_TsReadDecoded_39;
	private static java.lang.reflect.Method $method_TsReadUnpacked_40;
	private static java.lang.reflect.Method $method_TsUnpack_41;
	private static java.lang.reflect.Method $method_UCCR_42;
	private static java.lang.reflect.Method $method_UCDE_43;
	private static java.lang.reflect.Method $method_getPackageInfo_44;
	private static java.lang.reflect.Method $method_getSrvAttribute_45;
	private static java.lang.reflect.Method $method_release_46;
	/**
	 * Declared last, although its stub method sits among the other F operations further down. Only
	 * the pairing of field, lookup and hash matters, not where the field is declared.
	 */
	private static java.lang.reflect.Method $method_FPBL_47;

	/**
	 * Class objects are cached so that a name is passed to class$ only while its field is still
	 * null. Each lookup expression tests the field, loads and stores the class when the field is
	 * empty, and otherwise reuses the stored object.
	 */
	static Class<?> $class$com$evvador$spazio$rmi$protocol$ClientDriver;
	static Class<?> $class$java$lang$String;
	static Class<?> $class$zaldedor$S;
	static Class<?> $class$zaldedor$B;
	static Class<?> $class$zaldedor$I;
	static Class<?> $class$array$I;

	static {
		// All lookups run inside one try block. The first method that cannot be found aborts the
		// whole initializer, and no Method field after it is assigned.
		try {
			// Pattern used for every operation: take the cached ClientDriver class, or load and
			// store it while the field is null, then ask for the public method with this name and
			// exactly these parameter classes. For example, CLOSE is looked up with a single
			// int.class, so a method declared as CLOSE(Integer) would not match and getMethod
			// would throw NoSuchMethodException.
			$method_CLOSE_0 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("CLOSE", new Class[]{int.class});
			// The parameter classes must follow the interface signature in count, order and kind.
			// Here that is String, two primitive ints and three S, six in all, matching the CONN
			// stub method below. The cached String and S fields are reused at each position.
			$method_CONN_1 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("CONN", new Class[]{(($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = ($class$java$lang$String = class$("java.lang.String")))), int.class, int.class, (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			$method_DISC_2 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("DISC", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, int.class});
			$method_FCLO_3 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("FCLO", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			// FGET and FGETX are both looked up with nine parameter classes, and they differ only
			// at the fifth: String here, B in the next lookup. That fifth class decides which
			// interface method getMethod returns.
			$method_FGET_4 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("FGET", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = ($class$java$lang$String = class$("java.lang.String")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			$method_FGETX_5 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("FGETX", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$B != null) ? $class$zaldedor$B : ($class$zaldedor$B = ($class$zaldedor$B = class$("zaldedor.B")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			$method_FGRC_6 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("FGRC", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$B != null) ? $class$zaldedor$B : ($class$zaldedor$B = ($class$zaldedor$B = class$("zaldedor.B")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			$method_FGRCN_7 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("FGRCN", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$zaldedor$I != null) ? $class$zaldedor$I : ($class$zaldedor$I = ($class$zaldedor$I = class$("zaldedor.I")))), (($class$zaldedor$B != null) ? $class$zaldedor$B : ($class$zaldedor$B = ($class$zaldedor$B = class$("zaldedor.B")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class});
			$method_FOPI_8 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("FOPI", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			$method_FOPO_9 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("FOPO", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			$method_FPRC_10 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("FPRC", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$B != null) ? $class$zaldedor$B : ($class$zaldedor$B = ($class$zaldedor$B = class$("zaldedor.B"))))});
			$method_FPRCN_11 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("FPRCN", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$zaldedor$I != null) ? $class$zaldedor$I : ($class$zaldedor$I = ($class$zaldedor$I = class$("zaldedor.I")))), (($class$zaldedor$B != null) ? $class$zaldedor$B : ($class$zaldedor$B = ($class$zaldedor$B = class$("zaldedor.B")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class});
			$method_FPUT_12 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("FPUT", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = ($class$java$lang$String = class$("java.lang.String")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			// Three trailing primitive ints, each looked up as int.class. The stub method boxes
			// all three, in the same order, when it builds its argument array.
			$method_FileFormatOption_13 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("FileFormatOption", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = ($class$java$lang$String = class$("java.lang.String")))), int.class, int.class, int.class});
			$method_MCPY_14 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("MCPY", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			$method_MDEL_15 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("MDEL", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			$method_MGET_16 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("MGET", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$B != null) ? $class$zaldedor$B : ($class$zaldedor$B = ($class$zaldedor$B = class$("zaldedor.B"))))});
			// zaldedor.I matches the I parameter of MLST, as sent by the client Api.
			$method_MLST_17 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("MLST", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$zaldedor$I != null) ? $class$zaldedor$I : ($class$zaldedor$I = ($class$zaldedor$I = class$("zaldedor.I")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			$method_MPUT_18 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("MPUT", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$B != null) ? $class$zaldedor$B : ($class$zaldedor$B = ($class$zaldedor$B = class$("zaldedor.B"))))});
			// The longest signature in this class, eleven parameters mixing S, primitive int, I, B
			// and String. The primitive ints at positions three, five, seven and nine are the ones
			// the MUP1 stub method boxes.
			$method_MUP1_19 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("MUP1", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$zaldedor$I != null) ? $class$zaldedor$I : ($class$zaldedor$I = ($class$zaldedor$I = class$("zaldedor.I")))), int.class, (($class$zaldedor$I != null) ? $class$zaldedor$I : ($class$zaldedor$I = ($class$zaldedor$I = class$("zaldedor.I")))), int.class, (($class$zaldedor$B != null) ? $class$zaldedor$B : ($class$zaldedor$B = ($class$zaldedor$B = class$("zaldedor.B")))), (($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = ($class$java$lang$String = class$("java.lang.String"))))});
			$method_MUPD_20 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("MUPD", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			$method_OCLO_21 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("OCLO", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class});
			// An empty parameter array finds the no-argument OPEN. The matching stub method passes
			// null instead of an argument array.
			$method_OPEN_22 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("OPEN", new Class[]{});
			$method_QCRE_23 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("QCRE", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			$method_QDE1_24 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("QDE1", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			$method_QLST_25 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("QLST", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$zaldedor$I != null) ? $class$zaldedor$I : ($class$zaldedor$I = ($class$zaldedor$I = class$("zaldedor.I")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			$method_QOPE_26 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("QOPE", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = ($class$java$lang$String = class$("java.lang.String")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			// long.class, not int.class, stands at the third position. The SACQ stub method boxes
			// that argument as Long to match.
			$method_SACQ_27 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("SACQ", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = ($class$java$lang$String = class$("java.lang.String")))), long.class, (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			$method_SCRE_28 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("SCRE", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = ($class$java$lang$String = class$("java.lang.String")))), int.class});
			$method_SDEL_29 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("SDEL", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			// A lookup with a single S class, as are the lookups for SpAppRC and getPackageInfo;
			// only the method name separates them.
			$method_SREA_30 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("SREA", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			$method_SREL_31 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("SREL", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			$method_SYNC_32 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("SYNC", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, int.class});
			$method_SpAppRC_33 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("SpAppRC", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			$method_TsDele_34 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("TsDele", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = ($class$java$lang$String = class$("java.lang.String")))), int.class});
			$method_TsItemFormatLen_35 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("TsItemFormatLen", new Class[]{(($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = ($class$java$lang$String = class$("java.lang.String")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			$method_TsNumb_36 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("TsNumb", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			// B leads here and in the TsUnpack lookup, the only two lookups that start with a B.
			$method_TsPack_37 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("TsPack", new Class[]{(($class$zaldedor$B != null) ? $class$zaldedor$B : ($class$zaldedor$B = ($class$zaldedor$B = class$("zaldedor.B")))), (($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = ($class$java$lang$String = class$("java.lang.String")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			$method_TsRead_38 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("TsRead", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = ($class$java$lang$String = class$("java.lang.String")))), int.class, (($class$zaldedor$B != null) ? $class$zaldedor$B : ($class$zaldedor$B = ($class$zaldedor$B = class$("zaldedor.B")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			$method_TsReadDecoded_39 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("TsReadDecoded", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = ($class$java$lang$String = class$("java.lang.String")))), int.class, (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, int.class});
			$method_TsReadUnpacked_40 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("TsReadUnpacked", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = ($class$java$lang$String = class$("java.lang.String")))), int.class, (($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = ($class$java$lang$String = class$("java.lang.String")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			$method_TsUnpack_41 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("TsUnpack", new Class[]{(($class$zaldedor$B != null) ? $class$zaldedor$B : ($class$zaldedor$B = ($class$zaldedor$B = class$("zaldedor.B")))), (($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = ($class$java$lang$String = class$("java.lang.String")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			$method_UCCR_42 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("UCCR", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			$method_UCDE_43 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("UCDE", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = ($class$java$lang$String = class$("java.lang.String"))))});
			$method_getPackageInfo_44 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("getPackageInfo", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S"))))});
			// Takes no S, only two String and one B. Its stub method below is also the one whose
			// throws clause names just RemoteException.
			$method_getSrvAttribute_45 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("getSrvAttribute", new Class[]{(($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = ($class$java$lang$String = class$("java.lang.String")))), (($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = ($class$java$lang$String = class$("java.lang.String")))), (($class$zaldedor$B != null) ? $class$zaldedor$B : ($class$zaldedor$B = ($class$zaldedor$B = class$("zaldedor.B"))))});
			// Like OPEN, looked up with an empty parameter array.
			$method_release_46 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("release", new Class[]{});
			// The same parameter types as MPUT: S, S, int, S, S, B. Only the name separates the
			// two lookups, and the two stub methods stay apart through their Method field and
			// hash.
			$method_FPBL_47 = (($class$com$evvador$spazio$rmi$protocol$ClientDriver != null) ? $class$com$evvador$spazio$rmi$protocol$ClientDriver : ($class$com$evvador$spazio$rmi$protocol$ClientDriver = ($class$com$evvador$spazio$rmi$protocol$ClientDriver = class$("com.evvador.spazio.rmi.protocol.ClientDriver"))))
					.getMethod("FPBL", new Class[]{(($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), int.class, (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$S != null) ? $class$zaldedor$S : ($class$zaldedor$S = ($class$zaldedor$S = class$("zaldedor.S")))), (($class$zaldedor$B != null) ? $class$zaldedor$B : ($class$zaldedor$B = ($class$zaldedor$B = class$("zaldedor.B"))))});
		} catch (NoSuchMethodException e) {
			// NoSuchMethodException is checked and cannot leave a static initializer, so it
			// becomes NoSuchMethodError. Because that is an Error, it propagates unchanged out of
			// class initialization, and any later use of this class fails with
			// NoClassDefFoundError.
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}

	// constructors
	public RemoteDriver_Stub(RemoteRef ref) {
		// RemoteStub stores the reference in the inherited ref field, which every stub method
		// invokes through. A null ref is accepted here and only shows up on the first call as a
		// NullPointerException, which the RuntimeException branch rethrows.
		super(ref);
	}

	// methods from remote interfaces

	// implementation of CLOSE(int)
	public R CLOSE(int $param_int_1)
			throws SpApiFailedException, RemoteException {
		// Every stub method follows this pattern: build the argument array, call ref.invoke, cast
		// the reply, and sort any exception into the catch branches below.
		try {
			// ref.invoke sends the Object array over the remote reference. The primitive int must
			// be boxed because the array holds only objects. The long literal is the hash that
			// identifies CLOSE to the remote side, so it has to stay paired with $method_CLOSE_0.
			Object $result = ref.invoke(this, $method_CLOSE_0,
					new Object[]{new Integer($param_int_1)}, 2814092592042920923L);
			// A null reply casts to null. A reply of any other class throws ClassCastException
			// here, inside the try, where the RuntimeException branch passes it on unwrapped.
			return ((R) $result);
		} catch (RuntimeException e) {
			// Unchecked exceptions are caught first so the final Exception branch never wraps
			// them; they reach the caller exactly as they were thrown.
			throw e;
		} catch (RemoteException e) {
			// RemoteException, the common type for RMI communication failures, is declared by this
			// method and rethrown as is.
			throw e;
		} catch (SpApiFailedException e) {
			// The application exception declared by CLOSE passes through unchanged, so callers can
			// catch it by its own type.
			throw e;
		} catch (Exception e) {
			// ref.invoke is declared to throw Exception, so any checked exception not matched
			// above is wrapped, for example an IOException that is not a RemoteException.
			// UnexpectedException is itself a RemoteException, so it still fits the throws clause.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of CONN(String, int, int, S, S, S)
	public R CONN(String $param_String_1, int $param_int_2, int $param_int_3, S $param_S_4, S $param_S_5, S $param_S_6)
			throws SpApiFailedException, RemoteException {
		try {
			// Six arguments, in the order of the parameter list of $method_CONN_1. Only the two
			// ints at the second and third positions need boxing; the String and the three S go in
			// as given.
			Object $result = ref.invoke(this, $method_CONN_1,
					new Object[]{$param_String_1, new Integer($param_int_2), new Integer($param_int_3), $param_S_4, $param_S_5, $param_S_6}, 1559698094938095733L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			// As in CLOSE, only a checked exception that is neither a RemoteException nor an
			// SpApiFailedException reaches this branch.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of DISC(S, int, int)
	public R DISC(S $param_S_1, int $param_int_2, int $param_int_3)
			throws SpApiFailedException, RemoteException {
		try {
			// The same argument types as SYNC below, an S and two boxed ints. Only the Method
			// field and the hash make this a DISC call.
			Object $result = ref.invoke(this, $method_DISC_2,
					new Object[]{$param_S_1, new Integer($param_int_2), new Integer($param_int_3)}, -176161981472141220L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of FCLO(S, S, S)
	public R FCLO(S $param_S_1, S $param_S_2, S $param_S_3)
			throws SpApiFailedException, RemoteException {
		try {
			// No primitive parameters, so all three S values go into the array without boxing. A
			// null S simply occupies its slot as null.
			Object $result = ref.invoke(this, $method_FCLO_3,
					new Object[]{$param_S_1, $param_S_2, $param_S_3}, -411070299785896177L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of FGET(S, S, int, S, String, S, S, S, S)
	public R FGET(S $param_S_1, S $param_S_2, int $param_int_3, S $param_S_4, String $param_String_5, S $param_S_6, S $param_S_7, S $param_S_8, S $param_S_9)
			throws SpApiFailedException, RemoteException {
		try {
			// Nine arguments. The third is the only primitive, and the String at position five
			// sits between S values, in the same order as the lookup of $method_FGET_4.
			Object $result = ref.invoke(this, $method_FGET_4,
					new Object[]{$param_S_1, $param_S_2, new Integer($param_int_3), $param_S_4, $param_String_5, $param_S_6, $param_S_7, $param_S_8, $param_S_9}, 6373640223987000822L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of FGETX(S, S, int, S, B, S, S, S, S)
	public R FGETX(S $param_S_1, S $param_S_2, int $param_int_3, S $param_S_4, B $param_B_5, S $param_S_6, S $param_S_7, S $param_S_8, S $param_S_9)
			throws SpApiFailedException, RemoteException {
		try {
			// Identical to FGET except that the fifth argument is a B. Using FGET's Method field
			// or hash here would name FGET instead of FGETX.
			Object $result = ref.invoke(this, $method_FGETX_5,
					new Object[]{$param_S_1, $param_S_2, new Integer($param_int_3), $param_S_4, $param_B_5, $param_S_6, $param_S_7, $param_S_8, $param_S_9}, -6104087504225094207L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of FGRC(S, S, int, S, B, S)
	public R FGRC(S $param_S_1, S $param_S_2, int $param_int_3, S $param_S_4, B $param_B_5, S $param_S_6)
			throws SpApiFailedException, RemoteException {
		try {
			// Six arguments, with the int third and a B fifth. The array length and order must
			// equal the parameter list of $method_FGRC_6.
			Object $result = ref.invoke(this, $method_FGRC_6,
					new Object[]{$param_S_1, $param_S_2, new Integer($param_int_3), $param_S_4, $param_B_5, $param_S_6}, -2423296341066465424L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of FGRCN(S, S, int, I, B, S, S, S, int)
	public R FGRCN(S $param_S_1, S $param_S_2, int $param_int_3, I $param_I_4, B $param_B_5, S $param_S_6, S $param_S_7, S $param_S_8, int $param_int_9)
			throws SpApiFailedException, RemoteException {
		try {
			Object $result = ref.invoke(this, $method_FGRCN_7,
					new Object[]{$param_S_1, $param_S_2, new Integer($param_int_3), $param_I_4, $param_B_5, $param_S_6, $param_S_7, $param_S_8, new Integer($param_int_9)}, -6064285632022515279L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of FOPI(S, S, int, S, S, S, S, S, S, S)
	public R FOPI(S $param_S_1, S $param_S_2, int $param_int_3, S $param_S_4, S $param_S_5, S $param_S_6, S $param_S_7, S $param_S_8, S $param_S_9, S $param_S_10)
			throws SpApiFailedException, RemoteException {
		try {
			// Ten arguments, the most of any F operation here: two S, a boxed int, then seven S
			// values, matching $method_FOPI_8 position by position.
			Object $result = ref.invoke(this, $method_FOPI_8,
					new Object[]{$param_S_1, $param_S_2, new Integer($param_int_3), $param_S_4, $param_S_5, $param_S_6, $param_S_7, $param_S_8, $param_S_9, $param_S_10}, -8910391691638883559L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of FOPO(S, S, int, S, S, S, S, S)
	public R FOPO(S $param_S_1, S $param_S_2, int $param_int_3, S $param_S_4, S $param_S_5, S $param_S_6, S $param_S_7, S $param_S_8)
			throws SpApiFailedException, RemoteException {
		try {
			// Eight arguments: two S, a boxed int and five S. MUPD sends an array of the same
			// shape, so only the Method field and the hash tell the two apart.
			Object $result = ref.invoke(this, $method_FOPO_9,
					new Object[]{$param_S_1, $param_S_2, new Integer($param_int_3), $param_S_4, $param_S_5, $param_S_6, $param_S_7, $param_S_8}, -6899261408891008762L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of FPRC(S, S, int, S, B)
	public R FPRC(S $param_S_1, S $param_S_2, int $param_int_3, S $param_S_4, B $param_B_5)
			throws SpApiFailedException, RemoteException {
		try {
			// Five arguments ending with a B; only the third is boxed.
			Object $result = ref.invoke(this, $method_FPRC_10,
					new Object[]{$param_S_1, $param_S_2, new Integer($param_int_3), $param_S_4, $param_B_5}, -3317277470429695959L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of FPRCN(S, S, int, I, B, S, int)
	public R FPRCN(S $param_S_1, S $param_S_2, int $param_int_3, I $param_I_4, B $param_B_5, S $param_S_6, int $param_int_7)
			throws SpApiFailedException, RemoteException {
		try {
			// Seven arguments. The ints at positions three and seven are boxed, while I, B and S
			// are passed as given.
			Object $result = ref.invoke(this, $method_FPRCN_11,
					new Object[]{$param_S_1, $param_S_2, new Integer($param_int_3), $param_I_4, $param_B_5, $param_S_6, new Integer($param_int_7)}, 3483623774477776072L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of FPBL(S, S, int, S, S, B)
	public R FPBL(S $param_S_1, S $param_S_2, int $param_int_3, S $param_S_4, S $param_S_5, B $param_B_6)
			throws SpApiFailedException, RemoteException {
		try {
			// Uses $method_FPBL_47, the last Method field declared. Its argument types equal
			// MPUT's, so only this field and its hash decide which operation is invoked.
			Object $result = ref.invoke(this, $method_FPBL_47,
					new Object[]{$param_S_1, $param_S_2, new Integer($param_int_3), $param_S_4, $param_S_5, $param_B_6}, 5581180511905828002L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of FPUT(S, S, int, String, S, S, S)
	public R FPUT(S $param_S_1, S $param_S_2, int $param_int_3, String $param_String_4, S $param_S_5, S $param_S_6, S $param_S_7)
			throws SpApiFailedException, RemoteException {
		try {
			// Seven arguments, with the int third and a String fourth. The array order mirrors the
			// lookup of $method_FPUT_12.
			Object $result = ref.invoke(this, $method_FPUT_12,
					new Object[]{$param_S_1, $param_S_2, new Integer($param_int_3), $param_String_4, $param_S_5, $param_S_6, $param_S_7}, 1014623804412296225L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of FileFormatOption(S, String, int, int, int)
	public R FileFormatOption(S $param_S_1, String $param_String_2, int $param_int_3, int $param_int_4, int $param_int_5)
			throws SpApiFailedException, RemoteException {
		try {
			// The String sits second and three ints follow. All three are boxed in order, so
			// positions three to five line up with the int.class entries of the lookup.
			Object $result = ref.invoke(this, $method_FileFormatOption_13,
					new Object[]{$param_S_1, $param_String_2, new Integer($param_int_3), new Integer($param_int_4), new Integer($param_int_5)}, 3830939563935105687L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of MCPY(S, S, int, S, S, S)
	public R MCPY(S $param_S_1, S $param_S_2, int $param_int_3, S $param_S_4, S $param_S_5, S $param_S_6)
			throws SpApiFailedException, RemoteException {
		try {
			// Six arguments, S, S, a boxed int and three S, matching $method_MCPY_14.
			Object $result = ref.invoke(this, $method_MCPY_14,
					new Object[]{$param_S_1, $param_S_2, new Integer($param_int_3), $param_S_4, $param_S_5, $param_S_6}, -6588060742461619470L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of MDEL(S, S, int, S)
	public R MDEL(S $param_S_1, S $param_S_2, int $param_int_3, S $param_S_4)
			throws SpApiFailedException, RemoteException {
		try {
			// Four arguments, with one boxed int in third place.
			Object $result = ref.invoke(this, $method_MDEL_15,
					new Object[]{$param_S_1, $param_S_2, new Integer($param_int_3), $param_S_4}, 2897014264355355713L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of MGET(S, S, int, S, S, S, S, B)
	public R MGET(S $param_S_1, S $param_S_2, int $param_int_3, S $param_S_4, S $param_S_5, S $param_S_6, S $param_S_7, B $param_B_8)
			throws SpApiFailedException, RemoteException {
		try {
			// Eight arguments ending in a B; the single int is third and boxed.
			Object $result = ref.invoke(this, $method_MGET_16,
					new Object[]{$param_S_1, $param_S_2, new Integer($param_int_3), $param_S_4, $param_S_5, $param_S_6, $param_S_7, $param_B_8}, 1550562503424212667L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of MLST(S, S, S, int, I, S, S, S, S)
	public R MLST(S $param_S_1, S $param_S_2, S $param_S_3, int $param_int_4, I $param_I_5, S $param_S_6, S $param_S_7, S $param_S_8, S $param_S_9)
			throws SpApiFailedException, RemoteException {
		try {
			// The I argument goes into the argument array as it is; only the int at the fourth
			// position needs boxing.
			Object $result = ref.invoke(this, $method_MLST_17,
					new Object[]{$param_S_1, $param_S_2, $param_S_3, new Integer($param_int_4), $param_I_5, $param_S_6, $param_S_7, $param_S_8, $param_S_9}, -3886924579620260097L);
			// A reply that is not an R raises ClassCastException at this cast, and the first catch
			// rethrows it.
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of MPUT(S, S, int, S, S, B)
	public R MPUT(S $param_S_1, S $param_S_2, int $param_int_3, S $param_S_4, S $param_S_5, B $param_B_6)
			throws SpApiFailedException, RemoteException {
		try {
			// The same argument types as FPBL: two S, a boxed int, two S and a B. $method_MPUT_18
			// and this hash select MPUT.
			Object $result = ref.invoke(this, $method_MPUT_18,
					new Object[]{$param_S_1, $param_S_2, new Integer($param_int_3), $param_S_4, $param_S_5, $param_B_6}, -7337255489131360874L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of MUP1(S, S, int, S, int, I, int, I, int, B, String)
	public R MUP1(S $param_S_1, S $param_S_2, int $param_int_3, S $param_S_4, int $param_int_5, I $param_I_6, int $param_int_7, I $param_I_8, int $param_int_9, B $param_B_10, String $param_String_11)
			throws SpApiFailedException, RemoteException {
		try {
			Object $result = ref.invoke(this, $method_MUP1_19,
					new Object[]{$param_S_1, $param_S_2, new Integer($param_int_3), $param_S_4, new Integer($param_int_5), $param_I_6, new Integer($param_int_7), $param_I_8, new Integer($param_int_9), $param_B_10, $param_String_11}, 7572050641617256429L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of MUPD(S, S, int, S, S, S, S, S)
	public R MUPD(S $param_S_1, S $param_S_2, int $param_int_3, S $param_S_4, S $param_S_5, S $param_S_6, S $param_S_7, S $param_S_8)
			throws SpApiFailedException, RemoteException {
		try {
			// Eight arguments with the same shape as FOPO; the Method field and the hash select
			// MUPD.
			Object $result = ref.invoke(this, $method_MUPD_20,
					new Object[]{$param_S_1, $param_S_2, new Integer($param_int_3), $param_S_4, $param_S_5, $param_S_6, $param_S_7, $param_S_8}, 6571719244521414142L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of OCLO(S, S, int)
	public R OCLO(S $param_S_1, S $param_S_2, int $param_int_3)
			throws SpApiFailedException, RemoteException {
		try {
			// Three arguments: two S and one boxed int.
			Object $result = ref.invoke(this, $method_OCLO_21,
					new Object[]{$param_S_1, $param_S_2, new Integer($param_int_3)}, -787803592940721095L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of OPEN()
	public R OPEN()
			throws SpApiFailedException, RemoteException {
		try {
			// null is passed as the argument array because OPEN takes no parameters; the lookup
			// used an empty parameter array to match.
			Object $result = ref.invoke(this, $method_OPEN_22,
					null, -8335409613557388265L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of QCRE(S, int, S)
	public R QCRE(S $param_S_1, int $param_int_2, S $param_S_3)
			throws SpApiFailedException, RemoteException {
		try {
			// Three arguments: S, a boxed int, S. QDE1 and UCCR send the same shape, so the Method
			// field and the hash are what select QCRE.
			Object $result = ref.invoke(this, $method_QCRE_23,
					new Object[]{$param_S_1, new Integer($param_int_2), $param_S_3}, 2365090987833182784L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of QDE1(S, int, S)
	public R QDE1(S $param_S_1, int $param_int_2, S $param_S_3)
			throws SpApiFailedException, RemoteException {
		try {
			// The same argument shape as QCRE; $method_QDE1_24 and this hash select QDE1.
			Object $result = ref.invoke(this, $method_QDE1_24,
					new Object[]{$param_S_1, new Integer($param_int_2), $param_S_3}, 2666096950493841825L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of QLST(S, S, int, I, S, S, S)
	public R QLST(S $param_S_1, S $param_S_2, int $param_int_3, I $param_I_4, S $param_S_5, S $param_S_6, S $param_S_7)
			throws SpApiFailedException, RemoteException {
		try {
			Object $result = ref.invoke(this, $method_QLST_25,
					new Object[]{$param_S_1, $param_S_2, new Integer($param_int_3), $param_I_4, $param_S_5, $param_S_6, $param_S_7}, -7150526316365202605L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of QOPE(S, int, S, String, S, S)
	public R QOPE(S $param_S_1, int $param_int_2, S $param_S_3, String $param_String_4, S $param_S_5, S $param_S_6)
			throws SpApiFailedException, RemoteException {
		try {
			// Six arguments: S, a boxed int, S, String and two S.
			Object $result = ref.invoke(this, $method_QOPE_26,
					new Object[]{$param_S_1, new Integer($param_int_2), $param_S_3, $param_String_4, $param_S_5, $param_S_6}, 2856426201331933845L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of SACQ(S, String, long, S)
	public R SACQ(S $param_S_1, String $param_String_2, long $param_long_3, S $param_S_4)
			throws SpException, RemoteException {
		try {
			// The long third parameter is boxed as Long. Boxing it as Integer would not match the
			// long.class entry in the lookup of $method_SACQ_27.
			Object $result = ref.invoke(this, $method_SACQ_27,
					new Object[]{$param_S_1, $param_String_2, new Long($param_long_3), $param_S_4}, 6533317709039052474L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpException e) {
			// SACQ declares SpException rather than SpApiFailedException, so this branch rethrows
			// SpException. SCRE, SDEL, SREA and SREL declare the same exception.
			throw e;
		} catch (Exception e) {
			// Here the wrap applies to any checked exception that is neither a RemoteException nor
			// an SpException.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of SCRE(S, String, int)
	public R SCRE(S $param_S_1, String $param_String_2, int $param_int_3)
			throws SpException, RemoteException {
		try {
			// Three arguments: S, String and a boxed int. TsDele sends the same types but declares
			// SpApiFailedException instead of SpException.
			Object $result = ref.invoke(this, $method_SCRE_28,
					new Object[]{$param_S_1, $param_String_2, new Integer($param_int_3)}, -4045084101064282565L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of SDEL(S, S)
	public R SDEL(S $param_S_1, S $param_S_2)
			throws SpException, RemoteException {
		try {
			// Two S arguments, no boxing; SREL and TsNumb send the same types.
			Object $result = ref.invoke(this, $method_SDEL_29,
					new Object[]{$param_S_1, $param_S_2}, 9122735927276550274L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of SREA(S)
	public R SREA(S $param_S_1)
			throws SpException, RemoteException {
		try {
			// A one-element array holding the single S. Unlike OPEN and release, every method with
			// parameters gets an array, even one of length one.
			Object $result = ref.invoke(this, $method_SREA_30,
					new Object[]{$param_S_1}, -5886201513895387569L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of SREL(S, S)
	public R SREL(S $param_S_1, S $param_S_2)
			throws SpException, RemoteException {
		try {
			// Two S arguments; $method_SREL_31 and this hash separate it from SDEL.
			Object $result = ref.invoke(this, $method_SREL_31,
					new Object[]{$param_S_1, $param_S_2}, 7423306596353422396L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of SYNC(S, int, int)
	public R SYNC(S $param_S_1, int $param_int_2, int $param_int_3)
			throws SpApiFailedException, RemoteException {
		try {
			// An S followed by two boxed ints, the same types as DISC.
			Object $result = ref.invoke(this, $method_SYNC_32,
					new Object[]{$param_S_1, new Integer($param_int_2), new Integer($param_int_3)}, 2358451665205573153L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			// SYNC declares SpApiFailedException, so that is the type rethrown here.
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of SpAppRC(S)
	public R SpAppRC(S $param_S_1)
			throws SpApiFailedException, RemoteException {
		try {
			// A single S argument, no boxing.
			Object $result = ref.invoke(this, $method_SpAppRC_33,
					new Object[]{$param_S_1}, 5214702477544878854L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of TsDele(S, String, int)
	public R TsDele(S $param_S_1, String $param_String_2, int $param_int_3)
			throws SpApiFailedException, RemoteException {
		try {
			// S, String and a boxed int. The declared application exception here is
			// SpApiFailedException, unlike SCRE, which has the same argument types.
			Object $result = ref.invoke(this, $method_TsDele_34,
					new Object[]{$param_S_1, $param_String_2, new Integer($param_int_3)}, -729416063961195536L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of TsItemFormatLen(String, S)
	public R TsItemFormatLen(String $param_String_1, S $param_S_2)
			throws SpApiFailedException, RemoteException {
		try {
			// The String comes first and the S second, in the order of the lookup of
			// $method_TsItemFormatLen_35.
			Object $result = ref.invoke(this, $method_TsItemFormatLen_35,
					new Object[]{$param_String_1, $param_S_2}, 1690743150173780372L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of TsNumb(S, S)
	public R TsNumb(S $param_S_1, S $param_S_2)
			throws SpApiFailedException, RemoteException {
		try {
			// Two S arguments, the same types as SDEL and SREL, but this method declares
			// SpApiFailedException.
			Object $result = ref.invoke(this, $method_TsNumb_36,
					new Object[]{$param_S_1, $param_S_2}, -9054834707888760302L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of TsPack(B, String, S)
	public R TsPack(B $param_B_1, String $param_String_2, S $param_S_3)
			throws SpApiFailedException, RemoteException {
		try {
			// B first, then String and S, with no primitives to box; TsUnpack sends the same
			// types.
			Object $result = ref.invoke(this, $method_TsPack_37,
					new Object[]{$param_B_1, $param_String_2, $param_S_3}, -3644449967773937183L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of TsRead(S, String, int, B, S)
	public R TsRead(S $param_S_1, String $param_String_2, int $param_int_3, B $param_B_4, S $param_S_5)
			throws SpApiFailedException, RemoteException {
		try {
			// Five arguments: S, String, a boxed int, B and S.
			Object $result = ref.invoke(this, $method_TsRead_38,
					new Object[]{$param_S_1, $param_String_2, new Integer($param_int_3), $param_B_4, $param_S_5}, -1625309078678306541L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of TsReadDecoded(S, String, int, S, S, S, int, int)
	public R TsReadDecoded(S $param_S_1, String $param_String_2, int $param_int_3, S $param_S_4, S $param_S_5, S $param_S_6, int $param_int_7, int $param_int_8)
			throws SpApiFailedException, RemoteException {
		try {
			// Eight arguments. The int in third place and the two ints at the end are boxed, three
			// Integer objects in all.
			Object $result = ref.invoke(this, $method_TsReadDecoded_39,
					new Object[]{$param_S_1, $param_String_2, new Integer($param_int_3), $param_S_4, $param_S_5, $param_S_6, new Integer($param_int_7), new Integer($param_int_8)}, 7678685722455782942L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of TsReadUnpacked(S, String, int, String, S)
	public R TsReadUnpacked(S $param_S_1, String $param_String_2, int $param_int_3, String $param_String_4, S $param_S_5)
			throws SpApiFailedException, RemoteException {
		try {
			// Two String values, second and fourth, around the boxed int in third place.
			Object $result = ref.invoke(this, $method_TsReadUnpacked_40,
					new Object[]{$param_S_1, $param_String_2, new Integer($param_int_3), $param_String_4, $param_S_5}, 971824182421023272L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of TsUnpack(B, String, S)
	public R TsUnpack(B $param_B_1, String $param_String_2, S $param_S_3)
			throws SpApiFailedException, RemoteException {
		try {
			// The same argument types as TsPack; $method_TsUnpack_41 and this hash select
			// TsUnpack.
			Object $result = ref.invoke(this, $method_TsUnpack_41,
					new Object[]{$param_B_1, $param_String_2, $param_S_3}, 2089854436117157472L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of UCCR(S, int, S)
	public R UCCR(S $param_S_1, int $param_int_2, S $param_S_3)
			throws SpApiFailedException, RemoteException {
		try {
			// S, a boxed int, S, the same shape as QCRE and QDE1.
			Object $result = ref.invoke(this, $method_UCCR_42,
					new Object[]{$param_S_1, new Integer($param_int_2), $param_S_3}, -6079675739673987773L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of UCDE(S, int, String)
	public R UCDE(S $param_S_1, int $param_int_2, String $param_String_3)
			throws SpApiFailedException, RemoteException {
		try {
			// Ends with a String where UCCR has an S; the int in second place is boxed.
			Object $result = ref.invoke(this, $method_UCDE_43,
					new Object[]{$param_S_1, new Integer($param_int_2), $param_String_3}, 7610780718400290613L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// cached classes and class loading for the method lookups
	static Class<?> class$(String s) {
		try {
			// Class.forName loads and initializes the named class through the loader of this
			// class. The static initializer calls this helper only for a cache field that is still
			// null.
			return Class.forName(s);
		} catch (ClassNotFoundException ex) {
			// ClassNotFoundException is checked and cannot leave the static initializer, so it
			// becomes NoClassDefFoundError with the same message, which aborts class
			// initialization.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	// implementation of getPackageInfo(S)
	public R getPackageInfo(S $param_S_1)
			throws SpApiFailedException, RemoteException {
		try {
			// A single S argument, like SREA and SpAppRC, but here the application exception is
			// SpApiFailedException.
			Object $result = ref.invoke(this, $method_getPackageInfo_44,
					new Object[]{$param_S_1}, 5954417997864118268L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of getSrvAttribute(String, String, B)
	public R getSrvAttribute(String $param_String_1, String $param_String_2, B $param_B_3)
			throws RemoteException {
		try {
			// Two String values and a B, none of which needs boxing.
			Object $result = ref.invoke(this, $method_getSrvAttribute_45,
					new Object[]{$param_String_1, $param_String_2, $param_B_3}, 4106807972559565726L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			// With no application exception declared, only runtime and remote exceptions pass
			// through unchanged; there is no third rethrow branch.
			throw e;
		} catch (Exception e) {
			// Every other checked exception is wrapped in UnexpectedException here, including any
			// application exception that ref.invoke throws.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of release()
	public R release()
			throws SpApiFailedException, RemoteException {
		try {
			// null is passed as the argument array, as in OPEN, since release takes no parameters.
			// The Method field and its hash are what separate this no-argument call from OPEN.
			Object $result = ref.invoke(this, $method_release_46,
					null, 8296616136701102572L);
			return ((R) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SpApiFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
}
