/*
 * TransmitRequest DAO with one extra method, clearAll, on top of BaseDao.
 */
package com.dalsaria.euthenia.provider.db.dao;

import com.dalsaria.euthenia.provider.advert.model.TransmitRequest;

public interface UserDao extends BaseDao<TransmitRequest> {
    void clearAll();
}
