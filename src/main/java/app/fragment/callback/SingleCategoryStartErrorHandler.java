/*
 * onError consumer for the single-category start stream: the throwable goes to Log.t, no UI
 * changes, and the terminated stream stays ended.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class SingleCategoryStartErrorHandler implements Consumer<Throwable> {
    public final SingleCategoryFragment fragment;
    public SingleCategoryStartErrorHandler(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
