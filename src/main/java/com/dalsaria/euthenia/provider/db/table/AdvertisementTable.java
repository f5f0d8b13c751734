/*
 * Maps Advertisement objects to advertisement rows, with adid as the key and all other columns as
 * update values. clearAll removes rows whose close_date lies before the current epoch
 * milliseconds. deleteExpired removes nothing: it looks up the advertisement linked to a placement
 * and returns that ad's position, falling back to the splash position id.
 */
package com.dalsaria.euthenia.provider.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.dal.db.cursor.AdCursorMapper;
import com.dalsaria.euthenia.provider.db.dao.AbstractDao;
import com.dalsaria.euthenia.provider.db.dao.ExpiryDao;
import com.dalsaria.euthenia.provider.advert.model.Advertisement;
import com.dalsaria.euthenia.util.log.Logger2;

public class AdvertisementTable extends AbstractDao implements ExpiryDao {

    public static final String TAG = "c";

    @Override
    public String getTableName() {
        return "advertisement";
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return readFromCursor(cursor);
    }

    /**
     * Every column but adid, so updates leave the key untouched.
     */
    public ContentValues toDetailValues(Advertisement advertisement) {
        ContentValues values = new ContentValues();
        values.put("ad_type", advertisement.getAdType());
        values.put("clickable", advertisement.getClickable());
        values.put("click_params", advertisement.getClickParams());
        values.put("is_fullscreen", advertisement.getFullscreen());
        values.put("open_date", advertisement.getOpenDate());
        values.put("close_date", advertisement.getCloseDate());
        values.put("seconds", advertisement.getSeconds());
        values.put("settlement", advertisement.getSettlement());
        values.put("skip_time", advertisement.getSkipTime());
        values.put("is_show_ad", advertisement.getShowAd());
        values.put("url", advertisement.getUrl());
        values.put("ad_position", advertisement.getAdPosition());
        values.put("ad_from", advertisement.getAdFrom());
        return values;
    }

    public ContentValues toAdIdValues(Advertisement advertisement) {
        ContentValues values = new ContentValues();
        values.put("adid", advertisement.getAdId());
        return values;
    }

    @Override
    public ContentValues toInsertValues(Object o) {
        return toAllValues((Advertisement) o);
    }

    @Override
    public ContentValues toUpdateValues(Object o) {
        return toDetailValues((Advertisement) o);
    }

    @Override
    public ContentValues toKeyValues(Object o) {
        return toAdIdValues((Advertisement) o);
    }

    public ContentValues toAllValues(Advertisement advertisement) {
        ContentValues values = new ContentValues();
        values.put("adid", advertisement.getAdId());
        values.put("ad_type", advertisement.getAdType());
        values.put("clickable", advertisement.getClickable());
        values.put("click_params", advertisement.getClickParams());
        values.put("is_fullscreen", advertisement.getFullscreen());
        values.put("open_date", advertisement.getOpenDate());
        values.put("close_date", advertisement.getCloseDate());
        values.put("seconds", advertisement.getSeconds());
        values.put("settlement", advertisement.getSettlement());
        values.put("skip_time", advertisement.getSkipTime());
        values.put("is_show_ad", advertisement.getShowAd());
        values.put("url", advertisement.getUrl());
        values.put("ad_position", advertisement.getAdPosition());
        values.put("ad_from", advertisement.getAdFrom());
        return values;
    }

    public Advertisement readFromCursor(Cursor cursor) {
        return AdCursorMapper.readAdvertisement(cursor);
    }

    @Override
    public void clearAll() {
        // close_date is compared with epoch milliseconds joined into the SQL text, so it must be
        // stored in that scale; a row whose close_date equals the current time is kept.
        String whereClause = "close_date < " + System.currentTimeMillis();
        try {
            // Errors are logged and swallowed; callers cannot tell whether rows were removed.
            deleteWhere(whereClause, (String[]) null);
        } catch (Throwable e) {
            Logger2.logError(TAG, e);
        }
    }

    @Override
    public int deleteExpired(long placementId) {
        Cursor cursor = null;
        try {
            // The query starts from ad_placement and left-joins advertisement, so a placement
            // whose adid has no advertisement still yields a row, with null ad columns.
            cursor = rawQuery2("" +
                            "select ad.* \n" +
                            "from ad_placement as ap \n" +
                            "left join advertisement as ad \n" +
                            "on \n" +
                            "        ad.adid = ap.adid \n" +
                            "where \n" +
                            "    ap.placement_id = ?",

                    new String[]{String.valueOf(placementId)});
            if (cursor != null) {
                // Only the first row is read; if several rows match the placement_id, the position
                // comes from whichever the database returns first.
                if (cursor.moveToFirst()) {
                    Advertisement ad = AdCursorMapper.readAdvertisement(cursor);
                    // A null result from the mapper falls back to the splash id, the same default
                    // as for no row, a null cursor or an exception.
                    return ad == null ?
                            AdPosition.SPLASH.getId() :
                            ad.getAdPosition();
                }
            }
        } catch (Throwable e) {
            Logger2.logError(TAG, e);
        } finally {
            // Closes the cursor on every path, including the early return inside the try.
            AdCursorMapper.closeCursor(cursor);
        }
        return AdPosition.SPLASH.getId();
    }
}
