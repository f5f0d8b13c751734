/*
 * Copies each received boolean into the activity's ready state through setReady, so the latest
 * emitted value is the one that stands.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Consumer;

/**
 * 更新就绪状态
 */
public class PlayingStateConsumer implements Consumer<Boolean> {
    public final VideoActivity videoActivity;

    public PlayingStateConsumer(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void accept(Boolean aBoolean) {
        VideoActivity.setReady(videoActivity, aBoolean);
    }
}
