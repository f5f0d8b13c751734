/*
 * Maps each channel to an Observable that emits when the activity reports plugin readiness; the
 * channel value itself is not read, and the real work happens in PluginReadySubscribe.
 */
package app.video.callback;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 将频道转换为插件加载完成
 */
public class ChannelToPluginReady implements Function<Channel, Observable<Boolean>> {
    public final VideoActivity videoActivity;

    public ChannelToPluginReady(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public Observable<Boolean> apply(Channel channel) {
        // Observable.create runs its subscriber only on subscription, so each subscription
        // installs a fresh callback.
        return Observable.create(new PluginReadySubscribe(this));
    }
}
