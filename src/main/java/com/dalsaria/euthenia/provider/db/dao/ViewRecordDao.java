/*
 * Monitor DAO that adds a removal and a viewed mark, both taking a long transId.
 */
package com.dalsaria.euthenia.provider.db.dao;

import com.dalsaria.euthenia.provider.advert.model.Monitor;

public interface ViewRecordDao extends BaseDao<Monitor> {

    void removeById(long transId);

    void markViewed(long transId);

}
