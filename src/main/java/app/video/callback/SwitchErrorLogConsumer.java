/*
 * Logs a stream error through Log.t and nothing more. The RxJava stream stops after delivering it
 * here.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class SwitchErrorLogConsumer implements Consumer<Throwable> {
    public final VideoActivity activity;

    public SwitchErrorLogConsumer(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
