/*
 * Wraps the user's orders as UserOrderBean entries. The list stays null until set.
 */
package com.dalsaria.standard.live.http.response;

import com.dalsaria.standard.live.bean.UserOrderBean;
import java.util.List;

/**
 * The user's orders (/user/orderlist).
 */
public class OrderListResponse {

    public List<UserOrderBean> list;

    public List<UserOrderBean> getList() {
        return list;
    }

    public void setList(List<UserOrderBean> list) {
        this.list = list;
    }
}
