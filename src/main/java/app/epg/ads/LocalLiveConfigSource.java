/*
 * Final fallback tier: reads the "live_config" JSON that SaveLiveConfigTask writes, emitting it
 * and completing, or failing with an IOException when the read returns null.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.LiveConfig;
import com.torletro.utils.log.Log;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;

/**
 * 本地源：读取本地保存的直播配置
 */
public class LocalLiveConfigSource implements ObservableOnSubscribe<LiveConfig> {
    public final LiveConfigRepositoryImpl repository;

    public LocalLiveConfigSource(LiveConfigRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public void subscribe(ObservableEmitter<LiveConfig> emitter) {
        // The warning is logged on every subscription, because this source is only reached once
        // the earlier tiers produced nothing.
        Log.w("Get net live config failed, try local!");
        LiveConfig liveConfig = repository.getCache().readJson("live_config", LiveConfig.class);
        if (liveConfig != null) {
            if (!emitter.isDisposed()) {
                emitter.onNext(liveConfig);
                emitter.onComplete();
            }
        } else {
            emitter.onError(new IOException("Read local live config failed!"));
        }
    }
}
