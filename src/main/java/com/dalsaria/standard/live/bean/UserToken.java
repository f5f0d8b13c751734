package com.dalsaria.standard.live.bean;

/**
 * Login token handed out by the server.
 */
public class UserToken {

    /**
     * The token is null until the server answer is read or setToken is called.
     */
    public String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
