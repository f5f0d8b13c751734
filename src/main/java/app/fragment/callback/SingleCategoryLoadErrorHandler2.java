/*
 * Error consumer for a loading stream in the single-category fragment; the throwable is only
 * logged through the log helper.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class SingleCategoryLoadErrorHandler2 implements Consumer<Throwable> {
    public final SingleCategoryFragment fragment;

    public SingleCategoryLoadErrorHandler2(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
