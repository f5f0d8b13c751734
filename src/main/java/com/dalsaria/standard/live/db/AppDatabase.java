package com.dalsaria.standard.live.db;

import androidx.room.RoomDatabase;

import com.dalsaria.standard.live.db.dao.ChannelListBeanDao;
import com.dalsaria.standard.live.db.dao.ChannelSortBeanDao;

/**
 * Room database entry point exposing one DAO for channel categories and one for channel lists;
 * AppDatabase_Impl supplies the bodies.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract ChannelSortBeanDao getChannelMenuDao();

    public abstract ChannelListBeanDao getChannelListBeanDao();
}
