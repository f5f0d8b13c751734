/*
 * Maps an EpgBeans list to the Epg at the position that the repository's findEpgIndexFor reports
 * for the stored epg id. An index outside the list makes get throw, and the stream then errors.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.Epg;
import com.teldefen.newlive.model.livelist.bean.EpgBeans;

import io.reactivex.functions.Function;

public class EpgAtIndexFunction implements Function<EpgBeans, Epg> {
    public final EpgRepository repository;
    public final String epgId;

    public EpgAtIndexFunction(EpgRepository repository, String epgId) {
        this.repository = repository;
        this.epgId = epgId;
    }

    @Override
    public Epg apply(EpgBeans beans) {
        return beans.getEpgs().get(EpgRepository.findEpgIndexFor(repository, beans.getEpgs(), epgId));
    }
}
