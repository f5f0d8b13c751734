/*
 * Full-size ad view holding one plain ImageView tagged ad_image. Every constructor runs init,
 * which stretches the image with FIT_XY on a black background and adds it before the base class
 * finishes its setup.
 */
package com.dalsaria.euthenia.ui.style.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalsaria.euthenia.ui.ad.AdBaseView;

public class ImageAdView extends AdBaseView {

	public ImageView imageView;

	public ImageAdView(Context context) {
		super(context);
		init(context);
	}

	public ImageAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ImageAdView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Final, so subclasses cannot change what the constructors run.
	 */
	@Override
	public final void init(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setTag("ad_image");
		imageView.setLayoutParams(createLayoutParams(0, 0, -1, -1));
		addView(imageView);

		super.init(context);
	}

	public ImageView getAdImageView() {
		return imageView;
	}

	/**
	 * Unlike GifAdView's setter, null is passed through and clears the shown image.
	 */
	public void setAdImageBitmap(Bitmap bitmap) {
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

}
