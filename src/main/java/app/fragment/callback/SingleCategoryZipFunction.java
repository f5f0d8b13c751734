/*
 * Maps an index to a stream. If the fragment reports the key as handled, the index is emitted
 * right away. Otherwise it is held back until the EPG callback fires, by zipping it with a
 * one-shot Observable from PendingEmitterSubscriber.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class SingleCategoryZipFunction implements Function<Integer, ObservableSource<Integer>> {

    public final SingleCategoryFragment owner;

    public SingleCategoryZipFunction(SingleCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public ObservableSource<Integer> apply(Integer integer) {
        if (SingleCategoryFragment.isKeyHandled(owner)) {
            return Observable.just(integer);
        } else {
            // The created Observable completes after one value, so this zip emits the index at
            // most once.
            return Observable.zip(Observable.just(integer), Observable.create(new PendingEmitterSubscriber(this)), new IndexPassThroughFunction(this));
        }
    }


}
