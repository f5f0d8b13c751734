/*
 * Robolectric tests for the AppServices hub and for repository behaviour that runs on local data
 * alone: which repository types the hub hands out, settings and collections kept across repository
 * instances, day-based expiry of cached EPG, and an area filter on categories that depends on the
 * app channel. Data is seeded straight into LiveCache and its version preferences, and
 * repositories are built fresh from the test Application.
 */
package app.core.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.core.store.cache.LiveCache;
import app.epg.ads.ChannelRepositoryImpl;
import app.logs.AppInfo;

import com.teldefen.newlive.model.livelist.CategoryChannelList;
import com.teldefen.newlive.model.livelist.bean.CategoryBean;
import com.teldefen.newlive.model.livelist.bean.CategoryBeans;
import com.teldefen.newlive.model.livelist.bean.EpgBean;
import com.teldefen.newlive.model.livelist.bean.EpgBeans;
import com.teldefen.newlive.model.livelist.bean.LiveConfig;
import com.teldefen.newlive.model.plugin.EpgParam;
import com.torletro.utils.date.SimpleDateUtils;
import com.torletro.utils.rx.ParamCallable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import static org.robolectric.Shadows.shadowOf;

/** The repository hub and the repositories' own rules that need no server. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both singletons are nulled so the next getInstance builds them against this test's
        // Application.
        LiveCache.instance = null;
        AppServices.instance = null;
    }

    /**
     * Puts the channel name into the app's manifest meta-data under AppInfo.CHANNEL_KEY in
     * Robolectric's package manager, changing it for the rest of the test.
     */
    static void setChannel(Application app, String channel) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(AppInfo.CHANNEL_KEY, channel);
    }

    @Test
    public void handsOutEveryRepositoryTheCallersAskFor() {
        AppServices services = AppServices.getInstance(app);
        assertTrue(services.sf() instanceof app.epg.ads.AdRepository);
        assertTrue(services.getAuthRepository() instanceof app.epg.ads.AuthManager);
        assertTrue(services.getChannelRepository() instanceof ChannelRepositoryImpl);
        assertTrue(services.getLiveConfigRepository() instanceof app.epg.ads.LiveConfigRepositoryImpl);
        assertTrue(services.getEpgRepository() instanceof app.epg.ads.EpgRepository);
        assertTrue(services.getShoppingRepository() instanceof app.epg.ads.ShoppingRepositoryImpl);
        // A second getInstance returns the same hub until the field is cleared, as setUp does.
        assertSame(services, AppServices.getInstance(app));
        assertEquals("dalsaria", AppInfo.getChannel(app));
    }

    @Test
    public void settingsAndCollectionsOutliveTheRepository() {
        ChannelRepositoryImpl first = new ChannelRepositoryImpl(app);
        assertFalse(first.isReverse());
        first.setReverse(true);
        first.setAutoBoot(true);
        first.getCollectionChannels().blockingFirst();
        first.addCollectionChannel("5");
        first.addCollectionChannel("12");
        first.addCollectionChannel("7");
        // Removing the middle one of 5, 12, 7 must leave 5 then 7, so the order of adding is kept.
        first.removeCollectionChannel("12");

        // A new repository over the same Application reads back the reverse flag, the auto-boot
        // flag and the collection, so they are stored rather than held in the first instance.
        ChannelRepositoryImpl second = new ChannelRepositoryImpl(app);
        assertTrue(second.isReverse());
        assertTrue(second.isAutoBoot());
        assertEquals(Arrays.asList("5", "7"), second.getCollectionChannels().blockingFirst());
    }

    @Test
    public void epgOnDiskExpiresWithTheDay() {
        app.epg.ads.EpgRepository repository = new app.epg.ads.EpgRepository(app);
        // Counts how often the repository falls back to the callback for EPG.
        final AtomicInteger calls = new AtomicInteger();
        repository.setEpgCallback(new ParamCallable<EpgParam, EpgBeans>() {
            @Override
            public EpgBeans call(EpgParam param) {
                calls.incrementAndGet();
                return epg("CCTV1", SimpleDateUtils.getOnlyDate(), "today");
            }
        });
        // One day before the fixed clock, so the cached entry carries yesterday's date.
        long yesterday = SimpleDateUtils.getFixTimeMillis() - 24 * 3600 * 1000L;
        LiveCache.getInstance(app).writeJson("CCTV1", epg("CCTV1", SimpleDateUtils.getOnlyDate(yesterday), "old"));

        // The cached entry is dated yesterday, so the repository calls the callback once and
        // returns its entry for today.
        assertEquals("today", repository.getTodayEpg("CCTV1").blockingFirst().getEpgs().get(0).getName());
        assertEquals(1, calls.get());

        // A new repository given an entry dated today serves it from disk; the count staying at 1
        // shows no callback was made.
        app.epg.ads.EpgRepository fresh = new app.epg.ads.EpgRepository(app);
        LiveCache.getInstance(app).writeJson("CCTV2", epg("CCTV2", SimpleDateUtils.getOnlyDate(), "kept"));
        assertEquals("kept", fresh.getTodayEpg("CCTV2").blockingFirst().getEpgs().get(0).getName());
        assertEquals(1, calls.get());
    }

    @Test
    public void areaShieldsApplyOnlyToTheFilteredAppChannel() {
        // Overrides the device's area system property for the repository to see.
        ShadowSystemProperties.override("persist.sys.area", "北京");
        CategoryBeans beans = new CategoryBeans();
        beans.list = new ArrayList<>(Arrays.asList(category("1", "央视"), category("2", "购物频道")));
        LiveCache.getInstance(app).writeJson("category", beans);
        // The stored category version equals config.liveListVersion, v1, so the cached categories
        // match the config.
        LiveCache.getInstance(app).getVersionPrefs().edit().putString("category_version", "v1").commit();
        LiveConfig config = new LiveConfig();
        config.liveListVersion = "v1";

        // Under the default channel both categories come through; once the channel is switched,
        // the second category is left out for this area.
        assertEquals(Arrays.asList("央视", "购物频道"), names(new ChannelRepositoryImpl(app), config));
        setChannel(app, "boll");
        assertEquals(Arrays.asList("央视"), names(new ChannelRepositoryImpl(app), config));
    }

    /**
     * Collects the category names in the order of the first list fetchChannelList emits.
     */
    static List<String> names(ChannelRepositoryImpl repository, LiveConfig config) {
        List<String> names = new ArrayList<>();
        for (CategoryChannelList list : repository.fetchChannelList(config).blockingFirst().getCategoryChannelLists()) {
            names.add(list.getName());
        }
        return names;
    }

    static CategoryBean category(String id, String name) {
        CategoryBean bean = new CategoryBean(name);
        bean.catId = id;
        return bean;
    }

    /**
     * Builds one EPG day for the given id and date, holding a single programme at 00:00.
     */
    static EpgBeans epg(String id, String date, String name) {
        EpgBeans beans = new EpgBeans();
        beans.epgId = id;
        beans.date = date;
        EpgBean bean = new EpgBean();
        bean.name = name;
        bean.time = "00:00";
        beans.epgs = Arrays.asList(bean);
        return beans;
    }
}
