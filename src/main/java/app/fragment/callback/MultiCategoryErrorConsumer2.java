/*
 * Error handler for a multi-category Rx subscription that only logs the throwable with Log.t. The
 * fragment reference is stored but never read.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class MultiCategoryErrorConsumer2 implements Consumer<Throwable> {

    public final MultiCategoryFragment fragment;

    public MultiCategoryErrorConsumer2(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
