/*
 * Handles QR-code login in a dialog. show() requests a login QR code, which returns a URL, a
 * ticket or key, a polling interval and a total lifetime. The dialog then displays the code and
 * starts a timer that requests the user token every pollingTime seconds. The timer stops when a
 * token response succeeds, when the lifetime in ticks runs out, or when the dialog is dismissed. A
 * non-empty token goes to OnLoginTokenListener. Both network calls are bound to the host
 * activity's lifecycle.
 */
package com.dalsaria.standard.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.palaemon.view.DBButton;
import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.bean.LoginCodeBean;
import com.dalsaria.standard.live.bean.UserToken;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.dalsaria.standard.live.util.BranchAreaManager;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.util.QRCodeUtil;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.imageproxy.LoadImageProxy;

import e.l.a.b.a.LifecycleActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 用户登录弹窗
 */

public class LoginDialog extends Dialog implements View.OnClickListener {
    public final LifecycleActivity activity;
    public DBButton btnBack;
    public GonImageView ivQrCode;
    public TextView tvOfficialLoginDisplay;
    public OnLoginTokenListener onLoginTokenListener;


    /**
     * Seconds between token polls, taken from the QR code response.
     */
    public long pollingTime;
    //轮询总时间
    public long pollingAllTime;
    //轮询次数
    public int timeCount;

    /**
     * Handle of the current polling timer. It is shared by the QR response, the tick handler, the
     * token response and the dismiss listener, and each of them may dispose it.
     */
    public Disposable timerDisposable;
    /**
     * Identifier sent with each token poll: the server ticket on the TV home branch, otherwise the
     * server key.
     */
    public String ticket;
    public GonTextView tvTitle;

    public LoginDialog(Context context) {
        super(context, R.style.DialogBase);
        setContentView(R.layout.dialog_login);
        //设置一个弹窗的动画效果
        getWindow().setWindowAnimations(R.style.LoginDialogAnimation);
        // initView must run before initListener, which registers on btnBack.
        initView();
        initListener();
        // The context must be a LifecycleActivity, because its bindToLifecycle ties both requests to that
        // lifecycle.
        activity = (LifecycleActivity) context;
    }

    private void initListener() {
        btnBack.setOnClickListener(this);
        // Resetting the image on dismiss means the next show does not display a stale code while
        // the new one loads; disposing the timer stops polling.
        setOnDismissListener(dialog -> {
            ivQrCode.setImageResource(R.drawable.dialog_login_code_bg);
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
        });
    }


    private void initView() {
        btnBack = findViewById(R.id.btn_back);
        ivQrCode = findViewById(R.id.iv_qr_code);
        tvOfficialLoginDisplay = findViewById(R.id.tv_official_login_display);
        tvTitle = findViewById(R.id.dialog_login_tv_title);
    }


    private void requestLoginQrCode() {
        HashMap<String, String> map = new HashMap<>();
        // Only the TV home branch sends the extra parameter.
        if (BranchAreaManager.isTVHome()) {
            //TV主页分支需要传此参数
            map.put("extra", DalsaRiaLive.getInstance().getExtraParam());
        }
        HttpRequest
                .getInstance()
                .getApiService(HttpService.class)
                .getLoginQrCode(map)
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnResultObserver<BaseHttpResponse<LoginCodeBean>>() {
                    @Override
                    public void onError(RxCompatException error) {

                    }

                    @Override
                    public void onResult(BaseHttpResponse<LoginCodeBean> response) {
                        if (response != null && response.getData() != null) {
                            LoginCodeBean data = response.getData();
                            if (data != null) {
                                String url = data.getUrl();
                                // Branch trace: outside BSL, the QR bitmap is generated locally
                                // from the URL at 450x450. Outside TV home, ticket is then
                                // replaced by the key, and on BSL the URL is loaded as a
                                // ready-made image. For example, on a branch that is neither, the
                                // code is drawn locally and the key is what gets polled.
                                ticket = data.getTicket();

                                if (!BranchAreaManager.isBSL()){
                                    ticket = data.getTicket();
                                    if (!TextUtils.isEmpty(url)) {
                                        Bitmap qrBlackBitmap = QRCodeUtil.createQrBlackBitmap(url, ResUtil.px2GonX(450), ResUtil.px2GonY(450));
                                        if (qrBlackBitmap != null) {
                                            ivQrCode.setImageBitmap(qrBlackBitmap);
                                        }
                                    }

                                }

                                if (!BranchAreaManager.isTVHome()){
                                    ticket = data.getKey();
                                    if (BranchAreaManager.isBSL()) {
                                        LoadImageProxy.loadImage(getContext(), url, ivQrCode);
                                    }
                                }

                                pollingTime = data.getPollingTime();
                                pollingAllTime = data.getPollingAllTime();

                                // Disposing any earlier timer keeps a single polling loop alive
                                // when a new code arrives.
                                if (timerDisposable != null) {
                                    timerDisposable.dispose();
                                }

                                // 新二维码重新开始计数
                                timeCount = 0;
                                // RxJava's interval emits first after pollingTime seconds and then
                                // every pollingTime seconds; results are handled on the main
                                // thread.
                                Observable.interval(pollingTime, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        timerDisposable = d;
                                    }

                                    @Override
                                    public void onNext(Long aLong) {
                                        // The counter is incremented before the zero guard, and
                                        // the guard prevents division by zero in the next check.
                                        timeCount++;

                                        if (pollingAllTime == 0 || pollingTime == 0) {
                                            return;
                                        }

                                        // The tick limit is pollingAllTime / pollingTime in
                                        // integer division. For example, 300 and 5 give 60: ticks
                                        // 1 to 59 poll, and tick 60 stops the timer. With 300 and
                                        // 7 the limit is 42.
                                        if (timeCount == pollingAllTime / pollingTime) {
                                            //当轮询次数达到后台返回的二维码有效时长/轮询时间；二维码失效，停掉轮询
                                            timerDisposable.dispose();
                                        } else {
                                            requestLoginToken(ticket);
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {
                                        requestLoginQrCode();
                                    }
                                });


                            }
                        }
                    }
                });
    }


    /**
     * This parameter shadows the field of the same name; callers pass the field's current value.
     */
    private void requestLoginToken(String ticket) {
        HashMap<String, String> map = new HashMap<>();
        // The server expects the value under "ticket" plus the extra parameter on TV home, and
        // under "key" elsewhere.
        if (BranchAreaManager.isTVHome()) {
            //TV版登录去的值为ticket
            map.put("ticket", ticket);
            map.put("extra", DalsaRiaLive.getInstance().getExtraParam());
        } else {
            //其他登录去的值为key
            map.put("key", ticket);
        }
        HttpRequest
                .getInstance()
                .getApiService(HttpService.class)
                .getLoginToken(map)
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnResultObserver<BaseHttpResponse<UserToken>>() {
                    @Override
                    public void onError(RxCompatException error) {

                    }

                    @Override
                    public void onResult(BaseHttpResponse<UserToken> response) {
                        // A non-zero code or missing data is ignored, so polling continues on the
                        // next tick.
                        if (response == null || response.getCode() != 0 || response.getData() == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(response.getData().getToken())) {
                            //服务端返回
                            if (onLoginTokenListener != null) {
                                onLoginTokenListener.getUserToken(response.getData().getToken());
                            }
                        }
                        // The timer stops on any code-0 response with data, even one whose token
                        // is empty.
                        if (timerDisposable != null) {
                            timerDisposable.dispose();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only btnBack registers this listener, so any click here closes the dialog, and the
        // dismiss listener then stops polling.
        dismiss();
    }

    public void setOnLoginTokenListener(OnLoginTokenListener onLoginTokenListener) {
        this.onLoginTokenListener = onLoginTokenListener;
    }

    @Override
    public void show() {
        // The dialog is shown before focusing btnBack, and every show starts a fresh QR request.
        super.show();
        btnBack.requestFocus();
        requestLoginQrCode();
        // The notice visibility and the title both follow the same official-account setting.
        tvOfficialLoginDisplay.setVisibility(ConfigUtil.isUserOfficialAccountLogin() ? View.VISIBLE : View.GONE);
        tvTitle.setText(ConfigUtil.isUserOfficialAccountLogin()?R.string.wechat_login:R.string.scan_login);

    }

    /**
     * Receives the token once polling gets a non-empty one; it is called on the main thread.
     */
    public interface OnLoginTokenListener {
        void getUserToken(String token);
    }
}
