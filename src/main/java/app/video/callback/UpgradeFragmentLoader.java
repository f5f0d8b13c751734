/*
 * FlatMap step that turns a string into an Observable backed by an UpgradeFetcher built with that
 * string. Nothing runs until subscription, and each subscription calls that same fetcher again.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.teldefen.newlive.view.fragment.UpgradeFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class UpgradeFragmentLoader implements Function<String, ObservableSource<UpgradeFragment>> {
    public final VideoActivity activity;

    public UpgradeFragmentLoader(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public ObservableSource<UpgradeFragment> apply(String s) {
        return Observable.create(new UpgradeFetcher(this, s));
    }
}
