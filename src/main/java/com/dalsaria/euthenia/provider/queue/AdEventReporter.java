/*
 * Forwards single ad records to an AdRequestClient. reportRecord sends one TransmitRequest and
 * logs any error, while reportEvent passes a hash, a package name and an ad type straight through.
 */
package com.dalsaria.euthenia.provider.queue;

import com.dalsaria.euthenia.provider.bll.monitor.AdRequestClient;
import com.dalsaria.euthenia.provider.advert.model.TransmitRequest;
import com.dalsaria.euthenia.ui.controller.BaseService;
import com.dalsaria.euthenia.util.log.Logger2;

/**
 * 广告跳转或者点击数据上报
 */
public class AdEventReporter extends BaseService {

    public static final String TAG = AdBatchReporter.class.getSimpleName();
    public AdRequestClient service;

    public AdEventReporter() {
        service = new AdRequestClient();
    }

    /**
     * 上报自触发广告数据
     */
    public void reportRecord(TransmitRequest request) {
        try {
            // TriggeredAdQueue calls this once per loop pass; catching here keeps that loop
            // running.
            service.reportAdShown(request);
        } catch (Throwable throwable) {
            Logger2.logError(TAG, throwable);
        }
    }

    /**
     * 主动点击或跳转上报
     */
    public void reportEvent(long hash, String packageName, int adType) {
        // There is no try/catch here, so an exception from reportJump reaches the caller.
        service.reportJump(hash, packageName, adType);
    }

}
