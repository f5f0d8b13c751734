/*
 * On subscribe, sets the activity's key event callback to a KeyEventEmitterCallbackAlt for this
 * emitter, turning key events into Observable items; a newer subscription replaces the callback.
 */
package app.video.callback;

import android.view.KeyEvent;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class KeyEventSubscriber implements ObservableOnSubscribe<KeyEvent> {
    public final VideoActivity activity;

    public KeyEventSubscriber(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<KeyEvent> emitter) {
        VideoActivity.setKeyEventCallback(activity,new KeyEventEmitterCallbackAlt(this,emitter));
    }
}
