/*
 * Result of the app authentication: the user id, licence and token returned, each kept as a
 * string.
 */
package com.obsavio.live.mvp.model.entity;

/**
 * APP鉴权结果
 */
public class StartAAAEntity {
    public String user_id;
    public String license;
    public String token;

    public String getUser_id() {
        return user_id;
    }

    public String getLicense() {
        return license;
    }

    public String getToken() {
        return token;
    }
}
