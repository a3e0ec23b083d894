/*
 * Translates any throwable into a JMSException. It first unwraps known wrapper types in a fixed
 * order, then maps the resulting exception by type, and for SpApiException by reason code, to a
 * specific JMSException subclass. A JMSException passes through unchanged, and an Error is
 * rethrown. When debug logging is on, the finally block logs the result and its chain of linked
 * exceptions, and this happens even when the method throws.
 */
package com.evvador.spazio.jms;

import com.evvador.spazio.api.SpApiException;
import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.api.SpApiNotRespondingException;
import com.evvador.spazio.api.SpInternalError;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.ConnectException;
import java.rmi.MarshalException;
import java.rmi.NoSuchObjectException;
import java.rmi.NotBoundException;
import java.rmi.UnmarshalException;

import javax.jms.JMSException;

import org.apache.log4j.Logger;

/**
 * SPExceptionFactory
 * 
 * Permette di costruire una JMSException a partire da una qualunque altra eccezione. Restituisce la JMSException
 * ricevuta oppure una delle
 * 
 * <code><ul>
 * 		<li>SPServerNotActiveException</li>
 * 		<li>ZALDEDORServerNotActiveException</li>
 * 		<li>SPServerNotRespondingException</li>
 * 		<li>SPServerConnectionBrokenException</li>
 * 		<li>SPQueueManagerNotActiveException</li>
 * 		<li>SPInvalidDestinationException</li>
 *     	<li>SPApiFailedException</li>
 *      <li>SPInternalErrorException</li>
 * </ul></code>
 * @version $Revision: 1.17 $
 */
public class SPExceptionFactory {

	static final String _RCSID = "$Id: SPExceptionFactory.java,v 1.17 2007/01/17 15:04:37 user01 Exp $";

	private static Logger log =  Logger.getLogger(SPExceptionFactory.class);

	/**
	 * Genera una eccezione JMS.
	 * @param innerExc	eccezione interna da cui ricavare l'eccezione JMS
	 * @return	eccezione JMS
	 */
	public static JMSException getException(Throwable innerExc) {
		// Passes an empty message; the message text is only used by the 2085 reason code branch.
		return getException("",innerExc);
	}

	/**
	 * Genera una eccezione JMS con messaggio di testo.
	 * @param msg		messaggio di errore
	 * @param innerExc	eccezione interna da cui ricavare l'eccezione JMS
	 * @return	eccezione JMS
	 */
	public static JMSException getException(String msg, Throwable innerExc) {
		JMSException outExc = null;
		if(log.isDebugEnabled()) {
			log.debug("Received inner exception "+innerExc.getClass().getName(), innerExc);
		}
		try {
			// Each unwrap step below sees the output of the one before it. For example, an
			// UndeclaredThrowableException around an SPApiFailedIOException is unwrapped twice
			// before the type is matched.
			if(innerExc instanceof UndeclaredThrowableException) {
				innerExc = ((UndeclaredThrowableException) innerExc).getUndeclaredThrowable();
			}

			if(innerExc instanceof SPApiFailedIOException) {
				innerExc = ((SPApiFailedIOException) innerExc).getSpazioException();
			}

			if(innerExc instanceof BufferOverflowIOException) {
				innerExc = new SPBufferOverflowException((BufferOverflowIOException) innerExc);
			}

			if(innerExc instanceof SpInternalError && ((SpInternalError) innerExc).getApiException()!=null) {
				// Si usa l'eccezione API incapsulata
				innerExc = ((SpInternalError) innerExc).getApiException();
			}

			// Rebuilding happens only when the message names both SpApiFailedException and
			// ConnectException. The substring skips the class name plus one separator character,
			// so "x java.rmi.ConnectException: refused" becomes " refused".
			if(innerExc instanceof IOException && innerExc.getMessage()!=null && innerExc.getMessage().indexOf(SpApiFailedException.class.getName())>=0) {
				// Se il messaggio contiene una java.rmi.ConnectException, la si ricostruisce dal testo che la segue
				int index = innerExc.getMessage().indexOf(ConnectException.class.getName());
				if(index>=0) {
					innerExc = new ConnectException(innerExc.getMessage().substring(index+ConnectException.class.getName().length()+1));
				}
			}

			// Branch order matters: a ConnectException rebuilt above is matched here before any
			// other type, and SpApiException is tested only after the RMI types.
			if (innerExc instanceof ConnectException) {
				outExc = new SPServerNotActiveException(new SpApiException(innerExc));
			}
			else if (innerExc instanceof JMSException) {
				outExc = (JMSException) (innerExc);
			}
			else if (innerExc instanceof SpApiNotRespondingException) {
				outExc = new SPServerNotRespondingException((SpApiNotRespondingException) innerExc);
			}
			else if (innerExc instanceof UnmarshalException || innerExc instanceof NotBoundException || innerExc instanceof MarshalException) {
				outExc = new ZALDEDORServerNotActiveException(new SpApiException(innerExc));
			}
			else if (innerExc instanceof NoSuchObjectException) {
				outExc = new SPServerConnectionBrokenException(new SpApiException(innerExc));
			}
			else if (innerExc instanceof SpApiException) {
				SpApiException exc = (SpApiException) innerExc;
				// Reason codes are grouped into broken connection, queue manager not active,
				// server not active and invalid destination. Any other code falls to the default
				// branch.
				switch (exc.getReason()) {
					case 9201 :
					case 2009 :
						outExc = new SPServerConnectionBrokenException(exc);
						break;

					case 8002:
					case 2059:
					case 2058:
					case 2162:
					case 2223:
						outExc = new SPQueueManagerNotActiveException(exc);
						break;

					case 9100:
					case 9202:
					case 2195:
						outExc = new SPServerNotActiveException(exc);
						break;

					case 2085 :
						outExc = new SPInvalidDestinationException(msg,exc);
						break;

					default:

						// A zero reason with a cause carries no code of its own, so the cause is
						// mapped recursively. That recursive call uses an empty message, so msg is
						// not passed down.
						if (exc.getReason() == 0 && exc.getCause()!=null) {
							outExc = getException(exc.getCause());

						} else {
							outExc = new SPApiFailedException(exc);
						}
				}
			}
			else if (innerExc instanceof ClassNotFoundException) {
				outExc = new SPInternalErrorException("Cannot find class: " + ((ClassNotFoundException) innerExc).toString());
			}
			else if (innerExc instanceof Error) {
				// Errors propagate instead of being wrapped. The finally block then finds outExc
				// still null and logs "NULL outer exception".
				throw (Error) innerExc;
			}
			else {
				// Everything else that reaches here is wrapped as an internal error, keeping the
				// original exception.
				outExc = new SPInternalErrorException((java.lang.Exception) innerExc);
			}
		}
		finally {
			if(log.isDebugEnabled()) {
				if(outExc!=null) {
					log.debug("Generated outer exception "+outExc.getClass().getName(), outExc);
					Throwable outerExc=outExc;
					// Follows linked and target exceptions down the chain, logging each one. The
					// walk stops at the first element that is neither type, which includes a null
					// link.
					while(outerExc instanceof JMSException || outerExc instanceof InvocationTargetException) {
						if(outerExc instanceof JMSException) {
							outerExc=((JMSException) outerExc).getLinkedException();
							log.debug("JMS-Linked exception", outerExc);
						} else {
							outerExc=((InvocationTargetException) outerExc).getTargetException();
							log.debug("Target exception", outerExc);
						}
					}
				}
				else {
					log.debug("NULL outer exception");
				}
			}

		}

		// The result is never null on normal return, because every branch that does not throw
		// assigns outExc.
		return outExc;
	}

}
