/*
 * Handles the outcome of launching the live component. On failure, it builds the activity's
 * fallback view and checks the network. On success, it turns off width adaptation, starts the play
 * plugin init and finishes this activity.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.teldefen.newlive.viewmodel.PlayPluginViewModel;
import com.dalsaria.standard.live.OnLaunchLiveListener;
import com.torletro.utils.log.Log;

/**
 * {@link VideoActivity} helper
 */
@SuppressWarnings("WeakerAccess")
public class LiveLaunchListener implements OnLaunchLiveListener {
    public final VideoActivity activity;

    public LiveLaunchListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpenLiveFail(int errorCode, String errorMsg) {
        Log.i("start ExampleLive");
        VideoActivity.initView2(activity);
        VideoActivity.checkNetwork(activity);
    }

    @Override
    public void onOpenLiveSuccess() {
        Log.i("start DalsaRiaLive");
        VideoActivity.setUseWidthAdapt(activity, false);
        // The init stream is subscribed only to start it, and its emitted items are not read
        // before the activity finishes.
        androidx.lifecycle.ViewModelProviders.of(activity).get(PlayPluginViewModel.class).init().subscribe();
        activity.finish();
    }
}
