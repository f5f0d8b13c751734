/*
 * Full-size ad view whose content is a GifImageView. Every constructor runs init, which creates
 * the GIF child, stretches it with FIT_XY on a black background and adds it, then lets the base
 * class finish its setup.
 */
package com.dalsaria.euthenia.ui.style.gif;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalsaria.euthenia.ui.ad.AdBaseView;
import com.dalsaria.euthenia.ui.ad.bitmap.GifImageView;

public class GifAdView extends AdBaseView {

	public GifImageView gifImageView;

	public GifAdView(Context context) {
		super(context);
		init(context);
	}

	public GifAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GifAdView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public GifAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	/**
	 * Final, so a subclass cannot change the setup the constructors call.
	 */
	@Override
	public final void init(Context context) {
		gifImageView = new GifImageView(context);
		gifImageView.setTag("ad_gif");
		gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		gifImageView.setBackgroundColor(Color.BLACK);
		gifImageView.setLayoutParams(createLayoutParams(0, 0, -1, -1));
		addView(gifImageView);

		super.init(context);
	}

	public GifImageView getmGifImageView() {
		return gifImageView;
	}

	/**
	 * Null is ignored and the current animation stays; each non-null call replaces the bytes and
	 * starts playback.
	 */
	public void setGifImageViewBytes(byte[] bytes) {
		if (gifImageView != null && bytes != null) {
			gifImageView.setBytes(bytes);
			gifImageView.start();
		}
	}

}
