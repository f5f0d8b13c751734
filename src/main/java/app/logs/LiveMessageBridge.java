package app.logs;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Hands channel requests from intents (a channel number, a channel name, next/prev) to the
 * channel list. A request sent while nobody listens stays pending until taken once.
 */
public class LiveMessageBridge {
    public static final LiveMessageBridge instance = new LiveMessageBridge();

    public final PublishSubject<String> sendSubject = PublishSubject.create();
    public final PublishSubject<String> receiveSubject = PublishSubject.create();
    public final PublishSubject<Boolean> flagSubject = PublishSubject.create();

    public String pendingSendText;
    public String pendingReceiveText;

    public static LiveMessageBridge getInstance() {
        return instance;
    }

    public synchronized void send(String num) {
        if (!sendSubject.hasObservers()) {
            pendingSendText = num;
        }
        sendSubject.onNext(num);
    }

    public synchronized void receive(String name) {
        if (!receiveSubject.hasObservers()) {
            pendingReceiveText = name;
        }
        receiveSubject.onNext(name);
    }

    public void notifyFlag(boolean next) {
        flagSubject.onNext(next);
    }

    public Observable<String> sendStream() {
        return sendSubject;
    }

    public Observable<String> receiveStream() {
        return receiveSubject;
    }

    public Observable<Boolean> flagStream() {
        return flagSubject;
    }

    public synchronized String takePendingSendText() {
        String text = pendingSendText;
        pendingSendText = null;
        return text;
    }

    public synchronized String takePendingReceiveText() {
        String text = pendingReceiveText;
        pendingReceiveText = null;
        return text;
    }
}
