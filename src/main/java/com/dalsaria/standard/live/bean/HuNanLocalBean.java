package com.dalsaria.standard.live.bean;

/**
 * Answer of the region check (/publics/hnip): isTrue 1 means the device is inside the served area; cp names the area back-end.
 */
public class HuNanLocalBean {

    /**
     * This is an int, not a boolean. Any value other than 1 counts as outside the served area.
     */
    public int isTrue;
    public String cp;

    public int getIsTrue() {
        return isTrue;
    }

    public String getCp() {
        return cp;
    }
}
