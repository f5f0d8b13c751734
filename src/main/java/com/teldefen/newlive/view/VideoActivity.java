/*
 * Runs the live-TV playback screen. It lays out a player, a primary category list, a secondary
 * channel panel, an info overlay, a menu and an upgrade area, and drives them through RxJava
 * pipelines whose callback objects each receive this activity. onCreate sets up the window, routes
 * the launch intent, binds views and starts the live launcher, and initView, reached through
 * initView2, creates the view models, fragments and subscriptions. Long-lived subscriptions go
 * into one CompositeDisposable, while ones that must be replaced on each new request sit in
 * separate Disposable fields that are disposed before reassignment. The static accessors at the
 * end let the callback classes read and write this state and call its methods.
 */
package com.teldefen.newlive.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.model.livelist.ChannelIndexes;
import com.teldefen.newlive.model.livelist.PrimaryCategoryList;
import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.model.livelist.bean.ChannelBean;
import com.teldefen.newlive.model.upgrade.UpgradeResult;
import com.teldefen.newlive.view.adapter.CategoryAdapter;
import com.teldefen.newlive.view.fragment.BootAdFragment;
import com.teldefen.newlive.view.fragment.InfoFragment;
import com.teldefen.newlive.view.fragment.MenuFragment;
import com.teldefen.newlive.view.fragment.MultiCategoryFragment;
import com.teldefen.newlive.view.fragment.PlayerFragment;
import com.teldefen.newlive.view.fragment.SingleCategoryFragment;
import com.teldefen.newlive.view.fragment.UpgradeFragment;
import com.teldefen.newlive.viewmodel.AuthViewModel;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;
import com.teldefen.newlive.viewmodel.LiveConfigViewModel;
import com.teldefen.newlive.viewmodel.PlayPluginViewModel;
import com.teldefen.newlive.viewmodel.ShoppingLayerViewModel;
import com.dalsaria.standard.live.DalsaRiaLive;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torletro.utils.crypto.CryptoUtils;
import com.torletro.utils.date.SimpleDateUtils;
import com.torletro.utils.log.Log;
import com.torletro.utils.rx.ParamRunnable;
import com.torletro.utils.sys.PackageUtils;
import com.torletro.utils.view.ScreenAdapter;

import app.logs.AppInfo;
import app.logs.BootState;
import app.logs.LiveMessageBridge;
import app.core.store.cache.LiveCache;
import net.probe.NetworkProbe;
import app.video.callback.VideoReadyCallbackConsumer;
import app.video.callback.UpgradeFragmentLoader;
import app.video.callback.InfoFragmentShowConsumer;
import app.video.callback.UpgradeUrlBuilder;
import app.video.callback.VideoActivityErrorLogConsumer;
import app.video.callback.ChannelIndexResetConsumer;
import app.video.callback.DalsariaMarketLaunchListener;
import app.video.callback.KeyEventHideCategoryConsumer;
import app.video.callback.VideoActivityStartErrorLogConsumer;
import app.video.callback.KeyEventEmitterSubscriber;
import app.video.callback.KeyEventSubscriber;
import app.video.callback.ChannelIndexesConsumer;
import app.video.callback.SecondaryFragmentDismissConsumer;
import app.video.callback.KeyErrorLogConsumer;
import app.video.callback.ChannelLoadErrorLogConsumer;
import app.video.callback.LoadingHideTimerConsumer;
import app.video.callback.PrimaryCategoryVisiblePredicate;
import app.video.callback.ChannelSwitchErrorLogConsumer;
import app.video.callback.SecondaryFragmentBlockFunction;
import app.video.callback.ChannelSelectedConsumer;
import app.video.callback.SecondaryFragmentClearPredicate;
import app.video.callback.EpgErrorLogConsumer;
import app.video.callback.SourceIndexSetConsumer;
import app.video.callback.SourceErrorLogConsumer;
import app.video.callback.EpgNameConsumer;
import app.video.callback.PlaybackSourceSwitcher;
import app.video.callback.SwitchErrorLogConsumer;
import app.video.callback.ExitDialogListener;
import app.video.callback.VideoKeyListener;
import app.video.callback.NextEpgNameConsumer;
import app.video.callback.InitCompleteConsumer;
import app.video.callback.InitLogConsumer;
import app.video.callback.InitRetryLogConsumer;
import app.video.callback.NetworkErrorConsumer;
import app.video.callback.HideLayerConsumer;
import app.video.callback.RetryDelayPredicate;
import app.video.callback.RetryLogConsumer;
import app.video.callback.RetryingMessageConsumer;
import app.video.callback.PluginApiConsumer;
import app.video.callback.ChannelToPluginReady;
import app.video.callback.ChannelLogConsumer;
import app.video.callback.LayerNamePredicate;
import app.video.callback.PluginApiProvider;
import app.video.callback.LayerImageConsumer;
import app.video.callback.UpgradeHideTask;
import app.video.callback.PluginLogConsumer;
import app.video.callback.InstallAppTask;
import app.video.callback.PlayCountReporter;
import app.video.callback.FakeUsageKiller;
import app.video.callback.ThrowableLogConsumer;
import app.video.callback.SignatureCheckErrorLogger;
import app.video.callback.RetryHandlerFunction;
import app.video.callback.PlayingStateConsumer;
import app.video.callback.CategoryPositionErrorLogger;
import app.video.callback.PlayDurationReporter;
import app.video.callback.ChannelSwitchPredicate;
import app.video.callback.InitErrorHandler;
import app.video.callback.PlayDurationErrorLogger;
import app.video.callback.SingleCategoryFocusFirstItem;
import app.video.callback.CollectionFullToastConsumer;
import app.video.callback.PlayDuration10Reporter;
import app.video.callback.MultiCategoryFocusFirstItem;
import app.video.callback.PlayDuration10ErrorLogger;
import app.video.callback.CategoryToggleClickListener;
import app.video.callback.PlayDuration20Reporter;
import app.video.callback.MenuShowLongClickListener;
import app.video.callback.PlayDuration20ErrorLogger;
import app.video.callback.CategoryListConsumer;
import app.video.callback.PlayDuration30Reporter;
import app.video.callback.ErrorRetryConsumer;
import app.video.callback.PlayDuration30ErrorLogger;
import app.video.callback.EmptyBooleanConsumer;
import app.video.callback.DataInitFunction;
import app.video.callback.PlayDuration40Reporter;
import app.video.callback.LiveStatusErrorLogger;
import app.video.callback.RegisterAuthPredicate;
import app.video.callback.PlayDuration40ErrorLogger;
import app.video.callback.LiveLaunchListener;
import app.video.callback.PlayMessageConsumer;
import app.video.callback.CategoryFocusErrorLogger;
import app.video.callback.IndexIncrementFunction;
import app.video.callback.AuthResultLogger;
import app.video.callback.PlayDuration50Reporter;
import app.video.callback.AuthErrorLogger;
import app.video.callback.PlayDuration50ErrorLogger;
import app.video.callback.ProgressEmitterSubscriber;
import app.video.callback.ChannelIndexConsumer;
import app.video.callback.PlayTime60Reporter;
import app.video.callback.ChannelSelector;
import app.video.callback.PrimaryErrorLogger;
import app.video.callback.SecondaryErrorLogger;
import app.video.callback.SingleChannelIndexConsumer;
import app.video.callback.PlayTime120Reporter;
import app.video.callback.ChannelSource;
import app.video.callback.LoadErrorLogger;
import app.video.callback.RetryErrorLogger;
import app.video.callback.HideInfoFragmentConsumer;
import app.video.callback.ChannelIndexesMapper;
import app.video.callback.UpgradeFragmentShower;
import app.video.callback.FetchErrorLogger;
import app.video.callback.UpgradeErrorLogger;
import app.video.callback.IndexErrorLogger;
import app.video.callback.ElapsedTimePredicate;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fields are public and are also reachable through the static accessors at the end, so callback
 * objects holding this activity can change any of this state.
 */
public class VideoActivity extends AppCompatActivity {

    public PlayerFragment playerFragment;
    public InfoFragment infoFragment;
    /**
     * Holds subscriptions meant to last as long as the activity; onDestroy clears it, which
     * disposes everything added so far.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    public ChannelListViewModel channelListViewModel;
    public PlayPluginViewModel playPluginViewModel;
    public CategoryAdapter categoryAdapter;
    public MenuFragment menuFragment;
    /**
     * Only the static setters change ready, fragmentsReady and dpadLocked; nothing in this class
     * reads them directly.
     */
    public boolean ready = false;
    public boolean fragmentsReady = false;
    public boolean dpadLocked = false;
    /**
     * Starts false, so Enter, center and Menu return false from onKeyDown and are left unhandled
     * until a callback turns key input on.
     */
    public boolean keyInputEnabled = false;
    public ShoppingLayerViewModel shoppingLayerViewModel;
    public LiveConfigViewModel liveConfigViewModel;
    /**
     * While true, isSwitchLocked reports locked whatever the time; hideCategoryPanel is the only
     * method here that resets it.
     */
    public boolean forceShow = false;
    /**
     * Each of these single-slot disposables is disposed before it is reassigned, so at most one
     * request of each kind runs at a time.
     */
    public Disposable curChannelDisposable;
    public Disposable serverDisposable;
    public Disposable layerDisposable;
    public SingleCategoryFragment singleCategoryFragment;
    public Disposable categoryListDisposable;
    public MultiCategoryFragment multiCategoryFragment;
    public Disposable categoryChannelDisposable;
    public Disposable nowEpgDisposable;
    public Disposable nextEpgDisposable;
    public Disposable hideDelayDisposable;
    public Disposable authDisposable;
    public BootAdFragment bootAdFragment;

    /**
     * Nine statistics timers, all armed together by scheduleStatTimers and cancelled together by
     * disposeTimers.
     */
    public Disposable timer10sDisposable;
    public Disposable timer3minDisposable;
    public Disposable timer10minDisposable;
    public Disposable timer20minDisposable;
    public Disposable timer30minDisposable;
    public Disposable timer40minDisposable;
    public Disposable timer50minDisposable;
    public Disposable timer60minDisposable;
    public Disposable timer120minDisposable;
    /**
     * continuousDisposable is touched only through its accessors, and switchDisposable is replaced
     * on each switchChannel call.
     */
    public Disposable continuousDisposable;
    public Disposable switchDisposable;

    /**
     * Hooks installed by callbacks through the static setters; secondaryTagCallback and
     * enterKeyCallback are null-checked before use, so leaving them null just skips that
     * notification.
     */
    public ParamRunnable<Boolean> booleanCallback;
    public ParamRunnable<Integer> secondaryTagCallback;
    public ParamRunnable<KeyEvent> keyEventCallback;
    public ParamRunnable<KeyEvent> enterKeyCallback;
    public ParamRunnable<Channel> channelCallback;
    public ParamRunnable<Integer> indexCallback;
    /**
     * selectPrimaryCategory indexes into this list without a null check, so it must be set through
     * setPrimaryCategoryList before any category is selected.
     */
    public PrimaryCategoryList mPrimaryCategoryList;
    /**
     * Starts at 0, so on the first back press the gap to the current fixed time is far above 3000
     * ms and only the exit toast shows.
     */
    public long lastBackPressTime = 0;
    /**
     * Stamped by selectPrimaryCategory and read by isSwitchLocked, which treats the next 1000 ms
     * as a locked window.
     */
    public long lastCategorySwitchTime = 0;
    public long lastChannelTime = 0;
    /**
     * Read on every getResources call, so flipping it through setUseWidthAdapt changes how all
     * later resource lookups are adapted.
     */
    public boolean useWidthAdapt = true;
    /**
     * -1 matches no real index, so the first selection always passes the changed-index check in
     * selectPrimaryCategory.
     */
    public int selectedPrimaryIndex = -1;

    /**
     * Disposing the previous subscription first means repeated calls leave at most one auth
     * request running. There is no observeOn, so both result callbacks run on the io thread that
     * performed the request.
     */
    public final void auth() {
        dispose(authDisposable);
        authDisposable = ViewModelProviders.of(VideoActivity.this)
                .get(AuthViewModel.class)
                .auth().subscribeOn(Schedulers.io())
                .subscribe(new AuthResultLogger(this), new AuthErrorLogger(this));
    }

    /**
     * Tolerates null and skips disposables that are already disposed, so callers can pass any
     * field without checking it first.
     */
    public final void dispose(Disposable disposable) {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * The adaptation is applied on every call rather than once, so the choice always follows the
     * current useWidthAdapt value.
     */
    @Override
    public Resources getResources() {
        final Resources resources = super.getResources();
        if (useWidthAdapt) {
            // 1280 is passed as the width argument to ScreenAdapter.adaptWidth; adaptClose is used
            // when width adaptation is switched off.
            ScreenAdapter.adaptWidth(getApplication(), resources, 1280);
        } else {
            ScreenAdapter.adaptClose(getApplication(), resources);
        }
        return resources;
    }

    /**
     * These view fields stay null until ButterKnife.bind runs in onCreate after setContentView, so
     * nothing may read them before that point.
     */
    @BindView(R.id.category_list)
    public RecyclerView primaryCategoryView;

    @BindView(R.id.secondary_fragment_container)
    public FrameLayout secondaryFragmentContainer;

    @BindView(R.id.base_fragment_container)
    public FrameLayout baseFragmentContainer;

    @BindView(R.id.info_fragment_container)
    public FrameLayout infoFragmentContainer;

    @BindView(R.id.channel_list_loading_tv)
    public TextView channelListLoadingTv;

    @BindView(R.id.layer_dv)
    public SimpleDraweeView layerDraweeView;

    @BindView(R.id.menu_fragment_container)
    public FrameLayout menuFragmentContainer;

    @BindView(R.id.upgrade_fragment_container)
    public FrameLayout upgradeFragmentContainer;

    public final void initView() {
        /**
         * 保存 二级目录的容器的状态
         */
        secondaryFragmentContainer.setTag(0);
        // ViewModelProviders.of(this) scopes each view model to this activity, so later lookups
        // such as the one in observeContinuousCategories return these same instances.
        channelListViewModel = ViewModelProviders.of(this).get(ChannelListViewModel.class);
        playPluginViewModel = ViewModelProviders.of(this).get(PlayPluginViewModel.class);
        shoppingLayerViewModel = ViewModelProviders.of(VideoActivity.this).get(ShoppingLayerViewModel.class);
        liveConfigViewModel = ViewModelProviders.of(VideoActivity.this).get(LiveConfigViewModel.class);
        // Values from the collection observer are delivered on the main thread; this subscription
        // is held in the composite until the activity is destroyed.
        compositeDisposable.add(channelListViewModel.onlyOneInCollectionObserver()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CollectionFullToastConsumer(this), new UpgradeErrorLogger(this)));
        categoryAdapter = new CategoryAdapter(this, R.layout.primary_category_item, shoppingLayerViewModel);
        primaryCategoryView.setAdapter(categoryAdapter);
        primaryCategoryView.setLayoutManager(new LinearLayoutManager(this));

        // One assignment both stores the VideoKeyListener in the adapter's keyListener field and
        // installs it on the list, so the two share the same instance.
        primaryCategoryView.setOnKeyListener(categoryAdapter.keyListener = new VideoKeyListener(this));
        compositeDisposable.add(categoryAdapter.observeFocus().subscribe(new PlayingStateConsumer(this), new CategoryFocusErrorLogger(this)));
        // Positions are filtered first and then debounced for 300 ms on the main thread, so during
        // fast scrolling only the last position is used: positions 1, 2 and 3 arriving 100 ms
        // apart deliver just 3, 300 ms after it arrived.
        compositeDisposable.add(categoryAdapter.observePosition()
                .filter(new ChannelSwitchPredicate(this))
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChannelIndexResetConsumer(this), new CategoryPositionErrorLogger(this)));
        // The single-category fragment is attached first, and the container tag records which
        // fragment it holds (0 none, 1 single, 2 multi); selectPrimaryCategory compares against
        // this tag so it only replaces the fragment when the kind changes.
        singleCategoryFragment = new SingleCategoryFragment();
        singleCategoryFragment.setListener(new SingleCategoryFocusFirstItem(this));
        getFragmentManager().beginTransaction().replace(R.id.secondary_fragment_container, singleCategoryFragment).commit();
        secondaryFragmentContainer.setTag(1);
        // Called once with false and once with true; each call adds its own independent pipeline
        // to the composite.
        updateCategoryPanel(false);
        // Created here but attached only when a multi category is selected; observeRefreshEvents
        // and hideCategoryPanel need it to exist, so it must be built before them.
        multiCategoryFragment = new MultiCategoryFragment();
        multiCategoryFragment.setListener(new MultiCategoryFocusFirstItem(this));
        updateCategoryPanel(true);
        bootAdFragment = new BootAdFragment();
        playerFragment = new PlayerFragment();
        playerFragment.setOnClickListener(new CategoryToggleClickListener(this));
        playerFragment.setOnLongClickListener(new MenuShowLongClickListener(this));
        // The base container shows the boot ad fragment first; playerFragment is created above but
        // not attached here.
        getFragmentManager().beginTransaction().replace(R.id.base_fragment_container, bootAdFragment).commit();
        // Order matters: observeRefreshEvents calls factory methods on both category fragments,
        // and observePlayerChanges and observePlayerState call playerFragment, so all three must
        // already exist.
        observeContinuousCategories();
        observeRefreshEvents();
        infoFragment = new InfoFragment();
        getFragmentManager().beginTransaction().replace(R.id.info_fragment_container, infoFragment).commit();
        observeLiveStatus();
        observePlayerChanges();
        observePlayerState();

        // Attached lazily on the first Menu key press, where the menu container's null tag marks
        // it as not yet added.
        menuFragment = new MenuFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the process as booted before anything else in setup runs.
        BootState.booted = true;
        final long now = System.currentTimeMillis();
        // Stores the boot time through apply, which writes the preference asynchronously and does
        // not block onCreate.
        LiveCache.getInstance(this).getSaveInfoPrefs().edit()
                .putLong("last_boot_ts", now)
                .apply();
        // Fullscreen without a title is applied except on the two channel values tested by
        // isSaidimeiBuild and isSdlBuild. requestWindowFeature has to come before setContentView,
        // because Android rejects feature requests once content has been added.
        if (!isSaidimeiBuild() && !isSdlBuild()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Runs before the layout is set; handleIntent only reads intent extras and talks to the
        // message bridge, so it does not depend on the bound views.
        handleIntent(getIntent());
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        // 关闭调试日志输出
        DalsaRiaLive.getInstance().setDebug(false);
        // Setup continues in the launch listener, which receives this activity.
        DalsaRiaLive.getInstance().startLiveActivity(this, new LiveLaunchListener(this));
        // Logs how many milliseconds onCreate took, measured from the timestamp taken at its
        // start.
        Log.i("Activity onCreate cost " + (System.currentTimeMillis() - now) + " ms");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() disposes everything in the composite but leaves it usable; the single-slot
        // disposables are not in the composite, so they are disposed one by one below.
        compositeDisposable.clear();
        dispose(nowEpgDisposable);
        dispose(nextEpgDisposable);
        dispose(categoryChannelDisposable);
        dispose(curChannelDisposable);
        dispose(serverDisposable);
        dispose(categoryListDisposable);
        // Also cancels any pending statistics timers so none fire after the activity is gone.
        disposeTimers();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 拦截上 下 左 右 这四个方向键
        // 19 上 20 下 21 左 22 右
        // 23 确定 66 回车 82 菜单 4 退出
        switch (keyCode) {
            // Up and down go to super, so the window's focus search moves along the list
            // (the lists' key listeners leave them to it except when wrapping).
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // While the primary list is visible, left and right are swallowed here rather than
                // passed to super: the lists' key listeners consume them.
                if (primaryCategoryView.getVisibility() == View.VISIBLE) {
                    Log.e("primaryCategoryView is shown!! should not receive keycode");
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            // 4 和 111 都应该是退出键
            case KeyEvent.KEYCODE_BACK:
            // Escape is treated the same as back.
            case KeyEvent.KEYCODE_ESCAPE:
                // Both checks run before returning, so one press closes the category panel and the
                // menu together when both are open.
                boolean handled = false;
                if ((primaryCategoryView.getVisibility() == View.VISIBLE)
                        || (secondaryFragmentContainer.getVisibility() == View.VISIBLE)) {
                    hideCategoryPanel();
                    handled = true;
                }
                if (menuFragmentContainer.getVisibility() == View.VISIBLE) {
                    menuFragmentContainer.setVisibility(View.GONE);
                    handled = true;
                }
                if (handled) {
                    return true;
                }
                // On the dalsaria channel a dialog replaces the double-press exit, so the 3000 ms
                // window never applies there.
                if ("dalsaria".equals(AppInfo.getChannel(this))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("打开当贝查看精彩内容");
                    builder.setNegativeButton("直接退出", new ExitDialogListener(this));
                    builder.setPositiveButton("打开当贝", new DalsariaMarketLaunchListener(this));
                    builder.show();
                    return true;
                }
                // Example: a press at 10000 ms shows the toast and records 10000; a press at 12500
                // ms sees a 2500 ms gap, under 3000, and exits; a press at 14000 ms instead sees
                // 4000 ms, toasts again and records the new time.
                final long fixTimeMillis = SimpleDateUtils.getFixTimeMillis();
                if (fixTimeMillis - lastBackPressTime < 3000) {
                    finish();
                    // After finish(), the process is killed outright, so nothing else runs on it,
                    // not even the rest of this method.
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    Toast.makeText(this, R.string.press_back_to_exit, Toast.LENGTH_LONG).show();
                }
                // Re-reads the fixed time rather than reusing fixTimeMillis, and records it
                // whether or not this press exited.
                lastBackPressTime = SimpleDateUtils.getFixTimeMillis();
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (!keyInputEnabled) {
                    // Returning false leaves the key unconsumed, so the default handling applies
                    // until key input is enabled.
                    return false;
                }
                // 没有菜单的情况才显示主菜单
                if (primaryCategoryView.getVisibility() != View.VISIBLE) {
                    showCategoryPanel();

                    // Runs only after the panel is shown, so the callback sees the panel already
                    // visible.
                    if (enterKeyCallback != null) {
                        enterKeyCallback.run(event);
                    }
                    return true;
                } else {
                    // With the list already visible, Enter goes to the default handling so the
                    // focused item can react to it.
                    return super.onKeyDown(keyCode, event);
                }
            case KeyEvent.KEYCODE_MENU:
                if (!keyInputEnabled) {
                    return false;
                }
                if (primaryCategoryView.getVisibility() == View.VISIBLE) {
                    hideCategoryPanel();
                }
                // A null tag means the menu fragment has never been added; setting the tag first
                // makes sure the replace transaction is committed only once.
                if (menuFragmentContainer.getTag() == null) {
                    menuFragmentContainer.setTag(1);
                    getFragmentManager().beginTransaction().replace(R.id.menu_fragment_container, menuFragment).commit();
                }
                menuFragmentContainer.setVisibility(View.VISIBLE);
                // Focus is moved into the menu so the following D-pad keys reach it instead of the
                // player.
                menuFragmentContainer.requestFocus();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onNewIntent(Intent intent) {
        // The new intent's extras are routed through the same handling used at creation.
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 共用选中一级目录的代码
     */
    public final void selectPrimaryCategory(int primaryIndex) {
        // Index 0 is always reprocessed, even when it is already selected, while any other index
        // is processed only when it changes. For example, with 3 selected a second call for 3
        // skips straight to the tag callback, but two calls for 0 both rebuild the panel.
        if (primaryIndex != selectedPrimaryIndex || primaryIndex == 0) {
            selectedPrimaryIndex = primaryIndex;
            lastCategorySwitchTime = SimpleDateUtils.getFixTimeMillis();
            // Index 0 puts the single-category fragment in collection mode; every other index
            // takes it out.
            if (primaryIndex == 0) {
                singleCategoryFragment.setInCollection(true);
            } else {
                singleCategoryFragment.setInCollection(false);
            }
            // Disposing the previous lookup keeps a late result for the old category from being
            // applied to the new one.
            dispose(categoryChannelDisposable);
            // get(primaryIndex) throws IndexOutOfBoundsException for an index outside the list.
            if (mPrimaryCategoryList.getPrimaryCategoryList().get(primaryIndex).isMulti()) {
                channelListLoadingTv.setVisibility(View.GONE);
                secondaryFragmentContainer.setVisibility(View.VISIBLE);
                // The tag is a boxed Integer set in initView, so equals(2) compares values; the
                // fragment is swapped only when the container does not already hold the multi
                // fragment.
                if (!secondaryFragmentContainer.getTag().equals(2)) {
                    getFragmentManager().beginTransaction().replace(R.id.secondary_fragment_container, multiCategoryFragment).commit();
                    secondaryFragmentContainer.setTag(2);
                }
                multiCategoryFragment.setCategoryList(mPrimaryCategoryList.getPrimaryCategoryList().get(primaryIndex).getCategoryChannelLists());
                // The current-channel lookup runs on io and its result arrives on the main thread,
                // tagged with the primary index it was requested for.
                categoryChannelDisposable = getCurChannelIndexes().subscribe(new ChannelIndexConsumer(this, primaryIndex), new PrimaryErrorLogger(this));
            } else {
                if (!secondaryFragmentContainer.getTag().equals(1)) {
                    getFragmentManager().beginTransaction().replace(R.id.secondary_fragment_container, singleCategoryFragment).commit();
                    secondaryFragmentContainer.setTag(1);
                }
                // Single categories use only the first category list under the primary entry.
                List<ChannelBean> channelBeans = mPrimaryCategoryList.getPrimaryCategoryList().get(primaryIndex).getCategoryChannelLists().get(0).getChannels();
                // A null or empty channel list shows the loading text, hides the panel and keeps
                // focus on the primary list. The early return also skips secondaryTagCallback, so
                // that callback hears nothing in this case.
                if (channelBeans == null || channelBeans.size() <= 0) {
                    channelListLoadingTv.setVisibility(View.VISIBLE);
                    secondaryFragmentContainer.setVisibility(View.GONE);
                    if (!primaryCategoryView.hasFocus()) {
                        primaryCategoryView.requestFocus();
                    }
                    return;
                } else {
                    channelListLoadingTv.setVisibility(View.GONE);
                    secondaryFragmentContainer.setVisibility(View.VISIBLE);
                }

                singleCategoryFragment.setChannelList(channelBeans);
                // Held in the same slot as the multi branch, so the next selection disposes it
                // whichever branch created it.
                categoryChannelDisposable = getCurChannelIndexes().subscribe(new SingleChannelIndexConsumer(this, primaryIndex), new LoadErrorLogger(this));
            }
        }
        // Also reached when the index is unchanged, so the callback runs on every call except the
        // empty-list return.
        if (secondaryTagCallback != null) {
            secondaryTagCallback.run((Integer) secondaryFragmentContainer.getTag());
        }
    }


    public final Observable<ChannelIndexes> getCurChannelIndexes() {
        // getCurChannel() is called when this method runs, not per subscriber. The mapping runs on
        // io and results come back on the main thread.
        return channelListViewModel.getCurChannel().flatMapObservable(new ChannelIndexesMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final boolean isSwitchLocked() {
        // True within 1000 ms of the last primary switch, or while forceShow is set. For example,
        // after a switch at 5000 ms it is true at 5800 and false at 6000, since the comparison is
        // strictly less than.
        return SimpleDateUtils.getFixTimeMillis() - lastCategorySwitchTime < 1000
                || forceShow;
    }

    public final void checkSignature() {
        // Reads the MD5 of the signatures of the given package name through PackageUtils.
        final String apkSignature = PackageUtils
                .getSignaturesMd5(this, "com.teldefen.Wihome_videoplayer3");
        // 签名与预期不符时，按间隔触发处理
        if (!TextUtils.isEmpty(apkSignature) && !apkSignature.equals("3d16f7e88c5064a831984e724c05b4e3")) {
            // intervalRange(0, 5, 2, 5, SECONDS) emits the values 0 to 4, the first after 2 s and
            // then every 5 s, at 2, 7, 12, 17 and 22 s. Each value is delivered on the main
            // thread, and the subscription ends with the activity through the composite.
            compositeDisposable.add(Observable.intervalRange(0, 5, 2, 5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FakeUsageKiller(this), new SignatureCheckErrorLogger(this)));
        }
    }

    /**
     * Covers exactly the nine statistics timers; continuousDisposable and switchDisposable are
     * left alone.
     */
    public final void disposeTimers() {
        dispose(timer10sDisposable);

        dispose(timer3minDisposable);

        dispose(timer10minDisposable);

        dispose(timer20minDisposable);

        dispose(timer30minDisposable);

        dispose(timer40minDisposable);

        dispose(timer50minDisposable);

        dispose(timer60minDisposable);

        dispose(timer120minDisposable);
    }

    public final void hideCategoryPanel() {
        // Clearing forceShow means isSwitchLocked depends only on the 1000 ms window from here on.
        forceShow = false;
        playerFragment.setTouchEnabled(true);
        primaryCategoryView.setVisibility(View.GONE);
        secondaryFragmentContainer.setVisibility(View.GONE);
        channelListLoadingTv.setVisibility(View.GONE);
        // Any pending 200 ms timer is replaced, so a quick hide, show and hide again fires the
        // consumer only once, 200 ms after the last hide.
        dispose(hideDelayDisposable);
        hideDelayDisposable = Observable.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingHideTimerConsumer(this), new ChannelSwitchErrorLogConsumer(this));
        // Reverses the fragment flags that showCategoryPanel sets and stops both fragments,
        // whether or not each one is attached.
        singleCategoryFragment.setFirstLoad(false);
        multiCategoryFragment.setPaused(false);
        singleCategoryFragment.stop();
        multiCategoryFragment.stop();
    }

    public final void observeChannelContinuous() {
        // Each call adds another subscription to the composite without removing the last, so this
        // is meant to be called once.
        compositeDisposable.add(channelListViewModel.channelContinuousObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChannelSelectedConsumer(this), new EpgErrorLogConsumer(this)));
    }

    public final void observePlayerChanges() {
        // doOnNext runs for every playable event, before the debounce. After it, debounce(5 s)
        // passes an event only when 5 s go by with no newer one: events at 0 s and 3 s yield just
        // the second, at 8 s. It is then filtered, and delivered on the main thread.
        compositeDisposable.add(playerFragment.createPlayableObservable()
                .doOnNext(new VideoReadyCallbackConsumer(this))
                .debounce(5, TimeUnit.SECONDS)
                .filter(new ElapsedTimePredicate(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HideInfoFragmentConsumer(this), new FetchErrorLogger(this)));
    }

    public final void observeLiveStatus() {
        // Two sources, each created from a callback and mapped separately, are merged into one
        // stream. Whichever emits, the result reaches the same consumer on the main thread, and an
        // error from either ends the merged subscription.
        compositeDisposable.add(Observable
                .merge(Observable.create(new ProgressEmitterSubscriber(this))
                                .map(new IndexIncrementFunction(this)),
                        Observable.create(new ChannelSource(this))
                                .map(new ChannelSelector(this))
                ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyBooleanConsumer(this), new LiveStatusErrorLogger(this)));
    }

    public final void observeContinuousCategories() {
        // Replaces any earlier subscription, so it can be called again through the static accessor
        // without stacking listeners. Errors go to ErrorRetryConsumer.
        dispose(categoryListDisposable);
        categoryListDisposable = ViewModelProviders.of(this).get(ChannelListViewModel.class)
                .getContinuousCategoryList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CategoryListConsumer(this),
                        new ErrorRetryConsumer(this));
    }

    public final void observeRefreshEvents() {
        // Key events from four sources are merged and debounced for 15 s. The consumer fires only
        // after 15 s with no key event from any of them: a key at 0 s and another at 10 s produce
        // one delivery, at 25 s.
        compositeDisposable.add(Observable
                .merge(Observable.create(new KeyEventEmitterSubscriber(this)),
                        Observable.create(new KeyEventSubscriber(this)),
                        singleCategoryFragment.createKeyEventSource(),
                        multiCategoryFragment.createKeyObservable())
                .subscribeOn(Schedulers.io())
                .debounce(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new KeyEventHideCategoryConsumer(this), new VideoActivityStartErrorLogConsumer(this)));
    }


    public final void observePlayerState() {
        // Ready events from the player are handed to the consumer on the main thread for the life
        // of the activity.
        compositeDisposable.add(playerFragment.createReadyObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InfoFragmentShowConsumer(this), new VideoActivityErrorLogConsumer(this)));
    }

    public final void loadLiveServer() {
        // One counter per call is shared by the error handler and the retry function, so both see
        // the same attempt count across retries; each new call starts again from zero.
        final AtomicInteger loadCount = new AtomicInteger();
        // The boot screen shows its loading text before the request starts.
        bootAdFragment.showLoadingInfo("正在初始化数据...");
        // The filter turns the Single into a Maybe, so when the predicate rejects the server
        // result the chain completes without an item. retryWhen resubscribes to the whole upstream
        // starting at getLiveServer, and the last doOnError sees only errors that get past the
        // retry logic. With two subscribeOn calls, the one nearest the source decides that
        // getLiveServer runs on io.
        compositeDisposable.add(liveConfigViewModel.getLiveServer()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSuccess(new PlayMessageConsumer(this))
                .filter(new RegisterAuthPredicate(this))
                .flatMapObservable(new DataInitFunction(this))
                .doOnError(new InitErrorHandler(this, loadCount))
                .retryWhen(new RetryHandlerFunction(this, loadCount))
                .doOnError(new InitRetryLogConsumer(this))
                .flatMap(new PluginApiProvider(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new PluginApiConsumer(this), new ChannelLogConsumer(this)));
    }

    public final void observeSourceId() {
        // Source-id values reach the consumer on the main thread; like observeChannelContinuous,
        // each call adds a new subscription.
        compositeDisposable.add(channelListViewModel
                .sourceIdContinuousObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SourceIndexSetConsumer(this),
                        new SourceErrorLogConsumer(this)));
    }

    public final boolean isSdlBuild() {
        // Compares against the channel reported by AppInfo; equals on the literal is false for a
        // null channel.
        return "sdl".equals(AppInfo.getChannel(this));
    }

    public final boolean isSaidimeiBuild() {
        return "saidimei".equals(AppInfo.getChannel(this));
    }

    public final void checkNetwork() {
        // The counter is shared by the retry message, the retry predicate and the final error
        // consumer, so all three see the same attempt number.
        final AtomicInteger probeCount = new AtomicInteger();
        bootAdFragment.showLoadingInfo("正在检查网络");
        // The first observeOn puts doOnError on the main thread, where it may update the UI. The
        // second moves the retry decision and resubscription back to io. Once the predicate
        // returns false, the error reaches NetworkErrorConsumer.
        compositeDisposable.add(NetworkProbe.createNetworkCheck()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new RetryingMessageConsumer(this, probeCount))
                .observeOn(Schedulers.io())
                .retry(new RetryDelayPredicate(this, probeCount))
                .subscribe(new InitCompleteConsumer(this), new NetworkErrorConsumer(this, probeCount)));
    }

    public final void observeCurrentChannel() {
        // Replaces the previous lookup; showCategoryPanel calls this every time the panel opens.
        dispose(curChannelDisposable);
        curChannelDisposable = getCurChannelIndexes()
                .subscribe(new ChannelIndexesConsumer(this), new KeyErrorLogConsumer(this));
    }

    public final void showCategoryPanel() {
        // Mirrors hideCategoryPanel, except that it leaves forceShow, the menu and the loading
        // text untouched.
        playerFragment.setTouchEnabled(false);
        primaryCategoryView.setVisibility(View.VISIBLE);
        secondaryFragmentContainer.setVisibility(View.VISIBLE);
        singleCategoryFragment.setFirstLoad(true);
        multiCategoryFragment.setPaused(true);
        singleCategoryFragment.start();
        multiCategoryFragment.start();
        observeCurrentChannel();
    }

    public final void updateCategoryPanel(boolean isMulti) {
        // The value goes through PlaybackSourceSwitcher. throttleLast keeps only the newest item
        // in each 700 ms window, then in each 300 ms window after the clear filter. The last
        // filter comes after observeOn(mainThread), so it and the consumer run on the main thread.
        compositeDisposable.add(Observable.just(isMulti)
                .flatMap(new PlaybackSourceSwitcher(this))
                .throttleLast(700, TimeUnit.MILLISECONDS)
                .filter(new SecondaryFragmentClearPredicate(this))
                .throttleLast(300, TimeUnit.MILLISECONDS)
                .map(new SecondaryFragmentBlockFunction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new PrimaryCategoryVisiblePredicate(this))
                .subscribe(new SecondaryFragmentDismissConsumer(this),
                        new ChannelLoadErrorLogConsumer(this)));
    }


    public final void loadLayer(String url) {
        // Replaces any layer load still in flight. The final observeOn decides that the image and
        // error callbacks run on the main thread.
        dispose(layerDisposable);
        layerDisposable = shoppingLayerViewModel.getLayer(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LayerImageConsumer(this), new PluginLogConsumer(this));
    }

    public final void loadChannelByName(String name) {
        // The name is mapped, loaded through flatMap and shown on the main thread; each call adds
        // a separate subscription to the composite.
        compositeDisposable.add(Observable.just(name)
                .map(new UpgradeUrlBuilder(this))
                .flatMap(new UpgradeFragmentLoader(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpgradeFragmentShower(this), new IndexErrorLogger(this)));
    }

    public final void scheduleStatTimers(Channel channel) {
        // Cancelling first restarts the whole schedule on every call. For example, if a channel
        // plays for 12 minutes, the 10 s, 3 min and 10 min reports fire, and the 20 min and later
        // ones are dropped and rearmed for the new channel.
        disposeTimers();
        final String channelName = channel.getName();
        // One map is shared by every reporter from 3 minutes through 120 minutes; the 10-second
        // reporter does not get it.
        final HashMap map = new HashMap<>();
        // Observable.timer runs on RxJava's computation scheduler by default, and with no
        // observeOn the reporters run there too, not on the main thread.
        timer10sDisposable = Observable.timer(10, TimeUnit.SECONDS)
                .subscribe(new PlayCountReporter(this, channelName), new ThrowableLogConsumer(this));
        timer3minDisposable = Observable.timer(3, TimeUnit.MINUTES)
                .subscribe(new PlayDurationReporter(this, map, channelName), new PlayDurationErrorLogger(this));
        timer10minDisposable = Observable.timer(10, TimeUnit.MINUTES)
                .subscribe(new PlayDuration10Reporter(this, map, channelName), new PlayDuration10ErrorLogger(this));
        timer20minDisposable = Observable.timer(20, TimeUnit.MINUTES)
                .subscribe(new PlayDuration20Reporter(this, map, channelName), new PlayDuration20ErrorLogger(this));
        timer30minDisposable = Observable.timer(30, TimeUnit.MINUTES)
                .subscribe(new PlayDuration30Reporter(this, map, channelName), new PlayDuration30ErrorLogger(this));
        timer40minDisposable = Observable.timer(40, TimeUnit.MINUTES)
                .subscribe(new PlayDuration40Reporter(this, map, channelName), new PlayDuration40ErrorLogger(this));
        timer50minDisposable = Observable.timer(50, TimeUnit.MINUTES)
                .subscribe(new PlayDuration50Reporter(this, map, channelName), new PlayDuration50ErrorLogger(this));
        timer60minDisposable = Observable.timer(60, TimeUnit.MINUTES)
                .subscribe(new PlayTime60Reporter(this, channelName, map), new SecondaryErrorLogger(this));
        timer120minDisposable = Observable.timer(120, TimeUnit.MINUTES)
                .subscribe(new PlayTime120Reporter(this, channelName, map), new RetryErrorLogger(this));
    }

    public final void switchChannel(Channel channel) {
        // Disposing the previous switch also cancels its pending delay, so two calls 100 ms apart
        // deliver only the second channel.
        dispose(switchDisposable);
        // The filter can drop the channel, in which case nothing is delivered. Otherwise the
        // result is delayed 200 ms on the main scheduler, so HideLayerConsumer runs on the main
        // thread.
        switchDisposable = Observable.just(channel)
                .filter(new LayerNamePredicate(this))
                .flatMap(new ChannelToPluginReady(this))
                .delay(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new HideLayerConsumer(this), new RetryLogConsumer(this));
    }

    public final void showChannelInfo(Channel channel) {
        infoFragmentContainer.setVisibility(View.VISIBLE);
        infoFragment.setChannel(channel);
        // Placeholder text is set first, so a channel whose EPG requests fail or are slow never
        // shows the previous channel's programmes.
        infoFragment.setNextEpg("暂无节目信息");
        infoFragment.setNowEpg("暂无节目信息");
        // The now and next requests are each replaced independently and report their results on
        // the main thread.
        dispose(nowEpgDisposable);
        nowEpgDisposable = playPluginViewModel.getNowEpg(channel.getEpgId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EpgNameConsumer(this), new SwitchErrorLogConsumer(this));
        dispose(nextEpgDisposable);
        nextEpgDisposable = playPluginViewModel.getNextEpg(channel.getEpgId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NextEpgNameConsumer(this), new InitLogConsumer(this));
    }

    public final boolean verifyUpgradeFile(File file, String md5, UpgradeFragment upgradeFragment) {
        // Checks run in a fixed order: file present, MD5 match, valid APK, then same signature as
        // the installed app. Only when every check passes does the install action get set on the
        // fragment.
        if (file == null) {
            return false;
        }
        String realMd5 = CryptoUtils.getMD5(file);
        // A mismatch logs the computed and the expected MD5 and rejects the file before any
        // package parsing is done.
        if (!realMd5.equals(md5)) {
            Log.i("Upgrade local file md5=" + realMd5 + " server md5 need to be " + md5);
            return false;
        }
        if (PackageUtils.isValidApk(this, file) && hasSameSignature(file)) {
            upgradeFragment.setNowAction(new InstallAppTask(this, file));
            return true;
        }
        Log.i("Upgrade local file not valid apk");
        return false;
    }

    /**
     * Compares the archive's signatures with those of this installed package using Arrays.equals,
     * which needs the same length and equal entries in the same order.
     */
    private boolean hasSameSignature(File file) {
        try {
            final PackageManager pm = getPackageManager();
            final PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            final PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // A missing archive, null or empty archive signatures, or null installed signatures
            // all count as no match.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            Log.t(e);
            return false;
        }
    }

    public final void handleIntent(Intent intent) {
        // getStringExtra returns null for a missing extra, and TextUtils.isEmpty treats null as
        // empty.
        String name = intent.getStringExtra("channelId");
        String name2 = intent.getStringExtra("channelName");
        // Priority is channelId, then channelName, then cmd; an intent carrying both ids only
        // sends the channelId value.
        if (!TextUtils.isEmpty(name)) {
            LiveMessageBridge.getInstance().send(name);
        } else if (!TextUtils.isEmpty(name2)) {
            LiveMessageBridge.getInstance().receive(name2);
        } else {
            final String cmd = intent.getStringExtra("cmd");
            if (!TextUtils.isEmpty(cmd)) {
                // "next" notifies true and "prev" notifies false; any other cmd value is ignored.
                switch (cmd) {
                    case "next":
                        LiveMessageBridge.getInstance().notifyFlag(true);
                        break;
                    case "prev":
                        LiveMessageBridge.getInstance().notifyFlag(false);
                        break;
                }
            }
        }
    }

    public final UpgradeFragment createUpgradeFragment(UpgradeResult result) {
        // Only a versionCode above 101 leads to an upgrade attempt; 101 or lower returns null
        // without touching the cache.
        if (result.getVersionCode() > 101) {
            final UpgradeFragment upgradeFragment = new UpgradeFragment();
            upgradeFragment.setUpgradeResult(result);
            upgradeFragment.setNextTimeAction(new UpgradeHideTask(this));
            final LiveCache liveCache = LiveCache.getInstance(this);
            // 依次尝试本地缓存、主下载地址与备用地址
            final File file = liveCache.getExternalCacheFile("newlive.apk");
            if (verifyUpgradeFile(file, result.getMd5(), upgradeFragment)) {
                return upgradeFragment;
            } else {
                try {
                    // The download runs on the calling thread; an exception is logged and control
                    // falls through to the next source.
                    File downFile = liveCache.downloadToExternal("newlive.apk", result.getUrl());
                    if (verifyUpgradeFile(downFile, result.getMd5(), upgradeFragment)) {
                        return upgradeFragment;
                    }
                } catch (Exception e) {
                    Log.t(e);
                }
                try {
                    File downFile = liveCache.downloadToExternal("newlive.apk", result.getBakUrl());
                    if (verifyUpgradeFile(downFile, result.getMd5(), upgradeFragment)) {
                        return upgradeFragment;
                    }
                } catch (Exception e) {
                    Log.t(e);
                }
                // Reached only when all three sources fail verification; the method then returns
                // null.
                Log.i("Down new app failed");
            }
        }
        return null;
    }

    // Accessors the extracted callbacks (app.video.callback) call their host by.

    public static BootAdFragment getBootAdFragment(VideoActivity a) { return a.bootAdFragment; }
    /**
     * Plain field reads; they return null for any fragment or view model that initView has not
     * created yet.
     */
    public static InfoFragment getInfoFragment(VideoActivity a) { return a.infoFragment; }
    public static MenuFragment getMenuFragment(VideoActivity a) { return a.menuFragment; }
    public static PlayerFragment getPlayerFragment(VideoActivity a) { return a.playerFragment; }
    public static SingleCategoryFragment getSingleCategoryFragment(VideoActivity a) { return a.singleCategoryFragment; }
    public static MultiCategoryFragment getMultiCategoryFragment(VideoActivity a) { return a.multiCategoryFragment; }
    public static CategoryAdapter getCategoryAdapter(VideoActivity a) { return a.categoryAdapter; }
    public static ChannelListViewModel getChannelListViewModel(VideoActivity a) { return a.channelListViewModel; }
    public static PlayPluginViewModel getPlayPluginViewModel(VideoActivity a) { return a.playPluginViewModel; }

    /**
     * Getters and setters for the callback hooks; setting null disables the two hooks that are
     * null-checked before they run.
     */
    public static ParamRunnable<Channel> getChannelCallback(VideoActivity a) { return a.channelCallback; }
    public static void setChannelCallback(VideoActivity a, ParamRunnable<Channel> c) { a.channelCallback = c; }
    public static ParamRunnable<Integer> getCategoryCallback(VideoActivity a) { return a.indexCallback; }
    public static void setCategoryCallback(VideoActivity a, ParamRunnable<Integer> c) { a.indexCallback = c; }
    public static void setSecondaryTagCallback(VideoActivity a, ParamRunnable<Integer> c) { a.secondaryTagCallback = c; }
    public static void setEnterKeyCallback(VideoActivity a, ParamRunnable<KeyEvent> c) { a.enterKeyCallback = c; }
    public static ParamRunnable<KeyEvent> getKeyEventCallback(VideoActivity a) { return a.keyEventCallback; }
    public static void setKeyEventCallback(VideoActivity a, ParamRunnable<KeyEvent> c) { a.keyEventCallback = c; }
    public static ParamRunnable<Boolean> getBooleanCallback(VideoActivity a) { return a.booleanCallback; }
    public static void setBooleanCallback(VideoActivity a, ParamRunnable<Boolean> c) { a.booleanCallback = c; }

    /**
     * Replaces the list that selectPrimaryCategory indexes into.
     */
    public static void setPrimaryCategoryList(VideoActivity a, PrimaryCategoryList list) { a.mPrimaryCategoryList = list; }
    public static long getLastChannelTime(VideoActivity a) { return a.lastChannelTime; }
    public static void setLastChannelTime(VideoActivity a, long time) { a.lastChannelTime = time; }
    public static void setUseWidthAdapt(VideoActivity a, boolean adapt) { a.useWidthAdapt = adapt; }
    public static void setForceShow(VideoActivity a, boolean show) { a.forceShow = show; }
    /**
     * Same result as isSwitchLocked: the 1000 ms window or forceShow.
     */
    public static boolean isCategorySwitching(VideoActivity a) { return a.isSwitchLocked(); }
    public static Disposable getServerDisposable(VideoActivity a) { return a.serverDisposable; }
    public static void setServerDisposable(VideoActivity a, Disposable d) { a.serverDisposable = d; }
    public static Disposable getContinuousDisposable(VideoActivity a) { return a.continuousDisposable; }
    public static void setContinuousDisposable(VideoActivity a, Disposable d) { a.continuousDisposable = d; }
    /**
     * Delegates to the null-tolerant dispose.
     */
    public static void disposeSafely(VideoActivity a, Disposable d) { a.dispose(d); }

    /** Primary category list has focus. */
    public static boolean isReady(VideoActivity a) { return a.ready; }
    public static void setReady(VideoActivity a, boolean ready) { a.ready = ready; }
    /** Single-category panel has focus. */
    public static boolean isFragmentsReady(VideoActivity a) { return a.fragmentsReady; }
    public static void setFragmentsReady(VideoActivity a, boolean ready) { a.fragmentsReady = ready; }
    /** Multi-category panel has focus. */
    public static boolean isDpadLocked(VideoActivity a) { return a.dpadLocked; }
    public static void setDpadLocked(VideoActivity a, boolean locked) { a.dpadLocked = locked; }
    /** Enter and Menu act only once the player has replaced the boot screen. */
    public static void setKeyInputEnabled(VideoActivity a, boolean enabled) { a.keyInputEnabled = enabled; }

    /**
     * initView creates fragments and adds subscriptions each time it runs, so this entry point is
     * meant to be used once per activity.
     */
    public static void initView2(VideoActivity a) { a.initView(); }
    public static void auth2(VideoActivity a) { a.auth(); }
    public static void checkNetwork(VideoActivity a) { a.checkNetwork(); }
    public static void checkSignature(VideoActivity a) { a.checkSignature(); }
    public static UpgradeFragment createUpgradeFragment(VideoActivity a, UpgradeResult result) { return a.createUpgradeFragment(result); }
    public static void hideCategoryPanel(VideoActivity a) { a.hideCategoryPanel(); }
    public static void showCategoryPanel(VideoActivity a) { a.showCategoryPanel(); }
    /**
     * Runs the full selection logic, including the index-0 refresh rule and the tag callback.
     */
    public static void selectPrimaryCategory(VideoActivity a, int primaryIndex) { a.selectPrimaryCategory(primaryIndex); }
    public static void loadChannelByName(VideoActivity a, String name) { a.loadChannelByName(name); }
    public static void loadLiveServer(VideoActivity a) { a.loadLiveServer(); }
    public static void loadLayer(VideoActivity a, String url) { a.loadLayer(url); }
    public static void showChannelInfo(VideoActivity a, Channel channel) { a.showChannelInfo(channel); }
    public static void observeContinuousCategories(VideoActivity a) { a.observeContinuousCategories(); }
    public static void switchChannel(VideoActivity a, Channel channel) { a.switchChannel(channel); }
    public static void scheduleStatTimers(VideoActivity a, Channel channel) { a.scheduleStatTimers(channel); }
    public static void observeChannelContinuous(VideoActivity a) { a.observeChannelContinuous(); }
    public static void observeSourceId(VideoActivity a) { a.observeSourceId(); }
}
