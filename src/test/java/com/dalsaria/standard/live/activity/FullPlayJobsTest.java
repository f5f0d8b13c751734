package com.dalsaria.standard.live.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.fullplay.FullPlayVideoActivity;
import com.dalsaria.standard.live.player.view.PlayVideoView;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.torletro.utils.http.HostSetting;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.HuNanHandlers;
import standin.SdkHandlers;
import standin.StandInServer;

/** The full-play screen's jobs against one stand-in server (the HuNan EPG index host is kept statically). */
@RunWith(RobolectricTestRunner.class)
public class FullPlayJobsTest {

    private static StandInServer server;
    private static SdkHandlers sdk;
    private static HuNanHandlers huNan;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        sdk = SdkHandlers.register(server);
        huNan = HuNanHandlers.register(server);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        System.setProperty(HostSetting.PROPERTY, server.address());
        app = RuntimeEnvironment.getApplication();
        DalsaRiaLive.getInstance().init(app, "YOUR_DALSARIA_LIVE_APP_ID", "YOUR_DALSARIA_LIVE_APP_SECRET");
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    private FullPlayVideoActivity startScreen() {
        Intent intent = new Intent(app, FullPlayVideoActivity.class).putExtra("channelId", "cctv1").putExtra("cateId", "1001");
        return Robolectric.buildActivity(FullPlayVideoActivity.class, intent).setup().get();
    }

    private static void key(FullPlayVideoActivity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    @Test
    public void backAsksBeforeLeavingAndOnlyOkLeaves() {
        FullPlayVideoActivity activity = startScreen();
        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.exitDialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.exitDialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(activity.exitDialog.isShowing());
        assertFalse(activity.isFinishing());
        key(activity, KeyEvent.KEYCODE_BACK);
        activity.exitDialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    private static void logIn() {
        CommonSpUtil.putString(CommonSpUtil.SpKey.USER_TOKEN, "user-token-1");
        CommonSpUtil.putString(CommonSpUtil.SpKey.USER_INFO, "{\"id\":\"10001\",\"isVip\":0}");
    }

    @Test
    public void onlyALicensedUserWithTheGrantGetsTheLocalChannel() throws Exception {
        // an unknown device: the AAA refuses the licence, nothing plays
        FullPlayVideoActivity stranger = startScreen();
        PlayVideoView strangerPlayer = stranger.findViewById(R.id.video_view);
        await(() -> app.getString(R.string.data_request_auth_fail_please_reopen).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(strangerPlayer.getPlayUrl());

        logIn();
        huNan.grant("hn10001", "cctv1");
        PlayVideoView player = startScreen().findViewById(R.id.video_view);
        await(() -> ("http://" + server.address() + "/hunan/live/cctv1.m3u8").equals(player.getPlayUrl()));
    }
}
