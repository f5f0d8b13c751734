/*
 * On each subscription, registers the emitter with the channel list view model reached through the
 * fetcher, then asks that view model to initialise its category list.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.PrimaryCategoryList;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CategoryListInitSubscriber implements ObservableOnSubscribe<PrimaryCategoryList> {
    public final PrimaryCategoryFetcher fetcher;

    public CategoryListInitSubscriber(PrimaryCategoryFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void subscribe(ObservableEmitter<PrimaryCategoryList> e) {
        // The emitter is registered before initCategoryList runs, so results produced during that
        // call can already reach it.
        fetcher.channelListViewModel.categoryListEmitters.add(e);
        fetcher.channelListViewModel.initCategoryList();
    }
}
