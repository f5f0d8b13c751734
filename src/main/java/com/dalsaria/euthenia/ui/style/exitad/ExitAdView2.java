/*
 * Builds a full-screen exit-ad screen with a dimmed background, a centred ad image, an exit icon,
 * the ad tag, and Exit and Cancel buttons, all placed in LayoutAdapter coordinates. When the ad
 * image gains focus a white border view is added around it, and the border is removed when focus
 * is lost. Callers set the image bitmap and toggle the exit icon, and the buttons are exposed
 * through getters so a binder can wire them.
 */
package com.dalsaria.euthenia.ui.style.exitad;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.dalsaria.euthenia.ui.ad.AdBaseView;
import com.dalsaria.euthenia.ui.ad.widget.element.AdTagWidget;
import com.dalsaria.euthenia.util.DrawableUtils;
import com.dalsaria.euthenia.util.LayoutAdapter;

public class ExitAdView2 extends AdBaseView implements View.OnFocusChangeListener {

    public TextView btExit;
    public TextView btCancel;

    public ImageView adImage;
    public ImageView exitIcon;
    public View focusBorder;

    /**
     * Background colour for the ad tag label drawn in layoutAdFont; opaque white by default.
     */
    public int bgColor = 0xffffffff;

    public ExitAdView2(Context context) {
        this(context, null);
    }

    public ExitAdView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews runs from the constructor, so every child exists before any setter or getter is
     * called.
     */
    public ExitAdView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @Override
    public void initViews(Context context) {
        adImage = new ImageView(context);

        setBackgroundColor(0xcc000000);

        //配置图片位置
        adImage.setTag("ad_image");
        // The image occupies a 960x540 box at (480, 200) and is also centred horizontally in the
        // parent.
        RelativeLayout.LayoutParams adImageParams = LayoutAdapter.getInstance().createLayoutParams(480, 200, 960, 540);
        adImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adImage.setLayoutParams(adImageParams);
        adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        addView(adImage);


        //配置小图标
        exitIcon = new ImageView(context);
        // The exit icon sits in a 250x50 box below the left part of the image.
        exitIcon.setLayoutParams(LayoutAdapter.getInstance().createLayoutParams(510, 660, 250, 50));
        // A missing or unreadable asset leaves the icon empty, because the exception is swallowed.
        try {
            exitIcon.setImageDrawable(Drawable.createFromStream(context.getAssets().open("db_icon_exit.png"), "db_icon_exit.png"));
        } catch (Exception e) {
        }

        addView(exitIcon);

        // ad tag
        super.initViews(context);

        // Exit and Cancel are 280x80 boxes on one row at y 790; Exit ends at x 860 and Cancel
        // starts at x 1060, leaving a gap of 200.
        btExit = createButton(LayoutAdapter.getInstance().createLayoutParams(580, 790, 280, 80), "退出");
        addView(btExit);

        btCancel = createButton(LayoutAdapter.getInstance().createLayoutParams(1060, 790, 280, 80), "再逛逛");
        addView(btCancel);

        // The root fills its parent, so the translucent black background covers the whole screen.
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));


        //设置焦点边框
        focusBorder = new View(getContext());
        // The border box is 8 units taller than the image at both top and bottom (192 to 748
        // around 200 to 740), so its outline surrounds the image. It is only added once the image
        // gains focus.
        focusBorder.setLayoutParams(LayoutAdapter.getInstance().createLayoutParams(475, 192, 976, 556));
        // The scale(6) corner radius matches the rounded corners given to the image in
        // setAdImageBitmap.
        focusBorder.setBackgroundDrawable(DrawableUtils.createBorderDrawable(getContext(), Color.BLACK, 8, Color.WHITE, 4, Color.TRANSPARENT, LayoutAdapter.getInstance().scale(6)));


        // Only the image drives the border; focus moving between the buttons leaves it alone.
        adImage.setOnFocusChangeListener(this);
    }

    /**
     * ColorStateList uses the first state set that matches, so selected or focused text is black
     * and anything else is 60% white. The empty set is the catch-all and must stay last.
     */
    private ColorStateList buildTextColors() {
        final int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_focused};
        states[2] = new int[0];

        final int[] colors = new int[3];
        colors[0] = 0xff000000;
        colors[1] = 0xff000000;
        colors[2] = 0x99ffffff;

        return new ColorStateList(states, colors);
    }

    /**
     * Text size 32 and corner radius 40 go through LayoutAdapter scaling, while the stroke widths
     * 8 and 4 are passed unscaled.
     */
    private TextView createButton(RelativeLayout.LayoutParams layoutParams, String text) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(buildTextColors());
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        textView.setTextSize(LayoutAdapter.getInstance().scaleText(32));
        textView.setGravity(Gravity.CENTER);

        int outerStrokeWidth = 8;
        int innerStrokeGap = 4;
        int cornerRadius = LayoutAdapter.getInstance().scale(40);

        textView.setBackgroundDrawable(DrawableUtils.createStateDrawable(
                DrawableUtils.createBorderDrawable(getContext(), 0xff000000, outerStrokeWidth, 0xffffffff, innerStrokeGap, 0xffffffff, cornerRadius),
                DrawableUtils.createRoundedDrawable(0xff3c4046, cornerRadius)
        ));

        return textView;
    }

    public ImageView getAdImageView() {
        return adImage;
    }

    public TextView getBtExit() {
        return btExit;
    }

    public TextView getBtCancel() {
        return btCancel;
    }

    /**
     * 设置广告图片
     *
     * @param adImageBitmap
     */
    public void setAdImageBitmap(Bitmap adImageBitmap) {
        // Returns without effect if called before initViews has built the image.
        if (adImage == null) {
            return;
        }
        // Wrapping the bitmap gives it the same scale(6) rounded corners as the focus border.
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), adImageBitmap);
        //6为圆角弧度
        roundedBitmapDrawable.setCornerRadius(LayoutAdapter.getInstance().scale(6));
        roundedBitmapDrawable.setAntiAlias(true);
        adImage.setImageDrawable(roundedBitmapDrawable);

    }

    /**
     * The ad tag is removed and added again so that it is drawn after the earlier children. It is
     * resized to 60x29 at (1380, 712), which puts its right edge at 1440, level with the image's
     * right edge, and its bottom near the image bottom at 740.
     */
    @Override
    public void layoutAdFont() {
        AdTagWidget adTagWidget = getAdFontWidget();
        removeView(adTagWidget);
        adTagWidget.setTextSize(LayoutAdapter.getInstance().scaleText(20));
        adTagWidget.setWidgetLayoutParams(LayoutAdapter.getInstance().createLayoutParams(1380, 712, 60, 29));
        adTagWidget.getAdTextTv().setTextColor(0xff4d4d4d);
        adTagWidget.getAdTextTv().setBackgroundDrawable(DrawableUtils.createCornerDrawable(bgColor, 0, 0, LayoutAdapter.getInstance().scale(6),
                0));
        addView(adTagWidget);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The parent check stops a repeated focus event from adding the border twice, which
            // would throw because a view can have only one parent.
            if (focusBorder.getParent() == null) {
                addView(focusBorder); // 将焦点边框添加到父容器中
            }
        } else {

            // 从父容器中移除焦点边框
            if (focusBorder.getParent() != null) {
                removeView(focusBorder);
            }
        }
    }


    /**
     * A value of 0 hides the icon but keeps its space (INVISIBLE), and any other value shows it.
     * The argument is unboxed, so null throws.
     */
    public void setOkTipVisible(Integer okTipVisible) {
        if (exitIcon == null) {
            return;
        }
        int visibility = View.VISIBLE;
        if (okTipVisible == 0) {
            visibility = View.INVISIBLE;
        }

        exitIcon.setVisibility(visibility);
    }
}
