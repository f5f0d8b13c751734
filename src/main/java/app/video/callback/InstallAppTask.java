/*
 * Runnable wrapper around PackageUtils.installApp, passing the activity, the file and the app's
 * package name, so the install can be handed to an executor or handler.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.sys.PackageUtils;

import java.io.File;

public class InstallAppTask implements Runnable {
    public final VideoActivity videoActivity;

    public final File file;

    public InstallAppTask(VideoActivity videoActivity, File file) {
        this.videoActivity = videoActivity;
        this.file = file;
    }

    @Override
    public void run() {
        PackageUtils.installApp(videoActivity, file, "com.teldefen.Wihome_videoplayer3");
    }
}
