/*
 * flatMap step that locates the stored epg id in the beans' list through findEpgIndexFor and
 * returns a source for the epg that follows it. The index is computed when apply runs, and
 * NextEpgOnSubscribe decides at subscription time whether a next entry exists.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.Epg;
import com.teldefen.newlive.model.livelist.bean.EpgBeans;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class NextEpgFunction implements Function<EpgBeans, ObservableSource<Epg>> {
    public final EpgRepository repository;
    public final String epgId;

    public NextEpgFunction(EpgRepository repository, String epgId) {
        this.repository = repository;
        this.epgId = epgId;
    }

    @Override
    public ObservableSource<Epg> apply(EpgBeans beans) {
        int index = EpgRepository.findEpgIndexFor(repository, beans.getEpgs(), epgId);
        return Observable.create(new NextEpgOnSubscribe(this, index, beans));
    }
}
