/*
 * onError consumer for a single-category fragment subscription; it passes the throwable to Log.t,
 * and since onError ends the stream, no further values arrive afterwards.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class SingleCategoryFailureHandler implements Consumer<Throwable> {
    public final SingleCategoryFragment fragment;
    public SingleCategoryFailureHandler(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
