/*
 * Serializable record of update information, holding an id, an update-needed flag, the online
 * code, description, size and version name, the local version name, a hot-ignore flag and a file
 * path. Every field is a String, including the flags, and no method here compares versions or
 * parses numbers.
 */
package com.dalsaria.lerad.entity.settings.coreinfo;

import java.io.Serializable;

public class CoreInfoProviderEntity implements Serializable {
    /**
     * The flags are text, not boolean, so these constants give the two expected spellings for a
     * string comparison such as TRUE.equals(isNeedUpdate), which is also null-tolerant when the
     * flag is unset.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";

    /**
     * A String id, which is unrelated to the Integer id in SignalEvent.
     */
    public String id;
    /**
     * Holds text rather than a boolean; any value other than the exact TRUE string should not be
     * read as true without checking.
     */
    public String isNeedUpdate;
    public String roomOnlineCode;
    public String updateDes;
    /**
     * The size is kept as text, so arithmetic needs an explicit parse that can fail on non-numeric
     * content.
     */
    public String roomOnlineSize;
    /**
     * Comparing the online and local version names is left to callers, since both are plain
     * strings.
     */
    public String roomOnlineVersionName;
    public String roomLocalVersionName;
    /**
     * A text flag like isNeedUpdate, meant to be compared against TRUE or FALSE.
     */
    public String isHotIgnore;
    public String filePath;

    public String getFilePath() {
        return filePath;
    }

    public String getId() {
        return id;
    }

    public String getIsHotIgnore() {
        return isHotIgnore;
    }

    public String getIsNeedUpdate() {
        return isNeedUpdate;
    }

    public String getRoomLocalVersionName() {
        return roomLocalVersionName;
    }

    public String getRoomOnlineCode() {
        return roomOnlineCode;
    }

    public String getRoomOnlineSize() {
        return roomOnlineSize;
    }

    public String getRoomOnlineVersionName() {
        return roomOnlineVersionName;
    }

    public String getUpdateDes() {
        return updateDes;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsHotIgnore(String isHotIgnore) {
        this.isHotIgnore = isHotIgnore;
    }

    public void setIsNeedUpdate(String isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }

    public void setRoomLocalVersionName(String roomLocalVersionName) {
        this.roomLocalVersionName = roomLocalVersionName;
    }

    public void setRoomOnlineCode(String roomOnlineCode) {
        this.roomOnlineCode = roomOnlineCode;
    }

    public void setRoomOnlineSize(String roomOnlineSize) {
        this.roomOnlineSize = roomOnlineSize;
    }

    public void setRoomOnlineVersionName(String roomOnlineVersionName) {
        this.roomOnlineVersionName = roomOnlineVersionName;
    }

    public void setUpdateDes(String updateDes) {
        this.updateDes = updateDes;
    }

    /**
     * Includes all nine fields quoted, so an unset field prints as 'null'.
     */
    @Override
    public String toString() {
        return "CoreInfoProviderEntity{" +
                "id='" + id + '\'' +
                ", isNeedUpdate='" + isNeedUpdate + '\'' +
                ", roomOnlineCode='" + roomOnlineCode + '\'' +
                ", updateDes='" + updateDes + '\'' +
                ", roomOnlineSize='" + roomOnlineSize + '\'' +
                ", roomOnlineVersionName='" + roomOnlineVersionName + '\'' +
                ", roomLocalVersionName='" + roomLocalVersionName + '\'' +
                ", isHotIgnore='" + isHotIgnore + '\'' +
                ", filePath='" + filePath + '\'' +
                '}';
    }

}
