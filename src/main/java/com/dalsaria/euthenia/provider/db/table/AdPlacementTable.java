/*
 * Stores AdPlacement rows in ad_placement and answers which placements may be shown now for an ad
 * position. Every insert path first calls refreshScopePackageName on each entity, because
 * findByPosition joins freq_control on scope_package_name. findByPosition joins advertisement for
 * the position and date window and freq_control for daily and total caps, then keeps rows whose
 * time_stamp is earlier than now. saveList rewrites time_stamp per adid, and countById and
 * countByIds remove rows by placement_id, the second inside one transaction.
 */
package com.dalsaria.euthenia.provider.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.dal.db.cursor.AdCursorMapper;
import com.dalsaria.euthenia.provider.db.dao.AbstractDao;
import com.dalsaria.euthenia.provider.db.dao.AdPositionDao;
import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.util.CollectionUtils;
import com.dalsaria.euthenia.util.TimeUtil2;
import com.dalsaria.euthenia.util.function.DbCallable;

import java.util.ArrayList;
import java.util.List;

public class AdPlacementTable extends AbstractDao implements AdPositionDao {

    public static final String TAG = "b";

    @Override
    public String getTableName() {
        return "ad_placement";
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return readFromCursor(cursor);
    }

    /**
     * Update values omit placement_id, which toPlacementIdValues supplies alone as the key.
     */
    public ContentValues toDetailValues(AdPlacement adPlacement) {
        ContentValues values = new ContentValues();
        values.put("adid", adPlacement.getAdId());
        values.put("freq_scope", adPlacement.getFreqScope());
        values.put("p_time", adPlacement.getPTime());
        values.put("from_package_name", adPlacement.getFromPackageName());
        values.put("scope_package_name", adPlacement.getScopePackageName());
        values.put("ad_key", adPlacement.getAdKey());
        values.put("app_icon_switch", adPlacement.getAppIconSwitch());
        values.put("ad_sign", adPlacement.getAdSign());
        values.put("time_stamp", adPlacement.getTimeStamp());
        return values;
    }

    public ContentValues toPlacementIdValues(AdPlacement adPlacement) {
        ContentValues values = new ContentValues();
        values.put("placement_id", adPlacement.getPlacementId());
        return values;
    }

    @Override
    public ContentValues toInsertValues(Object o) {
        return toAllValues((AdPlacement) o);
    }

    @Override
    public ContentValues toUpdateValues(Object o) {
        return toDetailValues((AdPlacement) o);
    }

    @Override
    public ContentValues toKeyValues(Object o) {
        return toPlacementIdValues((AdPlacement) o);
    }

    /**
     * Routed through saveWithStamp so the scope package name is refreshed before the row is
     * written.
     */
    @Override
    public void insertEntity(Object o) {
        saveWithStamp((AdPlacement) o);
    }

    @Override
    public void insertEntities(Object[] os) {
        saveArray((AdPlacement[]) os);
    }

    @Override
    public void insertList(List list) {
        // The cast is unchecked; a list holding anything other than AdPlacement fails here with
        // ClassCastException before anything is inserted.
        for (AdPlacement adPlacement : (List<AdPlacement>) list) {
            adPlacement.refreshScopePackageName();
        }
        super.insertList(list);
    }

    public void saveWithStamp(AdPlacement adPlacement) {
        adPlacement.refreshScopePackageName();
        // Calls the superclass method directly; calling this.insertEntity would route back into
        // saveWithStamp and recurse without end.
        super.insertEntity(adPlacement);
    }

    public ContentValues toAllValues(AdPlacement adPlacement) {
        ContentValues values = new ContentValues();
        values.put("placement_id", adPlacement.getPlacementId());
        values.put("adid", adPlacement.getAdId());
        values.put("freq_scope", adPlacement.getFreqScope());
        values.put("p_time", adPlacement.getPTime());
        values.put("from_package_name", adPlacement.getFromPackageName());
        values.put("scope_package_name", adPlacement.getScopePackageName());
        values.put("ad_key", adPlacement.getAdKey());
        values.put("app_icon_switch", adPlacement.getAppIconSwitch());
        values.put("ad_sign", adPlacement.getAdSign());
        values.put("time_stamp", adPlacement.getTimeStamp());
        return values;
    }

    public void saveArray(AdPlacement[] adPlacements) {
        // All entities are refreshed before the batch insert starts, so the whole array is written
        // with current scope package names.
        for (AdPlacement adPlacement : adPlacements) {
            adPlacement.refreshScopePackageName();
        }
        super.insertEntities(adPlacements);
    }

    @Override
    public List<AdPlacement> findByPosition(AdPosition position) {
        // A null position yields null, not an empty list, so callers must handle both.
        if (position == null)
            return null;
        // nowYyyyMmDd is the day value from TimeUtil2 compared with daily_freq_time; now is epoch
        // milliseconds compared with open_date, close_date and time_stamp.
        String nowYyyyMmDd = String.valueOf(TimeUtil2.getTime());
        // The seven bind values follow placeholder order: position id, this app's package name,
        // now twice for the date window, the day value twice for the daily cap, now for the
        // time_stamp filter. Requiring fc.adid non-null makes the freq_control left join act as an
        // inner join. With daily_freq 3 and daily_freq_time equal to today, a row passes while
        // daily_freq_count is 0 to 2 and stops at 3 unless the total cap still allows it; an
        // earlier daily_freq_time passes whatever the count. 'UNLIMITED' scope skips both caps.
        String now = String.valueOf(System.currentTimeMillis());

        // 1.必须是对应的位置（position_id）的广告
        // 2.必须是对应的应用（应用包名）的广告
        // 3.开始/结束时间必须包含当前时间
        // 4.满足频控信息（单位时间最高次数频控、累计最高次数频控）
        // 5.时间戳过滤
        Cursor cursor = rawQuery2(""
                + "select ap.* \n"
                + "from ad_placement as ap \n"
                + "left join advertisement as ad\n"
                + "on\n"
                + "    ap.adid = ad.adid\n"

                + "left join freq_control as fc\n"
                + "on \n"
                + "        ap.adid = fc.adid \n"
                + "    and \n"
                + "        ap.scope_package_name = fc.scope_package_name\n"

                + "where \n"
                + "        ad.ad_position = ?\n"
                + "    and \n"
                + "        fc.adid is not null\n"
                + "    and \n"
                + "        ap.from_package_name = ?\n"
                + "    and \n"
                + "        (\n"
                + "            ? >= ad.open_date\n"
                + "            and\n"
                + "            ? <= ad.close_date\n"
                + "        ) \n"
                + "    and\n"
                + "        (\n"
                + "            fc.scope_package_name = 'UNLIMITED' \n"
                + "            or\n"
                + "                (\n"
                // 日频控
                + "                    fc.daily_freq > 0 \n"
                + "                    and\n"
                + "                     (\n"
                + "                        (fc.daily_freq_time = ? and (fc.daily_freq_count is null or  fc.daily_freq_count < fc.daily_freq))\n"
                + "                        or\n"
                + "                        (fc.daily_freq_time is null or fc.daily_freq_time < ?)\n"
                + "                     )\n"
                + "                )\n"
                + "            or\n"
                // 总频控
                + "                (fc.total_freq > 0 and (fc.total_freq_count is null or  fc.total_freq_count < fc.total_freq))\n"
                + "        )\n"
                + "    and\n"
                // 按照时间戳过滤（刷新之前的广告）
                + "        (\n"
                + "            ? > ap.time_stamp\n"
                + "            or\n"
                + "            ap.time_stamp is null\n"
                + "        ) \n"
                + "order by ap.p_time desc",

                new String[]{String.valueOf(position.getId()), DalsariaAdManager.getInstance().getPackageName(), now, now, nowYyyyMmDd, nowYyyyMmDd, now});
        // Each row is mapped through AdCursorMapper; no rows give an empty list, ordered by p_time
        // descending, and the finally block closes the cursor even if mapping throws.
        if (cursor != null) {
            try {
                List<AdPlacement> result = new ArrayList<>();
                while (cursor.moveToNext()) {
                    result.add(AdCursorMapper.readAdPlacement(cursor));
                }
                return result;
            }
            finally {
                AdCursorMapper.closeCursor(cursor);
            }
        }
        // Reached only when rawQuery2 returned null, and the method then returns null.
        AdCursorMapper.closeCursor(cursor);
        return null;
    }

    public AdPlacement readFromCursor(Cursor cursor) {
        return AdCursorMapper.readAdPlacement(cursor);
    }

    @Override
    public void saveList(List<AdPlacement> list) {
        // Only time_stamp is written and the match is on adid, so every placement row sharing that
        // ad id gets the same value; findByPosition skips such rows until the current time exceeds
        // that stamp.
        for (AdPlacement place : list) {
            ContentValues values = new ContentValues();
            values.put("time_stamp", place.getTimeStamp());
            updateTable("ad_placement", values, "adid = ?", new String[]{String.valueOf(place.getAdId())});
        }
    }

    @Override
    public int countById(Long placementId) {
        // Deletes the rows whose placement_id matches and returns deleteWhere's result; a null id
        // deletes nothing and returns 0.
        if (placementId != null) {
            String[] whereArgs = new String[]{String.valueOf(placementId)};
            return deleteWhere("placement_id = ? ", whereArgs);
        }
        return 0;
    }

    @Override
    public int countByIds(final Long[] ids) {
        // An empty array returns 0 without opening a transaction; otherwise each id goes through
        // countById inside one callInTransaction call and the results are summed, so ids {5, null,
        // 7} add the rows removed for 5 and for 7 plus 0 for null.
        return CollectionUtils.isEmpty(ids) ? 0
                : (Integer) callInTransaction(new DbCallable<Integer>() {
            @Override
            public Integer call() {
                int count = 0;
                for (Long id : ids) {
                    count += countById(id);
                }
                return count;
            }
        });
    }

}
