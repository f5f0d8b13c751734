package com.dalsaria.standard.live.bean;

/**
 * Cached result of the region check, stored as JSON: when it was asked, what came back, and when a location failure was last shown (0 for none).
 */
public class IpShiftBean {

    public long ipShiftTime;
    public long requestTime;
    public HuNanLocalBean localBean;

    /**
     * This empty constructor lets the cached JSON be rebuilt into the object. ipShiftTime stays 0
     * until it is set.
     */
    public IpShiftBean() {
    }

    /**
     * ipShiftTime is left at 0, which means no location failure has been shown for this answer
     * yet.
     */
    public IpShiftBean(long requestTime, HuNanLocalBean localBean) {
        this.requestTime = requestTime;
        this.localBean = localBean;
    }

    public long getIpShiftTime() {
        return ipShiftTime;
    }

    public void setIpShiftTime(long ipShiftTime) {
        this.ipShiftTime = ipShiftTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public HuNanLocalBean getLocalBean() {
        return localBean;
    }
}
