/*
 * Channel record read from JSON by Gson, where epg_id, ad_layer and timeshifts map to renamed
 * fields. It can also be built in code from a name, one stream URL and a number.
 */
package com.teldefen.newlive.model.livelist.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChannelBean implements Channel {
    @SerializedName("epg_id")
    public String epgId;
    @SerializedName("ad_layer")
    public String layerName;
    public String name;
    public String num;
    public String pos;
    public List<PlayStreamBean> streams;
    @SerializedName("timeshifts")
    public List<String> timeShifts;
    public String screenshot;

    /**
     * Wraps the single URL in a new PlayStreamBean, so a channel built here has exactly one
     * stream. Its epgId, layerName, pos, timeShifts and screenshot stay null.
     */
    public ChannelBean(String name, String url, String num) {
        this.name = name;
        this.num = num;
        streams=new ArrayList<>();
        streams.add(new PlayStreamBean(url));
    }

    @Override
    public String getEpgId() {
        return epgId;
    }

    @Override
    public String getLayerName() {
        return layerName;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getNum() {
        return num;
    }

    @Override
    public String getPos() {
        return pos;
    }

    @Override
    public String getScreenshot() {
        return screenshot;
    }

    @Override
    public List<PlayStreamBean> getStreams() {
        // Returns the stored list itself, so a caller that adds to it changes this channel's
        // streams.
        return streams;
    }

    @Override
    public List<String> getTimeShifts() {
        return timeShifts;
    }

}
