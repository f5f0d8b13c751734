/*
 * Passes one MonitorCache to MonitorSubmitter and only logs what it throws, so AdLogQueue's worker
 * thread keeps running.
 */
package com.dalsaria.euthenia.provider.queue;

import com.dalsaria.euthenia.provider.bll.monitor.MonitorSubmitter;
import com.dalsaria.euthenia.provider.advert.model.MonitorCache;
import com.dalsaria.euthenia.ui.controller.BaseService;
import com.dalsaria.euthenia.util.log.Logger2;

public class AdLogReporter extends BaseService {
    public static final String TAG = "d";
    public MonitorSubmitter service;

    public AdLogReporter() {
        service = new MonitorSubmitter();
    }

    public void reportLog(MonitorCache event) {
        try {
            service.submit(event);
        } catch (Throwable throwable) {
            Logger2.logError(TAG, throwable);
        }
    }
}
