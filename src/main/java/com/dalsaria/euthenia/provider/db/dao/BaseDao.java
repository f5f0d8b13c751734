/*
 * Declares the generic data-access contract that each entity DAO extends. It covers single and
 * batch inserts, updates and deletes by entity or by where clause, unique-key lookup and
 * replacement, typed and cursor queries, raw SQL, and transaction wrappers taking a DbCallable or
 * DbRunnable. Implementations decide how entities map to rows, and queryCursor and rawQuery2 leave
 * the cursor for the caller to close.
 */
package com.dalsaria.euthenia.provider.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalsaria.euthenia.util.db.DbCallable;
import com.dalsaria.euthenia.util.db.DbRunnable;

import java.util.List;

public interface BaseDao<T> {

    /**
     * 插入一条记录
     */
    void insertEntity(T entity);

    /**
     * 插入一组实体对象
     */
    void insertList(List<T> list);

    /**
     * 插入或更新一组实体对象
     */
    void insertArray(T[] list);

    /**
     * 更新一组对象：已存在的记录被更新，其余的被插入
     */
    void updateList(List<T> list);

    /**
     * 更新实体对象对应的单条记录
     */
    int updateEntity(T entity);

    /**
     * 删除一组对象
     */
    int deleteList(List<T> list);

    /**
     * 删除实体对象表示的数据行
     */
    int deleteEntity(T entity);

    /**
     * 尝试使用实体对象替换已有数据
     */
    void replaceEntity(T entity);

    /**
     * 按实体的唯一键查询已存在的记录
     */
    T findExisting(T entities);

    /**
     * 查询出一个实实体对象
     */
    T queryFirst(String[] columns, String selection, String[] selectionArgs, String orderBy);

    /**
     * 自定义查询结果获取方法，使用游标
     */
    Cursor queryCursor(String table, String[] columns, String selection, String[] selectionArgs, String orderBy);

    /**
     * 执行SQL语句
     */
    void execSql(String sql, Object[] args);

    /**
     * 使用原生的方式进行查询
     */
    Cursor rawQuery2(String sql, String[] args);

    /**
     * 插入多个对象
     */
    void insertEntities(T[] list);

    /**
     * 包装对象列表查询方法，自动将数据映射为实体对象
     */
    List<T> queryList(String[] columns, String selection, String[] selectionArgs, String orderBy);

    /**
     *  批量更新
     */
    int updateWhere(ContentValues values, String whereClause, String[] whereArgs);

    /**
     * 批量删除
     */
    int deleteWhere(String whereClause, String[] whereArgs);

    /**
     * 插入一行数据
     */
    long insertRow(String table, ContentValues values);

    /**
     * 批量插入多行数据
     */
    int insertValues(String table, ContentValues[] values);

    /**
     * 在事务中执行数据处理
     */
    <R> R callInTransaction(DbCallable<R> call);

    /**
     * 在事务中执行数据处理
     */
    void runInTransaction(DbRunnable runnable);

    /**
     * Deletes matching rows from a named table instead of the DAO's own and returns the count
     * removed. In AbstractDao it uses the same lock-or-transaction choice as deleteWhere.
     */
    int deleteFrom(String table, String whereClause, String[] whereArgs);

    /**
     * 更新一个表中的记录
     */
    int updateTable(String table, ContentValues values, String whereClause, String[] whereArgs);
}
