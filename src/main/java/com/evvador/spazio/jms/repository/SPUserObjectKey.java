/*
 * Identifies a user object inside a queue session by adding a string id to the session key it
 * extends. Its full ID is the parent's full ID, then ".u_", then the encoded id; the string
 * constructor parses that layout back and decodes the id. Equality and hash code combine the
 * parent part with the id.
 */
package com.evvador.spazio.jms.repository;

import com.evvador.javax.jms.repository.SpazioObjectKey;
import com.evvador.javax.jms.repository.SpazioQueueSessionKey;
import com.evvador.javax.jms.repository.SpazioUserObjectKey;
import com.evvador.spazio.jms.SPInternalErrorException;

public class SPUserObjectKey extends SPPersistentQueueSessionKey implements
		SpazioUserObjectKey {

	static final String _RCSID = "$Id: SPUserObjectKey.java,v 1.5 2004/06/03 12:25:07 jdoe Exp $";

	public static final char SIGNATURE = 'u';

	private String id;

	public SPUserObjectKey(SpazioQueueSessionKey parentKey, String id) {

		super(parentKey);

		this.id = id;
	}


	public SPUserObjectKey(String valueStr)
			throws SPInternalErrorException {

		// valueStr must contain a '.', otherwise lastIndexOf gives -1 and substring throws
		// StringIndexOutOfBoundsException; the id is the text after the last '_'.
		super(valueStr.substring(0, valueStr.lastIndexOf('.')));

		int pos = valueStr.lastIndexOf('_');
		id = valueStr.substring(pos + 1);

		id = decode(id);

	}

	public String getID() {

		return id;

	}

	public String getValue() {

		return id;

	}

	public char getSignature() {

		return SIGNATURE;

	}

	public String getFullID() {

		String codedID = encode(id);

		return super.getFullID() + "." + SIGNATURE + "_" + codedID;

	}

	public String toString() {

		return "SPUserObjectKey (SessionID=" + Integer.toHexString(sessionID)
				+ ", ID=" + id + ")";

	}

	/**
	 * A null id, possible through the first constructor, makes hashCode and equals throw
	 * NullPointerException.
	 */
	public int hashCode() {

		return super.hashCode() + id.hashCode();

	}

	public boolean equals(Object obj) {

		return super.equals(obj) && ((SPUserObjectKey) obj).id.equals(id);

	}

	public SpazioObjectKey getParent() {

		// A new key is built from the session ID instead of returning the parentKey object given
		// to the constructor.
		return new SPQueueSessionKey(this.getSessionID());

	}

}
