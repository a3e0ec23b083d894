package com.evvador.spazio.api.example;

import com.evvador.spazio.api.Api;
import com.evvador.spazio.api.Driver;
import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.struct.MQHCONN;
import com.evvador.spazio.struct.SPSESDESC;
import com.evvador.spazio.struct.SPSESRST2;

/**
 * Example client that opens and closes one connection to the named queue manager. Subclasses reuse
 * hConn and api for their own calls.
 */
public class QMGR {

	private String queueMgrName = "";
	/**
	 * Connection handle that CONN fills in and DISC and the subclass calls read. It must stay the
	 * same object between connect() and disconnect().
	 */
	protected MQHCONN hConn = new MQHCONN();
	protected Driver api = null;

	/**
	 * Constructor 
	 */
	public QMGR(String name) {
		queueMgrName = name;
		api = Api.getInstance();
	}

	/**
	 * Connects to a Spazio server
	 * @return the completion code reason
	 * @throws SpApiFailedException
	 */
	public int connect()
	throws SpApiFailedException {
		// The return value is only printed by main, so a nonzero reason does not stop the later
		// calls.
		return api.CONN(queueMgrName, 0, 0, hConn, new SPSESDESC(), new SPSESRST2());
	}

	/**
	 * Disconnects from the Spazio server
	 * @return the completion code reason
	 * @throws SpApiFailedException
	 */
	public int disconnect()
	throws SpApiFailedException {
		// Works only on the handle filled by a prior connect() on this same instance.
		return api.DISC(hConn, 0, 0);
	}
	
	public static void main(String[] args) {
		
		if (args.length < 1) {
			System.out.println("Use: java " + QMGR.class.getName() 
					+ " <Queue Manager Name>" );
			// Exits with a nonzero status when the queue manager name is missing.
			System.exit(-1);
		}
		
		QMGR conn = new QMGR(args[0]);
		
		try {
			// Connects to the Spazio server
			int res = conn.connect();
			System.out.println("CONN completed with reason = " + res);
			
			// Disconnects from the Spazio server
			res = conn.disconnect();
			System.out.println("DISC completed with reason = " + res);
			
		} catch (SpApiFailedException e) {
			e.printStackTrace();
		}
		
	}

}
