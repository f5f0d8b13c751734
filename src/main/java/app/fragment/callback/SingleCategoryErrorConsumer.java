/*
 * Error consumer for the single-category fragment's streams; it passes each throwable to Log.t and
 * uses nothing else.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class SingleCategoryErrorConsumer implements Consumer<Throwable> {
    public final SingleCategoryFragment fragment;

    public SingleCategoryErrorConsumer(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
