package com.dalsaria.standard.live.bean;

/**
 * Pay QR code content and how long it stays valid.
 */
public class PayCodeBean {

    public String qrCodeContent;
    /**
     * This is how long the code stays valid, given as a duration rather than a point in time.
     */
    public int qrCodeTime;

    public String getQrCodeContent() {
        return qrCodeContent;
    }

    public int getQrCodeTime() {
        return qrCodeTime;
    }
}
