/*
 * Emits the epg after the given index and then completes, or only completes when no such entry
 * exists.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.Epg;
import com.teldefen.newlive.model.livelist.bean.EpgBeans;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class NextEpgOnSubscribe implements ObservableOnSubscribe<Epg> {
    public final NextEpgFunction nextEpgFunction;
    public final int index;
    public final EpgBeans beans;

    public NextEpgOnSubscribe(NextEpgFunction nextEpgFunction, int index, EpgBeans beans) {
        this.nextEpgFunction = nextEpgFunction;
        this.index = index;
        this.beans = beans;
    }

    @Override
    public void subscribe(ObservableEmitter<Epg> emitter) {
        // Example: with 3 epgs, index 1 emits get(2) and index 2 emits nothing; an index of -1
        // passes the test and emits get(0), while an empty list emits nothing.
        if (index < beans.getEpgs().size() - 1) {
            if (!emitter.isDisposed()) {
                emitter.onNext(beans.getEpgs().get(index + 1));
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
