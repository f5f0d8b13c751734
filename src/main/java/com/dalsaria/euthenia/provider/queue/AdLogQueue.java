/*
 * Singleton queue of MonitorCache log entries. On push, prepare writes each entry to the ad event
 * table before it joins the in-memory queue. The BaseQueue worker thread reloads this app's rows
 * from that table and hands one entry per pass to AdLogReporter. After each entry is sent the
 * interval drops to 100 ms, so a backlog drains quickly.
 */
package com.dalsaria.euthenia.provider.queue;

import android.annotation.SuppressLint;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.db.dao.BaseDao;
import com.dalsaria.euthenia.provider.db.table.TableManager;
import com.dalsaria.euthenia.provider.advert.model.MonitorCache;
import com.dalsaria.euthenia.util.log.Logger2;

import java.util.List;

/**
 * 上报日志队列：
 * 数据先写入数据库再加入队列，按照一定的时间间隔取出队列中的数据上报。
 */
public class AdLogQueue extends BaseQueue {
    public static final String TAG = "e";
    
    public AdLogReporter reporter;

    @Override
    public void prepare(Object resall) {
        insert((MonitorCache) resall);
    }

    public void insert(MonitorCache monitorCache) {

        BaseDao dao = TableManager.getInstance().getAdEventTable();
        try {
            // A failed insert is only logged, and push still adds the entry to the in-memory queue
            // afterwards.
            dao.insertEntity(monitorCache);
        } catch (Throwable throwable) {
            Logger2.logError(TAG, throwable);
        }
    }

    public static AdLogQueue getInstance() {
        return SingletonHolder.getInstance();
    }

    private AdLogQueue() {
        reporter = new AdLogReporter();
    }

    @Override
    public void process() {
        MonitorCache monitorCache = (MonitorCache) poll();
        // An empty poll returns without changing the interval, so the previous wait stays in
        // force.
        if (null == monitorCache) {
            return;
        }
        setInterval(100L);
        reporter.reportLog(monitorCache);
    }

    @Override
    public List<MonitorCache> loadItems() {
        try {
            // Only rows whose package_name matches the host app are loaded. On a database error it
            // returns null, which refill treats as nothing to add.
            return TableManager.getInstance().getAdEventTable().queryList(null, "package_name = ? ",
                    new String[]
                            {DalsariaAdManager.getInstance().getPackageName()
                            },
                    null);
        } catch (Throwable throwable) {
            Logger2.logError(TAG, throwable);
            return null;
        }
    }

    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        public static AdLogQueue INSTANCE = new AdLogQueue();

        public SingletonHolder() {
        }

        public static AdLogQueue getInstance() {
            return INSTANCE;
        }
    }
}
