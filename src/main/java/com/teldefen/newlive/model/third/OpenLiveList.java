/*
 * Gson model of a channel listing: a top-level human_tm string and a list of categories, each
 * holding a cat_name and its channels. Fields are public and read through plain getters; any field
 * the JSON omits stays null.
 */
package com.teldefen.newlive.model.third;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpenLiveList {

    public String human_tm;
    public List<LiveBean> live;

    public String getHuman_tm() {
        return human_tm;
    }

    public List<LiveBean> getLive() {
        return live;
    }

    public static class LiveBean {

        public String cat_name;
        public List<ChannelsBean> channels;

        public String getCat_name() {
            return cat_name;
        }

        public List<ChannelsBean> getChannels() {
            return channels;
        }

        public static class ChannelsBean {

            /**
             * The JSON key ptype is read into this field, so getType returns the value of ptype.
             */
            @SerializedName("ptype")
            public String type;
            public String num;
            public String name;
            /**
             * Filled from the epg_id key; a channel without it keeps null here.
             */
            @SerializedName("epg_id")
            public String epgId;

            public String getEpgId() {
                return epgId;
            }

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }

            public String getType() {
                return type;
            }
        }
    }
}
