/*
 * Holds one recommended app as a Serializable record: ad and download ids, a set of text and URL
 * properties, and an icon Bitmap with an ImageTask attached later. Each text property's getter and
 * setter share one backing field, but it is not the field of the same name. For example,
 * setPackageName and getPackageName both use posterUrl, and setIconUrl and getIconUrl both use
 * screenshotUrl. Code that reads the public fields directly must follow this mapping. Equality
 * looks only at the value stored through setPackageName.
 */
package com.dalsaria.euthenia.ui.style.exitad;

import android.graphics.Bitmap;

import com.dalsaria.euthenia.util.image.ImageTask;

import java.io.Serializable;

public class AppInfo implements Serializable {

    /**
     * 广告id
     */
    public String adId;

    /**
     * 下载id
     */
    public String downloadId;

    public String logoUrl;

    public String posterUrl;

    public String screenshotUrl;

    public String appName;

    public String packageName;

    public String iconUrl;

    public String description;

    public String detailUrl;

    public String bannerUrl;

    public String downloadUrl;

    public String apkUrl;

    /**
     * Filled by ExitAdConverter only when the icon loader returns a non-null bitmap; otherwise it
     * stays null.
     */
    public Bitmap bitmap; // 图标
    public ImageTask imageTask;

    public String getAdId() {
        return adId;
    }

    public String getDownloadId() {
        return downloadId;
    }

    /**
     * Reads bannerUrl, the field that setLogoUrl writes; the field named logoUrl holds the app
     * name instead.
     */
    public String getLogoUrl() {
        return bannerUrl;
    }

    public String getPosterUrl() {
        return downloadUrl;
    }

    public String getScreenshotUrl() {
        return apkUrl;
    }

    /**
     * The app name is kept in logoUrl, written by setAppName.
     */
    public String getAppName() {
        return logoUrl;
    }

    public String getPackageName() {
        return posterUrl;
    }

    public String getIconUrl() {
        return screenshotUrl;
    }

    public String getDescription() {
        return appName;
    }

    public String getDetailUrl() {
        return packageName;
    }

    public String getBannerUrl() {
        return iconUrl;
    }

    public String getDownloadUrl() {
        return description;
    }

    public String getApkUrl() {
        return detailUrl;
    }

    /**
     * Two entries are equal when the package names stored in posterUrl match; every other field is
     * ignored. ExitAdConverter's removeAll relies on this, so all entries that share a package
     * name are removed together. The argument must be an AppInfo and this entry's package name
     * must be set, or the call throws.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        AppInfo appInfo = (AppInfo) o;
        return this.posterUrl.equals(appInfo.getPackageName());
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public ImageTask getImageTask() {
        return imageTask;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public void setLogoUrl(String logoUrl) {
        this.bannerUrl = logoUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.downloadUrl = posterUrl;
    }

    public void setScreenshotUrl(String screenshotUrl) {
        this.apkUrl = screenshotUrl;
    }

    public void setAppName(String appName) {
        this.logoUrl = appName;
    }

    /**
     * The package name lands in posterUrl, which equals and the installed-app checks read back
     * through getPackageName.
     */
    public void setPackageName(String packageName) {
        this.posterUrl = packageName;
    }

    public void setIconUrl(String iconUrl) {
        this.screenshotUrl = iconUrl;
    }

    public void setDescription(String description) {
        this.appName = description;
    }

    public void setDetailUrl(String detailUrl) {
        this.packageName = detailUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.iconUrl = bannerUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.description = downloadUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.detailUrl = apkUrl;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setImageTask(ImageTask imageTask) {
        this.imageTask = imageTask;
    }
}
