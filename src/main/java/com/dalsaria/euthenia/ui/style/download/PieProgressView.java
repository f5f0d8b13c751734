/*
 * Draws a translucent dark pie overlay that shrinks clockwise from 12 o'clock as progress rises
 * from 0 to 100, uncovering whatever lies beneath. setProgress stores the value and invalidates,
 * and onDraw turns it into arc angles. pause sets a flag that makes setProgress drop values until
 * resume, and cancels the animator if it is running. The view always measures to a scaled 80x80,
 * and the arc bounds follow its actual size.
 */
package com.dalsaria.euthenia.ui.style.download;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.euthenia.util.LayoutAdapter;
import com.dalsaria.euthenia.util.log.Logger2;

public class PieProgressView extends View {

    /**
     * This is 360 degrees spread over 100 percent.
     */
    public final float degreesPerPercent = 3.6f;
    public final float initialAngle = -90.0f; // 起始角度（从12点方向开始）

    public Paint bgPaint;
    public Paint progressPaint;
    public RectF arcBounds; // 扇形绘制区域

    public float startAngle;
    public float sweepAngle;
    public float unusedAngle;
    public float progress;
    public ValueAnimator animator;
    public OnCompleteListener completeListener;
    /**
     * While true, setProgress discards incoming values.
     */
    public boolean paused;

    public PieProgressView(Context context) {
        this(context, null);
    }

    public PieProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        // 背景画笔（完全透明）
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(Color.parseColor("#00000000"));

        // 进度画笔（半透明黑色）
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
        // 0x99 alpha makes the overlay partly see-through, so the content below shows dimmed until
        // progress uncovers it.
        progressPaint.setColor(Color.parseColor("#99000000"));

        arcBounds = new RectF();
    }

    public void pause() {
        paused = true;
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public void resume() {
        paused = false;
    }

    /**
     * The drawn wedge is the part not yet downloaded. At progress 25, the sweep is 90 and the
     * start is 0, so it draws 360-90-0 = 270 degrees from 3 o'clock round to 12. At 0, it draws a
     * full 360-degree disc from -90. At 100, the start is 270 and the sweep is 0, so nothing is
     * drawn.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 计算进度扇形角度
        sweepAngle = 3.6f * progress;
        // 计算未下载部分的起始角度
        startAngle = -90 + sweepAngle;

        // 绘制未下载部分的扇形
        canvas.drawArc(arcBounds, startAngle, 360-90-startAngle, true, progressPaint);
        // This logs on every frame. The third value is 360 minus the start angle, not the sweep
        // passed to drawArc.
        Logger2.debug("APP_DOWNLOAD", "3.6已下载的划过角度"+sweepAngle+"未下载起始角度"+startAngle+"未下载划过角度"+(360-startAngle));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = LayoutAdapter.getInstance().scaleX(80);
        int height = LayoutAdapter.getInstance().scaleY(80);

        // Measure specs from the parent are ignored, so the size is always the scaled 80x80.
        setMeasuredDimension(width, height);
    }

    /**
     * Until the first layout, arcBounds is empty and onDraw paints nothing visible.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 设置扇形绘制区域
        arcBounds.set(0, 0, w, h);
    }

    /**
     * Implemented by DownloadButton, which hides itself in onComplete.
     */
    public interface OnCompleteListener {
        void onComplete();
    }

    public void setOnDownloadProgressCompleteListener(OnCompleteListener listener) {
        this.completeListener = listener;
    }

    public void setProgress(float progress) {
        // A dropped value is not queued, so the first setProgress after resume sets what is drawn.
        if (paused) return;
        this.progress = progress;
        invalidate();
    }

}
