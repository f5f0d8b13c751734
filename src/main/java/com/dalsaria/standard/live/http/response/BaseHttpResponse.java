package com.dalsaria.standard.live.http.response;

/**
 * Envelope of every SDK server answer: code 0 is success, msg tells why not, timeStamp is the server time in seconds.
 */
public class BaseHttpResponse<T> {

    public int code;
    public String msg;
    /**
     * Read data only after code is 0. On failure its contents are not defined here.
     */
    public T data;
    /**
     * The time is in seconds. For example, 1700000000 becomes 1700000000000 after multiplying by
     * 1000, the scale of System.currentTimeMillis().
     */
    public long timeStamp;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
