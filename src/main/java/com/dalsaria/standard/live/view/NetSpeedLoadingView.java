/*
 * Shows a full-view loading overlay with a looping Lottie animation and a live network-speed
 * readout. showNetSpeedLoadView plays the overlay at once on the first call and delays every later
 * call by 4 seconds. hideNetSpeedLoadingView cancels a pending start, stops speed sampling and
 * hides the overlay. The shared flags and helpers let repeated show calls skip restarting anything
 * that is already running.
 */
package com.dalsaria.standard.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.util.FontHelper;
import com.dalsaria.standard.live.util.LottieHelper;
import com.dalsaria.standard.live.util.NetWorkSpeedUtils;
import com.dalsaria.standard.live.util.SpeedWeakHandler;

public class NetSpeedLoadingView extends GonLinearLayout {

    public GonTextView tvNetSpeed;
    public GonLottieAnimationView lottieView;

    public SpeedWeakHandler loadingHandler;
    public NetWorkSpeedUtils loadingNetworkSpeed;
    public Context context;

    public boolean isFirstPlaying = true;
    public boolean isPlaying;
    /**
     * One Runnable instance is kept so that removeCallbacks can match and cancel exactly the start
     * that was posted earlier.
     */
    public Runnable showLoadingViewRunnable = this::startPlaying;


    public NetSpeedLoadingView(Context context) {
        this(context, null);
    }

    public NetSpeedLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_net_speed_loading, this);

        this.lottieView = findViewById(R.id.view_net_speed_loading_lottie);

        this.tvNetSpeed = findViewById(R.id.view_net_speed_loading_tv_speed);
        this.tvNetSpeed.setTypeface(FontHelper.getNumRegular());

        this.lottieView.setImageAssetsFolder(LottieHelper.getLottieImageFolder());
        this.lottieView.setAnimation(LottieHelper.loadLottieFile("net_speed_loading.json"));
        // A repeat count of Integer.MAX_VALUE keeps the animation looping for as long as the
        // overlay is shown.
        this.lottieView.setRepeatCount(Integer.MAX_VALUE);
    }

    /**
     * 首次播放立即执行loading
     * 否则延迟4秒执行loading
     */
    public void showNetSpeedLoadView() {
        // isFirstPlaying is never set back to true, so only the first call on this instance plays
        // at once.
        if (isFirstPlaying) {
            startPlaying();
            isFirstPlaying = false;
        } else {
            // Removing the pending start before posting it again restarts the 4-second timer
            // instead of stacking starts. For example, calls at 0s and 3s lead to a single start
            // at 7s.
            lottieView.removeCallbacks(showLoadingViewRunnable);
            lottieView.postDelayed(showLoadingViewRunnable, 4000);
        }
    }

    private void startPlaying() {
        // bringToFront runs only when the overlay becomes visible, so it is drawn above its
        // sibling views.
        if (this.getVisibility() != View.VISIBLE) {
            this.setVisibility(VISIBLE);
            this.bringToFront();
        }

        // The handler, which is tied to tvNetSpeed, is created once and then reused across every
        // show and hide.
        if (loadingHandler == null) {
            loadingHandler = new SpeedWeakHandler(tvNetSpeed);
        }
        // hideNetSpeedLoadingView sets this to null, so each new show creates a fresh speed
        // sampler and starts it again.
        if (loadingNetworkSpeed == null) {
            loadingNetworkSpeed = new NetWorkSpeedUtils(context, loadingHandler);
            loadingNetworkSpeed.startShowNetSpeed();
        }

        tvNetSpeed.setVisibility(View.VISIBLE);

        // This guard stops repeated show calls from restarting the animation while it is already
        // running.
        if (!isPlaying) {
            lottieView.playAnimation();
            isPlaying = true;
        }
    }

    public boolean isShowing() {
        return this.getVisibility() == VISIBLE;
    }

    public void hideNetSpeedLoadingView() {
        lottieView.removeCallbacks(showLoadingViewRunnable);

        if (loadingNetworkSpeed != null) {
            loadingNetworkSpeed.cancel();
            loadingNetworkSpeed = null;
        }
        // isPlaying is reset only inside this branch, so hiding an overlay that is not visible
        // leaves the flag as it was.
        if (isShowing()) {
            tvNetSpeed.setText("");
            tvNetSpeed.setVisibility(GONE);
            this.setVisibility(GONE);
            isPlaying = false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops a delayed start that is still pending from running after the view has left the
        // window.
        lottieView.removeCallbacks(showLoadingViewRunnable);
    }

}
