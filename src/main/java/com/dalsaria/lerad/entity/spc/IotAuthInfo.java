/*
 * Carries one user's IoT authorisation data (a user id, an authorisation code and a code verifier)
 * as a serializable bean, filled through the constructor or the setters.
 */
package com.dalsaria.lerad.entity.spc;

import java.io.Serializable;

/**
 * IotAuth 认证信息类
 */
public class IotAuthInfo implements Serializable {

    public String userId;
    public String authCode;
    public String codeVerifier;

    public IotAuthInfo(String userId, String authCode, String codeVerifier) {
        this.userId = userId;
        this.authCode = authCode;
        this.codeVerifier = codeVerifier;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getCodeVerifier() {
        return codeVerifier;
    }

    public String getUserId() {
        return userId;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setCodeVerifier(String codeVerifier) {
        this.codeVerifier = codeVerifier;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Prints all three fields as they are, including the authorisation code and the code verifier;
     * a null field shows as the text null.
     */
    @Override
    public String toString() {
        return "IotAuthInfo{" +
                "userId='" + userId + '\'' +
                ", authCode='" + authCode + '\'' +
                ", codeVerifier='" + codeVerifier + '\'' +
                '}';
    }
}
