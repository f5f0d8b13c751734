/*
 * Filter predicate that passes EpgBeans only when its epg list is non-null, so an empty list still
 * passes. test does not read the repository field.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.EpgBeans;

import io.reactivex.functions.Predicate;

public class EpgsNotNullPredicate implements Predicate<EpgBeans> {
    public final EpgRepository repository;

    public EpgsNotNullPredicate(EpgRepository repository) {
        this.repository = repository;
    }

    @Override
    public boolean test(EpgBeans epgBeans) {
        return epgBeans.getEpgs() != null;
    }
}
