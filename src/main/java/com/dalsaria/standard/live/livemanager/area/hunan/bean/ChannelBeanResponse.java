/*
 * Holds the channel list of the HuNan guide. The list and every channel field have getters only,
 * so values arrive solely by direct assignment, such as from the JSON reader. Each channel can
 * carry the programme on air as a nested CurrPlaybillBean.
 */
package com.dalsaria.standard.live.livemanager.area.hunan.bean;

import java.util.List;

/**
 * Channel list of the HuNan guide (read from its JSON).
 */
public class ChannelBeanResponse {

    public List<ChannelBean> channelList;

    public List<ChannelBean> getChannelList() {
        return channelList;
    }

    /**
     * One channel; categoryId may list several ids separated by "|".
     */
    public static class ChannelBean {

        public String channelId;
        public String channelName;
        public String callsign;
        /**
         * channelNumber and maxShiftTime are Strings, while ChannelDetailBean.num is an int, so
         * the number needs parsing when copied.
         */
        public String channelNumber;
        public String maxShiftTime;
        /**
         * For example, "12|34" names two categories. Split it with split("\\|"), because
         * String.split takes a regex and a bare "|" would split between every character; that
         * gives ["12", "34"].
         */
        public String categoryId;
        public String isPay;
        /**
         * Stays null unless a value is assigned, so check it before reading the programme.
         */
        public CurrPlaybillBean currPlaybill;

        public String getChannelId() {
            return channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getCallsign() {
            return callsign;
        }

        public String getChannelNumber() {
            return channelNumber;
        }

        public String getMaxShiftTime() {
            return maxShiftTime;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getIsPay() {
            return isPay;
        }

        public CurrPlaybillBean getCurrPlaybill() {
            return currPlaybill;
        }

        /**
         * The programme on air.
         */
        public static class CurrPlaybillBean {

            /**
             * Programme id and name, both kept as Strings.
             */
            public String id;
            public String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
