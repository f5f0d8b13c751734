/*
 * Combines the time-shift seek bar, the floating program label above it and a pause indicator into
 * one overlay, and forwards playback-position calls to the seek bar. The two-argument constructor
 * inflates the layout and links the seek bar to the label before it styles the pause text, so the
 * child views exist before any other method runs. Key presses go through fastForward, which moves
 * the seek bar first and then refreshes the label text from the bar's new position. Program lists
 * also pass through here, and the overlay records which channel it accepted them for.
 */
package com.dalsaria.standard.live.view.player.timeshift;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.xlog.XLog;

import java.util.List;

public class TimeShiftControllerView extends GonRelativeLayout {
    public static final String TAG = "TimeShiftControllerView";

    public TimeShiftTopInfoView timeShiftTopInfoView;
    public TimeShiftSeekBar playSeekBar;
    public GonLinearLayout llPlayState;
    public GonTextView tvPlayState;
    /**
     * Set when a non-empty program list arrives, or after enough empty ones; read back through
     * getShowChannelId.
     */
    public String showChannelId;
    /**
     * Counts consecutive empty program lists; any non-empty list resets it to 0.
     */
    public int tryTime;
    /**
     * Last playTime given to fastForward; setProgramInfo passes it on so the seek bar can use the
     * player's time while the overlay is hidden.
     */
    public long currentPlayTime;

    public String getShowChannelId() {
        return showChannelId;
    }

    public TimeShiftControllerView(Context context) {
        super(context, null);
    }

    public TimeShiftControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initData();
    }

    /**
     * Colours the pause text white before the first 「, in the accent colour from 「 through 」 (end
     * + 1 because span ends are exclusive), and white after it. If setSpan throws for an index of
     * -1, the catch keeps the text unstyled.
     */
    private void initData() {
        try {
            String message = tvPlayState.getText().toString();
            int begin = message.indexOf("「");
            int end = message.indexOf("」");
            Log.i(TAG, "initData: " + begin + "  " + end);
            SpannableString stringBuilder = new SpannableString(message);
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.white));
            stringBuilder.setSpan(blackSpan, 0, begin, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_FF00D6FF));
            stringBuilder.setSpan(redSpan, begin, end + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ForegroundColorSpan blackSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.white));
            stringBuilder.setSpan(blackSpan1, end + 1, message.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvPlayState.setText(stringBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.time_shift_controller_view, this, true);
        playSeekBar = findViewById(R.id.timeShift_seekBar);
        timeShiftTopInfoView = findViewById(R.id.timeShift_top_info_view);
        llPlayState = findViewById(R.id.timeShift_ll_play_state);
        tvPlayState = findViewById(R.id.timeShift_tv_play_state);
        // Must come after the findViewById calls, because the seek bar positions this label on
        // every fastForward and initPlayBackSecond.
        playSeekBar.setPlayBackControllerView(timeShiftTopInfoView);
    }

    public void fastForward(boolean isDecrease, long totalPlayBackTime, long playTime) {
        this.currentPlayTime = playTime;
        // isShowing decides whether the bar moves its position or only resyncs to playTime; the
        // label refresh that follows reads the updated position.
        playSeekBar.fastForward(isDecrease, totalPlayBackTime, playTime, isShowing());
        setProgramInfo();
    }

    public long getCurrentPlayBackMillSecond() {
        return playSeekBar.getCurrentPlayBackMillSecond();
    }

    public long getPlayBackSecond() {
        return playSeekBar.getPlayBackSecond();
    }

    public void initPlayBackSecond(long maxTotalPlayBackTime) {
        playSeekBar.initPlayBackSecond(maxTotalPlayBackTime);
    }

    public boolean isShowing() {
        return getVisibility() == GonView.VISIBLE;
    }

    public void recoverStepSpeed() {
        playSeekBar.recoverStepSpeed();
    }

    public void setCurrentPlayBackMillSecond(long currentPlayBackMillSecond) {
        playSeekBar.setCurrentPlayBackMillSecond(currentPlayBackMillSecond);
    }

    public void setImagePlayState(boolean isPlaying) {
        if (!isPlaying) {
            llPlayState.setVisibility(GonView.VISIBLE);
        } else {
            llPlayState.setVisibility(GonView.GONE);
        }
    }

    /**
     * A non-empty list accepts the channel at once. Empty lists only count: calls seen with
     * tryTime 0 to 3 leave showChannelId unchanged, and the fifth consecutive empty call (tryTime
     * 4) accepts the channel anyway.
     */
    public void setProgramBeanList(List<CommonChannelProgramBean> programBeans, String channelId, long maxTotalPlayBackTime) {
        playSeekBar.setProgramBeanList(programBeans, maxTotalPlayBackTime);
        if (!CollectionUtil.isEmpty(programBeans)) {
            showChannelId = channelId;
            tryTime = 0;
        } else {
            XLog.i(TAG, "setProgramBeanList tryTime" + tryTime);
            if (tryTime > 3) {
                showChannelId = channelId;
            }
            tryTime++;
        }
    }

    public void setProgramInfo() {
        this.timeShiftTopInfoView.setProgramInfo(playSeekBar.getCurrentPlayBackTime(currentPlayTime, isShowing()), playSeekBar.getCurrentProgramName());
    }

    public void setShow(boolean show) {
        // INVISIBLE keeps the overlay's layout space, and isShowing treats it as hidden; showing
        // the overlay always hides the pause indicator.
        setVisibility(show ? GonView.VISIBLE : GonView.INVISIBLE);
        if (show) {
            llPlayState.setVisibility(GonView.GONE);
        }
    }

    public void setShow(boolean show, boolean playStatus, boolean isPlaying) {
        setShow(show);
        // Runs after setShow so it can bring back the indicator that setShow just hid; the
        // indicator appears only when playStatus is true and isPlaying is false.
        if (!isPlaying) {
            if (playStatus) {
                llPlayState.setVisibility(GonView.VISIBLE);
            }
        }
    }
}
