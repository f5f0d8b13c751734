/*
 * Runs the shell sync command for each throttled signal, flushing buffered file writes to storage.
 */
package app.core.store.cache;

import com.torletro.utils.runtime.RuntimeUtils;

import io.reactivex.functions.Consumer;

public final class SyncConsumer implements Consumer<Boolean> {

    public SyncConsumer() {}

    @Override
    public void accept(Boolean aBoolean) {
        RuntimeUtils.runCmd("sync");
    }
}
