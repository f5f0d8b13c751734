/*
 * Applies a model's remaining time to an AdBaseView on each countdown tick. By ad position it
 * decides whether to show the time, fade a screen-saver ad, reveal the skip control and take
 * focus. Timing comes from CountDownAdTarget, which calls refresh once per second.
 */
package com.dalsaria.euthenia.provider.bll.target;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.provider.advert.model.Advertisement;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.ui.ad.AdBaseView;
import com.dalsaria.euthenia.ui.style.image.ImageAdView;

/**
 * 挂载界面广告样式调整
 */

public class AdVisibilityTarget<V extends AdBaseView, R extends AdModel<AdPlacement>> extends CountDownAdTarget<V, R> {

    @Override
    public void refresh(V v, R data) {
        Advertisement advertisement = data.getAd().getAdvertisement();
        Integer adPosition = advertisement.getAdPosition();
        // Screen saver, video pause and video float ads show no countdown; for screen savers the
        // tick drives fades instead.
        if (adPosition != AdPosition.SCREEN_SAVER.getId() && adPosition != AdPosition.VIDEO_PAUSE.getId() && adPosition != AdPosition.VIDEO_FLOAT.getId()) {
            v.setTime(data.getTime());
        } else {
            if (adPosition == AdPosition.SCREEN_SAVER.getId()) {
                // With 1 second left the text, icon and image fade out; on the first tick, when
                // time equals the configured seconds, they fade back in.
                if (data.getTime() == 1) {
                    setAdAlpha(v, 0.0f);
                } else if (data.getTime() == advertisement.getSeconds()) {
                    setAdAlpha(v, 1f);
                }
            }
        }

        //是否隐藏广标签
        v.setAdTagHideEnable(advertisement.getShowAd() == 1);

        //刷新跳过
        if (adPosition == AdPosition.VIDEO_PRE.getId()) {
            // The skip control appears once the elapsed time reaches the skip delay. Example: 15
            // seconds with skipTime 5 gives 15 - 5 = 10, so it shows from time 10 downward.
            if (advertisement.getSecondsOrDefault(0) - advertisement.getSkipTimeOrDefault(0) >= data.getTime()) {
                // A skippable view shows skip and enables back through the binder; otherwise both
                // are turned off.
                if (v.isSkippable()) {
                    listener.setBackEnabled(true);
                    v.setSkipAdVisible(View.VISIBLE);
                    v.invalidate();
                } else {
                    listener.setBackEnabled(false);
                    v.setSkipAdVisible(View.INVISIBLE);
                }
            }
            v.setisSplashAdVisible(false);
        } else if (adPosition == AdPosition.SPLASH.getId()) {
            if (advertisement.getSecondsOrDefault(0) - advertisement.getSkipTimeOrDefault(0) >= data.getTime()) {
                if (v.isSkippable()) {
                    listener.setBackEnabled(true);
                    v.setSplashSkipAdVisible(View.VISIBLE);
                    v.invalidate();
                } else {
                    listener.setBackEnabled(false);
                    v.setSplashSkipAdVisible(View.INVISIBLE);
                }
            }
            v.setisSplashAdVisible(true);
            // Splash always enables tag hiding, overriding the showAd setting applied above.
            v.setAdTagHideEnable(true);
        }

        // Only skippable splash, screen saver and pre-roll views take focus; every other case
        // gives it up.
        if ((adPosition == AdPosition.SPLASH.getId() || adPosition == AdPosition.SCREEN_SAVER.getId() || adPosition == AdPosition.VIDEO_PRE.getId()) && v.isSkippable()) {
            v.setFocusable(true);
            v.requestFocus();
        } else {
            v.setFocusable(false);
            v.clearFocus();
        }

    }

    private void setAdAlpha(V v, float alpha) {
        TextView adTextTv = v.getAdTextTv();
        if (adTextTv != null)
            adTextTv.animate().alpha(alpha).setDuration(1000);
        ImageView appIconView = v.getAppIconView();
        if (appIconView != null) {
            appIconView.animate().alpha(alpha).setDuration(1000);
        }
        // Casts unconditionally, so only ImageAdView views may reach the screen-saver fade; a
        // ClassCastException here is passed to onError by the countdown tick.
        ImageView adImageView = ((ImageAdView) v).getAdImageView();
        adImageView.animate().alpha(alpha).setDuration(1000);
    }
}
