package com.dalsaria.standard.live.bean;

/**
 * Advert picture of a shopping channel; the first of a saved list carries when the list was fetched.
 */
public class ShoppingChannelBean {

    public String channelId;
    public String pic;
    /**
     * When a saved list's age is judged, only the first element's value counts. The value on the
     * other elements does not matter.
     */
    public long shoppingAdRequestTime;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPic() {
        return pic;
    }

    public long getShoppingAdRequestTime() {
        return shoppingAdRequestTime;
    }

    public void setShoppingAdRequestTime(long shoppingAdRequestTime) {
        this.shoppingAdRequestTime = shoppingAdRequestTime;
    }
}
