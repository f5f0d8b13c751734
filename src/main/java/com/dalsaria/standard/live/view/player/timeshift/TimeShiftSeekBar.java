/*
 * Draws a time-shift bar on which a one-hour window (PLAY_BACK_TIME seconds) spans mWillVisitWidth
 * pixels and ends at the reference time nowCalendar, with a tick, a start time and a name for each
 * program. The playback position is held as playBackSecond, the seconds behind that reference,
 * kept between 0 and maxTimeShift. fastForward moves it in steps that grow while presses keep
 * arriving and drop back to single steps one second after the last press. It then moves the
 * attached TimeShiftTopInfoView and scrolls the bar so the position stays under the label.
 * getCurrentPlayBackTime and getCurrentProgramName turn the position into the label's text.
 */
package com.dalsaria.standard.live.view.player.timeshift;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.util.CalendarUtil;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.standard.live.util.FontHelper;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.xlog.XLog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TimeShiftSeekBar extends GonView {
    public static final String TAG = "TimeShiftSeekBar";
    public Paint stepPaint;
    public Paint mBgPaint;

    public int mWidth;
    public int mWillVisitWidth;
    public int stepWidth = 0;
    public int stepHeight = 0;
    public int progressColor;
    public int progressBorder;

    /**
     * A press moves currentStep times STEP_SECOND, with currentStep 1, 5 or 10, which gives 15, 75
     * or 150 seconds.
     */
    public static final int STEP_SECOND = 15;
    public static final int STEP_MIDDLE_TIMES = 5;
    public static final int STEP_LARGE_TIMES = 10;
    public static final int RECOVER_SPEED_TIME_MILL = 1000;//1 second
    public static final int LONG_CHANGE_MIDDLE_SPEED_TIME_MILL = 300;//0.3 second
    public static final int LONG_CHANGE_LARGE_SPEED_TIME_MILL = 4000;//4 second

    /**
     * Seconds represented by mWillVisitWidth pixels; an x left of 0 lies more than this far before
     * nowCalendar.
     */
    public static final float PLAY_BACK_TIME = 3600;

    /**
     * Seconds the position lies behind nowCalendar; 0 means live.
     */
    public long playBackSecond = 0;
    /**
     * Time of the first press in the current burst; 0 means no burst is running.
     */
    public long startExecuteFasterMill = 0;
    public int currentStep = 1;
    public long currentPlayBackMillSecond;
    public LinearGradient linearGradient;//线性渐变

    /**
     * Bar extent computed in onDraw, widened by drawBg, and used by scrollTo as the leftmost
     * scroll position.
     */
    public int programStartX = 0;
    public int programEndX = 0;

    public TimeShiftTopInfoView playBackControllerView;
    public List<CommonChannelProgramBean> programBeanList;
    //计时器的Disposable
    public Disposable timerDisposable;

    /**
     * Right edges of the last time label and name label drawn in this frame; onDraw resets both to
     * 0 before it draws.
     */
    public int lastEndTimeX;
    public int lastEndProgramX;
    public int coincidenceOffset;
    /**
     * The reference "now" for every position and time conversion; only the constructor and
     * refreshCurrentTime replace it, so positions stay fixed between refreshes.
     */
    public Calendar nowCalendar;

    /**
     * Maximum shift in seconds; starts at three hours and is replaced by each fastForward and
     * initPlayBackSecond call.
     */
    public float maxTimeShift = 3600 * 3;

    public TimeShiftSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(TimeUtil.getCurrentTimeMill());

        initAttrs(context, attrs);
        initPaint();
    }

    public TimeShiftSeekBar(Context context) {
        super(context);
    }

    /**
     * Picks the step multiplier from how long the burst has run: under 300 ms keeps currentStep,
     * 300 ms up to 4000 ms gives 5, and over 4000 ms gives 10 (exactly 4000 ms keeps the previous
     * value). Each call restarts the one-second timer, so recoverStepSpeed runs only after a full
     * second with no presses.
     */
    private void calcCurrentStep() {
        long currentMill = TimeUtil.getCurrentTimeMill();
        long consumeMill = currentMill - startExecuteFasterMill;
        if (consumeMill >= LONG_CHANGE_MIDDLE_SPEED_TIME_MILL && consumeMill < LONG_CHANGE_LARGE_SPEED_TIME_MILL) {
            currentStep = STEP_MIDDLE_TIMES;
        } else if (consumeMill > LONG_CHANGE_LARGE_SPEED_TIME_MILL) {
            currentStep = STEP_LARGE_TIMES;
        }

        //重新计数
        cancelRecoverTimer();
        Observable.timer(RECOVER_SPEED_TIME_MILL, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so the next press or a detach can cancel this timer.
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        recoverStepSpeed();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void cancelRecoverTimer() {
        if (null != timerDisposable && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    //绘制进度条背景
    private void drawBg(Canvas canvas) {
        // The bar covers at least 0 to mWidth; a start left of 0 or an end right of mWidth is
        // kept, so the bar reaches past the visible area when scrolled.
        if (programStartX >= 0) {
            programStartX = 0;
        }
        if (programEndX < mWidth) {
            programEndX = mWidth;
        }
        // The strip is progressBorder thick and centred within the tick height; with stepHeight 13
        // and progressBorder 4 it runs from y 4 to y 8.
        canvas.drawRect(new Rect(programStartX, (stepHeight - progressBorder) / 2, programEndX, ((stepHeight - progressBorder) / 2) + progressBorder), mBgPaint);
    }

    /**
     * currentY carries the tick's x position. Each label is centred on it and skipped when it
     * would start within coincidenceOffset of the previous label's right edge. That edge is
     * recorded even for skipped labels, and the first label of a frame (last edge 0) is always
     * drawn.
     */
    private void drawText(Canvas canvas, int currentY, CommonChannelProgramBean item, int i) {
        String time = CalendarUtil.getHourMinuteSecond(item.getStartTimeStamp());
        stepPaint.setTextSize(GonScreenAdapter.getInstance().scaleX(28));
        stepPaint.setColor(getResources().getColor(R.color.alpha_85_white));
        Rect rect = new Rect();
        stepPaint.getTextBounds(time, 0, time.length(), rect);
        int timeMargin = GonScreenAdapter.getInstance().scaleY(15);

        int currentTimeX = currentY - rect.width() / 2;
        // The time baseline sits timeMargin plus the text height below the ticks; the name
        // baseline is a further scaled 27 + 5 pixels lower.
        int baseTimeY = stepHeight + timeMargin + rect.height();

        //与上一个text间隔超过coincidenceOffset才绘制，否则相重
        if (lastEndTimeX == 0 || currentTimeX > lastEndTimeX + coincidenceOffset) {
            canvas.drawText(time, currentY - rect.width() / 2, baseTimeY, stepPaint);
        }
        lastEndTimeX = currentTimeX + rect.width();

        String name = item.getName();
        stepPaint.setTextSize(GonScreenAdapter.getInstance().scaleX(24));
        stepPaint.setColor(getResources().getColor(R.color.alpha_54_white));
        Rect nameRect = new Rect();
        stepPaint.getTextBounds(name, 0, name.length(), nameRect);

        int nameMargin = GonScreenAdapter.getInstance().scaleY(5);
        int currentProgramX = currentY - nameRect.width() / 2;
        if (lastEndProgramX == 0 || currentProgramX > lastEndProgramX + coincidenceOffset) {
            canvas.drawText(name, currentProgramX, baseTimeY + GonScreenAdapter.getInstance().scaleY(27) + nameMargin, stepPaint);
        }
        lastEndProgramX = currentProgramX + nameRect.width();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeShiftSeekBar);
        // Border thickness comes from the progressBorder attribute, default 4, scaled for the
        // screen.
        progressBorder = GonScreenAdapter.getInstance().scaleX(typedArray.getInteger(R.styleable.TimeShiftSeekBar_progressBorder, 4));
        typedArray.recycle();
    }

    private void initPaint() {
        // Minimum horizontal gap required between neighbouring labels.
        coincidenceOffset = GonScreenAdapter.getInstance().scaleX(15);
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        stepWidth = GonScreenAdapter.getInstance().scaleX(2);
        stepHeight = GonScreenAdapter.getInstance().scaleY(13);

        stepPaint = new Paint();
        stepPaint.setAntiAlias(true);

        Typeface robotoRegular = FontHelper.getNumRegular();
        stepPaint.setTypeface(robotoRegular);
    }

    /**
     * While hidden, the position is first resynced to playTime so stepping starts from what is
     * actually playing. A press that would go past 0 or maxTimeShift returns before the speed
     * state changes.
     */
    public void fastForward(boolean isDecrease, long maxTotalPlayBackTime, long playTime, boolean isShow) {
        this.maxTimeShift = maxTotalPlayBackTime;
        XLog.i(TAG, "setTotalPlayBackTime: max totaltime" + maxTotalPlayBackTime + "  " + playBackSecond + "  " + isShow);

        if (!isShow) {
            refreshCurrentTime(playTime);
        }

        //判断是否到达最大或最小值
        if (!isDecrease && isArrivedMaxTime()) {
            return;
        }
        if (isDecrease && isArrivedMinTime()) {
            return;
        }

        //记录第一次开始执行加速的时间
        if (0 == startExecuteFasterMill) {
            // Only the first press of a burst sets this; recoverStepSpeed clears it again.
            startExecuteFasterMill = TimeUtil.getCurrentTimeMill();
        }

        calcCurrentStep();

        //处于显示状态才更新播放时间
        if (isShow) {
            // While hidden only the speed and the label margin update. Example: at 60 a step-5
            // decrease gives 60 - 75 = -15, clamped to 0; with a maximum of 10800 an increase from
            // 10790 gives 10805, clamped to 10800.
            if (isDecrease) {
                //减小不能小于0
                if (playBackSecond > 0) {
                    playBackSecond -= currentStep * STEP_SECOND;
                    if (playBackSecond < 0) {
                        playBackSecond = 0;
                    }
                } else {
                    playBackSecond = 0;
                }
            } else {
                // Stepping back may not pass the maximum time shift.
                playBackSecond += currentStep * STEP_SECOND;
                if (playBackSecond > maxTotalPlayBackTime) {
                    playBackSecond = maxTotalPlayBackTime;
                }
                Log.i(TAG, "fastForward: " + playBackSecond + "  " + maxTotalPlayBackTime);
            }
        }

        // The label moves before the scroll, because scrollTo checks whether the label has reached
        // its clamped margin.
        playBackControllerView.setLeftMargin(getStartTimeShiftWidth(), this);
        scrollTo();

        XLog.i(TAG, "playBackSecond:" + playBackSecond);
    }

    public int getBarCenterSize() {
        return stepHeight / 2;
    }

    public long getCurrentPlayBackMillSecond() {
        return currentPlayBackMillSecond;
    }

    public String getCurrentPlayBackTime(long nowPlayTime, boolean isShow) {
        XLog.i(TAG, "getCurrentPlayBackTime  " + nowPlayTime + "  " + isShow);
        //如果用户loading出来后拖动进度条，显示的当前正在播放的节目名称使用的时间就不能用loading出来时的时间了，需要使用用户的播放时间
        if (playBackSecond < maxTimeShift) {
            // Uses nowCalendar minus the shift when shown, when live or when no play time was
            // given, and otherwise the player's reported time.
            if (isShow || playBackSecond == 0 || nowPlayTime == 0) {
                currentPlayBackMillSecond = nowCalendar.getTimeInMillis() - playBackSecond * 1000;
            } else {
                currentPlayBackMillSecond = nowPlayTime;
            }
        } else {
            // At or past the limit, returns a start-limit message in whole hours (10800 gives 3)
            // and leaves currentPlayBackMillSecond unchanged.
            return String.format(getContext().getString(R.string.have_arrived_start_time), (int) (maxTimeShift / 60 / 60));
        }
        String hour;
        // Result is "time\nname", with the live string in place of the time at playBackSecond 0.
        if (playBackSecond == 0) {
            hour = getContext().getString(R.string.current_living);
        } else {
            hour = CalendarUtil.getHourMinuteSecond(currentPlayBackMillSecond);
        }
        return hour + "\n" + getCurrentProgramName();
    }

    public String getCurrentProgramName() {
        if (null != programBeanList) {
            // The first program whose inclusive start-to-end range contains the playback time
            // wins; with no match, the fallback resource string is returned.
            for (CommonChannelProgramBean listBean : programBeanList) {
                if (currentPlayBackMillSecond >= listBean.getStartTimeStamp() &&
                        currentPlayBackMillSecond <= listBean.getEndTimeStamp()) {
                    return listBean.getName();
                }
            }
        }
        return getResources().getString(R.string.live_temporary_program_info);
    }

    /**
     * draw方法前要首先计算当前应该画的线的位置
     */
    public int getCurrentStepWidthByCurrentTime(long startTimeStamp) {
        // Maps a timestamp to x = W - (seconds before nowCalendar / 3600) * W, where W is
        // mWillVisitWidth. With W 660, nowCalendar gives 660, 30 minutes earlier gives 330, 90
        // minutes earlier gives -330, and later times land right of W.
        long currentTime = nowCalendar.getTimeInMillis();
        int timeDistance = (int) ((currentTime - startTimeStamp) / 1000);
        return (int) (mWillVisitWidth - ((float) timeDistance / PLAY_BACK_TIME) * mWillVisitWidth);
    }

    public long getPlayBackSecond() {
        return playBackSecond;
    }

    public float getStartTimeShiftWidth() {
        // The same mapping driven by playBackSecond: 0 gives mWillVisitWidth and 1800 gives half
        // of it.
        return ((PLAY_BACK_TIME - playBackSecond) / PLAY_BACK_TIME) * mWillVisitWidth;
    }

    public void initPlayBackSecond(long maxTotalPlayBackTime) {
        playBackSecond = 0;
        //在配置playBackControllerView leftMargin前设置
        playBackControllerView.setLeftMargin(getStartTimeShiftWidth(), this);
        this.maxTimeShift = maxTotalPlayBackTime;
        scrollTo(0, 0);
        XLog.i(TAG, "initPlayBackSecond: init playBackSecond");
    }

    public boolean isArrivedMaxTime() {
        return playBackSecond >= maxTimeShift;
    }

    public boolean isArrivedMinTime() {
        return playBackSecond <= 0;
    }

    /**
     * Cancels the pending speed-recovery timer once the view leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelRecoverTimer();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Built once, from the size at the first draw, and reused afterwards.
        if (linearGradient == null) {
            int start = getResources().getColor(R.color.color_FF2FA0E3);
            int end = getResources().getColor(R.color.color_FF1CC2C1);
            linearGradient = new LinearGradient(0, 0, getWidth(), getHeight(), start, end, Shader.TileMode.MIRROR);
            mBgPaint.setShader(linearGradient);
        }

        lastEndTimeX = 0;
        lastEndProgramX = 0;

        if (!CollectionUtil.isEmpty(programBeanList)) {
            long startTime = programBeanList.get(0).getStartTimeStamp();
            long endTime = programBeanList.get(programBeanList.size() - 1).getEndTimeStamp();

            // If the first program started less than maxTimeShift plus one hour before now, the
            // bar's start is pushed back by that span. Example: with 10800 the span is 14400 s, so
            // a first program two hours old moves the start to six hours back.
            if ((TimeUtil.getCurrentTimeMill() - startTime) < (maxTimeShift + PLAY_BACK_TIME) * 1000) {
                startTime -= (maxTimeShift + PLAY_BACK_TIME) * 1000;
            }
            XLog.i(TAG, "paint time " + startTime + "  " + endTime);

            programStartX = getCurrentStepWidthByCurrentTime(startTime);
            programEndX = getCurrentStepWidthByCurrentTime(endTime);

            for (int i = 0; i < programBeanList.size(); i++) {
                CommonChannelProgramBean item = programBeanList.get(i);

                stepPaint.setColor(Color.WHITE);

                int currentY = getCurrentStepWidthByCurrentTime(item.getStartTimeStamp());

                canvas.drawRect(new Rect(currentY, 0, currentY + stepWidth, stepHeight), stepPaint);
                drawText(canvas, currentY, item, i);
            }
        } else {
            // With no programs the bar runs from maxTimeShift before now up to now, and drawBg
            // then widens it.
            programEndX = getCurrentStepWidthByCurrentTime(TimeUtil.getCurrentTimeMill());
            programStartX = getCurrentStepWidthByCurrentTime((long) (TimeUtil.getCurrentTimeMill() - maxTimeShift * 1000));
        }
        drawBg(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // mWillVisitWidth is 66% of the width, truncated, so a width of 1920 gives 1267.
        mWidth = w;
        //摆动的总宽度
        mWillVisitWidth = (int) ((float) mWidth * 0.66f);
    }

    /**
     * Ends the burst: the next press starts at single steps and restarts burst timing.
     */
    public void recoverStepSpeed() {
        startExecuteFasterMill = 0;
        currentStep = 1;
        XLog.i(TAG, "onNext: 恢复速度" + currentStep);
    }

    /**
     * Moves the reference time to now. playBackSecond is recomputed from playTime only when both
     * are nonzero, so live stays live; a playTime 30 minutes before now gives 1800.
     */
    public void refreshCurrentTime(long playTime) {
        nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(TimeUtil.getCurrentTimeMill());
        if (playTime != 0 && playBackSecond != 0) {
            playBackSecond = (nowCalendar.getTimeInMillis() - playTime) / 1000;
        }
        invalidate();
    }

    public void scrollTo() {
        //toScrollX应减去PlayBackControllerView.getProgramHalfWidth()防止控件整体缩小后保持不了原位
        int toScrollX = (int) getStartTimeShiftWidth() - playBackControllerView.getStartScrollX() - playBackControllerView.getProgramHalfWidth();
        // The bar scrolls only while the label sits at its clamped minimum (getStartScrollX);
        // before that, the label moves instead. The scroll never goes left of programStartX.
        if (playBackControllerView.getLeftMargin() == playBackControllerView.getStartScrollX()) {
            if (toScrollX < programStartX) {
                toScrollX = programStartX;
            }
            XLog.i(TAG, "scrollTo: " + toScrollX);
            scrollTo(toScrollX, 0);
        }
    }

    public void setCurrentPlayBackMillSecond(long currentProgramStartTimeStamp) {
        this.currentPlayBackMillSecond = currentProgramStartTimeStamp;
    }

    /**
     * Must be set before fastForward, initPlayBackSecond or scrollTo, because each of them uses
     * this label.
     */
    public void setPlayBackControllerView(TimeShiftTopInfoView playBackControllerView) {
        this.playBackControllerView = playBackControllerView;
    }

    public void setProgramBeanList(List<CommonChannelProgramBean> programBeanList, long maxTotalPlayBackTime) {
        // Each new list first resets the position to live and the scroll to 0.
        initPlayBackSecond(maxTotalPlayBackTime);
        this.programBeanList = programBeanList;

        // The position starts at the first program with status 1; the list is kept by reference.
        if (this.programBeanList != null) {
            for (CommonChannelProgramBean listBean : this.programBeanList) {
                if (listBean.getStatus() == 1) {
                    currentPlayBackMillSecond = listBean.getStartTimeStamp();
                    break;
                }
            }
        }
    }
}
