/*
 * Each subscription installs its own SelectionEmitter as the adapter's single position listener,
 * so only the newest subscriber receives positions.
 */
package app.ui.focus;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class SelectionObservable implements ObservableOnSubscribe<Integer> {

    public final SelectableAdapter adapter;

    public SelectionObservable(SelectableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> e) {
        SelectableAdapter.setPositionListener(adapter, new SelectionEmitter(this, e));
    }
}
