/*
 * Base Application that registers a broadcast receiver for the lerad.service.etna action when its
 * base context is attached, and later publishes itself as a static instance in onCreate. The
 * receiver is unregistered in onTerminate. Subclasses must supply onEtnaServiceStarted.
 */
package com.dalsaria.lerad.application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/***
 *
 * Project Name:LeradApi
 * Class:   LeradApiApplication
 * Description:
 * 1:子类必须加入到manifest中才能使用
 *
 ***/
public abstract class LeradApiApplication extends Application {

    /**
     * Set only in onCreate, so getInstance returns null if it is called earlier, for example from
     * attachBaseContext.
     */
    public static LeradApiApplication instance;
    public ServiceObserveReceiver serviceObserveReceiver;
    public static LeradApiApplication getInstance(){
        return instance ;
    }
    private class ServiceObserveReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Registration must come after super.attachBaseContext, because registerReceiver works
        // through the base context that this call installs.
        registerServiceReceiver();
    }

    private void registerServiceReceiver(){
        serviceObserveReceiver=new ServiceObserveReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("lerad.service.etna");
        registerReceiver(serviceObserveReceiver,filter);
    }
    @Deprecated
    public abstract void onEtnaServiceStarted(String etnaVersion);

    @Override
    public void onCreate() {
        super.onCreate();
        instance=this;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (serviceObserveReceiver!=null){
            // Drops the registration made in registerServiceReceiver so the receiver is no longer
            // held by the system.
            unregisterReceiver(serviceObserveReceiver);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
