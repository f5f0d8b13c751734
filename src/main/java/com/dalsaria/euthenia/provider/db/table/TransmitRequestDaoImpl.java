/*
 * Maps transmit_request rows to and from ContentValues for AbstractDao and clears expired rows.
 * Insert values carry the uuid plus seventeen request columns, including placement, retry,
 * frequency and close-date fields. Update values are those seventeen without the uuid, and delete
 * values are the uuid alone. clearAll removes every row whose close_date is earlier than the
 * current time.
 */
package com.dalsaria.euthenia.provider.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalsaria.euthenia.provider.db.dao.AbstractDao;
import com.dalsaria.euthenia.provider.db.dao.UserDao;
import com.dalsaria.euthenia.provider.advert.model.TransmitRequest;
import com.dalsaria.euthenia.provider.data.db.util.AdCursorMapper;
import com.dalsaria.euthenia.util.log.Logger2;

public class TransmitRequestDaoImpl extends AbstractDao implements UserDao {

    /**
     * Log tag used when clearAll fails.
     */
    public static final String TAG = "k";

    @Override
    public TransmitRequest readEntity(Cursor cursor) {
        return AdCursorMapper.toTransmitRequest(cursor);
    }

    @Override
    public String getTableName() {
        return "transmit_request";
    }

    /**
     * 返回对应的核心数据
     *
     * @param transmitRequest POJO对象
     * @return 返回对应的核心数据
     */
    public ContentValues toCoreValues(TransmitRequest transmitRequest) {
        // These seventeen columns must stay in step with toFullValues, which writes the same set
        // plus uuid. Adding a column to one and not the other makes inserts and updates store
        // different fields.
        ContentValues values = new ContentValues();
        values.put("ad_key", transmitRequest.getAdKey());
        values.put("app_version", transmitRequest.getAppVersion());
        values.put("display_time", transmitRequest.getDisplayTime());
        values.put("duration", transmitRequest.getDuration());
        values.put("placement_id", transmitRequest.getPlacementId());
        values.put("retry_count", transmitRequest.getRetryCount());
        values.put("package_name", transmitRequest.getPackageName());
        values.put("is_triggered", transmitRequest.getIsTriggered());
        values.put("result_url", transmitRequest.getResultUrl());
        values.put("close_date", transmitRequest.getCloseDate());
        values.put("ad_from", transmitRequest.getAdFrom());
        values.put("freq_type", transmitRequest.getFreqType());
        values.put("daily_freq", transmitRequest.getDailyFreq());
        values.put("total_freq", transmitRequest.getTotalFreq());
        values.put("ad_position", transmitRequest.getAdPosition());
        values.put("ad_sign", transmitRequest.getAdSign());
        values.put("ad_id", transmitRequest.getAdId());
        return values;
    }

    /**
     * 返回UUID对应的数据
     *
     * @param transmitRequest POJO对象
     * @return 返回UUID对应的数据
     */
    public ContentValues toUuidValues(TransmitRequest transmitRequest) {
        ContentValues values = new ContentValues();
        // Delete matches on uuid alone.
        values.put("uuid", transmitRequest.getUuid());
        return values;
    }

    @Override
    public ContentValues insertValues(Object transmitRequest) {
        return toFullValues((TransmitRequest) transmitRequest);
    }

    @Override
    public ContentValues updateValues(Object transmitRequest) {
        return toCoreValues((TransmitRequest) transmitRequest);
    }

    @Override
    public ContentValues deleteValues(Object transmitRequest) {
        return toUuidValues((TransmitRequest) transmitRequest);
    }

    /**
     * 返回全部数据
     *
     * @param transmitRequest POJO对象
     * @return 返回全部数据
     */
    public ContentValues toFullValues(TransmitRequest transmitRequest) {
        ContentValues values = new ContentValues();
        // The uuid comes first, followed by exactly the columns of toCoreValues in the same order.
        values.put("uuid", transmitRequest.getUuid());
        values.put("ad_key", transmitRequest.getAdKey());
        values.put("app_version", transmitRequest.getAppVersion());
        values.put("display_time", transmitRequest.getDisplayTime());
        values.put("duration", transmitRequest.getDuration());
        values.put("placement_id", transmitRequest.getPlacementId());
        values.put("retry_count", transmitRequest.getRetryCount());
        values.put("package_name", transmitRequest.getPackageName());
        values.put("is_triggered", transmitRequest.getIsTriggered());
        values.put("result_url", transmitRequest.getResultUrl());
        values.put("close_date", transmitRequest.getCloseDate());
        values.put("ad_from", transmitRequest.getAdFrom());
        values.put("freq_type", transmitRequest.getFreqType());
        values.put("daily_freq", transmitRequest.getDailyFreq());
        values.put("total_freq", transmitRequest.getTotalFreq());
        values.put("ad_position", transmitRequest.getAdPosition());
        values.put("ad_sign", transmitRequest.getAdSign());
        values.put("ad_id", transmitRequest.getAdId());
        return values;
    }

    /**
     * 删除过期缓存数据
     */
    @Override
    public void clearAll() {
        // The current time from System.currentTimeMillis is concatenated into the clause rather
        // than bound as an argument, which is why no selection args are passed. The comparison is
        // strict: with the time at 1000, a row with close_date 999 is removed and one with 1000
        // stays. In SQL a null close_date never satisfies the comparison, so those rows are kept.
        String whereClause = "close_date < " + System.currentTimeMillis();
        try {
            // Any failure is logged and swallowed, so the call returns normally even if nothing
            // was deleted.
            deleteWhere(whereClause, (String[]) null);
        } catch (Throwable e) {
            Logger2.error(TAG, e);
        }
    }
}
