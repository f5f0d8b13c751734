/*
 * On subscribe, sets the activity's enter key callback to a KeyEventEmitterCallback that wraps
 * this emitter. Each new subscription overwrites the callback left by the one before it.
 */
package app.video.callback;

import android.view.KeyEvent;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class KeyEventEmitterSubscriber implements ObservableOnSubscribe<KeyEvent> {
    public final VideoActivity activity;

    public KeyEventEmitterSubscriber(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<KeyEvent> emitter) {
        VideoActivity.setEnterKeyCallback(activity, new KeyEventEmitterCallback(this,emitter));
    }
}
