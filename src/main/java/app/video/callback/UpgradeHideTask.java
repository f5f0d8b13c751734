/*
 * Hides the upgrade container with INVISIBLE, which keeps its layout space, then moves focus to
 * the base fragment container so key input does not stay on the hidden view.
 */
package app.video.callback;

import android.view.View;

import com.teldefen.newlive.view.VideoActivity;

/**
 * 隐藏升级
 */
public class UpgradeHideTask implements Runnable {
    public final VideoActivity videoActivity;

    public UpgradeHideTask(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void run() {
        videoActivity.upgradeFragmentContainer.setVisibility(View.INVISIBLE);
        videoActivity.baseFragmentContainer.requestFocus();
    }
}
