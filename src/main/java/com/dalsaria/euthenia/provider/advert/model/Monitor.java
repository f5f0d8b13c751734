/*
 * Holds the view and click tracking URLs for one material on one placement and ad. Its uuid comes
 * from AdCursorMapper.generateUuid in the constructor, and AdPlacement keeps a list of these. The
 * int type field has no key constant and is not printed by toString.
 */
package com.dalsaria.euthenia.provider.advert.model;

import com.dalsaria.euthenia.provider.dal.db.mapper.AdCursorMapper;

import java.io.Serializable;

/**
 * 物料监播
 */

public class Monitor implements Serializable {

    public static final String MONITOR_KEY = "monitor";

    public static final String UUID_KEY = "uuid";
    public static final String PLACEMENT_ID_KEY = "placement_id";
    public static final String AD_ID_KEY = "ad_id";
    public static final String VIEW_URL_KEY = "view_url";
    public static final String CLICK_URL_KEY = "click_url";

    /*物料ID*/
    public String uuid;
    /*展示位ID*/
    public Long placementId;
    /*广告ID*/
    public Long adId;
    /*展示url*/
    public String viewUrl;
    /*点击url*/
    public String clickUrl;

    /**
     * A primitive, so an unset type reads as 0 rather than null.
     */
    public int type;

    /**
     * Assigns uuid before any setter runs; a later setUuid replaces it.
     */
    public Monitor() {
        uuid = AdCursorMapper.generateUuid();
    }

    public String getUuid() {
        return uuid;
    }

    public Long getPlacementId() {
        return placementId;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public Long getAdId() {
        return adId;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // adId is printed inside quotes, as if it were a string, although it is a Long.
        return "Monitor{" +
                "uuid=" + uuid +
                ", placementId=" + placementId +
                ", viewUrl='" + viewUrl + '\'' +
                ", adId='" + adId + '\'' +
                ", clickUrl='" + clickUrl + '\'' +
                '}';
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setPlacementId(Long placementId) {
        this.placementId = placementId;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
