package com.teldefen.newlive.model.livelist.bean;

/**
 * One programme of an {@link EpgBeans} list: its name and start time ("HH:mm").
 */
public class EpgBean implements Epg {
    public String name;
    /**
     * Start time as "HH:mm" text, for example "00:00".
     */
    public String time;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getTime() {
        return time;
    }
}
