/*
 * onError consumer for a multi-category fragment subscription; it hands the throwable to Log.t and
 * changes no fragment state, so that stream just terminates.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class MultiCategoryFailureHandler implements Consumer<Throwable> {
    public final MultiCategoryFragment fragment;
    public MultiCategoryFailureHandler(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
