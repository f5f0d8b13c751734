/*
 * Runs the repositories' network calls end to end against a local HTTP server loaded with
 * LiveHandlers, with HostSetting.PROPERTY pointed at its address. The tests cover finding the live
 * server and its config, grouping the channel list, downloading the play plugin with an md5 check
 * and a backup URL, the shopping and discount images, and device authorisation by Android ID.
 * setUp clears the LiveCache and AppServices singletons before building the hub, and tearDown
 * clears the property and stops the server.
 */
package app.epg.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import app.core.store.AppServices;
import app.core.store.cache.LiveCache;
import app.live.repository.ShoppingRepository;
import app.logs.AppInfo;

import com.teldefen.newlive.model.ad.AdTypeResult;
import com.teldefen.newlive.model.livelist.CategoryChannelList;
import com.teldefen.newlive.model.livelist.TotalChannelList;
import com.teldefen.newlive.model.livelist.bean.LiveConfig;
import com.teldefen.newlive.model.livelist.bean.ShoppingCategory;
import com.torletro.utils.crypto.CryptoUtils;
import com.torletro.utils.http.HostSetting;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import static org.robolectric.Shadows.shadowOf;

import standin.LiveHandlers;
import standin.StandInServer;

/** The repositories' network jobs, joined as AppServices joins them, against the stand-in live servers. */
@RunWith(RobolectricTestRunner.class)
public class LiveServerJobsTest {
    Application app;
    StandInServer server;
    AppServices services;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which address() then reports.
        server = LiveHandlers.register(StandInServer.start(0));
        System.setProperty(HostSetting.PROPERTY, server.address());
        app = RuntimeEnvironment.getApplication();
        LiveCache.instance = null;
        AppServices.instance = null;
        services = AppServices.getInstance(app);
    }

    @After
    public void tearDown() {
        System.clearProperty(HostSetting.PROPERTY);
        server.stop();
    }

    /**
     * Reads an expected file from the test data under live/, so downloads can be compared byte for
     * byte.
     */
    static byte[] data(String name) throws Exception {
        return StandInServer.data("live/" + name);
    }

    @Test
    public void findsTheLiveServerAndGroupsItsChannelLists() {
        // With this province set, the expected live server is the /live-b path and the province's
        // own regional category leads the list.
        ShadowSystemProperties.override("persist.sys.province", "湖南");
        assertEquals(server.address() + "/live-b", services.getLiveConfigRepository().getLiveServer().blockingGet());
        LiveConfig config = services.getLiveConfigRepository().getLiveConfig().blockingFirst();
        assertEquals("20261213.1", config.getLiveListVersion());

        TotalChannelList total = services.getChannelRepository().fetchChannelList(config).blockingFirst();
        List<String> names = new ArrayList<>();
        for (CategoryChannelList list : total.getCategoryChannelLists()) {
            names.add(list.getName() + ":" + (list.getChannels() == null ? 0 : list.getChannels().size()));
        }
        // Each entry reads name:channel count, and a category with no channel list counts as 0.
        assertEquals(Arrays.asList("湖南地区:2", "央视频道:3", "卫视频道:2", "广东地区:1", "精致生活:1"), names);
        CategoryChannelList cctv = total.getCategoryChannelLists().get(1);
        assertEquals("cctv1", cctv.getChannels().get(0).getEpgId());
        // The second group's first channel must carry its epg id and two streams.
        assertEquals(2, cctv.getChannels().get(0).streams.size());
        assertTrue(services.getLiveConfigRepository().checkLiveConfig().blockingFirst());
    }

    @Test
    public void playPluginIsDownloadedAndItsMd5Checked() throws Exception {
        String live = services.getLiveConfigRepository().getLiveServer().blockingGet();
        // The download must equal the data file, and the plugin version must be written to the
        // version preferences.
        File plugin = services.getEpgRepository().downloadFile(live).blockingFirst();
        assertArrayEquals(data("cdn/plugins/live.dex"), Files.readAllBytes(plugin.toPath()));
        assertEquals("66.2", LiveCache.getInstance(app).getVersionPrefs().getString("play_plugin_version", ""));

        // the test channel's main URL serves a stale file: its md5 fails and the backup URL is taken
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(AppInfo.CHANNEL_KEY, "test");
        // A new EpgRepository sees the changed channel; the stored version then gets the channel
        // name as a suffix, 66.2-test.
        File fromBak = new EpgRepository(app).downloadFile(live).blockingFirst();
        assertArrayEquals(data("cdn/plugins/live.dex"), Files.readAllBytes(fromBak.toPath()));
        assertEquals("66.2-test", LiveCache.getInstance(app).getVersionPrefs().getString("play_plugin_version", ""));
    }

    @Test
    public void shoppingLayerAndDiscountImagesLoad() throws Exception {
        String live = services.getLiveConfigRepository().getLiveServer().blockingGet();
        LiveConfig config = services.getLiveConfigRepository().getLiveConfig().blockingFirst();
        ShoppingRepository shopping = services.getShoppingRepository();

        ShoppingCategory category = shopping.fetchShoppingCategory(live).blockingFirst();
        assertEquals("精致生活", category.getName());
        File icon = shopping.downloadCategoryIcon(category).blockingFirst();
        // The icon is checked against the md5 the category itself carries rather than against a
        // data file.
        assertEquals(category.getImageMD5(), CryptoUtils.getMD5(icon));
        File focus = shopping.downloadCategoryFile(category).blockingFirst();
        assertArrayEquals(data("cdn/images/shopping_focus.png"), Files.readAllBytes(focus.toPath()));

        // Fetches the layers, picks the one keyed shop_klg and downloads its file in one chain.
        File layer = shopping.fetchShoppingLayers(config)
                .flatMap(beans -> shopping.findLayerBean(beans, "shop_klg"))
                .flatMap(shopping::downloadLayerFile).blockingFirst();
        assertArrayEquals(data("cdn/images/layer_klg.png"), Files.readAllBytes(layer.toPath()));

        AdTypeResult ads = services.sf().getType(config.getAdsUrl()).blockingFirst();
        File discount = services.sf().findAdDatas(ads, "cctv1").flatMap(services.sf()::downloadAd).blockingFirst();
        assertArrayEquals(data("cdn/images/discount_cctv1.png"), Files.readAllBytes(discount.toPath()));
        // For a channel with no discount, the chain still emits a File, but one that does not
        // exist on disk.
        File none = services.sf().findAdDatas(ads, "zjws").flatMap(services.sf()::downloadAd).blockingFirst();
        assertFalse(none.exists());
    }

    @Test
    public void deviceAuthIsAnsweredFromTheServersDevices() {
        // The answer follows ANDROID_ID: a known ID authorises and yields that device's serial
        // number, while an unknown ID is refused.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "stb-0002");
        assertTrue(services.getAuthRepository().auth().blockingFirst());
        assertEquals("SN2026000002", services.getAuthRepository().getSn().blockingFirst());

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "stb-9999");
        assertFalse(services.getAuthRepository().auth().blockingFirst());
    }
}
