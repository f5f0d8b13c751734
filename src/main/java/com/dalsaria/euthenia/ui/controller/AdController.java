/*
 * Forwards ad requests and visibility changes to an AdLoader and relays each load result to an
 * AdCallback. loadAd gives the loader a ResultCallback whose success branch calls onAdLoaded and
 * whose failure branch calls onAdError.
 */
package com.dalsaria.euthenia.ui.controller;

import com.dalsaria.euthenia.provider.bll.ad.request.AdLoader;
import com.dalsaria.euthenia.provider.bll.callback.AdCallback;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.provider.pool.ResultCallback;

public class AdController extends BaseService implements AdControl {

    public static final String KEY = "a";
    public AdLoader adSource;
    public AdCallback callback;

    public AdController(AdLoader adSource) {
        this.adSource = adSource;
    }

    @Override
    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    /**
     * The callback field is read only when the loader reports back, not when loadAd runs.
     * setCallback must therefore have been called by then, and a callback set after loadAd but
     * before the result arrives still receives it.
     */
    @Override
    public void loadAd(AdPosition position) {
        adSource.load(position, new ResultCallback<AdPlacement>() {
            @Override
            public void onValue(AdPlacement result) {
                callback.onAdLoaded(result);
            }

            @Override
            public void onFailure(Throwable cause) {
                callback.onAdError(cause);
            }
        });
    }

    @Override
    public void setEntryVisible(AdModel entry, boolean visible) {
        // Passes the visible argument through to the ad source.
        adSource.setVisible(entry, visible);
    }

    /**
     * Same effect as setEntryVisible(entry, true).
     */
    @Override
    public void showEntry(AdModel entry) {
        adSource.setVisible(entry, true);
    }
}
