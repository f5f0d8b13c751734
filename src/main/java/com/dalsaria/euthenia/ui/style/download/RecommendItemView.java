/*
 * A focusable tile for one recommended app, with an icon, a short title, a status line, an
 * installed badge and a DownloadButton over the icon. setData binds an AppInfo and calls
 * refreshState, which checks the install state and any stored download entry. A click launches the
 * app if it is installed. Otherwise it starts, resumes, pauses, installs or re-downloads based on
 * the entry's status. While attached, the inner DownloadWatcher gets DownloadManager updates,
 * keeps those for this tile's package, and drives the button and status text from them. Focus adds
 * a border and swaps the short title for the full, scrolling name.
 */
package com.dalsaria.euthenia.ui.style.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ant.downloader.DownloadManager;
import com.ant.downloader.entities.DownloadEntry;
import com.ant.downloader.entities.DownloadStatus;
import com.ant.downloader.notify.DataWatcher;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.receiver.ApkInstaller;
import com.dalsaria.euthenia.ui.style.exitad.AppInfo;
import com.dalsaria.euthenia.util.AppUtils;
import com.dalsaria.euthenia.util.DrawableUtils;
import com.dalsaria.euthenia.util.LayoutAdapter;
import com.dalsaria.euthenia.util.log.Logger2;

import java.io.File;

public class RecommendItemView extends FrameLayout implements View.OnClickListener, View.OnFocusChangeListener {

    public ImageView icon;
    public TextView titleView;
    public TextView statusView;
    public TextView installedLabel;
    public DownloadButton downloadButton;
    public View focusBorder;
    public AppInfo appInfo;
    public DownloadEntry pendingEntry;
    /**
     * Shown while unfocused. It holds at most five characters plus "...".
     */
    public String shortName;
    /**
     * Each tile owns one watcher, and the same instance is added on attach and removed on detach.
     */
    private final DownloadWatcher downloadWatcher = new DownloadWatcher();

    public RecommendItemView(Context context) {
        this(context, null);
    }

    public RecommendItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setFocusable(true);
        setOnClickListener(this);

        LayoutParams iconLayoutParams = new LayoutParams(LayoutAdapter.getInstance().scaleX(119), LayoutAdapter.getInstance().scaleY(119));
        // The button's 120 box at 35,20 covers the 119 icon at 36,21, and it is added later, so
        // the pie overlay draws over the icon.
        iconLayoutParams.setMargins(LayoutAdapter.getInstance().scaleX(36), LayoutAdapter.getInstance().scaleY(21), LayoutAdapter.getInstance().scaleX(36), LayoutAdapter.getInstance().scaleY(59));
        icon = new ImageView(getContext());
        icon.setLayoutParams(iconLayoutParams);
        addView(icon);

        LayoutParams downloadButtonLayoutParams = new LayoutParams(LayoutAdapter.getInstance().scaleX(120), LayoutAdapter.getInstance().scaleY(120));
        downloadButtonLayoutParams.setMargins(LayoutAdapter.getInstance().scaleX(35), LayoutAdapter.getInstance().scaleY(20), LayoutAdapter.getInstance().scaleX(35), LayoutAdapter.getInstance().scaleY(60));
        downloadButton = new DownloadButton(getContext());
        downloadButton.setLayoutParams(downloadButtonLayoutParams);
        addView(downloadButton);

        LayoutParams statusViewLayoutParams = new LayoutParams(LayoutAdapter.getInstance().scaleX(150), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The status line and the title share the same spot, 154 from the top. The code keeps only
        // one of them visible at a time.
        statusViewLayoutParams.setMargins(LayoutAdapter.getInstance().scaleX(20), LayoutAdapter.getInstance().scaleY(154), LayoutAdapter.getInstance().scaleX(20), 0);
        statusView = new TextView(getContext());
        statusView.setGravity(Gravity.CENTER);
        statusView.setTextSize(LayoutAdapter.getInstance().scaleTextSize(30));
        statusView.setMaxLines(1);
        statusView.setMaxEms(5);
        statusView.setEllipsize(TextUtils.TruncateAt.END);
        statusView.setTextColor(Color.WHITE);
        statusView.setLayoutParams(statusViewLayoutParams);
        addView(statusView);

        LayoutParams titleViewLayoutParams = new LayoutParams(LayoutAdapter.getInstance().scaleX(150), ViewGroup.LayoutParams.WRAP_CONTENT);
        titleViewLayoutParams.setMargins(LayoutAdapter.getInstance().scaleX(20), LayoutAdapter.getInstance().scaleY(154), LayoutAdapter.getInstance().scaleX(20), 0);
        titleView = new TextView(getContext());
        titleView.setTextSize(LayoutAdapter.getInstance().scaleTextSize(30));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee repeat without end. It only scrolls while the
        // view is selected, which onFocusChange sets.
        titleView.setMarqueeRepeatLimit(-1);
        titleView.setGravity(Gravity.CENTER);
        titleView.setLayoutParams(titleViewLayoutParams);
        titleView.setTextColor(Color.WHITE);
        addView(titleView);

        LayoutParams installedLabelViewLayoutParams = new LayoutParams(LayoutAdapter.getInstance().scaleX(80), LayoutAdapter.getInstance().scaleY(34));
        // The badge sits in the top-right corner: a left margin of 110 plus a width of 80 reaches
        // the 190 tile width.
        installedLabelViewLayoutParams.setMargins(LayoutAdapter.getInstance().scaleX(110), LayoutAdapter.getInstance().scaleY(0), LayoutAdapter.getInstance().scaleX(0), LayoutAdapter.getInstance().scaleY(166));
        installedLabel = new TextView(getContext());
        installedLabel.setTextSize(LayoutAdapter.getInstance().scaleTextSize(22));
        installedLabel.setText("已安装");
        installedLabel.setTextColor(Color.WHITE);
        installedLabel.setGravity(Gravity.CENTER);
        installedLabel.setBackgroundDrawable(DrawableUtils.createCornerDrawable(Color.parseColor("#FF4EA5AD"), 0, 6, 0, 6));
        installedLabel.setLayoutParams(installedLabelViewLayoutParams);
        addView(installedLabel);

        setLayoutParams(new LayoutParams(LayoutAdapter.getInstance().scaleX(190), LayoutAdapter.getInstance().scaleY(200)));
        // The tile is 190x200 with a faint white rounded background.
        setBackgroundDrawable(DrawableUtils.createRoundDrawable(Color.parseColor("#33FFFFFF"), 6));

        // Every tile adds its own watcher while attached to a window (see onAttachedToWindow). The
        // watcher reads appInfo, so setData has to run before downloads start reporting.
        downloadButton.setVisibility(GONE);

        // The border is built here but only added on focus. Adding it last puts it above the other
        // children.
        setOnFocusChangeListener(this);
        focusBorder = new View(getContext());
        focusBorder.setLayoutParams(new LayoutParams(LayoutAdapter.getInstance().scaleX(190), LayoutAdapter.getInstance().scaleY(200)));
        focusBorder.setBackgroundDrawable(DrawableUtils.createFocusBorderDrawable(getContext(), Color.WHITE, 4, Color.WHITE, 4, 0, 6));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The shared ApkInstaller is removed and re-added on every attach, so several tiles do not
        // stack copies of it, as long as removeObserver drops an existing registration.
        DownloadManager manager = DownloadManager.getInstance(getContext());
        manager.removeObserver(ApkInstaller.getInstance());
        manager.addObserver(ApkInstaller.getInstance());
        manager.addObserver(downloadWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only this tile's watcher is removed on detach, so the shared ApkInstaller stays
        // registered.
        DownloadManager.getInstance(getContext()).removeObserver(downloadWatcher);
        super.onDetachedFromWindow();
    }

    private void refreshState() {
        // This needs appInfo, which setData sets just before calling it. When the app is
        // installed, only the badge changes. Otherwise a paused entry shows the button with the
        // pause icon, any other status hides the button, and no entry leaves the views untouched.
        if (AppUtils.isAppInstalled(getContext(), appInfo.getPackageName())) {
            installedLabel.setVisibility(VISIBLE);
        } else {
            installedLabel.setVisibility(GONE);
            DownloadEntry entry = DownloadManager.getInstance(getContext()).queryDownloadEntry(appInfo.getDownloadId());
            if (entry == null) return;
            Logger2.debug("EXIT_APP", entry.name + "当前下载状态" + entry.status);
            if (entry.status == DownloadStatus.paused) {
                downloadButton.setVisibility(VISIBLE);
                downloadButton.showPauseButton();
            } else {
                downloadButton.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks before setData do nothing.
        if (appInfo == null) {
            return;
        }
        // 已安装 打开即可
        if (AppUtils.isAppInstalled(DalsariaAdManager.getInstance().getApplicationContext(), appInfo.getPackageName())) {
            // The intent is null when the package has no launchable activity, and then the click
            // does nothing.
            Intent intent = DalsariaAdManager.getInstance().getApplicationContext().getPackageManager().getLaunchIntentForPackage(appInfo.getPackageName());
            if (intent != null) { // 添加一个防止为null的情况
                getContext().startActivity(intent);
            }
            return;
        }

        // 没安装，先找下载实体 查询
        DownloadEntry entry = DownloadManager.getInstance(getContext()).queryDownloadEntry(appInfo.getDownloadId());
        if (entry != null) {
            switch (entry.status) {
                case idle:
                case paused:
                    // The button is shown at once. Progress then reaches it through the watcher
                    // once DownloadManager reports the entry downloading.
                    downloadButton.setVisibility(VISIBLE);
                    DownloadManager.getInstance(getContext()).resume(entry);
                    break;
                case downloading:
                case pauseding:
                    // An entry that is downloading, or still in the pauseding state, is paused.
                    // Statuses with no case here, such as waiting, make the click do nothing.
                    DownloadManager.getInstance(getContext()).pause(entry);
                    break;
                case completed:
                    // 下载完成，安装即可
                    String filePath = entry.filePath;
                    // An empty path means a completed entry does nothing on click.
                    if (!TextUtils.isEmpty(filePath)) {
                        File apkFile = new File(filePath);
                        if (apkFile.exists()) { // file exists, just install it
                            ApkInstaller.getInstance().install(filePath, entry.packName);
                        } else { // 如果已删除就重新下载
                            // The stale entry and its file are removed first, then a fresh entry
                            // is built from the current appInfo.
                            DownloadManager.getInstance(getContext()).deleteDownloadEntry(true, entry.url, entry.id);
                            DownloadManager.getInstance(getContext()).add(buildDownloadEntry());
                        }
                    }
                    break;
            }
        } else {
            // No entry exists yet, so one is queued and the tile switches to the waiting text
            // until the watcher reports progress.
            pendingEntry = buildDownloadEntry();
            DownloadManager.getInstance(getContext()).add(pendingEntry);
            downloadButton.setVisibility(VISIBLE);
            statusView.setText("等待下载");
            statusView.setVisibility(VISIBLE);
            titleView.setVisibility(GONE);
        }
    }

    /**
     * The AppInfo getters fill DownloadEntry's constructor in its parameter order. getDownloadUrl
     * must hold a decimal integer, or parseInt throws NumberFormatException. Returns null when no
     * AppInfo is bound.
     */
    public DownloadEntry buildDownloadEntry() {
        if (appInfo != null) {
            DownloadEntry entry = new DownloadEntry(appInfo.getDownloadId(), appInfo.getDescription(), appInfo.getAppName(),
                    appInfo.getIconUrl(), appInfo.getPackageName(),
                    Integer.parseInt(appInfo.getDownloadUrl()), appInfo.getApkUrl(),
                    appInfo.getDetailUrl(), appInfo.getBannerUrl());
            return entry;
        }
        return null;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The parent checks keep repeated focus events from adding or removing the border twice.
        if (hasFocus) {
            if (focusBorder.getParent() == null) {
                addView(focusBorder);
            }
        } else {
            if (focusBorder.getParent() != null) {
                removeView(focusBorder);
            }
        }
        // For a 12-character name, focus shows all 12 characters scrolling, and losing focus shows
        // the first five plus "...". Selection is what starts and stops the marquee.
        titleView.setText(hasFocus ? appInfo.getAppName() : shortName);
        titleView.setSelected(hasFocus);
    }

    public void setData(AppInfo appInfo) {
        // The views are reset first because a tile may be rebound with different data.
        downloadButton.setVisibility(GONE);
        statusView.setVisibility(GONE);
        titleView.setVisibility(VISIBLE);
        this.appInfo = appInfo;
        // A 7-character name such as ABCDEFG becomes ABCDE..., and names of five or fewer
        // characters are kept as is. Length counts UTF-16 units.
        if (this.appInfo.getAppName().length() > 5) {
            shortName = this.appInfo.getAppName().substring(0, 5) + "...";
        } else {
            shortName = this.appInfo.getAppName();
        }
        titleView.setText(shortName);
        Bitmap bitmap = this.appInfo.getBitmap();
        // A null bitmap keeps whatever image the icon already shows.
        if (bitmap != null) {
            icon.setImageBitmap(bitmap);
        }

        refreshState();
    }

    /**
     * DownloadManager calls this for entries of every app. It reads the enclosing tile's appInfo
     * to pick out its own.
     */
    class DownloadWatcher extends DataWatcher {
        public DownloadWatcher() {
        }

        @Override
        public void notifyUpdate(DownloadEntry entry) {
            if (entry == null) {
                return;
            }
            // Updates for other packages are ignored, so several attached tiles can share one
            // DownloadManager.
            if (!entry.packName.equals(appInfo.getPackageName())) {
                return;
            }
            Logger2.debug("EXIT_APP", "下载进度" + (int) entry.progress);
            switch (entry.status) {
                // Waiting and idle updates leave the tile as it is. The waiting text comes only
                // from onClick.
                case waiting:
                case idle:
                    break;
                case downloading:
                    downloadButton.setVisibility(VISIBLE);
                    // Resuming comes before setting progress so the pie accepts the value. The
                    // button still applies it 500 ms later.
                    downloadButton.resumeProgress();
                    downloadButton.setDownloadProgress((float) entry.progress);
                    showStatus(entry.status);
                    break;
                case pauseding:
                    showStatus(entry.status);
                    break;
                case paused:
                    // The pie freezes and the pause icon replaces it, so later progress is dropped
                    // until a downloading update resumes it.
                    downloadButton.showPauseButton();
                    showStatus(entry.status);
                    showStatus(entry.status);
                    break;
                case completed:
                    // showStatus has no completed case and sets empty text, which is then hidden
                    // as the title returns. onComplete hides the button.
                    showStatus(entry.status);
                    statusView.setVisibility(GONE);
                    titleView.setVisibility(VISIBLE);
                    downloadButton.onComplete();
                    break;
            }
        }
    }

    /**
     * Hides the title and shows the status line with text for the given status. Idle shows the
     * full app name, and any status without a case, such as completed, gives an empty string.
     */
    private void showStatus(DownloadStatus status) {
        Logger2.debug("EXIT_APP", "修改状态文字" + status.name());
        titleView.setVisibility(GONE);
        statusView.setVisibility(VISIBLE);
        String statusMsg = "";
        switch (status) {
            case waiting:
                statusMsg = "等待下载";
                break;
            case idle:
                statusMsg = this.appInfo.getAppName();
                break;
            case pauseding:
            case paused:
                statusMsg = "暂停下载";
                break;
            case downloading:
                statusMsg = "下载中";
                break;
        }
        statusView.setText(statusMsg);
    }
}
