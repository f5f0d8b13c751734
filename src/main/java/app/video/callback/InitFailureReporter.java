/*
 * Sends an 初始化失败 event tagged with province and IP from AppInfo, using the activity of the
 * InitErrorHandler that created it.
 */
package app.video.callback;

import com.tendcloud.tenddata.TCAgent;
import com.torletro.utils.log.Log;

import app.logs.AppInfo;

/**
 * 上报初始化失败事件
 */
public class InitFailureReporter implements Runnable {
    public final InitErrorHandler initErrorHandler;

    public InitFailureReporter(InitErrorHandler initErrorHandler) {
        this.initErrorHandler = initErrorHandler;
    }

    @Override
    public void run() {
        // Any exception is logged and swallowed, so a failed report does not escape the executor
        // task.
        try {
            TCAgent.onEvent(initErrorHandler.videoActivity, "初始化失败", AppInfo.getProvince() + "-" + AppInfo.getIp());
        } catch (Exception e) {
            Log.t(e);
        }
    }
}
