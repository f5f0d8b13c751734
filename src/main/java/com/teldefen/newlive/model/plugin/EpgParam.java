/*
 * Request parameter for guide data that fixes action to getEpg and carries epgId and date.
 */
package com.teldefen.newlive.model.plugin;

public class EpgParam extends BaseParam {
    public String epgId;
    public String date;

    /**
     * Both values are stored as given and are not checked for null.
     */
    public EpgParam(String epgId, String date) {
        this.action = "getEpg";
        this.epgId = epgId;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public String getEpgId() {
        return epgId;
    }
}
