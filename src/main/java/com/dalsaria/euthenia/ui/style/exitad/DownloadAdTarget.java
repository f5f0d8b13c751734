/*
 * Binds an exit-style ad to an ExitAdView: a full-size image plus a download widget that either
 * opens an H5 page or launches or downloads the advertised app. canBind casts its arguments and
 * calls bindAd. bindAd stores the advertisement, app entity and context in fields that onClick
 * reads later. Because bindAd copies buttonColor into the view, setButtonColor has to be called
 * before binding. When the ad carries an app entity, bindAd also registers a listener that
 * broadcasts download progress as text and a percentage through ListenerRegistry.
 */
package com.dalsaria.euthenia.ui.style.exitad;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ant.downloader.entities.DownloadEntry;
import com.dalsaria.euthenia.manager.DownloadTracker;
import com.dalsaria.euthenia.provider.bll.entry.binder.BaseAdBinder;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.data.db.mapper.AdCursorMapper;
import com.dalsaria.euthenia.provider.advert.model.Advertisement;
import com.dalsaria.euthenia.provider.queue.AdEventReporter;
import com.dalsaria.euthenia.receiver.ListenerRegistry;
import com.dalsaria.euthenia.ui.style.exitad.widget.ExitDownloadWidget;
import com.dalsaria.euthenia.ui.style.h5.H5Manager;
import com.dalsaria.euthenia.ui.style.image.ImageAdData;
import com.dalsaria.euthenia.util.AppUtils;
import com.dalsaria.euthenia.util.DownloadHelper;
import com.dalsaria.euthenia.util.StringUtils2;
import com.dalsaria.euthenia.util.launcher.AppLauncher;

/**
 * Description: 广告下载样式
 */

public class DownloadAdTarget extends BaseAdBinder implements View.OnClickListener {

    public Context context;

    public Advertisement adEntry;
    public AppInfo adPosition;


    /**
     * Holds the advertisement's clickable code: 1 makes a click open H5, 0 hides the widget, and
     * any other value takes the launch-or-download path.
     */
    public int adType;
    public ExitDownloadWidget exitWidget;
    /**
     * Copied into the view on every bind; stays 0 unless setButtonColor is called first.
     */
    public int buttonColor;
    public AdEventReporter reporter = new AdEventReporter();

    public static String getTag() {
        return BaseAdBinder.TAG;
    }

    @Override
    public View createView(Context context) {
        return createView2(context);
    }

    @Override
    public void releaseView(View view) {
        release((ExitAdView) view);
    }

    @Override
    public void onClick(View v) {
        // The bind listener hears about the click before any branch runs, even when the click then
        // does nothing.
        bindListener.onWidgetClick();
        if (adType == 1) {
            // The click parameters are formatted before opening, and a fullscreen flag of 1 asks
            // the launcher for full screen.
            String clickParams = StringUtils2.format(adEntry.getClickParams());
            H5Manager.getInstance().getLauncher().open(clickParams, adEntry.getFullscreen() == 1);
        } else {
            if (DownloadTracker.canDownload() && adPosition != null) {
                // adPosition and context are set only after a bitmap binds, so a click before that
                // point, or on an ad without an app entity, does nothing.
                if (AppUtils.isInstalled(context, adPosition.getPackageName())) {
                    // If the app is already installed it is launched rather than downloaded, and
                    // the launch is reported with the ad id and the current cursor.
                    reporter.reportEvent(adEntry.getAdId(), AdCursorMapper.current(), 0);
                    AppLauncher.launch(context, adPosition.getImageTask());
                } else {
                    DownloadHelper.download(context, adEntry, adPosition);
                }
            }
        }
    }

    public boolean bindAd(ExitAdView view, ImageAdData imageAdData) {
        if (imageAdData == null || view == null) {
            return false;
        }
        // adEntry is overwritten before the null check, so a failed bind still replaces whatever
        // the previous bind stored.
        adEntry = imageAdData.getAd().requireAdvertisement();
        if (adEntry == null) {
            return false;
        }
        Bitmap bgBitmap = imageAdData.getBitmap2();
        ImageView adImage = view.getAdImageView();
        exitWidget = view.getExitDownLoadwidget();
        // The view receives the color stored earlier through setButtonColor; if it was never set,
        // the int default of 0 is passed.
        view.setButtonColor(buttonColor);
        exitWidget.setClickable(true);
        exitWidget.setOnClickListener(this);
        adType = adEntry.getClickable();
        // A code of 0 hides the widget, but the widget keeps its click listener.
        if (adType == 0) {
            exitWidget.setVisibility(View.GONE);
        }
        //是否显示角标
        view.setAdTagHideEnable(adEntry.getShowAd() == 1);

        // With no image view or a missing or recycled bitmap, the method returns false after the
        // widget is already wired, and adPosition and context keep their old values.
        if (adImage != null && bgBitmap != null && !bgBitmap.isRecycled()) {

            view.setAdImageBitmap(bgBitmap);

            adPosition = adEntry.getAppEntity();

            context = view.getContext();

            if (adEntry != null && adPosition != null) {

                // Each successful bind with an app entity registers a fresh progress listener.
                DownloadTracker.register(new DownloadProgressListener(adEntry.getAdId(), adEntry, reporter));
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean canBind(View view, AdModel adModel) {
        return bindAd((ExitAdView) view, (ImageAdData) adModel);
    }

    public ExitAdView createView2(Context context) {
        return new ExitAdView(context);
    }

    public void release(ExitAdView exitAdView) {

        // A null view is ignored. Otherwise the widget is reset and dropped, so the next bind
        // fetches it from its view again.
        if (exitAdView != null) {
            exitAdView.releaseResources();
            if (exitWidget != null) {
                exitWidget.reset();
                exitWidget=null;
            }
            exitAdView.setAdImageBitmap(null);
        }
    }

    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
    }

    class DownloadProgressListener extends DownloadTracker {

        public DownloadProgressListener(long adID, Advertisement Aemodel, AdEventReporter reporter) {
            super(adID, Aemodel, reporter);
        }

        @Override
        public void notifyUpdate(DownloadEntry entry) {
            super.notifyUpdate(entry);

            Log.d(DownloadAdTarget.getTag(), "notifyUpdate: " + entry.status + "下载进度" + (int) entry.progress);
            // Only the downloading and completed states broadcast. For example, progress 42.7
            // truncates to 42 and sends "正在下载\n42%" with 42. Completed sends a fixed 100 under the
            // same label.
            switch (entry.status) {
                case downloading:
                    ListenerRegistry.getInstance().notifyListeners("正在下载\n" + (int) entry.progress + "%", (int) entry.progress);
                    break;
                case completed:
                    ListenerRegistry.getInstance().notifyListeners("正在下载\n" + 100 + "%", 100);
                    break;
                default:
                    break;
            }
        }
    }
}
