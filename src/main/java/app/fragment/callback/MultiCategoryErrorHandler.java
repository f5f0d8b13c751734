/*
 * Logs any throwable delivered to this RxJava error consumer and does nothing more; by RxJava's
 * rules the stream has already terminated when an error arrives.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class MultiCategoryErrorHandler implements Consumer<Throwable> {
    public final MultiCategoryFragment fragment;

    public MultiCategoryErrorHandler(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
