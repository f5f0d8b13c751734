/*
 * Error consumer for a MultiCategoryFragment stream that only logs each Throwable through Log.t.
 * The owner field is kept but not used.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class ChannelErrorLogConsumer implements Consumer<Throwable> {

    public final MultiCategoryFragment owner;

    public ChannelErrorLogConsumer(MultiCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
