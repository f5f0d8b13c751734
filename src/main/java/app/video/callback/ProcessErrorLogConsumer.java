/*
 * Error handler of the primary-category chain in ChannelIndexesConsumer. A failed scroll, lookup
 * or select is logged with Log.t, and the chain ends.
 */
package app.video.callback;

import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class ProcessErrorLogConsumer implements Consumer<Throwable> {
    public final ChannelIndexesConsumer parent;

    public ProcessErrorLogConsumer(ChannelIndexesConsumer parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
