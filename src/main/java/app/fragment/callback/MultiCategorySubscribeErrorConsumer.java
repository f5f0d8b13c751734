/*
 * Error callback for a multi-category fragment subscription. It only logs the throwable, so
 * fragment flags such as inputBlocked keep whatever value they had.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class MultiCategorySubscribeErrorConsumer implements Consumer<Throwable> {
    public final MultiCategoryFragment fragment;

    public MultiCategorySubscribeErrorConsumer(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
