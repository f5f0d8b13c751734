package com.teldefen.newlive.view.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

import app.logs.AppInfo;
import app.video.callback.Callbacks;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Fragment showing one category's channel list beside an EPG list. Every Rx chain is held in its
 * own Disposable so that re-subscribing first disposes the old chain, and stop() releases all of
 * them when the view is destroyed.
 */
public class SingleCategoryFragment extends BaseFragment implements Callbacks {

    public boolean keyHandled = false;
    public boolean loading = false;
    public boolean playbackActive = false;
    public boolean firstLoad = false;
    public Disposable channelLoadDisposable, epgLoadDisposable;
    public Disposable observerDisposable;
    public Disposable stateDisposable;
    public Disposable channelListDisposable;
    public ChannelAdapter adapter;
    public EpgAdapter epgAdapter;
    public List<? extends Channel> channels;
    public ChannelListViewModel viewModel;
    public Disposable channelEventsDisposable;
    public Disposable programsDisposable;
    public Disposable channelUpdatesDisposable;
    public PlayPluginViewModel playPluginViewModel;
    public Disposable firstEpgDisposable;
    public AdViewModel adViewModel;
    public boolean bollMode = false;
    /**
     * -1 means no channel has been selected yet.
     */
    public int selectedIndex = -1;
    public Disposable playbackDisposable;
    public Disposable pendingDisposable;
    public Callbacks.ReadyCallback listener;
    public Disposable searchDisposable;
    public boolean inCollection = false;
    public ParamRunnable<Boolean> playPauseCallback;
    public ParamRunnable<KeyEvent> keyEventCallback;
    public ParamRunnable<Boolean> epgVisibilityCallback;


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
        View root = inflater.inflate(R.layout.fragment_single_category, container, false);
        // Binding has to happen before the init methods below, because they dereference the bound
        // views directly.
        ButterKnife.bind(this,root);
        try {
            // A failure to read the channel name is only logged and leaves bollMode false, so the
            // view is still built.
            String channelName = AppInfo.getChannel(getActivity());
            if("boll".equals(channelName)) {
                bollMode = true;
            }
        } catch (Exception e) {
            Log.t(e);
        }
        // Order matters: initChannelList passes playPluginViewModel and adAdViewModel into
        // ChannelAdapter, so the view models must exist first, and start() subscribes to adapter
        // and epgAdapter, so both lists must be set up before it.
        initViewModels();
        initChannelList();
        initEpgList();
        start();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stop();
    }

    /**
     * The list is kept at once, but the adapter is only updated after the view exists. A second
     * call disposes any pending update, so only the latest list is applied.
     */
    public void setChannelList(List<? extends Channel> channels) {
        this.channels = channels;
        dispose(channelListDisposable);
        channelListDisposable = awaitViewCreated()
                .subscribe(x -> {
                    adapter.setChannels(channels);
                    adapter.notifyDataSetChanged();
                }, Throwable::printStackTrace);
    }

    public void setInCollection(boolean inCollection) {
        this.inCollection = inCollection;
    }

    public void start() {
        // observerDisposable is used as the "already running" marker, so a second start() is
        // skipped while it is live. After stop() disposes it, start() subscribes again.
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
        // Runs after the disposals to reset the EPG focus. It does nothing when epgListView is
        // already null.
        scheduleEpgScroll();
    }

    /**
     * The focused position is set straight away. The view holder lookup then waits 60 ms on the
     * main thread, presumably so the list can lay out first. Calling again cancels the pending
     * lookup.
     */
    public final void loadProgramsAt(int position) {
        dispose(programsDisposable);
        programsDisposable = awaitViewCreated()
                .doOnSuccess(x -> epgAdapter.setFocusedPosition(position))
                .delay(60, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(Schedulers.computation())
                .map(ch -> epgAdapter.viewHolder(position))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(holder -> subscribeFirstEpg(), Throwable::printStackTrace);
    }

    // Emits through playPauseCallback once subscribed
    public Observable<Boolean> createBooleanSource() {
        // Each subscription replaces playPauseCallback, so only the most recent subscriber
        // receives values. The callback stays null until something subscribes.
        return Observable.create(emitter -> playPauseCallback = emitter::onNext);
    }


    public final void initViewModels() {

        // Scoped to the activity, so these instances are shared with other fragments of the same
        // activity. This requires getActivity() to be non-null.
        viewModel = ViewModelProviders.of(getActivity()).get(ChannelListViewModel.class);
        playPluginViewModel = ViewModelProviders.of(getActivity()).get(PlayPluginViewModel.class);
        adViewModel = ViewModelProviders.of(getActivity()).get(AdViewModel.class);

    }

    // Emits through keyEventCallback once subscribed
    public Observable<KeyEvent> createKeyEventSource() {
        // Same single-subscriber rule as createBooleanSource, applied to keyEventCallback.
        return Observable.create(emitter -> keyEventCallback = emitter::onNext);
    }

    public void subscribeChannelEvents() {
        dispose(channelEventsDisposable);
        channelEventsDisposable = awaitViewCreated()
                .observeOn(Schedulers.computation())
                .map(x -> viewModel.getChannel())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ch -> channelListView.requestFocus(), e -> {});
    }

    public final void subscribeObserver() {
        dispose(observerDisposable);
        observerDisposable = awaitViewCreated()
                .flatMapObservable(x -> viewModel.observableUntilGroup())
                .flatMap(x -> awaitViewCreated().toObservable())
                .subscribe(x -> adapter.selectChannel(viewModel.channelIndex(viewModel.getChannel().vodId)), Throwable::printStackTrace);
    }

    public final void subscribeStateObserver() {
        dispose(stateDisposable);
        stateDisposable = awaitViewCreated()
                .flatMapObservable(x -> playPluginViewModel.flagObservable())
                .subscribe(x -> adapter.notifyDataSetChanged(), Throwable::printStackTrace);
    }

    /**
     * keyHandled is cleared even when there is no view. After 500 ms, a focus at or before 0 is
     * reset to the top and the list scrolls there; any later position is unfocused and just that
     * row is redrawn.
     */
    public final void scheduleEpgScroll() {
        keyHandled = false;
        if(epgListView == null) {
            return;
        }
        epgListView.postDelayed(() -> {
            int position = epgAdapter.getFocusedPosition();
            if (position <= 0) {
                epgAdapter.setFocusedPosition(0);
                epgAdapter.notifyDataSetChanged();
                epgListView.scrollToPosition(0);
            } else {
                epgAdapter.setFocusedPosition(-1);
                epgAdapter.notifyItemChanged(position);
            }
        }, 500);
    }

    public final void initChannelList() {
        adapter = new ChannelAdapter(getActivity(), playPluginViewModel, adViewModel);
        channelListView.setAdapter(adapter);
        channelListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        channelListView.setOnKeyListener((v, keyCode, event) -> {
            // Enter and centre are consumed on both down and up, but only key-up acts. With the
            // EPG visible, focus goes to the listener; otherwise the EPG focus is reset. The TV
            // key is consumed with no action.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                if(event.getAction() == KeyEvent.ACTION_UP) {
                    if(epgListView.getVisibility() == View.VISIBLE) {
                        Log.d("focus settings playBtn");
                        if (listener != null) {
                            listener.focusLeaf();
                        }
                        return true;
                    } else {
                        Log.d("notify epg fragment, 0");
                        scheduleEpgScroll();
                    }
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_TV){

                return true;
            }

            return false;
        });

    }

    public final void initEpgList() {
        epgLoadingView.setVisibility(View.GONE);
        epgAdapter = new EpgAdapter(getActivity());
        epgListView.setVisibility(View.GONE);
        epgListView.setAdapter(epgAdapter);
        epgListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        epgListView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter key-down is not consumed, so it still reaches the focused EPG row.
                // keyHandled records that Enter was pressed only once until scheduleEpgScroll
                // clears it. All other Enter or centre events, and the TV key, are consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER && !keyHandled) {
                        Log.d("epgRV.setOnKeyListener, ENTER down, set flag");
                        keyHandled = true;
                    }
                    return false;
                }
                return true;
            }else if (KeyEvent.KEYCODE_TV == keyCode ){
                return true;

            }
            return false;
        });

        // In boll mode the playback image is hidden but keeps its layout space, and it gets no
        // click listener.
        if (bollMode) {
            playbackLintView.setVisibility(View.INVISIBLE);
        } else {
            playbackLintView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onFullScreen(null);
                }
            });
        }
    }

    public final void subscribeFirstEpg() {
        dispose(firstEpgDisposable);
        // Only the first position emitted is used, to redraw that single row. Errors are ignored.
        firstEpgDisposable = epgAdapter.observePosition()
                .firstElement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> epgAdapter.notifyItemChanged(x), e -> {});
    }

    public final void subscribeChannelUpdates() {
        dispose(channelUpdatesDisposable);
        channelUpdatesDisposable = awaitViewCreated()
                .subscribe(ch -> epgAdapter.notifyDataSetChanged(), Throwable::printStackTrace);
    }

    public final void subscribeSearch() {
        dispose(searchDisposable);
        searchDisposable = awaitViewCreated()
                .flatMapObservable(x -> viewModel.firstStringObservable())
                .flatMap(x -> viewModel.indexObservable())
                .filter(x -> viewModel.isPositionChanged())
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(x -> awaitViewCreated().toObservable())
                .subscribe(x -> loadEpgAt(viewModel.getPosition()), Throwable::printStackTrace);

    }

    public final void subscribePlaybackEvents() {
        dispose(playbackDisposable);
        playbackDisposable = awaitViewCreated()
                .flatMapObservable(x -> viewModel.eventsObservable())
                .subscribe(x -> scheduleEpgScroll(), Throwable::printStackTrace);
    }

    public void loadChannelAt(int position) {
        dispose(channelLoadDisposable);
        channelLoadDisposable = awaitViewCreated()
                .doOnSuccess(x -> adapter.setFocusedPosition(position))
                .delay(60, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(Schedulers.computation())
                .map(ch -> adapter.viewHolder(position))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(holder -> subscribeChannelEvents(), Throwable::printStackTrace);
    }

    public void loadEpgAt(int position) {
        dispose(epgLoadDisposable);
        epgLoadDisposable = awaitViewCreated()
                .doOnSuccess(x -> adapter.setFocusedPosition(position))
                .delay(50, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(x -> viewModel.isChannelMode() && !viewModel.isSameProgram())
                .observeOn(Schedulers.computation())
                .map(ch -> adapter.viewHolder(position))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(holder -> subscribeChannelUpdates(), Throwable::printStackTrace);
    }

    public void setActive(boolean active) {
        this.playbackActive = active;
    }

    public void setChannelGroup(String channelGroup) {
        // Nothing is recorded until the adapter exists. The playing channel is kept in
        // ChannelAdapter's static state, not per adapter.
        if(adapter != null) {
            ChannelAdapter.setPlayingChannelNum(channelGroup);
        }
    }

    public void setListener(ReadyCallback listener) {
        this.listener = listener;
    }
}
