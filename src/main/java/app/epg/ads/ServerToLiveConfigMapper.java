/*
 * Maps a server address to a deferred ServerLiveConfigSource; the network fetch runs only when
 * getLiveConfig's concat subscribes to it.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.LiveConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 映射函数，将服务器地址转换为直播配置
 */
public class ServerToLiveConfigMapper implements Function<String, ObservableSource<? extends LiveConfig>> {
    public final LiveConfigRepositoryImpl repository;

    public ServerToLiveConfigMapper(LiveConfigRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public ObservableSource<? extends LiveConfig> apply(String server) {
        return Observable.create(new ServerLiveConfigSource(this, server));
    }
}
