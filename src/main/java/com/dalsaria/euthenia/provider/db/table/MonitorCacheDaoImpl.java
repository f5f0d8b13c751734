/*
 * Maps monitor_cache rows to and from ContentValues for the shared AbstractDao operations, with
 * AdCursorMapper building entities from cursors. Inserts write the uuid plus four data columns.
 * Updates write the same four without the uuid. Deletes identify a row by uuid alone.
 */
package com.dalsaria.euthenia.provider.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalsaria.euthenia.provider.db.dao.AbstractDao;
import com.dalsaria.euthenia.provider.db.dao.StatDao;
import com.dalsaria.euthenia.provider.advert.model.MonitorCache;
import com.dalsaria.euthenia.provider.data.db.util.AdCursorMapper;

public class MonitorCacheDaoImpl extends AbstractDao implements StatDao {

    @Override
    public String getTableName() {
        return "monitor_cache";
    }

    @Override
    public MonitorCache readEntity(Cursor cursor) {
        return AdCursorMapper.toMonitorCache(cursor);
    }

    /**
     * 返回对应的更新数据
     *
     * @param monitorCache POJO对象
     * @return 返回对应的更新数据
     */
    public ContentValues toCoreValues(MonitorCache monitorCache) {
        // The uuid is left out, so an update never changes a row's key and only rewrites monitor,
        // placement_id, retry_count and package_name.
        ContentValues values = new ContentValues();
        values.put("monitor", monitorCache.getMonitor());
        values.put("placement_id", monitorCache.getPlacementId());
        values.put("retry_count", monitorCache.getRetryCount());
        values.put("package_name", monitorCache.getPackageName());
        return values;
    }

    /**
     * 返回对应的删除数据
     *
     * @param monitorCache POJO对象
     * @return 返回对应的删除数据
     */
    public ContentValues toUuidValues(MonitorCache monitorCache) {
        ContentValues values = new ContentValues();
        // Deletion is keyed on the uuid only.
        values.put("uuid", monitorCache.getUuid());
        return values;
    }


    @Override
    public ContentValues insertValues(Object monitorCache) {
        return toFullValues((MonitorCache) monitorCache);
    }

    @Override
    public ContentValues updateValues(Object monitorCache) {
        return toCoreValues((MonitorCache) monitorCache);
    }

    @Override
    public ContentValues deleteValues(Object monitorCache) {
        return toUuidValues((MonitorCache) monitorCache);
    }

    /**
     * 返回对应的存储数据
     *
     * @param monitorCache POJO对象
     * @return 返回对应的存储数据
     */
    public ContentValues toFullValues(MonitorCache monitorCache) {
        ContentValues values = new ContentValues();
        // The uuid is written alongside the core columns, making this the only builder that sets
        // the key together with the data. Keep its other four columns in step with toCoreValues.
        values.put("uuid", monitorCache.getUuid());
        values.put("monitor", monitorCache.getMonitor());
        values.put("placement_id", monitorCache.getPlacementId());
        values.put("retry_count", monitorCache.getRetryCount());
        values.put("package_name", monitorCache.getPackageName());
        return values;
    }
}
