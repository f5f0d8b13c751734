/*
 * Declares the operations an ad loader offers: fetching and storing ads for a position, choosing
 * one ad to show, reporting that an ad was shown or clicked, and requesting app distribution info
 * for a download.
 */
package com.dalsaria.euthenia.provider.bll.ad.request;

import com.dalsaria.euthenia.provider.bll.ad.base.RequestLoader;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.pool.ResultCallback;
import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.provider.http.request.base.Callback;
import com.dalsaria.euthenia.provider.ad.response.DownloadTask;

/**
 * 广告加载器
 *
 */

public interface AdLoader extends RequestLoader {

    void requestAds(Integer adType);

    void loadAds(AdPosition adPosition, ResultCallback<AdPlacement> resultCallback);

    /**
     * isClick set to true reports a click (triggered) event; false reports a plain display.
     */
    void reportAdShow(AdModel adModel, boolean isClick);

    void requestDistributeInfo(String distributeId, String isDBApp, String appVcode, String appVname, String appChannel, String appPackage, Callback<DownloadTask> callback);
}
