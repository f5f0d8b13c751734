package com.obsavio.live.mvp.model.entity;

/**
 * The JSON value of the EPG index parameter live_drm_keyserver_info: the CA parameters.
 */
public class LiveDrmKeyserverInfo {
    public String user;
    public String terminal;
    public String verification;
    /**
     * These fields come from a JSON string held in a parameter value, so that string is parsed a
     * second time.
     */
    public String aus_main;

    public String getUser() {
        return user;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getVerification() {
        return verification;
    }

    public String getAus_main() {
        return aus_main;
    }
}
