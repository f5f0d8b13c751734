/*
 * DAO contract for AdPlacement rows that adds counts by one or several ids, lookup by AdPosition
 * and a list save.
 */
package com.dalsaria.euthenia.provider.db.dao;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.advert.model.AdPlacement;

import java.util.List;

public interface AdPositionDao extends BaseDao<AdPlacement> {
    int countById(Long id);

    int countByIds(Long[] adPositionIds);

    List<AdPlacement> findByPosition(AdPosition position);

    void saveList(List<AdPlacement> list);
}
