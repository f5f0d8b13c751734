/*
 * Maps frequency-control rows of the freq_control table to and from ContentValues and enforces
 * per-ad display limits. Reads go through AdCursorMapper. Inserts first call prepareForInsert on
 * each entity. The three value builders supply the insert, update and delete columns: the full
 * row, the limit columns, and the adid plus scope_package_name key. deleteById finds the row
 * linked to a placement, checks and raises the daily and total display counters, and writes them
 * back, throwing BllException once a limit is reached. updateById removes every row for an ad id.
 */
package com.dalsaria.euthenia.provider.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalsaria.euthenia.provider.bll.exception.BllException;
import com.dalsaria.euthenia.provider.db.dao.AbstractDao;
import com.dalsaria.euthenia.provider.db.dao.TaskDao;
import com.dalsaria.euthenia.provider.advert.model.FreqControl;
import com.dalsaria.euthenia.provider.data.db.util.AdCursorMapper;
import com.dalsaria.euthenia.util.TimeUtil2;
import com.dalsaria.euthenia.util.log.Logger2;

public class FreqControlDaoImpl extends AbstractDao implements TaskDao {

    /**
     * Log tag passed to Logger2 by the methods below.
     */
    public static final String TAG = "f";

    /**
     * 返回表名
     *
     * @return 返回表名
     */
    @Override
    public String getTableName() {
        return "freq_control";
    }

    /**
     * 通过游标返回对应的实体类
     *
     * @param cursor 游标
     * @return 返回游标对应的实体类
     */
    @Override
    public FreqControl readEntity(Cursor cursor) {
        return AdCursorMapper.toFreqControl(cursor);
    }

    /**
     * 返回包含全部字段转换的ContentValues
     *
     * @param freqControl POJO对象
     * @return 返回包含全部字段转换的ContentValues
     */
    @Override
    public ContentValues insertValues(Object freqControl) {
        return toFullValues((FreqControl) freqControl);
    }

    /**
     * 返回对应的更新Contentvalues
     *
     * @param freqControl POJO对象
     * @return 返回对应的更新Contentvalues
     */
    @Override
    public ContentValues updateValues(Object freqControl) {
        return toFreqValues((FreqControl) freqControl);
    }

    /**
     * 返回对应的删除Contentvalues
     *
     * @param freqControl POJO对象
     * @return 返回对应的删除Contentvalues
     */
    @Override
    public ContentValues deleteValues(Object freqControl) {
        return toScopeValues((FreqControl) freqControl);
    }

    /**
     * 返回包含全部字段转换的ContentValues
     *
     * @param freqControl POJO对象
     * @return 返回ContentValues
     */
    public ContentValues toFullValues(FreqControl freqControl) {
        // Writes all eight stored columns, including the counters and the day stamp, so a new row
        // starts with whatever counts the entity carries.
        ContentValues values = new ContentValues();
        values.put("adid", freqControl.getAdId());
        values.put("scope_package_name", freqControl.getScopePackageName());
        values.put("daily_freq", freqControl.getDailyFreq());
        values.put("daily_freq_count", freqControl.getDailyFreqCount());
        values.put("daily_freq_time", freqControl.getDailyFreqTime());
        values.put("freq_scope", freqControl.getFreqScope());
        values.put("total_freq", freqControl.getTotalFreq());
        values.put("total_freq_count", freqControl.getTotalFreqCount());
        return values;
    }

    /**
     * 返回对应的更新ContentValues
     *
     * @param freqControl POJO对象
     * @return 返回ContentValues
     */
    public ContentValues toFreqValues(FreqControl freqControl) {
        // Only the limit settings are written. daily_freq_count, daily_freq_time and
        // total_freq_count are left out, so an update through updateValues changes the caps
        // without resetting counts already recorded.
        ContentValues values = new ContentValues();
        values.put("daily_freq", freqControl.getDailyFreq());
        values.put("freq_scope", freqControl.getFreqScope());
        values.put("total_freq", freqControl.getTotalFreq());
        return values;
    }

    /**
     * 返回对应的删除ContentValues
     *
     * @param freqControl POJO对象
     * @return 返回ContentValues
     */
    public ContentValues toScopeValues(FreqControl freqControl) {
        // The adid and scope_package_name pair identifies a row; deleteById uses the same pair to
        // target its counter update.
        ContentValues values = new ContentValues();
        values.put("adid", freqControl.getAdId());
        values.put("scope_package_name", freqControl.getScopePackageName());
        return values;
    }

    @Override
    public void insertEntity(Object freqControl) {
        // Routed through recordDisplay so a single insert gets the same preparation as the public
        // path.
        recordDisplay((FreqControl) freqControl);
    }

    @Override
    public void insertEntities(Object[] freqControls) {
        recordDisplays((FreqControl[]) freqControls);
    }

    /**
     * 插入前先预处理频控数据
     *
     * @param freqControl POJO对象
     */
    public void recordDisplay(FreqControl freqControl) {
        // Preparation runs before the superclass insert, so the stored row reflects whatever
        // prepareForInsert sets on the entity.
        freqControl.prepareForInsert();
        super.insertEntity(freqControl);
    }

    /**
     * 插入前先预处理每条频控数据
     *
     * @param freqControls POJO对象数组
     */
    public void recordDisplays(FreqControl[] freqControls) {
        // Every element is prepared before the batch is passed on, so the superclass receives the
        // whole array already prepared. A null element fails here before anything is inserted.
        for (FreqControl freqControl : freqControls) {
            freqControl.prepareForInsert();
        }
        super.insertEntities(freqControls);
    }


    /**
     * 按广告位更新频控计数，达到上限时抛出异常
     *
     * @param placementId 广告位Id
     */
    @Override
    public void deleteById(Long placementId) {
        // A null placement id is ignored, with no query and no error.
        if (placementId == null) {
            return;
        }
        // The left join starts from ad_placement, so a placement with no matching freq_control row
        // still yields a row, with null fc columns. Only the first returned row is used.
        String sql = "select fc.* \n" +
                "from ad_placement as ap \n" +
                "left join freq_control as fc\n" +
                "on \n" +
                "        ap.adid = fc.adid \n" +
                "    and \n" +
                "        ap.scope_package_name = fc.scope_package_name\n" +
                "where \n" +
                "    ap.placement_id = ?";
        String[] selectArgs = {String.valueOf(placementId)};
        Cursor cursor = rawQuery(sql, selectArgs);
        Logger2.debug(TAG, "[updateFreqControlCount]...cursor: " + cursor);
        // The finally block closes the cursor on every exit, including the early returns and the
        // BllException throws.
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    FreqControl freqControl = AdCursorMapper.toFreqControl(cursor);
                    Logger2.debug(TAG, "[updateFreqControlCount]...freqControl: " + freqControl);
                    if (freqControl == null) {
                        return;
                    }
                    boolean isNeedUpdate = false;
                    // A limit of zero or less, including a missing value read as 0, means no daily
                    // cap, and this branch is skipped.
                    int dailyFreq = freqControl.getDailyFreqOrDefault(0);
                    if (dailyFreq > 0) {
                        long currTime = TimeUtil2.today();
                        // When the stored day differs from today, the count restarts at 1 for this
                        // display. Example: limit 3, stored day yesterday, stored count 3 gives
                        // count 1 and today's stamp, with no exception.
                        if (currTime != freqControl.getDailyFreqTimeOrDefault(0L)) {
                            freqControl.setDailyFreqCount(1);
                            freqControl.setDailyFreqTime(currTime);
                        } else {
                            // Same day. Example: with limit 3, a count of 2 becomes 3 and is
                            // saved; the next call sees 3 >= 3 and throws, leaving the row
                            // unchanged.
                            int dailyFreqCount = freqControl.getDailyFreqCountOrDefault(0);
                            if (dailyFreqCount >= dailyFreq) {
                                throw new BllException("[updateFreqControlCount >> Daily Freq]" +
                                        "Ad display have reached the limit today!");
                            } else {
                                dailyFreqCount += 1;
                                freqControl.setDailyFreqCount(dailyFreqCount);
                            }
                        }
                        isNeedUpdate = true;
                    }
                    // The total cap is checked after the daily one. If it throws, the daily
                    // increment made above exists only in memory and is never written, so both
                    // counters advance together or not at all.
                    int totalFreq = freqControl.getTotalFreqOrDefault(0);
                    if (totalFreq > 0) {
                        int totalFreqCount = freqControl.getTotalFreqCountOrDefault(0);
                        // Example: a total limit of 10 with 9 recorded becomes 10, and the
                        // following display throws.
                        if (totalFreqCount >= totalFreq) {
                            throw new BllException("[updateFreqControlCount >> Total Freq]" +
                                    "Ad display have reached the limit!");
                        } else {
                            totalFreqCount += 1;
                            freqControl.setTotalFreqCount(totalFreqCount);
                        }
                        isNeedUpdate = true;
                    }
                    // Nothing is written when neither cap is set above zero.
                    if (isNeedUpdate) {
                        // Only the three counter columns are updated; the limit columns stay as
                        // stored.
                        ContentValues values = new ContentValues();
                        values.put("daily_freq_count", freqControl.getDailyFreqCount());
                        values.put("daily_freq_time", freqControl.getDailyFreqTime());
                        values.put("total_freq_count", freqControl.getTotalFreqCount());
                        String selection = "adid = ? and scope_package_name = ? ";
                        // The key comes from the joined freq_control row, not from the placement
                        // id.
                        String[] selectionArgs = {String.valueOf(freqControl.getAdId()), freqControl.getScopePackageName()};
                        updateTable("freq_control", values, selection, selectionArgs);
                    }
                }
            }
        } finally {
            AdCursorMapper.closeCursor(cursor);
        }
    }

    @Override
    public void updateById(Long aLong) {
        // Removes every freq_control row for the given adid, across all scope package names. Any
        // Throwable from deleteWhere is logged and not passed to the caller.
        String whereClause = "adid = ?";
        String[] whereArgs = {String.valueOf(aLong)};
        try {
            deleteWhere(whereClause, whereArgs);
        } catch (Throwable e) {
            Logger2.error(TAG, e);
        }
    }
}
