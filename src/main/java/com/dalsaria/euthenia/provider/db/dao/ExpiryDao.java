/*
 * Advertisement DAO that adds a full clear and deletion by an expiry time.
 */
package com.dalsaria.euthenia.provider.db.dao;

import com.dalsaria.euthenia.provider.advert.model.Advertisement;

public interface ExpiryDao extends BaseDao<Advertisement> {

    void clearAll();

    int deleteExpired(long expiryMs);

}
