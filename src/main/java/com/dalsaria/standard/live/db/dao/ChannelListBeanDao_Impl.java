/*
 * Stores and reads ChannelDetailBean rows in a Room database through three operations: a batch
 * insert, a batch delete by primary key, and a lookup by category. The constructor builds two
 * statement adapters on the shared RoomDatabase. The insert and delete methods each wrap their
 * adapter call in a transaction, so a batch commits as a whole or rolls back. The lookup binds its
 * one argument, finds column positions by name, and maps each cursor row into a new bean, then
 * closes the cursor and releases the pooled query in a finally block.
 */
package com.dalsaria.standard.live.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalsaria.standard.live.db.table.ChannelDetailBean;

import java.util.ArrayList;
import java.util.List;

public class ChannelListBeanDao_Impl implements ChannelListBeanDao {
  /**
   * Database handle shared by both adapters and the query; transactions opened on it also cover
   * the adapter statements run inside them.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ChannelDetailBean> __insertionAdapterOfChannelDetailBean;

  public final EntityDeletionOrUpdateAdapter<ChannelDetailBean> __deletionAdapterOfChannelDetailBean;

  public ChannelListBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The INSERT is compiled once and rebound for each bean, so bind() must fill every placeholder
    // in the column order of createQuery().
    this.__insertionAdapterOfChannelDetailBean = new EntityInsertionAdapter<ChannelDetailBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid to an unsaved
        // bean, while any other id is inserted as given; with OR ABORT, an id that already exists
        // throws a constraint exception.
        return "INSERT OR ABORT INTO `ChannelDetailBean`(`id`,`channelId`,`name`,`categoryId`,`icon`,`num`,`caps`,`isCollect`,`isPay`,`saveTimeMill`,`maxShiftTime`,`currentProgramName`,`programId`,`isReplay`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelDetailBean value) {
        stmt.bindLong(1, value.getId());
        // Each nullable string column needs an explicit bindNull, because bindString does not
        // accept a null value.
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategoryId());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon());
        }
        stmt.bindLong(6, value.getNum());
        if (value.getCaps() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCaps());
        }
        stmt.bindLong(8, value.getIsCollect());
        if (value.getIsPay() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIsPay());
        }
        stmt.bindLong(10, value.getSaveTimeMill());
        if (value.getMaxShiftTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMaxShiftTime());
        }
        if (value.getCurrentProgramName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCurrentProgramName());
        }
        if (value.getProgramId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProgramId());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0; getChannelListByCateId turns any nonzero value back
        // into true.
        _tmp = value.getIsReplay() ? 1 : 0;
        stmt.bindLong(14, _tmp);
      }
    };
    // Deletion matches on id alone, so the other fields of the passed beans have no effect.
    this.__deletionAdapterOfChannelDetailBean = new EntityDeletionOrUpdateAdapter<ChannelDetailBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ChannelDetailBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelDetailBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertChannelMenu(List<ChannelDetailBean> channelDetailBeans) {
    // If any bean in the list fails to insert, setTransactionSuccessful is skipped and
    // endTransaction rolls back the rows this call had already written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelDetailBean.insert(channelDetailBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChannel(List<ChannelDetailBean> channelDetailBeans) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per bean; an id with no matching row deletes nothing,
      // and the returned count is dropped.
      __deletionAdapterOfChannelDetailBean.handleMultiple(channelDetailBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChannelDetailBean> getChannelListByCateId(String cateId) {
    final String _sql = "SELECT * FROM channeldetailbean where categoryId=?";
    // Takes a pooled query with one argument slot; the finally block must release it so the pool
    // can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cateId binds NULL, and categoryId = NULL is never true in SQL, so a null argument
    // returns an empty list rather than the rows whose category is null.
    if (cateId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cateId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop; getColumnIndexOrThrow throws if the
      // table lacks any of these columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channelId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfCaps = _cursor.getColumnIndexOrThrow("caps");
      final int _cursorIndexOfIsCollect = _cursor.getColumnIndexOrThrow("isCollect");
      final int _cursorIndexOfIsPay = _cursor.getColumnIndexOrThrow("isPay");
      final int _cursorIndexOfSaveTimeMill = _cursor.getColumnIndexOrThrow("saveTimeMill");
      final int _cursorIndexOfMaxShiftTime = _cursor.getColumnIndexOrThrow("maxShiftTime");
      final int _cursorIndexOfCurrentProgramName = _cursor.getColumnIndexOrThrow("currentProgramName");
      final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("programId");
      final int _cursorIndexOfIsReplay = _cursor.getColumnIndexOrThrow("isReplay");
      // The list is presized to the cursor's row count; no rows gives an empty list, not null.
      final List<ChannelDetailBean> _result = new ArrayList<ChannelDetailBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelDetailBean _item;
        _item = new ChannelDetailBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        _item.setChannelId(_tmpChannelId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final String _tmpCaps;
        _tmpCaps = _cursor.getString(_cursorIndexOfCaps);
        _item.setCaps(_tmpCaps);
        final int _tmpIsCollect;
        _tmpIsCollect = _cursor.getInt(_cursorIndexOfIsCollect);
        _item.setIsCollect(_tmpIsCollect);
        final String _tmpIsPay;
        _tmpIsPay = _cursor.getString(_cursorIndexOfIsPay);
        _item.setIsPay(_tmpIsPay);
        final long _tmpSaveTimeMill;
        _tmpSaveTimeMill = _cursor.getLong(_cursorIndexOfSaveTimeMill);
        _item.setSaveTimeMill(_tmpSaveTimeMill);
        final String _tmpMaxShiftTime;
        _tmpMaxShiftTime = _cursor.getString(_cursorIndexOfMaxShiftTime);
        _item.setMaxShiftTime(_tmpMaxShiftTime);
        final String _tmpCurrentProgramName;
        _tmpCurrentProgramName = _cursor.getString(_cursorIndexOfCurrentProgramName);
        _item.setCurrentProgramName(_tmpCurrentProgramName);
        final String _tmpProgramId;
        _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
        _item.setProgramId(_tmpProgramId);
        final boolean _tmpIsReplay;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReplay);
        // Reverses the insert mapping: 0 reads as false, any other integer as true.
        _tmpIsReplay = _tmp != 0;
        _item.setIsReplay(_tmpIsReplay);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor never stays open and the query always returns
      // to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
