/*
 * Error consumer bound to a SingleCategoryFragment stream. It hands every Throwable to Log.t and
 * does not touch the fragment; the owner field is not read.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class SingleCategoryErrorConsumer2 implements Consumer<Throwable> {

    public final SingleCategoryFragment owner;

    public SingleCategoryErrorConsumer2(SingleCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
