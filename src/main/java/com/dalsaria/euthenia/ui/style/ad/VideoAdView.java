/*
 * Builds the video ad layout: an AdVideoView with a full-size ImageView added after it, so the
 * image is drawn on top as a cover. VideoAdEntry fills that image and clears it once playback
 * starts. Each constructor calls initViews, and its null checks keep either child from being added
 * twice if it runs again. The layout params are reapplied on each call before the base class's
 * initViews runs.
 */
package com.dalsaria.euthenia.ui.style.ad;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsaria.euthenia.ui.ad.AdBaseView;
import com.dalsaria.euthenia.ui.ad.AdVideoView;

public class VideoAdView extends AdBaseView {


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public AdVideoView videoView;
    public ImageView backgroundView;


    public VideoAdView(Context context) {
        super(context);
        initViews(context);
    }

    public VideoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VideoAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public VideoAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    @Override
    public final void initViews(Context context) {
        // 初始化布局
        if (videoView == null) {
            // The video view is added first, so it sits beneath the background image.
            videoView = new AdVideoView(context);
            this.addView(videoView);
            videoView.setTag("ad_video");
        }

        if (backgroundView == null) {
            backgroundView = new ImageView(context);
            // FIT_XY stretches the cover to fill the view whatever its aspect ratio.
            backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
            backgroundView.setBackgroundColor(Color.TRANSPARENT);
            this.addView(backgroundView);
        }


        // Both children start at 0,0 and match the parent, so they overlap exactly.
        backgroundView.setLayoutParams(createLayoutParams(0, 0,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        videoView.setLayoutParams(createLayoutParams(0, 0,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setBackgroundColor(Color.TRANSPARENT);

        super.initViews(context);
    }

    public ImageView getBackgroundView() {
        return this.backgroundView;
    }

    public AdVideoView getVideoView() {
        return videoView;
    }
}
