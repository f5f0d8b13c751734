/*
 * Serializable record describing one key or media source task: identifiers, file and path names,
 * priority, key details and a version, reached through public fields or simple getters and
 * setters. The transient fields localFilePath, m3u8Url and elapsedTime are not serialized, so
 * after deserialization they read as null or 0 and must be set again.
 */
package m3u8.player;

import java.io.Serializable;

public class KeySource implements Serializable {

    /**
     * A fixed serialVersionUID lets stored instances still deserialize after compatible field
     * changes.
     */
    public static final long serialVersionUID = 1L;

    public int priority;
    public String taskId;
    public String resourceId;
    public transient String localFilePath;
    public transient String m3u8Url;
    public String fileName;
    public transient long elapsedTime = 0;
    public String keyInfo;
    public String mediaId;
    public int keyNo;
    public String userToken;
    public String onlinePath;
    public String offlinePath;
    /**
     * baseDir and version have getters but no setters, so they are written only through direct
     * field access.
     */
    public String baseDir;
    public int version;

    public int getPriority() {
        return priority;
    }
    public String getFileName() {
        return fileName;
    }
    public String getResourceId() {
        return resourceId;
    }
    public String getTaskId() {
        return taskId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }
    public void setM3u8Url(String m3u8Url) {
        this.m3u8Url = m3u8Url;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
    public void setPriority(int priority) {
        this.priority = priority;
    }
    public String getBaseDir() {
        return baseDir;
    }
    public int getVersion() {
        return version;
    }
    public void setKeyInfo(String keyInfo) {
        this.keyInfo = keyInfo;
    }
    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
    public void setKeyNo(int keyNo) {
        this.keyNo = keyNo;
    }
    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
    public void setOnlinePath(String onlinePath) {
        this.onlinePath = onlinePath;
    }
    public void setOfflinePath(String offlinePath) {
        this.offlinePath = offlinePath;
    }
}
