/*
 * Runnable that calls SimpleDateUtils.fixTime; InitCompleteConsumer wraps it in a Completable and
 * runs it on the io scheduler.
 */
package app.video.callback;

import com.torletro.utils.date.SimpleDateUtils;

/**
 * 校正时间
 */
public class FixTimeTask implements Runnable {
    public final InitCompleteConsumer initCompleteConsumer;

    public FixTimeTask(InitCompleteConsumer initCompleteConsumer) {
        this.initCompleteConsumer = initCompleteConsumer;
    }

    @Override
    public void run() {
        SimpleDateUtils.fixTime();
    }
}
