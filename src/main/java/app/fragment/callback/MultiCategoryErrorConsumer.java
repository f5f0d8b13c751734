/*
 * Error consumer for the multi-category fragment's streams; it passes each throwable to Log.t and
 * uses nothing else.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class MultiCategoryErrorConsumer implements Consumer<Throwable> {
    public final MultiCategoryFragment fragment;

    public MultiCategoryErrorConsumer(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
