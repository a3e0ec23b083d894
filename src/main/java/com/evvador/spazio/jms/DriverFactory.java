package com.evvador.spazio.jms;

import com.evvador.spazio.api.Api;
import com.evvador.spazio.api.ApiInvocationHandler;
import com.evvador.spazio.api.Driver;
import com.evvador.spazio.api.ScriptApi;
import com.evvador.spazio.api.ThreadApi;
import com.evvador.spazio.api.TraceApi;
import com.evvador.tools.versioncheck.VersionMismatchException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.jms.JMSException;

import org.apache.log4j.Logger;

/**
 * Builds the Driver: a local or remote base driver, wrapped as configured by threaded, scripted
 * and traced layers.
 */
class DriverFactory
{
	static final String _RCSID = "$Id: DriverFactory.java,v 1.42 2007/03/07 13:15:42 dev02 Exp $";
	
	private static Logger log = Logger.getLogger(DriverFactory.class);

	
	
	private boolean traced = false;
	
	private boolean scripted = false;
	
	private boolean threaded = false;
	
	private String serverUrl = null;

	public static final int MAX_RETRY_COUNT = 10;
	
	/**
	 * Any Throwable from the version check becomes a RuntimeException, so no factory is created
	 * against mismatched classes.
	 */
	public DriverFactory()
	{

		// Basic check on the builded API
		try
		{
			Version.getInstance().checkVersion();	
		}
		catch (Throwable e)
		{
			log.fatal("DriverFactory static initialization failed", e);
			log.fatal("Exiting");
			throw new RuntimeException("Versioning errors, see errorlog");
		}
	}
	
	public Driver getInstance(boolean versionCheck) throws JMSException
	{
		Driver outDrv = null;
		boolean remoteDrv = false;
		
		try
		{
			// Local Driver
			if (serverUrl == null)
			{ 
				outDrv = Api.getRealInstance();		
			}
			else
			{
				// Remote Driver
				try
				{
					// The RMI client is loaded by name, so local use works without that package on
					// the classpath.
					Class clientApi = Class.forName("com.evvador.spazio.rmi.client.Api");
		
					if (versionCheck)
					{
						// The RMI client package must be compatible with the API specification
						Package apiPack = Package.getPackage("com.evvador.spazio.api");
						log.debug("SpApi4J Package: " + (apiPack==null ? "null" : apiPack.toString()));
						String apiSpec = apiPack==null ? null : apiPack.getSpecificationVersion();
						log.debug("SpApi4J Specification: " + (apiSpec==null ? null : apiSpec));
			
						Package clientPack = Package.getPackage("com.evvador.spazio.rmi");
						log.debug("RMI Client Package: " + (clientPack==null ? "null" : clientPack.toString()));
						String clientSpec = clientPack==null ? null : clientPack.getSpecificationVersion();
						log.debug("RMI Client Specification: " + (clientSpec==null ? null : clientSpec));

						// The compatibility check runs only when both the client package and the
						// API specification version are known. Otherwise it is silently skipped.
						if (clientPack!=null && apiSpec!=null)
						{
							if (!clientPack.isCompatibleWith(apiSpec))
							{
								throw new VersionMismatchException(clientPack.getName(),clientPack.getSpecificationVersion(),apiPack.getSpecificationVersion());
							}	
						}
					}

					Method m = clientApi.getMethod("getInstance", new Class[]{String.class});
					// Passed to a static method, so the first invoke argument is null.
					outDrv = (Driver)m.invoke(null, new Object[] {serverUrl});
					remoteDrv = true;
				}
				catch(InvocationTargetException e)
				{
					throw SPExceptionFactory.getException(e.getTargetException());
				}
				catch(Exception e)
				{
					throw SPExceptionFactory.getException(e);
				}
			}
				
			// If required extract a ThreadApi driver
			if (threaded && !remoteDrv) 
			{ 
				// N.B. threaded driver cannot be used on remote driver
				outDrv = ThreadApi.getRealInstance(outDrv);
			}
		
			// If required extract a ScriptApi driver
			if (scripted) 
			{ 
				outDrv = ScriptApi.getRealInstance(outDrv);	
			}
		
			// If required extract a TraceApi driver
			if (traced) 
			{ 
				outDrv = TraceApi.getRealInstance(outDrv);	
			}
	   
			// A wrapper that is an invocation handler is replaced by its proxy, so callers receive
			// a Driver proxy rather than the handler.
			if (!outDrv.getClass().equals(Api.class) && (outDrv instanceof ApiInvocationHandler))
			{
				outDrv = ((ApiInvocationHandler)outDrv).getProxy();
			} 
				
			if (versionCheck)
			{
				Version.getInstance().checkVersion(outDrv);
			}
		}	
		catch (Throwable t)
		{
			log.error("Cannot get driver", t);
			// A driver obtained before the failure is released, so a failed call holds no
			// connection.
			if (outDrv != null)
			{
				// just to release the Driver
				outDrv.release();
			}
	
			// Exceptions are converted by SPExceptionFactory. Errors are rethrown as they are.
			if (t instanceof Exception)
			{
				throw SPExceptionFactory.getException((Exception)t);
			}
			else
			{
				throw (Error)t;
			}
		}
	  
		return outDrv;
	}
	
	/**
	 * The comparison is on the lowercased os.name.
	 */
	private boolean isMvs()
	{
		String osName = System.getProperty("os.name").toLowerCase();
		
		// z/OS or OS/390
		return osName.equals("z/os") || osName.equals("os/390");
	}

	/** @return boolean
	  */
	public boolean isScripted()
	{
		return scripted;
	}

	/** @return boolean
	  */
	public boolean isThreaded()
	{
		return threaded;
	}

	/** @return boolean
	  */
	public boolean isTraced()
	{
		return traced;
	}

	/** Setter method of the property <tt>scripted</tt>
	 * @param scripted the scripted to set.
	 */
	public void setScripted(boolean scripted)
	{
		this.scripted = scripted;
	}

	/** Setter method of the property <tt>threaded</tt>
	 * @param threaded the threaded to set.
	 */
	public void setThreaded(boolean threaded)
	{
		this.threaded = threaded;
	}

	/** Setter method of the property <tt>traced</tt>
	 * @param traced the traced to set.
	 */
	public void setTraced(boolean traced)
	{
		this.traced = traced;
	}

	/** @return String
	  */
	public String getServerUrl()
	{
		return serverUrl;
	}

	/** Setter method of the property <tt>serverUrl</tt>
	 * @param serverUrl the serverUrl to set.
	 */
	public void setServerUrl(String serverUrl)
	{
		this.serverUrl = serverUrl;
	}

	/** @return the call timeout of the threaded Spazio API.
	 */
	public long getSpazioApiTimeout()
	{
		// Timeout set in the ThreadApi factory, which every threaded driver shares.
		return ThreadApi.getFactory().getCallTimeout();
	}

	/** Sets the call timeout of the threaded Spazio API.
	 * @param l the timeout.
	 */
	public void setSpazioApiTimeout(long l)
	{
		ThreadApi.getFactory().setCallTimeout(l);
	}

}
