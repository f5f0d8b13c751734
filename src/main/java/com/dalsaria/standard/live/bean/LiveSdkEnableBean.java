package com.dalsaria.standard.live.bean;

/**
 * Whether the live SDK is open (/publics/sdkenable): "0" means closed.
 */
public class LiveSdkEnableBean {

    public String isEnable;

    /**
     * This returns the raw string rather than a boolean. Compare it with "0" instead of parsing
     * it.
     */
    public String isEnable() {
        return isEnable;
    }
}
