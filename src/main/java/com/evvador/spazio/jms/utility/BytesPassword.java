/*
 * Holds password bytes parsed from hex text with an optional "0x" prefix.
 */
package com.evvador.spazio.jms.utility;

import com.evvador.spazio.struct.BinConverter;

public class BytesPassword {

 /**
  * Stored and returned by reference, never copied.
  */
 byte[] value;
 
	public BytesPassword(byte[] value)
	{
		this.value = value;
	}
	public byte[] getValue()
	{
		return value;
	}
	
	public static BytesPassword decode(String value)
	{
		// A null value throws NullPointerException here.
		if(value.startsWith("0x"))
		{
			return new BytesPassword(BinConverter.hex2ByteArr("0x", value));
		}
		else
		{
			return new BytesPassword(BinConverter.hex2ByteArr(value));			
		}
	}
}
