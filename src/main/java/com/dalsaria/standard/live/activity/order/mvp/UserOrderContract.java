/*
 * Pairs the order list screen with its presenter: requestUserOrderList asks for one page, and the
 * result comes back through onRequestUserOrderList.
 */
package com.dalsaria.standard.live.activity.order.mvp;

import com.dalsaria.standard.live.base.mvp.IBaseView;
import com.dalsaria.standard.live.http.response.OrderListResponse;

/**
 * The order list screen and its presenter.
 */
public class UserOrderContract {

    public interface IUserOrderView extends IBaseView {
        void onRequestUserOrderList(OrderListResponse response);
    }

    public interface IUserOrderPresenter {
        void requestUserOrderList(int page, int limit, boolean needRefresh);
    }
}
