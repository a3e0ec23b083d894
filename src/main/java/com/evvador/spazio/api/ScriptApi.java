/*
 * Records each call made through the proxy as a Jython statement in a script file, then forwards
 * it to the wrapped instance, so the call sequence can be replayed. The constructor builds a
 * header with platform and module versions, taken by calling getPackageInfo on the wrapped
 * instance. The file is opened lazily on the first intercepted call and gets that header. Integer
 * and Long arguments are written inline as hex and other values as assignments to numbered
 * variables, while MQLONG and String values seen after earlier calls reuse their variable. release
 * closes the file and clears those caches, so the next call starts a new script.
 */
package com.evvador.spazio.api;

import com.evvador.spazio.struct.BinConverter;
import com.evvador.spazio.struct.MQLONG;
import com.evvador.spazio.struct.SPPackageInfo;
import com.evvador.spazio.struct.SpazioStruct;

import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Script API Java implementation.
 * <p>
 * This Class can be used as wrapper, that is, wrapping the methods of original
 * Api instance. Each call is written to a Jython script recording the whole
 * API call sequence. To obtain an instance of this implementation, use the
 * static method ScriptApi.getInstance().
 * 
 */
public class ScriptApi extends WrapperApi {

  /**
   * Revision Control String
   */
  static final String _RCSID = "$Id: ScriptApi.java,v 1.21 2007/06/13 08:56:17 devuser1 Exp $";

  /** cache for com.evvador.spazio.struct Package object */
  private static Package spazioStructPack =
    Package.getPackage("com.evvador.spazio.struct");
  /** cache for java.lang Package object */
  private static Package javaLangPack = Package.getPackage("java.lang");

  private Date runTime = new Date();
  /**
   * Maps each argument name to a map from value to the script variable holding it; filled after
   * calls in cacheVarResult and read in writeParameters to reuse a variable instead of writing the
   * value again.
   */
  private HashMap varNamesMap = new HashMap();
  /**
   * Reverse view keyed by script variable name, used to tell whether a variable's value is already
   * cached.
   */
  private HashMap varPyNamesMap = new HashMap();
  private String header = null;
  /**
   * Counts recorded calls; it numbers the printed call and is the suffix of every variable written
   * for that call.
   */
  private int funcCount = 0;
  private String scriptPath = ".";
  private String scriptPrefix = "ScriptApi.";

  private static Logger logger = Logger.getLogger(ScriptApi.class);

  /**
   * Get the real Api instance.
   */
  public static Api getRealInstance() {
    return getRealInstance(Api.getRealInstance());
  }

  /**
   * Get the proxy Api instance.
   */
  public static Driver getInstance() {
    return getRealInstance().getProxy();
  }

  /**
   * Get the proxied Script Api, according to given underlying Api instance
   */
  public static Driver getInstance(Object drvInstance) {
    // Each call builds a new wrapper, so each proxy has its own script file and caches.
    return new ScriptApi(drvInstance).getProxy();
  }

  /**
   * Get the real Api instance, wrapping given API instance.
   */
  public static Api getRealInstance(Object drvInstance) {
    return new ScriptApi(drvInstance);
  }

  private FileWriter out = null;

  private void checkOpenFile() throws IOException {
    if (logger.isDebugEnabled())
      logger.debug("checking open file");
    // The writer stays open across calls until release sets it back to null.
    if (out != null)
      return;
    // Named from the path, the prefix, the current thread's name and a millisecond timestamp, e.g.
    // ./ScriptApi.main.<yyyyMMdd_HHmmss.S>.py with the default settings.
    String scriptFileName = scriptPath + "/" + scriptPrefix +
      Thread.currentThread().getName() + "." +
      (new SimpleDateFormat("yyyyMMdd_HHmmss.S", Locale.US)).format(new Date()) +
      ".py";
    out = new FileWriter(scriptFileName);
    // header must already be built; both constructors call initHeader.
    out.write(header);
    out.flush();
    if (logger.isDebugEnabled())
      logger.debug("opening " + scriptFileName);
  }

  /**
   * Standard Constructor. Create a new Script Api from the real Java Api
   * implementation.
   */
  protected ScriptApi() {
    if (logger.isDebugEnabled())
      logger.debug("Creating ScriptApi");
    initHeader();
  }

  /**
   * Wrapping Constructor. Create a new Script Api from the underlying Api
   * implementation.
   */
  protected ScriptApi(Object instance) {
    super(instance);
    initHeader();
  }

  private void initHeader() {
    if (logger.isDebugEnabled())
      logger.debug("printing headers");
    String hr = "#-------------------------------------------------------------------------------\n";
    SPPackageInfo packInfo = new SPPackageInfo();
    ApiFunc f = getApiFunc("getPackageInfo");
    StringBuffer modulesInfo = new StringBuffer("# Spazio Version Info\n" + hr);
    try {
      // Calls getPackageInfo through WrapperApi's invoke rather than this class's, so the call is
      // not recorded in the script.
      super.invoke(this, f.method, new Object[] { packInfo });
      modulesInfo.append("# OS Name    : " + packInfo.OsName + "\n" +
                         "# OS Version : " + packInfo.OsVersion + "\n" +
                         "# OS Arch    : " + packInfo.OsArch + "\n" +
                         hr
      );
      // SpazioModulesInfo is read in groups of three (name, version, date), with i advanced inside
      // the body; the inner loop pads the quoted name to ten characters, e.g. "core" gets six
      // spaces.
      for (int i = 0; i < packInfo.SpazioModulesInfo.length;) {
        modulesInfo.append("# Module:'");
        String modName = packInfo.SpazioModulesInfo[i++];
        modulesInfo.append(modName);
        modulesInfo.append("'");
        for (int j = 10; j > modName.length(); j--) {
          modulesInfo.append(' ');
        }

        modulesInfo.append(" Ver: ");
        modulesInfo.append(packInfo.SpazioModulesInfo[i++]);

        // A null date leaves only name and version on the line.
        String date = packInfo.SpazioModulesInfo[i++];
        if (date != null) {
          modulesInfo.append(" Date:");
          modulesInfo.append(date);
        }
        modulesInfo.append("\n");
      }
      modulesInfo.append(hr);
    } catch (Throwable e) {
      // Any failure is printed and the header keeps whatever lines were appended so far.
      e.printStackTrace();
    }

    // The script binds TraceApi.getInstance() to drv; every recorded call is then written as
    // drv.method(...).
    header =
        "#!/bin/env jython\n#\n"
        + "# Auto-generated Jython Script file\n"
        + hr
        + "# Run date   : "
        + this.runTime
        + "\n\n"
        + modulesInfo.toString()
        + "\n"
        + "# Imports "
        + "\n"
        + ""
        + "\n"
        + "from jarray import *"
        + "\n"
        + ""
        + "\n"
        + "from org.apache.log4j import PropertyConfigurator"
        + "\n"
        + "from java.lang import *"
        + "\n"
        + ""
        + "\n"
        + "from com.evvador.spazio.api import *\n"
        + "from com.evvador.spazio.struct import *"
        + "\n"
        + "\n"
        + "# Test Code"
        + "\n"
        + ""
        + "\n"
        + "print \"Initial setup -------------------------------------------\""
        + "\n"
        + "print \"Get API Instance ...\""
        + "\n"
        + "drv = TraceApi.getInstance()"
        + "\n"
        + "\n"
        + "print \"Re-play of API calls ("
        + this.runTime
        + ")  -----------\""
        + "\n";
  }

  /**
   * Writes the intercepted call to the script, then forwards it.
   */
  public Object invoke(Object proxy, Method m, Object args[]) throws Throwable {
    if (logger.isDebugEnabled())
      logger.debug("trapping method");
    // Even toString opens the script file first.
    checkOpenFile();
    Object reason = null;
    String mName = m.getName();
    // release closes the script and clears caches before forwarding, and is not recorded.
    if (mName.equals("release")) {
      release();
      return super.invoke(proxy, m, args);
    } else if (mName.equals("toString")) {
      // toString is answered by this wrapper and neither recorded nor forwarded.
      return toString();
    }

    ApiFunc f = getApiFunc(mName);
    String[] argNames = f.argNames;
    // Writing before forwarding keeps a call that throws in the script; cacheVarResult runs only
    // after a normal return, so it sees values filled in by the call.
    String[] varNames = writeCall(mName, argNames, args);
    reason = super.invoke(proxy, m, args);
    cacheVarResult(varNames, argNames, args);
    return reason;
  }

  /**
   * An MQLONG counts as null when its value is 0 and a String when empty; every other object,
   * including null, counts as null.
   */
  private boolean isNull(Object obj) {
    if (obj instanceof MQLONG) {
      return ((MQLONG) obj).value == 0;
    } else if (obj instanceof String) {
      if (obj == null) {
        return true;
      }
      return ((String) obj).length() == 0;
    }
    return true;
  }

  private void cacheVarResult(String[] varNames, String[] argNames,
                              Object[] args) {
    // Only MQLONG and String arguments are cached. A variable not yet cached whose value is now
    // non-null is recorded in both maps; a cached variable whose value became null is dropped from
    // both, so later calls write a new assignment.
    for (int i = 0; i < argNames.length; i++) {
      String valName = argNames[i];
      Object val = args[i];
      String varName = varNames[i];
      if ( (val instanceof MQLONG) || (val instanceof String)) {
        HashMap valuesMap = (HashMap) varNamesMap.get(valName);
        if (valuesMap == null) {
          valuesMap = new HashMap();
          varNamesMap.put(valName, valuesMap);
        }
        Object pyVarValue = varPyNamesMap.get(varName);

        if ( (pyVarValue == null) && !isNull(val)) {
          varPyNamesMap.put(varName, val);
          valuesMap.put(val, varName);

        } else if ( (pyVarValue != null) && isNull(val)) {
          valuesMap.remove(val);
          varPyNamesMap.remove(varName);
        }

      }
    }
  }

  private String[] writeCall(String methodName, String[] argNames,
                             Object[] args) throws IOException {
    if (logger.isDebugEnabled())
      logger.debug("Writing call " + methodName);
    // E.g. the third recorded call to open with arguments hConn and obj writes print "Call #3:
    // open() ...", any assignments, then drv.open(hConn3,obj3).
    funcCount++;
    out.write("\n");
    out.write(
        "print \"Call #" + this.funcCount + ": " + methodName + "() ...\"\n");
    String[] parmNames = writeParameters(argNames, args);
    out.write("drv.");
    out.write(methodName);
    out.write("(");
    for (int i = 0; i < parmNames.length; i++) {
      if (i > 0) {
        out.write(",");
      }
      out.write(parmNames[i]);
    }
    out.write(")");
    out.write("\n");
    // Flushing per call keeps the script complete up to the last recorded call.
    out.flush();
    return parmNames;
  }

  private String getIntegerValue(Integer val) {
    // E.g. 255 gives 0xff and -1 gives 0xffffffff.
    return "0x" + Integer.toHexString( ( (Integer) val).intValue());
  }

  private String getLongValue(Long val) {
    return "0x" + Long.toHexString( ( (Long) val).longValue());
  }

  private String[] writeParameters(String[] argNames, Object[] parms) throws
      IOException {
    if (logger.isDebugEnabled())
      logger.debug("Writing parameters");
    // A null argument array yields no parameters.
    int numParm = (parms == null) ? 0 : parms.length;
    String[] parmNames = new String[numParm];
    for (int i = 0; i < numParm; i++) {

      String valName = argNames[i];
      Object val = parms[i];

      // Null arguments are passed as None.
      String varName = "None";
      if (val instanceof Integer) {
        varName = getIntegerValue( (Integer) val);
      } else if (val instanceof Long) {
        varName = getLongValue( (Long) val);
      } else if ( ( (!isNull(val)) && (val instanceof MQLONG)) ||
                 (val instanceof String)) {
        // A non-zero MQLONG or any String, empty included, is looked up by argument name and
        // value, and a miss writes a new variable; a zero MQLONG skips this branch and always gets
        // a new variable below.
        HashMap valuesMap = (HashMap) varNamesMap.get(valName);
        if (valuesMap != null) {
          varName = (String) valuesMap.get(val);
        } else {
          varName = null;
        }

        if ( (valuesMap == null) || (varName == null)) {
          varName = writeParameter(valName, val, i);
        }
      } else if (val != null) {
        varName = writeParameter(valName, val, i);
      }
      parmNames[i] = varName;
    }
    return parmNames;
  }

  private String writeParameter(String name, Object parm, int idx) throws
      IOException {
    // The variable is the argument name plus the call count, e.g. hConn3.
    String parmName = getLocalVarName(name, parm.getClass(), idx);
    writeAssignment(parmName, parm, true);
    return parmName;
  }

  private void writeAssignment(String parmName, Object parm, boolean newInstance) throws
      IOException {

    // Structs and byte, Object and int arrays have their own writers; anything else becomes a
    // single name=value line.
    if (parm instanceof SpazioStruct) {
      writeStruct( (SpazioStruct) parm, parmName, newInstance);
    } else if ( (parm != null) && (parm.getClass().equals(byte[].class))) {
      writeByteArray( (byte[]) parm, parmName);
    } else if ( (parm != null) && (parm.getClass() == Object[].class)
    ) {
      writeObjectArray( (Object[]) parm, parmName);
    } else if ( (parm != null) && (parm.getClass() == int[].class)
    ) {
      writeIntArray( (int[]) parm, parmName);
    } else {
      out.write(parmName);
      out.write("=");
      if (parm == null) {
        out.write("None");
      } else if (parm instanceof java.lang.String) {
        out.write("\"" + escapeString(parm.toString()) + "\"");
      } else if (parm instanceof Integer) {
        out.write(getIntegerValue( (Integer) parm));
      } else if (parm instanceof Long) {
        out.write(getLongValue( (Long) parm));
      } else {
        out.write(parm.toString());
      }
      out.write("\n");
    }
  }

  /** Escapes a value so it can be written inside a Python string literal. */
  private String escapeString(String value) {
    // Backslashes are replaced first so those added by the later replacements are not doubled;
    // e.g. a"b becomes a\"b.
    return value.replace("\\", "\\\\").replace("\"", "\\\"")
        .replace("\n", "\\n").replace("\r", "\\r");
  }

  private void writeByteArray(byte[] byteArray, String name) throws IOException {
    // An array with no nonzero byte, empty included, is written as zeros(n,'b') instead of listing
    // its elements.
    boolean zeros = true;
    StringBuffer byteOut = new StringBuffer();
    out.write(name);
    out.write("=");
    byteOut.append("array([");
    for (int i = 0; i < byteArray.length; i++) {

      if (i > 0) {
        byteOut.append(",");
      }
      // Each byte is formatted on its own by BinConverter.
      byteOut.append(BinConverter.byteArr2Hex(byteArray, i, 1));
      if (zeros && (byteArray[i] != 0)) {
        zeros = false;
      }
    }
    byteOut.append("],'b')\n");
    if (zeros) {
      out.write("zeros(");
      out.write("" + byteArray.length);
      out.write(",'b')\n");
    } else {
      out.write(byteOut.toString());
    }
  }

  private void writeIntArray(int[] intArray, String name) throws IOException {
    // Same scheme as writeByteArray, with decimal elements and type 'i'.
    boolean zeros = true;
    StringBuffer byteOut = new StringBuffer();
    out.write(name);
    out.write("=");
    byteOut.append("array([");
    for (int i = 0; i < intArray.length; i++) {

      if (i > 0) {
        byteOut.append(",");
      }
      byteOut.append(intArray[i]);
      if (zeros && (intArray[i] != 0)) {
        zeros = false;
      }
    }
    byteOut.append("],'i')\n");
    if (zeros) {
      out.write("zeros(");
      out.write("" + intArray.length);
      out.write(",'i')\n");
    } else {
      out.write(byteOut.toString());
    }
  }

  private void writeObjectArray(Object[] objectArray, String name) throws
      IOException {
    int arrayLen = objectArray.length;
    out.write(name);
    // Allocates the array in the script, then assigns each element as name[i] through
    // writeAssignment, so nested structs and arrays are written element by element.
    out.write("=zeros(");
    out.write("" + arrayLen);
    out.write(", Object)\n");
    for (int i = 0; i < arrayLen; i++) {
      String varName = name + "[" + i + "]";
      writeAssignment(varName, objectArray[i], true);

    }
  }

  private void writeStruct(SpazioStruct struct, String name,
                           boolean newInstance) throws
      IOException {
    // Only a top-level struct gets a constructor line; nested struct fields are passed false and
    // assigned through the field, e.g. md3.sub.x=0x1.
    if (newInstance) {
      out.write(name);
      out.write("=");
      out.write(getBaseClassName(struct.getClass()));
      out.write("()\n");
    }

    // Line order follows the HashMap; fields named with RCSID and fields at their default value
    // are skipped, and a field that cannot be read is left out silently.
    HashMap flds = SpazioStruct.getFields(struct.getClass(), false);
    Iterator iter = flds.keySet().iterator();
    while (iter.hasNext()) {
      String fldName = (String) iter.next();
      if (fldName.indexOf("RCSID") >= 0)
        continue;

      Field fld = (Field) flds.get(fldName);
      try {
        // Write only non-default values
        if (struct.isDefaultValue(fld)) {
          continue;
        }
        writeAssignment(name + "." + fldName, fld.get(struct), false);
      } catch (IllegalAccessException ec) {
      }
    }
  }

  private String getLocalVarName(String varName, Class cls, int idx) {
    return varName + this.funcCount;
  }

  /** Walks up to the first super-class in the struct package and returns its simple name. */
  private String getBaseClassName(Class cls) {
    // Classes in java.lang keep their own name; others climb until a struct-package class is
    // found, so a subclass defined elsewhere is written as its struct-package ancestor, and the
    // walk stops at Object if none is.
    if (cls.getPackage() != javaLangPack) {
      while ( (cls != Object.class) && (cls.getPackage() != spazioStructPack)) {
        cls = cls.getSuperclass();
      }
    }
    if (cls.equals(byte[].class)) {
      return "ByteA";
    }
    String className = cls.getName();
    String classSuffix = className.substring(className.lastIndexOf(".") + 1);
    return classSuffix;
  }

  /**
   * Release the API
   */
  public int release() {
    try {
      // Returns 0 after closing, or -1 if closing fails, in which case the writer and caches are
      // kept.
      out.close();
      out = null;
      varNamesMap.clear();
      varPyNamesMap.clear();
      return 0;
    } catch (IOException e) {
      e.printStackTrace();
      return -1;
    }
  }

  public String getScriptPath() {
    return scriptPath;
  }

  public String getScriptPrefix() {
    return scriptPrefix;
  }

  public void setScriptPath(String path) {
    // Takes effect for the next file opened, before the first call or after a release.
    this.scriptPath = path;
  }

  public void setScriptPrefix(String prefix) {
    this.scriptPrefix = prefix;
  }
}
