/*
 * Every request follows the same path. getHttpService fetches the API interface from the
 * HttpRequest singleton, and the call's Observable goes through request(). An anonymous
 * HttpOnResultObserver then passes the payload to the attached view. The view and context come
 * from BasePresenter.attachView, so attachView must run before any request, and that context must
 * be a LifecycleActivity. Results reach mView only while it is non-null, so results for a detached
 * view are dropped. Error handling differs per call: some calls show a toast, while the login
 * calls stay silent.
 */
package com.dalsaria.standard.live.activity.member.mvp;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.base.mvp.BasePresenter;
import com.dalsaria.standard.live.bean.LoginCodeBean;
import com.dalsaria.standard.live.bean.PayCodeBean;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.bean.UserToken;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.response.VipListResponse;
import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.dalsaria.standard.live.util.BranchAreaManager;
import com.dalsaria.standard.live.util.ToastUtils;

import e.l.a.b.a.LifecycleActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Member screen presenter: member types (/publics/viplist), the pay QR (/user/order), the login
 * QR and its polling (/user/qrcode, /user/polling, as LoginDialog asks them), the user's info.
 * Whether a payment or login went through is decided by the server alone.
 */
public class RechargeMemberPresenter extends BasePresenter<RechargeMemberContract.IMemberView>
        implements RechargeMemberContract.IMemberPresenter {

    /**
     * The API interface is fetched on every call instead of being kept in a field, so each request
     * asks the HttpRequest singleton again.
     */
    public HttpService getHttpService() {
        return HttpRequest.getInstance().getApiService(HttpService.class);
    }

    /**
     * Results are moved to the main thread before the observer sees them, so the view can be
     * touched directly. The cast throws ClassCastException if the context given to attachView is
     * not a LifecycleActivity. The subscription is composed with that activity's bindToLifecycle
     * transformer.
     */
    private <T> void request(Observable<T> observable, HttpOnResultObserver<T> observer) {
        observable.observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleActivity) context).<T>bindToLifecycle())
                .subscribe(observer);
    }

    @Override
    public void requestMemberType() {
        request(getHttpService().getVipList(), new HttpOnResultObserver<BaseHttpResponse<VipListResponse>>() {
            @Override
            public void onResult(BaseHttpResponse<VipListResponse> response) {
                // A missing response or a missing data body is dropped silently; only a complete
                // list reaches the view.
                if (mView != null && response != null && response.getData() != null) {
                    mView.getRequestMemberType(response.getData().getList());
                }
            }

            @Override
            public void onError(RxCompatException e) {
                // A failure shows up only as a toast of the exception message; the view gets no
                // callback.
                ToastUtils.show(e.getMessage());
            }
        });
    }

    @Override
    public void requestPayQrCode(String payType, String vipId) {
        Map<String, String> params = new HashMap<>();
        params.put("payType", payType);
        params.put("vipId", vipId);
        request(getHttpService().getPlayQrCode(params), new HttpOnResultObserver<BaseHttpResponse<PayCodeBean>>() {
            @Override
            public void onResult(BaseHttpResponse<PayCodeBean> response) {
                // Here the data is not checked, so the view can receive a null PayCodeBean and
                // must handle it.
                if (mView != null && response != null) {
                    mView.getPayQrCode(response.getData());
                }
            }

            @Override
            public void onError(RxCompatException e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }

    @Override
    public void requestLoginQrCode() {
        Map<String, String> params = new HashMap<>();
        // The extra parameter is sent only in the TV home branch; otherwise the request goes out
        // with an empty map.
        if (BranchAreaManager.isTVHome()) {
            params.put("extra", DalsaRiaLive.getInstance().getExtraParam());
        }
        request(getHttpService().getLoginQrCode(params), new HttpOnResultObserver<BaseHttpResponse<LoginCodeBean>>() {
            @Override
            public void onResult(BaseHttpResponse<LoginCodeBean> response) {
                if (mView != null && response != null && response.getData() != null) {
                    mView.getLoginQrCode(response.getData());
                }
            }

            // Failures are ignored: the view gets no callback and keeps whatever it already shows.
            @Override
            public void onError(RxCompatException e) {
            }
        });
    }

    @Override
    public void requestLoginToken(String ticket) {
        Map<String, String> params = new HashMap<>();
        // The same ticket travels under a different name in each branch: as "ticket" plus "extra"
        // on TV home, otherwise as "key". For example, ticket t1 outside TV home sends {key=t1}.
        if (BranchAreaManager.isTVHome()) {
            params.put("ticket", ticket);
            params.put("extra", DalsaRiaLive.getInstance().getExtraParam());
        } else {
            params.put("key", ticket);
        }
        request(getHttpService().getLoginToken(params), new HttpOnResultObserver<BaseHttpResponse<UserToken>>() {
            @Override
            public void onResult(BaseHttpResponse<UserToken> response) {
                // Only a code of 0 that comes with data passes a token on; any other code passes
                // nothing.
                if (mView != null && response != null && response.getCode() == 0 && response.getData() != null) {
                    mView.getLoginToken(response.getData().getToken());
                }
            }

            // Errors are swallowed, so to the view a failed request looks the same as a non-zero
            // code.
            @Override
            public void onError(RxCompatException e) {
            }
        });
    }

    @Override
    public void requestUserInfo() {
        request(getHttpService().getUserInfo(), new HttpOnResultObserver<BaseHttpResponse<UserInfoBean>>() {
            @Override
            public void onResult(BaseHttpResponse<UserInfoBean> response) {
                // Code 0 hands the data to the view, possibly null. Any other response shows the
                // server's msg as a toast.
                if (mView != null && response != null && response.getCode() == 0) {
                    mView.getUserInfo(response.getData());
                } else if (response != null) {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(RxCompatException e) {
                // This one toasts the localized message, unlike the other calls here.
                ToastUtils.show(e.getLocalizedMessage());
            }
        });
    }

    @Override
    public void uploadWsId(String deviceId, String wsId) {
        Map<String, String> params = new HashMap<>();
        params.put("wsid", wsId);
        params.put("deviceid", deviceId);
        // Both the result and any error are discarded, so nothing tells the caller whether the ids
        // reached the server.
        request(getHttpService().uploadWps(params), new HttpOnResultObserver<BaseHttpResponse>() {
            @Override
            public void onResult(BaseHttpResponse response) {
            }

            @Override
            public void onError(RxCompatException e) {
            }
        });
    }
}
