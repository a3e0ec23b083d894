package com.evvador.javax.jms;

import java.io.Serializable;

/**
 * The <CODE>SpazioIdentity</CODE> interface is
 * used to define entry identity for different transport mechanisms.
 *
 * The <CODE>SpazioUsernameIdentity</CODE> is used classically in
 * combination with <CODE>SpazioClientSpConn</CODE> and
 * <CODE>SpazioClientSpConnFactory</CODE> (<I>SpazioCLOne</I> protocol)
 * for SP2/MSMQ destinations.
 *
 * The <CODE>SpazioX509Identity</CODE> is used classically in
 * combination with <CODE>SpazioClientSSpConn</CODE> and
 * <CODE>SpazioClientSSpConnFactory</CODE> (<I>NACnout</I> protocol)
 * for SP2/MQI destinations.
 *
 * <br><br>See:
 *			<a href="SpazioUsernameIdentity.html">SpazioUsernameIdentity</a>
 *			<a href="SpazioX509Identity.html">SpazioX509Identity</a>
 */

public interface SpazioIdentity extends Serializable {

} // End of SpazioIdentity
