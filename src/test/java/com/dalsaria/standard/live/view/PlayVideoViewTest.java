/*
 * Exercises PlayVideoView end to end on Robolectric's ShadowMediaPlayer. One source is registered
 * as playable with a 60000 ms duration, and the other is set to throw IOException when it is
 * opened. The view opens the good source, plays it and stops, then opens the bad one, while the
 * listener appends each event to a single list. The final list pins the exact order of callbacks
 * across both opens.
 */
package com.dalsaria.standard.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.standard.live.player.OnPlayerStateListener;
import com.dalsaria.standard.live.player.view.PlayVideoView;
import com.dalsaria.xlog.XLog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The full-play screen's video view plays a stream through the engine and tells its listener. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoViewTest {

    @Test
    public void opensPlaysAndReportsAFailedStream() {
        Application app = RuntimeEnvironment.getApplication();
        XLog.initialize(null);
        // Logging and the screen adapter are set up before the view is built.
        GonScreenAdapter.getInstance().init(app);
        String good = "http://127.0.0.1/live/good.m3u8";
        String bad = "http://127.0.0.1/live/bad.m3u8";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(good)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The shadow player throws this exception when the bad source is set as its data source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(bad)), new java.io.IOException("no stream"));
        List<String> heard = new ArrayList<>();
        PlayVideoView view = new PlayVideoView(app);
        view.setOnPlayStateListener(new OnPlayerStateListener() {
            public void onVideoPrepared() { heard.add("prepared"); }
            public void onVideoCompleted() { heard.add("completed"); }
            public void onVideoPlayError(int what, String extra) { heard.add("error"); }
            public void onVideoPlaying() { heard.add("playing"); }
            public void onVideoSeekTo(boolean isNeedStart) { heard.add("seek " + isNeedStart); }
            public void openSuccess() { heard.add("open"); }
        });

        view.open(good, 7);
        // Runs the prepared and start callbacks the shadow player posted.
        ShadowLooper.idleMainLooper();
        assertTrue(view.isPlaying());
        // The total time is the 60000 ms duration registered for the good source.
        assertEquals(60000, view.getTotalTime());
        assertEquals(good, view.getPlayUrl());
        view.stop();
        assertFalse(view.isPlaying());

        view.open(bad, 7);
        ShadowLooper.idleMainLooper();
        assertFalse(view.isPlaying());
        // open, prepared and playing come from the good stream, stop adds nothing, and the bad
        // stream gives only error, with no open and no completed.
        assertEquals(List.of("open", "prepared", "playing", "error"), heard);
    }
}
