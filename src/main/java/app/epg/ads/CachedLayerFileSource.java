/*
 * Emits the locally cached file for one layer, then completes. downloadLayerFile puts this source
 * ahead of the downloader, so a current cached file makes the download unnecessary.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.ShoppingLayerBean;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

/**
 * 获取缓存文件源
 */
public class CachedLayerFileSource implements ObservableOnSubscribe<File> {

    private final ShoppingRepositoryImpl repository;
    private final ShoppingLayerBean layer;

    public CachedLayerFileSource(ShoppingRepositoryImpl repository, ShoppingLayerBean layer) {
        this.repository = repository;
        this.layer = layer;
    }

    @Override
    public void subscribe(ObservableEmitter<File> emitter) {
        // getCachedLayerFile returns null when the stored md5 differs from layer.getMd5(). The
        // source then completes empty.
        File cachedFile = repository.getCachedLayerFile(layer);
        if (cachedFile != null && !emitter.isDisposed()) {
            emitter.onNext(cachedFile);
        }

        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
