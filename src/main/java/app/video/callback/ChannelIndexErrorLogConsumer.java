/*
 * Error handler of the delayed channel-selection Observable in ChannelIndexesConsumer; it hands
 * the throwable to Log.t, and that stream then ends.
 */
package app.video.callback;

import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class ChannelIndexErrorLogConsumer implements Consumer<Throwable> {
    public final ChannelIndexesConsumer parent;

    public ChannelIndexErrorLogConsumer(ChannelIndexesConsumer parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
