package com.dalsaria.standard.live.event.paly;

/**
 * A programme subscription was made (subscribe true) or cancelled.
 */
public class UserSubscribeEvent {

    public String epgId;
    public boolean subscribe;

    public UserSubscribeEvent(String epgId, boolean subscribe) {
        this.epgId = epgId;
        this.subscribe = subscribe;
    }

    public String getEpgId() {
        return epgId;
    }

    public boolean isSubscribe() {
        return subscribe;
    }
}
