/*
 * Error consumer for a single-category load subscription: logs the throwable with Log.t and makes
 * no change to the lists or focus.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class SingleCategoryLoadErrorHandler implements Consumer<Throwable> {
    public final SingleCategoryFragment fragment;
    public SingleCategoryLoadErrorHandler(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
