/*
 * Logs load failures of the multi-category fragment through Log.t; nothing else runs, so the
 * category list keeps its last content and the load stream ends.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class MultiCategoryLoadErrorHandler implements Consumer<Throwable> {
    public final MultiCategoryFragment fragment;
    public MultiCategoryLoadErrorHandler(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
