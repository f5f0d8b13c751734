/*
 * Wraps an ad placement through AdModel and adds one cover bitmap, which VideoAdConverter fills
 * and recycles and VideoAdEntry shows over the video.
 */
package com.dalsaria.euthenia.ui.style.ad;

import android.graphics.Bitmap;

import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.advert.model.AdPlacement;

public class VideoAdModel extends AdModel<AdPlacement> {


    public VideoAdModel(final AdPlacement ad) {
        super(ad);
    }

    public void setBitmap3(Bitmap bitmap3) {
        this.bitmap3 = bitmap3;
    }


    public Bitmap getBitmap3() {
        return bitmap3;
    }

    public Bitmap bitmap3;
}
