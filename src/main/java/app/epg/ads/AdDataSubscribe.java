/*
 * Wraps the repository's ad-entry lookup for one epg id in an Observable source. On subscribe it
 * asks AdRepository.findAdData for the entry, emits it and completes.
 */
package app.epg.ads;

import com.teldefen.newlive.model.ad.AdTypeResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class AdDataSubscribe implements ObservableOnSubscribe<AdTypeResult.DataBean.AdsBean.SourceBean.DatasBean> {
    public final AdRepository repository;
    public final AdTypeResult result;
    public final String epgId;

    public AdDataSubscribe(AdRepository repository, AdTypeResult result, String epgId) {
        this.repository = repository;
        this.result = result;
        this.epgId = epgId;
    }

    @Override
    public void subscribe(ObservableEmitter<AdTypeResult.DataBean.AdsBean.SourceBean.DatasBean> emitter) {
        if (!emitter.isDisposed()) {
            // findAdData returns a new empty bean on a miss instead of null, so onNext always
            // receives a value.
            emitter.onNext(AdRepository.findAdData(repository, result, epgId));
            emitter.onComplete();
        }
    }
}
