/*
 * Runs the full-screen TV player that switches between live, time-shift and playback ("回看")
 * streams and the overlays, dialogs and remote-key handling around them. Startup goes from
 * initData through presenter.initSdk; the first onAuthSuccess requests the start channel, the menu
 * and the base config. Presenter callbacks fill channelDetailBeanListHashMap and set
 * switchChannelDetailBean, the channel being navigated to. getPlayUrl parks the stream in
 * tempPlayBean and startPlay opens it; the player listener's prepared and playing events then copy
 * it into currentChannelPlayBean and update currentChannelDetailBean. Non-VIP users get a
 * per-channel trial countdown, a periodic timer re-requests silent live streams, and most screens
 * check login and VIP before acting.
 */
package com.dalsaria.standard.live.activity.fullplay;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.lerad.util.LauncherUtils;
import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.fullplay.mvp.FullPlayContract;
import com.dalsaria.standard.live.activity.fullplay.mvp.FullPlayPresenter;
import com.dalsaria.standard.live.activity.member.RechargeMemberActivity;
import com.dalsaria.standard.live.base.activity.BaseMvpActivity;
import com.dalsaria.standard.live.bean.FeedBackTimeInfo;
import com.dalsaria.standard.live.bean.LocalChannelSubScribeBean;
import com.dalsaria.standard.live.bean.OSUserInfoBean;
import com.dalsaria.standard.live.bean.ShoppingChannelBean;
import com.dalsaria.standard.live.bean.SubscribeChannelBean;
import com.dalsaria.standard.live.bean.SubscribeLocationBean;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.broadcast.ReceiverHelp;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.db.table.CommonChannelSortBean;
import com.dalsaria.standard.live.dialog.BaseDialog;
import com.dalsaria.standard.live.dialog.DialogCancelCollect;
import com.dalsaria.standard.live.dialog.DialogChannelNotification;
import com.dalsaria.standard.live.dialog.DialogReLocation;
import com.dalsaria.standard.live.dialog.DialogSubscribeChannel;
import com.dalsaria.standard.live.dialog.DialogTrySeeOver;
import com.dalsaria.standard.live.dialog.DialogUserAgreen;
import com.dalsaria.standard.live.dialog.ExitDialog;
import com.dalsaria.standard.live.dialog.LoginDialog;
import com.dalsaria.standard.live.event.background.SDKBackGroundEvent;
import com.dalsaria.standard.live.event.feedback.FeedBackEvent;
import com.dalsaria.standard.live.event.paly.FullOperateParam;
import com.dalsaria.standard.live.event.paly.JumpRechargeEvent;
import com.dalsaria.standard.live.event.paly.PlayVideoSettingEvent;
import com.dalsaria.standard.live.event.paly.SingleOutLoginEvent;
import com.dalsaria.standard.live.event.paly.UserSubscribeEvent;
import com.dalsaria.standard.live.event.user.UserInfoChangeEvent;
import com.dalsaria.standard.live.event.vip.UserStateChangeEvent;
import com.dalsaria.standard.live.http.request.SubscribeChannelRequest;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.instance.LiveDataInstance;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelPlayBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.livemanager.bean.EpgBean;
import com.dalsaria.standard.live.livemanager.bean.TryChannelBean;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.interceptor.SwitchBackUpInterceptor;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.dalsaria.standard.live.player.HqMediaPlayerManager;
import com.dalsaria.standard.live.player.OnPlayerStateListener;
import com.dalsaria.standard.live.player.view.PlayVideoView;
import com.dalsaria.standard.live.report.DataReportModel;
import com.dalsaria.standard.live.report.DataReportUtil;
import com.dalsaria.standard.live.support.rxbus.RxBus2;
import com.dalsaria.standard.live.support.rxbus.RxBusSubscription;
import com.dalsaria.standard.live.support.scheduler.ProviderSchedulers;
import com.dalsaria.standard.live.util.BranchAreaManager;
import com.dalsaria.standard.live.util.CalendarUtil;
import com.dalsaria.standard.live.util.ChannelSettingEnum;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.util.DBIdUtils;
import com.dalsaria.standard.live.util.FastJsonUtil;
import com.dalsaria.standard.live.util.NetUtil;
import com.dalsaria.standard.live.util.PackageUtils;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.util.ToastUtils;
import com.dalsaria.standard.live.util.TrySeeTimerUtil;
import com.dalsaria.standard.live.util.collectlogcat.ALiYunManager;
import com.dalsaria.standard.live.util.collectlogcat.LogcatHelper;
import com.dalsaria.standard.live.util.imageproxy.LoadImageProxy;
import com.dalsaria.standard.live.util.live.LiveAreaUtil;
import com.dalsaria.standard.live.util.live.LiveJudgeUtil;
import com.dalsaria.standard.live.util.live.LivePlayUtil;
import com.dalsaria.standard.live.view.LiveUserHelpView;
import com.dalsaria.standard.live.view.NetSpeedLoadingView;
import com.dalsaria.standard.live.view.channel.ChannelInfoView;
import com.dalsaria.standard.live.view.channel.ChannelSettingView;
import com.dalsaria.standard.live.view.channel.TrySeeDisplayView;
import com.dalsaria.standard.live.view.channel.WillVisitDisplayView;
import com.dalsaria.standard.live.view.player.PlayMenuView;
import com.dalsaria.standard.live.view.player.playback.PlayBackProgressView;
import com.dalsaria.standard.live.view.player.timeshift.TimeShiftControllerView;
import com.dalsaria.standard.live.websocket.LongConnectManager;
import com.dalsaria.xlog.XLog;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * desc 全屏播放页面
 */
public class FullPlayVideoActivity extends BaseMvpActivity<FullPlayPresenter>
    implements PlayVideoCallback, FullPlayContract.IFullPlayIView, DialogUserAgreen.onBackListener,
    DialogTrySeeOver.OnBackListener {
  public static final String TAG = "FullPlayVideoActivity";

  /* 隐藏播放进度控制器的延时*/
  public static final int HIDE_PROGRESS_CONTROLLER_TIME = 5000;
  /**
   * Milliseconds before the time-shift controller bar hides itself; used by
   * hidePlayBackViewRunnable and hidePlayControllerView.
   */
  public static final int HIDE_PLAYBACK_CONTROLLER_TIME = 5000;
  /**
   * Milliseconds the channel info banner stays up before hideInfoViewRunnable hides it; each new
   * showChannelInfoVisible call restarts the countdown.
   */
  public static final int CHANNEL_INFO_SHOW_TIME = 5000;
  /* 最多重试播放次数*/
  public static final int MAX_RETRY_PLAY_TIME = 10;
  /**
   * Request code passed to requestPermissions in initPermissions and matched in
   * onRequestPermissionsResult.
   */
  public static final int PERMISSION_CODE = 100;
  /* 错误后延时多长时间显示*/
  public static final int DELAY_SHOW_ERROR_TIME = 5000;
  /* View */
  public PlayVideoView liveVideoView;
  public GonImageView ivSupplierIcon;
  /* 底部显示广告图片 */
  public GonImageView ivShoppingChannelAd;
  /**
   * Parent of the layout. Overlays created at runtime (help view, trial badge, replay badge) are
   * added to it and removed from it.
   */
  public ConstraintLayout rootLayout;
  public ChannelInfoView channelInfoView;
  public ChannelSettingView channelSettingView;
  public TimeShiftControllerView timeShiftControllerView;
  public PlayMenuView playMenuView;
  public PlayBackProgressView progressView;
  public NetSpeedLoadingView netSpeedLoadingView;
  public WillVisitDisplayView visitDisplayView;
  public TrySeeDisplayView trySeeDisplayView;
  public LiveUserHelpView userHelpView;
  /** debug 标识view*/
  public GonTextView tvDebugFlag;

  /* 缓存频道信息列表*/
  public final HashMap<String, List<ChannelDetailBean>> channelDetailBeanListHashMap =
      new HashMap<>();

  /**
   * Feedback throttle store: key (the message "device" or a channel id) to records holding content
   * and last send time. getFeedBackEvent uses it to send the same content at most once per 5
   * minutes.
   */
  public final HashMap<String, List<FeedBackTimeInfo>> feedBackTimeMap = new HashMap<>();
  /**
   * Set only by getShoppingChannelAd with a non-empty list. In getChannelDetail, the request time
   * of its first element decides whether the ad list is fetched again.
   */
  public List<ShoppingChannelBean> mShoppingChannelAdList;

  /* Dialog*/
  public DialogCancelCollect dialogCancelCollect;
  public DialogChannelNotification dialogChannelNotification;
  public DialogReLocation dialogReLocation;
  public DialogSubscribeChannel dialogSubscribeChannel;
  public DialogTrySeeOver dialogTrySeeOver;
  public ExitDialog exitDialog;
  public CommonConfigBean commonConfig;
  /**
   * Built on demand in executePlayErrorOperate. Its dismiss listener sets it to null, so the
   * button label is chosen again the next time it is built.
   */
  public BaseDialog playErrorDialog;
  /**
   * Created on the first playback completion and reused afterwards. closeAllDialog sets it back to
   * null.
   */
  public BaseDialog backCompleteDialog;
  public LoginDialog loginDialog;
  public DialogUserAgreen dialogUserAgreen;
  /* param */
  public ChannelDetailBean currentChannelDetailBean;
  /**
   * Play info of the running stream. updatePlayViewState copies it from tempPlayBean only once the
   * player reports prepared or playing, so it lags behind any pending request.
   */
  public CommonChannelPlayBean currentChannelPlayBean;
  /* 当前切换到的频道*/
  public ChannelDetailBean switchChannelDetailBean;
  /**
   * Set by switchChannel when it picks a neighbour channel, which delays the next play-URL request
   * by 500 ms; delayRequestLiveUrlRunnable clears it.
   */
  public boolean isDownUpChannel;
  /**
   * One-shot flag. When set, firstExpandChannelMenu opens the channel menu once all its inputs are
   * ready, then clears it.
   */
  public boolean isExpandMenu;
  /**
   * Guards firstEnterDefaultPlayChannel so the default channel is requested only once, whether the
   * trigger is the config callback or the channel-list callback.
   */
  public boolean isRequestDefaultChannelInfo = false;
  /**
   * Set once some category list has been requested. It stops getChannelMenu from also requesting
   * the first category's list.
   */
  public boolean isRequestDefaultCateList = false;
  /**
   * Set by backLive and cleared in onVideoPlaying. While it is set, BACK during playback or time
   * shift does not call backLive a second time.
   */
  public boolean isBackingLive = false;// 是否正在退出回看

  /**
   * Set when the menu arrives. firstExpandChannelMenu needs this flag, isRequestChannelList and a
   * non-null switchChannelDetailBean before it opens the menu.
   */
  public boolean isRequestChannelMenu = false;
  public boolean isRequestChannelList = false;
  /**
   * Category id of the first menu entry. playFirstCateListChannel plays the first channel cached
   * under it when the config names no default channel.
   */
  public String firstDefaultCateId;
  /**
   * Non-empty after isIPShift reports a failed location check. While it is set, startPlay and the
   * retry timer do nothing; a user-state 4 event with isTrue()==1 clears it.
   */
  public String smallRoutineCode;
  /**
   * The first auth success runs the startup requests. Later successes only call backLive.
   */
  public boolean isFirstAuth = true;
  public boolean isAuthSuccess = false;
  /**
   * Time of the last error-dialog show or button click. executePlayErrorOperate will not show the
   * dialog again within 6000 ms of it.
   */
  public long playerErrorTimeMill;

  /**
   * Time-shift offset last sent by startRequestTimeShift. startPlayBackRunnable skips the request
   * when the bar's offset still equals it.
   */
  public long lastPlayBackSecond;

  /* 回看播放结束状态 */
  public boolean isPlayBackCompleted;
  // 初始化左右键 那个第一次按下事件屏蔽掉
  public boolean isFirstPressLeftOrRight;
  /**
   * Start of a continuous seek. showPlayerProgressView treats seeking that lasts more than 3000 ms
   * past it as a long press.
   */
  public long startSeekTime;
  /**
   * Cleared by switchChannel and set again on any ACTION_UP in dispatchKeyEvent. A held up/down
   * key therefore switches only one channel until it is released.
   */
  public boolean isActionTouchUp = true;

  /**
   * OSS upload started in reportLog; cancelled and cleared in onDestroy.
   */
  public OSSAsyncTask task;
  /**
   * Remote object path built in reportLog and sent with the crash-log feedback once the upload
   * succeeds.
   */
  public String logPath;

  /**
   * Launcher user info parsed during synchronizeLoginStateToServer; getOsLoginToken stores its id
   * as the server-side login id.
   */
  public OSUserInfoBean osUserInfoBean;
  /**
   * Category id of the favourites list, read from resources. Channels under it are cached and
   * regrouped through it.
   */
  public String collectCateId;
  /* ViewModel */
  public FullPlayViewModel playViewModel;
  public AudioManager audioManager;
  /** 记录当前播放的页面处于暂停或者非播放状态*/
  public boolean isUserPausePlay;
  /**
   * One-shot suppression of the channel banner. startPlay checks and clears it, and
   * getChannelDetail checks it without clearing it.
   */
  public boolean isNoShowChannelInfo;

  /** 账号在其他设备登录被挤下线*/
  public boolean isMoreAccountLogin;
  /**
   * The first isConnectNetWork call only sets this, so startup connectivity does not trigger
   * recovery. Later reconnects recover playback.
   */
  public boolean isNoFirstEnterConnect;
  /**
   * Set by uploadWsIdSuccess; onResume retries uploadWsId until it is true.
   */
  public boolean isUploadWsIdSuccess;
  /**
   * Latest play info from getPlayUrl, held before the player starts. Retry and error handling
   * judge live or playback from it, not from currentChannelPlayBean.
   */
  public CommonChannelPlayBean tempPlayBean;
  /**
   * Trial record for the current channel: try time, played time and finished flag, in ms. Each
   * timer tick saves it through LivePlayUtil.putTryChannelInfo.
   */
  public TryChannelBean currentTryChannelBean;
  /* 试看定时器  */
  public TrySeeTimerUtil seeTimeUtil;

  /**
   * False after onStop or stopOperate. startPlay ignores URLs that arrive while it is false, and
   * the retry timer skips.
   */
  public boolean isOnResume;
  /**
   * Set in onPause. It stops firstExpandChannelMenu from opening the menu while paused.
   */
  public boolean isOnPause;

  /**
   * True from the ChannelDetailBean overload of requestPlayUrl until getPlayUrl or getPlayFail.
   * retryRequestPlayUrl does not send a second request meanwhile.
   */
  public boolean isRequestPlayUrl;

  /**
   * Left/right seek keys are ignored until this is true. Time-shift requests set it at once; other
   * types wait for onVideoPlaying.
   */
  public boolean isPlayPreparing = false;
  /**
   * Set when playLocalChannel has already requested the URL itself, so the next getChannelDetail
   * skips its delayed request once.
   */
  public boolean isFirstRequestPlayUrl = false;
  /**
   * Time of the last decoder change. Choosing the stored decoder again within 2000 ms of it does
   * nothing.
   */
  public long clickPlayMediaCodeTime;

  /**
   * Live retries since the last channel change; getChannelDetail sets it back to 0.
   */
  public int retryPlayTime = 0;
  /**
   * Setting and user-state subscriptions made in initEvent; unRegisterRxBus removes both in
   * onDestroy.
   */
  public RxBusSubscription<PlayVideoSettingEvent> playVideoSettingEventRxBusSubscription;
  public RxBusSubscription<UserStateChangeEvent> registerOrder;

  /**
   * 授权权限
   */
  public final String[] permissions =
      new String[] {
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
      };

  @Override
  public int getLayoutId() {
    return R.layout.activity_full_play_video;
  }

  /**
   * Binds the layout's views. The menu gets this activity as its callback and the presenter so it
   * can request data itself. The debug label is visible only in debug builds.
   */
  @Override
  public void initView() {
    super.initView();
    liveVideoView = (PlayVideoView) findViewById(R.id.video_view);
    ivSupplierIcon = (GonImageView) findViewById(R.id.iv_supplier_icon);
    rootLayout = findViewById(R.id.video_cl_container);
    channelInfoView = (ChannelInfoView) findViewById(R.id.channel_info_view);
    channelSettingView = (ChannelSettingView) findViewById(R.id.channel_setting_view);
    timeShiftControllerView = (TimeShiftControllerView) findViewById(R.id.play_back_view);
    playMenuView = (PlayMenuView) findViewById(R.id.play_menu_view);
    progressView = (PlayBackProgressView) findViewById(R.id.play_progress_view);
    netSpeedLoadingView = (NetSpeedLoadingView) findViewById(R.id.fl_lotti);
    ivShoppingChannelAd = findViewById(R.id.full_play_iv_bottom_ad);
    tvDebugFlag = findViewById(R.id.activity_full_play_video_tv_debug_flag);
    playMenuView.setPlayVideoCallback(this);
    playMenuView.setMPresenter(mPresenter);
    tvDebugFlag.setVisibility(
        DalsaRiaLive.getInstance().isDebug() ? View.VISIBLE : View.GONE);
  }

  /**
   * Startup order: keep the screen on, open the long connection, register receivers, read intent
   * and cached config, take audio focus and set up the player. Only then does request() call
   * initSdk, whose auth callback starts playback, so the player and view model are ready before
   * any URL can arrive.
   */
  @Override
  public void initData() {
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    LongConnectManager.getInstance().openWebSocket();
    ReceiverHelp.get().registerReceiver(DalsaRiaLive.getInstance().getContext());
    collectCateId = getResources().getString(R.string.channel_collect_cat_id);
    isOnResume = true;
    getIntentData();
    requestAudioFocus();
    initPlayer();
    // Under the OS launcher the launcher's login is pushed to the server before any data is
    // requested.
    if (BranchAreaManager.isOSLive()) {
      synchronizeLoginStateToServer();
    }
    request();

    startLogThread();

    DataReportUtil.getInstance().setDebugMode(false);
    // Starts the periodic boot report at the configured interval.
    DataReportUtil.getInstance()
        .bootReport(this, ConfigUtil.getReportingInterval(), "live_init", "init");
  }

  /**
   * Reads the menu-expand flag and the config cached in SharedPreferences. getRequestBaseConfig
   * later replaces commonConfig with the server copy.
   */
  private void getIntentData() {
    isExpandMenu = getIntent().getBooleanExtra("isExpandMenu", false);
    isExpandMenu = true;
    commonConfig = CommonSpUtil.getConfigBean();
  }

  /**
   * Two RxBus subscriptions, both delivered on the main thread: one for settings pushed from
   * elsewhere, one for user-state changes.
   */
  @Override
  public void initEvent() {
    playVideoSettingEventRxBusSubscription = RxBus2.get()
        .register(PlayVideoSettingEvent.class);
    playVideoSettingEventRxBusSubscription.getProcessor().observeOn(ProviderSchedulers.main())
        .subscribe(
            playVideoSettingEventRxBusSubscription.new AbstractRestrictedSubscriber<PlayVideoSettingEvent>() {
              @Override
              public void onNextCompat(PlayVideoSettingEvent playVideoSettingEvent) {
                // Writing into the settings view's LiveData runs the same observer in initListener
                // as a choice made in the settings panel.
                channelSettingView.getSettingLiveData().setValue(playVideoSettingEvent.getSettingValue());
              }
            });

    registerOrder = RxBus2.get().register(UserStateChangeEvent.class);

    registerOrder.getProcessor().observeOn(ProviderSchedulers.main())
        .subscribe(
            registerOrder.new AbstractRestrictedSubscriber<UserStateChangeEvent>() {
              @Override
              public void onNextCompat(UserStateChangeEvent baseRxBean) {
                // State 3 carries a SubscribeChannelBean for a subscribed program and shows a
                // notification dialog that can jump to that channel.
                if (baseRxBean.getUserState() == 3) {
                  SubscribeChannelBean subscribeChannelBean =
                      (SubscribeChannelBean) baseRxBean.getExtraData();
                  // 如果是能追看的频道，那么推送过来的直接弃用
                  if (LiveJudgeUtil.isLive(currentChannelPlayBean) && subscribeChannelBean
                      .getChannelId().equals(currentChannelPlayBean.getChannelId())) {
                    return;
                  }
                  // Any older notification is dismissed first, so only one is shown at a time.
                  if (dialogChannelNotification != null && dialogChannelNotification.isShowing()) {
                    dialogChannelNotification.dismiss();
                  }
                  dialogChannelNotification = new DialogChannelNotification(
                          subscribeChannelBean, FullPlayVideoActivity.this);
                  dialogChannelNotification
                      .setOnChannelPlayListener(
                          localChannelSubScribeBean -> {
                            // Choosing "play" in the notification requests the channel's detail
                            // and today's program list, then closes the dialog.
                            requestChannelDetail(
                                localChannelSubScribeBean.getChannelId(),
                                localChannelSubScribeBean.getCateId());
                            requestProgramList(localChannelSubScribeBean.getChannelId(), 0, 0);
                            dialogChannelNotification.dismiss();
                          });

                  showDialog(dialogChannelNotification);
                } else if (baseRxBean.getUserState() == 4) {
                  // State 4 carries the location re-check result from a SubscribeLocationBean.
                  SubscribeLocationBean subscribeLocationBean = (SubscribeLocationBean) baseRxBean
                      .getExtraData();
                  // 在指定区域
                  if (subscribeLocationBean.isTrue() == 1) {
                    // In area: clearing the code lets startPlay and the retry timer work again,
                    // then the live URL is re-requested and every dialog is closed.
                    smallRoutineCode = null;
                    if (dialogReLocation != null) {
                      dialogReLocation.clearIpShiftTimeSP();
                    }
                    retryRequestPlayUrl();
                    closeAllDialog();
                  } else {
                    // Out of area: the shift time is saved, the launch listener gets error 4001
                    // and the screen closes.
                    if (dialogReLocation != null) {
                      dialogReLocation.writeIpShiftTimeToSp();
                    }
                    if (DalsaRiaLive.getInstance().getLaunchLiveListener() != null) {
                      DalsaRiaLive.getInstance().getLaunchLiveListener()
                          .onOpenLiveFail(4001, "不在指定区域");
                    }
                    finishActivity();
                  }
                } else if (baseRxBean.getUserState() == 1) {
                  // State 1 is handled only while resumed. It re-reads user info, and getUserInfo
                  // resumes playback if the user has just become VIP.
                  if (isOnResume) {
                    // 充值成功后查询用户信息
                    ToastUtils.show(getString(R.string.pay_success));
                    mPresenter.requestUserInfo();
                  }
                }
              }
            });
  }

  /**
   * Connects the player callbacks, the settings observer and the full-operate command observer,
   * then starts the silent-stream retry timer.
   */
  @Override
  public void initListener() {
    liveVideoView.setOnPlayStateListener(
        new OnPlayerStateListener() {
          @Override
          public void openSuccess() {
            // The aspect ratio is applied on open and again on prepared, because FIT_SCREEN needs
            // the video's real size.
            setPlayScreenSize();
          }

          @Override
          public void onVideoPrepared() {
            // Copies the pending play bean into current state, then for playback sets the progress
            // bar's length and restores the saved position.
            setPlayScreenSize();
            updatePlayViewState();
            initPlayerProgressView();
          }

          @Override
          public void onVideoPlayError(int what, String extra) {
            XLog.i(TAG, "onError: " + what + " " + extra);
            // Remove then post, so repeated errors leave a single check pending
            // DELAY_SHOW_ERROR_TIME after the last error.
            liveVideoView.removeCallbacks(delayShowErrorRunnable);
            liveVideoView.postDelayed(delayShowErrorRunnable, DELAY_SHOW_ERROR_TIME);
            if (DataReportModel.getInstance().getWatchInfoCallBack() != null) {
              DataReportModel.getInstance().getWatchInfoCallBack().isPlayError();
            }
          }

          @Override
          public void onVideoPlaying() {
              // Reaching playing ends any back-to-live transition and any completed-playback
              // state, and enables left/right seeking.
              isBackingLive = false;
            isPlayPreparing = true;
            isPlayBackCompleted = false;
            updatePlayViewState();
            flagShowReplayInfoView();
            // Re-evaluates the trial countdown on every (re)start, including after buffering.
            // onVideoSeekTo cancelled it.
            flagTrySeeTimer();
            showShoppingChannelAd();

            hideSpeedLoadingView();
            cancelLoadingDialog();
            hidePlayControllerView();
            removeUserHelpView();
            /* 缓冲恢复开始播放 隐藏错误信息dialog*/
            if (playErrorDialog != null && playErrorDialog.isShowing()) {
              playErrorDialog.dismiss();
            }
            // The watch report is sent only when both beans and the menu exist and the player
            // really is playing.
            if (currentChannelDetailBean != null
                && currentChannelPlayBean != null
                && playMenuView != null
                && liveVideoView != null
                && liveVideoView.isPlaying()) {
              DataReportUtil.getInstance()
                  .watchInfoReport(
                      FullPlayVideoActivity.this,
                      ConfigUtil.getReportingInterval(),
                      liveVideoView,
                      playMenuView.getCurrentCateId(),
                      playMenuView.getCurrentCateName(),
                      currentChannelDetailBean,
                      currentChannelPlayBean,
                      "live_media_play",
                      "play_detail",
                      LivePlayUtil.getProgramStartTime(currentChannelPlayBean));
            }
          }

          @Override
          public void onVideoCompleted() {
            // A finished playback stream offers a return-to-live dialog. A live stream that ends,
            // judged from tempPlayBean, is re-requested within the retry limit instead.
            if (LiveJudgeUtil.isPlayBack(currentChannelPlayBean)) {
              isPlayBackCompleted = true;
              if (backCompleteDialog == null) {
                // Built once; its button calls backLive and closes the dialog.
                backCompleteDialog =
                    new BaseDialog.Builder(FullPlayVideoActivity.this)
                        .setTitle(getString(R.string.live_back_completed_tips))
                        .setCancelButton(
                            R.string.back_to_live,
                            (dialog, which) -> {
                              backLive();
                              dialog.dismiss();
                            })
                        .build();
              }
              backCompleteDialog.show();
            } else if (LiveJudgeUtil.isLive(tempPlayBean)) {
              retryRequestPlayUrl();
            }
            hideSpeedLoadingView();
            if (DataReportModel.getInstance().getWatchInfoCallBack() != null) {
              DataReportModel.getInstance().getWatchInfoCallBack().isComplete();
            }
            closeLastDisposable();
          }

          @Override
          public void onVideoSeekTo(boolean isSeeking) {
            XLog.i(TAG, "onVideoSeekTo " + isSeeking);
            // Loading is shown when a seek finishes. The trial timer stops during seeks and
            // restarts on the next onVideoPlaying.
            if (!isSeeking) {
              showSpeedLoading();
            }
            cancelSeeTimer();
          }
        });

    channelSettingView.getSettingLiveData()
        .observe(this, channelSettingEnum -> {
          // Handles settings picked in the panel or pushed through RxBus. Aspect, decoder and
          // definition changes are stored in SharedPreferences before they are applied.
          switch (channelSettingEnum) {
            case SIXTEEN_TO_NINE:
            case FULL_SCREEN:
            case FIT_SCREEN:
            case FOUR_TO_THREE:
              CommonSpUtil.putInt(
                  CommonSpUtil.SpKey.SCREEN_SIZE_KEY, channelSettingEnum.getType());
              setPlayScreenSize();
              break;
            case PLAYER_HARD_DECODE:
            case PLAYER_SYSTEM_DECODE:
            case PLAYER_SOFT_DECODE:
              // Example: picking soft decode at t=10000 stores it; picking it again at t=11500 is
              // 1500 ms later, so it is ignored; at t=12500 it is applied again.
              if (ConfigUtil.getPlayerEncodeType() == channelSettingEnum.getType()
                  && TimeUtil.getCurrentTimeMill() - clickPlayMediaCodeTime <= 2000) {
                break;
              }
              // Decoder and definition changes replay the stream, so the channel banner is
              // suppressed for that replay.
              isNoShowChannelInfo = true;
              clickPlayMediaCodeTime = TimeUtil.getCurrentTimeMill();
              CommonSpUtil.putInt(
                  CommonSpUtil.SpKey.CHANNEL_PLAYER_TYPE, channelSettingEnum.getType());

              EventBus.getDefault().post(new FullOperateParam(13));

              // Selects the player for the new decoder; recoverBeforePlayState below then reopens
              // the stream with it.
              switchPlayer(channelSettingEnum.getType());
              if (!channelSettingView.isShowing()) {
                channelSettingView.refreshData();
              }

              XLog.d("--setting--", "type::" + channelSettingEnum.getType());

              // For playback, the position and URL are saved so initPlayerProgressView seeks back
              // after the reopen.
              if (LiveJudgeUtil.isPlayBack(currentChannelPlayBean)) {
                progressView.setLiveBackLastPlayPosition(liveVideoView.getCurrentTime());
                progressView.setLiveBackLastPlayUrl(currentChannelPlayBean.getPlayUrl());
              }

              recoverBeforePlayState();
              break;
            case HIGH_DEFINITION:
            case SUPER_HIGH_DEFINITION:
              // Choosing the stored definition does nothing. judgeSwitchDefinitionLoginOrVip
              // returns true, and this case stops, when login or VIP is missing.
              if (ConfigUtil.getVideoDefinitionType() == channelSettingEnum.getType()) {
                break;
              }
              if (judgeSwitchDefinitionLoginOrVip()) {
                break;
              }
              isNoShowChannelInfo = true;
              CommonSpUtil.putInt(
                  CommonSpUtil.SpKey.VIDEO_DEFINITION_SETTING, channelSettingEnum.getType());

              if (!channelSettingView.isShowing()) {
                channelSettingView.refreshData();
              }

              XLog.d("--setting--", "type::" + channelSettingEnum.getType());

              if (LiveJudgeUtil.isPlayBack(currentChannelPlayBean)) {
                progressView.setLiveBackLastPlayPosition(liveVideoView.getCurrentTime());
                progressView.setLiveBackLastPlayUrl(currentChannelPlayBean.getPlayUrl());
              }

              recoverBeforePlayState();
              break;
            case ADD_FAVORITE:
              // Favourites need login and VIP. An already-favourited channel asks for confirmation
              // before removal; otherwise a collect request with flag "1" is sent. The panel
              // closes in every branch.
              if (CommonSpUtil.isLogin()) {
                if (LiveJudgeUtil.isVip()) {
                  if (currentChannelDetailBean != null) {
                    if (currentChannelDetailBean.getIsCollect() == 1) {
                      showCancelCollectDialog();
                    } else {
                      mPresenter.requestCollectChannel(
                          false,
                          currentChannelDetailBean.getCategoryId(),
                          currentChannelDetailBean.getChannelId(),
                          LivePlayUtil.fullChannelId(currentChannelDetailBean.getNum()),
                          "1");
                    }
                  }
                } else {
                  ToastUtils.show(R.string.please_buy_member_again_collect);
                  jumpRechargeMemberActivity();
                }
              } else {
                ToastUtils.show(R.string.please_login_again_collect);
                showLoginDialog();
              }
              channelSettingView.showSettingView(false);
              break;
            case PROGRAM_LIST:
              // Requests a fresh menu and shows the channel menu in place of the settings panel.
              requestMenuData();
              showCurrentViewHideOther(playMenuView);
              channelSettingView.showSettingView(false);
              break;
            case QUESTION_FEED:
              // Posts a "problem" FeedBackEvent that getFeedBackEvent handles on a background
              // thread with a 5-minute throttle.
              FeedBackEvent feedBackEvent = new FeedBackEvent();
              feedBackEvent.setContent(channelSettingEnum.getContent());
              feedBackEvent.setMessage("problem");
              EventBus.getDefault().post(feedBackEvent);
              break;
            default:
              break;
          }
        });
    // Dispatches menu commands by number; each branch casts extraData1 and extraData2 to the types
    // that command carries.
    playViewModel
        .getLiveDataFullOperate()
        .observe(this, fullOperateParam -> {
          if (fullOperateParam == null) {
            return;
          }
          if (fullOperateParam.getCommand() == 1) {
            // Command 1: extraData1 is a Boolean. True sends the SubscribeChannelRequest in
            // extraData2, false only shows a toast.
            if ((boolean) fullOperateParam.getExtraData1()) {
              requestSubscribe((SubscribeChannelRequest) fullOperateParam.getExtraData2());
            } else {
              ToastUtils.show(R.string.coming_soon);
            }
          } else if (fullOperateParam.getCommand() == 2) {
            // Command 2 plays back a program (extraData1) of a channel (extraData2), and needs
            // login and VIP.
            if (!CommonSpUtil.isLogin()) {
              ToastUtils.show(getString(R.string.please_login_again_play_back));
              showLoginDialog();
              return;
            }

            if (!LiveJudgeUtil.isVip()) {
              ToastUtils.show(getString(R.string.please_recharge_member_and_look_back));
              jumpRechargeMemberActivity();
              return;
            }
            showCurrentViewHideOther(liveVideoView);
            CommonChannelProgramBean commonChannelProgramBean =
                ((CommonChannelProgramBean) fullOperateParam.getExtraData1());
            switchChannelDetailBean = ((ChannelDetailBean) fullOperateParam.getExtraData2());

            // Attaching the program as the channel's current EPG gives requestPlayUrl type "1" its
            // epg id and time range.
            fillPlayBackInfoData(
                switchChannelDetailBean.getChannelId(), commonChannelProgramBean, true);
            updateSwitchDetailViewModel();

            requestPlayUrl(switchChannelDetailBean, "1");
          } else if (fullOperateParam.getCommand() == 3) {
            // Command 3 loads today's program list for the ChannelDetailBean in extraData1.
            if (fullOperateParam.getExtraData1() instanceof ChannelDetailBean) {
              requestProgramList(
                  ((ChannelDetailBean) fullOperateParam.getExtraData1()).getChannelId(), 0, 0);
            }
          } else if (fullOperateParam.getCommand() == 4) {
            // Command 4 switches to the channel in extraData1 with its current program info filled
            // in and requests a live URL.
            showCurrentViewHideOther(liveVideoView);
            if (fullOperateParam.getExtraData1() instanceof ChannelDetailBean) {
              switchChannelDetailBean = (ChannelDetailBean) fullOperateParam.getExtraData1();

              LivePlayUtil.fillChannelDetailProgramInfo(switchChannelDetailBean);
              updateSwitchDetailViewModel();

              requestPlayUrl(switchChannelDetailBean, "3");
            }
          } else if (fullOperateParam.getCommand() == 14) {
            // Command 14 loads the program list of a channel for the date range in the DateBean.
            ChannelDetailBean childViewItemData = (ChannelDetailBean) fullOperateParam.getExtraData1();
            CommonConfigBean.DateBean dateBean =
                (CommonConfigBean.DateBean) fullOperateParam.getExtraData2();
            if (childViewItemData != null) {
              requestProgramList(
                  childViewItemData.getChannelId(), dateBean.getBtime(), dateBean.getEtime());
            }
          } else if (fullOperateParam.getCommand() == 18) {
            // Command 18 changes both target and current channel without requesting a URL.
            switchChannelDetailBean = (ChannelDetailBean) fullOperateParam.getExtraData1();
            currentChannelDetailBean = switchChannelDetailBean;
            updateSwitchDetailViewModel();
          }
        });

    // Started once here; bindToLifecycle in the timer ties it to this activity's lifecycle.
    startRetryRequestPlayUrlTimer();
  }

  /**
   * EventBus commands on the main thread. 10 removes the channel id in extraData1 from favourites
   * (VIP only); 17 hides the menu.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGetMessage(FullOperateParam fullOperateParam) {
    if (fullOperateParam.getCommand() == 10) {
      if (LiveJudgeUtil.isVip()) {
        String channelId = (String) fullOperateParam.getExtraData1();
        mPresenter.requestCollectChannel(false, "", channelId, "", "0");
      } else {
        ToastUtils.show(R.string.please_recharge_member);
      }
    } else if (fullOperateParam.getCommand() == 17){
      hidePlayMenuView();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onJumpRechargeMember(JumpRechargeEvent event) {
    jumpRechargeMemberActivity();
  }

  /**
   * <p> 判断切换清晰度是否可以
   *
   * @return true 代表不可以切换 ， false 代表可以切换
   */
  private boolean judgeSwitchDefinitionLoginOrVip() {
    if (!CommonSpUtil.isLogin()) {
      ToastUtils.show(R.string.please_login_again_switch_definition);
      showLoginDialog();
      if (channelSettingView.isShowing()) {
        channelSettingView.showSettingView(false);
      }
      if (playMenuView.isShowing()) {
        playMenuView.setPlayMenuVisibility(getCurrentCateId(), false);
      }
      return true;
    } else if (!LiveJudgeUtil.isVip()) {
      ToastUtils.show(R.string.please_open_recharge_again_switch_definition);
      jumpRechargeMemberActivity();
      if (channelSettingView.isShowing()) {
        channelSettingView.showSettingView(false);
      }
      if (playMenuView.isShowing()) {
        playMenuView.setPlayMenuVisibility(getCurrentCateId(), false);
      }
      return true;
    }
    return false;
  }

  /** 启动打印log的线程 */
  private void startLogThread() {
    if (checkPermission(permissions)) {
      LogcatHelper.getInstance().start();
    }
  }

  /**
   * Only indexes 0 and 1 are checked; an array shorter than two throws.
   */
  private boolean checkPermission(String[] permissionList) {
    return ContextCompat.checkSelfPermission(this, permissionList[0]) == PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(this, permissionList[1]) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Applies the stored aspect, selects the stored decoder's player and gives the view model the
   * player view.
   */
  private void initPlayer() {
    setPlayScreenSize();
    switchPlayer(ConfigUtil.getPlayerEncodeType());
    playViewModel.setPlayVideoView(liveVideoView);
  }

  /** 根据解码类型选择播放器 */
  private void switchPlayer(int type) {
    int playerIndex = 0;
    if (type == ChannelSettingEnum.PLAYER_HARD_DECODE.getType()) {
      playerIndex = 0;
    } else if (type == ChannelSettingEnum.PLAYER_SOFT_DECODE.getType()) {
      playerIndex = 1;
    } else if (type == ChannelSettingEnum.PLAYER_SYSTEM_DECODE.getType()) {
      playerIndex = 2;
    }
    HqMediaPlayerManager.getInstance().setCurrentPlayerSequenceIndex(playerIndex);
  }

  /**
   * Asked with a null listener, so focus changes are not observed here. onDestroy abandons it.
   */
  private void requestAudioFocus() {
    audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
    audioManager.requestAudioFocus(null, AudioManager.USE_DEFAULT_STREAM_TYPE,
        AudioManager.AUDIOFOCUS_GAIN);
  }


  /**
   * 进入回看
   */
  private void fillPlayBackInfoData(String channelId, CommonChannelProgramBean currentProgramBean,
      boolean isHasEpg) {
    CommonChannelProgramBean nextPlayProgramBean = null;
    if (currentProgramBean != null) {
      nextPlayProgramBean = LivePlayUtil
          .getNextProgramBeanByEpgId(channelId, currentProgramBean.getEpgId());
    }
    EpgBean epgBean = new EpgBean();
    epgBean.setEpgId(currentProgramBean.getEpgId());
    epgBean.setEpgName(currentProgramBean.getName());
    epgBean.setStartTimeStamp(currentProgramBean.getStartTimeStamp());
    epgBean.setEndTimeStamp(currentProgramBean.getEndTimeStamp());

    switchChannelDetailBean.setCurrentProgramBean(currentProgramBean);
    if (nextPlayProgramBean != null) {
      switchChannelDetailBean.setNextProgramName(nextPlayProgramBean.getName());
      XLog.i(TAG, "nextName" + nextPlayProgramBean.getName());
    }
    if (isHasEpg) {
      switchChannelDetailBean.setCurrentEpg(epgBean);
    }
  }

  /**
   * 请求数据
   */
  private void request() {
    mPresenter.initSdk();
    mPresenter.requestShoppingAdUrl();
    if (BranchAreaManager.isTVHome()) {
      mPresenter.requestQuitCode();
    }
    netSpeedLoadingView.showNetSpeedLoadView();
  }

  /**
   * Picks the start channel in this order: intent extras, then the launch URI's query parameters,
   * then the config's default channel, then a serialized ChannelDetailBean extra, then the last
   * played channel stored in SharedPreferences.
   */
  private void playLocalChannel() {
    String channelId = getIntent().getStringExtra("channelId");
    String cateId = getIntent().getStringExtra("cateId");
    Uri data = getIntent().getData();
    if (TextUtils.isEmpty(channelId) && data != null) {
      channelId = data.getQueryParameter("channelId");
      cateId = data.getQueryParameter("cateId");
      if (!TextUtils.isEmpty(cateId)) {
        cateId = cateId.trim();
      }
    }

    CommonConfigBean commonConfigBean = CommonSpUtil.getConfigBean();

    if (TextUtils.isEmpty(channelId)
        && commonConfigBean != null
        && commonConfigBean.getDefaultChannel() != null) {
      // On TV home a VIP user skips the config default, so the last played channel is used
      // instead.
      if (!BranchAreaManager.isTVHome() || !LiveJudgeUtil.isVip()) {
        channelId = commonConfigBean.getDefaultChannel().getChannelId();
        cateId = commonConfigBean.getDefaultChannel().getCateId();
      }
    }

    XLog.i(TAG, "playLocalChannel: " + channelId + "  " + cateId);
    // An explicit channel requests detail, category list and programs, and asks for the live URL
    // directly. isFirstRequestPlayUrl stops the following getChannelDetail from requesting it
    // again.
    if (!TextUtils.isEmpty(channelId)) {
      isRequestDefaultCateList = true;
      isRequestDefaultChannelInfo = true;
      requestChannelDetail(channelId, cateId);
      mPresenter.requestChannelListByCateId(cateId);
      requestProgramList(channelId, 0, 0);
      mPresenter.requestProgramListInfo(channelId, 0, 0);
      isFirstRequestPlayUrl = true;
      requestPlayUrl(cateId, channelId, "3", "", 0, 0);
    } else {
      String channelDetailBeanJson =
          CommonSpUtil.getString(CommonSpUtil.SpKey.LAST_PLAY_CHANNEL_INFO, "");
      if (getIntent().hasExtra("channelDetailBean")) {
        switchChannelDetailBean =
            (ChannelDetailBean) getIntent().getSerializableExtra("channelDetailBean");
      } else if (!TextUtils.isEmpty(channelDetailBeanJson)) {
        switchChannelDetailBean =
            FastJsonUtil.getInstance().fromJson(channelDetailBeanJson, ChannelDetailBean.class);
      }

      // The restored channel becomes the current one at once. A saved EPG means playback type "1"
      // for the intent's date range (today when absent); no EPG means live type "3".
      if (switchChannelDetailBean != null) {
        isRequestDefaultCateList = true;
        isRequestDefaultChannelInfo = true;
        setCurrentChannelDetail();
        mPresenter.requestChannelListByCateId(switchChannelDetailBean.getCategoryId());
        if (switchChannelDetailBean.getCurrentEpg() != null) {
          CommonConfigBean.DateBean dateBean =
              (CommonConfigBean.DateBean) getIntent().getSerializableExtra("currentDateBean");
          if (dateBean != null) {
            requestProgramList(switchChannelDetailBean.getChannelId(), dateBean.getBtime(),
                dateBean.getEtime());
          } else {
            requestProgramList(switchChannelDetailBean.getChannelId(), 0, 0);
          }
          requestPlayUrl(switchChannelDetailBean, "1");
        } else {
          requestProgramList(switchChannelDetailBean.getChannelId(), 0, 0);
          requestPlayUrl(switchChannelDetailBean, "3");
        }
      }
    }
  }

  /**
   * Only playback streams have a progress bar. Its length comes from the player, or for HeBei from
   * the stream's eTimeShift minus bTimeShift.
   */
  private void initPlayerProgressView() {
    if (LiveJudgeUtil.isPlayBack(currentChannelPlayBean)) {
      long totalTime = liveVideoView.getTotalTime();
      if (LiveAreaUtil.isHeBei()) {
        totalTime = currentChannelPlayBean.geteTimeShift() - currentChannelPlayBean.getBTimeShift();
      }
      XLog.i(TAG, "totalTime" + totalTime);

      progressView.openSuccess(totalTime);

      // A saved position is applied once and then set to 0, so later prepares do not seek back
      // again.
      if (progressView.getLiveBackLastPlayPosition() > 0) {
        liveVideoView.seekTo(progressView.getLiveBackLastPlayPosition());
        progressView.setLiveBackLastPlayPosition(0);
      }
    }
  }

  /**
   * Runs when playback (re)starts: play icons are shown and any visible bar is scheduled to hide.
   * isUserPausePlay is cleared so the retry timer resumes.
   */
  private void hidePlayControllerView() {
    progressView.setImagePlayState(true);
    timeShiftControllerView.setImagePlayState(true);
    if (progressView.isShowing()) {
      progressView.postDelayed(hideProgressViewRunnable,
          HIDE_PROGRESS_CONTROLLER_TIME);
    }
    if (timeShiftControllerView.isShowing()) {
      timeShiftControllerView.postDelayed(hideControllerView,
          HIDE_PLAYBACK_CONTROLLER_TIME);
    }
    isUserPausePlay = false;
  }

  /**
   * Reports whether the audio stream is active, hiding the loading view once audio is heard. A
   * missing AudioManager or an exception counts as active, so the retry timer does not re-request.
   */
  public boolean isFmActive() {
    try {
      if (audioManager != null) {
        boolean musicActive = audioManager.isMusicActive();
        if (musicActive && netSpeedLoadingView.isShowing()) {
          hideSpeedLoadingView();
        }
        return musicActive;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return true;
    }
    return true;
  }

  /** 配置播放器比例 */
  private void setPlayScreenSize() {
    int type = CommonSpUtil.getInt(
        CommonSpUtil.SpKey.SCREEN_SIZE_KEY, ChannelSettingEnum.SIXTEEN_TO_NINE.getType());
    if (type == ChannelSettingEnum.FULL_SCREEN.getType()) {
      liveVideoView.changeViewSize(ResUtil.getWindowWidth(), ResUtil.getWindowHeight());
    } else if (type == ChannelSettingEnum.FIT_SCREEN.getType()) {
      liveVideoView.changeViewSize(
          liveVideoView.getVideoWidth(), liveVideoView.getVideoHeight());
    } else if (type == ChannelSettingEnum.SIXTEEN_TO_NINE.getType()) {
      liveVideoView.changeViewSize(16, 9);
    } else if (type == ChannelSettingEnum.FOUR_TO_THREE.getType()) {
      liveVideoView.changeViewSize(4, 3);
    }
    if (!channelSettingView.isShowing()) {
      channelSettingView.refreshData();
    }
    EventBus.getDefault().post(new FullOperateParam(11));
  }

  /** 快进快退 */
  private void showShiftOrPlayBack(boolean isShowShift) {
    if (isPlayPreparing) {
      if (LiveJudgeUtil.isPlayBack(currentChannelPlayBean)) {
        showPlayerProgressView(isShowShift);
      } else {
        showPlayBackView(isShowShift);
      }
      if (channelInfoView.isShowing()) {
        channelInfoView.setShowing(false);
      }
    }
  }

  /** 处理按住快进快退的显示 */
  private void showPlayerProgressView(boolean isActionPressLeft) {
    int visibility = progressView.getVisibility();
    if (View.GONE == visibility) {
      progressView.setShow(true);
      progressView.showProgress(liveVideoView.getCurrentTime());
      isFirstPressLeftOrRight = true;
    } else {
      isFirstPressLeftOrRight = false;
    }

    if (!isFirstPressLeftOrRight) {
      boolean isLongPressed = false;
      if (!progressView.isStartSeeking()) {
        startSeekTime = TimeUtil.getCurrentTimeMill();
      } else {
        if (TimeUtil.getCurrentTimeMill() - startSeekTime > 3000) {
          isLongPressed = true;
        }
      }
      progressView.startSeek(isActionPressLeft, isLongPressed);
    }
    progressView.setImagePlayState(liveVideoView.isPlaying());
    if (timeShiftControllerView.isShowing()) {
      timeShiftControllerView.setShow(false);
    }
  }

  /** 显示时移控制栏 */
  private void showPlayBackView(boolean isForward) {
    // Time shift needs a current channel and a positive max shift; 0 or an unparsable value shows
    // a toast instead.
    if (currentChannelDetailBean == null) return;
    if (getMaxTimeShift() <= 0) {
      ToastUtils.showInterval(R.string.the_channel_not_support_time_shift);
      return;
    }
    long maxTimeShift = getMaxTimeShift();

    // The program list is reloaded into the bar only when it is showing a different channel.
    if (timeShiftControllerView.getShowChannelId() == null
        || !timeShiftControllerView
            .getShowChannelId()
            .equals(currentChannelDetailBean.getChannelId())) {
      List<CommonChannelProgramBean> commonChannelProgramBeanList =
          LiveDataInstance.getInstance()
              .getProgramListByChannelId(currentChannelDetailBean.getChannelId());

      timeShiftControllerView.setProgramBeanList(
          commonChannelProgramBeanList,
          currentChannelDetailBean.getChannelId(),
          maxTimeShift);
    }
    long bTimeShift = currentChannelPlayBean.getBTimeShift();

    // Absolute position = stream start plus player time, e.g. bTimeShift 100000 and currentTime
    // 20000 give 120000.
    long currentPlayTime = bTimeShift + liveVideoView.getCurrentTime();

    XLog.i(
        TAG, "currentPlayTime" + currentChannelPlayBean.getBTimeShift() + "  " + liveVideoView.getCurrentTime());

    timeShiftControllerView.fastForward(isForward, maxTimeShift, currentPlayTime);
    // Debounce: the time-shift request goes out 600 ms after the last step while the bar is
    // showing, so holding the key does not send a request per step.
    timeShiftControllerView.removeCallbacks(startPlayBackRunnable);
    if (timeShiftControllerView.isShowing()) {
      timeShiftControllerView.postDelayed(startPlayBackRunnable, 600);
    }
    showCurrentViewHideOther(timeShiftControllerView);
    hidePlayBackViewRunnable();
  }

  /**
   * Parses the channel's max shift. A null or non-numeric value throws NumberFormatException and
   * gives 0, as does a missing channel.
   */
  private long getMaxTimeShift() {
    long maxTimeShift = 0;
    try {
      if (currentChannelDetailBean != null) {
        maxTimeShift = Long.parseLong(currentChannelDetailBean.getMaxShiftTime());
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return maxTimeShift;
  }

  /** 显示网速加载框 */
  private void showSpeedLoading() {
    netSpeedLoadingView.showNetSpeedLoadView();
  }

  private void hidePlayMenuView() {
    if(playMenuView != null && playMenuView.isShowing()){
      playMenuView.setPlayMenuVisibility(getCurrentCateId(),false);
    }
  }

  /** 隐藏网速加载框 */
  private void hideSpeedLoadingView() {
    netSpeedLoadingView.hideNetSpeedLoadingView();
  }
  /** 取消试看提示和试看计时 */
  private void cancelTrySeeView() {
    closeDialogTrySeeOver();
    if (trySeeDisplayView != null) {
      trySeeDisplayView.setVisibility(View.GONE);
    }
    if (seeTimeUtil != null) {
      seeTimeUtil.cancel();
      seeTimeUtil = null;
    }
  }

  /** 延时隐藏时移控制栏 */
  private void hidePlayBackViewRunnable() {
    timeShiftControllerView.removeCallbacks(hideControllerView);
    timeShiftControllerView.postDelayed(hideControllerView, HIDE_PLAYBACK_CONTROLLER_TIME);
  }

  /**
   * Shows one overlay and hides the rest; passing liveVideoView hides them all. The channel banner
   * is left alone when the menu is opened.
   */
  private void showCurrentViewHideOther(View view) {
    if(view != playMenuView){
      channelInfoView.setShowing(view == channelInfoView);
    }
    channelSettingView.showSettingView(view == channelSettingView);
    timeShiftControllerView.setShow(
        view == timeShiftControllerView, isUserPausePlay, liveVideoView.isPlaying());
    playMenuView.setPlayMenuVisibility(getCurrentCateId(), view == playMenuView);
    progressView.setShow(view == progressView);
  }

  /** 获取第一个请求的默认频道信息 */
  private void firstEnterDefaultPlayChannel() {
    if (!isRequestDefaultChannelInfo && commonConfig != null) {
      if (commonConfig.getDefaultChannel() != null) {
        requestChannelDetail(
            commonConfig.getDefaultChannel().getChannelId(),
            commonConfig.getDefaultChannel().getCateId());
        requestProgramList(commonConfig.getDefaultChannel().getChannelId(), 0, 0);
        isRequestDefaultChannelInfo = true;
        XLog.i(TAG, "play Config first");
      } else {
        playFirstCateListChannel();
      }
    }
  }

  /** 播放第一个分类中的第一个频道 */
  private void playFirstCateListChannel() {
    List<ChannelDetailBean> list = channelDetailBeanListHashMap.get(firstDefaultCateId);
    if (list != null && list.size() > 0) {
      XLog.i(TAG, "play menu first");
      switchChannelDetailBean = list.get(0);
      isRequestDefaultChannelInfo = true;
      requestProgramList(switchChannelDetailBean.getChannelId(), 0, 0);
      setCurrentChannelDetail();
      requestPlayUrl(switchChannelDetailBean, "3");
    }
  }

  private void requestChannelDetail(String channelId, String cateId) {
    mPresenter.requestChannelDetail(channelId, cateId);
  }

  /**
   * Local subscriptions are fetched only for logged-in users.
   */
  private void requestProgramList(String channelId, long btime, long etime) {
    mPresenter.requestProgramListInfo(channelId, btime, etime);
    if (CommonSpUtil.isLogin()) {
      mPresenter.requestLocalSubScribeList(channelId);
    }
  }

  private void requestMenuData() {
    mPresenter.requestChannelMenu();
  }

  /**
   * "" when there is no target channel yet.
   */
  private String getCurrentCateId() {
    return switchChannelDetailBean != null ? switchChannelDetailBean.getCategoryId() : "";
  }

  /**
   * Playback and time-shift types take the epg id and range from the channel's current EPG, or ""
   * and 0s without one. Live sends the current time as both bounds. Marks a request as pending.
   */
  private void requestPlayUrl(ChannelDetailBean channelDetailBean, String type) {
    if (channelDetailBean != null) {
      String epgId = "";
      long bTime, eTime;
      if (LiveJudgeUtil.isPlayBackOrTimeShift(type)) {
        if (channelDetailBean.getCurrentEpg() != null) {
          epgId = channelDetailBean.getCurrentEpg().getEpgId();
          bTime = channelDetailBean.getCurrentEpg().getStartTimeStamp();
          eTime = channelDetailBean.getCurrentEpg().getEndTimeStamp();
        } else {
          epgId = "";
          bTime = 0;
          eTime = 0;
        }
      } else {
        bTime = TimeUtil.getCurrentTimeMill();
        eTime = TimeUtil.getCurrentTimeMill();
      }
      isRequestPlayUrl = true;
      requestPlayUrl(
          channelDetailBean.getCategoryId(),
          channelDetailBean.getChannelId(),
          type,
          epgId,
          bTime,
          eTime);
    }
  }

  /**
   * <p> 请求播放地址
   */
  private void requestPlayUrl(
      String cateId, String channelId, String type, String epgId, long bTime, long eTime) {
    showSpeedLoading();
    if (LiveAreaUtil.isHeBei()) {
      liveVideoView.release();
    }
    mPresenter.requestPlayUrl(cateId, channelId, epgId, type, bTime, eTime);
    isPlayPreparing = LiveJudgeUtil.isTimeShift(type);
  }

  private void updateSwitchDetailViewModel() {
    LiveDataInstance.getInstance().setSwitchDetailBean(switchChannelDetailBean);
  }

  /**
   * Subscribing needs login and VIP; otherwise the user is sent to login or recharge.
   */
  private void requestSubscribe(SubscribeChannelRequest subscribeChannelRequest) {
    if (CommonSpUtil.isLogin()) {
      if (LiveJudgeUtil.isVip()) {
        mPresenter.requestChannelSubscribe(subscribeChannelRequest);
      } else {
        ToastUtils.show(R.string.please_recharge_member_and_subscribe);
        jumpRechargeMemberActivity();
      }
    } else {
      ToastUtils.show(R.string.please_login_again_subscribe);
      showLoginDialog();
    }
  }

  /**
   * The OS launcher uses its own login page. Otherwise one LoginDialog is built and reused; its
   * token closes it and runs loginSuccess. The menu is hidden before it is shown.
   */
  private void showLoginDialog() {
    if (BranchAreaManager.isOSLive()) {
      jumpOsLogin();
    } else {
      if (loginDialog == null) {
        loginDialog = new LoginDialog(this);
        loginDialog.setOnLoginTokenListener(
            token -> {
              loginDialog.dismiss();
              loginSuccess(token);
            });
      }
      if (!loginDialog.isShowing()) {
        if (playMenuView.isShowing()) {
          hidePlayMenuView();
        }
        loginDialog.show();
      }
    }
  }

  /**
   * Opens the launcher login by action name; any failure to start it is only logged.
   */
  private void jumpOsLogin() {
    try {
      Intent intent = new Intent("com.dalsaria.leard.user.login");
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("loginSuccessReturn", true);
      intent.putExtra("showPhoneBind", false);
      startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The banner is shown for live and playback streams, not time shift.
   */
  private void showChannelInfo(CommonChannelPlayBean commonChannelPlayBean) {
    if (switchChannelDetailBean != null && commonChannelPlayBean != null) {
      if (LiveJudgeUtil.isLive(commonChannelPlayBean) || LiveJudgeUtil.isPlayBack(
          commonChannelPlayBean)) {
        showChannelInfoVisible(true);
      }
    }
  }

  /**
   * While the pay help view covers the screen, the banner stays hidden but its text and hide timer
   * are still updated. The target is also published to LiveDataInstance.
   */
  private void showChannelInfoVisible(boolean isVisible) {
    if (userHelpView != null && isVisible) {
      channelInfoView.showChannelInfoView(false);
    } else {
      channelInfoView.showChannelInfoView(isVisible);
    }
    channelInfoView.setTextPlayContent(switchChannelDetailBean,
        progressView.getPercent());
    channelInfoView.removeCallbacks(hideInfoViewRunnable);
    channelInfoView.postDelayed(hideInfoViewRunnable, CHANNEL_INFO_SHOW_TIME);
    updateSwitchDetailViewModel();
  }

  /** 播放成功后更新当前播放信息 */
  private void updatePlayViewState() {
    playMenuView.refreshPlayState(getCurrentCateId());
    currentChannelPlayBean = tempPlayBean;
    playViewModel.setCommonChannelPlayBean(currentChannelPlayBean);
    // ChannelBean 的Current赋值
    setCurrentChannelDetail();
  }

  /**
   * Looks up the playing channel in its category's cached list so the current detail is that
   * list's own object. For playback it copies EPG, program and next name from the target. Without
   * a cached list or match, the target is used.
   */
  private void setCurrentChannelDetail() {
    if (currentChannelPlayBean != null) {
      boolean isFind = false;
      List<ChannelDetailBean> channelDetailBeans =
          channelDetailBeanListHashMap.get(currentChannelPlayBean.getCateId());

      if (!CollectionUtil.isEmpty(channelDetailBeans)) {
        for (ChannelDetailBean channelDetailBean : channelDetailBeans) {
          if (currentChannelPlayBean.getChannelId().equals(channelDetailBean.getChannelId())) {
            currentChannelDetailBean = channelDetailBean;
            if (LiveJudgeUtil.isPlayBack(currentChannelPlayBean)) {
              if (switchChannelDetailBean != null) {
                currentChannelDetailBean.setCurrentEpg(switchChannelDetailBean.getCurrentEpg());
                currentChannelDetailBean.setCurrentProgramBean(
                    switchChannelDetailBean.getCurrentProgramBean());
                currentChannelDetailBean.setNextProgramName(
                    switchChannelDetailBean.getNextProgramName());
              }
            }
            isFind = true;
            break;
          }
        }
      }
      if (!isFind) {
        currentChannelDetailBean = switchChannelDetailBean;
      }
    } else {
      currentChannelDetailBean = switchChannelDetailBean;
    }
  }

  /**
   * <p> 切换频道
   *
   * <p> 回看中先切换节目，否则切换上下频道
   */
  private void switchChannel(boolean isUpSwitch) {
    progressView.setShow(false);
    isActionTouchUp = false;
    boolean isReverseSwitch =
        CommonSpUtil.getBoolean(CommonSpUtil.SpKey.REVERSE_TAB_CHANNEL, false);

    if (switchChannelDetailBean != null
        && switchChannelDetailBean.getCurrentEpg() != null) {
      CommonChannelProgramBean lastProgramBean;
      CommonChannelProgramBean nextProgramBean;
      String channelId = switchChannelDetailBean.getChannelId();
      String epgId = switchChannelDetailBean.getCurrentEpg().getEpgId();
      if (isUpSwitch) {
        if (isReverseSwitch) {
          nextProgramBean =
              LivePlayUtil.getNextProgramBeanByEpgId(channelId, epgId);
        } else {
          lastProgramBean =
              LivePlayUtil.getLastProgramBeanByEpgId(channelId, epgId);
          nextProgramBean = lastProgramBean;
        }
      } else {
        if (isReverseSwitch) {
          lastProgramBean =
              LivePlayUtil.getLastProgramBeanByEpgId(channelId, epgId);
          nextProgramBean = lastProgramBean;
        } else {
          nextProgramBean =
              LivePlayUtil.getNextProgramBeanByEpgId(channelId, epgId);
        }
      }
      if (nextProgramBean != null) {
        if (nextProgramBean.getStatus() == 2
            && !"0".equals(nextProgramBean.getIsreplay())) {
          fillPlayBackInfoData(channelId, nextProgramBean, true);
          liveVideoView.removeCallbacks(delayRequestLiveUrlRunnable);
          // Same throttle as channel switching: 500 ms after a recent up/down switch, otherwise at
          // once.
          liveVideoView.postDelayed(delayRequestLiveUrlRunnable,
              isDownUpChannel ? 500 : 0);
          return;
        } else if (nextProgramBean.getStatus() == 1) {
          fillPlayBackInfoData(channelId, nextProgramBean, false);
          ToastUtils.show(R.string.fullplay_enter_live);
          liveVideoView.removeCallbacks(delayRequestLiveUrlRunnable);
          backLive();
          return;
        }
      }
    }

    List<ChannelDetailBean> list =
        channelDetailBeanListHashMap.get(getCurrentCateId());
    ChannelDetailBean upOrDownChannelInfo;
    if (isUpSwitch) {
      if (isReverseSwitch) {
        upOrDownChannelInfo =
            LivePlayUtil.getNextChannelInfo(
                switchChannelDetailBean, list);
      } else {
        upOrDownChannelInfo =
            LivePlayUtil.getLastChannelInfo(
                switchChannelDetailBean, list);
      }
    } else {
      if (isReverseSwitch) {
        upOrDownChannelInfo =
            LivePlayUtil.getLastChannelInfo(
                switchChannelDetailBean, list);

      } else {
        upOrDownChannelInfo =
            LivePlayUtil.getNextChannelInfo(
                switchChannelDetailBean, list);
      }
    }

    // 到达列表首尾时循环切换
    if (!CollectionUtil.isEmpty(list) && upOrDownChannelInfo == null) {
      if (isUpSwitch) {
        if (isReverseSwitch) {
          upOrDownChannelInfo = list.get(0);
        } else {
          upOrDownChannelInfo = list.get(list.size() - 1);
        }
      } else {
        if (isReverseSwitch) {
          upOrDownChannelInfo = list.get(list.size() - 1);
        } else {
          upOrDownChannelInfo = list.get(0);
        }
      }
    }

    if (upOrDownChannelInfo != null) {
      // The neighbour is applied through getChannelDetail. The two channels beyond it get their
      // programs preloaded, and any trial state and time-shift bar are cleared.
      isDownUpChannel = true;
      getChannelDetail(upOrDownChannelInfo);
      preloadProgramInfo(isUpSwitch, upOrDownChannelInfo);
      requestProgramList(upOrDownChannelInfo.getChannelId(), 0, 0);
      cancelTrySeeView();
      closeDialogTrySeeOver();
      if (timeShiftControllerView
          .getVisibility()
          == View.VISIBLE) {
        timeShiftControllerView.setShow(false);
      }
    } else {
      // No neighbour means an empty or uncached list. A toast is shown and the current channel's
      // detail is requested again.
      ToastUtils.show(R.string.live_no_program_data);
      if (currentChannelDetailBean != null) {
        requestChannelDetail(
            currentChannelDetailBean.getChannelId(), currentChannelDetailBean.getCategoryId());
      }
    }
  }

  /* 预取切换方向上后两个频道的节目单*/
  private void preloadProgramInfo(boolean isUpSwitch, ChannelDetailBean upOrDownChannelInfo) {
    ChannelDetailBean firstChannel;
    ChannelDetailBean secondChannel;

    boolean isReverseSwitch =
        CommonSpUtil.getBoolean(CommonSpUtil.SpKey.REVERSE_TAB_CHANNEL, false);
    List<ChannelDetailBean> listData =
        channelDetailBeanListHashMap.get(getCurrentCateId());
    if (isUpSwitch || isReverseSwitch) {
      firstChannel = LivePlayUtil.getLastChannelInfo(upOrDownChannelInfo, listData);
      secondChannel = LivePlayUtil.getLastChannelInfo(firstChannel, listData);
    } else {
      firstChannel = LivePlayUtil.getNextChannelInfo(upOrDownChannelInfo, listData);
      secondChannel = LivePlayUtil.getNextChannelInfo(firstChannel, listData);
    }

    if (firstChannel != null) {
      mPresenter.requestLastNextProgramList(firstChannel.getChannelId(), 0, 0);
    }

    if (secondChannel != null) {
      mPresenter.requestLastNextProgramList(secondChannel.getChannelId(), 0, 0);
    }
  }

  /**
   * Makes the given channel the target. The first call also makes it current and tries to open the
   * menu. It fills program info, resets the time-shift bar and schedules the play-URL request.
   */
  @Override
  public void getChannelDetail(ChannelDetailBean upOrDownChannelInfo) {
    // 第一条数据
    if (switchChannelDetailBean == null) {
      switchChannelDetailBean = upOrDownChannelInfo;
      setCurrentChannelDetail();
      firstExpandChannelMenu();
    } else {
      switchChannelDetailBean = upOrDownChannelInfo;
    }

    LivePlayUtil.fillChannelDetailProgramInfo(switchChannelDetailBean);

    long maxTimeShift = getMaxTimeShift();
    timeShiftControllerView.initPlayBackSecond(maxTimeShift);

    if (!CollectionUtil.isEmpty(mShoppingChannelAdList)) {
      // Ads are fetched again once the cache has expired. Example: a 600 s duration with the first
      // ad fetched 700000 ms ago gives 700 >= 600, so they are requested.
      if (((TimeUtil.getCurrentTimeMill() -
          mShoppingChannelAdList.get(0).getShoppingAdRequestTime()) / 1000) >= ConfigUtil
          .getShoppingChannelCacheDuration()) {
        mPresenter.requestShoppingAdUrl();
      }
    }
    // Skipped once after playLocalChannel's own request. Otherwise the request waits 500 ms after
    // an up/down switch, so quick zapping sends only the last channel's request.
    if (!isFirstRequestPlayUrl) {
      liveVideoView.removeCallbacks(delayRequestLiveUrlRunnable);
      liveVideoView.postDelayed(
          delayRequestLiveUrlRunnable,
          isDownUpChannel ? 500 : 0);// 限制播放请求频率
    } else {
      isFirstRequestPlayUrl = false;
    }
    if (!isNoShowChannelInfo) {
      showChannelInfoVisible(true);
    }
    retryPlayTime = 0;
  }

  /**
   * Pauses the player and tells the presenter whether the user asked for it.
   */
  private void pauseVideo(boolean isUserPause) {
    liveVideoView.pause();
    mPresenter.pauseVideo(isUserPause);
  }

  /**
   * Some dialogs are only dismissed and reused. The exit, error, back-complete and login dialogs
   * are also set to null so they are rebuilt next time.
   */
  private void closeAllDialog() {
    if (dialogCancelCollect != null && dialogCancelCollect.isShowing()) {
      dialogCancelCollect.dismiss();
    }
    if (dialogUserAgreen != null && dialogUserAgreen.isShowing()) {
      dialogUserAgreen.dismiss();
    }
    if (dialogSubscribeChannel != null && dialogSubscribeChannel.isShowing()) {
      dialogSubscribeChannel.dismiss();
    }
    closeDialogTrySeeOver();
    if (dialogReLocation != null && dialogReLocation.isShowing()) {
      dialogReLocation.dismiss();
    }
    if (exitDialog != null) {
      exitDialog.dismiss();
      exitDialog = null;
    }
    if (playErrorDialog != null) {
      playErrorDialog.dismiss();
      playErrorDialog = null;
    }
    if (backCompleteDialog != null) {
      backCompleteDialog.dismiss();
      backCompleteDialog = null;
    }
    if (loginDialog != null) {
      loginDialog.dismiss();
      loginDialog = null;
    }
  }

  private void closeDialogTrySeeOver() {
    if (dialogTrySeeOver != null && dialogTrySeeOver.isShowing()) {
      dialogTrySeeOver.dismiss();
    }
  }

  /**
   * Cancels every delayed Runnable this class posts so none runs after destroy.
   */
  private void removeAllCallBack() {
    liveVideoView.removeCallbacks(delayRequestLiveUrlRunnable);
    liveVideoView.removeCallbacks(delayShowErrorRunnable);
    liveVideoView.removeCallbacks(delayNoMusicPlayTryRunnable);
    liveVideoView.removeCallbacks(seekToRunnable);
    progressView.removeCallbacks(hideProgressViewRunnable);
    channelInfoView.removeCallbacks(hideInfoViewRunnable);
    timeShiftControllerView.removeCallbacks(hideControllerView);
    timeShiftControllerView.removeCallbacks(startPlayBackRunnable);
  }

  private void finishActivity() {
    stopOperate();
    finish();
  }

  /**
   * isOnResume false makes startPlay drop URLs that arrive later. Playback pauses and the trial
   * timer stops.
   */
  private void stopOperate() {
    isOnResume = false;
    pauseVideo(false);
    cancelSeeTimer();
  }

  /**
   * Syncs the OS login unless the account was kicked. If nothing is playing, the current channel
   * becomes the target again: a finished trial for a non-VIP shows the end dialog, otherwise
   * playback resumes unless a login sync was just started.
   */
  @Override
  public void onResume() {
    super.onResume();
    isOnResume = true;
    isOnPause = false;
    boolean isSyncOsSuccess = false;
    if (BranchAreaManager.isOSLive() && !isMoreAccountLogin) {
      isSyncOsSuccess = synchronizeLoginStateToServer();
    }
    if (!liveVideoView.isPlaying() && currentChannelDetailBean != null) {
      switchChannelDetailBean = currentChannelDetailBean;
      currentTryChannelBean = LivePlayUtil.getTryChannelBean(switchChannelDetailBean.getChannelId());
      if (!LiveJudgeUtil.isVip() && currentTryChannelBean != null && currentTryChannelBean.isTryFinish()) {
        trySeeEndOperate();
      } else if (!isSyncOsSuccess) {
        recoverBeforePlayState();
      }
    }
    if (CommonSpUtil.isLogin()) {
      mPresenter.requestUserInfo();
    }
    if (!isUploadWsIdSuccess) {
      uploadWsId();
    }
  }

  /** 恢复之前的播放状态 */
  private void recoverBeforePlayState() {
    if (currentChannelPlayBean != null && currentChannelDetailBean != null) {
      if (LiveJudgeUtil.isLive(currentChannelPlayBean)) {
        requestPlayUrl(currentChannelDetailBean, "3");
      } else if (LiveJudgeUtil.isPlayBack(currentChannelPlayBean)) {
        progressView.setLiveBackLastPlayPosition(liveVideoView.getCurrentTime());
        progressView.setLiveBackLastPlayUrl(currentChannelPlayBean.getPlayUrl());
        requestPlayUrl(currentChannelDetailBean, "1");
      } else if (LiveJudgeUtil.isTimeShift(currentChannelPlayBean)) {
        long currentPlayTime = currentChannelPlayBean.getBTimeShift() + liveVideoView.getCurrentTime();
        timeShiftControllerView.setCurrentPlayBackMillSecond(currentPlayTime);
        startRequestTimeShift();
      }
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    isOnResume = false;
    stopOperate();
  }

  /**
   * Releases the player, receivers, connection, dialogs, callbacks and bus subscriptions. The
   * current channel is saved without its EPG, so playLocalChannel reopens it as live next time.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    LogcatHelper.getInstance().stop();
    ReceiverHelp.get().unRegisterReceiver(DalsaRiaLive.getInstance().getContext());
    liveVideoView.release();
    removeAllCallBack();
    LiveDataInstance.getInstance().clearLiveData();
    LongConnectManager.getInstance().disConnect();
    closeAllDialog();
    unRegisterRxBus();
    cancelSeeTimer();
    hideSpeedLoadingView();
    if (currentChannelDetailBean != null) {
      currentChannelDetailBean.setCurrentEpg(null);
      CommonSpUtil.putString(
          CommonSpUtil.SpKey.LAST_PLAY_CHANNEL_INFO,
          FastJsonUtil.getInstance().toJson(currentChannelDetailBean));
    }
    if (task != null) {
      task.cancel();
      task = null;
    }

    // Resets the interceptor's static error count for the next session.
    SwitchBackUpInterceptor.errorRequestTime = 0;
    if (DataReportModel.getInstance().getWatchInfoCallBack() != null) {
      DataReportModel.getInstance().getWatchInfoCallBack().isActivityOnDestroy();
    }
    closeLastDisposable();
    DataReportModel.getInstance().release();
    audioManager.abandonAudioFocus(null);
    DalsaRiaLive.getInstance().clearRequestData();
    // Records the exit time and area for later launches to read.
    CommonSpUtil.putLong(CommonSpUtil.SpKey.LAST_EXIT_FULL_ACTIVITY_TIME,
            TimeUtil.getCurrentTimeMill());
    CommonSpUtil.putString(CommonSpUtil.SpKey.LAST_EXIT_AREA_CP, LiveAreaUtil.getAreaCp());
  }

  /** 拖动结束后跳转到进度条位置 */
  public final Runnable seekToRunnable =
      () -> {
        liveVideoView.seekTo(progressView.getCurrentProgress());
        progressView.stopSeek();
      };
  public final Runnable hideProgressViewRunnable = () -> progressView.setShow(false);
  /** 延时请求播放地址，限制快速切台时的请求频率 */
  public final Runnable delayRequestLiveUrlRunnable =
      () -> {
        boolean isNeedJudgeLive =
            switchChannelDetailBean.getCurrentEpg() == null;
        requestPlayUrl(switchChannelDetailBean, isNeedJudgeLive ? "3" : "1");
        isDownUpChannel = false;
      };

  /** 直播出错时重新请求播放地址，限制重试次数 */
  private void retryRequestPlayUrl() {
    XLog.i(TAG, "retryRequestPlayUrl " + retryPlayTime);
    if (LiveJudgeUtil.isLive(tempPlayBean) && !isRequestPlayUrl) {
      if (retryPlayTime <= MAX_RETRY_PLAY_TIME) {
        retryPlayTime++;
        requestPlayUrl(switchChannelDetailBean, "3");
      }
    }
  }

  /** 定时检查直播是否有声音，无声音时延时重新请求播放地址 */
  private void startRetryRequestPlayUrlTimer() {
    Observable.interval(ConfigUtil.getRetryPlayTime(), TimeUnit.SECONDS)
        .compose(bindToLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new HttpOnResultObserver<Long>() {
              @Override
              public void onResult(Long result) {
                XLog.i(TAG, "startRetryRequestPlayUrlTimer " + isFmActive() + " " + isUserPausePlay);
                if (currentChannelDetailBean != null
                    && TextUtils.isEmpty(smallRoutineCode)
                    && (LiveJudgeUtil.isFree(currentChannelDetailBean.getIsPay())
                    || LiveJudgeUtil.isVip())
                    && isOnResume
                    && liveVideoView != null
                    && LiveJudgeUtil.isLive(currentChannelPlayBean)
                    && !isUserPausePlay) {
                  XLog.i(TAG, " startRetryRequestPlayUrlTimer read delay request "
                      + isFmActive() + " " + liveVideoView.isPlaying());
                  if (!isFmActive()) {
                    liveVideoView.postDelayed(delayNoMusicPlayTryRunnable,
                        ConfigUtil.getRetryPlayTime() * 1000L);
                  }
                }
              }

              // Timer errors are ignored.
              @Override
              public void onError(RxCompatException e) {
              }
            });
  }

  /** 仍无声音时重新请求播放地址 */
  public final Runnable delayNoMusicPlayTryRunnable =
      () -> {
        // Second check; re-requests only if audio is still inactive.
        XLog.i(TAG, " startRetryRequestPlayUrlTimer start  request " + isFmActive() + " " + liveVideoView.isPlaying());
        if (!isFmActive()) {
          retryRequestPlayUrl();
        }
      };
  /** 画面一直处于加载状态一段时间后显示错误提示 */
  public final Runnable delayShowErrorRunnable =
      () -> {
        // Shows the error only if the player has still not recovered since the error.
        if (liveVideoView != null) {
          Log.i(TAG, "run: " + liveVideoView.isPlaying());
          if (!liveVideoView.isPlaying()) {
            executePlayErrorOperate();
          }
        }
      };

  /**
   * Cancels the trial, shows the error dialog and retries the live URL. The button label is fixed
   * when the dialog is built: live streams offer the next channel, playback and time shift offer
   * back-to-live.
   */
  private void executePlayErrorOperate() {
    cancelTrySeeView();
    if (playErrorDialog == null) {
      final boolean isSwitchNext = !LiveJudgeUtil.isPlayBackOrTimeShift(tempPlayBean);
      playErrorDialog =
          new BaseDialog.Builder(FullPlayVideoActivity.this)
              .setTitle(getString(R.string.program_disorder))
              .setCancelButton(
                  isSwitchNext ? R.string.switch_next_channel : R.string.back_to_live,
                  (dialog, which) -> {
                    playerErrorTimeMill = TimeUtil.getCurrentTimeMill();
                    if (isSwitchNext) {
                      switchChannel(false);
                    } else {
                      backLive();
                    }
                    dialog.dismiss();
                  })
              .build();
      playErrorDialog.setOnDismissListener(dialog -> playErrorDialog = null);
    }
    // Shown at most once per 6000 ms. Example: last shown at 10000, now 14000, 4000 < 6000, so it
    // is skipped.
    if (!playErrorDialog.isShowing()
        && (TimeUtil.getCurrentTimeMill() - playerErrorTimeMill >= 6000)) {
      playErrorDialog.show();
      playerErrorTimeMill = TimeUtil.getCurrentTimeMill();
    }
    retryRequestPlayUrl();
    hideSpeedLoadingView();
    if (ivShoppingChannelAd.getVisibility() == View.VISIBLE) {
      ivShoppingChannelAd.setVisibility(View.GONE);
    }
    if (DataReportModel.getInstance().getWatchInfoCallBack() != null) {
      DataReportModel.getInstance().getWatchInfoCallBack().isGetProgramInfoError();
    }
    closeLastDisposable();
  }

  private void closeLastDisposable() {
    DataReportUtil.getInstance().closeLastDisposal();
  }

  public Runnable hideInfoViewRunnable = () -> channelInfoView.setShowing(false);
  /* 时移拖动停止后再请求时移播放地址 */
  public Runnable startPlayBackRunnable =
      new Runnable() {
        @Override
        public void run() {
          XLog.i(
              TAG,
              "startPlayBackRunnable "
                  + lastPlayBackSecond
                  + "  "
                  + timeShiftControllerView.getPlayBackSecond());
          if (lastPlayBackSecond == timeShiftControllerView.getPlayBackSecond()) return;
          startRequestTimeShift();
        }
      };

  /**
   * <p> 请求时移播放地址，时移时长为0时返回直播
   */
  private void startRequestTimeShift() {
    if (timeShiftControllerView.getPlayBackSecond() == 0) {
      isNoShowChannelInfo = true;
      backLive();
    } else {
      netSpeedLoadingView.setVisibility(View.GONE);

      String epgId = "";
      if (currentChannelDetailBean != null && currentChannelDetailBean.getCurrentEpg() != null) {
        epgId = currentChannelDetailBean.getCurrentEpg().getEpgId();
      }

      long currentPlayBackTime = timeShiftControllerView.getCurrentPlayBackMillSecond();
      long currentTime = TimeUtil.getCurrentTimeMill();

      requestPlayUrl(
          currentChannelDetailBean.getCategoryId(),
          currentChannelDetailBean.getChannelId(),
          "2",
          epgId,
          currentPlayBackTime,
          currentTime);
    }
    lastPlayBackSecond = timeShiftControllerView.getPlayBackSecond();
  }

  public Runnable hideControllerView =
      () -> timeShiftControllerView.setShow(false);

  private void unRegisterRxBus() {
    RxBus2.get().unregister(PlayVideoSettingEvent.class, playVideoSettingEventRxBusSubscription);
    RxBus2.get().unregister(UserStateChangeEvent.class, registerOrder);
  }

  /**
   * 显示购物频道广告图片
   */
  private void showShoppingChannelAd() {
    if (currentChannelPlayBean == null||CollectionUtil.isEmpty(CommonSpUtil.getShoppingChannelAdBean())) {
      return;
    }
    List<ShoppingChannelBean> shoppingChannelBeanList = CommonSpUtil.getShoppingChannelAdBean();
    boolean isContained = false;// 默认不是购物频道图片
    for (int i = 0; i < shoppingChannelBeanList.size(); i++) {
      if (shoppingChannelBeanList.get(i).getChannelId()
              .equals(currentChannelPlayBean.getChannelId())) {
        isContained = true;
        if (ivShoppingChannelAd.getVisibility() != View.VISIBLE) {
          ivShoppingChannelAd.setVisibility(View.VISIBLE);
        }
        LoadImageProxy.loadImage(this, shoppingChannelBeanList.get(i).getPic(), ivShoppingChannelAd);
        break;
      }
    }
    // 不是广告频道的话则隐藏广告图片
    if (!isContained) {
      ivShoppingChannelAd.setVisibility(View.GONE);
    }
  }

  /**
   * True when the user agreement has been accepted and the screen is not paused; used to auto-open
   * the menu.
   */
  public boolean isShowAgreeDialogOrActivityOnPause() {
    return CommonSpUtil.getBoolean(CommonSpUtil.SpKey.LOOK_USER_AGREEN,
        false) && !isOnPause;
  }

  /** 返回直播 */
  private void backLive() {
    isBackingLive = true;
    if (currentChannelDetailBean != null) {
      removeReplayInfoView();
      currentChannelDetailBean.setCurrentEpg(null);
      requestChannelDetail(currentChannelDetailBean.getChannelId(), currentChannelDetailBean.getCategoryId());
      requestProgramList(currentChannelDetailBean.getChannelId(), 0, 0);
    }
    if (progressView.isShowing()) {
      progressView.setShow(false);
    }
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Any key-up re-arms up/down channel switching.
    if (event.getAction() == KeyEvent.ACTION_UP) {
      isActionTouchUp = true;
    }
    // When no overlay is open, a key-down goes straight to onKeyDown and is not passed on to
    // focused views; the condition also depends on netWorkErrorView.
    if (event.getAction() == KeyEvent.ACTION_DOWN && isInterceptEvent()
        && (netWorkErrorView == null || event.getAction() == 4)) {
      XLog.i(TAG, "dispatchKeyEvent 不分发 直接消费");
      onKeyDown(event.getKeyCode(), event);
      return false;
    }
    return super.dispatchKeyEvent(event);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Touch-downs are swallowed while no overlay is open.
    if (ev.getAction() == MotionEvent.ACTION_DOWN && isInterceptEvent()) {
      XLog.i(TAG, "dispatchTouchEvent 不分发 直接消费");
      return false;
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * Checked in order: OK, MENU, BACK on banner or settings, up/down zapping, left/right seeking,
   * then BACK on bars, in playback and at the top level. The first match consumes the key.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    XLog.i(TAG, "onKeyDown" + keyCode);
    if (!channelSettingView.isShowing() && !playMenuView.isShowing() && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
      // OK on the playback bar toggles pause. Resuming restarts the player in place and
      // reschedules the bar's auto-hide.
      if (LiveJudgeUtil.isPlayBack(currentChannelPlayBean) && progressView.isShowing()) {
        progressView.removeCallbacks(hideProgressViewRunnable);
        if (liveVideoView.isPlaying()) {
          pauseVideo(true);
          progressView.setImagePlayState(false);
          isUserPausePlay = true;
          hideSpeedLoadingView();
        } else {
          isUserPausePlay = false;
          liveVideoView.start();
          progressView.setImagePlayState(true);
          progressView.postDelayed(hideProgressViewRunnable, HIDE_PROGRESS_CONTROLLER_TIME);
        }
      } else if (timeShiftControllerView.isShowing() && currentChannelDetailBean != null) {
        timeShiftControllerView.removeCallbacks(hideControllerView);
        if (liveVideoView.isPlaying()) {
          pauseVideo(true);
          timeShiftControllerView.setImagePlayState(false);
          isUserPausePlay = true;
          hideSpeedLoadingView();
        } else {
          // Resuming from the time-shift bar requests a new stream rather than calling start(): a
          // live URL, or a shift URL from the bar position.
          if (LiveJudgeUtil.isLive(currentChannelPlayBean)) {
            isNoShowChannelInfo = true;
            requestPlayUrl(currentChannelDetailBean, "3");
          } else if (LiveJudgeUtil.isTimeShift(currentChannelPlayBean)) {
            startRequestTimeShift();
          }
          timeShiftControllerView.setImagePlayState(true);
          timeShiftControllerView.postDelayed(hideControllerView, HIDE_PROGRESS_CONTROLLER_TIME);
          isUserPausePlay = false;
        }
      } else {
        // OK with nothing open opens the channel menu.
        requestMenuData();
        showCurrentViewHideOther(playMenuView);
      }
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_MENU) {
      // MENU toggles the settings panel and asks whether the target channel is a favourite, so the
      // favourite label is correct.
      if (!channelSettingView.isShowing()) {
        showCurrentViewHideOther(channelSettingView);
        if (switchChannelDetailBean != null) {
          mPresenter.requestIsCollect(switchChannelDetailBean.getChannelId());
        }
      } else {
        channelSettingView.showSettingView(false);
      }
      return true;
    } else if (!playMenuView.isShowing() && keyCode == KeyEvent.KEYCODE_BACK) {
      if (channelInfoView.isShowing()) {
        showChannelInfoVisible(false);
        return true;
      } else if (channelSettingView.isShowing()) {
        channelSettingView.showSettingView(false);
        return true;
      }
    }
    // DPAD_UP moves to the next channel and DPAD_DOWN to the previous (see switchChannel), once
    // per press.
    if (isActionTouchUp) {
      if (!(playMenuView.isShowing() || channelSettingView.isShowing())) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
          switchChannel(false);
          return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
          switchChannel(true);
          return true;
        }
      }
    }

    if (playMenuView.isShowing()) {
      if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        hidePlayMenuView();
        return true;
      }
    } else if (!channelSettingView.isShowing()) {
      // Left opens backward seeking for logged-in VIPs. Everyone else is sent to recharge with a
      // message.
      if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
        if (CommonSpUtil.isLogin()) {
          if (LiveJudgeUtil.isVip()) {
            showShiftOrPlayBack(false);
          } else {
            ToastUtils.show(getString(R.string.please_buy_member_again_play_back));
            jumpRechargeMemberActivity();
          }
        } else {
          ToastUtils.show(getString(R.string.please_login_again_play_shift));
          jumpRechargeMemberActivity();
        }
        return true;
      } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

        // Right while the trial badge is visible goes to recharge. Otherwise it seeks forward for
        // logged-in VIPs.
        if (trySeeDisplayView != null && trySeeDisplayView.getVisibility() == View.VISIBLE) {
          if (!CommonSpUtil.isLogin()) {
            ToastUtils.show(R.string.please_login_and_buy_member);
          }
          jumpRechargeMemberActivity();
        } else {
          if (CommonSpUtil.isLogin()) {
            if (LiveJudgeUtil.isVip()) {
              showShiftOrPlayBack(true);
            } else {
              jumpRechargeMemberActivity();
            }
          } else {
            ToastUtils.show(getString(R.string.please_login_and_buy_member));
            jumpRechargeMemberActivity();
          }
        }
        return true;
      }
    }

    if (timeShiftControllerView.isShowing() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      timeShiftControllerView.setShow(false);
      return true;
    } else if (progressView.isShowing() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      progressView.setShow(false);
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_BACK
        && (LiveJudgeUtil.isPlayBackOrTimeShift(currentChannelPlayBean))
        && !isBackingLive) {

      if (liveVideoView.isPlaying() && progressView.isShowing()) {
        progressView.setShow(false);
      } else {
        ToastUtils.show(R.string.fullplay_enter_live);
        backLive();
      }
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Built once. Each time it is shown on TV home the quit code is requested, and getQuitCode
      // fills it in while it is showing.
      if (exitDialog == null) {
        exitDialog = new ExitDialog(this);
        exitDialog.setOnShowListener(dialog -> {
          if (BranchAreaManager.isTVHome()) {
            mPresenter.requestQuitCode();
          }
        });
      }
      exitDialog.show();
      return false;
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Releasing left/right ends a seek: the playback bar applies its position and the time-shift
    // bar returns to normal step speed.
    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
      hidePlayerProgressView();
      if (timeShiftControllerView.isShowing()) {
        timeShiftControllerView.recoverStepSpeed();
      }
    }
    return super.onKeyUp(keyCode, event);
  }

  /**
   * On release after a real seek, a completed playback is reopened at the chosen position;
   * otherwise it seeks 500 ms later. Releasing the first press only clears its flag. The bar's
   * auto-hide is rescheduled either way.
   */
  private void hidePlayerProgressView() {
    if (progressView.isShowing()) {
      long currentProgress = progressView.getCurrentProgress();
      XLog.d(TAG, "currentPro::" + currentProgress);

      XLog.i(TAG, "hidePlayerProgressView " + liveVideoView.isPlaying() + "  " + isFirstPressLeftOrRight);
      if (!isFirstPressLeftOrRight) {
        liveVideoView.removeCallbacks(seekToRunnable);
        if (isPlayBackCompleted) {
          isNoShowChannelInfo = true;
          progressView.setLiveBackLastPlayPosition(currentProgress);
          progressView.setLiveBackLastPlayUrl(currentChannelPlayBean.getPlayUrl());
          requestPlayUrl(currentChannelDetailBean, "1");
          isPlayBackCompleted = false;
        } else {
          liveVideoView.postDelayed(seekToRunnable, 500);
        }
      } else {
        isFirstPressLeftOrRight = false;
      }
      progressView.removeCallbacks(hideProgressViewRunnable);
      progressView.postDelayed(hideProgressViewRunnable, HIDE_PROGRESS_CONTROLLER_TIME);
    }
  }

  /**
   * Under the OS launcher, recharge needs a launcher user id that is non-empty and not "-1", and
   * no kick-out; otherwise the OS login opens. Playback stops and the menu and banner close.
   */
  private void jumpRechargeMemberActivity() {
    if (BranchAreaManager.isOSLive()) {
      // OS环境中未登录时跳转到OS提供的登录页面
      String userId = LauncherUtils.getUserId(this);
      boolean isLogin = !TextUtils.isEmpty(userId) && !"-1".equals(userId);
      if (isLogin && !isMoreAccountLogin) {
        startActivity(new Intent(this, RechargeMemberActivity.class));
      } else {
        jumpOsLogin();
      }
    } else {
      startActivity(new Intent(this, RechargeMemberActivity.class));
    }
    stopOperate();
    hidePlayMenuView();
    if (channelInfoView.isShowing()) {
      channelInfoView.setShowing(false);
    }
  }

  @Override
  public void onAvatarClickListener() {
    if (CommonSpUtil.isLogin()) {
      jumpRechargeMemberActivity();
    } else {
      showLoginDialog();
    }
  }

  /**
   * Stores the server config, tries the default channel, shows the agreement if not yet accepted
   * and loads the supplier logo.
   */
  @Override
  public void getRequestBaseConfig(CommonConfigBean baseConfig) {
    commonConfig = baseConfig;
    if (commonConfig != null) {
      firstEnterDefaultPlayChannel();
      flagUserAgreeDialog();
      if (!TextUtils.isEmpty(baseConfig.getLogo())) {
        LoadImageProxy.loadImage(this, baseConfig.getLogo(), ivSupplierIcon);
      }
    }
  }

  /**
   * Caches the list, refreshes the menu's channel column for its current category, tries the
   * default channel and the one-time menu expansion.
   */
  @Override
  public void getChannelListByCateId(
      String cateId, List<ChannelDetailBean> channelDetailBeanList) {
    channelDetailBeanListHashMap.put(cateId, channelDetailBeanList);
    List<ChannelDetailBean> list = channelDetailBeanListHashMap.get(
        playMenuView.getCurrentCateId());
    playMenuView.setChannelSecondListData(playMenuView.getCurrentCateId(), list);
    firstEnterDefaultPlayChannel();
    isRequestChannelList = true;
    firstExpandChannelMenu();
  }

  /**
   * Opens the menu 500 ms later, only if the agreement was accepted and the screen is not paused.
   * The flag is cleared at scheduling time, so this happens at most once.
   */
  private void firstExpandChannelMenu() {
    if (isExpandMenu && isRequestChannelList && isRequestChannelMenu && switchChannelDetailBean
        != null) {
      Observable.timer(500, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .compose(bindToLifecycle())
          .subscribe(
              new HttpOnResultObserver<Long>() {
                @Override
                public void onResult(Long result) {
                  if (isShowAgreeDialogOrActivityOnPause()) {
                    showCurrentViewHideOther(playMenuView);
                  }
                }

                @Override
                public void onError(RxCompatException e) {
                }
              });
      isExpandMenu = false;
    }
  }

  /**
   * Also creates the view model, which initPlayer and initListener use.
   */
  @Override
  public FullPlayPresenter getPresenter() {
    playViewModel = ViewModelProviders.of(this).get(FullPlayViewModel.class);
    return new FullPlayPresenter();
  }

  /**
   * The first success runs the startup requests. Later successes, from re-init after a reconnect
   * or login change, return to live.
   */
  @Override
  public void onAuthSuccess() {
    isAuthSuccess = true;
    if (isFirstAuth) {
      playLocalChannel();
      requestMenuData();
      mPresenter.requestBaseConfig();
      isFirstAuth = false;
    } else {
      backLive();
    }
  }

  @Override
  public void onAuthFail() {
    ToastUtils.show(R.string.data_request_auth_fail_please_reopen);
    isAuthSuccess = false;
    hideSpeedLoadingView();
  }

  @Override
  public void getSubscribeChannelInfo(
      BaseHttpResponse<SubscribeChannelBean> subscribeChannelBeanBaseHttpResponse,
      SubscribeChannelRequest subscribeChannelRequest) {
    // Code 0: toast, then UserSubscribeEvent tells listeners the epg's new state. Code 106 opens a
    // dialog with the response data; confirming sets confirm to 1 and sends again. Other codes
    // show the server message.
    if (subscribeChannelBeanBaseHttpResponse.getCode() == 0) {
      if (subscribeChannelRequest.isCancel() == 0) {
        ToastUtils.show(R.string.live_popupwindow_make_success);
      } else {
        ToastUtils.show(R.string.live_popupwindow_make_cancel_success);
      }

      EventBus.getDefault()
          .post(
              new UserSubscribeEvent(
                  subscribeChannelRequest.getEpgId(), subscribeChannelRequest.isCancel() == 0));
    } else if (subscribeChannelBeanBaseHttpResponse.getCode() == 106) {
      if (dialogSubscribeChannel != null) {
        dialogSubscribeChannel.dismiss();
      }
      dialogSubscribeChannel =
          new DialogSubscribeChannel(
              subscribeChannelBeanBaseHttpResponse.getData(),
              subscribeChannelRequest,
              FullPlayVideoActivity.this);
      dialogSubscribeChannel.setOnSubscribeListener(
          view -> {
            subscribeChannelRequest.setConfirm(1);
            dialogSubscribeChannel.dismiss();
            requestSubscribe(subscribeChannelRequest);
          });
      showDialog(dialogSubscribeChannel);
    } else {
      ToastUtils.show(subscribeChannelBeanBaseHttpResponse.getMsg());
    }
  }

  @Override
  public void getQuitCode() {
    if (exitDialog != null && exitDialog.isShowing()) {
      exitDialog.setExitQrCodeContent();
    }
  }

  /**
   * Puts the programs into the menu's third column and updates the cached channel's current
   * program.
   */
  @Override
  public void getProgramListInfo(
      String channelId, List<CommonChannelProgramBean> commonChannelProgramBeans) {
    playMenuView.setChannelListThirdData(
        playMenuView.getCurrentCateId(), commonChannelProgramBeans);
    LivePlayUtil.refreshMapCurrentPlayProgramBean(
        getCurrentCateId(), channelId, channelDetailBeanListHashMap);
  }

  @Override
  public void getChannelMenu(List<CommonChannelSortBean> commonChannelSortBeen) {
    isRequestChannelMenu = true;
    // If no category list was requested yet, the first menu category is requested and remembered
    // for playFirstCateListChannel.
    if (!isRequestDefaultCateList) {
      if (!CollectionUtil.isEmpty(commonChannelSortBeen)) {
        firstDefaultCateId = commonChannelSortBeen.get(0).getCateId();
        mPresenter.requestChannelListByCateId(firstDefaultCateId);
        isRequestDefaultCateList = true;
      }
    }
    playMenuView.setChannelMenu(getCurrentCateId(), commonChannelSortBeen);
    firstExpandChannelMenu();
  }

  @Override
  public void getUserInfo(UserInfoBean userInfo) {
    if (userInfo != null) {
      // Read before the new user info is stored, then compared with isVip() afterwards.
      boolean wasVip = LiveJudgeUtil.isVip();
      CommonSpUtil.putString(
          CommonSpUtil.SpKey.USER_INFO, FastJsonUtil.getInstance().toJson(userInfo));
      EventBus.getDefault().post(new UserInfoChangeEvent(8, userInfo));
      // The trial is checked again when its badge or end dialog is showing, so a new VIP loses it.
      if (dialogTrySeeOver == null || !dialogTrySeeOver.isShowing()) {
        if (trySeeDisplayView != null && trySeeDisplayView.isShowing()) {
          flagTrySeeTimer();
        }
      } else {
        flagTrySeeTimer();
      }
      // A user who has just become VIP gets playback resumed.
      if (!wasVip && LiveJudgeUtil.isVip()) {
        recoverBeforePlayState();
      }
    }
  }

  @Override
  public void getRequestCollectChannelSuccess(
      String channelId, String isCollect, boolean defaultOperator) {
    // Stores the flag on the current channel; the toasts and reports below run only for user
    // actions.
    if (currentChannelDetailBean != null) {
      currentChannelDetailBean.setIsCollect(Integer.parseInt(isCollect));
    }

    if (!defaultOperator) {
      if ("1".equals(isCollect)) {
        ToastUtils.show(getString(R.string.channel_favorite_success));
        if (switchChannelDetailBean != null) {
          if (playMenuView != null) {
            DataReportUtil.getInstance()
                .collectionReport(
                    this,
                    switchChannelDetailBean,
                    playMenuView.getCurrentCateId(),
                    playMenuView.getCurrentCateName(),
                    "live_focus",
                    "focus",
                    "click",
                    LivePlayUtil.getProgramStartTime(currentChannelPlayBean));
          }
        }
      } else {
        ToastUtils.show(getString(R.string.channel_cancel_favorite_success));
        if (currentChannelDetailBean != null
            && currentChannelDetailBean.getChannelId().equals(channelId)) {
          // Removing a favourite watched from the favourites category moves the channel back to
          // its own category, so menu highlighting and up/down use that list.
          if (collectCateId.equals(currentChannelDetailBean.getCategoryId())) {
            currentChannelDetailBean.setCategoryId(currentChannelDetailBean.getBelongCateId());
            switchChannelDetailBean = currentChannelDetailBean;
            updateSwitchDetailViewModel();
            playMenuView.refreshPlayState(getCurrentCateId());
          }
        }
        if (playMenuView.isShowChannelList()) {
          EventBus.getDefault()
              .post(
                  new FullOperateParam(
                      12, channelId));
        }
      }
    }
  }

  @Override
  public void getPlayUrl(CommonChannelPlayBean commonChannelPlayBean) {
    // Empty URLs are ignored but still end the pending state. The trial length comes from config,
    // or 5*60 = 300 seconds; startTrySeeTimer multiplies it by 1000 into 300000 ms.
    if (!TextUtils.isEmpty(commonChannelPlayBean.getPlayUrl())) {
      tempPlayBean = commonChannelPlayBean;
      if (commonConfig != null) {
        tempPlayBean.setTryTimes(commonConfig.getTryTime());
      } else {
        tempPlayBean.setTryTimes(5 * 60);
      }
      startPlay(tempPlayBean);
    }

    isRequestPlayUrl = false;
  }

  /**
   * The target is set back to the playing channel so menu and banner match what is on screen.
   */
  @Override
  public void getPlayFail() {
    ToastUtils.show(R.string.data_request_play_url_fail_please_retry);
    hideSpeedLoadingView();
    cancelLoadingDialog();
    isRequestPlayUrl = false;

    switchChannelDetailBean = currentChannelDetailBean;
    updateSwitchDetailViewModel();
  }

  /**
   * <p> 开始播放，付费不可看的频道显示帮助页面
   */
  private void startPlay(CommonChannelPlayBean commonChannelPlayBean) {
    XLog.i(TAG, "startPlay: " + isOnResume);
    if (commonChannelPlayBean == null
        || !isOnResume || !TextUtils.isEmpty(smallRoutineCode)) {
      return;
    }
    if (!isNoShowChannelInfo) {
      showChannelInfo(commonChannelPlayBean);
    } else {
      isNoShowChannelInfo = false;
    }
    // Pay-only channels for non-VIPs stop the player and show a full-size help view at child index
    // 1 instead of playing. The channel still becomes current.
    if (!LiveJudgeUtil.isVip() && switchChannelDetailBean != null
        && LiveJudgeUtil.isPayNoCanSee(switchChannelDetailBean.getIsPay())) {
      cancelTrySeeView();
      if (userHelpView == null) {
        userHelpView = new LiveUserHelpView(this);
        ConstraintLayout.LayoutParams params =
            new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);
        userHelpView.setLayoutParams(params);
        rootLayout.addView(userHelpView, 1);
      }
      userHelpView.setCurrentProgramName(switchChannelDetailBean);
      liveVideoView.stop();
      currentChannelDetailBean = switchChannelDetailBean;
      hideSpeedLoadingView();
      return;
    }
    // Otherwise any help view is removed, live streams reset the time-shift bar, and the stream
    // opens with the stored decoder.
    removeUserHelpView();
    int encodeType = ConfigUtil.getPlayerEncodeType();
    if (LiveJudgeUtil.isLive(commonChannelPlayBean)) {
      timeShiftControllerView.initPlayBackSecond(getMaxTimeShift());
    }
    LiveDataInstance.getInstance().setCommonChannelPlayBean(commonChannelPlayBean);
    liveVideoView.open(commonChannelPlayBean.getPlayUrl(), encodeType);
  }

  @Override
  public void getChannelCollectList(List<ChannelDetailBean> channelList) {
    // Cached under the favourites category id; the menu's channel column is refreshed.
    channelDetailBeanListHashMap.put(collectCateId, channelList);
    List<ChannelDetailBean> list = channelDetailBeanListHashMap.get(
        playMenuView.getCurrentCateId());
    playMenuView.setChannelSecondListData(playMenuView.getCurrentCateId(), list);
  }

  @Override
  public void getShoppingChannelAd(List<ShoppingChannelBean> shoppingChannelBeanList) {
    // An empty result keeps the previous list.
    if (CollectionUtil.isEmpty(shoppingChannelBeanList)) {
      return;
    }
    mShoppingChannelAdList = shoppingChannelBeanList;
  }

  @Override
  public void getIsCollect(boolean isCollect) {
    if (currentChannelDetailBean != null) {
      currentChannelDetailBean.setIsCollect(isCollect ? 1 : 0);
    }
    channelSettingView.setFavoriteText(isCollect);
  }

  @Override
  public void getLastNextProgramList(
      String channelId, List<CommonChannelProgramBean> commonChannelProgramBeans) {
    LivePlayUtil.refreshMapCurrentPlayProgramBean(
        getCurrentCateId(), channelId, channelDetailBeanListHashMap);
  }

  @Override
  public void getLocalSubScribeListInfo(List<LocalChannelSubScribeBean> subScribeBeans) {
    playViewModel.setLocalSubScribeList(subScribeBeans);
  }

  /**
   * A failed location check stores the code, pauses and shows the relocation dialog. Play resumes
   * only after a user-state 4 event reports in area.
   */
  @Override
  public void isIPShift(String smallRoutineCode) {
    this.smallRoutineCode = smallRoutineCode;
    pauseVideo(false);
    showReLocationDialog();
  }

  @Override
  public void getOsLoginToken(String accessToken) {
    if (osUserInfoBean != null) {
      CommonSpUtil.putString(CommonSpUtil.SpKey.OS_LOGIN_USER_ID, osUserInfoBean.getId());
    }
    loginSuccess(accessToken);
  }

  @Override
  public void onDialogBack() {
    finishActivity();
  }

  /**
   * Runs on an EventBus background thread, so toasts go through runOnUiThread. "device" records
   * use the message as key, "problem" records use the channel id. Each content is sent at most
   * once per 300000 ms (5 minutes).
   */
  @Subscribe(threadMode = ThreadMode.ASYNC)
  public void getFeedBackEvent(FeedBackEvent feedBackEvent) {
    String message = feedBackEvent.getMessage();
    if (message.equals("device")) {
      FeedBackTimeInfo feedBackTimeInfo = getCurrentFeedBackTimeInfo(
          feedBackEvent.getMessage(), feedBackEvent.getContent());
      // 同一内容5分钟内只反馈一次
      if ((TimeUtil.getCurrentTimeMill() - feedBackTimeInfo.getRequestTimeZone()) >= 300000) {
        feedBackTimeInfo.setContent(feedBackEvent.getContent());
        feedBackTimeInfo.setRequestTimeZone(TimeUtil.getCurrentTimeMill());
        this.mPresenter.requestFeedBack(
            feedBackEvent.getContent(), DBIdUtils.getDeviceId(getBaseContext()));
      } else {
        runOnUiThread(
            () -> ToastUtils.show(R.string.device_have_upload_success));
      }
    } else if (message.equals("problem")) {
      if (currentChannelDetailBean == null) {
        return;
      }
      if (TextUtils.isEmpty(feedBackEvent.getContent())) {
        return;
      }
      FeedBackTimeInfo feedBackTimeInfo = getCurrentFeedBackTimeInfo(
          currentChannelDetailBean.getChannelId(), feedBackEvent.getContent());

      if ((TimeUtil.getCurrentTimeMill() - feedBackTimeInfo.getRequestTimeZone()) >= 300000) {
        feedBackTimeInfo.setContent(feedBackEvent.getContent());
        feedBackTimeInfo.setRequestTimeZone(TimeUtil.getCurrentTimeMill());
        String cPName = PackageUtils.getAppProcessName(this);
        String mac = DBIdUtils.getMac(getBaseContext());
        String equipment_network = NetUtil.getNetworkState(this);
        String currentUserId = CommonSpUtil.getUserInfo() != null ? CommonSpUtil.getUserInfo().getId()
                        : "";
        String currentChannelId =
            (switchChannelDetailBean != null ? switchChannelDetailBean.getChannelId() : "");
        mPresenter.requestFeedBackDevice(
            mac,
            Build.MODEL,
            Build.BRAND,
            currentChannelId,
            currentUserId,
            equipment_network,
            mPresenter.getAreaName(),
            cPName);
      } else {
        runOnUiThread(
            () -> ToastUtils.show(R.string.problem_has_been_feedback));
      }
    } else if (message.equals("crash_log")) {
      // "crash_log" starts the upload. "reportLogSuccess" deletes the local log and sends device
      // info with logPath.
      reportLog();
    } else if (message.equals("reportLogSuccess")) {
      if (currentChannelDetailBean == null) {
        return;
      }
      LogcatHelper.getInstance().logDelete(true);
      String cPName = PackageUtils.getAppProcessName(this);
      String mac = DBIdUtils.getMac(getBaseContext());
      String netWorkState = NetUtil.getNetworkState(this);
      String currentUserId =
          CommonSpUtil.getUserInfo() != null ? CommonSpUtil.getUserInfo()
              .getId() : "";
      String currentChannelId =
          currentChannelDetailBean != null ? currentChannelDetailBean.getChannelId()
              : "";
      mPresenter.requestCrashLogFeedBack(
          mac,
          Build.MODEL,
          Build.BRAND,
          currentChannelId,
          currentUserId,
          netWorkState,
          mPresenter.getAreaName(),
          cPName,
          logPath);
    }
  }

  @Override
  public void feedBackSuccess() {
    ToastUtils.show(R.string.thank_for_upload);
  }

  @Override
  public void feedBackLogSuccess() {
    ToastUtils.show(R.string.log_upload_success);
  }

  @Override
  public void feedBackDeviceSuccess() {
    ToastUtils.show(R.string.device_upload_success);
  }

  /**
   * The first connect callback only sets the flag. Later ones resume playback, or restart auth if
   * it failed, and reconnect the long connection.
   */
  @Override
  public void isConnectNetWork() {
    if (isNoFirstEnterConnect) {
      if (isAuthSuccess) {
        recoverBeforePlayState();
      } else {
        mPresenter.initSdk();
      }

      if (!LongConnectManager.getInstance().isConnect()) {
        LongConnectManager.getInstance().retryConnect();
      }
    } else {
      isNoFirstEnterConnect = true;
    }
  }

  @Override
  public void isDisConnectNetWork() {
    pauseVideo(false);
    isNoFirstEnterConnect = true;
  }

  /**
   * Login changes restart auth and reload the menu. Logging in reconnects only for a different
   * token; logging out reconnects and resets the OS user id and definition to HD.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUserLoginChange(UserInfoChangeEvent baseEvent) {
    mPresenter.initSdk();
    requestMenuData();
    if (CommonSpUtil.isLogin()) {
      if (!LongConnectManager.getInstance().isSameUser(CommonSpUtil.getToken())) {
        LongConnectManager.getInstance().retryConnect();
      }
    } else {
      LongConnectManager.getInstance().retryConnect();
      CommonSpUtil.putString(CommonSpUtil.SpKey.OS_LOGIN_USER_ID, "");
      CommonSpUtil.putInt(
          CommonSpUtil.SpKey.VIDEO_DEFINITION_SETTING, ChannelSettingEnum.HIGH_DEFINITION.getType());
    }
  }

  private void initPermissions() {
    ActivityCompat.requestPermissions(this, permissions, PERMISSION_CODE);
  }

  /** 上传日志 */
  private void reportLog() {
    if (LogcatHelper.getInstance().getFile() == null) {
      initPermissions();
    } else {
      if (!LogcatHelper.getInstance().getFile().exists()
          || LogcatHelper.getInstance().getFile().length() == 0) {
        runOnUiThread(() -> ToastUtils.show(R.string.no_log_data));
        return;
      }

      if (!ALiYunManager.getInstance().isUploading()) {
        runOnUiThread(
            () -> ToastUtils.show(R.string.log_start));
        logPath =
            "android"
                + "/"
                + CalendarUtil.getDate(TimeUtil.getCurrentTimeMill())
                + "/"
                + TimeUtil.getCurrentTimeMill()
                + "_"
                + "log.log";
        OSS ossClient =
            ALiYunManager.getInstance()
                .initOSS(getApplicationContext());

        task =
            ALiYunManager.getInstance()
                .reportLog(
                    ossClient,
                    "oslogs",
                    logPath,
                    LogcatHelper.getInstance().getFile().getAbsolutePath());
        LogcatHelper.getInstance().stop();
      } else {
        runOnUiThread(
            () -> ToastUtils.show(R.string.log_uploading));
      }
    }
  }

  /**
   * Sent only when a ws id exists; the success and fail callbacks set isUploadWsIdSuccess.
   */
  private void uploadWsId() {
    String deviceId = DBIdUtils.getDeviceId(DalsaRiaLive.getInstance().getContext());
    String wsId = LiveDataInstance.getInstance().getWsId();
    if (!TextUtils.isEmpty(wsId)) {
      mPresenter.uploadWsId(deviceId, wsId);
    }
  }

  /**
   * Reused; a visible copy is dismissed first. The channel name is passed, or null when empty, and
   * confirming sends "0" to remove the favourite.
   */
  private void showCancelCollectDialog() {
    if (dialogCancelCollect == null) {
      dialogCancelCollect = new DialogCancelCollect(this);
    } else if (dialogCancelCollect.isShowing()) {
      dialogCancelCollect.dismiss();
    }
    String channelCategoryName = null;
    if (!TextUtils.isEmpty(currentChannelDetailBean.getName())) {
      channelCategoryName = currentChannelDetailBean.getName();
    }
    dialogCancelCollect.setOnOKListener(channelCategoryName,
        view -> {
          mPresenter.requestCollectChannel(
              false,
              currentChannelDetailBean.getCategoryId(),
              currentChannelDetailBean.getChannelId(),
              "",
              "0");
          dialogCancelCollect.dismiss();
        });
    showDialog(dialogCancelCollect);
  }

  /**
   * Pauses and shows a non-cancelable relocation dialog whose back action closes the screen. Other
   * notification dialogs are closed first.
   */
  private void showReLocationDialog() {
    pauseVideo(false);
    if (dialogReLocation == null) {
      String errorTips;
      if (commonConfig != null) {
        errorTips = commonConfig.getPosErrorPrompt();
      } else {
        errorTips =
            getResources().getString(R.string.check_your_location_error_repeat_scan_login);
      }
      dialogReLocation =
          new DialogReLocation(
              FullPlayVideoActivity.this,
              smallRoutineCode,
              errorTips);
      dialogReLocation.setOnBackListener(this::finishActivity);
      dialogReLocation.setCancelable(false);
    }
    if (dialogSubscribeChannel != null && dialogSubscribeChannel.isShowing()) {
      dialogSubscribeChannel.dismiss();
    }
    if (dialogChannelNotification != null && dialogChannelNotification.isShowing()) {
      dialogChannelNotification.dismiss();
    }
    closeDialogTrySeeOver();
    if (dialogReLocation != null && !dialogReLocation.isShowing()) {
      showDialog(dialogReLocation);
    }
  }

  /**
   * Pauses and shows the trial-over dialog. Inside it up/down zap channels with the direction
   * inverted for switchChannel. It is not shown over an open login dialog.
   */
  private void showDialogTrySeeOver() {
    pauseVideo(false);
    if (dialogTrySeeOver == null) {
      dialogTrySeeOver = new DialogTrySeeOver(this);
      dialogTrySeeOver.setOnDialogKeyListener(
          new DialogTrySeeOver.OnDialogListener() {
            @Override
            public void onSwitchUp(boolean isUpSwitch) {
              switchChannel(!isUpSwitch);
            }

            @Override
            public void onVipClickListener() {
              jumpRechargeMemberActivity();
            }
          });

      dialogTrySeeOver.setOnBackListener(this);
    }
    if (dialogSubscribeChannel != null && dialogSubscribeChannel.isShowing()) {
      dialogSubscribeChannel.dismiss();
    }
    if (dialogChannelNotification != null && dialogChannelNotification.isShowing()) {
      dialogChannelNotification.dismiss();
    }
    if (loginDialog == null || !loginDialog.isShowing()) {
      showDialog(dialogTrySeeOver);
    }
  }

  private void showDialogUserAgree(CommonConfigBean commonConfigBean) {
    if (dialogUserAgreen == null) {
      dialogUserAgreen = new DialogUserAgreen(this, commonConfigBean.getUserAgreement());
    } else if (dialogUserAgreen.isShowing()) {
      dialogUserAgreen.dismiss();
    }
    dialogUserAgreen.setOnBackListener(this);
    dialogUserAgreen.show();
  }

  private void flagUserAgreeDialog() {
    if (!CommonSpUtil.getBoolean(CommonSpUtil.SpKey.LOOK_USER_AGREEN, false)) {
      showDialogUserAgree(commonConfig);
    }
  }

  /**
   * Every dialog shown this way is followed by the agreement dialog if it has not been accepted
   * yet.
   */
  private void showDialog(Dialog dialog) {
    dialog.show();
    flagUserAgreeDialog();
  }

  /** 根据登录和会员状态处理试看 */
  private void flagTrySeeTimer() {
    if (CommonSpUtil.isLogin()) {
      if (!LiveJudgeUtil.isVip()) {
        if (currentChannelDetailBean != null
            && LiveJudgeUtil.isFree(currentChannelDetailBean.getIsPay())) {
          cancelTrySeeView();
        } else {
          startTrySeeTimer();
        }
      } else {
        cancelTrySeeView();
      }
    } else {
      if (currentChannelDetailBean != null
          && LiveJudgeUtil.isFree(currentChannelDetailBean.getIsPay())) {
        cancelTrySeeView();
      } else {
        startTrySeeTimer();
      }
    }

    if (dialogTrySeeOver != null && dialogTrySeeOver.isShowing()) {
      dialogTrySeeOver.setButtonText(CommonSpUtil.isLogin());
    }
  }

  /**
   * Pay-only channels are skipped because startPlay shows the help view for them. A finished trial
   * goes straight to the end dialog.
   */
  private void startTrySeeTimer() {
    if (currentChannelDetailBean == null
        || LiveJudgeUtil.isPayNoCanSee(currentChannelDetailBean.getIsPay())) {
      return;
    }

    currentTryChannelBean =
        LivePlayUtil.getTryChannelBean(currentChannelDetailBean.getChannelId());
    if (currentTryChannelBean != null) {
      XLog.i(
          TAG,
          "startTrySeeTimer: "
              + (currentTryChannelBean.getHavePlayTime() / 1000)
              + "秒 "
              + currentChannelDetailBean.getName());
    }
    if (currentTryChannelBean != null && currentTryChannelBean.isTryFinish()) {
      trySeeEndOperate();
    } else {
      if (currentChannelPlayBean == null) {
        return;
      }

      // The badge is created once and pinned to the top-right of the root layout.
      if (trySeeDisplayView == null) {
        trySeeDisplayView = new TrySeeDisplayView(this.getBaseContext());
        rootLayout.addView(trySeeDisplayView);
        ConstraintLayout.LayoutParams layoutParams =
            (ConstraintLayout.LayoutParams) trySeeDisplayView.getLayoutParams();
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        trySeeDisplayView.setLayoutParams(layoutParams);
      }

      // A new record gets tryTimes in seconds * 1000; for example 300 gives 300000 ms.
      if (currentTryChannelBean == null) {
        currentTryChannelBean = new TryChannelBean();
        currentTryChannelBean.setChannelId(currentChannelPlayBean.getChannelId());
        currentTryChannelBean.setTryTime(currentChannelPlayBean.getTryTimes() * 1000);
        currentTryChannelBean.setTryFinish(false);
      }
      cancelSeeTimer();
      seeTimeUtil = new TrySeeTimerUtil();
      trySeeDisplayView.setLeftTime((int) (currentTryChannelBean.getHavePlayTime() / 1000));
      // The badge appears after 100 ms, and only if the channel is still paid, the user is not a
      // logged-in VIP and no help view is shown.
      trySeeDisplayView.postDelayed(() -> {
        if (trySeeDisplayView != null && !LiveJudgeUtil.
            isFree(currentChannelDetailBean.getIsPay())
            && !(CommonSpUtil.isLogin() && LiveJudgeUtil.isVip())
            && userHelpView == null) {
          trySeeDisplayView.setVisibility(View.VISIBLE);
        }
      }, 100);

      seeTimeUtil.startCountTryTimer(
          new TrySeeTimerUtil.OnTickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
              // Example: tryTime 300000 and 180000 ms left give 120000 played. It is saved on each
              // tick so progress survives channel switches and restarts.
              long playTime = currentTryChannelBean.getTryTime() - millisUntilFinished;
              currentTryChannelBean.setHavePlayTime(playTime);
              LivePlayUtil.putTryChannelInfo(currentTryChannelBean);

              trySeeDisplayView.setLeftTime(millisUntilFinished);
              closeDialogTrySeeOver();
            }

            @Override
            public void onFinish() {
              // Posted to the UI thread; marks the trial finished with full time played, saves it
              // and pauses with the end dialog.
              trySeeDisplayView.post(
                  () -> {
                    trySeeDisplayView.setLeftTime(0L);
                    currentTryChannelBean.setTryFinish(true);
                    currentTryChannelBean.setHavePlayTime(currentTryChannelBean.getTryTime());
                    LivePlayUtil.putTryChannelInfo(currentTryChannelBean);
                    trySeeEndOperate();
                  });
            }
          },
          currentTryChannelBean.getTryTime() - currentTryChannelBean.getHavePlayTime());
    }
  }

  @Override
  public void uploadWsIdSuccess() {
    isUploadWsIdSuccess = true;
  }

  @Override
  public void uploadWsIdFail() {
    isUploadWsIdSuccess = false;
  }

  /**
   * True when no overlay is open; dispatchKeyEvent and dispatchTouchEvent use it.
   */
  public boolean isInterceptEvent() {
    return !playMenuView.isShowing() && !channelSettingView.isShowing() && !progressView.isShowing()
        && !timeShiftControllerView.isShowing();
  }

  /** 同步OS登录状态到服务器，发生同步时返回true */
  private boolean synchronizeLoginStateToServer() {
    boolean OSLoginState;
    String userId = LauncherUtils.getUserId(this);
    if (!TextUtils.isEmpty(userId) && !"-1".equals(userId)) {
      OSLoginState = true;
    } else {
      OSLoginState = false;
    }
    String serverLoginUserId = CommonSpUtil.getString(CommonSpUtil.SpKey.OS_LOGIN_USER_ID, "");
    XLog.i(TAG, "synchronizeLoginStateToServer  " + OSLoginState + "  " + serverLoginUserId);
    // 本地登录，服务器未登录 同步过去
    if (OSLoginState) {
      String userInfo = LauncherUtils.getUserInfo(DalsaRiaLive.getInstance().getContext());
      if (!TextUtils.isEmpty(userInfo)) {
        osUserInfoBean = FastJsonUtil.getInstance().fromJson(userInfo, OSUserInfoBean.class);
        if (osUserInfoBean != null && (TextUtils.isEmpty(
            serverLoginUserId) || !serverLoginUserId.equals(osUserInfoBean.getId()))) {
          mPresenter.synchronizeOSLoginState(
              osUserInfoBean.getId(),
              osUserInfoBean.getNickname(),
              osUserInfoBean.getHeadimgUrl());
          return true;
        }
      }

    } else if (!OSLoginState && CommonSpUtil.isLogin()) {
      // 服务器已登录，本地未登录，清除登录状态
      CommonSpUtil.putString(CommonSpUtil.SpKey.USER_TOKEN, "");
      CommonSpUtil.putString(CommonSpUtil.SpKey.USER_INFO, "");
      CommonSpUtil.putString(CommonSpUtil.SpKey.OS_LOGIN_USER_ID, "");
      EventBus.getDefault().post(new UserInfoChangeEvent(7, null));
      hidePlayMenuView();
      return true;
    }
    return false;
  }

  /**
   * 显示回看提示信息
   */
  private void flagShowReplayInfoView() {
    if (LiveJudgeUtil.isPlayBackOrTimeShift(currentChannelPlayBean)) {
      if (visitDisplayView == null) {
        visitDisplayView = new WillVisitDisplayView(this.getBaseContext());
        ConstraintLayout.LayoutParams layoutParams =
            new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        rootLayout.addView(visitDisplayView);
        visitDisplayView.setLayoutParams(layoutParams);
        visitDisplayView.show();
      }
    } else {
      removeReplayInfoView();
    }
  }

  private void removeUserHelpView() {
    if (userHelpView != null) {
      rootLayout.removeView(userHelpView);
      userHelpView = null;
    }
  }

  /**
   * Saves the token, then uploads the ws id and fetches user info. The loading dialog stays until
   * a stream plays or a play request fails.
   */
  private void loginSuccess(String accessToken) {
    if (!BranchAreaManager.isOSLive()) {
      ToastUtils.show(R.string.login_success);
    }
    showLoadingDialog();
    CommonSpUtil.putString(
        CommonSpUtil.SpKey.USER_TOKEN,
        accessToken);
    uploadWsId();
    mPresenter.requestUserInfo();
  }

  /**
   * Returns the record with matching content under the key, or adds a new one, and stores the list
   * back in the map. Callers set content and time only when they actually send.
   */
  private FeedBackTimeInfo getCurrentFeedBackTimeInfo(String key, String content) {
    FeedBackTimeInfo feedBackTimeInfo = null;
    List<FeedBackTimeInfo> feedBackTimeInfoList = feedBackTimeMap.get(key);
    if (!CollectionUtil.isEmpty(feedBackTimeInfoList)) {
      for (FeedBackTimeInfo feedBackTimeInfoItem : feedBackTimeInfoList) {
        if (!TextUtils.isEmpty(feedBackTimeInfoItem.getContent())) {
          if (feedBackTimeInfoItem.getContent().equals(content)) {
            feedBackTimeInfo = feedBackTimeInfoItem;
            break;
          }
        }
      }
    } else {
      feedBackTimeInfoList = new ArrayList<>();
    }

    if (feedBackTimeInfo == null) {
      feedBackTimeInfo = new FeedBackTimeInfo();
      feedBackTimeInfoList.add(feedBackTimeInfo);
    }
    feedBackTimeMap.put(key, feedBackTimeInfoList);
    return feedBackTimeInfo;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void SDKBackGroundEvent(SDKBackGroundEvent sdkBackGroundEvent) {
    // "1" reports the SDK as in use; any other status reports it as in the background.
    if (sdkBackGroundEvent.getSdkStatus().equals("1")) {
      DataReportModel.getInstance().setSdkStatus(CommonConstant.BootReport.USING);
      DataReportUtil.getInstance().setSDKStatus(CommonConstant.BootReport.USING);
    } else {
      DataReportModel.getInstance().setSdkStatus(CommonConstant.BootReport.BACKGROUND);
      DataReportUtil.getInstance().setSDKStatus(CommonConstant.BootReport.BACKGROUND);
    }
  }

  @Override
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSingleOutLogin(SingleOutLoginEvent event) {
    CommonSpUtil.putString(CommonSpUtil.SpKey.USER_TOKEN, "");
    CommonSpUtil.putString(CommonSpUtil.SpKey.USER_INFO, "");
    EventBus.getDefault().post(new UserInfoChangeEvent(7, null));
    isUploadWsIdSuccess = false;
    isMoreAccountLogin = true;
  }

  @Override
  public void onPause() {
    super.onPause();
    isOnPause = true;
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Logging starts only if every requested permission was granted; a denial or an empty result
    // shows a toast.
    if (requestCode == PERMISSION_CODE) {
      if (grantResults.length > 0) {
        for (int grantResult : grantResults) {
          if (grantResult != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.show(R.string.do_not_have_permission);
            return;
          }
        }
        LogcatHelper.getInstance().start();
        ToastUtils.show(R.string.upload_log_success);
      } else {
        ToastUtils.show(R.string.do_not_have_permission);
      }
    }
  }

  /**
   * Stops the countdown but, unlike cancelTrySeeView, keeps the timer object and the badge.
   */
  private void cancelSeeTimer() {
    if (seeTimeUtil != null) {
      seeTimeUtil.cancel();
    }
  }

  private void removeReplayInfoView() {
    if (visitDisplayView != null) {
      rootLayout.removeView(visitDisplayView);
      visitDisplayView = null;
    }
  }

  /**
   * Ends the trial: clears its views and timer, pauses and shows the trial-over dialog.
   */
  private void trySeeEndOperate() {
    cancelTrySeeView();
    pauseVideo(false);
    showDialogTrySeeOver();
  }

}
