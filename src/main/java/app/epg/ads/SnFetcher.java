/*
 * Waits for a serial number by registering a SnReceiver as the manager's callback. The emitter
 * stays open until that callback runs.
 */
package app.epg.ads;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class SnFetcher implements ObservableOnSubscribe<String> {
    public final AuthManager manager;

    public SnFetcher(AuthManager authManager) {
        this.manager = authManager;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        AuthManager.setSnCallback(manager, new SnReceiver(this, emitter));
    }
}
