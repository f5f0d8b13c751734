/*
 * Turns a token into the startup initialization stream. It shows a status message on the boot ad
 * fragment, then runs the play plugin and channel list initializations on the io scheduler while
 * the boot ad is awaited. InitCombiner merges the three results. Each init sets progress to 10
 * when subscribed, then to 30 or 40 after it emits.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.log.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * {@link VideoActivity} helper
 */
@SuppressWarnings("WeakerAccess")
public class DataInitFunction implements Function<String, ObservableSource<Boolean>> {
    public final VideoActivity activity;

    public DataInitFunction(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public ObservableSource<Boolean> apply(String token) throws Exception {
        Log.i("start init");
        VideoActivity.getBootAdFragment(activity).showMessage("正在初始化数据...");
        // zip needs one item from every source, so the combined Boolean appears only after both
        // inits and the boot ad have emitted. An error from any of them ends the whole stream.
        return Observable.zip(
                VideoActivity.getPlayPluginViewModel(activity).init()
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new ProgressSetter10Subscribe(this))
                        .doAfterNext(new ProgressSetter30(this)),
                VideoActivity.getChannelListViewModel(activity).init()
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new ProgressSetter10(this))
                        .doAfterNext(new ProgressSetter40(this)),
                VideoActivity.getBootAdFragment(activity).waitBootAd(),
                new InitCombiner(this));
    }
}
