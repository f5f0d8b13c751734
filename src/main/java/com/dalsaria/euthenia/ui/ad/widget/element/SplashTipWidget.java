/*
 * Shows a pulsing splash image on the ad. attachTo loads the image from the app's assets, creates
 * the ImageView inside this widget once, adds the widget to the ad container and starts an endless
 * scale animation. The image is set on the view only in setWidgetLayoutParams, together with the
 * layout. destroy stops the animation and hides the view.
 */
package com.dalsaria.euthenia.ui.ad.widget.element;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.dalsaria.euthenia.ui.ad.AdBaseView;
import com.dalsaria.euthenia.ui.ad.widget.AdWidget;

/**
 * 开屏广告动画类
 */
public class SplashTipWidget extends AdWidget {

    public ImageView splashIconView;
    public Drawable splashDrawable;

    public SplashTipWidget(Context context) {
        super(context);
    }

    public SplashTipWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashTipWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void attachTo(AdBaseView adContainer) {
        // A failure reading the asset is ignored and may leave splashDrawable null, so the view
        // then shows no image.
        try {
            splashDrawable =
                    Drawable.createFromStream(appContext.getAssets().open("db_icon_splash.png"), "db_icon_splash.png");
        } catch (Throwable ignored) {
        }
        if (splashIconView == null) {
            splashIconView = new ImageView(appContext);
            addView(splashIconView);
            adContainer.addView(this);
        }
        // Runs on every attachTo call, replacing the animation already on the view.
        startPulseAnimation();
    }

    @Override
    public void setWidgetLayoutParams(LayoutParams params) {
        if (splashIconView != null) {
            splashIconView.setLayoutParams(params);
            splashIconView.setImageDrawable(splashDrawable);
        }
    }


    /**
     * 设置开屏广告动画的缩放
     */
    private void startPulseAnimation() {
        // Scales from 70% to full size around the view's centre; with REVERSE and INFINITE repeats
        // each 800 ms pass alternates direction, so one grow-and-shrink cycle takes 1600 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1f, 0.7f, 1f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        splashIconView.startAnimation(scaleAnimation);
    }

    @Override
    public void destroy() {
        // clearAnimation stops the endless pulse before the view is hidden and dropped.
        if (splashIconView != null) {
            splashIconView.clearAnimation();
            splashIconView.setVisibility(View.GONE);
            splashIconView = null;
        }
    }
}
