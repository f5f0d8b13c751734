/*
 * Fetches the user's order list through the shared HTTP service. The result is delivered on the
 * Android main thread and bound to the calling activity's lifecycle.
 */
package com.dalsaria.standard.live.activity.order.mvp;

import com.dalsaria.standard.live.base.mvp.BaseModel;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.response.OrderListResponse;
import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;

import e.l.a.b.a.LifecycleActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class OrderListModel extends BaseModel<HttpService> {

    /**
     * The map goes to the service unchanged. The observer receives both the result and any error
     * once the stream is subscribed.
     */
    public void requestOrderList(LifecycleActivity activity, Map map, HttpOnResultObserver<BaseHttpResponse<OrderListResponse>> onResult) {
        getHttpService().getUserOrderList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(onResult);
    }
}
