/*
 * Stores and reads CommonChannelSortBean rows with a single-row insert, a delete that empties the
 * whole table, and a query that returns one row per cateId. The insert adapter and the delete
 * statement are built once in the constructor on the shared RoomDatabase and reused on later
 * calls, and each write runs in its own transaction. The query maps each cursor row into a new
 * bean and frees its cursor and pooled query in a finally block.
 */
package com.dalsaria.standard.live.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalsaria.standard.live.db.table.CommonChannelSortBean;

import java.util.ArrayList;
import java.util.List;

public class ChannelSortBeanDao_Impl implements ChannelSortBeanDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<CommonChannelSortBean> __insertionAdapterOfCommonChannelSortBean;

  public final SharedSQLiteStatement __preparedStmtOfDeleteChannelMenu;

  public ChannelSortBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommonChannelSortBean = new EntityInsertionAdapter<CommonChannelSortBean>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so SQLite assigns a new rowid; a nonzero id that
        // already exists makes OR ABORT throw.
        return "INSERT OR ABORT INTO `CommonChannelSortBean`(`id`,`cateId`,`name`,`isPlay`,`requestTime`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonChannelSortBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getCateId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCateId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        final int _tmp;
        // isPlay is stored as 1 or 0 and read back as true for any nonzero value.
        _tmp = value.isPlay() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getRequestTime());
      }
    };
    // The shared statement lends out one compiled DELETE; each acquire() must be paired with
    // release().
    this.__preparedStmtOfDeleteChannelMenu = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The statement has no WHERE clause, so every row in the table is removed.
        final String _query = "Delete FROM commonchannelsortbean";
        return _query;
      }
    };
  }

  @Override
  public void insertChannelMenu(CommonChannelSortBean channelMenuBean) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommonChannelSortBean.insert(channelMenuBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChannelMenu() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChannelMenu.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction inside finally, so the statement is handed back even
      // when executeUpdateDelete throws.
      __preparedStmtOfDeleteChannelMenu.release(_stmt);
    }
  }

  @Override
  public List<CommonChannelSortBean> getAllChannelMenu() {
    // GROUP BY cateId collapses rows that share a cateId into one; SQLite takes the other columns
    // from one row of each group, and the groups are then sorted by id ascending.
    final String _sql = "SELECT * FROM commonchannelsortbean  group by cateId order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCateId = _cursor.getColumnIndexOrThrow("cateId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIsPlay = _cursor.getColumnIndexOrThrow("isPlay");
      final int _cursorIndexOfRequestTime = _cursor.getColumnIndexOrThrow("requestTime");
      final List<CommonChannelSortBean> _result = new ArrayList<CommonChannelSortBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonChannelSortBean _item;
        _item = new CommonChannelSortBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCateId;
        _tmpCateId = _cursor.getString(_cursorIndexOfCateId);
        _item.setCateId(_tmpCateId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final boolean _tmpIsPlay;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPlay);
        _tmpIsPlay = _tmp != 0;
        _item.setPlay(_tmpIsPlay);
        final long _tmpRequestTime;
        _tmpRequestTime = _cursor.getLong(_cursorIndexOfRequestTime);
        _item.setRequestTime(_tmpRequestTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
