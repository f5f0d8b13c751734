/*
 * Tests how PlayerFragment plays a source, leaves slow or stalled sources, reacts to repeated
 * errors and turns typed digits into a channel switch. The computation scheduler is replaced by
 * clock before the fragment is added, so the timers the tests check move only when clock is
 * advanced. FragmentHost.idle then runs the main-looper work those timers post. Errors, buffering
 * info and keys are fed straight into the fragment's listeners.
 */
package com.teldefen.newlive.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.model.livelist.bean.ChannelBean;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlayerFragmentTest {

    /**
     * nextSources counts playNextSource calls, and chosen keeps the last setChannel argument,
     * staying null until a switch happens.
     */
    static class Vm extends ChannelListViewModel {
        int nextSources;
        Channel chosen;

        @Override
        public void playNextSource() {
            nextSources++;
        }

        @Override
        public Observable<Channel> getChannel(String num) {
            // Answers at once with a channel whose number is num, so "12" is shown as CCTV-12.
            return Observable.just(new ChannelBean("CCTV-" + num, "http://127.0.0.1/" + num, num));
        }

        @Override
        public void setChannel(Channel channel) {
            chosen = channel;
        }
    }

    private final TestScheduler clock = new TestScheduler();
    private Vm vm;
    private PlayerFragment fragment;

    @Before
    public void setUp() {
        // Installed before the fragment exists, so any computation timer it starts runs on clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        FragmentActivity activity = FragmentHost.activity();
        // Seeding the store first makes the fragment's activity-scoped lookup return this Vm.
        vm = Seed.put(activity, ChannelListViewModel.class, new Vm());
        fragment = FragmentHost.add(activity, new PlayerFragment());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Registers the URL with the media player shadow as a 60 s stream that takes preparationDelay
     * ms to prepare. It returns the URL so a call can be written inline.
     */
    private static String media(String url, int preparationDelay) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, preparationDelay));
        return url;
    }

    @Test
    public void aChannelUrlIsPreparedAndPlays() {
        fragment.play("soft://" + media("http://127.0.0.1/live/cctv1.m3u8", 0));
        FragmentHost.idle();
        assertTrue(fragment.videoView.isPlaying());
        assertEquals(2, fragment.videoView.playerType);
        assertTrue(fragment.retryDisposable.isDisposed());
    }

    @Test
    public void timeoutsMoveToTheNextSource() {
        // At 600000 ms the stream never becomes ready, so 10 s is enough for one timeout switch.
        fragment.play(media("http://127.0.0.1/live/slow.m3u8", 600000));
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(1, vm.nextSources);
        // buffering that ends in time keeps the source; a stall of 6 s does not
        fragment.infoListener.onInfo(fragment.videoView, IMediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        fragment.infoListener.onInfo(fragment.videoView, IMediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        assertEquals(1, vm.nextSources);
        fragment.infoListener.onInfo(fragment.videoView, IMediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        assertEquals(2, vm.nextSources);
    }

    @Test
    public void theThirdErrorStartsTheNetworkCheck() {
        // Two errors leave loading false. The third also calls playNextSource, making nextSources
        // 3, and it turns loading on and resets retryCount to 0.
        fragment.onErrorListener.onError(fragment.videoView, 1, 0);
        fragment.onErrorListener.onError(fragment.videoView, 1, 0);
        assertFalse(fragment.loading);
        fragment.onErrorListener.onError(fragment.videoView, 1, 0);
        assertEquals(3, vm.nextSources);
        assertTrue(fragment.loading);
        assertEquals(0, fragment.retryCount);
    }

    @Test
    public void digitsShowAndSwitchAfterTwoAndAHalfSeconds() {
        press(KeyEvent.KEYCODE_1);
        press(KeyEvent.KEYCODE_2);
        assertEquals(View.VISIBLE, fragment.numKeyView.getVisibility());
        assertEquals("12 CCTV-12", fragment.numKeyView.getText().toString());
        // The switch fires at 2500 ms: 2400 ms leaves chosen null, and 100 ms more sets it to 12.
        clock.advanceTimeBy(2400, TimeUnit.MILLISECONDS);
        FragmentHost.idle();
        assertEquals(null, vm.chosen);
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        FragmentHost.idle();
        assertEquals("12", vm.chosen.getNum());
        assertEquals(View.GONE, fragment.numKeyView.getVisibility());
    }

    /**
     * Sends the down and the up of one key, as if they came from videoViewLayout.
     */
    private void press(int keyCode) {
        fragment.keyListener.onKey(fragment.videoViewLayout, keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        fragment.keyListener.onKey(fragment.videoViewLayout, keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
