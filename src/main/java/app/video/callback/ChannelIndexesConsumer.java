/*
 * Applies a ChannelIndexes position to the video screen through two independent RxJava chains.
 * Each chain is kept in its own activity disposable slot, so a newer call replaces an older one.
 * One chain waits for the secondary tag callback to report a value and then selects the channel in
 * the matching category fragment. The other scrolls the primary category list and selects the
 * holder at the primary index.
 */
package app.video.callback;

import com.teldefen.newlive.model.livelist.ChannelIndexes;
import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ChannelIndexesConsumer implements Consumer<ChannelIndexes> {
    public final VideoActivity activity;

    public ChannelIndexesConsumer(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ChannelIndexes channelIndexes) {
        final int primaryIndex = channelIndexes.getPrimaryCategoryIndex();
        final int secondaryIndex = channelIndexes.getSecondaryCategoryIndex();
        final int channelIndex = channelIndexes.getChannelIndex();
        // The previous chain is disposed first, so an older ChannelIndexes cannot still select a
        // channel. On subscribe, IntegerEmitterSubscriber replaces the activity's secondary tag
        // callback. Only the first value reaches ChannelSelectConsumer, 50 ms after it is emitted
        // and on the main thread.
        VideoActivity.disposeSafely(activity, VideoActivity.getServerDisposable(activity));
        VideoActivity.setServerDisposable(activity,Observable.create(new IntegerEmitterSubscriber(this))
                        .delay(50, TimeUnit.MILLISECONDS,AndroidSchedulers.mainThread())
                        .firstElement()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ChannelSelectConsumer(this,channelIndex,secondaryIndex),new ChannelIndexErrorLogConsumer(this)));
        // The scroll runs at once in doOnSuccess. The holder lookup runs 50 ms later on the main
        // thread, after the scroll request, because findViewHolderForAdapterPosition only finds
        // positions the RecyclerView has laid out.
        VideoActivity.disposeSafely(activity, VideoActivity.getContinuousDisposable(activity));
        VideoActivity.setContinuousDisposable(activity,Single.just(primaryIndex)
                .doOnSuccess(new PrimaryCategoryScrollConsumer(this))
                .delay(50,TimeUnit.MILLISECONDS,AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new CategoryHolderLookupFunction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CategoryHolderSelectConsumer(this),new ProcessErrorLogConsumer(this)));
    }
}
