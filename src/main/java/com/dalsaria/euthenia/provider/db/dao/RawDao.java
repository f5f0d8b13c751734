/*
 * Extends BaseDao as a raw type, so its entities are untyped Objects.
 */
package com.dalsaria.euthenia.provider.db.dao;

public interface RawDao extends BaseDao {
}
