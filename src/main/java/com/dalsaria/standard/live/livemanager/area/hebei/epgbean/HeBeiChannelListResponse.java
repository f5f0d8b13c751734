/*
 * Holds the channels of the Hebei guide. Each channel carries its number, logo, pay flag, two
 * time-shift values and the programme on air as an EpgBean. Number and both time-shift values have
 * no setters here, so they get values only by direct field assignment.
 */
package com.dalsaria.standard.live.livemanager.area.hebei.epgbean;

import java.util.List;
import com.dalsaria.standard.live.livemanager.bean.EpgBean;

/**
 * Channel list of the Hebei guide (/data/channel).
 */
public class HeBeiChannelListResponse {

    public List<ChannelBean> list;

    public List<ChannelBean> getList() {
        return list;
    }

    public void setList(List<ChannelBean> list) {
        this.list = list;
    }

    /**
     * One channel; timeShiftDuration 0 means no playback.
     */
    public static class ChannelBean {

        public String channelId;
        public String channelName;
        /**
         * A String, while ChannelDetailBean.num is an int, so copying it across needs parsing; for
         * example "12" becomes 12.
         */
        public String channelNumber;
        public String logo;
        public long timeShiftDuration;
        /**
         * Separate from timeShiftDuration; nothing here derives one from the other.
         * ChannelDetailBean keeps maxShiftTime as a String, so moving this value across needs a
         * conversion.
         */
        public long maxTimeShift;
        /**
         * A String, matching the type of ChannelDetailBean.isPay.
         */
        public String isPay;
        /**
         * Same type as ChannelDetailBean.currentEpg, which is held in memory only and not stored
         * in the table.
         */
        public EpgBean currentEpg;

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getChannelNumber() {
            return channelNumber;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public long getTimeShiftDuration() {
            return timeShiftDuration;
        }

        public long getMaxTimeShift() {
            return maxTimeShift;
        }

        public String getIsPay() {
            return isPay;
        }

        public void setIsPay(String isPay) {
            this.isPay = isPay;
        }

        public EpgBean getCurrentEpg() {
            return currentEpg;
        }

        public void setCurrentEpg(EpgBean currentEpg) {
            this.currentEpg = currentEpg;
        }
    }
}
