/*
 * Binds ImageAdData to an ImageAdView. It shows the inherited bitmap through showBitmap when the
 * app icon switch allows, and puts the first content image from bitmap2 into the main image view.
 * On the screen-saver position it hides both by making them fully transparent. reset releases the
 * view and clears its image.
 */
package com.dalsaria.euthenia.ui.style.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.entry.binder.BaseAdBinder;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.advert.model.Advertisement;
import com.dalsaria.euthenia.util.log.Logger;

public class ImageAdTarget extends BaseAdBinder {

    @Override
    public View createView(Context context) {
        return createImageAdView(context);
    }

    @Override
    public void releaseView(View view) {
        reset((ImageAdView) view);
    }

    /**
     * Only logs the key code; handling is left to the base binder.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.debug("ImageAdTarget","onKey.keyCode = " + keyCode);
        return super.onKey(v, keyCode, event);
    }


    /**
     * 绑定广告并显示
     * @param adView
     * @param imageAdData
     */
    public boolean bindAd(ImageAdView adView, ImageAdData imageAdData) {
        // Returns true only when the main image was actually placed; a missing or recycled bitmap2
        // makes the bind fail even though the icon and tip may already be set.
        if (imageAdData == null || adView == null) {
            return false;
        }

        Advertisement advertisement = imageAdData.getAd().requireAdvertisement();

        if (advertisement == null) {
            return false;
        }

        boolean isPause = (advertisement.getAdPosition() == AdPosition.VIDEO_PAUSE.getId());
        boolean isScreenSaver = (advertisement.getAdPosition() == AdPosition.SCREEN_SAVER.getId());
        boolean isFloat = (advertisement.getAdPosition() == AdPosition.VIDEO_FLOAT.getId());

        Bitmap bitmap = imageAdData.getBitmap2();
        Bitmap bitmap1 = imageAdData.getBitmap();

        ImageView imageView = adView.getAdImageView();
        ImageView appIconView = adView.getAppIconView();

        if (bitmap1 != null && !bitmap1.isRecycled()) {
            Integer appIconSwitch = imageAdData.getAd().getAppIconSwitch();
            if (appIconSwitch != null && appIconSwitch != 0) {
                // The second argument is true on the video-pause and screen-saver positions.
                adView.showBitmap(bitmap1,isPause || isScreenSaver);

                // 屏保 设置透明
                if (isScreenSaver) {
                    if (appIconView != null){
                        appIconView.setAlpha(0f);
                    }
                }

            }
        }

        adView.setSplashAdTipVisible(advertisement.isClickable(false));

        if (imageView != null && bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);

            // 屏保 设置透明
            if (isScreenSaver) {
                // Alpha 0 keeps the image laid out and bound while it stays invisible on the
                // screen saver.
                imageView.setAlpha(0f);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean canBind(View view, AdModel adModel) {
        return bindAd((ImageAdView) view, (ImageAdData) adModel);
    }

    public ImageAdView createImageAdView(Context context) {
        return new ImageAdView(context);
    }

    public void reset(ImageAdView adView) {
        if (adView != null) {
            adView.release();
            // Null clears the image view's current picture.
            adView.setAdImageBitmap(null);
        }
    }
}
