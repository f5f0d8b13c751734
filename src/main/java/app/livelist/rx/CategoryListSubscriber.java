/*
 * On subscription, only adds the emitter to the view model's category list emitters. Nothing is
 * emitted here and no loading starts, so values can arrive only through later use of that emitter
 * list.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.PrimaryCategoryList;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CategoryListSubscriber implements ObservableOnSubscribe<PrimaryCategoryList> {
    public final ChannelListViewModel viewModel;

    public CategoryListSubscriber(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void subscribe(ObservableEmitter<PrimaryCategoryList> e) {
        viewModel.categoryListEmitters.add(e);
    }
}
