/*
 * On a true initialization result, starts time correction on an io thread without waiting for it.
 * It then loads the live server, runs auth2 and checks the signature, in that order; false does
 * nothing.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.Completable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 初始化结果为 true 时, 校正时间并继续后续加载
 */
public class InitCompleteConsumer implements Consumer<Boolean> {
    public final VideoActivity videoActivity;

    public InitCompleteConsumer(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void accept(Boolean aBoolean) {
        // A null Boolean would fail here on unboxing.
        if (!aBoolean) return;
        // 在 io 线程校正时间
        Completable.fromRunnable(new FixTimeTask(this)).subscribeOn(Schedulers.io()).subscribe();
        // These three run on the calling thread right after scheduling, so they may start before
        // the time correction finishes.
        VideoActivity.loadLiveServer(videoActivity);
        VideoActivity.auth2(videoActivity);
        VideoActivity.checkSignature(videoActivity);
    }
}
