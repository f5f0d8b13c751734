/*
 * Filter predicate with the same rule as EpgsNotNullPredicate: a non-null epg list passes, even
 * when it is empty. The repository field goes unused in test.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.EpgBeans;

import io.reactivex.functions.Predicate;

public class EpgsPresentPredicate implements Predicate<EpgBeans> {
    public final EpgRepository repository;

    public EpgsPresentPredicate(EpgRepository repository) {
        this.repository = repository;
    }

    @Override
    public boolean test(EpgBeans epgBeans) {
        return epgBeans.getEpgs() != null;
    }
}
