/*
 * Serializable holder for one long timeStamp, which stays 0 until it is set.
 */
package com.dalsaria.standard.live.bean;

import java.io.Serializable;

public class TimeStampBean implements Serializable {

    public long timeStamp;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
