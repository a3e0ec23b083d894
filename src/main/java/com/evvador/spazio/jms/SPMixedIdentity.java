package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioMixedIdentity;

/**
 * Combines a username/password identity with an X509 token identity and forwards each getter to
 * the one that owns the value.
 */
public class SPMixedIdentity implements SpazioMixedIdentity {

  private SPX509Identity x509Id;
  private SPUsernameIdentity userId;
/**
 * Constructs a new identity made of a username/password identity and an X509 token identity
 * @param username username for the username identity
 * @param password password for the username identity
 * @param PKCS11Crypto PKCS11 library name for X509 token
 * @param tokenName token name for X509 token
 * @param tokenKey token key id for X509 token
 * @param tokenPin token PIN for X509 token
 *
 */
public SPMixedIdentity(String username, String password, String PKCS11Crypto, String tokenName, String tokenKey, String tokenPin) {
  x509Id = new SPX509Identity(PKCS11Crypto,tokenName,tokenKey,tokenPin);
  userId = new SPUsernameIdentity(username,password);
}
  /**
   * Get PKCS#11 library for X509 token.
   *
   * @return A String that contains the PKCS11 library name
   */
  public String getPKCS11Crypto()
  {
    return x509Id.getPKCS11Crypto();
  }

  /**
   * Gets token slot name.
   *
   * @return A String that contains the token slot name
   */
  public String getToken()
  {
    return x509Id.getToken();
  }

  /**
   * Gets token key identifier.
   *
   * @return A String that contains the token key identifier
   */
  public String getTokenKeyId()
  {
    return x509Id.getTokenKeyId();
  }

  /**
   * Gets the username of the username identity.
   *
   * @return A String that contains the userId
   */
  public String getUsername()
  {
    return userId.getUsername();
  }

  /**
   * Gets token PIN.
   *
   * @return A String that contains the token PIN
   */
  public String getTokenPin()
  {
    return x509Id.getTokenPin();
  }

  /**
   * Gets the password of the username identity.
   *
   * @return A String that contains the password
   */
  public String getPassword()
  {
    return userId.getPassword();
  }
}
