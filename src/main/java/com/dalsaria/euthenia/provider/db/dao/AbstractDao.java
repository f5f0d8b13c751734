/*
 * Implements the BaseDao operations over the one SQLiteDatabase held by DatabaseHolder. Subclasses
 * supply the row mapping, the table name and the column sets used for insert, update and
 * unique-key matching. Queries map each cursor row through fromCursor, and unique-key checks turn
 * toUniqueValues into an AND-joined equality clause. Single-statement writes run directly when
 * this thread already holds the database lock, otherwise inside a new transaction, and in both
 * cases synchronized on the DAO instance. Inserts and updates go through RetryExecutor, which
 * re-runs a failing statement, while deletes and execSql run only once.
 */
package com.dalsaria.euthenia.provider.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalsaria.euthenia.provider.database.QueryArgs;
import com.dalsaria.euthenia.provider.db.manager.DatabaseHolder;
import com.dalsaria.euthenia.provider.db.manager.RetryExecutor;
import com.dalsaria.euthenia.provider.local.db.util.AdCursorMapper;
import com.dalsaria.euthenia.util.CollectionUtils;
import com.dalsaria.euthenia.util.db.DbCallable;
import com.dalsaria.euthenia.util.db.DbRunnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbstractDao<T> implements BaseDao<T> {

    public static final String TAG = "f";

    /**
     * The monitor for the synchronized writes below is the DAO instance itself, so any other code
     * that synchronizes on the same DAO object contends with these writes.
     */
    public final Object lock = this;

    @Override
    public T queryFirst(String[] columns, String whereClause, String[] whereArgs, String orderBy) {
        // Loads every matching row and keeps only the first, so orderBy decides which row is
        // returned; an empty result gives null.
        List<T> list = queryList(columns, whereClause, whereArgs, orderBy);
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    @Override
    public T findExisting(T entity) {
        if (entity == null) return null;
        // If there are no unique columns, or one of them is null, there is nothing to match, so
        // null is returned instead of querying the whole table.
        QueryArgs args = buildUniqueWhere(entity);
        if (args == null) return null;

        // The unique-key clause and its arguments are used as the selection on getTableName(),
        // with all columns and no ordering.
        List<T> list = queryList(null, args.getTable(), args.getColumns(), null);
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    @Override
    public List<T> queryList(String[] columns, String selection, String[] selectionArgs, String orderBy) {
        List<T> list = new ArrayList<>();
        // A null columns array selects all columns, as SQLiteDatabase.query does.
        Cursor query = doQuery(getTableName(), columns, selection, selectionArgs, orderBy);
        if (query != null) {
            try {
                while (query.moveToNext()) {
                    list.add(fromCursor(query));
                }
            } catch (Throwable e) {
                // If fromCursor throws, the cursor is closed before the error propagates, and any
                // rows already mapped are discarded.
                AdCursorMapper.close(query);
                throw e;
            }
        }
        // On the normal path the cursor is closed here, after the loop has read every row.
        AdCursorMapper.close(query);
        return list;
    }

    @Override
    public void insertEntities(T[] entities) {
        if (CollectionUtils.isEmpty(entities)) {
            return;
        }
        // Unlike insertArray, this goes straight to insertList without an existing-row check, so
        // unique-key clashes surface through insertOrThrow.
        insertList(Arrays.asList(entities));
    }

    private SQLiteDatabase getDatabase() {
        return DatabaseHolder.getInstance().getDatabase();
    }

    @Override
    public void insertEntity(T entity) {
        if (entity == null) return;
        final ContentValues values = toInsertValues(entity);
        SQLiteDatabase database = getDatabase();
        // isDbLockedByCurrentThread is true when, for example, this thread is already inside
        // runInTransaction or callInTransaction, so the insert runs directly in that work.
        if (database.isDbLockedByCurrentThread()) {
            synchronized (lock) {
                doInsert(getTableName(), values);
            }
        } else {
            // Otherwise the insert gets its own transaction, which commits only if the insert
            // returns without throwing.
            runInTransaction(new DbRunnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        insertWith(AbstractDao.this, getTableName(), values);
                    }
                }
            });
        }
    }

    @Override
    public void insertList(List<T> list) {
        if (list == null) return;
        int count = list.size();
        if (count > 0) {
            // All values are converted before anything is written, so a toInsertValues failure
            // stops before the first row. The rows then go into one transaction through
            // insertValues.
            ContentValues[] values = new ContentValues[count];
            for (int i = 0; i < count; i++) {
                values[i] = toInsertValues(list.get(i));
            }
            insertValues(getTableName(), values);
        }
    }

    @Override
    public void insertArray(T[] entities) {
        if (CollectionUtils.isEmpty(entities)) return;
        // Goes through updateList, so entities that already exist by unique key are updated and
        // only the rest are inserted.
        List<T> list = Arrays.asList(entities);
        updateList(list);
    }

    private static long insertWith(AbstractDao dao, String table, ContentValues values) {
        return dao.doInsert(table, values);
    }

    private long doInsert(final String table, final ContentValues values) {
        // A fresh RetryExecutor wraps each insertOrThrow, so a failing insert is attempted up to
        // four times (one call plus three retries by default) before the exception escapes. The
        // result is the new row id.
        return new RetryExecutor<>(new DbCallable<Long>() {
            @Override
            public Long call() {
                return getDatabaseOf(AbstractDao.this).insertOrThrow(table, null, values);
            }
        }).execute();
    }

    private static SQLiteDatabase getDatabaseOf(AbstractDao dao) {
        return dao.getDatabase();
    }

    @Override
    public int deleteList(final List<T> list) {
        // All deletions share one transaction. Inside it, each deleteWhere finds the lock held by
        // this thread and deletes directly. The result sums the rows removed per entity, and an
        // entity without a usable unique key adds 0.
        return callInTransaction(new DbCallable<Integer>() {
            @Override
            public Integer call() {
                int count = 0;
                for (T t : list) {
                    count += deleteEntity(t);
                }
                return count;
            }
        });
    }

    @Override
    public int updateEntity(final T entity) {
        if (entity == null) return 0;
        ContentValues contentValues = toValues(entity);
        // The new column values come from toValues, while the match uses the unique key. If there
        // is no usable key, nothing is written and 0 is returned.
        final QueryArgs args = buildUniqueWhere(entity);
        if (args != null) {
            final ContentValues values = contentValues;
            SQLiteDatabase database = getDatabase();
            if (database.isDbLockedByCurrentThread()) {
                synchronized (lock) {
                    return doUpdate(getTableName(), values, args.getTable(), args.getColumns());
                }
            } else {
                return callInTransaction(new DbCallable<Integer>() {
                    @Override
                    public Integer call() {
                        synchronized (lock) {
                            return updateWith(AbstractDao.this, getTableName(), values, args.getTable(), args.getColumns());
                        }
                    }
                });
            }
        }
        return 0;
    }

    private static int updateWith(AbstractDao dao, String table, ContentValues values, String whereClause, String[] args) {
        return dao.doUpdate(table, values, whereClause, args);
    }

    private int doUpdate(final String table, final ContentValues values, final String whereClause, final String[] whereArgs) {
        return new RetryExecutor<>(new DbCallable<Integer>() {
            @Override
            public Integer call() {
                return getDatabaseOf(AbstractDao.this).update(table, values, whereClause, whereArgs);
            }
        }).execute();
    }

    @Override
    public void updateList(List<T> list) {
        // Each item is either updated in place by deleteIfExists or collected for insertion, and
        // all pending items are inserted in one batch at the end. Example: for A (row exists) and
        // B (new), A is updated and pending holds only B.
        if (CollectionUtils.isEmpty(list)) return;
        List<T> pending = null;
        for (T item : list) {
            // A non-null return means the item had no matching row or no unique key, so it must be
            // inserted. Null items come back as null and are skipped.
            if (deleteIfExists(item) != null) {
                if (pending == null) {
                    pending = new ArrayList<>();
                }
                pending.add(item);
            }
        }
        if (pending != null && !pending.isEmpty()) {
            insertList(pending);
        }
    }

    @Override
    public int deleteEntity(T entity) {
        // A null entity or one with no usable unique key deletes nothing and returns 0. Otherwise
        // the count comes from deleteWhere on getTableName().
        QueryArgs args = buildUniqueWhere(entity);
        if (args != null) {
            return deleteWhere(args.getTable(), args.getColumns());
        }
        return 0;
    }

    /**
     * 记录已存在时用实体更新它并返回 null，否则原样返回实体
     */
    private T deleteIfExists(T entity) {
        // A null entity yields null, which callers read as nothing left to insert.
        if (entity == null) return null;
        QueryArgs where = buildUniqueWhere(entity);
        // Without a unique key no row can be matched, so the entity is handed back for insertion.
        if (where == null) {
            return entity;
        }
        // Existence is checked by loading the matching rows. The update that follows uses toValues
        // rather than toInsertValues, with the same clause.
        List<T> old = queryList(null, where.getTable(), where.getColumns(), null);
        if (old != null && !old.isEmpty()) {
            updateTable(getTableName(), toValues(entity), where.getTable(), where.getColumns());
            return null;
        }
        return entity;
    }

    @Override
    public void replaceEntity(T entity) {
        if (entity == null) return;
        // If a matching row exists, it is updated in place and the call ends. A new row is
        // inserted only when there is no match or no unique key.
        entity = deleteIfExists(entity);
        if (entity != null) {
            insertEntity(entity);
        }
    }

    private QueryArgs buildUniqueWhere(T entity) {
        if (entity == null) return null;
        // Example: toUniqueValues giving {col1: "x", col2: 2} builds a clause of the form col1 = ?
        // and col2 = ? with args {"x", "2"}. The clause order follows keySet iteration, and args
        // are filled in the same loop, so each position always lines up with its column.
        ContentValues values = toUniqueValues(entity);
        if (values == null || values.size() <= 0) {
            return null;
        }
        StringBuilder where = new StringBuilder();
        boolean start = true;
        String[] args = new String[values.size()];
        int index = 0;
        for (String key : values.keySet()) {
            if (start) {
                where.append(' ').append(key).append(" = ? ");
                start = false;
            } else {
                where.append(" and ").append(key).append(" = ? ");
            }
            args[index] = values.getAsString(key);
            // In SQL, col = ? never matches NULL, so a key with a null value is treated as
            // unusable and the whole clause is dropped.
            if (args[index] == null) return null;
            index++;
        }
        QueryArgs queryArgs = new QueryArgs(where.toString(), args);
        return queryArgs;
    }

    private Cursor queryRaw(String sql, String[] args) {
        return getDatabase().rawQuery(sql, args);
    }


    @Override
    public Cursor rawQuery2(String sql, String[] args) {
        // The caller receives the open cursor and must close it.
        return queryRaw(sql, args);
    }

    @Override
    public Cursor queryCursor(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        // Unlike queryList, this takes any table name and returns the cursor unmapped; the caller
        // must close it.
        return doQuery(table, columns, selection, selectionArgs, orderBy);
    }

    @Override
    public void execSql(final String sql, final Object[] args) {
        // Uses the same lock-or-transaction choice as insertEntity, but the statement runs once,
        // without RetryExecutor.
        SQLiteDatabase database = getDatabase();
        if (database.isDbLockedByCurrentThread()) {
            synchronized (lock) {
                doExecSql(sql, args);
            }
        } else {
            runInTransaction(new DbRunnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        execWith(AbstractDao.this, sql, args);
                    }
                }
            });
        }
    }

    private static void execWith(AbstractDao dao, String sql, Object[] args) {
        dao.doExecSql(sql, args);
    }

    private void doExecSql(String sql, Object[] args) {
        SQLiteDatabase database = getDatabase();
        database.execSQL(sql, args);
    }

    private Cursor doQuery(String table, String[] columns, String selection, String[] selection2,
                           String orderBy) {
        // No grouping or having is applied, and a null selection matches all rows.
        return getDatabase().query(table, columns, selection, selection2, null, null, orderBy);
    }

    @Override
    public int updateWhere(final ContentValues values, final String whereClause, final String[] whereArgs) {
        SQLiteDatabase database = getDatabase();
        // Affects getTableName() only and returns the row count reported by update.
        if (database.isDbLockedByCurrentThread()) {
            synchronized (lock) {
                return doUpdate(getTableName(), values, whereClause, whereArgs);
            }
        }
        return callInTransaction(new DbCallable<Integer>() {
            @Override
            public Integer call() {
                synchronized (lock) {
                    return updateWith(AbstractDao.this, getTableName(), values, whereClause, whereArgs);
                }
            }
        });
    }

    @Override
    public int deleteWhere(final String whereClause, final String[] whereArgs) {
        SQLiteDatabase database = getDatabase();
        // A null whereClause deletes every row of getTableName(), as SQLiteDatabase.delete does.
        if (database.isDbLockedByCurrentThread()) {
            synchronized (lock) {
                return doDelete(getTableName(), whereClause, whereArgs);
            }
        }
        return callInTransaction(new DbCallable<Integer>() {
            @Override
            public Integer call() {
                synchronized (lock) {
                    return deleteWith(AbstractDao.this, getTableName(), whereClause, whereArgs);
                }
            }
        });
    }

    private static int deleteWith(AbstractDao dao, String table, String whereClause, String[] whereArgs) {
        return dao.doDelete(table, whereClause, whereArgs);
    }

    private int doDelete(String table, String whereClause, String[] whereArgs) {
        return getDatabase().delete(table, whereClause, whereArgs);
    }

    @Override
    public int deleteFrom(final String table, final String whereClause, final String[] whereArgs) {
        // Same as deleteWhere, but against whatever table the caller names.
        SQLiteDatabase database = getDatabase();
        if (database.isDbLockedByCurrentThread()) {
            synchronized (lock) {
                return doDelete(table, whereClause, whereArgs);
            }
        }
        return callInTransaction(new DbCallable<Integer>() {
            @Override
            public Integer call() {
                synchronized (lock) {
                    return deleteWith(AbstractDao.this, table, whereClause, whereArgs);
                }
            }
        });
    }

    @Override
    public void runInTransaction(DbRunnable runnable) {
        SQLiteDatabase database = getDatabase();
        // If this begins inside an outer transaction on the same thread and the inner block fails,
        // the outer transaction is rolled back as well.
        database.beginTransaction();
        try {
            runnable.run();
            // This is reached only if the runnable returns normally. endTransaction in finally
            // then commits, or rolls back when an exception skipped this line.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public <R> R callInTransaction(DbCallable<R> call) {
        SQLiteDatabase database = getDatabase();
        database.beginTransaction();
        try {
            // The result is taken before success is marked, so a throwing call returns nothing and
            // the transaction rolls back.
            R result = call.call();
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long insertRow(final String table, final ContentValues values) {
        // Like insertEntity, but it takes an explicit table and ContentValues and returns the new
        // row id.
        if (getDatabase().isDbLockedByCurrentThread()) {
            synchronized (lock) {
                return doInsert(table, values);
            }
        }

        return callInTransaction(new DbCallable<Long>() {
            @Override
            public Long call() {
                synchronized (lock) {
                    return insertWith(AbstractDao.this, table, values);
                }
            }
        });
    }

    @Override
    public int insertValues(String table, final ContentValues[] values) {
        // All rows share one transaction, so a row that still fails after its retries rolls back
        // the earlier inserts. Each insertRow finds the lock held and inserts directly.
        return callInTransaction(new DbCallable<Integer>() {
            @Override
            public Integer call() {
                for (ContentValues value : values) {
                    insertRow(getTableName(), value);
                }
                // Returns the number of ContentValues given. Reaching this line means every insert
                // succeeded.
                return values.length;
            }
        });
    }

    @Override
    public int updateTable(final String table, final ContentValues values, final String whereClause, final String[] whereArgs) {
        if (getDatabase().isDbLockedByCurrentThread()) {
            synchronized (lock) {
                return doUpdate(table, values, whereClause, whereArgs);
            }
        } else {
            return callInTransaction(new DbCallable<Integer>() {
                @Override
                public Integer call() {
                    synchronized (lock) {
                        return updateWith(AbstractDao.this, table, values, whereClause, whereArgs);
                    }
                }
            });
        }
    }

    /**
     * 从游标中反序列化出实体对象
     */
    public abstract T fromCursor(Cursor cursor);

    /**
     * 表名
     */
    public abstract String getTableName();

    /**
     * 插入时使用的字段集
     */
    public abstract ContentValues toInsertValues(T entity);

    /**
     * 更新时使用的字段集
     */
    public abstract ContentValues toValues(T entity);

    /**
     * 用于判重的唯一键字段集
     */
    public abstract ContentValues toUniqueValues(T entity);

}
