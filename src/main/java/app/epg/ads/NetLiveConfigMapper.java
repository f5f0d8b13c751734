/*
 * Maps a server address to a deferred network fetch of the live config; the request runs only when
 * the returned source is subscribed, not when apply is called.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.LiveConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 映射函数，将服务器地址转换为网络直播配置
 */
public class NetLiveConfigMapper implements Function<String, ObservableSource<LiveConfig>> {
    public final LiveConfigRepositoryImpl repository;

    public NetLiveConfigMapper(LiveConfigRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public ObservableSource<LiveConfig> apply(String server) {
        return Observable.create(new NetLiveConfigSource(this, server));
    }
}
