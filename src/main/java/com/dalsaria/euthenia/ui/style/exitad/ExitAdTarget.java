/*
 * Binds an exit-confirmation ad inside an ExitDialog2, made of a clickable ad image, a cancel
 * button and an exit button. canBind casts and calls bindAd, which sets this object as click and
 * key listener on the views, picks initial focus, shows the dialog and stores the advertisement,
 * context and app entity. The click handlers read those stored fields later. A handled click, and
 * a back or escape key press, dismisses the dialog; exiting also calls DalsariaAdManager to
 * request info again and sets its request flag.
 */
package com.dalsaria.euthenia.ui.style.exitad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.manager.DownloadTracker;
import com.dalsaria.euthenia.provider.bll.entry.binder.BaseAdBinder;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.data.db.mapper.AdCursorMapper;
import com.dalsaria.euthenia.provider.advert.model.Advertisement;
import com.dalsaria.euthenia.provider.queue.AdEventReporter;
import com.dalsaria.euthenia.ui.style.exitad.widget.ExitDialog2;
import com.dalsaria.euthenia.ui.style.h5.H5Manager;
import com.dalsaria.euthenia.ui.style.image.ImageAdData;
import com.dalsaria.euthenia.util.AppUtils;
import com.dalsaria.euthenia.util.DownloadHelper;
import com.dalsaria.euthenia.util.StringUtils2;
import com.dalsaria.euthenia.util.launcher.AppLauncher;
import com.dalsaria.euthenia.util.log.Logger2;

public class ExitAdTarget extends BaseAdBinder implements View.OnClickListener {

    public Context context;

    public ExitDialog2 exitDialog;

    public ImageView adImageView;
    public TextView cancelButton;
    public TextView exitButton;

    public Advertisement adEntry;
    public AppInfo adPosition;

    /**
     * Clickable code from the advertisement. 1 opens H5; 0 leaves the image unfocusable and gives
     * focus to the exit button; any other value takes the launch-or-download path.
     */
    public int clickAction;
    public AdEventReporter adRecord = new AdEventReporter();

    @Override
    public View createView(Context context) {
        return createView3(context);
    }

    @Override
    public void releaseView(View view) {
        release((ExitAdView2) view);
    }

    @Override
    public void onClick(View v) {
        // Any exception thrown by a handler is logged and swallowed, so the dialog stays open if
        // the failure happens before a dismissSafely call.
        try {
            handleClick(v);
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }
    }

    /**
     * Views are matched by identity against the fields set in bindAd. Before a bind they are null,
     * so no branch matches and the result is false; onClick ignores the result anyway.
     */
    private boolean handleClick(View v) {
        if (v == adImageView && adEntry != null) {
            bindListener.onAdClick();
            if (clickAction == 1) {
                String clickParams = StringUtils2.format(adEntry.getClickParams());
                H5Manager.getInstance().getLauncher().open(clickParams, adEntry.getFullscreen() == 1);
            } else {
                if (DownloadTracker.canDownload()) {
                    if (AppUtils.isInstalled(context, adPosition.getPackageName())) {
                        adRecord.reportEvent(adEntry.getAdId(), AdCursorMapper.current(), 0);
                        AppLauncher.launch(context, adPosition.getImageTask());
                        // The toast names the app being launched, just as the download branch
                        // names the app being fetched.
                        Toast.makeText(context, "正在为你跳转至" + adPosition.getAppName(), Toast.LENGTH_SHORT).show();
                    } else {
                        DownloadHelper.download(context, adEntry, adPosition);
                        Toast.makeText(context, "正在下载" + adPosition.getAppName(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Every image click dismisses the dialog, including one where downloading is not
            // allowed and no action ran.
            ExitDialog2.dismissSafely(exitDialog);
            return true;
        } else if (v == cancelButton) {
            bindListener.onCancel();
            ExitDialog2.dismissSafely(exitDialog);
            return true;
        } else if (v == exitButton) {
            // The info request and the request flag are set before the listener hears "click
            // exit", and the dialog is dismissed last.
            DalsariaAdManager.getInstance().reQuestinfo();
            DalsariaAdManager.setIsRequest(true);
            bindListener.onExit("click exit");
            ExitDialog2.dismissSafely(exitDialog);
            return true;
        }
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger2.debug("ExitAdTarget", "onKey: " + event + "clickable " + clickAction);
        // Only ACTION_DOWN is handled here; key-up and other actions go to the base handler.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKey(v, keyCode, event);
        }

        // Back or escape cancels and dismisses the dialog but still returns false, so the event is
        // not reported as consumed.
        if (bindListener != null && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)) {
            bindListener.onCancel();
            ExitDialog2.dismissSafely(exitDialog);
            return false;
        }
        return false;
    }

    public boolean bindAd(ExitAdView2 view, ImageAdData imageAdData) {
        // adEntry is replaced before the null check; a null advertisement returns false before any
        // view is wired.
        adEntry = imageAdData.getAd().requireAdvertisement();
        if (adEntry == null) {
            return false;
        }
        Bitmap bgBitmap = imageAdData.getBitmap2();

        adImageView = view.getAdImageView();
        // The image always gets click and key listeners, even when clickAction is 0 and it is not
        // made focusable.
        adImageView.setOnClickListener(this);
        adImageView.setOnKeyListener(this);

        cancelButton = view.getBtCancel();
        cancelButton.setOnClickListener(this);
        cancelButton.setOnKeyListener(this);

        exitButton = view.getBtExit();
        exitButton.setOnClickListener(this);
        cancelButton.setFocusable(true);
        exitButton.setFocusable(true);
        exitButton.setOnKeyListener(this);
        view.setSplashAdTipVisible(false);

        clickAction = adEntry.getClickable();
        view.setOkTipVisible(clickAction);
        // A non-zero clickAction puts initial focus on the image; 0 puts it on the exit button.
        if (clickAction != 0) {
            adImageView.setFocusable(true);
            adImageView.requestFocus();
        } else {
            exitButton.requestFocus();
        }
        //是否显示角标
        view.setAdTagHideEnable(adEntry.getShowAdOrDefault(0) == 1);

        // The dialog is created and shown only when a usable bitmap exists; otherwise the method
        // returns false with the listeners already attached.
        if (adImageView != null && bgBitmap != null && !bgBitmap.isRecycled()) {

            view.setAdImageBitmap(bgBitmap);

            // Each successful bind creates a new dialog, and the field keeps only the latest one
            // for dismissSafely.
            exitDialog = new ExitDialog2(view.getContext());
            exitDialog.show();
            exitDialog.bindView(view);
            context = view.getContext();
            adPosition = adEntry.getAppEntity();
            if (adEntry != null && adPosition != null) {
                // A plain DownloadTracker is registered, so no progress text is broadcast for this
                // style.
                DownloadTracker.register(new DownloadTracker(adEntry.getAdId(), adEntry, adRecord));
            }
            return true;

        }
        return false;
    }

    @Override
    public boolean canBind(View view, AdModel adModel) {
        return bindAd((ExitAdView2) view, (ImageAdData) adModel);
    }

    public ExitAdView2 createView3(Context context) {
        return new ExitAdView2(context);
    }

    /**
     * Release clears the view's resources and bitmap but does not dismiss the dialog; that is left
     * to the click and key handlers.
     */
    public void release(ExitAdView2 exitAdView) {
        if (exitAdView != null) {
            exitAdView.releaseResources();
            exitAdView.setAdImageBitmap(null);
        }
    }
}
