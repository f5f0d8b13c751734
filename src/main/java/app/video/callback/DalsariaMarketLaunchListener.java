/*
 * Dialog button handler: asks the PackageManager for the launch intent of a fixed package name and
 * starts that activity, or shows a short toast when there is none.
 */
package app.video.callback;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.teldefen.newlive.view.VideoActivity;

/**
 * Opens the Dalsaria market from a dialog button if that package is installed.
 */
public class DalsariaMarketLaunchListener implements DialogInterface.OnClickListener {
    public final VideoActivity activity;

    public DalsariaMarketLaunchListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("com.dangbeimarket");
        // getLaunchIntentForPackage returns null both when the package is absent and when it has
        // no launcher entry, so the toast covers both cases.
        if (intent == null) {
            Toast.makeText(activity, "还未安装当贝，请先安装", Toast.LENGTH_SHORT).show();
        } else {
            activity.startActivity(intent);
        }
    }
}
