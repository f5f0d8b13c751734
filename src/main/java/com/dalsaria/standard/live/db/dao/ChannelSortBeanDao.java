/*
 * Room data access for the cached category menu: rows are added one at a time and cleared all
 * together.
 */
package com.dalsaria.standard.live.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.dalsaria.standard.live.db.table.CommonChannelSortBean;

import java.util.List;

/**
 * Cached category menu (ChannelSortBeanDao_Impl implements it).
 */
@Dao
public interface ChannelSortBeanDao {

    @Insert
    void insertChannelMenu(CommonChannelSortBean channelMenuBean);

    @Query("Delete FROM commonchannelsortbean")
    void deleteChannelMenu();

    /**
     * Grouping by cateId returns one row per category even if a category was inserted more than
     * once; the result is sorted by the generated id.
     */
    @Query("SELECT * FROM commonchannelsortbean  group by cateId order by id asc")
    List<CommonChannelSortBean> getAllChannelMenu();
}
