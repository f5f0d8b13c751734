/*
 * Shows a skip prompt on the ad made of a background image, a skip icon and a text line with the
 * key name highlighted. attachTo loads both images from the app's assets and adds the three views
 * straight to the ad container, not to this widget, hidden at first. It also lists them in
 * subElements so callers can reach each one. applyLayoutParams then positions them, sets the
 * images and text, and hides them again when the container has skipping turned off; setSkipState
 * shows or hides all three together.
 */
package com.dalsaria.euthenia.ui.ad.widget.element;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.euthenia.ui.ad.AdBaseView;
import com.dalsaria.euthenia.ui.ad.widget.AdWidget;

/**
 * 视频全敞类 按右键退出
 */
public class SkipWidget extends AdWidget {

    public ImageView skipBgView;
    public ImageView skipIconView;
    public TextView skipTagView;
    public int textSizePx;
    public Drawable skipIconDrawable;
    public Drawable bgDrawable;

    /**
     * Keys of subElements, one per view.
     */
    public enum SkipElement {
        SKIP_AD_BG, SKIP_AD_ICON, SKIP_AD_TAG
    }

    public SkipWidget(Context context) {
        super(context);
    }

    public SkipWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkipWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置字体大小
     *
     * @param textSizePx 字体大小
     */
    public void setTextSize(int textSizePx) {
        this.textSizePx = textSizePx;
    }


    @Override
    public void attachTo(AdBaseView adContainer) {
        // Assets are read again on every call; a failure opening either one is ignored and stops
        // the loading there, so a drawable can stay null and its view then shows no image.
        try {
            bgDrawable = Drawable.createFromStream(appContext.getAssets().open("db_icon_bg.png"),
                    "db_icon_bg.png");
            skipIconDrawable = Drawable.createFromStream(appContext.getAssets().open("db_icon_skip.png"), "db_icon_skip.png");

        } catch (Throwable ignored) {
        }

        // Each view is created once; repeated calls reuse it and only refresh visibility and the
        // map.
        if (skipBgView == null) {
            skipBgView = new ImageView(appContext);
            adContainer.addView(skipBgView);
        }

        if (skipIconView == null) {
            skipIconView = new ImageView(appContext);
            adContainer.addView(skipIconView);
        }

        if (skipTagView == null) {
            skipTagView = new TextView(appContext);
            adContainer.addView(skipTagView);
        }
        setSkipVisibility(View.INVISIBLE);

        subElements.put(SkipElement.SKIP_AD_BG, skipBgView);
        subElements.put(SkipElement.SKIP_AD_ICON, skipIconView);
        subElements.put(SkipElement.SKIP_AD_TAG, skipTagView);
    }

    /**
     * Returns true only when the visibility given is VISIBLE.
     */
    public boolean setSkipState(int visibility) {
        boolean isVisible = visibility == View.VISIBLE;
        setSkipVisibility(visibility);
        return isVisible;
    }

    @Override
    public void setWidgetLayoutParams(LayoutParams params) {
    }

    /**
     * 设置地敞展示与隐藏
     *
     * @param visibility view.visible
     */
    private void setSkipVisibility(int visibility) {
        // All three views must exist, so this can only follow attachTo.
        skipBgView.setVisibility(visibility);
        skipIconView.setVisibility(visibility);
        skipTagView.setVisibility(visibility);
    }

    /**
     * Needs at least three parameters in this order: background, icon, then text, and attachTo
     * must have run.
     */
    public void applyLayoutParams(AdBaseView adContainer, LayoutParams... params) {
        skipBgView.setLayoutParams(params[0]);
        skipIconView.setLayoutParams(params[1]);
        skipTagView.setLayoutParams(params[2]);

        skipIconView.setImageDrawable(skipIconDrawable);
        skipBgView.setImageDrawable(bgDrawable);

        setUpSkipWidget(adContainer);
    }

    private void setUpSkipWidget(AdBaseView adContainer) {
        final String text = "按 \"右键\" 跳过广告";
        // The span covers the key name with its quotes: the quoted part is four characters and
        // starts at index 2, so characters 2 to 5 are coloured.
        int startIndex = text.indexOf("\"右键\"");
        int endIndex = startIndex + 4;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0XFFFF8A00);
        builder.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        skipTagView.setText(builder);
        skipTagView.setTextColor(0XFFFFFFFF);
        skipTagView.setTextSize(getTextSize());

        // With skipping turned off on the container, all three views are hidden again whatever
        // setSkipState did before.
        if (!adContainer.isSkipEnabled()) {
            setSkipVisibility(View.INVISIBLE);
        }
    }

    /**
     * Turns the pixel size into sp for TextView.setTextSize; 36 px at a scaled density of 2 gives
     * 18 sp.
     */
    private float getTextSize() {
        DisplayMetrics m = getResources().getDisplayMetrics();
        return textSizePx / m.scaledDensity;
    }

    @Override
    public void destroy() {
        // Acts only when all three views exist; it hides them and drops the references, while the
        // views stay in the container and in subElements.
        if (skipBgView != null && skipIconView != null && skipTagView != null) {
            skipBgView.setVisibility(GONE);
            skipIconView.setVisibility(GONE);
            skipTagView.setVisibility(GONE);
            skipBgView = null;
            skipIconView = null;
            skipTagView = null;
        }
    }

}
