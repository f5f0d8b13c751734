/*
 * Drives the full SDK screens against StandInServer. Its SdkHandlers and HuNanHandlers routes
 * answer the SDK's requests, and SdkHandlers also lets a test read the orders placed and confirm a
 * login ticket. setUp pauses the Choreographer, starts the server on a free port, points the host
 * property at it and only then initialises DalsaRiaLive. Screens are built with Robolectric
 * controllers, and because replies arrive on background threads, await alternates real sleeps with
 * main-looper idling until a condition holds. The tests cover the refused launch, the opening
 * screen, the path from avatar to member purchase and order list, and the QR login.
 */
package com.dalsaria.standard.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.OnLaunchLiveListener;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.fullplay.FullPlayVideoActivity;
import com.dalsaria.standard.live.activity.member.RechargeMemberActivity;
import com.dalsaria.standard.live.activity.order.UserOrderActivity;
import com.dalsaria.standard.live.player.view.PlayVideoView;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.view.NetSpeedLoadingView;
import com.torletro.utils.http.HostSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.HuNanHandlers;
import standin.SdkHandlers;
import standin.StandInServer;

/** The live SDK: its launch gate, its full-play screen started directly (as DalsaRiaLive does after the gate), the member screen. */
@RunWith(RobolectricTestRunner.class)
public class FullPlayScreenTest {

    private StandInServer server;
    /**
     * Kept so tests can read the orders it recorded and confirm a login ticket.
     */
    private SdkHandlers sdk;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // the screen's looping Lottie animations would otherwise draw frames for ever while the looper idles
        ShadowChoreographer.setPaused(true);
        // Port 0 lets the server take any free port; its address is read back on the next lines.
        server = StandInServer.start(0);
        sdk = SdkHandlers.register(server);
        HuNanHandlers.register(server);
        System.setProperty(HostSetting.PROPERTY, server.address());
        app = RuntimeEnvironment.getApplication();
        // Runs after the property is set, so the SDK it sets up sees the server's address.
        DalsaRiaLive.getInstance().init(app, "YOUR_DALSARIA_LIVE_APP_ID", "YOUR_DALSARIA_LIVE_APP_SECRET");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
        // Reset so a server time picked up in this test does not carry over into the next one.
        TimeUtil.serverTimeMill = 0;
    }

    /**
     * Runs up to 200 rounds of a 25 ms sleep, in which background HTTP threads can finish, plus 20
     * ms of main-looper time, which runs the callbacks they posted; after about 5 s of real time
     * the final assertion fails the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    private FullPlayVideoActivity startScreen() {
        // The extras name the channel and the category the screen opens on.
        Intent intent = new Intent(app, FullPlayVideoActivity.class).putExtra("channelId", "cctv1").putExtra("cateId", "1");
        ActivityController<FullPlayVideoActivity> controller = Robolectric.buildActivity(FullPlayVideoActivity.class, intent);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist when the test reads them.
        return controller.setup().get();
    }

    @Test
    public void launchGateRefusesAtTheStandInServer() throws Exception {
        // 0 means no answer yet; success writes -1 so the wait still ends and the assertion then
        // fails.
        int[] failCode = {0};
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        DalsaRiaLive.getInstance().startLiveActivity(host, new OnLaunchLiveListener() {
            @Override
            public void onOpenLiveSuccess() {
                failCode[0] = -1;
            }

            @Override
            public void onOpenLiveFail(int code, String message) {
                failCode[0] = code;
            }
        });
        await(() -> failCode[0] != 0);
        assertEquals(4001, failCode[0]);
        // A refused launch must not start any screen from the host.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void screenOpensWithPlayerLoadingAndMenuHidden() {
        FullPlayVideoActivity activity = startScreen();
        View player = activity.findViewById(R.id.video_view);
        assertTrue(player instanceof PlayVideoView);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertTrue(activity.findViewById(R.id.fl_lotti) instanceof NetSpeedLoadingView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_lotti).getVisibility());
        // The menu only needs to be not visible, so both GONE and INVISIBLE pass.
        assertTrue(activity.findViewById(R.id.play_menu_view).getVisibility() != View.VISIBLE);
    }

    @Test
    public void avatarOpensTheMemberScreenWithServerTypesAndAnUnpaidPayQr() throws Exception {
        // The token is stored before the screen is built, unlike the QR login test, which starts
        // with no token.
        CommonSpUtil.putString(CommonSpUtil.SpKey.USER_TOKEN, "user-token-1");
        FullPlayVideoActivity activity = startScreen();
        activity.onAvatarClickListener();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The click only records the intent it started, so the test builds the member screen
        // itself from that intent.
        assertEquals(RechargeMemberActivity.class.getName(), next.getComponent().getClassName());

        RechargeMemberActivity member = Robolectric.buildActivity(RechargeMemberActivity.class, next).setup().get();
        // The server offers three membership types, and the first order the screen places must
        // carry vipId=1.
        await(() -> member.memberAdapter.getItemCount() == 3);
        await(() -> !sdk.orders().isEmpty());
        assertTrue(sdk.orders().values().iterator().next().contains("vipId=1"));
        // The pay QR image appears once the reply to the order is in.
        await(() -> member.ivPayQrCode.getDrawable() != null);
        // the user's info comes back with no membership: payment stays unpaid
        await(() -> CommonSpUtil.getUserInfo() != null);
        assertEquals(0, CommonSpUtil.getUserInfo().getIsVip());
        assertEquals(app.getString(R.string.not_member), member.tvMemberUseTime.getText().toString());

        // "my order" lists the order the pay QR made, unpaid
        member.findViewById(R.id.my_order_linear).performClick();
        Intent orders = shadowOf(member).getNextStartedActivity();
        // Built from the intent the click recorded, as with the member screen.
        UserOrderActivity orderScreen = Robolectric.buildActivity(UserOrderActivity.class, orders).setup().get();
        await(() -> orderScreen.orderAdapter.getItemCount() >= 1);
        // Status 0 is the unpaid state of the order the pay QR created, and its product name must
        // match the one the server returned.
        assertEquals(0, orderScreen.orderAdapter.getItem(0).getStatus());
        assertEquals("月度会员", orderScreen.orderAdapter.getItem(0).getProductName());
    }

    @Test
    public void memberScreenLogsInOnlyAfterTheQrIsScanned() throws Exception {
        // Built with no intent and no stored token, so the screen has to log the user in through
        // its QR.
        RechargeMemberActivity member = Robolectric.buildActivity(RechargeMemberActivity.class).setup().get();
        await(() -> member.ticket != null && member.ivPayQrCode.getDrawable() != null);
        // 2.5 s of real time passes with nothing scanned; the user must still not be logged in
        // afterwards.
        Thread.sleep(2500);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertTrue(!CommonSpUtil.isLogin());

        // Confirms the ticket shown in the QR with this token; the screen must then store the
        // token and fetch the user info.
        sdk.confirmLogin(member.ticket, "user-token-1");
        await(() -> CommonSpUtil.getUserInfo() != null);
        assertEquals("user-token-1", CommonSpUtil.getToken());
        assertEquals(0, CommonSpUtil.getUserInfo().getIsVip());
    }
}
