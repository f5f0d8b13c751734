/*
 * Singleton queue for untriggered ad records. Each TransmitRequest is stored in the ad config
 * table on push, and loadItems reloads this app's rows with is_triggered = "0" after cleaning the
 * table up. Each pass takes up to MAX_BATCH_SIZE queued items that share the head item's result
 * URL, removes them from memory and sends them together through AdBatchReporter, six seconds
 * apart.
 */
package com.dalsaria.euthenia.provider.queue;

import android.annotation.SuppressLint;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.db.table.TableManager;
import com.dalsaria.euthenia.provider.advert.model.TransmitRequest;
import com.dalsaria.euthenia.util.log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class UntriggeredAdQueue extends BaseQueue {
    public static final String TAG = "g";
    public static final int MAX_BATCH_SIZE = 3;
    public AdBatchReporter batchReporter = new AdBatchReporter();

    public static UntriggeredAdQueue getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public void prepare(Object o) {
        insert((TransmitRequest) o);
    }

    /**
     * 从队列中取出最多 MAX_BATCH_SIZE 条上报地址相同的数据
     */
    private List<TransmitRequest> takeBatch() {
        List<TransmitRequest> orderResults = new ArrayList<>();
        if (isEmpty()) {
            return orderResults;
        }
        int size = size2();
        // "default" marks that no URL has been chosen yet: the first item fixes the URL, and later
        // items join only if their URL is equal.
        String tmp = "default";
        // Example: URLs [A, B, A, A, A] pick items 0, 2 and 3, then the loop stops at three.
        for (int i = 0; i < size && orderResults.size() < MAX_BATCH_SIZE; ++i) {
            if ("default".equals(tmp) || tmp.equals(((TransmitRequest) queue.get(i)).getResultUrl())) {
                tmp = ((TransmitRequest) queue.get(i)).getResultUrl();
                orderResults.add((TransmitRequest) queue.get(i));
            }
        }
        // removeAll matches by equals, so every list element equal to a picked item is removed,
        // not only the picked positions.
        queue.removeAll(orderResults);
        return orderResults;
    }

    public void insert(TransmitRequest transmitRequest) {
        try {
            TableManager.getInstance().getAdConfigTable().insertEntity(transmitRequest);
        } catch (Throwable throwable) {
            Logger2.logErrorMessage(TAG, "insertResult throwable: ", throwable);
        }
    }

    @Override
    public void process() {
        setInterval(6 * 1000L);
        List<TransmitRequest> requests = takeBatch();
        batchReporter.reportBatch(requests);
    }

    @Override
    public List<TransmitRequest> loadItems() {
        try {
            // cleanUp runs before each query; if either step throws, null is returned and refill
            // adds nothing.
            TableManager.getInstance().getAdConfigTable().cleanUp();
            return TableManager.getInstance().getAdConfigTable().queryList(null,
                    "package_name = ? and is_triggered = ?",
                    new String[] {DalsariaAdManager.getInstance().getPackageName(), "0"},
                    null);
        } catch (Throwable throwable) {
            Logger2.logErrorMessage(TAG, "getLinkedList throwable: ", throwable);
            return null;
        }
    }

    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        public static UntriggeredAdQueue INSTANCE = new UntriggeredAdQueue();

        public SingletonHolder() {
        }

        public static UntriggeredAdQueue getInstance() {
            return INSTANCE;
        }
    }

    private UntriggeredAdQueue() {
    }
}
