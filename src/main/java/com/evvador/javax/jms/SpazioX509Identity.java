package com.evvador.javax.jms;

/**
 * An X.509 identity is made of the following fields:
 * <ul>
 * <br/><li>Name of the PKCS#11 library used
 * <br/><li>Token ID on the crypto device
 * <br/><li>Internal key ID obtained by the token ID
 * <br/><li>Internal token PIN inside the device
 * </ul>
 * These fields are merged together to complete a x509 point
 * of access identity.
 */
public interface SpazioX509Identity extends SpazioIdentity {
	/**
	 * These four values together make up one X.509 identity, so a caller needs all of them.
	 */
	public String getPKCS11Crypto();
	public String getToken();
	public String getTokenKeyId();
	public String getTokenPin();
}
