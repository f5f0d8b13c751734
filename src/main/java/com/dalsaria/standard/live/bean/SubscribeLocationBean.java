/*
 * Wraps one int flag, isTrue, read directly or through isTrue() and written through setTrue().
 */
package com.dalsaria.standard.live.bean;

public class SubscribeLocationBean {

    public int isTrue;

    public int isTrue() {
        return isTrue;
    }

    public void setTrue(int aTrue) {
        isTrue = aTrue;
    }
}
