/*
 * Draws a circular progress ring: a filled translucent disc, a full ring outline, and an arc in
 * progressColor that shrinks as progress grows. An optional centre listener draws into an
 * off-screen bitmap that is then copied onto the ring. setChange must run before measuring and
 * drawing, because it sets the radius, stroke width, colours and the paint that onDraw uses.
 * onMeasure sizes the view from the radius unless the parent fixes it, and onSizeChanged builds
 * the ring rectangle. The centre bitmap is created on the first draw that needs it and recycled on
 * detach.
 */
package com.dalsaria.euthenia.ui.style.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dalsaria.euthenia.util.DimenUtils;

public class CircleProgressBar extends ProgressBar {

    /**
     * 圆心画笔
     *
     */
    public interface OnCenterDrawListener {
        /**
         * As onDraw calls it, maxProgress carries a text size, either 22 or 12, rather than the
         * bar's maximum.
         */
        void draw(Canvas canvas, RectF canvasSize, float centerX, float centerY, float strokeWidth, int curProgress, int maxProgress);
    }

    public static final String TAG = "a";

    /**
     * 控件半径
     */
    public float radius;
    /**
     * 缺口大小
     */
    public int gapAngle = 0;

    /**
     * 环宽
     */
    public int strokeWidth;

    /**
     * 前景色
     */
    public int progressColor;
    /**
     * 环颜色
     */
    public int ringColor;

    /**
     * 背景色
     */
    public int bgColor;

    public Paint paint;

    /**
     * 默认前景色
     */
    public final static int PROGRESS_COLOR = 0xFFFFEA04;

    public final static int BG_COLOR_LIGHT = 0x88000000;
    public final static int BG_COLOR_DARK = 0x33000000;

    public final static int START_ANGLE = 0;

    public RectF progressRect;

    /**
     * 绘制圆心的画笔
     */
    public OnCenterDrawListener centerDrawer;
    public Bitmap centerBitmap;
    public Canvas centerCanvas;

    /**
     * 是否是大控件
     */
    public boolean largeMode;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Frees the centre bitmap when the view leaves the window. centerCanvas is cleared too, so
     * the next draw after a reattach builds a new bitmap and canvas.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (centerBitmap != null) {
            centerBitmap.recycle();
            centerBitmap = null;
            centerCanvas = null;
        }
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {

        canvas.save();

        // This is float division. A max of 0 gives NaN or Infinity rather than throwing.
        float progress = getProgress() * 1.0f / getMax();


        // This is the ring centre. If scale returns 20 for the radius and 4 for the stroke, the
        // rect is (4, 4, 36, 36), and 36/2 + 4/2 = 20, which equals the radius.
        float prW = progressRect.right / 2f + strokeWidth / 2;
        float prH = progressRect.right / 2f + strokeWidth / 2;

        int dg = gapAngle / 2;

        // With no gap, the arc starts at trueProgressAngle - 90 degrees and sweeps whatever
        // remains. At progress 0.25 it starts at 0 and sweeps 270, so it always ends at the top.
        float trueProgressAngle = (360 - gapAngle) * progress;

        // The paint style is reset on every draw, because the disc needs FILL while the ring and
        // arc need STROKE.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        canvas.drawArc(progressRect, START_ANGLE, 360, false, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ringColor);
        canvas.drawArc(progressRect, START_ANGLE, 360, false, paint);

        //前景色
        paint.setColor(progressColor);
        canvas.drawArc(progressRect, dg + START_ANGLE + 90 + trueProgressAngle - 180, 360 - gapAngle - trueProgressAngle, false, paint);

        if (centerDrawer != null) {
            if (centerCanvas == null) {
                // The size casts radius to int before multiplying by 4. A radius of 0, meaning
                // setChange was never called, makes createBitmap throw.
                centerBitmap = Bitmap.createBitmap((int) radius * 4, (int) radius * 4, Bitmap.Config.ARGB_8888);

                centerCanvas = new Canvas(centerBitmap);
            }

            // CLEAR mode ignores the colour and wipes the whole bitmap, so the previous frame's
            // number does not remain.
            centerCanvas.drawColor(BG_COLOR_LIGHT, PorterDuff.Mode.CLEAR);

            centerDrawer.draw(centerCanvas, progressRect, prW, prH, strokeWidth, getProgress(), largeMode ? 22 : 12);

            canvas.drawBitmap(centerBitmap, 0, 0, null);
        }

        canvas.restore();
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (widthMode != MeasureSpec.EXACTLY) {
            // The unconstrained size is radius * 2 + strokeWidth * 2; for example 20 and 4 give
            // 48.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (radius * 2 + strokeWidth * 2), MeasureSpec.EXACTLY);
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (radius * 2 + strokeWidth * 2), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The rectangle is built from radius and strokeWidth, not from w and h, so a
        // parent-imposed size does not resize the ring.
        super.onSizeChanged(w, h, oldw, oldh);

        /**RectF 是一个矩形类*/
        progressRect = new RectF(strokeWidth, strokeWidth, radius * 2 - strokeWidth, radius * 2 - strokeWidth);
    }


    public void setChange(boolean big) {

        // Large mode uses scale(20) for the radius and scale(4) for the stroke; small mode swaps
        // in scale(10) and scale(2) below.
        int strokeBig = DimenUtils.scale(4); //dialog大时的环宽
        int tickStrokeBig = DimenUtils.scale(2); //dialog大时的刻度宽度

        int dpRadiusBig = DimenUtils.scale(20);

        this.largeMode = big;

        if (!this.largeMode) {

            strokeBig = DimenUtils.scale(2);
            tickStrokeBig = DimenUtils.scale(2);

            dpRadiusBig = DimenUtils.scale(10); //dialog小时的半径（前者 + 环宽 = 控件大小）
        }

        this.strokeWidth = strokeBig;
        this.progressColor = PROGRESS_COLOR;
        this.ringColor = BG_COLOR_LIGHT;
        this.bgColor = BG_COLOR_DARK;

        this.radius = dpRadiusBig;

        this.gapAngle = 0;

        // Each call replaces the paint, so colour and stroke changes made to it directly are lost.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(PROGRESS_COLOR);
        paint.setStrokeWidth(this.strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        new Paint(Paint.ANTI_ALIAS_FLAG).setStrokeWidth(tickStrokeBig);
    }

    public void setOnCenterDraw(OnCenterDrawListener centerDrawer) {
        this.centerDrawer = centerDrawer;
    }
}
