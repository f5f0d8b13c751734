/*
 * Drives a two-column picker in which a category RecyclerView sits beside a channel RecyclerView,
 * and choosing a category swaps that category's channels into the channel adapter. onCreateView
 * binds the views, fetches activity-scoped view models, builds both lists with their key listeners
 * and calls start(), which opens four long-lived RxJava subscriptions that stop() releases in
 * onDestroyView. Each scroll, focus or selection request disposes the Disposable held in its own
 * field before storing a new chain there, and most chains begin at awaitViewCreated(), run lookups
 * on the computation scheduler and return to the main thread for their consumer. Throttling rests
 * on lastSwitchTime and inputBlocked through isSwitchingTooFast(), and static accessors expose
 * fields and methods to the callback objects that are constructed with this fragment.
 */
package com.teldefen.newlive.view.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.model.livelist.CategoryChannelList;
import com.teldefen.newlive.model.livelist.ChannelIndexes;
import com.teldefen.newlive.view.BaseFragment;
import com.teldefen.newlive.view.adapter.CategoryAdapter;
import com.teldefen.newlive.view.adapter.ChannelAdapter;
import com.teldefen.newlive.viewmodel.AdViewModel;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;
import com.teldefen.newlive.viewmodel.PlayPluginViewModel;
import com.torletro.utils.date.SimpleDateUtils;
import com.torletro.utils.log.Log;
import com.torletro.utils.rx.ParamRunnable;

import app.video.callback.Callbacks;
import app.fragment.callback.ScrollToPositionConsumer;
import app.fragment.callback.FocusHolderConsumer;
import app.fragment.callback.CategoryKeyListener;
import app.fragment.callback.MultiCategoryErrorConsumer;
import app.fragment.callback.ChannelHolderWaiter;
import app.fragment.callback.ChannelReadyPredicate;
import app.fragment.callback.ChannelScrollConsumer;
import app.fragment.callback.ChannelItemFocusConsumer;
import app.fragment.callback.ChannelErrorLogConsumer;
import app.fragment.callback.CategoryHolderFunction;
import app.fragment.callback.CategoryItemFocusConsumer;
import app.fragment.callback.CategoryLogErrorConsumer;
import app.fragment.callback.ChannelHolderFunction;
import app.fragment.callback.ChannelSelectConsumer;
import app.fragment.callback.MultiCategoryEmitterSubscriber;
import app.fragment.callback.MultiCategoryKeyObservable;
import app.fragment.callback.MultiCategoryIndexesMapper;
import app.fragment.callback.MultiCategoryLoadErrorConsumer;
import app.fragment.callback.MultiCategoryChannelMapper;
import app.fragment.callback.MultiCategoryStringMapper;
import app.fragment.callback.MultiCategoryPageConsumer;
import app.fragment.callback.MultiCategorySubscribeErrorConsumer;
import app.fragment.callback.MultiCategoryIndexPredicate;
import app.fragment.callback.MultiCategoryIndexFunction;
import app.fragment.callback.MultiCategoryResultConsumer;
import app.fragment.callback.MultiCategoryErrorConsumer2;
import app.fragment.callback.MultiCategoryCheckFunction;
import app.fragment.callback.MultiCategoryReadyConsumer;
import app.fragment.callback.MultiCategoryLoadErrorHandler;
import app.fragment.callback.MultiCategoryChannelsFunction;
import app.fragment.callback.MultiCategoryChannelIndexConsumer;
import app.fragment.callback.MultiCategoryStartErrorHandler;
import app.fragment.callback.MultiCategoryListRefresher;
import app.fragment.callback.MultiCategoryKeyListener;
import app.fragment.callback.MultiCategoryFailureHandler;
import app.fragment.callback.MultiCategoryChannelHolderConsumer;
import app.fragment.callback.MultiCategoryLoadErrorHandler2;
import app.fragment.callback.MultiCategoryChannelFinder;
import app.fragment.callback.MultiCategoryChannelScroller;
import app.fragment.callback.MultiCategoryCategoryBinder;
import app.fragment.callback.MultiCategoryErrorHandler;
import app.fragment.callback.MultiCategoryCategoryFinder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 多类别频道列表Fragment
 * 
 * 同时显示分类列表和频道列表两列
 */
public class MultiCategoryFragment extends BaseFragment implements Callbacks {
    // 选中分类的索引
    public int selectedCategoryIndex = -1;
    // 分类列表，每个元素包含该分类下的频道列表
    public List<CategoryChannelList> categoryChannelLists;
    
    // 操作间隔时间，用于防止操作过于频繁
    private static final int INTERVAL_TIME = 1000;
    // 最后一次切换分类的时间戳
    public long lastSwitchTime = 0;

    // 分类和频道列表视图
    @BindView(R.id.category_list)
    public RecyclerView categoryListView;
    /**
     * Both list views are assigned by ButterKnife.bind in onCreateView, so initCategoryList and
     * initChannelList must run after that call.
     */
    @BindView(R.id.channel_list)
    public RecyclerView channelListView;

    // 分类和频道适配器
    public CategoryAdapter categoryAdapter;
    /**
     * Stays null until initChannelList runs, which is why setChannelNum checks it.
     */
    public ChannelAdapter channelAdapter;

    // ViewModel实例
    public ChannelListViewModel channelListViewModel;
    /**
     * Activity-scoped instances from initViewModels; both must be set before initChannelList,
     * which passes them to the ChannelAdapter constructor.
     */
    public PlayPluginViewModel playPluginViewModel;
    public AdViewModel adViewModel;

    /**
     * Written only through setCategoryLoading and setCheckResult and read only through
     * isCategoryLoadingState and getCheckResult; no method of the fragment reads it directly.
     */
    public boolean isCategoryLoading;
    /**
     * Written through setChannelLoading and read through isChannelLoadingOf, getIndexResult and
     * isCategoryLoadingOf, which all return this same flag.
     */
    public boolean isChannelLoading;

    // 操作阻塞标志，置位时视为操作过于频繁
    public boolean inputBlocked = false;

    // 按键回调函数
    public ParamRunnable<KeyEvent> keyCallback;
    
    /**
     * Set by setListener and handed out only through getListener; the fragment never invokes it
     * itself.
     */
    public Callbacks.ReadyCallback listener;
    
    // 焦点变化回调
    public ParamRunnable<Boolean> focusCallback;

    // 多个Disposable对象，用于管理不同类型的订阅
    public Disposable categoryDisposable; // 分类数据订阅
    /**
     * Holds the setSecondaryIndex chain: ScrollToPositionConsumer runs on success, the chain then
     * waits 50 ms on the main thread, MultiCategoryCategoryFinder runs on the computation
     * scheduler and MultiCategoryCategoryBinder receives its result back on the main thread, so
     * the lookup always starts at least 50 ms after the scroll request.
     */
    public Disposable channelDisposable; // 分类滚动后的频道订阅
    /**
     * Holds the subscribeDebouncedUpdates chain. MultiCategoryIndexPredicate drops items before
     * debounce, so rejected items never restart the 300 ms timer; if items pass at 0, 100 and 250
     * ms and nothing follows, only the 250 ms one reaches MultiCategoryPageConsumer, at about 550
     * ms, on the main thread.
     */
    public Disposable debounceDisposable; // 防抖操作订阅
    /**
     * Holds the scheduleChannelSwitch chain, shaped like the setSecondaryIndex one but with a 60
     * ms wait: MultiCategoryChannelScroller runs first, MultiCategoryChannelFinder does its lookup
     * on the computation scheduler and MultiCategoryChannelHolderConsumer gets the result on the
     * main thread.
     */
    public Disposable channelSwitchDisposable; // 频道切换订阅
    /**
     * Holds the setChannelIndex chain. After ChannelScrollConsumer and the 60 ms wait,
     * ChannelReadyPredicate can end the chain with no value, and then neither ChannelHolderWaiter
     * nor FocusHolderConsumer runs; otherwise the waiter's inner source runs on the computation
     * scheduler and its result reaches FocusHolderConsumer on the main thread.
     */
    public Disposable channelPlayDisposable; // 频道播放订阅
    /**
     * Holds the subscribeCategoryUpdates chain, restarted on every handleRightKey call:
     * CategoryHolderFunction maps on the computation scheduler and CategoryItemFocusConsumer runs
     * on the main thread.
     */
    public Disposable categoryScrollDisposable; // 分类滚动订阅
    /**
     * Same pattern for subscribeChannelUpdates, with ChannelHolderFunction mapping and
     * ChannelItemFocusConsumer consuming.
     */
    public Disposable channelScrollDisposable; // 频道滚动订阅
    /**
     * Doubles as the running flag for start(): while this subscription is live, start() opens
     * nothing.
     */
    public Disposable indexDisposable; // 索引订阅
    /**
     * Replaced by every selectCategory call that changes the category, carrying that call's index
     * into MultiCategoryChannelIndexConsumer.
     */
    public Disposable channelSubscription; // 频道订阅
    public Disposable infoDisposable; // 信息订阅
    public Disposable adDisposable; // 数据变化订阅

    // 待播放的频道索引
    public int pendingChannelIndex;

    // 暂停状态标志
    public boolean isPaused = false;

    /**
     * 设置准备就绪回调监听器
     * @param callback 准备就绪回调
     */
    public void setListener(Callbacks.ReadyCallback callback) {
        listener = callback;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Order matters: ButterKnife.bind fills the list views that the init methods configure,
     * initViewModels must come before initChannelList because the channel adapter takes two of the
     * view models, and start() runs last. The inflated view is not attached to the container here;
     * the fragment machinery attaches the returned view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载布局文件
        View view = inflater.inflate(R.layout.fragment_multi_category, container, false);
        // 绑定ButterKnife注解
        ButterKnife.bind(this, view);
        // 初始化ViewModel
        initViewModels();
        // 初始化分类列表
        initCategoryList();
        // 初始化频道列表
        initChannelList();
        // 启动各种订阅和监听
        start();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The base class tears down first, then stop() releases this fragment's subscriptions.
        super.onDestroyView();
        // 停止所有订阅和监听
        stop();
    }

    @Override
    public void onDetach() {
        // 重置选中分类索引
        selectedCategoryIndex = -1;
        // Resetting to -1 means the next selectCategory call proceeds even for the index that was
        // selected before the detach.
        super.onDetach();
    }

    /**
     * 设置分类列表数据
     * @param categoryChannelLists 分类和频道列表数据
     */
    public void setCategoryList(List<CategoryChannelList> categoryChannelLists) {
        // -1 matches no real index, so after new data the first selectCategory call is never
        // skipped by its same-index check, even for index 0.
        selectedCategoryIndex = -1;
        // The field holds the caller's list object itself; the previous categoryDisposable is then
        // disposed and MultiCategoryListRefresher is subscribed through awaitViewCreated() instead
        // of running directly.
        this.categoryChannelLists = categoryChannelLists;
        // 释放旧的分类订阅
        dispose(categoryDisposable);
        // 创建新的分类订阅
        categoryDisposable = awaitViewCreated()
                .subscribe(
                        new MultiCategoryListRefresher(this),
                        new MultiCategoryFailureHandler(this)
                );
    }

    /**
     * 启动所有订阅和监听
     */
    public void start() {
        // 如果索引订阅已存在且未取消，直接返回
        if (indexDisposable != null && !indexDisposable.isDisposed()) {
            // Only indexDisposable is checked: while it is live, none of the four subscriptions is
            // reopened, and once stop() has released it, a call reopens all four.
            Log.i(" observerRunning, won't start again");
            return;
        }
        // Opened in this order: channel index, debounced stream, data-change stream, info stream;
        // each method disposes its own previous subscription before subscribing again.
        subscribeChannelIndex();
        subscribeDebouncedUpdates();
        subscribeDataChanges();
        subscribeInfoUpdates();
    }

    /**
     * 停止所有订阅和监听
     */
    public void stop() {
        // Clearing the block flag leaves isSwitchingTooFast() governed only by the timestamp after
        // a restart; the four start() subscriptions and the five scroll and switch chains are then
        // disposed.
        inputBlocked = false;
        dispose(debounceDisposable);
        dispose(indexDisposable);
        dispose(adDisposable);
        dispose(infoDisposable);
        dispose(channelSwitchDisposable);
        dispose(channelDisposable);
        dispose(channelPlayDisposable);
        dispose(categoryScrollDisposable);
        dispose(channelScrollDisposable);
    }

    /**
     * 设置待播放的频道索引
     * @param index 频道索引
     */
    public void setPrimaryIndex(int index) {
        // Stored only; callbacks read it through getPendingChannelIndex.
        pendingChannelIndex = index;
    }

    /**
     * 获取频道索引观察者
     * @return 频道索引可观察对象
     */
    public final Observable<ChannelIndexes> getChannelIndexesObservable() {
        // Each subscription maps the view model's current channel to a stream of ChannelIndexes;
        // subscription happens on the io scheduler and subscribers receive on the main thread.
        return channelListViewModel.getCurChannel()
                .flatMapObservable(new MultiCategoryIndexesMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 创建焦点变化可观察对象
     * @return 焦点变化可观察对象
     */
    public Observable<Boolean> observeState() {
        // Observable.create is cold, so each subscriber gets its own run of
        // MultiCategoryEmitterSubscriber.
        return Observable.create(new MultiCategoryEmitterSubscriber(this));
    }

    /**
     * 初始化分类列表
     */
    public final void initCategoryList() {
        // 创建分类适配器
        categoryAdapter = new CategoryAdapter(getActivity(), R.layout.secondary_category_item);
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The same MultiCategoryKeyListener instance is stored in the adapter's keyListener field
        // and installed on the RecyclerView, so both share one key handler.
        categoryListView.setOnKeyListener(categoryAdapter.keyListener = new MultiCategoryKeyListener(this));
    }

    /**
     * 初始化频道列表
     */
    public final void initChannelList() {
        // 创建频道适配器
        channelAdapter = new ChannelAdapter(getActivity(), playPluginViewModel, adViewModel);
        channelListView.setAdapter(channelAdapter);
        channelListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The CategoryKeyListener instance is shared between the adapter's keyListener field and
        // the RecyclerView, as in initCategoryList.
        channelListView.setOnKeyListener(channelAdapter.keyListener = new CategoryKeyListener(this));
    }

    /**
     * 初始化ViewModel
     */
    public final void initViewModels() {
        // 获取ChannelListViewModel实例
        channelListViewModel = ViewModelProviders.of((FragmentActivity) getActivity()).get(ChannelListViewModel.class);
        // 获取PlayPluginViewModel实例
        playPluginViewModel = ViewModelProviders.of((FragmentActivity) getActivity()).get(PlayPluginViewModel.class);
        // 获取AdViewModel实例
        adViewModel = ViewModelProviders.of((FragmentActivity) getActivity()).get(AdViewModel.class);
    }

    /**
     * 判断选项是否切换的太快了
     * 
     * @return 距上次切换分类不足间隔时间或操作被阻塞时返回true，否则返回false
     */
    public final boolean isSwitchingTooFast() {
        // 计算当前时间与上次操作时间的间隔
        long currentTime = SimpleDateUtils.getFixTimeMillis();
        // With lastSwitchTime at 10000 and the clock at 10600, 600 < 1000 gives true; at 11000 the
        // difference is 1000, not less, so the result is false unless inputBlocked is set. With
        // lastSwitchTime still 0, the check passes once the clock reads 1000 or more.
        return currentTime - lastSwitchTime < INTERVAL_TIME || inputBlocked;
    }

    /**
     * 创建按键可观察对象
     * @return 按键可观察对象
     */
    public Observable<KeyEvent> createKeyObservable() {

        // Cold like observeState: each subscriber triggers its own MultiCategoryKeyObservable run.
        return Observable.create(new MultiCategoryKeyObservable(this));
    }

    /**
     * 订阅分类更新
     */
    public void subscribeCategoryUpdates() {
        // 释放旧的分类滚动订阅
        dispose(categoryScrollDisposable);
        // 创建新的分类滚动订阅
        categoryScrollDisposable = awaitViewCreated()
                .observeOn(Schedulers.computation())
                .map(new CategoryHolderFunction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CategoryItemFocusConsumer(this), new CategoryLogErrorConsumer(this));
    }

    /**
     * 订阅频道更新
     */
    public void subscribeChannelUpdates() {
        // 释放旧的频道滚动订阅
        dispose(channelScrollDisposable);
        // 创建新的频道滚动订阅
        channelScrollDisposable = awaitViewCreated()
                .observeOn(Schedulers.computation())
                .map(new ChannelHolderFunction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChannelItemFocusConsumer(this), new ChannelErrorLogConsumer(this));
    }

    /**
     * 订阅数据变化
     */
    public final void subscribeDataChanges() {
        // 释放旧的订阅
        dispose(adDisposable);
        // 创建新的订阅
        adDisposable = awaitViewCreated()
                .flatMapObservable(new MultiCategoryCheckFunction(this))
                .subscribe(new MultiCategoryResultConsumer(this), new MultiCategoryErrorConsumer2(this));
    }

    /**
     * 订阅防抖更新
     */
    public final void subscribeDebouncedUpdates() {
        // 释放旧的防抖订阅
        dispose(debounceDisposable);
        // 创建新的防抖订阅，300毫秒内只处理最后一次操作
        debounceDisposable = awaitViewCreated()
                .flatMapObservable(new MultiCategoryIndexFunction(this))
                .filter(new MultiCategoryIndexPredicate(this))
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MultiCategoryPageConsumer(this), new MultiCategorySubscribeErrorConsumer(this));
    }

    /**
     * 订阅频道索引
     */
    public final void subscribeChannelIndex() {
        // 释放旧的索引订阅
        dispose(indexDisposable);
        // 创建新的索引订阅
        indexDisposable = awaitViewCreated()
                .flatMapObservable(new MultiCategoryStringMapper(this))
                .flatMap(new MultiCategoryChannelMapper(this))
                .subscribe(new ChannelSelectConsumer(this), new MultiCategoryLoadErrorConsumer(this));
    }

    /**
     * 订阅信息更新
     */
    public final void subscribeInfoUpdates() {
        // 释放旧的信息订阅
        dispose(infoDisposable);
        // 创建新的信息订阅
        infoDisposable = awaitViewCreated()
                .flatMapObservable(new MultiCategoryChannelsFunction(this))
                .subscribe(new MultiCategoryReadyConsumer(this), new MultiCategoryLoadErrorHandler(this));
    }

    /**
     * 设置暂停状态
     * @param isPaused 是否暂停
     */
    public void setPaused(boolean isPaused) {
        // Stored only; callbacks read it through isPausedOf.
        this.isPaused = isPaused;
    }

    /**
     * 选择分类
     * 切换到指定索引的分类，并更新频道列表
     * @param index 分类索引
     */
    public final void selectCategory(int index) {
        if (selectedCategoryIndex == index) {
            // Repeating the current index does nothing, so neither the channel list nor
            // lastSwitchTime changes.
            return;
        }
        // index must be valid for categoryChannelLists, which must already be set. The timestamp
        // opens the 1000 ms window checked by isSwitchingTooFast, the channel adapter is given
        // that category's channels, and a fresh getChannelIndexesObservable subscription replaces
        // channelSubscription.
        selectedCategoryIndex = index;
        // 记录本次操作的时间戳
        lastSwitchTime = SimpleDateUtils.getFixTimeMillis();

        // 更新频道列表，显示选中分类的频道
        channelAdapter.setChannelList(categoryChannelLists.get(index).getChannels());

        // 释放旧的频道订阅
        dispose(channelSubscription);
        // 创建新的频道订阅
        channelSubscription = getChannelIndexesObservable()
                .subscribe(new MultiCategoryChannelIndexConsumer(this, index), new MultiCategoryStartErrorHandler(this));
    }

    /**
     * 安排频道切换
     * 延迟60毫秒后在计算线程处理
     * @param channelIndex 频道索引
     */
    public final void scheduleChannelSwitch(int channelIndex) {
        // 释放旧的频道切换订阅
        dispose(channelSwitchDisposable);
        // 创建新的频道切换订阅
        channelSwitchDisposable = awaitViewCreated()
                .doOnSuccess(new MultiCategoryChannelScroller(this, channelIndex))
                .delay(60, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(Schedulers.computation())
                .map(new MultiCategoryChannelFinder(this, channelIndex))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MultiCategoryChannelHolderConsumer(this), new MultiCategoryLoadErrorHandler2(this));
    }

    /**
     * 过滤频道
     * @param num 频道号
     */
    public void setChannelNum(String num) {
        // 仅在适配器存在时更新
        if (channelAdapter != null) {
            // The number is set on the ChannelAdapter class rather than on this instance; the null
            // check only decides whether it is passed on, so a number given before initChannelList
            // has run is dropped.
            ChannelAdapter.setPlayingChannelNum(num);
        }
    }

    /**
     * 安排分类滚动
     * 延迟50毫秒后在计算线程处理
     * @param categoryIndex 分类索引
     */
    public void setSecondaryIndex(int categoryIndex) {
        // 释放旧的订阅
        dispose(channelDisposable);
        // 创建新的订阅
        channelDisposable = awaitViewCreated()
                .doOnSuccess(new ScrollToPositionConsumer(this, categoryIndex))
                .delay(50, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(Schedulers.computation())
                .map(new MultiCategoryCategoryFinder(this, categoryIndex))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MultiCategoryCategoryBinder(this), new MultiCategoryErrorHandler(this));
    }

    /**
     * 安排频道播放
     * @param channelIndex 频道索引
     */
    public void setChannelIndex(int channelIndex) {
        // 释放旧的频道播放订阅
        dispose(channelPlayDisposable);
        // 创建新的频道播放订阅
        channelPlayDisposable = awaitViewCreated()
                .doOnSuccess(new ChannelScrollConsumer(this, channelIndex))
                .delay(60, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(new ChannelReadyPredicate(this))
                .observeOn(Schedulers.computation())
                .flatMap(new ChannelHolderWaiter(this, channelIndex))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FocusHolderConsumer(this), new MultiCategoryErrorConsumer(this));
    }
    
    /**
     * 静态包装方法 - 访问keyCallback字段
     * 供回调类使用
     */
    public static ParamRunnable getKeyCallback(MultiCategoryFragment fragment) {
        return fragment.keyCallback;
    }
    
    /**
     * 静态包装方法 - 设置keyCallback字段
     */
    public static ParamRunnable setKeyCallback(MultiCategoryFragment fragment, ParamRunnable value) {
        // The static setters return the value they assign, so a caller can use the assignment as
        // an expression.
        fragment.keyCallback = value;
        return value;
    }
    
    /**
     * 静态包装方法 - 访问listener字段
     */
    public static Callbacks.ReadyCallback getListener(MultiCategoryFragment fragment) {
        return fragment.listener;
    }
    
    /**
     * 静态包装方法 - 设置isInputBlocked字段
     */
    public static boolean setInputBlocked(MultiCategoryFragment fragment, boolean value) {
        fragment.inputBlocked = value;
        return value;
    }
    
    /**
     * 静态包装方法 - 访问isChannelLoading字段
     */
    public static boolean isChannelLoadingOf(MultiCategoryFragment fragment) {
        return fragment.isChannelLoading;
    }
    
    /**
     * 静态包装方法 - 设置isCategoryLoading字段
     */
    public static boolean setCategoryLoading(MultiCategoryFragment fragment, boolean value) {
        fragment.isCategoryLoading = value;
        return value;
    }
    
    /**
     * 静态包装方法 - 设置isChannelLoading字段
     */
    public static boolean setChannelLoading(MultiCategoryFragment fragment, boolean value) {
        fragment.isChannelLoading = value;
        return value;
    }
    
    /**
     * 静态包装方法 - 访问pendingChannelIndex字段
     */
    public static int getPendingChannelIndex(MultiCategoryFragment fragment) {
        return fragment.pendingChannelIndex;
    }
    
    /**
     * 静态包装方法 - 访问categoryChannelLists字段
     */
    public static java.util.List getCategoryChannelLists(MultiCategoryFragment fragment) {
        return fragment.categoryChannelLists;
    }
    
    /**
     * 静态包装方法 - 访问isPaused字段
     */
    public static boolean isPausedOf(MultiCategoryFragment fragment) {
        return fragment.isPaused;
    }
    
    /**
     * 静态包装方法 - 访问categoryAdapter字段
     */
    public static CategoryAdapter getCategoryAdapter(MultiCategoryFragment fragment) {
        return fragment.categoryAdapter;
    }
    
    /**
     * 静态包装方法 - 访问isSwitchingTooFast方法
     */
    public static boolean isSwitchingTooFastOf(MultiCategoryFragment fragment) {
        // Includes both the 1000 ms timing window and the inputBlocked flag.
        return fragment.isSwitchingTooFast();
    }
    
    /**
     * 静态包装方法 - 访问isCategoryLoading字段
     */
    public static boolean isCategoryLoadingState(MultiCategoryFragment fragment) {
        return fragment.isCategoryLoading;
    }
    
    /**
     * 静态包装方法 - 访问selectCategory方法
     */
    public static void selectCategoryOf(MultiCategoryFragment fragment, int index) {
        fragment.selectCategory(index);
    }
    
    /**
     * 静态包装方法 - 访问channelListViewModel字段
     */
    public static ChannelListViewModel getChannelListViewModel(MultiCategoryFragment fragment) {
        return fragment.channelListViewModel;
    }
    
    /**
     * 静态包装方法 - 访问channelAdapter字段
     */
    public static ChannelAdapter getChannelAdapter(MultiCategoryFragment fragment) {
        return fragment.channelAdapter;
    }
    
    /**
     * 静态包装方法 - 访问scheduleChannelSwitch方法
     */
    public static void scheduleChannelSwitchOf(MultiCategoryFragment fragment, int index) {
        fragment.scheduleChannelSwitch(index);
    }
    
    /**
     * 静态包装方法 - 访问focusCallback字段
     */
    public static ParamRunnable getFocusCallback(MultiCategoryFragment fragment) {
        return fragment.focusCallback;
    }
    
    /**
     * 静态包装方法 - 设置focusCallback字段
     */
    public static ParamRunnable setFocusCallback(MultiCategoryFragment fragment, ParamRunnable value) {
        fragment.focusCallback = value;
        return value;
    }

    public void handleRightKey() {
        // Each call discards any pending category-scroll chain and starts a new one.
        subscribeCategoryUpdates();
    }

    /**
     * Runs when neither the primary list nor this panel holds focus: closes the category panel as
     * the Back key does (inferred from the caller, SecondaryFragmentDismissConsumer).
     */
    public void dismiss() {
        // Does nothing while detached; the synthetic ACTION_DOWN BACK event goes straight to the
        // activity's onKeyDown rather than through view dispatch.
        if (getActivity() != null) {
            getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
    }

    public ChannelListViewModel getChannelListViewModel() {
        // Instance form of the static getChannelListViewModel; null until initViewModels runs.
        return channelListViewModel;
    }

    public boolean isInputBlockedOf() {
        // Returns the full isSwitchingTooFast() result, so it is true inside the 1000 ms window
        // even when inputBlocked is false.
        return isSwitchingTooFast();
    }

    public void selectCategoryOf(int index) {
        // Instance form of selectCategoryOf, with the same same-index skip and preconditions as
        // selectCategory.
        selectCategory(index);
    }

    /**
     * This pair reads and writes isCategoryLoading, the same flag as isCategoryLoadingState and
     * setCategoryLoading.
     */
    public static boolean getCheckResult(MultiCategoryFragment fragment) {
        return fragment.isCategoryLoading;
    }

    public static void setCheckResult(MultiCategoryFragment fragment, boolean value) {
        fragment.isCategoryLoading = value;
    }

    public static boolean getIndexResult(MultiCategoryFragment fragment) {
        return fragment.isChannelLoading;
    }

    /**
     * Returns isChannelLoading, the same flag as isChannelLoadingOf.
     */
    public static boolean isCategoryLoadingOf(MultiCategoryFragment fragment) {
        return fragment.isChannelLoading;
    }

    /**
     * Returns focusCallback, the same field as getFocusCallback.
     */
    public static ParamRunnable getResultCallback(MultiCategoryFragment fragment) {
        return fragment.focusCallback;
    }
}
