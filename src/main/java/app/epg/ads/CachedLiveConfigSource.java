/*
 * Emits the repository's in-memory live config when one is held, then completes either way, so an
 * empty cache yields no item and a concat chain moves on to its next source.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.LiveConfig;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 缓存源：读取缓存的直播配置
 */
public class CachedLiveConfigSource implements ObservableOnSubscribe<LiveConfig> {
    public final LiveConfigRepositoryImpl repository;

    public CachedLiveConfigSource(LiveConfigRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public void subscribe(ObservableEmitter<LiveConfig> emitter) {
        if (repository.getLiveConfigCache() != null && !emitter.isDisposed()) {
            emitter.onNext(repository.getLiveConfigCache());
        }
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
