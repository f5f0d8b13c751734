/*
 * Holds what ImageAdConverter produced: the first image as bitmap2, its pixel width and height,
 * and the interval between image switches.
 */
package com.dalsaria.euthenia.ui.style.image;

import android.graphics.Bitmap;

import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.advert.model.AdPlacement;

public class ImageAdData extends AdModel<AdPlacement> {
	/**
	 * Seconds per image; at least 1 when set by ImageAdConverter, so ImageAdPresenter can divide
	 * by it.
	 */
	public int interval;
	public Bitmap bitmap2;
	public int width;
	public int height;

	public ImageAdData(AdPlacement adPlacement) {
		super(adPlacement);
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public Bitmap getBitmap2() {
		return bitmap2;
	}

	public void setBitmap2(Bitmap bitmap2) {
		this.bitmap2 = bitmap2;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
