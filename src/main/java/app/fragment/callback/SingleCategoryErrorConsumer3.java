/*
 * Error handler for a single-category Rx subscription that only logs the throwable with Log.t. The
 * fragment reference is stored but never read.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class SingleCategoryErrorConsumer3 implements Consumer<Throwable> {

    public final SingleCategoryFragment fragment;

    public SingleCategoryErrorConsumer3(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
