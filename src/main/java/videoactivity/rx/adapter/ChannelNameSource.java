/*
 * Creates a stream of strings from the channel adapter: each subscription installs a
 * StringEmitterCallback as the adapter's channel select listener, and every string that listener
 * receives becomes an onNext.
 */
package videoactivity.rx.adapter;

import com.teldefen.newlive.view.adapter.ChannelAdapter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ChannelNameSource implements ObservableOnSubscribe<String> {

    public final ChannelAdapter adapter;

    public ChannelNameSource(ChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        ChannelAdapter.setChannelSelectListener(adapter, new StringEmitterCallback(this, emitter));
    }
}
