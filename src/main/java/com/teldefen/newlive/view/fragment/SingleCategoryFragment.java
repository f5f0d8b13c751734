/*
 * Shows two lists, channels and their program guide (EPG), plus a loading text and a playback
 * image, all bound from the layout in onCreateView. After binding, onCreateView sets up the view
 * models, both adapters and the four Rx chains of start, in that order; onDestroyView calls stop.
 * Most chains wait for awaitViewCreated and pass their work to small callback objects built with
 * this fragment, which share its public fields and the static accessors at the end. Each chain
 * started here keeps its subscription in its own Disposable field, disposed before being replaced,
 * so calling a method again cancels its earlier run.
 */
package com.teldefen.newlive.view.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.view.BaseFragment;
import com.teldefen.newlive.view.adapter.ChannelAdapter;
import com.teldefen.newlive.view.adapter.EpgAdapter;
import com.teldefen.newlive.viewmodel.AdViewModel;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;
import com.teldefen.newlive.viewmodel.PlayPluginViewModel;
import com.torletro.utils.log.Log;
import com.torletro.utils.rx.ParamRunnable;

import app.fragment.callback.CategoryFocusFunction;
import app.fragment.callback.ChangedPositionPredicate;
import app.fragment.callback.EpgHolderConsumer;
import app.fragment.callback.EpgLoadFunction;
import app.fragment.callback.EpgViewHolderFunction;
import app.fragment.callback.SingleCategoryBooleanObservable;
import app.fragment.callback.SingleCategoryChannelFinder;
import app.fragment.callback.SingleCategoryChannelFocusConsumer;
import app.fragment.callback.SingleCategoryChannelHolderFunction;
import app.fragment.callback.SingleCategoryChannelListSetter;
import app.fragment.callback.SingleCategoryChannelMapper;
import app.fragment.callback.SingleCategoryClickListener;
import app.fragment.callback.SingleCategoryErrorConsumer;
import app.fragment.callback.SingleCategoryErrorConsumer2;
import app.fragment.callback.SingleCategoryErrorConsumer3;
import app.fragment.callback.SingleCategoryErrorHandler;
import app.fragment.callback.SingleCategoryFailureHandler;
import app.fragment.callback.SingleCategoryFlagFunction;
import app.fragment.callback.SingleCategoryFocusConsumer;
import app.fragment.callback.SingleCategoryFocusEpgHolder;
import app.fragment.callback.SingleCategoryHolderFocusConsumer;
import app.fragment.callback.SingleCategoryIndexSupplier;
import app.fragment.callback.SingleCategoryKeyListener;
import app.fragment.callback.SingleCategoryKeyListener2;
import app.fragment.callback.SingleCategoryKeyObservable;
import app.fragment.callback.SingleCategoryLoadErrorConsumer;
import app.fragment.callback.SingleCategoryLoadErrorHandler;
import app.fragment.callback.SingleCategoryLoadErrorHandler2;
import app.fragment.callback.SingleCategoryPositionConsumer;
import app.fragment.callback.SingleCategoryRefreshTask;
import app.fragment.callback.SingleCategoryScrollConsumer;
import app.fragment.callback.SingleCategoryScrollConsumer3;
import app.fragment.callback.SingleCategoryStartErrorHandler;
import app.fragment.callback.SingleCategoryStringMapper;
import app.fragment.callback.SingleCategorySubscribeErrorConsumer;
import app.fragment.callback.SingleCategoryToggleConsumer;
import app.fragment.callback.SingleCategoryVisibilityConsumer;
import app.fragment.callback.SingleCategoryVisibilityPredicate;
import app.fragment.callback.SingleCategoryZipFunction;
import app.fragment.callback.SingleChannelSelectConsumer;
import app.logs.AppInfo;
import app.video.callback.Callbacks;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SingleCategoryFragment extends BaseFragment implements Callbacks {

    /**
     * Read and written by the callbacks through isKeyHandled and setKeyHandled; the only reset in
     * this class is at the start of scheduleEpgScroll.
     */
    public boolean keyHandled = false;
    public boolean loading = false;
    public boolean playbackActive = false;
    public boolean firstLoad = false;
    /**
     * Subscription handles of the Rx chains; every subscribing method below disposes its own
     * handle before storing the new one, so a second call cancels a chain that may still be
     * waiting or delayed.
     */
    public Disposable channelLoadDisposable, epgLoadDisposable;
    public Disposable observerDisposable;
    public Disposable stateDisposable;
    public Disposable channelListDisposable;
    public ChannelAdapter channelAdapter;
    public EpgAdapter epgAdapter;
    /**
     * Last list passed to setChannelList, stored at once even though the adapter update waits for
     * the view; null until the first call.
     */
    public List<? extends Channel> channels;
    public ChannelListViewModel viewModel;
    public Disposable channelEventsDisposable;
    public Disposable programsDisposable;
    public Disposable channelUpdatesDisposable;
    public PlayPluginViewModel playPluginViewModel;
    public Disposable firstEpgDisposable;
    public AdViewModel adViewModel;
    /**
     * Decided once in onCreateView from the app's channel name, before initEpgList reads it to
     * hide the playback image.
     */
    public boolean bollMode = false;
    /**
     * Starts at -1, before any index has been stored; in this class it is written only through
     * setSelectedIndex.
     */
    public int selectedIndex = -1;
    public Disposable playbackDisposable;
    public Disposable pendingDisposable;
    public Callbacks.ReadyCallback listener;
    public Disposable searchDisposable;
    public boolean inCollection = false;
    /**
     * All three start null; epgCallback is set only through setEpgCallback.
     */
    public ParamRunnable<Boolean> boolCallback;
    public ParamRunnable<KeyEvent> keyCallback;
    public ParamRunnable<Boolean> epgCallback;


    /**
     * Filled by ButterKnife.bind in onCreateView; the init methods dereference these views, so
     * they must run after that call.
     */
    @BindView(R.id.channel_list)
    public RecyclerView channelListView;
    @BindView(R.id.epg_list)
    public RecyclerView epgListView;
    @BindView(R.id.epg_loading_tv)
    public TextView epgLoadingView;
    @BindView(R.id.playback_lint_iv)
    public ImageView playbackLintView;


    public SingleCategoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View root = inflater.inflate(R.layout.fragment_single_category, container, false);
        ButterKnife.bind(this,root);
        // Any exception while reading the channel name is only logged, leaving bollMode false, so
        // the view is still built.
        try {
            String channelName = AppInfo.getChannel(getActivity());
            if("boll".equals(channelName)) {
                bollMode = true;
            }
        } catch (Exception e) {
            Log.t(e);
        }
        // Order matters: ChannelAdapter takes playPluginViewModel and adViewModel, initEpgList
        // reads bollMode, and start comes last, after both lists have adapters.
        initViewModels();
        initChannelList();
        initEpgList();
        start();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // stop disposes the chains; its final scheduleEpgScroll posts the hide task only if
        // epgListView is still non-null at this point.
        stop();
    }

    /**
     * The field changes at once, but the adapter update waits for the view; a second call before
     * that cancels the first pending update, so only the newest list is applied.
     */
    public void setChannelList(List<? extends Channel> channels) {
        this.channels = channels;
        dispose(channelListDisposable);
        channelListDisposable = awaitViewCreated()
                .subscribe(new SingleCategoryChannelListSetter(this, channels),
                        new SingleCategoryFailureHandler(this));
    }

    public void setInCollection(boolean inCollection) {
        this.inCollection = inCollection;
    }

    /**
     * observerDisposable alone stands for all four chains: while it is live the call returns
     * early, and once stop has disposed it, start subscribes all four again.
     */
    public void start() {
        if(observerDisposable != null && !observerDisposable.isDisposed()) {
            Log.d(" observerRunning, won't start again");
            return;
        }
        Log.d("start observer");
        subscribeObserver();
        subscribeStateObserver();
        subscribeSearch();
        subscribePlaybackEvents();
    }

    /**
     * Only keyHandled is reset here, through scheduleEpgScroll; loading and playbackActive keep
     * their values for the next start.
     */
    public void stop() {
        Log.d("stop observer");
        dispose(observerDisposable);
        dispose(stateDisposable);
        dispose(searchDisposable);
        dispose(playbackDisposable);
        dispose(channelListDisposable);
        dispose(epgLoadDisposable);
        dispose(channelLoadDisposable);
        dispose(programsDisposable);
        dispose(channelUpdatesDisposable);
        dispose(channelEventsDisposable);
        dispose(pendingDisposable);
        scheduleEpgScroll();
    }

    /**
     * The EPG list scrolls to the position straight away. The view holder lookup then waits 60 ms
     * on the main thread, so the list can lay out first. Calling again cancels the pending lookup.
     */
    public final void loadProgramsAt(int position) {
        dispose(programsDisposable);
        // The view holder lookup runs on the computation scheduler, and its result is handed back
        // to the main thread, where view work must happen.
        programsDisposable = awaitViewCreated()
                .doOnSuccess(new SingleCategoryScrollConsumer3(this, position))
                .delay(60, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(Schedulers.computation())
                .map(new EpgViewHolderFunction(this, position))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EpgHolderConsumer(this), new SingleCategoryLoadErrorHandler2(this));
    }

    // Emits through boolCallback once subscribed: whether the channel or the EPG list has focus
    public Observable<Boolean> observeState() {
        // Each subscription replaces boolCallback, so only the most recent subscriber
        // receives values. The callback stays null until something subscribes.
        return Observable.create(new SingleCategoryBooleanObservable(this));
    }


    /**
     * ViewModelProviders.of with the activity scopes all three view models to the host activity,
     * so other fragments of the same activity get the same instances; the fragment must be
     * attached when this runs.
     */
    public final void initViewModels() {

        viewModel = ViewModelProviders.of((FragmentActivity) getActivity()).get(ChannelListViewModel.class);
        playPluginViewModel = ViewModelProviders.of((FragmentActivity) getActivity()).get(PlayPluginViewModel.class);
        adViewModel = ViewModelProviders.of((FragmentActivity) getActivity()).get(AdViewModel.class);

    }

    // Emits through keyCallback once subscribed
    public Observable<KeyEvent> createKeyEventSource() {
        // Same single-subscriber rule as observeState, applied to keyCallback.
        return Observable.create(new SingleCategoryKeyObservable(this));
    }

    /**
     * Gives focus back to the selected channel of the list.
     */
    public void subscribeChannelEvents() {
        dispose(channelEventsDisposable);
        // The channel lookup runs off the main thread and the focus change is delivered back on
        // it; calling again cancels a lookup still waiting for the view.
        channelEventsDisposable = awaitViewCreated()
                .observeOn(Schedulers.computation())
                .map(new SingleCategoryChannelFinder(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleCategoryHolderFocusConsumer(this), new SingleCategoryStartErrorHandler(this));
    }

    /**
     * A channel chosen in the list (its number) becomes the playing channel.
     */
    public final void subscribeObserver() {
        dispose(observerDisposable);
        // flatMapObservable swaps the one-time view-ready signal for a lasting stream, and flatMap
        // expands each item into a further stream, so one subscription handles every selection
        // until it is disposed.
        observerDisposable = awaitViewCreated()
                .flatMapObservable(new SingleCategoryStringMapper(this))
                .flatMap(new SingleCategoryChannelMapper(this))
                .subscribe(new SingleChannelSelectConsumer(this), new SingleCategoryErrorConsumer(this));
    }

    public final void subscribeStateObserver() {
        dispose(stateDisposable);
        // As in subscribeObserver, one subscription keeps receiving values from the stream built
        // after the view exists, and each value goes to SingleCategoryToggleConsumer.
        stateDisposable = awaitViewCreated()
                .flatMapObservable(new SingleCategoryFlagFunction(this))
                .subscribe(new SingleCategoryToggleConsumer(this), new SingleCategoryErrorConsumer2(this));
    }

    /**
     * keyHandled is cleared even when there is no view. After 500 ms the EPG list is hidden and
     * the selection is forgotten, so the next focused channel loads its EPG again.
     */
    public final void scheduleEpgScroll() {
        keyHandled = false;
        if(epgListView == null) {
            return;
        }
        // Posted to the EPG list's queue on the main thread; nothing here removes an earlier post,
        // so repeated calls queue several tasks.
        epgListView.postDelayed(new SingleCategoryRefreshTask(this), 500);
    }

    public final void initChannelList() {
        // ChannelAdapter needs the view models, so initViewModels must have run before this.
        channelAdapter = new ChannelAdapter(getActivity(), playPluginViewModel, adViewModel);
        channelListView.setAdapter(channelAdapter);
        channelListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The same listener object is stored on the adapter and installed on the RecyclerView, so
        // both share one key handler.
        channelListView.setOnKeyListener(channelAdapter.keyListener = new SingleCategoryKeyListener(this));

    }

    public final void initEpgList() {
        // Both EPG views start hidden; this method only sets them up and loads no data.
        epgLoadingView.setVisibility(View.GONE);
        epgAdapter = new EpgAdapter(getActivity());
        epgListView.setVisibility(View.GONE);
        epgListView.setAdapter(epgAdapter);
        epgListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        epgListView.setOnKeyListener(epgAdapter.keyListener = new SingleCategoryKeyListener2(this));

        // INVISIBLE keeps the image's layout space, unlike GONE, and no click listener is set in
        // this mode.
        if (bollMode) {
            playbackLintView.setVisibility(View.INVISIBLE);
        } else {
            playbackLintView.setOnClickListener(new SingleCategoryClickListener(this));
        }
    }

    public final void subscribeFirstEpg() {
        // Calling again drops a first-position wait that has not fired yet; if the adapter's
        // stream ends without a position, the consumer is not called.
        dispose(firstEpgDisposable);
        // Only the first position emitted is used, to focus the EPG row.
        firstEpgDisposable = epgAdapter.observePosition()
                .firstElement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleCategoryFocusConsumer(this), new SingleCategorySubscribeErrorConsumer(this));
    }

    /**
     * Moves focus into the EPG list, onto its focused row.
     */
    public final void refreshChannelSubscription() {
        dispose(channelUpdatesDisposable);
        // Calling again before the view exists replaces the pending request, so focus moves only
        // once.
        channelUpdatesDisposable = awaitViewCreated()
                .subscribe(new SingleCategoryFocusEpgHolder(this), new SingleCategoryLoadErrorConsumer(this));
    }

    /**
     * A channel focused for 300 ms loads its EPG, once the EPG list was asked for (Right key or
     * the playback image); until then the position waits.
     */
    public final void subscribeSearch() {
        dispose(searchDisposable);
        // Example: positions arriving at 0, 100 and 200 ms leave debounce as one item, the 200 ms
        // one, emitted at 500 ms. debounce emits on the computation scheduler, hence the switch to
        // the main thread before the zip and EPG load steps.
        searchDisposable = awaitViewCreated()
                .flatMapObservable(new SingleCategoryIndexSupplier(this))
                .filter(new ChangedPositionPredicate(this))
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new SingleCategoryZipFunction(this))
                .flatMap(new EpgLoadFunction(this))
                .subscribe(new SingleCategoryPositionConsumer(this), new SingleCategoryErrorHandler(this));

    }

    public final void subscribePlaybackEvents() {
        dispose(playbackDisposable);
        // Each value from the stream built by CategoryFocusFunction goes to
        // SingleCategoryVisibilityConsumer; the chain lasts until stop or the next call.
        playbackDisposable = awaitViewCreated()
                .flatMapObservable(new CategoryFocusFunction(this))
                .subscribe(new SingleCategoryVisibilityConsumer(this), new SingleCategoryErrorConsumer3(this));
    }

    /**
     * Scrolls to the channel at once; 60 ms later, while the panel is shown, its row takes focus.
     */
    public void setChannelIndex(int position) {
        dispose(channelLoadDisposable);
        // Same shape as loadProgramsAt plus a filter after the delay: when
        // SingleCategoryVisibilityPredicate rejects, the chain completes empty and no holder
        // lookup or focus happens.
        channelLoadDisposable = awaitViewCreated()
                .doOnSuccess(new SingleCategoryScrollConsumer(this, position))
                .delay(60, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(new SingleCategoryVisibilityPredicate(this))
                .observeOn(Schedulers.computation())
                .map(new SingleCategoryChannelHolderFunction(this, position))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleCategoryChannelFocusConsumer(this), new SingleCategoryLoadErrorHandler(this));
    }

    public void setActive(boolean active) {
        // Same field the static setPlaybackActive writes; the two are interchangeable.
        this.playbackActive = active;
    }

    public void setChannelNum(String channelGroup) {
        // setPlayingChannelNum is static, so the adapter instance is only a guard: before
        // initChannelList runs, the number is dropped, not kept for later.
        if(channelAdapter != null) {
            ChannelAdapter.setPlayingChannelNum(channelGroup);
        }
    }

    public void setListener(ReadyCallback listener) {
        this.listener = listener;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void onRightKey() {
        subscribeChannelEvents();
    }

    /**
     * Runs when neither the primary list nor this panel holds focus: closes the category panel as
     * the Back key does (inferred from the caller, SecondaryFragmentDismissConsumer).
     */
    public void dismiss() {
        if (getActivity() != null) {
            // Only a key-down is sent, straight to the activity's onKeyDown, with no matching
            // key-up; when the fragment is detached the call does nothing.
            getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
    }

    public boolean isBollMode() {
        return bollMode;
    }

    public ChannelListViewModel getChannelListViewModel() {
        return viewModel;
    }

    public void scheduleEpgScrollFor() {
        // Public entry to scheduleEpgScroll with the same effects, including the keyHandled reset.
        scheduleEpgScroll();
    }

    // static accessors the extracted callbacks call

    public static ChannelListViewModel getChannelListViewModel(SingleCategoryFragment f) {
        // These static accessors take the fragment explicitly and do no null check, so a null
        // argument throws NullPointerException.
        return f.viewModel;
    }

    public static PlayPluginViewModel getPlayPluginViewModel(SingleCategoryFragment f) {
        return f.playPluginViewModel;
    }

    public static ChannelAdapter getChannelAdapter(SingleCategoryFragment f) {
        return f.channelAdapter;
    }

    public static EpgAdapter getEpgAdapter(SingleCategoryFragment f) {
        return f.epgAdapter;
    }

    public static List<? extends Channel> getChannels(SingleCategoryFragment f) {
        return f.channels;
    }

    public static int getSelectedIndex(SingleCategoryFragment f) {
        return f.selectedIndex;
    }

    public static void setSelectedIndex(SingleCategoryFragment f, int index) {
        // No range check: any int is stored, including -1 and indexes past the end of channels.
        f.selectedIndex = index;
    }

    public static boolean isKeyHandled(SingleCategoryFragment f) {
        return f.keyHandled;
    }

    public static void setKeyHandled(SingleCategoryFragment f, boolean handled) {
        f.keyHandled = handled;
    }

    public static boolean isLoading(SingleCategoryFragment f) {
        return f.loading;
    }

    public static void setLoading(SingleCategoryFragment f, boolean loading) {
        f.loading = loading;
    }

    public static boolean isPlaybackActive(SingleCategoryFragment f) {
        return f.playbackActive;
    }

    public static void setPlaybackActive(SingleCategoryFragment f, boolean active) {
        f.playbackActive = active;
    }

    public static ParamRunnable<Boolean> getBoolCallback(SingleCategoryFragment f) {
        // Callers must check for null before calling run, since the field is set only by a
        // subscription.
        return f.boolCallback;
    }

    public static ParamRunnable<Boolean> getEpgCallback(SingleCategoryFragment f) {
        // Null until setEpgCallback has been called.
        return f.epgCallback;
    }

    public static void setEpgCallback(SingleCategoryFragment f, ParamRunnable<Boolean> callback) {
        f.epgCallback = callback;
    }

    public static ParamRunnable<KeyEvent> getKeyEventCallback(SingleCategoryFragment f) {
        return f.keyCallback;
    }

    public static boolean isBollMode(SingleCategoryFragment f) {
        return f.bollMode;
    }

    public static boolean isInCollection(SingleCategoryFragment f) {
        return f.inCollection;
    }

    public static void loadProgramsAtFor(SingleCategoryFragment f, int position) {
        // Static form of loadProgramsAt for the callbacks; each call still cancels the previous
        // pending EPG lookup.
        f.loadProgramsAt(position);
    }

    public static void scheduleFirstEpg(SingleCategoryFragment f) {
        // Static form of subscribeFirstEpg; each call replaces any first-position wait still
        // pending.
        f.subscribeFirstEpg();
    }
}
