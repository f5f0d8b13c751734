/*
 * Error handler for a category holder's load stream; each Throwable goes to Log.t, and the
 * holder's views are left as they were.
 */
package videoactivity.rx.adapter;

import com.teldefen.newlive.view.adapter.CategoryAdapter;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class CategoryLoadErrorLogger implements Consumer<Throwable> {

    public final CategoryAdapter.CategoryViewHolder holder;

    public CategoryLoadErrorLogger(CategoryAdapter.CategoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
