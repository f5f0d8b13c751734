/*
 * onError consumer for the start stream of the multi-category fragment: the throwable is logged
 * with Log.t and the terminated stream is not restarted here.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class MultiCategoryStartErrorHandler implements Consumer<Throwable> {
    public final MultiCategoryFragment fragment;
    public MultiCategoryStartErrorHandler(MultiCategoryFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
