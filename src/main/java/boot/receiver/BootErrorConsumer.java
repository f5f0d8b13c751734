/*
 * An RxJava Consumer of errors: each Throwable it receives is passed to Log.t, and the
 * LiveReceiver given at construction is kept in a public field.
 */
package boot.receiver;

import com.teldefen.newlive.receiver.LiveReceiver;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

/** Logs a failure of the receiver's delayed task. */
public class BootErrorConsumer implements Consumer<Throwable> {
    public final LiveReceiver receiver;

    public BootErrorConsumer(LiveReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
