/*
 * Draws a horizontal seek bar on a canvas: a gradient-filled progress track with a rounded start,
 * a translucent remaining track with a rounded end, and a thumb made of two circles. setMax and
 * setProgress hold the values; setProgress clamps into 0..max and requests a redraw. onDraw
 * derives every position from the measured width and height.
 */
package com.dalsaria.standard.live.view.player.playback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.palaemon.view.DBView;
import com.dalsaria.standard.live.R;
import com.dalsaria.xlog.XLog;

public class PlayBackSeekBar extends DBView {

    public Paint paintProgressBackground;

    public Paint paintProgress;

    public Paint paintThumb;

    public Paint circlePaint;

    public long max = 100;

    public long progress = 0;

    public LinearGradient linearGradient;

    public PlayBackSeekBar(Context context) {
        super(context);
        init();
    }

    public PlayBackSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayBackSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        paintProgress = new Paint();
        paintProgress.setStyle(Paint.Style.FILL);
        paintProgress.setColor(Color.RED);
        paintProgress.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);

        //进度条背景
        paintProgressBackground = new Paint();
        paintProgressBackground.setStyle(Paint.Style.FILL);
        // Translucent white, with alpha 0x66 out of 0xff.
        paintProgressBackground.setARGB(0x66, 0xff, 0xff, 0xff);
        paintProgressBackground.setAntiAlias(true);

        paintThumb = new Paint();
        paintThumb.setStyle(Paint.Style.STROKE);
        paintThumb.setAntiAlias(true);


    }

    public long getMax() {
        return max;
    }

    public void setMax(long max) {
        this.max = max;
    }

    public void setProgress(long progress) {
        // Values below 0 become 0, and anything at or above max becomes max; e.g. -5 becomes 0,
        // and 120 with max 100 becomes 100.
        if (progress < 0) {
            this.progress = 0;
        } else if (progress >= max) {
            this.progress = max;
        } else {
            this.progress = progress;
        }
        XLog.d("--seek--", "seekbar::" + progress);
        XLog.d("--seek--", "seekbar pro::" + this.progress);
        // postInvalidate may be called off the main thread; the redraw happens on a later frame.
        postInvalidate();
    }

    public long getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Built once, on the first draw, from the width measured at that time, and reused by the
        // progress paint and the outer thumb circle.
        if (linearGradient == null) {
            linearGradient = new LinearGradient(0, 0, width, 0, new int[]{0xFF2FA0E3, 0xFF1CC2C1}, null, Shader.TileMode.REPEAT);
            paintProgress.setShader(linearGradient);
        }

        // The thumb centre runs from height/2 to width − height/2, so the thumb stays inside the
        // view; with width 400, height 40 and progress 50 of 100 it is 0.5 × 360 + 20 = 200.
        float thumbX = (progress * 1.0f / max) * (width - height) + height / 2;

        // The track fills the middle half of the height: with height 40, top is 10 and bottom is
        // 30, and right stops a quarter-height short of the edge, at 390.
        int top = height / 2 - height / 4;
        int bottom = height / 2 + height / 4;
        int right = width - height / 4;


        //开头圆
        int round = height / 4;
        // With height 40 the start cap has radius 10 and is centred at (10, 20), filled with the
        // progress gradient.
        canvas.drawCircle(round, height / 2, round, paintProgress);

        //结尾圆
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The right half of a circle closes the remaining track. It is drawn only on API 21
            // and above, where the float-coordinate drawArc overload exists.
            canvas.drawArc(width - height / 4 * 2, top, width, bottom, 270, 180, true, paintProgressBackground);

        }


        // The filled part ends half a track height (10 for height 40) before the thumb centre, and
        // the remaining part starts the same distance after it; with the thumb at 200 they span
        // 10..190 and 210..390.
        Rect rectProgress = new Rect(height / 4, top, (int) thumbX - (height - height / 2) / 2, bottom);

        canvas.drawRect(rectProgress, paintProgress);

        Rect rectProgressBg = new Rect((int) thumbX + (height - height / 2) / 2, top, right, bottom);
        canvas.drawRect(rectProgressBg, paintProgressBackground);

        // Outer thumb radius, 14 scaled to the screen by GonScreenAdapter.
        int newHeight = GonScreenAdapter.getInstance().scaleY(14);

        circlePaint.setColor(getResources().getColor(R.color.color_FF00D6FF));

        // 两个滑块圆共用同一圆心
        float thumbY = height - newHeight + height / 4;
        // The outer circle uses the same gradient as the filled track.
        circlePaint.setShader(linearGradient);
        canvas.drawCircle(thumbX, thumbY, newHeight, circlePaint);

        newHeight = GonScreenAdapter.getInstance().scaleY(5);
        // The shader is cleared so the inner circle is plain white.
        circlePaint.setShader(null);
        circlePaint.setColor(getResources().getColor(R.color.white));
        canvas.drawCircle(thumbX, thumbY, newHeight, circlePaint);
    }

}
