/*
 * Carries an error code and message for LiveDataCallBack.onFail; both are Strings, so a numeric
 * code must be turned into text when it is set.
 */
package com.dalsaria.standard.live.livemanager.bean;

/**
 * A failure of an area back-end request.
 */
public class CommonLiveExceptionEvent {

    public String errorCode;
    public String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
