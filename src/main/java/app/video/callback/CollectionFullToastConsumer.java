/*
 * Shows a short toast from the only_one_in_collection string resource each time the stream emits,
 * whatever the Boolean is. Because it creates a Toast, the stream has to deliver on a thread with
 * a Looper.
 */
package app.video.callback;

import android.widget.Toast;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Consumer;

/**
 * {@link VideoActivity} helper
 */
@SuppressWarnings("WeakerAccess")
public class CollectionFullToastConsumer implements Consumer<Boolean> {
    public final VideoActivity activity;

    public CollectionFullToastConsumer(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        Toast.makeText(activity, R.string.only_one_in_collection, Toast.LENGTH_SHORT).show();
    }
}
