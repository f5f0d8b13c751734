/*
 * Plays a stream URL in a video view created in code inside a bound frame layout, choosing a
 * player type and rewriting the address by its scheme prefix before starting. Lifecycle methods
 * fetch activity-scoped view models, subscribe to their play-URL and plugin-path streams, stop
 * playback on pause and replay the last URL on resume. Each play() reattaches the player listeners
 * and restarts a 10-second timer. Separate disposables track a 6-second timer, a 2.5-second
 * channel-switch delay and a throttled network check. Callback objects reach the fragment's state
 * through its public fields and the static accessors at the end.
 */
package com.teldefen.newlive.view.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.media.TeldefenVideoView;
import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.view.BaseFragment;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;
import com.teldefen.newlive.viewmodel.PlayPluginViewModel;
import com.torletro.utils.date.SimpleDateUtils;
import com.torletro.utils.log.Log;
import com.torletro.utils.rx.ParamRunnable;
import com.torletro.utils.string.StringUtils;

import net.probe.NetworkProbe;
import app.fragment.callback.ChannelLookupFunction;
import app.fragment.callback.StringObservable;
import app.fragment.callback.ChannelLoadConsumer;
import app.fragment.callback.PlayerLoadErrorConsumer;
import app.fragment.callback.PlayerTouchListener;
import app.fragment.callback.PlayerKeyListener;
import app.fragment.callback.PlayerBufferingListener;
import app.fragment.callback.PlayerInfoListener;
import app.fragment.callback.PlayerErrorListener;
import app.fragment.callback.PlayerPreparedListener;
import app.fragment.callback.PlayerCompletionListener;
import app.fragment.callback.PlayerBufferingTimeoutConsumer;
import app.fragment.callback.PlayerLoadErrorHandler;
import app.fragment.callback.PlayerSourceConsumer;
import app.fragment.callback.PlayerPrepareTimeoutConsumer;
import app.fragment.callback.PlayerStartErrorHandler;
import app.fragment.callback.PlayerNetworkErrorToast;
import app.fragment.callback.PlayerNetworkFailureHandler;
import app.fragment.callback.PlayerSourceSubscriber;
import app.fragment.callback.PlayerLoadEmitter;
import app.fragment.callback.PlayerErrorHandler;
import app.fragment.callback.PlayerDexLoaderSetter;
import app.fragment.callback.PlayerStreamErrorHandler;
import app.fragment.callback.PlayerChannelSelectedConsumer;
import app.fragment.callback.PlayerEpgErrorHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Hosts a TeldefenVideoView created in code and maps custom URL schemes to player types before
 * playback; the player, touch and key listeners are fields so they can be attached again on every
 * play().
 */
public class PlayerFragment extends BaseFragment {

    @BindView(R.id.video_view_layout)
    public FrameLayout videoViewLayout;
    @BindView(R.id.num_key_tv)
    public TextView numKeyView;

    /**
     * Kept so that onCreateView can attach a listener that was set before the view existed.
     */
    public View.OnClickListener onClickListener;
    /**
     * Only stored; nothing in this class attaches it to a view.
     */
    public View.OnLongClickListener onLongClickListener;

    public TeldefenVideoView videoView;

    /**
     * Read and replaced through getLongPressTimer and setLongPressTimer.
     */
    public Disposable disposable;

    public ChannelListViewModel channelListViewModel;

    /**
     * Pending 2.5-second channel switch; scheduleSwitch replaces it and hideNumKey cancels it.
     */
    public Disposable switchDisposable;

    /**
     * Typed-number buffer; hideNumKey sets it to null, so readers through getTextBuilder or
     * getNumInput must expect null.
     */
    public StringBuilder textBuilder;

    public Disposable loadDisposable;
    public Disposable playUrlDisposable;

    /**
     * Set by startLoading and cleared only through setLoading; while it stays true, every later
     * startLoading call returns at once.
     */
    public boolean loading;

    public Channel currentChannel;

    public boolean touchEnabled = true;

    /**
     * Reset to 0 by each accepted startLoading call and raised by increaseErrorTimes.
     */
    public int retryCount = 0;

    /**
     * 6-second timer, also returned by getBufferingTimeout.
     */
    public Disposable timeoutDisposable;
    /**
     * 10-second timer restarted by every play() call, also returned by getPlayTimeout.
     */
    public Disposable retryDisposable;

    /**
     * Set at the start of play() even when no video view exists yet, so onResume can try that URL
     * again.
     */
    public String currentUrl;

    public boolean started;

    public ParamRunnable<Boolean> resumeCallback;
    public ParamRunnable<Boolean> stateCallback;
    public ParamRunnable<String> stringCallback;

    /**
     * Time of the last network check that startLoading let through; the starting 0 lets the first
     * call pass.
     */
    public long lastLoadTime = 0;

    public PlayPluginViewModel playPluginViewModel;

    public float downX = 0;
    public float downY = 0;

    /**
     * The listener objects are built once per fragment, so reattaching them on every play() reuses
     * the same instances.
     */
    public View.OnTouchListener touchListener = new PlayerTouchListener(this);

    public View.OnKeyListener keyListener = new PlayerKeyListener(this);

    public IMediaPlayer.OnBufferingUpdateListener bufferingListener = new PlayerBufferingListener(this);

    public IMediaPlayer.OnInfoListener infoListener = new PlayerInfoListener(this);

    public IMediaPlayer.OnErrorListener onErrorListener = new PlayerErrorListener(this);

    public IMediaPlayer.OnPreparedListener onPreparedListener = new PlayerPreparedListener(this);

    public IMediaPlayer.OnCompletionListener onCompletionListener = new PlayerCompletionListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the activity scopes both view models to it, so other fragments of the same
        // activity get the same instances; the cast needs a FragmentActivity host.
        playPluginViewModel = ViewModelProviders.of((FragmentActivity) getActivity()).get(PlayPluginViewModel.class);
        channelListViewModel = ViewModelProviders.of((FragmentActivity) getActivity()).get(ChannelListViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        ButterKnife.bind(this, view);

        // Built with the application context and added to the bound layout; play() and
        // attachPlayerListeners check for null because this only exists after onCreateView.
        videoView = new TeldefenVideoView(getActivity().getApplication());
        videoViewLayout.addView(videoView);

        // Play URLs reach PlayerSourceConsumer on the main thread, and the subscription joins the
        // inherited disposables collection.
        disposables.add(channelListViewModel.getPlayUrl()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlayerSourceConsumer(this),
                        new PlayerErrorHandler(this)));

        observePlayUrl();
        // Key and touch listeners go on the layout rather than the video view, and the focus
        // request lets the layout receive key events.
        videoViewLayout.setOnKeyListener(keyListener);

        videoViewLayout.setOnTouchListener(touchListener);
        videoViewLayout.requestFocus();
        attachPlayerListeners();
        if (onClickListener != null) {
            videoViewLayout.setOnClickListener(onClickListener);
        }
        // With no observeOn, PlayerDexLoaderSetter runs on whatever thread the dex-path stream
        // emits on.
        disposables.add(playPluginViewModel.getDexPath()
                .subscribe(new PlayerDexLoaderSetter(this),
                        new PlayerStreamErrorHandler(this)));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // currentUrl is kept, so onResume starts the same stream again.
        videoView.stopPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty or null URL means nothing has been played yet, so nothing is restarted.
        if (!TextUtils.isEmpty(currentUrl)) {
            play(currentUrl);
        }
        if (resumeCallback != null) {
            // Runs after the replay has started, with true on every resume.
            resumeCallback.run(true);
        }
    }

    public void requestFocus() {
        // Null until onCreateView binds the views.
        if (videoViewLayout != null) {
            videoViewLayout.requestFocus();
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        // If the view is not built yet, the stored listener is applied later by onCreateView.
        if (videoViewLayout != null) {
            videoViewLayout.setOnClickListener(onClickListener);
        }
        this.onClickListener = onClickListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public final void startLoading() {
        // A check already in progress blocks new ones until setLoading clears the flag.
        if (loading) {
            return;
        }
        // at most one attempt every 3 seconds
        if (SimpleDateUtils.getFixTimeMillis() - lastLoadTime < 3000) {
            return;
        }
        // The time is stamped before the check starts. A call at 5000 ms after one stamped at 3000
        // ms returns early because 2000 < 3000.
        lastLoadTime = SimpleDateUtils.getFixTimeMillis();
        loading = true;
        // Each accepted check starts a fresh error count.
        retryCount = 0;
        dispose(loadDisposable);
        loadDisposable = NetworkProbe.createNetworkCheck()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlayerNetworkErrorToast(this),
                        new PlayerNetworkFailureHandler(this));
    }

    public final void hideNumKey() {
        // Cancels any pending switch before hiding the digits, so a typed number is not loaded
        // after being dismissed.
        dispose(switchDisposable);
        numKeyView.setVisibility(View.GONE);
        textBuilder = null;
        currentChannel = null;
    }

    public final void observePlayUrl() {
        // Disposing the earlier chain keeps one live subscription however often this is called.
        dispose(playUrlDisposable);
        playUrlDisposable = Observable.create(new StringObservable(this))
                .flatMap(new ChannelLookupFunction(this))
                .subscribe(new PlayerChannelSelectedConsumer(this),
                        new PlayerEpgErrorHandler(this));
    }

    public Observable<Boolean> createPlayableObservable() {
        // Observable.create is cold, so each subscriber runs PlayerSourceSubscriber's logic anew.
        return Observable.create(new PlayerSourceSubscriber(this));
    }

    public Observable<Boolean> createReadyObservable() {
        // Also cold: nothing happens until it is subscribed.
        return Observable.create(new PlayerLoadEmitter(this));
    }

    public final void startTimeoutTimer() {
        dispose(timeoutDisposable);
        // Observable.timer emits on RxJava's computation scheduler and nothing moves it to the
        // main thread, so the consumer runs off the UI thread.
        timeoutDisposable = Observable.timer(6, TimeUnit.SECONDS)
                .subscribe(new PlayerBufferingTimeoutConsumer(this),
                        new PlayerLoadErrorHandler(this));
    }

    public final void startRetryTimer() {
        dispose(retryDisposable);
        // The earlier timer is disposed first, so only one 10-second countdown is ever pending;
        // like the 6-second one, it fires off the UI thread.
        retryDisposable = Observable.timer(10, TimeUnit.SECONDS)
                .subscribe(new PlayerPrepareTimeoutConsumer(this),
                        new PlayerStartErrorHandler(this));
    }

    public final void attachPlayerListeners() {
        // Does nothing before onCreateView has created the video view.
        if (videoView != null) {
            videoView.setOnCompletionListener(onCompletionListener);
            videoView.setOnErrorListener(onErrorListener);
            videoView.setOnInfoListener(infoListener);
            videoView.setOnPreparedListener(onPreparedListener);
        }
    }

    // Parses "name:value" pairs separated by '|'
    public final Map<String, String> parseHeaders(String input) {
        Map<String, String> headerMap = new HashMap<>();
        // split takes a regex, and '|' must be escaped because it means alternation.
        String[] sp = input.split("\\|");
        for (String s : sp) {
            String[] sp2 = s.split(":", 2);
            // Pieces with no colon are skipped; a repeated name keeps its last value because put
            // overwrites.
            if (sp2.length != 2) {
                continue;
            }
            headerMap.put(sp2[0], sp2[1]);
        }
        return headerMap;
    }

    // Packs "url#headers" into a local proxy URL that play() unpacks again
    public final String buildProxyUrl(String input) {
        // Input without '#' comes back unchanged. With it, only the parts before the first and
        // second '#' are used, so "a#b#c" drops "c". A trailing '#' leaves an empty second part.
        String url = input;
        if (input.contains("#")) {
            // The limit of -1 keeps trailing empty strings, so "a#" splits to ["a", ""] and spl[1]
            // exists.
            String[] spl = input.split("#", -1);
            // Both parts pass through StringUtils.escape, and play() reads them back with
            // Uri.getQueryParameter.
            url = TextUtils.concat("http://127.0.0.1:99999",
                    "?ext=m3u8&ts=true" + "&url=" + StringUtils.escape(spl[0]) + "&header=" + StringUtils.escape(spl[1])).toString();
        }
        return url;
    }

    public final void play(String url) {
        this.currentUrl = url;
        if (videoView == null) {
            Log.w("videoView is null, won't play");
            return;
        }
        String playUrl = url;
        // URLs with this prefix are not played; the view model is asked for the next channel, yet
        // the listeners and retry timer below are still reset.
        if (url.startsWith("suning://")) {
            channelListViewModel.playNextChannel();
        } else {
            // Strips the 10-character prefix and plays the rest directly with player type 3.
            if (url.startsWith("cntvdrm://")) {
                videoView.setPlayerType(3);
                playUrl = url.substring(10);
            } else if (url.startsWith("soft://")) {
                videoView.setPlayerType(2);
                playUrl = url.substring(7);
            } else if (url.startsWith("m3u8://")) {
                videoView.setPlayerType(1);
                playUrl = buildProxyUrl("http" + url.substring(4));
            } else if (url.startsWith("flv://")) {
                videoView.setPlayerType(2);
                playUrl = buildProxyUrl("http" + url.substring(3));
            } else {
                videoView.setPlayerType(1);
            }
            if (playUrl.startsWith("http://127.0.0.1:99999")) {
                Uri proxyUrl = Uri.parse(playUrl);
                String srcUrl = proxyUrl.getQueryParameter("url");
                String headerStr = proxyUrl.getQueryParameter("header");
                videoView.setVideoURI(Uri.parse(srcUrl), parseHeaders(headerStr));
            } else {
                videoView.setVideoPath(playUrl);
            }
            videoView.start();
        }
        // Runs on every branch, including the skipped one, so each call restarts the 10-second
        // countdown.
        attachPlayerListeners();
        startRetryTimer();
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void scheduleSwitch(Channel channel) {
        // A new call within 2.5 seconds cancels the earlier switch, so only the last channel
        // chosen reaches ChannelLoadConsumer.
        dispose(switchDisposable);
        switchDisposable = Observable.timer(2500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChannelLoadConsumer(this, channel),
                        new PlayerLoadErrorConsumer(this));
    }

    // static accessors the extracted callbacks call

    public static ChannelListViewModel getChannelListViewModel(PlayerFragment f) {
        return f.channelListViewModel;
    }

    /**
     * Returns the same view model as getChannelListViewModel.
     */
    public static ChannelListViewModel getPlayController(PlayerFragment f) {
        return f.channelListViewModel;
    }

    public static StringBuilder getTextBuilder(PlayerFragment f) {
        return f.textBuilder;
    }

    /**
     * Returns the same buffer as getTextBuilder.
     */
    public static StringBuilder getNumInput(PlayerFragment f) {
        return f.textBuilder;
    }

    public static void setNumInput(PlayerFragment f, StringBuilder textBuilder) {
        f.textBuilder = textBuilder;
    }

    /**
     * Returns currentChannel, which hideNumKey sets to null.
     */
    public static Channel getInputChannel(PlayerFragment f) {
        return f.currentChannel;
    }

    public static void setCurrentChannel(PlayerFragment f, Channel channel) {
        f.currentChannel = channel;
    }

    public static ParamRunnable<String> getNumInputCallback(PlayerFragment f) {
        return f.stringCallback;
    }

    public static void setStringCallback(PlayerFragment f, ParamRunnable<String> callback) {
        f.stringCallback = callback;
    }

    public static void setResumeCallback(PlayerFragment f, ParamRunnable<Boolean> callback) {
        f.resumeCallback = callback;
    }

    /**
     * Returns stateCallback, the field setStateCallback writes.
     */
    public static ParamRunnable<Boolean> getPreparedCallback(PlayerFragment f) {
        return f.stateCallback;
    }

    public static void setStateCallback(PlayerFragment f, ParamRunnable<Boolean> callback) {
        f.stateCallback = callback;
    }

    /**
     * Returns the 10-second timer that play() starts.
     */
    public static Disposable getPlayTimeout(PlayerFragment f) {
        return f.retryDisposable;
    }

    /**
     * Returns the 6-second timer.
     */
    public static Disposable getBufferingTimeout(PlayerFragment f) {
        return f.timeoutDisposable;
    }

    public static void startBufferingTimeout(PlayerFragment f) {
        f.startTimeoutTimer();
    }

    /**
     * This and the five dispose helpers below only dispose the handle passed in; the field it came
     * from keeps the disposed object.
     */
    public static void stopBufferingTimeout(PlayerFragment f, Disposable d) {
        f.dispose(d);
    }

    public static void stopTimeoutOnError(PlayerFragment f, Disposable d) {
        f.dispose(d);
    }

    public static void stopTimeoutOnPrepared(PlayerFragment f, Disposable d) {
        f.dispose(d);
    }

    public static void cancelLongPressOnDown(PlayerFragment f, Disposable d) {
        f.dispose(d);
    }

    public static void cancelLongPressOnMove(PlayerFragment f, Disposable d) {
        f.dispose(d);
    }

    public static void cancelLongPressOnUp(PlayerFragment f, Disposable d) {
        f.dispose(d);
    }

    public static int getErrorTimes(PlayerFragment f) {
        return f.retryCount;
    }

    public static void increaseErrorTimes(PlayerFragment f) {
        f.retryCount++;
    }

    /**
     * Goes through startLoading's guards, so it may do nothing.
     */
    public static void onTooManyErrors(PlayerFragment f) {
        f.startLoading();
    }

    public static void setLoading(PlayerFragment f, boolean loading) {
        f.loading = loading;
    }

    /**
     * Reports touchEnabled.
     */
    public static boolean isShowing(PlayerFragment f) {
        return f.touchEnabled;
    }

    public static void closeNumKeyView(PlayerFragment f) {
        f.hideNumKey();
    }

    /**
     * Both this and closeNumKeyView call the instance hideNumKey.
     */
    public static void hideNumKey(PlayerFragment f) {
        f.hideNumKey();
    }

    public static void play(PlayerFragment f, String url) {
        f.play(url);
    }

    public static Disposable getLongPressTimer(PlayerFragment f) {
        return f.disposable;
    }

    public static void setLongPressTimer(PlayerFragment f, Disposable d) {
        f.disposable = d;
    }

    /**
     * Reports the started flag.
     */
    public static boolean isLongPressed(PlayerFragment f) {
        return f.started;
    }

    public static void setLongPressed(PlayerFragment f, boolean started) {
        f.started = started;
    }

    public static float getTouchDownX(PlayerFragment f) {
        return f.downX;
    }

    public static void setTouchDownX(PlayerFragment f, float x) {
        f.downX = x;
    }

    public static float getTouchDownY(PlayerFragment f) {
        return f.downY;
    }

    public static void setTouchDownY(PlayerFragment f, float y) {
        f.downY = y;
    }

}
