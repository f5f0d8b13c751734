/*
 * FreqControl DAO that adds a deletion and an update, each keyed by an id.
 */
package com.dalsaria.euthenia.provider.db.dao;

import com.dalsaria.euthenia.provider.advert.model.FreqControl;

public interface TaskDao extends BaseDao<FreqControl> {
    void deleteById(Long angleId);

    void updateById(Long id);
}
