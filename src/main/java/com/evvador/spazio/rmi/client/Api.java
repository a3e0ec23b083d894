package com.evvador.spazio.rmi.client;

import com.evvador.spazio.api.ApiFunc;
import com.evvador.spazio.api.Driver;
import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.api.SpInternalError;
import com.evvador.spazio.rmi.Version;
import com.evvador.spazio.rmi.protocol.ClientDriver;
import com.evvador.spazio.rmi.protocol.ClientDriverFactory;
import com.evvador.spazio.struct.SpazioStruct;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;

import org.apache.log4j.Logger;

import zaldedor.B;
import zaldedor.I;
import zaldedor.R;
import zaldedor.S;

public
class
Api
    extends com.evvador.spazio.api.Api
{
    private ClientDriver remoteDrv = null;
    private ClientDriverFactory remoteFact = null;
    private static HashMap remoteMethods = new HashMap();
    private static HashSet drivers = new HashSet();
    private static Logger log = Logger.getLogger(Api.class);

    static {
        // one of these days, we will learn how to check versions...
        Version.getInstance().checkVersion();
        // let's build a static HashMap of remote methods
        Class remoteCls=ClientDriver.class; // target class
        // The handler finds remote methods by name alone, so ClientDriver must not overload a
        // name: a later overload would silently replace an earlier one in this map.
        Method[] methodArr=remoteCls.getDeclaredMethods();
        for (int i=0;i<methodArr.length;i++) {
            Method m=methodArr[i];
            // getDeclaredMethods returns only ClientDriver's own methods, so this check only
            // guards against inherited ones entering the map.
            if (m.getDeclaringClass()!=remoteCls) continue; // es. equals, toString,...
            remoteMethods.put(m.getName(),m);
        }
    }

    final static String _RCSID="$Id: Api.java,v 1.28 2006/08/11 14:47:28 devuser1 Exp $";

    /** gets a Api implementation, which bypasses the java.lang.Proxy
     * layer, using the URL from the system property
     * "com.evvador.spazio.rmi.server.URL".
     *
     * @return a connected Api, or null if the connection failed
     * @see #getRealInstance(String)
     */
    public static com.evvador.spazio.api.Api
    getRealInstance()
    {
        com.evvador.spazio.api.Api api=null;
        try {
            // A missing property passes null to Naming.lookup; that failure and any other is
            // logged and turned into a null return.
            api = getRealInstance(System.getProperty("com.evvador.spazio.rmi.server.URL"));
        } catch (Exception e) {
            log.error(e);
            return null;
        }
        return api;
    }

    /** gets a Api implementation, which bypasses the java.lang.Proxy
     * layer. The remote ClientDriverFactory is looked up via Naming.lookup
     * and a ClientDriver is obtained from it.
     * @param RMIurl the URL of the remote RMI Server Object in the Registry
     *               (i.e. //spserver.example:1099/ZaldeDor)
     * @return a connected Api
     * @throws java.net.MalformedURLException if the String URL has  wrong syntax
     * @throws java.rmi.RemoteException a remote RMI exception has occured
     *                            (transport)
     * @throws java.rmi.NotBoundException if the name is not bound in the registry
     * @see #getInstance(String)
     */
    public static Api
    getRealInstance(String RMIurl)
        throws  MalformedURLException,
                RemoteException,
                NotBoundException
    {
        Api inst  = new Api();
        ClientDriverFactory fact;
        // Throws if the URL is malformed, the name is unbound or the registry is unreachable; no
        // instance is registered in that case.
        fact=(ClientDriverFactory)Naming.lookup(RMIurl);
        inst.remoteFact = fact;
        inst.remoteDrv = fact.getDriver();
        // drivers is shared by all instances, so every add and remove locks on it.
        synchronized (drivers) { drivers.add(inst); }
        return inst;
    }

    public static Driver
    getInstance() {
        // Throws NullPointerException when the connection failed, because getRealInstance() then
        // returns null.
        return getRealInstance().getProxy();
    }

    public static Driver
    getInstance(String RMIurl)
        throws  MalformedURLException,
                RemoteException,
                NotBoundException
    {
        return getRealInstance(RMIurl).getProxy();
    }

    public int
    release() {
        // Only removes the local reference; the remote driver is released through the release call
        // in invoke.
        synchronized (drivers) { drivers.remove(this); }
        return 0;
    }

    protected Api() {
    }

    /**
     * Here's our (dynamic) Invocation handler.
     * Each Api call is forwarded to the matching method of the remote
     * ClientDriver; returned values are copied back into the arguments.
     *
     * @param proxy the Apis own proxy implementation
     * @param m java.lang.reflect.Method object of the java.lang.reflect api
     * @param args the Object array of Apis arguments
     *
     * @return the Objects return value
     * @throws Throwable e.g. some RemoteException
     */
    public Object
    invoke(Object proxy, Method m, Object[] args)
        throws Throwable
    {
        String      funcName;
        int         numArgs;
        Object[]    argsPar;
        int         i;

        R          result=null;

        /* check it is one of our standard methods
         */
        funcName = m.getName();

        // Reflection passes null rather than an empty array for no-argument calls.
        numArgs = args == null ? 0 : args.length;

        argsPar = new Object[numArgs];

        // Answered locally so printing a proxy never makes a remote call.
        if    (funcName.equals("toString")) {
            return toString();
        }

        ApiFunc f = getApiFunc(funcName);
        try {
            for (i=0;i<numArgs;i++) {
                // Arrays and structs are wrapped so the server's changes can be copied back into
                // the caller's own objects after the call.
                if      (args[i] instanceof SpazioStruct) {
                    argsPar[i] = new S((SpazioStruct)args[i]);
                } else if (args[i] instanceof byte[]) {
                    argsPar[i] = new B((byte[])args[i]);
                } else if (args[i] instanceof int[]) {
                    argsPar[i] = new I( (int[])args[i]);
                } else
                    argsPar[i] = args[i];
            }

            Method remoteMethod = (Method)
                remoteMethods.get(f.method.getName());
            // Each argument must already be wrapped to the remote parameter types; a mismatch
            // surfaces as IllegalArgumentException below.
            result = (R)remoteMethod.invoke(remoteDrv,argsPar);
            // A remote release also drops this instance from the local driver set, so both sides
            // forget the connection together.
            if(remoteMethod.getName().equals("release")) release();
        } catch (InvocationTargetException e) {
            funcName = m.getName();
            Throwable targetExc = e.getTargetException();
            // Only SpApiFailedException reaches callers unchanged; any other remote failure is
            // wrapped so callers see a single exception type.
            if (!(targetExc instanceof SpApiFailedException)) {
                // we should never catch a non-SpApiFailedException here!
                log.error("Unexpected exception while executing function " + funcName + "()", targetExc);
                throw new SpApiFailedException(targetExc);
            } else
                throw targetExc;
        } catch (IllegalArgumentException e1) {
            // the arguments did not match the remote method
            log.error("Unexpected exception while executing function " + m.getName() + "()", e1);
            throw new SpApiFailedException(e1);
        }

        /* copy out all result values back
         */
        // get return objects
        Object[] values = result.getValues();
        // values lines up with args by position; a null entry on either side means nothing comes
        // back for that argument.
        for (i=0;values!=null && i<values.length;i++) { // 'values' is just an Object[]
            if (values[i]==null || args[i]==null) continue; // nothing to copy
            if      (values[i] instanceof S)   ((S)values[i]).applyDelta((SpazioStruct)args[i]);
            else if (values[i] instanceof B)   ((B)values[i]).copyTo((byte[])args[i]);
            else if (values[i] instanceof I)   ((I)values[i]).copyTo((int[])args[i]);
            else copyReturnObject(f.argNames[i], args[i], values[i]);
        }

        // Callers get only the reason code; all output data travels back through the arguments.
        return new Integer(result.getReason());
    }

    private void
    copyReturnObject(String argName, Object dst, Object src) throws SpInternalError {
        if(dst==src)   return;
        if(dst==null)  return;
        // here we know for sure: dst is not null
        if(src==null)
            throw new SpInternalError("Cannot assign a null return value for parameter '" + argName + "'");
        if (dst.getClass()!=src.getClass())
            throw new SpInternalError("Type mismatch for parameter '" + argName + "': " +
                    "Parameter=" + dst.getClass() + " ReturnParameter=" + src.getClass()
                    );
        throw new SpInternalError("Unhandled parameter type '" + src.getClass() + "'");
    }

}
