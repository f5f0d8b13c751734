/*
 * Turns an ad placement's app list into ExitAdData for the exit screen. Each app's icon is loaded
 * into its Bitmap, and apps not installed on the device are moved ahead of installed ones, keeping
 * their relative order. buildRequest is the entry point, and recycleAds empties the list that
 * buildRequest produced.
 */
package com.dalsaria.euthenia.ui.style.exitad;

import android.graphics.Bitmap;
import android.util.Log;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.executor.AdConfig;
import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.provider.bll.ad.AdTask;
import com.dalsaria.euthenia.provider.bll.exception.BllException;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.util.AppUtils;
import com.dalsaria.euthenia.util.bitmap.loader.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出广告的加载
 */
public class ExitAdConverter extends AdTask {
    public ExitAdConverter(AdConfig config) {
        super(config);
    }

    @Override
    public void recycleAds(AdModel adModel) {
        // The cast assumes the model was built by buildRequest here.
        clearAds((ExitAdData) adModel);
    }

    public void clearAds(ExitAdData adData) {
        adData.getAdList().clear();
    }

    @Override
    public AdModel buildRequest(AdPlacement adPlacement) {
        return validateAd(adPlacement);
    }

    /**
     * 处理广告的校验操作
     *
     * @param adPlacement
     * @return
     */
    public ExitAdData validateAd(AdPlacement adPlacement) {
        // A null placement yields null rather than an empty ExitAdData.
        if (adPlacement == null) return null;

        ExitAdData exitAdData = new ExitAdData(adPlacement);
        // removeAll below modifies the list that getAppInfos returned, so afterwards it holds only
        // the installed apps.
        List<AppInfo> appList = adPlacement.requireAdvertisement().getAppInfos();
        List<AppInfo> deleteList = new ArrayList<>();

        for (int i = 0; i < appList.size(); i++) {
            AppInfo appInfo = appList.get(i);
            Log.d("当前数据",appInfo.getPackageName());
            // The icon is fetched through BitmapLoader with the application context; on timeout
            // the callback throws BllException.
            Bitmap bit = BitmapLoader.getInstance().loadBitmap(appInfo.getIconUrl(), DalsariaAdManager.getInstance().getApplicationContext(), new BitmapLoader.BitmapLoadCallback() {
                @Override
                public void onTimeout() {
                    throw new BllException(
                            "download image over time and skip ad!!!");
                }
            });
            if (bit != null) {
                appInfo.setBitmap(bit);
            }
            boolean isAppInstalled = AppUtils.isAppInstalled(DalsariaAdManager.getInstance().getApplicationContext(), appInfo.getPackageName());
            if (!isAppInstalled) {
                //未安装的应用排在列表前面
                deleteList.add(appInfo);
            }
        }
        // removeAll strips the uninstalled entries from appList, matching them by AppInfo.equals
        // (the package name). Appending the remaining installed apps to deleteList then gives
        // uninstalled-first order. Example: [A installed, B not, C not] becomes [B, C, A].
        appList.removeAll(deleteList);
        deleteList.addAll(appList);
        exitAdData.setAdList(deleteList);
        for(AppInfo appInfo:deleteList){
            Log.d("真实数据",appInfo.getPackageName()+"----"+appInfo.getAppName());
        }
        return exitAdData;
    }
}
