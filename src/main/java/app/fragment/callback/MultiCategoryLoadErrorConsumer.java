/*
 * Error callback for the multi-category fragment's load stream. It logs the throwable and leaves
 * the category and channel views as they were.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class MultiCategoryLoadErrorConsumer implements Consumer<Throwable> {
    public final MultiCategoryFragment fragment;

    public MultiCategoryLoadErrorConsumer(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
