/*
 * Base for queues that persist each item, keep it in an in-memory LinkedList and drain it on one
 * background thread. push and pushAll run prepare on each item and, if started is false, start the
 * thread through ensureStarted. run first refills from loadItems, then loops while the queue is
 * non-empty and the network is connected, waiting until intervalMillis has passed since
 * lastRunTime before each process call. When the loop ends, reset clears the list and started, so
 * the next push starts a new thread. push, poll, refill and ensureStarted lock on the queue object
 * itself.
 */
package com.dalsaria.euthenia.provider.queue;

import com.dalsaria.euthenia.util.NetworkUtils;
import com.dalsaria.euthenia.util.log.Logger2;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 基础队列：往队列放入新的数据、从队列取出数据以及清空队列。
 * <p>
 * 有数据时启动线程，按间隔循环处理队列中的数据。
 */
public abstract class BaseQueue<T> implements Runnable {

    /**
     * 日志标识
     */
    public static final String TAG = "BaseQueue";
    /**
     * 待处理的数据
     */
    public LinkedList<T> queue;
    /**
     * 发送间隔，默认 6 秒。
     */
    public long intervalMillis;


    /**
     * 清空队列并标记为未启动
     */
    private void reset() {
        // Unprocessed items are dropped from memory here; refill can load them again through
        // loadItems on the next start.
        if (null == queue) {
            return;
        }
        queue.clear();
        started = false;
    }

    /**
     * 队列是否启动
     */
    public boolean started;
    /**
     * 上次发送的时间
     */
    public AtomicLong lastRunTime;

    /**
     * 把 loadItems 加载的数据中队列里还没有的补充进队列
     */
    private void refill() {
        synchronized (this) {
            List<T> items = loadItems();
            if (items != null) {
                for (T item : items) {
                    // contains uses equals, so items already queued are not added twice; new ones
                    // go to the tail, behind pushed items.
                    if (!queue.contains(item)) {
                        queue.add(item);
                    }
                }
            }
        }
    }


    public void push(T result) {
        if (null == result) {
            return;
        }
        synchronized (this) {
            try {
                // prepare runs before the item is queued; if it fails, the error is logged and the
                // item is still queued.
                prepare(result);
            } catch (Throwable throwable) {
                Logger2.logError(TAG, throwable);
            }
            if (!queue.contains(result)) {
                // addFirst puts the newest item at the head, so poll serves it before older ones.
                queue.addFirst(result);
            }
            ensureStarted();
        }
    }


    public BaseQueue() {
        this.queue = new LinkedList<>();
        this.intervalMillis = 6 * 1000;
        this.started = false;
        this.lastRunTime = new AtomicLong(0);
    }

    /**
     * 取出队首数据，如果没有则返回 null。
     *
     * @return 队首数据
     */
    public T poll() {
        synchronized (this) {
            if (isEmpty()) {
                return null;
            }
            try {
                return queue.removeFirst();
            } catch (Throwable ex) {
                Logger2.logError(TAG, ex);
            }
            return null;
        }
    }

    /**
     * 获取队列数目
     *
     * @return 数目
     */
    public int size2() {
        return isEmpty() ? 0 : queue.size();
    }

    /**
     * 使用锁确保已经执行
     */
    public void ensureStarted() {
        synchronized (this) {
            try {
                // The flag is set under the lock before the thread starts, so concurrent pushes
                // start only one worker; if starting fails, the flag is cleared again.
                if (!started) {
                    started = true;
                    new Thread(this).start();
                }
            } catch (Throwable throwable) {
                Logger2.logError(TAG, throwable);
                started = false;
            }
        }
    }

    /**
     * 循环取数据处理。
     */
    @Override
    public void run() {
        try {
            // Loads items that are stored but not yet in memory before the first pass.
            refill();
            // 队列循环自己
            while (!isEmpty() && NetworkUtils.isConnected()) {
                // 等待发送
                long lastRunTimeLong = lastRunTime.get();
                long timeInterval = (System.currentTimeMillis() - lastRunTimeLong);
                if (timeInterval < intervalMillis) {
                    // Example: with intervalMillis 6000 and the last run 2000 ms ago, it sleeps
                    // 4000 ms. lastRunTime starts at 0, so the first pass does not wait, and any
                    // wait lasts at least 100 ms.
                    long waitTeIme = Math.max(100, intervalMillis - timeInterval);
                    try {
                        Thread.sleep(waitTeIme);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged; the loop then goes on to process without
                        // finishing the wait.
                        Logger2.logError(BaseQueue.TAG, e);
                    }
                }
                // 开始发送
                process();
                // The timestamp is taken after process, so the interval counts from the end of the
                // previous send.
                lastRunTime.set(System.currentTimeMillis());
                // 获取新的元素
                if (!NetworkUtils.isConnected()) {
                    break;
                }
                if (isEmpty()) {
                    // Reloading when the queue is empty lets rows stored while the loop ran keep
                    // it going.
                    refill();
                }
            }
        } catch (Throwable throwable) {
            Logger2.logError(TAG, throwable);
        }
        // Runs after a normal exit and after a caught exception alike, so the next push starts a
        // fresh thread.
        reset();
    }

    /**
     * 往队列添加一整个列表数据。
     *
     * @param results 列表数据
     */
    public void pushAll(List<T> results) {
        if (null == results) {
            return;
        }
        if (null == queue) {
            queue = new LinkedList<>();
        }

        synchronized (this) {
            for (T result : results) {
                prepare(result);
                // While the worker runs, items go to the head of the list. Otherwise they are only
                // passed to prepare, and ensureStarted then starts a worker whose first step is
                // refill.
                if (started) {
                    queue.addFirst(result);
                }
            }
            // 未启动
            if (!started) {
                ensureStarted();
            }
        }
    }

    /**
     * 判断这个队列是否为空
     *
     * @return 判断结果
     */
    public boolean isEmpty() {
        return null == queue || queue.isEmpty();
    }

    /**
     * 设置下次执行的间隔时间，毫秒
     *
     * @param interval 间隔
     */
    public void setInterval(Long interval) {
        // Subclasses call this from process, so the value set in one pass governs the wait before
        // the next.
        this.intervalMillis = interval;
    }


    /**
     * 数据放入队列之前的处理
     *
     * @param result 数据
     */
    public abstract void prepare(T result);


    public abstract void process();


    public abstract List<T> loadItems();

}
