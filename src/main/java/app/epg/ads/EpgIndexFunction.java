/*
 * Maps EpgBeans to the position of the stored epg id within its epg list, as computed by the
 * repository's findEpgIndexFor. A null list returns -1 instead of passing null to the lookup.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.EpgBeans;

import io.reactivex.functions.Function;

public class EpgIndexFunction implements Function<EpgBeans, Integer> {
    public final EpgRepository repository;
    public final String epgId;

    public EpgIndexFunction(EpgRepository repository, String epgId) {
        this.repository = repository;
        this.epgId = epgId;
    }

    @Override
    public Integer apply(EpgBeans beans) {
        if (beans.getEpgs() == null) {
            return -1;
        }
        return EpgRepository.findEpgIndexFor(repository, beans.getEpgs(), epgId);
    }
}
