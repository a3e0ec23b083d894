/*
 * Forwards each ClientDriverFactory call from a client to a remote object through a RemoteRef. A
 * static initializer looks up the three interface Method objects once. Each call method then
 * passes its Method, its arguments and a fixed long to ref.invoke. Runtime and remote exceptions
 * reach the caller unchanged, and any other checked exception is wrapped in UnexpectedException,
 * so callers only see what the interface declares.
 */
package com.evvador.spazio.rmi.server;

import com.evvador.spazio.rmi.protocol.ClientDriver;
import com.evvador.spazio.rmi.protocol.ClientDriverFactory;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * RMI client stub for the {@link ClientDriverFactory} remote interface.
 * <p>
 * Each call is forwarded through the remote reference to the server process.
 */
public final class RemoteDriverFactory_Stub
        extends RemoteStub
        implements ClientDriverFactory, Remote {
    private static final long serialVersionUID = 2L;
    /**
     * Set once in the static block and shared by every instance; ref.invoke needs the Method to
     * know which remote operation to run.
     */
    private static java.lang.reflect.Method $method_getDriver_0;
    private static java.lang.reflect.Method $method_ping_1;
    private static java.lang.reflect.Method $method_releaseDriver_2;

    /**
     * Class caches filled on first use: each lookup reuses the field if it is already set,
     * otherwise loads the class by name through class$ and stores it, so later lookups skip
     * Class.forName.
     */
    static java.lang.Class class$com$evvador$spazio$rmi$protocol$ClientDriverFactory;
    static java.lang.Class class$com$evvador$spazio$rmi$protocol$ClientDriver;

    static {
        try {
            $method_getDriver_0 = (class$com$evvador$spazio$rmi$protocol$ClientDriverFactory != null ? class$com$evvador$spazio$rmi$protocol$ClientDriverFactory : (class$com$evvador$spazio$rmi$protocol$ClientDriverFactory =
                    class$("com.evvador.spazio.rmi.protocol.ClientDriverFactory"))).getMethod("getDriver", new java.lang.Class[]{});
            $method_ping_1 = (class$com$evvador$spazio$rmi$protocol$ClientDriverFactory != null ? class$com$evvador$spazio$rmi$protocol$ClientDriverFactory : (class$com$evvador$spazio$rmi$protocol$ClientDriverFactory =
                    class$("com.evvador.spazio.rmi.protocol.ClientDriverFactory"))).getMethod("ping", new java.lang.Class[]{});
            // releaseDriver is resolved with a single ClientDriver parameter, which matches the
            // one-element argument array passed in releaseDriver below.
            $method_releaseDriver_2 = (class$com$evvador$spazio$rmi$protocol$ClientDriverFactory != null ? class$com$evvador$spazio$rmi$protocol$ClientDriverFactory : (class$com$evvador$spazio$rmi$protocol$ClientDriverFactory =
                    class$("com.evvador.spazio.rmi.protocol.ClientDriverFactory"))).getMethod("releaseDriver", new java.lang.Class[]{(class$com$evvador$spazio$rmi$protocol$ClientDriver != null ? class$com$evvador$spazio$rmi$protocol$ClientDriver : (class$com$evvador$spazio$rmi$protocol$ClientDriver =
                    class$("com.evvador.spazio.rmi.protocol.ClientDriver")))});
        } catch (java.lang.NoSuchMethodException e) {
            // A missing method means the stub no longer matches the interface, and failing class
            // initialization keeps any stub instance from being used.
            throw new java.lang.NoSuchMethodError(
                    "stub class initialization failed");
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, so it can be called from the static
     * initializer without a checked exception escaping.
     */
    static java.lang.Class class$(String s) {
        try {
            return java.lang.Class.forName(s);
        } catch (java.lang.ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Constructor for RemoteDriverFactory_Stub.
     */
    public RemoteDriverFactory_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * Obtains a driver from the remote factory.
     */
    public ClientDriver getDriver() throws RemoteException {
        try {
            // The argument array is null because getDriver takes no arguments; the long passed
            // with the Method is the hash that RemoteRef.invoke sends to identify the operation.
            Object obj = ref.invoke(this, $method_getDriver_0, null, -3514975685436468219L);
            // The cast assumes the server returned a ClientDriver; any other type fails here with
            // ClassCastException.
            return ((ClientDriver) obj);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            // Reached only for checked exceptions that are neither runtime nor remote.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Pings the remote factory.
     */
    public void ping() throws RemoteException {
        try {
            ref.invoke(this, $method_ping_1, null, 5866401369815527589L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Releases the given driver on the remote factory.
     */
    public void releaseDriver(ClientDriver driver) throws RemoteException {
        try {
            // The driver goes into a one-element array, in the order of releaseDriver's parameter
            // list.
            ref.invoke(this, $method_releaseDriver_2, new java.lang.Object[]{driver}, -3982767462642615344L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
