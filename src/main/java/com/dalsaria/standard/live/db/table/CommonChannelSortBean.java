/*
 * One cached menu category, written and read back through ChannelSortBeanDao.
 */
package com.dalsaria.standard.live.db.table;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A channel category of the menu, as the CommonChannelSortBean table stores it.
 */
@Entity
public class CommonChannelSortBean {

    /**
     * Generated on insert. ChannelSortBeanDao sorts the menu by it, so rows come back in order of
     * this key.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String cateId;
    public String name;
    /**
     * Room stores it as 0 or 1. It is false for a newly built bean.
     */
    public boolean isPlay;
    public long requestTime;

    public CommonChannelSortBean() {
    }

    /**
     * Sets only the name, so cateId stays null, isPlay false and requestTime 0 until they are set.
     */
    public CommonChannelSortBean(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }
}
