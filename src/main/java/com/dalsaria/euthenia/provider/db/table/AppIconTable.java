/*
 * Maps AppIcon objects to the app_icon table, keyed by from_package_name, with icon URL and md5 as
 * the update values. Inserts take from_package_name from DalsariaAdManager's package name, while
 * key values use the entity's getPackageName2, so the two agree only when the entity carries the
 * running app's package name.
 */
package com.dalsaria.euthenia.provider.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.dal.db.cursor.AdCursorMapper;
import com.dalsaria.euthenia.provider.db.dao.AbstractDao;
import com.dalsaria.euthenia.provider.db.dao.SimpleDao;
import com.dalsaria.euthenia.provider.advert.model.AppIcon;

public class AppIconTable extends AbstractDao implements SimpleDao {

    @Override
    public String getTableName() {
        return "app_icon";
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return readFromCursor(cursor);
    }

    public ContentValues toIconValues(AppIcon entity) {
        ContentValues values = new ContentValues();
        values.put("app_icon_url", entity.getIconUrl());
        values.put("app_icon_md5", entity.getIconMd5());
        return values;
    }

    public ContentValues toPackageValues(AppIcon entity) {
        ContentValues values = new ContentValues();
        values.put("from_package_name", entity.getPackageName2());
        return values;
    }

    @Override
    public ContentValues toInsertValues(Object o) {
        return toAllValues((AppIcon) o);
    }

    @Override
    public ContentValues toUpdateValues(Object o) {
        return toIconValues((AppIcon) o);
    }

    @Override
    public ContentValues toKeyValues(Object o) {
        return toPackageValues((AppIcon) o);
    }

    public ContentValues toAllValues(AppIcon entity) {
        ContentValues values = new ContentValues();
        values.put("app_icon_url", entity.getIconUrl());
        values.put("app_icon_md5", entity.getIconMd5());
        // The entity's own package name is not used here; every inserted row is tied to the
        // running app's package.
        values.put("from_package_name",
                DalsariaAdManager.getInstance().getPackageName());
        return values;
    }

    public AppIcon readFromCursor(Cursor cursor) {
        return AdCursorMapper.readAppIcon(cursor);
    }
}
