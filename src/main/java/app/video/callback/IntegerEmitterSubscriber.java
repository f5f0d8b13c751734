/*
 * Subscribe hook of the Observable built in ChannelIndexesConsumer. It sets the activity's
 * secondary tag callback to an EmitterIntegerCallback for this emitter, so a later subscription
 * overwrites it.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class IntegerEmitterSubscriber implements ObservableOnSubscribe<Integer> {
    public final ChannelIndexesConsumer parent;

    public IntegerEmitterSubscriber(ChannelIndexesConsumer parent) {
        this.parent = parent;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        VideoActivity.setSecondaryTagCallback(parent.activity, new EmitterIntegerCallback(this,emitter));
    }
}
