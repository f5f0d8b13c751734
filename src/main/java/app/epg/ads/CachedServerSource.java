/*
 * Emits the repository's in-memory live server address when it is neither null nor an empty
 * string, then completes either way, so a missing address lets a concat chain fall through to a
 * server search.
 */
package app.epg.ads;

import android.text.TextUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 缓存源：读取缓存的服务器地址
 */
public class CachedServerSource implements ObservableOnSubscribe<String> {
    public final LiveConfigRepositoryImpl repository;

    public CachedServerSource(LiveConfigRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        // TextUtils.isEmpty treats both null and a zero-length string as absent.
        if (!TextUtils.isEmpty(repository.getLiveServerCache()) && !emitter.isDisposed()) {
            emitter.onNext(repository.getLiveServerCache());
        }
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
