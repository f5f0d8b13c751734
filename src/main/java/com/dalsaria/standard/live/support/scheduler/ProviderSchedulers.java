package com.dalsaria.standard.live.support.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Schedulers of the SDK, set up once by DalsaRiaLive.init.
 */
public class ProviderSchedulers {

    /**
     * Null until initialize() has run; main() hands out whatever is set here.
     */
    public static Scheduler mainScheduler;

    public static void initialize() {
        mainScheduler = AndroidSchedulers.mainThread();
    }

    public static Scheduler main() {
        return mainScheduler;
    }
}
