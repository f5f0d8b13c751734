package com.dalsaria.standard.live.bean;

/**
 * Advert shown on a shopping channel.
 */
public class ShoppingChannelBean {

    public String channelId;
    public String url;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
