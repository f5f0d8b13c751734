/*
 * Draws a yellow number centred in a progress ring: the current progress divided by
 * AdBaseView.getIndex(), rounded, plus one.
 */
package com.dalsaria.euthenia.ui.style.progress;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dalsaria.euthenia.ui.ad.AdBaseView;
import com.dalsaria.euthenia.util.DimenUtils;

/**
 * Description: 圆点中央绘制一个数字
 */

public class CenterTextDrawer implements CircleProgressBar.OnCenterDrawListener {
    /**
     * 文字颜色
     */
    public int textColor = 0xFFFFEA04;

    @Override
    public void draw(Canvas canvas, RectF canvasSize, float centerX, float centerY, float strokeWidth, int curProgress, int maxProgress) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setStrokeWidth(strokeWidth);
        // The last argument is used as a text size, not as a maximum; CircleProgressBar passes 22
        // in large mode and 12 otherwise.
        paint.setTextSize(DimenUtils.scale(maxProgress));

        paint.setColor(textColor);

        final String str = String.valueOf(Math.round(curProgress / AdBaseView.getIndex()) + 1);

        // Ascent is negative. For example, ascent -20 and descent 5 add up to -15, so the baseline
        // sits at centerY + 7.5 and the glyphs are centred vertically.
        float haha = paint.descent() + paint.ascent();

        canvas.drawText(str, centerX - paint.measureText(str) / 2, centerY - haha / 2, paint);
    }

}
