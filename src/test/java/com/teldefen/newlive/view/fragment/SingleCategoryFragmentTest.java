/*
 * Tests SingleCategoryFragment's channel list, its EPG request delayed by 300 ms after focus, and
 * the boll mode that drops the EPG panel. The show method routes computation timers to clock and
 * io work to the trampoline. It then seeds the channel, plugin and ad view models and hands the
 * fragment its channel list before adding it. vm records the chosen channel and plugin records
 * each EPG id asked for, which the assertions read.
 */
package com.teldefen.newlive.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.teldefen.newlive.viewmodel.AdViewModel;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;
import com.teldefen.newlive.viewmodel.PlayPluginViewModel;

import app.logs.AppInfo;

import app.fragment.callback.SingleCategoryKeyListener;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SingleCategoryFragmentTest {

    private final TestScheduler clock = new TestScheduler();
    private CategoryVms.Channels vm;
    private CategoryVms.Plugin plugin;

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private SingleCategoryFragment show(String... nums) {
        // Set before the fragment exists, so its focus delay runs on clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // the EPG's io work runs in place, so its answer is on the main looper when the test idles it
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        FragmentActivity activity = FragmentHost.activity();
        // Fresco is initialized only when no earlier run has done so, with SoLoader switched to
        // test mode first.
        SoLoader.setInTestMode();
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(activity.getApplication());
        // All three models are seeded before the fragment is added, so its lookups find these
        // objects.
        vm = Seed.put(activity, ChannelListViewModel.class, new CategoryVms.Channels());
        plugin = Seed.put(activity, PlayPluginViewModel.class, new CategoryVms.Plugin());
        Seed.put(activity, AdViewModel.class, new CategoryVms.Ads());
        SingleCategoryFragment fragment = new SingleCategoryFragment();
        // Given before adding, so the adapter holds every number passed in, three in the first
        // test.
        fragment.setChannelList(CategoryVms.channels(nums));
        FragmentHost.add(activity, fragment);
        return fragment;
    }

    private void focus(SingleCategoryFragment fragment, int position) {
        // The holder must already be laid out, and idling afterwards lets the focus change run.
        fragment.channelListView.findViewHolderForAdapterPosition(position).itemView.requestFocus();
        FragmentHost.idle();
    }

    /**
     * Only the down event is sent, through a fresh listener bound to the fragment.
     */
    private static void right(SingleCategoryFragment fragment) {
        // the channel list's key listener, as the list hands it the Right key
        new SingleCategoryKeyListener(fragment).onKey(fragment.channelListView, KeyEvent.KEYCODE_DPAD_RIGHT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    }

    @Test
    public void listsTheCategoryAndEnterSelectsTheChannel() {
        SingleCategoryFragment fragment = show("1", "2", "3");
        assertEquals(3, fragment.channelListView.getAdapter().getItemCount());
        // Set before the click, so the model records the choice as coming from the collection.
        fragment.setInCollection(true);
        // Position 1 holds "2", since the channels keep the order given to show.
        fragment.channelListView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("2", vm.chosen.getNum());
        assertTrue(vm.chosenInCollection);
    }

    @Test
    public void aFocusedChannelLoadsItsEpgAfter300ms() {
        SingleCategoryFragment fragment = show("1", "2", "3");
        focus(fragment, 1);
        right(fragment);
        // The request for the channel at position 1 arrives after 300 ms, and the EPG list becomes
        // visible.
        clock.advanceTimeBy(300, TimeUnit.MILLISECONDS);
        FragmentHost.idle();
        assertEquals(Collections.singletonList("epg2"), plugin.asked);
        assertEquals(View.VISIBLE, fragment.epgListView.getVisibility());
        // Moving focus restarts the wait: 299 ms adds no request, and 1 ms more brings epg3.
        focus(fragment, 2);
        clock.advanceTimeBy(299, TimeUnit.MILLISECONDS);
        FragmentHost.idle();
        assertEquals(1, plugin.asked.size());
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        FragmentHost.idle();
        assertEquals("epg3", plugin.asked.get(1));
    }

    @Test
    public void theBollChannelHasNoEpgPanel() {
        Application app = RuntimeEnvironment.getApplication();
        // The metadata is set before show, so the fragment reads "boll" when it is created.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(AppInfo.CHANNEL_KEY, "boll");
        SingleCategoryFragment fragment = show("1", "2");
        assertTrue(fragment.bollMode);
        assertEquals(View.INVISIBLE, fragment.playbackLintView.getVisibility());
        assertFalse(fragment.playbackLintView.hasOnClickListeners());
        focus(fragment, 1);
        right(fragment);
        // This is the same 300 ms that brought a request in the other test, yet here nothing is
        // asked.
        clock.advanceTimeBy(300, TimeUnit.MILLISECONDS);
        FragmentHost.idle();
        assertTrue(plugin.asked.isEmpty());
    }
}
