package com.evvador.spazio.jms;

import java.io.IOException;

/** Implements an IOException which signal an error writing to a buffer.
  *
  */
public class BufferOverflowIOException extends IOException
{
   /**
    * Revision identifier string kept in the compiled class.
    */
   static final String _RCSID = "$Id: BufferOverflowIOException.java,v 1.6 2004/06/03 11:55:30 dev01 Exp $";

   /**
    * Thrown when data does not fit in the buffer being written.
    */
   public BufferOverflowIOException()
   {
       super();
   }

   /** Implement a IOException which signal WriteBufferOverflow.
     * @param message the detail message.
     */
   public BufferOverflowIOException(String message)
   {
       super(message);
   }
}
