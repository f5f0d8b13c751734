/*
 * Observable source that emits an ad's stored file, if the repository reports one recorded for the
 * ad's current resource id, and then completes. AdRepository.downloadAd subscribes to it first, so
 * a download runs only after it finds nothing.
 */
package app.epg.ads;

import com.teldefen.newlive.model.ad.AdTypeResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public class AdFileSubscribe implements ObservableOnSubscribe<File> {
    public final AdRepository repository;
    public final AdTypeResult.DataBean.AdsBean.SourceBean.DatasBean adData;

    public AdFileSubscribe(AdRepository repository, AdTypeResult.DataBean.AdsBean.SourceBean.DatasBean adData) {
        this.repository = repository;
        this.adData = adData;
    }

    @Override
    public void subscribe(ObservableEmitter<File> emitter) {
        File file = AdRepository.getCachedAdFileFor(repository, adData);
        if (file != null) {
            if (!emitter.isDisposed()) {
                emitter.onNext(file);
            }
        }

        // Completing with no item on a miss lets concat move on to the download source.
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
