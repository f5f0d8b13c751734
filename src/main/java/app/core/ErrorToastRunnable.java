/*
 * Shows a long toast with the generic error string, using the crash handler's app as the context;
 * any exception from building or showing the toast is only logged.
 */
package app.core;

import android.widget.Toast;

import com.teldefen.Wihome_videoplayer3.R;
import com.torletro.utils.log.Log;

public class ErrorToastRunnable implements Runnable {

    private final CrashHandler crashHandler;

    public ErrorToastRunnable(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        try {
            Toast.makeText(crashHandler.app, R.string.something_error, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.t(e);
        }

    }
}
