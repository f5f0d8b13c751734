/*
 * Pairs one ad placement with its render state: a remaining-time value written by the countdown
 * targets, an optional bitmap and the AdDisplay lifecycle record.
 */
package com.dalsaria.euthenia.provider.bll.model;

import android.graphics.Bitmap;

import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.provider.bll.entry.AdDisplay;

import java.io.Serializable;

/**
 * 广告渲染单元；R、广告数据单元
 */

public class AdModel<T extends AdPlacement> implements Serializable {
    /**
     * Stays -1 until a countdown target sets the remaining seconds; the targets write 0 when the
     * countdown ends.
     */
    public int time = -1;
    public T ad;
    public Bitmap bitmap;
    public AdDisplay display;

    public AdModel(T ad) {
        this.ad = ad;
    }

    public T getAd() {
        return ad;
    }

    public AdDisplay getDisplay() {
        return display;
    }

    public int getTime() {
        return time;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setDisplay(AdDisplay display) {
        this.display = display;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setBitmap(Bitmap bitmap) {
        // A null bitmap is ignored, so any bitmap already set is kept.
        if (bitmap != null)
            this.bitmap = bitmap;
    }
}
