/*
 * Runs the playback progress bar shown in full-screen play: a PlayBackSeekBar, current and total
 * time labels, and a play/pause icon. openSuccess sets the duration and restores a saved position.
 * While the bar is shown, a one-second timer pulls the current time from the activity's
 * FullPlayViewModel and moves the bar. startSeek and stopSeek bracket a remote-driven seek: while
 * isStartSeeking is true the timer stops overwriting the bar, so the target built up by repeated
 * startSeek calls stays on screen and can be read with getCurrentProgress.
 */
package com.dalsaria.standard.live.view.player.playback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.fullplay.FullPlayViewModel;
import com.dalsaria.standard.live.livemanager.area.hunan.util.DateFormatUtil;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.dalsaria.standard.live.util.ViewUtil;
import com.dalsaria.standard.live.view.XTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * @Description 描述: 全屏播放下 进度条
 */
public class PlayBackProgressView extends GonRelativeLayout {
    public static final String TAG = "PlayBackProgressView";

    public PlayBackSeekBar playerSeekBar;
    public XTextView playerTotalTimeTv;
    public XTextView playerCurrentTimeTv;
    public ImageView ivPlayState;
    /**
     * Obtained in initProgressView and shared with everything else in the same activity that asks
     * for FullPlayViewModel.
     */
    public FullPlayViewModel playViewModel;
    /**
     * True between startSeek and stopSeek; while it is set, showProgress and the timer leave the
     * bar alone.
     */
    public boolean isStartSeeking;
    /**
     * Subscription of the running one-second timer. It is kept after dispose, so closeTimer may
     * dispose it again, which RxJava treats as a no-op.
     */
    public Disposable timerDisposable;

    public String liveBackLastPlayUrl;
    /**
     * 回放播放到当前地址的历史记录
     */
    public long liveBackLastPlayPosition;
    /**
     * Duration passed to openSuccess and kept for getPercent; 0 until then.
     */
    public long max = 0;

    public long getLiveBackLastPlayPosition() {
        return liveBackLastPlayPosition;
    }

    public void setLiveBackLastPlayPosition(long liveBackLastPlayPosition) {
        this.liveBackLastPlayPosition = liveBackLastPlayPosition;
    }

    public PlayBackProgressView(Context context) {
        super(context);
        initProgressView();
    }

    public PlayBackProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initProgressView();
    }

    public PlayBackProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProgressView();
    }

    private void closeTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    private void initProgressView() {
        LayoutInflater.from(getContext()).inflate(R.layout.play_back_progeress_view, this, true);
        playerSeekBar = findViewById(R.id.player_seek_bar);
        playerTotalTimeTv = findViewById(R.id.player_total_time_tv);
        playerCurrentTimeTv = findViewById(R.id.player_current_time_tv);
        ivPlayState = findViewById(R.id.play_back_iv_play_state);
        playerTotalTimeTv.setNumMedium();
        playerCurrentTimeTv.setNumMedium();
        // The context must be a FragmentActivity or this cast throws. The ViewModel is scoped to
        // that activity, so other users of FullPlayViewModel in it get the same instance.
        playViewModel = ViewModelProviders.of((FragmentActivity) getContext()).get(FullPlayViewModel.class);
    }

    public void setImagePlayState(boolean isPlaying) {
        if (isPlaying) {
            ivPlayState.setImageResource(R.drawable.play_back_pause_icon);
        } else {
            ivPlayState.setImageResource(R.drawable.play_back_play_icon);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so it does not keep firing after the view leaves the window.
        closeTimer();
    }

    public void setShow(boolean isShow) {
        // Any running timer is disposed first, so calling setShow(true) twice does not leave two
        // timers updating the bar.
        closeTimer();
        if (isShow) {
            ViewUtil.showView(this);
            startCurrentTimer();
        } else {
            ViewUtil.hideView(this);
        }

    }

    /**
     * 每秒获取当前进度
     */
    private void startCurrentTimer() {
        // Ticks begin one second after subscribing and are delivered on the main thread, where the
        // views may be touched.
        Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnResultObserver<Long>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Stores the subscription so closeTimer can stop this timer.
                        timerDisposable = d;
                    }

                    @Override
                    public void onResult(Long aLong) {
                        // Checked here as well, so the view model is not queried during a seek.
                        if (!isStartSeeking) {
                            showProgress(playViewModel.getCurrentPlayTime());
                        }
                    }

                    @Override
                    public void onError(RxCompatException exception) {

                    }
                });
    }

    public boolean isStartSeeking() {
        return isStartSeeking;
    }

    public long getCurrentProgress() {
        // During a seek this is the pending target set by startSeek, not the playing position.
        return playerSeekBar != null ? playerSeekBar.getProgress() : 0;
    }

    /**
     * 实时更新当前进度
     */
    public void showProgress(long currentPosition) {
        if (!isStartSeeking) {
            playerSeekBar.setProgress(currentPosition);
            playerCurrentTimeTv.setText(DateFormatUtil.formatDuration(currentPosition));
        }
    }

    public void openSuccess(long duration) {
        max = duration;
        playerSeekBar.setMax(duration);
        playerTotalTimeTv.setText(" /" + DateFormatUtil.formatDuration(duration));
        // A saved position is shown only when it is above 0, and the seek bar clamps it to the new
        // duration. For example, a saved 30,000 with duration 120,000 puts the thumb a quarter of
        // the way along.
        if (liveBackLastPlayPosition > 0) {
            playerSeekBar.setProgress(liveBackLastPlayPosition);
            playerCurrentTimeTv.setText(DateFormatUtil.formatDuration(liveBackLastPlayPosition));
        } else {
            playerSeekBar.setProgress(0);
            playerCurrentTimeTv.setText("00:00");
        }
    }

    /**
     * Multiplier for long presses: 4 × 15,000 ms gives 60,000 ms per step.
     */
    public static final int STEP_TIMES = 4;

    //快进 or快退 移动指定毫秒数
    public static final int STEP_SECOND = 15 * 1000;

    /**
     * 开始进行快进或快退
     */
    public void startSeek(boolean isFastForward, boolean isLongClick) {
        // Set before the bar moves, so the next timer tick cannot overwrite the new position.
        isStartSeeking = true;

        int step = isLongClick ? STEP_SECOND * STEP_TIMES : STEP_SECOND;

        if (isFastForward) {
            long progress = playerSeekBar.getProgress();
            // Not clamped here; the seek bar limits the result to 0..max. For example, 50,000 +
            // 15,000 with max 60,000 stays at 60,000, and 30,000 − 60,000 on a long rewind becomes
            // 0.
            playerSeekBar.setProgress(progress + step);
        } else {
            playerSeekBar.setProgress(playerSeekBar.getProgress() - step);
        }
        // The label reads the clamped value back from the bar, so it matches where the thumb was
        // drawn.
        playerCurrentTimeTv.setText(DateFormatUtil.formatDuration(playerSeekBar.getProgress()));
    }

    public void stopSeek() {
        // Only clears the flag; the next timer tick moves the bar back to the view model's time.
        isStartSeeking = false;
    }

    public String getLiveBackLastPlayUrl() {
        return liveBackLastPlayUrl;
    }

    public void setLiveBackLastPlayUrl(String liveBackLastPlayUrl) {
        this.liveBackLastPlayUrl = liveBackLastPlayUrl;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public int getPercent() {
        // Based on the saved history position, not the live progress: 30,000 of 120,000 gives 25,
        // and the int cast truncates any fraction. The result is 0 while no duration is set.
        return max != 0 ? (int) (liveBackLastPlayPosition * 1.0f / max * 100.0f) : 0;
    }
}
