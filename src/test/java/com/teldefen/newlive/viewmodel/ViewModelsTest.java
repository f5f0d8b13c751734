/*
 * Exercises the playback plugin, channel list and auth view models under Robolectric against a
 * local HTTP server that LiveHandlers fills with live-list, schedule and auth responses. setUp
 * points HostSetting at that server and clears shared singletons and static plugin fields, so no
 * test sees state left by another. startChannelList enforces the order the view models need: the
 * plugin initialises, its API is handed to the channel list, and only then does the list
 * initialise. The helpers block on observables with a timeout, and throttled calls are spaced so
 * they are not dropped.
 */
package com.teldefen.newlive.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import app.core.store.AppServices;
import app.core.store.cache.LiveCache;
import app.logs.LiveMessageBridge;

import com.teldefen.newlive.App;
import com.teldefen.newlive.model.livelist.CategoryChannelList;
import com.teldefen.newlive.model.livelist.PrimaryCategory;
import com.teldefen.newlive.model.livelist.bean.ChannelBean;
import com.teldefen.newlive.model.livelist.bean.Epg;
import com.torletro.utils.date.SimpleDateUtils;
import com.torletro.utils.http.HostSetting;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import standin.LiveHandlers;
import standin.StandInServer;

/** The view models as VideoActivity joins them, against the stand-in live servers. */
@RunWith(RobolectricTestRunner.class)
public class ViewModelsTest {
    App app;
    StandInServer server;
    PlayPluginViewModel plugin;
    ChannelListViewModel channels;

    @Before
    public void setUp() throws Exception {
        // the box's province: its region's list takes the place of the local channels
        ShadowSystemProperties.override("persist.sys.province", "湖南");
        // The server's address goes into the system property HostSetting reads, so every request
        // made by the view models created below reaches this server.
        server = LiveHandlers.register(StandInServer.start(0));
        System.setProperty(HostSetting.PROPERTY, server.address());
        app = (App) RuntimeEnvironment.getApplication();
        // The shared cache and service instances and the static plugin fields are dropped here so
        // that lists or a loaded plugin from an earlier test cannot leak into this one.
        LiveCache.instance = null;
        AppServices.instance = null;
        PlayPluginViewModel.sPluginApi = null;
        PlayPluginViewModel.dexPath = null;
        plugin = new PlayPluginViewModel();
    }

    @After
    public void tearDown() {
        // The property is cleared so that nothing created after this test still points at the
        // stopped server.
        System.clearProperty(HostSetting.PROPERTY);
        server.stop();
    }

    /** Plugin first, then the channel list, which gets the plugin as PluginApiConsumer hands it on. */
    public ChannelListViewModel startChannelList() {
        assertTrue(plugin.init().blockingFirst());
        ChannelListViewModel vm = new ChannelListViewModel();
        // The plugin API must be set before init(), because the channel list initialises with the
        // plugin already in hand.
        vm.setPluginApi(plugin.getPluginApi().blockingFirst());
        assertTrue(vm.init().blockingFirst());
        return vm;
    }

    static <T> T first(Observable<T> observable) {
        // The 15-second timeout makes a stream that never emits fail with a TimeoutException
        // instead of hanging the run.
        return observable.timeout(15, TimeUnit.SECONDS).blockingFirst();
    }

    /**
     * The play URL that passes the check, as getPlayUrl hands it on. getPlayUrl replays the current URL and
     * keeps one notifier, so a URL set while a subscriber registers is missed: wait until it is set first.
     */
    String playUrl(io.reactivex.functions.Predicate<String> check) throws Exception {
        // This polls the field directly up to 150 times at 100 ms, about 15 s, and stops as soon
        // as the check passes; if the URL never matches, first() then fails after its own timeout.
        for (int i = 0; i < 150 && (channels.curPlayUrl == null || !check.test(channels.curPlayUrl)); i++) {
            Thread.sleep(100);
        }
        return first(channels.getPlayUrl().filter(check));
    }

    String stream(String name) {
        return "http://" + server.address() + "/cdn/streams/" + name + "/index.m3u8";
    }

    /** The throttle of next/previous lets one step through each 300 ms. */
    static void pause() throws InterruptedException {
        // 350 ms leaves a 50 ms margin over the 300 ms window, so the following step is not
        // swallowed by the throttle.
        Thread.sleep(350);
    }

    /** Each category shown, with the number of its channels. */
    List<String> categories() {
        List<String> names = new ArrayList<>();
        for (PrimaryCategory category : first(channels.getCategoryList()).getPrimaryCategoryList()) {
            int count = 0;
            for (CategoryChannelList list : category.getCategoryChannelLists()) {
                // The count sums every sub-list, so "央视:3" means three channels across all of that
                // category's lists.
                count += list.getChannels().size();
            }
            names.add(category.getName() + ":" + count);
        }
        return names;
    }

    @Test
    public void categoriesChannelsAndPlayUrlComeFromTheServer() {
        channels = startChannelList();
        // The province list sits right after the empty collection, and its first channel becomes
        // the current one.
        assertEquals(Arrays.asList("收藏:0", "湖南:2", "央视:3", "卫视:2", "地方:1", "购物:1"), categories());
        assertEquals("湖南经视", channels.curChannel.getName());
        assertEquals(stream("hnjs"), first(channels.getPlayUrl()));
    }

    @Test
    public void anAreaThatHidesTheLocalListStillGetsEveryOtherListAndItsProvinceList() {
        // the boll build's filter (channel_filter.json) hides the local list overseas
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("TD_CHANNEL_ID", "boll");
        ShadowSystemProperties.override("persist.sys.area", "海外");
        channels = startChannelList();
        // (no place is kept for it, so the province's list comes in the server's order)
        assertEquals(Arrays.asList("收藏:0", "央视:3", "卫视:2", "湖南:2", "地方:1", "购物:1"), categories());
    }

    @Test
    public void nextPrevChannelAndSourceFollowTheListsAndWrap() throws Exception {
        channels = startChannelList();
        // Stepping back from the first channel wraps to the last channel of the last list,
        // skipping the collection; stepping forward from there wraps to 101, and two more steps
        // reach CCTV-1.
        channels.playPrevChannel();
        assertEquals("back from the first list: the last channel of the last, past the collection", "201", channels.curChannel.getNum());
        pause();
        channels.playNextChannel();
        assertEquals("101", channels.curChannel.getNum());
        pause();
        channels.playNextChannel();
        pause();
        channels.playNextChannel();
        assertEquals("CCTV-1 综合", channels.curChannel.getName());

        assertEquals(stream("cctv1"), playUrl(url -> url.equals(stream("cctv1"))));
        channels.playNextSource();
        // Each wait looks for a URL different from the previous one, so the replayed old URL is
        // not taken; two sources cycle cctv1, cctv1_bak, cctv1, and stepping back returns to
        // cctv1_bak.
        assertEquals(stream("cctv1_bak"), playUrl(url -> !url.equals(stream("cctv1"))));
        channels.playNextSource();
        assertEquals(stream("cctv1"), playUrl(url -> !url.equals(stream("cctv1_bak"))));
        channels.playPrevSource();
        assertEquals(stream("cctv1_bak"), playUrl(url -> !url.equals(stream("cctv1"))));

        // Toggling reverse both emits true and persists it, which a fresh view model reads back in
        // initSettings.
        channels.isReverseChange();
        assertTrue(first(channels.upDownSettingContinuousObservable()));
        ChannelListViewModel again = new ChannelListViewModel();
        again.initSettings();
        assertTrue(again.isReverse());
    }

    @Test
    public void collectionStepsWithinItselfAndOutlivesTheViewModel() throws Exception {
        channels = startChannelList();
        List<Boolean> collected = new ArrayList<>();
        // Every collected-state emission is recorded, starting with false for the channel current
        // at subscription.
        channels.collectedContinuousObservable().subscribe(collected::add);
        channels.addCollectionChannel("5");
        channels.addCollectionChannel("21");
        channels.setInCollection(true);
        channels.setChannel(first(channels.getChannel("21")));
        // In collection mode, next steps only among the collected channels, so from 21 it goes to
        // 5.
        channels.playNextChannel();
        assertEquals("5", channels.curChannel.getNum());

        channels.removeCollectionChannel("5");
        // Removing 5 reindexes 21 to position 0 in the number map.
        assertEquals(Integer.valueOf(0), channels.collectionChannelNumMap.get("21"));
        channels.setChannel(first(channels.getChannel("21")));
        pause();
        // With only 21 left in the collection, next stays on it.
        channels.playNextChannel();
        assertEquals("21", channels.curChannel.getNum());
        assertEquals(false, collected.get(0));
        assertEquals(Arrays.asList(true, true, true, true, false, true), collected.subList(collected.size() - 6, collected.size()));

        plugin = new PlayPluginViewModel();
        ChannelListViewModel again = startChannelList();
        List<ChannelBean> restored = again.collectionChannelList.getChannels();
        // The collection is restored asynchronously, so the restored list is polled for up to 5 s.
        for (int i = 0; i < 50 && restored.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, restored.size());
        assertEquals("湖南卫视", restored.get(0).getName());
    }

    @Test
    public void unknownChannelNumberLeavesTheChannelAlone() {
        channels = startChannelList();
        // An unknown number yields a channel with an empty number rather than an error.
        assertEquals("", first(channels.getChannel("999")).getNum());
        // (the same before a view model has built its map of numbers)
        assertEquals("", first(new ChannelListViewModel().getChannel("999")).getNum());
        // A number sent over the bridge switches the channel: 999 leaves 101 in place, while 22
        // moves to the channel it names.
        LiveMessageBridge.getInstance().send("999");
        assertEquals("101", channels.curChannel.getNum());
        LiveMessageBridge.getInstance().send("22");
        assertEquals("浙江卫视", channels.curChannel.getName());
    }

    @Test
    public void epgNowAndNextComeThroughThePlugin() {
        assertTrue(plugin.init().blockingFirst());
        // The hour comes from the corrected clock; at 14:xx, for example, the current entry must
        // start at "14:00" and the next at "15:00", and at hour 23 there is no next entry.
        int hour = Integer.parseInt(new SimpleDateFormat("HH", Locale.CHINA).format(new Date(SimpleDateUtils.getFixTimeMillis())));
        assertEquals(String.format(Locale.CHINA, "%02d:00", hour), first(plugin.getNowEpg("cctv1")).getTime());
        List<Epg> next = plugin.getNextEpg("cctv1").toList().blockingGet();
        assertEquals(hour == 23 ? 0 : 1, next.size());
        if (hour < 23) {
            assertEquals(String.format(Locale.CHINA, "%02d:00", hour + 1), next.get(0).getTime());
        }
        // The calendar stays on the corrected clock's day and only its time is set to 19:30.
        Calendar at1930 = Calendar.getInstance();
        at1930.setTimeInMillis(SimpleDateUtils.getFixTimeMillis());
        at1930.set(Calendar.HOUR_OF_DAY, 19);
        at1930.set(Calendar.MINUTE, 30);
        assertEquals("新闻联播", first(plugin.getEpg("cctv1", at1930.getTimeInMillis())).getName());
        // no schedule on the server for this channel: nothing to show, no error
        assertTrue(plugin.getNowEpg("zjws").toList().blockingGet().isEmpty());
    }

    @Test
    public void authPostsTheDeviceAndReadsItsSn() {
        // A known ANDROID_ID is set first so that auth posts a fixed device and the server answers
        // with the matching SN.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "stb-0001");
        AuthViewModel auth = new AuthViewModel();
        assertTrue(auth.auth().blockingFirst());
        assertEquals("SN2026000001", auth.getSn().blockingFirst());
    }
}
