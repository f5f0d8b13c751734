/*
 * Error callback for a single-category fragment subscription. Only the throwable is logged, so
 * flags such as keyHandled and the installed callbacks keep their current values.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class SingleCategorySubscribeErrorConsumer implements Consumer<Throwable> {
    public final SingleCategoryFragment fragment;

    public SingleCategorySubscribeErrorConsumer(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
