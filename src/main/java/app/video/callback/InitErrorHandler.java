/*
 * Handles initialization errors using a retry counter passed in by the caller. While the count is
 * below 4, it shows a retrying message, prints the trace and starts the log uploader. At 4, it
 * marks init as failed, reports the error off-thread and stops uploading.
 */
package app.video.callback;

import android.text.TextUtils;

import com.teldefen.newlive.App;
import com.teldefen.newlive.utils.onlylive.LiveThrowable;
import com.teldefen.newlive.view.VideoActivity;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicInteger;

import app.logs.LogUploader;

/**
 * 初始化失败处理
 */
public class InitErrorHandler implements Consumer<Throwable> {
    public final VideoActivity videoActivity;
    public final AtomicInteger retryCount;

    public InitErrorHandler(VideoActivity videoActivity, AtomicInteger retryCount) {
        this.videoActivity = videoActivity;
        this.retryCount = retryCount;
    }

    @Override
    public void accept(Throwable throwable) {
        final String msg;
        // The message shows the count plus 1: at 4 it reads 已重试5次, and at 2 it reads 正在重试第3次.
        if (retryCount.get() == 4) {
            msg = TextUtils.concat("数据初始化失败, ", "已重试",
                    String.valueOf(retryCount.get() + 1), "次",
                    ", 请确认网络正常后重新进入").toString();
            VideoActivity.getBootAdFragment(videoActivity).onInitFailed();
            TCAgent.onError(videoActivity, new LiveThrowable(throwable));
            // The event report runs on App.taskExecutor, so it does not block the thread
            // delivering the error.
            App.taskExecutor.execute(new InitFailureReporter(this));
            LogUploader.getInstance().stopUpload();
        } else {
            msg = TextUtils.concat("数据初始化失败, ", "正在重试第",
                    String.valueOf(retryCount.get() + 1), "次").toString();
            throwable.printStackTrace();
            LogUploader.getInstance().start(App.get(), null, null);
        }
        // Both branches end by showing their message on the boot ad fragment.
        VideoActivity.getBootAdFragment(videoActivity).showMessage(msg);
    }
}
