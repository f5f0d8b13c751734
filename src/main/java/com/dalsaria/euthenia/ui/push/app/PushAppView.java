/*
 * Builds, in code, a card that promotes an app: a rounded panel holding a background image, an
 * icon, a title, a divider, a recommendation line, a download button and a close hint. Only the
 * one-argument constructor creates these children. setData then fills in the title and
 * recommendation, resizes the card for the text length and loads the icon on a worker thread.
 * Pressing the download button calls the DownloadListener, which must be set beforehand. Sizes and
 * offsets are handed to LayoutAdapter.
 */
package com.dalsaria.euthenia.ui.push.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.euthenia.provider.advert.model.PushApp;
import com.dalsaria.euthenia.util.LayoutAdapter;
import com.dalsaria.euthenia.util.bitmap.loader.BitmapLoader;
import com.dalsaria.euthenia.util.log.Logger2;
import com.dalsaria.euthenia.util.observer.ResultObserver;

import java.io.IOException;
import java.io.InputStream;

public class PushAppView extends RelativeLayout {

    public static final String TAG = "PushAppView";

    /**
     * Child views created by initViews; they stay null when either attribute constructor is used.
     */
    public RelativeLayout panel;
    public ImageView iconImage;
    public TextView titleView;
    public TextView recommendText;
    public TextView closeHintView;
    public ImageView backgroundImage;
    public TextView downloadButton;
    public ImageView closeIcon;
    public View dividerView;
    public DownloadListener listener;
    /**
     * Written on the icon-loading thread with the loader's return value, and read on the main
     * thread when the icon is applied.
     */
    public Bitmap iconBitmap;

    /**
     * The title and recommendation are set before updateLayoutForText because the card height
     * depends on the recommendation length. Null data leaves the view unchanged.
     */
    public void setData(final PushApp data) {
        if (null == data) {
            return;
        }
        // The icon is loaded by getAppId, as the model is used here.
        titleView.setText(data.getTitle());
        recommendText.setText(data.getExtra());
        updateLayoutForText();
        // Each call starts a new thread for the bitmap load, so repeated setData calls start
        // separate loads that may finish in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                iconBitmap = BitmapLoader.getInstance().load(data.getAppId(), getContext(), new ResultObserver<Bitmap>() {

                    @Override
                    public void onError(Throwable throwable) {
                        Logger2.logMessage(TAG, throwable.toString());
                    }

                    @Override
                    public void onNext(Bitmap entity) {
                        if (entity != null) {
                            iconImage.post(new Runnable() {
                                @Override
                                public void run() {
                                    iconImage.setImageBitmap(iconBitmap);
                                }
                            });
                        }
                    }
                });
            }
        }).start();
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Picks one of two size sets. Text longer than 13 characters gets a 442-high panel instead of
     * 394, and each vertical offset shifts down 48, except the close hint, which moves 38 (316 to
     * 354). For example, a 20-character recommendation gives a 656 x 442 panel and a download
     * button at top 258.
     */
    private void updateLayoutForText() {
        boolean longText = recommendText.getText().length() > 13;
        panel.setLayoutParams(LayoutAdapter.getInstance().createLayoutParams(0, 0, 656, longText ? 442 : 394));
        RelativeLayout.LayoutParams backgroundParams =
                LayoutAdapter.getInstance().createLayoutParams(0, 0, 636, longText ? 422 : 374);
        backgroundParams.setMargins(LayoutAdapter.getInstance().scaleWidth(10), LayoutAdapter.getInstance().scaleHeight(10), 0, 0);
        backgroundImage.setLayoutParams(backgroundParams);
        ((RelativeLayout.LayoutParams) downloadButton.getLayoutParams()).topMargin =
                LayoutAdapter.getInstance().scaleHeight(longText ? 258 : 210);
        ((RelativeLayout.LayoutParams) closeIcon.getLayoutParams()).topMargin =
                LayoutAdapter.getInstance().scaleHeight(longText ? 365 : 317);
        ((RelativeLayout.LayoutParams) closeHintView.getLayoutParams()).topMargin =
                LayoutAdapter.getInstance().scaleHeight(longText ? 354 : 316);
        // The margins were edited in place on the existing params, which does not by itself
        // trigger a layout, so the panel is asked to lay out again.
        panel.requestLayout();
    }

    /**
     * Receives the click on the download button; PushAppDialog implements it to launch the app and
     * then close.
     */
    public interface DownloadListener {
        public void onDownload();
    }

    public PushAppView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Does not call initViews, so none of the child views exist, and setData, updateLayoutForText
     * and the focus setup cannot be used on an instance made this way.
     */
    public PushAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PushAppView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * recommendText is created first because the panel, background, download button and close
     * items read its text length to choose their initial heights.
     */
    private void initViews(Context context) {
        recommendText = new TextView(context);
        RelativeLayout.LayoutParams recommendParams =
                new RelativeLayout.LayoutParams(LayoutAdapter.getInstance().scaleWidth(416), RelativeLayout.LayoutParams.WRAP_CONTENT);
        recommendParams.setMargins(LayoutAdapter.getInstance().scaleWidth(190),
                LayoutAdapter.getInstance().scaleHeight(133), 0, 0);
        recommendText.setLayoutParams(recommendParams);
        recommendText.setText("这里是推荐语，最多十三个字");
        // The second setMaxLines call replaces the first, so the recommendation shows at most two
        // lines.
        recommendText.setMaxLines(13);
        recommendText.setMaxLines(2);
        recommendText.setTextColor(Color.parseColor("#99FFFFFF"));
        recommendText.setTextSize(LayoutAdapter.getInstance().scaleTextSize(32));

        panel = new RelativeLayout(context);
        GradientDrawable panelDrawable = new GradientDrawable();
        panelDrawable.setCornerRadius(LayoutAdapter.getInstance().scaleWidth(16));
        panelDrawable.setColor(Color.parseColor("#1FFFFFFF"));
        panel.setBackgroundDrawable(panelDrawable);
        RelativeLayout.LayoutParams panelParams =
                LayoutAdapter.getInstance().createLayoutParams(0, 0, 656, recommendText.getText().length() > 13 ? 442 : 394);
        panel.setLayoutParams(panelParams);
        addView(panel);

        backgroundImage = new ImageView(context);
        RelativeLayout.LayoutParams backgroundParams =
                LayoutAdapter.getInstance().createLayoutParams(0, 0, 636, recommendText.getText().length() > 13 ? 422 : 374);
        backgroundParams.setMargins(LayoutAdapter.getInstance().scaleWidth(10), LayoutAdapter.getInstance().scaleHeight(10), 0, 0);
        backgroundImage.setLayoutParams(backgroundParams);
        Drawable backgroundDrawable = null;
        // A missing asset is logged and leaves the image without a drawable; the divider and close
        // icon follow the same pattern.
        try {
            InputStream is = context.getAssets().open("db_push_app_bg.jpg");
            backgroundDrawable = Drawable.createFromStream(is, "db_push_app_bg.jpg");
        } catch (IOException e) {
            Logger2.logException(TAG, e);
        }
        backgroundImage.setImageDrawable(backgroundDrawable);
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        backgroundImage.setAlpha(0.9f);
        GradientDrawable backgroundImageDrawable = new GradientDrawable();
        backgroundImageDrawable.setCornerRadius(LayoutAdapter.getInstance().scaleWidth(16));
        backgroundImage.setBackgroundDrawable(backgroundImageDrawable);
        panel.addView(backgroundImage);

        iconImage = new ImageView(context);
        // The icon is 120 square at (50, 50); its white background stays visible until setData
        // supplies a bitmap.
        RelativeLayout.LayoutParams iconParams = LayoutAdapter.getInstance().createLayoutParams(0, 0, 120, 120);
        iconParams.setMargins(LayoutAdapter.getInstance().scaleWidth(50), LayoutAdapter.getInstance().scaleHeight(50), 0, 0);
        iconImage.setLayoutParams(iconParams);
        iconImage.setBackgroundColor(Color.WHITE);
        panel.addView(iconImage);

        titleView = new TextView(context);
        RelativeLayout.LayoutParams titleParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(LayoutAdapter.getInstance().scaleWidth(190), LayoutAdapter.getInstance().scaleHeight(56), 0, 0);
        titleView.setLayoutParams(titleParams);
        titleView.setTextColor(Color.parseColor("#FFFFFFFF"));
        titleView.setTextSize(LayoutAdapter.getInstance().scaleTextSize(36));
        titleView.setText("银河奇异果");
        panel.addView(titleView);

        dividerView = new View(context);
        // A rule 1 high at the same left offset (190) and width (416) as the recommendation text,
        // placed between the title at 56 and the text at 133.
        RelativeLayout.LayoutParams dividerParams = LayoutAdapter.getInstance().createLayoutParams(0, 0, 416, 1);
        dividerParams.setMargins(LayoutAdapter.getInstance().scaleWidth(190), LayoutAdapter.getInstance().scaleHeight(112), 0, 0);
        dividerView.setLayoutParams(dividerParams);
        Drawable lineDrawable = null;
        try {
            InputStream is = context.getAssets().open("db_push_line.png");
            lineDrawable = Drawable.createFromStream(is, "db_push_line.png");
        } catch (IOException e) {
            Logger2.logException(TAG, e);
        }
        dividerView.setBackgroundDrawable(lineDrawable);
        panel.addView(dividerView);

        GradientDrawable downloadBGDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor("#FF315FF5"), Color.parseColor("#FF3193F5")});
        downloadBGDrawable.setCornerRadius(LayoutAdapter.getInstance().scaleWidth(12));

        downloadButton = new TextView(context);
        // The download button spans 556, so with its left margin of 50 it ends at 606, 50 short of
        // the 656-wide panel.
        RelativeLayout.LayoutParams closeParams = LayoutAdapter.getInstance().createLayoutParams(0, 0, 556, 76);
        closeParams.setMargins(LayoutAdapter.getInstance().scaleWidth(50),
                LayoutAdapter.getInstance().scaleHeight(recommendText.getText().length() > 13 ? 258 : 210), 0, 0);
        downloadButton.setLayoutParams(closeParams);
        downloadButton.setText("立即下载");
        downloadButton.setTextColor(Color.parseColor("#99FFFFFF"));
        downloadButton.setTextSize(LayoutAdapter.getInstance().scaleTextSize(32));
        downloadButton.setGravity(Gravity.CENTER);
        downloadButton.setBackgroundDrawable(downloadBGDrawable);
        panel.addView(downloadButton);

        Drawable closeIconDrawable = null;
        try {
            InputStream is = context.getAssets().open("db_push_back.png");
            closeIconDrawable = Drawable.createFromStream(is, "db_push_back.png");
        } catch (IOException e) {
            Logger2.logException(TAG, e);
        }
        closeIcon = new ImageView(context);
        RelativeLayout.LayoutParams closeIconParams = LayoutAdapter.getInstance().createLayoutParams(0, 0, 26, 26);
        // The close icon at left 200 and the hint at left 232 sit side by side; their top offsets
        // follow the same 13-character rule as updateLayoutForText.
        closeIconParams.setMargins(LayoutAdapter.getInstance().scaleWidth(200),
                LayoutAdapter.getInstance().scaleHeight(recommendText.getText().length() > 13 ? 365 : 317), 0, 0);
        closeIcon.setLayoutParams(closeIconParams);
        closeIcon.setBackgroundDrawable(closeIconDrawable);
        panel.addView(closeIcon);

        closeHintView = new TextView(context);
        RelativeLayout.LayoutParams closeHintParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeHintParams.setMargins(LayoutAdapter.getInstance().scaleWidth(232),
                LayoutAdapter.getInstance().scaleHeight(recommendText.getText().length() > 13 ? 354 : 316), 0, 0);
        closeHintView.setLayoutParams(closeHintParams);
        closeHintView.setText("按返回键关闭弹窗");
        closeHintView.setTextSize(LayoutAdapter.getInstance().scaleTextSize(28));
        closeHintView.setTextColor(Color.parseColor("#99FFFFFF"));
        panel.addView(closeHintView);

        // Added after the other children, so it is drawn above the background image.
        panel.addView(recommendText);

        initFocusStyle();
    }

    /**
     * Gives the download button focus so that it is selected when the card appears. Its background
     * then switches between a translucent fill when unfocused and the same two-colour gradient set
     * in initViews when focused.
     */
    private void initFocusStyle() {
        final GradientDrawable unselected = new GradientDrawable();
        unselected.setCornerRadius(LayoutAdapter.getInstance().scaleWidth(12));
        unselected.setColor(Color.parseColor("#1AFFFFFF"));
        final GradientDrawable selected =
                new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{Color.parseColor("#FF315FF5"), Color.parseColor("#FF3193F5")});
        selected.setCornerRadius(LayoutAdapter.getInstance().scaleWidth(12));
        downloadButton.setFocusable(true);
        downloadButton.setClickable(true);
        downloadButton.requestFocus();
        downloadButton.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                downloadButton.setBackgroundDrawable(hasFocus ? selected : unselected);
            }
        });
        downloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is read at click time and must be set by then; PushAppDialog sets it in
                // initView.
                listener.onDownload();
            }
        });
    }
}
