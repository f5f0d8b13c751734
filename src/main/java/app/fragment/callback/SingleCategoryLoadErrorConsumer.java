/*
 * Error callback for the single-category fragment's load stream. It logs the throwable and changes
 * neither the channel list nor the EPG views.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class SingleCategoryLoadErrorConsumer implements Consumer<Throwable> {
    public final SingleCategoryFragment fragment;

    public SingleCategoryLoadErrorConsumer(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
