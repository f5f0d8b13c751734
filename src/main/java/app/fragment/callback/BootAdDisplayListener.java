/*
 * Receives the ad manager's lifecycle events for the boot ad fragment. Trigger, skip, close,
 * finish, terminate and failure each call BootAdFragment.finishAd to leave the ad. Fetch, display
 * and failure are also counted as TCAgent analytics events, tagged with the fragment's current
 * activity.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.BootAdFragment;
import com.dalsaria.euthenia.manager.OnAdDisplayListener;
import com.tendcloud.tenddata.TCAgent;
import com.torletro.utils.log.Log;

public class BootAdDisplayListener implements OnAdDisplayListener {

    public final BootAdFragment fragment;

    public BootAdDisplayListener(BootAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTriggered() {
        BootAdFragment.finishAd(fragment);
    }

    @Override
    public void onFetch() {
        Log.i("dalsaria fetch");
        TCAgent.onEvent(fragment.getActivity(), "广告解析成功次数", "当贝广告");
    }

    @Override
    public void onDisplaying() {
        Log.i("dalsaria displaying");
        TCAgent.onEvent(fragment.getActivity(), "广告展示次数", "当贝广告");
    }

    @Override
    public void onSkipped() {
        BootAdFragment.finishAd(fragment);
    }

    @Override
    public void onClosed() {
        BootAdFragment.finishAd(fragment);
    }

    @Override
    public void onFinished() {
        Log.i("Dalsaria ad finished!");
        BootAdFragment.finishAd(fragment);
    }

    @Override
    public void onTerminated() {
        BootAdFragment.finishAd(fragment);
    }

    @Override
    public void onFailed(Throwable throwable) {
        BootAdFragment.finishAd(fragment);
        // A failure both ends the ad flow and counts a failure event, so a failed ad does not
        // leave the fragment waiting on the ad.
        TCAgent.onEvent(fragment.getActivity(), "广告失败次数", "当贝广告");
    }
}
