/*
 * Holds the quit screen's code, ticket and url. Each can be read and written with no checks or
 * defaults, so unset fields stay null.
 */
package com.dalsaria.standard.live.bean;

/**
 * QR code shown when leaving the live screen.
 */
public class QuitCodeBean {

    public String code;
    public String ticket;
    public String url;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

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
}
