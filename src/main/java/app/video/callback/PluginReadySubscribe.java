/*
 * On subscription, registers an EmitterResultCallback as the activity's boolean callback, so later
 * results flow to this subscriber's emitter.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 将回调结果发给订阅者
 */

public class PluginReadySubscribe implements ObservableOnSubscribe<Boolean> {

    public final ChannelToPluginReady channelToPluginReady;

    public PluginReadySubscribe(ChannelToPluginReady channelToPluginReady) {
        this.channelToPluginReady = channelToPluginReady;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        // Nothing is emitted here; items arrive only when the activity invokes the callback.
        VideoActivity.setBooleanCallback(channelToPluginReady.videoActivity, new EmitterResultCallback(this, emitter));
    }
}
