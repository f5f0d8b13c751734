/*
 * DAO for AppIcon rows, with only the BaseDao operations.
 */
package com.dalsaria.euthenia.provider.db.dao;

import com.dalsaria.euthenia.provider.advert.model.AppIcon;

public interface SimpleDao extends BaseDao<AppIcon> {

}
