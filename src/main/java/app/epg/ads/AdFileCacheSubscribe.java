/*
 * Observable source that downloads an ad's file through the repository. When the download yields a
 * file, it emits the file and records in the discount preferences which resource id that file was
 * stored for. AdRepository.getCachedAdFile later compares against this recorded id, so a stored
 * file is reused only for the same resource.
 */
package app.epg.ads;

import com.teldefen.newlive.model.ad.AdTypeResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public class AdFileCacheSubscribe implements ObservableOnSubscribe<File> {
    public final AdRepository repository;
    public final AdTypeResult.DataBean.AdsBean.SourceBean.DatasBean adData;

    public AdFileCacheSubscribe(AdRepository repository, AdTypeResult.DataBean.AdsBean.SourceBean.DatasBean
            adData) {
        this.repository = repository;
        this.adData = adData;
    }

    @Override
    public void subscribe(ObservableEmitter<File> emitter) {
        File file = AdRepository.getAdFile(repository, adData);
        if (file != null) {
            if (!emitter.isDisposed()) {
                emitter.onNext(file);
            }
            // remember which resource the stored file belongs to
            AdRepository.getDiskCache(repository).getDiscountPrefs()
                    .edit().putString(AdRepository.getDiscountKey(repository, adData.getEpgId()), adData
                    .getResourceId()).apply();
        }
        // Completes even when no file came back, so the concat and firstElement chain in
        // downloadAd ends empty.
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
