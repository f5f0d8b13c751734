package boot.receiver;

import android.content.Context;
import android.content.Intent;

import com.teldefen.newlive.receiver.LiveReceiver;
import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.log.Log;

import app.logs.BootState;

import io.reactivex.functions.Consumer;

/**
 * The receiver's delayed task, 20 s after an auto boot: if the live screen has not started by then,
 * it is started once more.
 */
public class BootDelayConsumer implements Consumer<Long> {
    public final LiveReceiver receiver;
    public final Context context;

    public BootDelayConsumer(LiveReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void accept(Long tick) {
        // BootState.booted is read once, when the timer fires; if it is set, the screen came up
        // and nothing more is done.
        if (BootState.booted) {
            Log.i("auto boot done");
            return;
        }
        Log.i("auto boot not started after 20s, starting again");
        Intent intent = new Intent(context, VideoActivity.class);
        // Required to start an activity from a context that is not an activity, such as a
        // receiver's.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
