/*
 * Pairs a programme id with whether it is now subscribed; false means the subscription was
 * removed. Both values come only from the constructor.
 */
package com.dalsaria.standard.live.event.paly;

/**
 * A programme subscription was made (sureSubscribe true) or cancelled.
 */
public class UserSubscribeEvent {

    public String epgId;
    public boolean sureSubscribe;

    public UserSubscribeEvent(String epgId, boolean sureSubscribe) {
        this.epgId = epgId;
        this.sureSubscribe = sureSubscribe;
    }

    public String getEpgId() {
        return epgId;
    }

    public boolean isSureSubscribe() {
        return sureSubscribe;
    }
}
