/*
 * Error consumer bound to a MultiCategoryFragment that hands every Throwable to Log.t. The owner
 * field is stored but not read.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class CategoryLogErrorConsumer implements Consumer<Throwable> {

    public final MultiCategoryFragment owner;

    public CategoryLogErrorConsumer(MultiCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }

}
