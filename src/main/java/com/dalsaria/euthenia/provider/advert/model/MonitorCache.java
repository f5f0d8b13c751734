/*
 * Records one tracking URL waiting to be sent, with its placement, package name and retry count,
 * under a uuid the constructor generates. Equality and hashing use only uuid. Two entries with the
 * same uuid therefore count as one in sets and maps, whatever their URL or retry count.
 */
package com.dalsaria.euthenia.provider.advert.model;

import com.dalsaria.euthenia.provider.dal.db.mapper.AdCursorMapper;

import java.io.Serializable;

/**
 * 物料监播,上传缓存表
 */

public class MonitorCache implements Serializable {

    public static final String MONITOR_CACHE_KEY = "monitor_cache";


    public static final String UUID_KEY = "uuid";
    public static final String PLACEMENT_ID_KEY = "placement_id";
    public static final String MONITOR_KEY = "monitor";

    /*重试次数*/
    public static final String RETRY_COUNT_KEY = "retry_count";

    /*版本包名*/
    public static final String PACKAGE_NAME_KEY = "package_name";

    /*物料ID*/
    public String uuid;
    /*展示位ID*/
    public Long placementId;
    /*监播url*/
    public String monitor;
    /*重试次数*/
    public Integer retryCount;
    public String packageName;

    /**
     * Assigns uuid first, so an entry built here has an identity for equals and hashCode before
     * any setter runs.
     */
    public MonitorCache() {
        uuid = AdCursorMapper.generateUuid();
    }

    public String getUuid() {
        return uuid;
    }

    public String getMonitor() {
        return monitor;
    }

    public Long getPlacementId() {
        return placementId;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so an instance of a subclass never equals a MonitorCache, even
        // with the same uuid.
        if (o == null || MonitorCache.class != o.getClass()) return false;

        MonitorCache that = (MonitorCache) o;

        // Two entries whose uuid is null are equal to each other.
        return uuid != null ? uuid.equals(that.uuid) : that.uuid == null;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: a null uuid hashes to 0, and any other uuid uses the
        // string's hash.
        return uuid != null ? uuid.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "MonitorCache{" +
                "uuid=" + uuid +
                ", monitor='" + monitor + '\'' +
                ", placementId=" + placementId +
                ", retryCount=" + retryCount +
                ", packageName='" + packageName + '\'' +
                '}';
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setMonitor(String monitor) {
        this.monitor = monitor;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlacementId(Long placementId) {
        this.placementId = placementId;
    }

    /**
     * Returns retryCount, or i when retryCount is null. For example, null with i 0 gives 0.
     */
    public int getRetryCountOrDefault(int i) {
        return retryCount != null ? retryCount : i;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }
}
