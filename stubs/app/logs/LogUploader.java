package app.logs;

import android.content.Context;

import com.torletro.utils.log.Log;

/**
 * Stand-in for the log uploader (it sends the device log to an upload service that is not rebuilt):
 * nothing is uploaded; start and stopUpload only say so.
 */
public class LogUploader {

    private static final LogUploader INSTANCE = new LogUploader();

    public static LogUploader getInstance() {
        return INSTANCE;
    }

    public void start(Context context, String server, String name) {
        Log.i("LogUploader: no log upload service, nothing sent");
    }

    public void stopUpload() {
    }
}
