package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioX509Identity;

import java.io.Serializable;

/*
 * X509 identity retrieving credentials from an X509 certificate
 * installed on a smart card.
 */
public class SPX509Identity implements Serializable, SpazioX509Identity
{
    /**
     * All four values are fixed at construction and only exposed through getters.
     */
    private String PKCS11Crypto;
    private String token;
    private String tokenKeyId;
    private String pin;

    /**
     * @param tokenKeyId x509 certificate id. see PKCS#11 key alias and Java
     * CAPI specs
     * @param token smart card name
     * @param PKCS11Crypto smart card crypto server
     */
    public SPX509Identity(String PKCS11Crypto, String token, String tokenKeyId)
    {
        // A null pin means no login is attempted on the token.
        this(PKCS11Crypto, token, tokenKeyId, null);
    }

    /**
     * @param pin pin to login on the token. <code>null</code> means no pin,
     * some smart cards needs just to be present on the CardReader
     * @param tokenKeyId x509 certificate id. see PKCS#11 key alias and Java
     * CAPI specs
     * @param token smart card name
     * @param PKCS11Crypto smart card crypto server
     */
    public SPX509Identity(String PKCS11Crypto, String token, String tokenKeyId, String pin)
    {
	this.PKCS11Crypto = PKCS11Crypto;
        this.token = token;
        this.tokenKeyId = tokenKeyId;
        // The pin is stored as given and, since the class is Serializable, serialised with the
        // other fields.
        this.pin = pin;
    }

    public String getPKCS11Crypto()
    {
        return PKCS11Crypto;
    }

    public String getToken()
    {
        return token;
    }

    public String getTokenKeyId()
    {
        return tokenKeyId;
    }

    public String getTokenPin()
    {
        return pin;
    }
}
