/*
 * Handles errors from the category-list load: it logs the failure and forwards the same throwable
 * to categoryListEmitters, so listeners get the failure instead of waiting for a list.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class CategoryListErrorHandler implements Consumer<Throwable> {
    public final ChannelListViewModel viewModel;

    public CategoryListErrorHandler(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.d("initCategoryList failed!" + throwable);
        viewModel.categoryListEmitters.onError(throwable);
    }
}
