/*
 * DAO for Location rows, adding nothing to BaseDao.
 */
package com.dalsaria.euthenia.provider.db.dao;

import com.dalsaria.euthenia.provider.advert.model.Location;

public interface ItemDao extends BaseDao<Location> {

}
