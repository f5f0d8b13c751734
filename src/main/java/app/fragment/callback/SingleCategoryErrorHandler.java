/*
 * Logs a throwable reaching this error consumer of the single-category fragment's streams and does
 * nothing else, so the terminated stream gives no visible feedback.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class SingleCategoryErrorHandler implements Consumer<Throwable> {
    public final SingleCategoryFragment fragment;

    public SingleCategoryErrorHandler(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
