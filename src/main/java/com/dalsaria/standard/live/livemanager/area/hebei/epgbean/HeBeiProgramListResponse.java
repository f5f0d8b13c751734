/*
 * Holds the programme list of one Hebei channel. Each programme has an id, a name, and a start and
 * end time.
 */
package com.dalsaria.standard.live.livemanager.area.hebei.epgbean;

import java.util.List;

/**
 * Programme guide of a Hebei channel (/data/epg).
 */
public class HeBeiProgramListResponse {

    public List<ProgramBean> list;

    public List<ProgramBean> getList() {
        return list;
    }

    public void setList(List<ProgramBean> list) {
        this.list = list;
    }

    /**
     * One programme; times in ms.
     */
    public static class ProgramBean {

        public String epgId;
        public String epgName;
        /**
         * With times in ms, a programme running from 20:00 to 21:00 has endTime − startTime =
         * 3,600,000.
         */
        public long startTime;
        /**
         * Nothing here checks that endTime comes after startTime.
         */
        public long endTime;

        public String getEpgId() {
            return epgId;
        }

        public void setEpgId(String epgId) {
            this.epgId = epgId;
        }

        public String getEpgName() {
            return epgName;
        }

        public void setEpgName(String epgName) {
            this.epgName = epgName;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }
}
