/*
 * Concrete Room database backing two tables, CommonChannelSortBean and ChannelDetailBean.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and validates those
 * tables and forwards lifecycle calls to registered callbacks; it then hands that delegate to the
 * configured SQLite open-helper factory. The invalidation tracker watches both tables.
 * clearAllTables empties them in one transaction. Each DAO getter lazily builds its DAO once and
 * shares it through a volatile field.
 */
package com.dalsaria.standard.live.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dalsaria.standard.live.db.dao.ChannelListBeanDao;
import com.dalsaria.standard.live.db.dao.ChannelListBeanDao_Impl;
import com.dalsaria.standard.live.db.dao.ChannelSortBeanDao;
import com.dalsaria.standard.live.db.dao.ChannelSortBeanDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class AppDatabase_Impl extends AppDatabase {
  // Volatile, so a DAO published under the lock is seen fully built by threads that take the
  // unlocked fast path in the getters.
  public volatile ChannelSortBeanDao _channelSortBeanDao;

  public volatile ChannelListBeanDao _channelListBeanDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 14 is the schema version handed to Room's delegate. The first hash is the one written into
    // room_master_table below, and RoomOpenHelper compares the stored value against it when the
    // database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(14) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must match the TableInfo built in
        // validateMigration, or validation after a migration throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommonChannelSortBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cateId` TEXT, `name` TEXT, `isPlay` INTEGER NOT NULL, `requestTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelDetailBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelId` TEXT, `name` TEXT, `categoryId` TEXT, `icon` TEXT, `num` INTEGER NOT NULL, `caps` TEXT, `isCollect` INTEGER NOT NULL, `isPay` TEXT, `saveTimeMill` INTEGER NOT NULL, `maxShiftTime` TEXT, `currentProgramName` TEXT, `programId` TEXT, `isReplay` INTEGER NOT NULL)");
        // The master table keeps a single row, id 42, holding the identity hash. INSERT OR REPLACE
        // overwrites that row rather than adding a second one when the tables are created again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4038cdaf685ebff8d8050397832ca443\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table stays, and its row is
        // rewritten by createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `CommonChannelSortBean`");
        _db.execSQL("DROP TABLE IF EXISTS `ChannelDetailBean`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // The null check covers a database built with no callbacks; the list size is read once,
        // before the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened handle first, so the invalidation tracker and any onOpen callback work
        // against this connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected schema. Each Column takes a name, SQL type, not-null flag and
        // primary-key position, so id is the only key, at position 1.
        final HashMap<String, TableInfo.Column> _columnsCommonChannelSortBean = new HashMap<String, TableInfo.Column>(5);
        _columnsCommonChannelSortBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCommonChannelSortBean.put("cateId", new TableInfo.Column("cateId", "TEXT", false, 0));
        _columnsCommonChannelSortBean.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCommonChannelSortBean.put("isPlay", new TableInfo.Column("isPlay", "INTEGER", true, 0));
        _columnsCommonChannelSortBean.put("requestTime", new TableInfo.Column("requestTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommonChannelSortBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommonChannelSortBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommonChannelSortBean = new TableInfo("CommonChannelSortBean", _columnsCommonChannelSortBean, _foreignKeysCommonChannelSortBean, _indicesCommonChannelSortBean);
        // TableInfo.read loads the live table's columns, keys and indices. Any difference from the
        // expected schema, such as a column left with the wrong type, stops the open with an
        // IllegalStateException.
        final TableInfo _existingCommonChannelSortBean = TableInfo.read(_db, "CommonChannelSortBean");
        if (! _infoCommonChannelSortBean.equals(_existingCommonChannelSortBean)) {
          throw new IllegalStateException("Migration didn't properly handle CommonChannelSortBean(com.dalsaria.standard.live.db.table.CommonChannelSortBean).\n"
                  + " Expected:\n" + _infoCommonChannelSortBean + "\n"
                  + " Found:\n" + _existingCommonChannelSortBean);
        }
        // Same check for ChannelDetailBean; the map's size hint of 14 equals its column count.
        final HashMap<String, TableInfo.Column> _columnsChannelDetailBean = new HashMap<String, TableInfo.Column>(14);
        _columnsChannelDetailBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsChannelDetailBean.put("channelId", new TableInfo.Column("channelId", "TEXT", false, 0));
        _columnsChannelDetailBean.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsChannelDetailBean.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0));
        _columnsChannelDetailBean.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsChannelDetailBean.put("num", new TableInfo.Column("num", "INTEGER", true, 0));
        _columnsChannelDetailBean.put("caps", new TableInfo.Column("caps", "TEXT", false, 0));
        _columnsChannelDetailBean.put("isCollect", new TableInfo.Column("isCollect", "INTEGER", true, 0));
        _columnsChannelDetailBean.put("isPay", new TableInfo.Column("isPay", "TEXT", false, 0));
        _columnsChannelDetailBean.put("saveTimeMill", new TableInfo.Column("saveTimeMill", "INTEGER", true, 0));
        _columnsChannelDetailBean.put("maxShiftTime", new TableInfo.Column("maxShiftTime", "TEXT", false, 0));
        _columnsChannelDetailBean.put("currentProgramName", new TableInfo.Column("currentProgramName", "TEXT", false, 0));
        _columnsChannelDetailBean.put("programId", new TableInfo.Column("programId", "TEXT", false, 0));
        _columnsChannelDetailBean.put("isReplay", new TableInfo.Column("isReplay", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelDetailBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelDetailBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelDetailBean = new TableInfo("ChannelDetailBean", _columnsChannelDetailBean, _foreignKeysChannelDetailBean, _indicesChannelDetailBean);
        final TableInfo _existingChannelDetailBean = TableInfo.read(_db, "ChannelDetailBean");
        if (! _infoChannelDetailBean.equals(_existingChannelDetailBean)) {
          throw new IllegalStateException("Migration didn't properly handle ChannelDetailBean(com.dalsaria.standard.live.db.table.ChannelDetailBean).\n"
                  + " Expected:\n" + _infoChannelDetailBean + "\n"
                  + " Found:\n" + _existingChannelDetailBean);
        }
      }
    }, "4038cdaf685ebff8d8050397832ca443", "81c18f2426de197bec9c688f7264e746");
    // The database file name comes from the builder configuration, and the callback built above is
    // attached here.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory decides which SQLite open-helper implementation actually opens the
    // file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only these two table names are tracked, so observers are notified only for writes to them.
    return new InvalidationTracker(this, "CommonChannelSortBean","ChannelDetailBean");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, checkpoint and VACUUM below
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CommonChannelSortBean`");
      _db.execSQL("DELETE FROM `ChannelDetailBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, even if it failed, to checkpoint the write-ahead log; the
      // returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When clearAllTables is called within an outer
      // transaction, the rows are deleted but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ChannelSortBeanDao getChannelMenuDao() {
    // Double-checked locking: the unlocked read returns an existing DAO cheaply, and the second
    // null check under the lock stops two threads from each building one.
    if (_channelSortBeanDao != null) {
      return _channelSortBeanDao;
    } else {
      synchronized(this) {
        if(_channelSortBeanDao == null) {
          _channelSortBeanDao = new ChannelSortBeanDao_Impl(this);
        }
        return _channelSortBeanDao;
      }
    }
  }

  @Override
  public ChannelListBeanDao getChannelListBeanDao() {
    // Same lazy, locked creation as getChannelMenuDao, using its own field but the same lock on
    // this.
    if (_channelListBeanDao != null) {
      return _channelListBeanDao;
    } else {
      synchronized(this) {
        if(_channelListBeanDao == null) {
          _channelListBeanDao = new ChannelListBeanDao_Impl(this);
        }
        return _channelListBeanDao;
      }
    }
  }
}
