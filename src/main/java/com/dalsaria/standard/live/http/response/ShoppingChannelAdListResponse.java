/*
 * Wraps the shopping channel adverts as ShoppingChannelBean entries. The list is null until set,
 * so check it before iterating.
 */
package com.dalsaria.standard.live.http.response;

import com.dalsaria.standard.live.bean.ShoppingChannelBean;
import java.util.List;

/**
 * Shopping channel adverts (/publics/adlist), also cached as JSON.
 */
public class ShoppingChannelAdListResponse {

    public List<ShoppingChannelBean> list;

    public List<ShoppingChannelBean> getList() {
        return list;
    }

    public void setList(List<ShoppingChannelBean> list) {
        this.list = list;
    }
}
