/*
 * Fetches the live config from one server on subscription and emits it then completes, or errors
 * when the fetch returns null. Unlike ServerLiveConfigSource, a failed fetch becomes an error
 * rather than an empty completion.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.LiveConfig;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 网络源：从网络获取直播配置
 */
public class NetLiveConfigSource implements ObservableOnSubscribe<LiveConfig> {
    public final NetLiveConfigMapper mapper;
    public final String server;

    public NetLiveConfigSource(NetLiveConfigMapper mapper, String server) {
        this.mapper = mapper;
        this.server = server;
    }

    @Override
    public void subscribe(ObservableEmitter<LiveConfig> emitter) {
        // getNetLiveConfig also updates the repository's memory and disk copies on success.
        LiveConfig liveConfig = mapper.repository.getNetLiveConfig(server);
        if (liveConfig != null) {
            if (!emitter.isDisposed()) {
                emitter.onNext(liveConfig);
                emitter.onComplete();
            }
        } else {
            emitter.onError(new Exception("getNetLiveConfig return null"));
        }
    }
}
