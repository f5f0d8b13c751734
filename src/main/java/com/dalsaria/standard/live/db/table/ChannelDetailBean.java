/*
 * Holds one cached channel row together with guide data used only for the session. Stored columns
 * are public fields with getters and setters. The four @Ignore fields are never written to or read
 * from the table, so a row loaded through ChannelListBeanDao comes back with them null until the
 * caller fills them. Because the class is Serializable, serializing an instance also writes the
 * ignored fields, so their types have to be Serializable whenever they are set.
 */
package com.dalsaria.standard.live.db.table;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.livemanager.bean.EpgBean;

import java.io.Serializable;

/**
 * A channel as the live screens show it and as the ChannelDetailBean table stores it (columns as in
 * AppDatabase_Impl). The ignored fields are filled at run time from the programme guide.
 */
@Entity
public class ChannelDetailBean implements Serializable {

    @PrimaryKey(autoGenerate = true)
    public int id;
    /**
     * Unlike the generated id, this is the channel's own id.
     */
    public String channelId;
    public String name;
    public String categoryId;
    public String icon;
    /**
     * A plain int that stays 0 when never set.
     */
    public int num;
    public String caps;
    public int isCollect;
    public String isPay;
    public long saveTimeMill;
    public String maxShiftTime;
    public String currentProgramName;
    public String programId;
    /**
     * Room stores the boolean as an integer column, 0 or 1.
     */
    public boolean isReplay;
    /**
     * Not a column: it lives only in memory and is lost when the row is reloaded from the
     * database.
     */
    @Ignore
    public String belongCateId;
    @Ignore
    public EpgBean currentEpg;
    @Ignore
    public CommonChannelProgramBean currentProgramBean;
    @Ignore
    public String nextProgramName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getCaps() {
        return caps;
    }

    public void setCaps(String caps) {
        this.caps = caps;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public long getSaveTimeMill() {
        return saveTimeMill;
    }

    public void setSaveTimeMill(long saveTimeMill) {
        this.saveTimeMill = saveTimeMill;
    }

    public String getMaxShiftTime() {
        return maxShiftTime;
    }

    public void setMaxShiftTime(String maxShiftTime) {
        this.maxShiftTime = maxShiftTime;
    }

    public String getCurrentProgramName() {
        return currentProgramName;
    }

    public void setCurrentProgramName(String currentProgramName) {
        this.currentProgramName = currentProgramName;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    /**
     * Returns the stored flag, which is false unless set or loaded as true.
     */
    public boolean getIsReplay() {
        return isReplay;
    }

    public void setIsReplay(boolean isReplay) {
        this.isReplay = isReplay;
    }

    public String getBelongCateId() {
        return belongCateId;
    }

    /**
     * Changes only the bean in memory; nothing here saves ignored fields.
     */
    public void setBelongCateId(String belongCateId) {
        this.belongCateId = belongCateId;
    }

    public EpgBean getCurrentEpg() {
        return currentEpg;
    }

    /**
     * The guide entry set here is never persisted; a bean read back from ChannelListBeanDao has it
     * null.
     */
    public void setCurrentEpg(EpgBean currentEpg) {
        this.currentEpg = currentEpg;
    }

    public CommonChannelProgramBean getCurrentProgramBean() {
        return currentProgramBean;
    }

    public void setCurrentProgramBean(CommonChannelProgramBean currentProgramBean) {
        this.currentProgramBean = currentProgramBean;
    }

    public String getNextProgramName() {
        return nextProgramName;
    }

    public void setNextProgramName(String nextProgramName) {
        this.nextProgramName = nextProgramName;
    }
}
