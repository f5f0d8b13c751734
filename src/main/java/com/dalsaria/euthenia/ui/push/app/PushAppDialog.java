/*
 * Shows a PushAppView in a full-size, transparent, undimmed dialog window anchored bottom-right,
 * and dismisses it by itself after a delay taken from the push data. Construction sets up the
 * window, then the view, then binds the data. Showing reports the push, and the download button
 * launches the app through AppLauncher before closing.
 */
package com.dalsaria.euthenia.ui.push.app;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dalsaria.euthenia.manager.PushEvent;
import com.dalsaria.euthenia.provider.bll.pushapp.PushAppInteractor;
import com.dalsaria.euthenia.provider.advert.model.PushApp;
import com.dalsaria.euthenia.util.AppLauncher;

import java.util.Timer;
import java.util.TimerTask;

public class PushAppDialog extends Dialog implements PushAppView.DownloadListener {

    public static final String TAG = "PushAppDialog";
    public PushAppView pushView;
    public PushApp data;

    /**
     * With null data the constructor returns before any setup, so no view is built and no dismiss
     * timer is scheduled. Setup failures are only printed, and the timer is still scheduled with a
     * delay of getState() seconds; for example, 15 gives 15000 ms.
     */
    public PushAppDialog(Context context, final PushApp data) {
        super(context);
        if (null == data) {
            return;
        }
        try {
            // initWindow must come before initView, because requestWindowFeature has to be called
            // before setContentView.
            initWindow();
            initView();
            bindData(data);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        timer.schedule(dismissTask, data.getState() * 1000);
    }

    /**
     * Field initializers run before the constructor body, so timer and dismissTask already exist
     * when the constructor schedules them. The task runs on the Timer's own background thread.
     */
    public Timer timer = new Timer();
    public TimerTask dismissTask = new TimerTask() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private void bindData(final PushApp data) {
        this.data = data;
        if (null == data) {
            return;
        }
        pushView.setData(data);
        PushEvent.post(new PushEvent(10086L));
    }

    private void initView() {
        pushView = new PushAppView(getContext());
        setContentView(pushView);
        pushView.setListener(this);
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setDimAmount(0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        dismiss();
        super.onBackPressed();
    }

    @Override
    public void show() {
        super.show();
        new PushAppInteractor().reportPush(data.getLaunchType(), 4);
    }

    @Override
    public void onDownload() {
        AppLauncher.launch(getContext(), data);
        dismiss();
    }
}
