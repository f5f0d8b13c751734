/*
 * Builds a round download control that stacks a pie-shaped progress overlay and a pause icon over
 * a background image, and shows only one of the two at a time. setDownloadProgress shows the pie
 * and passes it the value after a delay. showPauseButton freezes the pie and swaps in the icon,
 * and resumeProgress unfreezes it. The control registers itself as the pie's completion listener,
 * and onComplete hides the whole control.
 */
package com.dalsaria.euthenia.ui.style.download;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalsaria.euthenia.util.LayoutAdapter;
import com.dalsaria.euthenia.util.log.Logger2;

public class DownloadButton extends FrameLayout implements PieProgressView.OnCompleteListener {

    /**
     * Tag passed to Logger2 when an asset image fails to load.
     */
    public static final String TAG = "b";
    public ImageView icon;
    public PieProgressView progressView;

    public Drawable pauseDrawable;
    public Drawable bgDrawable;

    public DownloadButton(Context context) {
        this(context, null);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public DownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        try {
            // Both images load in one try block, so if the first open throws, the second is
            // skipped. Any drawable that failed stays null, and setting a null drawable leaves
            // that view with no image.
            bgDrawable = Drawable.createFromStream(getContext().getAssets().open("app_download_bg.png"
            ), "app_download_bg.png");
            pauseDrawable = Drawable.createFromStream(getContext().getAssets().open("app_download_pause.png"
            ), "app_download_pause.png");
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }

        progressView = new PieProgressView(getContext());
        // The pie and the icon share the same scaled 80x80 size with 20 on each side, so either
        // one fills the centre of the 120x120 box set below (20+80+20 = 120).
        LayoutParams progressLayoutParams = new LayoutParams(LayoutAdapter.getInstance().scaleX(80), LayoutAdapter.getInstance().scaleY(80));
        progressLayoutParams.setMargins(LayoutAdapter.getInstance().scaleX(20), LayoutAdapter.getInstance().scaleY(20), LayoutAdapter.getInstance().scaleX(20), LayoutAdapter.getInstance().scaleY(20));
        progressView.setLayoutParams(progressLayoutParams);
        addView(progressView);

        icon = new ImageView(getContext());
        LayoutParams iconLayoutParams = new LayoutParams(LayoutAdapter.getInstance().scaleX(80), LayoutAdapter.getInstance().scaleY(80));
        iconLayoutParams.setMargins(LayoutAdapter.getInstance().scaleX(20), LayoutAdapter.getInstance().scaleY(20), LayoutAdapter.getInstance().scaleX(20), LayoutAdapter.getInstance().scaleY(20));
        icon.setBackgroundDrawable(pauseDrawable);
        icon.setLayoutParams(iconLayoutParams);
        addView(icon);
        // The icon starts hidden, so the pie is the visible child until showPauseButton runs.
        icon.setVisibility(GONE);

        // A parent that calls setLayoutParams afterwards replaces this size, as RecommendItemView
        // does.
        setLayoutParams(new LayoutParams(LayoutAdapter.getInstance().scaleX(120), LayoutAdapter.getInstance().scaleY(120)));
        setBackgroundDrawable(bgDrawable);

        progressView.setOnDownloadProgressCompleteListener(this);
    }

    public void showPauseButton() {
        // Pausing first makes the pie drop any setProgress value that arrives while the icon is
        // showing, until resumeProgress runs.
        progressView.pause();
        progressView.setVisibility(GONE);
        icon.setVisibility(VISIBLE);
    }

    public void resumeProgress() {
        progressView.resume();
    }

    public void setDownloadProgress(final float progress) {
        if (progressView == null) return;
        if (icon.getVisibility() == VISIBLE) {
            icon.setVisibility(GONE);
        }
        if (progressView.getVisibility() != VISIBLE) {
            progressView.setVisibility(VISIBLE);
        }
        // Each call posts its own runnable, which applies the value 500 ms later on the UI thread,
        // so values arrive in order but late. If the pie is paused by then,
        // PieProgressView.setProgress drops the value.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                progressView.setProgress(progress);
            }
        }, 500);
    }

    @Override
    public void onComplete() {
        // Hides the whole control, background included. RecommendItemView also calls this directly
        // when its download completes.
        setVisibility(GONE);
    }
}
