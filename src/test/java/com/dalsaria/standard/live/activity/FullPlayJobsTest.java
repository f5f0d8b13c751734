/*
 * Drives the full-play video screen under Robolectric against a local HTTP server and a socket
 * server, both started once for the class, and checks playback, channel menus, time shift,
 * reports, feedback, login pushes and the member screens. Each test points the app at those
 * servers through system properties and initialises the SDK. It then opens screens through open(),
 * so closeScreens can destroy them afterwards, and waits with await() or settle(). Those helpers
 * sleep on the real clock so server answers can arrive, and idle the paused main looper so their
 * callbacks run. key() feeds presses as a window would, and layOut() sizes the window so list rows
 * exist. The handler objects sdk, huNan and socket are static, and nothing here resets them
 * between tests.
 */
package com.dalsaria.standard.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.fullplay.FullPlayVideoActivity;
import com.dalsaria.standard.live.activity.html.HtmlActivity;
import com.dalsaria.standard.live.activity.member.RechargeMemberActivity;
import com.dalsaria.standard.live.activity.order.OrderDetailActivity;
import com.dalsaria.standard.live.activity.order.UserOrderActivity;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.db.table.CommonChannelSortBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.player.HqMediaPlayerManager;
import com.dalsaria.standard.live.player.view.PlayVideoView;
import com.dalsaria.standard.live.view.channel.ChannelLineItemView;
import com.dalsaria.standard.live.view.channel.ChannelSettingView;
import com.dalsaria.standard.live.view.player.PlayMenuView;
import com.dalsaria.standard.live.view.player.feedback.FeedBackSettingView;
import com.dalsaria.standard.live.websocket.LongConnectManager;
import com.dalsaria.standard.live.view.player.channel.ChannelListSecondView;
import com.dalsaria.standard.live.view.player.channel.ChannelListThirdView;
import com.dalsaria.standard.live.view.player.channel.LiveChannelMenuView;
import com.dalsaria.standard.live.util.ChannelSettingEnum;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.DBIdUtils;
import com.dalsaria.standard.live.util.live.LiveJudgeUtil;
import com.torletro.utils.http.HostSetting;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.function.BooleanSupplier;

import standin.HuNanHandlers;
import standin.SdkHandlers;
import standin.SocketServer;
import standin.StandInServer;

/** The full-play screen's jobs against one stand-in server (the HuNan EPG index host is kept statically). */
@RunWith(RobolectricTestRunner.class)
public class FullPlayJobsTest {

    /**
     * Shared by every test: started once in startServer and stopped in stopServer; tests register
     * extra paths on it directly, as the banner test does.
     */
    private static StandInServer server;
    private static SdkHandlers sdk;
    private static HuNanHandlers huNan;
    private static SocketServer socket;
    private Application app;
    /**
     * Controllers of every screen a test opened through open(); closeScreens destroys each one
     * after the test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        sdk = SdkHandlers.register(server);
        huNan = HuNanHandlers.register(server);
        // The socket server is built on the sdk handlers, so it can only start after they are
        // registered.
        socket = SocketServer.start(sdk);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
        socket.stop();
        // Cleared so that other test classes in the same JVM do not inherit this class's server
        // addresses.
        System.clearProperty("socket.address");
        System.clearProperty(HostSetting.PROPERTY);
    }

    @Before
    public void setUp() {
        // With the choreographer paused, frame callbacks and the animations they drive move on
        // only as the helpers below advance the main looper's clock.
        ShadowChoreographer.setPaused(true);
        // Set before any screen opens, so the app's requests and its long connection are sent to
        // this class's servers.
        System.setProperty(HostSetting.PROPERTY, server.address());
        System.setProperty("socket.address", socket.address());
        app = RuntimeEnvironment.getApplication();
        DalsaRiaLive.getInstance().init(app, "YOUR_DALSARIA_LIVE_APP_ID", "YOUR_DALSARIA_LIVE_APP_SECRET");
    }

    @After
    public void closeScreens() {
        // An @After method runs even when the test failed, so a screen left open cannot go on
        // reacting during the next test.
        screens.forEach(ActivityController::destroy);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds, each with 25 ms of real sleep for server threads and a 20 ms looper
        // idle so callbacks they posted run: about 10 s of wall time before giving up.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // Checked once more, so a condition still false after the last round fails the test here.
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the answers still on their way arrive (the screen asks for a channel's details, list and address at once). */
    private static void settle() throws InterruptedException {
        // Four rounds of 250 ms real sleep, about one second in all, each followed by a 20 ms
        // idle; unlike await() it asserts nothing and always waits the full time.
        for (int i = 0; i < 4; i++) {
            Thread.sleep(250);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    private FullPlayVideoActivity startScreen() {
        return startScreen("cctv1", "1001");
    }

    private FullPlayVideoActivity startScreen(String channel, String category) {
        // The two extras name the channel and its category; the short form opens cctv1 in category
        // 1001, the key the tests later look up in channelDetailBeanListHashMap.
        Intent intent = new Intent(app, FullPlayVideoActivity.class).putExtra("channelId", channel).putExtra("cateId", category);
        return open(FullPlayVideoActivity.class, intent);
    }

    /** Opens a screen, closed again after the test (each one still listens to the app's buses meanwhile). */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        screens.add(screen);
        // setup() creates, starts, resumes and makes the activity visible before it is returned,
        // so its views exist and its first requests are already on their way.
        return screen.setup().get();
    }

    /** A key as the window hands it on: the pre-IME pass through the views first, then the activity. */
    private static void key(FullPlayVideoActivity activity, int code) {
        // Both the down and the up event are sent, so a handler reacting to either one sees the
        // press.
        for (KeyEvent event : new KeyEvent[] {new KeyEvent(KeyEvent.ACTION_DOWN, code), new KeyEvent(KeyEvent.ACTION_UP, code)}) {
            // dispatchKeyEventPreIme returns true when a view consumed the key; only keys no view
            // took reach the activity, so an open panel can keep keys from it.
            if (!activity.getWindow().getDecorView().dispatchKeyEventPreIme(event)) {
                activity.dispatchKeyEvent(event);
            }
        }
        // A short idle runs what the key posted to the main looper, such as focus changes and view
        // updates.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    @Test
    public void backAsksBeforeLeavingAndOnlyOkLeaves() {
        FullPlayVideoActivity activity = startScreen();
        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.exitDialog.isShowing());
        assertFalse(activity.isFinishing());
        // Cancel hides the dialog and keeps the screen; only the second back, followed by OK,
        // finishes it.
        activity.exitDialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(activity.exitDialog.isShowing());
        assertFalse(activity.isFinishing());
        key(activity, KeyEvent.KEYCODE_BACK);
        activity.exitDialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    private static void logIn() {
        logIn("user-token-1", "10001", 0);
    }

    private static void logIn(String token, String userId, int vip) {
        CommonSpUtil.putString(CommonSpUtil.SpKey.USER_TOKEN, token);
        // USER_INFO is stored as JSON: the short form gives user 10001 with isVip 0, which the
        // later tests use as a logged-in non-member.
        CommonSpUtil.putString(CommonSpUtil.SpKey.USER_INFO, "{\"id\":\"" + userId + "\",\"isVip\":" + vip + "}");
    }

    @Test
    public void onlyALicensedUserWithTheGrantGetsTheLocalChannel() throws Exception {
        // an unknown device: the AAA refuses the licence, nothing plays
        FullPlayVideoActivity stranger = startScreen();
        PlayVideoView strangerPlayer = stranger.findViewById(R.id.video_view);
        // The toast is awaited before the address is read, so the refusal has been handled by the
        // time getPlayUrl is found null.
        await(() -> app.getString(R.string.data_request_auth_fail_please_reopen).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(strangerPlayer.getPlayUrl());

        logIn();
        // The grant's id follows the logged-in user's id (hn10001 for user 10001), as in every
        // test below.
        huNan.grant("hn10001", "cctv1");
        PlayVideoView player = startScreen().findViewById(R.id.video_view);
        // The expected address is the server's /hunan/live path for the channel, the same one
        // stream() builds.
        await(() -> ("http://" + server.address() + "/hunan/live/cctv1.m3u8").equals(player.getPlayUrl()));
    }

    private static String stream(String channel) {
        return "http://" + server.address() + "/hunan/live/" + channel + ".m3u8";
    }

    /** Streams play on, with sound (the screen asks again for a stream that stays silent). */
    private void liveStreamsPlayOn() {
        // Every source reports a duration of 24 × 3600 × 1000 = 86,400,000 ms and no preparation
        // delay, so no stream ends during a test, and the audio manager reports music as active.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(24 * 3600 * 1000, 0));
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
    }

    private static List<String> names(List<?> beans, Function<Object, String> name) {
        // Maps each bean through the given cast-and-getter, so adapter contents can be compared as
        // plain string lists.
        return beans.stream().map(name).collect(Collectors.toList());
    }

    @Test
    public void okOpensTheMenuFromTheServerAndChannelsArePickedOrSwitched() throws Exception {
        logIn();
        huNan.grant("hn10001", "cctv1");
        huNan.grant("hn10001", "cctv5");
        FullPlayVideoActivity activity = startScreen();
        PlayVideoView player = activity.findViewById(R.id.video_view);
        await(() -> stream("cctv1").equals(player.getPlayUrl()));

        // OK opens the play menu; the await then waits for the server's answers: two programs for
        // the playing channel and three channels in its category.
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        PlayMenuView menu = activity.findViewById(R.id.play_menu_view);
        LiveChannelMenuView channels = menu.secondView.channelMenuView;
        await(() -> channels.thirdView.channelThirdListAdapter.getItemCount() == 2
                && channels.secondTotalView.currentSecondView != null
                && channels.secondTotalView.currentSecondView.menuAdapter.getItemCount() == 3);
        assertTrue(menu.isShowing());
        // containsAll rather than equals: the first list must include these two categories but may
        // hold more.
        assertTrue(names(menu.channelListFirstView.adapter.getList(), b -> ((CommonChannelSortBean) b).getName()).containsAll(List.of("央视", "卫视")));
        ChannelListSecondView second = channels.secondTotalView.currentSecondView;
        assertEquals(List.of("cctv1", "cctv5", "hunantv"), names(second.menuAdapter.getList(), b -> ((ChannelDetailBean) b).getChannelId()));
        assertEquals(List.of("新闻联播", "焦点访谈"), names(channels.thirdView.channelThirdListAdapter.getList(), b -> ((CommonChannelProgramBean) b).getName()));

        // Lays out first so the RecyclerView has view holders; without it
        // findViewHolderForAdapterPosition finds none.
        layOut(activity);
        // Position 1 is cctv5, in the order asserted above.
        second.rvChannelSecondList.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> stream("cctv5").equals(player.getPlayUrl()));

        // Back closes the menu; from cctv5, down then steps to cctv1 and up returns to cctv5,
        // following the category's order cctv1, cctv5, hunantv.
        key(activity, KeyEvent.KEYCODE_BACK);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        await(() -> stream("cctv1").equals(player.getPlayUrl()));
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        await(() -> stream("cctv5").equals(player.getPlayUrl()));
    }

    @Test
    public void aPaidChannelIsTriedForTheConfiguredTimeOnly() throws Exception {
        logIn();
        huNan.grant("hn10001", "hunantv");
        // Media info registered for this one address, with zero duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(stream("hunantv")), null), new ShadowMediaPlayer.MediaInfo(0, 0));
        FullPlayVideoActivity activity = startScreen("hunantv", "1002");
        // The try-see bar shows first, and no over-dialog exists yet at that point.
        await(() -> activity.trySeeDisplayView != null && activity.trySeeDisplayView.getVisibility() == View.VISIBLE);
        assertTrue(activity.dialogTrySeeOver == null);
        // idleMainLooper moves the looper's clock, so 299 s of trial time pass without real
        // waiting, and the dialog must still not be showing.
        ShadowLooper.idleMainLooper(299, TimeUnit.SECONDS);
        assertTrue(activity.dialogTrySeeOver == null || !activity.dialogTrySeeOver.isShowing());
        // (a late user-info answer restarts the timer from the try time already used)
        await(() -> {
            // Each round moves the clock one more second, so the dialog is found in one-second
            // steps past the 299 s mark.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return activity.dialogTrySeeOver != null && activity.dialogTrySeeOver.isShowing();
        });
    }

    @Test
    public void switchingToAPayNoSeeChannelShowsHelpInsteadOfTheVideo() throws Exception {
        logIn();
        huNan.grant("hn10001", "hunantv");
        huNan.grant("hn10001", "hunandushi");
        liveStreamsPlayOn();
        FullPlayVideoActivity activity = startScreen("hunantv", "1002");
        // Waits until the current channel and the channel list of category 1002 are both known,
        // since up steps through that list.
        await(() -> activity.currentChannelDetailBean != null && activity.channelDetailBeanListHashMap.get("1002") != null);
        // Lets the remaining answers for hunantv arrive now, so none of them lands after the
        // switch.
        settle();
        // Up steps from hunantv to the next channel in the category, hunandushi.
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        await(() -> activity.userHelpView != null);
        // The help view sits at index 1 of the video container, in place of a playing video.
        assertEquals(activity.userHelpView, ((ViewGroup) activity.findViewById(R.id.video_cl_container)).getChildAt(1));
        assertEquals("hunandushi", activity.currentChannelDetailBean.getChannelId());
        assertFalse(((PlayVideoView) activity.findViewById(R.id.video_view)).isPlaying());
    }

    @Test
    public void qrLoginGivesATokenThenTheServersPushesConfirmPayOfferASubscriptionAndLogOut() throws Exception {
        // the long connection is the SDK's own (a singleton): drop the one an earlier screen in this JVM left
        LongConnectManager.getInstance().disConnect();
        // the launch fetched the base config (with the websocket's app key) before it opened the screen
        DalsaRiaLive.getInstance().requestBaseConfig(false);
        await(() -> CommonSpUtil.getConfigBean() != null);
        FullPlayVideoActivity activity = startScreen();
        // Opening the avatar's login dialog starts the QR login; its ticket is set once the server
        // has answered.
        activity.onAvatarClickListener();
        await(() -> activity.loginDialog.ticket != null);
        // Real time passes before the server confirms, showing that an unconfirmed ticket does not
        // log the user in.
        Thread.sleep(2500);
        assertFalse(CommonSpUtil.isLogin());
        // The server binds the ticket to user-token-2; the awaits below see that token stored and
        // the user's info fetched.
        sdk.confirmLogin(activity.loginDialog.ticket, "user-token-2");
        await(() -> CommonSpUtil.getUserInfo() != null);
        assertEquals("user-token-2", CommonSpUtil.getToken());
        // Pushes are addressed by token, so the test waits until the long connection runs as
        // user-token-2.
        await(() -> LongConnectManager.getInstance().isSameUser("user-token-2") && LongConnectManager.getInstance().isConnect());

        // a pay push the server has no payment for leaves the user unpaid
        socket.push("user-token-2", "pay", "");
        // Nothing can be awaited for a change that must not happen: a second of real time and an
        // idle give the push time to be handled before isVip is checked.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertFalse(LiveJudgeUtil.isVip());
        // Once the server records a payment, the same empty pay push makes the user a member.
        sdk.setPaid("user-token-2");
        socket.push("user-token-2", "pay", "");
        await(LiveJudgeUtil::isVip);
        // (becoming a member restarts the channel: let that settle first)
        settle();

        // a subscribed program begins: the push offers it, and Play switches the screen to its channel
        huNan.grant("hn10002", "hunantv");
        // The push names the channel, its category and the program; hn10002 is granted hunantv
        // first so the switch can get an address.
        socket.push("user-token-2", "subscribe", "{\"channelId\":\"hunantv\",\"cateId\":\"1002\",\"epgId\":\"p-hunantv-1\",\"epgName\":\"快乐大本营\"}");
        await(() -> activity.dialogChannelNotification != null && activity.dialogChannelNotification.isShowing());
        // btnPlay hides the notification at once; the player's address changes only once hunantv's
        // address has arrived.
        activity.dialogChannelNotification.btnPlay.performClick();
        assertFalse(activity.dialogChannelNotification.isShowing());
        await(() -> stream("hunantv").equals(((PlayVideoView) activity.findViewById(R.id.video_view)).getPlayUrl()));

        // A login push for the same token ends this device's login.
        socket.push("user-token-2", "login", "{\"msg\":\"已在其他设备登录\"}");
        await(() -> !CommonSpUtil.isLogin());
    }

    @Test
    public void bootAndPlayFailureReportsArePosted() throws Exception {
        // a second user, licensed at the AAA but with no rights on any channel
        logIn("user-token-2", "10002", 0);
        // User 10002 is licensed but has no grant for cctv5, so the play address request fails.
        startScreen("cctv5", "1001");
        // Waits for a report posted to /statistics/export for cctv5; by then the play failure's
        // toast has been shown.
        await(() -> sdk.reports().stream().anyMatch(r -> "/statistics/export".equals(r.get("path")) && "cctv5".equals(r.get("channelId"))));
        assertEquals(app.getString(R.string.data_request_play_url_fail_please_retry), ShadowToast.getTextOfLatestToast());
        // The boot report under topic live_init is matched by the deviceId field in its message.
        assertTrue(sdk.reports().stream().anyMatch(r -> "live_init".equals(r.get("topic")) && r.get("message").contains("deviceId")));
    }

    @Test
    public void aWatchReportIsPostedOnceTheChannelWasWatchedForTheReportingInterval() throws Exception {
        logIn();
        huNan.grant("hn10001", "cctv1");
        huNan.grant("hn10001", "cctv5");
        liveStreamsPlayOn();
        // the report's cycle is an interval on the computation scheduler: a test clock for its periodic tasks alone
        TestScheduler cycle = new TestScheduler();
        // Only schedulePeriodicallyDirect goes to the test clock; workers stay on the real
        // computation scheduler, so one-off delays and other work keep real time.
        RxJavaPlugins.setComputationSchedulerHandler(computation -> new Scheduler() {
            @Override
            public Worker createWorker() {
                return computation.createWorker();
            }

            @Override
            public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
                return cycle.schedulePeriodicallyDirect(run, initialDelay, period, unit);
            }
        });
        try {
            FullPlayVideoActivity activity = startScreen();
            // (switched to, a channel's details are known before it plays: its cycle starts as it plays)
            await(() -> activity.currentChannelDetailBean != null && activity.channelDetailBeanListHashMap.get("1001") != null);
            settle();
            // Up switches to cctv5, whose details are already known, so its watch cycle starts as
            // it plays.
            key(activity, KeyEvent.KEYCODE_DPAD_UP);
            PlayVideoView player = activity.findViewById(R.id.video_view);
            await(() -> stream("cctv5").equals(player.getPlayUrl()) && player.isPlaying());
            // watched for the base config's reporting interval (600 s) when the cycle ticks
            ShadowLooper.idleMainLooper(600, TimeUnit.SECONDS);
            // (the cycle is subscribed on an io thread: its clock moves on until a tick has reported)
            await(() -> {
                // Each round moves the periodic clock 60 s; advancing again until the cctv5 report
                // shows up covers a tick handled late on the io thread.
                cycle.advanceTimeBy(60, TimeUnit.SECONDS);
                return sdk.reports().stream().anyMatch(r -> "live_media_play".equals(r.get("topic")) && r.get("message").contains("cctv5"));
            });
        } finally {
            // Reset in finally, so later tests get the usual computation scheduler even when this
            // one fails.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    @Test
    public void aRefusedReportIsDroppedAndTheScreenGoesOn() throws Exception {
        logIn("user-token-2", "10002", 0);
        // The count refuseReports returns is read before the screen opens, as the baseline for the
        // await below.
        int refusedBefore = sdk.refuseReports(true);
        try {
            FullPlayVideoActivity activity = startScreen("cctv5", "1001");
            // Calling it again with true keeps refusing and reads the count anew; a larger count
            // means a report was refused.
            await(() -> sdk.refuseReports(true) > refusedBefore);
            // the failure is not shown: the play failure's own message stays, and the screen stays
            await(() -> app.getString(R.string.data_request_play_url_fail_please_retry).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(activity.isFinishing());
        } finally {
            // Refusal is turned off in finally, so later tests have their reports accepted.
            sdk.refuseReports(false);
        }
    }

    /**
     * Presses the open panel's button with this text once the panel shows it: the test focuses it (key() has no
     * window focus search for the D-pad to move it there), then OK.
     */
    private static void press(FullPlayVideoActivity activity, String text) throws InterruptedException {
        ChannelSettingView panel = activity.findViewById(R.id.channel_setting_view);
        // A one-element array lets the lambda hand the found button back.
        View[] button = new View[1];
        await(() -> {
            // Laid out on every poll, since the panel fills its rows only after the server's
            // answers and its show animation.
            layOut(activity);
            for (int i = 0; i < panel.rvSetting.getChildCount(); i++) {
                RecyclerView row = ((ChannelLineItemView) panel.rvSetting.getChildAt(i)).rvSettingButton;
                for (int j = 0; j < row.getChildCount(); j++) {
                    // Each row is itself a RecyclerView of buttons; the title of each visible
                    // button is compared with the text.
                    if (text.equals(((TextView) row.getChildAt(j).findViewById(R.id.btn_setting_title)).getText().toString())) {
                        button[0] = row.getChildAt(j);
                    }
                }
            }
            // Also waits for the show animation to finish, so OK lands on a panel at rest.
            return button[0] != null && !panel.isExecShowAnimation;
        });
        button[0].requestFocus();
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** Menu once the panel has gone (a choice that hides it slides it out first). */
    private static void reopenPanel(FullPlayVideoActivity activity) throws InterruptedException {
        ChannelSettingView panel = activity.findViewById(R.id.channel_setting_view);
        await(() -> !panel.isShowing());
        // MENU opens the panel again once it is gone.
        key(activity, KeyEvent.KEYCODE_MENU);
    }

    @Test
    public void menuKeyOpensTheSettingPanelWhoseRowsTakeEffectOrAskForLogin() throws Exception {
        // the definition row lists the base config's definitions
        DalsaRiaLive.getInstance().requestBaseConfig(false);
        await(() -> CommonSpUtil.getConfigBean() != null);
        FullPlayVideoActivity activity = startScreen();
        key(activity, KeyEvent.KEYCODE_MENU);
        assertTrue(((ChannelSettingView) activity.findViewById(R.id.channel_setting_view)).isShowing());
        // Full screen stores its type under SCREEN_SIZE_KEY; soft decoding selects the player at
        // index 1.
        press(activity, app.getString(R.string.setting_full_screen));
        assertEquals(ChannelSettingEnum.FULL_SCREEN.getType(), CommonSpUtil.getInt(CommonSpUtil.SpKey.SCREEN_SIZE_KEY, 0));
        press(activity, app.getString(R.string.setting_player_soft));
        assertEquals(1, HqMediaPlayerManager.getInstance().getCurrentPlayerSequenceIndex());

        // The config's second definition asks for a login: this user is not logged in, so a toast
        // and the login dialog appear and the stored definition stays off super high.
        press(activity, CommonSpUtil.getConfigBean().getClarity().get(1).getName());
        assertEquals(app.getString(R.string.please_login_again_switch_definition), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.loginDialog.isShowing());
        assertTrue(ChannelSettingEnum.SUPER_HIGH_DEFINITION.getType() != CommonSpUtil.getInt(CommonSpUtil.SpKey.VIDEO_DEFINITION_SETTING, 0));
        reopenPanel(activity);
        // Adding a favourite also asks a logged-out user to log in.
        press(activity, app.getString(R.string.setting_add_favorite));
        assertEquals(app.getString(R.string.please_login_again_collect), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProblemIsFedBackOnceInFiveMinutesForTheChannelAndTheDeviceWithItsId() throws Exception {
        logIn();
        huNan.grant("hn10001", "cctv1");
        FullPlayVideoActivity activity = startScreen();
        await(() -> activity.currentChannelDetailBean != null && CommonSpUtil.getConfigBean() != null);
        // Counted first, so only the feedback this test sends is checked, however many earlier
        // tests sent.
        int sent = sdk.feedbacks().size();
        key(activity, KeyEvent.KEYCODE_MENU);
        // The first problem text from the base config doubles as the button title press() looks
        // for.
        String problem = CommonSpUtil.getConfigBean().getFeedback().get(0).getContent();
        press(activity, problem);
        await(() -> app.getString(R.string.thank_for_upload).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent + 1, sdk.feedbacks().size());
        // The posted feedback carries the playing channel and the user id that logIn stored.
        assertEquals("cctv1", sdk.feedbacks().get(sent).get("channel"));
        assertEquals("10001", sdk.feedbacks().get(sent).get("id"));

        // Sent again at once, the same problem is refused with a message and no second feedback is
        // posted.
        press(activity, problem);
        await(() -> app.getString(R.string.problem_has_been_feedback).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent + 1, sdk.feedbacks().size());

        // the report page's device button sends the device's id as the contact
        new FeedBackSettingView(activity).btnReportDevice.performClick();
        await(() -> app.getString(R.string.device_upload_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DBIdUtils.getDeviceId(app), sdk.feedbacks().get(sent + 1).get("contact"));
    }

    @Test
    public void eachShoppingChannelShowsItsOwnBanner() throws Exception {
        // A CopyOnWriteArrayList, since server threads add to it while the test thread reads.
        List<String> banners = new CopyOnWriteArrayList<>();
        for (String channel : List.of("cctv1", "cctv5")) {
            // One path per channel, so the list records which banner the screen fetched.
            server.register("/shop/" + channel + ".png", ex -> {
                banners.add(channel);
                StandInServer.reply(ex, 200, "image/png", StandInServer.data("live/cdn/images/shopping.png"));
            });
        }
        // The ad list is stored before the screen opens, pairing each channel with its own picture
        // address.
        CommonSpUtil.putString(CommonSpUtil.SpKey.SHOPPING_CHANNEL_AD, "{\"list\":[{\"channelId\":\"cctv1\",\"pic\":\"http://"
                + server.address() + "/shop/cctv1.png\"},{\"channelId\":\"cctv5\",\"pic\":\"http://" + server.address() + "/shop/cctv5.png\"}]}");
        logIn();
        huNan.grant("hn10001", "cctv1");
        huNan.grant("hn10001", "cctv5");
        liveStreamsPlayOn();
        FullPlayVideoActivity activity = startScreen();
        await(() -> banners.contains("cctv1") && activity.ivShoppingChannelAd.getVisibility() == View.VISIBLE);
        // Switching to cctv5 must fetch cctv5's own picture, not keep showing cctv1's.
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        await(() -> banners.contains("cctv5"));
    }

    @Test
    public void aMemberCollectsThePlayingChannelAndCancelsItAsTheServerKeepsIt() throws Exception {
        // isVip 1 together with a paid record on the server makes user 10003 a member.
        logIn("user-token-3", "10003", 1);
        sdk.setPaid("user-token-3");
        huNan.grant("hn10003", "cctv1");
        FullPlayVideoActivity activity = startScreen();
        await(() -> activity.currentChannelDetailBean != null);
        key(activity, KeyEvent.KEYCODE_MENU);
        press(activity, app.getString(R.string.setting_add_favorite));
        await(() -> app.getString(R.string.channel_favorite_success).equals(ShadowToast.getTextOfLatestToast()));

        // the panel is built anew when it hides: its cancel row comes from the server's answer
        reopenPanel(activity);
        press(activity, app.getString(R.string.setting_cancel_favorite));
        // Cancelling asks first; OK in that dialog sends the cancel.
        activity.dialogCancelCollect.btnOk.performClick();
        await(() -> app.getString(R.string.channel_cancel_favorite_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void memberScreenOpensAnOrdersDetailAndTheProtocolPage() throws Exception {
        logIn();
        // Opened with no intent; the await waits until sdk.orders() is no longer empty.
        RechargeMemberActivity member = open(RechargeMemberActivity.class, null);
        await(() -> !sdk.orders().isEmpty());
        member.findViewById(R.id.user_protocol_linear).performClick();
        // Robolectric does not start the next activity by itself: the intent the click queued is
        // read back and opened here.
        HtmlActivity protocol = open(HtmlActivity.class, shadowOf(member).getNextStartedActivity());
        assertEquals("http://" + server.address() + "/html/protocol?index=2", shadowOf(protocol.webView).getLastLoadedUrl());

        member.findViewById(R.id.my_order_linear).performClick();
        UserOrderActivity orders = open(UserOrderActivity.class, shadowOf(member).getNextStartedActivity());
        await(() -> orders.orderAdapter.getItemCount() >= 1);
        // Laid out so the order list has a view holder at position 0 to click.
        layOut(orders);
        orders.rvOrder.findViewHolderForAdapterPosition(0).itemView.performClick();
        OrderDetailActivity detail = open(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        // The detail shows the order's name and its unpaid state as the server sent them.
        assertEquals("月度会员", ((TextView) detail.findViewById(R.id.order_detail_tv_name)).getText().toString());
        assertEquals(app.getString(R.string.order_state_unpaid), ((TextView) detail.findViewById(R.id.order_detail_tv_status)).getText().toString());
    }

    @Test
    public void leftAsksANonMemberToPayInsteadOfTimeShifting() throws Exception {
        logIn();
        huNan.grant("hn10001", "cctv1");
        // Media info registered for cctv1 alone, with zero duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(stream("cctv1")), null), new ShadowMediaPlayer.MediaInfo(0, 0));
        FullPlayVideoActivity activity = startScreen();
        // Waits until the screen has begun preparing cctv1.
        await(() -> activity.isPlayPreparing);
        // Left, for a logged-in user with isVip 0, shows a toast and starts the member screen
        // instead of opening the time-shift bar.
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(app.getString(R.string.please_buy_member_again_play_back), ShadowToast.getTextOfLatestToast());
        assertEquals(RechargeMemberActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.timeShiftControllerView.isShowing());
    }

    private static long seconds(String time) throws Exception {
        // Parses yyyyMMddHHmmss in the default time zone and turns milliseconds into whole
        // seconds; both ends are parsed alike, so their difference does not depend on the zone.
        return new SimpleDateFormat("yyyyMMddHHmmss").parse(time).getTime() / 1000;
    }

    /** A paying member's screen playing cctv1, whose details have arrived (they reset the time-shift bar). */
    private FullPlayVideoActivity memberWatchingCctv1() throws InterruptedException {
        logIn("user-token-3", "10003", 1);
        sdk.setPaid("user-token-3");
        huNan.grant("hn10003", "cctv1");
        liveStreamsPlayOn();
        FullPlayVideoActivity activity = startScreen();
        // (the channel's details come with the address or after it, and reset the bar: let them arrive)
        await(() -> activity.isPlayPreparing && activity.currentChannelDetailBean != null);
        settle();
        return activity;
    }

    @Test
    public void aMemberShiftsBackAndReturnsToLiveAndPlaysBackAPastProgram() throws Exception {
        FullPlayVideoActivity activity = memberWatchingCctv1();
        PlayVideoView player = activity.findViewById(R.id.video_view);

        // the first press opens the bar, the second steps 15 s back
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        // Lets what the step posted on the main looper run before the new address is awaited.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        await(() -> player.getPlayUrl().startsWith(stream("cctv1") + "?begin="));
        // The regex keeps only the two digit groups joined by a space, so split gives the begin
        // time first and the end time second.
        String[] times = player.getPlayUrl().replaceAll(".*begin=(\\d+)&end=(\\d+)", "$1 $2").split(" ");
        // (from 15 s before the press up to the request's own "now", in whole seconds)
        long window = seconds(times[1]) - seconds(times[0]);
        assertTrue(String.valueOf(window), window == 15 || window == 16);
        // Right from the shifted position returns to live, the plain stream address.
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        await(() -> stream("cctv1").equals(player.getPlayUrl()));
        // Back hides the time-shift bar.
        key(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.timeShiftControllerView.isShowing());

        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        LiveChannelMenuView menu = ((PlayMenuView) activity.findViewById(R.id.play_menu_view)).secondView.channelMenuView;
        await(() -> menu.thirdView.channelThirdListAdapter.getItemCount() == 2 && menu.secondTotalView.currentSecondView != null
                && menu.secondTotalView.currentSecondView.menuAdapter.getItemCount() == 3);
        layOut(activity);
        // (Robolectric lays out after the menu's own focus request: focus the playing channel as it does)
        menu.secondTotalView.currentSecondView.rvChannelSecondList.getChildAt(0).requestFocus();
        // Right moves focus from the channel list to that channel's program list.
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        layOut(activity);
        // The program at position 1 is a past one; its begin and end times come from the program
        // data the server sends.
        menu.thirdView.rvChannelThirdList.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> (stream("cctv1") + "?begin=20261213193800&end=20261213195500").equals(player.getPlayUrl()));
    }

    @Test
    public void aShiftBackStopsAtTheChannelsLongestShift() throws Exception {
        FullPlayVideoActivity activity = memberWatchingCctv1();
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        // (a step short of the channel's 7200 s)
        activity.timeShiftControllerView.playSeekBar.playBackSecond = 7195;
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        // One 15 s step from 7195 would reach 7210; the step is capped at the channel's 7200.
        assertEquals(7200, activity.timeShiftControllerView.playSeekBar.playBackSecond);
    }

    private static void layOut(Activity activity) {
        // Measures and lays out the whole window at exactly 1920 × 1080, so RecyclerViews create
        // their rows and positions exist to click or focus.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1920, 1080);
    }
}
