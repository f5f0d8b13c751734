/*
 * Wraps a ReportBatchSender and hands it a whole list of TransmitRequest objects in one call;
 * anything the sender throws is logged, not rethrown. UntriggeredAdQueue uses it for its batches.
 */
package com.dalsaria.euthenia.provider.queue;

import com.dalsaria.euthenia.provider.bll.monitor.ReportBatchSender;
import com.dalsaria.euthenia.provider.advert.model.TransmitRequest;
import com.dalsaria.euthenia.ui.controller.BaseService;
import com.dalsaria.euthenia.util.log.Logger2;

import java.util.List;

/**
 * 批量数据上报对象
 */
public class AdBatchReporter extends BaseService {
    public static final String TAG = "f";


    public ReportBatchSender service;


    public AdBatchReporter() {
        service = new ReportBatchSender();
    }

    /**
     * 批量上报无需触发的广告数据。
     */
    public void reportBatch(List<TransmitRequest> results) {
        try {
            // Swallowing the Throwable keeps the calling queue loop alive; this method does not
            // retry the list.
            service.onItems(results);
        } catch (Throwable throwable) {
            Logger2.logError(TAG, throwable);
        }
    }


}
