/*
 * Checks what the SDK stores on the device, using its real code paths under Robolectric. The Room
 * test builds the database the way the SDK does and walks insert, query and delete for channels
 * and the category menu. The timer test advances the main looper's clock in two 2 s steps around a
 * 3000 ms try. The try and VIP tests store values and read them back, so setUp initialises
 * CommonSpUtil first, and each test starts from a fresh Robolectric application.
 */
package com.dalsaria.standard.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dalsaria.standard.live.db.AppDatabase;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.db.table.CommonChannelSortBean;
import com.dalsaria.standard.live.livemanager.bean.TryChannelBean;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.TrySeeTimerUtil;
import com.dalsaria.standard.live.util.live.LiveJudgeUtil;
import com.dalsaria.standard.live.util.live.LivePlayUtil;
import com.dalsaria.xlog.XLog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** What the live SDK keeps on the device: the Room cache, the try-see state and the VIP and pay rules. */
@RunWith(RobolectricTestRunner.class)
public class LiveSdkStoreTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Initialised before the tests write USER_INFO through it and read it back through
        // LiveJudgeUtil.
        CommonSpUtil.init(app);
        XLog.initialize(null);
    }

    /**
     * Replay is always set to true so the round trip of that boolean column can be checked; isPay
     * is a string, like the values LiveJudgeUtil takes.
     */
    private static ChannelDetailBean channel(String channelId, String cateId, String isPay) {
        ChannelDetailBean bean = new ChannelDetailBean();
        bean.setChannelId(channelId);
        bean.setCategoryId(cateId);
        bean.setIsPay(isPay);
        bean.setIsReplay(true);
        return bean;
    }

    private static CommonChannelSortBean sort(String cateId, String name) {
        CommonChannelSortBean bean = new CommonChannelSortBean();
        bean.setCateId(cateId);
        bean.setName(name);
        return bean;
    }

    @Test
    public void roomStoresChannelsAndCategoryMenu() {
        // built as DalsaRiaLive.initDB builds it
        RoomDatabase.Builder builder = Room.databaseBuilder(app, AppDatabase.class, "dalsaria_live_data");
        // Queries run on the test thread, which Robolectric treats as the main thread, so Room
        // would refuse them without this.
        builder.allowMainThreadQueries();
        builder.fallbackToDestructiveMigration();
        builder.fallbackToDestructiveMigrationOnDowngrade();
        // The builder is held as a raw type, so the result of build() must be cast.
        AppDatabase db = (AppDatabase) builder.build();

        // Three channels in two categories: c1 and c2 in news, c3 in sport.
        db.getChannelListBeanDao().insertChannelMenu(Arrays.asList(channel("c1", "news", "0"), channel("c2", "news", "2"), channel("c3", "sport", "1")));
        List<ChannelDetailBean> news = db.getChannelListBeanDao().getChannelListByCateId("news");
        assertEquals(2, news.size());
        // Rows of one category are expected back in insertion order: c1 first, then c2 with isPay
        // "2" and replay true.
        assertEquals("c1", news.get(0).getChannelId());
        assertEquals("2", news.get(1).getIsPay());
        assertTrue(news.get(1).getIsReplay());
        // Deletes exactly the two rows just read and leaves c3, so the news query must then come
        // back empty.
        db.getChannelListBeanDao().deleteChannel(news);
        assertTrue(db.getChannelListBeanDao().getChannelListByCateId("news").isEmpty());

        db.getChannelMenuDao().insertChannelMenu(sort("news", "News"));
        db.getChannelMenuDao().insertChannelMenu(sort("sport", "Sport"));
        // A second row with cateId news, this time with another name.
        db.getChannelMenuDao().insertChannelMenu(sort("news", "News again"));
        List<CommonChannelSortBean> menu = db.getChannelMenuDao().getAllChannelMenu();
        assertEquals(2, menu.size()); // one entry a category
        // Only the single news entry and its first place are checked, not which of the two names
        // was kept.
        assertEquals("news", menu.get(0).getCateId());
        db.getChannelMenuDao().deleteChannelMenu();
        assertTrue(db.getChannelMenuDao().getAllChannelMenu().isEmpty());
        db.close();
    }

    @Test
    public void trySeeTimerEndsAfterItsTimeAndTheTryIsKeptPerChannel() {
        boolean[] finished = {false};
        // Counts down a 3000 ms try on the main looper; onTick stays empty because only the end is
        // checked.
        new TrySeeTimerUtil().startCountTryTimer(new TrySeeTimerUtil.OnTickListener() {
            @Override
            public void onTick(long leftTime) {
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        }, 3000);
        // Advances the looper clock by 2 s and runs what is due: at 2000 ms of 3000 the timer has
        // not yet ended.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(finished[0]);
        // At 4000 ms the 3000 ms limit has passed, so onFinish has run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(finished[0]);

        TryChannelBean over = new TryChannelBean();
        over.setChannelId("c1");
        over.setTryTime(3000);
        over.setHavePlayTime(3000);
        over.setTryFinish(true);
        // c1 is saved as ended, having played its full 3000 ms try.
        LivePlayUtil.putTryChannelInfo(over);
        TryChannelBean other = new TryChannelBean();
        other.setChannelId("c2");
        other.setTryTime(3000);
        other.setHavePlayTime(1000);
        // c2 has played 1000 of 3000 ms and tryFinish is never set, so it reads back false.
        LivePlayUtil.putTryChannelInfo(other);
        // a later save of another channel keeps the first channel's ended try
        TryChannelBean read = LivePlayUtil.getTryChannelBean("c1");
        assertTrue(read.isTryFinish());
        assertEquals(3000, read.getHavePlayTime());
        assertFalse(LivePlayUtil.getTryChannelBean("c2").isTryFinish());
    }

    @Test
    public void vipOnlyForAStoredVipUserAndPayModelTwoCannotBeSeen() {
        // No USER_INFO is stored yet in this test's fresh preferences, so there is no user and no
        // VIP.
        assertFalse(LiveJudgeUtil.isVip());
        // The user info is stored as JSON text; isVip 0 is a known user without a membership.
        CommonSpUtil.putString(CommonSpUtil.SpKey.USER_INFO, "{\"id\":\"u1\",\"isVip\":0}");
        assertFalse(LiveJudgeUtil.isVip());
        CommonSpUtil.putString(CommonSpUtil.SpKey.USER_INFO, "{\"id\":\"u1\",\"isVip\":1}");
        assertTrue(LiveJudgeUtil.isVip());

        // Pay model "2" cannot be seen, "1" can, and a null model does not count as blocked.
        assertTrue(LiveJudgeUtil.isPayNoCanSee("2"));
        assertFalse(LiveJudgeUtil.isPayNoCanSee("1"));
        assertFalse(LiveJudgeUtil.isPayNoCanSee(null));
        assertTrue(LiveJudgeUtil.isPayCanSee("1"));
    }
}
