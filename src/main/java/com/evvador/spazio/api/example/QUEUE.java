package com.evvador.spazio.api.example;

import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.struct.SPQDESC;
import com.evvador.spazio.struct.SPQID;

/**
 * Example that creates and then deletes one queue on a connected queue manager.
 */
public class QUEUE extends QMGR {
	
	private SPQDESC qDesc = new SPQDESC();
	private SPQID qId = new SPQID();

	public QUEUE(String qMgrName, String qName) {
		super(qMgrName);
		// Both descriptors get the same name, so delete() removes the queue that create() made.
		qDesc.QName = qName;
		qId.QName = qName;
	}

	/**
	 * Creates a Tos Queue.
	 * @return the reason code
	 * @throws SpApiFailedException
	 */
	public int create() 
	throws SpApiFailedException {
		// Needs connect() first, because hConn is only filled in by CONN.
		return api.QCRE(hConn, 0, qDesc);
	}
	
	/**
	 * Deletes a Tos Queue.
	 * @return the reason code
	 * @throws SpApiFailedException
	 */
	public int delete() 
	throws SpApiFailedException {
		return api.QDE1(hConn, 0, qId);
	}

	public static void main(String[] args) {
		
		if (args.length < 2) {
			System.out.println("Use: java " + QUEUE.class.getName() 
					+ " <Queue Manager Name> <Queue Name>" );
			System.exit(-1);
		}

		QUEUE queue = new QUEUE(args[0], args[1]);

		// Order matters: connect, create, delete, disconnect. Each step uses the handle set by
		// CONN, and a thrown exception skips the rest, including DISC.
		try {
			// Connects to the Spazio server
			int res = queue.connect();
			System.out.println("CONN completed with reason = " + res);
			
			// Creates a Tos queue
			res = queue.create();
			System.out.println("QCRE completed with reason = " + res);
			
			// Deletes a Tos queue
			res = queue.delete();
			System.out.println("QDE1 completed with reason = " + res);
			
			// Disconnects from the Spazio server
			res = queue.disconnect();
			System.out.println("DISC completed with reason = " + res);
			
		} catch (SpApiFailedException e) {
			e.printStackTrace();
		}
		
	}

}
