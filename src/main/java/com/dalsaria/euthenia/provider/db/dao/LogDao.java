/*
 * DAO for PushApp rows, with only the BaseDao operations.
 */
package com.dalsaria.euthenia.provider.db.dao;

import com.dalsaria.euthenia.provider.advert.model.PushApp;

public interface LogDao extends BaseDao<PushApp> {
}
