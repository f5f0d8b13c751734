/*
 * DAO for MonitorCache rows, with only the BaseDao operations.
 */
package com.dalsaria.euthenia.provider.db.dao;

import com.dalsaria.euthenia.provider.advert.model.MonitorCache;

public interface StatDao extends BaseDao<MonitorCache> {

}
