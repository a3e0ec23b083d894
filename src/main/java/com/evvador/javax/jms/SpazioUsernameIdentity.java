package com.evvador.javax.jms;

/**
 * An Username identity is made of an username and an optional password.
 * 
 * <br/><br/>Possible format of username type identify:
 * <br/><ul><li><b>um</b>: {Username} {Password}
 * <br/><li><b>umn</b>: {Username} {"" | \"...\""}
 */
public interface SpazioUsernameIdentity extends SpazioIdentity {
	/**
	 * The password is optional, so callers should be ready for an empty or absent value.
	 */
	public String getUsername();
	public String getPassword();
}
