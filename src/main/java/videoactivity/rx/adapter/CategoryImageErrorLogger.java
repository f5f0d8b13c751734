/*
 * Error handler for a category holder's image stream; each Throwable goes to Log.t, and the
 * holder's views are left as they were.
 */
package videoactivity.rx.adapter;

import com.teldefen.newlive.view.adapter.CategoryAdapter;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class CategoryImageErrorLogger implements Consumer<Throwable> {

    public final CategoryAdapter.CategoryViewHolder holder;

    public CategoryImageErrorLogger(CategoryAdapter.CategoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
