/*
 * Maps push_app rows to and from ContentValues for AbstractDao, with AdCursorMapper reading
 * entities. Insert values hold apid plus four further columns. Update values hold those four
 * without apid, and delete values hold apid alone, so apid acts as the key for deletion.
 */
package com.dalsaria.euthenia.provider.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalsaria.euthenia.provider.db.dao.AbstractDao;
import com.dalsaria.euthenia.provider.db.dao.LogDao;
import com.dalsaria.euthenia.provider.advert.model.PushApp;
import com.dalsaria.euthenia.provider.data.db.util.AdCursorMapper;

public class PushAppDaoImpl extends AbstractDao implements LogDao {


    public static final String TAG = "PushAppDaoImpl";

    @Override
    public String getTableName() {
        return "push_app";
    }

    @Override
    public PushApp readEntity(Cursor cursor) {
        return AdCursorMapper.toPushApp(cursor);
    }


    /**
     * 返回应用信息相关的ContentValues
     *
     * @param pushApp POJO对象
     * @return 返回应用信息相关的ContentValues
     */
    public ContentValues toCoreValues(PushApp pushApp) {
        // Excludes apid, so updating a row leaves its key untouched. Each column here is filled
        // from the same getter as in toFullValues, so the two builders must be changed together.
        ContentValues values = new ContentValues();
        values.put("app_package", pushApp.getAppMd5());
        values.put("app_md5", pushApp.getAppUrl());
        values.put("opendate", pushApp.getEndTime());
        values.put("closedate", pushApp.getStartTime());
        return values;
    }

    /**
     * 返回AppId相关的ContentValues
     *
     * @param pushApp POJO对象
     * @return 返回AppId相关的ContentValues
     */
    public ContentValues toIdValues(PushApp pushApp) {
        ContentValues values = new ContentValues();
        // Fills apid from the same getter toFullValues uses, so delete values match the key
        // written on insert.
        values.put("apid", pushApp.getLaunchType());
        return values;
    }


    @Override
    public ContentValues insertValues(Object pushApp) {
        return toFullValues((PushApp) pushApp);
    }

    @Override
    public ContentValues updateValues(Object pushApp) {
        return toCoreValues((PushApp) pushApp);
    }

    @Override
    public ContentValues deleteValues(Object pushApp) {
        return toIdValues((PushApp) pushApp);
    }

    /**
     * 返回全部的ContentValues
     *
     * @param pushApp POJO对象
     * @return 返回全部的ContentValues
     */
    public ContentValues toFullValues(PushApp pushApp) {
        ContentValues values = new ContentValues();
        values.put("apid", pushApp.getLaunchType());
        values.put("app_package", pushApp.getAppMd5());
        values.put("app_md5", pushApp.getAppUrl());
        values.put("opendate", pushApp.getEndTime());
        values.put("closedate", pushApp.getStartTime());
        return values;
    }

}
