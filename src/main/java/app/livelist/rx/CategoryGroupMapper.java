/*
 * Turns each keyed group of category channel lists into a stream of Boolean results by mapping
 * every item in the group through CategoryGroupMapper2. The view model and primary category list
 * held here are available to that per-item function through this instance.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.CategoryChannelList;
import com.teldefen.newlive.model.livelist.PrimaryCategoryList;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.observables.GroupedObservable;

public class CategoryGroupMapper
        implements Function<GroupedObservable<String, CategoryChannelList>, ObservableSource<Boolean>> {
    public final ChannelListViewModel viewModel;
    public final PrimaryCategoryList primaryCategoryList;

    public CategoryGroupMapper(ChannelListViewModel viewModel, PrimaryCategoryList primaryCategoryList) {
        this.viewModel = viewModel;
        this.primaryCategoryList = primaryCategoryList;
    }

    @Override
    public ObservableSource<Boolean> apply(final GroupedObservable<String, CategoryChannelList> groupedObservable) {
        // CategoryGroupMapper2 receives both this mapper and the group itself, so it can reach the
        // fields held here and the group's key. The result stays one stream per group.
        return groupedObservable.map(new CategoryGroupMapper2(this, groupedObservable));
    }
}
