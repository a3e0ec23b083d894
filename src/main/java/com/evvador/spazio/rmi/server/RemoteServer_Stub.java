/*
 * Client-side RMI stub for the Server interface that forwards each call through the inherited
 * remote reference. The static initializer looks up and caches the reflective Method for exit,
 * ping and shutdown(Boolean) once. Each remote method passes its cached Method, its arguments and
 * a fixed long to RemoteRef.invoke. Callers then see only runtime errors, RemoteException or
 * UnexpectedException.
 */
package com.evvador.spazio.rmi.server;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Server's RMI stub.
 */
public final class RemoteServer_Stub extends RemoteStub implements Server, Remote {
   /**
    * @undocumented
    */
   private static final long serialVersionUID = 2L;
   /**
    * @undocumented
    */
   private static Method destroyMethod;
   /**
    * @undocumented
    */
   private static Method pingMethod;
   /**
    * @undocumented
    */
   private static Method shutdownMethod;
   /**
    * @undocumented
    */
   static java.lang.Class serverClass;
   /**
    * @undocumented
    */
   static java.lang.Class booleanClass;

   static {		// Initializer
      try {
         // The Server class is loaded once here and reused by the next two lookups; destroyMethod
         // holds Server.exit.
         destroyMethod = (serverClass != null ? serverClass : (serverClass = classForName("com.evvador.spazio.rmi.server.Server"))).getMethod("exit");
         pingMethod = (serverClass != null ? serverClass : (serverClass = classForName("com.evvador.spazio.rmi.server.Server"))).getMethod("ping");
         shutdownMethod = (serverClass != null ? serverClass : (serverClass = classForName("com.evvador.spazio.rmi.server.Server"))).getMethod("shutdown", new Class[] {(booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean"))) });
      }
      catch (NoSuchMethodException e) {
         // A missing method turns into an Error, so class initialization fails and the stub is
         // unusable rather than failing per call.
         throw new NoSuchMethodError("stub class initialization failed");
      }
   }

   /**
    * Remotable constructor.
    * @param ref Remote reference.
    */
   public RemoteServer_Stub(RemoteRef ref) {
      super(ref);
   }

   /**
    * @undocumented
    * @param className Class name.
    * @return Class.
    */
   static java.lang.Class classForName(String className) {
      try {
	 // The checked exception becomes an Error so this can run inside the static initializer.
	 return java.lang.Class.forName(className);
      }
      catch (ClassNotFoundException e) {
	 throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /* (non-Javadoc)
    * @see com.evvador.spazio.rmi.server.Server#exit()
    */
   public void exit() throws RemoteException {
      try {
         // No arguments, so params is null; the long is the method hash that RemoteRef.invoke
         // sends and that must match the server's.
         ref.invoke(this, destroyMethod, null, -6307240473358936408L);
      }
      catch (RuntimeException e) {
         throw e;
      }
      catch (RemoteException e) {
         throw e;
      }
      catch (Exception e) {
         // Other checked exceptions are undeclared by exit, so they are wrapped; the two narrower
         // catches must come first.
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /* (non-Javadoc)
    * @see com.evvador.spazio.rmi.server.Server#ping()
    */
   public void ping() throws RemoteException {
      try {
         ref.invoke(this, pingMethod, null, 5866401369815527589L);
      }
      catch (RuntimeException e) {
         throw e;
      }
      catch (RemoteException e) {
         throw e;
      }
      catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /* (non-Javadoc)
    * @see com.evvador.spazio.rmi.server.Server#shutdown(java.lang.Boolean)
    */
   public void shutdown(java.lang.Boolean $param_Boolean_1) throws RemoteException {
      try {
         // The force flag travels as the only element of the argument array.
         ref.invoke(this, shutdownMethod, new java.lang.Object[] {$param_Boolean_1}, 7954966236072087013L);
      }
      catch (RuntimeException e) {
         throw e;
      }
      catch (RemoteException e) {
         throw e;
      }
      catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

}
