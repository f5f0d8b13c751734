/*
 * Maps monitor rows to and from ContentValues for AbstractDao, with AdCursorMapper reading
 * entities, and adds two bulk deletes. Insert values carry the uuid plus placement, ad and URL
 * columns. Update values are the same without the uuid, and delete values are the uuid alone.
 * markViewed and removeById each delete every row matching an ad id or a placement id.
 */
package com.dalsaria.euthenia.provider.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalsaria.euthenia.provider.db.dao.AbstractDao;
import com.dalsaria.euthenia.provider.db.dao.ViewRecordDao;
import com.dalsaria.euthenia.provider.advert.model.Monitor;
import com.dalsaria.euthenia.provider.data.db.util.AdCursorMapper;
import com.dalsaria.euthenia.util.log.Logger2;

public class MonitorDaoImpl extends AbstractDao implements ViewRecordDao {

    /**
     * Log tag passed to Logger2 when a delete fails.
     */
    public static final String TAG = "i";

    @Override
    public ContentValues insertValues(Object monitor) {
        return toFullValues((Monitor) monitor);
    }

    @Override
    public ContentValues updateValues(Object monitor) {
        return toCoreValues((Monitor) monitor);
    }

    @Override
    public ContentValues deleteValues(Object monitor) {
        return toUuidValues((Monitor) monitor);
    }

    /**
     * 返回包含全部字段的ContentValues
     *
     * @param monitor POJO对象
     * @return 返回包含全部字段的ContentValues
     */
    public ContentValues toFullValues(Monitor monitor) {
        ContentValues values = new ContentValues();
        values.put("uuid", monitor.getUuid());
        values.put("placement_id", monitor.getPlacementId());
        values.put("ad_id", monitor.getAdId());
        values.put("click_url", monitor.getClickUrl());
        values.put("view_url", monitor.getViewUrl());
        return values;
    }

    /**
     * 返回更新核心信息的ContentValues
     *
     * @param monitor POJO对象
     * @return 返回更新核心信息的ContentValues
     */
    public ContentValues toCoreValues(Monitor monitor) {
        // Leaves out uuid, so an update keeps the row key unchanged while rewriting the other four
        // columns.
        ContentValues values = new ContentValues();
        values.put("placement_id", monitor.getPlacementId());
        values.put("ad_id", monitor.getAdId());
        values.put("click_url", monitor.getClickUrl());
        values.put("view_url", monitor.getViewUrl());
        return values;
    }

    /**
     * 返回UUID属性的ContentValues
     *
     * @param monitor POJO对象
     * @return 返回UUID属性的ContentValues
     */
    public ContentValues toUuidValues(Monitor monitor) {
        ContentValues values = new ContentValues();
        values.put("uuid", monitor.getUuid());
        return values;
    }

    @Override
    public Monitor readEntity(Cursor cursor) {
        return AdCursorMapper.toMonitor(cursor);
    }

    @Override
    public String getTableName() {
        return "monitor";
    }

    /**
     * 通过广告Id删除数据
     *
     * @param adId 广告Id
     */
    @Override
    public void markViewed(long adId) {
        // Removes all monitor rows whose ad_id matches. Errors are logged and swallowed, so
        // callers cannot tell whether anything was deleted.
        String whereClause = "ad_id = ?";
        String[] whereArgs = {String.valueOf(adId)};
        try {
            deleteWhere(whereClause, whereArgs);
        } catch (Throwable e) {
            Logger2.error(TAG, e);
        }
    }

    /**
     * 通过广告位Id删除数据
     *
     * @param placementId long值
     */
    @Override
    public void removeById(long placementId) {
        // Removes all rows for the placement. As with markViewed, a failure is only logged and the
        // method returns normally.
        String whereClause = "placement_id = ?";
        String[] whereArgs = {String.valueOf(placementId)};
        try {
            deleteWhere(whereClause, whereArgs);
        } catch (Throwable e) {
            Logger2.error(TAG, e);
        }
    }
}
