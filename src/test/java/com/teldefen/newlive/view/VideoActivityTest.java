package com.teldefen.newlive.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import app.core.store.AppServices;
import app.core.store.cache.LiveCache;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.media.TeldefenVideoView;
import com.torletro.utils.http.HostSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.function.BooleanSupplier;

import standin.LiveHandlers;
import standin.SdkHandlers;
import standin.StandInServer;
import start.StartProgram;

/** The launcher's jobs, from its start against the stand-in servers, driven by keys as on a TV (no touch mode). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television", shadows = StartProgram.TvResources.class)
public class VideoActivityTest {
    StandInServer server;
    Application app;
    ActivityController<VideoActivity> controller;
    VideoActivity activity;

    @Before
    public void setUp() throws Exception {
        server = LiveHandlers.register(StandInServer.start(0));
        SdkHandlers.register(server); // the live SDK's launch gate: refuses the placeholder key
        System.setProperty(HostSetting.PROPERTY, server.address());
        // Every source reports a duration of 86,400,000 ms (24 h) and a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(86_400_000, 0));
        // the box's region, which puts its local channels (湖南) first
        ShadowSystemProperties.override("persist.sys.province", "湖南");
        // Key-driven focus moves, as on a TV remote, need the window out of touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        app = RuntimeEnvironment.getApplication();
        // Nulling the static singletons makes the next getInstance build them for this test's
        // application and server address, instead of reusing the previous test's.
        LiveCache.instance = null;
        AppServices.instance = null;
    }

    @After
    public void tearDown() {
        // controller stays null when a test failed before starting the activity.
        if (controller != null) controller.pause().stop().destroy();
        System.clearProperty(HostSetting.PROPERTY);
        server.stop();
    }

    void channel(String name) {
        // Writes TD_CHANNEL_ID into the installed package's meta-data. Tests call it before
        // starting the activity, so the start-up sees the chosen value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("TD_CHANNEL_ID", name);
    }

    VideoActivity start(Intent intent) throws Exception {
        // windowFocusChanged(true) makes the activity the focused window, so key presses and
        // requestFocus act on its views.
        controller = Robolectric.buildActivity(VideoActivity.class, intent).setup().windowFocusChanged(true);
        activity = controller.get();
        return activity;
    }

    VideoActivity startPlaying() throws Exception {
        start(new Intent(app, VideoActivity.class));
        // A source URI containing "/hnjs/" is the first channel's stream.
        await(() -> playing().contains("/hnjs/"));
        return activity;
    }

    void await(BooleanSupplier condition) throws InterruptedException {
        // Advances simulated time 100 ms at a time for at most 30,000 ms, so there are at most 300
        // rounds, and it stops early once the condition holds.
        for (int waited = 0; waited < 30000 && !condition.getAsBoolean(); waited += 100) StartProgram.runFor(100);
        // Before the assertion fails, the current stream is handed to StartProgram.show as part of
        // the message.
        if (!condition.getAsBoolean()) StartProgram.show(activity, 0, "condition not met, playing " + playing());
        assertTrue("condition not met in 30 s", condition.getAsBoolean());
    }

    void press(String... keys) throws InterruptedException {
        for (String key : keys) {
            StartProgram.press(activity, StartProgram.keyCode(key));
            // 400 ms after each key lets the handlers it posted run before the next key.
            StartProgram.runFor(400);
        }
    }

    /** The stream the player plays, "" when none plays. */
    String playing() {
        TeldefenVideoView view = find(activity.baseFragmentContainer, TeldefenVideoView.class);
        // String.valueOf turns a null source URI into "null" rather than throwing, so the contains
        // checks still work.
        return view != null && view.isPlaying() ? String.valueOf(shadowOf(view.mediaPlayer).getSourceUri()) : "";
    }

    /**
     * Depth-first search that checks the view itself first and returns the first match in child
     * order, or null.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row (RecyclerView child) showing this name. */
    static View row(View panel, String name) {
        View view = findText(panel, name);
        while (view != null && !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        return view;
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    String text(int id) {
        TextView view = activity.findViewById(id);
        // isShown is false if the view or any ancestor is not visible, so hidden text reads as
        // null, the same as a missing view.
        return view == null || !view.isShown() ? null : view.getText().toString();
    }

    @Test
    public void startsAfterTheSdkRefusesAndPlaysTheFirstChannelWithItsInfo() throws Exception {
        startPlaying();
        await(() -> "湖南经视".equals(text(R.id.channel_name_tv)));
        assertEquals("101", text(R.id.channel_num_tv));
        assertEquals(View.VISIBLE, activity.infoFragmentContainer.getVisibility());
        // 5500 ms is past the 5 s delay, so the info panel must be gone by the next line.
        StartProgram.runFor(5500); // the code hides it 5 s after the player's last event
        assertEquals(View.GONE, activity.infoFragmentContainer.getVisibility());
    }

    @Test
    public void enterOpensTheCategoryPanelAndAChannelChosenThereplays() throws Exception {
        startPlaying();
        press("ENTER");
        assertEquals(View.VISIBLE, activity.primaryCategoryView.getVisibility());
        View next = row(activity.secondaryFragmentContainer, "湖南都市");
        // The panel opens with the row of the channel now playing already focused.
        assertTrue(row(activity.secondaryFragmentContainer, "湖南经视").hasFocus());
        next.requestFocus();
        press("CENTER");
        await(() -> playing().contains("/hnds/") && "湖南都市".equals(text(R.id.channel_name_tv)));
    }

    @Test
    public void arrowsMoveFocusInsideTheCategoryPanel() throws Exception {
        startPlaying();
        press("ENTER", "LEFT");
        assertTrue(row(activity.primaryCategoryView, "湖南").hasFocus()); // the selected category, not the row beside
        press("RIGHT");
        assertTrue(row(activity.secondaryFragmentContainer, "湖南经视").hasFocus());
        press("DOWN");
        assertTrue(row(activity.secondaryFragmentContainer, "湖南都市").hasFocus());
    }

    @Test
    public void upDownAndDigitsSwitchChannelsAndTheInfoFollows() throws Exception {
        startPlaying();
        // UP goes to the next row, "湖南都市", and DOWN comes back to channel 101.
        press("UP");
        await(() -> playing().contains("/hnds/") && "湖南都市".equals(text(R.id.channel_name_tv)));
        press("DOWN");
        await(() -> playing().contains("/hnjs/") && "101".equals(text(R.id.channel_num_tv)));
        press("5");
        // num_key_tv shows the typed digit first; the switch to channel 5 follows afterwards.
        assertTrue(text(R.id.num_key_tv).startsWith("5"));
        await(() -> playing().contains("/cctv5/") && "5".equals(text(R.id.channel_num_tv)));
    }

    @Test
    public void theMenuTakesTheDpadFromItsFirstRowEachTimeItOpens() throws Exception {
        startPlaying();
        press("MENU");
        assertEquals(View.VISIBLE, activity.menuFragmentContainer.getVisibility());
        assertTrue(activity.findViewById(R.id.change_source_layout).isFocused());
        press("DOWN", "DOWN");
        // Two DOWNs from the first row reach the auto-boot row. RIGHT turns it on without touching
        // playback.
        assertTrue(activity.findViewById(R.id.auto_boot_layout).isFocused());
        press("RIGHT");
        assertEquals(app.getString(R.string.turned_on), text(R.id.auto_boot_info_tv));
        assertTrue(playing().contains("/hnjs/"));
        press("BACK", "MENU");
        // Reopening the menu puts focus back on the first row rather than on where it was left.
        assertTrue(activity.findViewById(R.id.change_source_layout).isFocused());
        press("DOWN", "LEFT");
        assertEquals(app.getString(R.string.collected), text(R.id.collection_info_tv));
    }

    @Test
    public void backTwiceExits() throws Exception {
        // With the channel set to "other", BACK needs no dialog: the first press only warns and
        // the second exits.
        channel("other");
        startPlaying();
        press("BACK");
        assertTrue(!activity.isFinishing());
        press("BACK");
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void backOnTheDalsariaChannelAsksAndItsExitButtonExits() throws Exception {
        startPlaying();
        press("BACK");
        // On the default channel, the first BACK opens a dialog instead.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        press("BACK"); // the dialog's own back closes it
        assertTrue(!ShadowDialog.getLatestDialog().isShowing() && !activity.isFinishing());
        press("BACK", "RIGHT", "ENTER"); // 直接退出
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void anIntentWithAChannelIdOrNextSwitches() throws Exception {
        startPlaying();
        // newIntent delivers extras to the running activity: "channelId" 5 switches to the
        // "/cctv5/" stream, and "cmd" next moves to any other stream.
        controller.newIntent(new Intent(app, VideoActivity.class).putExtra("channelId", "5"));
        await(() -> playing().contains("/cctv5/"));
        controller.newIntent(new Intent(app, VideoActivity.class).putExtra("cmd", "next"));
        await(() -> !playing().isEmpty() && !playing().contains("/cctv5/"));
    }

    @Test
    public void theUpgradePromptAppearsWhenTheServerOffersANewerVersion() throws Exception {
        // the downloaded package is a signed APK of this app, as the device's package parser would tell
        Signature[] signed = {new Signature("3082a1b2")};
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.signatures = signed;
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.versionName = "1.0.2";
        archive.signatures = signed;
        // The package manager will report this version 1.0.2 archive, signed like the installed
        // app, for the file at the app's download path "newlive.apk".
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(LiveCache.getInstance(app).externalPath("newlive.apk"), archive);
        startPlaying();
        await(() -> "频道列表更新".equals(text(R.id.new_version_info_tv)));
    }

    @Test
    public void theBollChannelStopsAtTheRefusedRegistration() throws Exception {
        channel("boll");
        start(new Intent(app, VideoActivity.class));
        // String.valueOf turns a hidden or missing view's null into "null", so startsWith does not
        // throw while waiting.
        await(() -> String.valueOf(text(R.id.boot_loading_info_tv)).startsWith("注册失败"));
        // Two more seconds later, still nothing plays and no video view was ever added.
        StartProgram.runFor(2000);
        assertEquals("", playing());
        assertNull(find(activity.baseFragmentContainer, TeldefenVideoView.class));
    }
}
