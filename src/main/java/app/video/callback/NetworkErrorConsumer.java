/*
 * Handles a network failure. It shows a message with the retry count on the boot ad fragment and
 * marks init as failed there. It then reports the error and a 网络不可用 event carrying the device id
 * through TCAgent.
 */
package app.video.callback;

import android.text.TextUtils;

import com.teldefen.newlive.utils.onlylive.LiveThrowable;
import com.teldefen.newlive.view.VideoActivity;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 网络异常. 更新UI并上报
 */
public class NetworkErrorConsumer implements Consumer<Throwable> {
    public final VideoActivity videoActivity;
    public final AtomicInteger retryCount;

    public NetworkErrorConsumer(VideoActivity videoActivity, AtomicInteger retryCount) {
        this.videoActivity = videoActivity;
        this.retryCount = retryCount;
    }

    @Override
    public void accept(Throwable throwable) {
        // Uses the count as it stands, unlike RetryingMessageConsumer, which adds 1; with the
        // count at 5, the text says 已重试5次.
        String msg = TextUtils.concat("(97)网络连接不可用, ",
                "已重试", String.valueOf(retryCount.get()), "次", ", 请确认网络正常后重新进入").toString();
        VideoActivity.getBootAdFragment(videoActivity).showMessage(msg);
        VideoActivity.getBootAdFragment(videoActivity).onInitFailed();
        TCAgent.onError(videoActivity, new LiveThrowable(throwable));
        throwable.printStackTrace();
        TCAgent.onEvent(videoActivity, "网络不可用", TCAgent.getDeviceId(videoActivity));
    }
}
