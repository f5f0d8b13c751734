/*
 * Shows the using_fake warning toast on every tick it receives, and ends the app's own process
 * once the tick value is large enough.
 */
package app.video.callback;

import android.os.Process;
import android.widget.Toast;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Consumer;

/**
 * 盗版使用提示并 kill
 */
public class FakeUsageKiller implements Consumer<Long> {
    public final VideoActivity videoActivity;

    public FakeUsageKiller(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void accept(Long step) {
        Toast.makeText(videoActivity, R.string.using_fake, Toast.LENGTH_SHORT).show();
        // The step must be above 3: steps up to 3 only show the toast, while step 4 shows it and
        // then kills.
        if (step > 3) Process.killProcess(Process.myPid());
    }
}
