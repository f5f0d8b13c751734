/*
 * Full-screen ad overlay that creates its child widgets through a factory and places them using
 * coordinates from a 1920×1080 design space, scaled to the view's current size. initScreenSize
 * must run first, because it reads the display size and creates the widgets; until then the layout
 * and most setters return early on null widgets. The size recorded in onSizeChanged drives every
 * scale method. Each onDraw rebuilds all widget layout params from that size and from the flags
 * the setters store, then calls the subclass hook. setTime drives the countdown with a per-second
 * progress step taken from its first call, and release destroys and nulls every widget.
 */
package com.dalsaria.euthenia.ui.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.euthenia.ui.ad.widget.AdWidget;
import com.dalsaria.euthenia.ui.ad.widget.AdWidgetFactory;
import com.dalsaria.euthenia.ui.ad.widget.AdWidgetType;
import com.dalsaria.euthenia.ui.ad.widget.element.AdSkipWidget;
import com.dalsaria.euthenia.ui.ad.widget.element.AdTagWidget;
import com.dalsaria.euthenia.ui.ad.widget.element.AdTimerWidget;
import com.dalsaria.euthenia.ui.ad.widget.element.AppIconWidget;
import com.dalsaria.euthenia.ui.ad.widget.element.SkipWidget;
import com.dalsaria.euthenia.util.LayoutAdapter;

/**
 * 广告页，封装UI绘制事件统一在AdBaseView的onDraw方法内完成
 */
@SuppressLint("NewApi")
public class AdBaseView extends RelativeLayout implements AdLayoutMetrics {
    public static final String TAG = "b";
    /**
     * Size recorded by onSizeChanged; every scale method multiplies by these, so before the first
     * size change all scaled values come out as 0.
     */
    public int viewWidth, viewHeight;
    public int screenWidth, screenHeight;
    /**
     * Flags read by layoutWidgets and refreshWidgets; adTagVisible and skipAdVisible store what
     * the widgets return from their setters, not the raw argument.
     */
    public boolean adTagVisible, splashTipVisible, skipAdVisible;
    public AdWidget splashAdTipWidget;
    public AdTimerWidget countdownWidget;
    public AppIconWidget appIconWidget;
    public AdTagWidget adFontWidget;
    public SkipWidget skipWidget;
    public AdSkipWidget skipAdWidget;
    /**
     * Cleared by the first setTime call, so progressPerSecond is derived from the first countdown
     * value only.
     */
    public boolean firstTime = true;
    public Bitmap appIconBitmap;
    /**
     * Static, so the step is shared by every AdBaseView instance and survives release.
     */
    public static float progressPerSecond;

    public AdBaseView(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default; without this flag, layoutWidgets would never run.
        setWillNotDraw(false);
    }

    public AdBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AdBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public AdBaseView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }


    /**
     * 读取屏幕尺寸并初始化各控件
     */
    public void initScreenSize(Context context) {
        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // At most one substitution applies: a height of 672 becomes 720, otherwise a width of 1008
        // becomes 1080; any other size is kept as reported.
        if (screenHeight == 672) {
            screenHeight = 720;
        } else if (screenWidth == 1008) {
            screenWidth = 1080;
        }

        // Widgets exist only after this call, so it must come before any drawing or setter for
        // them to take effect.
        initWidgets();
    }

    public boolean isScreenSized() {
        // True only when the view fills the display size measured by initScreenSize; the countdown
        // layout receives this.
        return getWidth() == screenWidth && getHeight() == screenHeight;
    }

    /**
     * 初始化具体的Widget
     */
    private void initWidgets() {
        AdWidgetFactory widgetFactory = new AdWidgetFactory(this);
        splashAdTipWidget = widgetFactory.createWidget(AdWidgetType.SPLASH_TIP);
        countdownWidget = (AdTimerWidget) widgetFactory.createWidget(AdWidgetType.COUNTDOWN);
        appIconWidget = (AppIconWidget) widgetFactory.createWidget(AdWidgetType.APP_ICON);
        adFontWidget = (AdTagWidget) widgetFactory.createWidget(AdWidgetType.AD_FONT);
        skipWidget = (SkipWidget) widgetFactory.createWidget(AdWidgetType.SKIP);
        skipAdWidget = (AdSkipWidget) widgetFactory.createWidget(AdWidgetType.AD_SKIP);
    }

    /**
     * 准备各控件的布局参数，参数值为UI设计尺寸
     * <p>
     * ************计算公式******************
     * $坐标X = X * view宽/1920
     * $坐标Y = Y * view高/1080
     */
    private void layoutWidgets() {
        // Both early returns skip all the layout below; they are taken before initScreenSize or
        // after release.
        if (countdownWidget == null) return;
        // On a 1280×720 view: left margin 1780*1280/1920 = 1186, top margin 40*720/1080 = 26, size
        // 80×80.
        countdownWidget.setTimerLayout(isScreenSized(), createLayoutParams(1780, 40, 120, 120));
        if (adFontWidget == null) return;
        adFontWidget.setTextSize(scaleText(16));
        adFontWidget.setWidgetLayoutParams(createLayoutParams(1866, 1058, 54, 22));
        // The tip widget is positioned only while the flag is set, and the flag is read again on
        // each draw.
        if (splashTipVisible) {
            splashAdTipWidget.setWidgetLayoutParams(createLayoutParams(1600, 810, 300, 200));
        }

        // The bitmap's pixel size is treated as design units and scaled, so on a 1280×720 view a
        // 100×100 icon gets 66×66.
        if (appIconBitmap != null) {
            RelativeLayout.LayoutParams layoutParams = createLayoutParams(50, 50, appIconBitmap.getWidth(), appIconBitmap.getHeight());
            appIconWidget.setWidgetLayoutParams(layoutParams);
        }

        // Background, icon and text of the skip widget share one row near the bottom of the design
        // space; all three are handed to the widget together.
        RelativeLayout.LayoutParams hotBgParams = createLayoutParams(50, 1010, 299, 50);
        RelativeLayout.LayoutParams hotIconParams = createLayoutParams(67, 1022, 26, 26);
        RelativeLayout.LayoutParams hotTextParams = createLayoutParams(94, 1016, 240, 30);
        skipWidget.setTextSize(scaleText(26));
        skipWidget.applyLayoutParams(this, hotBgParams, hotIconParams, hotTextParams);

        // The four hint parts sit in one row at design y 12, at x 30, 124, 203 and 232;
        // wrap-content sizes pass through unscaled.
        RelativeLayout.LayoutParams adTextParams = createLayoutParams(30, 12, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams timestampParams = createLayoutParams(124, 12, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams skipHintParams = createLayoutParams(203, 12, 2, 50);
        RelativeLayout.LayoutParams skipAdParams = createLayoutParams(232, 12, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams hintBgParams;
        // The hint background is 457 design units wide when the skip hint shows and 206 otherwise.
        // Both are anchored to the right edge with 30-unit top and right margins, which come to 20
        // px each on 1280×720.
        if (skipAdVisible) {
            hintBgParams = createLayoutParams(0, 0, 457, 70);
            hintBgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            hintBgParams.setMargins(0, scaleHeight(30), scaleWidth(30), 0);
        } else {
            hintBgParams = createLayoutParams(0, 0, 206, 70);
            hintBgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            hintBgParams.setMargins(0, scaleHeight(30), scaleWidth(30), 0);
        }
        skipAdWidget.setLayoutPatams(adTextParams, skipHintParams, timestampParams, skipAdParams, hintBgParams);
        // Text size and stroke are scaled by the LayoutAdapter singleton, not by this view's own
        // scale methods.
        skipAdWidget.setStyleSizes(LayoutAdapter.getInstance().scaleTextSize(32), LayoutAdapter.getInstance().scaleWidth(4));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Runs on every draw, so the params always follow the latest size and flags;
        // onDrawComplete sees them already updated.
        layoutWidgets();
        onDrawComplete();
        super.onDraw(canvas);
    }

    /**
     * 布局完成后的回调，供子类重写
     */
    public void onDrawComplete() {
    }

    /**
     * Returns the static per-second step fixed by the first setTime call.
     */
    public static float getIndex() {
        return progressPerSecond;
    }

    /**
     * 计算当前的绘制参数
     *
     * @param w    此View的宽
     * @param h    此View的高
     * @param oldw 此View的旧宽
     * @param oldh 此View的旧高
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Stored first because the scale methods used by the next layout read these fields.
        viewWidth = w;
        viewHeight = h;
        // The skip hint is requested only when the size check passes and skipAdVisible is already
        // set; the widget's answer is written back into skipAdVisible.
        setSkipAdVisible(isSizeMatched() && skipAdVisible ? VISIBLE : INVISIBLE);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 当前宽高是否与记录的尺寸一致
     */
    private boolean isSizeMatched() {
        return getWidth() == viewWidth && getHeight() == viewHeight;
    }

    /**
     * 启用或禁用焦点广告的来源Tag
     */
    public void setAdTagHideEnable(boolean showTag) {
        if (adFontWidget == null) return;
        adTagVisible = adFontWidget.showAdTag(showTag);
    }

    /**
     * 是否显示衔接广告提示文字
     */
    public void setSplashAdTipVisible(boolean splashAdTipVisible) {
        // Only stored; the tip is laid out at the next onDraw.
        this.splashTipVisible = splashAdTipVisible;
    }

    /**
     * 当前窗口显示/隐藏跳过广告提示
     */
    public void setSkipAdVisible(int skipAdVisible) {
        if (skipWidget == null) return;
        this.skipAdVisible = skipWidget.setSkipState(skipAdVisible);
    }

    /**
     * 设置appicon
     */
    public void setAppIcon(Bitmap bitmap, boolean designateSize) {
        // The bitmap is kept even without a widget, because layoutWidgets sizes the icon from it.
        appIconBitmap = bitmap;
        if (appIconWidget != null)
            appIconWidget.setIcon(bitmap, designateSize);
    }

    /**
     * 设置广告倒计时
     */
    public void setTime(int time) {
        if (skipAdWidget == null) return;
        skipAdWidget.setTime(time);
        if (countdownWidget == null) return;
        // Example: a first call with 5 sets the step to 20 and the progress to (5-1)*20 = 80; a
        // later call with 1 sets the progress to 0.
        if (firstTime) {
            firstTime = false;
            progressPerSecond = 100 / (float) time;
        }
        countdownWidget.updateProgress((int) ((time - 1) * progressPerSecond));
        refreshWidgets();
    }

    /**
     * 显示应用图标并应用广告标签的可见性
     */
    private void refreshWidgets() {
        // Called after each countdown tick, so the icon and the tag visibility are reapplied every
        // second.
        appIconWidget.show();
        adFontWidget.setAdTagVisibility(adTagVisible);
    }

    /**
     * 启用或禁用全屏广告的跳过文本
     */
    public void setSplashSkipAdVisible(int visible) {
        if (skipAdWidget == null) return;
        // The widget's return value replaces skipAdVisible, which layoutWidgets then uses to
        // choose the hint width.
        skipAdVisible = skipAdWidget.animateHintVisibility(visible);
    }

    /**
     * 释放界面资源
     */
    public void release() {
        // Each widget is destroyed and then nulled, so the setters that check for null become
        // no-ops afterwards.
        if (appIconWidget != null) {
            appIconWidget.destroy();
            appIconWidget = null;
        }
        if (splashAdTipWidget != null) {
            splashAdTipWidget.destroy();
            splashAdTipWidget = null;
        }
        if (skipWidget != null) {
            skipWidget.destroy();
            skipWidget = null;
        }
        if (adFontWidget != null) {
            adFontWidget.destroy();
            adFontWidget = null;
        }
        if (countdownWidget != null) {
            countdownWidget.destroy();
            countdownWidget = null;
        }
        if (skipAdWidget != null) {
            skipAdWidget.destroy();
            skipAdWidget = null;
        }
    }

    public void setisSplashAdVisible(boolean visiblity) {
        // True hides the countdown and shows the skip widget; false does the reverse.
        countdownWidget.setVisibility(visiblity ? View.INVISIBLE : View.VISIBLE);
        skipAdWidget.setAdSkipVisibity(visiblity ? View.VISIBLE : View.INVISIBLE);
    }

    public AdTagWidget getAdFontWidget() {
        return adFontWidget;
    }

    public TextView getAdTextTv() {
        // Returns null after release or before initScreenSize.
        return adFontWidget != null ? adFontWidget.getAdTextTv() : null;
    }

    public ImageView getAppIconView() {
        return appIconWidget != null ? appIconWidget.getAppIcon() : null;
    }

    @Override
    public int scaleText(int textSize) {
        // Uses the shorter side of both the view and the design, e.g. 16 on 1280×720 gives
        // 16*720/1080 = 10 after integer truncation.
        return textSize * Math.min(viewWidth, viewHeight) / Math.min(DESIGN_WIDTH, DESIGN_HEIGHT);
    }

    @Override
    public int scaleWidth(int x) {
        // Integer division truncates, e.g. 30 at a width of 1366 gives 40980/1920 = 21.
        return x * viewWidth / DESIGN_WIDTH;
    }

    @Override
    public int scaleHeight(int y) {
        return y * viewHeight / DESIGN_HEIGHT;
    }

    @Override
    public RelativeLayout.LayoutParams createLayoutParams(int x, int y, int viewWidth, int widgetViewWidth) {
        // Only the left and top margins are set; the right and bottom margins stay 0, and callers
        // may add rules or margins afterwards.
        int marginLeft = scaleWidth(x);
        int marginTop = scaleHeight(y);
        // MATCH_PARENT and WRAP_CONTENT are negative sentinels kept as they are; any other value
        // is scaled, and the fourth argument is scaled as a height.
        if (viewWidth == RelativeLayout.LayoutParams.MATCH_PARENT) {
            viewWidth = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else if (viewWidth == RelativeLayout.LayoutParams.WRAP_CONTENT) {
            viewWidth = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            viewWidth = scaleWidth(viewWidth);
        }

        if (widgetViewWidth == RelativeLayout.LayoutParams.MATCH_PARENT) {
            widgetViewWidth = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else if (widgetViewWidth == RelativeLayout.LayoutParams.WRAP_CONTENT) {
            widgetViewWidth = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            widgetViewWidth = scaleHeight(widgetViewWidth);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, widgetViewWidth);
        layoutParams.setMargins(marginLeft, marginTop, 0, 0);
        return layoutParams;
    }
}
