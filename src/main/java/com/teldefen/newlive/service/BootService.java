/*
 * Service that offers no binding and, when started, only logs its intent and asks to be restarted
 * as sticky. When the static isRunning flag is true, onStartCommand returns at once without
 * logging the intent.
 */
package com.teldefen.newlive.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.torletro.utils.log.Log;

public class BootService extends Service {
    public static boolean isRunning = false;

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("bslservice onBind " + intent);
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (isRunning) {
            Log.i("BootService is running, won't start again");
            return Service.START_STICKY;
        }
        Log.i("onStartCommand intent=" + intent);


        return Service.START_STICKY;
    }

}
