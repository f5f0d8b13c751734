/*
 * Draws a round white badge with a status caption over a fill that rises with download progress.
 * The badge follows download messages by registering as an InstallListener with ListenerRegistry
 * when it is built. The three child views live in static fields, so every instance's showMessage,
 * onDownloadMessage and getClickTv act on the views of the most recently built instance. All three
 * children share one layout params object: a scaled 156x156 square offset 12 from the top and
 * left. release drops the statics this instance created and unregisters it.
 */
package com.dalsaria.euthenia.ui.style.download;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsaria.euthenia.receiver.InstallListener;
import com.dalsaria.euthenia.receiver.ListenerRegistry;
import com.dalsaria.euthenia.util.LayoutAdapter;

public class DownloadSplashView extends FrameLayout implements InstallListener {

    /**
     * These statics are overwritten by each new instance's initViews and cleared by release.
     */
    public static TextView statusText;
    public static View background;
    public static ProgressBarView progressBar;

    public DownloadSplashView(Context context) {
        super(context);
        initViews();
    }

    public DownloadSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DownloadSplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutParams layoutParams = new LayoutParams(LayoutAdapter.getInstance().scaleX(156), LayoutAdapter.getInstance().scaleY(156));
        layoutParams.setMargins(LayoutAdapter.getInstance().scaleX(12), LayoutAdapter.getInstance().scaleY(12), 0, 0);
        GradientDrawable dr = new GradientDrawable();
        dr.setShape(GradientDrawable.OVAL);
        dr.setColor(Color.WHITE);

        // The background is added first and the progress bar last, so the fill draws over both the
        // white oval and the caption.
        background = new View(getContext());
        background.setLayoutParams(layoutParams);
        background.setBackgroundDrawable(dr);
        addView(background);

        statusText = new TextView(getContext());
        // The initial caption stays until the first message or showMessage call.
        statusText.setText("立即观看\n高清影视");
        statusText.setLayoutParams(layoutParams);
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextSize(LayoutAdapter.getInstance().scaleTextSize(28));
        addView(statusText);

        progressBar = new ProgressBarView(getContext());
        // Flipping on the X axis mirrors the bar vertically, so ProgressBarView's clip from the
        // top shows as a fill rising from the bottom.
        progressBar.setRotationX(180);
        progressBar.setLayoutParams(layoutParams);
        // With a max of 100, progress reads as a percentage. Because max is set before setCurrent,
        // any later value above 100 clamps to a full fill.
        progressBar.setMax(100);
        progressBar.setCurrent(0);
        addView(progressBar);
        // The registry holds this instance until release removes it.
        ListenerRegistry.getInstance().addListener(this);
    }

    public void showMessage(String msg, int progress) {
        Log.d("downloadmsg", "setMsg: " + msg + "---" + progress);
        statusText.setText(msg);
        progressBar.setCurrent(progress);
    }

    public TextView getClickTv() {
        return statusText;
    }

    @Override
    public void onDownloadMessage(String msg, int progress) {
        Log.d("downloadmsg", "notifyTextView: " + msg);
        // After release has nulled the statics, incoming messages are ignored instead of failing.
        if (statusText == null || progressBar == null) {
            return;
        }
        statusText.setText(msg);
        progressBar.setCurrent(progress);
        this.invalidate();
    }

    /**
     * Nulls the shared static views if this instance built them, so showMessage must not run
     * afterwards on any instance.
     */
    public void release() {
        // The parent check clears a static only if this instance created that view, so a newer
        // instance's views keep working.
        if (statusText != null && statusText.getParent() == this) {
            statusText = null;
        }
        if (background != null && background.getParent() == this) {
            background = null;
        }
        if (progressBar != null && progressBar.getParent() == this) {
            progressBar = null;
        }
        ListenerRegistry.getInstance().removeListener(this);
    }
}
