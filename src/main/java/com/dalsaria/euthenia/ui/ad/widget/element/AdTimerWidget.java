/*
 * Wraps a circular progress bar used as the ad countdown, with its centre text drawn by
 * CenterTextDrawer. attachTo creates the bar once inside this widget, adds the widget to the ad
 * container and keeps the bar invisible until the first updateProgress call makes it visible and
 * sets its progress.
 */
package com.dalsaria.euthenia.ui.ad.widget.element;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.euthenia.ui.ad.AdBaseView;
import com.dalsaria.euthenia.ui.ad.widget.AdWidget;
import com.dalsaria.euthenia.ui.style.progress.CenterTextDrawer;
import com.dalsaria.euthenia.ui.style.progress.CircleProgressBar;

public class AdTimerWidget extends AdWidget {
    public CircleProgressBar timerView;

    public AdTimerWidget(Context context) {
        super(context);
    }

    public AdTimerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdTimerWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void attachTo(AdBaseView adContainer) {
        if (timerView == null) {
            timerView = new CircleProgressBar(appContext);
            // The tag lets the bar be found with findViewWithTag.
            timerView.setTag("ad_timer");
            addView(timerView);

            timerView.setVisibility(View.INVISIBLE);
            timerView.setOnCenterDraw(new CenterTextDrawer());
            adContainer.addView(this);
        }
    }

    /**
     * Every call shows the bar, so the first progress value is also when the timer appears;
     * nothing happens before attachTo.
     */
    public void updateProgress(int progress) {
        if (timerView != null) {
            timerView.setVisibility(View.VISIBLE);
            timerView.setProgress(progress);
        }
    }

    @Override
    public void setWidgetLayoutParams(LayoutParams params) {
        if (timerView != null) {
            timerView.setLayoutParams(params);
        }
    }

    /**
     * Same as setWidgetLayoutParams, but also passes backAdapter on to the bar's setChange.
     */
    public void setTimerLayout(boolean backAdapter, LayoutParams timerLayoutParam) {
        if (timerView != null) {
            timerView.setLayoutParams(timerLayoutParam);
            timerView.setChange(backAdapter);
        }
    }

    @Override
    public void destroy() {
        // Clears any running animation before hiding and dropping the bar, so later calls become
        // no-ops.
        if (timerView != null) {
            timerView.clearAnimation();
            timerView.setVisibility(View.GONE);
            timerView = null;
        }
    }
}
