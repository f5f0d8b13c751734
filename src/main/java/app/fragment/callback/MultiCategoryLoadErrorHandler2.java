/*
 * Error consumer for a loading stream of the multi-category fragment; it only passes the throwable
 * to the log helper, so no feedback reaches the screen.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class MultiCategoryLoadErrorHandler2 implements Consumer<Throwable> {
    public final MultiCategoryFragment fragment;

    public MultiCategoryLoadErrorHandler2(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
