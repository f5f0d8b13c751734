/*
 * Shows a rounded, half-transparent black box on the ad holding an ad label, a countdown in
 * seconds, and a divider and back-key hint that start hidden. attachTo builds the inner
 * RelativeLayout once and adds it straight to the ad container, not to this widget, then hides it.
 * setTime and setStyleSizes store values that setLayoutPatams reads when it lays out and styles
 * the views. animateHintVisibility and setAdSkipVisibity later toggle parts of the box.
 */
package com.dalsaria.euthenia.ui.ad.widget.element;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.euthenia.ui.ad.AdBaseView;
import com.dalsaria.euthenia.ui.ad.widget.AdWidget;

/**
 * 视频全敞类 按返回键退出
 */
public class AdSkipWidget extends AdWidget {
    public RelativeLayout container;
    public View divider;
    public TextView adTextView;
    public TextView skipHintView;
    public TextView countdownView;

    /**
     * Seconds shown in the countdown; the value is written into the text only when applyStyle
     * runs, so a time of 5 shows as "5s", and changing it later needs another setLayoutPatams
     * call.
     */
    public int time;
    public int textSizePx;
    public int cornerRadius;

    public AdSkipWidget(Context context) {
        super(context);
    }

    public AdSkipWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSkipWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setStyleSizes(int textSizePx, int cornerRadius) {
        this.cornerRadius = cornerRadius;
        this.textSizePx = textSizePx;
    }

    /**
     * Returns the stored value unchanged, and TextView.setTextSize reads it as sp.
     */
    private float getTextSize() {
        return textSizePx;
    }

    /**
     * Supplies the corner radius for the background shape.
     */
    private float getXSize() {
        return cornerRadius;
    }

    /**
     * The views are created only on the first call, while every call hides the box and its label
     * again.
     */
    @Override
    public void attachTo(AdBaseView adContainer) {
        if (container == null) {
            container = new RelativeLayout(getContext());
            adTextView = new TextView(getContext());
            divider = new TextView(getContext());
            countdownView = new TextView(getContext());
            skipHintView = new TextView(getContext());

            divider.setVisibility(View.GONE);
            skipHintView.setVisibility(View.GONE);

            container.addView(adTextView);
            container.addView(divider);
            container.addView(countdownView);
            container.addView(skipHintView);
            adContainer.addView(container);
        }

        setAdSkipVisibity(View.INVISIBLE);
    }

    @Override
    public void setWidgetLayoutParams(LayoutParams params) {
    }

    /**
     * Expects at least five parameters in this order: label, divider, countdown, hint, then the
     * outer box at index 4. attachTo has to come first, since applyStyle uses the views it
     * creates.
     */
    public void setLayoutPatams(LayoutParams... params) {
        if (container != null) {
            container.setLayoutParams(params[4]);
            adTextView.setLayoutParams(params[0]);
            divider.setLayoutParams(params[1]);
            countdownView.setLayoutParams(params[2]);
            skipHintView.setLayoutParams(params[3]);
        }

        applyStyle();
    }

    private void applyStyle() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // ARGB with alpha 0x80, a half-transparent black.
        gradientDrawable.setColor(0X80000000);
        gradientDrawable.setCornerRadius(getXSize());
        container.setBackgroundDrawable(gradientDrawable);

        adTextView.setText("广告");
        adTextView.setTextSize(getTextSize());
        adTextView.setTextColor(0XFFFFFFFF);

        countdownView.setText(getTime() + "s");
        countdownView.setTextSize(getTextSize());
        countdownView.setTextColor(0XFFFFFFFF);

        divider.setBackgroundColor(0xffffffff);

        skipHintView.setText("按返回键退出");
        skipHintView.setTextSize(getTextSize());
        skipHintView.setTextColor(0xFFFFFFFF);
    }

    /**
     * Shows or hides the hint together with the divider and returns true only when the visibility
     * given is VISIBLE.
     */
    public boolean animateHintVisibility(int visibility) {
        boolean isVisible = visibility == View.VISIBLE;
        skipHintView.setVisibility(visibility);
        divider.setVisibility(visibility);

        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f);
        animation.setFillAfter(true); // 动画执行完后是否停留在执行完的状态
        animation.setDuration(300); // 动画的执行时间

        return isVisible;
    }

    /**
     * Only touches the box and the label; the divider and hint keep their own visibility, though
     * they disappear with the box.
     */
    public void setAdSkipVisibity(int visibility) {
        container.setVisibility(visibility);
        adTextView.setVisibility(visibility);
    }

    /**
     * Hides the box and drops the reference; the views stay children of the ad container.
     */
    @Override
    public void destroy() {
        if (container != null) {
            container.setVisibility(View.GONE);
            container = null;
        }
    }
}
