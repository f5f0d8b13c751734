/*
 * Creates a channel stream: each subscription registers a ChannelEmitterCallback on the activity,
 * so later channel callbacks arrive as onNext calls; the emitter is never completed or errored
 * here.
 */
package app.video.callback;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ChannelSource implements ObservableOnSubscribe<Channel> {

    public final VideoActivity activity;

    public ChannelSource(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Channel> emitter) {
        VideoActivity.setChannelCallback(activity, new ChannelEmitterCallback(this, emitter));
    }

}
