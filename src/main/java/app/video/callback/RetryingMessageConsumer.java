/*
 * Shows a retrying message on the boot ad fragment, numbering the attempt from the shared count.
 */
package app.video.callback;

import android.text.TextUtils;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 正在进行哪次重试
 */
public class RetryingMessageConsumer implements Consumer<Throwable> {
    public final VideoActivity videoActivity;
    public final AtomicInteger retryCount;

    public RetryingMessageConsumer(VideoActivity videoActivity, AtomicInteger retryCount) {
        this.videoActivity = videoActivity;
        this.retryCount = retryCount;
    }

    @Override
    public void accept(Throwable throwable) {
        // Adds 1 to the count read here: at 0 the text says 正在重试第1次. Whether this runs before or
        // after the predicate's increment changes the number shown.
        String msg = TextUtils.concat("(97)网络连接不可用, ",
                "正在重试第", String.valueOf(retryCount.get() + 1), "次").toString();
        VideoActivity.getBootAdFragment(videoActivity).showMessage(msg);
    }
}
