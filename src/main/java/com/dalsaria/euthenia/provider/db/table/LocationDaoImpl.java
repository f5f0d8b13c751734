/*
 * Converts rows of the location table to and from ContentValues for the shared AbstractDao
 * operations, with AdCursorMapper reading entities. Insert and update write the same two
 * coordinate columns, and delete identifies a row by its id.
 */
package com.dalsaria.euthenia.provider.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalsaria.euthenia.provider.db.dao.AbstractDao;
import com.dalsaria.euthenia.provider.db.dao.ItemDao;
import com.dalsaria.euthenia.provider.advert.model.Location;
import com.dalsaria.euthenia.provider.data.db.util.AdCursorMapper;

public class LocationDaoImpl extends AbstractDao implements ItemDao {

    @Override
    public ContentValues insertValues(Object location) {
        // The id column is not part of the inserted values; only latitude and longitude are
        // written.
        return toLocationValues((Location) location);
    }

    @Override
    public ContentValues updateValues(Object location) {
        return toCoordinateValues((Location) location);
    }

    @Override
    public ContentValues deleteValues(Object location) {
        return toIdValues((Location) location);
    }

    /**
     * 返回存储用的经纬度数据
     *
     * @param location POJO对象
     * @return 返回经纬度相关的ContentValues
     */
    public ContentValues toLocationValues(Location location) {
        ContentValues values = new ContentValues();
        values.put("location_lat", location.getLat());
        values.put("location_lng", location.getLng());
        return values;
    }

    /**
     * 通过经纬度更新数据库数据
     *
     * @param location POJO对象
     * @return 返回经纬度相关的ContentValues
     */
    public ContentValues toCoordinateValues(Location location) {
        // Holds the same two columns as toLocationValues, so an update rewrites only latitude and
        // longitude and never the id.
        ContentValues values = new ContentValues();
        values.put("location_lat", location.getLat());
        values.put("location_lng", location.getLng());
        return values;
    }

    /**
     * 返回包含ID的ContentValues
     *
     * @param location POJO对象
     * @return 返回包含ID的ContentValues
     */
    public ContentValues toIdValues(Location location) {
        ContentValues values = new ContentValues();
        // Only the id is returned, so a delete matches on id alone.
        values.put("id", location.getId());
        return values;
    }

    @Override
    public Location readEntity(Cursor cursor) {
        return AdCursorMapper.toLocation(cursor);
    }

    @Override
    public String getTableName() {
        return "location";
    }
}
