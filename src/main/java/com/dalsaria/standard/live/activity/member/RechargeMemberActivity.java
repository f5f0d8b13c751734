/*
 * Shows membership plans, the user's profile and one QR code. The QR code is a login code while no
 * user is logged in and a payment code for the chosen plan after login. Startup builds the plan
 * list, asks the presenter for plan types and renders the stored user; setData requests a login
 * code when the login flag is off. getLoginQrCode draws that code and polls with the ticket until
 * getLoginToken stores a token, after which getUserInfo saves and re-renders the user. Picking a
 * plan requests a payment code; getPayQrCode draws it and starts a timer that re-requests it every
 * few minutes, and a user-state event of 1 shows a toast and closes the screen. The polling timer,
 * the refresh timer and the scan-line animation are kept in fields and stopped in onDestroy.
 */
package com.dalsaria.standard.live.activity.member;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.seize.MergeAdapter;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.gonzalez.layout.GonConstraintLayout;
import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.html.HtmlActivity;
import com.dalsaria.standard.live.activity.member.mvp.RechargeMemberContract;
import com.dalsaria.standard.live.activity.member.mvp.RechargeMemberPresenter;
import com.dalsaria.standard.live.activity.order.UserOrderActivity;
import com.dalsaria.standard.live.adapter.member.RechargeMemberAdapter;
import com.dalsaria.standard.live.base.activity.BaseMvpActivity;
import com.dalsaria.standard.live.bean.LoginCodeBean;
import com.dalsaria.standard.live.bean.MemberTypeBean;
import com.dalsaria.standard.live.bean.PayCodeBean;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.event.vip.UserStateChangeEvent;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.instance.LiveDataInstance;
import com.dalsaria.standard.live.support.rxbus.RxBus2;
import com.dalsaria.standard.live.support.rxbus.RxBusSubscription;
import com.dalsaria.standard.live.support.scheduler.ProviderSchedulers;
import com.dalsaria.standard.live.util.BranchAreaManager;
import com.dalsaria.standard.live.util.CalendarUtil;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.util.DBIdUtils;
import com.dalsaria.standard.live.util.FastJsonUtil;
import com.dalsaria.standard.live.util.QRCodeUtil;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.ToastUtils;
import com.dalsaria.standard.live.util.imageproxy.LoadImageProxy;
import com.dalsaria.standard.live.util.live.LiveJudgeUtil;
import com.dalsaria.standard.live.view.CircleImageView;
import com.dalsaria.xlog.XLog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the presenter's view and as the click and focus listener for the order and protocol
 * entries. The animator-update callback it also implements does nothing.
 */
public class RechargeMemberActivity extends BaseMvpActivity<RechargeMemberPresenter> implements RechargeMemberContract.IMemberView,
        View.OnClickListener, View.OnFocusChangeListener, ValueAnimator.AnimatorUpdateListener {
    public static final String TAG = "RechargeMemberActivity";

    public GonConstraintLayout clContainer;
    public GonRelativeLayout rlQrCode;
    public GonImageView ivAnimator;
    public CircleImageView ivUserAvatar;
    public GonTextView tvUserNickname;
    public GonTextView tvMemberUseTime;
    public DBVerticalRecyclerView rvMemberType;
    public GonTextView tvMemberTypeInfo;
    public GonTextView tvMemberPayMoney;
    public GonTextView tvPayAndLoginRemind;
    public GonImageView ivPayQrCode;
    public GonLinearLayout linearMyOrder;
    public GonImageView ivMyOrder;
    public GonTextView tvMyOrder;
    public GonLinearLayout linearUserProtocol;
    public GonImageView ivUserProtocol;
    public GonTextView tvUserProtocol;
    public GonImageView ivUserVip;
    public GonLinearLayout llVipPrice;
    public GonView viewPlaceHolder;
    public GonTextView tvUserName;
    public GonTextView tvWeChatLogin;

    public RechargeMemberAdapter memberAdapter;

    /**
     * Assigned only through the adapter's choose callback, never when the list first loads, so the
     * refresh timer sends no request until the user picks a plan.
     */
    public MemberTypeBean currentMemberTypeBean;
    /**
     * Handle of the payment-code refresh timer, kept so a new code can cancel the previous timer.
     */
    public Disposable refreshQrCodeDisposable;

    /**
     * Value sent with each login-token poll; getLoginQrCode fills it from the login code's ticket
     * or key depending on the branch.
     */
    public String ticket;
    /**
     * Seconds between login polls; with pollingAllTime it sets how many polls run before a new
     * login code is fetched.
     */
    public long pollingTime;
    public long pollingAllTime;
    /**
     * Handle of the login polling loop; disposed when a new login code arrives, when a token is
     * received and in onDestroy.
     */
    public Disposable timerDisposable;
    /**
     * Built once on first use and then reused, so later calls keep the distance computed the first
     * time.
     */
    public Animation animation;
    /**
     * Number of polling ticks for the current login code; reset to zero whenever a new code is
     * shown.
     */
    public int timeCount = 0;
    public RxBusSubscription<UserStateChangeEvent> registerOrder;
    /**
     * Counts animation repeats; its parity picks the up or down scan image.
     */
    public int animationCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_member;
    }

    @Override
    public void initView() {
        super.initView();
        clContainer = (GonConstraintLayout) findViewById(R.id.cl_container);
        ivUserAvatar = (CircleImageView) findViewById(R.id.iv_user_avatar);
        tvUserNickname = (GonTextView) findViewById(R.id.tv_user_nickname);
        tvMemberUseTime = (GonTextView) findViewById(R.id.tv_member_use_time);
        rvMemberType = (DBVerticalRecyclerView) findViewById(R.id.rv_member_type);
        tvMemberTypeInfo = (GonTextView) findViewById(R.id.tv_member_type_info);
        tvMemberPayMoney = (GonTextView) findViewById(R.id.tv_member_pay_money);
        tvPayAndLoginRemind = (GonTextView) findViewById(R.id.tv_pay_and_login_remind);
        ivPayQrCode = (GonImageView) findViewById(R.id.iv_pay_qr_code);
        linearMyOrder = findViewById(R.id.my_order_linear);
        ivMyOrder = findViewById(R.id.my_order_iv);
        tvMyOrder = findViewById(R.id.my_order_tv);
        linearUserProtocol = findViewById(R.id.user_protocol_linear);
        ivUserProtocol = findViewById(R.id.user_protocol_iv);
        tvUserProtocol = findViewById(R.id.user_protocol_tv);
        ivUserVip = findViewById(R.id.iv_user_vip);
        llVipPrice = findViewById(R.id.ll_vip_price);
        viewPlaceHolder = findViewById(R.id.place_holder_view);
        tvUserName = findViewById(R.id.tv_user_name);
        tvWeChatLogin = findViewById(R.id.tv_wechat_login);
        ivAnimator = findViewById(R.id.animator_view);
        rlQrCode = findViewById(R.id.rl_qr_code);
    }

    @Override
    public void initData() {
        // Creates memberAdapter, which the plan callback, getRequestMemberType and getUserInfo all
        // dereference.
        initRecycler();
        /*请求会员类型信息列表*/
        mPresenter.requestMemberType();
        /*设置用户信息*/
        setData(CommonSpUtil.getUserInfo());
        initBackGround();
    }

    @Override
    public void initListener() {
        /*设置会员类型选择回调*/
        memberAdapter.setChooseMemberListener(currentMemberTypeBean -> {
            /*设置选中状态下的二维码*/
            this.currentMemberTypeBean = currentMemberTypeBean;
            setQrCodeMoneyData(currentMemberTypeBean);
            requestPayQrCode(currentMemberTypeBean);
        });
        linearMyOrder.setOnClickListener(this);
        linearMyOrder.setOnFocusChangeListener(this);
        linearUserProtocol.setOnClickListener(this);
        linearUserProtocol.setOnFocusChangeListener(this);
        // The subscription is kept so onDestroy can unregister it from the bus.
        registerOrder = RxBus2.get().register(UserStateChangeEvent.class);
        registerOrder.getProcessor().observeOn(ProviderSchedulers.main()).subscribe(registerOrder.
                new AbstractRestrictedSubscriber<UserStateChangeEvent>() {
                    @Override
                    public void onNextCompat(UserStateChangeEvent userStateChangeEvent) {
                        // Only state 1 reacts: it shows the payment-success toast and closes the
                        // screen; other states are ignored.
                        if (userStateChangeEvent.getUserState() == 1) {
                            ToastUtils.show(getString(R.string.pay_success));
                            finish();
                        }
                    }
                });
    }

    @Override
    public RechargeMemberPresenter getPresenter() {
        return new RechargeMemberPresenter();
    }


    /*刷新会员类型列表*/
    @Override
    public void getRequestMemberType(List<MemberTypeBean> memberTypeBeans) {
        // The whole list is replaced and redrawn, so an empty list simply clears the plans.
        memberAdapter.setList(memberTypeBeans);
        memberAdapter.notifyDataSetChanged();
        // Posted so it runs after the list has laid out its rows; before that there would be no
        // child to focus. It focuses the first row and shows the first plan's price, but leaves
        // currentMemberTypeBean unset.
        rvMemberType.post(() -> {
            if (rvMemberType != null && rvMemberType.getChildCount() > 0) {
                View view = rvMemberType.getChildAt(0);
                view.requestFocus();
                if (!CollectionUtil.isEmpty(memberTypeBeans)) {
                    MemberTypeBean currentTypeBean = memberTypeBeans.get(0);
                    setQrCodeMoneyData(currentTypeBean);
                }
            }
        });
    }

    /*刷新二维码*/
    @Override
    public void getPayQrCode(PayCodeBean qrCode) {
        // A null result changes nothing, not even the refresh timer.
        if (qrCode != null) {
            String qrCodeContent = qrCode.getQrCodeContent();
            if (!TextUtils.isEmpty(qrCodeContent)) {
                /*刷新二维码*/
                Bitmap bitmap = QRCodeUtil.createQrBlackBitmap(qrCodeContent,
                        ResUtil.px2GonX(450),
                        ResUtil.px2GonY(450));
                ivPayQrCode.setImageBitmap(bitmap);
                initAnimation();
            }
            // The refresh timer restarts even when the content is empty, so a later tick can still
            // fetch a usable code.
            startRefreshMemberTimer(qrCode.getQrCodeTime());
        }
    }

    /**
     * 获取登录二维码
     */
    @Override
    public void getLoginQrCode(LoginCodeBean loginCode) {
        if (loginCode != null) {
            String url = loginCode.getUrl();
            // Outside the BSL branch the code is drawn from the URL text. In the BSL branch the
            // URL is loaded as an image instead. On any branch that is not TVHome the ticket is
            // replaced by the login code's key, so BSL outside TVHome polls with the key.
            ticket = loginCode.getTicket();
            if (!BranchAreaManager.isBSL()) {
                ticket = loginCode.getTicket();
                if (!TextUtils.isEmpty(url)) {
                    Bitmap bitmap = QRCodeUtil.createQrBlackBitmap(url,
                            ResUtil.px2GonX(450),
                            ResUtil.px2GonY(450));
                    if (bitmap != null) {
                        ivPayQrCode.setImageBitmap(bitmap);
                    }
                }
            }
            if (!BranchAreaManager.isTVHome()) {
                ticket = loginCode.getKey();
                if (BranchAreaManager.isBSL()) {
                    LoadImageProxy.loadImage(this, url, ivPayQrCode);
                }
            }
            // Both values are in seconds, as the interval below and the tick limit use them.
            pollingTime = loginCode.getPollingTime();
            pollingAllTime = loginCode.getPollingAllTime();
            initAnimation();
            // Only one polling loop may run, so the loop from an earlier login code is stopped
            // first.
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
            timeCount = 0;
            // Polling waits one full pollingTime before the first check, then repeats at that
            // period. onComplete is never reached because interval never completes on its own,
            // and dispose does not call it either, so the tick that reaches the limit requests
            // the new login code itself.
            Observable.interval(pollingTime, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onComplete() {
                            mPresenter.requestLoginQrCode();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Saved so the tick that reaches the limit, getLoginToken and
                            // onDestroy can stop this loop.
                            timerDisposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            timeCount++;
                            if (pollingAllTime != 0 && pollingTime != 0) {
                                // Polling stops once the tick count reaches pollingAllTime /
                                // pollingTime, using integer division; for example 120 and 3 give
                                // 40 ticks, and 100 and 3 give 33. Every other tick asks the
                                // presenter whether the login ticket has been scanned. The counter
                                // starts from zero for each login code, and reaching the limit
                                // requests a new login code.
                                if (timeCount == pollingAllTime / pollingTime) {
                                    timerDisposable.dispose();
                                    mPresenter.requestLoginQrCode();
                                } else {
                                    mPresenter.requestLoginToken(ticket);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });

        }
    }

    @Override
    public void getLoginToken(String userToken) {
        // An empty token means the scan has not finished, so polling goes on.
        if (TextUtils.isEmpty(userToken)) return;
        timerDisposable.dispose();
        if (!TextUtils.isEmpty(userToken)) {
            // The token is saved before user info is requested; getUserInfo then finishes the
            // login on screen.
            CommonSpUtil.putString(CommonSpUtil.SpKey.USER_TOKEN, userToken);
            mPresenter.requestUserInfo();
            String deviceId = DBIdUtils.getDeviceId(this);
            String wsId = LiveDataInstance.getInstance().getWsId();
            XLog.i(TAG, "getLoginToken: " + deviceId + "  " + wsId);
            // The device id and ws id are uploaded only when a ws id exists.
            if (!TextUtils.isEmpty(wsId)) {
                mPresenter.uploadWsId(deviceId, wsId);
            }
        }
    }

    @Override
    public void getUserInfo(UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            // Saves the user as JSON under USER_INFO before the toast and redraw.
            CommonSpUtil.putString(CommonSpUtil.SpKey.USER_INFO, FastJsonUtil.getInstance().toJson(userInfoBean));
            ToastUtils.show(R.string.login_success);
            // The login code is cleared; a payment code appears only after a plan is chosen.
            ivPayQrCode.setImageBitmap(null);
            memberAdapter.notifyDataSetChanged();
            viewPlaceHolder.setVisibility(View.VISIBLE);
            // Moving down from the plan list now reaches the order entry, which is visible once
            // logged in.
            rvMemberType.setFocusDownView(linearMyOrder);
            setData(userInfoBean);
        }
    }


    /*设置列表*/
    private void initRecycler() {
        // The plan adapter is wrapped in a MergeAdapter, which is what the list actually uses.
        memberAdapter = new RechargeMemberAdapter(rvMemberType);
        MergeAdapter mergeAdapter = new MergeAdapter();
        mergeAdapter.setSeizeAdapters(memberAdapter);
        rvMemberType.setAdapter(mergeAdapter);
        rvMemberType.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row except the last gets a bottom gap of scaleX(2); with three plans, rows
                // 0 and 1 get it and row 2 does not.
                int position = parent.findContainingViewHolder(view).getAdapterPosition();
                if (position < state.getItemCount() - 1) {
                    // 除最后一项外，底部留出间距
                    outRect.bottom = GonScreenAdapter.getInstance().scaleX(2);
                }
            }
        });
        //设置列表的焦点
        rvMemberType.requestFocus();
    }

    private void initBackGround() {
        // Uses the configured VIP background image when its URL is set; otherwise, or with no
        // config, it falls back to the bundled drawable.
        CommonConfigBean configBean = CommonSpUtil.getConfigBean();
        if (configBean != null) {
            if (!TextUtils.isEmpty(configBean.getVipBgPic())) {
                LoadImageProxy.loadViewBackground(this, configBean.getVipBgPic(), clContainer);
            } else {
                clContainer.setBackgroundResource(R.drawable.recharge_member_bg);
            }
        } else {
            clContainer.setBackgroundResource(R.drawable.recharge_member_bg);
        }
    }

    /**
     * 设置二维码旁的价格和会员类型
     */
    private void setQrCodeMoneyData(MemberTypeBean memberTypeBean) {
        // Shows the plan's price followed by the currency unit and the plan's name.
        tvMemberPayMoney.setText(memberTypeBean.getPrice() + "元");
        tvMemberTypeInfo.setText(memberTypeBean.getName());
    }

    /**
     * The first block depends only on whether a user object exists; the second depends only on the
     * stored login flag, so the two can disagree and each sets its own views.
     */
    private void setData(UserInfoBean user) {
        if (user != null) {
            tvWeChatLogin.setVisibility(View.GONE);
            llVipPrice.setVisibility(View.VISIBLE);
            tvPayAndLoginRemind.setText(ResUtil.getString(R.string.pay_way_info));
            if (!TextUtils.isEmpty(user.getLogo())) {
                LoadImageProxy.loadImage(RechargeMemberActivity.this, user.getLogo(), ivUserAvatar);
            }
            if (!TextUtils.isEmpty(user.getNickname())) {
                tvUserNickname.setText(user.getNickname());
            }
            /*是会员则显示有效期*/
            if (user.getIsVip() == 1) {
                // vetime is in seconds and is multiplied by 1000 to get milliseconds; for example
                // 1500000000 becomes 1500000000000.
                tvMemberUseTime.setText("会员有效期：" + CalendarUtil.getFullYear(user.getVetime() * 1000L));
                tvMemberUseTime.setVisibility(View.VISIBLE);
                tvUserNickname.setVisibility(View.VISIBLE);
                tvUserName.setVisibility(View.GONE);
            } else {
                tvMemberUseTime.setText(R.string.not_member);
                tvMemberUseTime.setVisibility(View.VISIBLE);
                tvUserNickname.setVisibility(View.VISIBLE);
                tvUserName.setVisibility(View.GONE);
            }
            // The VIP badge follows LiveJudgeUtil.isVip, not this user's isVip field.
            ivUserVip.setVisibility(LiveJudgeUtil.isVip() ? View.VISIBLE : View.GONE);
            linearMyOrder.setVisibility(View.VISIBLE);
        } else {
            llVipPrice.setVisibility(View.INVISIBLE);
            if (ConfigUtil.isUserOfficialAccountLogin()) {
                tvWeChatLogin.setVisibility(View.VISIBLE);
            }
            // The prompt and the WeChat login label follow the official-account login setting.
            tvPayAndLoginRemind.setText(ConfigUtil.isUserOfficialAccountLogin() ? R.string.wechat_login : R.string.scan_login);
            ivUserVip.setVisibility(View.GONE);
            tvMemberUseTime.setVisibility(View.GONE);
            tvUserNickname.setVisibility(View.GONE);
            tvUserName.setText(R.string.live_no_login);
            tvUserName.setVisibility(View.VISIBLE);
        }
        if (CommonSpUtil.isLogin()) {
            linearMyOrder.setVisibility(View.VISIBLE);
            viewPlaceHolder.setVisibility(View.VISIBLE);
            rvMemberType.setFocusDownView(linearMyOrder);
        } else {
            // With the login flag off, the login code is requested and down-focus skips the hidden
            // order entry and goes to the protocol entry.
            mPresenter.requestLoginQrCode();
            linearMyOrder.setVisibility(View.GONE);
            viewPlaceHolder.setVisibility(View.GONE);
            rvMemberType.setFocusDownView(linearUserProtocol);
        }
    }

    /**
     * 请求支付二维码
     */
    private void requestPayQrCode(MemberTypeBean memberTypeBean) {
        XLog.i(TAG, "requestPayQrCode: refresh");
        /*请求二维码信息*/
        mPresenter.requestPayQrCode(
                "hnpay",
                String.valueOf(memberTypeBean.getId())
        );
    }

    /**
     * 刷新二维码流程
     */
    private void startRefreshMemberTimer(int qrCodeTime) {
        // The previous timer is stopped first, so only one refresh loop runs.
        if (refreshQrCodeDisposable != null) {
            refreshQrCodeDisposable.dispose();
        }
        // A time of zero or less turns off refreshing; a time of 5 requests a new code after 5
        // minutes and every 5 minutes after that.
        if (qrCodeTime > 0) {
            Observable.interval(qrCodeTime, TimeUnit.MINUTES)
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            refreshQrCodeDisposable = d;
                        }

                        @Override
                        public void onNext(@NonNull Long aLong) {
                            XLog.i(TAG, "onNext: " + qrCodeTime);
                            if (currentMemberTypeBean != null) {
                                requestPayQrCode(currentMemberTypeBean);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }

    /**
     * Opens the order screen without a transition, or the protocol page with an extra query
     * parameter, depending on which entry was clicked.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.my_order_linear) {
            UserOrderActivity.startOrderActivity(this);
            overridePendingTransition(0, 0);
        } else if (id == R.id.user_protocol_linear) {
            HtmlActivity.startHtmlActivity(this, CommonConstant.HtmlUrlConstant.HTML_USER_PROTOCOL + "?index=2");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops login polling, the scan-line animation and the bus subscription so none of them
        // touch views after destruction.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (animation != null) {
            ivAnimator.clearAnimation();
            animation.cancel();
        }
        RxBus2.get().unregister(UserStateChangeEvent.class, registerOrder);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus swaps each entry's icon and text color between its focused and normal resources.
        if (v == linearMyOrder) {
            ivMyOrder.setBackground(hasFocus ? ResUtil.getDrawable(R.drawable.icon_function_vipmenu_foc)
                    : ResUtil.getDrawable(R.drawable.icon_function_vipmenu_nor));
            tvMyOrder.setTextColor(hasFocus ? ResUtil.getColor(R.color.color_FF5E2800)
                    : ResUtil.getColor(R.color.color_D8EEEEEE));
        } else if (v == linearUserProtocol) {
            ivUserProtocol.setBackgroundResource(hasFocus ? R.drawable.icon_function_protocol_nor
                    : R.drawable.icon_function_protocol_foc);
            tvUserProtocol.setTextColor(hasFocus ? ResUtil.getColor(R.color.color_FF5E2800)
                    : ResUtil.getColor(R.color.color_D8EEEEEE));
        }
    }

    private void initAnimation() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes the scan-line image only to read its pixel height, which sets how far it
        // travels.
        BitmapFactory.decodeResource(getResources(), R.drawable.qrcode_animation_down, options);
        int height = options.outHeight;
        // Posted so the QR container has been measured and getHeight is not zero.
        rlQrCode.post(new Runnable() {
            @Override
            public void run() {
                int rlHeight = rlQrCode.getHeight();
                animationStart(rlHeight, height);
            }
        });
    }

    private void animationStart(int rlHeight, int height) {
        ivAnimator.setVisibility(View.VISIBLE);
        if (animation == null) {
            // The line moves from half the container plus half the image above center to the same
            // distance below it; a 600 container and a 40 image give -320 to 320, with integer
            // halves.
            animation = new TranslateAnimation(0, 0, -(rlHeight / 2 + height / 2), rlHeight / 2 + height / 2);
        }

        animation.setFillAfter(true);
        animation.setDuration(1500);
        // Each pass takes 1500 ms and the motion reverses with each repeat, forever.
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        ivAnimator.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // From the first repeat on, each pass waits 2000 ms before it moves.
                animation.setStartOffset(2000);
                animationCount++;
                // Each repeat reverses the direction, so the image is swapped to match it: odd
                // counts show the up image and even counts show the down image.
                if (animationCount % 2 == 0) {
                    ivAnimator.setImageResource(R.drawable.qrcode_animation_down);
                } else {
                    ivAnimator.setImageResource(R.drawable.qrcode_animation_up);
                }
            }
        });
        animation.start();
    }
}
