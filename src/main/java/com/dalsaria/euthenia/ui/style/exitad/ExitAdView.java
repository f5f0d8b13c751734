/*
 * Builds the layout of a full-size exit ad: a stretched image on a black background, with a round,
 * half-transparent download widget added on top of it. All three constructors run initView. It
 * adds the image first so the widget draws above it, and calls the base initView last. The
 * widget's text gets its coloured oval background only when setButtonColor runs. After that, focus
 * changes on the widget move that background between full opacity and alpha 180.
 */
package com.dalsaria.euthenia.ui.style.exitad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.euthenia.ui.ad.AdBaseView;
import com.dalsaria.euthenia.ui.style.exitad.widget.ExitDownloadWidget;
import com.dalsaria.euthenia.util.LayoutAdapter;

/**
 * Description: 广告布局
 */

public class ExitAdView extends AdBaseView implements View.OnFocusChangeListener {

    public ImageView adImageView;
    public TextView exitButtonText;
    public ExitDownloadWidget exitDownloadWidget;


    /**
     * Null until setButtonColor runs, and onFocusChange uses it without a check, so setButtonColor
     * must run before the widget can gain or lose focus.
     */
    public GradientDrawable buttonBackground;

    public ExitAdView(Context context) {
        super(context);
        initView(context);
    }

    public ExitAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExitAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public final void initView(Context context) {
        //--------------------------广告布局------------------------------
        /**
         * 广告布局
         */
        adImageView = new ImageView(context);
        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        adImageView.setBackgroundColor(Color.BLACK);
        adImageView.setTag("ad_image");
        adImageView.setLayoutParams(createLayoutParams(0, 0, -1, -1));
        addView(adImageView);
        // The image is not focusable, so D-pad focus lands on the download widget.
        adImageView.setFocusable(false);

        /**
         * 下载布局
         */
        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setShape(GradientDrawable.OVAL);
        // Black at alpha 0x80, which is 128 of 255, so the image shows through the widget's
        // circle.
        drawable1.setColor(Color.parseColor("#80000000"));

        exitDownloadWidget = new ExitDownloadWidget(context);
        // The sums give position 687, 725 and a size of 180 by 180 in the units of LayoutAdapter.
        exitDownloadWidget.setLayoutParams(LayoutAdapter.getInstance().createParams(207 + 480, 180 + 545, 180, 180));
        exitDownloadWidget.setBackgroundDrawable(drawable1);
        addView(exitDownloadWidget);
        exitDownloadWidget.setFocusable(true);
        exitDownloadWidget.setOnFocusChangeListener(this);
        exitButtonText = exitDownloadWidget.getClickTv();

        // The base setup runs after both children are added.
        super.initView(context);
    }

    public ExitDownloadWidget getExitDownLoadwidget() {
        return exitDownloadWidget;
    }

    public ImageView getAdImageView() {
        return adImageView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        buttonBackground.setAlpha(hasFocus ? 255 : 180);
    }

    public void setAdImageBitmap(Bitmap bitmap) {
        if (adImageView != null) {
            adImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 设置按键颜色
     *
     * @param color 颜色值
     */
    public void setButtonColor(int color) {
        // Each call builds a new drawable. Its starting alpha of 180 matches the unfocused value
        // used in onFocusChange.
        buttonBackground = new GradientDrawable();
        buttonBackground.setShape(GradientDrawable.OVAL);
        buttonBackground.setColor(color);
        buttonBackground.setAlpha(180);
        exitButtonText.setTextColor(Color.WHITE);
        exitButtonText.setBackgroundDrawable(buttonBackground);

    }
}
