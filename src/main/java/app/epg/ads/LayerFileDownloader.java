/*
 * Downloads one layer file through the repository and emits it. It then stores the
 * CryptoUtils.getMD5 value of that file under the layer name, which getCachedLayerFile later
 * compares with the layer's md5.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.ShoppingLayerBean;
import com.torletro.utils.crypto.CryptoUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

/**
 * 下载新的layer文件
 */
public class LayerFileDownloader implements ObservableOnSubscribe<File> {

    private final ShoppingRepositoryImpl repository;
    private final ShoppingLayerBean layer;

    public LayerFileDownloader(ShoppingRepositoryImpl repository, ShoppingLayerBean layer) {
        this.repository = repository;
        this.layer = layer;
    }

    @Override
    public void subscribe(ObservableEmitter<File> emitter) {
        File file = repository.downloadLayerFile2(layer);
        // A null file means the download produced nothing, and the source just completes.
        if (file != null) {
            // 发射下载到的文件
            if (!emitter.isDisposed())
                emitter.onNext(file);

            // 保存 md5值
            repository.getCacheManager().getLayerPrefs().edit().putString(layer.getLayerName(), CryptoUtils.getMD5(file)).apply();
        }

        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
