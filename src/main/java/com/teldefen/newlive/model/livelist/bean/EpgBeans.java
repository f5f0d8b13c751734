/*
 * Guide data for one channel on one date, read from JSON; epg_id maps to epgId and epgs holds the
 * entries.
 */
package com.teldefen.newlive.model.livelist.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EpgBeans {
    public String date;
    @SerializedName("epg_id")
    public String epgId;
    public List<EpgBean> epgs;

    public String getDate() {
        return date;
    }

    public String getEpgId() {
        return epgId;
    }

    public List<EpgBean> getEpgs() {
        return epgs;
    }

}
