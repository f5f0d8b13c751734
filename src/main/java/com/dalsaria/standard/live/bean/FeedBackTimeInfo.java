package com.dalsaria.standard.live.bean;

/**
 * A feedback sent and when, so the same content is not sent again too soon.
 */
public class FeedBackTimeInfo {

    public String content;
    /**
     * This holds when the content was sent, not a time zone. Compare it only with times taken the
     * same way it was stored.
     */
    public long requestTimeZone;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getRequestTimeZone() {
        return requestTimeZone;
    }

    public void setRequestTimeZone(long requestTimeZone) {
        this.requestTimeZone = requestTimeZone;
    }
}
