package com.dalsaria.standard.live.bean;

/**
 * Login QR code: the ticket to poll with, the url to encode, and the polling interval and total time.
 */
public class LoginCodeBean {

    public String ticket;
    public String url;
    public String key;
    /**
     * This is the wait between polls with the ticket. pollingAllTime bounds the whole polling
     * period.
     */
    public long pollingTime;
    public long pollingAllTime;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Neither polling time has a setter, so both are filled from the server answer.
     */
    public long getPollingTime() {
        return pollingTime;
    }

    public long getPollingAllTime() {
        return pollingAllTime;
    }
}
