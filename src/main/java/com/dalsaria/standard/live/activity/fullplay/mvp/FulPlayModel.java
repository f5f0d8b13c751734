package com.dalsaria.standard.live.activity.fullplay.mvp;

import com.dalsaria.standard.live.base.mvp.BaseModel;
import com.dalsaria.standard.live.bean.QuitCodeBean;
import com.dalsaria.standard.live.bean.SubscribeChannelBean;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.bean.UserToken;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.http.request.SubscribeChannelRequest;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.response.ChannelCatListResponse;
import com.dalsaria.standard.live.http.response.ChannelCollectResponse;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.http.response.LocalChannelSubScribeListResponse;
import com.dalsaria.standard.live.http.response.ShoppingChannelAdListResponse;
import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.livemanager.area.hunan.util.DateFormatUtil;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.dalsaria.standard.live.util.TimeUtil;

import e.l.a.b.a.a_2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Each request here delivers its result on the Android main thread and is bound to the given
 * activity's lifecycle, so the observer stops getting callbacks once that lifecycle ends.
 */
public class FulPlayModel extends BaseModel<HttpService> {

    public void requestChannelCollectState(String channelId, a_2 lifecycle, HttpOnResultObserver<BaseHttpResponse<ChannelCollectResponse>> observer) {
        getHttpService().requestChannelCollectState(channelId)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindToLifecycle())
                .subscribe(observer);
    }

    public void requestFeedBack(Map<String, String> parmas, a_2 lifecycle, HttpOnResultObserver<BaseHttpResponse> observer) {
        getHttpService().requestFeedBack(parmas)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindToLifecycle())
                .subscribe(observer);
    }

    public void getCollectByCollectId(Map<String, String> parmas, a_2 lifecycle, HttpOnResultObserver<BaseHttpResponse> observer) {
        getHttpService().getCollectByCollectId(parmas)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindToLifecycle())
                .subscribe(observer);
    }

    public void getChannelDetail(Map parmas, a_2 lifecycle, HttpOnResultObserver<BaseHttpResponse<ChannelDetailBean>> observer) {
        getHttpService().getChannelDetail(parmas)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindToLifecycle())
                .subscribe(observer);
    }

    public void getOsLoginToken(Map<String, String> parmas, a_2 lifecycle, HttpOnResultObserver<BaseHttpResponse<UserToken>> observer) {
        getHttpService().getLoginToken(parmas)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindToLifecycle())
                .subscribe(observer);
    }

    public void requestQuitQrCode(Map<String, String> parmas, a_2 lifecycle, HttpOnResultObserver<BaseHttpResponse<QuitCodeBean>> observer) {
        getHttpService().getQuitQrCode(parmas)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindToLifecycle())
                .subscribe(observer);
    }

    /**
     * Unlike the other requests, this one has no observeOn, so the observer runs on whatever
     * thread the HttpService call emits on and must not touch views directly.
     */
    public void uploadWsId(Map parmas, a_2 lifecycle, HttpOnResultObserver<BaseHttpResponse> observer) {
        getHttpService().uploadWps(parmas)
                .compose(lifecycle.bindToLifecycle())
                .subscribe(observer);
    }

    /**
     * This is a fire-and-forget report: it is not bound to any lifecycle, and both the result and
     * any error are dropped, so a failed report never reaches the caller.
     */
    public void reportGetPlayUrlFailed(Map<String, String> parmas) {
        getHttpService().getPlayUrlFailed(parmas)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnResultObserver<BaseHttpResponse<BaseHttpResponse>>() {
                    @Override
                    public void onResult(BaseHttpResponse<BaseHttpResponse> baseHttpResponse) {
                        // do nothing
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        // do nothing
                    }
                });
    }

    public void getUserInfo(a_2 lifecycle, HttpOnResultObserver<BaseHttpResponse<UserInfoBean>> observer) {
        getHttpService().getUserInfo().observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindToLifecycle())
                .subscribe(observer);
    }

    /**
     * Turns the request into string form parameters; the numeric fields are written with
     * Long.toString and Integer.toString, so startTime 1700000000000 goes out as "1700000000000".
     */
    public void requestChannelSubscribe(SubscribeChannelRequest subscribeChannelRequest, a_2 lifecycle, HttpOnResultObserver<BaseHttpResponse<SubscribeChannelBean>> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("channelId", subscribeChannelRequest.getChannelId());
        params.put("cateId", subscribeChannelRequest.getCateId());
        params.put("channelName", subscribeChannelRequest.getChannelName());
        params.put("epgId", subscribeChannelRequest.getEpgId());
        params.put("epgName", subscribeChannelRequest.getEpgName());
        params.put("startTime", Long.toString(subscribeChannelRequest.getStartTime()));
        params.put("confirm", Integer.toString(subscribeChannelRequest.getConfirm()));
        // isCancel returns an int here, so it is sent as a number string rather than "true" or
        // "false".
        params.put("cancel", Integer.toString(subscribeChannelRequest.isCancel()));

        getHttpService().requestChannelSubscribe(params)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindToLifecycle())
                .subscribe(observer);
    }

    public void getChannelCollectList(a_2 lifecycle, HttpOnResultObserver<BaseHttpResponse<ChannelCatListResponse>> observer) {
        getHttpService().getChannelCollectList()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindToLifecycle())
                .subscribe(observer);
    }

    public void getShoppingAd(a_2 lifecycle, HttpOnResultObserver<BaseHttpResponse<ShoppingChannelAdListResponse>> observer) {
        getHttpService().getShoppingChannelAdList()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindToLifecycle())
                .subscribe(observer);
    }

    public void getBaseConfig(a_2 lifecycle, HttpOnResultObserver<BaseHttpResponse<CommonConfigBean>> observer) {
        // Sends only the current calendar date taken from TimeUtil's clock, so the request changes
        // at most once a day.
        String currentTime = DateFormatUtil.getYearMonthDay(TimeUtil.getCurrentTimeMill());
        getHttpService().getChannelBaseConfig(currentTime)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindToLifecycle())
                .subscribe(observer);
    }

    /**
     * The params map is passed through unchanged, so the caller has to supply every key that
     * getLocalSubScribeListByChannelId expects.
     */
    public void getLocalSubScribeList(Map<String , String> params, a_2 lifecycle, HttpOnResultObserver<BaseHttpResponse<LocalChannelSubScribeListResponse>> observer) {
        getHttpService().getLocalSubScribeListByChannelId(params)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindToLifecycle())
                .subscribe(observer);
    }
}
