package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioUsernameIdentity;

import java.io.Serializable;

/*
 * Username identity: an username and an optional password.
 */
public class SPUsernameIdentity implements Serializable, SpazioUsernameIdentity
{
    /**
     * Both fields are set only by the constructor, and no setter changes them later.
     */
    private String username;
    /**
     * The field is not transient, so the password is serialized along with the object.
     */
    private String password;

    /**
     * @param username the user name
     * @param password the password, may be empty or <code>null</code>
     */
    public SPUsernameIdentity(String username, String password)
    {
        this.username = username;
        this.password = password;
    }

    public String getUsername()
    {
        return username;
    }

    public String getPassword()
    {
        return password;
    }
}
