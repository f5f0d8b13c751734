/*
 * Works as a Callable that passes the held app to AppUtils.checkApp and returns its boolean result
 * when invoked.
 */
package app.core;

import com.teldefen.newlive.App;

import app.core.misc.utils.AppUtils;

import java.util.concurrent.Callable;

public class StartupChecker implements Callable<Boolean> {

    private final App app;

    public StartupChecker(App app) {
        this.app = app;
    }

    @Override
    public Boolean call() {
        return AppUtils.checkApp(app);
    }
}
