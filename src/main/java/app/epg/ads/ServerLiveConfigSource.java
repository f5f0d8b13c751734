/*
 * Fetches the live config from one server on subscription, emitting it when non-null and
 * completing either way, so a failed fetch lets getLiveConfig's concat move on to the disk copy.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.LiveConfig;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 服务器源：从服务器获取直播配置
 */
public class ServerLiveConfigSource implements ObservableOnSubscribe<LiveConfig> {
    public final ServerToLiveConfigMapper mapper;
    public final String server;

    public ServerLiveConfigSource(ServerToLiveConfigMapper mapper, String server) {
        this.mapper = mapper;
        this.server = server;
    }

    @Override
    public void subscribe(ObservableEmitter<LiveConfig> emitter) {
        LiveConfig liveConfig = mapper.repository.getNetLiveConfig(server);
        if (liveConfig != null && !emitter.isDisposed()) {
            emitter.onNext(liveConfig);
        }
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
