/*
 * Request for channels, either of one category in cateId or by id lists in cateIdList and
 * channelIdList, on top of BaseRequest's fields.
 */
package com.dalsaria.standard.live.livemanager.request;

/**
 * Channel list request: one category, or channels by id ("|"-separated, with their categories).
 */
public class LiveChannelListRequest extends BaseRequest {

    public String cateId;
    /**
     * Both lists are single "|"-separated Strings, not collections; when reading them, split on a
     * literal "|" (String.split needs "\\|").
     */
    public String cateIdList;
    public String channelIdList;

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCateIdList() {
        return cateIdList;
    }

    public void setCateIdList(String cateIdList) {
        this.cateIdList = cateIdList;
    }

    public String getChannelIdList() {
        return channelIdList;
    }

    public void setChannelIdList(String channelIdList) {
        this.channelIdList = channelIdList;
    }
}
