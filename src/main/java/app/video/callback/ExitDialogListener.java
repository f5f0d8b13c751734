/*
 * Dialog button handler that finishes the activity and then kills the app's own process through
 * its PID, whichever button index was pressed.
 */
package app.video.callback;

import android.content.DialogInterface;

import com.teldefen.newlive.view.VideoActivity;

public class ExitDialogListener implements DialogInterface.OnClickListener {
    public final VideoActivity activity;

    public ExitDialogListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
        // 直接杀死进程
        android.os.Process.killProcess(android.os.Process.myPid());    //获取PID

    }
}
