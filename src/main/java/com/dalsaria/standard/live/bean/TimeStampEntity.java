/*
 * Serializable holder for one long timestamp, like TimeStampBean but with a lowercase field name,
 * so their accessor names differ.
 */
package com.dalsaria.standard.live.bean;

import java.io.Serializable;

public class TimeStampEntity implements Serializable {

    public long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
