package com.evvador.spazio.jms;

import com.evvador.spazio.struct.BinConverter;

import java.util.StringTokenizer;

import javax.jms.JMSException;

/*
 * This class is the implementation of the message ID for the JMS SPMessages.
 * being the messageIDs used in Spazio by SPMsgId, SPMsgIll and SPMSMessage,
 * the best implementation for a JMS messageID consists of putting all 
 * values in a sequence of bytes and convert it to a string. In this case
 * this is done by encoding them in hexadecimal.
 * So now, the messageID consists in an immediate concatenation of three 
 * values : The discraminator class (UserClass), the message file ID, and the
 * internal sequence number. 
 */  
public class SPJMSMessageID implements Cloneable 

{

	static final String _RCSID = "$Id: SPJMSMessageID.java,v 1.4 2007/10/10 15:47:05 devuser1 Exp $";

    private static final String ID_PREFIX = "ID:";

    private byte[] msgFileId = null; 
    private byte[] intNum = null;
    private String userClass; 
	
	
    public SPJMSMessageID(String jmsMessageID) throws JMSException 
    {
        setValue(jmsMessageID);
    }
    
    /**
     * The arrays are stored as given, not copied, so later changes by the caller show through.
     */
    public SPJMSMessageID(String userClass, byte[] msgFileId, byte[] intNum)
    {
    	this.userClass = userClass;
    	this.msgFileId = msgFileId;
    	this.intNum = intNum;
    }
    
    public byte[] getIntNum() 
    {
    	return intNum;
    }

    public void setIntNum(byte[] intNum) 
    {
    	this.intNum = intNum;
    }

    public byte[] getMsgFileId() 
    {
    	return msgFileId;
    }

    public void setMsgFileId(byte[] msgFileId) 
    {
    	this.msgFileId = msgFileId;
    }

    public String getUserClass() 
    {
    	return userClass;
    }

    public void setUserClass(String userClass) 
    {
    	this.userClass = userClass;
    }

    public String getValue() 
    {
    	// The value is "ID:" + user class + "." + hex file id + "." + hex sequence number, the
    	// form setValue parses back. A user class containing "." would not round-trip.
    	return ID_PREFIX + userClass + "." + BinConverter.byteArr2Hex(msgFileId) + "." + BinConverter.byteArr2Hex(intNum);
	}
    
    /**
     * Set the JMSMessageID value from its string representation.
     * 
     * @param value 
     *                a valid JMSMessageID string
     */
	public void setValue(String value) throws JMSException 
	{
		// A null value throws NullPointerException here rather than a JMSException.
		if ( !value.startsWith(ID_PREFIX) )
			throw new SPInternalErrorException(
					"Invalid JMS Message ID prefix '" + value + "'");
		
		value = value.substring(ID_PREFIX.length());
		StringTokenizer tok = new StringTokenizer(value, ".");
		try {
			// Tokens past the third are ignored, and empty segments are skipped by
			// StringTokenizer, so "ID:a..b.c" reads as three tokens.
			if (tok.countTokens() < 3) 
				throw new SPInternalErrorException("Invalid message ID '" + value + "'");

			userClass = tok.nextToken();
			String msgFileIdStr = tok.nextToken();
			msgFileId = BinConverter.hex2ByteArr(msgFileIdStr);
			String intNumStr = tok.nextToken();
			intNum = BinConverter.hex2ByteArr(intNumStr);
		}
		catch(IllegalArgumentException e) 
		{
			// Invalid hex surfaces to callers as a plain JMSException carrying only the message
			// text.
			throw new JMSException(e.toString());
		}	
	}

    /**
     * Create a new SPJMMessageID class by cloning an existing one .The internal
     * byte array is duplicated
     */
    @Override
    public Object clone() 
    {
        // Both arrays are copied so the clone shares no mutable state; a null array here throws
        // NullPointerException.
        byte[] newIntNum = new byte[intNum.length];
        byte[] newMsgFileId = new byte[msgFileId.length];
        System.arraycopy(intNum, 0, newIntNum, 0, newIntNum.length);
        System.arraycopy(msgFileId, 0, newMsgFileId, 0, newMsgFileId.length);
        return new SPJMSMessageID(userClass, newMsgFileId, newIntNum);
    }

}
