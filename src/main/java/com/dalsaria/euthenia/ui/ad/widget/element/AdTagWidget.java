/*
 * Shows a centred text tag marking the content as an ad, in a TextView held inside this widget,
 * which attachTo adds to the ad container. The tag starts invisible. setTextSize must come before
 * setWidgetLayoutParams, which applies both the layout and the style, and showAdTag or
 * setAdTagVisibility then decide whether the tag is seen.
 */
package com.dalsaria.euthenia.ui.ad.widget.element;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.euthenia.ui.ad.AdBaseView;
import com.dalsaria.euthenia.ui.ad.widget.AdWidget;

/**
 * 广告字样类
 */
public class AdTagWidget extends AdWidget {
    public TextView adTagView;
    public int textSizePx;

    public AdTagWidget(Context context) {
        super(context);
    }

    public AdTagWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdTagWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Hides the tag for a regular ad and shows it otherwise; returns true only when it was made
     * visible, and false when attachTo has not run.
     */
    public boolean showAdTag(boolean isRegularAd) {
        boolean adShowed = false;
        if (adTagView != null) {
            if (isRegularAd) {
                adTagView.setVisibility(View.GONE);
            } else {
                adTagView.setVisibility(View.VISIBLE);
                adShowed = true;
            }
        }
        return adShowed;
    }

    /**
     * 设置字体大小
     *
     * @param textSizePx 字体大小
     */
    public void setTextSize(int textSizePx) {
        this.textSizePx = textSizePx;
    }

    /**
     * Turns the pixel size into sp, the unit TextView.setTextSize takes: 30 px at a scaled density
     * of 1.5 gives 20 sp.
     */
    private float getTextSize() {
        return textSizePx / getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    public void attachTo(AdBaseView adContainer) {
        // Builds the tag only once, so repeated calls add nothing more to the container.
        if (this.adTagView == null) {
            this.adTagView = new TextView(appContext);
            // The tag lets the view be found with findViewWithTag.
            this.adTagView.setTag("ad_tag");
            this.adTagView.setVisibility(View.INVISIBLE);
            addView(adTagView);

            adContainer.addView(this);
        }
    }

    public TextView getAdTextTv() {
        return adTagView;
    }

    /**
     * Changes visibility only when it differs, using GONE for hidden.
     */
    public void setAdTagVisibility(boolean isVisibility) {
        if (adTagView != null) {
            if (!isVisibility && adTagView.getVisibility() != GONE) {
                adTagView.setVisibility(GONE);
            } else if (isVisibility && adTagView.getVisibility() != VISIBLE) {
                adTagView.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void setWidgetLayoutParams(LayoutParams params) {
        if (adTagView != null) {
            adTagView.setLayoutParams(params);
        }
        // applyStyle styles adTagView directly, so attachTo has to come before this call.
        applyStyle();
    }

    /**
     * 应用样式
     */
    private void applyStyle() {
        adTagView.setTextColor(0XFFFCFDFD);
        adTagView.setGravity(Gravity.CENTER);
        adTagView.setBackgroundColor(0X66B5BCC2);
        adTagView.setText("广告");
        adTagView.setTextSize(getTextSize());
    }

    @Override
    public void destroy() {
        if (adTagView != null) {
            adTagView.setVisibility(View.GONE);
            adTagView = null;
        }
    }

}
