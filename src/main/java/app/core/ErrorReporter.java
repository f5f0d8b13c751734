/*
 * Acts as an RxJava error consumer that logs each throwable and reports it to TCAgent against the
 * app, the same first two steps CrashHandler takes.
 */
package app.core;

import com.teldefen.newlive.App;
import com.tendcloud.tenddata.TCAgent;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class ErrorReporter implements Consumer<Throwable> {

    private final App app;

    public ErrorReporter(App app) {
        this.app = app;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
        TCAgent.onError(app, throwable);
    }
}
