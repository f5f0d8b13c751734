/*
 * AdContent DAO that adds deletion by time and an update of a target URL by rid.
 */
package com.dalsaria.euthenia.provider.db.dao;

import com.dalsaria.euthenia.provider.advert.model.AdContent;

public interface EventDao extends BaseDao<AdContent> {
    void deleteOlderThan(long time);

    void updateValue(String rid, String targetUrl);
}
