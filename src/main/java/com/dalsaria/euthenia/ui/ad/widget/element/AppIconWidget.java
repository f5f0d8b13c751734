/*
 * Places an app icon image near the lower-right corner of the ad. attachTo creates the ImageView
 * inside this widget and adds the widget to the container. setIcon only stores the bitmap and sets
 * visibility; the bitmap reaches the view in setWidgetLayoutParams, so setIcon has to come first.
 * computeLayoutParams derives the icon's size and margins from the content and icon sizes.
 */
package com.dalsaria.euthenia.ui.ad.widget.element;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dalsaria.euthenia.ui.ad.AdBaseView;
import com.dalsaria.euthenia.ui.ad.widget.AdWidget;

/**
 * 应用图标类
 */
public class AppIconWidget extends AdWidget {
    public ImageView iconView;
    public Bitmap iconBitmap;

    public AppIconWidget(Context context) {
        super(context);
    }

    public AppIconWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppIconWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void attachTo(AdBaseView adContainer) {
        if (this.iconView == null) {
            this.iconView = new ImageView(appContext);
            addView(iconView);
            adContainer.addView(this);
        }
    }

    public void show() {
        if (iconView != null && iconView.getVisibility() != VISIBLE) {
            iconView.setVisibility(VISIBLE);
        }
    }

    public ImageView getAppIcon() {
        return iconView;
    }

    /**
     * Does nothing, not even storing the bitmap, before attachTo has run.
     */
    public void setIcon(Bitmap icon, boolean isShow) {
        if (iconView != null) {
            iconBitmap = icon;
            if (isShow) {
                if (iconView.getVisibility() != VISIBLE) {
                    iconView.setVisibility(VISIBLE);
                }
            } else {
                iconView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setWidgetLayoutParams(LayoutParams params) {
        if (iconView != null) {
            iconView.setLayoutParams(params);
            // A recycled bitmap cannot be drawn, so it is skipped and the view keeps its current
            // image.
            if (iconBitmap != null) {
                if (!iconBitmap.isRecycled()) {
                    iconView.setImageBitmap(iconBitmap);
                }
            }
        }
    }

    @Override
    public void destroy() {
        if (iconView != null) {
            iconView.setVisibility(View.GONE);
            iconView = null;
        }
    }

    /**
     * 计算应用图标位置
     */
    public LayoutParams computeLayoutParams(int contentWidth, int contentHeight, int appIconWidth,
                                            int appIconHeight) {
        // The icon height is 1/16 of the content height and its width keeps the icon's aspect
        // ratio; the right gap is 3% of the content width and the bottom gap 6% of the content
        // height. For 1920x1080 content and a 200x100 icon: height 67, width 134, left margin
        // 1920-134-57 = 1729, top margin 1080-67-64 = 949. A zero appIconHeight throws
        // ArithmeticException.
        int yMargin = contentHeight / 16;
        int xMargin = contentWidth * 3 / 100;
        int width = appIconWidth * yMargin / appIconHeight;

        LayoutParams params = new LayoutParams(width, yMargin);
        int leftMargin = contentWidth - width - xMargin;
        int topMargin = contentHeight - yMargin - contentHeight * 3 / 50;
        params.setMargins(leftMargin, topMargin, 0, 0);
        return params;
    }

}
