/*
 * Each subscription installs its own FocusEmitter as the adapter's single focus listener, so only
 * the newest subscriber receives focus changes.
 */
package app.ui.focus;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class FocusObservable implements ObservableOnSubscribe<Boolean> {

    public final SelectableAdapter adapter;

    public FocusObservable(SelectableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> e) {
        SelectableAdapter.setFocusListener(adapter, new FocusEmitter(this, e));
    }
}
