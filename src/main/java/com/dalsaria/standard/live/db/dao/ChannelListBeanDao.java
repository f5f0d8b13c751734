/*
 * Room data access for cached channel rows: a list is inserted or deleted in one call, and rows
 * are read back by category id.
 */
package com.dalsaria.standard.live.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.dalsaria.standard.live.db.table.ChannelDetailBean;

import java.util.List;

/**
 * Cached channel lists, one row per channel and category (ChannelListBeanDao_Impl implements it).
 */
@Dao
public interface ChannelListBeanDao {

    @Insert
    void insertChannelMenu(List<ChannelDetailBean> channelDetailBeans);

    @Delete
    void deleteChannel(List<ChannelDetailBean> channelDetailBeans);

    /**
     * The match on categoryId is exact, and an id with no rows gives an empty list.
     */
    @Query("SELECT * FROM channeldetailbean where categoryId=:cateId")
    List<ChannelDetailBean> getChannelListByCateId(String cateId);
}
