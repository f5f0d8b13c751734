/*
 * Paints a translucent white oval, clipped to a top band whose height is current/max of the view's
 * height. The visible part of the oval therefore grows with progress. setMax must be called before
 * setCurrent, because setCurrent clamps to the max at call time, and with the default max of 0 any
 * current becomes 0. onDraw clamps again and draws no fill while max is 0.
 */
package com.dalsaria.euthenia.ui.style.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 分子、分母
 */
public class ProgressBarView extends View {
    /**
     * After setCurrent, current never exceeds max. Negative values are stored as given.
     */
    public long current = 0;
    public long max = 0;

    public GradientDrawable fillDrawable; // 填充圆形
    public Rect bounds;

    public ProgressBarView(Context context) {
        super(context);
        initDrawables();
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables();
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables();
    }

    private void initDrawables() {
        // 填充圆形（白色半透明）
        fillDrawable = new GradientDrawable();
        fillDrawable.setShape(GradientDrawable.OVAL);
        // 0x33 alpha gives a faint white fill.
        fillDrawable.setColor(Color.parseColor("#33ffffff"));
        bounds = new Rect();
    }

    public long getCurrent() {
        return current;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bounds are reset to the full view on each draw, so the oval always spans the current
        // size.
        int width = getWidth();
        int height = getHeight();

        // 填充区域（白色半透明）
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = width;
        bounds.bottom = height;
        fillDrawable.setBounds(bounds);

        // 防止意外还原超过最大值
        if (current > max) {
            // This catches a max lowered by setMax after setCurrent, since setMax does not
            // re-clamp or invalidate.
            current = max;
        }

        // 裁剪进度区域（从顶部按比例裁剪）
        canvas.save();
        // This is long arithmetic before the float conversion: a height of 156 with current 40 and
        // max 100 gives 156*40/100 = 62. A max of 0 draws no fill.
        float clipHeight = max == 0 ? 0 : (getHeight() * current / max);
        // INTERSECT keeps only the top clipHeight rows, so the full-size oval is drawn cut off at
        // that line. A negative current gives a negative height and no fill.
        canvas.clipRect(0, 0, getWidth(), clipHeight, Region.Op.INTERSECT);
        fillDrawable.draw(canvas);
        // Restoring removes the clip so later drawing on this canvas is unaffected.
        canvas.restore();


    }

    public void setCurrent(long current) {
        // A redraw is requested right away. Callers must already have set max, or the value clamps
        // to 0.
        this.current = current > max ? max : current;
        invalidate();
    }

    public void setMax(long max) {
        this.max = max;
    }

}
