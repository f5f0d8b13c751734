/*
 * Does the same as EpgAtIndexFunction: it returns the Epg at the position that findEpgIndexFor
 * gives for the stored epg id. An out-of-range index makes get throw, which errors the stream.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.Epg;
import com.teldefen.newlive.model.livelist.bean.EpgBeans;

import io.reactivex.functions.Function;

public class EpgAtIndexMapper implements Function<EpgBeans, Epg> {
    public final EpgRepository repository;
    public final String epgId;

    public EpgAtIndexMapper(EpgRepository repository, String epgId) {
        this.repository = repository;
        this.epgId = epgId;
    }

    @Override
    public Epg apply(EpgBeans epgBeans) {
        return epgBeans.getEpgs().get(EpgRepository.findEpgIndexFor(repository, epgBeans.getEpgs(), epgId));
    }
}
