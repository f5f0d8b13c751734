/*
 * Singleton queue for triggered ad records. prepare stores each TransmitRequest in the ad config
 * table, and loadItems cleans that table up and returns this app's rows with is_triggered = "1".
 * Each pass of the BaseQueue loop reads those rows and reports the first one through
 * AdEventReporter, six seconds apart.
 */
package com.dalsaria.euthenia.provider.queue;

import android.annotation.SuppressLint;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.db.table.TableManager;
import com.dalsaria.euthenia.provider.advert.model.TransmitRequest;
import com.dalsaria.euthenia.util.log.Logger2;

import java.util.List;

public class TriggeredAdQueue extends BaseQueue {
    public static final String TAG = "c";
    public AdEventReporter reporter = new AdEventReporter();

    public static TriggeredAdQueue getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public void prepare(Object o) {
        insert((TransmitRequest) o);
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
        // Reset to six seconds on every pass.
        setInterval(6 * 1000L);
        // The table is queried only when the in-memory queue is non-empty, and the record reported
        // is the first row read back from the table, not an item polled from memory.
        List items = size2() != 0 ? loadItems() : null;
        if (items != null && items.size() > 0) {
            TransmitRequest request = (TransmitRequest) items.get(0);
            reporter.reportRecord(request);
        }

    }

    @Override
    public List loadItems() {
        try {
            TableManager.getInstance().getAdConfigTable().cleanUp();
            return TableManager.getInstance().getAdConfigTable().queryList(null,
                    "package_name = ? and is_triggered = ?",
                    new String[]
                            {DalsariaAdManager.getInstance().getPackageName(), "1"
                            },
                    null);
        } catch (Throwable throwable) {
            // Returning null makes refill add nothing and makes process report nothing.
            Logger2.logErrorMessage(TAG, "getLinkedList throwable: ", throwable);
            return null;
        }
    }

    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        public static TriggeredAdQueue INSTANCE = new TriggeredAdQueue();

        public SingletonHolder() {
        }

        public static TriggeredAdQueue getInstance() {
            return INSTANCE;
        }
    }

    private TriggeredAdQueue() {
    }
}
