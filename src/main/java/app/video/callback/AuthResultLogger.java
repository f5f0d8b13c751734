/*
 * Rx success consumer that logs the outcome of an auth step as "Auth isPass?" followed by the
 * Boolean value. A null value prints as the text null through string concatenation.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

/**
 * {@link VideoActivity} helper
 */
@SuppressWarnings("WeakerAccess")
public class AuthResultLogger implements Consumer<Boolean> {
    public final VideoActivity activity;

    public AuthResultLogger(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean isPass) throws Exception {
        Log.i("Auth isPass?" + isPass);
    }
}
