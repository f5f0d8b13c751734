/*
 * Builds two bounded thread pools, one naming its threads EutheniaNET and one EutheniaDB, plus a
 * shared name-to-Thread registry. Both pools use the same size constants and a 128-slot queue.
 * Their discard-oldest policy means that once the queue is full and MAX_POOL_SIZE threads are
 * busy, the longest-waiting task is dropped silently instead of the new one being rejected.
 */
package com.dalsaria.euthenia.provider.pool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>
 * 线程队列
 * <p>
 * Euthenia network io
 * Euthenia local io
 * 
 */

public final class ThreadPools {
    
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * CPU_COUNT - 1 clamped into 2..4: 8 CPUs gives min(7,4)=4, while 2 CPUs gives min(1,4)=1,
     * raised to 2.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * For example, 8 CPUs allow 8*2+1 = 17 threads.
     */
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    public static final int KEEP_ALIVE_SECONDS = 30;
    
    /**
     * Registry that VideoCache.enqueue checks by media URL to skip repeat downloads; volatile
     * covers only the map reference, not its contents.
     */
    public static volatile Map<String, Thread> threads = new HashMap<>();
    
    public static final ThreadFactory NET_THREAD_FACTORY = new ThreadFactory() {
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "EutheniaNET #" + threadNumber.getAndIncrement());
        }
    };
    /**
     * Bounded to 128 tasks; extra threads beyond the core size start only once this is full.
     */
    public static final BlockingQueue<Runnable> netQueue = new LinkedBlockingQueue<>(128);
    
    public static final ThreadFactory DB_THREAD_FACTORY = new ThreadFactory() {
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "EutheniaDB #" + threadNumber.getAndIncrement());
        }
    };
    public static final BlockingQueue<Runnable> dbQueue = new LinkedBlockingQueue<>(128);
    
    public static final Executor NET_EXECUTOR;
    public static final Executor DB_EXECUTOR;
    
    static {
        ThreadPoolExecutor net = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                netQueue, NET_THREAD_FACTORY,
                new ThreadPoolExecutor.DiscardOldestPolicy()
        );
        // Core threads also exit after 30 idle seconds, so an idle pool holds no threads.
        net.allowCoreThreadTimeOut(true);
        NET_EXECUTOR = net;
        
        ThreadPoolExecutor db = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                dbQueue, DB_THREAD_FACTORY,
                new ThreadPoolExecutor.DiscardOldestPolicy()
        );
        db.allowCoreThreadTimeOut(true);
        DB_EXECUTOR = db;
    }
    
    public static void register(String s, Thread thread) {
        threads.put(s, thread);
    }
    
    public static Map<String, Thread> getThreads() {
        return threads;
    }
    
    public static void unregister(Object s) {
        threads.remove(s);
    }
}
