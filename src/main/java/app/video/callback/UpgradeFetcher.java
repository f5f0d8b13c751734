/*
 * Fetches upgrade info with an HTTP GET to url when subscribed and emits at most one
 * UpgradeFragment, built by VideoActivity.createUpgradeFragment with the loader's activity, then
 * completes. A null result or a null fragment completes with no item. An exception from the
 * request leaves subscribe, and Observable.create turns it into onError.
 */
package app.video.callback;

import com.teldefen.newlive.model.upgrade.UpgradeResult;
import com.teldefen.newlive.view.VideoActivity;
import com.teldefen.newlive.view.fragment.UpgradeFragment;
import com.torletro.utils.http.HttpUtils;
import com.torletro.utils.log.Log;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class UpgradeFetcher implements ObservableOnSubscribe<UpgradeFragment> {

    public final String url;
    public final UpgradeFragmentLoader loader;

    public UpgradeFetcher(UpgradeFragmentLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public void subscribe(ObservableEmitter<UpgradeFragment> emitter) throws Exception {
        // The request runs synchronously, so it blocks whichever thread subscribes.
        UpgradeResult upgradeResult = HttpUtils.get().url(url).build().get(UpgradeResult.class);
        if (upgradeResult == null) {
            Log.i("No upgrade info, upgradeResult is null");
            emitter.onComplete();
            return;
        }
        final UpgradeFragment upgradeFragment = VideoActivity.createUpgradeFragment(loader.activity, upgradeResult);
        if (upgradeFragment != null) {
            emitter.onNext(upgradeFragment);
        }
        emitter.onComplete();
    }

}
