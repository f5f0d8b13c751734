/*
 * Maps AdContent objects to and from rows of the ad_content table on top of AbstractDao, and
 * carries the EventDao operations for that table. Inserts write every column through toAllValues,
 * updates write the media columns without uuid, and the key values hold only uuid. deleteOlderThan
 * ties the table to VideoCache: it removes the cached video of each ad whose closetime has passed,
 * hands that list to updateList, and then deletes the rows of one adid.
 */
package com.dalsaria.euthenia.provider.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalsaria.euthenia.provider.dal.db.cursor.AdCursorMapper;
import com.dalsaria.euthenia.provider.db.dao.AbstractDao;
import com.dalsaria.euthenia.provider.db.dao.EventDao;
import com.dalsaria.euthenia.provider.advert.model.AdContent;
import com.dalsaria.euthenia.provider.video.VideoCache;
import com.dalsaria.euthenia.util.log.Logger2;

import java.util.List;

public class AdContentTable extends AbstractDao implements EventDao {

    public static final String TAG = "a";

    @Override
    public String getTableName() {
        return "ad_content";
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return readFromCursor(cursor);
    }

    /**
     * Holds every column that toAllValues writes except uuid, so an update built from it leaves
     * the row's key unchanged; materialbyte takes the file length.
     */
    public ContentValues toMediaValues(AdContent adContent) {
        ContentValues values = new ContentValues();
        values.put("adid", adContent.getAdId());
        values.put("ad_media_url", adContent.getAdMediaUrl());
        values.put("ad_type", adContent.getAdType());
        values.put("md5", adContent.getMd5());
        values.put("m3u8url", adContent.getM3u8Url());
        values.put("convermd5", adContent.getConverMd5());
        values.put("converurl", adContent.getConverUrl());
        values.put("closetime",  adContent.getCloseTime());
        values.put("materialbyte", adContent.getFileLength());
        return values;
    }

    /**
     * Key values contain uuid only, the same column updateValue matches on.
     */
    public ContentValues toUuidValues(AdContent adContent) {
        ContentValues values = new ContentValues();
        values.put("uuid", adContent.getUuid());
        return values;
    }

    @Override
    public ContentValues toInsertValues(Object o) {
        return toAllValues((AdContent) o);
    }

    @Override
    public ContentValues toUpdateValues(Object o) {
        return toMediaValues((AdContent) o);
    }

    @Override
    public ContentValues toKeyValues(Object o) {
        return toUuidValues((AdContent) o);
    }

    public ContentValues toAllValues(AdContent adContent) {
        ContentValues values = new ContentValues();
        values.put("uuid", adContent.getUuid());
        values.put("adid", adContent.getAdId());
        values.put("ad_media_url", adContent.getAdMediaUrl());
        values.put("convermd5", adContent.getConverMd5());
        values.put("converurl", adContent.getConverUrl());
        values.put("m3u8url", adContent.getM3u8Url());
        values.put("ad_type", adContent.getAdType());
        values.put("md5", adContent.getMd5());
        values.put("closetime", adContent.getCloseTime());
        values.put("materialbyte", adContent.getFileLength());
        return values;
    }

    public AdContent readFromCursor(Cursor cursor) {
        return AdCursorMapper.readAdContent(cursor);
    }

    @Override
    public void deleteOlderThan(long adId) {
        // The cutoff is the current epoch milliseconds joined into the SQL text, so closetime must
        // be stored in that scale; a row with closetime 1000 is selected whenever the clock reads
        // above 1000.
        String selection = "closetime < " + System.currentTimeMillis();
        // 删除过期的广告，同时删除视频缓存
        try {
            List<AdContent> expired =  queryList((String[]) null, selection, (String[]) null, (String) null);
            // Deletes each expired ad's cached video by its md5 before the list is passed to
            // updateList.
            for (int i = 0; expired.size() > i; i++) {
                VideoCache.deleteVideo(expired.get(i).getMd5());
            }
            updateList(expired);
        } catch (Throwable e) {
            Logger2.logError(TAG, e);
        }

        // Runs in its own try block, so a failure in the expiry pass above is logged and the adid
        // delete still happens.
        String[] whereArgs = new String[]{String.valueOf(adId)};
        try {
            deleteWhere("adid = ?", whereArgs);
        } catch (Throwable e) {
            Logger2.logError(TAG, e);
        }
    }

    @Override
    public void updateValue(String uuid, String newValue) {
        try {
            ContentValues values = new ContentValues();
            // Stores newValue in the file_md5 column of the uuid row; errors are logged and
            // swallowed, so callers get no signal of failure.
            values.put("file_md5", newValue);
            updateTable("ad_content", values, "uuid = ?", new String[]{uuid});
        } catch (Throwable e) {
            Logger2.logError(TAG, e);
        }
    }
}
