package com.teldefen.newlive.model.auth;

/**
 * Answer of the boot certificate request: licensed or not, and why not.
 */
public class CertResult {
    /**
     * The licensing verdict; when it is false, reason carries the explanation.
     */
    public boolean success;
    public String reason;

    public CertResult(boolean success, String reason) {
        this.success = success;
        this.reason = reason;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getReason() {
        return reason;
    }
}
