/*
 * Asks OrderListModel for one page of orders and forwards the data to the attached view. When
 * needRefresh is true, a loading dialog is shown first and closed on both success and error, so
 * the two paths keep the same needRefresh checks.
 */
package com.dalsaria.standard.live.activity.order.mvp;

import com.dalsaria.standard.live.base.mvp.BasePresenter;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.response.OrderListResponse;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.dalsaria.standard.live.util.ToastUtils;

import e.l.a.b.a.LifecycleActivity;

import java.util.HashMap;
import java.util.Map;

public class UserOrderPresenter extends BasePresenter<UserOrderContract.IUserOrderView> implements UserOrderContract.IUserOrderPresenter {

    public OrderListModel model;

    public UserOrderPresenter() {
        model = new OrderListModel();
    }

    @Override
    public void requestUserOrderList(int page, int limit, boolean needRefresh) {
        if (needRefresh) {
            mView.showLoadingDialog();
        }
        // Page and limit are boxed as Integer values, so page 2 and limit 20 become {page=2,
        // limit=20}.
        Map map = new HashMap();
        map.put("page", page);
        map.put("limit", limit);
        // The stored context must be a LifecycleActivity; any other context makes this cast throw
        // ClassCastException.
        model.requestOrderList((LifecycleActivity) context, map, new HttpOnResultObserver<BaseHttpResponse<OrderListResponse>>() {
            @Override
            public void onError(RxCompatException e) {
                if (needRefresh) {
                    mView.cancelLoadingDialog();
                }
                // An error only produces a toast, and the view receives no list callback.
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onResult(BaseHttpResponse<OrderListResponse> response) {
                if (needRefresh) {
                    mView.cancelLoadingDialog();
                }
                // After the dialog closes, a null response or null data is dropped without
                // notifying the view.
                if (response != null && response.getData() != null) {
                    mView.onRequestUserOrderList(response.getData());
                }
            }
        });
    }
}
