/*
 * Error handler for a channel holder's EPG stream; each Throwable goes to Log.t, and the name view
 * keeps its text.
 */
package videoactivity.rx.adapter;

import com.teldefen.newlive.view.adapter.ChannelAdapter;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class EpgErrorLogger implements Consumer<Throwable> {

    public final ChannelAdapter.ChannelViewHolder holder;

    public EpgErrorLogger(ChannelAdapter.ChannelViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
