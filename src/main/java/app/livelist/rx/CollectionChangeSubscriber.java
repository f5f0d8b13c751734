/*
 * On subscription, stores a CollectionChangeEmitter as the view model's collection change
 * callback, so later calls to that callback feed this observable.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CollectionChangeSubscriber implements ObservableOnSubscribe<Boolean> {
    public final ChannelListViewModel viewModel;

    public CollectionChangeSubscriber(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> e) {
        // The view model has a single callback slot. A second subscription replaces the first,
        // whose emitter then receives nothing more.
        viewModel.collectionChangeRunnable = new CollectionChangeEmitter(this, e);
    }
}
