/*
 * Plain holder for a channel's programme guide as parsed from JSON: a list of days, each with its
 * own schedule of programmes. The fields are public and the getters only return them, so nothing
 * here checks for null lists or strings.
 */
package com.dalsaria.standard.live.livemanager.area.hunan.bean;

import java.util.List;

/**
 * Programme guide of a HuNan channel, by day (read from its JSON).
 */
public class ProgramBeanResponse {

    public List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * One day "yyyyMMdd" and its schedule.
     */
    public static class DatasBean {

        public String day;
        public List<ScheduleListBean> scheduleList;

        public String getDay() {
            return day;
        }

        public List<ScheduleListBean> getScheduleList() {
            return scheduleList;
        }

        /**
         * One programme; begin and end times "HHmmss".
         */
        public static class ScheduleListBean {

            public String id;
            public String channelId;
            public String name;
            /**
             * This holds only a time of day; DatasBean.day followed by this text gives the
             * yyyyMMddHHmmss string that DateFormatUtil.getTimeZoneByStr turns into milliseconds.
             */
            public String beginTime;
            public String endTime;
            public int canReplay;

            public String getId() {
                return id;
            }

            public String getChannelId() {
                return channelId;
            }

            public String getName() {
                return name;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getCanReplay() {
                return canReplay;
            }
        }
    }
}
